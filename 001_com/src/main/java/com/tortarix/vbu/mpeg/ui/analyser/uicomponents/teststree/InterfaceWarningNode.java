/*
 * A tree node for an interface warning. It shares InterfaceLayout and the menu logic of
 * InterfaceTestNode, calling newMenuContent with mode 2, and its user object must be an
 * InterfaceCardTest.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.api.analysis.test.InterfaceCardTest;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.interfacetree.InterfaceLayout;

/**
 * A tree node for Interface warnings.
 */
public class InterfaceWarningNode extends TestTreeNode {

    public InterfaceWarningNode(MpegSession session) {
        super(InterfaceLayout.class, session);
    }

    @Override
    protected MenuContent getMenu() {
        return InterfaceTestNode.newMenuContent(session, (InterfaceCardTest) getUserObject(), 2);
    }

}
