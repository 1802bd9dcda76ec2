/*
 * Builds and runs a Swing dialog that shows and edits digital audio meter settings, including
 * ballistics, the zero dB mark, meter scaling and alarm thresholds, and sends them to the
 * instrument through the App object. Showing the dialog runs handleInstrumentOptions,
 * queryAndUpdateAudioDisplays and then updateRelativeUnits(int), which fill every control from
 * database values keyed by the char[] IDs in dataIds. OK and Apply read every control back and
 * send one set message per ID. While the dialog is showing, update() follows database changes from
 * other sources, and propertyChange follows spinner edits. Both keep the height and offset limits
 * consistent and rebuild the relative-unit text that follows each level spinner. The isBBC and
 * isBBCUI flags decide whether that text also shows a BBC scale value.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * ConfigAudioDisplaysDialog dialog box used to display the
 * audio level display settings.
 *
 */
public class ConfigAudioDisplaysDialog extends WVRDialog implements PropertyChangeListener
{

	public static final long serialVersionUID = 100;
    
    /**
     * Application object that supplies every database query, set message, socket check and feature
     * check in this dialog. The constructor sets it before jbInit, which reads from the database
     * through it.
     */
    private App aApp = null;
    private TitledBorder titledBorder1;
    private TitledBorder titledBorder5;
    private TitledBorder titledBorder6;
    private ButtonGroup buttonGroupBallistics = new ButtonGroup();
    private ButtonGroup buttonGroup_0dbMark = new ButtonGroup();
     /**
      * Base unit text for the four level spinners. Both updateRelativeUnits methods append a
      * relative suffix to it, for example "dBFS(-10dBr)".
      */
     private String  dBFS = "dBFS";
     /**
      * Label text for the first zero dB mark radio button. jbInit reads it once when it sets the
      * button text.
      */
     private String  dB_MARK = "dBFS";
    private JPanel southPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private JButton jButtonAudioDisplaysCancel = new JButton();
    private JButton jButtonAudioDisplayOk = new JButton();
    private JButton jButtonAudioDisplaysApply = new JButton();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel centerPanel = new JPanel();
    private JPanel northPanel = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JLabel jLabel1 = new JLabel();
    private JSeparator separator = new JSeparator();
    private JPanel jPanelDigitSetMark = new JPanel();
    private JRadioButton jRadioButtondBFS = new JRadioButton();   
    private JPanel jPanelCenterTop = new JPanel();
    private JCheckBox jCheckBoxDigitLissAgc = new JCheckBox();
    private JCheckBox jCheckBoxIgnoreValidity = new JCheckBox();
    private JPanel jPanelBallistics = new JPanel();
    private JRadioButton jRadioButtonTestLevel = new JRadioButton();
    private JRadioButton jRadioButtonPpm2 = new JRadioButton();
    private JRadioButton jRadioButtonPpm1 = new JRadioButton();
    private JRadioButton jRadioButtonLoud_F = new JRadioButton();
    private JCheckBox jCheckBoxPeakHeldSegment = new JCheckBox();
    private GridLayout gridLayout4 = new GridLayout();
    private JRadioButton jRadioButtonVU = new JRadioButton();
    private GridLayout gridLayout2 = new GridLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private JRadioButton jRadioButtonPeakProgLevel = new JRadioButton();
    private JRadioButton jRadioButtonTruePeak = new JRadioButton();
	private JLabel jLabelMeterScalDigitHeight = new JLabel();
	private SpinControl spinControlOffset = new SpinControl();
	private JPanel jPanelMtrDefBtn = new JPanel();
	private JLabel jLabelMeterScaleGraticuleStepSize = new JLabel();
	private JPanel jPanelMtrScalingSpinners = new JPanel();
	private JButton jButtonDefaultMeterScaling = new JButton();
	private SpinControl spinControlHeight = new SpinControl();
	private JPanel jPanelDigitMeterScaling = new JPanel();
	private SpinControl spinControlGraticuleStepSize = new SpinControl();
	private GridLayout gridLayout5 = new GridLayout();
	private JLabel jLabelMeterScalDigitOffset = new JLabel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JPanel jPanelCenterBottom = new JPanel();
	private GridLayout gridLayout12 = new GridLayout();
	private JPanel jPanelAlarmThreshold = new JPanel();
	private JPanel rightPanel = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanelThreshLabel = new JPanel();
	private JLabel jLabelOverLevel = new JLabel();
	private JLabel jLabelPeakProgLvl = new JLabel();
	private JLabel jLabelErrorHoldTime = new JLabel();
	private JLabel jLabelPeakHoldtime = new JLabel();
	private JLabel jLabelSilenceLevel = new JLabel();
	private GridLayout gridLayout6 = new GridLayout();
    private JLabel jLabelDurationForOver = new JLabel();
	private SpinControl spinControlErrorHoldTime = new SpinControl();
	private SpinControl spinControlPeakProgLevel = new SpinControl();
	private SpinControl spinControlOverLevel = new SpinControl();
	private JComboBox boxPeakHoldTime = new JComboBox();
	private SpinControl spinControlSilenceLevel = new SpinControl();
	private GridLayout gridLayout7 = new GridLayout();
	private SpinControl spinControlDurationOver = new SpinControl();
	private JPanel jPanelThreshSpinCntrl = new JPanel();
	private JLabel jLabelMuteSample = new JLabel();
	private JLabel jLabelcorrMeterSpeed = new JLabel();
	private JPanel rightLabelPanel = new JPanel();
    private JLabel jLabelTestLevel = new JLabel();
	private GridLayout gridLayout9 = new GridLayout();
	private JLabel jLabelSamplesforclip = new JLabel();
	private JLabel jLabelDurnforSilence = new JLabel();
	private JPanel rightControlPnael = new JPanel();
	private SpinControl spinControlSamplesMute = new SpinControl();
	private SpinControl spinControlTestLevel = new SpinControl();
	private SpinControl spinControlDurationSilence = new SpinControl();
	private SpinControl spinControlSamplesClip = new SpinControl();
	private SpinControl spinControlPhaseCorrectionAvg = new SpinControl();
	private GridLayout gridLayout10 = new GridLayout();
    /**
     * Vector of char[] data IDs that creatDataidVector builds as the last step of jbInit.
     * queryAndUpdateAudioDisplays walks it in order to reload every control.
     */
    private Vector dataIds;
	private FlowLayout flowLayout1 = new FlowLayout();
    
    /**
     * Lower bound for the width that setToMinimumSize enforces. MIN_HEIGHT does the same for the
     * height.
     */
    public static final int MIN_WIDTH = 410;
    public static final int MIN_HEIGHT = 410;
	private Border border1;
	private TitledBorder titledBorder2;
	private BorderLayout borderLayout4 = new BorderLayout();
    /**
     * BBC-unit flag used by updateRelativeUnits(int) when the dialog refreshes from the database.
     * update() sets it when meter type 5 is reported. It is cleared when, with type 5 active, the
     * graticule step, test level or zero dB mark changes, or when the program level drops below
     * -18.
     */
    private boolean isBBC = true ;
    /**
     * BBC-unit flag used by the no-argument updateRelativeUnits after edits in the dialog.
     * updateAudioDisplayDialog copies isBBC into it on each refresh. User edits and radio clicks
     * clear it, so the BBC text disappears as soon as the user changes a related control.
     */
    private boolean isBBCUI = true ;
    /* modelPeakHoldTime used to store the values for the 
     * "peak hold time" combo box
     */
    private DefaultComboBoxModel modelPeakHoldTime;
    /* set when no digital audio option is installed, so the dialog stays hidden */
    private boolean noAudioOptions = false;
	
