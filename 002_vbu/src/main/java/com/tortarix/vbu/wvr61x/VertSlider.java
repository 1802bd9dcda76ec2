/*
 * A vertical slider panel edits one numeric setting, chosen by the identifier in dataID, and sends
 * the new value to the application through App. The slider, a two-button spin scroll bar and a
 * text field all move the same value through setValue, which keeps scroll_value, the slider
 * position and the text in step. The range comes from setNewScale or setFloatNumberLabels, and the
 * divider from setSettings or setFloatNumberLabels, which turns raw slider steps into the value
 * the text field shows. Nothing is sent while the slider is dragged. Sending happens on mouse
 * release, Enter in the text field, a spin-button click or a key release, and sendSliderMsg then
 * scales the text value according to which identifier dataID matches.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Vertical slider bar with a title, a text field, a spin control and a units label.
 */
public class VertSlider extends JPanel implements KeyListener {

    /** Holds a reference to the main application object. */
    private App aApp = null;
    /**
     * Identifier of the setting this slider controls; setDataID replaces it, and every compareIds
     * call here checks its first 7 entries.
     */
    private char[] dataID = { 1, 13, 31, 2, 1, 1, 1, 0 };

    /**
     * Components
     */
    private JLabel jLabelTitle = new JLabel();
    private JTextField spinTextField = new JTextField();
    private JLabel jLabelUnits = new JLabel();
    private JSlider jVertSlider = new JSlider();
    /**
     * Current value in raw slider units, not divided; setValue keeps it inside the min and max
     * limits.
     */
    private int scroll_value = 13;
    /**
     * Both limits stay -1 until setNewScale or setFloatNumberLabels sets a range, so setValue
     * clamps to -1 until then.
     */
    private int scroll_min_value = -1;
    private int scroll_max_value = -1;
    /**
     * Raw units per displayed unit: a divider of 10 shows raw 125 as "12.5", and sendSliderMsg
     * compares text values against the limits divided by it.
     */
    private float divider = 1;

    final public static int INT_TYPE = 1;
    final public static int FLOAT_TYPE = 2;
    /**
     * INT_TYPE or FLOAT_TYPE, set in setDividerValue; setValue(int) prints an integer only when
     * this is INT_TYPE and the divider is 1.
     */
    public int fieldType;
    public static int LINE = 1;
    public static int GAIN = 2;
    public static int VERT_POSN = 3;
    public static int HORZ_POSN = 4;
    /**
     * Set only through getCursorDialogObject.
     */
    public CursorDialog cursorDialog = null;

    /**
     * Spin control whose knob is reset to 50 after each step, so every click is read as a move
     * above or below 50.
     */
    private JScrollBar jSpinScrollBar = new JScrollBar();

    /* Max. number of digits before (numLength) and after (decLength) the period
     * in the box. The period and a leading '-' are not counted. */
    private int decLength = 3;
    private int numLength = 4;

    private JPanel controls = new JPanel();
    private JPanel eastControls = new JPanel();
    /**
     * Direct children of this panel, captured at the end of jbInit for setEnabled.
     */
    private Component[] all_comps = null;

