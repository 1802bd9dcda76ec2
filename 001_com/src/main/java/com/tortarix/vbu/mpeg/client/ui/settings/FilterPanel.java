/*
 * Lets the user pick a filter frequency in mHz for a Parameter, either from three preset radio
 * buttons or from a custom, range-checked integer field. Radio actions and field property changes
 * both go through updateCurrentValue, which sets currentValue and redraws the settling-time label.
 * currentValue is null whenever the custom text is invalid. apply() writes the chosen value to the
 * parameter, and parametersChanged() pulls external changes in only while there are no unapplied
 * edits. A dirty flag fires "setting.dirtyFlag" on the shared PropertyChangeSupport on each
 * transition; currentValue is guarded by synchronized(this), and Swing calls are made outside that
 * lock.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.text.DefaultFormatter;

class FilterPanel extends JPanel implements ActionListener, PropertyChangeListener {

  /**
   * Preset frequencies in mHz, one radio button each; their string forms double as action commands
   * that updateCurrentValue parses back into values.
   */
  private static final int[] PRESET_VALUES = new int[] {
      10, 100, 1000
  };

  private static final Dimension SPACER = new Dimension(5, 5);

  private final Parameter filterParameter;

  /**
   * Value now chosen in the UI, or null when the custom field holds no valid number.
   */
  private Integer currentValue;
  private final Integer initialParameterValue;

  private final ButtonGroup buttonGroup = new ButtonGroup();

  /**
   * One slot per preset plus a last slot for the custom button, so index PRESET_VALUES.length (3)
   * is the custom choice.
   */
  private final JRadioButton[] presetButtons = new JRadioButton[PRESET_VALUES.length + 1];
  private final JFormattedTextField filterFreqField;
  private final JLabel settlingTimeLabel;
  private final JLabel fieldLabel;

  /**
   * Last value known to match the parameter; apply compares against it so it can skip writing an
   * unchanged value.
   */
  private String originalValue = null;

  private final PropertyChangeSupport propertyChangeTarget;
  /**
   * Changed only through setDirty, which fires an event on each transition.
   */
  private boolean dirty = false;

  public FilterPanel(PropertyChangeSupport propertyChangeTarget, Parameter filterParameter, String filterName) {
    this.propertyChangeTarget = propertyChangeTarget;
    this.filterParameter = filterParameter;

    // Set the name to the filter name.
    setName(filterName);

    setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(2, 4, 2, 4), BorderFactory.createTitledBorder(filterName)));
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    // Get the nominal value for the parameter
    int nominalValue = -1;
    try {
      // Integer.decode also accepts hex and octal forms; an unparsable nominal leaves -1, which
      // matches no preset, so no button gets the default marker.
      nominalValue = Integer.decode(filterParameter.getNominal());
    }
    catch (NumberFormatException e) {
      // Do nothing.
    }

    // Create a set of radio buttons for the preset values first.
    for (int i = 0; i < PRESET_VALUES.length; i++) {
      presetButtons[i] = new JRadioButton();
      presetButtons[i].setActionCommand(Integer.toString(PRESET_VALUES[i]));
      presetButtons[i].addActionListener(this);
      // Labels are HTML, for example "MGF2 (100mHz)", with a colored bold default suffix when the
      // nominal value is 100.
      StringBuilder text = new StringBuilder("<html>MGF" + Integer.toString(i+1));
      presetButtons[i].setName("MGF" + Integer.toString(i+1));
      text.append(" (");
      text.append(Integer.toString(PRESET_VALUES[i]));
      text.append("mHz)");

      // Append the Default to the text if this is the default.
      if (nominalValue == PRESET_VALUES[i]) {
        text.append("<font color=\"");
        text.append(HtmlUtils.colorToHex(UIConstants.getColor(UIConstants.Colours.VeryDarkBlue)));
        text.append("\"><b> - ");
        text.append(UiString.getString("Filter.Default"));
        text.append("</b></font>");
      }
      text.append("</html>");

      presetButtons[i].setText(text.toString());
      buttonGroup.add(presetButtons[i]);
      add(presetButtons[i]);
      add(Box.createRigidArea(SPACER));
    }

    // Create a radio button box for the custom radio box.
    Box customBox = new Box(BoxLayout.X_AXIS);
    customBox.setAlignmentX(0);
    // The custom button takes the next ordinal name, MGF4 with three presets, and the action
    // command "Custom" that the rest of the class tests for.
    presetButtons[PRESET_VALUES.length] = new JRadioButton("MGF" + Integer.toString(PRESET_VALUES.length + 1));
    presetButtons[PRESET_VALUES.length].setName(presetButtons[PRESET_VALUES.length].getText());
    presetButtons[PRESET_VALUES.length].setActionCommand("Custom");
    presetButtons[PRESET_VALUES.length].addActionListener(this);
    buttonGroup.add(presetButtons[PRESET_VALUES.length]);
    customBox.add(presetButtons[PRESET_VALUES.length]);
    customBox.add(Box.createRigidArea(SPACER));

    // Create an Integer field
    RangeLimitedIntegerFormatter formatter = new RangeLimitedIntegerFormatter(Integer.parseInt(filterParameter.getMinimum()),
        Integer.parseInt(filterParameter.getMaximum()));
    // Committing on every valid edit fires "value" while the user types, so the settling time and
    // dirty state follow each keystroke.
    formatter.setCommitsOnValidEdit(true);
    filterFreqField = new JFormattedTextField(formatter);
    filterFreqField.setName("CustomField");
    filterFreqField.addPropertyChangeListener("value", this);
    filterFreqField.addPropertyChangeListener("editValid", this);
    customBox.add(filterFreqField);
    customBox.add(Box.createRigidArea(SPACER));
    customBox.add(new JLabel("mHz"));
    customBox.add(Box.createHorizontalGlue());

    // Set the maximum size and preferred size of the custom field to be 120 pixels by 24 pixels
    Dimension dimension = new Dimension(120, 24);
    filterFreqField.setPreferredSize(dimension);
    filterFreqField.setMaximumSize(dimension);

    // Add the box.
    add(customBox);
    add(Box.createRigidArea(SPACER));

    // Add the Pcr filter settling time label
    Box settlingBox = new Box(BoxLayout.X_AXIS);
    settlingBox.setAlignmentX(0);
    fieldLabel = new JLabel(UiString.getString("PCRFilterSettlingTimeLabel"));
    settlingBox.add(fieldLabel);
    settlingBox.add(Box.createRigidArea(SPACER));
    settlingTimeLabel = new JLabel();
    settlingTimeLabel.setName("SettlingTime");
    updateSettlingTimeText();
    // Pinning the preferred size to that of the first text keeps later label updates from resizing
    // the layout.
    Dimension preferredSize = settlingTimeLabel.getPreferredSize();
    settlingTimeLabel.setPreferredSize(preferredSize);
    settlingBox.add(settlingTimeLabel);
    add(settlingBox);
    add(Box.createVerticalGlue());

    // Initialise the value from the parameter.
    if (filterParameter.getValue().isValid() && filterParameter.getValue().getValue() != null) {
      currentValue = Integer.decode(filterParameter.getValue().getValue());
    }
    this.initialParameterValue = currentValue;
    if (currentValue != null) {
      originalValue = currentValue.toString();
    }
    // updateSelectedValue calls setValue on the field, whose "value" change reaches propertyChange
    // and marks the panel dirty; setDirty(false) then returns it to clean, so a freshly built
    // panel reports no edits.
    updateSelectedValue(); // Initialise the selected value.
    setDirty(false);
  }

  /**
   * Copies currentValue under the lock and then does the Swing work outside it. For example, 100
   * selects MGF2 and disables the field, while 250 selects the custom button and enables the field
   * if the panel is enabled. The field gets the value in both cases, so a later switch to custom
   * starts from it.
   */
  private void updateSelectedValue() {
    final int currentSetting;
    boolean found = false;
    synchronized (this) {
      if (currentValue == null) return;
      currentSetting = currentValue;
      originalValue = currentValue.toString();
    }

    // Check if is the preset buttons
    for (int i = 0;!found && i < PRESET_VALUES.length; i++) {
      if (currentSetting == PRESET_VALUES[i]) {
        presetButtons[i].setSelected(true);
        found = true;
      }
    }

    if (!found) {
      presetButtons[presetButtons.length - 1].setSelected(true); // Select the custom button.
    }

    // Setup the filterFreqField.
    filterFreqField.setValue(currentSetting);
    filterFreqField.setEnabled(isEnabled() && !found);
  }

  public synchronized boolean isValueValid() {
    return currentValue != null;
  }

  /**
   * True only when a value is chosen and the parameter holds a valid value that decodes to the
   * same number; == compares an Integer with an int, so it unboxes and compares numerically.
   */
  public boolean isParameterSet() {
    final int val;
    synchronized (this) {
      if (currentValue == null) return false;
      val = currentValue;
    }
    return filterParameter.getValue().isValid() &&
      Integer.decode(filterParameter.getValue().getValue()) == val;
  }

  public String getMinFilterValue() {
    return filterParameter.getMinimum();
  }

  public String getMaxFilterValue() {
    return filterParameter.getMaximum();
  }

  /**
   * Returns false, leaving the dirty state untouched, while the custom field holds no valid
   * number. The parameter is written only when the value differs from originalValue, so
   * reselecting the value last applied sends nothing, yet the panel is still marked clean.
   */
  public boolean apply() {
    String strVal;
    synchronized (this) {
      if (currentValue == null) return false;
      strVal = currentValue.toString();
    }

    if (originalValue == null || !originalValue.equals(strVal)) {
      filterParameter.setValue(strVal);
      originalValue = strVal;
    }

    setDirty(false);
    if (propertyChangeTarget != null) {
      propertyChangeTarget.firePropertyChange("setting.dirtyFlag", true, false);
    }
    return true;
  }

  /**
   * Only the radio buttons use this listener, so a selection exists; the field is enabled only for
   * the custom choice, and the panel is marked dirty before the value is recomputed.
   */
  public void actionPerformed(ActionEvent e) {
    filterFreqField.setEnabled(isEnabled() && buttonGroup.getSelection().getActionCommand().equals("Custom"));
    setDirty(true);
    updateCurrentValue();
  }

  private void updateCurrentValue() {
    ButtonModel selection = buttonGroup.getSelection();
    // With no selection the custom field is the only source of a value.
    String strNewValue = selection == null ? "Custom" : selection.getActionCommand();
    Integer newValue;
    if (strNewValue.equals("Custom")) {
      // While the custom text fails the formatter the value becomes null, which makes the settling
      // label show the invalid message and makes apply refuse.
      newValue = filterFreqField.isEditValid() ? (Integer)filterFreqField.getValue() : null;
    }
    else {
      newValue = Integer.valueOf(strNewValue);
    }
    synchronized (this) {
      currentValue = newValue;
    }
    updateSettlingTimeText();
  }

  /**
   * Settling time in seconds is 5000 divided by the frequency in mHz: 100 gives 50s, 1000 gives 5s
   * and 3 gives 1666.67, formatted with up to two decimals and locale grouping; 0 shows the NA
   * text instead of dividing by zero.
   */
  private void updateSettlingTimeText() {
    Integer val;
    synchronized (this) {
      val = currentValue == null ? null : currentValue.intValue();
    }
    if (val != null) {
      if (val.intValue() == 0) {
        settlingTimeLabel.setText(UiString.getString("NA"));
      }else {
        double settlingTime = 5000D / (double)val.intValue();
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setGroupingUsed(true);
        settlingTimeLabel.setText(numberFormat.format(settlingTime) + "s");
      }
      settlingTimeLabel.setForeground(UIConstants.getColor(UIConstants.Colours.DarkBlue));
    }
    else {
      settlingTimeLabel.setText(UiString.getString("PCRFilterInvalid"));
      settlingTimeLabel.setForeground(Color.RED);
    }
  }

  protected void setDirty(boolean dirty) {
    // Fires only on a real transition; the old value sent is the opposite of the new one.
    if (dirty != this.dirty) {
      this.dirty = dirty;
      if (propertyChangeTarget != null) {
        propertyChangeTarget.firePropertyChange("setting.dirtyFlag", !this.dirty, this.dirty);
      }
    }
  }

  public boolean isDirty() {
    return dirty;
  }

  /**
   * Both "value" and "editValid" events come here, so an edit that turns invalid nulls
   * currentValue at once, and any field event marks the panel dirty.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getSource() == filterFreqField) {
      updateCurrentValue();
      setDirty(true);
    }
  }

  /**
   * Ignored while the user has unapplied edits. The new value is compared with currentValue.
   */
  public void parametersChanged() {
    // While the panel holds unapplied edits, a change to the parameter is ignored until the panel
    // is clean again.
    if (isDirty()) return;
    // Check the parameter has changed
    if (filterParameter.getValue().isValid()) {
      Integer newVal = Integer.decode(filterParameter.getValue().getValue());
      Integer shownValue;
      synchronized (this) {
        shownValue = currentValue;
      }
      // newVal cannot be null here, so equals also copes with a null currentValue and counts it as
      // a change.
      if (!newVal.equals(shownValue)) {
        // Update
        synchronized (this) {
          currentValue = newVal;
        }
        // The setValue inside can mark the panel dirty through propertyChange, so setDirty(false)
        // follows to show the external value as clean.
        updateSelectedValue();
        setDirty(false);
      }
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    for (final JRadioButton button : presetButtons) {
      button.setEnabled(enabled);
    }
    ButtonModel sel = buttonGroup.getSelection();
    boolean custom = sel == null ? false : sel.getActionCommand().equals("Custom");
    filterFreqField.setEnabled(enabled && custom);
    settlingTimeLabel.setEnabled(enabled);
    fieldLabel.setEnabled(enabled);
  }

  private static class RangeLimitedIntegerFormatter extends DefaultFormatter {
    private final int min;
    private final int max;

    public RangeLimitedIntegerFormatter(int min, int max) {
      this.min = min;
      this.max = max;
    }

    /**
     * Integer.decode accepts a sign and 0x, # or leading-zero octal forms, so "010" yields 8; the
     * range check is inclusive, and both out-of-range and unparsable text become a ParseException,
     * which leaves the field's edit invalid.
     */
    public Object stringToValue(String text) throws ParseException {
      try {
        Integer value = Integer.decode(text);
        if (value < min || value > max) {
          throw new ParseException("'" + text + "' out of range [" + min + ", " + max + "]", 0);
        }
        return value;
      }
      catch (NumberFormatException e) {
        throw new ParseException("Not a number", 0);
      }

    }
  }
}
