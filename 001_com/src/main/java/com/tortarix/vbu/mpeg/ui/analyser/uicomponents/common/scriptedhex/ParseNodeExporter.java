package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex;

import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart;
import com.tortarix.vbu.mpeg.impl.util.LongRange;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Date;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * This class provides methods for exporting the nodes of a parse tree.
 */
public abstract class ParseNodeExporter
{
    /**
     * The root XML node.
     */
    private static final String ROOT_NODE = "tree";

    /**
     * The node name for each item in the tree.
     */
    private static final String NODE_NAME = "node";

    /**
     * The attribute for the date when the XML file was generated.
     */
    private static final String GENERATED_ATTRIBUTE = "generated";

    /**
     * The start bit index attribute.
     */
    private static final String START_BIT_ATTRIBUTE = "start_bit";

    /**
     * The bit length attribute.
     */
    private static final String LENGTH_ATTRIBUTE = "length";

    /**
     * The attribute containing the node name.
     */
    private static final String NAME_ATTRIBUTE = "name";

    /**
     * The attribute containing the value of a node.
     */
    private static final String VALUE_ATTRIBUTE = "value";

    /**
     * The attribute specifying that the node has an error associated with it.
     */
    private static final String ERROR_ATTRIBUTE = "errored";

    /**
     * The attribute specifying the node validation.
     */
    private static final String VALIDATION_ATTRIBUTE = "valid";

    /**
     * Attribute specifying that the node is visible.
     */
    private static final String VISIBLE_ATTRIBUTE = "visible";

    /**
     * The namespace of the exported data.
     */
    public static final String NAMESPACE = "http://www.analyser-vendor.example/Measurement/video_audio/mts/si/tree";

    /**
     * This is the style information
     */
    private static final String STYLESHEET = "type=\"text/xsl\" href=\"si2xhtml.xsl\"";

    /**
     * Export all the nodes to the given output stream
     *
     * @param tree The data model to export
     * @param outputStream The stream to write too.
     */
    public static void exportNodeToXML(ParsedPart tree, OutputStream outputStream)
    {
        // The XML declaration and the stylesheet processing instruction must be written before the
        // root element, so the order of the calls below matters.
        final XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();

        try
        {
            final XMLStreamWriter writer = outputFactory.createXMLStreamWriter(outputStream, "UTF-8");
            writer.writeStartDocument("UTF-8", "1.0");

            // Write the stylesheet processing instruction
            writer.writeProcessingInstruction("xml-stylesheet", STYLESHEET);

            // This only binds the namespace inside the writer; the xmlns declaration itself is
            // written separately after the root start element.
            writer.setDefaultNamespace(NAMESPACE);

            // Write the root element
            writer.writeStartElement(NAMESPACE, ROOT_NODE);

            // A null prefix writes the default namespace declaration. It has to come right after
            // the start element and before any content.
            writer.writeNamespace(null, NAMESPACE);
            // Date only, no time, in the default locale's default style, so the text depends on
            // where the export runs.
            writer.writeAttribute(GENERATED_ATTRIBUTE, DateFormat.getDateInstance().format(new Date()));

            // recurse through each node, opening elements for each node and rendering the details of the node
            writeElement(writer, tree, NAMESPACE);

            // write the closing element
            writer.writeEndElement();

            // Write the end of the document
            writer.writeEndDocument();

            // close the writer
            writer.close();
        }
        catch(final XMLStreamException e)
        {
            // The checked StAX exception is wrapped as unchecked, so callers declare nothing. Any
            // XML already written stays in the stream.
            throw new RuntimeException("Error while outputing XML", e);
        }
    }


    /**
     * Writes one node element and then recurses, so nesting depth equals tree depth. All
     * attributes must be written before writeCharacters, because StAX allows no attributes once
     * content has started.
     */
    public static void writeElement(XMLStreamWriter writer, ParsedPart child, String namespace) throws XMLStreamException
    {
        // setup
        writer.writeStartElement(namespace, NODE_NAME);
        writer.writeAttribute(NAME_ATTRIBUTE, child.getName());
        writer.writeAttribute(START_BIT_ATTRIBUTE, Integer.toString(child.getStartBitIndex()));
        writer.writeAttribute(LENGTH_ATTRIBUTE, Integer.toString(child.getLength()));
        writer.writeAttribute(VISIBLE_ATTRIBUTE, Boolean.toString(child.isVisible()));
        // The value attribute is left out rather than written empty when the part has no value.
        if(child.getValue() != null)
        {
            writer.writeAttribute(VALUE_ATTRIBUTE, child.getValue());
        }
        // Only error levels of 2 or more are marked errored. Level 1 shows up only as
        // valid="false".
        if(child.getErrorLevel() >= 2)
        {
            writer.writeAttribute(ERROR_ATTRIBUTE, Boolean.TRUE.toString());
        }
        writer.writeAttribute(VALIDATION_ATTRIBUTE, Boolean.valueOf(child.getErrorLevel() == 0).toString());

        // display
        if(child.isVisible())
        {
            // Hidden parts still get their element, attributes and children, but no display text.
            // The text comes before the child elements.
            writer.writeCharacters(child.getDisplay());
        }
        // write all the children
        for(int child1 = 0; child1 < child.getChildCount(); child1++)
        {
            writeElement(writer, child.getChild(child1), namespace);
        }
        // write the closing element
        writer.writeEndElement();
    }


    /**
     * Exports the data associated with the given node into the specified output stream.
     *
     * @param treeNode The node to export the data of.  Can be <code>null</code>.
     * @param model The model that contains all the data.
     * @param out The output stream to write to.  The output stream will never be closed.
     *
     * @throws IOException If there is an I/O problem writing to the output stream.
     */
    public static void exportRawData(ParsedPart treeNode, LinkedDataModel model, OutputStream out) throws IOException
    {
        // If the tree node was not selected then do nothing.
        if(treeNode == null)
        {
            return;
        }

        // Grab all the ranges associated with the node.
        // We will need to write these out.
        final LongRange[] ranges = model.getSelectionRanges(treeNode);

        // Iterate over each of the ranges, writing them out to the output stream.
        for(int i = 0; i < ranges.length; i++)
        {
            // Ranges are inclusive at both ends, so a range of 4..7 writes the four bytes 4, 5, 6
            // and 7. An empty range array writes nothing.
            final int startIndex = (int) ranges[i].getMin();
            final int endIndex = (int) ranges[i].getMax();

            for(int j = startIndex; j <= endIndex; ++j)
            {
                out.write(model.getByte(j));
            }
        }
    }

}
