// Stand-in for JEI's IJeiRuntime.
package mezz.jei.api.runtime;

import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IRecipeManager;

public interface IJeiRuntime {

    IIngredientManager getIngredientManager();

    IJeiHelpers getJeiHelpers();

    IRecipeManager getRecipeManager();

    IRecipesGui getRecipesGui();
}
