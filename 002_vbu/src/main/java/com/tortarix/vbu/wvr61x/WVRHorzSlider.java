package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>Description: Horizontal slider with text-field to enter value and spinner-box for scrolling </p>
 */

public class WVRHorzSlider extends JPanel implements KeyListener
{

	/**
	 * The slider works in raw integer units; the text field shows scroll_value, or scroll_value /
	 * divider for fractional fields.
	 */
	private JSlider jHorzSlider = new JSlider();
	/*****************************************************************************
	 * scroll_value = current value of the slider
	 * scroll_min_value = minimum scale of the slider
	 * scroll_max_value = maximum scale of the slider
	 *
	 *
	 * DEFAULT VALUES :
	 * scroll_value = 0
	 * scroll_min_value = 0
	 * scroll_max_value = 360
	 *
	 *****************************************************************************/

	private int scroll_value = 0;
	private int scroll_min_value = 0;
	private int scroll_max_value = 360;

	/**
	 * This is the factor between slider units and displayed values. For example, with divider 10,
	 * slider value 125 is shown as 12.5.
	 */
	private float divider = 1;

	public int INT_TYPE, FLOAT_TYPE;
	public int fieldType;
	private char[] dataID;

	/**
	 * Counts the setNewScale calls that took effect. While it is 3 or less, a repeated identical
	 * range is still applied.
	 */
	private int cnt = 1;
	private JPanel jPanelNorth = new JPanel();
	private JPanel jPanelRight = new JPanel();
	private JPanel jPanelleft = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JLabel jLabelTitle = new JLabel();
	private JTextField spinTextField = new JTextField();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JScrollBar jSpinScrollbar = new JScrollBar();
	private JLabel jLabelUnits = new JLabel();
	private BorderLayout borderLayout3 = new BorderLayout();

	/*****************************************************************************
	 * NUMBER FORMAT
	 * decLength = decimal part length
	 * numLength = number part length
	 *
	 * DEFAULT VALUES
	 * decLength = 0
	 * numLength = 3
	 *****************************************************************************/
	private int decLength = 0;
	private int numLength = 3;

