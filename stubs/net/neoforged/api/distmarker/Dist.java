// Stand-in for NeoForge's Dist: the side a class runs on.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
