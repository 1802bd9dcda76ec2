/*
 * Swing action that adds or removes one graph type through the GraphManager, depending on whether
 * the button that fired it is selected. Its name is the type's title. The tooltip is a fixed text
 * for AxesGraphType.ANY_PLOT_TYPE, and otherwise a MessageFormat pattern filled with the title.
 * update() enables it only while the manager reports the type available.
 */
package com.tortarix.vbu.mpeg.ui.graphs.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;

public class AddGraphAction extends AbstractAction {
    private GraphManager graphManager;
    private final Graph plotType;

    public AddGraphAction(GraphManager graphManager, Graph plotType){
        this.graphManager = graphManager;
        this.plotType = plotType;
        putValue(Action.NAME, plotType.getTitle());
        String tt;
        if(this.plotType == AxesGraphType.ANY_PLOT_TYPE) {
            tt =  UiString.getString("tt_AddAllGraphs");
        }else {
            MessageFormat format = new MessageFormat(UiString.getString("tt_AddNamedGraph"));
            tt = format.format(new Object[]{plotType.getTitle()});
        }
        putValue(Action.SHORT_DESCRIPTION,tt);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Any source other than an AbstractButton throws here; for toggle buttons the selection
        // has already flipped when this runs.
        AbstractButton button = (AbstractButton) e.getSource();
        if (button.isSelected()) {
            graphManager.notifyAddGraph(plotType);
        }else{
            graphManager.notifyRemoveGraph(plotType, null);
        }
    }

    public void update(){
        setEnabled(graphManager.isGraphAvailable(plotType));
    }
}
