package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.testsummary;

import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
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
 *  This class defines a table of tests that represents a single TestGroup node
 *  in the test tree.
 */
@Deprecated
class TestGroupPane
    extends JPanel
    implements Updateable, ListSelectionListener
{
	private TestGroup testGroup;
	private boolean updating = false;
	private final MpegSession session;

    /**
     *  Construct the panel using the specified TestGroup as the root of the
     *  Test Group that the panel will display.
     *
     *@param  testGroup  The test group to be displayed by this panel.
     *@param  session    The session used by the child tables.
     */
    public TestGroupPane(final TestGroup testGroup, final MpegSession session)
    {
        this.testGroup = testGroup;
        this.session = session;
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
        // Only sub-groups decide the layout; the group's own tests are used only when it has no
        // sub-groups.
        List subTests = testGroup.getTestGroups();
        // With no sub-groups, one table lists the group's tests. It uses a window-coloured line
        // border instead of the empty inset used for columns.
        if(subTests.size()==0)
		{
			final TestSummaryTable table = new TestSummaryTable(session);
			table.setTestList(testGroup.getTests());
			final JScrollPane pane = new JScrollPane(table);
			pane.setBorder(BorderFactory.createLineBorder(SystemColor.window));
			table.setBackground(SystemColor.window);
			pane.getViewport().setBackground(table.getBackground());
			pane.setBackground(table.getBackground());
			add(pane);
         }
        else if((subTests.size() > 0) && (subTests.size() <= 4))
        {
            for(int i=0;i < subTests.size();i++)
            {
				// This cast requires every entry from getTestGroups to be a TestGroup; anything
				// else throws ClassCastException.
				final TestGroup test = (TestGroup) subTests.get(i);
				final TestSummaryTable table = new TestSummaryTable(session);
				table.getSelectionModel().addListSelectionListener(this);
				table.setHeadingTest(test);
				// Each column lists its group's sub-groups, or that group's tests when it has no
				// sub-groups.
				List subSubTests = test.getTestGroups();
				if(subSubTests.size()==0)
				{
				    subSubTests = test.getTests();
				}
				table.setTestList(subSubTests);
				final JScrollPane pane = new JScrollPane(table);
				table.setBackground(SystemColor.window);
				pane.getViewport().setBackground(table.getBackground());
				pane.setBackground(table.getBackground());
				 // Columns after the first get a dark blue CustomBorder divider.
				 if(i > 0)
				{
					pane.setBorder(BorderFactory.createCompoundBorder(
					      new CustomBorder(CustomBorder.NULL_BORDER,
							      new CustomBorder.BorderInfo(1.0F, 3,
									      UIConstants.getColor(UIConstants.Colours.DarkBlue)
									),
					      CustomBorder.NULL_BORDER,
					      CustomBorder.NULL_BORDER
					   ),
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
            // With more than four sub-groups, one table lists the sub-groups themselves rather
            // than their tests. For example, 6 sub-groups give one table of 6 rows.
            final TestSummaryTable table = new TestSummaryTable(session);
            table.setTestList(subTests);
            final JScrollPane pane = new JScrollPane(table);
			pane.setBorder(BorderFactory.createLineBorder(SystemColor.window));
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
        // The tables are found from the current components: only JScrollPane children whose view
        // is a TestTable.
        final List list = new ArrayList(getComponentCount());
        for(int i=0;i < getComponentCount();i++)
        {
            final Component component = getComponent(i);
            if(component instanceof JScrollPane)
            {
				final Component child = ((JScrollPane) component).getViewport().getView();
				if(child instanceof TestTable)
				{
					list.add(child);
				}
			}
		}
		final TestTable[] children = new TestTable[list.size()];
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
			final TestTable[] children = getChildTables();

			for(int i=0;i < children.length;i++)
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
			final TestTable[] children = getChildTables();

			for(int i=0;i < children.length;i++)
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
	public void singleSelect(final ListSelectionModel source)
	{
		final TestTable[] children = getChildTables();

		for(int i=0;i < children.length;i++)
		{
			// Models are compared by identity, and every other table's selection is cleared.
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
    public void valueChanged(final ListSelectionEvent event)
	{
		// Intermediate adjusting events are ignored; the pane acts only once the selection
		// settles.
		if(!event.getValueIsAdjusting())
		{
			if(event.getSource() instanceof ListSelectionModel)
			{
				final ListSelectionModel model = (ListSelectionModel) event.getSource();
				if(!model.isSelectionEmpty())
				{
					singleSelect(model);
				}
			}
		}
	}
}// end of class TestGroupPane
