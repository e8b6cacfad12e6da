// Stand-in for Minecraft's Item: an item type with its display name.
package net.minecraft.world.item;

public class Item {

    final String name;

    public Item(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
