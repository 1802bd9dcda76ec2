/*
 * Swing dialog that shows and changes the eye and jitter measurement settings held in the
 * application database. The constructor builds the layout in jbInit and registers the dialog as a
 * database observer. Notifications arriving in update either refresh the controls or hide the
 * dialog, depending on the display mode, current tile or other entries that changed. refresh maps
 * stored integer codes to combo-box labels, and sendCurrentSettings (run by OK and Apply) maps the
 * selected labels back to codes. Both directions act only when the display mode is 19 (Eye) or 20
 * (Jitter Wfm), and the HP filter entry is indexed 0 for tiles 1 and 2 and 1 for any other tile.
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
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

public class WVREyeJitterMenuDialog extends WVRDialog {

	//*********************************************************************************
	//	Fields
	private App 	aApp = null;

    private TitledBorder titledBorder1;
    private ButtonGroup buttonGroupRelativeTo = new ButtonGroup();
    private JPanel southPanel = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JButton jButtonCancel = new JButton();
    private JButton jButtonOK = new JButton();
    private JPanel buttonPanel = new JPanel();
    private JButton jButtonApply = new JButton();
    private BorderLayout borderLayout2 = new BorderLayout();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JPanel northPanel = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JLabel jLabel1 = new JLabel();
    private JSeparator separator = new JSeparator();
    private JPanel centerPanel = new JPanel();
	
	/**
	 * Lower bounds applied by setToMinimumSize; a width or height below them is raised to them.
	 */
	public static final int MIN_WIDTH	= 230;
	public static final int MIN_HEIGHT	= 230;

	/**
	 * Labels are matched as exact strings when reading and case-insensitively when sending, so
	 * renaming one here must be mirrored in both mappings: Timing is -1, Align is -2, and 10 Hz to
	 * 100 KHz are 1 to 5.
	 */
	static final String[] jitHpFilterContent = 
	{
		"Timing", "Align",
		"10 Hz", "100 Hz", "1 KHz", "10 KHz", "100 KHz"
	};
	/**
	 * The position of each label equals its stored code, 0 to 3, for both the eye and the jitter
	 * waveform meter entries.
	 */
	static final String[] jitMeterContent = 
	{
		"Off", "Meter Only", "Readout Only", "Meter & Readout"
	};
	BorderLayout borderLayout4 = new BorderLayout();
    private JPanel jPanelWfmBtn = new JPanel();
    private JPanel eyePanel = new JPanel();
    private JComboBox jBoxEyeJitterMeter = new JComboBox(jitMeterContent);
    private GridLayout gridLayout5 = new GridLayout();
    private BorderLayout borderLayout5 = new BorderLayout();
    private JLabel jLabel3 = new JLabel();
    private JComboBox jBoxEyeHPFilter = new JComboBox(jitHpFilterContent);
    private JLabel jitFilterLabel = new JLabel();
    private JButton jButtonCenterWfmEye = new JButton();
    private JPanel jPanelJitterUI = new JPanel();
    private JLabel jLabelLinkSel = new JLabel();
    /**
     * Filled from getLinkSelContent during field initialisation, which runs before the constructor
     * body.
     */
    private JComboBox jBoxLinkSel = new JComboBox(getLinkSelContent());

	public WVREyeJitterMenuDialog( App ap, Frame frame, String title, boolean modal) 
	{
		super(frame, title, modal);
		aApp 					= ap;
        // A failure while building the layout is printed and swallowed, so construction continues
        // with whatever layout was built.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
		// Registration comes after jbInit, so notifications reaching update find the combo boxes
		// already created.
		aApp.getDatabase().addObserver(this);	//receive notifications from the database

        setResizable(true);
	    setTitle("Eye...");
		setSize(new Dimension(300, 310));
		setLocation(75,75);		
	}



    /**
     * Lays out a title label at the top, the eye panel in the centre with the jitter controls
     * above a centring button, and OK, Cancel and Apply on the right below a separator.
     */
    private void jbInit() throws Exception {
        getContentPane().setLayout(borderLayout2);
        jButtonOK.setPreferredSize(new Dimension(73, 27));
        jButtonApply.setPreferredSize(new Dimension(73, 27));
        northPanel.setLayout(borderLayout3);
        jLabel1.setFont(new Font("Dialog", 0, 14));
        jLabel1.setText("Eye Measure");
        centerPanel.setLayout(borderLayout4);
        borderLayout4.setVgap(20);
        jPanelWfmBtn.setPreferredSize(new Dimension(141, 90));
        eyePanel.setLayout(borderLayout5);
        // With two rows and no column count, the four components added later form a 2x2 grid, with
        // each label beside its combo box.
        gridLayout5.setRows(2);
        gridLayout5.setVgap(35);
        borderLayout5.setVgap(25);
        jLabel3.setText("  Jitter Meter");
        jitFilterLabel.setText("  Jitter1 HP Filter");
        jButtonCenterWfmEye.setPreferredSize(new Dimension(150, 40));
        jButtonCenterWfmEye.setText("Center Waveform");
        jButtonCenterWfmEye.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCenterWfmEye_actionPerformed(e);
            }
        });
        jPanelJitterUI.setLayout(gridLayout5);
        getContentPane().add(northPanel, BorderLayout.NORTH);
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Relative to");
        southPanel.setLayout(borderLayout1);
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });
        jButtonOK.setText("OK");
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOK_actionPerformed(e);
            }
        });
        buttonPanel.setLayout(flowLayout1);
        jButtonApply.setText("Apply");
        jButtonApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonApply_actionPerformed(e);
            }
        });
        buttonPanel.add(jButtonOK, null);
        buttonPanel.add(jButtonCancel, null);
        buttonPanel.add(jButtonApply, null);
        southPanel.add(buttonPanel, BorderLayout.EAST);
        southPanel.add(separator, BorderLayout.NORTH);
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        getContentPane().add(southPanel, BorderLayout.SOUTH);
        northPanel.add(jLabel1, BorderLayout.WEST);
        centerPanel.add(eyePanel, BorderLayout.CENTER);
        jPanelJitterUI.add(jitFilterLabel, null);
        jPanelJitterUI.add(jBoxEyeHPFilter, null);
        jPanelJitterUI.add(jLabel3, null);
        jPanelJitterUI.add(jBoxEyeJitterMeter, null);
        eyePanel.add(jPanelWfmBtn,  BorderLayout.SOUTH);
        jPanelWfmBtn.add(jButtonCenterWfmEye, null);
        eyePanel.add(jPanelJitterUI,  BorderLayout.CENTER);
    }


	
	/**
	 * OK sends the settings and then hides the dialog. Cancel only hides it, and the next show
	 * re-reads the database, which discards any unsent combo changes.
	 */
	void jButtonOK_actionPerformed(ActionEvent e) 
	{
		sendCurrentSettings();
		super.setVisible(false);
	}

	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		super.setVisible(false);
	}
	
	void jButtonApply_actionPerformed(ActionEvent e)
	{
		sendCurrentSettings();
	}
	/**
	 * Reads both combo boxes and sends the HP filter code for the current tile's index, then the
	 * meter code to the entry that matches the display mode.
	 */
	private void sendCurrentSettings() 
	{
		int i;
		
		i = aApp.queryDb(webUI_tags.OID_displayMode);
		if ((i != 19) && (i != 20))
			return;			//must be Eye or Jitter Wfm
		
		// --- get and set hp filter ---
		int index = aApp.getCurrTile();
		// For example, tile 3 gives index 1, which matches the "Jitter 2" label set by
		// updateJitFilterLabel.
		int t;
		if (index == 1 || index == 2)
		{
			t = 0;
		}
		else
		{
			t = 1;
		}
		// Starting from the stored value means a label that matches no branch resends the current
		// code unchanged.
		int hpf = aApp.queryDb(webUI_tags.OID_jitHpf, t);
		String str = (String)jBoxEyeHPFilter.getSelectedItem();
		if (str != null)
		{
			if (str.equalsIgnoreCase("Timing"))
			{
				hpf = -1;
			}
			else if (str.equalsIgnoreCase("Align"))
			{
				hpf = -2;
			}
			else if (str.equalsIgnoreCase("10 Hz"))
			{
				hpf =1;
			}
			else if (str.equalsIgnoreCase("100 Hz"))
			{
				hpf =2;
			}
			else if (str.equalsIgnoreCase("1 KHz"))
			{
				hpf =3;
			}
			else if (str.equalsIgnoreCase("10 KHz"))
			{
				hpf =4;
			}
			else if (str.equalsIgnoreCase("100 KHz"))
			{
				hpf =5;
			}
			aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, hpf, t);
		}
		
		// --- get and set jitter meter mode ---
		int mode = 0;
		str = (String)jBoxEyeJitterMeter.getSelectedItem();
		if (str != null)
		{
			// The label-to-code mapping is the same for both modes; only the target entry differs,
			// eyeJitMeter for 19 and jitterJitMeter for 20.
			if ((i == 19))		//Eye
			{
				if (str.equalsIgnoreCase("Off"))
				{
					mode = 0;
				}
				else if (str.equalsIgnoreCase("Meter Only"))
				{
					mode = 1;
				}
				else if (str.equalsIgnoreCase("Readout Only"))
				{
					mode = 2;
				}
				else if (str.equalsIgnoreCase("Meter & Readout"))
				{
					mode = 3;
				}
				aApp.sendSetMsg(webUI_tags_Special.OID_eyeJitMeter, mode);
			}
			else if ((i == 20))	//jitter wfm
			{
				if (str.equalsIgnoreCase("Off"))
				{
					mode = 0;
				}
				else if (str.equalsIgnoreCase("Meter Only"))
				{
					mode = 1;
				}
				else if (str.equalsIgnoreCase("Readout Only"))
				{
					mode = 2;
				}
				else if (str.equalsIgnoreCase("Meter & Readout"))
				{
					mode = 3;
				}
				aApp.sendSetMsg(webUI_tags_Special.OID_jitterJitMeter, mode);
			}
		}		
	}
	// ********************************************************************************
