/*
 * Shows and edits an IP interface's multicast subscription mode and its single preset
 * subscription, above an IpTrafficAndMulticastPanel table that fills the rest of the panel.
 * updateInterface reads the mode setting, the preset setting and the multicast database from the
 * interface's current configuration, moves listeners when those objects change, and refreshes the
 * combo box, text field and edit action. Listener callbacks may arrive on any thread, so they are
 * posted to the event dispatch thread and act only while `updating` is true. startUpdating and
 * stopUpdating add and remove the listeners as a pair, and dispose calls stopUpdating before
 * disposing the table panel.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import static com.tortarix.vbu.mpeg.api.physical.ip.IpSettings.MulticastDatabaseMode.ApplyMulticastDatabaseOnly;
import static com.tortarix.vbu.mpeg.api.physical.ip.IpSettings.MulticastDatabaseMode.ApplyPresetMulticastOnly;
import static com.tortarix.vbu.mpeg.api.physical.ip.IpSettings.MulticastDatabaseMode.NoSubscriptions;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.ConfigurationManager;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSettingChangedListener;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.SettingsChangedListener;
import com.tortarix.vbu.mpeg.api.physical.ip.AdvancedIpInterface;
import com.tortarix.vbu.mpeg.api.physical.ip.IpSettings;
import com.tortarix.vbu.mpeg.api.physical.ip.IpSettings.MulticastDatabaseMode;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.client.ui.interfacetree.IpTrafficAndMulticastPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class ConfigureMulticastPanel extends JPanel
    implements Updateable, ItemListener, Disposable, InterfaceSettingChangedListener,
    SettingsChangedListener {
  /**
   * UiString keys for each mode's tooltip and label, looked up by ComboBoxRenderer; a mode missing
   * from these maps would pass a null key to UiString.getString.
   */
  static final Map<MulticastDatabaseMode, String> tooltipMap = new HashMap<>();
  static final Map<MulticastDatabaseMode, String> textMap = new HashMap<>();

  static {
    tooltipMap.put(NoSubscriptions, "tt_MulticastOptionOff");
    tooltipMap.put(ApplyPresetMulticastOnly, "tt_MulticastOptionSingle");
    tooltipMap.put(ApplyMulticastDatabaseOnly, "tt_MulticastOptionDatabase");
    textMap.put(NoSubscriptions, "MulticastOptionOff");
    textMap.put(ApplyPresetMulticastOnly, "MulticastOptionSingle");
    textMap.put(ApplyMulticastDatabaseOnly, "MulticastOptionDatabase");
  }

  private IpTrafficAndMulticastPanel tablePanel;
  private JLabel singleSubscriptionLabel;
  private JTextField singleSubscriptionText;
  private JButton editButton;
  private JComboBox multicastModeCombo;
  private JPanel multicastOptionsPanel;

  /**
   * Both settings come from the current configuration's IpSettings and are replaced, with their
   * listeners moved, whenever updateInterface finds different objects.
   */
  private InterfaceSetting<MulticastSubscription> singleMulticastSubscription;
  private InterfaceSetting<MulticastDatabaseMode> multicastMode;
  private EditSubscriptionAction editSubscriptionAction;

  private final PhysicalInterface physicalInterface;
  private final boolean isAdmin;

  private MulticastDatabase database;
  /**
   * True between startUpdating and stopUpdating; it decides whether listeners are attached to the
   * settings and whether callbacks queued with invokeLater still do anything.
   */
  private boolean updating = false;
  /**
   * Set only around the programmatic setSelectedItem in updateMulticastMode, so that
   * itemStateChanged does not write the displayed value back to the setting.
   */
  private boolean ignoreSelChange = false;

  public ConfigureMulticastPanel(MpegSession session,
                                 PhysicalInterface physicalInterface) {
    this.physicalInterface = physicalInterface;
    isAdmin = (session.getUser() == UserType.Administrator);
    createUI(session, physicalInterface, isAdmin);
    // Runs with updating still false, so updateDisplay starts true and the controls are filled at
    // once, but no setting listeners are added yet.
    updateInterface();
  }

  private void createUI(MpegSession session,
                        PhysicalInterface physicalInterface, boolean isAdmin) {
    setLayout(new BorderLayout());

    GridBagConstraints c = new GridBagConstraints();

    multicastOptionsPanel = new JPanel();
    multicastOptionsPanel.setLayout(new GridBagLayout());
    multicastModeCombo = new JComboBox(new MulticastDatabaseMode[] {
        NoSubscriptions,
        ApplyPresetMulticastOnly,
        ApplyMulticastDatabaseOnly});
    multicastModeCombo.setRenderer(new ComboBoxRenderer());
    // Stays disabled until the end of createUI enables it for administrators; updateMulticastMode
    // later keeps it disabled while no mode setting exists.
    multicastModeCombo.setEnabled(false);
    multicastModeCombo.setEditable(false);
    multicastModeCombo.addItemListener(this);

    singleSubscriptionText = new JTextField();
    singleSubscriptionText.setEditable(false);

    singleSubscriptionLabel =
        new JLabel(UiString.getString("ConfigureMulticastPanel.CurrentSubscription") + ": ");
    singleSubscriptionLabel.setLabelFor(singleSubscriptionText);

    editButton = new JButton(UiString.getString("Edit") + UiString.getString("MenuEllipses"));
    editSubscriptionAction = new EditSubscriptionAction(isAdmin);
    // After setAction the button follows the action's enabled changes, so later setTarget calls,
    // which also need a database and a setting, govern whether it can be pressed.
    editButton.setAction(editSubscriptionAction);
    editButton.setEnabled(isAdmin);

    // Row 0 holds the mode label and the combo spanning two columns; row 1 holds the subscription
    // label, the text field, which takes the spare width, and the edit button.
    c.gridx = 0;
    c.gridy = 0;
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(2, 2, 2, 2);
    c.anchor = GridBagConstraints.WEST;
    c.gridwidth = 1;

    final JLabel label = new JLabel(
        UiString.getString("ConfigureMulticastPanel.SubscriptionMode") + ": ");
    label.setLabelFor(multicastModeCombo);
    label.setToolTipText(UiString.getString("ConfigureMulticastPanel.MulticastOptionsInfo"));
    multicastModeCombo.setToolTipText(UiString.getString("ConfigureMulticastPanel.MulticastOptionsInfo"));
    multicastOptionsPanel.add(label, c);
    c.gridx++;
    c.weightx = 1.0;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.BOTH;
    multicastOptionsPanel.add(multicastModeCombo, c);

    c.gridy++;
    c.gridx = 0;
    c.weightx = 0.0;
    c.gridwidth = 1;
    multicastOptionsPanel.add(singleSubscriptionLabel, c);
    c.gridx++;
    c.weightx = 1.0;
    multicastOptionsPanel.add(singleSubscriptionText, c);
    c.gridx++;
    c.weightx = 0.0;
    // NONE keeps the edit button at its preferred size instead of stretching it into its cell.
    c.fill = GridBagConstraints.NONE;
    multicastOptionsPanel.add(editButton, c);

    multicastOptionsPanel.setBorder(
        BorderFactory.createCompoundBorder(new EmptyBorder(2, 2, 2, 2),
            BorderFactory.createTitledBorder(UiString.getString("MulticastOptions"))));
    add(multicastOptionsPanel, BorderLayout.NORTH);

    multicastModeCombo.setEnabled(isAdmin);

    tablePanel = new IpTrafficAndMulticastPanel(session, physicalInterface,
                                                true, true);
    add(tablePanel, BorderLayout.CENTER);
  }

  public void startUpdating() {
    // The interface listener is added before updateInterface, and updating is set only after it,
    // so updateInterface does not register the setting listeners itself; the explicit adds below
    // attach to whatever settings it found, once each.
    if (!updating) {
      physicalInterface.addSettingsChangedListener(this);
      updateInterface();
      updating = true;

      if (singleMulticastSubscription != null) {
        singleMulticastSubscription.addInterfaceSettingChangedListener(this);
      }

      if (multicastMode != null) {
        multicastMode.addInterfaceSettingChangedListener(this);
      }

      tablePanel.startUpdating();
    }
  }

  public void stopUpdating() {
    if (updating) {
      // Cleared first so that callbacks already queued with invokeLater skip their work once
      // stopping has begun.
      updating = false;
      tablePanel.stopUpdating();

      if (singleMulticastSubscription != null) {
        singleMulticastSubscription.removeInterfaceSettingChangedListener(this);
      }

      if (multicastMode != null) {
        multicastMode.removeInterfaceSettingChangedListener(this);
      }

      physicalInterface.removeSettingsChangedListener(this);
    }
  }

  public void dispose() {
    stopUpdating();
    tablePanel.dispose();
  }

  private void updateInterface() {
    assert (SwingUtilities.isEventDispatchThread());

    final AdvancedIpInterface ipIf = physicalInterface.getIpInterface();
    // A missing IP interface is logged, and the method continues with a null database and null
    // settings, which disables the combo and the edit action.
    if (ipIf == null) {
      Logger.getLogger("global")
          .log(Level.SEVERE, "Physical Interface.IpInterface is unexpectedly null.");
    }
    final ConfigurationManager configurations = (ipIf != null) ? ipIf.getConfigurations() : null;
    final Configuration config =
        (configurations != null) ? configurations.getCurrentConfiguration() : null;

    // When stopped every call refreshes the display; while updating, the display is refreshed only
    // if the database or a setting object differs by reference from the one held.
    boolean updateDisplay = !updating;

    final MulticastDatabase newDatabase = (ipIf != null) ? ipIf.getMulticastDatabase() : null;
    if (newDatabase != database) {
      database = newDatabase;
      updateDisplay = true;
    }

    final InterfaceSetting<MulticastDatabaseMode> newMulticastMode =
        (config != null) ? ((IpSettings) config.getData()).getMulticastDatabaseMode() : null;
    if (newMulticastMode != multicastMode) {
      updateDisplay = true;

      // Listeners are moved from the old setting to the new one only while updating; otherwise
      // startUpdating and stopUpdating own registration.
      if (updating && (multicastMode != null)) {
        multicastMode.removeInterfaceSettingChangedListener(this);
      }

      multicastMode = newMulticastMode;

      if (updating && (multicastMode != null)) {
        multicastMode.addInterfaceSettingChangedListener(this);
      }
    }

    final InterfaceSetting<MulticastSubscription> newSingleMulticastSubscription =
        (config != null) ? ((IpSettings) config.getData()).getPresetMulticast() : null;
    if (newSingleMulticastSubscription != singleMulticastSubscription) {
      updateDisplay = true;

      if (updating && (singleMulticastSubscription != null)) {
        singleMulticastSubscription.removeInterfaceSettingChangedListener(this);
      }

      singleMulticastSubscription = newSingleMulticastSubscription;

      if (updating && (singleMulticastSubscription != null)) {
        singleMulticastSubscription.addInterfaceSettingChangedListener(this);
      }
    }

    if (updateDisplay) {
      updateMulticastMode();
      updateSingleMulticastSubscription();
    }
  }

  private void updateSingleMulticastSubscription() {
    assert (SwingUtilities.isEventDispatchThread());

    // The invalid-address text is shown both when there is no setting and when the setting holds a
    // null value; the field is disabled only in the first case.
    String text = UiString.getString("ConfigureMulticastPanel.InvalidMulticastAddress");
    if ((singleMulticastSubscription != null) &&
        (singleMulticastSubscription.getValue() != null)) {
      text = singleMulticastSubscription.getValue().toString();
    }
    singleSubscriptionText.setText(text);
    singleSubscriptionText.setEnabled(singleMulticastSubscription != null);
    // The action enables itself only for an administrator and only when both the database and the
    // setting are non-null.
    editSubscriptionAction.setTarget(database, singleMulticastSubscription);
  }

  private void updateMulticastMode() {
    assert (SwingUtilities.isEventDispatchThread());

    if (multicastMode != null) {
      final MulticastDatabaseMode value = multicastMode.getValue();
      // Compared by reference; the guard flag keeps this programmatic selection from being treated
      // as a user choice in itemStateChanged.
      if (value != multicastModeCombo.getSelectedItem()) {
        ignoreSelChange = true;
        multicastModeCombo.setSelectedItem(value);
        ignoreSelChange = false;
      }
    }

    // Re-enables the combo after itemStateChanged disabled it, so a user's pick stays locked until
    // the setting's change notification reaches updateMulticastMode.
    multicastModeCombo.setEnabled((multicastMode != null) && this.isAdmin);

    setOptionRelatedControls();
  }

  private void setOptionRelatedControls() {
    final MulticastDatabaseMode option =
        (MulticastDatabaseMode) multicastModeCombo.getSelectedItem();

    // The subscription row is shown only in ApplyPresetMulticastOnly mode, using the combo's
    // selection rather than the setting value.
    setSingleSubscriptionVisible(option == ApplyPresetMulticastOnly);
  }

  public void itemStateChanged(ItemEvent itemEvent) {
    // Changing the selection also fires a DESELECTED event for the old item; only the SELECTED
    // event for the new item is handled.
    if (!ignoreSelChange && (itemEvent.getStateChange() == ItemEvent.SELECTED)) {
      final MulticastDatabaseMode option = (MulticastDatabaseMode) itemEvent.getItem();
      // For example, with the setting at NoSubscriptions and the user picking
      // ApplyPresetMulticastOnly, the setting is written, the combo is disabled and the row
      // hidden; when the change notification arrives, the values match, the combo is re-enabled
      // for an administrator and the row is shown.
      if (option != ((multicastMode != null) ? multicastMode.getValue() : null)) {
        if (multicastMode != null) {
          multicastMode.setValue(option);
        }
        multicastModeCombo.setEnabled(false);
        setSingleSubscriptionVisible(false);
      }
    }
  }

  private void setSingleSubscriptionVisible(boolean visible) {
    singleSubscriptionLabel.setVisible(visible);
    singleSubscriptionText.setVisible(visible);
    editButton.setVisible(visible);
  }

  public void interfaceSettingChanged(InterfaceSetting setting) {
    // Posted to the event dispatch thread because the update methods assert they run there; the
    // updating check drops work that arrives after stopUpdating.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        if (updating) {
          updateSingleMulticastSubscription();
          updateMulticastMode();
        }
      }
    });
  }

  /**
   * This panel does nothing on availability or graph changes; these methods exist only to satisfy
   * the listener interfaces.
   */
  public void availabilityChanged() {
  }

  public void graphsChanged() {
  }

  /**
   * A settings change may replace the configuration, so the full updateInterface runs to pick up
   * new setting objects and move listeners.
   */
  public void settingsChanged() {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        if (updating) {
          updateInterface();
        }
      }
    });
  }

  /**
   * Renders each mode with localized text and tooltip from textMap and tooltipMap; for a null
   * value it keeps the superclass's empty text and clears the tooltip.
   */
  private static class ComboBoxRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
      // The superclass call applies selection colours and border first, so only the text and
      // tooltip are overridden afterwards.
      super.getListCellRendererComponent(list, value, index, isSelected,
                                         cellHasFocus);

      if (value == null) {
        this.setToolTipText("");
      } else {
        MulticastDatabaseMode mode = (MulticastDatabaseMode) value;
        this.setText(UiString.getString(textMap.get(mode)));
        this.setToolTipText(UiString.getString(tooltipMap.get(mode)));
      }

      return this;
    }
  }
}
