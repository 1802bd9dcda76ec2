package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.graphlib.data.AbstractDataSet;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraphImpl;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;

import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Shows packet inter-arrival times for one TS on an IP connection. This can contain up to 3 series:
 * <ul>
 * <li>Minimum
 * <li>Maximum
 * <li>Mean
 * </ul>
 * Only the mean series is present when the stream supports nothing else.
 */

public class PITGraph extends IPGraph
{
    /**
     * Held weakly so the graph does not keep the stream alive. Null or cleared means no stream,
     * and updates and the title then stop early.
     */
    WeakReference connectionRef;

    public PITGraph(MpegSession mpegSession, GraphContainerPanel gcp, GenericGraphParamDisplay cursorParamDisplay, Graph graph, boolean offlineMode)
    {
        super(mpegSession, gcp, cursorParamDisplay, graph, offlineMode);
        // The stats panel is optional. These patterns show small inter-arrival values with up to
        // four decimals, or in scientific form.
        if (statsPanel != null)
            statsPanel.setDecimalPatterns("###0.####", "##0.####E00");
    }

    /** {@inheritDoc} */
    @Override
    public boolean supportsLimits()
    {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public DataSet addData(IpAnalysisStream conn, int axisNum)
    {
        // A null stream clears the stored reference and plots nothing.
        if (conn == null)
        {
            connectionRef = null;
            return null;
        }
        connectionRef = new WeakReference<IpAnalysisStream>(conn);

        // remove any old versions from the plot.
        Iterator it = plottedDataSetList.iterator();
        // Drops any series already plotted for this stream under the same names (indices 0, 1 and
        // 2), so adding a stream again does not duplicate its series.
        while (it.hasNext())
        {
            DataSet ds = (DataSet) it.next();
            if (ds.getDataSetName().equals(PITDataSet.getPlotUIDString(conn, 2)))
                removeData(ds);
            if (ds.getDataSetName().equals(PITDataSet.getPlotUIDString(conn, 1)))
                removeData(ds);
            if (ds.getDataSetName().equals(PITDataSet.getPlotUIDString(conn, 0)))
                removeData(ds);
        }

        // Index 2 is the series that is always created (the mean). Indices 0 and 1 exist only when
        // the stream supports more than the mean.
        MpegXYDataSet PITdata = new PITDataSet(conn, 2);
        // Offsets are used only in live mode, never offline.
        PITdata.setUseOffset(!offline);
        MpegXYDataSet minPITData = null;
        MpegXYDataSet maxPITData = null;

        if (!conn.onlySupportsPITMean())
        {
            minPITData = new PITDataSet(conn, 0);
            maxPITData = new PITDataSet(conn, 1);
            maxPITData.setUseOffset(!offline);
            minPITData.setUseOffset(!offline);
        }
        // Only the always-present series is registered with the graph manager.
        PITdata.addListener(getImplementation().getGraphManager());

        // If the main series cannot be added, min and max are not tried and null is returned.
        if (!addDataSet(PITdata, axisNum))
            return null;

        plottedDataSetList.add(PITdata);

        if (!conn.onlySupportsPITMean())
        {
            // Min and max may fail on their own. Only series that were added go into the plotted
            // list, which updateDataSet searches by name.
            if (addDataSet(minPITData, axisNum))
                plottedDataSetList.add(minPITData);
            if (addDataSet(maxPITData, axisNum))
                plottedDataSetList.add(maxPITData);
        }

        setGraphTitle(getAxisProperties().getAxisLabel(PITdata.getYPlotType(), false));

        if (cursorParameterDisplay != null)
            cursorParameterDisplay.setActiveDataset(PITdata);
        // Selecting the series also rebuilds the HTML title bar through the override below.
        setSelectedDataSet(PITdata);
        return PITdata;
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void updateGraph(String uid)
    {
        // Nothing to do if no stream was added or it has been collected.
        if ((connectionRef == null) || (connectionRef.get() == null))
            return;

        IpAnalysisStream conn = (IpAnalysisStream) connectionRef.get();

        updateDataSet(PITDataSet.getPlotUIDString(conn, 2));

        // Must match the set of series created in addData, or names are looked up that were never
        // plotted.
        if (!conn.onlySupportsPITMean())
        {
            updateDataSet(PITDataSet.getPlotUIDString(conn, 1));
            updateDataSet(PITDataSet.getPlotUIDString(conn, 0));
        }

        if (statsPanel != null)
        {
            // Stats always follow the selected series, whichever one that is.
            statsPanel.update((AbstractDataSet) getSelectedDataSet());
        }
    }

    private void updateDataSet(String id)
    {
        DataSet ds = getPlottedDataSet(id);

        if (ds != null)
        {
            try
            {
                boolean ok;
                // Inverts the low two zoom bits and keeps bit 0x10. Zoom 0 gives 3, zoom 1 gives
                // 2, zoom 0x11 gives 0x12.
                int updateFlags = (~getZoomed() & ZOOM_BOTH) | (getZoomed() & ZOOM_Y_TO_CURRENT_XRANGE);

                if (getZoomed() != 0)
                {
                    // Update whole series but maintain current offset
                    ok = getImplementation().updateGraph(ds, updateFlags);
                }
                else
                {
                    // scale to fit whole series
                    ok = getImplementation().updateGraph(ds, pendingYRescale ? ZOOM_Y : updateFlags);
                    // A pending rescale is used on the first unzoomed update and then cleared.
                    // While zoomed it stays pending.
                    pendingYRescale = false; // executed scale to fit
                }

                // Cursor and scroll bar are refreshed only when the implementation reports an
                // update.
                if (ok)
                {
                    updateCursor(getSelectedDataSet());
                    updateScrollBar();
                }
            }
            catch (Exception e)
            {
                Logger.getLogger("global").log(Level.WARNING, "Exception during PIT graph update", e);
                // just trap and show exception. Don't want to have the graph
                // render permanently dead.
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setSelectedDataSet(DataSet ds)
    {
        super.setSelectedDataSet(ds);
        // Rebuilt on every selection so the highlighted entry follows the selected series.
        setGraphTitle(getTitleString(ds), UiString.getString("tt_PITGraphTitle")); //$NON-NLS-1$
    }

    /**
     * Constructs the HTML string representing the whole graph title bar.
     * 
     * @param ds data set currently selected
     * @return a string ready to be placed in the graph title bar.
     */
    private String getTitleString(DataSet ds)
    {
        StringWriter res = new StringWriter();

        res.write("<HTML>");
        // The prefix is always written, even with no data set or stream.
        res.write(new MpegAxisProperties().getAxisLabel(AxesGraphType.PIT_ARRIVAL.getId(), false));
        res.write(": ");
        if (ds != null)
        {
            BaseGraphImpl imp = getImplementation();
            IpAnalysisStream conn = connectionRef == null ? null : (IpAnalysisStream) connectionRef.get();
            // Stream gone: the title shows only the prefix.
            if (conn == null)
                return res.toString();

            boolean canChooseParameter = !conn.onlySupportsPITMean();

            if (canChooseParameter)
            {
                // The selected data set must be a PITDataSet here.
                int selIdx = ((PITDataSet) getSelectedDataSet()).getParameterToPlot();
                // Entries are written in the order index 0, 2, 1, each separated by " | ".
                res.write(getDatasetString(imp, conn, 0, selIdx == 0));
                res.write(" | ");
                res.write(getDatasetString(imp, conn, 2, selIdx == 2));
                res.write(" | ");
                res.write(getDatasetString(imp, conn, 1, selIdx == 1));
            }
            else
            {
                res.write(getDatasetString(imp, conn, 2, true));
            }
        }
        return res.toString();
    }

    /***
     * Converts one PIT channel to part of the HTML string representing the whole graph title bar
     * @param imp graph implementation
     * @param conn IP stream
     * @param dsIdx data set index
     * @param isSelected true if this dataset is the currently selected dataset.
     * @return HTML for the given PIT index
     */
    private String getDatasetString(BaseGraphImpl imp, IpAnalysisStream conn, int dsIdx, boolean isSelected)
    {
        StringWriter res = new StringWriter();
        res.write("<span style=");
        // The style attribute is unquoted, so its value must not contain spaces. The selected
        // entry is enlarged to 120%, bold and underlined.
        res.write("font-size:" + (isSelected ? "120%" : "")); //$NON-NLS-1$ //$NON-NLS-2$
        res.write(">");

        res.write(isSelected ? "&nbsp;<B><U>" : "&nbsp;"); //$NON-NLS-1$ //$NON-NLS-2$
        res.write(PITDataSet.getPITLabel(dsIdx));
        res.write(isSelected ? "</U></B>&nbsp;" : "&nbsp;"); //$NON-NLS-1$ //$NON-NLS-2$
        res.write("</span>");
        return res.toString();
    }
}
