package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * Content for the context menu for a single graph.
 */
public class TekConstellationBaseMenuContent extends TekGraphMenuContent {

    // the menu item name for the setting persistence
    private String persistenceName;

    // current persistence
    private int persistence;

    // the menu name for the MER circle.
    private String merName;

    // value for the MER circle
    private boolean isMerSelected;

    // value for the MER circle option.
    private boolean merEnabled;

    /**
     * Creates a TekGraphMenuContent object for the specified graph and manager.
     * @param theManager The manager object for the graph.
     * @param theGraph The specific graph that this menu content is for.
     * @param persistenceName resource key for persistence sub menu item.
     * @param persistence current persistence setting.
     * @param merName resource key for MER item.
     * @param isMerSelected <code>true</code> if the MER circles are being drawn.
     * @param merEnabled <code>true</code> if MER circles can be set as an option. Set <code>false</code> if the
     * measurement does not report MER limits.
     * @param isPopupMenu <code>true</code> if this menu content is for the popup menu.
     */
    public TekConstellationBaseMenuContent(GraphManager theManager, TekGraph theGraph, String persistenceName,
            int persistence, String merName, boolean isMerSelected, boolean merEnabled, boolean isPopupMenu) {
        // These values are copies taken when the graph built this content. The menu does not
        // follow later changes.
        super(theManager, theGraph, isPopupMenu);

        this.persistence = persistence;
        this.persistenceName = persistenceName;
        this.merName = merName;
        this.isMerSelected = isMerSelected;
        this.merEnabled = merEnabled;

    }

    /**
     * Adds the updatable menu items to the specified popup menu.
     * @param thePopup The popup menu to which the menu items should be added.
     */
    public void buildMenu(JPopupMenu thePopup) {

        super.buildMenu(thePopup);

        // Create the "Persistence" submenu
        JMenu persistenceMenu = new JMenu(persistenceName, false);
        // The group makes the persistence choices mutually exclusive.
        ButtonGroup buttons = new ButtonGroup();

        // The labels are parsed back to numbers by TekConstellationBase.actionPerformed, so they
        // must stay numeric. If the current persistence matches none of these values or the
        // maximum, no item starts selected.
        makeItem(15, buttons, persistenceMenu);
        makeItem(30, buttons, persistenceMenu);
        makeItem(60, buttons, persistenceMenu);
        makeItem(120, buttons, persistenceMenu);

        // This label is expected to be non-numeric, so choosing it sets MAX_PERSISTENCE through
        // the NumberFormatException path.
        JRadioButtonMenuItem Infinity = new JRadioButtonMenuItem(
            UiString.getString("ScatterMaxMenuPersistence"));
        Infinity.addActionListener((TekConstellationBase) graphRef.get());
        if (persistence == TekConstellationBase.MAX_PERSISTENCE) {
            Infinity.setSelected(true);
        }
        buttons.add(Infinity);
        persistenceMenu.add(Infinity);

        thePopup.add(persistenceMenu);

        // An empty MER name means no MER item is added.
        if (merName.length() > 0) {
            final JCheckBoxMenuItem merMenuItem = new JCheckBoxMenuItem(merName);
            // The checkbox state after the click decides whether circles are drawn.
            merMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    ((TekConstellationBase) graphRef.get()).setMerCircles(merMenuItem.getState());
                }
            });
            merMenuItem.setSelected(isMerSelected);
            // Measurements without MER limits show the item greyed out.
            merMenuItem.setEnabled(merEnabled);
            thePopup.add(merMenuItem);
        }
    }

    /**
     * Make a Radio button menu item.
     * @param value the value for the menu item
     * @param buttons the Button Group for the items.
     * @param menu the menu to add the item to.
     */
    private void makeItem(int value, ButtonGroup buttons, JMenu menu) {
        // The value is written as plain decimal text so actionPerformed can parse it back
        // unchanged.
        JRadioButtonMenuItem item = new JRadioButtonMenuItem(String.valueOf(value));
        item.addActionListener((TekConstellationBase) graphRef.get());
        if (persistence == value) {
            item.setSelected(true);
        }
        buttons.add(item);
        menu.add(item);
    }
}
