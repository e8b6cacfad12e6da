// Stand-in for JEI's IRecipeManager.
package mezz.jei.api.recipe;

import java.util.Optional;

import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.recipe.category.IRecipeCategory;

public interface IRecipeManager {

    IRecipeCategoriesLookup createRecipeCategoryLookup();

    /** The recipes of one category, of whatever class the caller reads them as. */
    <R> IRecipeLookup<R> createRecipeLookup(RecipeType<?> recipeType);

    <T> Optional<IRecipeLayoutDrawable<T>> createRecipeLayoutDrawable(IRecipeCategory<T> category, T recipe, IFocusGroup focusGroup);
}
