/*
 * Shows a polling overview as a sortable table, with toolbar actions to start, pause, stop, reset
 * and reconfigure polling and a button that requests selection of the chosen row. The panel gets
 * the overview through initialiseImpl and subscribes to it between startUpdatingImpl and
 * stopUpdatingImpl. Each reported change redraws the title, table and buttons on the event thread.
 * The overview's row list starts with a line whose data names the data columns, and the nested
 * model hides that line and adds two leading columns. Sort settings reach the comparators through
 * table client properties, and select and reset, which can throw InterruptedException, run on new
 * threads.
 */
package com.tortarix.vbu.mpeg.client.ui.polling;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.PollingOverview;
import com.tortarix.vbu.mpeg.api.PollingOverview.OverviewListener;
import com.tortarix.vbu.mpeg.api.PollingOverview.PollingMode;
import com.tortarix.vbu.mpeg.api.PollingOverview.PollingStatus;
import com.tortarix.vbu.mpeg.api.PollingOverview.Row;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.Availability.AvailabilityListener;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.EmptyTooltipHeaderRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.UnfilterableTableContainerPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SingleTaskDialog;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;
import com.tortarix.vbu.mpeg.uicomponents.table.IdentifiableTableModelImpl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class PollingOverviewTable extends BasePanel<UnfilterableTableContainerPanel> implements OverviewListener
{
	// Client property names
	public static final String ROW_PENDING_SELECTION = "RowPendingSelection";
	/**
	 * Client property keys set on the table for the pending-selection row and the selected-to-top
	 * flag; PollingTable listens for both and passes the values into its comparators.
	 */
	public static final String SORT_SELECTED_TO_TOP = "SortSelectedToTop";
	
	//	Private member fields
	private final MpegSession session;
	/**
	 * Set by initialiseImpl and cleared by releaseImpl. Each user checks it for null, since
	 * actions and queued updates can run while no overview is attached.
	 */
	private PollingOverview pollingOverview;
	private JCheckBox sortSelectedToTop;
	/**
	 * Toolbar actions in display order; a null entry becomes a toolbar separator, so each loop
	 * over this array skips nulls.
	 */
	private final PollingAction[] actions = {
			new PlayPauseAction(),
			new StopAction(),
			null,
			new ResetAction(),
			new ConfigAction()
	};
	
	/**
	 * Shared by the bottom button, the double-click handler and the selection listener, so all
	 * three act on the same target row.
	 */
	private final SelectChannelAction selectAction = new SelectChannelAction();
	/**
	 * Availability callbacks may arrive off the event thread, so the re-enable work is posted to
	 * the event queue.
	 */
	private final AvailabilityListener availListener = new AvailabilityListener()
	{
		@Override
		public void availabilityChanged(Availability availability, Set<? extends AvailableFeature> features)
		{
			EventQueue.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					availabilityEnable();
				}
			});
		}
	};
	
	/**
	 * 
	 * @param session
	 */
	public PollingOverviewTable(MpegSession session)
	{
		// The table is built inside the container before this object exists, so it depends only on
		// the session; the overview arrives later through initialiseImpl.
		super(
			"Polling",
			new UnfilterableTableContainerPanel(
				session,
				new PollingTable(session)),
			session.getNavigationManager(),
			session.getThemeManager());

		this.session = session;
		
		//	Baseclass initialisation
		setFloatable(true);
		
		//	Setup table
		FilterableTable table = (FilterableTable)getUiComponent().getTable();
		final ListSelectionModel selectionModel = table.getSelectionModel();
		// Single selection keeps the select action's target to at most one row.
		selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		selectionModel.addListSelectionListener(selectAction);
		// A double-click on a row acts like pressing the select button, using an action event
		// whose source is the table.
		table.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2)
				{
					selectAction.actionPerformed(new ActionEvent(
							getUiComponent().getTable(), e.getID(), "DoubleClick", e.getWhen(), e.getModifiers()));
				}
			}
		});
		
		//	Setup toolbar
		final JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		for (PollingAction action : actions)
		{
			if (action != null)
			{
				bar.add(action);
			}
			else
			{
				bar.addSeparator();
			}
		}
		getUiComponent().setToolBar(bar);
		// Enables the actions by permission now, then keeps them in step as availability of
		// polling management changes.
		availabilityEnable();
		session.addAvailabilityChangeListener(UiFeature.PollingManagement, availListener);
		
		//	Setup contents of south border (checkboxes and button)
		final Box box = new  Box(BoxLayout.X_AXIS);
		box.setBorder(BorderFactory.createEmptyBorder(2, 5, 5, 5));
		box.setBackground(table.getBackground());
		box.setOpaque(true);
		sortSelectedToTop = new JCheckBox(UiString.getString("PollingSortSelectedToTop"));
		sortSelectedToTop.setBackground(box.getBackground());
		// The checkbox only stores its state as a table client property; the table reacts by
		// updating its comparators and re-sorting.
		sortSelectedToTop.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				getUiComponent().getTable().putClientProperty(
						SORT_SELECTED_TO_TOP,
						sortSelectedToTop.isSelected());
			}
		});
		box.add(sortSelectedToTop);
		box.add(Box.createHorizontalStrut(5));
		box.add(Box.createHorizontalGlue());
		final JButton button = new JButton(selectAction);
		button.setBackground(box.getBackground());
		box.add(button);
		getUiComponent().add(box, BorderLayout.SOUTH);
		
		// With no overview yet, this shows the no-script title and leaves play, stop and select
		// disabled, since their rules need an overview or a valid mode.
		updateStatusString();
		updateButtons();
	}

	/**
	 * The overview is the API object carried by the navigation command, and title, table and
	 * buttons are all refreshed from it.
	 */
	@Override
	protected void initialiseImpl(NavigationCommand command)
	{
		//	Attach the overview to this (Entity selected)
		pollingOverview = (PollingOverview)command.getApiContextObject();
		updateStatusString();
		updateTableData();
		updateButtons();
	}

	@Override
	protected void releaseImpl()
	{
		// stopUpdatingImpl has to run before this while the overview is still set, because the
		// listener can only be removed through the overview.
		pollingOverview = null;
	}
	
	@Override
	protected void disposeImpl()
	{
		// Unhooks the listeners added in the constructor and clears the select target, which also
		// disables the select button.
		session.removeAvailabilityChangeListener(availListener);
		getUiComponent().getTable().getSelectionModel().removeListSelectionListener(selectAction);
		selectAction.setSelectedChannel(null);
	}

	@Override
	protected void startUpdatingImpl()
	{
		// Subscribing before refreshing means a change that happens during the refresh still
		// arrives later as a queued update.
		if (pollingOverview != null)
		{
			pollingOverview.addOverviewListener(this);
		}
		updateStatusString();
		updateTableData();
		updateButtons();
	}

	@Override
	protected void stopUpdatingImpl()
	{
		if (pollingOverview != null)
		{
			pollingOverview.removeOverviewListener(this);
		}
	}
	
	private void updateButtons()
	{
		assert SwingUtilities.isEventDispatchThread();
		// With no overview the mode is INVALID, which each action treats as an unknown mode.
		final Validated<PollingMode> curMode = pollingOverview != null?
				pollingOverview.getPollingMode() : Validated.INVALID;
		// Counts table rows, which never include the overview's column-name line.
		final boolean haveRows = getUiComponent().getTable().getRowCount() > 0;
		final boolean pollingAllowed = session.allowFeature(UiFeature.PollingManagement);
		for (PollingAction action : actions)
		{
			if (action != null)
			{
				action.update(curMode, haveRows, pollingAllowed);
			}
		}
		// Row data may have moved under the selection, so the select target and its enabled state
		// are recomputed last.
		selectAction.updateTarget();
	}
	
	private void updateStatusString()
	{
		assert SwingUtilities.isEventDispatchThread();
		final StringBuilder titleBuffer = new StringBuilder(UiString.getString("PollingStatus"));
		titleBuffer.append(": ");
		titleBuffer.append(PollingOverviewTable.getPollingStatusText(pollingOverview));
		getUiComponent().setTitle(titleBuffer.toString(), false);
	}
	
	/**
	 * 
	 * @param pollingOverview
	 */
	public static String getPollingStatusText(PollingOverview pollingOverview)
	{
		// A script counts as loaded only with at least two rows, the column-name line plus one
		// data row; otherwise the no-script text is returned. An invalid mode keeps the
		// unknown-script text. A valid mode gives its name, and a valid status other than
		// NotPolling is added in brackets, so Running with Testing gives the running text followed
		// by the testing text in parentheses.
		String text;
		if (pollingOverview != null && pollingOverview.getRows().size() > 1)
		{
			final Validated<PollingMode> curMode = pollingOverview.getPollingMode();
			final Validated<PollingStatus> curState = pollingOverview.getPollingStatus();
			text = UiString.getString("PollingUnknownScript");
			if (curMode.isValid())
			{
				final StringBuilder modeText = new StringBuilder();
				switch (curMode.getValue())
				{
				case Stopped:	modeText.append(UiString.getString("PollingStopped"));	break;
				case Paused:	modeText.append(UiString.getString("PollingPaused"));	break;
				case Running:	modeText.append(UiString.getString("PollingRunning"));	break;
				}
				if (curState.isValid() && curState.getValue() != PollingStatus.NotPolling)
				{
					modeText.append(" (");
					switch (curState.getValue())
					{
					case AboutToPoll:	modeText.append(UiString.getString("PollingStatus_AboutToPoll"));	break;
					case Acquisition:	modeText.append(UiString.getString("PollingStatus_Acquisition"));	break;
					case Testing:		modeText.append(UiString.getString("PollingStatus_Testing"));		break;
					}
					modeText.append(")");
				}
				text = modeText.toString();
			}
		}
		else
		{
			text = UiString.getString("PollingNoScript");
		}
		return text;
	}
	
	private void updateTableData()
	{
		assert SwingUtilities.isEventDispatchThread();		
		// Zero data columns, including the no-overview case, swaps in an empty model; otherwise
		// the current model is reused when its data column count matches. On both reusing and
		// rebuilding paths, the pending row is then published as a client property so the
		// comparators see it; update always clears the pending row, so after a data change this
		// publishes null.
		final int numRealCols = pollingOverview != null? pollingOverview.getNumCols() : 0;
		final FilterableTable table = (FilterableTable)getUiComponent().getTable();
		PollingTableModel tableModel;
		if (numRealCols == 0)
		{
			tableModel = new PollingTableModel(0, Collections.<Row> emptyList());
			table.setModel(tableModel);
		}
		else
		{
			final List<Row> rows = pollingOverview != null?
					pollingOverview.getRows() : Collections.<Row> emptyList();
			
			//	Need to update or recreate model?
			tableModel = getPollingTableModel();
			// The model's column count includes the two leading columns, so they are subtracted
			// before comparing; for example, 7 model columns mean 5 data columns.
			if (tableModel == null || numRealCols != (tableModel.getColumnCount() - PollingTableModel.PRE_DATA_COLUMNS.length))
			{
				//	Need to recreate model
				tableModel = new PollingTableModel(numRealCols, rows);
				// A new model resets the table's columns, so widths are sized again: the Active
				// column to fit the selected marker, the rest to their headers.
				table.setModel(tableModel);
				
				//	Setup column widths
				TableColumn col = null;
				for (int i=0; i < tableModel.getColumnCount(); ++i)
				{
					col = table.getColumnModel().getColumn(i);
					if (i == 0)
					{
						table.sizeToValue(col, SelectedState.Selected, false, false);
					}
					else
					{
						table.sizeToHeader(col, true, true);
					}
				}
			}
			else
			{
				//	Just need to update data
				tableModel.update(numRealCols, rows);
			}

			//	Update client properties for comparators
			table.putClientProperty(
					ROW_PENDING_SELECTION,
					tableModel.getRowPendingSelection());
		}
	}
	
	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.PollingOverview.OverviewListener#pollStatusChanged(com.tortarix.vbu.mpeg.Validated)
	 */
	@Override
	public void pollStatusChanged(Validated<PollingStatus> newStatus)
	{
		// Overview callbacks may come from any thread, so the work is posted to the event thread
		// and dropped if the panel is no longer initialised by the time it runs.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				if (isInitialised())
				{
					updateStatusString();
				}
			}
		});
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.PollingOverview.OverviewListener#rowDataChanged(java.util.List)
	 */
	@Override
	public void rowDataChanged(List<Row> newData)
	{
		// New rows can change the row count, so buttons are refreshed after the table.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				if (isInitialised())
				{
					updateTableData();
					updateButtons();
				}
			}
		});
	}
	
	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.PollingOverview.OverviewListener#streamPollModeChanged(com.tortarix.vbu.mpeg.Validated)
	 */
	@Override
	public void streamPollModeChanged(Validated<PollingMode> newMode)
	{
		// A mode change affects button states and the title, not the table contents.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				if (isInitialised())
				{
					updateButtons();
					updateStatusString();
				}
			}
		});
	}
	
	/**
	 * Returns null when the table holds some other model type, so callers check before using the
	 * result.
	 */
	protected PollingTableModel getPollingTableModel()
	{
		assert SwingUtilities.isEventDispatchThread();
		PollingTableModel result = null;
		final TableModel curModel = getUiComponent().getTable().getModel();
		if (curModel instanceof PollingTableModel)
		{
			result = (PollingTableModel)curModel;
		}
		return result;
	}

	/**
	 * Applies only the permission check; updateButtons adds the mode and row rules, so a later
	 * updateButtons call may disable actions enabled here.
	 */
	private void availabilityEnable()
	{
		final boolean pollingAllowed = session.allowFeature(UiFeature.PollingManagement);
		for (PollingAction action : actions)
		{
			if (action != null)
			{
				action.setEnabled(pollingAllowed);
			}
		}
	}
	
	/**
	 * Declaration order is the sort order used by the comparators: in ascending order Selected
	 * comes before Pending, which comes before NotSelected.
	 */
	private enum SelectedState
	{
		Selected,
		Pending,
		NotSelected
	}

	/**
	 * Table whose row sorter, comparators and client property listeners together implement the
	 * selected-to-top and pending-selection ordering.
	 */
	private static class PollingTable extends FilterableTable
	{
		/**
		 * Static, so this list is shared by every PollingTable instance; the updateComparators
		 * methods change the flags on each comparator in it.
		 */
		private static ArrayList<PollingComparator> comparators =
				new ArrayList<PollingComparator>();
		
		// Pre-data elements are not considered user data, so should not be filterable
		private final static Object permanentColumns[] = PollingTableModel.PRE_DATA_COLUMNS;

		@Override
		protected Object[] getPermanentColumns()
		{
			return permanentColumns;
		}
		
		public PollingTable(MpegSession session)
		{
			super(session.getThemeManager(), true);
			
			setModel(new PollingTableModel(0, Collections.<Row> emptyList()));

			setColumnSelectionAllowed(false);
			setRowSelectionAllowed(true);
			setShowVerticalLines(false);
			setupColumns(session);
			setDefaultRenderer(Object.class, new PollingTableRenderer());
			setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
			registerPropertyChangeListeners();
		}
		
		@Override
		public TableRowSorter createTableRowSorter()
		{
			// Each sort key change first pushes the primary key's order into the comparators,
			// because selected-to-top inverts its result for descending order; no keys or a null
			// first key count as UNSORTED.
			TableRowSorter rowSorter = new TableRowSorter<TableModel>(getModel())
			{
				@Override
				public void setSortKeys(List<? extends RowSorter.SortKey> sortKeys)
				{
					if (sortKeys != null && !sortKeys.isEmpty() && sortKeys.get(0) != null)
					{
						final RowSorter.SortKey key = sortKeys.get(0);
						SortOrder order = key.getSortOrder();

						updateComparators(order);
					}
					else
					{
						updateComparators(SortOrder.UNSORTED);
					}
	
					super.setSortKeys(sortKeys);
				}
			};

			// Re-sorts whenever the model reports changes, so updated rows stay in order.
			rowSorter.setSortsOnUpdates(true);
			
			return rowSorter;
		}
		
		/* (non-Javadoc)
		 * @see com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable#propertyChange(java.beans.PropertyChangeEvent)
		 */
		@Override
		public void propertyChange(PropertyChangeEvent e)
		{
			// A pending-row change only updates the comparators, while a change of the
			// selected-to-top flag also re-sorts at once.
			super.propertyChange(e);
			final String py = e.getPropertyName();
			if (py.equals(ROW_PENDING_SELECTION))
			{
				updateComparators((Row)getClientProperty(ROW_PENDING_SELECTION));
			}
			else if (py.equals(SORT_SELECTED_TO_TOP))
			{
				updateComparators(
						((Boolean)getClientProperty(SORT_SELECTED_TO_TOP)).booleanValue());
				sort();
			}
		}

		@Override
		public void setModel(TableModel dataModel)
		{
			super.setModel(dataModel);

			// If a row sorter exists after the model change, this table registers with it for sort
			// events.
			if (getRowSorter() != null)
			{
				getRowSorter().addRowSorterListener(this);
			}				
			
			// With no sort column yet and a model that has columns, the table defaults to the
			// Active column ascending, which lists the selected row first.
			if (getSortColumn() == -1 &&
					dataModel.getColumnCount() > 0)
			{
				sortByColumn(0, SortOrder.ASCENDING);
			}
		}
		/* (non-Javadoc)
		 * @see com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable#sort()
		 */
		@Override
		public void sort()
		{
			((TableRowSorter)getRowSorter()).sort();
		}

		/**
		 * Builds one comparator per current column with the given flag and order, keeps it in the
		 * shared list and installs it on that column.
		 */
		public void setupComparators(boolean selectSortToTop, SortOrder sortOrder)
		{
			for (int i=0; i < getColumnCount(); ++i)
			{
				final PollingComparator comp = new PollingComparator(i, selectSortToTop, sortOrder);
				comparators.add(comp);
				setComparator(i, comp);
			}
		}

		private void updateComparators(boolean selectSortToTop)
		{
			for (PollingComparator comp : comparators)
			{
				comp.setSortToTop(selectSortToTop);
			}

		}

		private void updateComparators(Row pendingRow)
		{
			for (PollingComparator comp : comparators)
			{
				comp.setPendingRow(pendingRow);
			}

		}

		private void updateComparators(SortOrder sortOrder)
		{
			for (PollingComparator comp : comparators)
			{
				comp.setSortOrder(sortOrder);
			}

		}		
				
		/**
		 * Default comparators start with selected-to-top off and no known sort order.
		 */
		@Override
		protected void setupComparators()
		{
			//	Setup comparators
			setupComparators(false, SortOrder.UNSORTED);
		}

		/* (non-Javadoc)
		 * @see com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable#dispose()
		 */
		@Override
		public void dispose()
		{
			unregisterPropertyChangeListeners();
		}


		protected void registerPropertyChangeListeners()
		{
			addPropertyChangeListener(ROW_PENDING_SELECTION, this);
			addPropertyChangeListener(SORT_SELECTED_TO_TOP, this);
		}

		protected void unregisterPropertyChangeListeners()
		{
			removePropertyChangeListener(ROW_PENDING_SELECTION, this);
			removePropertyChangeListener(SORT_SELECTED_TO_TOP, this);
		}
		
		@Override
		protected void setColumnRenderers(TableColumn column)
		{
			// Only the Active column gets special header handling: an empty header renderer with
			// the localised Active text as its tooltip.
			if (PollingTableModel.PRE_DATA_COLUMNS[PollingTableModel.SELECTED_COLUMN].equals(
					column.getIdentifier()))
			{
				column.setHeaderRenderer(new EmptyTooltipHeaderRenderer(null));
				setColumnHeaderTooltip(column, UiString.getString("Active"));
			}
		}
	}
	
	/**
	 * Model over the overview's row list, where list entry 0 is the column-name line and table row
	 * n is list entry n+1. Every cell value is the whole Row, leaving the renderer and comparators
	 * to pick out the column.
	 */
	private static class PollingTableModel extends IdentifiableTableModelImpl 
	{
		//	Pre-data columns
		private static final int SELECTED_COLUMN	= 0;
		/**
		 * Model indices of the two leading columns; data column k sits at model index k+2.
		 */
		private static final int INDEX_COLUMN		= 1;
		
		private static final String[] PRE_DATA_COLUMNS = {
			UiString.getString("Active"), UiString.getString("PollingIndex")
		};
		
		/**
		 * Includes the column-name line at index 0.
		 */
		private List<Row> rows;
		private int numRealCols;
		/**
		 * Row for which a selection request is in flight; it shows a gray arrow until the next
		 * data update clears it.
		 */
		private Row pendingSelect = null;
		
		/**
		 * numCols drives getColumnCount, while the column identifiers added come from the first
		 * line's data.
		 */
		PollingTableModel(int numCols, List<Row> rows)
		{
			this.numRealCols = numCols;
			this.rows = rows;
			
			//	Add pre-data columns
			for (String id : PollingTableModel.PRE_DATA_COLUMNS)
			{
				addColumnToModel(id);
			}
			
			//	Data column names come from the first (inert) line; need at least 2 lines
			if (rows.size() <= 1)
			{
				return;
			}
			for (String id : rows.get(0).getData())
			{
				addColumnToModel(id);
			}
		}
		
		public void setPendingSelect(Row pendingSelect)
		{
			// Row indices subtract one for the column-name line. An earlier, different pending row
			// is cleared and its Active cell repainted; then the new row, if found in the list
			// past the first line, becomes pending and its cell is repainted. Passing null, as
			// update does, clears any earlier pending row.
			int rowNo = -1;
			
			if (this.pendingSelect != null &&
					!this.pendingSelect.equals(pendingSelect))
			{
				//	Was pending Selection but target has moved
				final int rowIndex = rows.indexOf(this.pendingSelect) - 1;
				this.pendingSelect = null;
				if (rowIndex > -1)
				{
					fireTableCellUpdated(rowIndex, SELECTED_COLUMN);
				}
			}

			if ((rowNo = rows.indexOf(pendingSelect) - 1) > -1)
			{
				//	Was pending Selection
				this.pendingSelect = pendingSelect;
				fireTableCellUpdated(rowNo, SELECTED_COLUMN);
			}
		}
		
		public Row getRowPendingSelection()
		{
			return pendingSelect;
		}
		
		/**
		 * 
		 * @param numCols
		 * @param newRows
		 */
		public void update(int numCols, List<Row> newRows)
		{
			// Picks the narrowest change event: a header-row event when the data column count
			// changes, a full data change when the row count changes, otherwise an in-place
			// comparison. A difference at index 0 means the column-name line changed, so a header
			// event is used. Otherwise the first and last differing entries bound the update,
			// shifted down by one for the column-name line: old [H,a,b,c] to new [H,a,X,c] gives
			// first=last=2 and an update of table row 1. Equal lists give no event.
			TableModelEvent e = null;
			if (numRealCols != numCols)
			{
				e = new TableModelEvent(this, TableModelEvent.HEADER_ROW);
			}
			else if (rows.size() != newRows.size())
			{
				e = new TableModelEvent(this);
			}	
			else
			{
				// Size is the same, see if the data has changed
				//	Find first different row
				int first;
				for (first=0; first < newRows.size(); ++first)
				{
					if (!newRows.get(first).equals(rows.get(first)))
					{
						//	Found one
						break;
					}
				}
				if (first == 0)
				{
					//	Header must have changed
					e = new TableModelEvent(this, TableModelEvent.HEADER_ROW);
				}
				else
				{
					//	Find last different row
					int last;
					for (last=newRows.size()-1; last >= first; --last)
					{
						if (!newRows.get(last).equals(rows.get(last)))
						{
							//	Found one
							break;
						}
					}
						
					if (last >= first)
					{
						e = new TableModelEvent(
								this,
								first-1, last-1, // Account for header row
								TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE);
					}
				}
			}
			
			numRealCols = numCols;
			// The new list is stored in a fresh ArrayList before the event fires, so listeners
			// reading the model see the new rows.
			rows = new ArrayList<Row>(newRows);
			if (e != null)
			{
				// Notify about change
				fireTableChanged(e);
			}
			// Any data update ends the pending marker, even when the requested row is unchanged.
			setPendingSelect(null);
		}
		
		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getColumnCount()
		 */
		@Override
		public int getColumnCount()
		{
			// A model with no data columns shows no columns at all, not even the two leading ones.
			if (numRealCols == 0)
			{
				return 0;
			}
			return numRealCols + PRE_DATA_COLUMNS.length;
		}
		
		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getColumnName(int)
		 */
		@Override
		public String getColumnName(int colIndex)
		{
			// Names past the leading columns come from the first line's data, and a null name
			// shows as empty.
			if (colIndex < 0)
			{
				return "";
			}
			if (colIndex < PollingTableModel.PRE_DATA_COLUMNS.length)
			{
				return PollingTableModel.PRE_DATA_COLUMNS[colIndex];
			}
			if (rows.size() == 0)
			{
				return "";
			}
			final String result = rows.get(0).getData().get(
					colIndex - PollingTableModel.PRE_DATA_COLUMNS.length);
			return result != null? result : "";
		}
		
		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getRowCount()
		 */
		@Override
		public int getRowCount()
		{
			//	Do NOT include inert line
			return rows.size() - 1;
		}
		
		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getValueAt(int, int)
		 */
		@Override
		public Object getValueAt(int rowIndex, int colIndex)
		{
			// The column is ignored because every cell of a row holds the same Row, which is why
			// updateTarget can pass -1.
			return getRowData(rowIndex);
		}
		
		public Row getRowData(int rowIndex)
		{
			return rows.get(rowIndex+1/*Avoid inert line*/);
		}
	}
	
	/**
	 * Renders each cell from the whole Row value, choosing what to show by the column's model
	 * index so the result holds when columns are moved.
	 */
	private static class PollingTableRenderer extends DefaultTableCellRenderer
	{
		//	State to selector map
		private static final Map<String, Icon> LED_MAP = new HashMap<String, Icon>();
		/**
		 * Data cells hold state strings; these maps give each known state its status icon and the
		 * resource key for its tooltip.
		 */
		private static final Map<String, String> RESOURCE_MAP;
		static {
			LED_MAP.put("##RED", Images.getIconForTestStatus(TestStatus.RED));
			LED_MAP.put("##GREEN", Images.getIconForTestStatus(TestStatus.GREEN));
			LED_MAP.put("##YELLOW", Images.getIconForTestStatus(TestStatus.YELLOW));
			LED_MAP.put("##BLUE", Images.getIconForTestStatus(12290));
			LED_MAP.put("##GRAY", Images.getIconForTestStatus(TestStatus.DISABLED));
			LED_MAP.put("##NA", Images.getIconForTestStatus(TestStatus.NA));
			LED_MAP.put("##UNK", Images.getIconForTestStatus(TestStatus.UNKNOWN));
			LED_MAP.put("##MAINT", Images.getIconForTestStatus(TestStatus.MAINTENANCE));
			
			final HashMap<String, String> map = new HashMap< String, String >();
			map.put("##RED", "TestStatus.StatusText_Error");
			map.put("##GREEN", "TestStatus.StatusText_NoError");
			map.put("##YELLOW", "TestStatus.StatusText_PastError");
			map.put("##BLUE", "TestStatus.StatusText_InfoError");
			map.put("##GRAY", "TestStatus.StatusText_Disabled");
			map.put("##NA", "TestStatus.StatusText_NA");
			map.put("##UNK", "TestStatus.StatusText_Unknown");
			map.put("##MAINT", "TestStatus.StatusText_Maintenance");
			RESOURCE_MAP = map;
		}
		
		/* (non-Javadoc)
		 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Converts the view column to its model index, since the switch below uses model
			// columns.
			final int colIndex = table.getColumnModel().getColumn(column).getModelIndex();
			if (value instanceof Row)
			{
				switch (colIndex)
				{
				// Active column: icon only, right-aligned, with the selected state taking
				// precedence over pending.
				case PollingTableModel.SELECTED_COLUMN:
					final Row pendingSelect = ((PollingTableModel)table.getModel()).getRowPendingSelection();
					final SelectedState state = ((Row)value).isSelected()? SelectedState.Selected :
							((Row)value).equals(pendingSelect)? SelectedState.Pending : SelectedState.NotSelected;
					switch (state)
					{
					case NotSelected:
						setIcon(null);
						setToolTipText(UiString.getString("NotSelected"));
						break;
					case Pending:
						setIcon(Images.ImagesEnum.RightArrow_Gray.getIcon());
						setToolTipText(UiString.getString("PendingSelection"));
						break;
					case Selected:
						setIcon(Images.ImagesEnum.RightArrow.getIcon());
						setToolTipText(UiString.getString("Selected"));
						break;
					}
					setText(null);
					setHorizontalAlignment(SwingConstants.RIGHT);
					break;
					
				// Index column shows the row's own index, while the tooltip shows the row's
				// 1-based position in the current view.
				case PollingTableModel.INDEX_COLUMN:
					setIcon(null);
					setText(Integer.toString(((Row)value).getIndex()));
					setHorizontalAlignment(SwingConstants.CENTER );
					setToolTipText(Integer.toString(row+1));
					break;
					
				// Data columns: a state string picks its icon, and an unknown string gets no icon.
				// The first data column, model index 2, shows its string as text; the others show
				// only the icon with a localised tooltip.
				default:
					final String stateString = ((Row)value).getData().get(colIndex - PollingTableModel.PRE_DATA_COLUMNS.length);
					setIcon(LED_MAP.get(stateString));
					setHorizontalAlignment(SwingConstants.CENTER);
					if (colIndex == 2)
					{
						setText(stateString);
						setToolTipText(stateString);
					}
					else
					{
						setToolTipText(UiString.getString(RESOURCE_MAP.get(stateString)));
						setText(null);
					}
					break;
				}
				// The selected row is drawn in bold in every column.
				if (((Row)value).isSelected())
				{
					setFont(UIConstants.getFont("_MEDIUM_BOLD_FONT"));
				}
				else
				{
					setFont(UIConstants.getFont("_MEDIUM_FONT"));
				}
			}
			else
			{
				// Values that are not Rows show just an arrow.
				setIcon(Images.ImagesEnum.RightArrow.getIcon());
				setText(null);
				setHorizontalAlignment(SwingConstants.LEFT);
			}
			return this;
		}
	}
	
	/**
	 * Comparator for one model column; the sorter passes it whole Row values because every cell
	 * holds the row.
	 */
	private static class PollingComparator implements Comparator
	{
		private boolean sortSelectedToTop;
		private SortOrder sortOrder = SortOrder.UNSORTED;
		private Row rowPendingSelection = null;
		
		//	State to sort order map
		private static final Map<String, Integer> STATE_SORT = new HashMap<String, Integer>();
		/**
		 * Ranks known states for the data columns, lower first in ascending order; for example
		 * ##RED (1) sorts before ##GREEN (4).
		 */
		static
		{
			STATE_SORT.put("##MAINT", 0);
			STATE_SORT.put("##RED", 1);
			STATE_SORT.put("##BLUE", 2);
			STATE_SORT.put("##YELLOW", 3);
			STATE_SORT.put("##GREEN", 4);
			STATE_SORT.put("##GRAY", 5);
			STATE_SORT.put("##NA", 6);
			STATE_SORT.put("##UNK", 7);
		}

		private final int column;
		
		/**
		 * 
		 * @param column
		 * @param selectSortToTop
		 * @param sortOrder
		 */
		public PollingComparator(int column, boolean selectSortToTop, SortOrder sortOrder)
		{
			this.column = column;
			sortSelectedToTop = selectSortToTop;
			this.sortOrder = sortOrder;
		}

		/**
		 * Nulls sort first and non-Row values compare equal. With selected-to-top on, in any
		 * column but Active, a selected row beats any other row, and the result is flipped for
		 * DESCENDING because the sorter reverses comparator results for that order, keeping the
		 * selected row on top either way. Otherwise the column decides: Active by SelectedState
		 * order, index numerically, the first data column by string, and other data columns by
		 * STATE_SORT rank, with known states before unknown ones and unknown ones compared as
		 * strings.
		 */
		@Override
		public int compare(Object objA, Object objB)
		{
			if (objA == objB)
			{
				return 0;
			}
			if (objA == null)
			{
				return -1;
			}
			if (objB == null)
			{
				return 1;
			}
			if (!(objA instanceof Row) || !(objB instanceof Row))
			{
				return 0;
			}
			final Row rowA = (Row)objA;
			final Row rowB = (Row)objB;
			
			if (sortSelectedToTop && column != PollingTableModel.SELECTED_COLUMN)
			{
				final SelectedState rowAstate = rowA.isSelected()? SelectedState.Selected :
						rowA.equals(rowPendingSelection)? SelectedState.Pending :
								SelectedState.NotSelected;
				final SelectedState rowBstate = rowB.isSelected()? SelectedState.Selected :
						rowB.equals(rowPendingSelection)? SelectedState.Pending :
								SelectedState.NotSelected;
				if (rowAstate == SelectedState.Selected && rowBstate != SelectedState.Selected)
				{
					return sortOrder == SortOrder.ASCENDING?
							-1 : sortOrder == SortOrder.DESCENDING? 1 : -1;
				}
				if (rowBstate == SelectedState.Selected && rowAstate != SelectedState.Selected)
				{
					return sortOrder == SortOrder.ASCENDING?
							1 : sortOrder == SortOrder.DESCENDING? -1 : 1;
				}
			}
							
			
			//	Sort by the column's content
			switch (column)
			{
			case PollingTableModel.SELECTED_COLUMN:
				final SelectedState stateA = rowA.isSelected()? SelectedState.Selected : 
						rowA.equals(rowPendingSelection)? SelectedState.Pending : SelectedState.NotSelected;
				final SelectedState stateB = rowB.isSelected()? SelectedState.Selected : 
					rowB.equals(rowPendingSelection)? SelectedState.Pending : SelectedState.NotSelected;
				return stateA.compareTo(stateB);
				
				
			case PollingTableModel.INDEX_COLUMN:
				return rowA.getIndex() - rowB.getIndex();
				
			case 2:
				final String mrfB = rowB.getData().get(column - PollingTableModel.PRE_DATA_COLUMNS.length);
				final String mrfA = rowA.getData().get(column - PollingTableModel.PRE_DATA_COLUMNS.length);
				return mrfA.compareTo(mrfB);
				
			default:
				final String stateStringA = rowA.getData().get(column - PollingTableModel.PRE_DATA_COLUMNS.length);
				final String stateStringB = rowB.getData().get(column - PollingTableModel.PRE_DATA_COLUMNS.length);
				final Integer sortA = STATE_SORT.get(stateStringA);
				final Integer sortB = STATE_SORT.get(stateStringB);
				if (sortA != null && sortB != null)
				{
					return sortA - sortB;
				}
				if (sortA != null)
				{
					return -1;
				}
				if (sortB != null)
				{
					return 1;
				}
				return stateStringA.compareTo(stateStringB);
			}
		}
		
		/**
		 * 
		 * @param row
		 */
		public void setPendingRow(Row row)
		{
			rowPendingSelection = row;
		}

		/**
		 * 
		 * @param b
		 */
		public void setSortToTop(boolean b)
		{
			sortSelectedToTop = b;
		}
		
		public SortOrder getSortOrder()
		{
			return sortOrder;
		}
		
		/**
		 * 
		 * @param sortOrder
		 */
		public void setSortOrder(SortOrder sortOrder)
		{
			this.sortOrder = sortOrder;
		}		
	}
	
	private class StopAction extends PollingAction
	{
		StopAction()
		{
			super(null, Images.ImagesEnum.Stop.getIcon());
		}
		
		@Override
		void update(Validated<PollingMode> curMode, boolean haveRows, boolean pollingAllowed)
		{
			// Only enable if not stopped
			setEnabled(curMode.isValid() && curMode.getValue() != PollingMode.Stopped && haveRows && pollingAllowed);
		}

		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(ActionEvent event)
		{
			if (pollingOverview != null)
			{
				pollingOverview.stop();
			}
		}
	}
	
	/**
	 * One button toggles between starting and pausing, and its icon shows what a press will do.
	 */
	private class PlayPauseAction extends PollingAction
	{
		
		PlayPauseAction()
		{
			super(null, Images.ImagesEnum.Play.getIcon());
		}

		@Override
		void update(Validated<PollingMode> curMode, boolean haveRows, boolean pollingAllowed)
		{
			setEnabled(curMode.isValid() && haveRows && pollingAllowed);
			// Shows play when the mode is unknown or stopped, resume when paused and pause when
			// running.
			if (!curMode.isValid())
			{
				putValue(AbstractAction.SMALL_ICON, Images.ImagesEnum.Play.getIcon());
			}
			else
			{
				switch (curMode.getValue())
				{
				case Stopped:
					putValue(AbstractAction.SMALL_ICON, Images.ImagesEnum.Play.getIcon());
					break;
					
				case Paused:
					putValue(AbstractAction.SMALL_ICON, Images.ImagesEnum.Resume.getIcon());
					break;
					
				case Running:
					putValue(AbstractAction.SMALL_ICON, Images.ImagesEnum.Pause.getIcon());
					break;
				
				}
			}			
		}
		
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(ActionEvent event)
		{
			// Reads the mode again at press time rather than relying on the icon; with no overview
			// or an invalid mode a press does nothing. Paused and Stopped both start polling, and
			// Running pauses it.
			if (pollingOverview == null)
			{
				return;
			}
			Validated<PollingMode> curState = pollingOverview.getPollingMode();
			if (!curState.isValid())
			{
				return;
			}
			switch (curState.getValue())
			{
			case Paused:
			case Stopped:
				pollingOverview.start();
				break;
					
			case Running:
				pollingOverview.pause();
				break;
			}
		}	
	}
	
	private class ConfigAction extends PollingAction
	{
		ConfigAction()
		{
			super(UiString.getString("PollingConfigure"));
		}

		/**
		 * Configure and reset depend on permission alone, so they stay usable with no rows or an
		 * unknown mode.
		 */
		@Override
		void update(Validated<PollingMode> curMode, boolean haveRows, boolean pollingAllowed)
		{
			setEnabled(pollingAllowed);
		}
		
		@Override
		public void actionPerformed(ActionEvent event)
		{
			if (pollingOverview != null)
			{
				//	Get the acquisition and dwell times.
				GenerateScriptTask config = new GenerateScriptTask();
				// A dialog result of 0 leads to a new script built from the chosen acquisition and
				// dwell times; any other result leaves the script as it is, and the task is
				// disposed either way.
				if (SingleTaskDialog.showDialog(getUiComponent(), config, false) == 0)
				{
					//	Generate a new script with the selected times.
					pollingOverview.generateScript(config.getAcquireTime(), config.getDwellTime());
				}
				config.dispose();
			}
		}	
	}
	
	private class ResetAction extends PollingAction
	{
		ResetAction()
		{
			super(UiString.getString("PollingReset"));
		}

		@Override
		void update(Validated<PollingMode> curMode, boolean haveRows, boolean pollingAllowed)
		{
			setEnabled(pollingAllowed);
		}
		
		@Override
		public void actionPerformed(ActionEvent event)
		{
			// reset can throw InterruptedException, so it runs on its own thread to keep the event
			// thread free; an interrupt just ends that thread. The overview field is read on that
			// thread and is checked again there.
			new Thread()
			{
				@Override
				public void run()
				{
					if (pollingOverview != null)
					{
						try
						{
							pollingOverview.reset();
						}
						catch (InterruptedException e)
						{
							// Nothing to do
						}
					}
				}
			}.start();
		}
	}
	
	private class SelectChannelAction extends AbstractAction implements ListSelectionListener
	{
		/**
		 * Target of the select action, taken from the table's selection; null when nothing is
		 * selected.
		 */
		Row row = null;
		
		SelectChannelAction()
		{
			super(UiString.getString("PollingSelect"));
			setSelectedChannel(null);
		}
		
		@Override
		public void actionPerformed(ActionEvent event)
		{
			if (pollingOverview == null || row == null)
			{
				return;
			}
			// Copied so the background thread uses the row chosen at press time even if the
			// selection moves meanwhile.
			final Row toSelect = row;
			
			//	Set Selected column icon
			PollingTableModel model = getPollingTableModel();
			if (model != null)
			{
				// Marks the row as pending right away, which shows a gray arrow until the
				// overview's next data update arrives.
				model.setPendingSelect(toSelect);
			}
			// select can throw InterruptedException and runs on its own thread, so this method
			// returns before the selection completes.
			new Thread()
			{
				@Override
				public void run()
				{
					if (pollingOverview != null)
					{
						try
						{
							pollingOverview.select(toSelect);
						}
						catch (InterruptedException e)
						{
							// Nothing to do
						}
					}
				}
			}.start();
			
			//	Update client properties for comparators
			if (model != null)
			{
				// Publishes the pending row so the comparators also see it.
				getUiComponent().getTable().putClientProperty(
						ROW_PENDING_SELECTION,
						model.getRowPendingSelection());
			}
		}

		/* (non-Javadoc)
		 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
		 */
		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			// Ignores intermediate events while a selection is still being adjusted.
			if (e.getValueIsAdjusting())
			{
				return;
			}
			updateTarget();
		}

		public void updateTarget()
		{
			JTable table = getUiComponent().getTable();
			// A result of -1 means no row is selected, which clears the target and disables the
			// button.
			int selRow = table.getSelectedRow();
			if (selRow == -1)
			{
				setSelectedChannel(null);
			}
			else
			{
				// Lookup underlying model row entry
				selRow = table.convertRowIndexToModel(selRow);
				// selRow is now a model row, converted because sorting reorders the view; the
				// model ignores the column argument.
				setSelectedChannel((Row)table.getModel().getValueAt(selRow, -1));
			}
		}
		
		/**
		 * 
		 * @param row
		 */
		public void setSelectedChannel(Row row)
		{
			this.row = row;
			// Enabled only when an overview is attached, a target row exists and that row is not
			// already selected, so reselecting the current row is not offered.
			setEnabled(pollingOverview != null && row != null && !row.isSelected());
		}
	}
	
	/**
	 * Toolbar action whose enabled state updateButtons recomputes from the mode, whether rows
	 * exist and polling permission.
	 */
	private abstract class PollingAction extends AbstractAction
	{
		public PollingAction()
		{
			super();
		}
		
		public PollingAction(String name)
		{
			super(name);
		}
		
		public PollingAction(String name, Icon icon)
		{
			super(name, icon);
		}
		
		abstract void update(Validated<PollingMode> curState, boolean haveRows, boolean pollingAllowed);
	}
}
