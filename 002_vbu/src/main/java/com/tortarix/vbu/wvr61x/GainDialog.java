/*
 * Shows a small internal window that picks a gain multiplier (1X, 2X, 5X or 10X) with radio
 * buttons and shows a variable gain on a vertical slider, for whichever display mode the database
 * reports. A button click runs the matching setNxSettings method, which writes the gain-mode code
 * for the current display mode through sendSetMsg and rescales the slider. In the other direction,
 * the dialog observes the database: update calls refresh when a gain-related ID changes, and
 * refresh reads the mode and variable gain back and sets the buttons and slider. setVisible,
 * setButtonsEnable and setGainForWFM decide which buttons exist, which are enabled and whether the
 * dialog stays shown.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class GainDialog extends WVRInternalFrame
{
  private App                 aApp = null;
  private JPanel              jPanelGain = new JPanel();
  private TitledBorder        titledBorder1;
  /**
   * Companion panel told about each gain change; every use is guarded by a null check, so the
   * dialog works without it.
   */
  private BhControlPanel      bhControlPanel = null;
  //Gain types
  private int                 TYPE_1X = 0;
  /**
   * These gain type codes equal the gain-mode values written by the settings methods and read back
   * in refresh (1X=0, 5X=1, 10X=2, 2X=3), so refresh can turn a database mode into a button
   * choice.
   */
  private int                 TYPE_5X = 1;
  private int                 TYPE_2X = 3;
  private int                 TYPE_10X = 2;
  
  /**
   * Values for the constructor's gainDialogType. Only display mode 3 treats them differently,
   * choosing lgtVertGain or lgtHorGain; they also choose the window's x position, 10 for vertical
   * and 150 for horizontal.
   */
  public static int VERT_GAIN = 1;
  public static int HORZ_GAIN = 2;
  
  /**
   * Holds VERT_GAIN or HORZ_GAIN; read by every settings method and by refresh while the display
   * mode is 3.
   */
  private int gainDialogMode;
  
  private JRadioButton        jRadioButton1X = new JRadioButton();
  private JRadioButton        jRadioButton2X = new JRadioButton();
  private JRadioButton        jRadioButton5X = new JRadioButton();
  private JRadioButton        jRadioButton10X = new JRadioButton();
  private ButtonGroup       buttonGroupGain = new ButtonGroup();
  /**
   * Shows the variable gain; refresh sets its data ID to the variable-gain object of the current
   * display mode.
   */
  private VertSlider vertSlider = null;
  private GridLayout gridLayout = new GridLayout();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  
  /**
    * GainDialog constructor.
    *
    * @param aApplication object reference of Application class.
    * @param f      Frame parent frame.
    * @param aTitle  String title of the dialog.
    *
    * @see Frame
    */
  public GainDialog( App aApplication, final Frame f, final String aTitle, final boolean aBoolean, int gainDialogType )
  {
    // jbInit later sets the name to "Gain", so this value does not last.
    setName( aTitle );
    aApp = aApplication;
    gainDialogMode = gainDialogType;
    if (aTitle == null || "".equals( aTitle ))
        setTitle( "Gain Dialog" );
    else setTitle( aTitle );

    // The slider must exist before jbInit, which sets its labels and places it in the content
    // pane.
    vertSlider = new VertSlider( aApp );
    vertSlider.setName( aTitle );
    
    try
    {
      jbInit();
      pack();
      // A fixed size replaces the size that pack computed.
      setSize( new Dimension( 140, 335 ) );

    if( gainDialogMode == VERT_GAIN )
	setLocation( 10,50 );
    else		   setLocation( 150,50 );
    
    }
    catch( Exception e )
    {
      // If the layout fails, the stack trace is printed and construction goes on, so the dialog
      // still registers as an observer.
      e.printStackTrace();
    }

    // Registration comes after the components are built, so later update calls find them in place;
    // update also does nothing until the dialog is showing.
    aApp.getDatabase().addObserver( this );
  }

  /**
    * Initialize the panel.
    */
  private void jbInit() throws Exception
  {
    this.setName( "Gain" );
    this.setResizable(true);
    this.setIconifiable(true);
    this.setClosable(false);
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Gain");
    this.getContentPane().setLayout(borderLayout1);
    jPanelGain.setBorder( titledBorder1 );
    jPanelGain.setLayout(gridLayout);
    // Only the column count is set here; setGainForWFM sets one or two rows, which decides how the
    // buttons wrap.
    gridLayout.setColumns(2);
    jRadioButton1X.setText( "1X" );
    jRadioButton1X.addActionListener( new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        jRadioButton1X_actionPerformed( e );
      }
    }
    );

    jRadioButton2X.setText( "2X" );
    jRadioButton2X.addActionListener( new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        jRadioButton2X_actionPerformed( e );
      }
    }
    );


    jRadioButton5X.setText( "5X" );
    jRadioButton5X.addActionListener( new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        jRadioButton5X_actionPerformed( e );
      }
    }
    );


    jRadioButton10X.setText( "10X" );
    jRadioButton10X.addActionListener( new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        jRadioButton10X_actionPerformed( e );
      }
    }
    );

    vertSlider.setLabel("vertSlider1");
    vertSlider.setUnit("");
    // This second call replaces the "vertSlider1" label set two lines above.
    vertSlider.setLabel("Gain ...");

    // All four buttons share one group, so selecting one clears the others, even while 2X and 10X
    // are not yet in the panel.
    buttonGroupGain.add( jRadioButton1X );
    buttonGroupGain.add( jRadioButton2X );
    buttonGroupGain.add( jRadioButton5X );
    buttonGroupGain.add( jRadioButton10X );

    // Only 1X and 5X are placed now; 2X and 10X join the panel when setGainForWFM is called with
    // true.
    jPanelGain.add( jRadioButton1X, null );
    jPanelGain.add( jRadioButton5X, null );    
    // jPanel1 is added empty to the west edge.
    this.getContentPane().add(jPanel1, BorderLayout.WEST);
    this.getContentPane().add(vertSlider, BorderLayout.CENTER);
    this.getContentPane().add(jPanelGain,  BorderLayout.NORTH);
    setBackground( vertSlider.getBackground() );
  }
  
  /**
   * setSelected does not fire the buttons' action listeners, so the matching settings method is
   * called directly. That method also sends the mode to the database and rescales the slider. An
   * unknown code changes nothing.
   */
  public void setButtonState( int TYPE )
  {
    if( TYPE == TYPE_1X )
    { 
	jRadioButton1X.setSelected(true);
	set1xSettings();
    }
    else if( TYPE == TYPE_5X )
    {
	jRadioButton5X.setSelected(true);
	set5xSettings();
    }
    else if(TYPE == TYPE_2X)
    {
    	jRadioButton2X.setSelected(true);
    	set2xSettings();
    }
    else if(  TYPE == TYPE_10X )
    {
    	jRadioButton10X.setSelected(true);
    	set10xSettings();
    }
  }

