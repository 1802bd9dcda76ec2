package com.tortarix.vbu.mpeg.client.ui.export;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Interface implemented by nodes in a navigation tree which can generate their own export to an XML stream.
 */

public interface ExportableNode
{
    /**
     * Write the node to the XML stream by its own method of choice, according to the settings provided. This is called
     * before the node's children are exported.
     *
     * @param stream
     *            stream to receive the export
     * @param helper
     *            implementation-provided helper for supporting Xml export
     * @param flags
     *            parameters to apply on export
     *
     * @throws InterruptedException
     *             if the operation is cancelled during the process of export
     * @throws XMLStreamException
     *             if the writing of exported data to the stream failed. The specific exception indicates precisely
     *             which problem occurred.
     */

    void exportXml(XMLStreamWriter stream, XmlExportHelper helper, ExportFlags flags) throws InterruptedException,
            XMLStreamException;

    /**
     * Called after the node's children have been exported, so that the node can complete its export.
     *
     * @param stream
     *            stream to receive the export
     * @param helper
     *            implementation-provided helper for supporting Xml export
     * @param flags
     *            parameters to apply on export
     *
     * @throws InterruptedException
     *             if the operation is cancelled during the process of export
     * @throws XMLStreamException
     *             if the writing of exported data to the stream failed. The specific exception indicates precisely
     *             which problem occurred.
     */

    void afterExportChildren(XMLStreamWriter stream, XmlExportHelper helper, ExportFlags flags)
            throws InterruptedException, XMLStreamException;

    /**
     * Get an indication of how much of the progress should be attributed to this node amongst those of its siblings.
     *
     * @param flags
     *            parameters to use to determine progress weight on export.
     *
     * @return relative weight for progress, relative to other node weights.
     */

    int getProgressWeight(ExportFlags flags);
}
