/*
 * Adds a log-scale checkbox to the menu built by the constellation base menu content, for a
 * TekPitDistribution graph. The constructor stores the initial state and the label. buildMenu
 * appends the item after the base entries and, when the item is toggled, pushes its state to the
 * graph through setLog.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

public class TekPitDistributionMenuContent extends TekConstellationBaseMenuContent {

    /**
     * Initial checkbox state only; it is not written back on toggle, and TekPitDistribution builds
     * a fresh instance with the current flag each time.
     */
    private boolean isLogSelected;
    private String logName;

    public TekPitDistributionMenuContent(GraphManager graphManager, TekGraph graphRef,
            String persistenceName, int persistenceValue, String title, boolean showUnits,
            boolean unitsSeconds, String logName, boolean isLog, boolean showMpegTrends) {
        super(graphManager, graphRef, persistenceName, persistenceValue, title, showUnits, unitsSeconds, showMpegTrends);
        isLogSelected = isLog;
        this.logName = logName;
    }

    @Override
    public void buildMenu(JPopupMenu menu) {
        super.buildMenu(menu);
        final JCheckBoxMenuItem logMenuItem = new JCheckBoxMenuItem(logName);
        
        // The cast expects graphRef to hold a TekPitDistribution; getState is read when the click
        // is handled, after the item has toggled.
        logMenuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                ((TekPitDistribution) graphRef.get()).setLog(logMenuItem.getState());
            }
        });
        logMenuItem.setIcon(Images.ImagesEnum.Pencil.getIcon());
        // setSelected does not fire action events, so setting the initial state here does not call
        // setLog.
        logMenuItem.setSelected(isLogSelected);
        menu.add(logMenuItem);
    }

}
