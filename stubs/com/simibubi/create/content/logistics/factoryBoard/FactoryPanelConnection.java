// Stand-in for Create's FactoryPanelConnection: an input panel and the amount it supplies.
package com.simibubi.create.content.logistics.factoryBoard;

public record FactoryPanelConnection(FactoryPanelPosition from, int amount) {
}
