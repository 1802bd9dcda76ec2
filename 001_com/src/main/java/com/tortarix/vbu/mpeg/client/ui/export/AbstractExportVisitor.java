package com.tortarix.vbu.mpeg.client.ui.export;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeVisitor;

/**
 * Abstract base class for visitor objects which work with {@link ExportableNode} interface.
 */

public abstract class AbstractExportVisitor implements NavigationTreeVisitor
{
    /** MPEG session */
    protected final MpegSession session;

    /**
     * Constructor
     *
     * @param session
     *            MPEG session
     */

    protected AbstractExportVisitor(final MpegSession session)
    {
        // The session is kept for subclasses and passed to every exportable-node lookup.
        this.session = session;
    }

    /**
     * Get an instance of the ExportableNode interface corresponding to the supplied NavigationTreeNode object.
     *
     * @param treeNode
     *            navigation tree node
     *
     * @return instance of {@link ExportableNode} that will export for the specified node, or {@code null} if the node
     *         is not an exportable node.
     */

    protected ExportableNode getExportableNode(final NavigationTreeNode treeNode)
    {
        // Subclasses must handle a null result, which means the node writes nothing of its own to
        // the export.
        return ExportableNodeFactory.getExportableNode(session, treeNode);
    }
}
