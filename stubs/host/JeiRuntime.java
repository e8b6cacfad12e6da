// Stand-in for JEI's runtime: the recipe categories the host registers, looked up by the item a recipe makes.
package host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.IFocusFactory;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.IRecipeCategoriesLookup;
import mezz.jei.api.recipe.IRecipeLookup;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.api.runtime.IRecipesGui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class JeiRuntime implements IJeiRuntime, IIngredientManager, IJeiHelpers, IFocusFactory, IRecipeManager, IRecipesGui {

    /** Ingredients that are not items, such as fluids. */
    public static final IIngredientType<Object> OTHER = new IIngredientType<>() {
    };
    private static final IFocusGroup EMPTY_FOCUS_GROUP = new IFocusGroup() {
    };

    private final List<Category> categories = new ArrayList<>();
    /** The focuses of each recipe screen shown. */
    public final List<List<IFocus<?>>> shown = new ArrayList<>();

    public record Category(RecipeType<Object> getRecipeType, Component getTitle, List<Entry> entries) implements IRecipeCategory<Object> {
    }

    /** A recipe (any object), the item it makes, and its laid-out input slots. */
    public record Entry(Object recipe, Item output, List<List<?>> inputs) {
    }

    private record Typed<T>(IIngredientType<T> getType, T getIngredient) implements ITypedIngredient<T> {
    }

    private record Focus<V>(RecipeIngredientRole getRole, ITypedIngredient<V> getTypedValue) implements IFocus<V> {
    }

    public Category category(String uid, String title) {
        Category category = new Category(new RecipeType<>(ResourceLocation.parse(uid)), Component.literal(title), new ArrayList<>());
        categories.add(category);
        return category;
    }

    public void add(Category category, Object recipe, Item output, List<?>... inputs) {
        category.entries().add(new Entry(recipe, output, List.of(inputs)));
    }

    /** True when the recipe makes every item an OUTPUT focus asks for. */
    private static boolean matches(Entry entry, Collection<? extends IFocus<?>> focuses) {
        // Only OUTPUT focuses are checked here, and only by item, so an INPUT focus matches every
        // recipe; JEI narrows an INPUT focus to the recipes that use that ingredient.
        return focuses.stream().allMatch(focus -> focus.getRole() != RecipeIngredientRole.OUTPUT
            || focus.getTypedValue().getIngredient() instanceof ItemStack stack && stack.getItem() == entry.output());
    }

    @Override
    public IIngredientManager getIngredientManager() {
        return this;
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IRecipeManager getRecipeManager() {
        return this;
    }

    @Override
    public IRecipesGui getRecipesGui() {
        return this;
    }

    @Override
    public IFocusFactory getFocusFactory() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V> IIngredientType<V> getIngredientType(V ingredient) {
        return (IIngredientType<V>)(ingredient instanceof ItemStack ? VanillaTypes.ITEM_STACK : OTHER);
    }

    @Override
    public <V> Optional<ITypedIngredient<V>> createTypedIngredient(IIngredientType<V> type, V ingredient, boolean normalize) {
        // The normalize flag is ignored, so the stack keeps its count; JEI's ingredient manager
        // normalizes it, for item stacks to a count of one.
        return ingredient instanceof ItemStack stack && stack.isEmpty() ? Optional.empty() : Optional.of(new Typed<>(type, ingredient));
    }

    @Override
    public <V> IFocus<V> createFocus(RecipeIngredientRole role, ITypedIngredient<V> typedIngredient) {
        return new Focus<>(role, typedIngredient);
    }

    @Override
    public IFocusGroup getEmptyFocusGroup() {
        return EMPTY_FOCUS_GROUP;
    }

    @Override
    public IRecipeCategoriesLookup createRecipeCategoryLookup() {
        return new IRecipeCategoriesLookup() {
            private Collection<? extends IFocus<?>> focuses = List.of();

            @Override
            public IRecipeCategoriesLookup limitFocus(Collection<? extends IFocus<?>> focuses) {
                this.focuses = focuses;
                return this;
            }

            @Override
            public Stream<IRecipeCategory<?>> get() {
                return categories.stream().filter(category -> category.entries().stream().anyMatch(entry -> matches(entry, focuses))).map(category -> category);
            }
        };
    }

    @Override
    public <R> IRecipeLookup<R> createRecipeLookup(RecipeType<?> recipeType) {
        return new IRecipeLookup<>() {
            private Collection<? extends IFocus<?>> focuses = List.of();

            @Override
            public IRecipeLookup<R> limitFocus(Collection<? extends IFocus<?>> focuses) {
                this.focuses = focuses;
                return this;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Stream<R> get() {
                // Recipe types are compared by identity here, so only the instance a category was
                // built with finds its recipes; JEI compares them by equality.
                return categories.stream().filter(category -> category.getRecipeType() == recipeType)
                    .flatMap(category -> category.entries().stream())
                    .filter(entry -> matches(entry, focuses))
                    .map(entry -> (R)entry.recipe());
            }
        };
    }

    /** The recipe's input slots, each slot's ingredients typed as JEI types them. */
    @Override
    public <T> Optional<IRecipeLayoutDrawable<T>> createRecipeLayoutDrawable(IRecipeCategory<T> category, T recipe, IFocusGroup focusGroup) {
        return ((Category)category).entries().stream().filter(entry -> entry.recipe() == recipe).findFirst().map(entry -> {
            List<IRecipeSlotView> inputs = entry.inputs().stream()
                .<IRecipeSlotView>map(slot -> () -> slot.stream().map(this::typed))
                .toList();
            // Only INPUT gives slots here, and every other role gives an empty list; JEI's layout
            // also holds the recipe's output slots.
            return () -> role -> role == RecipeIngredientRole.INPUT ? inputs : List.of();
        });
    }

    private ITypedIngredient<?> typed(Object ingredient) {
        return new Typed<>(getIngredientType(ingredient), ingredient);
    }

    @Override
    public void show(List<IFocus<?>> focuses) {
        // The focuses are only recorded; JEI opens its recipes screen on them.
        shown.add(focuses);
    }
}
