/*
 * Runs an internal frame for picking the video line, sample and field shown for the current
 * channel tile, and keeps its controls in step with the application database. When the frame is
 * shown, setVisible sizes it for the display mode, rebuilds the field list and slider ranges from
 * the input type and standard in updateRanges, then loads the current values in refresh. Picking a
 * list entry goes through the inner listener to sendValue, which turns the label into a field code
 * and sends it for the tile. As a database observer, update hides the frame when the current tile
 * changes and queues updateRanges or refresh on the Swing event thread when related values change.
 * updateRanges must run before the dual-link path of refresh, because it sets maxLineValue.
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

public class GridLineSelectDialog extends WVRInternalFrame {
	/**
	 * Application handle used for every database query, for sending field changes and for the
	 * dual-link, 2K and tile helpers in WVRUtils.
	 */
	private App aApp = null;
	private VertSlider vertSlider = null;
    private VertSlider vertSliderSampleNumbr = null;
    private JLabel jLabelField = new JLabel();

    /**
     * Field choices; entries come from data and are read back as Strings in sendValue.
     */
    private JList aJListBox;

    /**
     * Created in jbInit but attached only at the end of updateRanges, so selection changes made
     * while the list is being rebuilt are not sent.
     */
    private JListSelectionListener aJListSelectionListener = null;

    private Border border1;

    /**
     * Shared backing list for the field choices; updateRanges clears and refills it on each call
     * before passing it to setListData.
     */
    private Vector data = new Vector();

    JScrollPane listScroll;
    boolean isWFM = false;
    public GridLineSelectDialog(App ap,
                           Frame frame, String title,
                           boolean modal) {
        super();

        setTitle(title);

        aApp = ap;
        // Both sliders are created here because jbInit configures them and would fail on null
        // sliders.
        vertSlider = new VertSlider(aApp);
        vertSliderSampleNumbr = new VertSlider(aApp);

		// An exception from jbInit is only printed, so construction goes on with a partly built
		// frame.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Registered last, after the controls exist, so update never runs against null components.
		aApp.getDatabase().addObserver(this);
	}

	/**
	 * Builds and places the components; the content pane has no layout manager, so every child
	 * needs explicit bounds.
	 */
	private void jbInit() throws Exception {
        aJListBox = new JList();
        listScroll = new JScrollPane(aJListBox);
        this.setName("LineSelect");
		this.setResizable(false);
		this.setIconifiable(true);
		this.setClosable(false);
		// Raised etched border drawn in white and a grey-green shade, used around the field list.
		border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(134, 154, 134));
		vertSlider.setLabel("Line:");
		// Replaces the title passed to the constructor.
		this.setTitle("Line Select...");
		this.setLocation(730, 60);
		vertSlider.setUnit("");
		// Placeholder range and value; updateRanges sets the real range for the input standard
		// each time the frame is shown.
		vertSlider.setSettings(1, 625, 30);
		vertSlider.setNumLength(3);
		vertSlider.setDecLength(0);
		vertSlider.setBounds(new Rectangle(100, 13, 141, 234));
        // Inverting the vertical slider puts the minimum at the top, so line numbers grow
        // downwards.
        vertSlider.getJSlider().setInverted(true);
		// Null layout: the setBounds calls on the label, list scroll pane and sliders decide where
		// everything sits.
		this.getContentPane().setLayout( null );
		jLabelField.setText("Field:");
        jLabelField.setBounds(new Rectangle(20, 28, 44, 20));
        aJListBox.setBorder(border1);
        listScroll.setBounds(new Rectangle(18, 62, 52, 100));
        vertSliderSampleNumbr.setLabel("Sample:");
        vertSliderSampleNumbr.setUnit("");
        vertSliderSampleNumbr.setSettings(1, 625, 30);
        vertSliderSampleNumbr.setNumLength(3);
        vertSliderSampleNumbr.setDecLength(0);
        // Bounds start at x 250, to the right of the line slider; this slider is added to the pane
        // only by setLineSelectForDataList in display mode 21.
        vertSliderSampleNumbr.setBounds(new Rectangle(250, 13, 141, 234));
        vertSliderSampleNumbr.getJSlider().setInverted(true);

		this.getContentPane().add(vertSlider,null);
        // Tags the line slider with the line-select database id.
        vertSlider.setDataID(webUI_tags.OID_lineSelect);
		this.getContentPane().add(jLabelField, null);
        this.getContentPane().add(listScroll, null);

        // Not attached to the list here; see updateRanges.
        aJListSelectionListener = new JListSelectionListener();
        // Single selection matches sendValue, which reads only one selected value and index.
        aJListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		this.setBackground(vertSlider.getBackground());
	}

    /**
     * Forwards list selection events to jListBoxField_valueChanged.
     */
    class JListSelectionListener
    implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            jListBoxField_valueChanged(e);
        }
    }

    // Make the JInternalFrame visible and deiconify, if iconified.
    // Set slider positions and ranges according to source
    public void setVisible(boolean value) {
        // Hiding returns at once without touching the database; showing goes on to rebuild the
        // contents.
        super.setVisible(value);
        if ( value == false )
            return;
        // Order matters: sizing first, then ranges and list entries (which also set maxLineValue),
        // then refresh loads the values into those ranges.
        setLineSelectForDataList();
        updateRanges();
        refresh();
        // Deiconifies, selects and raises the frame; a vetoed property change is printed and the
        // frame stays visible.
        try {
            setIcon(false);
            setSelected(true);
            toFront();
        }
        catch (Exception e) { e.printStackTrace(); }

        // Passes the frame bounds so the application can adjust its scroll bars to the frame's new
        // position and size.
        aApp.adjustScrollBarPolicy(this.getBounds());
    }

    /*
      Wraps line numbers beyond the slider range; for dual link
      Link A / Link B the range is doubled.
     */
    private int updateLineNumbers(int lineNo)
    {
        int tile = WVRUtils.getChannelTileMap(aApp);
        int max = vertSlider.getMaxValue();
        int field = aApp.queryDb(webUI_tags.OID_fieldSelect, tile);

        if (WVRUtils.isDualLink(aApp))
        {
            if ( ((field == 11) || (field == 12))  )
            {
                if ((max % 2) != 0)
                    max = max - 1;
                max = max * 2;
            }
        }

        // Only one subtraction is made, so a line more than twice the limit stays above it.
        if (lineNo > max)
            lineNo -= max;
        return lineNo;
    }

    /**
     * Line count for the current standard, set by updateRanges and doubled by
     * updateSliderForDualLink; starts at -1 until a standard case sets it.
     */
    private int maxLineValue = -1;
    /**
     * Loads the stored line, sample and field for the tile into the sliders and list without
     * rebuilding ranges.
     */
    private void refresh()
    {
        int tileNo = WVRUtils.getChannelTileMap(aApp);
        int lineNo = aApp.queryDb(webUI_tags.OID_lineSelect, tileNo);
        int sampleNo = aApp.queryDb(webUI_tags.OID_sampleSelect, tileNo);
        vertSliderSampleNumbr.setValue(sampleNo);
        int field = aApp.queryDb(webUI_tags.OID_fieldSelect, tileNo);

        // For Link A or B the line range is widened first, so the line value is not clipped to a
        // single-link range.
        if (WVRUtils.isDualLink(aApp))
        {
            if ( ((field == 11) || (field == 12)) )
                updateSliderForDualLink(field,lineNo);
        }

        // The line is wrapped against the slider maximum as it stands after any dual-link
        // widening.
        int val = updateLineNumbers(lineNo);
        vertSlider.setValue(val);

        // Codes 9 to 12 are selected by label because their list position varies; other codes are
        // used as a list index, but only when the code is no larger than the visible row count and
        // not below the first visible index.
        if (field == 11)
            aJListBox.setSelectedValue("Link A", true);
        else if (field == 12)
            aJListBox.setSelectedValue("Link B", true);
        else if (field == 9)
            aJListBox.setSelectedValue("Odd", true);
        else if (field == 10)
            aJListBox.setSelectedValue("Even", true);
        else if (field <= aJListBox.getVisibleRowCount()
        &&       field >= aJListBox.getFirstVisibleIndex())
        {
            aJListBox.setSelectedIndex(field);
        }
    }

    /**
     * Rebuilds the field choices and sets the line and sample slider ranges from the video input
     * type (OID_videoIn) and the current input standard; the listener is detached first because
     * setListData and setSelectedIndex fire selection events that would otherwise send a field
     * back to the database.
     */
    private void updateRanges()
    {
        int chTileMap = WVRUtils.getChannelTileMap(aApp);
        aJListBox.removeListSelectionListener(aJListSelectionListener);

        int fieldNo = aApp.queryDb(webUI_tags.OID_fieldSelect, chTileMap);
        int lineNo = aApp.queryDb(webUI_tags.OID_lineSelect, chTileMap);
        int sampleNo = aApp.queryDb(webUI_tags.OID_sampleSelect, chTileMap);
        int value = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);

        int std = aApp.getCurrentInputStandard();

        // Cleared before any branch, so an input type other than 1 to 4, or an unlisted standard,
        // leaves this list empty.
        data.removeAllElements();

        // Change Line range according to the Field combo the user has chosen!
        if (3 == value || 4 == value)
        {
            // Input types 3 and 4: standards 0 and 1 offer four numbered fields plus Odd and Even,
            // standard 3 offers eight; any other standard adds no entries and keeps the old slider
            // range.
            switch (std)
            {
                case 0:
                case 1:
                        data.add("All");
                        data.add("1");
                        data.add("2");
                        data.add("3");
                        data.add("4");
                        data.add("Odd");
                        data.add("Even");
                        if (fieldNo == 0 || fieldNo == 2 || fieldNo == 4 || fieldNo == 10)
                            vertSlider.setSettings(1, 262, lineNo);
                        else
                            vertSlider.setSettings(1, 263, lineNo);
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
                        if (fieldNo == 0 || fieldNo == 2 || fieldNo == 4 || fieldNo == 6
                        ||  fieldNo == 8 || fieldNo == 10)
                            vertSlider.setSettings(1, 312, lineNo);
                        else
                            vertSlider.setSettings(1, 313, lineNo);
                    break;

                default:
                    break;
            }

            aJListBox.setListData(data);

            // Even and Odd are chosen by label because codes 10 and 9 do not match their list
            // positions.
            if (fieldNo == 10)
                aJListBox.setSelectedValue("Even", true);
            else if (fieldNo == 9)
                aJListBox.setSelectedValue("Odd", true);
            else if (fieldNo <= aJListBox.getVisibleRowCount()
            &&       fieldNo >= aJListBox.getFirstVisibleIndex())
                aJListBox.setSelectedIndex(fieldNo);
        }
        else if (1 == value || 2 == value)
        {
            // Input types 1 and 2: each standard sets maxLineValue, the line range and the sample
            // range; standards listing fields 1 and 2 use maxLineValue for fields 0 and 2 and one
            // more line for field 1, while standards listing only All use a fixed range.
            switch (std)
            {
                case 0:
                    data.add("All");
                    maxLineValue = 262;
                    vertSlider.setSettings(1, 262, lineNo);
                    // Sample numbering starts at 0 while line numbering starts at 1.
                    vertSliderSampleNumbr.setSettings(0, 736, sampleNo);
                    break;

                case 5:
                    data.add("All");
                    data.add("1");
                    data.add("2");
                    vertSliderSampleNumbr.setSettings(0, 1715, sampleNo);
                    maxLineValue = 262;
                    // Field codes other than 0, 1 and 2 leave the line slider on its earlier
                    // range, though maxLineValue is still updated.
                    if ((fieldNo == 0) || (fieldNo == 2))
                        vertSlider.setSettings(1, 262, lineNo);
                    else if (fieldNo == 1)
                        vertSlider.setSettings(1, 263, lineNo);
                    break;

                case 6:
                    data.add("All");
                    data.add("1");
                    data.add("2");
                    vertSliderSampleNumbr.setSettings(0, 1727, sampleNo);
                    maxLineValue = 312;
                    if ((fieldNo == 0) || (fieldNo == 2))
                        vertSlider.setSettings(1, 312, lineNo);
                    else if (fieldNo == 1)
                        vertSlider.setSettings(1, 313, lineNo);
                    break;

                case 7:
                case 8:
                    data.add("All");
                    data.add("1");
                    data.add("2");
                    maxLineValue = 562;
                    vertSliderSampleNumbr.setSettings(0, 2199, sampleNo);
                    vertSliderSampleNumbr.setNumLength(4);
                    if ((fieldNo == 0) || (fieldNo == 2))
                        vertSlider.setSettings(1, 562, lineNo);
                    else if (fieldNo == 1)
                        vertSlider.setSettings(1, 563, lineNo);
                    break;

                case 9:
                case 10:
                    data.add("All");
                    data.add("1");
                    data.add("2");
                    maxLineValue = 562;
                    vertSliderSampleNumbr.setSettings(0, 2199, sampleNo);
                    vertSliderSampleNumbr.setNumLength(4);
                    if ((fieldNo == 0) || (fieldNo == 2))
                        vertSlider.setSettings(1, 562, lineNo);
                    else if (fieldNo == 1)
                        vertSlider.setSettings(1, 563, lineNo);
                    break;

                case 11:
                    data.add("All");
                    data.add("1");
                    data.add("2");
                    maxLineValue = 562;
                    vertSliderSampleNumbr.setSettings(0, 2639, sampleNo);
                    vertSliderSampleNumbr.setNumLength(4);
                    if ((fieldNo == 0) || (fieldNo == 2))
                        vertSlider.setSettings(1, 562, lineNo);
                    else if (fieldNo == 1)
                        vertSlider.setSettings(1, 563, lineNo);
                    break;

                case 12:
                case 13:
                    data.add("All");
                    maxLineValue = 1125;
                    vertSlider.setSettings(1, 1125, lineNo);
                    // Line ranges above 999 also need four display digits.
                    vertSlider.setNumLength(4);
                    vertSliderSampleNumbr.setSettings(0, 2199, sampleNo);
                    vertSliderSampleNumbr.setNumLength(4);
                    break;

                case 14:
                    data.add("All");
                    maxLineValue = 1125;
                    vertSlider.setSettings(1, 1125, lineNo);
                    vertSlider.setNumLength(4);
                    vertSliderSampleNumbr.setSettings(0, 2639, sampleNo);
                    vertSliderSampleNumbr.setNumLength(4);
                    break;

                case 15:
                case 16:
                    data.add("All");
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
                    if ((fieldNo == 0) || (fieldNo == 2))
                        vertSlider.setSettings(1, 562, lineNo);
                    else if (fieldNo == 1)
                        vertSlider.setSettings(1, 563, lineNo);
                    break;

                case 19:
                    data.add("All");
                    data.add("1");
                    data.add("2");
                    maxLineValue = 562;
                    vertSliderSampleNumbr.setSettings(0, 2639, sampleNo);
                    vertSliderSampleNumbr.setNumLength(4);
                    if ((fieldNo == 0) || (fieldNo == 2))
                        vertSlider.setSettings(1, 562, lineNo);
                    else if (fieldNo == 1)
                        vertSlider.setSettings(1, 563, lineNo);
                    break;

                case 20:
                case 21:
                    data.add("All");
                    data.add("1");
                    data.add("2");
                    maxLineValue = 562;
                    vertSliderSampleNumbr.setSettings(0, 2749, sampleNo);
                    vertSliderSampleNumbr.setNumLength(4);
                    if ((fieldNo == 0) || (fieldNo == 2))
                        vertSlider.setSettings(1, 562, lineNo);
                    else if (fieldNo == 1)
                        vertSlider.setSettings(1, 563, lineNo);
                    break;

                case 22:
                case 23:
                        data.add("All");
                        maxLineValue = 750;
                        vertSlider.setSettings(1, 750, lineNo);
                        vertSliderSampleNumbr.setSettings(0, 1649, sampleNo);
                        vertSliderSampleNumbr.setNumLength(4);
                    break;

                case 24:
                        data.add("All");
                        maxLineValue = 750;
                        vertSlider.setSettings(1, 750, lineNo);
                        vertSliderSampleNumbr.setSettings(0, 1979, sampleNo);
                        vertSliderSampleNumbr.setNumLength(4);
                    break;

                case 25:
                case 26:
                        data.add("All");
                        maxLineValue = 750;
                        vertSlider.setSettings(1, 750, lineNo);
                        vertSliderSampleNumbr.setSettings(0, 3299, sampleNo);
                        vertSliderSampleNumbr.setNumLength(4);
                    break;

                case 27:
                        data.add("All");
                        maxLineValue = 750;
                        vertSlider.setSettings(1, 750, lineNo);
                        vertSliderSampleNumbr.setSettings(0, 3959, sampleNo);
                        vertSliderSampleNumbr.setNumLength(4);
                    break;

                case 28:
                case 29:
                        data.add("All");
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

                    // Here fields 0, 1 and 2 all share the full 1125-line range, with no extra
                    // line for field 1.
                    if ((fieldNo == 0) || (fieldNo == 1) || (fieldNo == 2))
                        vertSlider.setSettings(1, 1125, lineNo);

                    vertSlider.setNumLength(4);
                    vertSliderSampleNumbr.setSettings(0, 2199, sampleNo);
                    vertSliderSampleNumbr.setNumLength(4);
                    break;

                case 32:
                    data.add("All");
                    data.add("1");
                    data.add("2");

                    maxLineValue = 1125;

                    if ((fieldNo == 0) || (fieldNo == 1) || (fieldNo == 2))
                        vertSlider.setSettings(1, 1125, lineNo);

                    vertSlider.setNumLength(4);
                    vertSliderSampleNumbr.setSettings(0, 2639, sampleNo);
                    vertSliderSampleNumbr.setNumLength(4);
                    break;

                case 33:
                case 35:
                    data.add("All");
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
                    if ((fieldNo == 0) || (fieldNo == 2))
                        vertSlider.setSettings(1, 562, lineNo);
                    else if (fieldNo == 1)
                        vertSlider.setSettings(1, 563, lineNo);
                    break;

                case 37:
                    data.add("All");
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
                    if ((fieldNo == 0) || (fieldNo == 2))
                        vertSlider.setSettings(1, 562, lineNo);
                    else if (fieldNo == 1)
                        vertSlider.setSettings(1, 563, lineNo);
                    break;

                case 39:
                case 41:
                    data.add("All");
                    maxLineValue = 1125;
                    vertSlider.setSettings(1, 1125, lineNo);
                    vertSlider.setNumLength(4);
                    vertSliderSampleNumbr.setSettings(0, 2749, sampleNo);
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
                    if ((fieldNo == 0) || (fieldNo == 2))
                        vertSlider.setSettings(1, 562, lineNo);
                    else if (fieldNo == 1)
                        vertSlider.setSettings(1, 563, lineNo);
                    break;

                // An unlisted standard adds nothing and leaves maxLineValue at its earlier value.
                default:
                    break;
            }

            // Link A and Link B are offered only for dual-link input that is not a 2K format; they
            // follow the numbered fields, so they are selected by label.
            if (WVRUtils.isDualLink(aApp) && !WVRUtils.is2KFormat(aApp))
            {
                data.add("Link A");
                data.add("Link B");

                aJListBox.setListData(data);

                if (fieldNo == 11)
                    aJListBox.setSelectedValue("Link A", true);
                else if (fieldNo == 12)
                    aJListBox.setSelectedValue("Link B", true);
                else if (fieldNo <= aJListBox.getVisibleRowCount()
                &&       fieldNo >= aJListBox.getFirstVisibleIndex())
                {
                    // Plain field codes are used as a list index within the same visible-row
                    // bounds as in refresh.
                    this.aJListBox.setSelectedIndex(fieldNo);
                }
            }
            else
            {
                aJListBox.setListData(data);
                // Without link entries only the index check is used, so a stored code of 11 or 12
                // selects nothing unless it falls within those bounds.
                if (fieldNo <= this.aJListBox.getVisibleRowCount()
                &&  fieldNo >= this.aJListBox.getFirstVisibleIndex())
                    aJListBox.setSelectedIndex(fieldNo);
            }
        }

        // Reattached only now, after the list and its selection match the database, so later user
        // picks are sent.
        this.aJListBox.addListSelectionListener(this.aJListSelectionListener);
    }

    /* Special case for dualLink, the line range is twice that of the standard:
       Link A: 0 through max
       Link B: 1 through max - 1
     */
    private void updateSliderForDualLink(int fieldNo, int lineNo)
    {
        // Doubles the range. For example, maxLineValue 562 gives Link A 0 to 1124 and Link B 1 to
        // 1123. The settings are reapplied only when the slider maximum differs from the link's
        // maximum.
        int max = this.maxLineValue, min;
        // Uses maxLineValue, so updateRanges must have run first for the current standard.
        max = max * 2; // regardless of interlace or progressive

        if (fieldNo == 11) // Link A
        {
            min = 0;
            if ( vertSlider.getMaxValue() != max )
                vertSlider.setSettings(min, max, lineNo);
        }
        else if (fieldNo == 12) // Link B
        {
            if ( vertSlider.getMaxValue() != (max-1) )
                vertSlider.setSettings(1, (max-1), lineNo);
        }
    }

    /**
     * Turns the selected list entry into a field code and sends it for the current tile; with no
     * selection or a null value nothing is sent.
     */
    private void sendValue()
    {
        if (aJListBox.getModel().getSize() < 0 ||
            aJListBox.getSelectedIndex() < 0)
            return;

        int tileNo = WVRUtils.getChannelTileMap(aApp);

        int fieldNo = -1;
        String selectedVal = (String)aJListBox.getSelectedValue();

        if (selectedVal == null)
            return;

        // Example: with entries All, 1, 2, Link A, Link B, choosing 2 sends its index 2, and
        // choosing Link A sends 11 rather than its index 3.
        if (selectedVal.equals("Link A"))
            fieldNo = 11;
        else if (selectedVal.equals("Link B"))
            fieldNo = 12;
        else if (selectedVal.equals("Odd"))
            fieldNo = 9;
        else if (selectedVal.equals("Even"))
            fieldNo = 10;
        else
            fieldNo = aJListBox.getSelectedIndex();

        // The update is addressed to the tile from the channel tile map, the same tile the ranges
        // were read for.
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_fieldSelect, fieldNo, tileNo);
    }

    void jListBoxField_valueChanged(ListSelectionEvent e) {
        // Events fired while a selection is still adjusting are skipped, so one user pick sends a
        // single update.
        if (e.getValueIsAdjusting() == false)
            sendValue();
    }

    /**
     * Delegates to setVisible, so showing the frame through this method runs the same rebuild.
     */
    public void setVisibleLineSelectApplicable(boolean value) {
        setVisible(value);
    }

    /**
     * Observer callback; ignored until the application is initialized and while the frame is
     * hidden, so setVisible does the full reload on the next show.
     */
    public void update(Observable db, Object obj)
    {
        if (! aApp.isAppInitialized())
            return;
        if (isVisible() == false)
            return;

        try
        {
            if ( db instanceof Database == false)
                return;

            Database database = (Database) db;
            // Skips notifications whose recorded sender is this dialog.
            if (database.getSender() == this)
                return; // change was sent by this dialog

            String path = database.getPath();
            char []dataIdPtr = database.extractCharPath(path);

            // A result of 1 from compareIds is treated as a match; a tile change hides the frame,
            // because its contents belong to the old tile.
            if (App.compareIds(dataIdPtr, webUI_tags.OID_currTile, 7) == 1)
            {
                // current tile changed so exit Line select dialog
                setVisible(false);
                return;
            }

            // A display-mode change resizes the frame and may add the sample slider at once, on
            // the notifying thread.
            if (App.compareIds(dataIdPtr, webUI_tags.OID_displayMode, 7) == 1)
                setLineSelectForDataList();

            // Changes that can alter ranges or list entries are deferred to the Swing event
            // thread; a field-select change queues both this and refresh below, and since
            // invokeLater runs tasks in order, the ranges are rebuilt before the values are
            // reloaded.
            if (App.compareIds(dataIdPtr, webUI_tags.OID_videoIn, 7) == 1 ||
                App.compareIds(dataIdPtr, webUI_tags.OID_videoFmtChange, 8) == 1 ||
                App.compareIds(dataIdPtr, webUI_tags.OID_sdiInStd, 8) == 1 ||
                App.compareIds(dataIdPtr, webUI_tags.OID_compInStd, 8) == 1 ||
                App.compareIds(dataIdPtr, webUI_tags_Special.OID_inputLinkType, 8) == 1 ||
                App.compareIds(dataIdPtr, webUI_tags.OID_fieldSelect, 7) == 1)
                SwingUtilities.invokeLater (  new Runnable() {
                                                public void run() {
                                                    updateRanges();}}  );

            // Value-only changes just reload the sliders and selection.
            if (App.compareIds(dataIdPtr, webUI_tags.OID_lineSelect, 7) == 1 ||
                App.compareIds(dataIdPtr, webUI_tags.OID_fieldSelect, 7) == 1 ||
                App.compareIds(dataIdPtr, webUI_tags.OID_sampleSelect, 7) == 1)
                SwingUtilities.invokeLater (  new Runnable() { public void run() {refresh(); }}  );
        }
        catch (Exception e) { e.printStackTrace(); }
    }
    /**
     * Sizes the frame for the global display mode, queried without a tile number: mode 21 widens
     * it to 375 and shows the sample slider, any other mode uses 225.
     */
    public void setLineSelectForDataList(){
        Dimension d = new Dimension(225,286);
            int measure = aApp.queryDb(webUI_tags.OID_displayMode);
            // display mode 21 also shows the sample slider
            if(measure == 21){
                            setSize(new Dimension ( 375, 286 ));
                            if(!vertSliderSampleNumbr.isShowing()){
                                // The sample slider joins the pane only in this mode and receives
                                // its database id at the same moment; the isShowing check skips
                                // this once it is on screen.
                                getContentPane().add(vertSliderSampleNumbr,null);
                                vertSliderSampleNumbr.setDataID(webUI_tags.OID_sampleSelect);
                            }
            }
            else{
                // setSize is called only when the frame is not already 225 by 286.
                if(!(getSize().equals(d)))
                    setSize(new Dimension ( 225, 286 ));
        }
    }
}
