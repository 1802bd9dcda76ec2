/*
 * Draws placeholder cells with the standard navigation renderer, then greys the text of unselected
 * rows with the system inactive-text colour.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNodeRenderer;

import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.JTree;

public class PlaceholderNodeRenderer extends NavigationTreeNodeRenderer
{
    public Component getTreeCellRendererComponent( JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus )
    {
        Component result = super.getTreeCellRendererComponent( tree, value, sel, expanded, leaf, row, hasFocus );
        // Selected rows keep the colours set by the base renderer.
        if ( !sel )
            result.setForeground( SystemColor.textInactiveText );
        
        return result;
    }
}
