/*
 * Swing action that collapses every JTree row at or below a given row index, with a localized
 * tooltip, an icon and an optional display name.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;

public class CollapseAllNodesAction extends AbstractAction {
    private final JTree tree;
    private final int    collapseLevel;
    public CollapseAllNodesAction(final JTree tree,final int collapseLevel,final String name) {
        super();
        this.tree  = tree;
        this.collapseLevel = collapseLevel;
        putValue(SHORT_DESCRIPTION,UiString.getString("tt_CollapseAllNodes"));
        putValue(SMALL_ICON,Images.ImagesEnum.CollapseAllNodes.getIcon());
        if (name != null) {
            putValue(Action.NAME,name);
        }
    }
    /**
     * Works from the last row upward because collapsing a row only removes the rows beneath it, so
     * the indexes still to be visited stay valid. With 5 rows and collapseLevel 1, rows 4 to 1 are
     * collapsed and row 0 is left alone.
     */
    public void actionPerformed(final ActionEvent e) {
        // collapse rows from the last one up to collapseLevel
        for (int i = this.tree.getRowCount()-1; i >=collapseLevel; --i) {
            tree.collapseRow(i);
        }
    }
}
