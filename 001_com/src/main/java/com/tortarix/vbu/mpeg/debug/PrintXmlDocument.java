/*
 * Prints a DOM Document's tree to System.out as indented text, starting from the root element.
 * printNode dispatches on the node type. Elements print their name, then their attribute map and
 * child list. Text prints only when it is not blank, and the other node types print just their
 * type name, without indentation. Depth grows by one in printNode and by one more in printNodeMap
 * and printNodeList. So printNode(root, 0) prints the root at indent 1, while its attributes and
 * child elements appear at indent 3.
 */
package com.tortarix.vbu.mpeg.debug;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class PrintXmlDocument {

    public static void print(Document doc) {
        Element root = doc.getDocumentElement();
        printNode(root, 0);
    }

    /**
     * The indent counts spaces, one per unit.
     */
    private static void println(String out, int indent) {
        for (int i = 0; i < indent; ++i) {
            System.out.print(" ");
        }
        System.out.println(out);
    }

    private static void printAttribNode(Attr node, int indent) {
        println("Attribute " + node.getName() + " = " + node.getValue(), indent);
    }

    private static void printNodeMap(NamedNodeMap nodes, int indent) {
        for (int i = 0; i < nodes.getLength(); ++i) {
            printNode(nodes.item(i), indent + 1);
        }
    }

    private static void printElementNode(Element node, int indent) {
        println("Element " + node.getNodeName(), indent);
        NamedNodeMap attribNodes = node.getAttributes();
        if (attribNodes.getLength() > 0)
            printNodeMap(attribNodes, indent);

        NodeList children = node.getChildNodes();
        if (children.getLength() > 0)
            printNodeList(children, indent);
    }

    private static void printTextNode(Text node, int indent) {
        // Whitespace-only text is skipped even when the parser does not mark it as element-content
        // whitespace, because of the trim check.
        if (!node.isElementContentWhitespace()) {
            String s = node.getNodeValue();
            if (s.trim().length() > 0)
                println("Text node " + s, indent);
        }
    }


    private static void printNodeList(NodeList nodes, int indent) {
        int length = nodes.getLength();
        for (int i = 0; i < length; ++i) {
            Node node = nodes.item(i);
            printNode(node, indent + 1);
        }
    }

    private static void printNode(Node node, int indent) {
        switch (node.getNodeType()) {
        case Node.CDATA_SECTION_NODE:
            System.out.println("CDATA_SECTION_NODE");
            break;
        case Node.COMMENT_NODE:
            System.out.println("COMMENT_NODE");
            break;
        case Node.DOCUMENT_FRAGMENT_NODE:
            System.out.println("DOCUMENT_FRAGMENT_NODE");
            break;
        case Node.DOCUMENT_NODE:
            System.out.println("DOCUMENT_NODE");
            break;
        case Node.DOCUMENT_TYPE_NODE:
            System.out.println("DOCUMENT_TYPE_NODE");
            break;
        case Node.ELEMENT_NODE:
            // These asserts run only when assertions are enabled; otherwise the casts alone check
            // the type.
            assert(node instanceof Element);
            printElementNode((Element) node, indent + 1);
            break;
        case Node.ENTITY_NODE:
            System.out.println("ENTITY_NODE");
            break;
        case Node.ENTITY_REFERENCE_NODE:
            System.out.println("ENTITY_REFERENCE_NODE");
            break;
        case Node.PROCESSING_INSTRUCTION_NODE:
            System.out.println("PROCESSING_INSTRUCTION_NODE");
            break;
        case Node.TEXT_NODE:
            assert(node instanceof Text);
            if (!((Text) node).isElementContentWhitespace()) {
                printTextNode((Text) node, indent + 1);
            }
            break;
        case Node.ATTRIBUTE_NODE:
            assert(node instanceof Attr);
            printAttribNode((Attr) node, indent + 1);
            break;
        }

    }
}
