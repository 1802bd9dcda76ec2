/*
 * Wraps one AnalysisPreferencesImpl and delegates defaults, property loading and saving, and
 * storing into an API's analysis to it.
 */
package com.tortarix.vbu.mpeg.impl;

import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.MpegPreferences;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisPreferences;
import com.tortarix.vbu.mpeg.impl.analysis.AnalysisPreferencesImpl;

import java.util.Properties;

public class MpegPreferencesImpl implements MpegPreferences {

  private final AnalysisPreferencesImpl analysisPreferences;

  /**
   * Constructor for versions without preferences
   */
  public MpegPreferencesImpl() {
    this.analysisPreferences = new AnalysisPreferencesImpl();
  }

  public MpegPreferencesImpl(MpegPreferencesImpl other) {
    // Builds new analysis preferences from the other instance's; clone relies on this constructor.
    this.analysisPreferences = new AnalysisPreferencesImpl(other.analysisPreferences);
  }

  public AnalysisPreferences getAnalysisPreferences() {
    return analysisPreferences;
  }

  public Object clone() {
    return new MpegPreferencesImpl(this);
  }

  public void setDefaults(Properties props) {
    analysisPreferences.setDefaults(props);
  }

  public void updateSettingsFromProperties(Properties props) {
    analysisPreferences.updateSettingsFromProperties(props);
  }

  public void updatePropertiesFromSettings(Properties props) {
    analysisPreferences.updatePropertiesFromSettings(props);
  }

  public void store(MPEGAPI api) {
    analysisPreferences.store(api.getAnalysis());
  }

  /**
   * This implementation provides no property store, so callers receive null.
   */
  public PropertyStore getPropertyStore() {
    return null;
  }
}
