/*
 * Shows an internal window with a field list and a "Sample Two" slider, plus a second "Sample"
 * slider that appears only in display mode 21. When the window is shown, it first sizes itself for
 * the display mode. updateRanges then rebuilds the field list and slider ranges from the video
 * input and input standard, and refresh loads the current line, sample and field values. A settled
 * list selection is turned into a field code (11, 12, 9, 10, or the list index) and sent for the
 * current tile. As a database observer, the window hides when the current tile changes and resizes
 * when the display mode changes. For input, format, field, line or sample changes, it queues
 * updateRanges or refresh on the Swing event thread.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class GridSample2SelectDialog extends	WVRInternalFrame
{
	private App 	aApp 		= null;
	private VertSlider vertSlider = null;
	private VertSlider vertSliderSampleNumbr = null;
	private JLabel jLabelField = new JLabel();
	private JList aJListBox;
	/**
	 * The same listener instance is kept so updateRanges can detach it and attach it again.
	 */
	private JListSelectionListener aJListSelectionListener = null;

	private Border border1;

	private Vector data = new Vector();
	JScrollPane			 	listScroll;

	boolean isWFM = false;
	/**
	 * The value stays -1 until updateRanges sees video input 1 or 2, which sets it to 2200.
	 * updateSliderForDualLink doubles it to get the slider maximum.
	 */
	private int maxLineValue = -1;


	public GridSample2SelectDialog(App ap, Frame parent, String title, boolean modal)
	{
		setTitle(title);
		aApp = ap;
		vertSlider = new VertSlider(aApp);
		vertSliderSampleNumbr = new VertSlider(aApp);

		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		aApp.getDatabase().addObserver(this);
	}

	private void jbInit() throws Exception
	{

		aJListBox = new JList();
		listScroll = new JScrollPane( aJListBox );

		this.setName("LineSelect");
		this.setResizable(false);
		this.setIconifiable(true);
		this.setClosable(false);
		border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(134, 154, 134));
		vertSlider.setLabel("Sample Two:");
		setTitle("Sample Two Select...");
		setLocation(730, 60);

		vertSlider.setUnit("");
		// These are placeholder settings. updateRanges replaces them each time the window is
		// shown.
		vertSlider.setSettings(1,625,30);
		vertSlider.setNumLength(3);
		vertSlider.setDecLength(0);
		vertSlider.setBounds(new Rectangle(100, 13, 141, 234));
		vertSlider.getJSlider().setInverted(true);

		// With a null layout, every child is placed only by its setBounds rectangle.
		this.getContentPane().setLayout( null );
		jLabelField.setText("Field:");
		jLabelField.setBounds(new Rectangle(20, 28, 44, 20));
		aJListBox.setBorder(border1);
		listScroll.setBounds(new Rectangle(18, 62, 52, 100));
		vertSliderSampleNumbr.setLabel("Sample:");
		vertSliderSampleNumbr.setUnit("");
		vertSliderSampleNumbr.setSettings(1,625,30);
		vertSliderSampleNumbr.setNumLength(3);
		vertSliderSampleNumbr.setDecLength(0);
		// At x 250 this slider sits to the right of the first one. It is added to the content pane
		// only by setLineSelectForDataList in mode 21.
		vertSliderSampleNumbr.setBounds(new Rectangle(250, 13, 141, 234));
		vertSliderSampleNumbr.getJSlider().setInverted(true);

		this.getContentPane().add(vertSlider, null);
		vertSlider.setDataID( webUI_tags.OID_sample2Select);
		this.getContentPane().add(jLabelField, null);
		this.getContentPane().add(listScroll, null );
		// The listener is created here but not attached. updateRanges attaches it at its end, so
		// list selections send nothing until the window has been shown once.
		aJListSelectionListener 	= new JListSelectionListener();

		aJListBox.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

		this.setBackground(vertSlider.getBackground());

	}


	class JListSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent listSelectionEvent)
		{
			jListBoxField_valueChanged( listSelectionEvent);
		}
	}


	/**
	 * Called when the dialog is made visible or in visible.
	 */
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);

		if ( !visible )
			return;

		// Sizing and updateRanges run before refresh, because refresh depends on the list contents
		// and on maxLineValue, which updateRanges sets.
		setLineSelectForDataList();
		updateRanges();

		refresh();

		try
		{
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

	/**
	 * The slider maximum is doubled for Link A or Link B on dual link, and any value above the
	 * maximum is reduced by it once. For example, a maximum of 2201 is rounded down to 2200 and
	 * doubled to 4400, so 4500 becomes 100. Without dual link, a maximum of 200 turns 250 into 50,
	 * and values at or below the maximum are returned unchanged.
	 */
	private int updateLineNumbers(int val)
	{
		int chTileMap = 0;
		int value;

		chTileMap = WVRUtils.getChannelTileMap(aApp);

		int maxModeVal = vertSlider.getMaxValue();

		int field = aApp.queryDb(webUI_tags.OID_fieldSelect,chTileMap);

		if(WVRUtils.isDualLink(aApp) && ((field == 11) || (field == 12)))
		{		
			if(maxModeVal%2 != 0)
				maxModeVal--;

			maxModeVal = maxModeVal *2;
		}
		if(val > maxModeVal)
		{
			value = val - maxModeVal;	
		}
		else

			value = val;

		return value;
	}

	/**
	 * Sets the slider values and the field selection in the UI from the
	 * database.
	 */
	private void refresh()
	{
		// The Sample slider gets the raw sample2Select value. The Sample Two slider gets the same
		// value after updateLineNumbers maps it against its own maximum.
		int chTileMap	= WVRUtils.getChannelTileMap(aApp);

		int line = aApp.queryDb(webUI_tags.OID_lineSelect, chTileMap);
		int sample = aApp.queryDb(webUI_tags.OID_sample2Select, chTileMap);
		int field;
		vertSliderSampleNumbr.setValue(sample);
		field = aApp.queryDb(webUI_tags.OID_fieldSelect, chTileMap);
		if(WVRUtils.isDualLink(aApp) && ((field == 11) || (field == 12)))
		{
			// For Link A or Link B on dual link, the range is reset from maxLineValue before the
			// value is set, using the line value as the third argument.
			updateSliderForDualLink(field, line);
		}

		int modifiedValue  =  updateLineNumbers(sample);
		vertSlider.setValue(modifiedValue);

		// Codes 11, 12, 9 and 10 select entries by name. Any other code selects by index, but only
		// when it lies between the first visible index and the visible row count.
		if ( field == 11 )
		{
			aJListBox.setSelectedValue("Link A", true);
		}

		else
		{
			if ( field == 12 )
			{
				aJListBox.setSelectedValue("Link B", true);
			}
			else if ( field == 9 )
			{
				aJListBox.setSelectedValue("Odd", true);
			}
			else if ( field == 10 )
			{
				aJListBox.setSelectedValue("Even", true);
			}
			else if ( field <= aJListBox.getVisibleRowCount() && field >= aJListBox.getFirstVisibleIndex() )
			{
				aJListBox.setSelectedIndex(field);
			}
		}
	}

	/**
	 * Refreshes the field list and the slider ranges from the Database.
	 */
	private void updateRanges()
	{
		int chTileMap	= WVRUtils.getChannelTileMap(aApp);
		// The listener is detached while the list is rebuilt and reselected, so these programmatic
		// selections do not send a field code back.
		aJListBox.removeListSelectionListener( aJListSelectionListener );

		int fieldNo 	= aApp.queryDb(webUI_tags.OID_fieldSelect, chTileMap);
		int	lineNo  = aApp.queryDb(webUI_tags.OID_lineSelect, chTileMap);
		int sampleNo = aApp.queryDb(webUI_tags.OID_sample2Select, chTileMap);
		int value = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);
		int std = aApp.getCurrentInputStandard();

		// The shared vector is cleared on every call. An input value other than 1 to 4 leaves it
		// empty and keeps the slider ranges as they were.
		data.removeAllElements();

		// For input 1 or 2, the list holds "All", plus "Link A" and "Link B" on dual link when the
		// format is not 2K. The Sample Two slider spans -200 to 200 and the Sample slider spans 0
		// to 736.
		if ( (1 == value) || (2 == value))
		{
			data.add("All");
			maxLineValue = 2200;
			vertSlider.setSettings(-200, 200, sampleNo);
			vertSliderSampleNumbr.setSettings(0,736,sampleNo);
			if(WVRUtils.isDualLink(aApp) && (!WVRUtils.is2KFormat(aApp)) )  
			{
				data.add("Link A" );
				data.add("Link B" );
				aJListBox.setListData( data );

				if ( fieldNo == 11 )
				{
					aJListBox.setSelectedValue("Link A", true);
				}

				else
				{
					if ( fieldNo == 12 )
					{
						aJListBox.setSelectedValue("Link B", true);
					}
					else if ( fieldNo <= aJListBox.getVisibleRowCount() && fieldNo >= aJListBox.getFirstVisibleIndex() )
					{
						aJListBox.setSelectedIndex(fieldNo);
					}
				}
			}		
			else
			{
				aJListBox.setListData( data );

				if ( fieldNo <= aJListBox.getVisibleRowCount() && fieldNo >= aJListBox.getFirstVisibleIndex() )
				{
					aJListBox.setSelectedIndex(fieldNo);
				}
			}

		}
		else if ( (3 == value) ||(4 == value))
		{
			// Standards 0 and 1 give four numbered fields, and standard 3 gives eight. Even field
			// codes (and 10) get a maximum line one lower than odd codes: 262 versus 263, or 312
			// versus 313. Any other standard adds no entries.
			switch(std)
			{
			case(0):
			case(1):
				{
					data.add("All");
					data.add("1");
					data.add("2");
					data.add("3");
					data.add("4");
					data.add("Odd");
					data.add("Even");
					if(fieldNo == 0||fieldNo == 2||fieldNo == 4|| fieldNo ==10)
						vertSlider.setSettings(1,262,lineNo);
					else
						vertSlider.setSettings(1,263,lineNo);

				}
				break;
			case(3):
				{
					data.add("All");
					data.add("1");
					data.add("2");
					data.add("3");
					data.add("4");
					data.add("5");
					data.add("6");
					data.add("7");
					data.add("8");
					data.add("Odd");
					data.add("Even");
					if(fieldNo == 0||fieldNo == 2||fieldNo == 4||fieldNo == 6||fieldNo ==8||fieldNo ==10)
						vertSlider.setSettings(1,312,lineNo);
					else
						vertSlider.setSettings(1,313,lineNo);					

				}
				break;


			}

			aJListBox.setListData( data );

			if ( fieldNo == 10 )
			{
				aJListBox.setSelectedValue("Even", true);
			}
			else if ( fieldNo == 9 )
			{
				aJListBox.setSelectedValue("Odd", true);
			}
			else if ( fieldNo <= aJListBox.getVisibleRowCount() && fieldNo >= aJListBox.getFirstVisibleIndex() )
			{
				aJListBox.setSelectedIndex(fieldNo);
			}
		}
		// The listener is reattached only after all programmatic selection is done.
		aJListBox.addListSelectionListener( aJListSelectionListener );
	}

	 /*
      * This routine will used to update slider settings when 
      * dual link input format is enabled
      */
	 private void updateSliderForDualLink(int field, int dataToSet)
	{
	// With maxLineValue at 2200, Link A gets a range of 0 to 4400 and Link B a range of 1 to 4399.
	// The settings are reapplied only when the current maximum differs.
	int maxValue = maxLineValue * 2;
		if(field == 11)
		{
			if(vertSlider.getMaxValue() != maxValue)
            {
                    vertSlider.setSettings(0,maxValue,dataToSet);
            }
		}
		else if(field == 12)
		{
		    if(vertSlider.getMaxValue() != maxValue-1)
			{
					vertSlider.setSettings(1,maxValue-1,dataToSet);
			}
		}	

	}

	/**
	 * Sends the selected field to the instrument.
	 */
	private void sendValue()
	{
		// The method returns when nothing is selected, so clearing the selection sends no code.
		if ( (aJListBox.getModel().getSize() < 0 )|| ( aJListBox.getSelectedIndex() < 0 ) )
			return;

		int tileNo		= WVRUtils.getChannelTileMap(aApp);
		int fldSelect = -1;
		String str = (String)aJListBox.getSelectedValue();
		if ( str != null )
		{
			if ( str.equals("Link A") )
			{
				fldSelect = 11;
			}

			else
			{
				if ( str.equals("Link B") )
				{
					fldSelect = 12;
				}
				else if ( str.equals("Odd") )
				{
					fldSelect = 9;
				}
				else if ( str.equals("Even") )
				{
					fldSelect = 10;
				}
				else
				{
					// Plain entries send their position, so "All" sends 0 and "3" sends 3.
					fldSelect = aJListBox.getSelectedIndex();			// Take value from the ListBox
				}
			}
			aApp.sendSetMsgTileSpecific(webUI_tags.OID_fieldSelect,fldSelect,tileNo);
		}
	}



	/**
	 * Sends the field selection once the list selection has settled.
	 */
	void jListBoxField_valueChanged(ListSelectionEvent listSelectionEvent)
	{
		// Events fired while the selection is still adjusting are skipped, so each settled
		// selection is sent once.
		if ( listSelectionEvent.getValueIsAdjusting() )
			return;

		sendValue();
	}

	public void setVisibleLineSelectApplicable(boolean enable)
	{
		setVisible(enable);
	}

	/**
	 * Called whenever the observed database changes.
	 */
	public void update(Observable databaseObj, Object arg)
	{
		if ( !aApp.isAppInitialized() )
			return;

		//listen to updates only when the dialog is showing
		if ( !isVisible() )
			return;

		try
		{
			if ( !(databaseObj instanceof Database) )
				return;

			Database theDB = (Database) databaseObj;		  //Extract the database
			if ( theDB.getSender() == this )
				return;

			String childName =  theDB.getPath();
			char[] rcvData = theDB.extractCharPath( childName );

			//If the current tile changed, hide this window.
			if ( App.compareIds(rcvData, webUI_tags.OID_currTile, 7) == 1 )
			{
				setVisible(false);
				return;
			}


			//if display mode is changed, resize the window
			if ( App.compareIds(rcvData, webUI_tags.OID_displayMode, 7) == 1 )
				setLineSelectForDataList();


			//if the video in/format related changed
			if ( (App.compareIds(rcvData, webUI_tags.OID_videoIn, 7) == 1) ||
				(App.compareIds(rcvData, webUI_tags.OID_videoFmtChange, 8) == 1) ||
				(App.compareIds(rcvData, webUI_tags.OID_sdiInStd, 8) == 1) ||
				(App.compareIds(rcvData, webUI_tags.OID_compInStd, 8) == 1) ||
				(App.compareIds(rcvData, webUI_tags_Special.OID_inputLinkType, 8) == 1) ||
				(App.compareIds(rcvData, webUI_tags.OID_fieldSelect, 7) == 1)
				)
			{
				// updateRanges changes the JList and the sliders, so it is queued to run on the
				// Swing event thread.
				Runnable doLater = new Runnable()
					{
						public void run()
						{
							updateRanges();
						}
					};

					SwingUtilities.invokeLater(doLater);
			}

			     // A fieldSelect change matches this test and the one above. updateRanges is
			     // queued first, so the ranges are rebuilt before refresh loads the values.
			     if (	(App.compareIds(rcvData, webUI_tags.OID_lineSelect, 7) == 1)
			     ||(App.compareIds(rcvData, webUI_tags.OID_fieldSelect, 7) == 1)
				||(App.compareIds(rcvData, webUI_tags.OID_sample2Select, 7) == 1) 
				)
				{
					Runnable doLater = new Runnable()
						{
							public void run()
							{
							refresh();
						}
					};
					SwingUtilities.invokeLater(doLater);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sizes the dialog for the current display mode, adding the sample slider
	 * in grid sample-two mode.
	 */
	public void setLineSelectForDataList()
	{
		// Display mode 21 widens the window to 375 to fit the second slider. The showing check
		// keeps that slider from being added twice. Other modes return to 225 by 286 only when the
		// size differs.
		final Dimension dim = new Dimension(225, 286);

		int mode = aApp.queryDb(webUI_tags.OID_displayMode);

		//size it, if grid sample-two mode is being set
		if ( mode == 21)
		{
			setSize(new Dimension(375,286));
			if(!vertSliderSampleNumbr.isShowing())
			{
				getContentPane().add(vertSliderSampleNumbr, null);
				vertSliderSampleNumbr.setDataID( webUI_tags.OID_sample2Select);

			}
		}
		else if( !this.getSize().equals(dim))
		{
			setSize(new Dimension(225,286));

		}
	}
}
