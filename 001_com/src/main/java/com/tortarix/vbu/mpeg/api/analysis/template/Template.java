/*
 * Exposes a template as a tree of nodes plus a label lookup keyed by a URI string.
 */
package com.tortarix.vbu.mpeg.api.analysis.template;

public interface Template {
	public TemplateTreeNode getTree();
	public String getLabel(String uri);
}
