// Stand-in for Minecraft's Gui: counts the client's ticks.
package net.minecraft.client.gui;

public final class Gui {

    private int guiTicks;

    public int getGuiTicks() {
        return guiTicks;
    }

    /** Called by the host once per client tick. */
    public void tick() {
        guiTicks++;
    }
}
