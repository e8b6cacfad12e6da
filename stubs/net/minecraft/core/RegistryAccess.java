// Stand-in for Minecraft's RegistryAccess: only its empty instance is used.
package net.minecraft.core;

public interface RegistryAccess {

    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