/**
 * In waveform-monitor mode the display mode decides the outcome: 9 hides the dialog, 2 and 19
 * allow 2X but not 10X, and 1, 3, 20 and 22 allow both. Any other mode hides the dialog.
 */
public void setButtonsEnable( boolean isWFM )
  {
  	int value = aApp.queryDb(webUI_tags.OID_displayMode);
  	if(isWFM)
  	{
		if(value == 9)
		{
			setVisible(false);
			return;
		}
  		else if(value == 2 || value == 19 )
  		{
  			jRadioButton2X.setEnabled(true);
  			jRadioButton10X.setEnabled(false);
  		}
  		else if( value == 1 || value == 3 || value == 20 || value == 22 )
  		{
  			jRadioButton2X.setEnabled(true);
  			jRadioButton10X.setEnabled(true);
  		}
		else
			setVisible(false);
  	}
	else
	{
		// Outside waveform-monitor mode, WVRUtils.gainApplicable decides from the display mode and
		// the video input of the current channel tile; the buttons are not changed.
		int chTileMap = WVRUtils.getChannelTileMap( aApp );
		boolean gainAvailable = WVRUtils.gainApplicable( value, aApp.queryDb(webUI_tags.OID_videoIn, chTileMap) );
		// Only hides the dialog; this path never shows it.
		if(!gainAvailable)
			setVisible(gainAvailable);
	}
  }
  
  /**
   * Hides the dialog whenever the display mode is not 3, the only mode whose branches treat
   * horizontal gain apart from vertical gain.
   */
  public void setHGainDialogVisible()
  {
  int value = aApp.queryDb(webUI_tags.OID_displayMode);
	if( value != 3 )
	{
		if(isVisible())
		  {
		    setVisible(false);
		  }
	}
  }
  /**
    * Called when jRadioButton1X is selected.
    *
    * @param e ActionEvent object reference.
    */
  void jRadioButton1X_actionPerformed( final ActionEvent e )
  {
  	// Runs only on a user click; programmatic selection goes through setButtonState.
  	set1xSettings();
  } // end jRadioButton1X_actionPerformed

  /**
    * Called when jRadioButton5X is selected.
    *
    * @param e ActionEvent object reference.
    */
  void jRadioButton5X_actionPerformed( final ActionEvent e )
  {
    set5xSettings();
  } // end jRadioButton5X_actionPerformed
  
  void jRadioButton2X_actionPerformed( final ActionEvent e )
  {
  	set2xSettings();  	
  }
  
  void jRadioButton10X_actionPerformed( final ActionEvent e )
  {
  	set10xSettings();
  }
  
  /**
   * Sends gain mode 1 to the gain object of the current display mode: 1 waveform, 2 vector, 3
   * vertical or horizontal per gainDialogMode, 9 ltc, 19 eye, 20 jitter, 22 bowtie. It then
   * rescales the slider for five times gain. Nothing happens if the button is not selected.
   */
  public void set5xSettings()
  {
  	int value = aApp.queryDb(webUI_tags.OID_displayMode);
    	if(jRadioButton5X.isSelected() )
    	{
    		if(value == 1)
    			aApp.sendSetMsg(webUI_tags.OID_wfmGainMode,1);
    		else if( value == 2)
    			aApp.sendSetMsg(webUI_tags.OID_vecGain,1);
    		else if( value == 3)
    		{
    			if( VERT_GAIN == gainDialogMode)
    			aApp.sendSetMsg(webUI_tags.OID_lgtVertGain,1);
    			else if(HORZ_GAIN == gainDialogMode)
    			aApp.sendSetMsg(webUI_tags.OID_lgtHorGain,1);
    		}
    		else if( value == 9)
    			aApp.sendSetMsg(webUI_tags.OID_ltcGain,1);
    		else if( value == 19)
    			aApp.sendSetMsg(webUI_tags.OID_eyeGainMode,1);
		else if( value == 20)
    			aApp.sendSetMsg(webUI_tags.OID_jitGainMode,1);
    		else if( value == 22)
    			aApp.sendSetMsg(webUI_tags.OID_bowtieVGain,1);
    	}
    	
    	
    	if(jRadioButton5X.isSelected() )
	{
		// In display mode 2 the slider value is multiplied by 10, in other modes by 5; for example
		// a slider value of 250 becomes 250 / 100 * 5 = 12.5.
		float val = -1;
		if(bhControlPanel != null)
		bhControlPanel.setButtonState( TYPE_5X );
		if( value == 2)
		{
			val = vertSlider.getValue() / 100.0F * 10.0F;
			vertSlider.setFloatNumberLabels(125,2000,100f,250);
		}
		else
		{
			val = vertSlider.getValue() / 100.0F * 5.0F;
			// The label arguments are five times those used for 1X (25, 200, 25), matching the
			// gain factor.
			vertSlider.setFloatNumberLabels(125,1000,100f,125);
		}
		vertSlider.setValue( val );
	}
    	
  }
  
  /**
   * Sends gain mode 0 for the current display mode, using the same object table as set5xSettings,
   * then rescales the slider for unit gain.
   */
  public void set1xSettings()
  {
  	int value = aApp.queryDb(webUI_tags.OID_displayMode);
    	if(jRadioButton1X.isSelected() )
    	{
    		if(value == 1)
    			aApp.sendSetMsg(webUI_tags.OID_wfmGainMode,0);
    		else if( value == 2)
    			aApp.sendSetMsg(webUI_tags.OID_vecGain,0);
    		else if( value == 3)
    		{
    			if(VERT_GAIN == gainDialogMode)
    			aApp.sendSetMsg(webUI_tags.OID_lgtVertGain,0);
    			else if(HORZ_GAIN == gainDialogMode)
    			aApp.sendSetMsg(webUI_tags.OID_lgtHorGain,0);
    		}
    		else if( value == 9 )
    			aApp.sendSetMsg(webUI_tags.OID_ltcGain,0);
    		else if( value == 19)
    			aApp.sendSetMsg(webUI_tags.OID_eyeGainMode,0);
		else if( value == 20)
    			aApp.sendSetMsg(webUI_tags.OID_jitGainMode,0);
    		else if( value == 22)
    			aApp.sendSetMsg(webUI_tags.OID_bowtieVGain,0);
    	}
    	
    	
    	
    	if(jRadioButton1X.isSelected() )
	{
		float val = -1;
		if(bhControlPanel != null)
			bhControlPanel.setButtonState(TYPE_1X);
		if( value == 2)
            {
			val = vertSlider.getValue() / 100.0F * 2.0F;
			vertSlider.setFloatNumberLabels(25,400,100f,50);
		}
		else
		{
			// Outside display mode 2 the value is divided by 100 and then by 5; a slider value of
			// 250 becomes 0.5.
			val = vertSlider.getValue() / 100.0F / 5.0F;
			vertSlider.setFloatNumberLabels(25,200,100f,25);
		}
		vertSlider.setValue( val );
	}
	
  }
  
  /**
   * Sends gain mode 3. Display mode 9 has no 2X branch, so no message is sent there;
   * setButtonsEnable hides the dialog in that mode anyway.
   */
  public void set2xSettings()
  {
  	int value = aApp.queryDb(webUI_tags.OID_displayMode);
  	if(jRadioButton2X.isSelected() )
    	{
    		if(value == 1)
    			aApp.sendSetMsg(webUI_tags.OID_wfmGainMode,3);
    		else if( value == 2)
    			aApp.sendSetMsg(webUI_tags.OID_vecGain,3);
    		else if( value == 3)
    		{
    			if( VERT_GAIN == gainDialogMode)
    			aApp.sendSetMsg(webUI_tags.OID_lgtVertGain,3);
    			else if(HORZ_GAIN == gainDialogMode)
    			aApp.sendSetMsg(webUI_tags.OID_lgtHorGain,3);
    		}
    		else if( value == 19 )
    			aApp.sendSetMsg(webUI_tags.OID_eyeGainMode,3);
		else if( value == 20)
    			aApp.sendSetMsg(webUI_tags.OID_jitGainMode,3);
    		else if( value == 22)
    			aApp.sendSetMsg(webUI_tags.OID_bowtieVGain,3);
    	}
    	
    	if(jRadioButton2X.isSelected() )
	{
		float val = -1;
		if(bhControlPanel != null)
			bhControlPanel.setButtonState( TYPE_2X);
		// Display mode 2 scales the slider by 4 and the other modes by 2, with labels at twice the
		// non-vector 1X range.
		if( value == 2 )
		{
			val = vertSlider.getValue() / 100.0F * 4.0F;
			vertSlider.setFloatNumberLabels(100,800,100f,100);
		}
		else
		{
			val = vertSlider.getValue() / 100.0F * 2.0F;
			vertSlider.setFloatNumberLabels(50,400,100f,50);
		}
		vertSlider.setValue( val );
	}
  }
  
  /**
   * Sends gain mode 2 only in display modes 1, 3, 20 and 22, the same modes in which
   * setButtonsEnable enables the 10X button.
   */
  public void set10xSettings()
  {
  	if(jRadioButton10X.isSelected() )
    	{
    		int value = aApp.queryDb(webUI_tags.OID_displayMode);
    		if(value == 1)
    			aApp.sendSetMsg(webUI_tags.OID_wfmGainMode,2);
    		else if( value == 3)
    		{
    			if(VERT_GAIN == gainDialogMode)
    			aApp.sendSetMsg(webUI_tags.OID_lgtVertGain,2);
    			else if(HORZ_GAIN == gainDialogMode)
    			aApp.sendSetMsg(webUI_tags.OID_lgtHorGain,2);
    		}
    		else if( value == 20 )
    			aApp.sendSetMsg(webUI_tags.OID_jitGainMode,2);
    		else if( value == 22 )
    			aApp.sendSetMsg(webUI_tags.OID_bowtieVGain,2);
    	}
	if(jRadioButton10X.isSelected() )
	{
	if(bhControlPanel != null)
		bhControlPanel.setButtonState(TYPE_10X);
		// The slider always scales by 10 here: a value of 250 becomes 25.0, and the labels run to
		// 2000 in steps of 250.
		float val = vertSlider.getValue() / 100.0F * 10.0F;
		vertSlider.setFloatNumberLabels(250,2000,100f,250);
		vertSlider.setValue( val );
	}
  }
  
 /**
  * Set the visibility of the dialog
  * @param toShow boolean value to show the dialog
  */
 public void setVisible(boolean toShow)
 {
  // After the frame is shown, it refreshes from the database, leaves the icon state, takes focus,
  // sets which buttons are enabled and adjusts the scroll bars to the new bounds.
  super.setVisible(toShow);

  // Hiding returns here, so when setButtonsEnable calls setVisible(false) it causes no further
  // refresh or recursion.
  if (!toShow)
    return;

  // The buttons and slider are loaded from the database before the dialog is brought to the front.
  refresh();
  try
  {
    this.setIcon(false);
    this.setSelected(true);
    this.toFront();
  }
  catch (Exception e)
  {
    e.printStackTrace();
  }
  // This can hide the dialog right after showing it, when the display mode has no gain or gain
  // does not apply.
  setButtonsEnable( aApp.getControlPanelObj().isWFM );
  aApp.adjustScrollBarPolicy(this.getBounds());
 }
 
 /**
  * Refresh the Gain Dialog
  */
  public void refresh()
  {
  	// Only display modes 1, 2, 3, 9, 19, 20 and 22 change anything; other modes leave the buttons
  	// and slider as they are. Each branch reads a raw variable gain, divides it by 65536,
  	// multiplies it by the factor of the stored gain mode, and sets the buttons and slider.
  	int value = aApp.queryDb(webUI_tags.OID_displayMode);
  	float val = 1.5f;
  	int gainMode = -1;
    	if( value == 1)
    	{
    		val = (float) aApp.queryDb(webUI_tags.OID_wfmVarGain);
	    	// For example, a raw value of 98304 becomes 1.5; with gain mode 1 it becomes 7.5 and
	    	// 5X is selected.
	    	val /= 65536;
	    	gainMode = aApp.queryDb(webUI_tags.OID_wfmGainMode);
	    	if(gainMode == 1)
	    	{
	    		val *=5;
	    		// setButtonState also writes this mode back and rescales the slider from its old
	    		// value, but the setValue call after the branches replaces that with the value
	    		// read from the database.
	    		setButtonState(TYPE_5X);
	    		jRadioButton5X.setSelected(true);
	    	}
	    	else if(gainMode == 3)
	    	{
	    		val *=2;
	    		setButtonState( TYPE_2X);
	    		jRadioButton2X.setSelected(true);
	    	}
	    	else if(gainMode == 2)
	    	{
	    		val *=10;
	    		setButtonState( TYPE_10X);
	    		jRadioButton10X.setSelected(true);
	    	}
		else if(gainMode == 0 )
		{
			  setButtonState(TYPE_1X);
			  jRadioButton1X.setSelected(true);
		}
	    	// The data ID is set before the value, so the slider is tied to the object it came
	    	// from.
	    	vertSlider.setDataID(webUI_tags.OID_wfmVarGain);
	    	vertSlider.setValue(val);
    	}
    	else if(value == 2 )
    	{
    		val = (float) aApp.queryDb(webUI_tags.OID_vecVarGain);
    		val /= 65536;
    		// In vector mode only codes 0, 1 and 3 are handled; any other code leaves the buttons
    		// as they are and val unscaled.
    		gainMode = aApp.queryDb(webUI_tags.OID_vecGain);
    		if(gainMode == 1)
    		{
    			val *=5;
    			setButtonState( TYPE_5X);
    			jRadioButton5X.setSelected(true);
    		}
    		else if( gainMode == 3)
    		{
    			val *=2;
    			setButtonState( TYPE_2X );
    			jRadioButton2X.setSelected(true);
    		}
    		else if( gainMode == 0 )
    		{
    			setButtonState( TYPE_1X );
    			jRadioButton1X.setSelected(true);
    		}
    		vertSlider.setDataID(webUI_tags.OID_vecVarGain);
    		vertSlider.setValue(val);
    	}
    	else if( value == 3)
    	{
    		// In display mode 3 the dialog's mode chooses the vertical or horizontal objects; any
    		// other dialog mode changes nothing.
    		if(VERT_GAIN == gainDialogMode)
    		{
    			val = (float) aApp.queryDb(webUI_tags.OID_lgtVarVertGain);
    			val /= 65536;
    			gainMode = aApp.queryDb(webUI_tags.OID_lgtVertGain);
    			if(gainMode == 1)
	    		{
	    			val *=5;
	    			setButtonState( TYPE_5X);
	    			jRadioButton5X.setSelected(true);
	    		}
	    		else if(gainMode == 3)
	    		{
	    			val *=2;
	    			setButtonState(TYPE_2X);
	    			jRadioButton2X.setSelected(true);
	    		}
	    		else if(gainMode == 2)
	    		{
	    			val *=10;
	    			setButtonState(TYPE_10X);
	    			jRadioButton10X.setSelected(true);
	    		}
	    		else if(gainMode == 0 )
	    		{
	    			setButtonState(TYPE_1X);
	    		    jRadioButton1X.setSelected(true);
	    		}
	    		vertSlider.setDataID(webUI_tags.OID_lgtVarVertGain);
	    		vertSlider.setValue(val);
    		}
    		else if(HORZ_GAIN == gainDialogMode)
    		{
    			val = (float) aApp.queryDb(webUI_tags.OID_lgtVarHorGain);
    			val /= 65536;
    			gainMode = aApp.queryDb(webUI_tags.OID_lgtHorGain);
    			if(gainMode == 1)
	    		{
	    			val *=5;
	    			setButtonState( TYPE_5X);
	    			jRadioButton5X.setSelected(true);
	    		}
	    		else if(gainMode == 3)
	    		{
	    			val *=2;
	    			setButtonState(TYPE_2X);
	    			jRadioButton2X.setSelected(true);
	    		}
	    		else if(gainMode == 2)
	    		{
	    			val *=10;
	    			setButtonState(TYPE_10X);
	    			jRadioButton10X.setSelected(true);
	    		}
	    		else if(gainMode == 0 )
	    		{
	    			setButtonState(TYPE_1X);
	    		    jRadioButton1X.setSelected(true);
	    		}
	    		vertSlider.setDataID(webUI_tags.OID_lgtVarHorGain);
	    		vertSlider.setValue(val);
    		}
    	}
	else if( value == 9 )
	{
		val = (float) aApp.queryDb(webUI_tags.OID_ltcVarGain);
		val /= 65536;
		// In ltc mode only 1X and 5X are handled, matching the two buttons shown outside
		// waveform-monitor layout.
		gainMode = aApp.queryDb(webUI_tags.OID_ltcGain);
		if(gainMode == 1)
	    	{
	    		val *=5;
	    		setButtonState( TYPE_5X );
	    		jRadioButton5X.setSelected(true);
	    	}
	    	else if(gainMode == 0 )
	    	{
	    		setButtonState(TYPE_1X);
			jRadioButton1X.setSelected(true);
	    	}
		vertSlider.setDataID(webUI_tags.OID_ltcVarGain);
		vertSlider.setValue(val);
	}
	else if( value == 19 )
	{
		val = (float) aApp.queryDb(webUI_tags.OID_eyeVarGain);
		val /= 65536;
		gainMode = aApp.queryDb(webUI_tags.OID_eyeGainMode);
		if(gainMode == 1)
	    	{
	    		val *=5;
	    		setButtonState( TYPE_5X );
	    		jRadioButton5X.setSelected(true);
	    	}
	    	else if(gainMode == 3)
	    	{
	    		val *=2;
	    		setButtonState( TYPE_2X);
	    		jRadioButton2X.setSelected(true);
	    	}
	    	else if(gainMode == 0 )
	    	{
	    		setButtonState(TYPE_1X);
			jRadioButton1X.setSelected(true);
	    	}
		vertSlider.setDataID(webUI_tags.OID_eyeVarGain);
		vertSlider.setValue(val);
	}
	else if( value == 20)
	{
		val = (float) aApp.queryDb(webUI_tags.OID_jitVarGain);
		val /= 65536;
		gainMode = aApp.queryDb(webUI_tags.OID_jitGainMode);
		if(gainMode == 1)
	    	{
	    		val *=5;
	    		setButtonState( TYPE_5X );
	    		jRadioButton5X.setSelected(true);
	    	}
	    	else if(gainMode == 3)
	    	{
	    		val *=2;
	    		setButtonState( TYPE_2X);
	    		jRadioButton2X.setSelected(true);
	    	}
	    	else if(gainMode == 2)
	    	{
	    		val *=10;
	    		setButtonState( TYPE_10X );
	    		jRadioButton10X.setSelected(true);
	    	}
	    	else if(gainMode == 0 )
	    	{
	    		setButtonState(TYPE_1X);
			jRadioButton1X.setSelected(true);
	    	}
		vertSlider.setDataID(webUI_tags.OID_jitVarGain);
		vertSlider.setValue(val);
	}
	else if( value == 22 )
	{
		val = (float) aApp.queryDb(webUI_tags.OID_bowtieVarGain);
		val /= 65536;
		gainMode = aApp.queryDb(webUI_tags.OID_bowtieVGain);
		if(gainMode == 1)
	    	{
	    		val *=5;
	    		setButtonState( TYPE_5X );
	    		jRadioButton5X.setSelected(true);
	    	}
	    	else if(gainMode == 3)
	    	{
	    		val *=2;
	    		setButtonState( TYPE_2X);
	    		jRadioButton2X.setSelected(true);
	    	}
	    	else if(gainMode == 2)
	    	{
	    		val *=10;
	    		setButtonState( TYPE_10X );
	    		jRadioButton10X.setSelected(true);
	    	}
	    	else if(gainMode == 0 )
	    	{
	    		setButtonState(TYPE_1X);
			jRadioButton1X.setSelected(true);
	    	}
		vertSlider.setDataID(webUI_tags.OID_bowtieVarGain);
		vertSlider.setValue(val);
	
	}	
    }
 /**
  * Observer callback for database changes. It returns early unless the app is initialized, the
  * dialog is showing and the source is a Database. Changes this dialog sent itself are ignored, so
  * its own writes do not trigger a refresh.
  */
 public void update( Observable db, Object obj )
 {
if( !aApp.isAppInitialized() )
      return;
    
    if (!isShowing())
      return;

  try
  {
      // Object must be of type 'Database'
    if (!(db instanceof Database))
      return;

    Database database = (Database) db;

    // Make sure sender is not this dialog
    if (database.getSender() == this)
      return;

    // The change's path is turned into an ID array so it can be compared with the known gain
    // objects.
    String path = database.getPath();
    char[] dataIdPtr = database.extractCharPath(path);

    // Any change to a gain mode, variable-gain enable flag or variable-gain value, in any display
    // mode, triggers a full refresh; other IDs are ignored.
    if( (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_wfmGainMode, 7 ) == 1)
    	|| (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_wfmVarGainEnable, 7 ) == 1)
    	|| (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_wfmVarGain, 7 ) == 1)
    	|| (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_vecGain, 7 ) == 1)
    	|| (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_vecVarGainEnable, 7 ) == 1)
    	|| (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_vecVarGain, 7 ) == 1)
    	|| (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_lgtHorGain, 7 ) == 1)
    	|| (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_lgtVertGain, 7 ) == 1)
    	|| (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_lgtVarHGainEnable, 7 ) == 1)
    	|| (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_lgtVarHorGain, 7 ) == 1)
    	|| (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_lgtVarVGainEnable, 7 ) == 1)
    	|| (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_lgtVarVertGain, 7 ) == 1)
	|| (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_ltcGain, 7 ) == 1) || (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_ltcVarGainEnable, 7 ) == 1) || (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_ltcVarGain, 7 ) == 1) 	
        || (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_eyeGainMode, 7 ) == 1)
        || (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_eyeVarGainEnable, 7 ) == 1) 
        || (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_eyeVarGain, 7 ) == 1)
          
          || (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_jitGainMode, 7 ) == 1)
        || (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_jitVarGainEnable, 7 ) == 1) 
        || (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_jitVarGain, 7 ) == 1)
        
    	|| (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_bowtieVGain, 7 ) == 1)
    	|| (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_bowtieVarGainEnable, 7 ) == 1)
    	|| (WVRUtils.compareIds( dataIdPtr, webUI_tags.OID_bowtieVarGain, 7 ) == 1))
    {
    	refresh();
    	return;
    }
  }
  catch (Exception e)
  {
      // Exceptions from checking or refreshing are printed and do not reach the database's
      // notifier.
      e.printStackTrace();
    }
}
 
 /**
  * In waveform-monitor mode the grid gets two rows and all four buttons form a two-by-two grid;
  * otherwise one row holds whatever buttons are in the panel. The 2X and 10X buttons are not
  * removed again when the flag is false.
  */
 public void setGainForWFM( boolean isWFM )
  {
  	if( isWFM )
  	{
  		gridLayout.setRows(2);
  		// The isShowing check stops the buttons being added when they are already visible. Adding
  		// a component that is already in this panel moves it to the end and does not make a copy.
  		if(!jRadioButton2X.isShowing())
  		{
  			jPanelGain.add( jRadioButton2X );
  	    		jPanelGain.add( jRadioButton10X );
  	    	}
  	}
  	else
  		gridLayout.setRows(1);
  }
} // end class GainDialog
