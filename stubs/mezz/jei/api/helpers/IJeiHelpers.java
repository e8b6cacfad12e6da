// Stand-in for JEI's IJeiHelpers.
package mezz.jei.api.helpers;

import mezz.jei.api.recipe.IFocusFactory;

public interface IJeiHelpers {

    IFocusFactory getFocusFactory();
}
