/*
 * Drop-down selectors that choose which colour group the current theme uses for one slot: the
 * button bar, the graph, or one of two tables. The base class builds the names from the given
 * groups and preselects the group the current theme holds. When the user picks a group, it writes
 * that group into the theme and calls the manager's update. It also listens for theme changes and
 * re-reads the slot from the new theme, with its own item listener detached. Each nested subclass
 * supplies the label, the candidate groups and the getter/setter pair for its slot.
 */
package com.tortarix.vbu.mpeg.debug.theme;

import com.tortarix.vbu.mpeg.client.theme.ButtonBarScheme;
import com.tortarix.vbu.mpeg.client.theme.ColourGroup;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.client.theme.TableScheme;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A list selector for selecting a colour group to edit.
 */
abstract class ColourGroupComboBox<E extends ColourGroup<?>> extends JPanel implements ItemListener, ThemeListener
{
    /**
     * Holds the names in the same order as groups, so a selected index maps straight to the group
     * at that index.
     */
    private final JComboBox      list;
    private final ThemeManager   themeManager;
    private final List<E>        groups;

    /**
     * The theme whose slot is read and written; themeChanged replaces it so that edits go to the
     * theme now in use.
     */
    private Theme                current;

    ColourGroupComboBox(ThemeManager themeManager, String name, Collection<E> groups)
    {
        this.themeManager = themeManager;
        this.current      = themeManager.getCurrentTheme();
        themeManager.addThemeListener(this);

        List<String> names = new ArrayList<String>();

        // Copied into a list so indexOf can map the theme's current group back to a combo
        // position.
        this.groups = new ArrayList<E>();
        for (E scheme : groups)
        {
            names.add(scheme.getName());
            this.groups.add(scheme);
        }

        list = new JComboBox(names.toArray());
        // If the theme's group is not among the candidates, indexOf returns -1 and the combo shows
        // no selection. The listener is added only after this, so the initial selection never
        // writes to the theme.
        list.setSelectedIndex(this.groups.indexOf(colourGroupFromTheme(current)));
        list.addItemListener(this);

        add(new JLabel(name));
        add(list);
    }

    /**
     * Returns the relevant colour group from the theme
     */
    protected abstract E colourGroupFromTheme(Theme theme);
    protected abstract void setColourGroupInTheme(Theme theme, E scheme);

    @Override
    public void itemStateChanged(ItemEvent itemevent)
    {
        // A change fires DESELECTED for the old item and SELECTED for the new one; acting on only
        // the second keeps each pick to one write.
        if (itemevent.getStateChange() != ItemEvent.SELECTED)
        {
            return;
        }

        // The combo index equals the position in groups because names were built in the same loop.
        E scheme = groups.get(list.getSelectedIndex());
        setColourGroupInTheme(current, scheme);
        // The group is set on the theme object in place, and then the manager's update is called.
        themeManager.update();
    }

    @Override
    public void themeChanged(Theme newTheme)
    {
        // Detaching here stops the reselect from firing itemStateChanged, which would write the
        // new theme's own group back into it and call update again.
        list.removeItemListener(this);
        current = newTheme;
        list.setSelectedIndex(groups.indexOf(colourGroupFromTheme(current)));
        list.addItemListener(this);
    }

    /**
     * Edits the button bar slot and offers the manager's button bar schemes.
     */
    static class ButtonBarComboBox extends ColourGroupComboBox<ButtonBarScheme>
    {
        ButtonBarComboBox(ThemeManager themeManager)
        {
            super(themeManager, "Button bar", themeManager.getButtonBarSchemes());
        }

        @Override
        protected ButtonBarScheme colourGroupFromTheme(Theme theme)
        {
            return theme.getButtonBarScheme();
        }

        @Override
        protected void setColourGroupInTheme(Theme theme, ButtonBarScheme scheme)
        {
            theme.setButtonBarScheme(scheme);
        }
    }

    static class GraphComboBox extends ColourGroupComboBox<GraphScheme>
    {
        GraphComboBox(ThemeManager themeManager)
        {
            super(themeManager, "Graph", themeManager.getGraphSchemes());
        }

        @Override
        protected GraphScheme colourGroupFromTheme(Theme theme)
        {
            return theme.getGraphScheme();
        }

        @Override
        protected void setColourGroupInTheme(Theme theme, GraphScheme scheme)
        {
            theme.setGraphScheme(scheme);
        }
    }

    /**
     * Both table selectors offer the same table schemes, so the main and alternative slots can end
     * up holding the same group.
     */
    static class MainTableComboBox extends ColourGroupComboBox<TableScheme>
    {
        MainTableComboBox(ThemeManager themeManager)
        {
            super(themeManager, "Main table", themeManager.getTableSchemes());
        }

        @Override
        protected TableScheme colourGroupFromTheme(Theme theme)
        {
            return theme.getMainTableScheme();
        }

        @Override
        protected void setColourGroupInTheme(Theme theme, TableScheme scheme)
        {
            theme.setMainTableScheme(scheme);
        }
    }

    static class AlternativeTableComboBox extends ColourGroupComboBox<TableScheme>
    {
        AlternativeTableComboBox(ThemeManager themeManager)
        {
            super(themeManager, "Alternative table", themeManager.getTableSchemes());
        }

        @Override
        protected TableScheme colourGroupFromTheme(Theme theme)
        {
            return theme.getAlternativeTableScheme();
        }

        @Override
        protected void setColourGroupInTheme(Theme theme, TableScheme scheme)
        {
            theme.setAlternativeTableScheme(scheme);
        }
    }
}
