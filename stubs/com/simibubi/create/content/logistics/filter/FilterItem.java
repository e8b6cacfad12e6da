// Stand-in for Create's FilterItem: list and attribute filters.
package com.simibubi.create.content.logistics.filter;

import net.minecraft.world.item.Item;

public class FilterItem extends Item {

    public FilterItem(String name) {
        super(name);
    }
}
