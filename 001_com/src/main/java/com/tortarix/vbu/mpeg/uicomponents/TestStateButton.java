/*
 * Button whose text colour follows one of a fixed set of states. The state is stored as a client
 * property, so getState reads it back and property listeners see each change. Each state also
 * carries a background colour that subclasses can read. setBackground accepts only look-and-feel
 * colours unless rollover was turned on while updateUI installed the UI.
 */
package com.tortarix.vbu.mpeg.uicomponents;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.plaf.UIResource;

/**
 * Provides a concrete type for a test state button
 *
 *
 */
public class TestStateButton extends JButton {

  public enum State {
    Unknown(Color.black, null),
    Green(Color.white, Color.green),
    Yellow(Color.white, Color.yellow),
    Red(Color.white, Color.red),
    Disabled(Color.black, Color.gray),
    Maintenance(Color.gray, Color.black),
    NA(Color.black, Color.white),
    Blue(Color.white, Color.blue);

    public final Color foreground;
    public final Color background;

    State(Color fore, Color back) {
      foreground = fore;
      background = back;
    }
  };

  public static final String STATE_PROPERTY = "TekTestState";

  private boolean inSetUiCall;
  private boolean isXPStyle;

  public TestStateButton() {
    super();

    // getState returns null before this call, and state.equals(null) is false, so the first
    // setState always stores Unknown.
    setState(State.Unknown);
  }

  @Override
  public void updateUI() {
    inSetUiCall = true;
    setUI(StateButtonUI.createUI(this));
    inSetUiCall = false;
  }

  public void setState(State state) {
    if (!state.equals(getState())) {
      putClientProperty(STATE_PROPERTY, state);

      if (isEnabled())
        setForeground(getForegroundForState(state));

      repaint();
    }
  }

  @Override
  public void setEnabled(boolean b) {
    // colour the text if enabled
    if (b != isEnabled()) {
      // A disabled button gets a null foreground so the inherited colour is used; re-enabling puts
      // back the current state's text colour.
      setForeground(b ? getForegroundForState(getState()) : null);
    }
    super.setEnabled(b);
  }

  public State getState() {
    return (State) getClientProperty(STATE_PROPERTY);
  }

  protected Color getForegroundForState(State state) {
    return state.foreground;
  }

  protected Color getBackgroundForState(State state) {
    return state.background;
  }
  
  @Override
  public void setRolloverEnabled(boolean b) {
    // Rollover turned on by a UI during updateUI marks the button as XP style, and from then on
    // setBackground accepts any colour.
    if (inSetUiCall && b)
      isXPStyle = true;
    super.setRolloverEnabled(b);
  }
  
  @Override
  public void setBackground(Color nc) {
    if (nc instanceof UIResource || isXPStyle)
      super.setBackground(nc);
  }
}
