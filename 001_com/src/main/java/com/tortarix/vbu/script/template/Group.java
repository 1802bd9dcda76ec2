package com.tortarix.vbu.script.template;

import antlr.collections.AST;

import com.tortarix.vbu.script.Callback;
import com.tortarix.vbu.script.ScriptException;

import java.util.Stack;
import java.util.Vector;

/**
 *	A named group of template items, optionally nested in a parent group.
 */

public class Group {
	private String   name;
	private Group parentGroup;

	public String getName() {
		return name;
	}

	public Group getParent() {
		return parentGroup;
	}

	/**
	 * True when other is this group or is nested anywhere below it; the search walks up other's
	 * parent chain.
	 */
	public boolean hasDescendant(Group other) {
		for (Group p = other; p != null; p = p.getParent()) {
			if (p == this)
				return true;
		}
		return false;
	}
	
	/**
	 * Pushes this group and each ancestor up to, but not including, other. other must be this
	 * group, one of its ancestors, or null for the whole chain.
	 */
	public Stack stackTo(Group other) {
		Stack	s = new Stack();
		for (Group p = this; p != other; p = p.getParent()) {
			s.push(p);
		}
		return s;
	}

	/**
	 *	This initialises a group from its AST node, adding the items it
	 *  contains to children.
	 *  @param children  A vector of Items;
	 *  @param ast       A node of group type (first child is an ID)
	 */

	Group(Vector children, AST ast, Callback callback, Group par) 
	throws ScriptException {
		// The parent is set before the items are added, since this group is passed to them.
		parentGroup = par;
		AST a  = ast.getFirstChild();
		name  = a.getText();
		a   = a.getNextSibling();
		Item.addToList(children, a, callback, this);
	}

}
