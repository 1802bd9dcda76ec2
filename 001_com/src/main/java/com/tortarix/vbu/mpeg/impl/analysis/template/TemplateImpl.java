/*
 * Holds the raw template XML bytes and an id. The DOM, the label map and the node tree are parsed
 * lazily on first use and cached. getTree walks the document element recursively and builds
 * TemplateTreeNodeImpl nodes with their attributes, trimmed text and display labels taken from a
 * Labels element; Labels elements are left out of the tree. If parsing fails, the error is logged,
 * getTree returns null and the label map is empty. Equality and hashing use only the id, so two
 * instances with the same id are equal whatever their bytes.
 */
package com.tortarix.vbu.mpeg.impl.analysis.template;

import com.tortarix.vbu.mpeg.api.analysis.template.Template;
import com.tortarix.vbu.mpeg.api.analysis.template.TemplateTreeNode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * A {@link Template} generates itself (on demand) from a byte array previously
 * captured from mpegmon.
 */

public class TemplateImpl implements Template {

	/**
	 * Assigned by TemplateGetter, which increments it for each distinct byte content.
	 */
	private final int id;
	/**
	 * The array is kept as passed in, not copied.
	 */
	private final byte[] templateBytes;
	/*
	 * Data derived from the bytes
	 */
	private Document cachedDocument;
	// maps from label value (i.e. tag name) to display label
	private Map<String, String> cachedLabelMap;
	private TemplateTreeNodeImpl cachedRootNode;


	public TemplateImpl(int id, byte[] templateBytes) {
		this.id = id;
		this.templateBytes = templateBytes;
		// the rest of the data is derived in methods
		cachedDocument = null;
		cachedRootNode = null;
		cachedLabelMap = null;
	}

	/**
	 * null marks both "not parsed yet" and "parse failed", so a failed parse is tried again on
	 * every call.
	 */
	private Document getDocument() {
		if (cachedDocument == null) {
			cachedDocument = streamToDOM(new ByteArrayInputStream(templateBytes));
		}
		return cachedDocument;
	}

	public int getId() {
		return id;
	}

	@Override
	public String getLabel(String tagName) {
		// null when the tag has no label.
		return getLabels().get(tagName);
	}

	@Override
	public TemplateTreeNodeImpl getTree() {
		if (cachedRootNode == null) {
			Document document = getDocument();
			if (document != null) {
				Element root = document.getDocumentElement();
				// Each build uses a fresh generator, so ids are given in depth-first pre-order
				// from 0: root 0, its first child 1, that child's first child 2.
				cachedRootNode = getTree(root, null, new TreePath(root), new UniqueIdGenerator());
			}
		}
		return cachedRootNode;
	}

	/**
	 * Copies every attribute name and value onto the node.
	 */
	private void getAttribs(TemplateTreeNodeImpl templateTreeNodeImpl, Element element) {
		NamedNodeMap attribs = element.getAttributes();
		for (int i = 0; i < attribs.getLength(); i++) {
			Node attrib = attribs.item(i);
			if (attrib.getNodeType() == Node.ATTRIBUTE_NODE) {
				assert(attrib instanceof Attr);
				Attr attr = (Attr) attrib;
				templateTreeNodeImpl.addAttribute(attr.getName(), attr.getValue());

			}
		}
	}

	/**
	 * Reads the first Labels element found under the root in document order (getElementsByTagName
	 * searches all descendants). With no document or no Labels element, an empty map is cached, so
	 * lookups then return null.
	 */
	private Map<String, String>getLabels() {
		if (cachedLabelMap == null) {
			Document document = getDocument();
			if (document != null) {
				Element root = document.getDocumentElement();
				NodeList labels = root.getElementsByTagName("Labels");
				if (labels.getLength() > 0) {
					for (int i = 0; i < labels.getLength(); i++) {
						Node n = labels.item(0);
						if (n.getNodeType() == Node.ELEMENT_NODE) {
							Element labelsElement = (Element) n;
							cachedLabelMap = readLabelsElement(labelsElement);
							return cachedLabelMap;
						}
					}
				}
			}
			cachedLabelMap = new HashMap<String, String>();
		}

		return cachedLabelMap;
	}

