/*
 * Builds a filter tree from DOM elements. A "with" element becomes a field filter from its field
 * and value attributes. Any other element is a group whose element children are loaded
 * recursively, and the group becomes an AND or OR filter by its require attribute.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.filters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FilterFactory {
  protected CompositeFilter createCompositeFilter(
      String criteria,
      Collection<? extends Filter> subfilters) {
    // Only the exact value "all" gives AND; every other require value gives OR.
    return criteria.equals("all")
      ? new AndFilter(subfilters)
      : new OrFilter(subfilters);
  }

  /**
   * Protected factory hooks let a subclass substitute its own filter types.
   */
  protected Filter createFilter(String identifier, String vals) {
    return new FieldFilter(identifier, vals);
  }

  public Filter loadFilter(Element fdef) {
    // getLocalName needs a namespace-aware DOM, because it returns null for nodes created without
    // namespace support.
    if (fdef.getLocalName().equals("with")) {
      return createFilter(
          fdef.getAttribute("field"),
          fdef.getAttribute("value"));
    } else {
      final NodeList kids = fdef.getChildNodes();
      Collection<Filter> children = new ArrayList<Filter>(kids.getLength());
      for (int i = 0; i < kids.getLength(); ++i) {
        final Node kid = kids.item(i);
        // Text, comment and other non-element nodes are skipped.
        if (kid.getNodeType() == Node.ELEMENT_NODE) {
          final Filter f = loadFilter((Element) kid);
          // A child that loads as null, such as an empty group, is logged and left out of the
          // group.
          if (f != null) children.add(f);
          else Logger.getLogger("global").log(
              Level.WARNING,
              "Failed to load child node <"
                  + kid.getNodeName()
                  + "> of composite filter.");
        }
      }
      // An empty group returns null for its parent to log, and a single child is returned
      // unwrapped, so require has no effect there.
      switch(children.size()) {
        case 0: return null;
        case 1: return children.iterator().next();
        default:
          return createCompositeFilter(
              fdef.getAttribute("require"),
              children);
      }
    }
  }
}