    /** Creates a new instance of VertSlider */
    public VertSlider(App ap) {
        // start init
        aApp = ap;
        // A failure during layout is printed and the panel is left partly built rather than
        // failing construction.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();

    /**
     * Builds the layout (title above, slider in the centre, text field with spin bar and units
     * label below) and connects every input to either setValue or sendSliderMsg.
     */
    private void jbInit() throws Exception {
        // The first two children of the scroll bar are taken as its arrow buttons, so that a click
        // on either sends the value once the adjustment listener has stepped it.
        int iCompCount = jSpinScrollBar.getComponentCount();
        if (iCompCount >= 2) {
            Component[] comps = jSpinScrollBar.getComponents();
            JButton buttonTOP = null;
            JButton buttonBOTTOM = null;

            buttonTOP = (JButton) comps[0];
            buttonBOTTOM = (JButton) comps[1];

            buttonTOP.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    sendSliderMsg();
                }
            });
            buttonBOTTOM.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    sendSliderMsg();
                }
            });
        }

        // Dragging the slider calls setValue for each change, updating only the text; the message
        // is sent once, when the mouse is released.
        jVertSlider.setLayout(null);
        jVertSlider.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                jVertSlider_stateChanged();
            }
        });
        jVertSlider.addMouseListener(new MouseAdapter() {

            public void mouseReleased(MouseEvent e) {
                jVertSlider_mouseReleased(e);
            }
        });
        // The maximum of 625 and tick spacing of 100 are starting values only, until a scale is
        // set.
        jVertSlider.setPaintTicks(true);
        jVertSlider.setPaintLabels(true);
        jVertSlider.setMaximum(625);
        jVertSlider.setMajorTickSpacing(100);
        jVertSlider.setOrientation(JSlider.VERTICAL);
        jLabelUnits.setMinimumSize(new Dimension(60, 18));
        jLabelUnits.setPreferredSize(new Dimension(60, 18));
        jLabelUnits.setText("Units");
        spinTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                spinTextField_actionPerformed(e);
            }
        });
        spinTextField.setMinimumSize(new Dimension(45, 22));
        spinTextField.setPreferredSize(new Dimension(45, 22));
        // Starting text; scroll_value starts at 13, so the two agree only after the first setValue
        // with a different value.
        spinTextField.setText("1");
        jLabelTitle.setText("Name");
        setLayout(borderLayout1);
        // Parks the spin knob at the centre value that both adjustment handlers treat as rest.
        jSpinScrollBar.setValue(50);
        jSpinScrollBar.addAdjustmentListener(new AdjustmentListener() {

            public void adjustmentValueChanged(AdjustmentEvent e) {
                jSpinScrollBar_adjustmentValueChanged(e);
            }
        });

        controls.setLayout(borderLayout2);

        eastControls.setLayout(borderLayout3);
        controls.setPreferredSize(new Dimension(88, 25));

        // Text field in the centre and, to its east, the spin bar with the units label.
        controls.add(spinTextField, BorderLayout.CENTER);
        controls.add(eastControls, BorderLayout.EAST);
        eastControls.add(jSpinScrollBar, BorderLayout.WEST);

        eastControls.add(jLabelUnits, BorderLayout.CENTER);
        add(jLabelTitle, BorderLayout.NORTH);
        add(jVertSlider, BorderLayout.CENTER);
        add(controls, BorderLayout.SOUTH);

        // The slider and the spin bar use this panel's keyReleased, so releasing any key while
        // either has focus sends the value.
        jVertSlider.addKeyListener(this);
        jSpinScrollBar.addKeyListener(this);

        // Only accept digits, editing keys, one period and a leading '-'
        spinTextField.addKeyListener(new KeyAdapter() {

            // Filters each typed character before it reaches the text field; a consumed event
            // leaves the text unchanged.
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                if (!(Character.isDigit(c) ||
                        (c == KeyEvent.VK_BACK_SPACE) ||
                        (c == KeyEvent.VK_DELETE) ||
                        (c == KeyEvent.VK_PERIOD) ||
                        (c == '-'))) {
                    // A newline is rejected without a beep; Enter still reaches the text field's
                    // action listener, which sends the value.
                    if (c != '\n') {
                        getToolkit().beep();
                    }

                    e.consume();
                    return;
                }

                // A minus sign is accepted only while the field is empty, so it can only be the
                // leading character.
                if (c == '-') {
                    String str = null;
                    str = spinTextField.getText();
                    if (str.length() != 0) {
                        getToolkit().beep();
                        e.consume();
                        return;

                    }
                } else if (c == '.') {
                    // A second period is refused.
                    String str = spinTextField.getText();
                    int i = str.indexOf(".");
                    if (i >= 0) {
                        getToolkit().beep();
                        e.consume();
                        return;

                    }

                }
                // Builds the text as it would read after this keystroke, inserting the character
                // at the caret.
                StringBuffer strBuffer = new StringBuffer(spinTextField.getText().
                        trim());
                strBuffer.insert(spinTextField.getCaretPosition(), c);
                // The keystroke is rejected when the resulting text has too many digits; the
                // combined condition is true for every character except backspace, so backspace is
                // never refused here.
                if (isValidNum(strBuffer.toString()) &&
                        ((c != KeyEvent.VK_BACK_SPACE) ||
                        (c == KeyEvent.VK_DELETE) || (c == '.'))) {
                    getToolkit().beep();
                    e.consume();
                    return;
                }
            }
        });

        if (App.compareIds(dataID, webUI_tags.OID_lineSelect, 7) == 1) {
        }
        // Taken after all add calls, so it holds the title, slider and controls panel but not the
        // components nested inside controls.
        all_comps = getComponents();
    }

    /**
     * Returns true when the value has more digits than allowed.
     */
    private boolean isValidNum(String value) {

        // Returns true when the text has too many digits, not when it is valid: with numLength 4
        // and decLength 3, "-1234.567" gives 4 and 3 digits and returns false, while "12345"
        // returns true.
        String numStr = value;
        String periodStr = "";

        // Splits at the first period; without one the whole text counts as the integer part.
        int periodIndex = value.indexOf(".");

        if (periodIndex != -1) {
            numStr = value.substring(0, periodIndex);
            periodStr = value.substring(periodIndex + 1);
        }

        // A leading minus sign is not counted as a digit.
        int length = numStr.length();
        if (numStr.startsWith("-")) {
            length--;
        }

        if (length > numLength) {
            return true;
        }

        if (periodStr.length() > decLength) {
            return true;
        }
        return false;
    }
 /**
  * These limits take effect for the next keystroke checked by the filter in jbInit.
  */
 public void setNumLength(int length){
      this.numLength = length;
 }
 public void setDecLength(int length){
      this.decLength = length;
 }

 public int getNumLength(){
      return this.numLength ;
 }
 public int getDecLength(){
      return this.decLength ;
 }

    /**
     * Enter in the text field sends the value as typed, without first moving the slider to it.
     */
    void spinTextField_actionPerformed(ActionEvent e) {
        sendSliderMsg();
    }

    /**
     * setValue does nothing when the value is unchanged, so the slider update it makes does not
     * trigger a second pass.
     */
    void jVertSlider_stateChanged() {
        setValue(jVertSlider.getValue());
    }

    /**
     * Raw slider units; divide by the divider to get the shown value.
     */
    public int getValue() {
        return (scroll_value);
    }

    /**
     * Parses the current text with Float.parseFloat, which throws NumberFormatException when the
     * field holds no number, such as while it is empty.
     */
    public float getTextFieldValue() {
        return (Float.parseFloat(spinTextField.getText()));
    }

    public int getMaxValue() {
        return (scroll_max_value);
    }

    public int getMinValue() {
        return (scroll_min_value);
    }

    /**
     * fieldType is chosen from the divider held at entry, and only then is f stored.
     */
    private void setDividerValue(float f) {
        if (divider == 1) {
            fieldType = INT_TYPE;
        } else {
            fieldType = FLOAT_TYPE;
        }
        divider = f;
    }

    public void setLabel(String str) {
        jLabelTitle.setText(str);
    }

    private int cnt = 1;
    /**
     * Sets the slider range and four equal major tick intervals using the slider's own number
     * labels.
     */
    public void setNewScale(int min, int max) {
        // The first three calls always apply; cnt then passes 3, and from the fourth call on, a
        // call with an unchanged min and max returns early.
        if (cnt > 3 && scroll_min_value == min && scroll_max_value == max) {
            return;
        }
        cnt++;

        scroll_min_value = min;
        scroll_max_value = max;

        jVertSlider.setMinimum(scroll_min_value);
        jVertSlider.setMaximum(scroll_max_value);

        // Clears any table built by setFloatNumberLabels so the slider falls back to its default
        // numbering.
        jVertSlider.setLabelTable(null);
        // Integer division: 0 to 700 gives spacing 175, and a range under 4 gives spacing 0.
        int z = (scroll_max_value - scroll_min_value) / 4;
        jVertSlider.setMajorTickSpacing(z);

    }



    /**
     * min, max
     */
   public void setSettings(int min, int max, float va, float div) {
        // The va argument does not set the value here; callers set the value separately through
        // setValue.
        setDividerValue(div);

        setNewScale(min, max);
    }

    /**
     * Both of these overloads pass 1 as the divider, so the value is shown unscaled.
     */
    public void setSettings(int min, int max, int va) {
        setDividerValue(1);
        setNewScale(min, max);


    }
    public void setSettings(int min, int max, float va) {
        setDividerValue(1);
        setNewScale(min, max);


    }
    public void setUnit(String u) {
        jLabelUnits.setText(u);
    }

    public String getUnit() {
        return (jLabelUnits.getText());
    }

    /**
     * Clamps the raw value to the limits, then updates the text and the slider; calling it again
     * with the same value does nothing.
     */
    public void setValue(int v) {
        if (scroll_value != v) {
            if (v < scroll_min_value) {
                scroll_value = scroll_min_value;
            } else if (v > scroll_max_value) {
                scroll_value = scroll_max_value;
            } else {
                scroll_value = v;
            }
            // Integer display when unscaled; otherwise the value is shown divided, for example raw
            // 125 with divider 10 shows "12.5".
            if (divider == 1 && fieldType == INT_TYPE) {
                int i = scroll_value;
                spinTextField.setText("" + i);
                spinTextField.setCaretPosition(0);
            } else {
                float f = scroll_value;

                // The cast makes this a float division, so fractions are kept.
                f = (float) (scroll_value) / divider;

                spinTextField.setText("" + f);
                spinTextField.setCaretPosition(0);
            }
            // This fires the slider's change listener, which calls back into setValue with the
            // same number and so stops at the equality check.
            jVertSlider.setValue(scroll_value);
        }

        if (cursorDialog != null) {

        }

    }

    /**
     * Takes a value in displayed units, clamps it to the limits divided by the divider, rounds it
     * and stores the raw equivalent.
     */
    public void setValue(float v) {
        // Compares in raw units; int divided by float is float division, so the limits keep their
        // fractions.
        if (scroll_value != v * divider) {
            if (v < scroll_min_value / divider) {
                v = scroll_min_value / divider;
            } else if (v > scroll_max_value / divider) {
                v = scroll_max_value / divider;
            }
            // round up to two decimals
            double d = v * 100.0F;
            d = Math.ceil(d);
            d = d / 100;
            v = (float) d;

            // Trace: 1.234 becomes 123.4, rounds up to 124, gives 1.24, and with divider 100
            // stores 124.
            scroll_value = (int) (v * divider);

            spinTextField.setText("" + v);
            spinTextField.setCaretPosition(0);
            jVertSlider.setValue(scroll_value);
        }

        if (cursorDialog != null) {

        }

    }

    /**
     * Stores the given dialog in cursorDialog despite the get prefix.
     */
    public void getCursorDialogObject(CursorDialog cursor) {
        this.cursorDialog = cursor;
    }

    /**
     * Turns each spin click into a single step of the value; line and sample selection use the
     * reverse direction.
     */
    void jSpinScrollBar_adjustmentValueChanged(AdjustmentEvent e) {
        if (App.compareIds(dataID, webUI_tags.OID_lineSelect, 7) == 1 ||
                App.compareIds(dataID, webUI_tags.OID_sampleSelect, 7) == 1) {
            jSpin_adjustmentValueChanged_forLineSelect(e);
            return;
        }
        // A knob value above 50 lowers the value by one, below 50 raises it, and the knob returns
        // to 50 so the next click is read the same way.
        int scrol_val = e.getValue();
        int val = getValue();
        if (50 != scrol_val) {

            // The limit checks stop at the ends; setValue would clamp anyway.
            if (scrol_val > 50) {
                if (val > scroll_min_value) {
                    val--;

                    setValue(val);
                }
                jSpinScrollBar.setValue(50);
            } else if (scrol_val < 50) {
                if (val < scroll_max_value) {
                    val++;
                    setValue(val);
                }
                jSpinScrollBar.setValue(50);
            }
        }

    }

    /**
     * Same stepping with the directions swapped: above 50 raises the value and below 50 lowers it.
     */
    private void jSpin_adjustmentValueChanged_forLineSelect(AdjustmentEvent e) {
        int scrol_val = e.getValue();
        int val = getValue();
        // Stepping is allowed while the value is within the limit on the side it leaves; setValue
        // clamps whatever step goes past the other end.
        if (50 != scrol_val) {
            if (scrol_val > 50) {
                //increase
                if (val >= scroll_min_value) {
                    val++;
                    setValue(val);
                }
                jSpinScrollBar.setValue(50);
            } else if (scrol_val < 50) {
                //decrease
                if (val <= scroll_max_value) {
                    val--;
                    setValue(val);
                }
                jSpinScrollBar.setValue(50);
            }
        }

    }

    /**
     * Sets the range and builds custom slider labels showing each tick divided by div; returns
     * early when the range is unchanged, even if div or incr differ.
     */
    public void setFloatNumberLabels(int min, int max, float div, int incr) {
        if (scroll_min_value == min && scroll_max_value == max) {
            return;
        }

        scroll_min_value = min;
        scroll_max_value = max;

        jVertSlider.setMinimum(scroll_min_value);
        jVertSlider.setMaximum(scroll_max_value);

        Hashtable labelTable = new Hashtable();
        setDividerValue(div);

        // With min 0, max 100, div 10 and incr 25, labels sit at 0, 25, 50, 75 and 100 and read
        // 0.0, 2.5, 5.0, 7.5 and 10.0.
        for (int i = min; i < max + 1; i += incr) {
            float value = (float) i / div;
            labelTable.put(new Integer(i), new JLabel(value + ""));
        }

        // Ticks are spaced to match the labels.
        jVertSlider.setMajorTickSpacing(incr);

        jVertSlider.setLabelTable(labelTable);
        jVertSlider.setPaintLabels(true);


    }

    void jVertSlider_mouseReleased(MouseEvent e) {

        // ignore mouse releases while disabled
        if (!isEnabled()) {
            return;
        }

        // Sends the text field's value, which setValue has kept equal to the slider position
        // during the drag.
        sendSliderMsg();
    }

    /**
     * Reads the text field, clamps it to the range, scales it for the setting matched by dataID
     * and sends it through App; for a matched identifier the branch taken is the first whose
     * compareIds call returns 1.
     */
    public void sendSliderMsg() {
        String vtg = "";

        // Both values are queried for every send, though only the line select path uses them.
        boolean isDualLink = WVRUtils.isDualLink(aApp);
        int tileNo = WVRUtils.getChannelTileMap(aApp);

        float fVal;

        // Any exception here, such as unparsable text, ends the send silently with nothing sent.
        try {
            fVal = Float.parseFloat(spinTextField.getText().trim());

            // With the line select dialog active, dual link and field 11 or 12, the value moves
            // one further in the direction of change: previous 20 and typed 21 sends 22.
            if(aApp.getController().getLineSelectDialog().isSelected()) {
                int fieldNo = aApp.queryDb(webUI_tags.OID_fieldSelect, tileNo);
                float prevVal = aApp.queryDb(webUI_tags.OID_lineSelect, tileNo);
                if(isDualLink
                        && (fieldNo == 11 || fieldNo == 12)){
                    if(prevVal < fVal){
                        fVal++;
                    }else if(prevVal > fVal){
                        fVal--;
                    }
                }
            }
        } catch (Exception e) {
            return;
        }


        // Clamping uses displayed units, the limits divided by the divider.
        if (fVal < scroll_min_value / divider) {
            fVal = scroll_min_value / divider;
        } else if (fVal > scroll_max_value / divider) {
            fVal = scroll_max_value / divider;
        }
        // Truncates toward zero, so 3.9 becomes 3 and -3.9 becomes -3; only the cursor branches
        // use the unrounded fVal.
        int iVal = (int) fVal;

        int mode;

        // The gain setting chooses the factor: mode 0 uses fVal, 1 divides by 5, 2 by 10 and 3 by
        // 2, before WfmMath.getScalledValue; any other mode sends the truncated value unscaled.
        if (App.compareIds(dataID, webUI_tags.OID_wfmVarGain, 7) == 1) {
            mode = aApp.queryDb(webUI_tags.OID_wfmGainMode);
            if (0 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal));
            } else if (1 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 5));
            } else if (2 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 10));
            } else if (3 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 2));
            }

            aApp.sendSetMsg(dataID, iVal);
        } else if (App.compareIds(dataID, webUI_tags.OID_bowtieVarGain, 7) == 1) {
            mode = aApp.queryDb(webUI_tags.OID_bowtieVGain);
            if (0 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal));
            } else if (1 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 5));
            } else if (2 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 10));
            } else if (3 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 2));
            }

            aApp.sendSetMsg(dataID, iVal);
        } else if (App.compareIds(dataID, webUI_tags.OID_vecVarGain, 7) == 1) {
            mode = aApp.queryDb(webUI_tags.OID_vecGain);
            if (0 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal));
            } else if (1 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 5));
            } else if (3 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 2));
            }

            aApp.sendSetMsg(dataID, iVal);
        } else if (App.compareIds(dataID, webUI_tags.OID_lgtVarVertGain, 7) == 1) {
            mode = aApp.queryDb(webUI_tags.OID_lgtVertGain);
            if (0 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal));
            } else if (1 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 5));
            } else if (2 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 10));
            } else if (3 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 2));
            }

            aApp.sendSetMsg(dataID, iVal);
        } else if (App.compareIds(dataID, webUI_tags.OID_lgtVarHorGain, 7) == 1) {
            mode = aApp.queryDb(webUI_tags.OID_lgtHorGain);
            if (0 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal));
            } else if (1 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 5));
            } else if (2 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 10));
            } else if (3 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 2));
            }

            aApp.sendSetMsg(dataID, iVal);
        } else if (App.compareIds(dataID, webUI_tags.OID_ltcVarGain, 7) == 1) {
            mode = aApp.queryDb(webUI_tags.OID_ltcGain);
            if (0 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal));
            } else {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 5));
            }

            aApp.sendSetMsg(dataID, iVal);
        } else if (App.compareIds(dataID, webUI_tags.OID_eyeVarGain, 7) == 1) {
            mode = aApp.queryDb(webUI_tags.OID_eyeGainMode);
            if (0 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal));
            } else if (1 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 5));
            } else if (3 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 2));
            }

            aApp.sendSetMsg(dataID, iVal);
        } else if (App.compareIds(dataID, webUI_tags.OID_jitVarGain, 7) == 1) {

            mode = aApp.queryDb(webUI_tags.OID_jitGainMode);
            if (0 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal));
            } else if (1 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 5));
            } else if (2 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 10));
            } else if (3 == mode) {
                iVal = WfmMath.getScalledValue(dataID, (float) (1.0 * fVal / 2));
            }

            aApp.sendSetMsg(dataID, iVal);
        } else if (App.compareIds(dataID, webUI_tags.OID_wfmVertPos, 7) == 1) {
            // Vertical positions are multiplied by fixed factors: 20 here and for bowtie, eye and
            // vector, 1000 for jitter.
            aApp.sendSetMsg(dataID, iVal * 20);
        } else if (App.compareIds(dataID, webUI_tags.OID_dispGridVOffset, 7) == 1) {
            aApp.sendSetMsg(dataID, iVal, 0);
        } else if (App.compareIds(dataID, webUI_tags.OID_dispGridHPercent, 7) == 1) {
            aApp.sendSetMsg(dataID, iVal, 0);

        } else if (App.compareIds(dataID, webUI_tags.OID_bowtieVertPos, 7) == 1) {
            aApp.sendSetMsg(dataID, iVal * 20);
        } else if (App.compareIds(dataID, webUI_tags.OID_eyeVertPos, 7) == 1) {
            aApp.sendSetMsg(dataID, iVal * 20);
        } else if (App.compareIds(dataID, webUI_tags.OID_jitVertPos, 7) == 1) {
            aApp.sendSetMsg(dataID, iVal * 1000);
        } else if (App.compareIds(dataID, webUI_tags.OID_vecVertPos, 7) == 1) {
            aApp.sendSetMsg(dataID, iVal * 20);
        } else if (App.compareIds(dataID, webUI_tags.OID_lgtVertPos, 7) == 1) {
            // Scaled by 8000/700, truncated: 70 sends 800.
            aApp.sendSetMsg(dataID, (int) (iVal *8000.0 / 700.0));
        } else if (App.compareIds(dataID, webUI_tags.OID_ltcVertPos, 7) == 1) {
            // Scaled by 140: 1 sends 140.
            aApp.sendSetMsg(dataID, (int) (iVal *14000.0/100.0));
        } else if (App.compareIds(dataID, webUI_tags.OID_lineSelect, 7) == 1) {
            // Line and sample selection are sent for the tile found by getChannelTileMap.
            aApp.sendSetMsgTileSpecific(dataID, iVal, tileNo);
        } else if (App.compareIds(dataID, webUI_tags.OID_sampleSelect, 7) == 1
                || App.compareIds(dataID, webUI_tags.OID_sample2Select, 7) == 1) {
            aApp.sendSetMsgTileSpecific(dataID, iVal, tileNo);
        } else if (App.compareIds(dataID, webUI_tags.OID_wfmCursorV1Pos, 7) == 1) {
            aApp.getController().getCursorDialog().setVtg1Value(fVal);
            vtg = "" + fVal + " " + aApp.getController().getCursorDialog().
                    getVtg1Units();
            aApp.sendSetMsg(dataID, vtg, aApp.getCurrTile());
        } else if (App.compareIds(dataID, webUI_tags.OID_wfmCursorV2Pos, 7) == 1) {
            aApp.getController().getCursorDialog().setVtg2Value(fVal);
            vtg = "" + fVal + " " + aApp.getController().getCursorDialog().
                    getVtg2Units();
            aApp.sendSetMsg(dataID, vtg, aApp.getCurrTile());
        } else if (App.compareIds(dataID, webUI_tags.OID_bowtieCursorV1Pos, 7) == 1) {
            aApp.getController().getCursorDialog().setVtg1Value(fVal);
            vtg = "" + fVal + " " + aApp.getController().getCursorDialog().
                    getVtg1Units();
            aApp.sendSetMsg(dataID, vtg, aApp.getCurrTile());
        } else if (App.compareIds(dataID, webUI_tags.OID_bowtieCursorV2Pos, 7) == 1) {
            aApp.getController().getCursorDialog().setVtg2Value(fVal);
            vtg = "" + fVal + " " + aApp.getController().getCursorDialog().
                    getVtg2Units();
            aApp.sendSetMsg(dataID, vtg, aApp.getCurrTile());
        } else if (App.compareIds(dataID, webUI_tags.OID_jitCursorV1Pos, 7) == 1) {
            // Multiplied before truncation so fractions survive: 0.25 sends 250.
            aApp.sendSetMsg(dataID, (int) (fVal * 1000));
        } else if (App.compareIds(dataID, webUI_tags.OID_jitCursorV2Pos, 7) == 1) {
            aApp.sendSetMsg(dataID, (int) (fVal * 1000));

        } else {
            // Any other setting gets the truncated value unchanged.
            aApp.sendSetMsg(dataID, iVal);
        }
    }

    /**
     * setDataId
     */
    public void setDataID(char[] id) {
        // The array grows only when the new identifier is longer; a shorter one overwrites only
        // its leading entries, and the rest of the earlier identifier stays.
        if (dataID.length < id.length) {
            dataID = new char[id.length];
        }
        int i = 0;
        for (i = 0; i < id.length; i++) {
            dataID[i] = id[i];
        }

    }

    /**
     * return corresponding jSlide Object
     */
    public JSlider getJSlider() {
        return jVertSlider;
    }

    /**
     * Only key releases are handled.
     */
    public void keyPressed(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Fires on the slider and spin bar, where arrow keys have already moved the value through
     * setValue.
     */
    public void keyReleased(KeyEvent e) {
        this.sendSliderMsg();
    }

 /**
  * Enables or disables the whole control so that mouse release, which checks isEnabled, and every
  * input follow the same state.
  */
 public void setEnabled(boolean b){
  super.setEnabled(b);
  // all_comps is filled at the end of jbInit.
  for(int i = 0 ; i < all_comps.length; i++){
      all_comps[i].setEnabled(b);
  }
  // These sit inside the controls panel, not in all_comps, so they are set directly.
  spinTextField.setEnabled(b);
  jSpinScrollBar.setEnabled(b);
 }


}
