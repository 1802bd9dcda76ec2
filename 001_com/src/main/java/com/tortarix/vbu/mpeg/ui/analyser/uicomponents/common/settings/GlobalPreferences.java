package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.MpegPreferences;
import com.tortarix.vbu.mpeg.client.app.AnalysisHistory;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.impl.MpegPreferencesImpl;
import com.tortarix.vbu.mpeg.local.FileUtilities;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GlobalPreferences implements Cloneable, Disposable {
    /**
     * Written as the header comment of the saved file.
     */
    static final String preferencesDescription =
        "MTS400 User Preferences";
    static final String preferencesFilename = "Preferences.properties";

    /** The application name, used to locate the settings directory. */
    private final String appName;

    /**
     * HashMap iteration order is not the registration order, so the order in which groups set
     * defaults, load or save is not fixed.
     */
    private Map<String, Preferences> preferencesMap =
        new HashMap<String, Preferences>();
    
    /** The loaded properties, backed by the defaults of all preferences. */
    private Properties properties = null;
    
    private int lastViewedPreferenceGroup = 0;

    /**
     * Return a file object which represents the default preferences file for the
     * specified application, creating the file if it does not exist.
     * @param appName the application name
     * @return the preferences file for this app
     */
    private static File getPreferencesFile(final String appName) {
        File settingsRoot = FileUtilities.getAndMakeSettingsRoot(appName);
        File propsFile = new File(settingsRoot, preferencesFilename);
        // The file is created empty; an empty file makes loading fall back to the legacy file.
        if (!propsFile.exists()) {
            Logger.getLogger("global").info("creating new preferences file " + propsFile);
            try {
                propsFile.createNewFile();
            } catch(IOException oops) {
                Logger.getLogger("global").warning("unable to create preferences file " + propsFile);
            }
        }

        return propsFile;
    }

    /**
     * The legacy preferences file in the user's home directory.
     */
    private static File getOldPreferencesFile() {
        String home = System.getProperty("user.home");
        return new File(home, "MTS400Preferences.properties");
    }

    /**
     * Load a previously saved preferences from file.
     */
    public static GlobalPreferences loadPreferences(final String appName) {
        GlobalPreferences prefs = new GlobalPreferences(appName);
        prefs.loadFromPropertiesFile();
        return prefs;
    }

    /**
     * Register all the preferences groups.
     * 
     * @param appName the application name
     */
    private GlobalPreferences(final String appName) {
        this.appName = appName;
        // These keys must match the ones used by the getters below, or the casts there get null.
        this.setPreferences ("GeneralPreferences", new GeneralPreferences ());
        this.setPreferences (FontPreferences  .NAME, new FontPreferences  ());
        this.setPreferences (ConnectionHistory.NAME, new ConnectionHistory());
        this.setPreferences ("AnalysisHistory", new AnalysisHistory());
        this.setPreferences (FilterPreferences.NAME, new FilterPreferences());
        this.setPreferences ("MpegPreferences", new MpegPreferencesImpl());
        this.setPreferences ("ThemePreferences", new ThemeManager());
        this.setPreferences ("ButtonBar", new PreferencesImpl("ButtonBar"));
        this.setPreferences ("FlexVu"    , new PreferencesImpl("FlexVu"));
        this.setPreferences ("TearOffs"  , new PreferencesImpl("TearOffs"));
        this.setPreferences ("Tables"    , new PreferencesImpl("Tables"));
        this.setPreferences ("NavigationTree", new PreferencesImpl("NavigationTree"));
    }

    /**
     * Make a copy of an existing preferences set.
     */
    private GlobalPreferences(final GlobalPreferences prefs) {
        this.appName = prefs.appName;
        // Requires properties to be set, which only getParameters does.
        this.properties = (Properties)(prefs.properties.clone());
        this.lastViewedPreferenceGroup = prefs.lastViewedPreferenceGroup;
        //
        //iterate through the map and clone each one separately
        //
        for (Map.Entry<String, Preferences> me : prefs.preferencesMap.entrySet()) {
            // Only false for null values, which are skipped.
            if (me.getValue() instanceof Preferences) {
            	// Each group is cloned through its own clone, so how deep the copy goes depends on
            	// that group.
            	Preferences pref = (Preferences)me.getValue().clone();
                this.setPreferences(me.getKey(), pref);
            }
        }
    }
    
    /**
     * Store a Preferences object under the given key.
     * @param key - just a name for the set of preferences
     * @param prefs - the new Preferences object
     */
    public void setPreferences(final String key, final Preferences prefs) {
        //put the object into the map
        this.preferencesMap.put(key, prefs);
    }

    /**
     * @param key the name the Preferences object was stored with
     * @return the Preferences object which was stored with that key
     */
    public Preferences getPreferences(final String key) {
        return this.preferencesMap.get(key);
    }

    /**
     * @return the default location used when opening a file
     */
    public String getDefaultLocation() {
        return (getGeneralPreferences().getDefaultLocation());
    }


    public FontPreferences getFontPreferences() {
        return (FontPreferences)this.getPreferences(FontPreferences.NAME);
    }


    public void setGeneralPreferences(final GeneralPreferences genPref) {
        this.setPreferences("GeneralPreferences", genPref);
    }

    public GeneralPreferences getGeneralPreferences() {
        return (GeneralPreferences)this.getPreferences("GeneralPreferences");
    }

    public MpegPreferences getMpegPreferences() {
        return (MpegPreferences)this.getPreferences("MpegPreferences");
    }
    
    public FilterPreferences getFilterPreferences() {
        return (FilterPreferences)this.getPreferences(FilterPreferences.NAME);
    }
    
    public ThemeManager getThemeManager() {
        return (ThemeManager)this.getPreferences("ThemePreferences");
    }
    
    /**
     * Set the last viewed preferences group number.
     * @param lastViewedPrefGroup the preferences group identifier
     */
    public void setLastViewedPreferenceGroup(final int lastViewedPrefGroup) {
        this.lastViewedPreferenceGroup = lastViewedPrefGroup;
    }

    public int getLastViewedPreferenceGroup() {
        return this.lastViewedPreferenceGroup;
    }

    @Override
    public Object clone() {
        return new GlobalPreferences(this);
    }
    
    @Override
    public void dispose() {
        // Only groups that are Disposable are disposed. Afterwards the map is empty and every
        // getter returns null.
        for(Preferences pref : preferencesMap.values()) {
            if(pref instanceof Disposable)
                ((Disposable)pref).dispose();
        }
        preferencesMap.clear();
        
        if(properties != null)
            properties.clear();
    }

    /**
     * The method that actually does the work for loading preferences from the system.
     */
    public void loadFromPropertiesFile() {
        FileInputStream freader = null;

        try {
        	File prefsFile = getPreferencesFile(appName);
        	// The legacy file in the home directory is read only when the settings file does not
        	// exist or is empty and the legacy file exists.
        	if ((!prefsFile.exists() || prefsFile.length() == 0) && getOldPreferencesFile().exists())
        	    prefsFile = getOldPreferencesFile();

            freader = new FileInputStream(prefsFile );

            getParameters(freader);
        } catch (FileNotFoundException fnfex) {
            // On failure the groups keep their constructed state and properties is not replaced.
            Logger.getLogger("global").log(Level.WARNING, "Can't find properties file. Using defaults.");
        } catch (IOException ioex) {
            Logger.getLogger("global").log(Level.WARNING, "Can't read properties file. Using defaults.");
        } finally {
            try {
                if(freader != null) freader.close();
            } catch (IOException ioex) {};
        }
    }
    
    //writes the properties file with its lines sorted case-insensitively,
    //instead of the unordered output of the plain Properties store method.
    public void saveToPropertiesFile() {
        saveFileAlphabetically();
    }
    
    private void saveFileAlphabetically() {
        //dump unsorted
        StringWriter returnWriter = new StringWriter();
        try {
            // Every group writes its current settings into properties before the dump.
            saveParameters(returnWriter);
        } 
        catch (IOException e1) { 
            Logger.getLogger("global").log(Level.WARNING, "Can't save properties file to buffer.");
            return;
        }
            
        //make a new string array from each newline in the returnWriter dump
        BufferedReader stringReader = null;
        List<String> sortedLines = new ArrayList<String>();
        try {
            // Properties.store writes each entry on one line, escaping line breaks in values, so
            // sorting line by line keeps entries intact.
            stringReader = new LineNumberReader(new StringReader(returnWriter.toString()));
            String line = null;
            while((line = stringReader.readLine()) != null) {
                sortedLines.add(line);
            }
        } 
        catch (IOException e1) {
            //ignore; keep the lines read so far
        } 
        finally {
            try {
                if (stringReader != null) {
                    stringReader.close();
                }
            } catch (IOException e1) {
                //tried to clean up
            }
        }
                   
        //sort all lines, using case insensitive comparison instead of the
        //default "character value" comparison (upper case first)
        Collections.sort( sortedLines , String.CASE_INSENSITIVE_ORDER );
        //
        //write out the prefs file
        //
        FileWriter lineWriter = null;
        try {
            lineWriter = new FileWriter( getPreferencesFile(appName));
            for (int i = 0; i < sortedLines.size(); i++) {
                //add the newline of i/o
                lineWriter.write(sortedLines.get(i)+"\n");
            }
        } 
        catch (IOException e) {
            Logger.getLogger("global").log(Level.WARNING, "Problem sorting the properties file.");
        } 
        finally { //we need to close it down
            try {
                if (lineWriter != null)
                    lineWriter.close();
            } catch (IOException e) {
                Logger.getLogger("global").log(Level.WARNING, "Problem closing the properties file.");
            }
        }
    }
    
    protected void getParameters(final FileInputStream freader) throws IOException {
        
    	/*
    	* This contains the defaults
    	*/
        Properties defs = new Properties();
    	
    	// !! Set the defaults with the calls below
    	
        //
        // iterate through the hashmap and set ALL the defaults
        //
        for(Preferences pref : preferencesMap.values()) {
            // Defaults are collected first so that keys absent from the file fall back to them.
            pref.setDefaults(defs);
        }
        /*
        * this is where we make properties i.e., this is the one we use
        *                                 and we set properties
        */
        properties = new Properties(defs);
        
        // now we load the Properties from the Stream
        properties.load(freader);
       
        /*
        * Now we set the local settings from the loaded properties
        */
        for(Preferences pref : preferencesMap.values()) {
            // Runs only after the file is loaded, so each group sees the stored values over the
            // defaults.
            pref.updateSettingsFromProperties(properties);
        }
    }

    protected void saveParameters(final Writer writer) throws IOException 
    {
        //
        // iterate through the hashmap and set ALL the properties
        //
        for (Preferences pref : preferencesMap.values()) {
            // Writes into the same object that was loaded, so keys no group rewrites keep their
            // values from the file.
            pref.updatePropertiesFromSettings(properties);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        properties.store(bytes, preferencesDescription);
        writer.write(bytes.toString("ISO-8859-1"));
    } 
    
    public void savePreferencesFor(final MPEGAPI mpeg) {
    	final MpegPreferences mpegPref = getMpegPreferences();
    	if(mpegPref != null)
    		mpegPref.store(mpeg);
    }
}
