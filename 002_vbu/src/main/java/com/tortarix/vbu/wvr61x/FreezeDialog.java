/*
 * Lets the user pick how live and frozen images are shown, take a freeze and clear the frozen
 * image, sending each choice to the unit through the App as a set message. The constructor
 * registers the dialog as an observer of the App's database. update() re-reads the stored mode
 * when the freeze display mode or current tile changes, and setVisible(true) does the same before
 * showing. OK and Apply send the selected mode, while Cancel only hides the dialog and sends
 * nothing.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

/** freeze dialog */
public class FreezeDialog extends WVRDialog
{

	/**
	 * Source of every query and outgoing message. It is assigned in the constructor before the
	 * observer registration, because update() calls it.
	 */
	private App aApp = null;

	private JPanel jPanelFreezeDispMode = new JPanel();
	private TitledBorder titledBorder1;
	private JRadioButton jRadioButtonLive = new JRadioButton();
	private JRadioButton jRadioButtonFrozen = new JRadioButton();
	private JRadioButton jRadioButtonLiveFrozen = new JRadioButton();
	private JButton jButtonDeleteFrozen = new JButton();
	private ButtonGroup buttonGroupFreeze = new ButtonGroup();
	private JButton jButtonCapture = new JButton();
	private JPanel southPanel = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JButton jButtonCursorLineCancel = new JButton();
	private JButton jButtonCursorLineApply = new JButton();
	private JButton jButtonCursorLineOK = new JButton();
	private JPanel buttonPanel = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel centerPanel = new JPanel();
	private JPanel centerSouthPanel = new JPanel();
	private JPanel northPanel = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JLabel jLabel1 = new JLabel();
	private JSeparator separator = new JSeparator();

	/**
	 * Lower bounds enforced by setToMinimumSize; they are smaller than the initial 285 by 300
	 * size, so they only matter after the user shrinks the dialog.
	 */
	public static final int MIN_WIDTH = 240;
	public static final int MIN_HEIGHT = 195;

