package com.bellebex.gauge_auto_link.mixin;

import com.bellebex.gauge_auto_link.Gauge_auto_link;
import com.bellebex.gauge_auto_link.jei.GaugeAutoLinkJeiPlugin;
import com.bellebex.gauge_auto_link.util.AddressPicker;
import com.bellebex.gauge_auto_link.util.ClipboardAddressCollector;
import com.bellebex.gauge_auto_link.util.RecipeMatcher;
import com.simibubi.create.AllSoundEvents;
import com.simibubi.create.content.logistics.AddressEditBox;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelBehaviour;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelConfigurationPacket;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelConnection;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelConnectionPacket;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelScreen;
import com.simibubi.create.foundation.gui.AllGuiTextures;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.createmod.catnip.platform.CatnipServices;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds a "+" button to the factory gauge configuration window while the panel has no connections.
 * Clicking it looks up the recipes producing the monitored item via JEI, matches them against the
 * nearby panels ({@link RecipeMatcher}), picks a recipe address from the clipboard candidates
 * ({@link AddressPicker}) and connects and configures the panel. When no recipe is known a short tip
 * is shown; when inputs are missing they are listed next to the button.
 */
@Mixin(FactoryPanelScreen.class)
public abstract class FactoryPanelScreenMixin extends AbstractSimiScreen
{
    @Shadow
    private FactoryPanelBehaviour behaviour;
    @Shadow
    private AddressEditBox addressBox;

    @Unique
    private static final Logger LOGGER = LoggerFactory.getLogger(Gauge_auto_link.MODID);

    // Width of the configuration window.
    @Unique
    private static final int WINDOW_WIDTH = AllGuiTextures.FACTORY_GAUGE_BOTTOM.getWidth();
    @Unique
    private static final int BUTTON_SIZE = 8;
    // Distance of the button's left edge from the window's right edge.
    @Unique
    private static final int BUTTON_MARGIN = 17 + BUTTON_SIZE;
    // How far right of the button the missing-item column starts.
    @Unique
    private static final int MISSING_ICON_OFFSET = 20;
    // How many missing items are drawn before the rest is summarized.
    @Unique
    private static final int MISSING_ICON_LIMIT = 9;
    // For how many ticks a "no known recipes" tip stays on screen.
    @Unique
    private static final int NO_RECIPE_TIP_DURATION = 60;

    @Unique
    private List<Item> missingItems = List.of();
    @Unique
    private String noRecipeTip = "";
    @Unique
    private int noRecipeTipUntil = -1;

    @Unique
    private int buttonX()
    {
        // Example: with BUTTON_SIZE 8 the left edge is 25 pixels left of the window's right edge.
        return guiLeft + WINDOW_WIDTH - BUTTON_MARGIN;
    }

    @Unique
    private int buttonY()
    {
        // With BUTTON_SIZE 8 the offset term is zero and the button sits 18 pixels below the
        // window top; a larger button moves up by the extra size.
        return guiTop + 18 - (BUTTON_SIZE - 8);
    }

