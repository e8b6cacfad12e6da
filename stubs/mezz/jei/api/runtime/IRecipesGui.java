// Stand-in for JEI's IRecipesGui: the recipe screen.
package mezz.jei.api.runtime;

import java.util.List;

import mezz.jei.api.recipe.IFocus;

public interface IRecipesGui {

    void show(List<IFocus<?>> focuses);
}
