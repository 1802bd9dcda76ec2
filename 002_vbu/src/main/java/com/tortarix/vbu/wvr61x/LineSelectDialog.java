/*
 * Shows a small internal frame for picking the video line, field and, in one display mode, sample
 * number for the current channel tile. Database values are read per tile. updateRanges rebuilds
 * the field list and slider ranges from the video input and input standard, and refresh moves the
 * sliders and list selection to the stored values. A list click is turned back into a field code
 * and sent to the database. As a database observer the frame reruns those steps on the Swing event
 * thread when related values change, and hides when the current tile changes.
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

public class LineSelectDialog extends WVRInternalFrame
{
	private App aApp = null;
	private VertSlider vertSlider = null;
	/**
	 * Second slider for the sample number; jbInit configures it but only setLineSelectForDataList
	 * adds it to the content pane.
	 */
	private VertSlider vertSliderSampleNumbr = null;
	private JLabel jLabelField = new JLabel();
	private JList aJListBox;
	/**
	 * Attached to the list only at the end of updateRanges, so selections made while the list is
	 * rebuilt are never sent back.
	 */
	private JListSelectionListener aJListSelectionListener = null;
	private Border border1;
    /**
     * Backing Vector for the field list, cleared and refilled on every updateRanges call.
     */
    private Vector data = new Vector();
    JScrollPane listScroll;
    boolean isWFM = false;
    /**
     * Line count of one field, set only by updateRanges for video inputs 1 and 2;
     * updateSliderForDualLink doubles it for the link A/B ranges.
     */
    private int maxLineValue = -1;
    
	/**
	 * Builds the sliders before jbInit because jbInit configures them; the frame and modal
	 * arguments are not read here.
	 */
	public LineSelectDialog(App ap, Frame frame, String title, boolean modal)
	{
        this.setTitle(title);
        aApp = ap;
        vertSlider = new VertSlider(aApp);
        vertSliderSampleNumbr = new VertSlider(aApp);
		try
		{
			// A failure while building the layout is only printed, so construction still finishes
			// and the observer is still registered.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Registering last means update can only run once the widgets exist.
		aApp.getDatabase().addObserver(this);
	}

	/**
	 * Lays out the widgets with absolute bounds and sets default slider settings that updateRanges
	 * later replaces for each known standard.
	 */
	private void jbInit() throws Exception
	{
        aJListBox = new JList();
        listScroll = new JScrollPane(aJListBox);
		this.setName("LineSelect"); // NOI18N
		this.setResizable(false);
		this.setIconifiable(true);
		this.setClosable(false);
        border1 =  new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(134, 154, 134));
      
		vertSlider.setLabel("Line:"); // NOI18N
		this.setTitle("Line Select..."); // NOI18N
		this.setLocation(730, 60);
		vertSlider.setUnit(""); // NOI18N
		// Range 1 to 625 with value 30 holds only until the first updateRanges call.
		vertSlider.setSettings(1, 625, 30);
		vertSlider.setNumLength(3);
		vertSlider.setDecLength(0);
		vertSlider.setBounds(new Rectangle(100, 13, 141, 234));
		vertSlider.getJSlider().setInverted(true);
		
		// A null layout means every child needs explicit bounds, as set above and below.
		this.getContentPane().setLayout(null);
		this.jLabelField.setText("Field:"); // NOI18N
		this.jLabelField.setBounds(new Rectangle(20, 28, 44, 20));
		
		aJListBox.setBorder(border1);
		listScroll.setBounds(new Rectangle(18, 62, 52, 100));

		// Configure the sample number slider; it is added only in the data sample display mode
		
		vertSliderSampleNumbr.setLabel("Sample:"); // NOI18N
		vertSliderSampleNumbr.setUnit(""); // NOI18N
		vertSliderSampleNumbr.setSettings(1, 625, 30);
		vertSliderSampleNumbr.setNumLength(3);
		vertSliderSampleNumbr.setDecLength(0);
		// At x 250 this slider lies past the 225-wide frame, so it is only seen once the frame is
		// widened to 375.
		vertSliderSampleNumbr.setBounds(new Rectangle(250, 13, 141, 234));
		vertSliderSampleNumbr.getJSlider().setInverted(true);
		
		// Tagging the line slider with the line-select id is what links its value to the database
		// entry that refresh reads back.
		this.getContentPane().add(vertSlider, null);
		vertSlider.setDataID(webUI_tags.OID_lineSelect);
		this.getContentPane().add(jLabelField, null);
		this.getContentPane().add(listScroll, null);

		// The listener is created here but attached in updateRanges, which then keeps removing and
		// re-adding it.
		aJListSelectionListener = new JListSelectionListener();
		aJListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        this.setBackground(vertSlider.getBackground());
	}

    /**
     * Passes list selection events on to jListBoxField_valueChanged.
     */
    class JListSelectionListener implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            jListBoxField_valueChanged(e);
        }
    }
	
	/**
	 * Hiding only calls the superclass; showing rebuilds size, ranges and values in that order, so
	 * refresh selects from the freshly filled list and sliders.
	 */
	public void setVisible(boolean visibility)
	{
		super.setVisible(visibility);
		if (visibility == false)
		{
			return;
		}

        // Sizing comes first because it decides whether the sample slider is on the frame before
        // values are set.
        setLineSelectForDataList();

		updateRanges();
		refresh();
		try
		{
			// Deiconifies, selects and raises the frame; a veto or other failure here is printed
			// and the scroll bar step still runs.
			setIcon(false);
			setSelected(true);
			toFront();
		}
		catch (Exception e) 
		{ 
            e.printStackTrace();
        }
		// Passes the final bounds so the application can adapt its scroll bars to where this frame
		// sits.
		aApp.adjustScrollBarPolicy(getBounds());
	}

    private int updateLineNumbers(int lineNo)
    {
        // if in dual link setting, adjust the line no
        int tile = WVRUtils.getChannelTileMap(aApp);
        int max = vertSlider.getMaxValue();
        int field = aApp.queryDb(webUI_tags.OID_fieldSelect, tile);
        
        
        // For link A or B the range is doubled after rounding down to even; a max of 1125 becomes
        // 1124 and then 2248.
        if (WVRUtils.isDualLink(aApp) && (field == 11 || field == 12)) // fieldA or fieldB
        {
            if (max %2 != 0)
            {
                max--;
            }
            max = max*2;
        }
        // Subtracts the max once, so the result can still exceed the max when lineNo is more than
        // twice it.
        if (lineNo > max)
        {
            lineNo -= max;
        }
        
        return lineNo;
    }
    
	/**
	 * Copies the stored line, sample and field of the current tile into the widgets without
	 * changing ranges; update and setVisible call it after updateRanges.
	 */
	private void refresh()
	{
		int tileNo = WVRUtils.getChannelTileMap(aApp);
        
		int lineNo = aApp.queryDb(webUI_tags.OID_lineSelect, tileNo);
		int sampleNo = aApp.queryDb(webUI_tags.OID_sampleSelect, tileNo);
		vertSliderSampleNumbr.setValue(sampleNo);
		
		int field = aApp.queryDb(webUI_tags.OID_fieldSelect, tileNo);        
        // The dual-link range must be set before updateLineNumbers, which reads the slider max
        // that this call may change.
        if (WVRUtils.isDualLink(aApp) && (field == 11 || field == 12)) // field A or B
        {
            updateSliderForDualLink(field, lineNo);
        }
        // Field A with maxLineValue 562 gives a slider max of 1124, which updateLineNumbers
        // doubles to 2248 before wrapping the line.
        int val = updateLineNumbers(lineNo);
		vertSlider.setValue(val);

        // aJListBox index may not be same as that of the field
        if (field == 11)
        {
            aJListBox.setSelectedValue("Link A", true);
        }
        else if (field == 12)
        {
            aJListBox.setSelectedValue("Link B", true);
        }
        else if (field == 9)
        {
            aJListBox.setSelectedValue("Odd", true);
        }
        else if (field == 10)
        {
            aJListBox.setSelectedValue("Even", true);
        }
        else if(field <= aJListBox.getVisibleRowCount() && field >= aJListBox.getFirstVisibleIndex())
        {
            // Codes 9 to 12 are matched by label above because their list position differs from
            // the code; other codes are used directly as the list index.
            aJListBox.setSelectedIndex(field);
        }
	}

    
	/**
	 * Rebuilds the field list and both slider ranges from the video input and input standard.
	 * Inputs 1 and 2 use one set of standard codes and inputs 3 and 4 another, and an unlisted
	 * input leaves the list empty. The list listener is removed for the whole rebuild.
	 */
	private void updateRanges()
	{
		int video_in, tileMap;
        tileMap  = WVRUtils.getChannelTileMap(aApp);
        
        // Without this, setListData and setSelectedIndex below would fire sendValue and write a
        // field back to the database.
        aJListBox.removeListSelectionListener(aJListSelectionListener);
		int fieldNo = aApp.queryDb(webUI_tags.OID_fieldSelect, tileMap);
		int lineNo = aApp.queryDb(webUI_tags.OID_lineSelect, tileMap);
        int sampleNo = aApp.queryDb(webUI_tags.OID_sampleSelect,tileMap);
		video_in = aApp.queryDb(webUI_tags.OID_videoIn, tileMap);
        int std = aApp.getCurrentInputStandard();
		
		// The Vector is reused, so old entries must go before the switch adds new ones.
		data.removeAllElements();
		
		// Standards with fields offer All, 1 and 2 and give field 1 one line more than field 0 or
		// 2, for example 262 against 263.
		if ((1 == video_in) || (2 == video_in))
		{
			switch(std) 
			{
                case 0:
                {
                    // pop values into the list
                    data.add("All");

                    maxLineValue  = 262;
				
                    vertSlider.setSettings(1,262,lineNo);
                    vertSliderSampleNumbr.setSettings(0,736,sampleNo);
                }
                break;

                case 5:
                {
                    data.add("All");
                    data.add("1");
                    data.add("2");

                    vertSliderSampleNumbr.setSettings(0,1715,sampleNo);
                    maxLineValue  = 262;

                    // For any other field code, such as 11 or 12 under dual link, the line slider
                    // keeps its range here and refresh sets the dual-link range.
                    if (fieldNo == 0 || fieldNo == 2)
                    {
                        vertSlider.setSettings(1,262,lineNo);
                    }
                    else if (fieldNo == 1)
                    {
                        vertSlider.setSettings(1,263,lineNo);
                    }
                }
                break;

                case 6:
                {
                    data.add("All");
                    data.add("1");
                    data.add("2");

                    vertSliderSampleNumbr.setSettings(0,1727,sampleNo);
                    maxLineValue  = 312;

                    if (fieldNo == 0 || fieldNo == 2)
                    {
                        vertSlider.setSettings(1,312,lineNo);
                    }
                    else if (fieldNo == 1)
                    {
                        vertSlider.setSettings(1,313,lineNo);
                    }
                }
                break;

				// Codes 7 to 42 share three sample widths, 2199, 2639 or 2749, for each line
				// count; four digits are needed once values pass 999.
				case 7:
				case 8:
				case 9:
				case 10:
				case 17:
				case 18:
				case 34:
				case 36:
				{
					data.add("All");
					data.add("1");
					data.add("2");
                    
					maxLineValue = 562;
					
					vertSliderSampleNumbr.setSettings(0,2199,sampleNo);
					vertSliderSampleNumbr.setNumLength(4);
                    
                    if (fieldNo == 0 || fieldNo == 2) 
                    {
                        vertSlider.setSettings(1,562,lineNo);
                    }
                    else if (fieldNo == 1)
                    {
                        vertSlider.setSettings(1,563,lineNo);
                    }
				}
				break;

				case 11:
				case 19:
				case 38:
				{
					data.add("All");
					data.add("1");
					data.add("2");

					maxLineValue = 562;
					
					vertSliderSampleNumbr.setSettings(0,2639,sampleNo);
					vertSliderSampleNumbr.setNumLength(4);
                    
                    if (fieldNo == 0 || fieldNo == 2)
                    {
                        vertSlider.setSettings(1,562,lineNo);
                    }
                    else if (fieldNo == 1)
                    {
                        vertSlider.setSettings(1,563,lineNo);
                    }
				}
				break;

				case 20:
				case 21:
				case 40:
				case 42:
				{
					data.add("All");
					data.add("1");
					data.add("2");
                    
					maxLineValue = 562;
					
					vertSliderSampleNumbr.setSettings(0,2749,sampleNo);
					vertSliderSampleNumbr.setNumLength(4);
                    if (fieldNo == 0 || fieldNo == 2)
                    {
                        vertSlider.setSettings(1,562,lineNo);
                    }
                    else if (fieldNo == 1)
                    {
                        vertSlider.setSettings(1,563,lineNo);
                    }
				}
				break;

				// These standards list only All and use a single line range of 1125, whatever the
				// field.
				case 12:
				case 13:
				case 33:
				case 35:
				{
					data.add("All");
					maxLineValue = 1125;
					
					vertSlider.setSettings(1,1125,lineNo);
					vertSlider.setNumLength(4);
					vertSliderSampleNumbr.setSettings(0,2199,sampleNo);
					vertSliderSampleNumbr.setNumLength(4);
				}
				break;

                case 14:
                case 37:
                {
                    data.add("All");
                    maxLineValue = 1125;
					
                    vertSlider.setSettings(1,1125,lineNo);
                    vertSlider.setNumLength(4);
                    vertSliderSampleNumbr.setSettings(0,2639,sampleNo);
                    vertSliderSampleNumbr.setNumLength(4);
                }
                break;

                case 15:
                case 16:
                case 39:
                case 41:
				{
					data.add("All");
					maxLineValue = 1125;
					
					vertSlider.setSettings(1,1125,lineNo);
					vertSlider.setNumLength(4);
                    vertSliderSampleNumbr.setSettings(0,2749,sampleNo);
                    vertSliderSampleNumbr.setNumLength(4);
				}
				break;

				case 22:
				case 23:
				{
					data.add("All");
					maxLineValue = 750;
					
					vertSlider.setSettings(1,750,lineNo);
					vertSliderSampleNumbr.setSettings(0,1649,sampleNo);
					vertSliderSampleNumbr.setNumLength(4);
				}
				break;

				case 24:
				{
					data.add("All");
					maxLineValue = 750;
					
					vertSlider.setSettings(1,750,lineNo);
					vertSliderSampleNumbr.setSettings(0,1979,sampleNo);
					vertSliderSampleNumbr.setNumLength(4);
				}
				break;

				case 25:
				case 26:
				{
					data.add("All");
					maxLineValue = 750;
					
					vertSlider.setSettings(1,750,lineNo);
					vertSliderSampleNumbr.setSettings(0,3299,sampleNo);
					vertSliderSampleNumbr.setNumLength(4);
				}
				break;
				
				case 27:
				{
					data.add("All");
					maxLineValue = 750;
					
					vertSlider.setSettings(1,750,lineNo);
					vertSliderSampleNumbr.setSettings(0,3959,sampleNo);
					vertSliderSampleNumbr.setNumLength(4);
				}
				break;					
                               
                case 28:
                case 29:
                {
                    data.add("All");
                    maxLineValue = 750;
					
                    vertSlider.setSettings(1,750,lineNo);
                    vertSliderSampleNumbr.setSettings(0,4124,sampleNo);
                    vertSliderSampleNumbr.setNumLength(4);
                }
                break;

                // These list fields 1 and 2 yet use the same 1125-line range for field codes 0, 1
                // and 2.
                case 30: 
                case 31: 
				{
					data.add("All");
					data.add("1");
					data.add("2");
					
					maxLineValue = 1125;
					
                    if (fieldNo == 0 || fieldNo == 1 || fieldNo == 2)
                    {
                        vertSlider.setSettings(1,1125,lineNo);
                    }
                    vertSlider.setNumLength(4);
                    vertSliderSampleNumbr.setSettings(0,2199,sampleNo);
                    vertSliderSampleNumbr.setNumLength(4);
				}
				break;

                case 32: 
				{
					data.add("All");	
					data.add("1");
					data.add("2");
                    
					maxLineValue = 1125;
					if (fieldNo == 0 || fieldNo == 1 || fieldNo == 2)
					{
						vertSlider.setSettings(1,1125,lineNo);
					}
					vertSlider.setNumLength(4);
					vertSliderSampleNumbr.setSettings(0,2639,sampleNo);
					vertSliderSampleNumbr.setNumLength(4);
				}
				break;

                // An unlisted standard adds no fields and leaves both slider ranges unchanged.
                default:
                break;
			}
			
            // if dual link replace the field list box with linkA and linkB
            if (WVRUtils.isDualLink(aApp) && !WVRUtils.is2KFormat(aApp))
            {
                // Link entries go after the field entries, so their index is not their field code
                // and they are selected by label.
                data.add("Link A");
                data.add("Link B");
                
                aJListBox.setListData(data);
                
                if(fieldNo == 11) // link A
                {
                    aJListBox.setSelectedValue("Link A", true);
                }
                else if(fieldNo == 12) // link B
                {
                    aJListBox.setSelectedValue("Link B", true);
                }
                // aJListBox index may not be same as the field value
                else if(fieldNo <= aJListBox.getVisibleRowCount() && fieldNo >= aJListBox.getFirstVisibleIndex())
                {
                    // Other codes select by index only when between the first visible index and
                    // the visible row count.
                    aJListBox.setSelectedIndex(fieldNo);
                }
            }
            else 
            {
                // pop the values into the list box.
                aJListBox.setListData(data);
                
                if(fieldNo <= aJListBox.getVisibleRowCount() && fieldNo >= aJListBox.getFirstVisibleIndex())
                {
                    aJListBox.setSelectedIndex(fieldNo);
                }
            }
		}
		else if ((3 == video_in) || (4 == video_in))
		{
			// Inputs 3 and 4 list numbered fields plus Odd and Even; maxLineValue and the sample
			// slider range stay as before.
			switch (std) 
			{                    
				case 0:
				case 1:
				{
					// pop values into the list
					data.add("All");
	                
					data.add("1");
					data.add("2");
					data.add("3");
					data.add("4");
					
					data.add("Odd");
					data.add("Even");
					
					// All, fields 2 and 4, and Even (10) use 262 lines; fields 1 and 3 and Odd (9)
					// use 263.
					if (fieldNo == 0 || fieldNo == 2 || fieldNo == 4 || fieldNo == 10)
					{
						vertSlider.setSettings(1,262,lineNo);
					}
					else
					{
						vertSlider.setSettings(1,263,lineNo);
					}
				}
				break;

				case 3:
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

					// Same rule for the eight-field list: 0, the even fields and code 10 use 312
					// lines, the rest use 313.
					if (fieldNo == 0 || fieldNo == 2 || fieldNo == 4 || fieldNo == 6 || fieldNo == 8 || fieldNo == 10)
					{
						vertSlider.setSettings(1,312,lineNo);
					}
					else
					{
						vertSlider.setSettings(1,313,lineNo);
					}
				}
				break;

				default:
				break;
			}

			// With the 4-field list, Odd sits at index 5 and Even at 6, so they are selected by
			// label rather than by field code.
			aJListBox.setListData(data);

			// aJListBox index may not be same as the field value
			if (fieldNo == 10)
			{
				aJListBox.setSelectedValue("Even", true);
			}
			else if (fieldNo == 9)
			{
				aJListBox.setSelectedValue("Odd", true);
			}
			else if(fieldNo <= aJListBox.getVisibleRowCount() && fieldNo >= aJListBox.getFirstVisibleIndex())
			{
				aJListBox.setSelectedIndex(fieldNo);
			}
		}
		
		// Re-attaching last makes user clicks send values again once the list and selection match
		// the database.
		aJListBox.addListSelectionListener(aJListSelectionListener); 
	}

    /**
     * Sets the line range for dual-link fields from twice the single-field count: with
     * maxLineValue 562, link A gets 0 to 1124 and link B 1 to 1123.
     */
    private void updateSliderForDualLink(int fieldNo, int lineNo)
    {
        // adjust the line no range for dual link
        int max = maxLineValue * 2;
        
        // Resetting only when the max differs avoids rebuilding the slider on each refresh.
        if (fieldNo == 11) // field A
        {
            if (vertSlider.getMaxValue() != max)
            {
                vertSlider.setSettings(0,max,lineNo); // keep the existing line value: It is adjusted in refresh method
            }
        }
        else if (fieldNo == 12) // fieldB
        {
            // Link B's range ends one line lower than link A's.
            if (vertSlider.getMaxValue() != max - 1)
            {
                vertSlider.setSettings(1,max - 1,lineNo); // keep the existing line value: It is adjusted in refresh method
            }
        }
    }
    
	/**
	 * Turns the selected list entry into a field code and sends it for the current tile; nothing
	 * is sent when no entry is selected.
	 */
	private void sendValue()
	{
		int tileNo = -1;
		
		// skip update if there are no entries:
		if ((this.aJListBox.getModel().getSize()) < 0)
		{
			return;
		}
		if(aJListBox.getSelectedIndex() < 0)
		{
			return;
		}
		
		tileNo =  WVRUtils.getChannelTileMap(aApp);
		
        int fieldNo = -1;
		// Labels decide the code for entries whose position is not their code: in the 4-field
		// list, Odd at index 5 sends 9.
		String selectedVal = (String)(aJListBox.getSelectedValue());
        if(selectedVal != null)
        {
            // send out the field values that are other than the index
            if (selectedVal.equals("Link A"))
            {
                fieldNo = 11;
            }
            else if (selectedVal.equals("Link B"))
            {
                fieldNo = 12;
            }
            else if (selectedVal.equals("Odd"))
            {
                fieldNo = 9;
            }
            else if (selectedVal.equals("Even"))
            {
                fieldNo = 10;
            }
            else
            {
                // Plain entries send their position, so selecting 2 in All, 1, 2 sends 2.
                fieldNo = aJListBox.getSelectedIndex();
            }
        
            // The field value goes to the current tile only, matching the per-tile queries in
            // refresh and updateRanges.
            aApp.sendSetMsgTileSpecific(webUI_tags.OID_fieldSelect, fieldNo, tileNo);
        }
	}

	/**
	 * Sends only once a selection gesture has finished, so one click causes one database write.
	 */
	void jListBoxField_valueChanged(ListSelectionEvent e)
	{
		if (!e.getValueIsAdjusting())
		{
			sendValue();
		}
	}
	
	/**
	 * Forwards to setVisible so callers get the same rebuild on show.
	 */
	public void setVisibleLineSelectApplicable(boolean visibility)
	{
		setVisible(visibility);
	}

	/**
	 * Reacts to database changes. It ignores them before the application is initialised, while
	 * hidden, for non-Database observables, and for changes this frame sent itself. Matching paths
	 * queue updateRanges and refresh on the Swing event thread.
	 */
	public void update(Observable db, Object obj)
	{
		if (!aApp.isAppInitialized())
		{
			return;
		}
		if (! isVisible())
		{
			return;
		}
		
		try
		{
			if (! (db instanceof Database))
			{
				return;
			}
			
			Database database = (Database) db;
			
			// Skipping its own writes stops a field change sent by sendValue from coming back here
			// and rebuilding the list.
			if (database.getSender() == this)
			{
				return;
			}
		
			String path = database.getPath();
			char [] dataIdPtr = database.extractCharPath(path);
			
			// hide the dialog when the current tile changes
			if (App.compareIds(dataIdPtr, webUI_tags.OID_currTile, 7) == 1)
			{
				// A tile change hides the frame, since every value shown belongs to the previous
				// tile.
				setVisible(false);
				return;
			}
			
            // A display mode change resizes the frame and may add the sample slider.
            if (App.compareIds(dataIdPtr, webUI_tags.OID_displayMode, 7) == 1)
            {
            	setLineSelectForDataList();
            }
            
			// Changes to input, format, standard, link type or field alter the list and ranges, so
			// they queue a rebuild.
			if (App.compareIds(dataIdPtr, webUI_tags.OID_videoIn, 7) == 1 ||
					App.compareIds(dataIdPtr, webUI_tags.OID_videoFmtChange, 8) == 1 ||
					App.compareIds(dataIdPtr, webUI_tags.OID_sdiInStd, 8) == 1 ||
					App.compareIds(dataIdPtr, webUI_tags.OID_compInStd, 8) == 1 ||
                    App.compareIds(dataIdPtr, webUI_tags_Special.OID_inputLinkType, 8) == 1 ||
					App.compareIds(dataIdPtr, webUI_tags.OID_fieldSelect, 7) == 1)
			{
				// invokeLater runs the widget work on the event thread; a field change queues
				// updateRanges before the refresh below, so refresh sees the new ranges.
				javax.swing.SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						updateRanges();
					}
				});
			}
			// Changes to line, field or sample only need the widgets moved to the stored values.
			if (App.compareIds(dataIdPtr, webUI_tags.OID_lineSelect, 7) == 1 ||
					App.compareIds(dataIdPtr, webUI_tags.OID_fieldSelect, 7) == 1 ||
                    App.compareIds(dataIdPtr, webUI_tags.OID_sampleSelect, 7) == 1)
			{
				javax.swing.SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						refresh();
					}
				});
			}
		}
		catch (Exception e) {e.printStackTrace();}
	}

    /**
     * Widens the frame and adds the sample slider in display mode 21, and shrinks it back to 225
     * by 286 otherwise.
     */
    public void setLineSelectForDataList()
    {
        Dimension dim = new Dimension(225,286);
        // Display mode is read without a tile, unlike the per-tile values elsewhere in this class.
        int measure = aApp.queryDb(webUI_tags.OID_displayMode);
        // display mode 21 shows the sample number slider as well
        if (measure == 21)
        {
            setSize(new Dimension(375,286));
           
            // The slider is added only while not showing, so repeated calls do not add it twice.
            if(!vertSliderSampleNumbr.isShowing())
            {
                getContentPane().add(vertSliderSampleNumbr, null);
                vertSliderSampleNumbr.setDataID(webUI_tags.OID_sampleSelect);
            }
        }
        else if (!getSize().equals(dim))
        {
            // Shrinking leaves the sample slider on the pane but outside the visible area, since
            // it starts at x 250.
            setSize(new Dimension(225,286));
        }
    }
}
