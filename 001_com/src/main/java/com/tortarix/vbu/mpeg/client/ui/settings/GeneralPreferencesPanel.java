/*
 * Builds a settings page of labelled editors in a two-column GridBagLayout, loads their starting
 * values from the session's preferences, and writes them back when apply is called. Each editor
 * carries a "setting.dirtyFlag" client property. It starts false, its action, document or spinner
 * listener sets it true and fires a dirty-flag change on the shared PropertyChangeSupport, and
 * apply clears it; isDirty ORs these flags. The folder, history and optimise editors are built
 * only when the host function is Analyser, so those fields can stay null and readers check them.
 * An availability listener re-runs availabilityEnable on the event thread to enable or disable the
 * colour, time zone and packet size combos.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.AnalysisHistory;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.impl.util.RtmTimeStampFormat;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GlobalPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.PreferencesPanel;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Acts as its own ActionListener for the button, text field, combos and check box, so
 * actionPerformed tells sources apart by identity and by component type.
 */
public class GeneralPreferencesPanel extends JPanel implements PreferencesPanel, ActionListener {

  private MpegSession session;
  /**
   * Position of the session's current theme in the theme manager's list, taken once in the
   * constructor and used to preselect the colour scheme combo; indexOf gives -1 when the theme is
   * not in the list, and setSelectedIndex(-1) leaves the combo with no selection.
   */
  private int themeIndex;
  private JButton browseForDir;
  private JFileChooser fc;
  private JTextField locationValue;
  private String name;
  /**
   * Model for the history spinner, made in the constructor before populatePanel so its listener
   * exists even on hosts that build no spinner; apply reads it on every host.
   */
  private SpinnerModel historySize;
  private JSpinner spinner;
  private JComboBox bitRatePacketSizeCombo;
  private JComboBox timezoneCombo;
  private JCheckBox optimizeToggle;
  private JComboBox colourSchemeCombo;
  private final PropertyChangeSupport propertyChangeTarget;

  /**
   * The enable update is posted with invokeLater so the combos are only touched on the Swing event
   * thread, whichever thread delivers the availability change.
   */
  private final Availability.AvailabilityListener availListener = new Availability.AvailabilityListener() {
    @Override
    public void availabilityChanged(Availability sender, Set<? extends AvailableFeature> newValue) {
      EventQueue.invokeLater(new Runnable() {
        public void run() {
          availabilityEnable();
        }
      });
    }
  };


