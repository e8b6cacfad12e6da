// Stand-in for Minecraft's GuiGraphics: records, one line each, what is drawn, for the host to print.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class GuiGraphics {

    private final int width;
    private final int height;
    private final PoseStack pose = new PoseStack();
    public final List<String> drawn = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Gives the width passed to the constructor, while Minecraft's reads the window's scaled size.
     */
    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d..%d,%d #%08X %s", x1, y1, x2, y2, color, pose));
    }

    public void renderItem(ItemStack stack, int x, int y) {
        drawn.add("item " + stack.getHoverName() + " at " + x + "," + y);
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        drawn.add("tooltip " + text + " at " + x + "," + y);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        drawn.add("text \"" + text + "\" at " + x + "," + y);
        return x + font.width(text);
    }
}
