package com.tortarix.vbu.mpeg.client.ui.export;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeVisitor;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Visitor-based exporter
 */

public class ExportVisitor extends AbstractExportVisitor
{
    private final NavigationTreeVisitor callback;
    private final XMLStreamWriter xmlStream;
    private final ExportFlags exportFlags;
    private final XmlExportHelper xmlHelper;
    private boolean cancelled = false;

    /**
     * Constructor
     *
     * @param session
     *            MPEG session object
     * @param xmlStream
     *            XML stream writer object
     * @param exportFlags
     *            flags controlling the export
     * @param callback
     *            optional callback to invoke on a visit
     */

    public ExportVisitor(final MpegSession session, final XMLStreamWriter xmlStream, final ExportFlags exportFlags,
            final NavigationTreeVisitor callback)
    {
        super(session);

        this.xmlStream = xmlStream;
        this.callback = callback;
        this.exportFlags = exportFlags;
        this.xmlHelper = new XmlExportHelper(exportFlags);
    }

    @Override
    public int visit(final NavigationTreeNode node, final int state)
    {
        // Avoid things running away if cancelled

        if (!cancelled)
        {
            // Invoke the callback (if it has been specified)

            if (callback != null)
            {
                // The callback runs before the node is exported; its return value is ignored.
                callback.visit(node, state);
            }

            // Do the actual business of exporting the node

            try
            {
                final ExportableNode exportableNode = getExportableNode(node);
                if (exportableNode != null)
                {
                    exportableNode.exportXml(xmlStream, xmlHelper, exportFlags);
                }

                // Children are visited between exportXml and afterExportChildren, as
                // ExportableNode requires; a non-exportable node still has its children visited.
                node.accept(this, 0);

                if (exportableNode != null)
                {
                    exportableNode.afterExportChildren(xmlStream, xmlHelper, exportFlags);
                }
            }
            catch (final InterruptedException ex)
            {
                // Restores the interrupt flag for callers and sets cancelled, which is never
                // cleared, so every later visit does nothing.
                Thread.currentThread().interrupt();
                cancelled = true;
            }
            catch (final XMLStreamException ex)
            {
                // visit cannot throw a checked exception, so the stream error is wrapped here and
                // unwrapped again in export.
                throw new IllegalStateException(ex);
            }
        }

        // The low two bits are always set in the returned state, e.g. 0 becomes 3 and 4 becomes 7.
        return state | 3;
    }

    /**
     * Perform a visitor-based export of the specified node to XML.
     *
     * @param session
     *            MPEG session object
     * @param exportNode
     *            the node from which export should be performed.
     * @param xmlStream
     *            XML stream object to receive the exported XML
     * @param exportFlags
     *            flags object controlling the export
     * @param progress
     *            callback on which to place progress feedback
     *
     * @throws XMLStreamException
     *             if the data cannot be written to the output stream
     */

    public static void export(final MpegSession session, final NavigationTreeNode exportNode,
            final XMLStreamWriter xmlStream, final ExportFlags exportFlags, final ProgressCallback progress)
            throws XMLStreamException
    {
        // A pre-processor for progress. It is important that the same flags settings are used for both passes

        final int totalWeight = ExportableCounter.getTotalWeight(session, exportNode, exportFlags);

        final String exporting = UiString.getString("Exporting");

        final ExportableCounter progressCounter = new ExportableCounter(session, exportFlags)
        {
            @Override
            public int visit(final NavigationTreeNode node, final int state)
            {
                super.visit(node, state);

                // Percentage of the total weight, counting the node about to be exported; e.g. 30
                // of 120 gives 25. A total of zero reports 0 instead of dividing by zero.
                progress.progressChanged(totalWeight > 0 ? getCurrentWeight() * 100 / totalWeight : 0, exporting,
                        node.getShortText());
                return state;
            }
        };

        final ExportVisitor visitor = new ExportVisitor(session, xmlStream, exportFlags, progressCounter);

        try
        {
            exportNode.accept(visitor, 2);
        }
        catch (final IllegalStateException ex)
        {
            if (ex.getCause() instanceof XMLStreamException)
            {
                // Restores the original checked exception; any other IllegalStateException is
                // rethrown unchanged.
                throw (XMLStreamException)ex.getCause();
            }

            throw ex;
        }
    }
}
