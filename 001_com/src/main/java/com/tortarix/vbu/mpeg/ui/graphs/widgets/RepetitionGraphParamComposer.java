/*
 * Shows, beside a repetition-interval graph, the values of up to four timings of one MPEG subtable
 * version at the graph cursor: inter-section gap, section repetition, subtable repetition and
 * cycle-group repetition. setSubtable stores the subtable and rebuilds the name/value label pairs
 * on the display panel, adding only the timings the subtable reports as available. update turns
 * the cursor x into a time with RepetitionAdaptor and looks up the sample at exactly that time in
 * each available list; timings with no match show "-". update reads xPlotType and yPlotType, which
 * setXPlotType and setActiveDataset set, and all of it locks on the subtable while reading its
 * lists.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.si.AvailableSITimings;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals.RepetitionInterval;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.MpegAxisProperties;
import com.tortarix.vbu.mpeg.ui.graphs.RepetitionDataSet;

import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RepetitionGraphParamComposer implements GraphParamDisplayComposer
{
    /**
     * Value labels are created once and reused on every rebuild, so blanking, enabling and
     * tooltips can always touch all four, even those not on the panel.
     */
    private JLabel interSectionGapValueText = new JLabel();
    private JLabel sectionRepetitionValueText = new JLabel();
    private JLabel subtableRepetitionValueText = new JLabel();
    private JLabel cycleRepetitionValueText = new JLabel();

    /**
     * Name labels come back from display.addParameterPair and stay null until their timing is
     * first added, which is why removeParameterFields null-checks them.
     */
    private JLabel subtableRepetitionNameComponent;
    private JLabel sectionRepetitionNameComponent;
    private JLabel interSectionGapNameComponent;
    private JLabel cycleRepetitionNameComponent;
    private boolean useOffset;

    /**
     * Plot type passed to RepetitionAdaptor.getScaledXValue to convert the cursor x into the time
     * used for lookups.
     */
    private int xPlotType;

    /**
     * Null until setSubtable; while null, addParameterFields adds nothing and update only blanks.
     */
    MPEGSubtableVersion subtable;

    /**
     * Y plot type of the active dataset; it selects which cycle group's list is read in
     * updateFields.
     */
    private int yPlotType;

    public void initialise()
    {
        blankFields();
    }
    public void update(double x, long offset)
    {
        // Double.MAX_VALUE and Long.MIN_VALUE are the values that send update straight to
        // blanking, as does having no subtable.
        if ((x !=Double.MAX_VALUE)  && (subtable != null) && (offset != Long.MIN_VALUE))
        {
            RepetitionAdaptor reapetitionAdaptor = new RepetitionAdaptor(subtable);

            // Holds the subtable's lock for the lookup, so code that locks the same subtable
            // cannot run against these lists meanwhile.
            synchronized(subtable)
            {
                try
                {
                    long currentTime = 0;
                    currentTime = reapetitionAdaptor.getScaledXValue(xPlotType, offset, x);
                    updateFields(subtable, currentTime, new GenericGraphParamDisplay.SpecialNumberFormat());
                }
                catch(Exception e)
                {
                    // An IndexOutOfBoundsException blanks every field; any other exception is
                    // swallowed and leaves the labels as updateFields left them.
                    if (e instanceof IndexOutOfBoundsException)
                    {
                        blankFields();
                    }
                }
            }
        }
        else
            blankFields();
    }
    /**
     * Returns two per added pair (name plus value), e.g. 4 when only section and subtable
     * repetition are available. Old labels are removed first so repeated calls do not stack
     * duplicates.
     */
    public int addParameterFields(GenericGraphParamDisplay display)
    {
        removeParameterFields(display);
        int numFields = 0;

        if (null == subtable)
            return numFields;

        JPanel panel = display.getPanel();

        AvailableSITimings tables = subtable.getAvailableSITimings();

        if (tables.isInterSectionGapGraphAvailable())
        {
            interSectionGapNameComponent = display.addParameterPair(panel, "SubtableInterSectionGapShort", interSectionGapValueText);
            numFields+=2;
        }

        if (tables.isSectionRepetitionIntervalGraphAvailable())
        {
            sectionRepetitionNameComponent = display.addParameterPair(panel, "SectionRepIntervalShort", sectionRepetitionValueText);
            numFields+=2;
        }

        if (tables.isSubtableRepetitionIntervalGraphAvailable())
        {
            subtableRepetitionNameComponent = display.addParameterPair(panel, "SubtableRepIntervalShort", subtableRepetitionValueText);
            numFields+=2;
        }

        if (tables.areCycleGroupRepetitionIntervalGraphsAvailable())
        {
            cycleRepetitionNameComponent = display.addParameterPair(panel, "CycleRepIntervalShort", cycleRepetitionValueText);
            numFields+=2;
        }

        return numFields;
    }

    /**
     * Removes all eight labels from the panel whether or not they were added.
     */
    private void removeParameterFields(GenericGraphParamDisplay display)
    {
        JPanel panel = display.getPanel();

        if (subtableRepetitionValueText != null)
            panel.remove(subtableRepetitionValueText);
        if (sectionRepetitionValueText != null)
            panel.remove(sectionRepetitionValueText);
        if (interSectionGapValueText != null)
            panel.remove(interSectionGapValueText);
        if (cycleRepetitionValueText != null)
            panel.remove(cycleRepetitionValueText);

        if (subtableRepetitionNameComponent != null)
            panel.remove(subtableRepetitionNameComponent);
        if (sectionRepetitionNameComponent != null)
            panel.remove(sectionRepetitionNameComponent);
        if (interSectionGapNameComponent != null)
            panel.remove(interSectionGapNameComponent);
        if (cycleRepetitionNameComponent != null)
            panel.remove(cycleRepetitionNameComponent);
    }

    public void blankFields()
    {
        subtableRepetitionValueText.setText("-");
        sectionRepetitionValueText.setText("-");
        interSectionGapValueText.setText("-");
        cycleRepetitionValueText.setText("-");
        updateCursorTooltips();
    }

    /**
     * Tooltip mirrors the label text so a value cut off by the layout can still be read on hover.
     */
    protected void updateCursorTooltips()
    {
        subtableRepetitionValueText.setToolTipText(subtableRepetitionValueText.getText());
        sectionRepetitionValueText.setToolTipText(sectionRepetitionValueText.getText());
        interSectionGapValueText.setToolTipText(interSectionGapValueText.getText());
        cycleRepetitionValueText.setToolTipText(cycleRepetitionValueText.getText());
    }

    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.ui.graphs.widgets.GraphParamDisplayComposer#enableFields(boolean)
     */
    public void enableFields(boolean enable)
    {
        subtableRepetitionValueText.setEnabled(enable);
        sectionRepetitionValueText.setEnabled(enable);
        interSectionGapValueText.setEnabled(enable);
        cycleRepetitionValueText.setEnabled(enable);
    }

    /**
     * Maps the x-axis id to its value label; any id with a cycle-group event id other than -1
     * selects the cycle label, and other ids highlight nothing.
     */
    public void highlightSelectedField(GenericGraphParamDisplay display, int xAxisValue)
    {
        if (xAxisValue == AxesGraphType.SECTION_REP_INTERVAL.getId())
            display.setAppearance(sectionRepetitionValueText,true);
        else if (xAxisValue == AxesGraphType.SUBTABLE_INTER_SECT_GAP.getId())
            display.setAppearance(interSectionGapValueText,true);
        else if (xAxisValue == AxesGraphType.SUBTABLE_REP_INTERVAL.getId())
            display.setAppearance(subtableRepetitionValueText,true);
        else if (MpegAxisProperties.getCycleGroupEventId(xAxisValue) != -1)
            display.setAppearance(cycleRepetitionValueText,true);
    }

    /**
     * Linear scan that stops at the first sample later than x, so it relies on the list being in
     * ascending utcTime order. Only an exact time match is returned; a cursor between samples, or
     * an empty list, gives null. i tracks the index of the current element.
     */
    private RepetitionInterval getRepetitionIntervalAtX(List data, long x)
    {
        int i = 0;
        for (Iterator iter = data.iterator(); iter.hasNext();)
        {
            RepetitionInterval interval = (RepetitionInterval) iter.next();
            if (interval.utcTime > x)
                break;
            else if (interval.utcTime == x)
                return (RepetitionInterval) data.get(i);
            i++;
        }
        return null;
    }

    /**
     * Blanks first so a timing with no sample at x shows "-" rather than the previous cursor's
     * value; each found interval is formatted with the y scale factor of its own axis type.
     */
    private void updateFields(MPEGSubtableVersion table, long x, GenericGraphParamDisplay.SpecialNumberFormat format)
    {
        blankFields();

        RepetitionInterval interval = null;

        AvailableSITimings tables = table.getAvailableSITimings();

        if (tables.isInterSectionGapGraphAvailable())
        {
            interval = getRepetitionIntervalAtX(table.getIntersectionGap(), x);
            if (interval != null)
                interSectionGapValueText.setText(format.format(interval.interval, RepetitionDataSet.getYScaleFactor(AxesGraphType.SUBTABLE_INTER_SECT_GAP.getId())));
        }

        if (tables.isSectionRepetitionIntervalGraphAvailable())
        {
            interval = getRepetitionIntervalAtX(table.getSectionRepetitionIntervals(), x);
            if (interval != null)
                sectionRepetitionValueText.setText(format.format(interval.interval, RepetitionDataSet.getYScaleFactor(AxesGraphType.SECTION_REP_INTERVAL.getId())));
        }

        if (tables.isSubtableRepetitionIntervalGraphAvailable())
        {
            interval = getRepetitionIntervalAtX(table.getSubtableRepetitionInterval(), x);
            if (interval != null)
                subtableRepetitionValueText.setText(format.format(interval.interval, RepetitionDataSet.getYScaleFactor(AxesGraphType.SUBTABLE_REP_INTERVAL.getId())));
        }

        if (tables.areCycleGroupRepetitionIntervalGraphsAvailable())
        {
            // The cycle-group list is picked from yPlotType, the active dataset's y axis, not from
            // the x axis.
            interval = getRepetitionIntervalAtX(table.getCycleGroupRepetitionInterval(MpegAxisProperties.getCycleGroupEventId(yPlotType)), x);
            if (interval != null)
                cycleRepetitionValueText.setText(format.format(interval.interval, RepetitionDataSet.getYScaleFactor(AxesGraphType.CYCLE_GROUP_REPETITION_INTERVAL.getId())));
        }

        updateCursorTooltips();
    }

    /**
     * Changing the subtable rebuilds the label pairs at once, since the available timings may
     * differ.
     */
    public void setSubtable(GenericGraphParamDisplay display, MPEGSubtableVersion subtable)
    {
        this.subtable = subtable;
        addParameterFields(display);
    }


    public void setUseOffset(boolean useOffset)
    {
        this.useOffset = useOffset;
    }
    public void setXPlotType(int xPlotType)
    {
        this.xPlotType=xPlotType;

    }
    public void setActiveDataset(DataSet dataset)
    {
        this.yPlotType = dataset.getYPlotType();
    }
}
