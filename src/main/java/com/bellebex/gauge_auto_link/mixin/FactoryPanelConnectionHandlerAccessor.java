/*
 * Exposes FactoryPanelConnectionHandler's checkForIssues as a static call taking a target panel
 * and a panel, returning its result string.
 */
package com.bellebex.gauge_auto_link.mixin;

import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelBehaviour;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelConnectionHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(FactoryPanelConnectionHandler.class)
public interface FactoryPanelConnectionHandlerAccessor
{
    @Invoker("checkForIssues")
    static String callCheckForIssues(FactoryPanelBehaviour target, FactoryPanelBehaviour panel)
    {
        // Mixin generates the real body, so this throw only runs if the invoker was not applied.
        throw new AssertionError();
    }
}
