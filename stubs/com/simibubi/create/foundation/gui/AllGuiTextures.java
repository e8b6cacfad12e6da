// Stand-in for Create's AllGuiTextures: the width of the factory gauge window's texture.
package com.simibubi.create.foundation.gui;

public enum AllGuiTextures {
    FACTORY_GAUGE_BOTTOM(200);

    private final int width;

    AllGuiTextures(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
