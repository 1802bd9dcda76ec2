package com.tortarix.vbu.mpeg.graphlib.graphs.frippery;

/**
 * Implementers of this interface can supply menus to the graph system.  Each helper supplies customised
 * menus they need to interact with a graph system.
 */
public interface GraphMenuHelper {

    // === Interface: ===============================================
    /**
     * Get the number of menus this helper will add to the graph
     *
     * @return the number of menus we have for this graph if > 0
     */
    int getNumberOfMenus();

    /**
     * A given."type"'d helper must update its menus on demand.
     * This implementation interface allows us to abstract this part of the interaction process
     * away from the main graph class.  The graph just instantiates the helper and ensures
     * each effected menu is added to the appropriate menubar.  All callbacks etc. are the
     * responsibility of the given"type"'d helper.
     */
    void updateItems();
}
