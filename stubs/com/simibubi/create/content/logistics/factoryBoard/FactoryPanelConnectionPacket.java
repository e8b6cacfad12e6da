// Stand-in for Create's FactoryPanelConnectionPacket: asks the server to connect one panel to another.
package com.simibubi.create.content.logistics.factoryBoard;

public record FactoryPanelConnectionPacket(FactoryPanelPosition from, FactoryPanelPosition to, boolean relocate) {
}
