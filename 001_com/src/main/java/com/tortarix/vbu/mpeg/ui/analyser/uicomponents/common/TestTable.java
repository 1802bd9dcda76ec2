/*
 * Shows a list of tests in a one-column Swing table and keeps a tab icon and a bound property in
 * step with the worst status among them. setTestList copies the non-hidden tests into the shared
 * tests list, which the inner model reads for every row; startUpdating and stopUpdating attach or
 * detach this table as a change listener on each listed test. Change callbacks are queued with
 * SwingUtilities.invokeLater, and the model then recomputes the worst status, which updateTabIcon
 * pushes to the parent tab and announces through WORST_STATE_PROPERTY. Mouse handlers select rows,
 * open per-test or whole-list popup menus, and navigate to a test on double-click.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.impl.analysis.test.TestImpl;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.TestListPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.TestPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoTestAction;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;
import com.tortarix.vbu.mpeg.uicomponents.table.TekHeaderRenderer;

import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class TestTable extends FilterableTable
      implements Updateable, TestChangedListener
{
   /**
    * Property fired by updateTabIcon with the previous and new worst-status values, both taken
    * from TestState.getValue.
    */
   public static final String WORST_STATE_PROPERTY = "worstStatus";
   private static final int TRIGGER_ICON_BORDER_HEIGHT = 2;
   private static final int ROW_PADDING = 1;

   /**
    * Holds visible tests only; it is null until setTestList first runs, which the model treats as
    * zero rows and the listener methods treat as nothing to do.
    */
   protected List tests;

   private TestTableModel testTableModel;
   /**
    * True while this table is registered as a listener on the entries of tests; setTestList uses
    * it to move the registration to a new list.
    */
   private boolean updating;

   private JTabbedPane parentTab;
   /**
    * The value -1 means no tab index is set, so updateTabIcon leaves the tab alone.
    */
   private int parentTabIndex;
   /**
    * Cached int of the model's worst state, kept so updateTabIcon can report the old value in its
    * property change.
    */
   private int worstState;

   protected final MpegSession session;

   public TestTable(final MpegSession session)
   {
      super(session.getThemeManager(), false);
      this.session = session;
      tests = null;
      updating = false;
      parentTab = null;
      parentTabIndex = -1;
      worstState = 0;

      setShowGrid(false);
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      testTableModel = new TestTableModel();
      setModel(testTableModel);
      setDefaultRenderer(Test.class, new TestTableCellRenderer(session));

      final DefaultTableCellRenderer headerRenderer = new TekHeaderRenderer();
      headerRenderer.setHorizontalAlignment(SwingConstants.LEFT);
      getTableHeader().setDefaultRenderer(headerRenderer);

      setColumnSelectionAllowed(false);
      setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
   }

   /**
    * This overrides the row height to be the larger of either:
    *   - the height required to render the TrapTriggerIcons, or
    *   - the height required to render the font.
    * Unfortunately, calling the standard getDefaultRowHeight()
    * method blindly would use whichever font was current at the
    * time, not whichever font would be current when the table is
    * eventually rendered.
    */
   public int getDefaultRowHeight()
   {
      // Example: a 12-pixel LED icon and a 16-pixel trap icon give max(12, 16 - 2) + 1 = 15; a
      // font with ascent 11, descent 3 and leading 0 gives 14, so rows are 15 high.
      int iconRowHeight = Images.ImagesEnum.GreenLed.getIcon().getIconHeight();
      iconRowHeight = Math.max(iconRowHeight, Images.ImagesEnum.TrapClear.getIcon().getIconHeight() - TRIGGER_ICON_BORDER_HEIGHT);
      iconRowHeight += ROW_PADDING;

      final FontMetrics fm = getFontMetrics(UIConstants.getFont("_STANDARD_FONT"));
      final int fontRowHeight = fm.getAscent() + fm.getDescent() + fm.getLeading();

      return Math.max(fontRowHeight, iconRowHeight);
   }

   public void setParentTab(final JTabbedPane pane, final int index)
   {
      parentTab = pane;
      parentTabIndex = index;
      // Applied at once so a tab attached after tests are loaded shows their current worst-status
      // icon.
      updateTabIcon();
   }

   protected void updateTabIcon()
   {
      final int oldState = worstState;
      worstState = testTableModel.getWorstTestState().getValue();

      if (parentTab != null && parentTabIndex > -1)
      {
         parentTab.setIconAt(parentTabIndex, testTableModel.getWorstTestState().getIcon());
      }

      // java.awt.Component drops the event when old and new values are equal, so listeners hear
      // only real changes.
      firePropertyChange(WORST_STATE_PROPERTY, oldState, worstState);
   }

   public int getWorstState()
   {
      return worstState;
   }

   public Icon getWorstStateIcon()
   {
      return testTableModel.getWorstTestState().getIcon();
   }

   public Object getObjectAt(int rowIndex)
   {
      return testTableModel.getObjectAt(rowIndex);
   }

   public void setTestList(List<? extends Test> list)
   {
      // Listeners must come off the old tests before tests is replaced, otherwise the old tests
      // would keep notifying this table; the flag is saved so listening resumes on the new list
      // afterwards.
      final boolean wasUpdating = updating;

      if (updating)
      {
         stopUpdating();
      }

      if (list != null)
      {
         // Builds a new list, leaving the caller's list unchanged and skipping hidden tests.
         List tmpTests = new ArrayList();

         for (final Test t : list)
         {
            if (!t.isHidden())
            {
               tmpTests.add(t);
            }
         }

         tests = tmpTests;
      }
      else
      {
         // A null argument yields an empty table rather than a null list.
         tests = new ArrayList();
      }

      // Recomputes the worst status and fires a structure change so the table rereads rows and
      // columns.
      testTableModel.updateTests();

      if (wasUpdating)
      {
         startUpdating();
      }
   }

   public void startUpdating()
   {
      // Nothing has been listed yet, so there is nothing to listen to and the flag is left
      // unchanged.
      if (tests == null)
      {
         return;
      }

      for (final Test t : (List<Test>) tests)
      {
         t.addTestChangedListener(this);
      }

      updating = true;
   }

   public void stopUpdating()
   {
      if (tests == null)
      {
         return;
      }

      for (final Test t : (List<Test>) tests)
      {
         t.removeTestChangedListener(this);
      }

      updating = false;
   }

   public void tableChanged()
   {
      // Model work is posted to the Swing event queue so it runs on the event thread whatever
      // thread the caller is on.
      SwingUtilities.invokeLater(new TableChangedUpdater());
   }

   public void testChanged(Test test)
   {
      // Each change is queued separately; when it runs, only the reported test's row is refreshed.
      SwingUtilities.invokeLater(new TestChangedUpdater(test));
   }

   protected void checkHeadingPopup(final MouseEvent event)
   {
      // A left click on the header clears the row selection; a popup trigger shows a menu for the
      // whole test list at the click point, in header coordinates.
      if (event.getButton() == MouseEvent.BUTTON1)
      {
         clearSelection();
      }
      else if (event.isPopupTrigger())
      {
         final Point point = event.getPoint();

         if (tests != null)
         {
            final String title = UiString.getString("Tests");
            final DefaultPopupMenu popup = new DefaultPopupMenu(title, new TestListPopUp(session, tests));
            popup.show(getTableHeader(), point.x, point.y);
         }
      }
   }

   protected void checkPopup(final MouseEvent event, boolean popup)
   {
      final int row = rowAtPoint(new Point(event.getX(), event.getY()));
      final int col = columnAtPoint(new Point(event.getX(), event.getY()));

      if (event.getClickCount() == 2)
      {
         // A double click navigates to the test under the cursor; the cell value must be a
         // TestImpl for the cast to pass.
         final TestImpl test = (TestImpl) getValueAt(row, col);

         if (test != null)
         {
            new GotoTestAction(test, session.getNavigationManager()).actionPerformed(new ActionEvent(this, 1, ""));
         }
      }
      else
      {
         // Any other click selects the clicked row first, so the popup applies to the row shown as
         // selected.
         getSelectionModel().setSelectionInterval(row, row);

         if (event.isPopupTrigger())
         {
            final Point point = event.getPoint();
            // Reads the test straight from tests by row index rather than through getValueAt.
            final Test test = (Test) tests.get(row);

            if (test != null)
            {
               final String title = UiString.getString("Test") + ": " + test.getDescription();
               final DefaultPopupMenu testPopup = new DefaultPopupMenu(title, new TestPopUp(test, true, session));
               testPopup.show(this, point.x, point.y);
            }
         }
      }
   }

   /**
    * Model with one Name column whose cells hold the Test itself, so the Test.class renderer draws
    * them; it also tracks the worst status across all rows.
    */
   private class TestTableModel extends AbstractTableModel
   {
      private String [] columnNames = { "Name" };
      private TestState worstState;

      public TestTableModel()
      {
         worstState = new TestState(0);
      }

      /**
       * Column 0 reports Test.class, which selects the TestTableCellRenderer registered in the
       * constructor.
       */
      public Class getColumnClass(int col)
      {
         if (col == 0)
         {
            return Test.class;
         }
         else
         {
            return String.class;
         }
      }

      public int getColumnCount()
      {
         return columnNames.length;
      }

      public String getColumnName(int col)
      {
         // The column name is used as a UiString key, so the header shows the text looked up for
         // it.
         return UiString.getString(columnNames[col]);
      }

      public Object getObjectAt(int row)
      {
         if (tests == null)
         {
            return null;
         }

         return tests.get(row);
      }

      public int getRowCount()
      {
         if (tests == null)
         {
            return 0;
         }

         return tests.size();
      }

      public Object getValueAt(int row, int col)
      {
         if (tests == null)
         {
            return null;
         }

         final Test test = (Test) tests.get(row);

         switch (col)
         {
            case 0:
               return test;
            default:
               return null;
         }
      }

      public void updateTest(Test test)
      {
         final int index = tests.indexOf(test);

         if (index != -1)
         {
            // If the changed test is at least as bad as the current worst, it becomes the new
            // worst directly; otherwise it may have held the worst status and recovered, so every
            // row is rescanned to find the worst among the rest.
            if (TestState.determineWorstStatus(worstState.getValue(), test.getStatus()) == test.getStatus())
            {
               worstState = new TestState(test.getStatus());
               updateTabIcon();
            }
            else
            {
               calculateWorstTestState();
            }
            // Only this row is repainted; the row count is unaffected.
            fireTableRowsUpdated(index, index);
         }
      }

      public void updateTests()
      {
         calculateWorstTestState();
         fireTableStructureChanged();
      }


      protected void calculateWorstTestState()
      {
         // The value -1 marks that no status has been seen yet, so the first row's status is taken
         // as it is instead of being combined.
         int test = -1;


         // stops early once the worst possible status has been found
         for (int i = 0;
               !TestStatus.isWorstStatus(test) && i < (getRowCount());
               i++)
         {
            final int testStatus = ((Test) getObjectAt(i)).getStatus();
            test = test == -1 ? testStatus : TestState.determineWorstStatus(test, testStatus);
         }

         // An empty table falls back to status 0, the same value the model starts with.
         if (test == -1)
         {
            test = 0;
         }

         // The tab icon and property event are refreshed only when the worst value actually
         // changes.
         if (test != worstState.getValue())
         {
            worstState = new TestState(test);
            updateTabIcon();
         }
      }

      public TestState getWorstTestState()
      {
         return worstState;
      }
   }

   /**
    * Posted by tableChanged to recompute the worst status and structure on the event thread.
    */
   private class TableChangedUpdater implements Runnable
   {
      public TableChangedUpdater()
      {
      }

      public void run()
      {
         testTableModel.updateTests();
      }
   }

   /**
    * Posted by testChanged; holds the single test whose row and worst status are refreshed when it
    * runs.
    */
   private class TestChangedUpdater implements Runnable
   {
      private Test test;

      public TestChangedUpdater(Test test)
      {
         this.test = test;
      }

      public void run()
      {
         testTableModel.updateTest(test);
      }
   }

}
