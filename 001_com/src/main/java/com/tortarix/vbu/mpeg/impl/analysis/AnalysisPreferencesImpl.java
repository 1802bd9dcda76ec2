package com.tortarix.vbu.mpeg.impl.analysis;

import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisPreferences;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoDecode;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.VideoDecodePreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Local preferences for analysis.
 */
public class AnalysisPreferencesImpl implements AnalysisPreferences, PropertyStore {
    /** Tag string for these preferences. */
    public static final String Tag = "Analysis";

    /** Map of preference properties. */
    private final Map<String, String> props;

    /** Preferences for video decode view. */
    private final VideoDecodePreferences videoDecodePrefs;


    /** Processed version of the tag appropriate for a property key. */
    private static final String prefix = Tag + ".";

    /**
     * Main constructor.
     */
    public AnalysisPreferencesImpl() {
        props = new HashMap<String, String>();
        videoDecodePrefs = new VideoDecodePreferences();
    }

    /**
     * Copy constructor.
     *
     * @param copyFrom preferences to copy
     */
    public AnalysisPreferencesImpl(AnalysisPreferencesImpl copyFrom) {
        // The copy gets its own VideoDecodePreferences, built from the source's, and its own map,
        // so later puts on either object do not reach the other.
        videoDecodePrefs = new VideoDecodePreferences(copyFrom.videoDecodePrefs);
        props = new HashMap<String, String>();
        props.putAll(copyFrom.props);
    }

    @Override
    public Object clone() {
        // Built through the copy constructor rather than super.clone(), so the clone never shares
        // the final map with this object.
        return new AnalysisPreferencesImpl(this);
    }

    /**
     * Accept default settings - review.
     *
     * @param properties default properties
     */
    @Override
    public void setDefaults(Properties properties) {

        // Only the video decode preferences take defaults; the prefixed property map is left as it
        // is.
        videoDecodePrefs.setDefaults(properties);
    }

    public VideoDecodePreferences getVideoDecodePreferences() {
        return videoDecodePrefs;
    }

    /**
     * Store the current state of the video decode view, if available, into the preferences.
     *
     * @param analysis analysis
     */
    public void store(Analysis analysis) {
        Available<VideoDecode> videoDecode = analysis.getVideoDecode(false);
        // When video decode is not available, nothing is stored and the earlier settings stay.
        if (videoDecode.isAvailable()) {
            videoDecodePrefs.store(videoDecode.getApi());
        }
    }

    @Override
    public void updatePropertiesFromSettings(Properties dest) {
        videoDecodePrefs.updatePropertiesFromSettings(dest);
        // Keys gain the "Analysis." prefix, e.g. "x" becomes "Analysis.x". A null value removes
        // that entry instead, because Properties rejects null values.
        for (Map.Entry<String,String> prop : props.entrySet()) {
            if (prop.getValue()==null) {
                dest.remove(prefix+prop.getKey());
            }
            else {
                dest.put(prefix+prop.getKey(), prop.getValue());
            }
        }
    }

    @Override
    public void updateSettingsFromProperties(Properties src) {
        videoDecodePrefs.updateSettingsFromProperties(src);
        // Every key and value in src must be a String or the casts fail. Only "Analysis." keys are
        // kept, stored without the prefix; existing entries missing from src stay.
        for (Map.Entry<Object,Object> prop : src.entrySet()) {
            String key = (String) prop.getKey();
            String value = (String) prop.getValue();
            if (key.startsWith(prefix)) {
                props .put(key.substring(prefix.length()), value);   // store for later retrieval.
            }
        }
    }

    @Override
    public String getProperty(String key, String defaultVal) {
        String value = props.get(key);
        // A missing key and a key holding null both yield defaultVal.
        return value!=null ? value : defaultVal;
    }

    @Override
    public void setProperty(String key, String value) {
            props.put(key, value);
    }

    @Override
    public PropertyStore getPropertyStore() {
        return this;
    }
}
