// Stand-in for Catnip's AbstractSimiScreen: a screen with a window at guiLeft, guiTop.
package net.createmod.catnip.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

public abstract class AbstractSimiScreen extends Screen {

    protected int guiLeft;
    protected int guiTop;

    protected AbstractSimiScreen() {
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderWindow(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