	public FreezeDialog(App ap, Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		aApp = ap;

		try
		{
			// Layout errors are printed, not rethrown, so the dialog is still built and registered
			// as an observer even if jbInit fails partway.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Registration must follow the aApp assignment, since notifications call aApp straight
		// away.
		aApp.getDatabase().addObserver(this);
		this.setResizable(true);
		this.setTitle("Freeze...");
		setSize(new Dimension(285, 300));
		this.setLocation(75, 75);

	}

	/** Component initialization */
	private void jbInit() throws Exception
	{
		this.getContentPane().setLayout(new BorderLayout());
		southPanel.setLayout(borderLayout1);
		jPanelFreezeDispMode.setLayout(gridLayout1);
		centerPanel.setLayout(new BorderLayout());
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
				"Display Mode");
		northPanel.setLayout(borderLayout2);
		jLabel1.setFont(new Font("Dialog", 0, 14));
		jLabel1.setText("Freeze");
		// The panel uses gridLayout1, which gets its 3 rows and 1 column further down; the same
		// layout object is set here, so the order of these calls does not change the result.
		jPanelFreezeDispMode.add(jRadioButtonLive, null);
		jPanelFreezeDispMode.add(jRadioButtonFrozen, null);
		jPanelFreezeDispMode.add(jRadioButtonLiveFrozen, null);
		jButtonDeleteFrozen.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				jButtonDeleteFrozen_actionPerformed(e);
			}
		});
		jButtonCapture.setText("Freeze");
		jButtonCapture.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				jButtonCapture_actionPerformed(e);
			}
		});
		this.jButtonCursorLineCancel.setText("Cancel");
		this.jButtonCursorLineCancel.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				jButtonCursorLineCancel_actionPerformed(e);
			}
		});
		this.jButtonCursorLineApply.setPreferredSize(new Dimension(73, 27));
		this.jButtonCursorLineApply.setText("Apply");
		this.jButtonCursorLineApply.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				jButtonCursorLineApply_actionPerformed(e);
			}
		});
		this.jButtonCursorLineOK.setPreferredSize(new Dimension(73, 27));
		this.jButtonCursorLineOK.setText("OK");
		this.jButtonCursorLineOK.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				jButtonCursorLineOK_actionPerformed(e);
			}
		});
		gridLayout1.setColumns(1);
		gridLayout1.setRows(3);
		jPanelFreezeDispMode.setBorder(titledBorder1);
		jRadioButtonLive.setText("Live Only");
		jRadioButtonFrozen.setText("Frozen Only");
		jRadioButtonLiveFrozen.setText("Live + Frozen");
		jButtonDeleteFrozen.setText("Delete Image (Clear)");
		// The group makes the three modes exclusive, so setSelected(true) on one button clears the
		// other two.
		buttonGroupFreeze.add(jRadioButtonLive);
		buttonGroupFreeze.add(jRadioButtonFrozen);
		buttonGroupFreeze.add(jRadioButtonLiveFrozen);
		buttonPanel.add(jButtonCursorLineOK, null);
		buttonPanel.add(jButtonCursorLineApply, null);
		buttonPanel.add(jButtonCursorLineCancel, null);
		southPanel.add(buttonPanel, BorderLayout.EAST);
		southPanel.add(separator, BorderLayout.NORTH);
		centerSouthPanel.add(jButtonDeleteFrozen, null);
		centerSouthPanel.add(jButtonCapture, null);
		this.getContentPane().add(northPanel, BorderLayout.NORTH);
		centerPanel.add(jPanelFreezeDispMode, BorderLayout.CENTER);
		centerPanel.add(centerSouthPanel, BorderLayout.SOUTH);
		this.getContentPane().add(southPanel, BorderLayout.SOUTH);
		this.getContentPane().add(centerPanel, BorderLayout.CENTER);
		northPanel.add(jLabel1, BorderLayout.WEST);
	}

	@Override
	public void setVisible(boolean flag)
	{
		// Reloads the radio buttons from stored state only when showing, so the dialog never opens
		// with a stale selection.
		if (flag == true)
		{
			// update us to match app state
			updateFreezeDialog();
		}
		super.setVisible(flag);
	}

	/***************************************************************************
	 * sendCurrentSettings() then close dialog
	 * 
	 * @param e
	 */
	void jButtonCursorLineOK_actionPerformed(ActionEvent e)
	{
		sendCurrentSettings();

		// Hides without the refresh done in the overridden setVisible, which only refreshes when
		// showing.
		super.setVisible(false);
	}

	/***************************************************************************
	 * just close dialog, ignore changes
	 * 
	 * @param e
	 */
	void jButtonCursorLineCancel_actionPerformed(ActionEvent e)
	{
		// Nothing is sent, but values already sent by Apply stay in effect.
		super.setVisible(false);
	}

	/***************************************************************************
	 * sendCurrentSettings(), keep dialog open
	 * 
	 * @param e
	 */
	void jButtonCursorLineApply_actionPerformed(ActionEvent e)
	{
		sendCurrentSettings();
	}

	/** updateFreezeDisplayMode */
	private void updateFreezeDialog()
	{
		updateFreezeDisplayMode();
	}

	/**
	 * Maps the selection to a mode code: Live Only is 0, Frozen Only is 1 and Live + Frozen is 2.
	 * For example, with Frozen Only checked it sends OID_freezeDisplayMode with value 1. If no
	 * button is selected, the default 0 is sent.
	 */
	private void sendCurrentSettings()
	{
		// send new values to unit
		int freezeDispMode = 0;
		if (jRadioButtonLive.isSelected()) // live
		{
			freezeDispMode = 0;
		}
		else if (jRadioButtonFrozen.isSelected()) // frozen
		{
			freezeDispMode = 1;
		}
		else if (this.jRadioButtonLiveFrozen.isSelected()) // live + frozen
		{
			freezeDispMode = 2;
		}

		aApp.sendSetMsg(webUI_tags.OID_freezeDisplayMode, freezeDispMode);
	}

	/***************************************************************************
	 * Refreshes the dialog when the freeze display mode or the current tile changes.
	 */
	public void update(Observable db, Object obj)
	{
		// Ignores notifications until the App reports it is initialized, so queryDb is not called
		// on an unready database.
		if (!aApp.isAppInitialized())
		{
			return;
		}

		try
		{
			if (!(db instanceof Database))
			{
				return;
			} // ignore update from ourself
			Database database = (Database) db;
			// Skips changes this dialog posted itself.
			if (database.getSender() == this)
			{
				return;
			}

			String path = database.getPath();
			// Each check compares the changed path's id with a tag over 7 elements and treats a
			// result of 1 as a match. Both checks can fire for one notification. The current-tile
			// branch ends in the same refresh as the mode branch.
			char[] dataIdPtr = database.extractCharPath(path);
			// if new freeze display mode update
			if (App.compareIds(dataIdPtr, webUI_tags.OID_freezeDisplayMode, 7) == 1)
			{
				updateFreezeDisplayMode();
			}
			if (WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_currTile, 7) == 1)
			{
				updateFreezeDialog();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/***********************************************************************************
	 * Disables "Live + Frozen" for the listed display modes and checks the radio button
	 * matching the current freeze display mode.
	 */
	private void updateFreezeDisplayMode()
	{
		// For any of the 19 display mode values listed below, Live + Frozen is disabled. For
		// example, with display mode 10 and a stored freeze mode of 2, Live Only gets checked. A
		// freeze mode other than 0, 1 or 2 leaves the current selection untouched.
		int measure = aApp.queryDb(webUI_tags.OID_displayMode);
		int freezeDispMode = aApp.queryDb(webUI_tags.OID_freezeDisplayMode);

		if ((measure == 24) || (measure == 10) || (measure == 21) || (measure == 8) || (measure == 36) || (measure == 30)
				|| (measure == 29) || (measure == 28) || (measure == 34) || (measure == 33) || (measure == 32)
				|| (measure == 31) || (measure == 13) || (measure == 35) || (measure == 25) || (measure == 11)
				|| (measure == 27) || (measure == 7) || (measure == 12))
		{

			jRadioButtonLiveFrozen.setEnabled(false);
		}
		else
		{
			jRadioButtonLiveFrozen.setEnabled(true);
		}

		// check correct radio button
		if (freezeDispMode == 0)
		{ // live
			jRadioButtonLive.setSelected(true);
		}
		else if (freezeDispMode == 1)
		{ // frozen
			jRadioButtonFrozen.setSelected(true);
		}
		else if (freezeDispMode == 2)
		{ // live+freeze, falls back to live when not available
			// This fallback only changes what the dialog shows, not the stored value. A later OK
			// or Apply would then send 0.
			if (!jRadioButtonLiveFrozen.isEnabled())
			{
				jRadioButtonLive.setSelected(true);
			}
			else
			{
				jRadioButtonLiveFrozen.setSelected(true);
			}
		}
	}

	@Override
	public void setToMinimumSize()
	{
		// Grows each side on its own to its minimum and never shrinks. For example, 200 by 250
		// becomes 240 by 250, while 300 by 300 causes no setSize call.
		int currWidth = this.getWidth();
		int currHeight = this.getHeight();

		boolean resize = false;

		if (currWidth < MIN_WIDTH)
		{
			currWidth = MIN_WIDTH;
			resize = true;
		}
		if (currHeight < MIN_HEIGHT)
		{
			currHeight = MIN_HEIGHT;
			resize = true;
		}

		if (resize)
		{
			this.setSize(currWidth, currHeight);
		}
	}

	void jButtonDeleteFrozen_actionPerformed(ActionEvent e)
	{
		// Sends the delete at once, independent of OK, Apply or the selected mode.
		aApp.sendSetMsg(webUI_tags.OID_freezeDelete, 1);
	}

	void jButtonCapture_actionPerformed(ActionEvent e)
	{
		// Sends the freeze request at once with value 1. The display mode is not sent with it.
		aApp.sendSetMsg(webUI_tags.OID_freeze, 1);
	}

}
