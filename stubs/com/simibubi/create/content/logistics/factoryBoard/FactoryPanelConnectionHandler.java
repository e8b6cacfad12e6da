// Stand-in for Create's FactoryPanelConnectionHandler: whether one panel may feed another.
package com.simibubi.create.content.logistics.factoryBoard;

public class FactoryPanelConnectionHandler {

    private static final int MAX_DISTANCE = 16;

    /** Null when panel may feed target, otherwise the reason it may not. */
    private static String checkForIssues(FactoryPanelBehaviour target, FactoryPanelBehaviour panel) {
        if (target.getPanelPosition().equals(panel.getPanelPosition())) {
            return "Cannot connect a gauge to itself";
        }
        if (target.targetedBy.containsKey(panel.getPanelPosition())) {
            return "Gauges are already connected";
        }
        if (target.panelBE().getBlockPos().distSqr(panel.panelBE().getBlockPos()) > MAX_DISTANCE * MAX_DISTANCE) {
            return "Gauges are too far apart";
        }
        return null;
    }
}