    // Draws the button, the missing inputs and the tip; only while the panel has no connections.
    @Inject(method = "renderWindow", at = @At("TAIL"))
    private void gauge_auto_link$renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci)
    {
        // Must match the check in mouseClicked, otherwise clicks would be consumed on an invisible
        // button.
        if (behaviour.targetedBy.isEmpty() == false)
        {
            return;
        }

        int x = buttonX();
        int y = buttonY();
        boolean hovered = mouseX >= x && mouseX < x + BUTTON_SIZE && mouseY >= y && mouseY < y + BUTTON_SIZE;
        if (hovered)
        {
            graphics.fill(x, y, x + BUTTON_SIZE, y + BUTTON_SIZE, 0x33FFFFFF);
        }

        int color = hovered ? 0xFFFFFFFF : 0xFF8A8A8A;
        // Horizontal bar of the plus sign: rows 3-4, inset one pixel on each side.
        graphics.fill(x + 1, y + 3, x + BUTTON_SIZE - 1, y + 5, color);
        // Vertical bar of the plus sign: columns 3-4, rows 1-6.
        graphics.fill(x + 3, y + 1, x + BUTTON_SIZE - 3, y + BUTTON_SIZE - 1, color);

        // Render the input items still missing for the monitored item as a column next to the button.
        // Items show a tooltip on hover; overflow is summarized as "+N".
        int itemX = x + MISSING_ICON_OFFSET;
        // Caps the column at nine slots; anything beyond is drawn as a count below.
        int shown = Math.min(MISSING_ICON_LIMIT, missingItems.size());
        for (int i = 0; i < shown; i++)
        {
            // Rows are 18 pixels apart, matching the 18x18 highlight drawn around each 16x16 item.
            int iy = y - 1 + i * 18;
            graphics.fill(itemX - 1, iy - 1, itemX + 17, iy + 17, 0x55FF4444);
            ItemStack stack = new ItemStack(missingItems.get(i));
            graphics.renderItem(stack, itemX, iy);
            if (mouseX >= itemX - 1 && mouseX < itemX + 17 && mouseY >= iy - 1 && mouseY < iy + 17)
            {
                graphics.renderTooltip(font, stack.getHoverName(), mouseX, mouseY);
            }
        }
        if (missingItems.size() > shown)
        {
            // Example: 12 missing items draw nine icons then "+3" in the tenth row.
            graphics.drawString(font, "+" + (missingItems.size() - shown), itemX + 2, y - 1 + shown * 18, 0xFFFF4444);
        }

        // Transient tip for the case that no recipe could be looked up at all.
        if (noRecipeTip.isEmpty() == false && noRecipeTipUntil > minecraft.gui.getGuiTicks())
        {
            // Centered horizontally across the whole screen, not the window.
            int tipX = (graphics.guiWidth() - font.width(noRecipeTip)) / 2;
            graphics.drawString(font, noRecipeTip, tipX, graphics.guiHeight() - 18, 0xFFFF5555);
        }
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void gauge_auto_link$mouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir)
    {
        // Only left clicks; other buttons fall through to the screen's own handling.
        if (button != 0)
        {
            return;
        }
        // The button only exists while the panel has no connections.
        if (behaviour.targetedBy.isEmpty() == false)
        {
            return;
        }
        int x = buttonX();
        int y = buttonY();
        // Same hit box as the hover test in renderWindow.
        if (mouseX >= x && mouseX < x + BUTTON_SIZE && mouseY >= y && mouseY < y + BUTTON_SIZE)
        {
            ItemStack monitored = behaviour.getFilter();
            if (monitored.isEmpty() == false)
            {
                LOGGER.debug("gauge_auto_link: plus button clicked, monitored item: {}", monitored.getHoverName().getString());
            }
            else
            {
                LOGGER.debug("gauge_auto_link: plus button clicked, no item monitored");
            }
            gauge_auto_link$autoLink();
            // The button is ours: consume the click even when there is nothing discoverable.
            cir.setReturnValue(true);
            cir.cancel();
        }
    }

    // Looks up the recipes producing the monitored item via JEI, matches them against the nearby
    // panels, then connects the chosen recipe's panels and configures address and amounts.
    @Unique
    private void gauge_auto_link$autoLink()
    {
        ClientLevel level = minecraft.level;
        if (level == null)
        {
            return;
        }
        // Checked again because the handler can be reached after the list changed since the last
        // render.
        if (behaviour.targetedBy.isEmpty() == false)
        {
            LOGGER.debug("gauge_auto_link: panel already connected, skipping auto-link");
            return;
        }

        ItemStack monitored = behaviour.getFilter();
        // Without JEI or without a known recipe there is nothing to discover: tell the player instead
        // of silently doing nothing.
        Stream<GaugeAutoLinkJeiPlugin.RecipeInputInfo> recipeInputs = (monitored.isEmpty() == false && ModList.get().isLoaded("jei"))
            ? GaugeAutoLinkJeiPlugin.getRecipeInputStream(monitored)
            : Stream.empty();
        // Only the first element is tested here; the same iterator is passed on, so the matcher
        // sees the stream without re-querying JEI.
        Iterator<GaugeAutoLinkJeiPlugin.RecipeInputInfo> iterator = recipeInputs.iterator();
        if (iterator.hasNext() == false)
        {
            if (monitored.isEmpty())
            {
                LOGGER.debug("gauge_auto_link: no item monitored, skipping connectable panel scan");
            }
            else
            {
                // The JEI check is repeated to tell apart "JEI absent" from "JEI knows no recipe".
                this.noRecipeTip = ModList.get().isLoaded("jei")
                    ? "No known recipes for " + monitored.getHoverName().getString()
                    : "JEI is not installed - cannot look up recipes";
                // The tip disappears once the GUI tick counter passes this value, about three
                // seconds at 20 ticks per second.
                this.noRecipeTipUntil = this.minecraft.gui.getGuiTicks() + NO_RECIPE_TIP_DURATION;
                AllSoundEvents.DENY.playAt(level, behaviour.panelBE().getBlockPos(), 1f, 1f, false);
                LOGGER.debug("gauge_auto_link: no JEI recipe inputs known for {}, skipping connectable panel scan", monitored.getHoverName().getString());
            }
            return;
        }

        RecipeMatcher.Result matched = RecipeMatcher.match(behaviour, level, iterator);
        if (matched instanceof RecipeMatcher.Result.NoMatch noMatch)
        {
            // Kept until a later full match clears it.
            this.missingItems = noMatch.missingItems();
            AllSoundEvents.DENY.playAt(level, behaviour.panelBE().getBlockPos(), 1f, 1f, false);
            return;
        }
        // Any result other than NoMatch is handled as Full; a new Result variant would throw here.
        RecipeMatcher.Result.Full full = (RecipeMatcher.Result.Full) matched;

        // Address candidates from the panel itself, the inventory and nearby clipboards.
        List<String> candidates = ClipboardAddressCollector.collect(behaviour.recipeAddress);
        LOGGER.debug("gauge_auto_link: gauge panel {} recipe address candidates {}", behaviour.getPanelPosition(), candidates);

        AddressPicker.Plan plan = AddressPicker.pick(full, candidates, behaviour.getFilter(), behaviour.recipeAddress, behaviour.getPanelPosition());

        // The missing-input indicator only lives as long as nothing matched.
        this.missingItems = List.of();

        if (this.minecraft.player != null)
        {
            this.minecraft.player.playSound(SoundEvents.AMETHYST_BLOCK_PLACE, 1f, 1f);
        }

        // Connect every target panel to the gauge panel with 'deactivated=false'
        for (FactoryPanelBehaviour target : plan.connectTargets())
        {
            LOGGER.debug("gauge_auto_link: auto-connecting {} to {}", target.getPanelPosition(), behaviour.getPanelPosition());
            // One connection packet per input panel, sent before the configuration packet so the
            // server already has the connections the amounts refer to.
            CatnipServices.NETWORK.sendToServer(new FactoryPanelConnectionPacket(target.getPanelPosition(), behaviour.getPanelPosition(), false));
        }

        // One configuration packet: recipe address, all ingredient amounts, crafting arrangement,
        // recipe output and promise clearing interval.
        FactoryPanelConfigurationPacket packet = new FactoryPanelConfigurationPacket(
            behaviour.getPanelPosition(),
            plan.address(),
            plan.inputs(),
            behaviour.activeCraftingArrangement,
            plan.outputAmount(),
            behaviour.promiseClearingInterval,
            null,
            false,
            false,
            false
        );
        CatnipServices.NETWORK.sendToServer(packet);

        // Update client side behaviour
        behaviour.recipeOutput = plan.outputAmount();
        // Mirrors the server state locally so the button and missing list hide immediately instead
        // of waiting for a sync.
        for (FactoryPanelBehaviour target : plan.connectTargets())
        {
            this.behaviour.targetedBy.put(target.getPanelPosition(), new FactoryPanelConnection(target.getPanelPosition(), plan.inputs().get(target.getPanelPosition())));
        }
        // The edit box is only overwritten when the address changes, leaving an unchanged value as
        // typed.
        if (plan.address().equals(behaviour.recipeAddress) == false)
        {
            this.behaviour.recipeAddress = plan.address();
            this.addressBox.setValue(plan.address());
        }

        LOGGER.debug(
            "gauge_auto_link: balanced gauge panel {} k={}, output {}, inputs {}",
            behaviour.getPanelPosition(),
            plan.k(),
            plan.outputAmount(),
            plan.inputs()
        );
    }
}
