/*
 * Loads theme definitions from XML, keeps every known theme and named scheme, tracks the current
 * theme and tells listeners when it changes. The constructor reads the bundled defaults and then
 * an optional user file, both through loadThemesFile. That method merges into the same scheme maps
 * and theme list, so the later file can override or extend the defaults by name. saveThemes writes
 * everything back in the same format. Through the Preferences methods, the current theme is stored
 * as its index in the theme list.
 */
package com.tortarix.vbu.mpeg.client.theme;

import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.impl.JaxbParser;
import com.tortarix.vbu.mpeg.impl.generated.theme.JaxbButtonBar;
import com.tortarix.vbu.mpeg.impl.generated.theme.JaxbGraph;
import com.tortarix.vbu.mpeg.impl.generated.theme.JaxbTable;
import com.tortarix.vbu.mpeg.impl.generated.theme.JaxbTheme;
import com.tortarix.vbu.mpeg.impl.generated.theme.JaxbThemes;
import com.tortarix.vbu.mpeg.local.FileUtilities;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.Preferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class contains all of the current 'themed' resources for the application and provides a way to
 * switch between them
 */
public class ThemeManager implements Preferences
{
    public static final String NAME = "ThemePreferences";
    private static final String COLOUR_INDEX_PROPERTY = "theme.colourscheme";

    /**
     * Themes in load order: bundled defaults first, then new ones from the user file; saved
     * preference indexes depend on this order.
     */
    private List<Theme> themes = new ArrayList<Theme>();
    /**
     * Keyed by scheme name and passed into the schemes themselves, which add placeholder entries
     * for bases not yet defined.
     */
    private Map<String, TableScheme> tables = new HashMap<String, TableScheme>();
    private Map<String, GraphScheme> graphs = new HashMap<String, GraphScheme>();
    private Map<String, ButtonBarScheme> buttonbars = new HashMap<String, ButtonBarScheme>();
    private Theme current;

    private SimpleListenerSupport<ThemeListener> listeners = new SimpleListenerSupport<ThemeListener>();


	public ThemeManager()
	{
        // load default themes from application resource
        InputStream is = ThemeManager.class.getResourceAsStream("DefaultThemes.xml");
        // A missing resource gives a null stream, which loadThemesFile ignores.
        loadThemesFile(is);

        // now load any custom themes
        File settingsRoot = FileUtilities.getSettingsRoot(AppAvailability.getAppName());
        File customSchemeFile = new File(settingsRoot, "Themes.xml");
        
        if (customSchemeFile.exists())
        {
            try
            {
                Logger.getLogger("global").info("Loading custom themes file");
                
                is = new FileInputStream(customSchemeFile);
                // Loaded after the defaults, so same-named schemes merge over the default ones and
                // same-named themes have their parts replaced.
                loadThemesFile(is);
            } catch (FileNotFoundException e) {}
        }

        if (themes.size() == 0)
        {
            // Guarantees the list is never empty, so get(0) below and later index lookups have a
            // theme to return.
            themes.add(new FallbackTheme());
        }

        // current is still null only when neither file named a default that matched a loaded
        // theme.
        if (current == null)
            current = themes.get(0);
	}

    public List<Theme> getThemes()
    {
        return themes;
    }

    public Collection<TableScheme> getTableSchemes()
    {
        return tables.values();
    }

    public Collection<GraphScheme> getGraphSchemes()
    {
        return graphs.values();
    }

    public Collection<ButtonBarScheme> getButtonBarSchemes()
    {
        return buttonbars.values();
    }

    public Theme getCurrentTheme()
    {
        return current;
    }

    public void addTheme(Theme baby)
    {
        themes.add(baby);
    }

    /**
     * @param scheme
     *
     * @return false if the scheme passed in is not registered with this manager
     */
    public boolean setCurrentTheme(Theme scheme)
    {
        // Theme does not override equals, so only the same instance already in the list is
        // accepted.
        if (!themes.contains(scheme))
            return false;

        current = scheme;
        notifyThemeListeners();

        return true;
    }

