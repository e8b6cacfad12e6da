// Stand-in for Minecraft's ItemStack: an item, a count and the stack's data components.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.network.chat.Component;

public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(new Item("Air"), 0);

    private final Item item;
    private final int count;
    private final DataComponentMap components = new DataComponentMap();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Only the count decides here; Minecraft's also takes a stack of air as empty.
     */
    public boolean isEmpty() {
        return count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? EMPTY.item : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public Component getHoverName() {
        return Component.literal(getItem().name);
    }

    public DataComponentMap getComponents() {
        return components;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
