package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree.AbstractAssociatedTestsTab;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;

/**
 * Panel that can display a table of tests.<br/>
 * Panel gets the tests to display from the API context object of the
 * panel's {@link UiContext}.<br/>
 * Classes extending this panel must implement
 * {@link #getTestListFromContext(UiContext)}.
 */
public abstract class AssociatedTestTableTab extends AbstractAssociatedTestsTab implements PropertyChangeListener
{

    /**
     * Creates an instance of this class with the specified table.
     *
     * @param id           the identifier for this panel.
     * @param table        the table UI component to display the Tests in.
     * @param extraPanels  panels to display in tabs next to the table.
     */
    public AssociatedTestTableTab(MpegSession session,
                                  String id,
                                  TestTable table,
                                  BasePanel[] extraPanels)
    {
        super(session, id, table, extraPanels);
        // Updates continue while the tab is not selected, which keeps the worst-status tab icon
        // current.
        setUpdateWhenNotSelected(true);
        final TestTable testTable;
        testTable = getTestTable();
        testTable.addPropertyChangeListener("worstStatus", this);
        // A synthetic event sets the icon from the table's present state instead of waiting for
        // the first change. The old value 0 is ignored by propertyChange.
        propertyChange(new PropertyChangeEvent(testTable, "worstStatus", 0, testTable.getWorstState()));
    }


    /**
     * The worst-status listener is removed before the superclass disposes the table.
     */
    @Override
    protected void disposeImpl()
    {
        ((TestTable)getTable()).removePropertyChangeListener("worstStatus", this);
        super.disposeImpl();
    }

    protected TestTable getTestTable()
    {
        return (TestTable)getTable();
    }


    /**
     * A null test list from the subclass is shown as an empty table.
     */
    @Override protected void initialiseTableFromContext(JTable table, UiContext context)
    {
        final TestTable testTable;
        final List<? extends Test> testList;
        testTable = (TestTable)table;
        testList = getTestListFromContext(context);
        testTable.setTestList(testList != null ? testList : Collections.<Test>emptyList());
    }

    /**
     * Gets the list of test to display for the specified
     * {@link UiContext}.
     *
     * @param context    the <code>UiContext</code> whose test list is required.
     * @return the list of <code>Test</code>s that should be displayed.
     * <code>null</code> should be returned if there are no <code>Tests</code>
     * (a <code>null</code> return value will be automatically converted to an
     * empty list).
     */
    protected abstract List<? extends Test> getTestListFromContext(UiContext context);


    /**
     * An empty list leaves the table holding no tests from the previous context.
     */
    @Override
    protected void releaseTable(JTable table)
    {
        ((TestTable)table).setTestList(Collections.<Test>emptyList());
    }

    @Override
    protected Object getSelectedApiContextObject(JTable table, int selectedRow)
    {
        return ((TestTable)table).getObjectAt(selectedRow);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only "worstStatus" changes touch the icon; other property names are ignored.
        if(evt.getPropertyName().equals("worstStatus"))
        {
            setTabIcon(getTestTable().getWorstStateIcon());
        }
    }

}
