package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Control panel GUI.
 */
public class BhControlPanel extends JPanel implements Observer 
{
    /** Reference back to the app */
    private App aApp = null;

	/** Panel containing all the preset stuff, group, preset buttons */
	private JPanel jPanelPresets = new JPanel();

	/** Center panel holding jPanelPresets */
	private JPanel centerPanel = new JPanel();

    private JTabbedPane jTabbedPanePresets = new JTabbedPane();
    private JPanel jPanelGroupA = new JPanel();
    private JPanel jPanelGroupB = new JPanel();
    private JPanel jPanelGroupC = new JPanel();
    private JPanel jPanelGroupD = new JPanel();
    private JButton jButtonPreset;
    /**
     * Sized for 4 groups of 8 presets, filled only by setPresets(true).
     */
    private JButton[] buttonArray = new JButton[32];

	// Measurement select buttons
    private JRadioButton jRadioButtonDatalist = new JRadioButton();
    private JRadioButton jRadioButtonBowtie= new JRadioButton();
    private JRadioButton jRadioButtonWfm = new JRadioButton();
    private JRadioButton jRadioButtonEye = new JRadioButton();
    private JRadioButton jRadioButtonJitter = new JRadioButton();
    private JRadioButton jRadioButtonPict = new JRadioButton();
    private JRadioButton jRadioButtonGamut = new JRadioButton();
    private JRadioButton jRadioButtonVect = new JRadioButton();
    private JRadioButton jRadioButtonAudio = new JRadioButton();
    private JRadioButton jRadioButtonStatus = new JRadioButton();
    private JRadioButton jRadioButtonMeas = new JRadioButton();
    private JRadioButton jRadioButtonOther = new JRadioButton();

    /**
     * Static, so every instance shares these boxes.
     */
    public static JCheckBox jCheckBoxCB1A = new JCheckBox();
    public static JCheckBox jCheckBoxCB2A = new JCheckBox();
    public static JCheckBox jCheckBoxCB1B = new JCheckBox();
    public static JCheckBox jCheckBoxCB2B = new JCheckBox();

    private TitledBorder titledBorder3;
	private TitledBorder titledBorder12;

    private JButton jButtonPreset1 = new JButton();
    private JButton jButtonPreset2 = new JButton();
    private JButton jButtonPreset3 = new JButton();
    private JButton jButtonPreset4 = new JButton();
    private JButton jButtonPreset5 = new JButton();
    private JButton jButtonFAC = new JButton();

    // Tile select buttons
    private JToggleButton jToggleButtonTile2 = new JToggleButton();
    private JToggleButton jToggleButtonTile3 = new JToggleButton();
    private JToggleButton jToggleButtonTile4 = new JToggleButton();
    
    private GridLayout gridLayout1 = new GridLayout();

    private JCheckBox jCheckBoxCursorEnable = new JCheckBox();
    private JButton jButtonCursor = new JButton();

	// Vert and Horiz Gain
	private JPanel varGainPanel1 = new JPanel();
	private JRadioButton jRadioButtonHBestView = new JRadioButton();
	private JRadioButton jRadioButtonH1X = new JRadioButton();
	private JRadioButton jRadioButtonH2X = new JRadioButton();
	private JRadioButton jRadioButtonH5X = new JRadioButton();
	private JRadioButton jRadioButtonH10X = new JRadioButton();
	private JRadioButton jRadioButtonH20X = new JRadioButton();
	private JRadioButton jRadioButtonH25X= new JRadioButton();
	private JRadioButton jRadioButtonH50X = new JRadioButton();
	private JPanel jPanelHorizGain = new JPanel();
	private GridLayout gridLayoutHGain = new GridLayout();

	// Input selects
	public char charat0, charat1, charat2, charat3;
	/**
	 * Defaults equal the streams for the lowest valid digit in each slot.
	 */
	public static int stream_1A=1, stream_1B=2, stream_2A=5, stream_2B=6;
	/**
	 * 'n' marks a slot whose digit is out of range.
	 */
	public static char input1A = 'n', input1B = 'n', input2A = 'n', input2B = 'n';

    //used to find whether the input of display mode is waveform or not
    public boolean isWFM = false;
            