    /**
     * Lets callers that edited schemes in place push the current theme to listeners again.
     */
    public void update()
    {
        notifyThemeListeners();
    }

    public void saveThemes(File archive)
    {
        try
        {
            OutputStream os = new FileOutputStream(archive);
            writeThemesFile(os);
        } catch (FileNotFoundException e)
        {
            Logger.getLogger("global").log(Level.WARNING, "Could not find file", e);
        }
    }

    public boolean addThemeListener(ThemeListener listener)
    {
        return listeners.addListener(listener);
    }

    public boolean removeThemeListener(ThemeListener listener)
    {
        return listeners.removeListener(listener);
    }

    private void notifyThemeListeners()
    {
        // Each listener receives the current theme, even when the change was an in-place edit
        // announced through update.
        for (ThemeListener l : listeners.getListenerCollection())
        {
            l.themeChanged(current);
        }
    }

    private void loadThemesFile(InputStream is)
    {
        if (is == null)
            return;

        JaxbParser parser = JaxbParser.instance("com.tortarix.vbu.mpeg.impl.generated.theme");
        Validated validated = parser.parse(is);

        // A file that fails parsing or validation is skipped entirely and leaves the existing
        // themes untouched.
        if (validated.isValid() == false)
            return;

        JaxbThemes jThemes = (JaxbThemes) validated.getValue();


        // first create all of the colour schemes, merging as necessary as new themes come in
        for (JaxbGraph s : jThemes.getGraph())
        {
            // All schemes are built before any theme so that theme references resolve regardless
            // of their order in the file; references to schemes from an earlier file also resolve.
            GraphScheme scheme = graphs.get(s.getName());
            
            if (scheme == null)
                scheme = new GraphScheme(s, graphs);
            else
                scheme.mergeScheme(s, graphs);
            
            // For a merged scheme this stores the same object again; a placeholder created earlier
            // as a base is found by get above and filled in here.
            graphs.put(s.getName(), scheme);
        }

        for (JaxbTable s : jThemes.getTable())
        {
            TableScheme scheme = tables.get(s.getName());
           
            if (scheme == null)
                scheme = new TableScheme(s, tables);
            else
                scheme.mergeScheme(s, tables);
            
            tables.put(s.getName(), scheme);
        }

        for (JaxbButtonBar s : jThemes.getButtonBar())
        {
            ButtonBarScheme scheme = buttonbars.get(s.getName());
           
            if (scheme == null)
                scheme = new ButtonBarScheme(s, buttonbars);
            else
                scheme.mergeScheme(s, buttonbars);
            
            buttonbars.put(s.getName(), scheme);
        }

        // then assemble these back into themes
        for (JaxbTheme t : jThemes.getTheme())
        {
            // An existing theme by the same name?
            Theme existing = null;
            String name = t.getName();
            // Theme names are matched case-sensitively here, but the default below is matched
            // ignoring case.
            for (Theme theme : themes)
            {
                if (theme.getName().equals(name))
                {
                    existing = theme;
                    break;
                }
            }

            GraphScheme graphScheme = graphs.get(t.getGraph());
            ButtonBarScheme bbScheme = buttonbars.get(t.getButtonbar());
            TableScheme tableScheme = tables.get(t.getMaintable());
            TableScheme altTableScheme = tables.get(t.getAlttable());

            // An existing theme only has the parts replaced whose names resolved; for example, a
            // user file naming an unknown graph scheme leaves that theme's graph unchanged.
            if (existing != null)
            {
                if (graphScheme != null)
                    existing.setGraphScheme(graphScheme);
                if (bbScheme != null)
                    existing.setButtonBarScheme(bbScheme);
                if (tableScheme != null)
                    existing.setMainTableScheme(tableScheme);
                if (altTableScheme != null)
                    existing.setAlternativeTableScheme(altTableScheme);
            }
            // If it is a brand new theme, we need all of the components
            else
            {
                // A new theme needs all four schemes to resolve, otherwise it is dropped without a
                // message.
                if ((graphScheme != null) &&
                    (bbScheme != null) &&
                    (tableScheme != null) &&
                    (altTableScheme != null))
                {
                    Theme theme = new Theme(t.getName(), graphScheme, bbScheme, tableScheme, altTableScheme);
                    themes.add(theme);
                }
            }
        }

        // and finally set the default
        if (jThemes.isSetDefault() == true)
        {
            String name = jThemes.getDefault();

            for (Theme theme : themes)
            {
                // The first theme in list order whose name matches wins; if none match, current
                // stays as it was, so the user file's default overrides the bundled one only when
                // it names a loaded theme.
                if (theme.getName().equalsIgnoreCase(name))
                {
                    current = theme;
                    break;
                }
            }
        }
    }

