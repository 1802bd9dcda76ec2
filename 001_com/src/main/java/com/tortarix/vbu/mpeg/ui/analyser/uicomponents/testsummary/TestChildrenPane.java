package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.testsummary;

import com.tortarix.vbu.mpeg.api.analysis.test.StreamTest;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestTable;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.CustomBorder;

import java.awt.Component;
import java.awt.Container;
import java.awt.SystemColor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  This class defines a table of tests that represents a single Test node
 *  in the test tree.
 */
public class TestChildrenPane
extends JPanel
implements Updateable, ListSelectionListener
{
	/**
	 * For a TestGroup, this returns its sub-groups, falling back to its tests only when it has no
	 * sub-groups. For a StreamTest, it returns the sub-tests. Any other test gives null.
	 */
	public static final ChildTestProvider defaultChildProvider = new ChildTestProvider()
	{

		@Override
		public List<? extends Test> getChildTests(final Test test)
		{
			List<? extends Test> tests = null;
			if(test instanceof TestGroup)
			{
				tests = ((TestGroup)test).getTestGroups();
				if(tests.isEmpty())
				{
					tests = ((TestGroup)test).getTests();
				}
			} else if(test instanceof StreamTest)
			{
				tests = ((StreamTest)test).getSubTests();
			}
			return tests;
		}
	};

	private final Test test;
	private final MpegSession session;
	private final boolean forceSingleColumn;
	private boolean updating = false;

	/**
	 *  Construct the panel using the specified Test as the root of the
	 *  tests that the panel will display.
	 *
	 *@param  test               The test to be displayed by this panel.
	 *@param  provider           Supplies the child tests of a test.
	 *@param  session            The session used by the child tables.
	 *@param  forceSingleColumn  Whether all children are shown in one table.
	 */
	public TestChildrenPane(final Test test, final ChildTestProvider provider, final MpegSession session, final boolean forceSingleColumn)
	{
		this.test = test;
		this.session = session;
		this.forceSingleColumn = forceSingleColumn;
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(5, 5, 5, 5),
				BorderFactory.createLineBorder(UIConstants.getColor(
						UIConstants.Colours.DarkBlue))));
		// The tables are built once, here. This class never rebuilds them, so later changes to the
		// child lists are not shown.
		buildPanel(test, provider);
	}

	/**
	 *  Construct the panel using the specified Test as the root of the
	 *  tests that the panel will display, using the default child provider.
	 *
	 *@param  test               The test to be displayed by this panel.
	 *@param  session            The session used by the child tables.
	 *@param  forceSingleColumn  Whether all children are shown in one table.
	 */
	public TestChildrenPane(final Test test, final MpegSession session, final boolean forceSingleColumn)
	{
		this(test, defaultChildProvider, session, forceSingleColumn);
	}

	/**
	 * Called when the pane is added to it's parent component. Calls updateTabTitle to ensure that this
	 * pane's tab has been appropriately updated with the correct status.
	 */
	@Override
	public void addNotify()
	{
		// After the superclass call, the tab is refreshed so that a newly added pane shows the
		// current status straight away.
		super.addNotify();
		updateTabTitle();
	}

	/**
	 * Ensures that the title and icon for the tab this pane is in is up to date and will show the correct
	 * status. For any changes that occur to the root test of this pane after this pane is added to a tabbed
	 * pane's tab, this method must be invoked to ensure that the tabbed pane's tab is updated to reflect the
	 * change.
	 */
	public void updateTabTitle()
	{
		// Only a JTabbedPane parent is updated; any other container leaves the title untouched.
		final Container parent = getParent();
		if(parent instanceof JTabbedPane)
		{
			final JTabbedPane containingPane = (JTabbedPane)parent;
			final int index = containingPane.indexOfComponent(this);
			// If the index is -1, this pane is not a tab of that parent and nothing is changed.
			if(index > -1)
			{
				containingPane.setIconAt(index, getTabIcon());
				containingPane.setTitleAt(index, getTabTitle());
			}
		}
	}

	/**
	 * Calculates and returns the icon to display in the tabbed pane tab containing this test pane
	 * @return the icon to display
	 */
	protected Icon getTabIcon()
	{
		return Images.getIconForTestStatus(test.getStatus());
	}

	/**
	 * Calculates and returns the title to display in the tabbed pane tab containing this test pane
	 * @return the title to display
	 */
	protected String getTabTitle()
	{
		// A description of "Sync" with 3 failures gives "Sync (3)". With no failures, the title is
		// the description alone.
		final StringBuilder builder = new StringBuilder(test.getDescription());
		// Add number of failures to the test title, if this test has failed
		if(test.getFailureCount() > 0)
		{
			builder.append(" ("); //$NON-NLS-1$
			builder.append(Integer.toString(test.getFailureCount()));
			builder.append(")"); //$NON-NLS-1$
		}
		return builder.toString();
	}

	/**
	 *  Build the panel.
	 *  
	 * @param test the root test
	 * @param child supplies the child tests of a test
	 */
	private void buildPanel(final Test test, final ChildTestProvider child)
	{
		// Hidden tests are removed before counting. So the column rule counts only visible
		// children: 5 children with 2 hidden give 3 columns.
		final List<? extends Test> found = removeHidden(child.getChildTests(test));
		final List<? extends Test> subTests = (found != null) ? found : new ArrayList<Test>();

		// With 1 to 4 visible children, and unless forced, each child gets its own column table.
		// Otherwise a single table lists the children, including when there are none.
		if((subTests.size() > 0) && (subTests.size() <= 4) && !forceSingleColumn)
		{
			for(int i=0;i < subTests.size();i++)
			{
				final Test test1 = subTests.get(i);
				final TestSummaryTable table = new TestSummaryTable(session);
				table.getSelectionModel().addListSelectionListener(this);
				table.setHeadingTest(test1);

				// select appropriate values for sub-test list based on heading test
				final List<? extends Test> headingSubTests = removeHidden(child.getChildTests(test1));
				// The provider can return null, for example the default one for a test that is
				// neither a group nor a stream test. That column then shows only its heading.
				if(headingSubTests != null)
				{
					table.setTestList(headingSubTests);
				}

				final JScrollPane pane = new JScrollPane(table);
				table.setBackground(SystemColor.window);
				pane.getViewport().setBackground(table.getBackground());
				pane.setBackground(table.getBackground());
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
			final TestSummaryTable table = new TestSummaryTable(session);
			table.setTestList(subTests);
			final JScrollPane pane = new JScrollPane(table);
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
	private TestTable[] getChildTables()
	{
		final List<TestTable> list = new ArrayList<TestTable>(getComponentCount());
		for(int i=0;i < getComponentCount();i++)
		{
			final Component component = getComponent(i);
			if(component instanceof JScrollPane)
			{
				final Component child = ((JScrollPane)component).getViewport().getView();
				if(child instanceof TestTable)
				{
					list.add((TestTable)child);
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
	 *  Ensures that only the specified selection model that has had selection
	 *  added to it returns selections.
	 *
	 *@param  source  The source for which selections are to be preserved.
	 */
	private void singleSelect(final ListSelectionModel source)
	{
		final TestTable[] children = getChildTables();

		for(int i=0;i < children.length;i++)
		{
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
		if(!event.getValueIsAdjusting())
		{
			if(event.getSource() instanceof ListSelectionModel)
			{
				final ListSelectionModel model = (ListSelectionModel)event.getSource();
				if(!model.isSelectionEmpty())
				{
					singleSelect(model);
				}
			}
		}
	}

	/**
	 * Classes should override this method to remove tests that should not be shown in the table.
	 * This default implementation removes any tests marked hidden in {@link Test#isHidden()}
	 * @param tests the tests to trim
	 * @return a new list with any unwanted tests remove
	 */
	protected List<? extends Test> removeHidden(final List<? extends Test> tests)
	{
		// Null and empty input are returned as the same instance. Otherwise a new list is
		// returned, and the input is never modified.
		if(tests == null || tests.isEmpty())
		{
			return tests;
		}
		final List<Test> trimmed = new ArrayList<Test>(tests.size());
		for(final Test t : tests)
		{
			if(!t.isHidden())
			{
				trimmed.add(t);
			}
		}
		return trimmed;
	}

	/**
	 * This supplies the children shown for a test. Implementations may return null, which
	 * removeHidden passes through unchanged.
	 */
	public interface ChildTestProvider
	{
		public List<? extends Test> getChildTests(Test root);
	}
}
