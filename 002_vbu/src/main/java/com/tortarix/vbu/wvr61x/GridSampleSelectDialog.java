/*
 * Internal frame that lets the user pick a field and a sample position for the current channel
 * tile, and keeps its controls in step with the shared database. Showing the frame runs
 * setLineSelectForDataList, updateRanges and refresh, in that order. The first sizes the frame for
 * the display mode, the second rebuilds the field list and slider ranges from the video input and
 * standard, and the third loads the current database values into the controls. Database
 * notifications rerun the same steps on the Swing event thread, and a settled list selection is
 * mapped to a field code and sent back as a tile-specific set message. maxLineValue, written by
 * updateRanges and read by the dual-link range logic, is the state shared between the two update
 * paths.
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

/**
 * <p>Sample Select dialog...
 * The contents of the sample select dialog depend on the input video and the type of content
 * requested.  This dialog contains the field list and the sample sliders.
 */
public class GridSampleSelectDialog
  extends WVRInternalFrame {

	/**
	 * Application handle used for every database query, for set messages and for the scroll-bar
	 * adjustment; it is assigned before the sliders are built because they take it as an argument.
	 */
	private App aApp = null;

	/**
	 * Main slider, bound to OID_sampleSelect in jbInit; updateRanges replaces its initial 1 to 625
	 * range with the line count of the current standard, and refresh loads it from the sample
	 * value.
	 */
	private VertSlider  vertSlider = null;		// sample select
	/**
	 * Second slider at x=250, added to the content pane only when the display mode is 21;
	 * updateRanges gives it a zero-based range such as 0 to 1715, and refresh loads it from the
	 * sample value.
	 */
	private VertSlider  vertSliderSampleNumbr = null; // Sample Number
	private JLabel jLabelField = new JLabel();

	private JList aJListBox;	// pick a field
	/**
	 * Selection listener that updateRanges detaches while rebuilding the list and reattaches at
	 * the end, so it is first attached by the first range update.
	 */
	private JListSelectionListener aJListSelectionListener = null;

	private Border border1;
	/**
	 * Entries of the field list, cleared and refilled on each updateRanges with 'All' at index 0,
	 * so every numbered entry's index equals its field number.
	 */
	private Vector data = new Vector();
	JScrollPane listScroll ;

	boolean isWFM = false;
	/**
	 * Line count of the current standard for video inputs 1 and 2; it stays -1 until such a
	 * standard is seen, the input 3 and 4 branch leaves it unchanged, and updateSliderForDualLink
	 * doubles it.
	 */
	private int maxLineValue = -1;

	/**
	* <p>Creates the dialog and registers it with the database.
	*/
	public GridSampleSelectDialog(App ap, Frame parent, String title, boolean modal) {
		super();

		this.setTitle(title);
		aApp = ap;

   		vertSlider = new VertSlider(aApp);
   		vertSliderSampleNumbr = new VertSlider(aApp);
		// Errors while building the GUI are only printed, so construction still completes and the
		// frame is still registered as a database observer.
		try {
						jbInit();
				}
		catch(Exception e) {
			e.printStackTrace();
				}

		// register to database
		aApp.getDatabase().addObserver(this);
		}


	/**
	* <p>Set up GUI components
	*/
	private void jbInit()
	throws Exception {
		aJListBox = new JList();

		listScroll = new JScrollPane(aJListBox);

		this.setName("LineSelect");
		setResizable(false);
		setIconifiable(true);
		setClosable(false);
		border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(134, 154, 134));
		vertSlider.setLabel("Sample:");
		// Runs after the constructor's setTitle, so this text replaces the title passed in.
		setTitle("Sample Select...");
		setLocation(730, 60);
		vertSlider.setUnit("");
		// Initial range 1 to 625 with value 30; setVisible runs updateRanges before values are
		// loaded, which replaces it for every standard that has a case there.
		vertSlider.setSettings(1, 625, 30);
		vertSlider.setNumLength(3);
		vertSlider.setDecLength(0);
		vertSlider.setBounds(new Rectangle(100, 13, 141, 234));

    	// Inverted so the minimum value sits at the top of the vertical slider.
    	vertSlider.getJSlider().setInverted(true);

		// With a null layout, each component is placed only by the explicit bounds set in this
		// method.
		getContentPane().setLayout(null);

		jLabelField.setText("Field:");
		jLabelField.setBounds(new Rectangle(20, 28, 44, 20));

		aJListBox.setBorder(border1);

		listScroll.setBounds(new Rectangle(18, 62, 52, 100));

		 vertSliderSampleNumbr.setLabel("Sample:");
		 vertSliderSampleNumbr.setUnit("");
		 vertSliderSampleNumbr.setSettings(1, 625, 30);
		 vertSliderSampleNumbr.setNumLength(3);
		 vertSliderSampleNumbr.setDecLength(0);
		 vertSliderSampleNumbr.setBounds(new Rectangle(250, 13, 141, 234));
		 vertSliderSampleNumbr.getJSlider().setInverted(true);


		// Only the first slider, the label and the list are added here; the second slider is added
		// in setLineSelectForDataList when the display mode needs it.
		this.getContentPane().add(vertSlider, null);
		vertSlider.setDataID(webUI_tags.OID_sampleSelect);
		this.getContentPane().add(jLabelField, null);

		this.getContentPane().add(listScroll, null);

		// Created but not attached here; updateRanges attaches it after the list has been filled.
		aJListSelectionListener = new JListSelectionListener();
		// Single selection, because sendValue reads one selected value and one selected index.
		aJListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setBackground(vertSlider.getBackground());
		}

	/**
	 * Forwards list selection events to jListBoxField_valueChanged.
	 */
	class JListSelectionListener
		implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			jListBoxField_valueChanged(e);}
		}


	public void setVisible(boolean flag) {
		// Hiding only delegates to the superclass. Showing sizes the frame, rebuilds ranges and
		// then loads values, because refresh depends on the ranges and maxLineValue that
		// updateRanges sets.
		super.setVisible(flag);
    if(!flag)
    return;
    setLineSelectForDataList();
		updateRanges();
		refresh();

		try {
			// Restores and selects the frame; if the selection is vetoed, the exception is only
			// printed.
			setIcon(false);
			setSelected(true);
      this.toFront();
		}
		catch(Exception e) {
				e.printStackTrace(); }

		aApp.adjustScrollBarPolicy(this.getBounds());
	}


	/**
	 * Wraps a value above the first slider's maximum back by one maximum. For dual-link field
	 * codes 11 and 12, the maximum is first made even and doubled: 563 becomes 562 and then 1124,
	 * so 1200 returns 76. Values up to the maximum pass through unchanged, and only one
	 * subtraction is made.
	 */
	private int updateLineNumbers(int lineNo) { 
		int tile = WVRUtils.getChannelTileMap(aApp);
		int max = vertSlider.getMaxValue();
		int field = aApp.queryDb(webUI_tags.OID_fieldSelect, tile);

		if(WVRUtils.isDualLink(aApp) && 
				(field == 11 || field == 12)) {
			/* Both links together cover twice the per-link range,
       so an even max doubled is sufficient. */
				if((max % 2) != 0) { max -= 1; }
				max = max * 2;
				}

		if(lineNo > max) 
			lineNo -= max;

		return lineNo;
		}


	private void refresh() {
    // Reads line, sample and field for the current tile; the dual-link range change has to come
    // before updateLineNumbers, which reads the slider maximum that it sets.
    int tileNo = WVRUtils.getChannelTileMap(aApp);
    int lineNo = aApp.queryDb(webUI_tags.OID_lineSelect, tileNo);
    int sampleNo = aApp.queryDb(webUI_tags.OID_sampleSelect, tileNo);
    vertSliderSampleNumbr.setValue(sampleNo);
    int field = aApp.queryDb(webUI_tags.OID_fieldSelect, tileNo);
    if(WVRUtils.isDualLink(aApp) && 
      (field == 11 || field == 12)) 
    {
    	updateSliderForDualLink(field, lineNo);
    }
		// The first slider is loaded from the sample value, wrapped against its own maximum.
		int val = updateLineNumbers(sampleNo);

		vertSlider.setValue(val);

		// Special field codes select their entry by text because the entry's position varies, for
		// example 'Odd' at index 5 in the four-field list. Other codes select by index only when
		// the code lies between the first visible index and the visible row count.
		if(field == 11) 
			this.aJListBox.setSelectedValue("Link A", true); 
		else if(field == 12)	
			this.aJListBox.setSelectedValue("Link B", true); 
		else if(field == 9)	
			this.aJListBox.setSelectedValue("Odd", true); 
		else if(field == 10)
			this.aJListBox.setSelectedValue("Even", true); 
		else if(field <= aJListBox.getVisibleRowCount() && 
			     field >= aJListBox.getFirstVisibleIndex()) {
			aJListBox.setSelectedIndex(field);
		}
	}




	private void updateRanges() {
	  int chTileMap = WVRUtils.getChannelTileMap(aApp);
		// Detached so that filling and selecting the list below does not send field-select
		// messages back to the database.
		aJListBox.removeListSelectionListener(aJListSelectionListener);
		int fieldNo = aApp.queryDb(webUI_tags.OID_fieldSelect,  chTileMap);
		int lineNo = aApp.queryDb(webUI_tags.OID_lineSelect, chTileMap);
		int sampleNo = aApp.queryDb(webUI_tags.OID_sampleSelect, chTileMap);

		// Video input code: 1 and 2 use the per-standard table, 3 and 4 use the multi-field table,
		// and any other code skips both tables and setListData.
		int value = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);
		int std = aApp.getCurrentInputStandard();

		// Set the field's values.
		data.removeAllElements();

		if((1 == value) || (2 == value)) 
		{
			// Each standard sets the list entries, maxLineValue and both ranges, with line ranges
			// from 1 and sample ranges from 0. Field 1 gets one extra line: standard 5 gives 1 to
			// 263 for field 1 and 1 to 262 for 'All' or field 2. Other field codes keep the
			// previous line range.
			switch(std) {
			case 0:
				data.add("All");
				maxLineValue = 262;
				vertSlider.setSettings(1, 262, lineNo);
				
				vertSliderSampleNumbr.setSettings(0, 736,sampleNo);
				break;

			case 5:
				data.add("All");
				data.add("1");
				data.add("2");
				vertSliderSampleNumbr.setSettings(0, 1715,sampleNo);
				maxLineValue = 262;
				if(fieldNo == 0) { // all
					vertSlider.setSettings(1, 262, lineNo);
				} else if(fieldNo == 2) {
					vertSlider.setSettings(1, 262, lineNo);
				} else if(fieldNo == 1) { // 1
					vertSlider.setSettings(1, 263, lineNo);
				}
				break;

			case 6:
				data.add("All");
				data.add("1");
				data.add("2");
				vertSliderSampleNumbr.setSettings(0, 1727,sampleNo);
				maxLineValue = 312;
				if(fieldNo == 0) { // all
					vertSlider.setSettings(1, 312, lineNo);
				} else if(fieldNo == 2) {
					vertSlider.setSettings(1, 312, lineNo);
				} else if(fieldNo == 1) {
					vertSlider.setSettings(1, 313, lineNo);
				}
				break;

			case 7:
			case 8:
				data.add("All");
				data.add("1");
				data.add("2");
				maxLineValue = 562;
				vertSliderSampleNumbr.setSettings(0, 2199, sampleNo);
				// Four digits are set once the sample maximum passes 999.
				vertSliderSampleNumbr.setNumLength(4);

				if(fieldNo == 0) { // all
					vertSlider.setSettings(1, 562, lineNo);
				} else if(fieldNo == 2) {
					vertSlider.setSettings(1, 562, lineNo);
				} else if(fieldNo == 1) {
					vertSlider.setSettings(1, 563, lineNo);
				}
				break;

			case 9:
			case 10:
				data.add("All");
				data.add("1");
				data.add("2");
				maxLineValue = 2199;
				vertSliderSampleNumbr.setSettings(0, 2199, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);

				if(fieldNo == 0) { // all
					// Standards 9 and 10 give the first slider the same 1 to 2199 range as the
					// sample slider and load it with the sample value instead of the line value.
					vertSlider.setSettings(1, 2199, sampleNo);
				} else if(fieldNo == 2) {
					vertSlider.setSettings(1, 2199, sampleNo);
				} else if(fieldNo == 1) {
					vertSlider.setSettings(1, 2199, sampleNo);
				}
				break;

			case 11:
				data.add("All");
				data.add("1");
				data.add("2");
				maxLineValue = 562;
				vertSliderSampleNumbr.setSettings(0, 2639, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);
				if(fieldNo == 0) { // all
					vertSlider.setSettings(1, 562, lineNo);
				} else if(fieldNo == 2) {
					vertSlider.setSettings(1, 562, lineNo);
				} else if(fieldNo == 1) {
					vertSlider.setSettings(1, 563, lineNo);
				}
				break;

			case 12:
			case 13:
				// Standards with a single 'All' entry use one line range whatever the field code.
				data.add("All"); // no fields
				maxLineValue = 1125;
				vertSlider.setSettings(1, 1125, lineNo);
				vertSlider.setNumLength(4);
				vertSliderSampleNumbr.setSettings(0, 2199, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);
				break;

			case 14:
				data.add("All"); // no fields
				maxLineValue = 1125;
				vertSlider.setSettings(1, 1125, lineNo);
				vertSlider.setNumLength(4);
				vertSliderSampleNumbr.setSettings(0, 2639, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);
				break;

			case 15:
			case 16:
				data.add("All"); // no fields
				maxLineValue = 1125;
				vertSlider.setSettings(1, 1125, lineNo);
				vertSlider.setNumLength(4);
				vertSliderSampleNumbr.setSettings(0, 2749, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);
				break;

			case 17:
			case 18:
				data.add("All");
				data.add("1");
				data.add("2");
				maxLineValue = 562;
				vertSliderSampleNumbr.setSettings(0, 2199, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);

				if(fieldNo == 0) { // all
					vertSlider.setSettings(1, 562, lineNo);
				} else if(fieldNo == 2) {
					vertSlider.setSettings(1, 562, lineNo);
				} else if(fieldNo == 1) {
					vertSlider.setSettings(1, 563, lineNo);
				}
				break;

			case 19:
				data.add("All");
				data.add("1");
				data.add("2");
				maxLineValue = 562;
				vertSliderSampleNumbr.setSettings(0, 2639, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);
				if(fieldNo == 0) { // all
					vertSlider.setSettings(1, 562, lineNo);
				} else if(fieldNo == 2) {
					vertSlider.setSettings(1, 562, lineNo);
				} else if(fieldNo == 1) {
					vertSlider.setSettings(1, 563, lineNo);
				}
				break;

			case 20:
			case 21:
				data.add("All");
				data.add("1");
				data.add("2");
				maxLineValue = 562;
				vertSliderSampleNumbr.setSettings(0, 2749, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);
				if(fieldNo == 0) { // all
					vertSlider.setSettings(1, 562, lineNo);
				} else if(fieldNo == 2) {
					vertSlider.setSettings(1, 562, lineNo);
				} else if(fieldNo == 1) {
					vertSlider.setSettings(1, 563, lineNo);
				}
				break;

			case 22:
			case 23:
				data.add("All"); // no fields
				maxLineValue = 750;
				vertSlider.setSettings(1, 750, lineNo);
				vertSliderSampleNumbr.setSettings(0, 1649, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);
				break;

			case 24:
				data.add("All"); // no fields
				maxLineValue = 750;
				vertSlider.setSettings(1, 750, lineNo);
				vertSliderSampleNumbr.setSettings(0, 1979, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);
				break;

			case 25:
			case 26:
				data.add("All"); // no fields
				maxLineValue = 750;
				vertSlider.setSettings(1, 750, lineNo);
				vertSliderSampleNumbr.setSettings(0, 3299, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);
				break;

			case 27:
				data.add("All"); // no fields
				maxLineValue = 750;
				vertSlider.setSettings(1, 750, lineNo);
				vertSliderSampleNumbr.setSettings(0, 3959, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);
				break;

			case 28:
			case 29:
				data.add("All"); // no fields
				maxLineValue = 750;
				vertSlider.setSettings(1, 750, lineNo);
				vertSliderSampleNumbr.setSettings(0, 4124, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);
				break;

			case 30:
			case 31:
				data.add("All");
				data.add("1");
				data.add("2");
				maxLineValue = 1125;
				// A field code other than 0, 1 or 2 keeps the previous line range.
				if(fieldNo == 0 || fieldNo == 1 || fieldNo == 2) {
					vertSlider.setSettings(1, 1125, lineNo);
				}
				vertSlider.setNumLength(4);
				vertSliderSampleNumbr.setSettings(0, 2199, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);
				break;

			case 32:
				data.add("All");
				data.add("1");
				data.add("2");
				maxLineValue = 1125;
				if(fieldNo == 0 || fieldNo == 1 || fieldNo == 2) {
					vertSlider.setSettings(1, 1125, lineNo);
				}
				vertSlider.setNumLength(4);
				vertSliderSampleNumbr.setSettings(0, 2639, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);
				break;

			case 33:
			case 35:
				data.add("All"); // no fields
				maxLineValue = 1125;
				vertSlider.setSettings(1, 1125, lineNo);
				vertSlider.setNumLength(4);
				vertSliderSampleNumbr.setSettings(0, 2199, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);
				break;

			case 34:
			case 36:
				data.add("All");
				data.add("1");
				data.add("2");
				maxLineValue = 562;
				vertSliderSampleNumbr.setSettings(0, 2199, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);
				if(fieldNo == 0) { // all
					vertSlider.setSettings(1, 562, lineNo);
				} else if(fieldNo == 2) {
					vertSlider.setSettings(1, 562, lineNo);
				} else if(fieldNo == 1) {
					vertSlider.setSettings(1, 563, lineNo);
				}
				break;

			case 37:
				data.add("All"); // no fields
				maxLineValue = 1125;
				vertSlider.setSettings(1, 1125, lineNo);
				vertSlider.setNumLength(4);
				vertSliderSampleNumbr.setSettings(0, 2639, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);
				break;

			case 38:
				data.add("All");
				data.add("1");
				data.add("2");
				maxLineValue = 562;
				vertSliderSampleNumbr.setSettings(0, 2639, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);
				if(fieldNo == 0) { // all
					vertSlider.setSettings(1, 562, lineNo);
				} else if(fieldNo == 2) {
					vertSlider.setSettings(1, 562, lineNo);
				} else if(fieldNo == 1) {
					vertSlider.setSettings(1, 563, lineNo);
				}
				break;

			case 39:
			case 41:
				data.add("All"); // no fields
				maxLineValue = 1125;
				vertSlider.setSettings(1, 1125, lineNo);
				vertSlider.setNumLength(4);
				vertSliderSampleNumbr.setSettings(0, 2749,sampleNo);
				vertSliderSampleNumbr.setNumLength(4);
				break;

			case 40:
			case 42:
				data.add("All");
				data.add("1");
				data.add("2");
				maxLineValue = 562;
				vertSliderSampleNumbr.setSettings(0, 2749, sampleNo);
				vertSliderSampleNumbr.setNumLength(4);
				if(fieldNo == 0) { // all
					vertSlider.setSettings(1, 562, lineNo);
				} else if(fieldNo == 2) {
					vertSlider.setSettings(1, 562, lineNo);
				} else if(fieldNo == 1) {
					vertSlider.setSettings(1, 563, lineNo);
				}
				break;

			// An unlisted standard leaves the list empty and keeps the earlier ranges and
			// maxLineValue.
			default:
				break;
			}

			// A dual-link input that is not a 2K format appends the two link entries after the
			// standard's entries, for example at indexes 3 and 4 after 'All', '1', '2'. Codes 11
			// and 12 then select them by text.
			if( WVRUtils.isDualLink(aApp) && (!WVRUtils.is2KFormat(aApp)))
			{
				data.add("Link A");
				data.add("Link B");
				aJListBox.setListData(data);
				if(fieldNo == 11)
					aJListBox.setSelectedValue("Link A", true);
				else if(fieldNo == 12)
					aJListBox.setSelectedValue("Link B", true);
				else  if(fieldNo <= aJListBox.getVisibleRowCount() &&
						fieldNo >= aJListBox.getFirstVisibleIndex())
				{
					aJListBox.setSelectedIndex(fieldNo);
				}
			} 
			else {
				aJListBox.setListData(data);
				// Index selection happens only when the code falls between the first visible index
				// and the visible row count.
				if(fieldNo <= aJListBox.getVisibleRowCount() &&  fieldNo >= aJListBox.getFirstVisibleIndex())
				{
					aJListBox.setSelectedIndex(fieldNo);
				}	
			}

		}
		else if((3 == value) || (4 == value))
		{
			// Multi-field inputs list 'Odd' and 'Even' after the numbered fields. Code 0, even
			// field numbers and code 10 get the shorter range (262 or 312); every other code,
			// including 9, gets the longer one. maxLineValue is not changed here.
			switch(std) {
			case 0:
			case 1:
				data.add("All");
				data.add("1");
				data.add("2");
				data.add("3");
				data.add("4");
				data.add("Odd");
				data.add("Even");
				if(fieldNo == 0 || fieldNo == 2 || fieldNo == 4 || fieldNo == 10) {
					vertSlider.setSettings(1, 262, lineNo);
				} else {
					vertSlider.setSettings(1, 263, lineNo);
				}
				break;

			case 3:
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
				if(fieldNo == 0 || fieldNo == 2 || fieldNo == 4 || fieldNo == 6 ||
						fieldNo == 8 || fieldNo == 10) {
					vertSlider.setSettings(1, 312, lineNo);
				} else {
					vertSlider.setSettings(1, 313, lineNo);
				}
				break;

			default:
				break;
			}

			aJListBox.setListData(data);
			// 'Odd' and 'Even' are selected by text because for standards 0 and 1 they sit at
			// indexes 5 and 6, not at their codes 9 and 10.
			if(fieldNo == 10)
				aJListBox.setSelectedValue("Even", true);
			else if(fieldNo == 9)
				aJListBox.setSelectedValue("Odd", true);
			else if(fieldNo <= aJListBox.getVisibleRowCount() &&
					fieldNo >= aJListBox.getFirstVisibleIndex())
			{
				aJListBox.setSelectedIndex(fieldNo);
			}
		}

		// Reattached only after the selection has been restored, so later selections made by the
		// user are sent.
		aJListBox.addListSelectionListener(aJListSelectionListener);
	} // updateRanges


	/**
	 * Switches the first slider to a range covering both links, twice maxLineValue: with 562, Link
	 * A gets 0 to 1124 and Link B gets 1 to 1123. The range is reset only when the current maximum
	 * differs, so repeated refreshes leave a matching range and its value alone. Because
	 * maxLineValue starts at -1, a useful range needs updateRanges to have run for input 1 or 2.
	 */
	private void updateSliderForDualLink(int fieldNo, int lineNo)
	{
		int max; 

		max = max = (maxLineValue * 2 );

		if(fieldNo == 11) // link a
		{
			if(vertSlider.getMaxValue() != max) vertSlider.setSettings(0, max, lineNo);
		} 
		else if(fieldNo == 12) // link b
		{
			if(vertSlider.getMaxValue() != max-1)
				vertSlider.setSettings(1, max-1, lineNo);
		}

	}


	private void sendValue() {
  		// A selected index of -1 means nothing is selected, and then nothing is sent.
  		if((aJListBox.getModel().getSize() >= 0) && (aJListBox.getSelectedIndex()>= 0)) { // nothing selected gives -1
			int tileNo = WVRUtils.getChannelTileMap(aApp);
			int fieldNo = -1;
			String selectedVal = (String) aJListBox.getSelectedValue();
			if(selectedVal != null) {
				// Link and odd/even entries map to fixed codes because their list index differs
				// from the code; for example, 'Odd' at index 5 sends 9. Other entries send their
				// index, which equals their field number since 'All' is at index 0.
				if(selectedVal.equals("Link A")) {
					fieldNo = 11;	// fixed value
				} else if (selectedVal.equals("Link B")) {
					fieldNo = 12; // fixed value
				} else if(selectedVal.equals("Odd")) {
					fieldNo = 9;	// fixed value
				} else if (selectedVal.equals("Even")) {
					fieldNo = 10; // fixed value
				} else { 
					fieldNo = aJListBox.getSelectedIndex();
				}
				aApp.sendSetMsgTileSpecific(webUI_tags.OID_fieldSelect, fieldNo, tileNo);
			}
		}
	}


	void jListBoxField_valueChanged(ListSelectionEvent e) {
		if(!e.getValueIsAdjusting()) {// send msg only when the selection settles
			sendValue();
		}
	}


	/**
	* <p>Shows or hides this dialog.
	*
	* @param showMenu if true, show, otherwise hide this component.
	*/
	public void setVisibleLineSelectApplicable(boolean showMenu) {
		this.setVisible(showMenu);
	}



	/**
	 * Database observer callback. It ignores notifications that arrive before the app is
	 * initialised, while the frame is hidden, from other observables, or that this frame sent
	 * itself. GUI work is posted with invokeLater; a field-select change queues updateRanges
	 * before refresh, so the event thread runs them in that order.
	 */
	public void update(Observable db, Object obj) { // receive notification from the Database
		if(!aApp.isAppInitialized()) return;
		if(!this.isVisible()) return; // don't bother updating unless visible
		try {
			if(!(db instanceof Database)) return;

			Database database = (Database)db;
			if(database.getSender() == this) return;

			String path = database.getPath();
			char[] dataIdPtr = database.extractCharPath(path);

			if (App.compareIds(dataIdPtr, webUI_tags.OID_currTile, 7) == 1)
			{ // if current tile changed, close this dialog
				// Every value shown belongs to one tile, so a tile change hides the frame instead
				// of reloading it.
				this.setVisible(false);
				return;
			}

			if(App.compareIds(dataIdPtr, webUI_tags.OID_displayMode, 7) == 1) // if displayMode changed, resize for the current measurement
			{
				setLineSelectForDataList();
			}
			// Change the ranges & init.
			if(	(App.compareIds(dataIdPtr, webUI_tags.OID_videoIn, 7) == 1) ||
					(App.compareIds(dataIdPtr, webUI_tags.OID_videoFmtChange, 8) == 1) ||
					(App.compareIds(dataIdPtr, webUI_tags.OID_sdiInStd, 8) == 1) ||
					(App.compareIds(dataIdPtr, webUI_tags.OID_compInStd, 8) == 1) ||
					(App.compareIds(dataIdPtr, webUI_tags_Special.OID_inputLinkType, 8) == 1)  ||
					(App.compareIds(dataIdPtr, webUI_tags.OID_fieldSelect, 7) == 1)) {
				SwingUtilities.invokeLater(
						new Runnable() {
							public void run() {
								updateRanges();
							}}); // updateRanges
			}

			if(    App.compareIds(dataIdPtr, webUI_tags.OID_lineSelect, 7) ==1 || 
					App.compareIds(dataIdPtr, webUI_tags.OID_fieldSelect, 7) ==1  ||
					App.compareIds(dataIdPtr, webUI_tags.OID_sampleSelect, 7) ==1) {
						SwingUtilities.invokeLater(
								new Runnable() {
									public void run() {
										refresh();
									}}); // refresh
			}
		}
		catch(Exception e) {
				e.printStackTrace();
		}
	}


	/**
	 * Sizes the frame from the display mode, which is read without a tile. Mode 21 widens the
	 * frame to 375 to fit the second slider at x=250. Any other mode returns to 225 wide, where a
	 * second slider added earlier lies beyond the right edge.
	 */
	public void setLineSelectForDataList() {  
   		Dimension dim = new Dimension(225, 286);
   		final int measure = aApp.queryDb(webUI_tags.OID_displayMode);

   		if(measure == 21){
   			setSize(new Dimension(375, 286));
   			// isShowing stays false until the frame is displayed, so this add can repeat; adding a
   			// component already in the same container moves it and does not duplicate it.
   			if(!vertSliderSampleNumbr.isShowing()){
   				getContentPane().add(vertSliderSampleNumbr, null);
   				vertSliderSampleNumbr.setDataID(webUI_tags.OID_sampleSelect);
   			}
   		}
   		else if (!getSize().equals(dim)) setSize(new Dimension(225, 286));
	}

}
