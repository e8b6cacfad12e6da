// Stand-in for Create's FactoryPanelScreen: a gauge panel's window, showing its item, address, inputs and output.
package com.simibubi.create.content.logistics.factoryBoard;

import com.simibubi.create.content.logistics.AddressEditBox;
import com.simibubi.create.foundation.gui.AllGuiTextures;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.minecraft.client.gui.GuiGraphics;

public class FactoryPanelScreen extends AbstractSimiScreen {

    private static final int WINDOW_HEIGHT = 100;

    private final FactoryPanelBehaviour behaviour;
    private AddressEditBox addressBox;

    public FactoryPanelScreen(FactoryPanelBehaviour behaviour) {
        this.behaviour = behaviour;
    }

    @Override
    protected void init() {
        guiLeft = (width - AllGuiTextures.FACTORY_GAUGE_BOTTOM.getWidth()) / 2;
        guiTop = (height - WINDOW_HEIGHT) / 2;
        addressBox = new AddressEditBox();
        addressBox.setValue(behaviour.recipeAddress);
    }

    /**
     * Only plain text is drawn here, unlike Create's screen, which draws its textures and item
     * icons.
     */
    @Override
    protected void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int y = guiTop + 4;
        graphics.drawString(font, behaviour.getFilter().getHoverName().getString() + " x" + behaviour.recipeOutput, guiLeft + 8, y, 0xFF3D3C48);
        for (FactoryPanelConnection connection : behaviour.targetedBy.values()) {
            y += 12;
            graphics.drawString(font, connection.amount() + " from " + connection.from().pos(), guiLeft + 8, y, 0xFF3D3C48);
        }
        graphics.drawString(font, "Address: " + addressBox.getValue(), guiLeft + 8, guiTop + WINDOW_HEIGHT - 12, 0xFF3D3C48);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
