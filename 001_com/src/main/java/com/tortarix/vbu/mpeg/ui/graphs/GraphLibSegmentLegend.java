package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.graphs.SegmentDescriptor;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.GraphLegendEntry;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.SimpleGraphLegend;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusColourStrategy;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

/**
 * A legend listing the segments of a graph, shown in a scroll pane beside
 * the plot.
 */
public class GraphLibSegmentLegend extends SimpleGraphLegend {
    private final String legendName;

    private final MpegSession mpegSession;

    private final boolean showStatus;

    /**
     * Constructor.
     * @param session session
     * @param theParent the parent graph
     * @param theLegendName the name of the legend
     * @param showGlue whether to show 'glue' at the bottom of the list
     * @param showStatus whether to paint rows in the legend with data
     *  statuses (eg. highlighting failed jobs etc.)
     *
     */
    public GraphLibSegmentLegend(final MpegSession session, final AbstractGraph theParent,
            final String theLegendName, final boolean showGlue, final boolean showStatus) {
        super(theParent, showGlue);

        legendName = theLegendName;
        mpegSession = session;
        this.showStatus = showStatus;
    }

    /**
     * Creates a new legend entry from a data set.
     * @param parent the parent graph
     * @param dataset the dataset
     * @return a new legend entry
     */
    @Override
    protected GraphLegendEntry entryFromDataSet(
            final AbstractGraph parent,
            final DataSet dataset) {
        // Every data set listed in this legend must implement GraphLibSegmentDataSet, or this cast
        // throws.
        SegmentDescriptor descriptor = ((GraphLibSegmentDataSet) dataset).getDescriptor();
        String description = descriptor.getName();

        // The colour and icon stay null, meaning no status decoration, when showStatus is false or
        // the descriptor carries no status.
        Color backGroundColor = null;
        Icon columnIcon = null;
        if (showStatus && descriptor instanceof SegmentDescriptor.LedStatusSegmentDescriptor) {
            columnIcon = Images.getIconForTestStatus(
                    ((SegmentDescriptor.LedStatusSegmentDescriptor) descriptor).getLedStatus());
        }

        // This is not an else-if, so a descriptor of both kinds gets both the icon and the
        // background colour.
        if (showStatus && descriptor instanceof SegmentDescriptor.TestStatusSegmentDescriptor) {
            backGroundColor = StatusColourStrategy.getColour(
                    ((SegmentDescriptor.TestStatusSegmentDescriptor) descriptor).getTestStatus());
        }
        // The line colour is taken from the graph implementation so that the entry matches its
        // plotted line.
        Color lineColor = parent.getImplementation().getColour(dataset);

        return new GraphLegendEntry(
                descriptor, columnIcon, description, backGroundColor, lineColor);
    }

    /**
     * {@inheritDoc}
     */
    protected void activateObject(final Object o) {
        // Only descriptors that carry a user object can be activated. Other selections are
        // ignored.
        if (!(o instanceof SegmentDescriptor.UserObjectSegmentDescriptor)) {
            return;
        }
        Object userObject = ((SegmentDescriptor.UserObjectSegmentDescriptor) o).getUserObject();
        GraphLibObjectHandler.activateObject(mpegSession, this, userObject);
    }

    @Override
    protected JPopupMenu getPopupMenu(Object o) {
        // Returning null means no popup for descriptors without a user object.
        if (!(o instanceof SegmentDescriptor.UserObjectSegmentDescriptor)) {
            return null;
        }
        Object userObject = ((SegmentDescriptor.UserObjectSegmentDescriptor) o).getUserObject();
        return GraphLibObjectHandler.createPopupMenu(mpegSession, userObject);
    }

    /**
     * {@inheritDoc}
     */
    protected boolean isSelectedValue(final DataSet dataset) {
        // Selection compares descriptor ids rather than identity, so a rebuilt descriptor for the
        // same segment still counts as selected.
        if (!(selectedObject instanceof SegmentDescriptor)) {
            return false;
        }
        SegmentDescriptor descriptor = (SegmentDescriptor) selectedObject;
        return ((GraphLibSegmentDataSet) dataset)
                .getDescriptor().getId().equals(descriptor.getId());
    }

    @Override
    protected String getBorderString() {
        return legendName;
    }
}