  /**
   * Creates a new GeneralPreferencePanel
   * @param session the MpegSession to use
   * @param name the name of the panel
   * @param propertyChangeTarget the target for Property changes
   */
  public GeneralPreferencesPanel(MpegSession session, String name, PropertyChangeSupport propertyChangeTarget) {
    this.session = session;
    this.name = name;
    this.propertyChangeTarget = propertyChangeTarget;
    GlobalPreferences globalPreferences = session.getGlobalPreferences();

    // find the index of the theme in the list
    themeIndex = session.getThemeManager().getThemes().indexOf(session.getTheme());

    // The history preferences are looked up by key and cast; the stored maximum seeds a model
    // bounded 0 to 10 in steps of 1, and a stored value outside that range makes the
    // SpinnerNumberModel constructor throw IllegalArgumentException.
    AnalysisHistory history = (AnalysisHistory)globalPreferences.getPreferences("AnalysisHistory");
    historySize = new SpinnerNumberModel(history.getMaxHistorySize(), 0, 10, 1);

    historySize.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent evt) {
        // The spinner exists only for Analyser hosts, so elsewhere a model change marks nothing
        // dirty and fires nothing.
        if (spinner != null) {
          spinner.putClientProperty("setting.dirtyFlag", true);
          propertyChangeTarget.firePropertyChange("setting.dirtyFlag", false, true);
        }
      }
    });

    this.setName("PreferencesPanel");
    // populatePanel must run before availabilityEnable, which dereferences the three combos it
    // creates.
    populatePanel();

    availabilityEnable();

    // Registered only after the combos exist, so a callback always finds them built; once dispose
    // has cleared session, a later callback disables the combos instead of querying the session.
    session.addAvailabilityChangeListener(UiFeature.StreamSettings, availListener);
  }


  /**
   * Dispose the panel.
   */
  public void dispose() {
    // Detaches the colour combo's listener and all child components; nulling session makes
    // availabilityEnable fall back to disabled.
    colourSchemeCombo.removeActionListener(this);
    removeAll();
    session = null;
  }


  /**
   * Gets the JPanel.
   * @return the JPanel object.
   */
  public JPanel getPanel() {
    return this;
  }


  /**
   * Handles button actions.
   * @param e event passed in from the UI.
   */
  public void actionPerformed(ActionEvent e) {
    // The chooser opens in the folder currently typed in the field; on approval setText fires the
    // document listener, which marks the field dirty, so this branch sets no flag itself.
    if (e.getSource() == browseForDir) {
      // User wants to change the default analysis file folder
      fc = new JFileChooser();
      fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      fc.setCurrentDirectory(new java.io.File(locationValue.getText()));      // Set Start dir
      fc.setApproveButtonText(UiString.getString("UseThisFolder"));
      fc.setApproveButtonMnemonic('U');

      int returnVal = fc.showOpenDialog(this);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        File file = fc.getSelectedFile();
        //set the directory location in the text box
        locationValue.setText(file.getAbsolutePath());
      }
    }

    // Combo and check box events mark their own source dirty; Enter in the text field and the
    // browse button match neither type and set no flag here.
    if ((e.getSource() instanceof JComboBox) || (e.getSource() instanceof JCheckBox)) {
      JComponent c = (JComponent)e.getSource();
      c.putClientProperty("setting.dirtyFlag", true);
      propertyChangeTarget.firePropertyChange("setting.dirtyFlag", false, true);
    }
  }


  /**
   * Apply any changes to the panel.
   * @return true if no errors found.
   */
  public boolean apply() {
    // Writes every editor's value into the preferences, then clears all dirty flags and fires one
    // true-to-false change; it returns true in every case.
    GlobalPreferences globalPreferences = session.getGlobalPreferences();
    // the users preference for the default location of analysis files
    if (locationValue != null) {
      globalPreferences.getGeneralPreferences().setDefaultLocation(locationValue.getText());
    }

    // obtain packet size
    String packetSize = (String)bitRatePacketSizeCombo.getSelectedItem();
    // The combo is never made editable and its items are the strings 188 and 204, so parseInt only
    // sees one of those two.
    globalPreferences.getGeneralPreferences().setBitRatePacketSize(Integer.parseInt(packetSize));

    // Obtain the time zone
    int timeZoneIndex = timezoneCombo.getSelectedIndex();
    // The stored time zone is the combo index, 0 to 2, matching the order in which
    // addTimezoneEditor added its entries.
    globalPreferences.getGeneralPreferences().setTimezone(timeZoneIndex);
    // Obtain the theme selection

    int selectedTheme = colourSchemeCombo.getSelectedIndex();
    // The theme is picked by index, which relies on the combo listing theme names in the same
    // order as the manager's list.
    session.getThemeManager().setCurrentTheme(session.getThemeManager().getThemes().get(selectedTheme));

    AnalysisHistory history = (AnalysisHistory)globalPreferences.getPreferences("AnalysisHistory");
    // Read even on hosts that show no spinner, in which case it writes back the value loaded in
    // the constructor.
    int maxHistorySize = ((Number)historySize.getValue()).intValue();
    history.setMaxHistorySize(maxHistorySize);
    // optimisation options, prority option
    if (optimizeToggle != null) {
      globalPreferences.getGeneralPreferences().setOptimizeForSlowHardware(optimizeToggle.isSelected());
    }

    if (locationValue != null) {
      locationValue.putClientProperty("setting.dirtyFlag", false);
    }
    colourSchemeCombo.putClientProperty("setting.dirtyFlag", false);
    bitRatePacketSizeCombo.putClientProperty("setting.dirtyFlag", false);
    timezoneCombo.putClientProperty("setting.dirtyFlag", false);
    if (optimizeToggle != null) {
      optimizeToggle.putClientProperty("setting.dirtyFlag", false);
    }

    // PropertyChangeSupport delivers only when old and new values differ, so true to false reaches
    // listeners as a clean notice.
    propertyChangeTarget.firePropertyChange("setting.dirtyFlag", true, false);
    if (spinner != null) {
      spinner.putClientProperty("setting.dirtyFlag", false);
    }
    return true;
  }


  /**
   * Fill the panel with contents.
   */
  public void populatePanel() {
    // Rows are numbered from 0 in the order the editors are added; on an Analyser host time zone
    // lands on row 2 and colour on row 5, elsewhere three editors are skipped and they land on
    // rows 0 and 2.
    this.setLayout(new GridBagLayout());
    this.setBorder(BorderFactory.createTitledBorder(name));

    int row = 0;

    if (session.getHostType().getFunction() == MpegHostType.Function.Analyser) {
      addDefaultDirectoryEditor(row++);
      addHistorySizeEditor(row++);
    }
    addTimezoneEditor(row++);
    addBitRatePacketSizeEditor(row++);
    if (session.getHostType().getFunction() == MpegHostType.Function.Analyser) {
      addOptimizeResponseEditor(row++);
    }
    addColourSchemeEditor(row++);

    // The dummy panel at the end tries to soak up any extra space. Without this the labels will be spaced out
    GridBagConstraints panelGridBagConstraintsFill = new GridBagConstraints();
    panelGridBagConstraintsFill.gridx = 0;
    // -1 is GridBagConstraints.RELATIVE, placing the filler after the last row; weighty 1.0 gives
    // it all spare height so the rows stay packed at the top.
    panelGridBagConstraintsFill.gridy = -1;
    panelGridBagConstraintsFill.gridwidth = 2;
    panelGridBagConstraintsFill.weighty = 1.0;
    panelGridBagConstraintsFill.fill = GridBagConstraints.BOTH;
    add(Box.createRigidArea(new Dimension(5, 5)), panelGridBagConstraintsFill);
  }


  /**
   * Adds the colour scheme elements to the panel.
   * @param row the row offset in the panel for the controls.
   */
  private void addColourSchemeEditor(int row) {
    JLabel labelColourScheme = new JLabel(UiString.getString("ColourScheme"));

    colourSchemeCombo = new JComboBox<String>();
    for (Theme theme : session.getThemeManager().getThemes()) {
      colourSchemeCombo.addItem(theme.getName());
    }

    colourSchemeCombo.setName("ColourScheme");
    // Selected before the action listener is attached at the end of the method, so the initial
    // selection does not mark the setting dirty.
    colourSchemeCombo.setSelectedIndex(themeIndex);
    colourSchemeCombo.setToolTipText(UiString.getString("tt_ColourScheme"));
    labelColourScheme.setLabelFor(colourSchemeCombo);
    colourSchemeCombo.putClientProperty("setting.dirtyFlag", false);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = row;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    // Five pixels above and at each side separate the rows; ipadx 5 widens the label's minimum
    // size.
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    gridBagConstraints.ipadx = 5;
    gridBagConstraints.ipady = 0;
    add(labelColourScheme, gridBagConstraints);

    // The same constraints object is reused for the value cell; GridBagLayout copies constraints
    // on add, so these changes do not alter the label's cell.
    gridBagConstraints.gridx = 1;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    add(colourSchemeCombo, gridBagConstraints);
    colourSchemeCombo.addActionListener(this);
  }


  /**
   * All panels within the pager must validate.
   * @return true when all validation correct.
   */
  public boolean validateContents() {
    // This page has no field that can be invalid, so it always passes.
    return true;
  }


  /**
   * Adds the default directory elements to the panel.
   * @param row the row in the panel for the controls.
   */
  private void addDefaultDirectoryEditor(int row) {
    JLabel label = new JLabel(UiString.getString("DefaultFolder"));

    JPanel defaultDirectoryPanel = new JPanel();
    defaultDirectoryPanel.setLayout(new BoxLayout(defaultDirectoryPanel, BoxLayout.X_AXIS));

    locationValue = new JTextField();

    locationValue.setToolTipText(UiString.getString("tt_DefaultFileFolder"));
    // Pinning the maximum height to the preferred height stops the X_AXIS BoxLayout stretching the
    // field vertically while letting it grow wide.
    locationValue.setMaximumSize(new Dimension(Integer.MAX_VALUE, locationValue.getPreferredSize().height));
    // Set before the document listener is attached, so loading the saved folder does not mark the
    // field dirty.
    locationValue.setText(session.getGeneralPreferences().getDefaultLocation());

    // Enter in the field reaches actionPerformed but matches no branch there; edits are tracked by
    // the document listener below.
    locationValue.addActionListener(this);
    locationValue.getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void changedUpdate(DocumentEvent evt) {
        locationValue.putClientProperty("setting.dirtyFlag", true);
        propertyChangeTarget.firePropertyChange("setting.dirtyFlag", false, true);
      }

      @Override
      public void insertUpdate(DocumentEvent evt) {
        locationValue.putClientProperty("setting.dirtyFlag", true);
        propertyChangeTarget.firePropertyChange("setting.dirtyFlag", false, true);
      }

      @Override
      public void removeUpdate(DocumentEvent evt) {
        locationValue.putClientProperty("setting.dirtyFlag", true);
        propertyChangeTarget.firePropertyChange("setting.dirtyFlag", false, true);
      }
    });
    locationValue.putClientProperty("setting.dirtyFlag", false);

    locationValue.setName("DefaultFileFolder");

    defaultDirectoryPanel.add(locationValue);

    browseForDir = new JButton("...");
    defaultDirectoryPanel.add(browseForDir);
    browseForDir.addActionListener(this);

    // The label points at the wrapper panel holding the field and button, not at the field itself.
    label.setLabelFor(defaultDirectoryPanel);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = row;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    gridBagConstraints.ipadx = 0;
    gridBagConstraints.ipady = 0;
    add(label, gridBagConstraints);

    gridBagConstraints.gridx = 1;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    // HORIZONTAL fill lets the wrapper, and so the field, widen with the dialog, unlike the other
    // value cells.
    add(defaultDirectoryPanel, gridBagConstraints);
  }


  /**
   * Adds the history size controls to the panel.
   * @param row the row in the panel for the controls.
   */
  private void addHistorySizeEditor(int row) {
    JLabel label = new JLabel(UiString.getString("MaxFileHistorySize"));

    // The spinner shares the model made in the constructor, whose change listener does the dirty
    // marking.
    spinner = new JSpinner(historySize);
    spinner.setToolTipText(UiString.getString("tt_MaxFileHistorySize"));
    spinner.putClientProperty("setting.dirtyFlag", false);
    label.setLabelFor(spinner);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = row;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    gridBagConstraints.ipadx = 0;
    gridBagConstraints.ipady = 0;
    add(label, gridBagConstraints);

    gridBagConstraints.gridx = 1;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    add(spinner, gridBagConstraints);
  }


  /**
   * Adds the bit rate packet size controls to the panel.
   * @param row the row in the panel for the controls.
   */
  private void addBitRatePacketSizeEditor(int row) {
    JLabel label = new JLabel(UiString.getString("TSBitratePacketSize"));

    bitRatePacketSizeCombo = new JComboBox<String>();
    bitRatePacketSizeCombo.addItem("188");
    bitRatePacketSizeCombo.addItem("204");
    bitRatePacketSizeCombo.setToolTipText(UiString.getString("tt_PacketSize"));
    bitRatePacketSizeCombo.setName("PacketSize");
    bitRatePacketSizeCombo.putClientProperty("setting.dirtyFlag", false);
    // For a non-editable combo, setSelectedItem with a value not in the list changes nothing; a
    // stored 190 leaves "188", the first item added, selected, and apply then writes 188. The
    // listener is added only at the end, so this load is not marked dirty.
    bitRatePacketSizeCombo.setSelectedItem(Integer.toString(session.getGeneralPreferences().getBitRatePacketSize()));
    label.setLabelFor(bitRatePacketSizeCombo);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = row;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    gridBagConstraints.ipadx = 5;
    gridBagConstraints.ipady = 0;
    add(label, gridBagConstraints);

    gridBagConstraints.gridx = 1;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    add(bitRatePacketSizeCombo, gridBagConstraints);
    bitRatePacketSizeCombo.addActionListener(this);
  }


  /**
   * Adds the time zone controls to the panel.
   * @param row the row in the panel for the controls.
   */
  private void addTimezoneEditor(int row) {
    JLabel label = new JLabel(UiString.getString("Timezone"));

    timezoneCombo = new JComboBox<String>();

    // Entries come from the resource strings for indexes 0, 1 and 2, so the combo index equals the
    // stored time zone value.
    timezoneCombo.addItem(UiString.getString(RtmTimeStampFormat.getTimezoneResourceString(0)));
    timezoneCombo.addItem(UiString.getString(
            RtmTimeStampFormat.getTimezoneResourceString(1)));
    timezoneCombo.addItem(UiString.getString(
            RtmTimeStampFormat.getTimezoneResourceString(2)));

    // Runs before the action listener is attached so loading is not marked dirty; a stored value
    // outside 0 to 2 makes setSelectedIndex throw IllegalArgumentException.
    timezoneCombo.setSelectedIndex(session.getGeneralPreferences().getTimezone());

    // The extra tooltip text is appended only when the host's distance is Local; otherwise an
    // empty string is appended.
    timezoneCombo.setToolTipText(UiString.getString("tt_TimeZoneComboTooltip")
            + (session.getHostType().getDistance() == MpegHostType.Distance.Local
            ? UiString.getString("tt_TimeZoneComboTooltipExtra") : ""));

    timezoneCombo.setName("Timezone");
    timezoneCombo.putClientProperty("setting.dirtyFlag", false);
    label.setLabelFor(timezoneCombo);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = row;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    gridBagConstraints.ipadx = 5;
    gridBagConstraints.ipady = 0;
    add(label, gridBagConstraints);

    gridBagConstraints.gridx = 1;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    add(timezoneCombo, gridBagConstraints);
    timezoneCombo.addActionListener(this);
  }


  /**
   * Adds the processing response controls to the panel.
   * @param row the row in the panel for the controls.
   */
  private void addOptimizeResponseEditor(int row) {
    JLabel label = new JLabel(UiString.getString("PrioOptimize"));

    optimizeToggle = new JCheckBox();
    optimizeToggle.setName("OptimizeButton");
    optimizeToggle.setToolTipText(UiString.getString("tt_OptimisePerformance"));
    // Loaded before the action listener is attached at the end, so the stored state does not mark
    // the box dirty.
    optimizeToggle.setSelected(session.getGeneralPreferences().getOptimizeForSlowHardware());
    label.setLabelFor(optimizeToggle);
    optimizeToggle.putClientProperty("setting.dirtyFlag", false);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = row;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    gridBagConstraints.ipadx = 0;
    gridBagConstraints.ipady = 0;
    add(label, gridBagConstraints);

    gridBagConstraints.gridx = 1;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    // Narrows the gap left of the check box to 1 pixel; since constraints are copied on add, the
    // label keeps its 5-pixel inset.
    gridBagConstraints.insets.left = 1;
    add(optimizeToggle, gridBagConstraints);
    optimizeToggle.addActionListener(this);
  }


  /**
   * Returns whether anything has changed to this dialog.
   * Possible use might be to disable the apply button if no changes
   * @return true if changes made to the panel, or false
   */
  public boolean isDirty() {
    // The three combos are built on every host, so their flags are read directly; the optional
    // editors are checked for null first. Flags are stored as Boolean, so equals(true) compares
    // against the boxed value.
    return (colourSchemeCombo.getClientProperty("setting.dirtyFlag").equals(true)
            || bitRatePacketSizeCombo.getClientProperty("setting.dirtyFlag").equals(true)
            || timezoneCombo.getClientProperty("setting.dirtyFlag").equals(true)
            || (optimizeToggle != null && optimizeToggle.getClientProperty("setting.dirtyFlag").equals(true))
            || (locationValue != null && locationValue.getClientProperty("setting.dirtyFlag").equals(true))
            || (spinner != null && spinner.getClientProperty("setting.dirtyFlag").equals(true)));
  }


  /**
   * Make sure the availability is respected.
   */
  private void availabilityEnable() {
    boolean allow = false;
    // Copied to a local so the null check and the call use the same reference even if dispose
    // clears the field meanwhile.
    MpegSession session = this.session;
    if (session != null) {
      allow = session.allowFeature(UiFeature.StreamSettings);
    }
    // Only these three combos follow the StreamSettings feature; the folder, history and optimise
    // editors stay enabled.
    colourSchemeCombo.setEnabled(allow);
    timezoneCombo.setEnabled(allow);
    bitRatePacketSizeCombo.setEnabled(allow);
  }
}