	/**
	 * Each child element of Labels maps its tag name to its trimmed, non-empty text, for example
	 * <Labels><Pid> Packet id </Pid></Labels> gives Pid -> "Packet id".
	 */
	private Map<String, String> readLabelsElement(Element labelsElement) {
		Map<String, String> result = new HashMap<String, String>();
		NodeList children = labelsElement.getChildNodes();
		int len = children.getLength();
		String title = null;
		for (int i = 0; i < len; i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Element elem = (Element) child;
				String tagName = elem.getNodeName();
				NodeList ggChildren = elem.getChildNodes();
				for (int j = 0; j < ggChildren.getLength(); j++) {
					Node ggChild = ggChildren.item(j);
					if (ggChild.getNodeType() == Node.TEXT_NODE) {
						Text text = (Text) ggChild;
						String data = text.getData().trim();
						if (data.length()>0) {
							if (tagName != null) {
								result.put(tagName, data);
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Recursive; each child is given this node's path as its parentPath.
	 */
	private TemplateTreeNodeImpl getTree(Element thisElement, TemplateTreeNode parent, TreePath parentPath, UniqueIdGenerator uniqueIdGen) {

		String tagName = thisElement.getNodeName();
		// Falls back to the tag name, so a tag "Pid" with no label is shown as "Pid".
		String displayString = getLabel(tagName);
		if (displayString == null) {
			displayString = tagName;
		}
		TemplateTreeNodeImpl thisNode = new TemplateTreeNodeImpl(uniqueIdGen.newId(), tagName, displayString, parent, parentPath, this.id);
		getAttribs(thisNode, thisElement);
		NodeList children = thisElement.getChildNodes();
		int len = children.getLength();
		for (int i = 0; i < len; i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Element elem = (Element) child;
				// Labels elements are skipped at every depth, not only under the root.
				if (!elem.getNodeName().equals("Labels")) {
					TemplateTreeNodeImpl childNode = getTree(elem, thisNode, thisNode.getPath(), uniqueIdGen);
					assert(childNode != null);
					thisNode.addChild(childNode);
				}
			} else if (child.getNodeType() == Node.TEXT_NODE) {
				Text text = (Text) child;
				String data = text.getTextContent().trim();
				// Text that is only whitespace, such as indentation between elements, is dropped.
				if (data.length()>0) {
					thisNode.setText(data);
				}
			}
			else {
				// Other node types, such as CDATA sections, are logged and skipped; comments never
				// get here because the factory ignores them.
				Logger.getLogger("global").warning("unexpected node type " + child.getNodeType() + " in Element " + thisElement.getNodeName());
			}
		}

		return thisNode;
	}



	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer("Template id: " + this.id + "\n");
		buff.append("labels:\n");
		for (String key: getLabels().keySet()) {
			buff.append(" ");
			buff.append(key);
			buff.append(" : ");
			buff.append(getLabels().get(key));
			buff.append('\n');
		}
		buff.append("root node:\n").append(getTree().debugString()).append("\n");
		buff.append("attribs:\n");
		Map<String, String> attribs = getTree().getAttribs();
		for (String key: attribs.keySet()) {
			buff.append(" ");
			buff.append(key);
			buff.append(" : ");
			buff.append(attribs.get(key));
			buff.append('\n');
		}
		return buff.toString();
	}

	private void logError(Exception e) {
		Logger logger = Logger.getLogger("global");
		logger.log(Level.WARNING, "Error processing template", e);
		if (e.getCause() != null) logger.log(Level.WARNING, "Caused by: ", e.getCause());
	}

	/**
	 * Non-namespace-aware and non-validating, with comments dropped; a parse or read error is
	 * logged and returns null, while a parser configuration error is rethrown as RuntimeException.
	 */
	private Document streamToDOM(InputStream templateStream) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(false);
		factory.setValidating(false);
		factory.setIgnoringComments(true);

		DocumentBuilder builder;
		try {
			// external entities are never resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			Logger logger = Logger.getLogger("global");
			logger.log(Level.SEVERE, "Java configuration error", e);
			// With assertions enabled this fails here with an AssertionError, before the
			// RuntimeException.
			assert false;
			throw new RuntimeException(e);
		}
		try {
			return builder.parse(templateStream);

		} catch (SAXException e) {
			logError(e);
		} catch (IOException e) {
			logError(e);
		}
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (!(obj instanceof TemplateImpl)) return false;
		TemplateImpl other = (TemplateImpl) obj;
		return this.getId() == other.getId();
	}

	@Override
	public int hashCode() {
		// based on the id only, consistent with equals
		int hash = 1;
		int prime = 37;
		// For example, id 5 gives 37 * 1 + 5 = 42.
		hash = prime*hash + id;

		return hash;
	}


	/**
	 * A per-build counter; getTree creates a new one for each full tree build.
	 */
	private static class UniqueIdGenerator {
		private int id = 0;

		int newId() {
			return id++;
		}
	}
}
