/*
 * Lists, in a one-column Swing table, the tests under the current context test whose status is in
 * a given filter, placing tests that were not in the previous refresh at the top and shading them.
 * initialiseImpl takes the root test from the navigation context, and startUpdatingImpl registers
 * this panel as a listener on a root test group. Each change notification is posted to the Swing
 * event thread, where updateTests rebuilds the rows. erroredTests is the row list shared by the
 * model, the renderer and the popup handlers, while previousErroredTests holds the prior snapshot
 * and newTests counts the rows prepended as new.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamTest;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamTestsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.impl.analysis.test.TestImpl;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.TestListPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.TestPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoTestAction;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;
import com.tortarix.vbu.mpeg.uicomponents.table.TekHeaderRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class FilteredTestTable extends BasePanel<JScrollPane> implements StreamTestsChangedListener
{
	private static final int TRIGGER_ICON_BORDER_HEIGHT = 2;

	private static final int ROW_PADDING = 1;

	/**
	 * Root whose tree is searched for rows; it is null before initialisation and after release,
	 * and getTests then yields an empty list.
	 */
	protected Test test = null;

	private TestTableModel testTableModel;

	private FilterableTable table;

	/**
	 * Rows in display order: tests not seen in the previous rebuild come first, followed by those
	 * that were seen.
	 */
	private List<Test> erroredTests = new ArrayList<Test>();

	/**
	 * Snapshot of the rows before the latest rebuild, compared by id to decide which rows count as
	 * new.
	 */
	private List<Test> previousErroredTests = new ArrayList<Test>();

	/**
	 * Status values that qualify a test as a row, matched with contains against an Integer status.
	 */
	private List<Integer> statusFilter = null;

	/**
	 * Number of rows inserted at the front in the latest updateTests call.
	 */
	private int newTests = 0;

	private final MpegSession session;

	public FilteredTestTable(MpegSession session, List<Integer> statusFilter, String name)
	{
		super(name, null, session.getNavigationManager(), session.getThemeManager());

		this.session = session;
		this.statusFilter = statusFilter;

		// The anonymous subclass forwards both popup hooks to this panel, so the menus see this
		// panel's current test and rows.
		table = new FilterableTable(session.getThemeManager(), false)
		{
			@Override
			protected void checkHeadingPopup(MouseEvent e)
			{
				FilteredTestTable.this.checkHeadingPopup(e);
			}

			@Override
			protected void checkPopup(MouseEvent e, boolean allowButton2)
			{
				FilteredTestTable.this.checkPopup(e, allowButton2);
			}

		};
		table.setAllowColumnRemoval(false);
		table.setShowGrid(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// The model has no storage of its own; it reads erroredTests directly.
		testTableModel = new TestTableModel();
		table.setModel(testTableModel);
		// Column 0 reports Test.class in getColumnClass, so this renderer draws every row.
		table.setDefaultRenderer(Test.class, new FilteredTestTableCellRenderer(session));
		DefaultTableCellRenderer r = new TekHeaderRenderer();
		r.setHorizontalAlignment(SwingConstants.LEFT);
		table.getTableHeader().setDefaultRenderer(r);
		table.setColumnSelectionAllowed(false);
		table.setRowSelectionAllowed(true);
		table.setIntercellSpacing(new Dimension(0, 0));
		table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);

		// determine best height for the rows
		int rowHeight = Math.max(Images.ImagesEnum.GreenLed.getIcon().getIconHeight(),
				(Images.ImagesEnum.TrapClear.getIcon().getIconHeight() - TRIGGER_ICON_BORDER_HEIGHT)) + ROW_PADDING;

		// For example, icon heights of 16 and 20 give max(16, 20 - 2) + 1 = 19 pixels per row.
		table.setRowHeight(rowHeight);

		JScrollPane scrollPane = new JScrollPane(table);

		table.setBackground(SystemColor.window);
		scrollPane.setBackground(table.getBackground());
		scrollPane.getViewport().setBackground(table.getBackground());
		scrollPane.setBorder(BorderFactory.createEmptyBorder());

		setUiComponent(scrollPane);

	}

	/**
	 * Creates a fresh panel with the same session, filter and name; no rows or test are carried
	 * over.
	 */
	public BasePanel<JScrollPane> newInstance()
	{
		return new FilteredTestTable(session, statusFilter, getName());
	}

	public List<Integer> getFilter()
	{
		return statusFilter;
	}

	@Override
	protected void initialiseImpl(NavigationCommand command)
	{
		// getTestFromContext throws IllegalArgumentException when the context object is neither a
		// Test nor an Analysis.
		test = getTestFromContext(command.getUiContext());
		testTableModel.updateTests();

		// copy the previously seen failures
		previousErroredTests.clear();
		// updateTests has just rebuilt erroredTests, so this marks every current row as previously
		// seen, and no row is shaded as new until the next rebuild.
		previousErroredTests.addAll(erroredTests);

		super.initialiseImpl(command);
	}

	/**
	 * An Analysis context resolves to its test group. Any other object type is rejected with an
	 * exception.
	 */
	public static Test getTestFromContext(UiContext context)
	{
		Test newTest = null;
		Object obj = context.getApiContextObject();
		if (obj instanceof Test)
		{
			newTest = (Test) obj;
		}
		else if (obj instanceof Analysis)
		{
			newTest = ((Analysis) obj).getTestGroup();
		}
		else
		{
			throw new IllegalArgumentException("Context object '" + obj + "' is not a valid test source");
		}
		return newTest;
	}

	/**
	 * @see com.tortarix.vbu.mpeg.client.ui.framework.BasePanel#releaseImpl()
	 */
	@Override
	protected void releaseImpl()
	{
		super.releaseImpl();
		// With test null, getTests returns an empty list and updateTests leaves no rows.
		test = null;
		erroredTests.clear();
		previousErroredTests.clear();
	}

	@Override
	protected void startUpdatingImpl()
	{
		// listen for tests changing
		List<Test> tests = getTests();

		// getTests holds at most the root, so only a root that is a TestGroup gets a listener; a
		// plain Test root is never listened to.
		for (Test test : tests)
		{
			if (test instanceof TestGroup)
			{
				((TestGroup) test).addStreamTestsChangedListener(this);
			}

		}
		// get an updated list of tests
		testTableModel.updateTests();
		super.startUpdatingImpl();

	}

	@Override
	protected void stopUpdatingImpl()
	{
		// Removal uses the current test field, so it reaches the group registered in
		// startUpdatingImpl only while test still refers to that group.
		super.stopUpdatingImpl();

		// stop listening for tests changing
		List<Test> tests = getTests();

		for (Test test : tests)
		{
			if (test instanceof TestGroup)
			{
				((TestGroup) test).removeStreamTestsChangedListener(this);
			}
		}
	}

	/**
	 * Launch a 'Tests' pop-up menu with a right click on the table header
	 *
	 * @param mouseEvent MouseEvent
	 */
	protected void checkHeadingPopup(MouseEvent mouseEvent)
	{
		if (mouseEvent.isPopupTrigger())
		{
			Point p = mouseEvent.getPoint();

			// The header menu is offered only once a root test is set, and it is built from the
			// current rows.
			if (test != null)
			{
				String title = UiString.getString("Tests");

				DefaultPopupMenu popupMenu = new DefaultPopupMenu(title, new TestListPopUp(session, erroredTests));

				popupMenu.show(table.getTableHeader(), p.x, p.y);
			}
		}
	}

	/**
	 * Launch a 'Test' pop-up menu with a right click on a row in the table
	 *
	 * @param mouseEvent mouse event
	 * @param allowButton2
	 */
	protected void checkPopup(MouseEvent mouseEvent, boolean allowButton2)
	{
		int row = table.rowAtPoint(mouseEvent.getPoint());

		if (row == -1)
		{
			return;
		}

		// Any click on a row selects it first, so a right click also moves the selection to the
		// clicked row.
		table.getSelectionModel().setSelectionInterval(row, row);

		if (mouseEvent.isPopupTrigger())
		{

			Point p = mouseEvent.getPoint();

			int rowIndex = table.rowAtPoint(p);
			Object tt = null;

			// The table row index is used directly as an index into erroredTests.
			Test currentll = erroredTests.get(rowIndex);

			if (currentll != null)
			{
				String title = UiString.getString("Test") + ": " + currentll.getDescription();
				DefaultPopupMenu popupMenu = new DefaultPopupMenu(title, new TestPopUp(currentll, true, session));

				popupMenu.show(getUiComponent(), p.x, p.y);
			}
		}
		else
		{
			int column = table.columnAtPoint(new Point(mouseEvent.getX(), mouseEvent.getY()));

			if (column != -1)
			{
				// A double click navigates to the clicked test; the cell value is cast to
				// TestImpl.
				if (mouseEvent.getClickCount() == 2)
				{
					TestImpl l = (TestImpl) table.getValueAt(row, column);

					if (l != null)
					{
						GotoTestAction action = new GotoTestAction(l, session.getNavigationManager());

						action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
					}

				}
			}
		}
	}

	/**
	 * Get the test as a list.
	 *
	 * @return all tests
	 */
	private List<Test> getTests()
	{
		return test != null ? Collections.singletonList(test) : Collections.<Test>emptyList();
	}

	// StreamTestsChangedListener impl

	public void streamTestsChanged()
	{
		// The rebuild is queued with invokeLater, so erroredTests and the model are changed on the
		// event dispatch thread.
		SwingUtilities.invokeLater(new TableChangedUpdater());
	}

	/**
	 * Does test exist in list
	 */
	private boolean findTestById(List<Test> matchingTests, Test searchTest)
	{
		// Tests match when their ids are equal. The scan is linear and stops at the first match.
		boolean result = false;

		for (Test test : matchingTests)
		{
			if (test.getId().equals(searchTest.getId()))
			{
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Custom tooltipped table cell renderer.
	 */
	private class FilteredTestTableCellRenderer extends TestStateRenderer
	{
		/**
		 * A single border instance is shared by all cells and is reset with setTest on every
		 * render.
		 */
		TestBorder border = null;

		Border lastentryborder = null;

		public FilteredTestTableCellRenderer(MpegSession session)
		{
			super();
			border = new TestBorder(session, true);
			lastentryborder = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray);

			setHorizontalAlignment(SwingConstants.LEFT);
		}

		public void setValue(Object o)
		{
			if (o instanceof Test)
			{
				Test test = (Test) o;
				// The status goes to the parent renderer as a TestState, and the text becomes the
				// description plus the failure count, e.g. "Name (3)"; with zero failures it is
				// the description alone.
				super.setValue(new TestState(test.getStatus()));
				setText(getTestText(test));
			}
			else
			{
				super.setValue(o);
			}
		}

		protected String getTestText(Test test)
		{
			if (test.getFailureCount() > 0)
			{
				return test.getDescription() + " (" + test.getFailureCount() + ")";
			}

			return test.getDescription();
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (value instanceof Test)
			{
				Test test = (Test) value;

				// Rows absent from the previous snapshot get a light grey background, and the
				// other rows get the table background.
				if (!findTestById(previousErroredTests, (Test) value))
				{
					setBackground(UIConstants.getColor(UIConstants.Colours.LightGrey));

					// With newTests = 3, rows 0 to 2 are new; row 2 gives 2 + 1 >= 3 and gets a
					// grey bottom line that separates it from the rows below.
					if (row + 1 >= newTests)
						setBorder(BorderFactory.createCompoundBorder(lastentryborder, border));
					else
						setBorder(border);
				}
				else
				{
					setBorder(border);
					setBackground(table.getBackground());
				}
				setForeground(table.getForeground());

				border.setTest(test, false, true);
				setToolTipText(border.getTooltipText());
			}
			else
			{
				// Cells that do not hold a Test clear the border's test and their tooltip.
				border.setTest(null, false, false);
				setToolTipText(null);
			}

			return this;
		}
	}

	private class TableChangedUpdater implements Runnable
	{

		public void run()
		{
			testTableModel.updateTests();
		}
	}

	private class TestTableModel extends AbstractTableModel
	{
		private TestState worstState = new TestState(0);

		public TestTableModel()
		{
		}

		public Class getColumnClass(int columnIndex)
		{
			switch (columnIndex)
			{
				case 0:
					return Test.class;
				default:
					return String.class;
			}
		}

		public int getColumnCount()
		{
			return 1;
		}

		public String getColumnName(int column)
		{
			// The header shows the panel name and the row count, e.g. "Name (4)".
			return FilteredTestTable.this.getName() + " (" + getRowCount() + ")";
		}

		public Object getObjectAt(int rowIndex)
		{
			if (erroredTests == null)
			{
				return null;
			}

			return erroredTests.get(rowIndex);
		}

		public int getRowCount()
		{
			if (erroredTests == null)
			{
				return 0;
			}
			return erroredTests.size();
		}

		public Object getValueAt(int rowIndex, int columnIndex)
		{
			if (erroredTests == null)
			{
				return null;
			}

			Test test = erroredTests.get(rowIndex);

			switch (columnIndex)
			{
				case 0:
					return test;
				default:
					return null;
			}
		}

		/**
		 * Snapshots the old rows, clears newTests and the row list, then walks the tree from the
		 * root again.
		 */
		public void updateTests()
		{
			// copy the previously seen failures
			previousErroredTests.clear();
			previousErroredTests.addAll(erroredTests);
			newTests = 0;

			erroredTests.clear();

			if (test != null)
			{
				stripOutTests(getTests());
			}
			// A structure change rebuilds the column, so the header is redrawn with the new row
			// count from getColumnName.
			fireTableStructureChanged();
		}

		/**
		 * Walks the tree depth-first and adds qualifying tests as rows. Test groups are never rows
		 * themselves, only containers to recurse into.
		 */
		private void stripOutTests(List<Test> tests)
		{
			if (tests != null)
			{
				for (Test test : tests)
				{

					if (!(test instanceof TestGroup))
					{
						if (!(test instanceof StreamTest))
						{
							// Plain tests compare their status after a bitwise AND with 0xf002,
							// whereas leaf stream tests below compare their raw status.
							if (statusFilter.contains(test.getStatus() & 0xf002))
							{
								Test testToAdd = test;
								// A hidden test is shown as its parent. Because duplicates are
								// skipped by id, several hidden children yield one parent row.
								if (test.isHidden())
								{
									testToAdd = test.getParent();
								}

								// Tests seen before are appended in walk order, and new tests are
								// inserted at index 0; if new A and then new B are found, the rows
								// start B, A.
								if (findTestById(previousErroredTests, testToAdd))
								{
									if (!findTestById(erroredTests, testToAdd))
										erroredTests.add(testToAdd);
								}
								else
								{
									if (!findTestById(erroredTests, testToAdd))
									{
										erroredTests.add(0, testToAdd);
										newTests++;
									}
								}
							}
						}
						else
						{
							// A stream test is a row candidate only when it has no sub-tests;
							// otherwise only its sub-tests are considered.
							if (((StreamTest) test).getSubTests().size() == 0)
							{
								if (statusFilter.contains(test.getStatus()))
								{
									Test testToAdd = test;
									if (test.isHidden())
									{
										testToAdd = test.getParent();
									}

									if (findTestById(previousErroredTests, testToAdd))
									{
										if (!findTestById(erroredTests, testToAdd))
											erroredTests.add(testToAdd);
									}
									else
									{
										if (!findTestById(erroredTests, testToAdd))
										{
											erroredTests.add(0, testToAdd);
											newTests++;
										}
									}
								}
							}
						}
					}

					// Recursion happens for every stream test and group, whether or not the test
					// itself was added.
					List<Test> subTests = null;
					if (test instanceof StreamTest)
					{
						subTests = ((StreamTest) test).getSubTests();
					}
					else if (test instanceof TestGroup)
					{
						subTests = ((TestGroup) test).getTests();
					}

					stripOutTests(subTests);
				}
			}
		}

		/**
		 * Scans the rows until TestStatus reports the worst possible status, combining statuses
		 * pairwise. No rows gives 0, and worstState is replaced only when the value changes.
		 */
		protected void calculateWorstTestState()
		{
			// -1 means no status has been seen yet
			int worstStatus = -1;

			int i = 0;
			while (!TestStatus.isWorstStatus(worstStatus) && i < getRowCount())
			{
				Test test = (Test) getObjectAt(i);
				int status = test.getStatus();
				worstStatus = worstStatus == -1 ? status : TestState.determineWorstStatus(worstStatus,
						status);
				i++;
			}

			worstStatus = worstStatus == -1 ? 0 : worstStatus;

			if (worstStatus != worstState.getValue())
			{
				worstState = new TestState(worstStatus);
			}
		}

		/**
		 * Returns the worst test state.
		 *
		 * @return test state
		 */
		public TestState getWorstTestState()
		{
			return worstState;
		}

	}
}
