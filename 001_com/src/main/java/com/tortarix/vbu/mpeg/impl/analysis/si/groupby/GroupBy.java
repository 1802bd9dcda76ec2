package com.tortarix.vbu.mpeg.impl.analysis.si.groupby;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.impl.analysis.si.IdentifierList;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Abstract GroupBy class, allowing extensibility.
 *
 */
public abstract class GroupBy {
	/**
	 * Add any group-by fields encapsulated within this GroupBy object to a list.
	 * 
	 * @param idList List to receive the identifiers
	 * @param subtable Subtable used to resolve the fields
	 */
	protected abstract void addToIdentifierList(ArrayList<SubtableIdentifier> idList, MPEGSubtable subtable);
	
	/**
	 * Build an identifier list for a particular subtable.
	 *  
	 * @param subtable Subtable to be used to resolve field names and values in the GroupBy specification.
	 * 
	 * @return An IdentifierList containing the appropriate fields and values contained within this GroupBy object
	 */
	public IdentifierList buildGroupedIdentifierList(MPEGSubtable subtable) {
		// Subclasses only append to this list. Composite hands the same list to each child, so
		// fields appear in child order.
		ArrayList<SubtableIdentifier> idList = new ArrayList<SubtableIdentifier>();
		addToIdentifierList(idList, subtable);
		return IdentifierList.wrap(idList);
	}
	
	/**
	 * Indicates whether or not this GroupBy object is empty.  An empty GroupBy object does not cause
	 * the database, during subtableAdded() processing, to attempt to combine any new subtables with
	 * any existing ones.
	 */
	public abstract boolean isEmpty();

	/**
	 * Parse a GroupBy list from an Element.
	 * 
	 * @param element Element from which to parse the GroupBy list
	 * @param defaultEntry Default entry
	 */
	public static GroupBy parse(Element element, GroupBy defaultEntry) {
		List<GroupBy> effects = new LinkedList<GroupBy>();
		// A missing DOM attribute reads as an empty string and yields no tokens. The value
		// "unique" returns at once, ignoring groupBy children and the default entry.
		String groupByAttr = element.getAttribute("group_by").trim();
		
		if (groupByAttr.equals("unique")) {
			return Unique.instance;
		} else {
			for (StringTokenizer tokens = new StringTokenizer(groupByAttr); tokens.hasMoreTokens(); ) {
				FieldValue simple = new FieldValue(tokens.nextToken());
				effects.add(simple);
			}
		}
		
		NodeList children = element.getChildNodes();
		for (int index = 0; index < children.getLength(); ++index) {
			Node childNode = children.item(index);
			
			if (
				(childNode instanceof Element) &&
				(childNode.getNodeName().equals("groupBy"))
			) {
				parseGroupByElement((Element) childNode, effects);
				// Only the first groupBy child element is read; any later ones are ignored.
				break;
			}
		}
		
		// The default entry goes last. It is skipped when empty so it cannot turn a single entry
		// into a Composite.
		if ((defaultEntry != null) && (! defaultEntry.isEmpty())) {
			effects.add(defaultEntry);
		}
		
		// No entries gives the shared Empty, and a single entry is returned without a Composite
		// wrapper.
		if (effects.isEmpty()) {
			return Empty.instance;
		} else if (effects.size() == 1) {
			return effects.get(0);
		} else {
			return new Composite(effects);
		}
	}
	
	/**
	 * Parse a groupBy element.
	 * 
	 * @param element
	 * @param effects
	 */
	private static void parseGroupByElement(Element element, List<GroupBy> effects) {
		NodeList children = element.getChildNodes();
		for (int index = 0; index < children.getLength(); ++index) {
			Node childNode = children.item(index);
			
			if (
				(childNode instanceof Element) &&
				(childNode.getNodeName().equals("group"))
			) {
				GroupBy grp = parseGroupElement((Element) childNode);
				if (grp != null) {
					effects.add(grp);
				}
			}
		}
	}
	
	/**
	 * Parse a single "group" element within a groupBy element.
	 * 
	 * @param element
	 */
	private static GroupBy parseGroupElement(Element element) {
		String fieldName = element.getAttribute("field").trim();
		
		// Returning null makes the caller skip this element instead of adding a FieldValue with no
		// name.
		if (fieldName.isEmpty()) {
			Logger.getLogger("global").log(Level.WARNING, "Group element must have a 'field' attribute");
			return null;
		}
		
		// Is there a mask?
		Long mask = null;
		try {
			String maskStr = element.getAttribute("mask").trim();
			if (! maskStr.isEmpty()) {
				// Long.decode accepts decimal, 0x or # hex, and leading-0 octal. A bad mask is
				// logged and the group is built without one.
				mask = Long.decode(maskStr);
			}
		} catch (NumberFormatException ex) {
			// Can't be parsed, there will be no mask.
			Logger.getLogger("global").log(Level.WARNING, "Non-numeric mask value", ex);
		}
		
		// Is there an alias?
		String alias = element.getAttribute("alias").trim();
		if (alias.isEmpty()) {
			alias = null;
		}
		
		String intervalStr = element.getAttribute("interval").trim();
		String startStr = element.getAttribute("start").trim();
		
		if (! intervalStr.isEmpty()) {
			try {
				final long interval = Long.decode(intervalStr);
				
				// Thrown as a format error so the catch below falls back to a plain FieldValue
				// instead of the constructor throwing.
				if (interval <= 0) {
					throw new NumberFormatException("Interval must be non-zero and positive");
				}
				
				// Start defaults to 0. An unparseable start drops the whole range, not just the
				// start.
				final long start = startStr.isEmpty() ? 0 : Long.decode(startStr);
				
				return new FieldValueRange(fieldName, alias, mask, interval, start);
			} catch (NumberFormatException ex) {
				// Can't be parsed, so we'll settle for just a straight field name.
				Logger.getLogger("global").log(Level.WARNING, "Non-numeric interval or start value", ex);
			}
		}

		// By default, return a FieldValue
		return new FieldValue(fieldName, alias, mask);
	}
	
	public static final GroupBy groupByUnique() {
		return Unique.instance;
	}
	
	public static final GroupBy groupByEmpty() {
		return Empty.instance;
	}
}
