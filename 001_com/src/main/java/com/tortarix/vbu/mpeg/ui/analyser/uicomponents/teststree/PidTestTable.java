/*
 * Shows a single-column Swing table of PID tests, keeping only those whose status passes a
 * status-bit filter, and keeps the rows in step with the tests while updating is on.
 * setPidTestList stores the full list. startUpdating rebuilds the visible rows through the inner
 * model and registers the table as a change listener on every stored test. Each change callback is
 * posted to the Swing event thread, where the model repaints one row or rebuilds the list.
 * Double-clicking a row navigates to its PID, a popup on a row offers actions for that test, and a
 * popup on the header offers actions for all visible tests.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTest;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestChangedListener;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.impl.util.Numeric;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestTableCellRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.PidTestPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.TestListPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoPidAction;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;
import com.tortarix.vbu.mpeg.uicomponents.table.TekHeaderRenderer;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class PidTestTable extends FilterableTable implements Updateable, TestChangedListener
{
	/**
	 * Full test list from setPidTestList; null until one is set, in which case no rows are shown
	 * and no listeners are registered.
	 */
	private List<PIDTest> allPidTests;
	/**
	 * Filtered rows shown by the model, rebuilt in allPidTests order by updatePidTests; row index
	 * n is the test at position n of this list, which checkPopup relies on.
	 */
	private List<PIDTest> visiblePidTests;
	private PidTestTableModel pidTestTableModel;
	/**
	 * True between startUpdating and stopUpdating, so repeated calls neither register nor remove
	 * listeners twice.
	 */
	private boolean updating;
	private final MpegSession session;

	public PidTestTable(final MpegSession session)
	{
		super(session.getThemeManager(), false);
		this.session = session;
		setShowGrid(false);			
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		allPidTests = null;
		visiblePidTests = new LinkedList<PIDTest>();
		pidTestTableModel = new PidTestTableModel();
		setModel(pidTestTableModel);
		// Column 0 reports PIDTest.class, so this renderer draws every row.
		setDefaultRenderer(PIDTest.class, new PidTestTableCellRenderer(session));			
		TekHeaderRenderer hr = new TekHeaderRenderer();
		hr.setHorizontalAlignment(SwingConstants.LEFT);
		getTableHeader().setDefaultRenderer(hr);
		// Header presses and releases go to checkHeadingPopup instead of the row handling.
		getTableHeader().addMouseListener(new HeadingMouseHandler());
		setRowSelectionAllowed(true);			


		addMouseListener(new PopupHandler());
		updating = false;
	}
	
	public Object getObjectAt(int row)
	{
		return pidTestTableModel.getObjectAt(row);
	}	
	
	/**
	 * Detaches listeners from the old list before swapping and attaches them to the new one, so
	 * callbacks come only from stored tests; when not updating, the rows are not rebuilt until
	 * startUpdating is called.
	 */
	public void setPidTestList(List<PIDTest> pidTestList)
	{
		boolean wasUpdating = updating;
		if (wasUpdating)
		{
			stopUpdating();
		}
		allPidTests = pidTestList;
		if (wasUpdating)
		{
			startUpdating();
		}
	}

	/**
	 * Rows are rebuilt before subscribing, and they are cleared even when no list has been set.
	 */
	public void startUpdating()
	{
		if (!updating)
		{
			updating = true;				
			pidTestTableModel.updatePidTests();
			
			if (allPidTests == null)
			{
				return;
			}
			
			for (PIDTest pidTest : allPidTests)
			{
				pidTest.addTestChangedListener(this);
			}
		}
	}

	/**
	 * Leaves the current rows as they are; only the change listeners are removed.
	 */
	public void stopUpdating()
	{
		if (updating)
		{
			updating = false;
			
			if (allPidTests == null)
			{
				return;
			}
			
			for (PIDTest pidTest : allPidTests)
			{
				pidTest.removeTestChangedListener(this);
			}
		}
	}

	/**
	 * Tests that are not PIDTest are ignored; the model update is handed to the Swing event thread
	 * via invokeLater.
	 */
	public void testChanged(Test test)
	{
		if (test instanceof PIDTest)
		{
			PIDTest pidTest = (PIDTest)test;
			SwingUtilities.invokeLater(new PidTestChangedUpdater(pidTest));
		}
	}
	
	@Override
	protected void checkHeadingPopup(MouseEvent e)
	{
		// A left click on the header drops the row selection; any other popup-trigger event opens
		// the test-list menu at the click point.
		if (e.getButton() == MouseEvent.BUTTON1)
		{
			clearSelection();
		}
		else if (e.isPopupTrigger())
		{
			Point point = e.getPoint();
			
			if (visiblePidTests != null)
			{
				String title = UiString.getString("Tests");
				TestListPopUp testPopup = new TestListPopUp(session, visiblePidTests);
				DefaultPopupMenu popupMenu = new DefaultPopupMenu(title, testPopup);
				popupMenu.show(getTableHeader(), point.x, point.y);
			}
		}
	}	
	
	/**
	 * Shared by press and release: a double-click opens the PID of the test under the pointer,
	 * otherwise the row under the pointer is selected and, on a popup trigger, a menu for that
	 * test is shown.
	 */
	private void checkPopup(MouseEvent e)
	{
		int selRow = rowAtPoint(new Point(e.getX(), e.getY()));
		int selCol = columnAtPoint(new Point(e.getX(), e.getY()));
		
		if (e.getClickCount() == 2)
		{
			//GoTo Pid
			Object object = selRow < 0 ? null : getValueAt(selRow, selCol);
			
			if (object != null)
			{
				if (object instanceof PIDTest)
				{	
					new GotoPidAction(((PIDTest)object).getPid(), session.getNavigationManager()).actionPerformed(new ActionEvent(this, 1, "")); 
				}
			}
		}
		else
		{
			//See if anything was selected
			int selectedRow = rowAtPoint(e.getPoint());
			getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
			
			if (e.isPopupTrigger())
			{
				Point point = e.getPoint();
				int row = rowAtPoint(point);
				// no popup when clicking outside the rows
				if (row < 0)
				{
					return;
				}
				// Reads the test straight from visiblePidTests by the clicked row index.
				PIDTest pidTest = visiblePidTests.get(row);
				String pidString = StringRenderer.getPidString(pidTest.getPid(), true, true);
				String title = pidString + " - " + UiString.getString("Test") + " " + pidTest.getDescription();
				PidTestPopUp testPopup = new PidTestPopUp(pidTest, false, session);
				DefaultPopupMenu popupMenu = new DefaultPopupMenu(title, testPopup);
				popupMenu.show(this, point.x, point.y);
			}
		}
	}

	

		
	/**
	 * changes table rows for updated pid tests
	 */		 
	private class PidTestChangedUpdater implements Runnable
	{
		/**
		 * Test whose change is being applied; fixed at construction.
		 */
		private PIDTest pidTest;
		
		public PidTestChangedUpdater(PIDTest pidTest)
		{
			this.pidTest = pidTest;
		}
		public void run()
		{
			pidTestTableModel.updatePidTest(pidTest);
		}
	}

	private class PidTestTableModel extends AbstractTableModel
	{
		/**
		 * One column whose header is the localized text for this key.
		 */
		private String[] columnNames = {"PIDTestListText",};

		public PidTestTableModel()
		{
		}

		@Override
		@SuppressWarnings("unchecked")
		public Class getColumnClass(int columnIndex)
		{
			if (columnIndex == 0)
			{
				return PIDTest.class;
			}
			else
			{
				return String.class;
			}
		}

		@Override
		public int getColumnCount()
		{
			return columnNames.length;
		}

		@Override
		public String getColumnName(int col)
		{
			return UiString.getString(columnNames[col]);
		}

		public Object getObjectAt(int row)
		{
			if (visiblePidTests == null)
			{
				return null;
			}
			return visiblePidTests.get(row);
		}

		@Override
		public int getRowCount()
		{
			if (visiblePidTests == null)
			{
				return 0;
			}
			return visiblePidTests.size();
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			Object ret = null;
			if (visiblePidTests == null)
			{
				return ret;
			}

			PIDTest pidTest = visiblePidTests.get(rowIndex);

			switch (columnIndex)
			{
			case 0:
				// Column 0 returns the test itself so the PIDTest renderer can format it.
				ret = pidTest;
				break;

			case 1:
				int pid = pidTest.getPid();
				ret = pid + " (" + Numeric.formatHex(pid) + ")";
				break;
			}
			return ret;
		}

		/**
		 * Four cases: shown and still passing repaints row i only; shown but now failing, or
		 * hidden but now passing, rebuilds the whole list; hidden and still failing does nothing.
		 * indexOf matches with equals.
		 */
		public void updatePidTest(PIDTest pidTest)
		{
			if (visiblePidTests == null)
			{
				return;
			}
			int i = visiblePidTests.indexOf(pidTest);
			if (i != -1)
			{
				if (shouldShowTest(pidTest))
				{
					fireTableRowsUpdated(i,i);
				}
				else
				{
					//test no longer in list.
					updatePidTests();
				}
			}
			else
			{
				if(shouldShowTest(pidTest))
				{
					//test should be on list
					updatePidTests();
				}
			}
		}

		/**
		 * Clears and refills the existing list object, so the reference shared with the table
		 * stays the same.
		 */
		public void updatePidTests()
		{
			visiblePidTests.clear();
			
			if (allPidTests == null)
			{
				return;
			}
			
			for (PIDTest test : allPidTests)
			{
				if (shouldShowTest(test))
				{
					visiblePidTests.add(test);
				}
			}
			fireTableDataChanged();
		}
		
		// hides tests whose status type bits (0xf000) are unset or equal 0x6000
		protected boolean shouldShowTest(Test test)
		{
			// For example, status 0x2005 gives 0x2000 and is shown, 0x6123 gives 0x6000 and is
			// hidden, and 0x0ABC gives 0 and is hidden.
			if ((test.getStatus() & 0xf000) == 0)
			{
				return false;
			}

			if ((test.getStatus() & 0xf000) == 0x6000)
			{
				return false;
			}
			return true;	
		}			
	}
	
	/**
	 * Reuses the popup handler type but routes both press and release to the header logic, since
	 * Swing reports the popup trigger on press on some platforms and on release on others.
	 */
	protected class HeadingMouseHandler extends PidTestTable.PopupHandler
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			checkHeadingPopup(e);
		}

		@Override
		public void mouseReleased(MouseEvent e)
		{
			checkHeadingPopup(e);
		}
	}		
	
	/**
	 * Row mouse handling: a press on the table body handles double-click navigation itself and
	 * passes other presses to checkPopup, while every release goes to checkPopup.
	 */
	private class PopupHandler extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{

			// Acts only on events whose source is this table's body.
			if (e.getSource() == PidTestTable.this)
			{
				int selRow = rowAtPoint(new Point(e.getX(), e.getY()));
				int selCol = columnAtPoint(new Point(e.getX(), e.getY()));
				
				if (e.getClickCount() == 2)
				{
					//Go to pid
					Object object = selRow < 0 ? null : getValueAt(selRow, selCol);
					if (object != null)
					{
						if (object instanceof PIDTest)
						{
							new GotoPidAction(((PIDTest)object).getPid(), session.getNavigationManager()).actionPerformed(new ActionEvent(this, 1, "")); 
						}
					}
				}
				else
				{
					checkPopup(e);
				}
			}
		}

		@Override
		public void mouseReleased(MouseEvent e)
		{
			checkPopup(e);
		}
	}

	/**
	 * Row text is the PID string plus the failure count in parentheses when it is above zero; for
	 * example, 3 failures appends " (3)". Other tests use the base text.
	 */
	private static class PidTestTableCellRenderer extends TestTableCellRenderer
	{
		PidTestTableCellRenderer(MpegSession session)
		{
			super(session);
		}
		
		@Override
		protected String getTestText(Test test)
		{
			if (test instanceof PIDTest)
			{
				PIDTest pidTest = (PIDTest)test;
				String pidStr = StringRenderer.getString(pidTest.getPid());
				if (pidTest.getFailureCount() > 0)
				{
					pidStr += (" (" + pidTest.getFailureCount() + ")");
				}
				return pidStr; 
			}
			else
			{
				return super.getTestText(test);
			}
		}
	}
}
