/*
 * Shows a dialog for reading and setting the device's date and time as six numeric text fields:
 * month, day, year, hour, minute and second. When the dialog is shown while the app has a socket,
 * it fetches the time-of-day value and splits it into the fields. Key filters limit typing to
 * digits and deletion keys. On OK with every field filled in, each value is clamped to its range
 * and the six are joined back into one string and sent to the app under the same time-of-day
 * identifier.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class RealTimeClock extends WVRDialog
{
	private App aApp = null;
	private JTextField jTextFieldSystemClockDate = new JTextField();
	private JTextField jTextFieldSystemClockMonth = new JTextField();
	private JLabel jLabelTime = new JLabel();
	private JLabel jLabelDate = new JLabel();
	private JTextField jTextFieldSystemClockMinutes = new JTextField();
	private JTextField jTextFieldSystemClockHour = new JTextField();
	private JTextField jTextFieldSystemClockYear = new JTextField();
	private JTextField jTextFieldSystemClockSeconds = new JTextField();
	/**
	 * Inclusive bounds used by checkForLimits. MIN_VALUE is the lower bound for both month and
	 * day.
	 */
	private int MIN_VALUE=1;
	private int MONTH_MAX=12;
	private int DATE_MAX=31;
	private int YEAR_MIN=2002;
	private int YEAR_MAX=2100;
	private int HOUR_MAX=23;
	private int HOUR_MIN=0;
	private int TIME_MAX=59;
	private int TIME_MIN=0;
	/**
	 * Selectors passed to checkForLimits so one method can apply the right bounds to each field.
	 */
	private int MONTH_ID=1;
	private int DATE_ID=2;
	private int YEAR_ID=3;
	private int HOUR_ID=4;
	private int MINUTES_ID=5;
	private int SECONDS_ID=6;
	private JPanel southPanel = new JPanel();
	private JButton jButtonRealTimeClockOk = new JButton();
	private JButton jButtonRealTimeClockCancel = new JButton();
	private JPanel buttonPanel = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel centerPanel = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanelLabel = new JPanel();
	private JPanel jPanelTxtFld = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private JPanel westPanel = new JPanel();
	private JPanel eastPanel = new JPanel();
	private JPanel northPanel = new JPanel();
	private TitledBorder titledBorder1;
	/**
	 * Floor sizes used by setToMinimumSize. They are smaller than the 350x175 size set in the
	 * constructor.
	 */
	public static final int	MIN_WIDTH	= 285;
	public static final int	MIN_HEIGHT	= 155;
		
	public RealTimeClock(App ap,Frame parent, String title, boolean modal) 
	{
	    super(parent, title, modal);
	    aApp = ap;
	    try 
	    {
			jbInit();
			pack();
		}
		catch (Exception ex) 
		{
		    ex.printStackTrace();
		}
		// Runs after pack(), so the packed size is replaced by a fixed 350x175. The title argument
		// is also replaced by the fixed title set below.
		setSize(350, 175);
		setResizable(true);
		setTitle("Set Date and Time...");
	   	setLocation(50,75);
	}
	
	private void jbInit() throws Exception 
	{
	    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Set Date and Time");
	    getContentPane().setLayout(borderLayout2);
	    centerPanel.setLayout(borderLayout3);
	    southPanel.setLayout(borderLayout1);
	    // Placeholder values that stay visible until updateRealTimeClock fills the fields from the
	    // device.
	    jTextFieldSystemClockYear.setText("2002");
	    jTextFieldSystemClockHour.setText("11");
	    jTextFieldSystemClockMinutes.setText("45");
	    jLabelDate.setText("Date (mm dd yyyy)");
	    jLabelTime.setToolTipText("");
	    jLabelTime.setText("Time (hh mm ss)");
	    jTextFieldSystemClockMonth.setText("10");
	    jTextFieldSystemClockDate.setText("23");
	    jTextFieldSystemClockSeconds.setText("50");
	    jButtonRealTimeClockOk.setPreferredSize(new Dimension(73, 27));
	    jButtonRealTimeClockOk.setText("OK");
		jButtonRealTimeClockOk.addActionListener
		(new ActionListener() 
			{
			    public void actionPerformed(ActionEvent e) 
			    {
			        jButtonRealTimeClockOk_actionPerformed(e);
			    }
			});
	    jButtonRealTimeClockCancel.setText("Cancel");
	    jButtonRealTimeClockCancel.setPreferredSize(new Dimension(73, 27));
		jButtonRealTimeClockCancel.addActionListener
		(new ActionListener() 
			{
			    public void actionPerformed(ActionEvent e) 
			    {
			        jButtonRealTimeClockCancel_actionPerformed(e);
			    }
			});
	    jPanelLabel.setLayout(gridLayout1);
	    // The labels form a two-row column and the fields form a 2x3 grid, so each label row lines
	    // up with one row of three fields.
	    gridLayout1.setColumns(1);
	    gridLayout1.setRows(2);
	    gridLayout1.setVgap(20);
	    jPanelTxtFld.setLayout(gridLayout2);
	    gridLayout2.setColumns(3);
	    gridLayout2.setHgap(20);
	    gridLayout2.setRows(2);
	    gridLayout2.setVgap(20);
	    borderLayout3.setHgap(20);
	    centerPanel.setBorder(titledBorder1);
	    buttonPanel.add(jButtonRealTimeClockOk, null);
	    buttonPanel.add(jButtonRealTimeClockCancel, null);
	    southPanel.add(buttonPanel, "East");
	    // Attaches the digit-only key filter to every field before the fields are laid out.
	    validateTextField(jTextFieldSystemClockMonth);
	    validateTextField(jTextFieldSystemClockDate);
	    validateTextField(jTextFieldSystemClockYear);
	    validateTextField(jTextFieldSystemClockHour);
	    validateTextField(jTextFieldSystemClockMinutes);
	    validateTextField(jTextFieldSystemClockSeconds);
	    centerPanel.add(jPanelLabel, BorderLayout.WEST);
	    jPanelLabel.add(jLabelDate, null);
	    jPanelLabel.add(jLabelTime, null);
	    centerPanel.add(jPanelTxtFld, BorderLayout.CENTER);
	    getContentPane().add(southPanel, BorderLayout.SOUTH);
	    getContentPane().add(centerPanel, BorderLayout.CENTER);
	    // GridLayout fills row by row, so this add order puts month, day and year in the first row
	    // and hour, minutes and seconds in the second, matching the two label texts.
	    jPanelTxtFld.add(jTextFieldSystemClockMonth, null);
	    jPanelTxtFld.add(jTextFieldSystemClockDate, null);
	    jPanelTxtFld.add(jTextFieldSystemClockYear, null);
	    jPanelTxtFld.add(jTextFieldSystemClockHour, null);
	    jPanelTxtFld.add(jTextFieldSystemClockMinutes, null);
	    jPanelTxtFld.add(jTextFieldSystemClockSeconds, null);
	    // These panels have no content and only pad the west, east and north edges around the
	    // titled centre panel.
	    getContentPane().add(westPanel, BorderLayout.WEST);
	    getContentPane().add(eastPanel, BorderLayout.EAST);
	    getContentPane().add(northPanel, BorderLayout.NORTH);
	}
	
	public void dispose()
	{
		super.dispose();
	}
	
	public void setVisible(boolean state)
	{
		// Refreshes the fields only when showing, and only when a socket object exists, so an
		// offline dialog keeps its previous or default values.
		if (state && (null != aApp.getSocketObject()))
			updateRealTimeClock();
		super.setVisible(state);		
		
	}

	public void updateRealTimeClock() 
	{
		String str = "";
		// Expects "month/day/year hour:min:sec". For example, "10/23/2002 11:45:50" gives month
		// "10", day "23", year "2002", hour "11", minutes "45" and seconds "50".
		str = aApp.queryStringDb(webUI_tags.OID_timeOfDay);
		if (str == null)
		{
			App.d_println("rtclk: str is null");
			App.d_println(str);
			return;
		}
		// Each separator is looked up in what remains after the previous cut. If any separator is
		// missing, the method returns before touching any field, so the fields are never partly
		// updated.
		int index = str.indexOf("/");
		if(index<0)
		{
			App.d_println("RealTimeClock:index is less than 0");		
			return;
		}
		String month = str.substring(0, index);
		str = str.substring(index+1,str.length());
		int index1 = str.indexOf("/");
		if(index1<0)
		{
			App.d_println("RealTimeClock:index is less than 0");
			return;
		}
		String date = str.substring(0, index1);
		str = str.substring(index1 + 1,str.length());
		int index2 = str.indexOf(" ");
		if(index2<0)
		{
			App.d_println("RealTimeClock:index is less than 0");
			return;
		}
		String year = str.substring(0, index2);
		str = str.substring(index2+1, str.length());
		int index3 = str.indexOf(":");
		if(index3<0)
		{
			App.d_println("RealTimeClock:index is less than 0");
			return;
		}
		String hours = str.substring(0, index3);
		str = str.substring(index3 + 1,str.length());
		int index4 = str.indexOf(":");
		if(index4<0)
		{
			App.d_println("RealTimeClock:index is less than 0");
			return;
		}
		String mins = str.substring(0, index4);
		str = str.substring(index4 + 1, str.length());
		// Whatever follows the second colon becomes the seconds text unchanged.
		String seconds= str.substring(0, str.length());
		jTextFieldSystemClockMonth.setText(month);
		jTextFieldSystemClockDate.setText(date);
		jTextFieldSystemClockYear.setText(year);
		jTextFieldSystemClockHour.setText(hours);
		jTextFieldSystemClockMinutes.setText(mins);
		jTextFieldSystemClockSeconds.setText(seconds);
	}
	
	/**sends the 6 values of date and time to App when Ok is pressed	 */
	void jButtonRealTimeClockOk_actionPerformed(ActionEvent e) 
	{
		// Sends only when all six trimmed fields are non-empty. If any is blank, the dialog just
		// hides and nothing is sent.
		if (! jTextFieldSystemClockMonth.getText().trim().equals("") && ! jTextFieldSystemClockDate.getText().trim().equals("") && ! jTextFieldSystemClockYear.getText().trim().equals("") && ! jTextFieldSystemClockHour.getText().trim().equals("") && ! jTextFieldSystemClockMinutes.getText().trim().equals("") && ! jTextFieldSystemClockSeconds.getText().trim().equals(""))
		{
		 	checkForLimitsAndSend();
			super.setVisible(false);
		}
		else
		    super.setVisible(false);	
	}
	
	/**checks for limit conditions for all the 6 text fields and then concatenates all the 6 and sends	 */
	private void checkForLimitsAndSend()
	{
		// Each field is clamped and then read back, so the sent string holds the corrected text,
		// not what was typed.
		checkForLimits(jTextFieldSystemClockMonth,MONTH_ID);
		String month = jTextFieldSystemClockMonth.getText();
		checkForLimits(jTextFieldSystemClockDate,DATE_ID);
		String date = jTextFieldSystemClockDate.getText();
		checkForLimits(jTextFieldSystemClockYear,YEAR_ID);
		String year = jTextFieldSystemClockYear.getText();
		checkForLimits(jTextFieldSystemClockHour,HOUR_ID);
		String hour = jTextFieldSystemClockHour.getText();
		checkForLimits(jTextFieldSystemClockMinutes,MINUTES_ID);
		String minutes = jTextFieldSystemClockMinutes.getText();
		checkForLimits(jTextFieldSystemClockSeconds,SECONDS_ID);
		String seconds = jTextFieldSystemClockSeconds.getText();
			
		// Produces the same "mm/dd/yyyy hh:mm:ss" shape that updateRealTimeClock parses. In-range
		// values are sent as typed, so "7" stays "7" and is not padded.
		String timeOfDay=month+"/"+date+"/"+year+" "+hour+":"+minutes+":"+seconds;
		aApp.sendSetMsg(webUI_tags.OID_timeOfDay, timeOfDay);
		App.d_println(timeOfDay);
	}
	
	void jButtonRealTimeClockCancel_actionPerformed(ActionEvent e) 
	{
		super.setVisible(false);
	}
	
	/**accepts only digits and deletion keys, and stops further input once a field holds more than 3 characters */	
	private void validateTextField(final JTextField jtf)
	{
		jtf.addKeyListener
		(new KeyAdapter()
		 {
			 public void keyTyped(KeyEvent e)
			 {
			 	char c = e.getKeyChar();
			 	// Any character other than a digit, backspace or delete is rejected with a beep.
			 	if((!Character.isDigit(c)) && (c != '\b') && (c!='\177'))
			 	{
			 		getToolkit().beep();
			 		e.consume();
			 	}
			 	String str = jtf.getText();
			 	int length = str.length();
			 	// The length is read before the typed character is inserted, so once a field holds
			 	// 4 characters, any further non-deletion key is refused. A year such as "2002"
			 	// therefore just fits.
			 	if((length>3) && (c != '\b') && (c!='\177') && (c!='.'))
			 	{
			 		getToolkit().beep();
			 		e.consume();
			 	}
			 	
			 }
		 }
		);
	}
	
	/**	checks for the minimum and maximum of the text field value	 */
	private void checkForLimits(JTextField jtf,int id)
	{
	 	// Field text is parsed as a decimal integer. The key filter keeps it to digits.
	 	int value = Integer.parseInt(jtf.getText());
	 	if(id==MONTH_ID)
	 	{
	 		// Out-of-range values are replaced with the nearest bound and in-range values are left
	 		// alone. For example, month 13 becomes "12", month 0 becomes "01", and year 1999
	 		// becomes "2002".
	 		if(value<MIN_VALUE)
	 		jtf.setText("01");
	 		if(value>MONTH_MAX)
	 		jtf.setText("12");
	 	}
	 	else if(id==DATE_ID)
	 	{
	 		if(value<MIN_VALUE)
	 	    jtf.setText("01");
	 	    if(value>DATE_MAX)
	 	    jtf.setText("31");
	 	}
	 	else if(id==YEAR_ID)
	 	{
	 		if(value<YEAR_MIN)
	 	    jtf.setText("2002");
	 	    if(value>YEAR_MAX)
	       	jtf.setText("2100");
	 	}
	 	else if(id==HOUR_ID)
	 	{
	 		if(value<HOUR_MIN)
	 	    jtf.setText("00");
	 	    if(value>HOUR_MAX)
	 	    jtf.setText("23");
	 	}
	 	else if(id==MINUTES_ID)
	 	{
	 		if(value<TIME_MIN)
	 	    jtf.setText("00");
	 	    if(value>TIME_MAX)
	 	    jtf.setText("59");
	 	}
	 	else if(id==SECONDS_ID)
	 	{
	 		if(value<TIME_MIN)
	 	    jtf.setText("00");
	 	    if(value>TIME_MAX)
	 	    jtf.setText("59");
	 	}
	}
	
//////The following code is written to fix the dialog size//////////////////
	public void setToMinimumSize()
	{
		// Grows each dimension on its own and calls setSize only if something changed. For
		// example, a 200x200 dialog becomes 285x200, and a 300x160 dialog is left as it is.
		int currWidth=getWidth();
		int currHeight=getHeight();
		boolean resize = false;
		if(currWidth < RealTimeClock.MIN_WIDTH)
		{
			currWidth=RealTimeClock.MIN_WIDTH;
			resize = true;
		}
		if(currHeight < RealTimeClock.MIN_HEIGHT)
		{	
			currHeight = RealTimeClock.MIN_HEIGHT;
			resize = true;
		}
		if(resize)
		{
			setSize(currWidth,currHeight);
		}	
	}
	
}//EOF
