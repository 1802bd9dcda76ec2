package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * This class provides a GUI window and interface for adjusting vertical position.
 */
public class VerticalSliderDialog extends WVRInternalFrame
{
	private App aApp = null;
	public static int LINE = 1;
	public static int GAIN = 2;
	public static int VERT_POSN = 3;
	public static int HORZ_POSN = 4;

	private VertSlider vertSlider = null;

	private JButton jButtonDefault = new JButton();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanelDefButton = new JPanel();
	private JPanel jPanelWest = new JPanel();

	public VerticalSliderDialog(App app, Frame f, String title)
	{
		super();
		setTitle(title);
		this.aApp = app;
		// The slider must exist before jbInit, which sets its unit, range and listener wiring.
		vertSlider = new VertSlider(aApp);
		try
		{
			jbInit();
			pack();
			// The fixed size and position replace whatever size pack computed.
			setSize(140, 302);
			setLocation(295, 60);
			setResizable(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Register needed listeners.
		aApp.getDatabase().addObserver(this);
	}

	public VertSlider getVertSliderObject()
	{
		return vertSlider;
	}

	private void jbInit() throws Exception
	{
		this.getContentPane().setLayout(borderLayout1);
		this.setTitle("Vertical Position...");
		this.setHeading("Vertical Position:");
		this.setName("Vertical Dialog");
		this.setIconifiable(true);

		vertSlider.setUnit("mV");
		vertSlider.setSettings(-200, 800, 30);
		jButtonDefault.setText("Default");
		jButtonDefault.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonDefault_actionPerformed(e);
			}
		});
		jPanelDefButton.add(jButtonDefault);
		this.getContentPane().add(vertSlider, BorderLayout.CENTER);
		this.getContentPane().add(jPanelDefButton, BorderLayout.SOUTH);
		this.getContentPane().add(jPanelWest, BorderLayout.WEST);
		setBackground(vertSlider.getBackground());
	}

	/**
	 * Sets heading label of the slider.
	 * 
	 * @param heading
	 *            - slider heading string.
	 */
	private void setHeading(String heading)
	{
		vertSlider.setLabel(heading);
	}

	/**
	 * <p>
	 * In response to default button click. Sets the slider to default value and
	 * send the command to DUT.
	 */
	void jButtonDefault_actionPerformed(ActionEvent e)
	{
		// Zero is the default position; sendSliderMsg pushes it to the device, not just the
		// display.
		vertSlider.setValue(0);
		vertSlider.sendSliderMsg();
	}

	/**
	 * Accessor function that returns the VertSlider instance.
	 * 
	 */
	public VertSlider getVertpostSliderInstance()
	{
		return this.vertSlider;
	}

	/**
	 * This method overrides setVisible(boolean). It always passes the call to
	 * the super class; when showing, it also refreshes the UI and brings the
	 * window to the front.
	 * 
	 * @param all
	 *            - true to show the window, false to hide it.
	 */
	public void setVisible(boolean all)
	{
		// The call reaches the super class for both show and hide; only the show path goes on to
		// refresh and raise the window.
		super.setVisible(all);
		if (!all)
			return;

		// The range and value are reloaded on every show, because update ignores database changes
		// while the window is hidden.
		refresh();
		// Bring the window to the top of the display
		try
		{
			setIcon(false);
			setSelected(true);
			this.toFront();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		aApp.adjustScrollBarPolicy(getBounds());
	}

	/**
	 * This method updates the vertical slider range and limits based on the
	 * display mode
	 * 
	 * @param newValue
	 *            - value passed to the slider together with the new limits.
	 */
	public void updateSliderLimits(int newValue)
	{
		// The cast binds to multiplyer only, so max is 1 * 10 = 10. If the display mode matches no
		// branch, the range stays 0 to 10 with the unit "mV".
		float multiplyer = 1.0f;
		int min = 0, max = (int) multiplyer * 10;
		int disp_mode = aApp.queryDb(webUI_tags.OID_displayMode);
		int ch_map = WVRUtils.getChannelTileMap(aApp);
		aApp.queryDb(webUI_tags.OID_videoIn, ch_map);
		aApp.queryDb(webUI_tags.OID_wfmColorSpace);

		vertSlider.setUnit("mV");
		// Modes 1, 22 and 19 share the range -2200 to 1800 mV.
		if (1 == disp_mode)
		{
			min = -2200;
			max = 1800;
		}
		else if (22 == disp_mode)
		{
			min = -2200;
			max = 1800;
		}
		else if (19 == disp_mode)
		{
			min = -2200;
			max = 1800;
		}
		else if (20 == disp_mode)
		{
			vertSlider.setUnit("UI");
			min = -10;
			max = 10;
		}
		else if (2 == disp_mode)
		{
			min = -400;
			max = 400;
		}
		else if (3 == disp_mode)
		{
			min = -700;
			max = 700;
		}
		else if (9 == disp_mode)
		{
			vertSlider.setUnit("V");
			min = -17;
			max = 17;
		}
		else if (4 == disp_mode)
		{
			vertSlider.setUnit("%");
			min = -50;
			max = 50;
		}

		// Each branch above sets the unit before this call, so the unit always matches the new
		// range.
		vertSlider.setSettings(min, max, newValue);
	}

	/**
	 * This function updates the UI with appropriate data.
	 */
	public void refresh()
	{

		int val = aApp.queryDb(webUI_tags.OID_displayMode);
		updateSliderLimits(val);
		int value = aApp.queryDb(webUI_tags.OID_displayMode);

		if (value == 1)
		{
			val = aApp.queryDb(webUI_tags.OID_wfmVertPos);
			// Integer division truncates toward zero, e.g. 1000 becomes 50 and -30 becomes -1.
			val = val / 20;
			getVertpostSliderInstance().setValue(val);
			// This records which OID belongs to the current mode's vertical position.
			getVertpostSliderInstance().setDataID(webUI_tags.OID_wfmVertPos);
		}
		else if (value == 22)
		{
			// The bowtie value is used as stored, with no scaling.
			val = aApp.queryDb(webUI_tags.OID_bowtieVertPos);
			getVertpostSliderInstance().setValue(val);
			getVertpostSliderInstance().setDataID(webUI_tags.OID_bowtieVertPos);
		}
		else if (value == 4)
		{
			val = aApp.queryDb(webUI_tags.OID_dispGridVOffset);
			val = val / 20;
			getVertpostSliderInstance().setValue(val);
			getVertpostSliderInstance().setDataID(
					webUI_tags.OID_dispGridVOffset);
		}
		else if (value == 19)
		{
			val = aApp.queryDb(webUI_tags.OID_eyeVertPos);
			val = val / 20;
			getVertpostSliderInstance().setValue(val);
			getVertpostSliderInstance().setDataID(webUI_tags.OID_eyeVertPos);
		}
		else if (value == 20)
		{
			val = aApp.queryDb(webUI_tags.OID_jitVertPos);
			// The stored value is in thousandths, e.g. 2500 becomes 2.5 UI.
			float fVal = val / 1000f;
			// Two integer and two decimal digits are set only in this branch; no other branch here
			// resets them.
			getVertpostSliderInstance().setNumLength(2);
			getVertpostSliderInstance().setDecLength(2);
			getVertpostSliderInstance().setValue(fVal);
			getVertpostSliderInstance().setDataID(webUI_tags.OID_jitVertPos);
		}
		else if (value == 2)
		{
			val = aApp.queryDb(webUI_tags.OID_vecVertPos);
			val = val / 20;
			getVertpostSliderInstance().setValue(val);
			getVertpostSliderInstance().setDataID(webUI_tags.OID_vecVertPos);
		}
		else if (value == 3)
		{
			val = aApp.queryDb(webUI_tags.OID_lgtVertPos);
			// This rounds up, e.g. 8000 becomes 700, 100 becomes ceil(8.75) = 9, and -100 becomes
			// ceil(-8.75) = -8.
			val = (int) Math.ceil(((700.0 * val) / 8000.0));
			getVertpostSliderInstance().setValue(val);
			getVertpostSliderInstance().setDataID(webUI_tags.OID_lgtVertPos);
		}
		else if (value == 9)
		{
			val = aApp.queryDb(webUI_tags.OID_ltcVertPos);
			// This truncates toward zero, e.g. 2380 becomes 17, which is the top of the V range.
			val = (int) ((100.0 * val) / 14000.0);
			getVertpostSliderInstance().setValue(val);
			getVertpostSliderInstance().setDataID(webUI_tags.OID_ltcVertPos);
		}
	}
	
	/***
	 * Shows or hides the Vert Position slider window; calls setVisible.
	 * 
	 * @param applicable
	 */
	public void setVisibleVertPosnApplicable(boolean applicable)
	{
		setVisible(applicable);
		
	}

	/***
	 * This class gets informed automatically when database is changed. The
	 * function filters valid paths for this class and calls for refresh() of UI
	 * elements
	 * 
	 * @param db
	 *            : Observable object
	 * @param obj
	 *            : Object
	 */

	public void update(Observable db, Object obj)
	{
		// Changes are skipped until the application is initialized and while the window is hidden.
		// Showing the window refreshes it anyway.
		if (!aApp.isAppInitialized())
			return;

		if (!isShowing())
			return;

		// Exceptions are printed here, not thrown back into the notification, so the other
		// observers are still notified.
		try
		{
			if (!(db instanceof Database))
				return;

			Database database = (Database) db;
			// Changes this dialog sent itself are skipped, so its own writes do not trigger a
			// refresh.
			if (database.getSender() == this)
				return;

			// get the path
			String path = database.getPath();
			char dataIdPtr[] = database.extractCharPath(path);

			// Only the first 7 id elements are compared. A refresh happens only for one of these
			// vertical position OIDs.
			if ((WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_wfmVertPos, 7) == 1)
					|| (WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_vecVertPos, 7) == 1)
					|| (WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_lgtVertPos, 7) == 1)
					|| (WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_ltcVertPos, 7) == 1)
					|| (WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_eyeVertPos, 7) == 1)
					|| (WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_jitVertPos, 7) == 1)
					|| (WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_bowtieVertPos, 7) == 1))
			{
				refresh();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