    public void update(Observable observable, Object arg)
    {	
        // Changes are ignored until the app finishes initializing.
        if (!aApp.isAppInitialized())
            return;

        try
        {
            if (observable instanceof Database)
            {
                Database theDb = (Database) observable;
            
                // Changes this panel sent itself are skipped so they are not applied twice.
                if (theDb.getSender() != this)
                {
                    // Get path of update and locate area of change
                    String path = theDb.getPath();
                    char[] dataId = theDb.extractCharPath(path);
        
                    if (1 == App.compareIds(dataId, webUI_tags.OID_multiInputDisplay, 7))
                    {
                    	int multiMode = aApp.queryDbTileNonSpecific(webUI_tags.OID_multiInputDisplay);
                    	setCurrentMode(multiMode);
                    }                    
                    if (1 == (App.compareIds(dataId, webUI_tags.OID_presetName, 7)) || (1 == App.compareIds(dataId, webUI_tags.OID_presetValid, 7)))
                    {
                        // dataId[7] is the preset or group index carried in the changed path and
                        // is passed on unchanged.
                        loadchangedPresets(dataId[7], 'p');
                    }                            

                    if (1 == (App.compareIds(webUI_tags.OID_presetGroupName, dataId, 7)))
                    {
                        loadchangedPresets(dataId[7], 'g');
                    }

					if ( 1 == App.compareIds( dataId, webUI_tags_Special.OID_inputLinkType, 7 ) ||
								1 == App.compareIds( dataId, webUI_tags.OID_videoIn, 7 ) )
					{
						setCurrentInput();
						
                        updateMeasurements();
					}
                    if ( 1 == App.compareIds( dataId, webUI_tags.OID_multiInputSelect, 7 ) )
					{
						String gg;
						int value = aApp.queryDb( webUI_tags.OID_multiInputSelect , 0);
						gg =  Integer.toString(value);
						
						// The value is read as four decimal digits, most significant first:
						// charat0 drives slot 2B, charat1 2A, charat2 1B and charat3 1A. For
						// example, 5432 gives 2B stream 6 'd', 2A stream 5 'c', 1B stream 2 'b'
						// and 1A stream 1 'a', which are the field defaults. A value under 1000
						// makes charAt throw; the catch below then skips every later handler in
						// this update.
						input2A = 'n'; charat0 = gg.charAt(0); charat1 = gg.charAt(1); charat2 = gg.charAt(2); charat3 = gg.charAt(3);
						System.out.println("charat0 ="+charat0);
						System.out.println("charat1 ="+charat1);
						System.out.println("charat2 ="+charat2);
						System.out.println("charat3 ="+charat3);

						if ( charat3 == '2' )
						{ stream_1A = 1; input1A = 'a'; }
						else if ( charat3 == '3' )
						{ stream_1A = 7; input1A = 'e'; }
						else if ( charat3 == '4' )
						{ stream_1A = 8; input1A = 'i'; }
						else if ( charat3 == '5' )
						{ stream_1A = 15; input1A = 'm'; }

						if ( charat2 == '3' )
						{ stream_1B = 2; input1B = 'b'; }
						else if ( charat2 == '4' )
						{ stream_1B = 9; input1B = 'f';	}
						else if ( charat2 == '5' )
						{ stream_1B = 10; input1B = 'j'; }
						else if ( charat2 == '6' )
						{ stream_1B = 17; input1B = 'o'; }

						if ( charat1 == '4' )
						{ stream_2A = 5; input2A = 'c'; }
						else if ( charat1 == '5' )
						{ stream_2A = 11; input2A = 'g'; }
						else if ( charat1 == '6' )
						{ stream_2A = 12; input2A = 'k'; }
						else if ( charat1 == '7' )
						{ stream_2A = 16; input2A = 'p'; }

						if ( charat0 == '5' )
						{ stream_2B = 6; input2B = 'd'; }
						else if ( charat0 == '6' )
						{ stream_2B = 13; input2B = 'h'; }
						else if ( charat0 == '7' )
						{ stream_2B = 14; input2B = 'l'; }
						else if ( charat0 == '8' )
						{ stream_2B = 18; input2B = 'q'; }

						// A digit outside a slot's range leaves that slot's stream number
						// unchanged, but clears its check box and sets its input to 'n'.
						if ( charat3 != '2' && charat3 != '3' && charat3 != '4' && charat3 != '5' )
						{ jCheckBoxCB1A.setSelected(false); input1A = 'n'; }
						else
						{ jCheckBoxCB1A.setSelected(true); }

						if ( charat2 != '3' && charat2 != '4' && charat2 != '5' && charat2 != '6' )
						{ jCheckBoxCB1B.setSelected(false); input1B = 'n'; }
						else
						{ jCheckBoxCB1B.setSelected(true); }
						
						if ( charat1 != '4' && charat1 != '5' && charat1 != '6' && charat1 != '7' )
						{ jCheckBoxCB2A.setSelected(false); input2A = 'n';}
						else
						{ jCheckBoxCB2A.setSelected(true); }
						
						if ( charat0 != '5' && charat0 != '6' && charat0 != '7' && charat0 != '8' )
						{ jCheckBoxCB2B.setSelected(false); input2B = 'n'; }
						else
						{ jCheckBoxCB2B.setSelected(true); }
					}
                    // Handle measure mode stuff
                    if (1 == App.compareIds(dataId, webUI_tags.OID_displayMode, 7) ||
                        1 == App.compareIds(webUI_tags.OID_currTile, dataId, 7) ||
                        1 == App.compareIds(webUI_tags.OID_wfmCursorActive, dataId, 7) ||
                        1 == App.compareIds(webUI_tags.OID_eyeCursorActive, dataId, 7) ||
                        1 == App.compareIds(webUI_tags.OID_jitCursorActive, dataId, 7) ||
                        1 == App.compareIds(webUI_tags.OID_bowtieCursorActive, dataId, 7))
                    {
                        // The query runs on the Swing event thread after this notification
                        // returns.
                        SwingUtilities.invokeLater(new Runnable()
                        {	public void run() { queryAndUpdateCursor(); } });
                    }

                    if (1 == App.compareIds(dataId, webUI_tags.OID_displayMode, 7) ||
                        1 == App.compareIds(webUI_tags.OID_currTile, dataId, 7))
                    {
                        SwingUtilities.invokeLater(new Runnable()
                        {	public void run() { queryAndUpdateVertGain(); queryAndUpdateHorzGain(); } });
                    }
                }
            }
        }
        catch (Exception e)
        { e.printStackTrace(); }
    }
    
