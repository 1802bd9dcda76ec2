/*
 * Shows a small internal window with one vertical slider for the grid percent, set to a 1 to 15
 * range with a "%" unit, and a Default button. The window watches the application database. While
 * it is showing, a change from another sender to any of the vertical-position or grid-percent IDs
 * makes refresh re-read the display mode. In display mode 4, refresh loads the grid-H-percent
 * value into the slider and sets that as the slider's data ID. Making the window visible also runs
 * refresh, restores and selects the frame, and lets the application adjust its scroll bars to the
 * frame's bounds.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JPanel;

public class GridPercentDialog extends	WVRInternalFrame
{
	private App 	aApp 		= null;
	private VertSlider 	vertSlider 	= null;

    private JButton     jButtonDefault      = new JButton();
    private BorderLayout borderLayout1      = new BorderLayout();
    private JPanel      jPanelDefButton     = new JPanel();
    private JPanel      jPanelWest          = new JPanel();

    public GridPercentDialog(App ap, Frame parent, String title)
	{
        setTitle(title);
        aApp = ap;
        // The slider must exist before jbInit runs, because jbInit sets its unit, range and label
        // and places it in the content pane.
        vertSlider = new VertSlider(aApp);
         try {
            jbInit();
            pack();
            // This comes after pack, so the fixed 140 by 302 size replaces the packed size.
            setSize(140,302);
            setLocation(700, 60);
            setResizable(true);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
		// This registers the window for every database change, and update filters them.
		// Registration happens even if jbInit threw, because the catch only prints the trace.
		aApp.getDatabase().addObserver(this);
	}

    public VertSlider getVertSliderObject()
	{
        return vertSlider;
    }


	private void jbInit() throws Exception
    {
        getContentPane().setLayout(borderLayout1);
        setTitle("Grid Percent...");
        setHeading("Grid Percent:");
        this.setName("Grid Percent Dialog");
        this.setIconifiable(true);
        vertSlider.setUnit("%");

        // This is the starting range of 1 to 15. updateSliderLimits sets the same limits again on
        // each refresh, with the display mode as the third argument.
        vertSlider.setSettings(1,15,1);
        jButtonDefault.setText("Default");
        jButtonDefault.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        jButtonDefault_actionPerformed(e);
                    }
                });
        jPanelDefButton.add(jButtonDefault);
        getContentPane().add(vertSlider, java.awt.BorderLayout.CENTER);
        getContentPane().add(jPanelDefButton, java.awt.BorderLayout.SOUTH);
        getContentPane().add(jPanelWest, java.awt.BorderLayout.WEST);

        // The frame takes the slider's background so the two blend together.
        this.setBackground(vertSlider.getBackground());
    }

    private void setHeading(String heading)
    {
        vertSlider.setLabel(heading);
    }


    /**
     * The default button's actionlistener .
     * @param e the trigger ActionEvent
     */
    void jButtonDefault_actionPerformed(ActionEvent e)
    {
        // The value is set first and then sendSliderMsg is called on the same slider, so the call
        // sees 0 as the current value.
        vertSlider.setValue(0);
        vertSlider.sendSliderMsg();
    }

    public VertSlider getVertpostSliderInstance()
	{
		return vertSlider;
	}

	/**
	 * Called when the dialog is made visible or invisible.
	 */
	public void setVisible(boolean visible)
	{
		// The superclass runs first in both cases, so hiding stops here and skips the refresh and
		// focus steps.
		super.setVisible(visible);

		if ( !visible )
			return;


		refresh();

		try
		{
			// The frame is restored from its icon before it is selected and brought to front. The
			// catch covers a selection that the frame refuses.
			setIcon(false);
			setSelected(true);
			toFront();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		aApp.adjustScrollBarPolicy(getBounds());
	}

	 public void updateSliderLimits(int dispVoutMode)
	{
        //get the current min,max and default values
        int minPercVal = 1;
        int maxPercVal = 15;

        aApp.queryDb(webUI_tags.OID_displayMode);
        int channelNum = WVRUtils.getChannelTileMap(aApp);
		aApp.queryDb(webUI_tags.OID_videoIn, channelNum);
        aApp.queryDb(webUI_tags.OID_wfmColorSpace);

        vertSlider.setUnit("%");
        // The third argument is whatever the caller passes. refresh passes the display-mode index
        // read from the database.
        vertSlider.setSettings(minPercVal,maxPercVal,dispVoutMode);

	}

	/**
	 * Sets the sliders value.
	 */
	public void refresh()
	{
		int index = aApp.queryDb(webUI_tags.OID_displayMode);

        updateSliderLimits(index);

		index = aApp.queryDb(webUI_tags.OID_displayMode);
        int val = 0;
        // Only mode 4 loads a value and binds the data ID. In every other mode the slider keeps
        // its previous value and binding.
        switch (index)
        {
		case(4):	// grid percent mode
            {
                //Vertical
                val = aApp.queryDb(webUI_tags.OID_dispGridHPercent);
                this.getVertpostSliderInstance().setValue(val);
                this.getVertpostSliderInstance().setDataID(webUI_tags.OID_dispGridHPercent);
            }
            break;
        }

    }


	/**
     * Shows or hides the dialog.
     *
     * @param enable true to show the dialog
     */
    public void setVisibleVertPosnApplicable(boolean enable)
    {
		setVisible(enable);
    }

	/**
	 * This method is called whenever the observed object is changed. An
	 * application calls an Observables notifyObservers method to have all
	 * the object's observers notified of the change.
	 */
	public void update(Observable databaseObj, Object arg)
	{
		if ( !aApp.isAppInitialized() )
			return;

		//listen to updates only when the dialog is visile
		if ( !isShowing() )
			return;

		try
		{
			if ( !(databaseObj instanceof Database) )
				return;

			Database theDB = (Database) databaseObj;		  //Extract the database
			// Changes that this window sent itself are ignored, so its own writes do not cause
			// another refresh.
			if ( theDB.getSender() == this )
				return;

			String childName =  theDB.getPath();
			char[] rcvData = theDB.extractCharPath( childName );

			boolean redraw = false;

			//vertical position / grid percent
			if (	WVRUtils.compareIds(rcvData, webUI_tags.OID_wfmVertPos, 7) == 1||
				WVRUtils.compareIds(rcvData, webUI_tags.OID_vecVertPos, 7) == 1||
				WVRUtils.compareIds(rcvData, webUI_tags.OID_dispGridHPercent, 7) == 1||
				WVRUtils.compareIds(rcvData, webUI_tags.OID_lgtVertPos, 7) == 1||
				WVRUtils.compareIds(rcvData, webUI_tags.OID_ltcVertPos, 7) == 1||
				WVRUtils.compareIds(rcvData, webUI_tags.OID_eyeVertPos, 7) == 1||
				WVRUtils.compareIds(rcvData, webUI_tags.OID_jitVertPos, 7) == 1||
				WVRUtils.compareIds(rcvData, webUI_tags.OID_bowtieVertPos, 7) == 1)
			{
					redraw = true;
			}


			if ( redraw )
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
