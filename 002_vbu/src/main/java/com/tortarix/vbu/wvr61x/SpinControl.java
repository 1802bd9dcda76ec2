/*
 * A numeric spin box that pairs a text field with a vertical scrollbar parked at position 50,
 * where each click off 50 counts as one step up or down. Typed text is filtered key by key, then
 * parsed and clamped to [min, max] when Enter is pressed or when a value getter is called.
 * scroll_value_f is the single stored value, and both input paths write it back to the text field.
 * After each commit from Enter or the scrollbar, fireProperty notifies listeners under the name
 * set by setPropertyName, without passing the value.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

/**
 * Class to manage spin control panel - contains a text and a scrollbar.
 */
public class SpinControl extends JPanel {
    
	/**
	 * Chooses which event name fireProperty sends; the empty default matches no name, so nothing
	 * fires until setPropertyName is called.
	 */
	private String propertyName = "";
	
    /**
     * Java runs the field initializers below before this body, so jbInit finds every component
     * already built; if jbInit throws, the trace is printed and the panel stays partly assembled.
     */
    public SpinControl() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void setPropertyName(String pName)
    {
		propertyName = pName;
    }
    private JTextField spinTextField = new JTextField();
    private JScrollBar jSpinScrollbar = new JScrollBar();
    private JLabel jLabelUnits = new JLabel();
    
    /**
     * Public instance fields rather than constants; fieldType holds one of them and only
     * setValueInTextField reads it.
     */
    public int INT_TYPE = 1;
    public int FLOAT_TYPE = 2;
    private int fieldType = INT_TYPE;
    /**
     * Amount added or subtracted per scrollbar click; it is replaced by the increment given to
     * setSettings.
     */
    private float increaseBy = 1.0f;
    /**
     * The default value lies below the default minimum, and nothing clamps it until setValue runs.
     */
    private float scroll_value_f = 13.0f;   // Default value 
    private float scroll_min_value_f = 25.0f;   // Default value 
    private float scroll_max_value_f = 700.0f;  // Default value 
    private int dataID = 0;

