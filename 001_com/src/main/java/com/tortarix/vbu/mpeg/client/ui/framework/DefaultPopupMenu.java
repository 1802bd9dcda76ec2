/*
 * Titled popup menu filled first by its MenuContent, then given the non-null navigation links,
 * placed under a disabled gray "QuickLinks" heading when the menu already has items.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.TitledPopupMenu;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Action;
import javax.swing.JMenuItem;

public class DefaultPopupMenu extends TitledPopupMenu {
    public static final Color quickLinksColor = UIConstants.getColor(UIConstants.Colours.TekNearlyBlack);
    public static final Color defaultForeground = Color.gray;
    public DefaultPopupMenu(final String title, MenuContent menuContent) {
        super(title);
        menuContent.buildMenu(this);

        Action[] actions = menuContent.getNavigationLinks();
        // With no links, the menu holds only what buildMenu added.
        if (actions == null) {
            return;
        }
        int numItems = 0;
        for (int i = 0; i < actions.length; i++) {
            if ((actions[i] != null)) {
                numItems++;
            }
        }
        if (numItems > 0) {
            if (getComponentCount() > 2)
            {
            }
            // The heading is added only when items already exist, so a menu made only of links has
            // no heading.
            if (getComponentCount() > 0) {
                String hx = HtmlUtils.colorToHex(Color.gray);
                JMenuItem ql = new JMenuItem("<html><font color="+hx+">"+UiString.getString("QuickLinks"));
                ql.setFont(UIConstants.getFont("_MEDIUM_BOLD_FONT",1.2f));
                ql.setForeground(defaultForeground);
                ql.setBackground(quickLinksColor);
                add(ql);
                ql.setEnabled(false);
            }
            for (int i = 0; i < actions.length; i++) {
                if ((actions[i] != null)) {
                    add(actions[i]);
                }
            }
        }
    }
    /**
     * A menu with no items is never shown.
     */
    public void show(Component component, int x, int y) {
        if (getComponentCount() > 0) {
            super.show(component,x,y);
        }
    }
}
