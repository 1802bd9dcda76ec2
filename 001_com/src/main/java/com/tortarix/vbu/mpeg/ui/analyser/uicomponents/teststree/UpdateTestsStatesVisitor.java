/*
 * Copies each test node's status and failure count from the Test in its user object. When the
 * status differs, the count is set with no updater and only the status change gets one; otherwise
 * only the count is set.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;

/**
 * A visitor to update the node states that reflect the pass/fail status of their
 * corresponding tests.
 */
public class UpdateTestsStatesVisitor
	extends
		TestTreeVisitorAdapter {

	NavigationTreeUpdater updater;
	
	public UpdateTestsStatesVisitor(NavigationTreeUpdater updater) {
		this.updater = updater;
	}

	@Override
	protected int visit(TestTreeNode node, int direction) {
		Test t = (Test)node.getUserObject();
		// A node with no test is treated as status 0 and keeps its failure count.
		int state = (t != null) ? t.getStatus() : 0;
		
		if (node.getStatus() != state) {
			if (t != null) {
				node.setFailureCount(t.getFailureCount(), null);
			}
			// When direction has the 4 bit set, null is passed in place of the updater.
			node.setStatus(state, (direction & 4) == 0 ? updater : null);
		} else if (t != null) {
			node.setFailureCount(t.getFailureCount(), (direction & 4) == 0 ? updater : null);
		}
		
		return direction;
	}

}