    private void writeThemesFile(OutputStream os)
    {
        JaxbThemes jThemes = new JaxbThemes();

        // Needs a current theme, which the constructor always sets.
        jThemes.setDefault(getCurrentTheme().getName());
        
        List<JaxbButtonBar> jButtonBarList = jThemes.getButtonBar();
        // Every registered scheme is written, including placeholders created for bases, so
        // reloading recreates the same names.
        for (ButtonBarScheme scheme : buttonbars.values())
        {
            jButtonBarList.add(scheme.getScheme());
        }
        
        List<JaxbGraph> jGraphList = jThemes.getGraph();
        for (GraphScheme scheme : graphs.values())
        {
            jGraphList.add(scheme.getScheme());
        }
        
        List<JaxbTable> jTableList = jThemes.getTable();
        for(TableScheme scheme : tables.values())
        {
            jTableList.add(scheme.getScheme());
        }

        List<JaxbTheme> jThemeList = jThemes.getTheme();
        for (Theme theme : getThemes())
        {
            // Themes refer to their schemes by name, and loadThemesFile resolves those names
            // against the schemes written above.
            JaxbTheme jTheme = new JaxbTheme();

            jTheme.setName(theme.getName());
            jTheme.setButtonbar(theme.getButtonBarScheme().getName());
            jTheme.setGraph(theme.getGraphScheme().getName());
            jTheme.setMaintable(theme.getMainTableScheme().getName());
            jTheme.setAlttable(theme.getAlternativeTableScheme().getName());

            jThemeList.add(jTheme);
        }

        JaxbParser parser = JaxbParser.instance("com.tortarix.vbu.mpeg.impl.generated.theme");
        parser.write(os, jThemes);
    }

    @Override
    public Object clone()
    {
        // Builds a fresh manager by re-reading both theme files, so unsaved in-memory changes and
        // registered listeners are not carried over.
        return new ThemeManager();
    }

    @Override
    public void setDefaults(Properties props)
    {
        // Stores the position of the current theme in the list as a decimal string.
        props.setProperty(COLOUR_INDEX_PROPERTY, String.valueOf(themes.indexOf(current)));
    }

    @Override
    public void updatePropertiesFromSettings(Properties props)
    {
        props.setProperty(COLOUR_INDEX_PROPERTY, String.valueOf(themes.indexOf(current)));
    }

    @Override
    public void updateSettingsFromProperties(Properties props)
    {
        // A missing property gives 0, the first theme; an index at or past the end of the list is
        // ignored and keeps the current theme, while a valid one goes through setCurrentTheme and
        // notifies listeners.
        int index = Integer.valueOf(props.getProperty(COLOUR_INDEX_PROPERTY, "0"));
        if (index < themes.size())
            setCurrentTheme(themes.get(index));
    }

    @Override
    public PropertyStore getPropertyStore()
    {
        return null;
    }
}
