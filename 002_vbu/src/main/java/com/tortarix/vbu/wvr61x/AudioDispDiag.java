/*
 * Edits an audio device's display and input settings through the application database, as a Swing
 * dialog. The constructor builds the widgets and registers the dialog as a database observer;
 * showing the dialog calls refresh, which reads stored codes into the controls. OK and Apply call
 * sendCurrentValues, which turns each control's selection back into a numeric code and sends it.
 * The update callback reloads only the controls whose database path changed. In dual-input mode
 * the audio input combo is replaced by two checkbox columns, and the pair of selections is packed
 * into one value: left choice in the low byte, right choice in the next byte, both zero-based.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Because the constructor registers this dialog as an observer, update can be called as soon as
 * construction finishes, whether or not the dialog is showing.
 */
public class AudioDispDiag extends WVRDialog 
{
  
  /**
   * Source of every database read and target of every set message in this dialog; assigned once in
   * the constructor and never cleared.
   */
  private App aApp = null;
  
  private JPanel centerPanel = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel northPanel = new JPanel();
  private JPanel southPanel = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JButton jButtonCancel = new JButton();
  private JButton jButtonOK = new JButton();
  private JPanel buttonPanel = new JPanel();
  private JButton jButtonApply = new JButton();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JLabel jLabel1 = new JLabel();
  private JSeparator separator = new JSeparator();
  /**
   * The minimum width and height are read only by setToMinimumSize, which clamps each dimension to
   * at least 230 pixels.
   */
  public static final int MIN_WIDTH = 230;
  public static final int MIN_HEIGHT = 230;

  JPanel jPanelPhaseStyle = new JPanel();
  JLabel jLabelPhaseStyle = new JLabel();
  JComboBox jComboBoxPhaseStyle = new JComboBox();
  JComboBox jComboLoudnessMeter = new JComboBox();

  GridLayout gridLayout3 = new GridLayout();
  JPanel jPanelAudioInput = new JPanel();
  JLabel jLabelAudioInput = new JLabel();
  JComboBox jComboBoxAudioInput = new JComboBox();
  GridLayout gridLayout4 = new GridLayout();
  JPanel jPanelPhasePair = new JPanel();
  GridLayout gridLayout5 = new GridLayout();
  JComboBox jComboBoxPhasePair = new JComboBox();
  JLabel jLabelPhasePair = new JLabel();
  JPanel jPanelPhaseChannelA = new JPanel();
  GridLayout gridLayout6 = new GridLayout();
  JPanel jPanelPhaseChannelB = new JPanel();
  GridLayout gridLayout7 = new GridLayout();
  JPanel jPanelSurndDomInd = new JPanel();
  GridLayout gridLayout8 = new GridLayout();
  GridLayout gridLayout9 = new GridLayout();
  JComboBox jComboBoxPhaseChnlA = new JComboBox();
  JLabel jLabelPhaseChnlA = new JLabel();
  JLabel jLabelPhaseChnlB = new JLabel();
  JComboBox jComboBoxPhaseChnlB = new JComboBox();
  JCheckBox jCheckBoxSrndDomInd = new JCheckBox();
  GridLayout gridLayout10 = new GridLayout();
  JComboBox jComboBoxPhaseDisplay = new JComboBox();
  JLabel jLabelPhaseDisplay = new JLabel();
  GridLayout gridLayout2 = new GridLayout();
  JPanel jPanelAuxAudDisplay = new JPanel();
  GridLayout gridActionPanel = new GridLayout();
  JPanel jPanelActionComps = new JPanel();
  GridLayout gridLayout11 = new GridLayout();
  JComboBox jComboBoxDolbyEPgm = new JComboBox();
  GridLayout gridLayout12 = new GridLayout();
  JPanel jPanelDolbyEPgm = new JPanel();
  JLabel jLabelDolbyEPgm = new JLabel();
  JLabel jLabelVolControl = new JLabel();
  SpinControl spinControlVolume = new SpinControl();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanelAudioInputLabels = new JPanel();
  JPanel jPanelAudioInputLeftAudio = new JPanel();
  JPanel jPanelAudioInputRightAudio = new JPanel();
  GridLayout gridAudioInputLabel = new GridLayout();
  GridLayout gridAudioInputLeft = new GridLayout();
  GridLayout gridAudioInputRight = new GridLayout();
  
  /**
   * Hold the action-command number (1 to 9) of the last box turned on in each dual-input column;
   * they are set before validation runs, so they keep the clicked number even when the click is
   * rejected.
   */
  int leftIndex = -1;
  int rightIndex = -1;
  
  /**
   * The dummy boxes join the button groups but are never added to a panel; selecting one clears
   * every visible box in its column, which is how "no valid stored choice" is shown.
   */
  JCheckBox dummyBoxLeft = new JCheckBox();
  JCheckBox dummyBoxRight = new JCheckBox();
  
  JPanel jPanelDualAudioInput = new JPanel();
  GridLayout gridDualAudioInput = new GridLayout();
  JPanel jPanelLoudnessMeter = new JPanel();
  JLabel jLabelLoudnessMeter = new JLabel();
  JComboBox jComboBoxLoudnessMeter = new JComboBox();
  /**
   * Created in jbInit and used as the border of the dual-input panel.
   */
  private TitledBorder titledBorderInput;

  public static final long serialVersionUID = 100;
  public AudioDispDiag(App ap, Frame frame, String title, boolean modal) 
  {
    super(frame, title, modal);
    
    aApp = ap;
    // If jbInit or pack throws, the stack trace is printed and construction continues, so the
    // dialog is still registered as an observer and sized with whatever widgets were built.
    try 
    {
      jbInit();
      pack();
    }
    catch (Exception ex) 
    {
      ex.printStackTrace();
    }
    
    // add as observer to database
    aApp.getDatabase().addObserver(this);

    // set some default size/position properties
    setResizable(true);
    // setSize after pack replaces the packed size; 400 by 390 is the same size updateAudioInputUI
    // uses for single-input mode.
    setLocation(75, 75);
    setSize(400,390);
  }