	/**
	 * Constructor
	 */
	public WVRHorzSlider()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Initialization
	 * @throws Exception
	 */
	private void jbInit() throws Exception
	{

		//To get the AL of the up and down button ,which calls this class's "sendSliderMsg"
		int iCompCount = jSpinScrollbar.getComponentCount();
		// The cast assumes the scrollbar's first two children are its arrow buttons. With fewer
		// children, no button listeners are attached and only the adjustment listener reacts.
		if (iCompCount >= 2)
		{
			Component comps[] = jSpinScrollbar.getComponents();
			JButton buttonTOP = null;
			JButton buttonBOTTOM = null;
			buttonTOP = (JButton) comps[0];
			buttonBOTTOM = (JButton) comps[1];
			buttonTOP.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					sendSliderMsg();
				}
			});
			buttonBOTTOM.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					sendSliderMsg();
				}
			});
		}

		jHorzSlider.setLayout(null);
		jHorzSlider.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				jHorzSlider_stateChanged(e);
			}
		});
		jHorzSlider.setPaintTicks(true);
		jHorzSlider.setMajorTickSpacing(30);
		jHorzSlider.setMaximum(360);
		jHorzSlider.setPaintLabels(true);
		spinTextField.setText("1");
		jSpinScrollbar.addAdjustmentListener(new AdjustmentListener()
		{
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				jSpinScrollbar_adjustmentValueChanged(e);
			}
		});
		this.setLayout(borderLayout3);
		jPanelNorth.setLayout(gridLayout1);
		jPanelleft.setLayout(borderLayout1);
		jLabelTitle.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelTitle.setText("Name");
		spinTextField.addKeyListener(this);
		spinTextField.setPreferredSize(new Dimension(50, 21));
		// The final initial text is "0", matching scroll_value.
		spinTextField.setText("0");

		jPanelRight.setLayout(borderLayout2);
		jSpinScrollbar.setValue(0);
		jLabelUnits.setText("Units");
		jPanelNorth.setPreferredSize(new Dimension(168, 25));

		add(jHorzSlider, BorderLayout.CENTER);
		add(jPanelNorth, BorderLayout.NORTH);
		jPanelNorth.add(jPanelleft, null);
		jPanelNorth.add(jPanelRight, null);
		jPanelRight.add(jSpinScrollbar, BorderLayout.WEST);
		jPanelRight.add(jLabelUnits, BorderLayout.CENTER);
		jPanelleft.add(jLabelTitle, BorderLayout.CENTER);
		jPanelleft.add(spinTextField, BorderLayout.EAST);

	}

	/**
	 * Return the current Slider value
	 */
	public int getValue()
	{
		// Commits text typed but not yet confirmed with Enter. If the text does not parse, the
		// last value is returned.
		adjustSpinTextFieldValue();
		return scroll_value;
	}

	/**
	 * Set the overall factor (divider) of the slider
	 * @param newDivider
	 */
	private void setDividerValue(float newDivider)
	{
		if (divider == 1)
		{
			fieldType = INT_TYPE;
		}
		else
		{
			fieldType = FLOAT_TYPE;
		}
		divider = newDivider;
	}

	/**
	 * Set Slider label
	 * @param label The Name of the slider
	 */
	public void setLabel(String label)
	{
		jLabelTitle.setText(label);
	}

	/**
	 * Set the slider scale
	 * @param min Smallest Value on the Slider bar
	 * @param max Largest Value on the slider bar
	 */
	public void setNewScale(int min, int max)
	{
		// Calls after the third with an unchanged range return early, keeping the existing labels.
		if (cnt > 3 && scroll_min_value == min && scroll_max_value == max)
			return;
		cnt++;
		scroll_min_value = min;
		scroll_max_value = max;
		jHorzSlider.setMinimum(scroll_min_value);
		jHorzSlider.setMaximum(scroll_max_value);
		jHorzSlider.setLabelTable(null);
		// Labels are placed at quarter intervals, so 0..360 gives spacing 90 and labels 0, 90,
		// 180, 270, 360. A range under 4 gives z = 1.
		int z = Math.max(1, (scroll_max_value - scroll_min_value) / (4));
		jHorzSlider.setMajorTickSpacing(z);
		jHorzSlider.setLabelTable(jHorzSlider.createStandardLabels(z));
	}

	/**
	 * Initiate the slider settings
	 * @param min Smallest Value on the Slider bar
	 * @param max Largest Value on the slider bar
	 * @param value intial Value for slider
	 * @param div Overall factor of the slider
	 */
	public void setSettings(int min, int max, float value, float div)
	{

		setDividerValue(div);
		setNewScale(min, max);
		setValue(value);
	}

	/**
	 * Initiate the slider settings
	 * @param min Smallest Value on the Slider bar
	 * @param max Largest Value on the slider bar
	 * @param value intial Value for slider
	 */
	public void setSettings(int min, int max, int value)
	{

		setDividerValue(1);
		jHorzSlider.createStandardLabels(100);
		setNewScale(min, max);
		setValue(value);
	}

	/**
	 * Set Unit
	 * @param unit the name of the unit
	 */
	public void setUnit(String unit)
	{
		jLabelUnits.setText(unit);
	}

	/**
	 * Return Maximum Value of the slider
	 * @return scroll_max_value
	 */
	public int getMaxValue()
	{
		return scroll_max_value;
	}

	/**
	 * Set the Maximum value of the slider
	 * @param maxValue Maximum Value
	 */
	public void setMaxValue(int maxValue)
	{
		// Only the clamp limit used by setValue changes; the JSlider keeps the range set by
		// setNewScale.
		this.scroll_max_value = maxValue;
	}

	/**
	 * Return Minimum value of the slider
	 * @return scroll_min_value
	 */
	public int getMinValue()
	{
		return scroll_min_value;
	}

	/**
	 * Set the Minimum value of the slider
	 * @param minValue Minimum Value
	 */
	public void setMinValue(int minValue)
	{
		// Only the clamp limit used by setValue changes; the JSlider keeps the range set by
		// setNewScale.
		this.scroll_min_value = minValue;
	}

	/**
	 * Set Value of the slider
	 * @param v New Value of Slider
	 */
	public void setValue(int v)
	{
		int i;

		// Setting the current value is a no-op. This ends the round trip where
		// jHorzSlider.setValue fires stateChanged, which calls back here with the same value.
		if (scroll_value != v)
		{
			if (v < scroll_min_value)
				scroll_value = scroll_min_value;
			else if (v > scroll_max_value)
				scroll_value = scroll_max_value;
			else
				scroll_value = v;

			if ((divider == 1) && (fieldType == INT_TYPE))
			{
				i = scroll_value;
				i = scroll_value;
				spinTextField.setText(i + "");
			}
			else
			{
				float f = scroll_value;
				// Text shows display units, e.g. 125 / 10 gives "12.5".
				f = scroll_value / divider;
				spinTextField.setText(f + "");
			}
			jHorzSlider.setValue(scroll_value);
		}
	}

	/**
	 * Set Value of the slider
	 * @param v New Value of Slider
	 */
	public void setValue(float v)
	{
		// Takes display units, so limits are divided too: range 0..360 with divider 10 clamps to
		// 0.0..36.0.
		if (scroll_value != v * divider)
		{
			if (v < scroll_min_value / divider)
				v = scroll_min_value / divider;
			else if (v > scroll_max_value / divider)
				v = scroll_max_value / divider;

			double temp = v * 1000; // round up to 3 decimal places
			// Math.ceil rounds toward positive infinity: 1.2341 becomes 1.235 and -1.2341 becomes
			// -1.234.
			temp = Math.ceil(temp);
			temp = temp / 1000;
			v = (float) temp;

			// The cast truncates toward zero, e.g. 12.35 with divider 10 gives 123.
			scroll_value = (int) (v * divider);
			spinTextField.setText(((divider == 1) && (fieldType == INT_TYPE)) ? scroll_value + "" : v + "");
			jHorzSlider.setValue(scroll_value);
		}
	}

	/**
	 * ChangeListener of the slider
	 * @param e
	 */
	void jHorzSlider_stateChanged(ChangeEvent e)
	{
		setValue(jHorzSlider.getValue());
	}

	/**
	 * Slider Action Listener Method, get the selected value from the textfield
	 */
	public void sendSliderMsg()
	{
		String time = "";
		float fVal;

		try
		{
			fVal = Float.parseFloat(spinTextField.getText().trim());
		}
		catch (Exception e)
		{
			return;
		}
		int iVal = (int) fVal;
	}

	/**
	 * Return the unit in the slider
	 * @return unit name
	 */
	public String getUnit()
	{
		return jLabelUnits.getText();
	}

	/**
	 * Set Data ID
	 * @param id The Data ID of the Slider
	 */
	public void setDataID(char[] id)
	{
		dataID = id;
	}

	/**
	 * Set Slider Size
	 * @param width Width of the slider
	 * @param hieght Height of the slider
	 */
	public void setSliderSize(int width, int hieght)
	{
		jHorzSlider.setSize(width, hieght);
	}

	/**
	 * Set Slider Number labels
	 * @param min Smallest value on the slider bar
	 * @param max Largest value on the slider bar
	 * @param incr Increment value between each label
	 */
	public void setNumberLabels(int min, int max, int incr)
	{
		Hashtable labelTable = new Hashtable();
		// Labels run from min in steps of incr up to max inclusive; incr must be positive. For
		// example, 0, 100, 25 gives 0, 25, 50, 75, 100.
		for (int i = min; i < max + 1; i += incr)
		{
			labelTable.put(new Integer(i), new javax.swing.JLabel(i + ""));
		}
		jHorzSlider.setMajorTickSpacing(incr);
		jHorzSlider.setLabelTable(labelTable);
		jHorzSlider.setPaintLabels(true);

	}

	/**
	 * Set Slider Float Number labels
	 * @param min Smallest value on the slider bar
	 * @param max Largest value on the slider bar
	 * @param div Overall factor of the slider
	 * @param incr Increment value between each label
	 */
	public void setFloatNumberLabels(int min, int max, float div, int incr)
	{
		float value;
		Hashtable labelTable = new Hashtable();

		setDividerValue(div);
		for (int i = min; i < max + 1; i += incr)
		{
			// The key stays in slider units while the text shows display units, e.g. key 250 with
			// div 100 shows "2.5".
			value = (float) i / div;
			labelTable.put(new Integer(i), new javax.swing.JLabel(value + ""));
		}

		jHorzSlider.setMajorTickSpacing(incr);
		jHorzSlider.setLabelTable(labelTable);
		jHorzSlider.setPaintLabels(true);
	}

	/**
	 * AdjustmentListener for the UP & DOWN arrow keys, increase or decrease the value
	 * in the slider by 1 each time being pressed.
	 * @param e
	 */
	void jSpinScrollbar_adjustmentValueChanged(AdjustmentEvent e)
	{
		int scrol_val = e.getValue();
		int val = getValue();

		// The scrollbar is recentred to 50 after every step, so each arrow click moves it off 50
		// once. Above 50 lowers the value by one; below 50 raises it.
		if (50 != scrol_val)
		{
			if (scrol_val > 50)
			{
				if (val > scroll_min_value)
				{
					val--;
					setValue(val);
				}
				jSpinScrollbar.setValue(50);
			}
			else if (scrol_val < 50)
			{
				if (val < scroll_max_value)
				{
					val++;
					setValue(val);
				}
				jSpinScrollbar.setValue(50);
			}
		}
	}

	/**
	 * KeyListener Method
	 * @param e
	 */
	public void keyTyped(KeyEvent e)
	{
		if (e.getSource() == spinTextField)
		{
			validateSpinTextField(e);
		}
	}

	/**
	 * Modify the value if needed and prevent the user type a non-numerical character
	 * @param e
	 */
	private void validateSpinTextField(KeyEvent e)
	{
		String str = null;
		char c = e.getKeyChar();

		// Only digits, backspace, delete, '.' and '-' get through. Enter is consumed without a
		// beep and is handled in keyReleased.
		if (!(Character.isDigit(c) || (c == KeyEvent.VK_BACK_SPACE) || (c == KeyEvent.VK_DELETE)
				|| (c == '.') || (c == '-')))
		{
			if (c != '\n')
				getToolkit().beep();
			e.consume();
			return;
		}
		else
		{
			if (c == '-')
			{
				// A minus sign is accepted only as the first character of an empty field.
				if ((str = spinTextField.getText()).length() != 0)
				{
					getToolkit().beep();
					e.consume();
					return;
				}
			}
			else if (c == '.')
			{
				int i;
				str = spinTextField.getText();
				// Only one decimal point is allowed.
				if ((i = str.indexOf(".")) >= 0)
				{
					getToolkit().beep();
					e.consume();
					return;
				}
			}

			// Builds the text as it would look with the key inserted at the caret. isValidNum
			// returns true when that text is too long.
			StringBuffer strBuffer = new StringBuffer(spinTextField.getText());
			strBuffer.insert(spinTextField.getCaretPosition(), c);
			if (isValidNum(strBuffer.toString()))
			{
				if (!(c == KeyEvent.VK_BACK_SPACE) || (c == KeyEvent.VK_DELETE) || (c == '.'))
				{
					getToolkit().beep();
					e.consume();
				}
			}
		}
	}

	/**
	 * KeyListener Method
	 * @param e
	 */
	public void keyPressed(KeyEvent e)
	{
	}

	/**
	 * Event handles if user pressed "Enter" Key
	 * @param e
	 */
	public void keyReleased(KeyEvent e)
	{
		char c;
		if (e.getSource() == spinTextField)
		{
			c = e.getKeyChar();
			// Only Enter commits the typed text.
			if (c != '\n')
			{
				return;
			}
			adjustSpinTextFieldValue();
		}
	}

	/**
	 * Modify the value if needed
	 */
	private void adjustSpinTextFieldValue()
	{
		float fVal = 0;
		try
		{
			fVal = Float.parseFloat(spinTextField.getText().trim());
		}
		catch (Exception ex)
		{
			// Unparsable text leaves the value unchanged.
			return;
		}
		setValue(fVal);
	}

	/**
	 * Set the length of Number
	 * @param length
	 */
	public void setNumLength(int length)
	{
		numLength = length;
	}

	/**
	 * Set the length of Decimal
	 * @param length
	 */
	public void setDecLength(int length)
	{
		decLength = length;
	}

	/**
	 * Return the length of Number
	 * @return length
	 */
	public int getNumLength()
	{
		return numLength;
	}

	/**
	 * Return the length of Decimal
	 * @return length
	 */
	public int getDecLength()
	{
		return decLength;
	}

	/**
	 * check if the value exceeds the number format
	 * @param value
	 * @return true if the number or decimal part is too long
	 */
	private boolean isValidNum(String value)
	{
		String numStr = value;
		String periodStr = "";
		int periodIndex = value.indexOf(".");

		if (periodIndex != -1)
		{
			numStr = value.substring(0, periodIndex);
			periodStr = value.substring(periodIndex + 1);
		}

		int length = numStr.length();
		// The sign is not counted. With numLength 3 and decLength 0, "-123" fits, while "1234" and
		// "12.5" are too long.
		if (numStr.startsWith("-"))
			length--;
		if (length > numLength)
			return true;
		else if (periodStr.length() > decLength)
			return true;

		return false;
	}

	public boolean isWVRHorzSliderEnabled()
	{
		return spinTextField.isEnabled();
	}

}
