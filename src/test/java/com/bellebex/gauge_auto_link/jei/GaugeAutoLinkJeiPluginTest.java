/*
 * Tests how the JEI plugin turns each JEI recipe that produces an item into a RecipeInputInfo, and
 * how it opens JEI on that item as an output. A RecipeInputInfo holds the category id, the title,
 * the output count, the ingredient item sets and their counts. recipes() registers crafting,
 * Create pressing, tag-listing and brewing recipes; the expected results show which of these are
 * skipped and how equal ingredients merge.
 */
package com.bellebex.gauge_auto_link.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.bellebex.gauge_auto_link.jei.GaugeAutoLinkJeiPlugin.RecipeInputInfo;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import host.JeiRuntime;
import host.Loader;
import host.World;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GaugeAutoLinkJeiPluginTest {

    private static final Item PLANKS = World.item("minecraft:oak_planks", "Oak Planks");
    private static final Item TABLE = World.item("minecraft:crafting_table", "Crafting Table");
    private static final Item INGOT = World.item("minecraft:iron_ingot", "Iron Ingot");
    private static final Item SHEET = World.item("create:iron_sheet", "Iron Sheet");
    private static final Item STONE = World.item("minecraft:stone", "Stone");

    private JeiRuntime jei;

    @TempDir
    Path gameDir;

    @BeforeEach
    void recipes() throws Exception {
        Loader.start(gameDir, true);
        jei = Loader.jei;
        JeiRuntime.Category crafting = jei.category("minecraft:crafting", "Crafting");
        // Four identical plank slots make three tables. The expected info merges them into one
        // entry, Set.of(PLANKS) with count 4, and reports an output count of 3.
        World.Crafting table = new World.Crafting(Collections.nCopies(4, Ingredient.of(PLANKS)), new ItemStack(TABLE, 3));
        // Only this recipe is wrapped in a RecipeHolder, so the lookup has to read both wrapped
        // and bare recipes.
        jei.add(crafting, new RecipeHolder<>(ResourceLocation.parse("crafting_table"), table), TABLE);
        // The output count here is 0, yet the expected info reports 1.
        jei.add(crafting, new World.Crafting(List.of(Ingredient.of(INGOT)), new ItemStack(SHEET, 0)), SHEET);
        jei.add(jei.category("create:pressing", "Pressing"), new ProcessingRecipe<>(List.of(Ingredient.of(INGOT)), List.of(new ProcessingOutput(new ItemStack(SHEET, 2)))), SHEET);
        jei.add(jei.category("jei:tag_recipes/item", "Tags"), "tag listing", SHEET);
        JeiRuntime.Category brewing = jei.category("minecraft:brewing", "Brewing");
        // Its only input is the non-item "water", so no item inputs remain and the recipe is left
        // out.
        jei.add(brewing, "water into stone", SHEET, List.of("water"));
        // The two stone stacks merge into one entry counted 2, and the non-item "lava" is dropped.
        jei.add(brewing, "stone from a layout", SHEET, List.of(new ItemStack(STONE), "lava"), List.of(new ItemStack(STONE)));
    }

    private static List<RecipeInputInfo> recipesFor(Item item) {
        return GaugeAutoLinkJeiPlugin.getRecipeInputStream(new ItemStack(item)).toList();
    }

    @Test
    void listsEachRecipeMakingTheItemAndOpensItsRecipes() {
        assertEquals(List.of(new RecipeInputInfo(ResourceLocation.parse("minecraft:crafting"), "Crafting", 3, List.of(Set.of(PLANKS)), List.of(4))), recipesFor(TABLE));

        GaugeAutoLinkJeiPlugin.openRecipes(new ItemStack(TABLE));
        // Takes the first focus of the first recipe view that was opened.
        IFocus<?> focus = jei.shown.getFirst().getFirst();
        assertEquals(RecipeIngredientRole.OUTPUT, focus.getRole());
        assertSame(TABLE, ((ItemStack)focus.getTypedValue().getIngredient()).getItem());
    }

    @Test
    void skipsTagListingsAndItemlessRecipesAndReadsLayoutsAndProcessingOutputs() {
        // Results follow registration order. The tag listing and the water brewing recipe are
        // absent, and pressing takes its output count of 2 from the ProcessingOutput.
        assertEquals(List.of(
            new RecipeInputInfo(ResourceLocation.parse("minecraft:crafting"), "Crafting", 1, List.of(Set.of(INGOT)), List.of(1)),
            new RecipeInputInfo(ResourceLocation.parse("create:pressing"), "Pressing", 2, List.of(Set.of(INGOT)), List.of(1)),
            new RecipeInputInfo(ResourceLocation.parse("minecraft:brewing"), "Brewing", 1, List.of(Set.of(STONE)), List.of(2))), recipesFor(SHEET));
    }

    @Test
    void findsNothingForUnknownItemsOrBeforeTheRuntime() {
        assertEquals(List.of(), recipesFor(STONE));
        GaugeAutoLinkJeiPlugin.openRecipes(new ItemStack(STONE));
        IModPlugin plugin = Loader.jeiPlugins.get(ResourceLocation.parse("gauge_auto_link:jei_plugin"));
        // A null runtime makes every lookup empty and every open a no-op until the real runtime is
        // restored in finally.
        plugin.onRuntimeAvailable(null);
        try {
            assertEquals(List.of(), recipesFor(TABLE));
            GaugeAutoLinkJeiPlugin.openRecipes(new ItemStack(TABLE));
        } finally {
            plugin.onRuntimeAvailable(jei);
        }
        // Nothing was shown, so neither the unknown item nor the calls made without a runtime
        // reached JEI.
        assertEquals(List.of(), jei.shown);
    }
}
