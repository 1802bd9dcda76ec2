/*
 * Sets each test node's trigger value from the Test in its user object, touching the node only
 * when the value differs.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;

/**
 * Visitor updates the trigger capability of the tests in the tree.
 */
public class UpdateTriggersVisitor
	extends
		TestTreeVisitorAdapter {

	NavigationTreeUpdater updater;
	
	public UpdateTriggersVisitor(NavigationTreeUpdater updater) {
		this.updater = updater;
	}

	@Override
	protected int visit(TestTreeNode node, int direction) {
		Test t = (Test)node.getUserObject();
		// A node with no test gets -1.
		int cap = (t != null) ? t.getTriggerCapability() : -1;
		
		if (node.getTrigger() != cap) {
			// When direction has the 4 bit set, null replaces the updater.
			node.setTrigger(cap, (direction & 4) == 0 ? updater : null);
		}
		
		return direction;
	}

}