    public void queryAndUpdateCursor()
    {
        boolean cursorApplies;
        int dispMode = aApp.queryDb(webUI_tags.OID_displayMode);
        int chTileMap = WVRUtils.getChannelTileMap( aApp );

        cursorApplies = WVRUtils.cursorApplicable(
            dispMode, aApp.queryDb(webUI_tags.OID_videoIn, chTileMap));

        jCheckBoxCursorEnable.setEnabled(cursorApplies);
    
        boolean isOn = isCursorOn(dispMode);
        
        jCheckBoxCursorEnable.setSelected(isOn);
        // Reads the check box after both setters above, so the button follows the new state.
        jButtonCursor.setEnabled(jCheckBoxCursorEnable.isEnabled() && jCheckBoxCursorEnable.isSelected());
    }

    /** Lines up the preset button graphics and sets the text string as well as 
     * adds the button actions and disables buttons if necessary.
     */
    public void setPresets(boolean flag)
    {
        if (flag)
        {
            final char[] presetName = webUI_tags.OID_presetName;
            final char[] groupName = webUI_tags.OID_presetGroupName;
            final char[] valid = webUI_tags.OID_presetValid;
            jPanelPresets.removeAll();
            jPanelPresets.setLayout(new BorderLayout());
            jPanelPresets.setPreferredSize(new Dimension(150, 180));

			JPanel[] panels = {jPanelGroupA, jPanelGroupB, jPanelGroupC, jPanelGroupD};
			String[] panelNames = {"A", "B", "C", "D"};
			String[] preset = {"1", "2", "3", "4", "5", "6", "7", "8" };
			// A single layout instance is shared by all four group panels. With 4 rows, the 8
			// buttons fall into 2 columns.
			GridLayout gridLayout = new GridLayout(4,1);
			gridLayout.setHgap(5);
			gridLayout.setVgap(2);
			String text = null;
			int value = -1;
			for ( int i = 0; i < panels.length; i++ )
			{
				panels[i].setLayout( gridLayout );
				panels[i].setName(panelNames[i]);
				jTabbedPanePresets.addTab(panels[i].getName(), panels[i]);
                // The eighth char of the shared tag array carries the 1-based group number as a
                // char code, not a digit. The array itself is modified, so any later use of the
                // tag sees this index.
                groupName[7] = (char) (i+1) ;	// Character to be loaded
				text = aApp.queryStringDb(groupName);
                if (text.length() > 0)
                    jTabbedPanePresets.setToolTipTextAt( i, "Group " + text );
                else
                    jTabbedPanePresets.setToolTipTextAt( i, "Group " + panelNames[i] );

				for ( int j = 0; j < preset.length; j++ )
				{
							// This equals j + 8*i, so presets are numbered 1..32 across groups.
							// For example, group C (i=2), fourth button (j=3) gives num 19 and the
							// name "20".
							int num = j + (7*i) + (i);
                            jButtonPreset = new JButton();	// create the button
							jButtonPreset.setName(new Integer(num + 1).toString());
							jButtonPreset.setPreferredSize(new Dimension(62, 25));
							jButtonPreset.setMargin(new Insets(1, 1, 1, 1));
							jButtonPreset.setFont(BHConstants.FONT_DIALOG_PLAIN_12);
							// value rises once per button in the same order as num, so
							// buttonArray[k] always holds preset k+1. loadchangedPresets depends
							// on that when it indexes with preset - 1.
							buttonArray[++value] = jButtonPreset; // keep a ref handy
                            // The name and valid tags must point at the same preset before both
                            // queries below.
                            presetName[7] = valid[7] = (char) (num+1) ;	// Character to be loaded
                            text = aApp.queryStringDb(presetName);
                            jButtonPreset.setText(text);
                            jButtonPreset.setToolTipText(text);
                            if (1 == aApp.queryDbTileNonSpecific(valid)) 
                            {
                                jButtonPreset.setEnabled(true);
                            }    
                            else
                            {
                                jButtonPreset.setEnabled(false);                                
                            }										
							panels[i].add(jButtonPreset);
							// Add functionality
                            jButtonPreset.addActionListener(new ActionListener()
                            {	public void actionPerformed(ActionEvent e) { jButtonPreset_actionPerformed(e); }    });
				}
			}
			
			jPanelPresets.add(jTabbedPanePresets, BorderLayout.CENTER);

			// Stick the FAC button at the bottom
			JPanel jPanelFAC = new JPanel();
			jPanelFAC.setLayout(new BorderLayout());
			jButtonFAC.setPreferredSize( new Dimension( 65, 23 ) );
			jPanelFAC.add(jButtonFAC, BorderLayout.CENTER);
			
			jPanelPresets.add( jPanelFAC, BorderLayout.SOUTH );

            jPanelPresets.revalidate();
            jPanelPresets.repaint();
        }
        else
        {
			jPanelPresets.removeAll();
        	jPanelPresets.setLayout(gridLayout1);
			jPanelPresets.add(jButtonPreset1, null);
			jPanelPresets.add(jButtonPreset2, null);
			jPanelPresets.add(jButtonPreset3, null);
			jPanelPresets.add(jButtonPreset4, null);
			jPanelPresets.add(jButtonPreset5, null);
			jPanelPresets.add(jButtonFAC, null);
            jPanelPresets.revalidate();
            jPanelPresets.repaint();
        }
		
		// Inserting at index 5 requires centerPanel to already hold at least five components,
		// otherwise Container.add throws.
		centerPanel.add( jPanelPresets, 5 );
    }
    
