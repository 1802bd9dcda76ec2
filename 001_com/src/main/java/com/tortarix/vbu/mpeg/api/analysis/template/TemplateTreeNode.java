package com.tortarix.vbu.mpeg.api.analysis.template;

import java.util.List;
import java.util.Map;

import javax.swing.tree.TreePath;

/**
 * Node in a template tree. getPath returns a Swing TreePath, and getTreeMismatches reports
 * differences as a TreeCompare.
 */
public interface TemplateTreeNode {
	public int getId();
	public String getName();
	public String getLabel();
	public Map<String, String> getAttribs();
	public String getAttrib(String key);
	public String getText();
	public TemplateTreeNode getParent();
	public boolean hasChildren();
	public List<TemplateTreeNode> getChildren();
	public TreePath getPath();
	
	/**
	 * Compare that the passed tree equals this tree ignoring volatile attributes
	 * of this tree and any simple text of this tree.
	 */
	public TreeCompare getTreeMismatches(TemplateTreeNode tree);
	
	public TemplateTreeNode getChildAt(int index);
	public int getIndex(TemplateTreeNode node);
	public void modifyAttributes(TemplateTreeNode node);
	
	public void mutateTree(List<TemplateTreeNode> nodes);
}
