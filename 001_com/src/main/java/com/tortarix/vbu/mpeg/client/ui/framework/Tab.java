/*
 * Wraps a component as a floatable panel whose title and icon are copied into the JTabbedPane that
 * holds it, if there is one. Setters store the value locally and then push it to the tab at the
 * component's index, and addNotify pushes again once the panel is attached. In debug builds a "[U]
 * " prefix marks the title while the panel is updating, and it is added or removed as updating
 * starts and stops.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * A floatable panel shown as a tab, with its own title and icon.
 */
@SuppressWarnings("serial")
public class Tab<T extends JComponent> extends BasePanel<T>
{
    public static final String TAB_ICON_PROPERTY = "tabIcon";

    private Icon tabIcon;

    public Tab(String locationId, T tabContent, NavigationManager navigationManager, ThemeManager themeManager)
    {
        // The title is looked up from the location id through UiString.
        this(locationId, UiString.getString(locationId), tabContent, navigationManager, themeManager);
    }

    public Tab(String locationId, String tabTitle, T tabContent, NavigationManager navigationManager, ThemeManager themeManager)
    {
        super(locationId, tabContent, navigationManager, themeManager);
        setTabTitle(tabTitle);
        setFloatable(true);
    }

    /**
     * In debug builds, marks the tab title to indicate that the tab is updating.
     */
    @Override
    protected void startUpdatingImpl()
    {
        super.startUpdatingImpl();
        //Debug build only, add an U to the left of tab titles, to help identify who is actually updating.
        if (AppAvailability.isDebug() && !getTabTitle().startsWith("[U] ")) {
            // The startsWith check keeps the prefix from stacking when it is already present.
            setTabTitleInternal("[U] " + getTabTitle());
        }
    }

    @Override
    protected void stopUpdatingImpl()
    {
        if (AppAvailability.isDebug() && getTabTitle().startsWith("[U] ")) {
            // substring(4) drops exactly the four characters of "[U] ", so "[U] Clips" becomes
            // "Clips".
            setTabTitleInternal(getTabTitle().substring(4));
        }
        super.stopUpdatingImpl();
    }

    /**
     * Sets the tab title.
     */
    public void setTabTitle(String newTitle)
    {
        // A title set while updating gets the marker too, so stopUpdatingImpl can strip it later.
        if (isUpdating() && AppAvailability.isDebug()) {
            newTitle = "[U] " + newTitle;
        }
        setTabTitleInternal(newTitle);
    }

    private void setTabTitleInternal(String newTitle)
    {
        setLocalTitle(newTitle);
        updateParentTabbedPane();
    }

    public String getTabTitle()
    {
        return getLocalTitle();
    }

    public void setTabIcon(Icon newIcon)
    {
        Icon oldIcon = tabIcon;
        tabIcon = newIcon;
        updateParentTabbedPane();
        // Listeners are notified after the tabbed pane has been updated; Swing skips the event
        // when the old and new icon are equal.
        firePropertyChange(TAB_ICON_PROPERTY, oldIcon, tabIcon);
    }

    public Icon getTabIcon()
    {
        return tabIcon;
    }

    @Override
    public void addNotify()
    {
        super.addNotify();
        // Setters called before the panel was attached found no parent, so the title and icon are
        // pushed again here.
        updateParentTabbedPane();
    }

    protected void updateParentTabbedPane()
    {
        // The entry is found by the display component; nothing happens if there is none, if its
        // parent is not a JTabbedPane, or if indexOfComponent returns -1.
        Component displayedComp = getDisplayComponent();
        if (displayedComp == null) {
            return;
        }
        Container container = displayedComp.getParent();
        if (!(container instanceof JTabbedPane)) {
            return;
        }
        JTabbedPane tabbedPane = (JTabbedPane)container;
        int idx = tabbedPane.indexOfComponent(displayedComp);
        if (idx > -1) {
            tabbedPane.setIconAt(idx, getTabIcon());
            tabbedPane.setTitleAt(idx, getTabTitle());
        }
    }
}