	void jButtonPreset_actionPerformed(ActionEvent e) 
	{
		JButton button = (JButton)e.getSource();
		// The button name is the 1-based preset number set when the button was built.
		aApp.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, Integer.parseInt(button.getName()), 0);
	}    
    
    public void queryAndUpdateHorzGain()
    {
		boolean isInputSignalSd = false;
		int defChannel =
			( WVRUtils.isDualInput(aApp) ) ? 1 : 0;
		
        int value = aApp.queryDb(webUI_tags.OID_videoIn, defChannel);
        
        if ((1 == value) || (2 == value))
        {
            int std;
            // The standard is read from channel 1 only when input 2 is selected on a dual-input
            // unit.
            int stdDef = (2 == value &&
                          WVRUtils.isDualInput(aApp)) ? 1 : 0;
            std = aApp.queryDb(webUI_tags.OID_sdiInStd, stdDef);
            // Only the low 12 bits carry the standard. For example, 0x1002 masks to 2.
            std &= 0x0FFF;
            // Standards 1 and 2 drop the 50X entry below.
            isInputSignalSd = (1 == std) || (2 == std);
        }
        
        int measure = aApp.queryDb(webUI_tags.OID_displayMode);
        // Modes 1, 20 and 22 share the MAG list, matching the cursor modes 1, 20 and 22 in
        // isCursorOn. Any mode not handled here leaves the panel as it was.
        if (1 == measure || 22 == measure || 20 == measure)
        {
			jPanelHorizGain.removeAll();
			this.repaint();

	        jPanelHorizGain.add(jRadioButtonHBestView);
	        jPanelHorizGain.add(jRadioButtonH1X);
	        jPanelHorizGain.add(jRadioButtonH10X);
	        jPanelHorizGain.add(jRadioButtonH20X);
	        jPanelHorizGain.add(jRadioButtonH25X);
        
	        if (!isInputSignalSd)
	        {
	            jPanelHorizGain.add(jRadioButtonH50X);
   				// The row count must match the number of entries added: 6 here, 5 without 50X.
   				gridLayoutHGain.setRows( 6 );
	        }
   			else
   				gridLayoutHGain.setRows( 5 );

			titledBorder12.setTitle( "MAG" );
        }
        else if (3 == measure)
        {
			jPanelHorizGain.removeAll();
			this.repaint();
			
	        jPanelHorizGain.add(jRadioButtonH1X);
	        
	        if (this.isWFM)
	        {
				// Four buttons plus varGainPanel1 make 5 rows; the other branch has 3 entries.
				gridLayoutHGain.setRows( 5 );
				jPanelHorizGain.add(jRadioButtonH2X);
				jPanelHorizGain.add(jRadioButtonH5X);
				jPanelHorizGain.add(jRadioButtonH10X);
	        }
	        else
	        {
				gridLayoutHGain.setRows( 3 );
				jPanelHorizGain.add(jRadioButtonH5X);
			}

			jPanelHorizGain.add(varGainPanel1);
			titledBorder12.setTitle( "H.GAIN" );
        }
		else if( 19 == measure )
		{
			jPanelHorizGain.removeAll();
			this.repaint();
			jPanelHorizGain.add(jRadioButtonHBestView);
			jPanelHorizGain.add(jRadioButtonH1X);
			jPanelHorizGain.add(jRadioButtonH2X);
			jPanelHorizGain.add(jRadioButtonH5X);
			jPanelHorizGain.add(jRadioButtonH10X);
			titledBorder12.setTitle( "MAG" );
			gridLayoutHGain.setRows( 5 );	
		}

        // Relays out after the panel contents change.
        this.validate();
    }
    
	public void queryAndUpdateVertGain()
    {
		int measure = aApp.queryDb(webUI_tags.OID_displayMode);
		// Mode 9 gets "GAIN" only when isWFM is false. Modes not listed keep their previous title.
		if ((2 == measure) || (!this.isWFM && (9 == measure)))
			titledBorder3.setTitle( "GAIN" );
		else if (1 == measure || 22 == measure ||
				20 == measure || 3 == measure)
			titledBorder3.setTitle( "V.GAIN" );
		else if (19 == measure)
			titledBorder3.setTitle("V.GAIN");
    }

    /** Returns the state of the cursor associated with the measure mode passed in */
    public boolean isCursorOn(int dispMode)
    {
        if ((1 == dispMode) &&
            (1 == aApp.queryDb(webUI_tags.OID_wfmCursorActive)))
            return true;
        // The eye cursor counts as on at value 2, while the other cursors count as on at 1.
        if ((19 == dispMode) &&
            (2 == aApp.queryDb(webUI_tags.OID_eyeCursorActive)))
            return true;
        if ((20 == dispMode) &&
            (1 == aApp.queryDb(webUI_tags.OID_jitCursorActive)))
            return true;
        if ((22 == dispMode) &&
            (1 == aApp.queryDb(webUI_tags.OID_bowtieCursorActive)))
            return true;
            
        // Any other display mode never has a cursor on.
        return false;
    }

	public void initControlSettings()
	{
		queryAndUpdateCursor();

		// true builds the 32 tabbed presets; false shows the five fixed buttons plus FAC.
		setPresets(isWFM);
		
		updateThumbnailButton();
	}
	
	public void loadchangedPresets(char preset, char val)
	{
		final char[] presetName = webUI_tags.OID_presetName;
        final char[] groupName = webUI_tags.OID_presetGroupName;
        final char[] presetValid = webUI_tags.OID_presetValid;

        String text = null;
        
        // Check for whether inquiry request is sent for preset or group. Then, readjust the index of preset or group.
        if (val == 'g')
		{
			groupName[7] = preset; // Character to be loaded 
			text = aApp.queryStringDb(groupName);
			if (text.length() != 0)
			{
				// Tab indexes 0..3 match groups 1..4.
				jTabbedPanePresets.setToolTipTextAt(preset - 1, "Group " + text.trim());
			}
		}
        else if (val == 'p')
        {
            presetName[7] = preset; // Character to be loaded
            presetValid[7] = preset; // Character to be loaded
            // Needs buttonArray filled by setPresets(true); preset is 1-based.
            jButtonPreset = buttonArray[preset - 1]; // adjust the index corresponding to the Preset Button
            text = aApp.queryStringDb(presetName);
            // An empty name keeps the current label, but the enabled state below is still
            // refreshed.
            if (text.length() != 0)
            {
                jButtonPreset.setText(text.trim());
                jButtonPreset.setToolTipText(text.trim());
            }
            if (1 == aApp.queryDbTileNonSpecific(presetValid))
                jButtonPreset.setEnabled(true);
            else
                jButtonPreset.setEnabled(false);
        }
	}
	
	/**
	 * Limits/expands the measure options and tile select options depending
	 * on the tile.
	 */
	public void updateMeasureAndTileSelectOptionsForLimitedForTile()
	{
		int tileSelected = aApp.queryDb( webUI_tags.OID_currTile, 0 );
		int fullScreenTile = aApp.queryDb( webUI_tags.OID_fullScreen, 0 );
		
		// If FULL SIZE
		if ( fullScreenTile != 0 )
		{
			// Enable all except the tile ones, which should be disabled regardless
			jRadioButtonWfm.setEnabled(true);
			// Eye and Jitter are not changed here and keep their previous state.
			jRadioButtonPict.setEnabled(true);
			jRadioButtonGamut.setEnabled(true);
			jRadioButtonVect.setEnabled(true);
			jRadioButtonAudio.setEnabled(true);
			jRadioButtonStatus.setEnabled(true);
			jRadioButtonMeas.setEnabled(true);
			jRadioButtonOther.setEnabled(true);
			jRadioButtonDatalist.setEnabled(true);
			jRadioButtonBowtie.setEnabled(true);
			
			jToggleButtonTile2.setEnabled(false);
			jToggleButtonTile3.setEnabled(false);
			jToggleButtonTile4.setEnabled(false);
		}
		else
		{
			jToggleButtonTile2.setEnabled(true);
			jToggleButtonTile3.setEnabled(true);
			jToggleButtonTile4.setEnabled(true);
		
			// Everything is disabled first, and then only the set for the selected tile is
			// re-enabled.
			jRadioButtonWfm.setEnabled(false);
			jRadioButtonEye.setEnabled(false);
			jRadioButtonJitter.setEnabled(false);
			jRadioButtonPict.setEnabled(false);
			jRadioButtonGamut.setEnabled(false);
			jRadioButtonVect.setEnabled(false);
			jRadioButtonAudio.setEnabled(false);
			jRadioButtonStatus.setEnabled(false);
			jRadioButtonMeas.setEnabled(false);
			jRadioButtonOther.setEnabled(false);
			jRadioButtonDatalist.setEnabled(false);
			jRadioButtonBowtie.setEnabled(false);

			// Tile 0 is treated the same as tile 1.
			if (((1 == tileSelected) || (0 == tileSelected)))
			{
				jRadioButtonWfm.setEnabled(true);
				jRadioButtonGamut.setEnabled(true);
				jRadioButtonVect.setEnabled(true);
				jRadioButtonAudio.setEnabled(true);
				jRadioButtonDatalist.setEnabled(true);
				jRadioButtonBowtie.setEnabled(true);
				jRadioButtonOther.setEnabled(true);
			}
			else
			{
				// In tiled mode, Eye and Jitter stay disabled for every tile.
				jRadioButtonPict.setEnabled(true);
				jRadioButtonAudio.setEnabled(true);
				jRadioButtonStatus.setEnabled(true);
				jRadioButtonMeas.setEnabled(true);
			}
		}
	}
}
