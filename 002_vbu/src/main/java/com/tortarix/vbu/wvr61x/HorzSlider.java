/*
 * Combines a labelled JSlider, a numeric text field and a small spin scrollbar into one panel that
 * edits a single setting and sends it through the App. The slider works in integer positions, and
 * divider scales them to the shown value, so position 250 with divider 100 shows 2.5. Slider moves
 * and spin steps go through setValue, which clamps to the range and keeps the slider and the text
 * in step. Mouse release, Enter, key release and the spin arrow buttons call sendSliderMsg, which
 * reads the text back and converts it according to dataID, which picks both the conversion and the
 * target of each send.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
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

public class HorzSlider extends JPanel implements KeyListener{
	/**
	 * Receives the set messages and supplies the cursor dialog, the current tile and the database
	 * queries used by sendSliderMsg.
	 */
	private App aApp=null;
	private JLabel jLabelTitle = new JLabel();
	private JTextField spinTextField = new JTextField();
	private JLabel jLabelUnits = new JLabel();
    private JSlider jHorzSlider = new JSlider();
	
	/**
	 * Current value in slider positions; the text field shows it divided by divider.
	 */
	private int scroll_value=13;
	private int scroll_min_value=25;
	private int scroll_max_value=700;
	/**
	 * Slider positions per shown unit: 1 for plain integers, otherwise the text is scroll_value /
	 * divider.
	 */
	private float divider=1;
	public int INT_TYPE;
	public int FLOAT_TYPE;
	public int fieldType;
	public CursorDialog cursorDialog=null;
	private char[] dataID;
	private String temp="";

	private JScrollBar jSpinScrollbar = new JScrollBar();
	
	/**
	 * Limits enforced while typing: at most numLength digits before the point, not counting a
	 * leading minus, and at most decLength digits after it.
	 */
	private int decLength=3;
	private int numLength=4;
	
	private final float EYE_JIT_FACTOR=0x10000;
	private final float EYE_LINE1=6.4f;
	private final float EYE_LINE2=19.2f;
	private final float EYE_FIELD1=9.6f;
	private final float EYE_FIELD2=19.2f;
	
	private final float JIT_LINE1=32.0f;
	private final float JIT_LINE2=64.0f;
	private final float JIT_FIELD1=9.6f;
	private final float JIT_FIELD2=19.2f;
	
	public HorzSlider(App ap) {
		aApp=ap;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		setLayout(borderLayout1);
		jPanelNorth.setLayout(gridLayout1);
		jPanelControls.setLayout(borderLayout2);
		jPanelEastControls.setLayout(borderLayout3);
		
		// This assumes the look and feel adds its two arrow buttons as the scrollbar's first
		// children and that both are JButtons; otherwise the cast throws, the constructor's catch
		// prints it, and the rest of jbInit is skipped.
		int iCompCount = jSpinScrollbar.getComponentCount();
		
		// the scrollbar's arrow buttons also send the value
		if(iCompCount >= 2)
		{
			Component[] comps = jSpinScrollbar.getComponents();
			JButton buttonTOP = null;
			JButton buttonBOTTOM = null;
			
			buttonTOP = (JButton) comps[0];
			buttonBOTTOM = (JButton) comps[1];
			
			buttonTOP.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					sendSliderMsg();	
				}
			});
			
			buttonBOTTOM.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					sendSliderMsg();
				}
			});
			
		}
		
		jHorzSlider.setLayout(null);
		// Values are sent only on mouse release; drag steps just update the display through
		// stateChanged.
		jHorzSlider.addMouseListener(new MouseAdapter(){
			public void mouseReleased(MouseEvent e)
			{
				jHorzSlider_mouseReleased(e);
			}
		});
		
		// Fires on every slider change, including those made by setValue; setValue's equality
		// guard ends that round trip.
		jHorzSlider.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e)
			{
				jHorzSlider_stateChanged(e);
			}
		});
		
        jHorzSlider.setPaintTicks(true);
        jHorzSlider.setMajorTickSpacing(10);
        jHorzSlider.setMaximum(625);
        jHorzSlider.setPaintLabels(true);
		
        jLabelUnits.setText("Units");
        spinTextField.setText("1");
		spinTextField.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				spinTextField_actionPerformed(e);
			}
		});
							
        jLabelTitle.setText("Name");
        jSpinScrollbar.setValue(50);
		jSpinScrollbar.addAdjustmentListener(new AdjustmentListener(){
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				jSpinScrollbar_adjustmentValueChanged(e);
			}
		});
		
		jPanelNorth.setPreferredSize(new Dimension(96, 30));

		add(jPanelNorth, BorderLayout.NORTH);
		add(jHorzSlider, BorderLayout.CENTER);
		
		jPanelNorth.add(jLabelTitle, null);
		jPanelNorth.add(jPanelControls, null);
		jPanelControls.add(spinTextField, BorderLayout.CENTER);
		jPanelControls.add(jPanelEastControls, BorderLayout.EAST);
		jPanelEastControls.add(jLabelUnits, BorderLayout.CENTER);
		jPanelEastControls.add(jSpinScrollbar, BorderLayout.WEST);
		// Key releases on the slider and the spin scrollbar send the current text through
		// keyReleased.
		jHorzSlider.addKeyListener(this);
		jSpinScrollbar.addKeyListener(this);
		spinTextField.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
               char c = e.getKeyChar();
               // Only digits, backspace, delete, '.' and '-' get through; anything else is
               // consumed, with a beep unless it is Enter.
               if (!(Character.isDigit(c) ||
                     (c == KeyEvent.VK_BACK_SPACE) ||
                     (c == KeyEvent.VK_DELETE)||
									(c=='.')||
									(c=='-'))){
				   if (c != '\n')
                    getToolkit().beep();
                   e.consume();
						return;
					}														
				//if - then can be only first char
				if(c=='-') {
					String str=null;
					str=spinTextField.getText();
					if(str.length()!=0) {
						getToolkit().beep();
						e.consume();
						return;
					}
				} else if(c=='.') {//if . then can be only one 
					String str=spinTextField.getText();
					int i;
					i = str.indexOf(".");
					if(i>=0) {
						getToolkit().beep();
						e.consume();
						return;
					}
				}
				
				// Builds the text as it would read with c inserted at the caret; if that breaks
				// the digit limits, every key except backspace is refused. With numLength 4,
				// typing 5 into 1234 would give 12345, so it is dropped.
				StringBuffer strBuffer = new StringBuffer(spinTextField.getText().trim());
				strBuffer.insert(spinTextField.getCaretPosition(),c);
				if(isValidNum(strBuffer.toString())) {
				   if(!(c == KeyEvent.VK_BACK_SPACE) ||
							(c == KeyEvent.VK_DELETE)||
							(c=='.')){
							getToolkit().beep();
							e.consume();
							return;
				   }
				}
			}
		});

		// Only the direct children, the north panel and the slider, are captured; setEnabled
		// switches the nested text field and scrollbar itself.
		all_comps = this.getComponents();
	}
	
	// returns true when the value has too many integer or decimal digits
	private boolean isValidNum(String value)
	{
		// With numLength 4 and decLength 3, -1234.567 gives false because the minus is not
		// counted, while 12345 and 1.2345 give true.
		String numStr = value;
		String periodStr = "";
		
		int periodIndex = value.indexOf(".");
		if (periodIndex != -1)
		{
			numStr = value.substring(0, periodIndex);
			periodStr = value.substring(periodIndex + 1);
		}
		
		int length = numStr.length();
		
		if (numStr.startsWith("-"))
                length--;
		
		if (length > numLength)
			return true;
		
		if (periodStr.length() > decLength)
			return true;
		
		return false;
	}
	
	public void setNumLength(int length)
	{
		numLength = length;	
	}

	public void setDecLength(int length)
	{
		decLength = length;
	}
	
	public int getNumLength()
	{
		return numLength;	
	}

	public int getDecLength()
	{
		return decLength;
	}
	
	public int getValue(){
		return scroll_value;
	}
	
	/**
	 * fieldType is chosen from the divider held before f is stored.
	 */
	private void setDividerValue(float f){
		if (divider==1.0){
			fieldType=INT_TYPE;
		} else {
			fieldType=FLOAT_TYPE;
		}
		divider=f;
	}	
	
	public void setLabel(String str){
		jLabelTitle.setText(str);
	}
		
	private int cnt=1;
	/**
	 * The first three calls always rebuild the scale (cnt goes from 1 to 4); after that, a call
	 * with an unchanged range returns early.
	 */
	public void setNewScale(int min, int max){
		if(cnt>3 && scroll_min_value == min && scroll_max_value == max)	{
			return;
		}
			
		cnt++;	
		
		scroll_min_value=min;
		scroll_max_value=max;
		jHorzSlider.setMinimum(scroll_min_value);
		jHorzSlider.setMaximum(scroll_max_value);
		jHorzSlider.setLabelTable(null);
		// Ticks and labels fall every quarter of the span: min 0 and max 100 give z 25 and labels
		// 0, 25, 50, 75, 100. A span under 4 makes z 0, which createStandardLabels rejects with an
		// IllegalArgumentException.
		int z=(scroll_max_value-scroll_min_value)/4;
		jHorzSlider.setMajorTickSpacing(z);
		jHorzSlider.setLabelTable(jHorzSlider.createStandardLabels(z));
	}
	
	/**
	 * Only the divider and the range change here; the slider position and the text stay as they
	 * were.
	 */
	public void setSettings(int min,int max,float va,float div){
		setDividerValue(div);
		setNewScale(min,max);
	}

	public void setSettings(int min,int max,int va){
		setDividerValue(1);
		jHorzSlider.createStandardLabels(100);
		setNewScale(min,max);
	}
	
	public void setUnit(String u){
		jLabelUnits.setText(u);
	}

	/**
	 * Throws NumberFormatException when the field holds no number, such as empty text or a lone
	 * minus.
	 */
	public float getTextFieldValue() {
		return Float.parseFloat(spinTextField.getText());
	}
	public int getMaxValue(){
		return scroll_max_value;
	}
	
	public int getMinValue(){
		return scroll_min_value;
	}
	
	public void setValue(int v){
		// Clamps v to the range and updates the text and the slider. Skipping when v equals
		// scroll_value is what stops the loop when jHorzSlider.setValue fires stateChanged back
		// into this method. With divider 100, v 250 shows 2.5.
		if (scroll_value!=v){
		if(v<scroll_min_value){
				scroll_value=scroll_min_value;
			}else if(v>scroll_max_value){
				scroll_value=scroll_max_value;
			}else if(v>=scroll_min_value && v<=scroll_max_value){
				scroll_value=v;
			}
		if(divider==1 && fieldType==INT_TYPE){
			spinTextField.setText(""+scroll_value);
			// A caret at 0 keeps the start of a long number in view.
			spinTextField.setCaretPosition(0);
		}else{
			spinTextField.setText(""+(scroll_value/divider));
			spinTextField.setCaretPosition(0);
		}
		jHorzSlider.setValue(scroll_value);
		}
		if(cursorDialog!=null){
		}
	}

	public void setValue(float v){
		// v is in shown units and is clamped to min/divider through max/divider. With divider 100
		// and v 1.2341, 1234.1 ceils to 1235, so v becomes 1.235 and scroll_value (int)123.5 =
		// 123. The slider then calls setValue(123), which returns early, so the text keeps 1.235.
		if (scroll_value!=v*divider){
		if(v<(((float)scroll_min_value)/divider)){
				v=(float)scroll_min_value/divider;
			}else if(v>(((float)scroll_max_value)/divider)){
				v=(float)scroll_max_value/divider;
			}
		// round up to three decimals
		double d=v*1000;
		// Ceil rounds toward positive infinity, so -1.2341 becomes -1.234.
		d=Math.ceil(d);
		d=d/1000;
		v=(float)d;
		scroll_value=(int)(v*divider);
		spinTextField.setText(""+(v));
		spinTextField.setCaretPosition(0);
		jHorzSlider.setValue(scroll_value);
		}
		
		if (cursorDialog!=null){
		}
	}
	
	void spinTextField_actionPerformed(ActionEvent e) {
		sendSliderMsg();
  }
  
	void jHorzSlider_stateChanged(ChangeEvent e) {
		setValue(jHorzSlider.getValue());
  }
  
	public void getCursorDialogObject(CursorDialog cursor){
		cursorDialog=cursor;
	}
	
	// the spin scrollbar rests at 50; any move steps the value by one and resets it
	void jSpinScrollbar_adjustmentValueChanged(AdjustmentEvent e) {
		int scrol_val=e.getValue();
		int val=getValue();
		
		if (50!=scrol_val){
			// In the default vertical scrollbar the lower arrow moves the value above 50 and steps
			// the setting down, and the upper arrow steps it up, by one slider position each time.
			// Resetting to 50 fires this listener again, which then does nothing.
			if(scrol_val>50){
				if(val>scroll_min_value){
					val--;
					setValue(val);
				}
				jSpinScrollbar.setValue(50);
			} else if(scrol_val<50){
				if(val<scroll_max_value){
					val++;
					setValue(val);
				}
				jSpinScrollbar.setValue(50);
			}
		}
	}
	
	void jHorzSlider_mouseReleased(MouseEvent e) {
		// Nothing is sent while the panel is disabled.
		if(!isEnabled()) return;
		sendSliderMsg();
  }
	

	public void sendSliderMsg() {
		String time="";
		float fVal = -1;
		int iVal = -1;
		
		try {
  	  // The typed text is read rather than scroll_value, so a value within the digit limits is
  	  // sent as typed; text that does not parse returns without sending.
  	  fVal = Float.parseFloat(spinTextField.getText().trim());
		} catch(Exception e) {
			return;
		}
		
  	// The cast truncates toward zero: 2.7 and -2.7 give 2 and -2.
  	iVal = (int) fVal;
		// Each branch is matched through App.compareIds with 7 as the length, and decides both the
		// conversion and which sendSetMsg form is used.
		if (App.compareIds(dataID, webUI_tags.OID_wfmHorPos, 7) == 1){
			iVal= WfmMath.getScalledValue(dataID, 1*fVal);			
            aApp.sendSetMsg(dataID, iVal);
        } else if (App.compareIds(dataID, webUI_tags.OID_bowtieHorPos, 7) == 1){
			iVal= WfmMath.getScalledValue(dataID, 1*fVal);			
            aApp.sendSetMsg(dataID, iVal);		
        } else if (App.compareIds(dataID, webUI_tags.OID_vecHorPos, 7) == 1){
			// These positions go out multiplied by 20, so 3 is sent as 60.
			aApp.sendSetMsg(dataID, iVal*20);
        } else if (App.compareIds(dataID, webUI_tags.OID_lgtHorPos, 7) == 1){
			aApp.sendSetMsg(dataID, iVal*20);
		} else if (App.compareIds(dataID, webUI_tags.OID_dispGridHOffset, 7) == 1) {
			aApp.sendSetMsg(dataID, iVal,0);
		} else if (App.compareIds(dataID, webUI_tags.OID_ltcHorPos, 7) == 1){
			// Scaled by 4096 and truncated, so 0.5 becomes 2048.
			iVal=(int)(fVal*4096.0);
			aApp.sendSetMsg(dataID, iVal);	
        } else if (App.compareIds(dataID, webUI_tags.OID_eyeHorPos, 7) == 1){
			iVal= WfmMath.getScalledValue(dataID, 1*fVal);			
			aApp.sendSetMsg(dataID, iVal);
        } else if (App.compareIds(dataID, webUI_tags.OID_jitHorPos, 7) == 1){
			iVal= WfmMath.getScalledValue(dataID, 1*fVal);			
            aApp.sendSetMsg(dataID, iVal);
 		//Waveform cursors
		} else if (App.compareIds(dataID, webUI_tags.OID_wfmCursorH1Pos, 7) == 1){
			// The cursor dialog is updated first, then the value is read back from this field and
			// sent as text with the current tile; with ms units it is multiplied by 1000, so 1.5
			// becomes 1500.0.
			aApp.getController().getCursorDialog().setTime1Value(fVal);
			// The field clamps it to the slider's range: that value is the one sent.
			fVal = getTextFieldValue();
			String unit = aApp.getController().getCursorDialog().getTime1Units();
			if(unit.equalsIgnoreCase("ms"))
				fVal = fVal * 1000;

            aApp.sendSetMsg(dataID,""+fVal,aApp.getCurrTile());
        } else if (App.compareIds(dataID, webUI_tags.OID_wfmCursorH2Pos, 7) == 1){
			aApp.getController().getCursorDialog().setTime2Value(fVal);
			fVal = getTextFieldValue();
			String unit = aApp.getController().getCursorDialog().getTime2Units();
			if(unit.equalsIgnoreCase("ms"))
				fVal = fVal * 1000;			
            aApp.sendSetMsg(dataID,""+fVal,aApp.getCurrTile());
		//Bowtie cursors
		} else if (App.compareIds(dataID, webUI_tags.OID_bowtieCursorH1Pos, 7) == 1){
			aApp.getController().getCursorDialog().setTime1Value(fVal);
			fVal = getTextFieldValue();
			String unit = aApp.getController().getCursorDialog().getTime1Units();
			if(unit.equalsIgnoreCase("ms"))
				fVal = fVal * 1000;

            aApp.sendSetMsg(dataID,""+fVal,aApp.getCurrTile());
        } else if (App.compareIds(dataID, webUI_tags.OID_bowtieCursorH2Pos, 7) == 1){
			aApp.getController().getCursorDialog().setTime2Value(fVal);
			fVal = getTextFieldValue();
			String unit = aApp.getController().getCursorDialog().getTime2Units();
			if(unit.equalsIgnoreCase("ms"))
				fVal = fVal * 1000;			
            aApp.sendSetMsg(dataID,""+fVal,aApp.getCurrTile());
		//Eye cursors
		} else if ((App.compareIds(dataID, webUI_tags.OID_eyeCursorH1Pos, 7) == 1)
        || (App.compareIds(dataID, webUI_tags.OID_eyeCursorH2Pos, 7) == 1)){
			// Sweep modes 1 and 2 divide by 1000, modes 3 and 4 multiply by 1000, and any other
			// mode sends the value unchanged; no cursor dialog update happens for eye cursors.
			int sweepMode = aApp.queryDb(webUI_tags.OID_eyeSweepMode);
			if (sweepMode == 1 || sweepMode == 2)
					fVal = fVal / 1000;
			if( sweepMode == 3 || sweepMode == 4)
					fVal = fVal * 1000;

            aApp.sendSetMsg(dataID,""+fVal,aApp.getCurrTile());
		//Jitter cursors
		} else if ((App.compareIds(dataID, webUI_tags.OID_jitCursorH1Pos, 7) == 1)
        || (App.compareIds(dataID, webUI_tags.OID_jitCursorH2Pos, 7) == 1)){
			// Both jitter cursors take the unit of the first time cursor.
			String unit = aApp.getController().getCursorDialog().getTime1Units();
			int sweepMode = aApp.queryDb(webUI_tags.OID_jitSweepMode);
			if(unit.equalsIgnoreCase("ms"))
					fVal = fVal * 1000;
			aApp.sendSetMsg(dataID,""+fVal,aApp.getCurrTile());		
		//Other
		}else {
			
  	  	  // Any other id is sent as the truncated integer.
  	  	  aApp.sendSetMsg(dataID, iVal);
		}

	}
	public String getUnit(){
		return jLabelUnits.getText();
	}
	
	public void setDataID(char[] id){
		dataID = id;
	}

	public void setSliderSize(int width, int hieght){
		jHorzSlider.setSize(width, hieght);
	}
	public void setNumberLabels(int min, int max, int incr){
		Hashtable labelTable = new Hashtable();
		int i;
		// Labels go at min, min+incr and so on up to max inclusive: 0, 100, 25 gives 0, 25, 50,
		// 75, 100, while 0, 100, 30 stops at 90. incr must be above zero; with zero this loop
		// never ends.
		for (i = min; i < max+1; i+=incr )
			labelTable.put( new Integer( i ), new JLabel(i+"") );
		jHorzSlider.setMajorTickSpacing(incr);
		jHorzSlider.setLabelTable( labelTable );
		jHorzSlider.setPaintLabels(true);
	}
	
	
	public void setFloatNumberLabels(int min, int max, float div, int incr){		
		Hashtable labelTable = new Hashtable();
		// Also sets the divider, so the text field switches to the same scale as these labels.
		setDividerValue(div);
		int i;
		// Keys stay raw slider positions while the text is position/div: min 0, max 200, div 100,
		// incr 50 gives 0.0, 0.5, 1.0, 1.5, 2.0.
		for (i = min; i < max+1; i+=incr )
			labelTable.put( new Integer( i ), new JLabel(i/div+""));
		jHorzSlider.setMajorTickSpacing(incr);
		jHorzSlider.setLabelTable( labelTable );
		jHorzSlider.setPaintLabels(true);
	}

	public void keyPressed(KeyEvent e){}
	public void keyTyped(KeyEvent e){}



	public void keyReleased(KeyEvent e) {
		// The slider handles arrow keys on press and updates the text through stateChanged, so the
		// text sent on release already holds the new value.
		sendSliderMsg();
	}
	private Component[] all_comps = null;
	private JPanel jPanelNorth = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanelControls = new JPanel();
	private JPanel jPanelEastControls = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	
	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		
		// all_comps is only filled at the end of jbInit; if jbInit stopped early it is null and
		// this loop throws.
		for (int i=0; i<all_comps.length; i++)
		{
			all_comps[i].setEnabled(b);
		}
		// setEnabled on a container does not reach its children, so these nested controls are
		// switched explicitly.
		spinTextField.setEnabled(b);
		jSpinScrollbar.setEnabled(b);
	}	
	
}
