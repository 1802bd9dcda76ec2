/*
 * Dispatches a generic visit to an overload chosen by the node's runtime class. Each default
 * overload returns flags unchanged, so subclasses override only the node types they handle. Other
 * node types also return flags unchanged.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeVisitor;

public class ProgramTreeVisitorAdapter implements NavigationTreeVisitor {

	public int visit(NavigationTreeNode node, int flags) {
		if (node instanceof TransportStreamNode)
			return visit((TransportStreamNode) node, flags);
		else if (node instanceof ProgramNode)
			return visit((ProgramNode) node, flags);
		else if (node instanceof ProgramPIDNode)
			return visit((ProgramPIDNode) node, flags);
		
		return flags;
	}
	
	public int visit(TransportStreamNode node, @SuppressWarnings("unused") int flags) {
		return flags;
	}
	
	public int visit(ProgramNode node, @SuppressWarnings("unused") int flags) {
		return flags;
	}
	
	public int visit(ProgramPIDNode node, @SuppressWarnings("unused") int flags) {
		return flags;
	}
}
