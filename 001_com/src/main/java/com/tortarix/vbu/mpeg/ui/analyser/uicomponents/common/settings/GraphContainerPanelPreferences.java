package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.impl.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Handles the settings for the Graph Container Panel
 */
public class GraphContainerPanelPreferences implements Preferences, Disposable {
    private static final String GRAPH_PERSISTENCE_STRINGS = "graphs";
    private static final String BASE = "graphContainerPanel";
    private static final String LAYOUT_NUMBER = "layout";
    private static final String SCALE_INDEX = "scale";

    private int layoutNumber;
    /**
     * -1 is also the fallback used by readFromProperties when the scale key is absent, so a fresh
     * object and an empty read agree.
     */
    private int scaleIndex = -1;
    private String base;

    // strings identifying the graphs, stored as a comma separated list
    private List<String> graphPersistenceStrings;


    /**
     * Create new preferences for the graph container
     * @param namespace preferences namespace used as the key prefix
     */
    public GraphContainerPanelPreferences(String namespace) {
        // All keys share this prefix, e.g. namespace "main" gives
        // "main.graphContainerPanel.layout". A null namespace becomes the text "null." through
        // string concatenation.
        this.base = namespace + "." + BASE + ".";
    }
    
    /**
     * Get the saved graph representation strings
     * @return List of strings that identify graphs
     */
    public List<String> getGraphPersistenceStrings() {
        return graphPersistenceStrings;
    }

    /**
     * Set a list of strings that represent the current set of graphs.
     * @param graphPersistenceStrings list of strings to store
     */
    public void setGraphPersistenceStrings(List<String> graphPersistenceStrings) {
        this.graphPersistenceStrings = graphPersistenceStrings;
    }
    
    /**
     * Get the index of the selected layout
     * @return The user selected layout
     */
    public int getLayoutNumber() {
        return layoutNumber;
    }

    /**
     * Set the layout
     * @param layoutNumber
     */
    public void setLayoutNumber(int layoutNumber) {
        this.layoutNumber = layoutNumber;
    }
    
    public int getScaleIndex() {
        return scaleIndex;
    }

    public void setScaleIndex(int scaleIndex) {
        this.scaleIndex = scaleIndex;
    }

    /**
     * Creates a clone of these objects
     */
    @Override
    public Object clone() {
        GraphContainerPanelPreferences clone;
        try {
            // super.clone copies the fields as they are, so the list is copied separately to keep
            // the clone and the original from sharing one list.
            clone = (GraphContainerPanelPreferences) super.clone();
            if (graphPersistenceStrings != null)
                clone.graphPersistenceStrings = new ArrayList<String>(graphPersistenceStrings);
            if (base != null)
                clone.base = base;

        } catch (CloneNotSupportedException e) {
            // snh as we are cloneable
            throw new Error("Assertion failure");
        }
        return clone;
    }

    /**
     * Do anything before this object is killed
     */
    @Override
    public void dispose() {
    }

    /**
     * Set the defaults into the supplied properties
     */
    @Override
    public void setDefaults(Properties p) {
        // The defaults are the current field values, so this writes the same keys as
        // updatePropertiesFromSettings.
        writeToProperties(p);
    }

    /**
     * Update the supplied properties
     */
    @Override
    public void updatePropertiesFromSettings(Properties p) {
        writeToProperties(p);
    }

    /**
     * Update from the supplied properties
     */
    @Override
    public void updateSettingsFromProperties(Properties p) {
        readFromProperties(p);
    }

    /**
     * Encode a list to a single comma separated string
     * @param list
     * @return encoded string
     */
    private String encodeList(List<String> list) {
        // A null list is written as an empty string.
        if (list==null)
            return "";

        StringBuilder sb = new StringBuilder();
        boolean first = true;

        // Elements are joined without escaping, e.g. ["a","b"] gives "a,b", so an element must not
        // itself contain a comma.
        for (String s : list) {
            if (!first)
                sb.append(',');
            sb.append(s);
            first = false;
        }

        return sb.toString();
    }

    /**
     * Decode a comma separated single string to a list of strings
     * @param str encoded string
     * @return list
     */
    private List<String> decodeList(String str) {
        return StringUtils.getValues(str);
    }

    /**
     * Write data into the properties
     * @param properties
     */
    private void writeToProperties(Properties properties) {
        properties.put(base + GRAPH_PERSISTENCE_STRINGS, encodeList(graphPersistenceStrings));
        properties.put(base + LAYOUT_NUMBER, Integer.valueOf(layoutNumber).toString());
        properties.put(base + SCALE_INDEX, Integer.valueOf(scaleIndex).toString());
    }

    /**
     * Read data from the properties
     * @param properties
     */
    private void readFromProperties(Properties properties) {
        // The list is read before the numbers, so it is updated even if a number fails to parse.
        graphPersistenceStrings = decodeList(properties.getProperty(base + GRAPH_PERSISTENCE_STRINGS));
        try {
            // A missing key gives 0 or -1. If the layout text fails to parse, the scale index
            // keeps its previous value; if only the scale fails, the new layout number is already
            // stored.
            layoutNumber = Integer.valueOf(properties.getProperty(base + LAYOUT_NUMBER, "0"));
            scaleIndex = Integer.valueOf(properties.getProperty(base + SCALE_INDEX, "-1"));
        }
        catch (NumberFormatException ex) {
        }
    }

    @Override
    public PropertyStore getPropertyStore() {
        // The interface allows null when no PropertyStore is supported.
        return null;
    }
}
