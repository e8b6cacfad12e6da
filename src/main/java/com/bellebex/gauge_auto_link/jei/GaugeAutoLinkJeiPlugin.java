/*
 * JEI integration. It captures the JEI runtime when JEI hands it over and exposes static helpers
 * that look up recipes whose output is a given stack. openRecipes opens JEI's recipe screen
 * focused on that output. getRecipeInputStream turns each matching recipe into a RecipeInputInfo:
 * distinct input item sets with how often each appears, the recipe type, the category title and
 * the output count. Inputs come from a vanilla Recipe's ingredients when there are any, otherwise
 * from the slots of a JEI-built layout. Every helper returns nothing until the runtime has been
 * received.
 */
package com.bellebex.gauge_auto_link.jei;

import com.bellebex.gauge_auto_link.Gauge_auto_link;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@JeiPlugin
public class GaugeAutoLinkJeiPlugin implements IModPlugin {

    private static final Logger LOGGER = LoggerFactory.getLogger(Gauge_auto_link.MODID);

    /**
     * Null until onRuntimeAvailable runs. Each helper reads it once into a local and bails out on
     * null.
     */
    private static IJeiRuntime runtime;

    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath(Gauge_auto_link.MODID, "jei_plugin");
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        runtime = jeiRuntime;
    }

    public static void openRecipes(ItemStack stack) {
        IJeiRuntime jei = runtime;
        if (jei == null) {
            return;
        }
        // The Optional is empty when JEI cannot represent the stack, and in that case nothing is
        // opened.
        jei.getIngredientManager()
            .createTypedIngredient(
                jei.getIngredientManager().getIngredientType(stack),
                stack,
                false
            )
            .ifPresent(typed -> {
                // An OUTPUT focus selects recipes that produce the stack rather than ones that
                // consume it.
                IFocus<?> focus = jei.getJeiHelpers().getFocusFactory()
                    .createFocus(RecipeIngredientRole.OUTPUT, typed);
                // The category list is only used to decide whether anything exists. When it is
                // empty, the GUI is not opened and a debug line is logged instead.
                List<IRecipeCategory<?>> categories = jei.getRecipeManager()
                    .createRecipeCategoryLookup()
                    .limitFocus(List.of(focus))
                    .get()
                    .toList();
                if (categories.isEmpty()) {
                    LOGGER.debug("{}: no JEI recipe found for {}",
                        Gauge_auto_link.MODID,
                        stack.getHoverName().getString());
                    return;
                }
                LOGGER.debug("{}: opening JEI recipes for {}",
                    Gauge_auto_link.MODID,
                    stack.getHoverName().getString());
                jei.getRecipesGui().show(List.of(focus));
            });
    }

    /**
     * `slots` and `slotCounts` are parallel lists: slotCounts.get(i) is how many ingredient
     * positions accept exactly the item set slots.get(i).
     */
    public record RecipeInputInfo(
        ResourceLocation recipeType,
        String title,
        int outputCount,
        List<Set<Item>> slots,
        List<Integer> slotCounts
    ) {}

    /**
     * The stream is lazy, so JEI lookups and slot collection run only as the caller consumes it.
     * Tag-listing categories and recipes with no item inputs are excluded.
     */
    public static Stream<RecipeInputInfo> getRecipeInputStream(ItemStack output) {
        IJeiRuntime jei = runtime;
        if (jei == null) {
            return Stream.empty();
        }
        return jei.getIngredientManager()
            .createTypedIngredient(
                jei.getIngredientManager().getIngredientType(output),
                output,
                false
            )
            .stream()
            .flatMap(typed -> {
                IFocus<?> focus = jei.getJeiHelpers().getFocusFactory()
                    .createFocus(RecipeIngredientRole.OUTPUT, typed);
                return jei.getRecipeManager()
                    .createRecipeCategoryLookup()
                    .limitFocus(List.of(focus))
                    .get()
                    .filter(category -> !isTagInfoCategory(category))
                    .flatMap(category -> {
                        ResourceLocation recipeType = category.getRecipeType().getUid();
                        Stream<Object> recipeStream = jei.getRecipeManager()
                            .createRecipeLookup(category.getRecipeType())
                            .limitFocus(List.of(focus))
                            .get();
                        String title = category.getTitle().getString();
                        return recipeStream.map(recipe -> {
                            List<Set<Item>> slots = collectSlots(recipe, category);
                            List<Set<Item>> deduped = new ArrayList<>();
                            List<Integer> slotCounts = new ArrayList<>();
                            // Sets are equal by content, so identical alternatives merge. For
                            // example, ingredients [iron, iron, stick] become slots
                            // [{iron},{stick}] with counts [2,1]. Order follows first appearance.
                            for (Set<Item> slot : slots) {
                                int idx = deduped.indexOf(slot);
                                if (idx == -1) {
                                    deduped.add(slot);
                                    slotCounts.add(1);
                                } else {
                                    slotCounts.set(idx, slotCounts.get(idx) + 1);
                                }
                            }
                            LOGGER.debug("{}: recipe deduped slots {} ({} slots)",
                                Gauge_auto_link.MODID, describeSlots(deduped), deduped.size());
                            return new RecipeInputInfo(recipeType, title, collectOutputCount(recipe), deduped, slotCounts);
                        });
                    })
                    .filter(info -> !info.slots().isEmpty());
            });
    }

    /**
     * A RecipeHolder is unwrapped before the Recipe check. Ingredients that list no items, such as
     * empty grid cells, are dropped. When nothing remains, the JEI layout path is tried with the
     * original object.
     */
    private static List<Set<Item>> collectSlots(Object recipe, IRecipeCategory<?> category) {
        Object value;
        if (recipe instanceof RecipeHolder<?> holder) {
            value = holder.value();
        } else {
            value = recipe;
        }
        List<Set<Item>> slots = new ArrayList<>();
        if (value instanceof Recipe<?> mcRecipe) {
            for (Ingredient ing : mcRecipe.getIngredients()) {
                Set<Item> slot = new HashSet<>();
                for (ItemStack stack : ing.getItems()) {
                    slot.add(stack.getItem());
                }
                if (!slot.isEmpty()) {
                    slots.add(slot);
                }
            }
        }
        if (!slots.isEmpty()) {
            return slots;
        }
        return collectSlotsFromLayout(recipe, category);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<Set<Item>> collectSlotsFromLayout(Object recipe, IRecipeCategory<?> category) {
        IJeiRuntime jei = runtime;
        if (jei == null) {
            return List.of();
        }
        try {
            Optional<IRecipeLayoutDrawable<Object>> layout = jei.getRecipeManager()
                .createRecipeLayoutDrawable((IRecipeCategory) category, recipe,
                    jei.getJeiHelpers().getFocusFactory().getEmptyFocusGroup());
            if (layout.isEmpty()) {
                return List.of();
            }
            List<Set<Item>> slots = new ArrayList<>();
            for (IRecipeSlotView sv : layout.get().getRecipeSlotsView().getSlotViews(RecipeIngredientRole.INPUT)) {
                Set<Item> slot = new HashSet<>();
                for (ITypedIngredient<?> ti : sv.getAllIngredients().toList()) {
                    if (ti.getType() == VanillaTypes.ITEM_STACK
                            && ti.getIngredient() instanceof ItemStack s) {
                        slot.add(s.getItem());
                    }
                }
                if (!slot.isEmpty()) {
                    slots.add(slot);
                }
            }
            return slots;
        } catch (Exception e) {
            LOGGER.debug("{}: JEI layout extraction failed for {}", Gauge_auto_link.MODID, recipe, e);
            return List.of();
        }
    }

    /**
     * For Create processing recipes, the count comes from the first rollable result. For other
     * vanilla recipes it comes from getResultItem with an empty registry access. The result is
     * never below 1, and non-recipe objects give 1.
     */
    private static int collectOutputCount(Object recipe) {
        Object value = recipe instanceof RecipeHolder<?> holder ? holder.value() : recipe;
        if (value instanceof ProcessingRecipe<?, ?> processing) {
            if (processing.getRollableResults().isEmpty()) {
                return 1;
            }
            return Math.max(1, processing.getRollableResults().getFirst().getStack().getCount());
        }
        if (value instanceof Recipe<?> mcRecipe) {
            return Math.max(1, mcRecipe.getResultItem(RegistryAccess.EMPTY).getCount());
        }
        return 1;
    }

    /**
     * Produces readable item names for the debug log only. It has no effect on results.
     */
    private static List<String> describeSlots(List<Set<Item>> slots) {
        return slots.stream()
            .map(slot -> slot.stream()
                .map(item -> new ItemStack(item).getHoverName().getString())
                .toList()
                .toString())
            .toList();
    }

    /**
     * A category counts as a tag listing when its type id path starts with "tag_recipes/". Such
     * categories are skipped by getRecipeInputStream.
     */
    private static boolean isTagInfoCategory(IRecipeCategory<?> category) {
        return category.getRecipeType().getUid().getPath().startsWith("tag_recipes/");
    }
}
