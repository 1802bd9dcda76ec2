/*
 * Passes a newly selected graph to its TekToolbarContent, then refreshes the toolbar; the result
 * is always true.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.client.ui.framework.ViewToolbar;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;

public class TekViewToolbar extends ViewToolbar {

    public boolean update(BaseGraph newGraph) {
        ((TekToolbarContent) toolbarContent).setGraph(newGraph);
        update();
        return true;
    }

}
