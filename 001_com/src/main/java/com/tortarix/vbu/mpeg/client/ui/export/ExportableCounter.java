package com.tortarix.vbu.mpeg.client.ui.export;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;

/**
 * Visitor-based counter that accumulates the progress weight for a given export to support export progress feedback
 */

public class ExportableCounter extends AbstractExportVisitor
{
    private int cumulativeWeight;
    private final ExportFlags exportFlags;

    /**
     * Constructor
     *
     * @param session
     *            MPEG session
     * @param exportFlags
     *            flags object to send to the {@code ExportableNode} object.
     */

    ExportableCounter(final MpegSession session, final ExportFlags exportFlags)
    {
        super(session);

        this.exportFlags = exportFlags;
    }

    @Override
    public int visit(final NavigationTreeNode node, final int state)
    {
        // Nodes that are not exportable add nothing; children are not visited from here.
        final ExportableNode exportableNode = getExportableNode(node);
        if (exportableNode != null)
        {
            // Weights simply add; e.g. nodes of weight 2, 5 and 3 give 10.
            cumulativeWeight += exportableNode.getProgressWeight(exportFlags);
        }

        return state;
    }

    /**
     * Get the total progress weight for the selected nodes and their children, according to the supplied flag settings
     *
     * @param session
     *            MPEG session
     * @param node
     *            node for which to get progress weight
     * @param flags
     *            flags object to send to the {@code ExportableNode} object.
     *
     * @return total progress weight for the specified node and all of its children according to the flags settings
     *         supplied.
     */

    public static int getTotalWeight(final MpegSession session, final NavigationTreeNode node, final ExportFlags flags)
    {
        // A fresh counter each time, so the total starts at zero; it must be given the same flags
        // as the export pass so the weights match.
        final ExportableCounter ctr = new ExportableCounter(session, flags);
        node.accept(ctr, 2);
        return ctr.getCurrentWeight();
    }

    /**
     * Get the current total of the weight accumulated in this object
     *
     * @return total weight
     */

    public int getCurrentWeight()
    {
        return cumulativeWeight;
    }
}
