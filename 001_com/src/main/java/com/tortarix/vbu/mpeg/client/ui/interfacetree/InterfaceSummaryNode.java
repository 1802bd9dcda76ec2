package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;

/**
 * Root node of the interface tree; holds the current physical interface.
 */
class InterfaceSummaryNode extends NavigationTreeNode
{
    /**
     * @param pi the current physical interface, may be null
     */
    public InterfaceSummaryNode(PhysicalInterface pi)
    {
        super(null);
        // Passed through the overridden setUserObject, so the type assertion also covers the
        // constructor.
        setUserObject(pi);
    }


    public String getText()
    {
        return "Input card";
    }

    /**
     * Gets the test group for this node. Might be null.
     * @return
     */
    public TestGroup getTestGroup()
    {
        final PhysicalInterface pi=(PhysicalInterface)getUserObject();
        // Null when there is no current interface; the builder then shows no tests.
        return pi!=null?pi.getInputCardTestGroup():null;
    }

    /**
     * Overridden to check that the user object is of the correct type.
     */
    public void setUserObject(Object newValue)
    {
        // Only null or a PhysicalInterface is accepted, because getTestGroup casts to
        // PhysicalInterface.
        assert(newValue==null||newValue instanceof PhysicalInterface);
        super.setUserObject(newValue);
    }

}
