/*
 * Builds the theme editor tab, with a tip banner at the top and tabs below it. One tab picks
 * themes; the others edit the graph, main table, alternative table and button bar colour groups of
 * the current theme. The four editing panels start from the groups the current theme holds when
 * the page is built. On each theme change the page points each panel at the matching group of the
 * new theme. disposeImpl removes the page's theme listener before the base disposal runs.
 */
package com.tortarix.vbu.mpeg.debug.theme;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.ButtonBarScheme;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.client.theme.TableScheme;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A tab for editing themes.
 */
public class ThemeDebugPage extends Tab<JPanel> implements ThemeListener
{
    private final ColourGroupDebugPanel<GraphScheme.GraphColour>            graphPanel;
    private final ColourGroupDebugPanel<TableScheme.TableColour>            mainPanel;
    private final ColourGroupDebugPanel<TableScheme.TableColour>            altPanel;
    private final ColourGroupDebugPanel<ButtonBarScheme.ButtonBarColour> bbPanel;
    private final ThemeManager themeManager;

    public ThemeDebugPage(MpegSession session)
    {
        super("ThemeDebug", "Theme Editor", new JPanel(new BorderLayout()), session.getNavigationManager(), session.getThemeManager() );

        themeManager = session.getThemeManager();
        // Registered before the four panel fields are set. Building a panel can reach the
        // manager's setCurrentTheme through its initial selection, so themeChanged must allow for
        // fields that are still null.
        themeManager.addThemeListener(this);
        JLabel tip = new JLabel("<html>The theme editor allows you to change the colours used for different components.");
        JPanel banner = new JPanel(new BorderLayout());
        banner.setBackground(UIConstants.getColor(UIConstants.Colours.MilkyBlue));
        banner.add(tip);
        getUiComponent().add(banner, BorderLayout.NORTH);

        // Each panel receives a group object from the current theme, not the theme itself.
        graphPanel = new ColourGroupDebugPanel<GraphScheme.GraphColour>(themeManager, themeManager.getCurrentTheme().getGraphScheme());
        mainPanel = new ColourGroupDebugPanel<TableScheme.TableColour>(themeManager, themeManager.getCurrentTheme().getMainTableScheme());
        altPanel = new ColourGroupDebugPanel<TableScheme.TableColour>(themeManager, themeManager.getCurrentTheme().getAlternativeTableScheme());
        bbPanel = new ColourGroupDebugPanel<ButtonBarScheme.ButtonBarColour>(themeManager, themeManager.getCurrentTheme().getButtonBarScheme());

        JTabbedPane tabs = new JTabbedPane();
        // The theme picker gets the manager from the session, through the same getter used for
        // themeManager.
        tabs.addTab("Themes", new ThemeDebugPanel(session.getThemeManager()) );
        tabs.addTab("Graph", graphPanel);
        tabs.addTab("Main Table", mainPanel);
        tabs.addTab("Alternative Table", altPanel);
        tabs.addTab("Button bar", bbPanel);

        getUiComponent().add(tabs, BorderLayout.CENTER);
    }

    @Override
    protected void disposeImpl()
    {
        // Unregistering first stops the manager from calling themeChanged on a page that has been
        // disposed.
        themeManager.removeThemeListener(this);
        super.disposeImpl();
    }

    @Override
    public void themeChanged(Theme newTheme)
    {
        // Guards calls that arrive during construction, before every panel exists.
        if (graphPanel == null || mainPanel == null || altPanel == null || bbPanel == null)
        {
            return;
        }

        // Without these calls the panels would keep editing the previous theme's group objects.
        graphPanel.setColourGroup(newTheme.getGraphScheme());
        mainPanel.setColourGroup(newTheme.getMainTableScheme());
        altPanel.setColourGroup(newTheme.getAlternativeTableScheme());
        bbPanel.setColourGroup(newTheme.getButtonBarScheme());
    }
}
