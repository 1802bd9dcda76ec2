/*
 * Fills the interface tests tree: the root's children come from the current interface's input card
 * test group, and each card test node's children come from its sub-tests. Each level keeps only
 * tests that are not hidden and that the general preferences allow, ordered by the shared test
 * comparator. Card tests get a warning node or a plain test node according to their warning flag,
 * and visit routes each node kind to its own handler.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.api.analysis.test.InterfaceCardTest;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree.InterfaceTestNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree.InterfaceWarningNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree.TestTreeBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Builds the contents of the interface tests tree from the input card test group
 * of the current physical interface, hiding tests that should not be shown.
 */
public class InterfaceTreeBuilder extends TestTreeBuilder
{
    /**
     * Shared, unmodifiable empty set used when the root has no test group, so its children are
     * cleared.
     */
    private static final SortedSet EMPTY_SORTED_SET=Collections.unmodifiableSortedSet(new TreeSet());

    public InterfaceTreeBuilder(MpegSession session,NavigationTreeUpdater navigationTreeUpdater)
    {
        super(session,navigationTreeUpdater);
    }


    public int visit(NavigationTreeNode node, int UPDATE_CHILDREN)
    {
        // Overloads are chosen at compile time, so these runtime type checks route each node to
        // its specific visit; any other kind falls through to the base builder.
        if (node instanceof InterfaceSummaryNode)
            return visit((InterfaceSummaryNode)node,UPDATE_CHILDREN);
        else if (node instanceof InterfaceTestNode)
            return visit((InterfaceTestNode)node,UPDATE_CHILDREN);
        else if (node instanceof InterfaceWarningNode)
            return visit((InterfaceWarningNode)node,UPDATE_CHILDREN);

        return super.visit(node,UPDATE_CHILDREN);
    }

    /**
     * Updates the children of the root node from its test group.
     * @param summaryNode
     * @param flags
     * @return
     */
    public int visit(InterfaceSummaryNode summaryNode, int flags)
    {
        final TestGroup pi=summaryNode.getTestGroup();
        summaryNode.updateChildren(pi!=null?buildTestList(pi):EMPTY_SORTED_SET,flags,this,this,updater);
        // Returns the incoming flags with the two low bits set; for example, 4 becomes 7.
        return flags|3;
    }


    protected int visit(InterfaceTestNode node,int flags)
    {
        final InterfaceCardTest pi=(InterfaceCardTest)node.getUserObject();
        // Hidden tests keep their existing children; only visible tests are refreshed from their
        // sub-tests.
        if (!((Test)node.getUserObject()).isHidden())
            node.updateChildren(buildTestList(pi),flags,this,this,updater);
        return flags|3;
    }


    protected int visit(InterfaceWarningNode node, int flags)
    {
        final InterfaceCardTest pi=(InterfaceCardTest)node.getUserObject();
        if (!((Test)node.getUserObject()).isHidden())
            node.updateChildren(buildTestList(pi),flags,this,this,updater);
        return flags|3;
    }


    /**
     * Build a list of all of the tests that should be displayed in the tree.
     *
     * @return a sorted set of the sub-tests that are appropriate to be displayed.
     */
    protected SortedSet buildTestList(InterfaceCardTest test)
    {
        // The TreeSet orders by TestComparator and drops any test that the comparator ranks equal
        // to one already added.
        final SortedSet testList=new TreeSet(new TestTreeBuilder.TestComparator());

        GeneralPreferences preferences=mpegSession.getGlobalPreferences().getGeneralPreferences();
        for (Iterator i=test.getSubTests().iterator();i.hasNext();)
        {
            final Test t=(Test)i.next();
            if (!t.isHidden())
            {
                // A test is kept only if it is not hidden and also passes the preference-based
                // visibility check.
                if (isTestVisible(preferences, t))
                    testList.add(t);
            }
        }
        return testList;
    }


    /**
     * Create an appropriate NavigationTreeNode for the object.
     */
    public NavigationTreeNode createNode(Object userObject)
    {
        if (userObject instanceof InterfaceCardTest)
        {
            NavigationTreeNode node = null;
            // Warning tests get a warning node and all other card tests a plain test node; both
            // receive the test as user object.
            if (((InterfaceCardTest)userObject).isWarning())
            {
                node = new InterfaceWarningNode(mpegSession);
            }
            else
            {
                node = new InterfaceTestNode(mpegSession);
            }
            node.setUserObject(userObject);
            return node;

        }
        else
        {
            // Anything other than a card test is built by the base builder.
            return super.createNode(userObject);
        }
    }

}
