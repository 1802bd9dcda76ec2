/*
 * Shows one HorzSlider in an internal frame for editing the horizontal position of the App's
 * current display mode. refresh reads OID_displayMode and lets updateSliderLimits choose the range
 * for that mode. It then loads the stored position with a mode-specific scale and binds the slider
 * to that mode's tag through setDataID, so later slider messages go to the tag chosen here. The
 * dialog observes the App database and re-runs refresh when a horizontal-position tag changes from
 * another sender while the frame is showing.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JPanel;

public class HorzSliderDialog extends WVRInternalFrame
{
	private App aApp = null;
        public static int LINE      = 1;
        public static int GAIN      = 2;
        public static int VERT_POSN = 3;
        public static int HORZ_POSN = 4;
	private HorzSlider horzSlider = null;
	private JButton jButtonDefault = new JButton();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel southPanel = new JPanel();
        private JPanel northPanel = new JPanel();
	
	public HorzSliderDialog(App aApp, Frame parent, String title)
	{
		this.aApp = aApp;
		// Must exist before jbInit, which labels it, gives it a first range and adds it to the
		// content pane.
		horzSlider = new HorzSlider(aApp);
		
                try
		{
			jbInit();
                        pack();
		}
		catch (Exception ex)
		{
			// A layout failure is only printed; the frame is still registered as an observer below
			// and can be shown half-built.
			ex.printStackTrace();
		}
		
		// From here on update is called for every database notification, including ones that
		// arrive while the frame is hidden, which update filters out.
		aApp.getDatabase().addObserver(this);
	}
	
	private void jbInit() throws Exception
	{
		setSize(new Dimension(293, 203));
		
                setLocation(430, 60);
		setResizable(true);
		setIconifiable(true);
                setClosable(false);
		
                setTitle("Horizontal Position...");
		horzSlider.setLabel("Horizontal Position:");
		getContentPane().setLayout(borderLayout1);

		jButtonDefault.setText("Default");
		jButtonDefault.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonDefault_actionPerformed(e);
			}
		});
		
		southPanel.add(jButtonDefault);
                
		getContentPane().add(horzSlider, BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.SOUTH);
                getContentPane().add(northPanel, BorderLayout.NORTH);

                horzSlider.setUnit("");
                // Starting range is 0 to 700 with 30 as the third argument. It stays until refresh
                // meets a display mode that has its own branch in updateSliderLimits.
                horzSlider.setSettings(0,700,30);
	}
	
	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		dispose();
	}
	
	void jButtonDefault_actionPerformed(ActionEvent e)
	{
		// Resets to 0 and pushes it at once to whichever tag refresh bound last.
		horzSlider.setValue(0);
		horzSlider.sendSliderMsg();
	}
	
        public HorzSlider getHorzSliderInstance()
	{
		return horzSlider;
	}

        /**
         * Sets the slider range for the display mode read from the database, and value becomes the
         * third setSettings argument. refresh passes the display-mode code here and overwrites the
         * slider value right afterwards, so only the range survives. A mode outside 1, 22, 2, 3,
         * 4, 9, 19 and 20 leaves the previous range untouched.
         */
        public void updateSliderLimits(int value)
        {
                float multiplyer = 1.0f; 
                int measure = aApp.queryDb(webUI_tags.OID_displayMode);    
                int displayStyle = aApp.queryDb(webUI_tags.OID_wfmMode);
                int recMode = -1;
                int recFeature = -1;
		int min=0;
		int max=(int)multiplyer*10;
		// Mode 1, like 22, 9, 19 and 20 below, gets min*100 to max*100, that is -100 to 100,
		// passed with a 100.0f factor. It also gets float labels built from -100, 100, 100.0f and
		// 50.
		if (measure == 1)
		{
			min = -1;
                        max = 1;
			if (displayStyle == 1) 
			{
				if (recFeature == 1)
					multiplyer = 5.0f;
				else if (recFeature == 2)
					multiplyer = 10.0f;
                           		else if (recFeature == 3)
					multiplyer = 1.5f;
                          		else if (recFeature == 4)
					multiplyer = 3.0f;
			}
			else if (displayStyle == 0)
			{
				if (recMode == 1)
					multiplyer = 15.0f;	
                                else if (recMode == 3)
					multiplyer = 4.5f;
			}
			min = -1;
                        max = 1;
			horzSlider.setSettings(min*100, max*100, value, 100.0f);
			horzSlider.setFloatNumberLabels(-100, 100, 100.0f, 50);
		}     
                // This is a separate if, so mode 1 also reaches this chain after its own block; no
                // branch below matches 1, so nothing is applied twice.
                if (measure == 22)
                {
                        min = -1;
                        max = 1;
                        if (displayStyle == 1)
                        {
                                if (recFeature == 1)
                                        multiplyer = 5.0f;
                                else if (recFeature == 3)
                                        multiplyer = 1.5f;
                        }
                        else if (displayStyle == 0)
                        {
                                if (recMode == 1)
                                        multiplyer = 15.0f;
                                else if (recMode == 3)
                                        multiplyer = 4.5f;
                        }
                        min = -1;
                        max = 1;
                        horzSlider.setSettings(min*100, max*100, value, 100.0f);
                        horzSlider.setFloatNumberLabels(-100, 100, 100.0f, 50);
                }             
		else if (measure == 2)
		{
			// Modes 2 and 3 use a plain integer range of -400 to 400 with no factor, and mode 4
			// below uses -50 to 50.
			min = -400;
			max = 400;
			horzSlider.setSettings(min, max, value);		
		}
		else if (measure == 3)
		{
			min = -400;
			max = 400;
			horzSlider.setSettings(min, max, value);		
		}
                else if (measure == 4)
		{
			min = -50;
			max = 50;
			horzSlider.setSettings(min, max, value);		
		}
                else if (measure == 9)
		{
			min = -1;
                        max = 1;
			horzSlider.setSettings(min*100, max*100, value, 100.0f);
			horzSlider.setFloatNumberLabels(-100, 100, 100.0f, 50);		
		}
		else if ( measure == 19  )
		{
			min = -1;
			max = 1;

			horzSlider.setSettings(min*100, max*100, value, 100.0f);
			horzSlider.setFloatNumberLabels(-100, 100, 100.0f, 50);
		}
		else if ( measure == 20  )
			{
					min = -1;
					max = 1;
	
					horzSlider.setSettings(min*100, max*100, value, 100.0f);
					horzSlider.setFloatNumberLabels(-100, 100, 100.0f, 50);
		}
        }

	/**
	 * Hiding needs nothing after super.setVisible. Showing reloads the slider from the database
	 * before the frame is de-iconified, selected and raised.
	 */
	public void setVisible(boolean on)
	{
  	 	super.setVisible(on);	
  	 	if (!on)
			return;
                refresh();
               	try
               	{
                        setIcon(false);
			setSelected(true);
                        toFront();
                }
                catch (Exception ex)
                {
                        // setIcon and setSelected can throw PropertyVetoException; it is printed
                        // and the bounds are still handed to the App.
                        ex.printStackTrace();
                }
                aApp.adjustScrollBarPolicy(getBounds());
	}
        public void refresh()
	{
		// In a mode with no branch below nothing is set, so the slider keeps the value and tag
		// from the previous refresh.
		int value, val = 100;
                float fval=100;
                value = aApp.queryDb(webUI_tags.OID_displayMode); 
                updateSliderLimits(value);
                value = aApp.queryDb(webUI_tags.OID_displayMode);
                if (value == 1) /* WFM */
		{
                        fval = aApp.queryDb(webUI_tags.OID_wfmHorPos);
                        // The stored value is scaled by 65536: raw 32768 gives 0.5 and raw -65536
                        // gives -1.0. The bowtie, eye and jit tags use the same scale.
                        fval /= 65536.0f;
                        horzSlider.setValue(fval);
                        horzSlider.setDataID(webUI_tags.OID_wfmHorPos);
		}
                else if (value == 22)
                {
                        fval = aApp.queryDb(webUI_tags.OID_bowtieHorPos);
                        fval /= 65536.0f;
                        horzSlider.setValue(fval);
                        horzSlider.setDataID(webUI_tags.OID_bowtieHorPos);
                }
		else if (value == 2) /* VEC */
		{
                        val = aApp.queryDb(webUI_tags.OID_vecHorPos);
                        // Integer division truncates toward zero: raw 4010 gives 200 and raw -39
                        // gives -1.
                        val /= 20;
                        horzSlider.setValue(val);
                        horzSlider.setDataID(webUI_tags.OID_vecHorPos);
		}
		else if (value == 3)
		{
                        val = aApp.queryDb(webUI_tags.OID_lgtHorPos);
                        val /= 20;
                        horzSlider.setValue(val);
                        horzSlider.setDataID(webUI_tags.OID_lgtHorPos);
		}
		else if (value == 9)
                {
                        double dval = aApp.queryDb(webUI_tags.OID_ltcHorPos);
                        // Raw 5000 gives 1.2207..., and ceil(122.07)/100 gives 1.23; raw -5000
                        // gives -1.23 through floor.
                        dval /= 4096;
                        // round away from zero to two decimals
                        if (dval < 0)
                                dval = (Math.floor(dval*100))/100;
                        else
                                dval = (Math.ceil(dval*100))/100;

                        horzSlider.setValue((float)dval);
                        
			horzSlider.setDataID(webUI_tags.OID_ltcHorPos);
                }
                else if ( value == 19 )
                {
                        fval = aApp.queryDb(webUI_tags.OID_eyeHorPos);
                        fval /= 65536.0f;
                        horzSlider.setValue(fval);
                        horzSlider.setDataID(webUI_tags.OID_eyeHorPos);
                }
		else if ( value == 20 )
			{
					fval = aApp.queryDb(webUI_tags.OID_jitHorPos);
					fval /= 65536.0f;
					horzSlider.setValue(fval );
					horzSlider.setDataID(webUI_tags.OID_jitHorPos);
			}
                else if (value == 4)
                {
                        // Mode 4 passes the stored offset unscaled into the -50 to 50 range.
                        val = aApp.queryDb(webUI_tags.OID_dispGridHOffset);
                        horzSlider.setValue(val);
                        horzSlider.setDataID(webUI_tags.OID_dispGridHOffset);
                }
	}
	
	public void setVisibleHorzPosnApplicable(boolean flag) 
	{
        	this.setVisible(flag);
    	}
		
	/**
	 * Does nothing until the App is initialized or while the frame is not showing, so a hidden
	 * dialog catches up only through the refresh in setVisible. Changes whose sender is this
	 * dialog are skipped.
	 */
	public void update(Observable db, Object arg)
	{
                if(!aApp.isAppInitialized())
                        return;
                if(!(this.isShowing()))
                        return;
		try
		{
    			if ( !( db instanceof Database ) )
      				return;
    			// check the sender
      			if ( ( ((Database) db).getSender() == this ))
        		return;
			
			Database aDB = (Database) db;
                        String pathStr = aDB.getPath();
                        // The changed path is compared over 7 characters with each
                        // horizontal-position tag. A result of 1 counts as a match and triggers a
                        // full refresh, which also re-reads the display mode and range.
                        char dataIdPtr [] = aDB.extractCharPath(pathStr); 

                        //To compare datas based on path extracted as char array
                        if ( (WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_wfmHorPos,7 ) == 1) || (WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_vecHorPos,7 ) == 1) || (WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_lgtHorPos,7 ) == 1) || (WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_ltcHorPos,7 ) == 1) || (WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_eyeHorPos,7 ) == 1)  || (WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_jitHorPos,7 ) == 1) || (WVRUtils.compareIds(dataIdPtr, webUI_tags.OID_bowtieHorPos,7 ) == 1))
				refresh();

		}
    		catch ( Exception ex )
    		{
     			// Any exception is printed and the notification is dropped.
     			ex.printStackTrace();
    		}

  	} 
}
