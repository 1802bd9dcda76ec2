package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;

/**
 * A visitor to update the failure count for each test group node present in the tree.
 */
public class UpdateFailureCountVisitor
	extends
		TestTreeVisitorAdapter {

	NavigationTreeUpdater updater;
	
	public UpdateFailureCountVisitor(NavigationTreeUpdater updater) {
		this.updater = updater;
	}

	@Override
	protected int visit(TestGroupNode node, int direction) {
		Test t = (Test)node.getUserObject();
		// A node with no test counts as zero failures.
		int count = (t != null) ? t.getFailureCount() : 0;
		
		// The node is updated only on a change, so an unchanged count costs no update.
		if (node.getFailureCount() != count) {
			// The updater is passed only when bit 4 of direction is clear.
			node.setFailureCount(count, (direction & 4) == 0 ? updater : null);
		}
		
		return direction;
	}

}
