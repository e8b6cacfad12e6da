// Stand-in for JEI's IFocusFactory.
package mezz.jei.api.recipe;

import mezz.jei.api.ingredients.ITypedIngredient;

public interface IFocusFactory {

    <V> IFocus<V> createFocus(RecipeIngredientRole role, ITypedIngredient<V> typedIngredient);

    IFocusGroup getEmptyFocusGroup();
}