    private JPanel centerPanel = new JPanel();
    private JPanel northCenterPanel = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    /**
     * Passed to WVRUtils.roundFloat after each scrollbar step.
     */
    private int decimalCount = 3;
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        centerPanel.setLayout(gridLayout1);
        northCenterPanel.setLayout(borderLayout2);
        gridLayout1.setColumns(2);
        // The listener is added before setValue(50), so that call runs the handler once; the text
        // and propertyName are still empty then, so nothing changes and nothing fires.
        jSpinScrollbar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                jSpinScrollbar_adjustmentValueChanged(e);
            }
        });
        // 50 is the rest position; the handler reads any other position as a single step and then
        // moves the thumb back here.
        jSpinScrollbar.setValue(50);
        spinTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                spinTextField_actionPerformed(e);
            }
        });
        spinTextField.setText("1");
        jLabelUnits.setText("Units");
        centerPanel.setPreferredSize(new Dimension(90, 30));
        northCenterPanel.add(jSpinScrollbar, BorderLayout.WEST);
        northCenterPanel.add(jLabelUnits, BorderLayout.CENTER);
        centerPanel.add(spinTextField, null);
        centerPanel.add(northCenterPanel, null);
        this.add(centerPanel, BorderLayout.CENTER);
        // Filters keystrokes before they reach the field; a rejected key is consumed, so it never
        // appears.
        spinTextField.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                if (!(Character.isDigit(c) ||
                            (c == KeyEvent.VK_BACK_SPACE) ||
                            (c == KeyEvent.VK_DELETE) ||
                            (c == KeyEvent.VK_PERIOD) ||
                            (c == '-'))) {
                    // Enter is swallowed without a beep.
                    if (c != KeyEvent.VK_ENTER){
                        getToolkit().beep();
                    }
                    e.consume();
                    return;
                }
                
                // Handle - key
                if (c == '-') {
                    String str = null;
                    // The caret position is not checked, so a minus is accepted only as the first
                    // character typed into an empty field.
                    if ((str = spinTextField.getText()).length() != 0) {
                        // Entered - not the leading one.
                        getToolkit().beep();
                        e.consume();
                        return;
                    }
                }
                
                // Handle . key
                else if (c == '.') {
                    String str = spinTextField.getText();
                    int i=str.indexOf(".");
                    // A second decimal point is rejected anywhere in the text.
                    if( i>=0 ) {
                        // Already one decimal point entered
                        getToolkit().beep();
                        e.consume();
                        return;
                    }
                }
                
                // Limit the number of characters entered
                String str = spinTextField.getText();
                int length = str.length();
                // A leading minus does not count toward the length limit.
                if (str.startsWith("-")) {
                    length--;
                }
                
                // Once four characters are present, further digits and minus are refused; e.g.
                // "1234" or "-123" can still take a period but not a fifth digit, and "12.3" takes
                // nothing more.
                if ((length > 3) &&
                        (c != KeyEvent.VK_BACK_SPACE) && (c != KeyEvent.VK_DELETE) &&
                        (c != KeyEvent.VK_PERIOD)) {
                    getToolkit().beep();
                    e.consume();
                    return;
                }
            }
        });
    }
    
    /**
     * Enter commits the typed text and then notifies listeners.
     */
    void spinTextField_actionPerformed(ActionEvent e) {
        updateTextFieldValue();
		fireProperty();
    }
    
    /**
     * Turns the text into the stored value: a misplaced minus or unparsable text restores the
     * field from scroll_value_f, blank text leaves everything as it is, and anything else goes
     * through setValue's clamping.
     */
    private void updateTextFieldValue(){
        String textString = spinTextField.getText();
        String dispString = "";
        
        int len = textString.length();
        int c0 = 48; int c9 = 57; int cDecPt = 46;    int negSign = 45;
        int decPointCount = 0;
        
        for (int i=0; i<len; i++)
        {
            char ch = textString.charAt(i);
            
            int code = ch;
            if (c0 <= code && code <= c9) {
                dispString += ch;
            } else if (code == cDecPt && decPointCount == 0 && dataID == 3) {
                dispString += ch;
                decPointCount++;
            } else if (code == negSign) {
                //only the first character can be a minus sign
                if (i != 0) {
                    // Invalid value - reset to the current value
                    setValueInTextField(scroll_value_f);
                    return;
                } else {
                    dispString += ch;
                }
            }
        }
        
        float value;
        // Blank text keeps the previous value and leaves the field empty.
        if (spinTextField.getText().trim().equals("")) {
            return;
        }
		
		try {
			// The raw field text is parsed; e.g. a lone "-" throws and the field is restored to
			// the stored value.
			value = Float.parseFloat(spinTextField.getText());
		} catch (NumberFormatException ex) {
			// Not a number - reset to the current value
			setValueInTextField(scroll_value_f);
			return;
		}
		
        
        // Out-of-range input is clamped and redisplayed; e.g. "800" with max 700 becomes 700.
        setValue(value);
    }
    
    /**
     * One scrollbar click moves the value by increaseBy, then the thumb returns to 50.
     */
    void jSpinScrollbar_adjustmentValueChanged(AdjustmentEvent e) {
        int scrollBarPos = e.getValue();
        // Reading the value first commits any typed text, so the step starts from what the user
        // typed.
        float val = getFloatValue();
        if (50 != scrollBarPos) {
            // For the default vertical bar, the down arrow raises the position above 50 (decrease)
            // and the up arrow lowers it (increase).
            if (scrollBarPos > 50) {
                // Decrease
                if (val > scroll_min_value_f) {
                    setValue(getChangedValue(false));
                }
                // This reset re-enters the handler with 50, which takes no step but runs
                // fireProperty, so one click notifies listeners twice.
                jSpinScrollbar.setValue(50);
            } else if (scrollBarPos < 50) {
                // Increase
                if (val < scroll_max_value_f) {
                    setValue(getChangedValue(true));
                }
                jSpinScrollbar.setValue(50);
            }
        }
		// Runs even when no step was taken because the value already sat at a limit.
		fireProperty();
    }
    
    /**
     * Changes scroll_value_f in place before setValue clamps it; e.g. min 25, value 25.5, step 1:
     * decrease gives 24.5, which setValue raises to 25.
     */
    private float getChangedValue(boolean isIncrease) {
        if(isIncrease ) {
            scroll_value_f +=increaseBy;
        } else {
            scroll_value_f -=increaseBy;
        }
        scroll_value_f=WVRUtils.roundFloat(scroll_value_f,getdecimalCount());
        
        return scroll_value_f;
    }
    
    public void setDecimalCount(int value)
    {
        decimalCount=value;
    }
    
    public int getdecimalCount()
    {
        return decimalCount;
    }
    
    public void setValue(int v) {
        setValue((float)v);
    }
    
    /**
     * Clamps into [min, max] and redisplays the value; no property event is fired here.
     */
    public void setValue(float v) {
        if (v < scroll_min_value_f) {
            scroll_value_f = scroll_min_value_f;
        } else if (v > scroll_max_value_f) {
            scroll_value_f =scroll_max_value_f;
        } else {
            scroll_value_f = v;
        }
        setValueInTextField(scroll_value_f);
    }
    
	/**
	 * Each test is independent; a matching name calls firePropertyChange with the distinct values
	 * "old" and "new", so listeners are notified but must read the value back through getValue or
	 * getFloatValue.
	 */
	private void fireProperty()
	{
	    if (propertyName.equals("SPINCONTROL_HEIGHT_VALUE_CHANGED"))
        {
        firePropertyChange("SPINCONTROL_HEIGHT_VALUE_CHANGED", "old", "new");
        }  
	    if (propertyName.equals("SPINCONTROL_OFFSET_VALUE_CHANGED"))
        {
        firePropertyChange("SPINCONTROL_OFFSET_VALUE_CHANGED", "old", "new");
        }  
	    if (propertyName.equals("SPINCONTROL_GRATICULE_STEP_SIZE_VALUE_CHANGED"))
        {
        firePropertyChange("SPINCONTROL_GRATICULE_STEP_SIZE_VALUE_CHANGED", "old", "new");
        }  
		
        if (propertyName.equals("SPINCONTROL_ANAL_HEIGHT_VALUE_CHANGED"))
        {
        firePropertyChange("SPINCONTROL_ANAL_HEIGHT_VALUE_CHANGED", "old", "new");
        }  
	    if (propertyName.equals("SPINCONTROL_ANAL_OFFSET_VALUE_CHANGED"))
        {
        firePropertyChange("SPINCONTROL_ANAL_OFFSET_VALUE_CHANGED", "old", "new");
        }  
	    if (propertyName.equals("SPINCONTROL_ANAL_GRATICULE_STEP_SIZE_VALUE_CHANGED"))
        {
        firePropertyChange("SPINCONTROL_ANAL_GRATICULE_STEP_SIZE_VALUE_CHANGED", "old", "new");
        }
		
        if (propertyName.equals("SPIN_PHY_EYEAMP_HIGH_SD"))
        {
        firePropertyChange("SPIN_PHY_EYEAMP_HIGH_SD", "old", "new");
        }
        if (propertyName.equals("SPIN_PHY_EYEAMP_LOW_SD"))
        {
        firePropertyChange("SPIN_PHY_EYEAMP_LOW_SD", "old", "new");
        }
        if (propertyName.equals("SPIN_PHY_EYERISETIME_HIGH_SD"))
        {
        firePropertyChange("SPIN_PHY_EYERISETIME_HIGH_SD", "old", "new");
        }
        if (propertyName.equals("SPIN_PHY_EYERISETIME_LOW_SD"))
        {
        firePropertyChange("SPIN_PHY_EYERISETIME_LOW_SD", "old", "new");
        }
        if (propertyName.equals("SPIN_PHY_EYEFALLTIME_HIGH_SD"))
        {
        firePropertyChange("SPIN_PHY_EYEFALLTIME_HIGH_SD", "old", "new");
        }
        if (propertyName.equals("SPIN_PHY_EYEFALLTIME_LOW_SD"))
        {
        firePropertyChange("SPIN_PHY_EYEFALLTIME_LOW_SD", "old", "new");
        }

        if (propertyName.equals("SPIN_PHY_EYEAMP_HIGH_HD"))
        {
        firePropertyChange("SPIN_PHY_EYEAMP_HIGH_HD", "old", "new");
        }
        if (propertyName.equals("SPIN_PHY_EYEAMP_LOW_HD"))
        {
        firePropertyChange("SPIN_PHY_EYEAMP_LOW_HD", "old", "new");
        }
        if (propertyName.equals("SPIN_PHY_EYERISETIME_HIGH_HD"))
        {
        firePropertyChange("SPIN_PHY_EYERISETIME_HIGH_HD", "old", "new");
        }
        if (propertyName.equals("SPIN_PHY_EYERISETIME_LOW_HD"))
        {
        firePropertyChange("SPIN_PHY_EYERISETIME_LOW_HD", "old", "new");
        }
        if (propertyName.equals("SPIN_PHY_EYEFALLTIME_HIGH_HD"))
        {
        firePropertyChange("SPIN_PHY_EYEFALLTIME_HIGH_HD", "old", "new");
        }
        if (propertyName.equals("SPIN_PHY_EYEFALLTIME_LOW_HD"))
        {
        firePropertyChange("SPIN_PHY_EYEFALLTIME_LOW_HD", "old", "new");
        }

        if (propertyName.equals("SPIN_PHY_EYEAMP_HIGH_3G"))
        {
        firePropertyChange("SPIN_PHY_EYEAMP_HIGH_3G", "old", "new");
        }
        if (propertyName.equals("SPIN_PHY_EYEAMP_LOW_3G"))
        {
        firePropertyChange("SPIN_PHY_EYEAMP_LOW_3G", "old", "new");
        }
        if (propertyName.equals("SPIN_PHY_EYERISETIME_HIGH_3G"))
        {
        firePropertyChange("SPIN_PHY_EYERISETIME_HIGH_3G", "old", "new");
        }
        if (propertyName.equals("SPIN_PHY_EYERISETIME_LOW_3G"))
        {
        firePropertyChange("SPIN_PHY_EYERISETIME_LOW_3G", "old", "new");
        }
        if (propertyName.equals("SPIN_PHY_EYEFALLTIME_HIGH_3G"))
        {
        firePropertyChange("SPIN_PHY_EYEFALLTIME_HIGH_3G", "old", "new");
        }
        if (propertyName.equals("SPIN_PHY_EYEFALLTIME_LOW_3G"))
        {
        firePropertyChange("SPIN_PHY_EYEFALLTIME_LOW_3G", "old", "new");
        }

        if (propertyName.equals("SPINCONTROL_ANAL_GRATICULE_STEP_SIZE_VALUE_CHANGED"))
        {
        firePropertyChange("SPINCONTROL_ANAL_GRATICULE_STEP_SIZE_VALUE_CHANGED", "old", "new");
        }

		
		
	    if (propertyName.equals("SPIN_ANALOG_OVERLEVEL"))
        {
        firePropertyChange("SPIN_ANALOG_OVERLEVEL", "old", "new");
        }    
		
	    if (propertyName.equals("SPIN_ANALOG_SILENCELEVEL"))
        {
        firePropertyChange("SPIN_ANALOG_SILENCELEVEL", "old", "new");
        }    
		
	    if (propertyName.equals("SPIN_ANALOG_TESTLEVEL"))
        {
        firePropertyChange("SPIN_ANALOG_TESTLEVEL", "old", "new");
        }      

	    if (propertyName.equals("SPIN_ANALOG_CHNLOUD"))
        {
        firePropertyChange("SPIN_ANALOG_CHNLOUD", "old", "new");
        }  

	    if (propertyName.equals("SPIN_ANALOG_PGMLOUD"))
        {
        firePropertyChange("SPIN_ANALOG_PGMLOUD", "old", "new");
        }  
	    if (propertyName.equals("SPIN_ANALOG_PGMLEVEL"))
        {
        firePropertyChange("SPIN_ANALOG_PGMLEVEL", "old", "new");
        } 
	    if (propertyName.equals("SPINCONTROL_GRATICULE_STEP_SIZE_VALUE_CHANGED"))
        {
        firePropertyChange("SPINCONTROL_GRATICULE_STEP_SIZE_VALUE_CHANGED", "old", "new");
        } 
		
		
		
	    if (propertyName.equals("SPIN_DIGITAL_OVERLEVEL"))
        {
        firePropertyChange("SPIN_DIGITAL_OVERLEVEL", "old", "new");
        }    
		
	    if (propertyName.equals("SPIN_DIGITAL_SILENCELEVEL"))
        {
        firePropertyChange("SPIN_DIGITAL_SILENCELEVEL", "old", "new");
        }    
		
	    if (propertyName.equals("SPIN_DIGITAL_TESTLEVEL"))
        {
        firePropertyChange("SPIN_DIGITAL_TESTLEVEL", "old", "new");
        }      

	    if (propertyName.equals("SPIN_DIGITAL_CHNLOUD"))
        {
        firePropertyChange("SPIN_DIGITAL_CHNLOUD", "old", "new");
        }  

	    if (propertyName.equals("SPIN_DIGITAL_PGMLOUD"))
        {
        firePropertyChange("SPIN_DIGITAL_PGMLOUD", "old", "new");
        }  
	    if (propertyName.equals("SPIN_DIGITAL_PGMLEVEL"))
        {
        firePropertyChange("SPIN_DIGITAL_PGMLEVEL", "old", "new");
        } 
	}
	
    /**
     * Commits the text first, then the cast truncates toward zero; e.g. -2.7 returns -2.
     */
    public int getValue() {
        updateTextFieldValue();
        return (int)scroll_value_f;
    }
    
    public float getFloatValue() {
        updateTextFieldValue();
        return scroll_value_f;
    }
    
    /**
     * Switches display to whole numbers but does not re-clamp the current value or refresh the
     * text; setMinimum behaves the same way.
     */
    public void setMaximum(int max) {
        fieldType = INT_TYPE;
        setMaximumLocal(max);
    }
    
    private void setMaximumLocal(float max) {
        scroll_max_value_f = max;
    }
    
    public void setMinimum(int min) {
        fieldType = INT_TYPE;
        setMinimumLocal(min);
    }
    
    private void setMinimumLocal(float min) {
        scroll_min_value_f = min;
    }
    
    /**
     * Uses a step of 1.
     */
    public void setSettings(int min,int max,int va) {
        fieldType = INT_TYPE;
        setSettings(min,max,va, 1);
    }
    
    public void setSettings(int min,int max,int va,int incre) {
        fieldType = INT_TYPE;
        setSettingsLocal(min,max,va,incre);
    }
    
    /**
     * Only this overload selects decimal display; a call with any float argument resolves here.
     */
    public void setSettings(float min,float max,float va,float incre) {
        fieldType = FLOAT_TYPE;
        setSettingsLocal(min,max,va,incre);
    }
    
    /**
     * The value is stored without clamping; e.g. (0, 10, 15, 1) shows 15 until the next setValue
     * or text commit clamps it.
     */
    private void setSettingsLocal(float min,float max,float va,float incre) {
        scroll_min_value_f = min;
        scroll_max_value_f = max;
        scroll_value_f = va;
        increaseBy = incre;
        setValueInTextField(scroll_value_f);
    }
    
    public void setUnit(String u) {
        jLabelUnits.setText(u);
    }
    
    /**
     * Float mode shows Java's float text (13 becomes "13.0"); int mode truncates (12.7 becomes
     * "12").
     */
    private void setValueInTextField(float f) {
        if (fieldType == FLOAT_TYPE) {
            spinTextField.setText(f+"");
        } else {
            spinTextField.setText((int)f+"");
        }
    }
}
