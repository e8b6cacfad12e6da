/*
 * Tests the "+" button drawn on Create's gauge screen. Clicking it looks up JEI recipes for the
 * gauge's monitored item, connects the gauges that supply the ingredients, takes an address from a
 * clipboard and sends connection and configuration packets, also updating the gauge locally. When
 * nothing can be linked, it draws a reason and plays a sound instead, and sends no packets.
 * world() sets up a cogwheel gauge, a mechanical crafting recipe of 3 shafts and 8 planks giving 2
 * cogwheels, and a dirt recipe that needs twelve distinct dusts.
 */
package com.bellebex.gauge_auto_link.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelBehaviour;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelConfigurationPacket;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelConnectionPacket;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelScreen;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import host.Loader;
import host.World;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.createmod.catnip.platform.CatnipServices;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FactoryPanelScreenMixinTest {

    private static final Item GEAR = World.item("create:cogwheel", "Cogwheel");
    private static final Item SHAFT = World.item("create:shaft", "Shaft");
    private static final Item PLANKS = World.item("minecraft:oak_planks", "Oak Planks");
    private static final Item DIRT = World.item("minecraft:dirt", "Dirt");
    private static final Item ROCK = World.item("minecraft:stone", "Stone");

    private Level level;
    private FactoryPanelBehaviour gauge;

    @TempDir
    Path gameDir;

    @BeforeEach
    void world() throws Exception {
        Loader.start(gameDir, true);
        level = World.reset();
        gauge = World.gauge(0, 0, 4, Direction.NORTH, GEAR, true);
        List<Ingredient> ingredients = new ArrayList<>(Collections.nCopies(3, Ingredient.of(SHAFT)));
        ingredients.addAll(Collections.nCopies(8, Ingredient.of(PLANKS)));
        Loader.jei.add(Loader.jei.category("create:mechanical_crafting", "Mechanical Crafting"),
            new ProcessingRecipe<>(ingredients, List.of(new ProcessingOutput(new ItemStack(GEAR, 2)))), GEAR);
        List<Ingredient> twelve = new ArrayList<>();
        // Twelve distinct dust items are created, none of them monitored by any gauge, so every
        // slot of the dirt recipe is missing.
        for (int i = 0; i < 12; i++) {
            twelve.add(Ingredient.of(World.item("minecraft:dust_" + i, "Dust " + i)));
        }
        Loader.jei.add(Loader.jei.category("minecraft:crafting", "Crafting"), new ProcessingRecipe<>(twelve, List.of()), DIRT);
    }

    /** Opens the gauge's screen and clicks its "+"; gives what the next frame draws. */
    private List<String> clickPlus(FactoryPanelBehaviour panel) {
        FactoryPanelScreen screen = new FactoryPanelScreen(panel);
        Loader.openScreen(screen);
        // Checks that the button is drawn before clicking, so a missing button fails here rather
        // than showing up as a missed click.
        assertTrue(Loader.frame(0, 0).drawn.stream().anyMatch(line -> line.startsWith("fill 236,91")), "the + is drawn");
        assertTrue(screen.mouseClicked(237, 90, 0), "the click is taken");
        return Loader.frame(0, 0).drawn;
    }

    @Test
    void plusConnectsTheRecipePanelsAndConfiguresTheGauge() {
        FactoryPanelBehaviour shafts = World.gauge(3, 0, 4, Direction.NORTH, SHAFT, true);
        FactoryPanelBehaviour planks = World.gauge(0, 3, 4, Direction.NORTH, PLANKS, true);
        // "#Gear Crafting" on a nearby clipboard supplies the address; the leading # is stripped
        // in the result.
        World.clipboard(2, 0, 0, "#Gear Crafting");

        List<String> drawn = clickPlus(gauge);

        List<Object> received = CatnipServices.NETWORK.received;
        // There is one connection packet per supplier, shafts first, each running from the input
        // gauge to the cogwheel gauge. The configuration packet follows as the third and last.
        assertEquals(List.of(
            new FactoryPanelConnectionPacket(shafts.getPanelPosition(), gauge.getPanelPosition(), false),
            new FactoryPanelConnectionPacket(planks.getPanelPosition(), gauge.getPanelPosition(), false)), received.subList(0, 2));
        FactoryPanelConfigurationPacket configuration = (FactoryPanelConfigurationPacket)received.get(2);
        assertEquals(3, received.size());
        assertEquals("Gear Crafting", configuration.address());
        // Per craft the recipe takes 3 shafts and 8 planks for 2 cogwheels. Scaling by 8 brings
        // the largest input to 64, which gives 24 shafts, 64 planks and an output of 16.
        assertEquals(Map.of(shafts.getPanelPosition(), 24, planks.getPanelPosition(), 64), configuration.inputAmounts());
        assertEquals(16, configuration.outputAmount());
        // The same amounts are written into the gauge's own targetedBy connections, not only sent
        // in the packet.
        assertEquals(Map.of(shafts.getPanelPosition(), 24, planks.getPanelPosition(), 64),
            Map.of(shafts.getPanelPosition(), gauge.targetedBy.get(shafts.getPanelPosition()).amount(), planks.getPanelPosition(), gauge.targetedBy.get(planks.getPanelPosition()).amount()));
        assertEquals("Gear Crafting", gauge.recipeAddress);
        assertEquals(16, gauge.recipeOutput);
        assertTrue(drawn.contains("text \"Address: Gear Crafting\" at 68,158"));
        assertTrue(drawn.stream().noneMatch(line -> line.startsWith("fill")), "the + is gone");
    }

    @Test
    void plusExplainsWhyNothingWasLinked() throws Exception {
        clickPlus(World.gauge(0, 0, 8, Direction.NORTH, null, true));
        assertEquals(List.of(), level.sounds, "no monitored item: nothing happens");

        assertTrue(clickPlus(World.gauge(0, 0, 9, Direction.NORTH, ROCK, true)).stream().anyMatch(line -> line.startsWith("text \"No known recipes for Stone\"")));
        assertEquals(1, level.sounds.size());

        List<String> missing = clickPlus(World.gauge(0, 0, 10, Direction.NORTH, DIRT, true));
        // Twelve dusts are missing, but only nine are drawn as items, with "+3" standing for the
        // rest.
        assertEquals(9, missing.stream().filter(line -> line.startsWith("item Dust")).count());
        assertTrue(missing.contains("text \"+3\" at 257,249"));
        assertEquals(2, level.sounds.size());
        // None of the failed clicks sent a packet.
        assertEquals(List.of(), CatnipServices.NETWORK.received);

        // Restarting with false leaves JEI out, so the lookup reports it missing. The finally
        // block restarts with JEI for the tests that follow.
        Loader.start(gameDir, false);
        try {
            assertTrue(clickPlus(gauge).stream().anyMatch(line -> line.startsWith("text \"JEI is not installed - cannot look up recipes\"")));
            assertEquals(3, level.sounds.size());
        } finally {
            Loader.start(gameDir, true);
        }
    }
}
