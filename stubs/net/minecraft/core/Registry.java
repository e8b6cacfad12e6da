// Stand-in for Minecraft's Registry: the id each game object was registered under.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class Registry<T> {

    private static final ResourceLocation AIR = ResourceLocation.parse("air");

    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    /** An unregistered value reads as minecraft:air. */
    public ResourceLocation getKey(T value) {
        return keys.getOrDefault(value, AIR);
    }

    public static <V, T extends V> T register(Registry<V> registry, String id, T value) {
        registry.keys.put(value, ResourceLocation.parse(id));
        return value;
    }
}
