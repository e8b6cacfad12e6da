// Stand-in for Minecraft's DataComponentMap: a plain holder of an item's or block entity's data by component id.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

public final class DataComponentMap {

    private final Map<String, Object> values = new HashMap<>();

    public Object get(String id) {
        return values.get(id);
    }

    public void set(String id, Object value) {
        values.put(id, value);
    }
}
