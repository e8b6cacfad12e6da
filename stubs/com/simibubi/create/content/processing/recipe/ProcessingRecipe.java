// Stand-in for Create's ProcessingRecipe: a machine recipe with its ingredients and rollable results.
package com.simibubi.create.content.processing.recipe;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

public class ProcessingRecipe<I, P> implements Recipe<I> {

    private final List<Ingredient> ingredients;
    private final List<ProcessingOutput> results;

    public ProcessingRecipe(List<Ingredient> ingredients, List<ProcessingOutput> results) {
        this.ingredients = ingredients;
        this.results = results;
    }

    @Override
    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    @Override
    public ItemStack getResultItem(RegistryAccess registries) {
        return results.isEmpty() ? ItemStack.EMPTY : results.getFirst().getStack();
    }

    public List<ProcessingOutput> getRollableResults() {
        return results;
    }
}
