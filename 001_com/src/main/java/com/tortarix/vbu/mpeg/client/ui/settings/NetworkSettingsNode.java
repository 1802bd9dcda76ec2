package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;

/**
 * Settings node for network settings dialog
 */
public class NetworkSettingsNode extends SettingsNode {
 /**
  * Stays null until createContents() runs. supportsApply() and isDirty() allow for that, but
  * validateContents() and applyChanges() expect the panel to exist.
  */
 private NetworkSettingsPanel networkSettingsPanel;

  /**
   * @return whether the layout contains a panel capable of applying
  */
  @Override
  public boolean supportsApply() {
    return networkSettingsPanel != null ? networkSettingsPanel.supportsApply() : false;
  }


  /**
   * Constructs the node
   * @param stateHandler the settings state
   * @param mpegSession the session to use
   */
  public NetworkSettingsNode(SettingsState stateHandler, MpegSession mpegSession) {
    super("networksettings", UiString.getString("NetworkSettingsNodeTitle"), UiString.getString("NetworkSettingsDialogDescription"), stateHandler, mpegSession);
  }


  /**
   * Create the contents for this display page
   * @return the contents of this page
   */
  @Override
  protected JComponent createContents() {
    StreamParameters streamParameters = getMpegSession().getAnalysis().getStreamParameters();
    // Passes the node's propertyChangeSupport, so the panel's dirty events reach this node's
    // listeners.
    networkSettingsPanel = new NetworkSettingsPanel(this.getMpegSession(), stateHandler, streamParameters, propertyChangeSupport);
    return networkSettingsPanel;
  }


  /**
   * @return whether the content settings are valid
   */
  @Override
  protected boolean validateContents() {
    return networkSettingsPanel.validateContents();
  }


  /**
   * Apply any changes on this display page
   */
  @Override
  public void applyChanges() {
    networkSettingsPanel.apply();
  }


  @Override
  public void dispose() {
    // The panel reference is dropped before the base class disposes, so later isDirty() and
    // supportsApply() calls return false.
    networkSettingsPanel = null;
    super.dispose();
  }


  /**
   * Search
   * @see SettingsNode#searchWords()
   */
  @Override
  protected List<String> searchWords() {
    // Localised keywords that let a settings search find this page.
    return Arrays.asList(UiString.getString("Network.Words.ip"),
      UiString.getString("Network.Words.address"),
      UiString.getString("Network.Words.subnet"),
      UiString.getString("Network.Words.gateway"),
      UiString.getString("Network.Words.community"),
      UiString.getString("Network.Words.trap"),
      UiString.getString("Network.Words.read"),
      UiString.getString("Network.Words.write"));
  }


  /**
   * Overrides method in SettingsNode
   * @return true if changes have been made and can be applied, otherwise false
   */
  public boolean isDirty() {
    return (networkSettingsPanel == null ) ? false : (networkSettingsPanel.isDirty());
  }

}
