/*
 * Holds the result of comparing two template trees, in four categories of differing nodes, each
 * with a boolean check and a list of the affected TemplateTreeNode objects.
 */
package com.tortarix.vbu.mpeg.api.analysis.template;

import java.util.List;

public interface TreeCompare {
	public boolean hasMismatches();
	public boolean hasAdditions();
	public boolean hasDeletions();
	public boolean hasStructureChanges();
	
	public List<TemplateTreeNode> getMismatches();
	public List<TemplateTreeNode> getAdditions();
	public List<TemplateTreeNode> getDeletions();
	public List<TemplateTreeNode> getStructureChanges();
}
