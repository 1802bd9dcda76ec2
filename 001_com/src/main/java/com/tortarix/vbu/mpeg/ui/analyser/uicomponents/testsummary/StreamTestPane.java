package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.testsummary;

import com.tortarix.vbu.mpeg.api.analysis.test.StreamTest;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestTable;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.CustomBorder;

import java.awt.Component;
import java.awt.SystemColor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  This class defines a table of tests that represents a single StreamTest node
 *  in the test tree.
 */
@Deprecated
class StreamTestPane
    extends JPanel
    implements Updateable, ListSelectionListener
{
    private StreamTest test;
    private boolean updating = false;
    private boolean forceSingleColumn = false;
    private final MpegSession session;

    /**
     *  Construct the panel using the specified StreamTest as the root of the
     *  tests that the panel will display.
     *
     *@param  test     The stream test to be displayed by this panel.
     *@param  session  The session used by the child tables.
     */
    public StreamTestPane(StreamTest test, MpegSession session)
    {
        this.test = test;
        this.session = session;
        // The info flag is read here because buildPanel, called below, depends on it. An info test
        // always gets a single table, whatever its number of sub-tests.
        this.forceSingleColumn = test.isInfo();
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(5, 5, 5, 5),
            BorderFactory.createLineBorder(UIConstants.getColor(
                UIConstants.Colours.DarkBlue))));
        buildPanel();
    }

    /**
     *  Build the panel.
     */
    public void buildPanel()
    {
        List subTests = test.getSubTests();
        // With 1 to 4 sub-tests, each sub-test becomes its own column table, laid side by side on
        // the X axis. With none, more than four, or an info test, one table lists the sub-tests
        // directly. For example, 3 sub-tests give 3 columns and 5 give one table of 5 rows.
        if((subTests.size() > 0) && (subTests.size() <= 4) && !forceSingleColumn)
        {
            for(int i = 0;i < subTests.size();i++)
            {
                // This local hides the field of the same name for the rest of the loop body.
                Test test = (Test) subTests.get(i);
                TestSummaryTable table = new TestSummaryTable(session);
                // Only column tables register this pane for selection events. The single-table
                // branch has no other table to coordinate with.
                table.getSelectionModel().addListSelectionListener(this);
                table.setHeadingTest(test);
                // A sub-test that is not a StreamTest gets a heading but no test list.
                if(test instanceof StreamTest)
                {
                    StreamTest subTest = (StreamTest) test;
                    table.setTestList(subTest.getSubTests());
                }
                JScrollPane pane = new JScrollPane(table);
                table.setBackground(SystemColor.window);
                pane.getViewport().setBackground(table.getBackground());
                pane.setBackground(table.getBackground());
                // Every column after the first gets a dark blue CustomBorder as a divider. The
                // first column has only the 1-pixel empty inset.
                if(i > 0)
                {
                    pane.setBorder(BorderFactory.createCompoundBorder(
                        new CustomBorder(CustomBorder.NULL_BORDER,
                            new CustomBorder.BorderInfo(1.0F,
                                3,
                                UIConstants.getColor(
                                UIConstants.Colours.DarkBlue)),
                            CustomBorder.NULL_BORDER,
                            CustomBorder.NULL_BORDER),
                        BorderFactory.createEmptyBorder(1, 1, 1, 1)));
                }
                else
                {
                    pane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                }
                add(pane);
            }
        }
        else
        {
            TestSummaryTable table = new TestSummaryTable(session);
            table.setTestList(subTests);
            JScrollPane pane = new JScrollPane(table);
            pane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            table.setBackground(SystemColor.window);
            pane.getViewport().setBackground(table.getBackground());
            pane.setBackground(table.getBackground());
            add(pane);
        }
    }

    /**
     *  This method returns the set of child tables for this test group pane.
     *
     *@return    The ChildTables value
     */
    protected TestTable[] getChildTables()
    {
        // The tables are found from the current components rather than stored. Only JScrollPane
        // children whose view is a TestTable are returned.
        List list = new ArrayList(getComponentCount());
        for(int i = 0;i < getComponentCount();i++)
        {
            Component component = getComponent(i);
            if(component instanceof JScrollPane)
            {
                Component child = ((JScrollPane) component).getViewport().getView();
                if(child instanceof TestTable)
                {
                    list.add(child);
                }
            }
        }
        TestTable[] children = new TestTable[list.size()];
        list.toArray(children);
        return children;
    }

    /**
     *  This interface method should be invoked to instruct the object to start
     *  monitoring the data model that it represents for changes.
     */
    @Override
    public void startUpdating()
    {
        // The flag makes repeated calls harmless: the children are started only on the change from
        // stopped to started.
        if(!updating)
        {
            updating = true;
            TestTable[] children = getChildTables();

            for(int i = 0;i < children.length;i++)
            {
                children[i].startUpdating();
            }
        }
    }

    /**
     *  This interface method should be invoked to instruct the object to stop
     *  monitoring the data model that it represents for changes.
     */
    @Override
    public void stopUpdating()
    {
        if(updating)
        {
            updating = false;
            TestTable[] children = getChildTables();

            for(int i = 0;i < children.length;i++)
            {
                children[i].stopUpdating();
            }
        }
    }

    /**
     *  Ensures that only the specified selection model which generated this
     *  event has a selection.
     *
     *@param  source  The source for which selections are to be preserved.
     */
    public void singleSelect(ListSelectionModel source)
    {
        TestTable[] children = getChildTables();

        for(int i = 0;i < children.length;i++)
        {
            // Models are compared by identity. Every table whose model is not the source has its
            // selection cleared.
            if(source != children[i].getSelectionModel())
            {
                children[i].clearSelection();
            }
        }
    }

    /**
     *  This method is invoked by the selection model of all child tables in
     *  response to a change in selection to a table.
     *
     *@param  event  The event provovking the selection.
     */
    @Override
    public void valueChanged(ListSelectionEvent event)
    {
        // Intermediate events, such as those during a drag, are ignored. The pane acts once, when
        // the selection settles.
        if(!event.getValueIsAdjusting())
        {
            // This check guards the cast below.
            if(event.getSource() instanceof ListSelectionModel)
            {
                ListSelectionModel model = (ListSelectionModel) event.getSource();
                if(!model.isSelectionEmpty())
                {
                    singleSelect(model);
                }
            }
        }
    }
}// end of class StreamTestPane