  /**
   * Builds the widget tree, attaches listeners and adds placeholder items; refresh later replaces
   * most combo contents with lists chosen from the installed options and the current input.
   */
  private void jbInit() throws Exception 
  {
    // Etched border with a white highlight and grey shadow, titled for the dual-input panel.
    titledBorderInput = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Dual Audio Input Selection");
    jButtonApply.setText("Apply");
    jButtonApply.setPreferredSize(new Dimension(73, 27));
    jButtonApply.setMinimumSize(new Dimension(73, 27));
    jButtonApply.setMaximumSize(new Dimension(73, 27));
    // Each button listener forwards to a named handler method: Apply sends, OK sends then hides,
    // Cancel only hides.
    jButtonApply.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        jButtonApply_actionPerformed(e);
      }
    });
    jButtonOK.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        jButtonOK_actionPerformed(e);
      }
    });
    jButtonOK.setText("OK");
    jButtonOK.setPreferredSize(new Dimension(73, 27));
    jButtonOK.setMinimumSize(new Dimension(73, 27));
    jButtonOK.setMaximumSize(new Dimension(73, 27));
    jButtonCancel.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        jButtonCancel_actionPerformed(e);
      }
    });
    jButtonCancel.setText("Cancel");
    getContentPane().setLayout(borderLayout1);
    // Closing the window calls clear, which only hides the dialog; the observer registration stays
    // in place.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e) 
      {
        clear();
      }
    });
    centerPanel.setLayout(borderLayout4);

    southPanel.setLayout(borderLayout2);
    northPanel.setLayout(borderLayout3);
    jPanelDualAudioInput.setLayout(gridDualAudioInput);
    // Three rows: the channel-name labels, then the left (A1) column of boxes, then the right (A2)
    // column.
    gridDualAudioInput.setRows(3);
    jPanelDualAudioInput.setBorder(titledBorderInput);
    jLabel1.setFont(new Font("Dialog", 0, 14));
    jLabel1.setText("Audio Menu");
    jLabelPhaseStyle.setText("    Phase Style:");
    jPanelPhaseStyle.setLayout(gridLayout3);
    jLabelAudioInput.setToolTipText("");
    jLabelAudioInput.setText("    Audio Input:");
    jPanelAudioInput.setLayout(gridLayout4);
    jPanelPhasePair.setLayout(gridLayout5);
    jLabelPhasePair.setText("    Phase/Headphone Pair:");
    jPanelPhaseChannelA.setLayout(gridLayout6);
    jPanelSurndDomInd.setLayout(gridLayout8);
    jLabelPhaseChnlB.setText("    Custom Phase B:");
    jComboBoxPhaseDisplay.addItemListener(new ItemListener() 
    {
      public void itemStateChanged(ItemEvent e) 
      {
        jComboBoxPhaseDisplay_itemStateChanged(e);
      }
    });
    jLabelPhaseDisplay.setText("    Aux Display:");
    jPanelAuxAudDisplay.setLayout(gridLayout2);
    jPanelActionComps.setLayout(gridActionPanel);
    // Seven rows match the most panels updateAudPhaseDisplay can add: style, pair, channel A,
    // channel B, dominance indicator, loudness meter and Dolby E program.
    gridActionPanel.setRows(7);
    gridActionPanel.setVgap(5);
    jPanelPhaseChannelB.setLayout(gridLayout11);
    jCheckBoxSrndDomInd.setText(" Dominance Ind");
    jLabelPhaseChnlA.setText("    Custom Phase A:");
    jPanelDolbyEPgm.setLayout(gridLayout12);
    jLabelDolbyEPgm.setText("    Audio Program");
    jLabelVolControl.setText("    Analog Out Attenuation");
    gridLayout2.setRows(1);
    gridLayout2.setVgap(5);
    borderLayout4.setVgap(5);
    jPanelAudioInput.add(jLabelAudioInput, null);
    spinControlVolume.setUnit("dB");
    spinControlVolume.setSettings( -120, 0, -50, 1);
    jComboBoxAudioInput.addItemListener(new ItemListener() 
    {
      public void itemStateChanged(ItemEvent e) 
      {
        jComboBoxAudioInput_itemStateChanged(e);
      }
    });
    jPanelAudioInput.add(jComboBoxAudioInput, null);
    getContentPane().add(centerPanel, "Center"); 
    centerPanel.add(jPanelAuxAudDisplay, "North");
    jPanelAuxAudDisplay.add(jLabelPhaseDisplay, null);
    jPanelAuxAudDisplay.add(jComboBoxPhaseDisplay, null);
    centerPanel.add(jPanelActionComps, "Center");
    getContentPane().add(northPanel, "North");
    northPanel.add(jLabel1, "West");
    getContentPane().add(southPanel,"South");
    buttonPanel.add(jButtonOK, null);
    buttonPanel.add(jButtonCancel, null);
    buttonPanel.add(jButtonApply, null);
    southPanel.add(buttonPanel,"East");
    southPanel.add(separator, "North");
    
    jPanelPhaseStyle.add(jLabelPhaseStyle, null);
    jPanelPhaseStyle.add(jComboBoxPhaseStyle, null);
    // These phase style items are added only here, and their text is what sendCurrentValues and
    // updateAudPhaseStyle match on.
    jComboBoxPhaseStyle.addItem("Lissajous Snd Stage");
    jComboBoxPhaseStyle.addItem("X - Y");
    jComboBoxAudioInput.addItem("Follows Video");
    jPanelPhasePair.add(jLabelPhasePair, null);
    jPanelPhasePair.add(jComboBoxPhasePair, null);
    jPanelPhaseChannelA.add(jLabelPhaseChnlA, null);
    jPanelPhaseChannelA.add(jComboBoxPhaseChnlA, null);
    
    jPanelPhaseChannelB.add(jLabelPhaseChnlB, null);
    jPanelPhaseChannelB.add(jComboBoxPhaseChnlB, null);
    jPanelSurndDomInd.add(jCheckBoxSrndDomInd, null);
    // Placeholder only; addPhasePairContent removes it and builds the real list during refresh.
    jComboBoxPhasePair.addItem("1 & 2");

    // These display items are replaced by addPhaseDisplayContent on every refresh; this first list
    // is what shows before the first refresh.
    jComboBoxPhaseDisplay.addItem("Off");
    jComboBoxPhaseDisplay.addItem("Phase Display");
    jComboBoxPhaseDisplay.addItem("Surround DIsplay");
    
    // The Loudness entry is offered only when the installed-options string reports PROD or LOUD.
    String optionsInstalled =  aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
    boolean isProd = WVRUtils.isOptionsAvailable(optionsInstalled, "PROD");  
    boolean isLoud = WVRUtils.isOptionsAvailable(optionsInstalled, "LOUD");
    if (isProd || isLoud)
      jComboBoxPhaseDisplay.addItem("Loudness");

    // Program numbers 1 to 8; sendCurrentValues sends selected index plus one, so "1" is sent as
    // 1.
    for(int i=1; i<=8; i++)
    {
      jComboBoxDolbyEPgm.addItem("" + i);
    }
    jPanelDolbyEPgm.add(jLabelDolbyEPgm, null);
    jPanelDolbyEPgm.add(jComboBoxDolbyEPgm, null);
    
    jPanelAudioInputLabels.setLayout(gridAudioInputLabel);
    jPanelAudioInputLeftAudio.setLayout(gridAudioInputLeft);
    jPanelAudioInputRightAudio.setLayout(gridAudioInputRight);
    jPanelDualAudioInput.add(jPanelAudioInputLabels, null);
    jPanelDualAudioInput.add(jPanelAudioInputLeftAudio, null);
    jPanelDualAudioInput.add(jPanelAudioInputRightAudio, null);
    
    jPanelLoudnessMeter.setLayout(gridLayout10);
    jLabelLoudnessMeter.setText("    Loudness Meter");
    jPanelLoudnessMeter.add(jLabelLoudnessMeter, null);
    jPanelLoudnessMeter.add(jComboBoxLoudnessMeter, null);
    
    jComboBoxLoudnessMeter.addItem("Disable");

    // Ten labels with a blank at index 0, so label k lines up above checkbox k, which is component
    // k of each column after the A1 or A2 label.
    for (int i =0; i< 10; i++)
    {
   	  String[] labelStrings = {"", "AES A", "AES B", "Embd", "Anlg A", "Anlg B", "Dolby 1", "Dolby 2", "Dolby 3", "Dolby 4"};
   	  JLabel label = new JLabel(labelStrings[i]);
   	  jPanelAudioInputLabels.add(label, null);
    }
    
    // The A1 label takes component 0, so the box with action command i ends up at component i;
    // every getComponent(i) lookup on these columns depends on this layout.
    jPanelAudioInputLeftAudio.add(new JLabel("A1", SwingConstants.CENTER));
    // The group keeps at most one box selected per column, so selecting a box turns the previous
    // one off.
    ButtonGroup group = new ButtonGroup(); 
    
    for (int i =1; i< 10; i++)
    {
   	  JCheckBox jCheckBox = new JCheckBox();
   	  // The action command carries the box's 1-based position, read back with parseInt in the
   	  // listener.
   	  jCheckBox.setActionCommand(""+i);
   	  
   	  jCheckBox.addItemListener(new ItemListener() 
     {
          public void itemStateChanged(ItemEvent e) 
          {
      		JCheckBox jCheckBox = (JCheckBox)e.getSource();
      		// Turning the previous box off also fires an item event; only the newly selected box
      		// is handled.
      		if (jCheckBox.isSelected())
      		{
      			int index = Integer.parseInt(jCheckBox.getActionCommand());

      			leftIndex = index;

      		 	// The left column is the source and the right column the target, so the new left
      		 	// choice is checked against whatever is showing as selected on the right.
      		 	if (!validateSplitAudioType(index, jPanelAudioInputLeftAudio, jPanelAudioInputRightAudio))
      		 	{
      		 		// invalid combination: restore the selection stored in the database
      		 		int value = aApp.queryDbTileNonSpecific( webUI_tags.OID_dualAudioInput );
       			    // Rebuilds component indexes from the stored value: for example 0x0203 gives
       			    // left 0x03 + 1 = 4 (Anlg A) and right 0x02 + 1 = 3 (Embd).
       			    int leftAudiovalue = (value & 0xFF) + 1;
       			    int rightAudiovalue = ((value >> 8) & 0xFF)+1;
       			    // Only positions 1 to 9 are boxes; any other stored byte (for example 0xFF,
       			    // giving 256) selects the hidden dummy box.
       			    if (leftAudiovalue>0 && leftAudiovalue<10)
       			    {
       			    	// Selecting the stored box turns off the rejected box in the same group
       			    	// and fires this listener again for the restored box.
       			    	JCheckBox LeftBox = (JCheckBox)jPanelAudioInputLeftAudio.getComponent(leftAudiovalue);
       			    	LeftBox.setSelected(true);
       			    }
       			    else
       			    {
       			    	dummyBoxLeft.setSelected(true);
       			    }
      		 	}
      		}
          }
   	  });
   	  jPanelAudioInputLeftAudio.add(jCheckBox, null);
   	  group.add(jCheckBox);
    }
    group.add(dummyBoxLeft);
    
    ButtonGroup groupRight = new ButtonGroup(); 
    jPanelAudioInputRightAudio.add(new JLabel("A2", SwingConstants.CENTER));
    for (int i =1; i< 10; i++)
    {
   	  JCheckBox jCheckBox = new JCheckBox();
   	  jCheckBox.setActionCommand(""+i);
   	  jCheckBox.addItemListener(new ItemListener() 
      {
          public void itemStateChanged(ItemEvent e) 
          {
          		JCheckBox jCheckBox = (JCheckBox)e.getSource();
          		if (jCheckBox.isSelected())
          		{
          			int index = Integer.parseInt(jCheckBox.getActionCommand());
          			
          			rightIndex = index;
          		 	// Same handling as the left column, with the roles swapped: the right column
          		 	// is checked against the left.
          		 	if (!validateSplitAudioType(index,jPanelAudioInputRightAudio, jPanelAudioInputLeftAudio ))
          			{
          		 		// invalid combination: restore the selection stored in the database
          		 		int value = aApp.queryDbTileNonSpecific( webUI_tags.OID_dualAudioInput );
         			    int leftAudiovalue = (value & 0xFF) + 1;
         			    int rightAudiovalue = ((value >> 8) & 0xFF)+1;
         			    
         			    // Only the right byte is used here, so the left column keeps whatever it
         			    // currently shows.
         			    if (rightAudiovalue>0 && rightAudiovalue<10)
       			    	{
         			    	JCheckBox rightBox = (JCheckBox)jPanelAudioInputRightAudio.getComponent(rightAudiovalue);
       			    		rightBox.setSelected(true);
       			    	}
       			    	else
       			    	{
       			    		dummyBoxRight.setSelected(true);
       			    	}
          			}
          		}
          }
      });
   	  jPanelAudioInputRightAudio.add(jCheckBox, null);
   	  
   	  groupRight.add(jCheckBox);
    }
    // Adding the dummy last lets updateDualAudioInput and the listeners clear the right column
    // without touching any visible box.
    groupRight.add(dummyBoxRight);
  }
 

  
  /**
   * Looks up the audio input mapped to the given video input.
   * @param videoIn the video input
   * @return the mapped audio input, or 0 if the video input has no mapping.
   */
  public int lookupAvMap(int videoIn)
  {
    // Stays 0 for any video input outside 1 to 4; 0 matches none of the codes tested by isDigital,
    // isAnalog or isDolby, so all three return false.
    int audIn = 0;

    int avMapAudIn = 0;
    if(videoIn == 1)
    {
      avMapAudIn = aApp.queryDbTileNonSpecific(webUI_tags.OID_audVidMap_SDI_A);
      audIn = aApp.getStatusPanelObject().adjAudIn(videoIn, avMapAudIn);
    }
    else if(videoIn == 2)
    {
      avMapAudIn = aApp.queryDbTileNonSpecific(webUI_tags.OID_audVidMap_SDI_B);
      audIn = aApp.getStatusPanelObject().adjAudIn(videoIn, avMapAudIn);
    }
    else if(videoIn == 3)
    {
      avMapAudIn = aApp.queryDbTileNonSpecific(webUI_tags.OID_audVidMap_Cmpst_A);
      audIn = aApp.getStatusPanelObject().adjAudIn(videoIn, avMapAudIn);
    }
    else if(videoIn == 4)
    {
      avMapAudIn = aApp.queryDbTileNonSpecific(webUI_tags.OID_audVidMap_Cmpst_B);
      audIn = aApp.getStatusPanelObject().adjAudIn(3, avMapAudIn);
    }

    return audIn;
  }



  /**
   * Rebuilds the single-input combo; the item text is the key that sendCurrentValues and
   * updateAudInput use to convert to and from numeric codes.
   */
  private void addAudioInputsItems()
  {
    boolean embdOnly = aApp.isFeatureDefined("EMBD_AUDIO_ONLY");
    boolean embd16Ch = aApp.isFeatureDefined("EMBD_AUDIO_16CH");
    jComboBoxAudioInput.removeAllItems();
    jComboBoxAudioInput.addItem("Follows Video");
    jComboBoxAudioInput.addItem("Embedded");
    // The three extra embedded entries (codes 11, 12 and 13) appear only when the 16-channel
    // feature is defined.
    if (embd16Ch)
	{
	  jComboBoxAudioInput.addItem("Emb. 16-Ch");
	  jComboBoxAudioInput.addItem("Emb. 1-8");
	  jComboBoxAudioInput.addItem("Emb. 9-16");
	}
    // With embedded-only audio, the list stops here, holding only Follows Video, Embedded and any
    // 16-channel entries.
    if (embdOnly)
      return;

    String optionsInstalled =  aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
    int aesB_output = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAESportBout);
    boolean isDigitalAnalogAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "AD") || WVRUtils.isOptionsAvailable(optionsInstalled, "DA");
    boolean isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD");
    boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE");
    boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DPE");
    
    boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE-");
    boolean isDigDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD-");
    
	jComboBoxAudioInput.addItem("AES A"); 
	// When the AES B port is set to output (value 1) the entry is relabelled, but
	// sendCurrentValues still maps both labels to code 4.
	if( aesB_output == 1){
		jComboBoxAudioInput.addItem("AES B Unavailable"); 
	}else{
		jComboBoxAudioInput.addItem("AES B"); 
	}	
	// Analog entries need none of the DDE- or DD- options and at least one of AD, DA, DD, DDE or
	// DPE.
	if (!(isDigDolbyDDolbyEAvailable ||isDigDolbyDAvailable) )
	{
		if (isDigitalAnalogAvailable||isDigAnalogDolbyDAvailable||isDigAnalogDolbyDDolbyEAvailable||isDigAnalogDolbyDDolbyEDolbyPAvailable)
		{
	  		jComboBoxAudioInput.addItem("Analog A"); 
		  	jComboBoxAudioInput.addItem("Analog B");
		}
	}
	// Any Dolby-capable option adds all four Dolby entries, codes 7 to 10.
	if (isDigAnalogDolbyDAvailable||isDigAnalogDolbyDDolbyEAvailable||isDigDolbyDDolbyEAvailable||isDigDolbyDAvailable||isDigAnalogDolbyDDolbyEDolbyPAvailable)
	{
		 jComboBoxAudioInput.addItem("Dolby 1");
		 jComboBoxAudioInput.addItem("Dolby 2");
		 jComboBoxAudioInput.addItem("Dolby 3");
		 jComboBoxAudioInput.addItem("Dolby 4");
	}
  }

  /**
   * In dual-input mode no items are added; instead rows of the three-row grid are disabled by
   * position, using the label and box order set up in jbInit.
   */
  private void addAudioDualAudioInputsItems()
  {
		String optionsInstalled =  aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
		boolean isDigitalvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DS") || WVRUtils.isOptionsAvailable(optionsInstalled, "DG");
		boolean isDigitalAnalogAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "AD") || WVRUtils.isOptionsAvailable(optionsInstalled, "DA");
		boolean isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD");
		boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE");
		boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DPE");
	    
	    boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE-");
	    boolean isDigDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD-");

		if (isDigitalvailable)
		{
			// DS or DG disables rows 4 to 9: Anlg A, Anlg B and the four Dolby rows.
			for (int i=4; i<10; i++)
			{
				JLabel labels = (JLabel)jPanelAudioInputLabels.getComponent(i);
				labels.setEnabled(false);
				
				JCheckBox leftBox = (JCheckBox)jPanelAudioInputLeftAudio.getComponent(i);
				leftBox.setEnabled(false);
				
				JCheckBox rightBox = (JCheckBox)jPanelAudioInputRightAudio.getComponent(i);
				rightBox.setEnabled(false);
			}
		}
		
		if (isDigitalAnalogAvailable)
		{
			// AD or DA disables rows 6 to 9, the Dolby rows, leaving analog enabled.
			for (int i=6; i<10; i++)
			{
				JLabel labels = (JLabel)jPanelAudioInputLabels.getComponent(i);
				labels.setEnabled(false);
				
				JCheckBox leftBox = (JCheckBox)jPanelAudioInputLeftAudio.getComponent(i);
				leftBox.setEnabled(false);
				
				JCheckBox rightBox = (JCheckBox)jPanelAudioInputRightAudio.getComponent(i);
				rightBox.setEnabled(false);
			}
 		}
		
		if (isDigDolbyDDolbyEAvailable||isDigDolbyDAvailable)
		{
			// DDE- or DD- disables rows 4 and 5, the analog rows, leaving Dolby enabled.
			for (int i=4; i<6; i++)
			{
				JLabel labels = (JLabel)jPanelAudioInputLabels.getComponent(i);
				labels.setEnabled(false);
				
				JCheckBox leftBox = (JCheckBox)jPanelAudioInputLeftAudio.getComponent(i);
				leftBox.setEnabled(false);
				
				JCheckBox rightBox = (JCheckBox)jPanelAudioInputRightAudio.getComponent(i);
				rightBox.setEnabled(false);
			}
 		}
  }

  /**
   * Index 0 is Disable, 1 Program, 2 to 6 the channel pairs; sendCurrentValues and
   * updateLoudnessMeter shift indexes from 2 upward by one when converting to and from stored
   * codes.
   */
  private void addLoudnessMeterContent()
  {
    jComboBoxLoudnessMeter.removeAllItems();
    jComboBoxLoudnessMeter.addItem("Disable");
    jComboBoxLoudnessMeter.addItem("Program");

    jComboBoxLoudnessMeter.addItem("1 & 2");
    jComboBoxLoudnessMeter.addItem("3 & 4");
    jComboBoxLoudnessMeter.addItem("5 & 6");
    jComboBoxLoudnessMeter.addItem("7 & 8");
    jComboBoxLoudnessMeter.addItem("9 & 10");

  }

  /**
   * The list depends on isDolby, which reads the audio input combo, so the input selection must be
   * set before this runs; Custom is always last, at index 5 for Dolby and index 4 otherwise.
   */
  private void addPhasePairContent()
  {
    jComboBoxPhasePair.removeAllItems();

    if(isDolby())
    {
      jComboBoxPhasePair.addItem("L & R");
      jComboBoxPhasePair.addItem("C & Lfe");
      jComboBoxPhasePair.addItem("Ls & Rs");
      jComboBoxPhasePair.addItem("Lo & Ro");
      jComboBoxPhasePair.addItem("Lt & Rt");
    }
    else
    {
      jComboBoxPhasePair.addItem("1 & 2");
      jComboBoxPhasePair.addItem("3 & 4");
      jComboBoxPhasePair.addItem("5 & 6");
      jComboBoxPhasePair.addItem("7 & 8");
    }
      jComboBoxPhasePair.addItem("Custom");
  }

  /**
   * Eight plain channels or ten labelled Dolby channels; in both lists the stored code is selected
   * index plus one.
   */
  private void addPhaseChannelContents()
  {
    jComboBoxPhaseChnlA.removeAllItems();
    jComboBoxPhaseChnlB.removeAllItems();

    if(!isDolby())
    {
      for(int count = 1; count <= 8; count++)
      {
        jComboBoxPhaseChnlA.addItem("" + count);
        jComboBoxPhaseChnlB.addItem("" + count);
      }
    }
    else
    {
      jComboBoxPhaseChnlA.addItem("1 (L)");
      jComboBoxPhaseChnlA.addItem("2 (R)");
      jComboBoxPhaseChnlA.addItem("3 (C)");
      jComboBoxPhaseChnlA.addItem("4 (Lfe)");
      jComboBoxPhaseChnlA.addItem("5 (Ls)");
      jComboBoxPhaseChnlA.addItem("6 (Rs)");
      jComboBoxPhaseChnlA.addItem("7 (Lo)");
      jComboBoxPhaseChnlA.addItem("8 (Ro)");
      jComboBoxPhaseChnlA.addItem("9 (Lt)");
      jComboBoxPhaseChnlA.addItem("10 (Rt)");

      jComboBoxPhaseChnlB.addItem("1 (L)");
      jComboBoxPhaseChnlB.addItem("2 (R)");
      jComboBoxPhaseChnlB.addItem("3 (C)");
      jComboBoxPhaseChnlB.addItem("4 (Lfe)");
      jComboBoxPhaseChnlB.addItem("5 (Ls)");
      jComboBoxPhaseChnlB.addItem("6 (Rs)");
      jComboBoxPhaseChnlB.addItem("7 (Lo)");
      jComboBoxPhaseChnlB.addItem("8 (Ro)");
      jComboBoxPhaseChnlB.addItem("9 (Lt)");
      jComboBoxPhaseChnlB.addItem("10 (Rt)");
    }
    
  }

  /**
   * Ignores the deselect half of a change; a user pick rebuilds the action panel at once, before
   * anything is sent.
   */
  void jComboBoxPhaseDisplay_itemStateChanged(ItemEvent e) 
  {
    if(e.getStateChange() != ItemEvent.SELECTED)
      return;

    updateAudPhaseDisplay(jComboBoxPhaseDisplay.getSelectedIndex());
  }

  /**
   * Hides without sending; because setVisible(true) calls refresh, unsent edits are replaced by
   * stored values the next time the dialog opens.
   */
  void jButtonCancel_actionPerformed(ActionEvent e) 
  {
    super.setVisible(false);
  }

  /**
   * Reloads all controls from the database. Input lists go first because isDolby() reads the audio
   * input combo and the pair and channel lists depend on it. Display content is rebuilt before
   * updateAudPhaseDisplay so the stored code selects from the current items.
   */
  public void refresh()
  {
	// Dual-input mode only disables rows in the checkbox grid, while single mode rebuilds the
	// combo items.
	boolean isDualAudio = WVRUtils.isDualInput(aApp);
	
	if (isDualAudio)
	{
		addAudioDualAudioInputsItems();
	}
	else
	{
		addAudioInputsItems();
	}
    updateAudioInputUI();
    
    addPhaseDisplayContent();
    // The stored aux display code doubles as the combo index, because addPhaseDisplayContent adds
    // items in code order.
    updateAudPhaseDisplay( aApp.queryDb(webUI_tags.OID_audAuxDisplay) );
    updateAudPhaseStyle();
    updateAudPhasePair();
    updateLoudnessMeter();
    updateAudOutLevel();
    updatePhaseChannelA();
    updatePhaseChannelB();
    updateSndDomIndicator();
    updateDolbyEPgm();
  }
  
  /**
   * Stored level is hundredths of a dB attenuation: 5000 gives 50, shown as -50; integer division
   * drops the remainder, so 5050 also shows -50.
   */
  private void updateAudOutLevel()
  {
    int recvValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audOutLvl)/100;
    spinControlVolume.setValue(-recvValue);
  }

  /**
   * Sends every control's value and then hides, so the dialog is hidden even if a send has no
   * effect.
   */
  void jButtonOK_actionPerformed(ActionEvent e) 
  {
    sendCurrentValues();
    super.setVisible(false);
  }

  /**
   * Items are added in code order (Off 0, Phase 1, Surround 2, Loudness 3); without PROD or LOUD
   * there is no item at index 3, so a stored 3 leaves the selection unchanged.
   */
  private void addPhaseDisplayContent()
  {
    jComboBoxPhaseDisplay.removeAllItems();

    jComboBoxPhaseDisplay.addItem("Off");
    jComboBoxPhaseDisplay.addItem("Phase Display");
    String optionsInstalled =  aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
    boolean isNewBoard = true;
    if(isNewBoard)
    { 
      jComboBoxPhaseDisplay.addItem("Surround DIsplay");
    }

    boolean isProd = WVRUtils.isOptionsAvailable(optionsInstalled, "PROD");  
    boolean isLoud = WVRUtils.isOptionsAvailable(optionsInstalled, "LOUD");
    if (isProd || isLoud)
      jComboBoxPhaseDisplay.addItem("Loudness");

  }

  /**
   * Sends one set message per control. Combos with no selection are skipped, except the output
   * level and dominance indicator, which are always sent.
   */
  public void sendCurrentValues()
  {
    // Starting from the stored code means combo text that matches no known label resends the
    // current value unchanged.
    int audIn = aApp.queryDbTileNonSpecific( webUI_tags.OID_audInput );
    
    int audPhaseDisp = -1;
    int audPhaseStyle = -1;
    int audPhasePair = -1;
    int audPhaseChnlA = -1;
    int audPhaseChnlB = -1;
    int loudnessMeter = -1;
    String str = "";

	// Reverses updateAudOutLevel: a spinner value of -50 becomes -5000, sent as 5000.
	int recvValue = spinControlVolume.getValue()*100;
	aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_audOutLvl,-recvValue);

    boolean isDualAudio = WVRUtils.isDualInput(aApp);
	if (isDualAudio)
	{
	    // left input in the low byte, right input in the next byte
	    int value = aApp.queryDbTileNonSpecific( webUI_tags.OID_dualAudioInput );
	    // Starting from stored bytes means a column with no showing, selected box keeps its stored
	    // choice.
	    int leftAudiovalue = value & 0xFF;
	    // Shift binds tighter than &, so this is (value >> 8) & 0xFF, the right-hand byte.
	    int rightAudiovalue = value >> 8 & 0xFF;
	    
	    // Components 1 to 9 are the boxes; i - 1 gives the zero-based stored form, and isShowing
	    // makes boxes in a hidden dialog count as unselected.
	    for(int i =1; i< 10; i++)
	    {
	   	  JCheckBox box = (JCheckBox)jPanelAudioInputLeftAudio.getComponent(i);
	   	  if(box.isSelected() && box.isShowing())
	   	  {
	   		  leftAudiovalue = i -1;
	   	  }
	    }
	    
	    for(int i =1; i< 10; i++)
	    {
	   	  JCheckBox box = (JCheckBox)jPanelAudioInputRightAudio.getComponent(i);
	   	  if(box.isSelected() && box.isShowing())
	   	  {
	   		  rightAudiovalue = i -1;
	   	  }
	    }
	    
	    // Packs the two bytes: left Embd (box 3, stored 2) and right AES A (box 1, stored 0) send
	    // 2 | (0 << 8) = 2.
	    int valueToSend = leftAudiovalue;
	    valueToSend |= (rightAudiovalue << 8);
	    aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_dualAudioInput, valueToSend );
	}
	else
	{
	 // Maps combo text to device codes: Analog A 1, Analog B 2, AES A 3, AES B 4, Embedded 5,
	 // Follows Video 6, Dolby 1 to 4 as 7 to 10, and the three 16-channel entries as 11 to 13.
	 str = (String)jComboBoxAudioInput.getSelectedItem();
	    if(str != null)
	    {
	      if(str.equals("Follows Video"))
	        audIn = 6;
	      else if(str.equals("AES A"))
	        audIn = 3;
	      else if(str.equals("AES B")||str.equals("AES B Unavailable"))
	        audIn = 4;
	      else if(str.equals("Analog A"))
	        audIn = 1;
	      else if(str.equals("Analog B"))
	        audIn = 2;
	      else if(str.equals("Embedded"))
	          audIn = 5;
	      else if (str.equals("Emb. 16-Ch"))
	          audIn = 11;
	      else if(str.equals("Emb. 1-8"))
	          audIn = 12;
	      else if(str.equals("Emb. 9-16"))
	          audIn = 13;
	      else if(str.equalsIgnoreCase("Dolby 1"))
	    	  audIn = 7;
	      else if(str.equalsIgnoreCase("Dolby 2"))
	    	  audIn = 8;
	      else if(str.equalsIgnoreCase("Dolby 3"))
	    	  audIn = 9;
	      else if(str.equalsIgnoreCase("Dolby 4"))
	    	  audIn = 10;

	       // send off the new value
	      aApp.sendSetMsgTileNonSpecific( webUI_tags.OID_audInput, audIn );
		  // Hides or restores the phase panels right away to match the code just sent, without
		  // waiting for a database notification.
		  updateAudioMenuContents(audIn);
	    }
	}

    // Aux display text maps to codes 0 to 3; text matching none of the four leaves -1, which is
    // still sent.
    str = (String)jComboBoxPhaseDisplay.getSelectedItem();
    if(str != null)
    {
      if(str.equalsIgnoreCase("Off"))
        audPhaseDisp = 0;
      else if(str.equalsIgnoreCase("Phase Display"))
        audPhaseDisp = 1;
      else if(str.equalsIgnoreCase("Surround DIsplay"))
        audPhaseDisp = 2;
      else if(str.equalsIgnoreCase("Loudness"))
        audPhaseDisp = 3;

      aApp.sendSetMsg( webUI_tags.OID_audAuxDisplay, audPhaseDisp );
    }
     
    // Lissajous is 0 and X - Y is 1; unmatched text sends -1.
    str = (String)jComboBoxPhaseStyle.getSelectedItem();
    if(str != null)
    {
      if(str.equals("Lissajous Snd Stage"))
        audPhaseStyle = 0;
      else if(str.equals("X - Y"))
        audPhaseStyle = 1;
      // send off the new value
      aApp.sendSetMsg( webUI_tags.OID_audPhaseStyle, audPhaseStyle );
    }

    // extract selection for Audio Phase Display channel pair
    int selIndex = jComboBoxPhasePair.getSelectedIndex();
    // Custom is sent as -1 and any other pair as its index, so the same index names a different
    // pair depending on whether the Dolby or plain list is loaded.
    if(selIndex != -1)
    {
      str = (String)jComboBoxPhasePair.getSelectedItem();
      if(str != null && str.equalsIgnoreCase("Custom"))
      {
        audPhasePair = -1;
      }
      else
      {
        audPhasePair = selIndex;
      }
      // send off the new value
      aApp.sendSetMsgTileSpecific(  webUI_tags.OID_audPhasePair, audPhasePair, WVRUtils.getChannelTileMap(aApp) );

    }
    
    // Index 3 ("3 & 4") becomes 4; indexes 0 and 1 are sent as is, so code 2 is never sent from
    // here.
    int selIndexL = jComboBoxLoudnessMeter.getSelectedIndex();
    if(selIndexL != -1)
    {
    	loudnessMeter = selIndexL;
    	if(loudnessMeter>=2)
    		loudnessMeter++;
    	aApp.sendSetMsgTileSpecific(  webUI_tags.OID_audLoudnessMeter, loudnessMeter, WVRUtils.getChannelTileMap(aApp));
	}
   

    // Channel lists start at channel 1, so index 0 is sent as 1.
    int selIndexA = jComboBoxPhaseChnlA.getSelectedIndex();
    if(selIndexA != -1)
    {
      audPhaseChnlA = selIndexA + 1; // should match the selected index
      aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseA, audPhaseChnlA );
    }

    int selIndexB = jComboBoxPhaseChnlB.getSelectedIndex();
    if(selIndexB != -1)
    {
      audPhaseChnlB = selIndexB + 1; // should match the selected index
      aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCustomPhaseB, audPhaseChnlB );
    }
    
    // check selection from dominance indicator check box
    int srndDom = -1;
      // The checkbox always has a state, so the dominance setting is sent on every call, as 1 or
      // 0.
      if(jCheckBoxSrndDomInd.isSelected())
        srndDom = 1; // enable
      else
        srndDom = 0; // disable
      aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audDominanceSound, srndDom );

    // check selection for dolby E program
    int dlbyEPgm = -1;
    // Program index 0 ("1") is sent as 1, up to 8.
    int dlbyEPgmIndex = jComboBoxDolbyEPgm.getSelectedIndex();
    if(dlbyEPgmIndex != -1)
    {
      dlbyEPgm = dlbyEPgmIndex + 1; // should match the selected index
      aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audDolbyEPgm, dlbyEPgm );
    }

  }

  /**
   * Only hides; the dialog stays registered as an observer and can be shown again.
   */
  public void clear()
  {
    super.setVisible(false);
  }

  /**
   * Refreshing before the superclass call loads current database values into every control before
   * the dialog appears.
   */
  public void setVisible(boolean flag)
  {
    if(flag)
    {
      refresh();
    }
    super.setVisible(flag);
  }

  /**
   * Sends without hiding, so the dialog stays open for further edits.
   */
  void jButtonApply_actionPerformed(ActionEvent e) 
  {
    sendCurrentValues();
  }

  /**
   * update
   *
   * @param db Database
   * @param obj Object
   *
   * gets called at every significant event (i.e database change)
   */
  public void update(Observable db, Object obj) 
  {
    // Notifications are skipped until the application reports it is initialized, and also when the
    // source is not a Database.
    if(!aApp.isAppInitialized())
      return;

    try 
   {
      if(!(db instanceof Database))
        return;

      Database database = (Database) db;
      // Changes this dialog sent itself are skipped, so its own sends do not reload controls.
      if(database.getSender() == this)
        return;

        String path = database.getPath();

        // use path to get OID info.
        char[] dataIdPtr = database.extractCharPath(path);
        char[] payLoadArray = (char[])obj;
        // The payload is expected as a char array; any other type throws a ClassCastException,
        // which the catch below prints.
        int payLoadValue = App.char2int(payLoadArray, payLoadArray.length);

       // A display mode other than 8 closes the dialog and stops all further handling of this
       // notification.
       if(App.compareIds(webUI_tags.OID_displayMode, dataIdPtr, 7) == 1 && 8 != payLoadValue)
       {
         dispose();
         return;
       }

       // A change of the current tile also disposes the dialog.
       if(App.compareIds(dataIdPtr, webUI_tags.OID_currTile,7) == 1)
       {
          dispose();
       }
      else if(App.compareIds(dataIdPtr, webUI_tags.OID_audInput,7) == 1)
      {
	      // The input-mode check is repeated on every notification, so a switch between single and
	      // dual modes is picked up here.
	      boolean isDualAudio = WVRUtils.isDualInput(aApp);
	
	      if (isDualAudio)
	  		updateDualAudioInput();
	  	else
	  		updateAudInput();
      }
      else if(App.compareIds(dataIdPtr, webUI_tags.OID_audAuxDisplay,7) == 1)
      {
        updateAudPhaseDisplay(payLoadValue);
      }
      else if(App.compareIds(dataIdPtr, webUI_tags.OID_audPhaseStyle,7) == 1)
      {
        updateAudPhaseStyle();
      }
      else if(App.compareIds(dataIdPtr, webUI_tags.OID_audPhasePair,7) == 1)
      {
        updateAudPhasePair();
      }
      else if(App.compareIds(dataIdPtr, webUI_tags.OID_audLoudnessMeter,7) == 1)
      {
    	updateLoudnessMeter();
      }
      else if(App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled, 7) == 1)
      {
          // New installed options change which items and rows are offered, so everything is
          // rebuilt.
          refresh();
      }
      else if(App.compareIds(dataIdPtr, webUI_tags.OID_audCustomPhaseA, 7) == 1)
      {
        updatePhaseChannelA();
      }
      else if(App.compareIds(dataIdPtr, webUI_tags.OID_audCustomPhaseB, 7) == 1)
      {
        updatePhaseChannelB();
      }
      else if(App.compareIds(dataIdPtr, webUI_tags.OID_audDominanceSound, 7) == 1)
      {
        updateSndDomIndicator();
      }
      
      else if(App.compareIds(dataIdPtr, webUI_tags.OID_audDolbyEPgm, 7) == 1)
      {
        updateDolbyEPgm();
      }
      
      else if(App.compareIds(dataIdPtr, webUI_tags.OID_audVidMap_SDI_A, 7) == 1)
      {
        // The SDI A audio mapping affects what "Follows Video" resolves to, so the whole dialog is
        // reloaded.
        refresh();
      }
      else if (App.compareIds(dataIdPtr, webUI_tags.OID_audOutLvl, 8) == 1)
      {
        updateAudOutLevel();
      }
      else if (App.compareIds(dataIdPtr, webUI_tags_Special.OID_videoInputMode, 8) == 1)
      {
        updateAudioInputUI(); 
      }

    }
    catch (Exception e) 
   {
     // Any exception during handling is printed and the notification is dropped; controls keep
     // their previous state.
     e.printStackTrace();
    }
  }

  /**
   * Code 11 (Emb. 16-Ch) hides both phase panels; any other code puts them back.
   */
  private void updateAudioMenuContents(int value)
  {

    if(value == 11)
    {
      // remove phase content when audio in is set to 'Emb. 16-Ch' (11)
      centerPanel.remove(jPanelAuxAudDisplay);
      centerPanel.remove(jPanelActionComps);
      getContentPane().repaint();
    }
    else
    {
      // BorderLayout keeps one component per region, so re-adding to North and Center replaces
      // whatever is there, and repeated calls do not stack copies.
      centerPanel.add(jPanelAuxAudDisplay, "North");
      centerPanel.add(jPanelActionComps, "Center");
      getContentPane().repaint();
    }
  }

  /**
   * Selects the combo item for the stored input code, then rebuilds the lists that depend on it.
   */
  private void updateAudInput()
  {
    int value = aApp.queryDbTileNonSpecific( webUI_tags.OID_audInput );
    int aesB_output = aApp.queryDbTileNonSpecific(webUI_tags.OID_audAESportBout);

    if (value == 6) //Follows Video
      jComboBoxAudioInput.setSelectedItem("Follows Video");
    else if (value == 3) // AES A
      jComboBoxAudioInput.setSelectedItem("AES A");
    else if (value == 4) // AES B
	{
		// With code 4, an AES B port value of 1 selects the relabelled item, 0 the normal one; any
		// other port value leaves the selection unchanged.
		if( aesB_output == 1)
		{
			jComboBoxAudioInput.setSelectedItem("AES B Unavailable");
		}
		else if( aesB_output == 0)
		{
			jComboBoxAudioInput.setSelectedItem("AES B");
		}
	}
    else if (value == 1) // Analog A
      jComboBoxAudioInput.setSelectedItem("Analog A");
    else if (value == 2) // Analog B
      jComboBoxAudioInput.setSelectedItem("Analog B");
    else if (value == 5) // 'Embedded'
      jComboBoxAudioInput.setSelectedItem("Embedded");
    else if (value == 11) // Embedded 16 Channel
      jComboBoxAudioInput.setSelectedItem("Emb. 16-Ch");
    else if (value == 12) // Embedded 1-8
        jComboBoxAudioInput.setSelectedItem("Emb. 1-8");
    else if (value == 13) // Embedded 9-16
        jComboBoxAudioInput.setSelectedItem("Emb. 9-16");
    else if (value == 7) // Dolby 1
        jComboBoxAudioInput.setSelectedItem("Dolby 1");
    else if (value == 8) // Dolby 2
        jComboBoxAudioInput.setSelectedItem("Dolby 2");
    else if (value == 9) // Dolby 3
        jComboBoxAudioInput.setSelectedItem("Dolby 3");
    else if (value == 10) // Dolby 4
        jComboBoxAudioInput.setSelectedItem("Dolby 4"); 

    // based on the current Audio Input menu selection, update the menu contents
    updateAudioMenuContents(value);

    // These lists are rebuilt after the combo selection so isDolby sees the new input; the stored
    // pair and channels are then selected again, because removeAllItems discards the old
    // selections.
    addPhasePairContent();
    addLoudnessMeterContent();
    addPhaseChannelContents();
    updateAudPhasePair();
    updatePhaseChannelA();
    updatePhaseChannelB();

  }
  


  /**
   * Reverses the packing in sendCurrentValues: byte plus one gives the box's component index, and
   * anything outside 1 to 9 selects the hidden dummy.
   */
  private void updateDualAudioInput()
  {
    int value = aApp.queryDbTileNonSpecific( webUI_tags.OID_dualAudioInput );
    // For a stored 0x0005 the left is 0x05 + 1 = 6 (Dolby 1) and the right is 0x00 + 1 = 1 (AES
    // A).
    int leftAudiovalue = (value & 0xFF)+1;
    int rightAudiovalue = ((value >> 8) & 0xFF)+1;
    
    if (rightAudiovalue>0 && rightAudiovalue<10)
    {
    	// Setting these boxes fires their item listeners, so the split-audio check runs against
    	// the other column as it is at that moment.
    	JCheckBox box = (JCheckBox)jPanelAudioInputRightAudio.getComponent(rightAudiovalue);
		box.setSelected(true);
    }
	else
	{
		dummyBoxRight.setSelected(true);
	}
	
    if (leftAudiovalue>0 && leftAudiovalue<10)
    {
    	JCheckBox box = (JCheckBox)jPanelAudioInputLeftAudio.getComponent(leftAudiovalue);
		box.setSelected(true);
    }
	else
	{
		dummyBoxLeft.setSelected(true);
	}
  }  
  /**
   * Swaps the South region between the combo panel and the three-row checkbox panel, and resizes
   * the dialog to fit the chosen one.
   */
  private void updateAudioInputUI()
  {
	boolean isDualAudio = WVRUtils.isDualInput(aApp);
	
	if (isDualAudio)
	{
		centerPanel.remove(jPanelAudioInput);
		
		// The larger size leaves room for the ten-column checkbox grid.
		setSize(480,450);
		centerPanel.add(jPanelDualAudioInput, "South");
	
		updateDualAudioInput();
	    
	}
	else
	{
		centerPanel.remove(jPanelDualAudioInput);
	
		setSize(400,390);
		centerPanel.add(jPanelAudioInput, "South");
		updateAudInput();
	}
    
	// Components were added or removed, so the panel must be validated before it lays them out
	// again.
	centerPanel.validate();
    centerPanel.repaint();
  }

  /**
   * Rebuilds the action panel for a display code; -1 returns without changing anything.
   */
  private void updateAudPhaseDisplay(int value)
  {
    if(value == -1)
      return;
    
    // Every row panel is removed first so the rows added below appear in a fixed order without
    // duplicates.
    jPanelActionComps.removeAll();
    jPanelActionComps.validate();
    jPanelActionComps.repaint();
    
    String optionsInstalled =  aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
    boolean isNewBoard = true;
    boolean isDDE = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE");
    boolean isDPE = WVRUtils.isOptionsAvailable(optionsInstalled, "DPE");

    int count = jComboBoxPhaseDisplay.getItemCount();
    // The combo is changed only for a code that has an item, so a Loudness code without the option
    // leaves it as it was.
    if(value > -1 && value < count)
    {
      jComboBoxPhaseDisplay.setSelectedIndex(value);
    } 

    // Phase display shows style, pair and both custom channels; surround display shows only the
    // pair.
    if(value==1) // PHASE DISPLAY
    {
      jPanelActionComps.add(jPanelPhaseStyle);
      jPanelActionComps.add(jPanelPhasePair);
      jPanelActionComps.add(jPanelPhaseChannelA);
      jPanelActionComps.add(jPanelPhaseChannelB);
    }
    else if(value==2) // SURND DISPLAY
    {
      jPanelActionComps.add(jPanelPhasePair);
    }
    // Dominance indicator and Dolby E program rows are added for every code, including Off.
    jPanelActionComps.add(jPanelSurndDomInd);
    
    // Only LOUD adds the meter row; PROD alone offers the Loudness display entry without the meter
    // row.
    boolean isLoudness = WVRUtils.isOptionsAvailable(optionsInstalled, "LOUD");  
    if (isLoudness)
    {
    	jPanelActionComps.add(jPanelLoudnessMeter);
    }


    jPanelActionComps.add(jPanelDolbyEPgm);
    
    // List contents depend on the current audio input, so they are rebuilt and the stored
    // selections restored every time the display changes.
    addPhasePairContent();
    addLoudnessMeterContent();
    addPhaseChannelContents();

    updateAudPhasePair();
    updatePhaseChannelA();
    updatePhaseChannelB();

    // refresh the GUI items
    jPanelActionComps.validate();
    jPanelActionComps.repaint();
  }

  private void updateAudPhaseStyle()
  {
    // Stored values other than 0 and 1 leave the style combo unchanged.
    int value = aApp.queryDb( webUI_tags.OID_audPhaseStyle );
    if (value==0) // LISSAJOUS
      jComboBoxPhaseStyle.setSelectedItem("Lissajous Snd Stage");
    else if (value==1) // XY
      jComboBoxPhaseStyle.setSelectedItem("X - Y");
  }

  private void updateAudPhasePair()
  {
    // Read per channel tile; an in-range value selects by index, and -1 selects Custom by its
    // text.
    int value = aApp.queryDb( webUI_tags.OID_audPhasePair, WVRUtils.getChannelTileMap(aApp) );
    int count = jComboBoxPhasePair.getItemCount();
    if(value > -1 && value < count)
    {
      jComboBoxPhasePair.setSelectedIndex(value);
    }
    else if(value == -1)
    {
      jComboBoxPhasePair.setSelectedItem("Custom");
    }
  }
  
  private void updateLoudnessMeter()
  {
    // Reverses the send shift: stored 4 becomes index 3 ("3 & 4"); stored 2 is left as is and also
    // selects index 2.
    int value = aApp.queryDb( webUI_tags.OID_audLoudnessMeter, WVRUtils.getChannelTileMap(aApp) );
    if(value>2)
    	value = value -1;
    
    int count = jComboBoxLoudnessMeter.getItemCount();
    if(value > -1 && value < count)
	{
	  jComboBoxLoudnessMeter.setSelectedIndex(value);
	}
   }

  private void updatePhaseChannelA()
  {
    int channelA = aApp.queryDbTileNonSpecific(webUI_tags.OID_audCustomPhaseA);
    int count = jComboBoxPhaseChnlA.getItemCount();
    // Stored channel numbers start at 1; a stored 0, or a number past the list length (such as 9
    // with the eight-item list), leaves the selection unchanged.
    if(channelA-1 > -1 && channelA-1 < count)
    {
      jComboBoxPhaseChnlA.setSelectedIndex(channelA-1);
    }
  }

  private void updatePhaseChannelB()
  {
    int channelB = aApp.queryDbTileNonSpecific(webUI_tags.OID_audCustomPhaseB);
    int count = jComboBoxPhaseChnlB.getItemCount();
    if(channelB-1 > -1 && channelB-1 < count)
    {
      jComboBoxPhaseChnlB.setSelectedIndex(channelB-1);
    }
  }


  private void updateSndDomIndicator()
  {
    // Only the value 1 ticks the box; every other stored value clears it.
    int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audDominanceSound);
    if(value == 1)
    {
      jCheckBoxSrndDomInd.setSelected(true);
    }
    else
    {
      jCheckBoxSrndDomInd.setSelected(false);
    }
  }

  /**
   * setToMinimumSize
   *
   * checks to see if the panel's current size is less than the minimum
   * allowable values. If it less, the appropriate size components
   * are adjusted.
   */
  public void setToMinimumSize()
  {
    // Each dimension is clamped on its own: a 150 by 300 dialog becomes 230 by 300, and setSize
    // runs only if one of them was raised.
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
    {
      setSize(currWidth, currHeight);
    }
  }

  void jComboBoxAudioInput_itemStateChanged(ItemEvent e) 
  {
    if(e.getStateChange() != ItemEvent.SELECTED)
      return;
  }
  
  /**
   * Classifies the selected single input; for Follows Video it resolves through the stored input
   * code and, when that is 6, the video input's audio map.
   */
  private boolean isDigital()
  {
    String selectedInput = (String)jComboBoxAudioInput.getSelectedItem();
    if(selectedInput != null)
    {
      if(selectedInput.equalsIgnoreCase("Follows Video"))
      {
        // figure out if followed ok
        int audIn = aApp.queryDbTileNonSpecific(webUI_tags.OID_audInput);
        // The stored code is used instead of the combo text, so an unsent combo choice is judged
        // by what the device last reported.
        if(audIn == 6)
        {
          // follow channel app connected to
          int chTileMap = WVRUtils.getChannelTileMap(aApp);
          int videoIn = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);
          audIn = lookupAvMap(videoIn);
        }
        // Digital codes are AES A and B (3, 4), Embedded (5) and the three 16-channel modes (11 to
        // 13).
        if((audIn == 3) || (audIn == 4) || (audIn == 13) || (audIn == 11) || (audIn == 12) || audIn == 5)
          return true;
        else
          return false;
      }
      else if(selectedInput.equalsIgnoreCase("AES A") ||
              selectedInput.equalsIgnoreCase("AES B") ||
	  		  selectedInput.equalsIgnoreCase("AES B Unavailable") ||
              selectedInput.equalsIgnoreCase("Emb. 16-Ch") ||
              selectedInput.equalsIgnoreCase("Emb. 1-8")  ||
              selectedInput.equalsIgnoreCase("Emb. 9-16") ||
              selectedInput.equalsIgnoreCase("Embedded"))
        return true; 
      else
        return false;
    }
    return false;
  }

  /**
   * Same resolution as isDigital; only codes 1 and 2 count as analog.
   */
  private boolean isAnalog()
  {
    String selectedInput = (String)jComboBoxAudioInput.getSelectedItem();

    if(selectedInput != null)
    {
      if(selectedInput.equalsIgnoreCase("Follows Video"))
      {
        // figure out if followed ok
        int audIn = aApp.queryDbTileNonSpecific(webUI_tags.OID_audInput);
        if(audIn == 6)
        {
          // follow channel app connected to
          int chTileMap = WVRUtils.getChannelTileMap(aApp);
          int videoIn = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);
          audIn = lookupAvMap(videoIn);
        }
        if((audIn == 1) ||  (audIn == 2))
          return true;
        else
          return false;
      }
      else if(selectedInput.equalsIgnoreCase("Analog A") ||
              selectedInput.equalsIgnoreCase("Analog B"))
        return true;
      else
        return false;
    }
    return false;
  }

  /**
   * Decides which pair and channel lists are loaded; codes 7 to 10 count as Dolby, whether
   * selected directly or reached through Follows Video.
   */
  private boolean isDolby()
  {
    String selectedInput = (String)jComboBoxAudioInput.getSelectedItem();

    if(selectedInput != null)
    {
      if(selectedInput.equalsIgnoreCase("Follows Video"))
      {
        // figure out if followed ok
        int audIn = aApp.queryDbTileNonSpecific(webUI_tags.OID_audInput);
        if(audIn == 6)
        {
          // follow channel app connected to
          int chTileMap = WVRUtils.getChannelTileMap(aApp);
          int videoIn = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);
          audIn = lookupAvMap(videoIn);
        }
        if(audIn == 7 ||  audIn == 8 ||  audIn == 9 ||  audIn == 10)
        {
          return true;
        }
        else
          return false;
      }
      else if( selectedInput.equalsIgnoreCase("Dolby 1") ||
               selectedInput.equalsIgnoreCase("Dolby 2") ||
               selectedInput.equalsIgnoreCase("Dolby 3") ||
               selectedInput.equalsIgnoreCase("Dolby 4"))
        return true;
      else
        return false;
    }
    return false;
  }
  
  /**
   * Stored programs are 1-based; a stored 0 or a value above 8 leaves the combo unchanged.
   */
  private void updateDolbyEPgm()
  {
	int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_audDolbyEPgm);
    int idx = value;
    idx -= 1;
    if(idx > -1 && idx < jComboBoxDolbyEPgm.getItemCount())
    {      
       jComboBoxDolbyEPgm.setSelectedIndex(idx);
    }
  }

	/**
	 * Positions are 1 to 9 in label order; the check shows a modal error and returns false for
	 * conflicting pairs across the two columns.
	 */
	private boolean validateSplitAudioType(int selection, JPanel source, JPanel target)
	{
		int targetSelection=getSelectedSplitIndex(target);
		
		// With no showing, selected box on the other side (for example while the dialog is hidden)
		// there is nothing to conflict with.
		if (targetSelection==-1) // target not yet set so no error 
		{
			return true;
		}
		
		// AES A on one side and AES B on the other (1 and 2) is rejected; picking the same AES
		// input on both sides passes.
		if (isAes(selection)&&isAes(targetSelection)&&selection!=targetSelection)
		{
			 showErrorMessage("Only AES A or AES B can be active");
			 return false;
		}
		 
		if (isAnalog(selection)&&isAnalog(targetSelection)&&selection!=targetSelection)
		{
			 showErrorMessage("Only Analog A or Analog B can be active");
			 return false;
		}
		 
		// Unlike the AES and analog rules, two Dolby choices are rejected even when they are the
		// same one.
		if (isDolby(selection)&&isDolby(targetSelection))
		{
			 showErrorMessage("Dolby can only be in 1 tile");
			 return false;
		}
		return true;
	}

	/**
	 * Returns the component index of the first showing, selected box, which equals its
	 * action-command number because the column label is component 0; the dummy box is never in the
	 * panel, so it is never returned.
	 */
	private int getSelectedSplitIndex(JPanel targetPanel)
	{
			 Component[] targetComps = targetPanel.getComponents();
			 if (targetComps==null)
			 {
				return -1;
			 }
			 
		    for (int i=0; i<targetComps.length; i++)
			{
			   Component comp = targetComps[i];
				if (comp instanceof JCheckBox)
				{
					JCheckBox targetBox = (JCheckBox)targetComps[i];
			
					if (targetBox.isShowing() && targetBox.isSelected())
					{
						return i;
					}
				}
		    }
		    return -1;
	}

	/**
	 * showMessageDialog blocks until the user dismisses it, so the listener's restore step runs
	 * only afterwards.
	 */
	private void showErrorMessage(String message)
	{
		JOptionPane.showMessageDialog(this,message,"Error",JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Positions 1 and 2 are the AES A and AES B rows.
	 */
	private boolean isAes(int selection)
	{
		switch (selection)
		{
			case 1:
			case 2:
				return true;
		}
		return false;
	}
	
	/**
	 * Positions 4 and 5 are the Anlg A and Anlg B rows.
	 */
	private boolean isAnalog(int selection)
	{
		switch (selection)
		{
			case 4:
			case 5:
				return true;
		}
		return false;
	}

	/**
	 * Position 3 is the Embd row.
	 */
	private boolean isEmbeded(int selection)
	{
		switch (selection)
		{
			case 3:
				return true;
		}
		return false;
	}
	
	/**
	 * Positions 6 to 9 are the four Dolby rows.
	 */
	private boolean isDolby(int selection)
	{
		switch (selection)
		{
			case 6:
			case 7:
			case 8:
			case 9:
				return true;
		}
		return false;
	}
  
}
