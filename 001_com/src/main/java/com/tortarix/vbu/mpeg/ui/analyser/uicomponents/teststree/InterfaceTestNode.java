/*
 * A tree node for an interface card test, shown with InterfaceLayout. Its popup menu comes from
 * the static newMenuContent, which InterfaceWarningNode also calls, passing a different mode.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.test.InterfaceCardTest;
import com.tortarix.vbu.mpeg.api.physical.InterfaceIndicator;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.interfacetree.InterfaceLayout;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.InterfaceTestPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.TestPopUp;

import java.util.Collection;

/**
 * A Tree Node Class for Interface tests.
 */
public class InterfaceTestNode extends TestTreeNode {

    public InterfaceTestNode(MpegSession session) {
        super(InterfaceLayout.class, session);
    }

    /**
     * Returns null when the session has no valid current interface. When that interface has an
     * indicator for this test, it builds an InterfaceTestPopUp from the indicator's test, warning
     * and graph. Otherwise it falls back to a TestPopUp over all the session's tests. The mode is
     * passed through unchanged: 1 from test nodes and 2 from warning nodes.
     */
    public static MenuContent newMenuContent(MpegSession session, InterfaceCardTest test, int mode) {
        Validated currentInterface = session.getApi().getPhysical().getCurrentInterface();
        if (currentInterface.isValid()) {
            // Assumes a valid current interface always holds a PhysicalInterface.
            PhysicalInterface physicalInterface = (PhysicalInterface) currentInterface.getValue();
            InterfaceIndicator indicator = test.getIndicator(physicalInterface);
            if (indicator != null) {
                return new InterfaceTestPopUp(test, null, indicator.getTest(),
                    indicator.getWarning(), indicator.getGraph(), true, mode, session);
            }
        } else {
            return null;
        }

        // No indicator for the current interface: fall back to the plain test menu
        Collection allTests = session.getAllTests();
        return new TestPopUp(test, false, allTests, session);
    }

    @Override
    protected MenuContent getMenu() {
        InterfaceCardTest interfaceCardTest = (InterfaceCardTest) getUserObject();
        // Mode 1 marks the menu as requested from a test node.
        return newMenuContent(session, interfaceCardTest, 1);
    }

}
