/*
 * Adds a logarithmic-scale checkbox to the right-click menu built by the constellation base menu.
 * The current log state and label are fixed at construction, because the graph builds a new
 * instance each time it needs its menu. Ticking or unticking the item calls setLog on the graph
 * held by graphRef.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

/**
 * The VSB Constellation Menu Content class. This class details the menu items
 * that are to be displayed on the right-click menu of the VSB constellation
 * @see TekGraph, TekVsbConstellation
 */

public class TekVsbConstellationMenuContent extends TekConstellationBaseMenuContent {
    
    private boolean isLogSelected;
    private String logName;

    public TekVsbConstellationMenuContent(GraphManager manager,
                                          TekGraph graph,
                                          String persistenceName,
                                          int persistence,
                                          String merName,
                                          boolean merCircles,
                                          boolean merEnabled,
                                          String logName,
                                          boolean isLogSelected,
                                          boolean aboveLowThreshold) {
        // The base class keeps the graph reference and builds the persistence and MER items.
        super(manager, graph, persistenceName, persistence, merName, merCircles, merEnabled, aboveLowThreshold);
        this.isLogSelected = isLogSelected;
        this.logName = logName;
    }
    
    /**
     * The base items are added first, so the log checkbox always appears last.
     */
    public void buildMenu(JPopupMenu menu) {
        super.buildMenu(menu);
        final JCheckBoxMenuItem logMenuItem = new JCheckBoxMenuItem(logName);
        logMenuItem.addActionListener(new ActionListener() {
            // Assumes graphRef still resolves to a TekVsbConstellation; the new checkbox state is
            // read at click time.
            public void actionPerformed(ActionEvent ae) {
                ((TekVsbConstellation)graphRef.get()).setLog(logMenuItem.getState());
            }
        });
        logMenuItem.setIcon(Images.ImagesEnum.Pencil.getIcon());
        // Set after the listener is attached and before display, so the checkbox opens showing the
        // graph's current setting.
        logMenuItem.setSelected(isLogSelected);
        menu.add(logMenuItem);
    }
    
}