//	Implement the Observer interface
//	Take window-specific and global actions

	public void update(Observable db, Object obj)
	{
		char[] dataIDptr;
		char[] payLoadArray;
		int payLoadValue;
		
		if (aApp.isAppInitialized() == false)
			return;
			
		try
		{
			if (!(db instanceof Database))
				return;

			Database database = (Database) db;
		
			// -----------------------------------------------------------------------------
			//	bail out if I was the sender of this message. Need to avoid transmit looping
			// -----------------------------------------------------------------------------
			if(database.getSender() == this)
				return;
				
			// --- get ID pointer and payload ---
			String path = database.getPath();
			dataIDptr = database.extractCharPath(path); 
			payLoadArray = (char[]) obj;
			// A null payload stops the handling before it can be decoded.
			if (payLoadArray == null)
				return;
			payLoadValue = App.char2int(payLoadArray, payLoadArray.length);

			// -----------------------------------------
			// hides the window if not in eye mode
			// -----------------------------------------
			if (App.compareIds(webUI_tags.OID_displayMode, dataIDptr, 7) == 1)
			{
				if (payLoadValue != 19)
				{
					if (payLoadValue != 20)
					{
						super.setVisible(false);  //use super here to avoid recursion
						return;
					}
				}
				refresh();
			}
			// --- update display ---
			// when tile changes
			if (App.compareIds(dataIDptr, webUI_tags.OID_currTile, 7) == 1)
			{
				refresh();
				super.setVisible(false);  //use super here to avoid recursion
				return;
			}
			// when tile input routes change
			if (App.compareIds(dataIDptr, webUI_tags.OID_videoIn, 7) == 1)
			{
				if (!((payLoadValue == 1) && (payLoadValue == 2)))
				{
					super.setVisible(false);
					return;
				}
			}
			// jitter HP filter
			if (App.compareIds(dataIDptr, webUI_tags.OID_jitHpf, 7) == 1)
			{
				// Only the filter combo is re-read here, and the handling then falls through to
				// the meter checks.
				queryForJitterHPFilter();
			}
			// Jitter Wfm/eye meter
			if (App.compareIds(dataIDptr, webUI_tags_Special.OID_eyeJitMeter, 7) == 1)
			{
				queryForJitterMeter();
				return;
			}
			if (App.compareIds(dataIDptr, webUI_tags_Special.OID_jitterJitMeter, 7) == 1)
			{
				queryForJitterMeter();
				return;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	// overide this method of java.awt.window
	public void setVisible(boolean visibility)
	{
		if (visibility ==  true)
		{
			refresh();
		}
		super.setVisible(visibility);
	}
	
	/**
	 * Sets the filter label, then the filter selection, then the meter selection and the header
	 * text for the current mode.
	 */
	public void refresh()
	{
		updateJitFilterLabel();
		queryForJitterHPFilter();
		queryForJitterMeter();
	}

	/**
	 * Only ever enlarges the dialog: for example, 200x400 becomes 230x400, and a size already at
	 * or above both minimums is left as it is.
	 */
	public void setToMinimumSize()
	{
		int width, height;
		boolean needToResize = false;
		
		width = this.getWidth();
		height = this.getHeight();
		
		if (width < MIN_WIDTH)
		{
			width = MIN_WIDTH;
			needToResize = true;
		}
		if (height < MIN_HEIGHT)
		{
			height = MIN_HEIGHT;
			needToResize = true;
		}
		
		if (needToResize == true)
			this.setSize(width, height);
	}
	/**
	 * Follows the same tile rule as the HP filter index: tiles 1 and 2 show "Jitter 1", and any
	 * other tile shows "Jitter 2".
	 */
	private void updateJitFilterLabel()
	{
		int index = aApp.getCurrTile();
		String labelNo;
		if (index == 1 || index == 2)
		{
			labelNo = "1";
		}
		else
		{
			labelNo = "2";
		}
	    
		jitFilterLabel.setText("  Jitter " + labelNo + " HP Filter");
		
	}
	/**
	 * Reverse of the mapping in sendCurrentSettings; a code with no matching branch leaves the
	 * current selection unchanged.
	 */
	private void queryForJitterHPFilter()
	{
		int index = aApp.getCurrTile();
		int t;
		if (index == 1 || index == 2)
		{
			t = 0;
		}
		else
		{
			t = 1;
		}
		int i = aApp.queryDb(webUI_tags.OID_jitHpf, t);
		if (i == 1)
		{
			jBoxEyeHPFilter.setSelectedItem("10 Hz");		
		}
		else if (i == 2)
		{
			jBoxEyeHPFilter.setSelectedItem("100 Hz");		
		}
		else if (i == 3)
		{
			jBoxEyeHPFilter.setSelectedItem("1 KHz");		
		}
		else if (i == 4)
		{
			jBoxEyeHPFilter.setSelectedItem("10 KHz");		
		}
		else if (i == 5)
		{
			jBoxEyeHPFilter.setSelectedItem("100 KHz");		
		}
		else if (i == -1)
		{
			jBoxEyeHPFilter.setSelectedItem("Timing");		
		}
		else if (i == -2)
		{
			jBoxEyeHPFilter.setSelectedItem("Align");		
		}
	}
	/**
	 * Sends eyeCenter in mode 19 and jitCenter in mode 20, and sends nothing in any other mode.
	 */
	void jButtonCenterWfmEye_actionPerformed(ActionEvent e)
	{
		int i;
		
		i = aApp.queryDb(webUI_tags.OID_displayMode);
		if ((i == 19))
		{
			aApp.sendSetMsg(webUI_tags.OID_eyeCenter, 1, 1);
		}
		else if ((i == 20))
		{
			aApp.sendSetMsg(webUI_tags.OID_jitCenter, 1, 1);
		}
	}
	/**
	 * Besides the meter selection, this sets the header text to "Eye Measure" or "Jitter Measure".
	 * In other modes it returns and leaves both unchanged.
	 */
	private void queryForJitterMeter()
	{
		int i;
		
		i = aApp.queryDb(webUI_tags.OID_displayMode);
		if ((i != 19) && (i != 20))
			return;
		
		if ((i == 19))	//Eye
		{
			jLabel1.setText("Eye Measure");
			int value = aApp.queryDb(webUI_tags_Special.OID_eyeJitMeter);
			if (value == 0)
			{
				jBoxEyeJitterMeter.setSelectedItem("Off");		
			}
			else if (value == 1)
			{
				jBoxEyeJitterMeter.setSelectedItem("Meter Only");		
			}
			else if (value == 2)
			{
				jBoxEyeJitterMeter.setSelectedItem("Readout Only");		
			}
			else if (value == 3)
			{
				jBoxEyeJitterMeter.setSelectedItem("Meter & Readout");		
			}
		}
		if ((i == 20))	//jitter wfm
		{
			jLabel1.setText("Jitter Measure");
			int value = aApp.queryDb(webUI_tags_Special.OID_jitterJitMeter);
			if (value == 0)
			{
				jBoxEyeJitterMeter.setSelectedItem("Off");		
			}
			else if (value == 1)
			{
				jBoxEyeJitterMeter.setSelectedItem("Meter Only");		
			}
			else if (value == 2)
			{
				jBoxEyeJitterMeter.setSelectedItem("Readout Only");		
			}
			else if (value == 3)
			{
				jBoxEyeJitterMeter.setSelectedItem("Meter & Readout");		
			}
		}
	}
	
	/**
	 * Builds a new two-element array on each call; it is used to fill the link selection combo.
	 */
	private String[] getLinkSelContent(){
		String[] linkSel = {"Link A", "Link B"};
		return linkSel;
	}

	/**
	 * isDualLink is fixed to true here, so calling this makes both the link label and the link
	 * combo visible.
	 */
	private void updateLinkSelectionUI() {

		boolean isDualLink;

		isDualLink = true;
		jLabelLinkSel.setVisible(isDualLink);
		jBoxLinkSel.setVisible(isDualLink);
	}

}
