// Stand-in for JEI's IRecipeLayoutDrawable: a recipe laid out in its category.
package mezz.jei.api.gui;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;

public interface IRecipeLayoutDrawable<R> {

    IRecipeSlotsView getRecipeSlotsView();
}
