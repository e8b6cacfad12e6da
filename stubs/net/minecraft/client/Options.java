// Stand-in for Minecraft's Options: the field of view, 70 degrees by default.
package net.minecraft.client;

public final class Options {

    private final OptionInstance<Integer> fov = new OptionInstance<>(70);

    public OptionInstance<Integer> fov() {
        return fov;
    }
}
