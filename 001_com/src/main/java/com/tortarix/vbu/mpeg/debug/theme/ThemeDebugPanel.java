/*
 * A side panel listing all themes by name beside four selectors for the current theme's colour
 * groups. Choosing a theme in the list makes it the manager's current theme. The selectors listen
 * to the manager themselves and re-read their slots when it reports a theme change.
 */
package com.tortarix.vbu.mpeg.debug.theme;

import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A panel for selecting themes and changing colour groups for the rest of the app
 *
 */
public class ThemeDebugPanel extends JPanel implements ListSelectionListener
{
    /**
     * A copy of the manager's themes in list order, so a list index maps directly to its theme.
     */
    private final List<Theme>       ncThemes;
    private final ThemeManager      themeManager;
    private final JList             list;

    public ThemeDebugPanel(ThemeManager themeManager)
    {
        this.themeManager = themeManager;

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        List<Theme> themes = themeManager.getThemes();

        List<String> names = new ArrayList<String>();

        ncThemes = new ArrayList<Theme>();
        for (int i = 0; i < themes.size(); i++)
        {
            Theme theme = themes.get(i);
            names.add(theme.getName());
            ncThemes.add(theme);
        }

        list = new JList(names.toArray());
        // indexOf returns -1, leaving no selection, if the current theme is not in the list. The
        // listener is added afterwards, so this initial selection does not set the theme.
        list.setSelectedIndex(ncThemes.indexOf(themeManager.getCurrentTheme()));
        list.addListSelectionListener(this);

        add(new JScrollPane(list));

        JPanel schemeSection = new JPanel();

        schemeSection.add(new ColourGroupComboBox.ButtonBarComboBox(themeManager));
        schemeSection.add(new ColourGroupComboBox.GraphComboBox(themeManager));
        schemeSection.add(new ColourGroupComboBox.MainTableComboBox(themeManager));
        schemeSection.add(new ColourGroupComboBox.AlternativeTableComboBox(themeManager));

        add(schemeSection);
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        // Runs for every selection event, including ones still adjusting during a drag, so one
        // pick can set the theme more than once.
        themeManager.setCurrentTheme(ncThemes.get(list.getSelectedIndex()));
    }
}