    /**
     * Creates a new ConfigAudioDisplaysDialog instance
     * 
     * @param app
     * @param frame
     * @param title
     * @param modal
     */
    public ConfigAudioDisplaysDialog(App app, Frame frame, String title, boolean modal)
    {
        // Builds the dialog shell on the owner frame. All components are field initialisers, so
        // they exist before jbInit lays them out.
        super(frame, title, modal);
        aApp = app;
        try 
        {
            // Lays out and wires every control, seeds the height and offset limits from the
            // database, and builds dataIds. An exception is only printed, and construction carries
            // on with whatever was built.
            jbInit();
            pack();
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
        // Registers this dialog as an observer of the database. Each database change then reaches
        // update(), which acts only while the dialog is showing.
        aApp.getDatabase().addObserver(this);
        setTitle("Digital Audio Displays...");
        // The fixed size set here replaces the size that pack() computed just above.
        setSize(730,550);
        setResizable(true);
        setLocation(75, 75);
    }
    /**
     * Listen to audio display dialog values and update relative units.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {      
    	App.d_println("> from propertyChange()");

    	// A height change moves the lowest allowed offset so that height minus offset stays within
    	// 90. For height 60 or less the floor is -30. For height 75 it is -(90-75) = -15.
    	if(evt.getPropertyName().equals("SPINCONTROL_HEIGHT_VALUE_CHANGED"))
    	{   
    	    int height= spinControlHeight.getValue();
    			
    			if((90-height)>=30) 
    			{
    			    spinControlOffset.setMinimum(-30);
    			}
    			else
    			{
    			    int minOffset=-(90-height);
    			    spinControlOffset.setMinimum(minOffset); 	
    			}
    			return;
    	
    		
    	}  
    	// An offset change caps the height at 90 + offset. For example, offset -12 allows a height
    	// of at most 78. The offset's own maximum is 0, so the cap never rises above 90.
    	if(evt.getPropertyName().equals("SPINCONTROL_OFFSET_VALUE_CHANGED"))
    	{   
    		int offset=spinControlOffset.getValue();
    		spinControlHeight.setMaximum(90+offset);
    		return;
    	}    
    	// A program level below -18, for example -20, turns off the BBC text for edits. It stays
    	// off until the next refresh copies isBBC back. The units are then rebuilt from the
    	// current spinner values.
    	if(evt.getPropertyName().equals("SPIN_DIGITAL_PGMLEVEL"))
        {   
    		if(spinControlPeakProgLevel.getValue()<-18)
            {
                isBBCUI =false;
            }
       
    		//checking if the spin_PeakProgLevel value is modified and update the text
            //of OverLevel,TestLevel and SilenceLevel according to the spin_PeakProgLevel selected
    		updateRelativeUnits();
        }
        
        // These two event names only trigger a unit rebuild, leaving the BBC flag unchanged.
        if(evt.getPropertyName().equals("SPIN_DIGITAL_PGMLOUD"))
        {   
            //same as happens when the PeakProgLevel is changed. 
        	updateRelativeUnits();
                
        }
        
        if(evt.getPropertyName().equals("SPIN_DIGITAL_CHNLOUD"))
        {   
            //same as happens when the PeakProgLevel is changed. 
        	updateRelativeUnits();
                
        }
        // Editing the test level turns off the BBC text before the units are rebuilt, so the
        // suffixes fall back to plain dBr values.
        if(evt.getPropertyName().equals("SPIN_DIGITAL_TESTLEVEL"))
        {   
        	isBBCUI = false;
            //same as happens when the PeakProgLevel is changed.            
        	updateRelativeUnits();
                
        }
        
       
        // Silence and over level edits change only the relative differences, so the units are
        // rebuilt and the BBC flag is left as it is.
        if (evt.getPropertyName().equals("SPIN_DIGITAL_SILENCELEVEL"))
        {
            updateRelativeUnits();
        }
        
        if (evt.getPropertyName().equals("SPIN_DIGITAL_OVERLEVEL"))
        {
            updateRelativeUnits();
        }
        
        // Changing the graticule step also turns off the BBC text before the units are rebuilt,
        // like a test level edit.
        if(evt.getPropertyName().equals("SPINCONTROL_GRATICULE_STEP_SIZE_VALUE_CHANGED"))
        {   
        	isBBCUI = false;
        	updateRelativeUnits();
                
        }
      

    }
    
	//component initialization
    private void jbInit() throws Exception
    {
		// Raised etched border with white and grey edges. The "Alarm Thresholds" title is drawn on
		// it, and the other three titled borders below use matching edges.
		border1 = new EtchedBorder(EtchedBorder.RAISED,new Color(255, 255, 255),new Color(148, 145, 140));
		titledBorder2 = new TitledBorder(border1,"Alarm Thresholds");
		this.getContentPane().setLayout(new BorderLayout());
		centerPanel.setLayout(borderLayout4);
		titledBorder1 = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,new Color(255, 255, 255),new Color(148, 145, 140)),"Ballistics");
        titledBorder5 = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,new Color(255, 255, 255),new Color(148, 145, 140)),"Set 0 dB Mark to");
        titledBorder6= new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,new Color(255, 255, 255),new Color(148, 145, 140)),"Meter Scaling");
        // Closing the window disposes the dialog, and the listener below also hides it through
        // clear() when the close starts.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                clear();
            }
        });
        southPanel.setLayout(borderLayout1);
        jButtonAudioDisplaysCancel.setText("Cancel");
        jButtonAudioDisplaysCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	jButtonAudioDisplaysCancel_actionPerformed(e);
            }
        });
        // OK and Apply get a fixed preferred size of 73x27. Cancel keeps its default size.
        jButtonAudioDisplayOk.setPreferredSize(new Dimension(73, 27));
        jButtonAudioDisplayOk.setToolTipText("");
        jButtonAudioDisplayOk.setText("OK");
        jButtonAudioDisplayOk.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	jButtonAudioDisplayOk_actionPerformed(e);
            }
        });
        jButtonAudioDisplaysApply.setPreferredSize(new Dimension(73, 27));
        jButtonAudioDisplaysApply.setText("Apply");
        jButtonAudioDisplaysApply.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	jButtonAudioDisplaysApply_actionPerformed(e);
            }
        });
        northPanel.setLayout(borderLayout2);
        jLabel1.setFont(new Font("Dialog", 0, 14));
        jLabel1.setText("Digital Audio Display Settings");  
                
		jPanelMtrDefBtn.setLayout(flowLayout1);
		// Each spinner fires its events under the property name set here, and the listener is
		// registered for that same name. propertyChange dispatches on this string, so the three
		// must match exactly.
		spinControlHeight.setPropertyName("SPINCONTROL_HEIGHT_VALUE_CHANGED");
		spinControlHeight.addPropertyChangeListener("SPINCONTROL_HEIGHT_VALUE_CHANGED",this);
		spinControlOffset.setPropertyName("SPINCONTROL_OFFSET_VALUE_CHANGED");
        spinControlOffset.addPropertyChangeListener("SPINCONTROL_OFFSET_VALUE_CHANGED",this);
		// Current offset and height are read from the database so that the spinners open with
		// limits that fit each other. This requires aApp's database to be ready when the
		// constructor runs.
		int offset=aApp.queryDbTileNonSpecific( webUI_tags.OID_audLvlMtrOffset);
		int height=aApp.queryDbTileNonSpecific( webUI_tags.OID_audLvlMtrHeight);
		
		// Height is capped at 90 + offset, and the cap is held at 90 when the offset is positive.
		// For example, offset -10 gives a height range of 10 to 80 with a step argument of 5.
		if((90+offset)>90)
		{
		   
		    spinControlHeight.setSettings(10,90,height,5);
		}
		else
		{
		   
		    spinControlHeight.setSettings(10,90+offset,height,5);
		}
		
		// Same rule as in propertyChange: the offset floor is -30 unless the height is above 60.
		// For example, height 70 gives a floor of -(90-70) = -20.
		if((90-height)>=30)
		{
		    spinControlOffset.setSettings(-30,0,offset,1);
		}
		else
		{
		    int minOffset=-(90-height);
		    spinControlOffset.setSettings(minOffset,0,offset,1);

		}
		jPanelDigitSetMark.setBorder(titledBorder5);     
        jPanelDigitSetMark.setLayout(gridLayout2);
        // The button label comes from dB_MARK at this point only.
        jRadioButtondBFS.setText(dB_MARK);
        jRadioButtondBFS.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	jRadioButtondBFS_actionPerformed(e);
            }
        });
        jPanelCenterTop.setLayout(gridLayout4);
        jCheckBoxDigitLissAgc.setText("Lissajous AGC");
        jCheckBoxIgnoreValidity.setText("Ignore Validity Bit");
        jPanelBallistics.setBorder(titledBorder1);        
        jPanelBallistics.setLayout(gridLayout1);
        jRadioButtonTestLevel.setText("Test Level");
        jRadioButtonTestLevel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	jRadioButtonTestLevel_actionPerformed(e);
            }
        });
        jRadioButtonPpm2.setText("PPM Type2");
        jRadioButtonPpm1.setText("PPM Type1");
        jRadioButtonLoud_F.setText("Loudness");
        jCheckBoxPeakHeldSegment.setText("Peak Held Segment");
        jRadioButtonVU.setText("VU");
        gridLayout2.setRows(3);
        gridLayout1.setRows(3);
        jRadioButtonPeakProgLevel.setText("Peak Prog. Level");
        jRadioButtonPeakProgLevel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	jRadioButtonPeakProgLevel_actionPerformed(e);
            }
        });
        // Starting selections for the two radio groups. updateUI replaces them with the database
        // values when the dialog is shown while a socket is present.
        jRadioButtonPeakProgLevel.setSelected(true);
        jRadioButtonTruePeak.setText("True Peak");
        jRadioButtonTruePeak.setSelected(true);
		jLabelMeterScalDigitHeight.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelMeterScalDigitHeight.setText("Height");
		spinControlOffset.setUnit(dBFS);
		jLabelMeterScaleGraticuleStepSize.setToolTipText("Graticule Step Size");
		jLabelMeterScaleGraticuleStepSize.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelMeterScaleGraticuleStepSize.setText("Graticule Step Size");
		jPanelMtrScalingSpinners.setLayout(gridLayout5);
		jButtonDefaultMeterScaling.setText("Default");
		jButtonDefaultMeterScaling.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonDefaultMeterScaling_actionPerformed(e);
			}
		});		
		spinControlHeight.setUnit(dBFS);
		jPanelDigitMeterScaling.setBorder(titledBorder6);
		jPanelDigitMeterScaling.setLayout(borderLayout3);	
		spinControlGraticuleStepSize.setUnit(dBFS);
			// The graticule step and the four level spinners send their changes to propertyChange
			// under these names. Each change rebuilds the relative-unit text, and some changes
			// also clear isBBCUI.
			spinControlGraticuleStepSize.setPropertyName("SPINCONTROL_GRATICULE_STEP_SIZE_VALUE_CHANGED");
			spinControlGraticuleStepSize.addPropertyChangeListener("SPINCONTROL_GRATICULE_STEP_SIZE_VALUE_CHANGED",this);  
            spinControlOverLevel.setPropertyName("SPIN_DIGITAL_OVERLEVEL");
            spinControlOverLevel.addPropertyChangeListener("SPIN_DIGITAL_OVERLEVEL",this);
            spinControlSilenceLevel.setPropertyName("SPIN_DIGITAL_SILENCELEVEL");
            spinControlSilenceLevel.addPropertyChangeListener("SPIN_DIGITAL_SILENCELEVEL",this);
            spinControlTestLevel.setPropertyName("SPIN_DIGITAL_TESTLEVEL");
            spinControlTestLevel.addPropertyChangeListener("SPIN_DIGITAL_TESTLEVEL",this);
            spinControlPeakProgLevel.setPropertyName("SPIN_DIGITAL_PGMLEVEL");
            spinControlPeakProgLevel.addPropertyChangeListener("SPIN_DIGITAL_PGMLEVEL",this);

		// The meter scaling grid is 3 rows by 3 columns and holds the three label and spinner
		// pairs added later.
		gridLayout5.setColumns(3);
		gridLayout5.setHgap(3);
		gridLayout5.setRows(3);
		gridLayout5.setVgap(15);
		jLabelMeterScalDigitOffset.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelMeterScalDigitOffset.setText("Offset");
		jPanelCenterBottom.setLayout(gridLayout12);
		jPanelAlarmThreshold.setLayout(borderLayout5);
		rightPanel.setLayout(borderLayout6);	
		jPanelThreshLabel.setLayout(gridLayout6);
		jLabelOverLevel.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelOverLevel.setText("Over Level");
		jLabelPeakProgLvl.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelPeakProgLvl.setText("Peak Program Level");			
		jLabelErrorHoldTime.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelErrorHoldTime.setText("Error Hold Time");
		jLabelPeakHoldtime.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelPeakHoldtime.setText("Peak Hold Time");
		jLabelSilenceLevel.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelSilenceLevel.setText("Silence Level");
		// Each column of the threshold and right-hand panels uses an 8-row grid with 10 px
		// vertical gaps, so that labels and controls line up row for row across panels.
		gridLayout6.setRows(8);
		gridLayout6.setVgap(10);
        jLabelDurationForOver.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDurationForOver.setText("Duration for Over");
		spinControlErrorHoldTime.setUnit("Second(s)");
		spinControlPeakProgLevel.setUnit(dBFS);
		spinControlOverLevel.setUnit(dBFS);
		spinControlSilenceLevel.setUnit(dBFS);
		gridLayout7.setRows(8);
		gridLayout7.setVgap(10);
        spinControlDurationOver.setUnit("Second(s)");
		jPanelThreshSpinCntrl.setLayout(gridLayout7);
		jLabelMuteSample.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelMuteSample.setText("Mute Samples");		
        jLabelcorrMeterSpeed.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelcorrMeterSpeed.setText(" Correlation Meter Speed");
		rightLabelPanel.setLayout(gridLayout9);
        jLabelTestLevel.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelTestLevel.setText("Test Level");    
        gridLayout9.setRows(8);
        gridLayout9.setVgap(10);
		jLabelSamplesforclip.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelSamplesforclip.setText("Clip Samples");		   	
		jLabelDurnforSilence.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelDurnforSilence.setText("Duration for Silence");
		
		rightControlPnael.setLayout(gridLayout10);
		
		// "Consecutive" is the unit text shown for the mute and clip sample counts.
		spinControlSamplesMute.setUnit("Consecutive");
		spinControlTestLevel.setUnit(dBFS);
		spinControlDurationSilence.setUnit("Second(s)");
		spinControlSamplesClip.setUnit("Consecutive");
		spinControlPhaseCorrectionAvg.setUnit("");
		gridLayout10.setRows(8);
		gridLayout10.setVgap(10);
		gridLayout12.setHgap(2);
		borderLayout5.setHgap(2);
		borderLayout5.setVgap(0);
		borderLayout6.setHgap(2);
		jPanelAlarmThreshold.setBorder(titledBorder2);
		borderLayout3.setHgap(5);
		borderLayout3.setVgap(5);	
		
		// The top strip of ballistics, zero dB mark and scaling panels is given a fixed preferred
		// height of 175 so that the thresholds area below takes the remaining space.
		jPanelCenterTop.setMinimumSize(new Dimension(657, 100));
		jPanelCenterTop.setPreferredSize(new Dimension(657, 175));
		centerPanel.add(jPanelCenterTop, BorderLayout.NORTH);
		// The ballistics radios are added in display order. The numeric codes they send come from
		// sendCurrentAudioDisplaysSettings, not from this order.
		jPanelBallistics.add(jRadioButtonTruePeak, null);
        jPanelBallistics.add(jRadioButtonVU, null);
        jPanelBallistics.add(jRadioButtonPpm1, null);
        jPanelBallistics.add(jRadioButtonPpm2, null);
        jPanelBallistics.add(jRadioButtonLoud_F, null); 
		jPanelCenterTop.add(jPanelBallistics, null);		
		jPanelCenterTop.add(jPanelDigitSetMark, null);
		jPanelCenterTop.add(jPanelDigitMeterScaling, null);
        jPanelDigitSetMark.add(jRadioButtondBFS, null);
        jPanelDigitSetMark.add(jRadioButtonPeakProgLevel, null);
        jPanelDigitSetMark.add(jRadioButtonTestLevel, null);
		jPanelMtrScalingSpinners.add(jLabelMeterScalDigitHeight, null);
		jPanelMtrScalingSpinners.add(spinControlHeight, null);
		jPanelMtrScalingSpinners.add(jLabelMeterScalDigitOffset, null);
		jPanelMtrScalingSpinners.add(spinControlOffset, null);
		jPanelMtrScalingSpinners.add(jLabelMeterScaleGraticuleStepSize, null);
		jPanelMtrScalingSpinners.add(spinControlGraticuleStepSize, null);
		jPanelDigitMeterScaling.add(jPanelMtrDefBtn, BorderLayout.SOUTH);
        jPanelMtrDefBtn.add(jButtonDefaultMeterScaling, null);
		jPanelDigitMeterScaling.add(jPanelMtrScalingSpinners, BorderLayout.CENTER);
		southPanel.add(buttonPanel, BorderLayout.EAST);
        southPanel.add(separator, BorderLayout.NORTH);
		buttonPanel.add(jButtonAudioDisplayOk, null);
        buttonPanel.add(jButtonAudioDisplaysCancel, null);
		buttonPanel.add(jButtonAudioDisplaysApply, null);
		this.getContentPane().add(northPanel, BorderLayout.NORTH);
		northPanel.add(jLabel1, BorderLayout.WEST);
		this.getContentPane().add(centerPanel, BorderLayout.CENTER);
		this.getContentPane().add(southPanel, BorderLayout.SOUTH);
		centerPanel.add(jPanelCenterBottom, BorderLayout.CENTER);
		jPanelCenterBottom.add(jPanelAlarmThreshold, null);
        jPanelCenterBottom.add(rightPanel, null);   
      
        // Graticule step spinner: first argument 3, second 10, third 3, step argument 1. The
        // Default button later sets it to 10.
        spinControlGraticuleStepSize.setSettings(3,10,3,1);

		
		// Labels are added in the same order as the spinners added to jPanelThreshSpinCntrl below.
		// Both panels use 8-row grids, so each label lines up with its control.
		jPanelThreshLabel.add(jLabelSamplesforclip, null);
		jPanelThreshLabel.add(jLabelMuteSample, null);		
		jPanelThreshLabel.add(jLabelSilenceLevel, null);
		jPanelThreshLabel.add(jLabelDurnforSilence, null);
		jPanelThreshLabel.add(jLabelOverLevel, null);
		jPanelThreshLabel.add(jLabelDurationForOver, null);
		jPanelAlarmThreshold.add(jPanelThreshLabel, BorderLayout.WEST);
		
		
		// Three-argument settings for the spinners. updateUI overwrites the values with the
		// database values when the dialog is refreshed.
		spinControlErrorHoldTime.setSettings(1,30,2);
		spinControlPeakProgLevel.setSettings(-31,0,-8);
		spinControlOverLevel.setSettings(-30,0,0);
		spinControlSilenceLevel.setSettings(-70,-40,-60);
		spinControlDurationOver.setSettings(0,30,1);
		// The combo box list comes from getPeakHoldTime. A selected index is exactly the number
		// stored under OID_audPkHold.
		modelPeakHoldTime = new DefaultComboBoxModel(getPeakHoldTime());
		 boxPeakHoldTime.setModel(modelPeakHoldTime);
		
		 jPanelThreshSpinCntrl.add(spinControlSamplesClip, null);
		jPanelThreshSpinCntrl.add(spinControlSamplesMute, null);
		jPanelThreshSpinCntrl.add(spinControlSilenceLevel, null);
		jPanelThreshSpinCntrl.add(spinControlDurationSilence, null);
		jPanelThreshSpinCntrl.add(spinControlOverLevel, null);
		jPanelThreshSpinCntrl.add(spinControlDurationOver, null);
		jPanelAlarmThreshold.add(jPanelThreshSpinCntrl, BorderLayout.CENTER);
		// The right-hand labels and controls are paired by position. The last three rows hold
		// check boxes that have no matching control in rightControlPnael.
		rightLabelPanel.add(jLabelPeakProgLvl, null);
		rightLabelPanel.add(jLabelTestLevel, null);				
		rightLabelPanel.add(jLabelErrorHoldTime, null);
		rightLabelPanel.add(jLabelPeakHoldtime, null);
		rightLabelPanel.add(jLabelcorrMeterSpeed, null);
		rightLabelPanel.add(jCheckBoxPeakHeldSegment, null);
		rightLabelPanel.add(jCheckBoxDigitLissAgc, null);	
		rightLabelPanel.add(jCheckBoxIgnoreValidity, null);
       	rightPanel.add(rightLabelPanel, BorderLayout.WEST);
       	
       	rightControlPnael.add(spinControlPeakProgLevel, null);       
       	rightControlPnael.add(spinControlTestLevel, null);
		rightControlPnael.add(spinControlErrorHoldTime, null);	
        rightControlPnael.add(boxPeakHoldTime, null);	
		rightControlPnael.add(spinControlPhaseCorrectionAvg, null);
       	rightPanel.add(rightControlPnael, BorderLayout.CENTER);
       	
       	// Sample, test level, silence duration, clip and correlation spinner settings use the
       	// three-argument form, like the thresholds above.
       	spinControlSamplesMute.setSettings(0,100,10);
		spinControlTestLevel.setSettings(-31,0,-18);
		spinControlDurationSilence.setSettings(0,60,1);
		spinControlSamplesClip.setSettings(1,100,10);
		spinControlPhaseCorrectionAvg.setSettings(1,20,8);	

		// Each ButtonGroup lets only one of its radios be selected.
		// sendCurrentAudioDisplaysSettings and updateRelativeUnits read the first selected radio
		// in each group.
		buttonGroupBallistics.add(jRadioButtonTruePeak);
		buttonGroupBallistics.add(jRadioButtonPpm1);
		buttonGroupBallistics.add(jRadioButtonPpm2);
		buttonGroupBallistics.add(jRadioButtonVU);
		buttonGroupBallistics.add(jRadioButtonLoud_F);
		buttonGroup_0dbMark.add(jRadioButtondBFS);
		buttonGroup_0dbMark.add(jRadioButtonPeakProgLevel);
		buttonGroup_0dbMark.add(jRadioButtonTestLevel);
		// dataIds is built last. queryAndUpdateAudioDisplays depends on it, and it is first
		// reached through setVisible(true) after construction.
		dataIds = creatDataidVector();								
    }
    
    /** To update the Peak Hold Time combo box
     * 
     * @return sampleArray modified peak hold time values(String).
     */
    public String [] getPeakHoldTime()
    {
    	String sampleArray[];
    	// Fifteen entries. Position 0 ("0.1 Second") through 14 ("~Infinity~") is the value
    	// exchanged with the instrument, and updateUI rejects values outside 0 to 14.
    	sampleArray = new String[] {
    			"0.1 Second", "0.2 Second", "0.4 Second", "0.8 Second", "1 Second", "2 Seconds",
    			"3 Seconds", "4 Seconds", "5 Seconds", "6 Seconds", "7 Seconds", "8 Seconds", "9 Seconds", "10 Seconds", "~Infinity~"
    	};
    	return sampleArray;
    }
    

    void jButtonAudioDisplaysCancel_actionPerformed(ActionEvent e)
    {
        // Cancel only hides the dialog and sends nothing. Unsent edits stay in the controls until
        // the next setVisible(true) reloads them from the database, which happens only if a socket
        // is present.
        super.setVisible(false);
    }
    
    /**
     * invoked when the default meter button is clicked
     * 
     * @param e
     * 
     */
    void jButtonDefaultMeterScaling_actionPerformed(ActionEvent e)
    {
    	// Restores height 70, offset 0 and step 10 in the controls only. Nothing reaches the
    	// instrument until OK or Apply.
    	spinControlHeight.setValue(70);
        spinControlOffset.setValue(0);
        spinControlGraticuleStepSize.setValue(10);
    }

    void jButtonAudioDisplayOk_actionPerformed(ActionEvent e)
    {
        // The dialog is hidden before the settings are sent. Hiding does not change the control
        // values, so the send still reads what the user entered.
        super.setVisible(false);
        sendCurrentAudioDisplaysSettings();
    }
    void jButtonAudioDisplaysApply_actionPerformed(ActionEvent e)
    {
        // Apply sends the same settings as OK but leaves the dialog open.
        sendCurrentAudioDisplaysSettings();
    }

    /**
     * This sends the values of the various components in the 
     * audio displays dialog to the instrument.
     * 
     */
    private void sendCurrentAudioDisplaysSettings()
    {    	
        // Code 0 is the fallback for any group or check box that has no selection.
        int audioBallistic = 0;
        int audzeroDbMark = 0;
        int audPeakHoldSeg =0;
        int audValidityBit =0;
        int audLissAGC = 0;
        
        // Ballistics codes are True Peak 0, PPM Type1 1, PPM Type2 2, VU 3 and Loudness 4.
        // updateUI maps the codes back the same way.
        if(jRadioButtonTruePeak.isSelected()){
            audioBallistic = 0;
        }else if(jRadioButtonPpm1.isSelected()){
            audioBallistic = 1;
        }else if(jRadioButtonPpm2.isSelected()){
            audioBallistic = 2;
        }else if(jRadioButtonVU.isSelected()){
            audioBallistic = 3;
        }else if(jRadioButtonLoud_F.isSelected()){
            audioBallistic = 4;
        }       
        // Zero dB mark codes are dBFS 0, Peak Prog. Level 1 and Test Level 2. These match updateUI
        // and both updateRelativeUnits methods.
        if(jRadioButtondBFS.isSelected()){
            audzeroDbMark = 0;
        }else if(jRadioButtonPeakProgLevel.isSelected()){
            audzeroDbMark = 1;
        }else if(jRadioButtonTestLevel.isSelected()){
            audzeroDbMark = 2;
        }
        
        if(jCheckBoxPeakHeldSegment.isSelected()){        	
        	audPeakHoldSeg = 1;
        }else{
            audPeakHoldSeg = 0;
        }
        if(jCheckBoxIgnoreValidity.isSelected()){  
        	audValidityBit = 1;
        }else{
        	audValidityBit = 0;
        }
        if(jCheckBoxDigitLissAgc.isSelected()){
        	audLissAGC = 1;
        }else{
        	audLissAGC = 0;
        }
        // When nothing is selected in the combo box (index -1), the database value is sent back
        // unchanged instead of a new index.
        int peakHoldTime = aApp.queryDbTileNonSpecific(webUI_tags.OID_audPkHold);
       	int index = boxPeakHoldTime.getSelectedIndex();
        if(index != -1){
        	peakHoldTime = index;
        }
        
        // Raw integer spinner values are sent as they are, with no unit conversion. The
        // relative-unit text is only a display.
        int peakProgLevel = spinControlPeakProgLevel.getValue();
        int errorHoldTime = spinControlErrorHoldTime.getValue();
        int silenceLevel = spinControlSilenceLevel.getValue();
        int overLevel = spinControlOverLevel.getValue();
        int durationOver = spinControlDurationOver.getValue();
        int testLevel = spinControlTestLevel.getValue();
        int samplesClip = spinControlSamplesClip.getValue();
        int samplesMute = spinControlSamplesMute.getValue();
        int phaseAvg = spinControlPhaseCorrectionAvg.getValue(); 
        int durationSilence = spinControlDurationSilence.getValue();
        int audLvlMtrHeight = spinControlHeight.getValue();
        int audLvlMtrOffset = spinControlOffset.getValue();
        int audLvlMtrGratStepSz = spinControlGraticuleStepSize.getValue();
        
        //send the settings to the instrument
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audBallistic, audioBallistic); 
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audZeroDbMark, audzeroDbMark);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audPkHoldSeg, audPeakHoldSeg);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audIgnoreValidBit, audValidityBit);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLissAGC, audLissAGC);
        // Height is sent before offset. Each value goes out as its own set message with its own
        // ID.
        aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_audLvlMtrHeight,audLvlMtrHeight);
		aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_audLvlMtrOffset,audLvlMtrOffset);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audGratStepSize, audLvlMtrGratStepSz);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audPkHold, peakHoldTime);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audProgLvl, peakProgLevel);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audErrorHoldTm, errorHoldTime);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audSilenceLvl, silenceLevel);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audOverLvl, overLevel);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audOverTm, durationOver);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audTestLvl, testLevel);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audClipTh, samplesClip);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audMuteTh, samplesMute);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCorrMtrSpd, phaseAvg);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audSilenceTm, durationSilence);
    }
   
    /**
     * Closes audio display dialog box
     */
    public void clear()
    {
        // Hides through the superclass directly, which skips the refresh logic in this class's
        // setVisible. That logic only runs when the dialog is being shown.
        super.setVisible(false);
    }

    /**
     * whether to show this dialog box
     */
    public void setVisible(boolean flag)
    {
        // Showing the dialog first refreshes every control from the instrument state. Hiding falls
        // straight through to the superclass.
        if (flag)
        {
            // The flag is reset so that it reflects only the options check made during this
            // refresh.
            noAudioOptions = false;
            updateAudioDisplayDialog();
            // handleInstrumentOptions sets noAudioOptions and hides the dialog when none of its
            // listed options is installed. Returning here keeps the dialog from being shown
            // anyway.
            if (noAudioOptions)
            {
                return;
            }
        }
        // Reached when hiding, or when showing and at least one audio option is present or no
        // socket is present.
        super.setVisible(flag);
    }
    /**
     * Update the dialog box with the state of the instrument
     */
    public void updateAudioDisplayDialog()
    {
        // With no socket, nothing is refreshed and the dialog shows whatever values its controls
        // last held.
        if (null != aApp.getSocketObject())
        {       	
        	// Order matters: option checks set visibility and the base unit text, the values are
        	// then loaded, the BBC flag is copied, and the units are finally built from the
        	// database zero dB mark.
        	handleInstrumentOptions();
            queryAndUpdateAudioDisplays();
            // Each refresh starts isBBCUI from isBBC, so BBC text that an earlier edit turned off
            // comes back if isBBC is still set.
            isBBCUI = isBBC;
            // The database-driven overload is used here because the controls were just loaded from
            // the same database values.
            updateRelativeUnits(aApp.queryDbTileNonSpecific( webUI_tags.OID_audZeroDbMark));
            
        }
    }
    /** Handle instrument options and hide the radio buttons and 
     *  click box based on the installed options.
     */
    private void handleInstrumentOptions()
    {
        // Every availability flag below is taken from this one options string through
        // WVRUtils.isOptionsAvailable, one code per check.
        String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);        
        boolean isDigitalvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DS") || WVRUtils.isOptionsAvailable(optionsInstalled, "DG");
        boolean isDigitalAnalogAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "AD") || WVRUtils.isOptionsAvailable(optionsInstalled, "DA");
        boolean isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD");
        boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE");
        boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DPE");
        boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE-");
        boolean isDigDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD-");
        boolean isEmbAud = WVRUtils.isOptionsAvailable(optionsInstalled, "AUD");

       
        // With none of these options installed, the dialog is hidden. AUD is in this list too, so
        // with AUD alone the dialog stays and the controls below are shown.
        if ((!isDigitalvailable) && (!isDigitalAnalogAvailable) && (!isEmbAud) &&
        		(!isDigAnalogDolbyDAvailable) && (!isDigAnalogDolbyDDolbyEAvailable) && 
        		(!isDigDolbyDDolbyEAvailable) && (!isDigDolbyDAvailable) && (!isDigAnalogDolbyDDolbyEDolbyPAvailable) ) 
        {
            // The flag is set before hiding, so that setVisible(true) can see the result and
            // return. When this runs from update(), it hides a dialog that is already showing.
            noAudioOptions = true;
            setVisible(false);
        }
        if(isDigitalvailable || isDigitalAnalogAvailable || isEmbAud ||
        		isDigAnalogDolbyDAvailable || isDigAnalogDolbyDDolbyEAvailable ||isDigAnalogDolbyDDolbyEDolbyPAvailable)
        {
            // Mute and clip sample controls and the validity check box are made visible again
            // here, which is how an options change restores them.
            jCheckBoxIgnoreValidity.setVisible(true); 
            spinControlSamplesMute.setVisible(true);
            jLabelMuteSample.setVisible(true);
            spinControlSamplesClip.setVisible(true);
            jLabelSamplesforclip.setVisible(true);
            dBFS = "dBFS";
            dB_MARK = "dBFS";
            // With the EMBD_AUDIO_ONLY feature defined, the validity check box stays hidden even
            // though the block above showed it.
            if(aApp.isFeatureDefined("EMBD_AUDIO_ONLY"))
            {
            	jCheckBoxIgnoreValidity.setVisible(false);
            }
            //VU ballistics are hidden when the AES output option is not installed
            if (!WVRUtils.isOptionsAvailable(optionsInstalled, "AES_OUT")) {
              jRadioButtonVU.setVisible(false);
            }
       }
    }
    
    /**
     * Update all the displays in the audio display dialog
     */
    private void queryAndUpdateAudioDisplays()
    {
        // Visits every ID in the order it was built, so height is loaded before offset. Each
        // element is handled on its own by updateUI.
        for (int dataLen = 0; dataLen < dataIds.size(); dataLen++)
        {
            // The cast holds because creatDataidVector adds only char[] IDs.
            char[] dataId = (char[])dataIds.elementAt(dataLen);
            updateUI(dataId);    
        }
    }
    /**
     * used to update audio displays dialog when the 
     * value of any display changes (entered by user, 
     * due to some other client etc.)
     */
    public void update(Observable db, Object obj)
    {
        // Notifications that arrive before the application is initialised, or while the dialog is
        // hidden, are dropped. setVisible(true) reloads every value anyway.
        if (!aApp.isAppInitialized())
            return;

        if (!isShowing())
            return;

        try 
        {
	        if (!(db instanceof Database))
	            return;
	        
	        Database database = (Database) db;
	        // A change whose database sender is this dialog is skipped, so the dialog does not
	        // react to its own updates.
	        if (database.getSender() == this)
	            return;
	
	        String path = database.getPath();
	        // Converts the changed database path into the char[] ID form that updateUI and
	        // compareIds work with.
	        char dataIdPtr[] = database.extractCharPath(path);
	        
	        // updateUI runs first so that the spinners hold the new value before any unit rebuild
	        // below reads them.
	        updateUI(dataIdPtr);   
            // An options change re-applies control visibility, and this may hide the dialog when
            // none of the listed options is left.
            if(App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled, 7) == 1)
            {
                handleInstrumentOptions();
                
            }
            if(App.compareIds(dataIdPtr, webUI_tags.OID_audMeterType, 7) == 1)
                {    
                
            	// Only meter type 5 switches BBC text on, for both flags. Any other type leaves
            	// the flags as they are and only rebuilds the units.
            	if (aApp.queryDbTileNonSpecific(
                                webUI_tags.OID_audMeterType) == 5)
                 {
                
                 //BBC units and BBC Ranges sholud automatically be
                 //available when BBC Meter is selected
                 isBBC = true;
                            
                 isBBCUI = true;                            
                                            
                 }
            
                updateRelativeUnits();
            }
            
            // A change to these levels, thresholds or ballistics only rebuilds the units and
            // leaves the BBC flags alone.
            if(App.compareIds(dataIdPtr, webUI_tags.OID_audSilenceLvl, 7) == 1  
               ||  App.compareIds(dataIdPtr, webUI_tags.OID_audOverLvl, 7) == 1
               ||  App.compareIds(dataIdPtr, webUI_tags.OID_audDigChanLoudThreshold, 7) == 1
               ||  App.compareIds(dataIdPtr, webUI_tags.OID_audDigPgmLoudThreshold, 7) == 1
               ||  App.compareIds(dataIdPtr, webUI_tags.OID_audBallistic, 7) == 1)
            {       	
            	
            	updateRelativeUnits();
            }
        
         if(App.compareIds(dataIdPtr, webUI_tags.OID_audGratStepSize, 7) == 1 || 
         		   App.compareIds(dataIdPtr, webUI_tags.OID_audTestLvl, 7) == 1 ||
         		  App.compareIds(dataIdPtr, webUI_tags.OID_audZeroDbMark, 7) == 1)
        {       
            
        	// With type 5 and BBC text on, a change to the graticule step, test level or zero dB
        	// mark turns both flags off. They stay off until meter type 5 is reported again.
        	if (aApp.queryDbTileNonSpecific(
                            webUI_tags.OID_audMeterType) == 5 && isBBC)
            {
                //switch off BBC units for OverLevel, Test Level and Silence Level
            	    isBBC = false ;
                    isBBCUI = false;                
            }
                
        	updateRelativeUnits();
        }
        if(App.compareIds(dataIdPtr, webUI_tags.OID_audProgLvl, 7) == 1)
        {   
        
        	// The program level check reads the spinner, which updateUI has just set from the
        	// database. A value of -18 keeps BBC text, while -19 turns it off.
        	if (aApp.queryDbTileNonSpecific(
                            webUI_tags.OID_audMeterType) == 5)
            {
        		if( isBBC && (spinControlPeakProgLevel.getValue()<-18))
                {
                //switch off BBC units for OverLevel, Test Level and Silence Level
        			isBBC = false;
        			isBBCUI = false;
                }
            }
        	updateRelativeUnits();        
        }
                       
        } catch (Exception e) 
        {
            // Any failure while handling a notification is printed, and the observer stays
            // registered.
            e.printStackTrace();
        }
    }
    
    /**
     * Creates a Vetcor of all the audio displays dialog IDs.
     * Used to read the current value of displays on the 
     * instrument.
     * 
     * @return
     */
    public Vector creatDataidVector()
    {
        // Twenty-one IDs. Their order is the order in which queryAndUpdateAudioDisplays refreshes
        // the controls.
        Vector ids = new Vector();
        ids.addElement(webUI_tags.OID_audBallistic);
        ids.addElement(webUI_tags.OID_audZeroDbMark);
        ids.addElement(webUI_tags.OID_audPkHoldSeg);
        ids.addElement(webUI_tags.OID_audLissAGC);
        ids.addElement(webUI_tags.OID_audIgnoreValidBit);
        ids.addElement(webUI_tags.OID_audLvlMtrHeight);
        ids.addElement( webUI_tags.OID_audLvlMtrOffset);
        ids.addElement(webUI_tags.OID_audGratStepSize);
        ids.addElement(webUI_tags.OID_audPkHold);
        ids.addElement(webUI_tags.OID_audProgLvl);
        ids.addElement(webUI_tags.OID_audTestLvl);
        ids.addElement(webUI_tags.OID_audSilenceLvl);
        ids.addElement(webUI_tags.OID_audOverLvl);
        ids.addElement(webUI_tags.OID_audErrorHoldTm);
        ids.addElement(webUI_tags.OID_audOverTm);
        ids.addElement(webUI_tags.OID_audClipTh);
        ids.addElement(webUI_tags.OID_audMuteTh);
        ids.addElement(webUI_tags.OID_audCorrMtrSpd);
        ids.addElement(webUI_tags.OID_audSilenceTm);
        ids.addElement(webUI_tags.OID_audDigChanLoudThreshold);
        ids.addElement(webUI_tags.OID_audDigPgmLoudThreshold);
        return ids;
    }

    /**
     * Updates the component on the dialog box. Invoked when any of 
     * the displays changes.
     * 
     */
    public void updateUI(char[] dataId)
    {
        //update the ballistics
        if (App.compareIds(dataId, webUI_tags.OID_audBallistic, 8) == 1)
        {
            // Codes 0 to 4 select the matching ballistics radio. Any other value leaves the
            // current selection unchanged.
            int audioDisplays = aApp.queryDbTileNonSpecific(
                    webUI_tags.OID_audBallistic);
            if(audioDisplays == 0)
            {
            	jRadioButtonTruePeak.setSelected(true); 
            }
            else if(audioDisplays == 1)
            {
            	jRadioButtonPpm1.setSelected(true); 
            }
            else if(audioDisplays == 2)
            {
            	jRadioButtonPpm2.setSelected(true); 
            }
            else if(audioDisplays == 3)
            {
            	jRadioButtonVU.setSelected(true); 
            }
            else if(audioDisplays == 4)
            {
            	jRadioButtonLoud_F.setSelected(true); 
            }
        }
        else if(App.compareIds(dataId, webUI_tags.OID_audZeroDbMark, 8) == 1)
        {
            // Codes 0 to 2 select the matching zero dB mark radio. Other values change nothing,
            // and the units are rebuilt later by the caller.
            int audioDisplays = aApp.queryDbTileNonSpecific(
            		webUI_tags.OID_audZeroDbMark);
            if(audioDisplays == 0)
            {
            	jRadioButtondBFS.setSelected(true); 
            }          	
            else if(audioDisplays == 1)
            {
            	jRadioButtonPeakProgLevel.setSelected(true); 
            }
            else if(audioDisplays == 2)
            {
            	jRadioButtonTestLevel.setSelected(true); 
            } 
        }
        else if(App.compareIds(dataId, webUI_tags.OID_audPkHoldSeg, 8) == 1)
        {
            // Only the value 1 checks the box, and any other value, including 0 or -1, clears it.
            // The same rule applies to the Lissajous and validity check boxes below.
            int audioDisplays = aApp.queryDbTileNonSpecific(
            		webUI_tags.OID_audPkHoldSeg);
            if(audioDisplays == 1)
            {
            	jCheckBoxPeakHeldSegment.setSelected(true); 
            }
            else
            {
            	jCheckBoxPeakHeldSegment.setSelected(false);
            }
        }
        //update the lissagous agc  
        else if(App.compareIds(dataId, webUI_tags.OID_audLissAGC, 8) == 1)
        {
            int audioDisplays = aApp.queryDbTileNonSpecific(
                    webUI_tags.OID_audLissAGC);
            if(audioDisplays == 1)
            {
            	jCheckBoxDigitLissAgc.setSelected(true);
                
            }
            else
            {
            	jCheckBoxDigitLissAgc.setSelected(false);
            }
        }
        //update the ignore validity bit
        else if(App.compareIds(dataId, webUI_tags.OID_audIgnoreValidBit, 8) == 1)
        {
            int audioDisplays = aApp.queryDbTileNonSpecific(
                    webUI_tags.OID_audIgnoreValidBit);
            if(audioDisplays == 1)
            {
            	jCheckBoxIgnoreValidity.setSelected(true);
            }
            else
            {
            	jCheckBoxIgnoreValidity.setSelected(false);
            }
        } 
          	
        else if (App.compareIds(dataId, webUI_tags.OID_audLvlMtrHeight, 8) == 1)
        { 
        	
        	
        	// Before setting the new height, the current offset is re-read and the offset floor is
        	// recomputed for that height. For example, height 80 gives a floor of -10 with the
        	// offset set to the database value.
        	int heightValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audLvlMtrHeight);
        	int offsetValue =  aApp.queryDbTileNonSpecific( webUI_tags.OID_audLvlMtrOffset);
        	if((90-heightValue)>=30)
        	{
        		
        		spinControlOffset.setSettings(-30,0,offsetValue,1);
        	}        	
        	else
        	{
        	int minOffset=-(90-heightValue);
        		
        		spinControlOffset.setSettings(minOffset,0,offsetValue,1);
        	}
		
        	// The height is set after the offset range is rebuilt. In the propertyChange handling
        	// shown here, the height event also recomputes the offset floor.
        	spinControlHeight.setValue(heightValue);
        	
        	
        }
        else if(App.compareIds(dataId, webUI_tags.OID_audLvlMtrOffset,8) == 1)
		{   	
        	
			// The mirror of the height case: the height cap is rebuilt for the new offset first.
			// Offset -5 gives a cap of 85, and any positive offset keeps the cap at 90.
			int offsetValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audLvlMtrOffset);
			int heightValue =  aApp.queryDbTileNonSpecific( webUI_tags.OID_audLvlMtrHeight);
			
			if((90+offsetValue)>90)
			{
        		
			    spinControlHeight.setSettings(10,90,heightValue,5);
			}
			else
			{
       		
			    spinControlHeight.setSettings(10,90+offsetValue,heightValue,5);
			}
			spinControlOffset.setValue(offsetValue);
			
		}         
        //update the graticule step 
        else if (App.compareIds(dataId, webUI_tags.OID_audGratStepSize, 8) == 1)
        { 
            int graticulestepsizevalue = aApp.queryDbTileNonSpecific(
                    webUI_tags.OID_audGratStepSize);
            spinControlGraticuleStepSize.setValue(graticulestepsizevalue);
        }
        //update the peak hold time
        else if (App.compareIds(dataId, webUI_tags.OID_audPkHold, 8) == 1)
        { 
            int peakHoldTimeValue = aApp.queryDbTileNonSpecific(
                    webUI_tags.OID_audPkHold);
            // Only indexes within the list (0 to 14) are applied. A value such as 15 or -1 leaves
            // the previous selection in place.
            if(peakHoldTimeValue >= 0  && peakHoldTimeValue < boxPeakHoldTime.getItemCount()){
            	boxPeakHoldTime.setSelectedIndex(peakHoldTimeValue);
            }
            // The right-hand control panel is repainted so that the combo box shows the new
            // selection.
            rightControlPnael.repaint();
        }
        //update thr prog level
        else if (App.compareIds(dataId, webUI_tags.OID_audProgLvl, 8) == 1)
        { 
            int progLevelValue = aApp.queryDbTileNonSpecific(
                    webUI_tags.OID_audProgLvl);
            spinControlPeakProgLevel.setValue(progLevelValue);
        }
        //update the test level
        else if (App.compareIds(dataId, webUI_tags.OID_audTestLvl, 8) == 1)
        { 
            int testLevelValue = aApp.queryDbTileNonSpecific(
                    webUI_tags.OID_audTestLvl);
            spinControlTestLevel.setValue(testLevelValue);
        }
        //update the silence level
        else if (App.compareIds(dataId, webUI_tags.OID_audSilenceLvl, 8) == 1)
        { 
            int silenceLevelValue = aApp.queryDbTileNonSpecific(
                    webUI_tags.OID_audSilenceLvl);
            spinControlSilenceLevel.setValue(silenceLevelValue);
        }
        //update the OverLevel
        else if (App.compareIds(dataId, webUI_tags.OID_audOverLvl, 8) == 1)
        { 
            int overLevelValue = aApp.queryDbTileNonSpecific(
                    webUI_tags.OID_audOverLvl);
            spinControlOverLevel.setValue(overLevelValue);           
        }
        //update the error hold time
        else if (App.compareIds(dataId, webUI_tags.OID_audErrorHoldTm, 8) == 1)
        { 
            int errorHoldTimeValue = aApp.queryDbTileNonSpecific(
                    webUI_tags.OID_audErrorHoldTm);
            spinControlErrorHoldTime.setValue(errorHoldTimeValue);
        }
        //update the duration over
        else if (App.compareIds(dataId, webUI_tags.OID_audOverTm, 8) == 1)
        { 
            int durationOverValue = aApp.queryDbTileNonSpecific(
                    webUI_tags.OID_audOverTm);
            spinControlDurationOver.setValue(durationOverValue);
        }
        //update the samples clip threshold
        else if (App.compareIds(dataId, webUI_tags.OID_audClipTh, 8) == 1)
        { 
            int samplesClipValue = aApp.queryDbTileNonSpecific(
                    webUI_tags.OID_audClipTh);
            spinControlSamplesClip.setValue(samplesClipValue);
        }
        //update the samples mute threshold
        else if (App.compareIds(dataId, webUI_tags.OID_audMuteTh, 8) == 1)
        { 
            int samplesMuteValue = aApp.queryDbTileNonSpecific(
                    webUI_tags.OID_audMuteTh);
            spinControlSamplesMute.setValue(samplesMuteValue);
        }
        //update the correlation meter speed
        else if (App.compareIds(dataId, webUI_tags.OID_audCorrMtrSpd, 8) == 1)
        { 
            int phaseAvgValue = aApp.queryDbTileNonSpecific(
                    webUI_tags.OID_audCorrMtrSpd);
            spinControlPhaseCorrectionAvg.setValue(phaseAvgValue);
        }   
        //update the Duration for Silence
        else if (App.compareIds(dataId, webUI_tags.OID_audSilenceTm, 8) == 1)
        { 
            int durationSilenceValue = aApp.queryDbTileNonSpecific(
                    webUI_tags.OID_audSilenceTm);
            spinControlDurationSilence.setValue(durationSilenceValue);
        }
    }
    
    /**
    * used to update the relative units for Peak Program Level, OverLevel,
    * Test Level and Silence Level from the values stored in the database,
    * relative to the given zero dB mark.
    * 
    */
    private void updateRelativeUnits(int audioDisplays){ 
        // The suffixes stay empty for the dBFS mark (0) and for any unknown code, so each spinner
        // shows plain "dBFS".
        String strProgRel ="";
        String strTestRel ="";
        String strOverRel ="";
        String strSilenceRel ="";
        // Levels come from the database, not the spinners. This overload runs at refresh time,
        // right after the spinners were loaded from these same values.
        int progLevelValue = aApp.queryDbTileNonSpecific(
            webUI_tags.OID_audProgLvl);
        int testLevelValue = aApp.queryDbTileNonSpecific(
                webUI_tags.OID_audTestLvl);
        int silenceLevelValue = aApp.queryDbTileNonSpecific(
            webUI_tags.OID_audSilenceLvl);
        int overLevelValue = aApp.queryDbTileNonSpecific(
            webUI_tags.OID_audOverLvl); 
        
        /**If peakProg.level is selected then with reference to peakProg.level
         * the test level, overLevel and silenceLevel values are shown in dBr.
         */
    	if(audioDisplays == 1){
        	// The program level is the reference. With prog -8, test -18, over 0 and silence -60,
        	// the suffixes become (-10dBr), (8dBr) and (-52dBr).
        	strProgRel = "(0dBr)";
        	int relTestLevelValue = testLevelValue - progLevelValue;
        	strTestRel = "(" + relTestLevelValue +"dBr)";
        	int relOverLevelValue = overLevelValue - progLevelValue;
        	strOverRel = "(" + relOverLevelValue +"dBr)";
        	int relSilenceLevelValue = silenceLevelValue - progLevelValue;      
        	strSilenceRel = "(" + relSilenceLevelValue +"dBr)";
        	/*BBC units are shown when the BBC meter type is selected
    		*/  
        	if(aApp.queryDbTileNonSpecific(
                    webUI_tags.OID_audMeterType) == 5 && isBBC)
        	{
                // The BBC value is the relative dB divided by 4, plus 4, as a float. For example,
                // -10 dBr gives -2.5 + 4 = 1.5, shown as "(BBC 1.5)", and 8 dBr gives "(BBC 6.0)".
                float value = relTestLevelValue/4.0F + 4.0F;
    	        strTestRel = "(BBC " +value+ ")";
                value = relOverLevelValue/4.0F + 4.0F;
			
    	        strOverRel = "(BBC " +value+ ")";
                value = relSilenceLevelValue/4.0F + 4.0F;
			
    	        strSilenceRel = "(BBC " +value+ ")";
        	}
    	}
        //If testLevel is selected then with reference to testlevel the peakProgLevel, 
    	//overLevel, silenceLevel values are shown in dBr.
    	else if(audioDisplays == 2){
        	// The test level is the reference. With test -18 and prog -8, the program level reads
        	// (10dBr), and over 0 reads (18dBr).
        	strTestRel = "(0dBr)";
    		int relProgLevelValue = progLevelValue - testLevelValue ;
        	strProgRel = "(" + relProgLevelValue +"dBr)";
        	int relOverLevelValue = overLevelValue - testLevelValue ;
        	strOverRel = "(" + relOverLevelValue +"dBr)";
        	int relSilenceLevelValue = silenceLevelValue - testLevelValue ;
        	strSilenceRel = "(" + relSilenceLevelValue +"dBr)";
        	/*BBC units are shown when the BBC meter type is selected
            */
        	if(aApp.queryDbTileNonSpecific(
                webUI_tags.OID_audMeterType) == 5 && isBBC)
        	{
        		// Prog 10 dBr relative to the test level gives 10/4 + 4 = 6.5, shown as "(BBC
        		// 6.5)".
        		float value = relProgLevelValue/4.0F + 4.0F;
        		strProgRel = "(BBC "+ value + ")";
				
        		// The reference itself always maps to 0/4 + 4 = 4, so the test level text is fixed
        		// as "(BBC 4)".
        		strTestRel = "(BBC 4)";
        		value = relOverLevelValue/4.0F + 4.0F;
				
        		strOverRel = "(BBC "+value+")";
				
        		value = relSilenceLevelValue/4.0F + 4.0F;
        		strSilenceRel = "(BBC "+value+")";
        	}
    	}
    	
        // Each unit is the base text plus the suffix, for example "dBFS(-10dBr)" or "dBFS(BBC
        // 1.5)".
        spinControlPeakProgLevel.setUnit(dBFS + strProgRel);
        spinControlTestLevel.setUnit(dBFS + strTestRel);
        spinControlOverLevel.setUnit(dBFS + strOverRel);
        spinControlSilenceLevel.setUnit(dBFS + strSilenceRel);
   }

	/**
	 * used to update the relative units for Peak Program Level, OverLevel,
	 * Test Level and Silence Level from the current spin control values,
	 * relative to the selected zero dB mark.
	 * 
	 */
	private void updateRelativeUnits(){ 
	    String strProgRel = "";
	    String strTestRel = "";
	    String strOverRel = "";
	    String strSilenceRel = "";
	    
	    // Spinner values are used here, so the units reflect edits that have not been sent yet.
	    int progLevelValue = spinControlPeakProgLevel.getValue();
	    int testLevelValue = spinControlTestLevel.getValue();
	    int silenceLevelValue = spinControlSilenceLevel.getValue();
	    int overLevelValue = spinControlOverLevel.getValue();
	    // The database zero dB mark is used only if no radio in the group is selected. Otherwise
	    // the radio checks below override it.
	    int audioDisplays = aApp.queryDbTileNonSpecific(
	    		webUI_tags.OID_audZeroDbMark);
	    
	    // The radios are checked in the order dBFS, test level, then program level. Their codes
	    // match those sent by sendCurrentAudioDisplaysSettings.
	    if(jRadioButtondBFS.isSelected()){
	        audioDisplays = 0;
	    }else if(jRadioButtonTestLevel.isSelected()){
	        audioDisplays = 2;
	    }else if(jRadioButtonPeakProgLevel.isSelected()){
	        audioDisplays = 1;
	    }
	    if(audioDisplays == 1){
	    	strProgRel = "(0dBr)";
	    	// Same arithmetic as the database overload. For example, spinners prog -8 and test -18
	    	// give a test suffix of (-10dBr).
	    	int relTestLevelValue = testLevelValue - progLevelValue;
	    	strTestRel = "(" + relTestLevelValue +"dBr)";
	    	int relOverLevelValue = overLevelValue - progLevelValue;
	    	strOverRel = "(" + relOverLevelValue +"dBr)";
	    	int relSilenceLevelValue = silenceLevelValue - progLevelValue;
	    	strSilenceRel = "(" + relSilenceLevelValue +"dBr)";
	    	/*BBC units are shown when the BBC meter type is selected
	         */
	    	if(aApp.queryDbTileNonSpecific(
	    		webUI_tags.OID_audMeterType) == 5 && isBBCUI)
	    	{
	            float value = relTestLevelValue/4.0F + 4.0F;
                strTestRel = "(BBC " +value+ ")";
                
                value = relOverLevelValue/4.0F + 4.0F;

		        strOverRel = "(BBC " +value+ ")";
		        value = relSilenceLevelValue/4.0F + 4.0F;
		        strSilenceRel = "(BBC " +value+ ")";
	    
	    	}
	    }
	   
	    else if(audioDisplays == 2){
	    	strTestRel = "(0dBr)";
	    	// With the test level as reference, an over level of -3 and a test level of -18 give
	    	// (15dBr), or (BBC 7.75) when BBC text is on.
	    	int relProgLevelValue = progLevelValue - testLevelValue ;
	    	strProgRel = "(" + relProgLevelValue +"dBr)";
	    	int relOverLevelValue = overLevelValue - testLevelValue ;
	    	strOverRel = "(" + relOverLevelValue +"dBr)";
	    	int relSilenceLevelValue = silenceLevelValue - testLevelValue ;
	    	strSilenceRel = "(" + relSilenceLevelValue +"dBr)";
	    	
	    	
	    	/*BBC units are shown when the BBC meter type is selected
	         */
	    	if(aApp.queryDbTileNonSpecific(
	    		webUI_tags.OID_audMeterType) == 5 && isBBCUI)
	    	{	    		
	               float value = relProgLevelValue/4.0F + 4.0F;

	               strProgRel = "(BBC "+ value +")";
	               strTestRel = "(BBC 4)";
	               value = relOverLevelValue/4.0F + 4.0F;
	 			
	               strOverRel = "(BBC "+value+")";
	 			
	               value = relSilenceLevelValue/4.0F + 4.0F;
	 		     strSilenceRel = "(BBC "+value+")";
	    	}
	        
	    }
	    	
	    // The same four spinners get their base text plus the suffix. An empty suffix leaves the
	    // plain base text.
	    spinControlPeakProgLevel.setUnit(dBFS + strProgRel);
	    spinControlTestLevel.setUnit(dBFS + strTestRel);
	    spinControlOverLevel.setUnit(dBFS + strOverRel);
	    spinControlSilenceLevel.setUnit(dBFS + strSilenceRel);
	}

    /**
     * Enlarges the dialog to at least the minimum width and height.
     */
    public void  setToMinimumSize()
    {
        // Each dimension is raised to its minimum independently, so 300x500 becomes 410x500.
        // setSize is called only when a dimension actually changed.
        int currWidth = getWidth();
        int currHeight = getHeight();
        boolean resize = false;
        
        if(currWidth < MIN_WIDTH)
        {
            currWidth = MIN_WIDTH;
            resize = true;
        }
        
        if(currHeight < MIN_HEIGHT)
        {
            currHeight = MIN_HEIGHT;
            resize = true;
        }
        
        if(resize)
            setSize(currWidth, currHeight);    
    }
    
    /**
     * Invoked when "dBFS" is selected as the zero dB mark;
     * updates the relative units.
     * 
     * @param e
     */
    void jRadioButtondBFS_actionPerformed(ActionEvent e)
    {
        // Choosing any zero dB mark turns off BBC text for edits, and the units are rebuilt from
        // the spinners. Choosing dBFS clears all the suffixes.
        isBBCUI = false;
        updateRelativeUnits();
    }
    
    /**
     *  Invoked when prog. level is selected as the zero dB mark;
     *  updates the relative units.
     * @param e
     */
    void jRadioButtonPeakProgLevel_actionPerformed(ActionEvent e)
    {
        // The program level becomes the reference for the other three levels, shown in plain dBr
        // because isBBCUI is now off.
        isBBCUI = false;
    	updateRelativeUnits();
    }
    
    /**
     * Invoked when test level is selected as the zero dB mark;
     * updates the relative units for all level displays. 
     * @param e
     */
    void jRadioButtonTestLevel_actionPerformed(ActionEvent e)
    {
        // The test level becomes the reference, and the program, over and silence levels are shown
        // in plain dBr relative to it.
        isBBCUI = false;
        updateRelativeUnits();
    }
}
