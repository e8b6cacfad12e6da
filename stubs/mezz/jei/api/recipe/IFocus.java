// Stand-in for JEI's IFocus: an ingredient in a role, such as the output looked up.
package mezz.jei.api.recipe;

import mezz.jei.api.ingredients.ITypedIngredient;

public interface IFocus<V> {

    RecipeIngredientRole getRole();

    ITypedIngredient<V> getTypedValue();
}
