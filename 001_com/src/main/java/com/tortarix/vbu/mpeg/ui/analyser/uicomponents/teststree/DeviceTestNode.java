/*
 * A test-tree node that passes DeviceLayout.class and the session to TestTreeNode.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.client.app.MpegSession;

public class DeviceTestNode extends TestTreeNode {

	public DeviceTestNode(final MpegSession session) {
		super(DeviceLayout.class, session);
	}

}
