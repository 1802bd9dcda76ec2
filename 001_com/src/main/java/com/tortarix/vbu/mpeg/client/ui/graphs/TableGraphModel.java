package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.graphs.TableGraph;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.uicomponents.table.IdentifiableTableModelImpl;
import com.tortarix.vbu.mpeg.uicomponents.table.TableUtils;

import java.util.NavigableSet;
import java.util.TreeSet;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Displays a {@link TableGraph} as a table: an activation column followed
 * by the columns of the graph data
 *
 */
public class TableGraphModel
   extends IdentifiableTableModelImpl
   implements Disposable,
              Updateable,
              TableModelListener
{

   /**
    * Reserved name for a swing table column to display activation
    */
   public static final String ACTIVE_COLUMN = "Active";

   /**
    * The table index for the active column
    */
   public static final int ACTIVE_COLUMN_INDEX = 0;

   /**
    * The graph data to display
    */
   private final TableGraph.TableGraphData graphData;

   /**
    * Key for a row that needs to be selected
    */
   private Object pendingSelectKey = null;

   /**
    * "Current" upon entry to the event dispatch thread
    */
   private TableData currentData;

   /**
    * Protects access to variables used to update the display
    * Synchronizes on this object
    */
   private final Object dataUpdateLock = new Object();

   /**
    * "Future" current snapshot
    */
   private TableData pendingData;
   
   /**
    * Complete update event from the {@link TableModelListener#tableChanged}
    * that will take us from "current" to pendingData
    */
   private TableModelEvent pendingUpdateEvent;

   /**
    * true if this model will listen for row changes
    */
   private boolean updating = false;

   /**
    * Data snapshot of the table graph
    */
   private static class TableData
   {
      /**
       * Array of column names
       */
      private final String[] columnNames;

      /**
       * Array of column classes
       */
      private final Class[] columnClasses;

      /**
       * The data from {@link TableGraph.TableGraphData#getValueAt}
       * for the dimensions of {@link #columnNames}
       * for the size of {@link TableGraph.TableGraphData#getRowCount()}
       */
      private final Object[][] rowData;

      /**
       * Keys for all rows in order
       */
      private final Object[] rowKeys;

      /**
       * A sorted set of all the row indices that are selected
       */
      private final NavigableSet<Integer> selectedRows = new TreeSet<Integer>();

      /**
       * Empty data snapshot
       */
      public TableData()
      {
         // This empty snapshot has no rows and no columns. It is used when the graph data is null.
         columnNames = new String[0];
         columnClasses = new Class[0];
         rowData = new Object[0][];
         rowKeys = new Object[0];
      }

      /**
       * Takes a snapshot of the given graph data
       */
      public TableData(TableGraph.TableGraphData inData)
      {
         // this will be fast and make sure the graph doesn't change
         // behind our back
         synchronized (inData)
         {
            // The whole snapshot is read under the graph data's lock, so the counts, values,
            // selection and keys all come from one state.
            columnNames = new String[inData.getColumnCount()];
            columnClasses = new Class[columnNames.length];
            for (int i = 0; i < columnNames.length; i++)
            {
               columnNames[i] = inData.getColumnName(i);
               columnClasses[i] = inData.getColumnClass(i);
            }
            rowData = new Object[inData.getRowCount()][columnNames.length];
            rowKeys = new Object[rowData.length];
            for (int i = 0; i < rowData.length; i++)
            {
               for (int j = 0; j < columnNames.length; j++)
               {
                  rowData[i][j] = inData.getValueAt(i, j);
               }
               if (inData.isRowSelected(i))
               {
                  // Selection is stored as row indices of this snapshot. They are only meaningful
                  // alongside this snapshot's rowKeys.
                  selectedRows.add(i);
               }
               rowKeys[i] = inData.getRowKey(i);
            }
         }
      }

      /**
       * Gets a column name 
       * @param column the column position
       * @return 
       *    column name, or <code>null</code> if <code>column</code> out of
       *    range
       */
      public String getColumnName(int column)
      {
         // Only the upper bound is checked. A negative column throws
         // ArrayIndexOutOfBoundsException.
         return column < columnNames.length ? columnNames[column] : null;
      }

      /**
       * Gets a column class
       * @param column the column position
       * @return 
       *    column class, or <code>null</code> if <code>column</code> out of
       *    range
       */
      public Class getColumnClass(int column)
      {
         return column < columnClasses.length ? columnClasses[column] : null;
      }      

      /**
       * Gets the number of columns
       * @return column count
       */
      public int getColumnCount()
      {
         return columnNames.length;
      }

      /**
       * Gets a value
       * @param row row
       * @param column column
       * @return       as specified, with no range checking
       */
      public Object getValueAt(int row, int column)
      {
         return rowData[row][column];
      }

      /**
       * Gets the number of rows
       * @return row count
       */
      public int getRowCount()
      {
         return rowData.length;
      }

      /**
       * Gets the key at a particular row index
       * @param row the row index
       * @return    row key, or <code>null</code> if <code>row</code> out of
       *            range
       */
      public Object getRowKey(int row)
      {
         return row < rowKeys.length ? rowKeys[row] : null;
      }

      /**
       * Determines whether a particular row is selected
       * @param row a valid row index
       * @return    true if row is selected
       */
      public boolean isRowSelected(int row)
      {
         return selectedRows.contains(row);
      }

      /**
       * Gets the current index of a row key 
       * @param rowKey the row key
       * @return       the current index, or -1 if not present
       */
      public int indexOfKey(Object rowKey)
      {
         for (int i = 0; i < rowKeys.length; i++)
         {
            // Stored keys must be non-null. A null rowKey yields -1, because equals(null) is
            // false.
            if (rowKeys[i].equals(rowKey))
            {
               return i;
            }
         }
         return -1;
      }

      /**
       * Compares the column names and classes of this snapshot to another
       * @param ofAnother the snapshot to compare
       * @return          
       *    true if the column names and classes of this snapshot are equal to
       *    <code>ofAnother</code>
       */
      public boolean columnsEqual(TableData ofAnother)
      {
         // Columns are compared by position, so the same names in a different order count as
         // different.
         if (columnNames.length != ofAnother.columnNames.length)
         {
            return false;
         }
         for (int i = 0; i < columnNames.length; i++)
         {
            if (!columnNames[i].equals(ofAnother.columnNames[i]) ||
                !columnClasses[i].equals(ofAnother.columnClasses[i]))
            {
               return false;
            }
         }
         return true;
      }
   }

   /**
    * Creates a model for the given graph data, which may be null
    */
   TableGraphModel(TableGraph.TableGraphData inData)
   {
      // With null graph data, the table has only the Active column and no rows.
      graphData = inData;
      if (graphData != null)
      {
         currentData = new TableData(inData);
      }
      else
      {
         currentData = new TableData();
      }
      // Column identifiers follow the snapshot. Active is always model column 0, and data column i
      // is model column i + 1.
      rebuildColumns();
   }

   /**
    * {@inheritDoc}
    */
   public void startUpdating()
   {
      if (!updating)
      {
         if (graphData != null)
         {
            // The listener is added and the snapshot taken under the graph data's lock, so no
            // change can slip in between them.
            synchronized (graphData)
            {
               graphData.addTableModelListener(this);
               TableData recentData = new TableData(graphData);
               // fire an update event, a structure change if the columns differ
               synchronized (dataUpdateLock)
               {
                  // Differing columns send a HEADER_ROW structure event, so applyPendingUpdate
                  // rebuilds the columns. recentData is only compared; tableChanged takes its own
                  // snapshot.
                  tableChanged(recentData.columnsEqual(currentData)?
                                     new TableModelEvent(this) :
                                     new TableModelEvent(this, TableModelEvent.HEADER_ROW));
               }
            }
         }
         // The flag is set even when graphData is null, so repeated calls do nothing.
         updating = true;
      }
   }

   /**
    * {@inheritDoc}
    */
   public void stopUpdating()
   {
      if (updating)
      {
         updating = false;
         if (graphData != null)
         {
            graphData.removeTableModelListener(this);
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   public void dispose()
   {
      stopUpdating();
   }

   /**
    * Rebuilds columns
    */
   private void rebuildColumns()
   {
      removeAllColumnsFromModel();
      addColumnToModel(ACTIVE_COLUMN);
      for (String columnName : currentData.columnNames)
      {
         addColumnToModel(columnName);
      }
   }

   /**
    * {@inheritDoc}
    */
   public int getRowCount()
   {
      return currentData.getRowCount();
   }

   /**
    * {@inheritDoc}
    */
   public int getColumnCount()
   {
      // For example, 3 data columns give 4 model columns.
      return 1 + currentData.getColumnCount();
   }

   /**
    * {@inheritDoc}
    */
   public String getColumnName(int col)
   {
      if (col == ACTIVE_COLUMN_INDEX)
      {
         return UiString.getString("Active");
      }
      Object col_identifier = getColumnIdentifier(col);
      if (col_identifier == null)
      {
         return "";
      }
      // Message resource access
      String key = col_identifier.toString();
      String result = UiString.getString(key);
      // use id string if missing string identified
      if (result.startsWith("Missing"))
      {
         result = col_identifier.toString();
      }
      return result;
   }

   /**
    * {@inheritDoc}
    */
   public Object getColumnIdentifier(int col)
   {
      if (col == ACTIVE_COLUMN_INDEX)
      {
         return ACTIVE_COLUMN;
      }
      // For example, model column 1 maps to data column 0. Out-of-range columns give null.
      return col >= 1 && col < getColumnCount() ? 
               currentData.getColumnName(col - 1) : 
               null;
   }

   /**
    * {@inheritDoc}
    */
   public Class getColumnClass(int col)
   {
      // hide from nonexistant Fields
      if (col == ACTIVE_COLUMN_INDEX)
      {
         return TekTableGraph.SelectedState.class;
      }
      // Out-of-range columns report Object.class.
      return col < 1 || col >= getColumnCount() ? Object.class :
         (col-1 < 0 || col-1 >= currentData.getColumnCount() ? Object.class :
            currentData.getColumnClass(col-1));
   }

   /**
    * {@inheritDoc}
    */
   public Object getValueAt(int row, int col)
   {
      // Rows and data columns are not range checked here.
      return col == 0 ? getSelectedState(row) :
                        currentData.getValueAt(row, col - 1);
   }

   /**
    * Keeps track of the selection change made from this view so we can
    * show which row we selected until the graph tells us what's happening
    *
    */
   public void select(int row)
   {
      // The key stays pending, shown as Pending, until a snapshot reports that row as selected.
      pendingSelectKey = currentData.getRowKey(row);
      // do this last, in case it re-enters and gets processed on the
      // event queue
      if (graphData != null)
      {
         graphData.activateRow(pendingSelectKey);
      }
   }

   /**
    * Determines the state of a particular row
    * @param row the row index
    * @return    state for row
    */
   public TekTableGraph.SelectedState getSelectedState(int row)
   {
      // Selected takes precedence over Pending.
      if (currentData.isRowSelected(row))
      {
         return TekTableGraph.SelectedState.Selected;
      }
      else if (currentData.getRowKey(row).equals(pendingSelectKey))
      {
         // selection in progress
         return TekTableGraph.SelectedState.Pending;
      }
      else
      {
         return TekTableGraph.SelectedState.NotSelected;
      }
   }

   /**
    * {@inheritDoc}
    * Retrieves as much information as possible and starts processing it on
    * the event queue.  Sends out a more comprehensive event from the
    * synchronized data snapshots
    */
   public void tableChanged(TableModelEvent e)
   {
      synchronized (dataUpdateLock)
      {
         // The snapshot is taken on the caller's thread. A newer snapshot replaces an unapplied
         // one, and TableUtils merges the events, so only the latest state is shown.
         pendingData = new TableData(graphData);
         // combine recent update events
         pendingUpdateEvent = TableUtils.updateEventWithNewChange(
                                 pendingUpdateEvent, e);
         applyPendingUpdate();
      }
   }

   /**
    * Updates the pending data.  Should be called on the event queue
    * as soon as possible after tableChanged
    */
   private void applyPendingUpdate()
   {
      Runnable applyUpdateRunnable = new Runnable()
      {
         public void run()
         {
            // Each tableChanged queues its own runnable. A runnable that finds pendingData null,
            // because an earlier one already applied it, fires nothing.
            TableModelEvent actualUpdateEvent = null;
            synchronized (dataUpdateLock)
            {
               // once the pending data update is no longer null,
               // it won't change again until that update is over,
               // so it's safe to keep reading it.
               if (pendingData != null)
               {
                  // The swap happens under dataUpdateLock, but the event is fired outside it.
                  // Listeners can then call back into this model without holding the lock.
                  currentData = pendingData;
                  pendingData = null;
                  // With no merged event to describe the change, a full structure change is sent.
                  if (pendingUpdateEvent == null)
                  {
                     // a complete update required
                     actualUpdateEvent = new TableModelEvent(TableGraphModel.this,
                                                             TableModelEvent.HEADER_ROW);
                  }
                  else
                  {
                     // The merged event is reissued with this model as the source, keeping its
                     // rows, column and type.
                     actualUpdateEvent = new TableModelEvent(TableGraphModel.this,
                                                   pendingUpdateEvent.getFirstRow(),
                                                   pendingUpdateEvent.getLastRow(),
                                                   pendingUpdateEvent.getColumn(),
                                                   pendingUpdateEvent.getType());
                     pendingUpdateEvent = null;
                  }
                  
                  if (TableUtils.isStructureChange(actualUpdateEvent))
                  {
                     rebuildColumns();
                  }

                  // If the pending row is gone (index -1) or not yet selected, the key stays
                  // pending.
                  int selectIndex = currentData.indexOfKey(pendingSelectKey);
                  if (selectIndex > -1 && currentData.isRowSelected(selectIndex))
                  {
                     pendingSelectKey = null;
                  }
               }
            }
            // fire event
            if (actualUpdateEvent != null)
            {
               fireTableChanged(actualUpdateEvent);
            }
         }
      };

      if (SwingUtilities.isEventDispatchThread())
      {
         // When tableChanged runs on the event dispatch thread, this executes while dataUpdateLock
         // is already held. Java locks are reentrant, so it does not block.
         applyUpdateRunnable.run();
      }
      else
      {
         // Off the event dispatch thread, the update is deferred, because the model's state and
         // events must only change there.
         SwingUtilities.invokeLater(applyUpdateRunnable);
      }
   }

}
