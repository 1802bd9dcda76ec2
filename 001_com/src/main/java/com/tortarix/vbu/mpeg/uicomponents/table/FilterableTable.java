package com.tortarix.vbu.mpeg.uicomponents.table;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.PropertyStorePrefixer;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.TableScheme;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TableColumnChooser;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TablePacker;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.table.TableStringConverter;

public class FilterableTable extends JTable implements AdjustmentListener, ThemeListener,
		Disposable, PropertyChangeListener, ChangeListener, SortableTable
{
		public static final int		ICON_ONLY_COLUMN_WIDTH	= 22;
		public static final String	PREFS_NAME				= "Tables";
		private static final int	MIN_COLUMN_PADDING		= 4;
		private static final int	PREFERRED_PADDING		= 10;
		protected TableRowSorter<TableModel> tableRowSorter = null;
		/**
		 * A field to indicate if columns are allowed to be removed from the
		 * context menu.
		 */
		protected boolean			allowColumnRemoval		= true;
		/**
		 * Whether or not sort is enabled
		 */
		private final boolean		enableSort;
		/**
		 * Packers used for running pack on the table.
		 */
		private TablePacker			packer					= null;
		protected ThemeManager		themeManager;
		protected String 			persistenceName			= "GenericTable";
		// Initially this array is empty, and populated with the first column
		// that is added.
		private static Object[]		permanentColumns		= new Object[0];
		/**
		 * Starts true, but packIfNecessary still does nothing until pack has stored a packer.
		 */
		private boolean				requiresPacking			= true;

		public FilterableTable(ThemeManager themeManager, boolean enableSort)
		{
			this.themeManager = themeManager;
			themeManager.addThemeListener(this);
			this.enableSort = enableSort;
			init();
		}

		public FilterableTable(String persistenceName, ThemeManager themeManager, boolean enableSort)
		{
			this(themeManager, enableSort);
			this.persistenceName = persistenceName;
		}

		private void init()
		{
			getTableHeader().setReorderingAllowed(true);
			getTableHeader().setResizingAllowed(true);
			getTableHeader().setDefaultRenderer(constructHeaderRenderer());
			getTableHeader().setBackground(this.getScheme().getColour(TableScheme.TableColour.HEADER_BACKGROUND));
			getTableHeader().setForeground(this.getScheme().getColour(TableScheme.TableColour.HEADER_FOREGROUND));

			setShowGrid(true);
			setColumnSelectionAllowed(false);
			setRowSelectionAllowed(false);
			setFillsViewportHeight(true);
			setupEventHandlers();
			registerFontListeners();
			setRowHeight(getDefaultRowHeight());
			setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);

			addKeyListener(new KeyAdapter()
			{

				/*
				 * (non-Javadoc)
				 * @see
				 * java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
				 */
				@Override
				public void keyPressed(KeyEvent event)
				{
					// VK_TAB equals the tab character, so comparing the key char works. Tab passes
					// focus to the next component and Shift+Tab to the previous one.
					if (event.getKeyChar() == KeyEvent.VK_TAB && hasFocus())
					{
						if ((event.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) > 0)
						{
							transferFocusBackward();
						}
						else
						{
							transferFocus();
						}
					}
				}
			});
		}

		/**
		 * Get the tooltip text.
		 * A default tooltip is returned
		 * Subclasses of FilterableTable must override to provide
		 * necessary behaviour
		 * @return the String UiString.getString("DefaultTableTooltip")
		 */
		@Override
		public String getToolTipText()
		{
			return UiString.getString("DefaultTableTooltip");
		}

		/**
		 * Get the location that the TooltipManger should try to past the
		 * tooltip at. If null is returned then the tooltip will be placed
		 * at a default location relative to the mouse cursor but this may
		 * (depending on the Look and Feel) result in multiple tooltips not
		 * being displayed together.
		 */
		@Override
		public Point getToolTipLocation(MouseEvent event)
		{
			// Places the tooltip 20 px below the pointer.
			return new Point(event.getX(), event.getY() + 20);
		}

		/**
		 * A saved layout wins. Only when nothing is restored are default columns added and
		 * auto-sized: those from getDefaultColumns(), or else every identified model column at
		 * width 40, in model order. Permanent and hidden-column setup run in both cases.
		 */
		public void setupColumns(MpegSession mpegSession)
		{
			boolean doResize = false;

			if (!load(mpegSession))
			{

				Map<Object, Integer> defaultColumns = getDefaultColumns();

				// If still no columns, then show all model columns.
				if (defaultColumns.isEmpty() && this.getModel() instanceof IdentifiableTableModel)
				{
					defaultColumns = new LinkedHashMap<Object, Integer>();
					IdentifiableTableModel idModel = (IdentifiableTableModel) this.getModel();

					for (int i = 0; i < this.getModel().getColumnCount(); i++)
					{
						Object id = idModel.getColumnIdentifier(i);
						if (id != null)
						{
							defaultColumns.put(id, 40);
						}
					}
				}

				// Load some default columns (width 40)
				this.loadDefaults(defaultColumns);
				doResize = true;
			}
			setupPermanentColumns(getPermanentColumns());
			setupHiddenColumns();

			if (doResize)
			{
				// Only default layouts are packed, so widths restored from preferences are kept.
				autoResizeAllColumns(true, true, this.getColumnCount() - 1);
			}
		}

		public void clearAllColumns()
		{
			// Always removes view index 0, because each removal shifts the remaining columns left.
			while (getColumnModel().getColumnCount() > 0)
			{
				this.removeColumn(getColumnModel().getColumn(0));
			}
		}

		/**
		 * Cleans up the UI elements. Default implementation is to call
		 * unregisterFontListeners().
		 */
		@Override
		public void dispose()
		{
			// Undoes the theme and font listener registrations made in the constructor and init().
			themeManager.removeThemeListener(this);
			unregisterFontListeners();
		}

		protected void setupEventHandlers()
		{
			getTableHeader().addMouseListener(constructHeaderPopupHandler());
			this.addMouseListener(constructRowPopupHandler());
		}

		protected MouseAdapter constructHeaderPopupHandler()
		{
			return new HeaderPopupHandler();
		}

		protected MouseAdapter constructRowPopupHandler()
		{
			return new RowPopupHandler();
		}

		protected void setupComparators()
		{
		}

		/**
		 * Allows a comparator to be set at run-time. This can be used to setup
		 * your own comparators once you create the table (rather than needing
		 * to override the table).
		 * @param colIdx
		 * @param comparator
		 */
		public void setComparator(int colIdx, Comparator<?> comparator)
		{
			// colIdx is a model column. Comparators set here are lost when setModel replaces the
			// sorter or a delete rebuilds it, so lasting ones belong in setupComparators.
			if (tableRowSorter == null)
			{
				return;
			}
			if (colIdx >= 0 && colIdx < tableRowSorter.getModel().getColumnCount())
			{
				tableRowSorter.setComparator(colIdx, comparator);
			}
		}

		@SuppressWarnings("unchecked")
		public void setFilter(String text)
		{
			if (tableRowSorter == null)
			{
				return;
			}
			// text must not be null. An empty string removes the filter.
			if (text.isEmpty())
			{
				tableRowSorter.setRowFilter(null);
			}
			else
			{
				// The text is a regular expression, matched case-insensitively anywhere in a
				// cell's string form, so "abc" keeps a row containing "xABCy". An invalid pattern
				// throws PatternSyntaxException, which is an IllegalArgumentException; it is
				// logged and the previous filter stays in place.
				try
				{
					// (?i) sets case-insensitive
					tableRowSorter.setRowFilter(RowFilter.regexFilter("(?i)" + text));
				}
				catch (IllegalArgumentException e)
				{
					Logger.getLogger("global").log(Level.WARNING,
							"Problem with filter \"(?i)" + text + "\" for " + this.getClass().toString());
				}
			}
		}

		/**
		 * JTable's own constructor calls setModel before this class's field initialisers and
		 * constructor body run. On that first call enableSort still reads false, so no sorter is
		 * made, and the tableRowSorter initialiser sets the field to null afterwards anyway. A
		 * sorter only exists after a later setModel on a table built with sorting enabled.
		 */
		@Override
		public void setModel(TableModel dataModel)
		{
			// Cleared before super.setModel, which fires tableChanged, so that call does not act
			// on the sorter bound to the previous model.
			tableRowSorter = null;
			super.setModel(dataModel);
			if (enableSort)
			{
				tableRowSorter = createTableRowSorter();
				this.setRowSorter(tableRowSorter);
			}
			// Comparators and sortable flags belong to one sorter, so they are applied only after
			// the new sorter is installed.
			this.setupComparators();
			this.setupSortColumns();
			initialiseSortOrderAndColumn();
		}

		public void setupSortColumns()
		{
			if (tableRowSorter == null)
			{
				return;
			}
			for (int i = 0; i < tableRowSorter.getModel().getColumnCount(); i++)
			{
				tableRowSorter.setSortable(i, this.isSortEnabled());
			}
		}

		protected void initialiseSortOrderAndColumn()
		{
		}

		/**
		 * Method to allow sub-classes to create completely bespoke table row
		 * sorters, with a string converter or comparators.
		 * @return the new table row sorter, without any comparators.
		 */
		@SuppressWarnings("unchecked")
		protected TableRowSorter createTableRowSorter()
		{
			TableRowSorter tableRowSorter = new TableRowSorter<TableModel>(this.dataModel);
			tableRowSorter.setStringConverter(createTableStringConverter());
			return tableRowSorter;
		}

		protected TableStringConverter createTableStringConverter()
		{
			return null;
		}

		protected void registerFontListeners()
		{
			UIConstants.getInstance().addPropertyChangeListener("_STANDARD_FONT", this);
		}

		protected void unregisterFontListeners()
		{
			UIConstants.getInstance().removePropertyChangeListener("_STANDARD_FONT", this);
		}

		@Override
		public void themeChanged(Theme newTheme)
		{
			// Posted to the event thread so the colours change there, whichever thread announced
			// the theme.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					updateColours();
				}
			});

		}

		protected void updateColours()
		{
			if (this.getTableHeader() != null)
			{
				this.getTableHeader().setBackground(this.getScheme().getColour(TableScheme.TableColour.HEADER_BACKGROUND));
				this.getTableHeader().setForeground(this.getScheme().getColour(TableScheme.TableColour.HEADER_FOREGROUND));
				this.getTableHeader().repaint();
			}
			this.repaint();
		}

		protected TableScheme getScheme()
		{

			return themeManager.getCurrentTheme().getMainTableScheme();
		}

		/**
		 * Row height is the larger of one text line and the status icon. Example: ascent 12,
		 * descent 3 and leading 1 give 16; with a 16 px icon the height stays 16.
		 */
		public int getDefaultRowHeight()
		{
			Images.getInstance();
			int iconHeight = Images.getIconForTestStatus(4096).getIconHeight();
			Font font = UIConstants.getFont("_STANDARD_FONT");
			FontMetrics fontMetrics = this.getFontMetrics(font);
			int textHeight = fontMetrics.getAscent() + fontMetrics.getDescent() + fontMetrics.getLeading();
			return Math.max(textHeight, iconHeight);
		}

		/**
		 * Returns the model column of the primary sort key, or -1 when sorting is off or no key is
		 * set.
		 */
		@Override
		public int getSortColumn()
		{
			if (this.isSortEnabled())
			{
				List<? extends RowSorter.SortKey> sortKeys = this.getRowSorter().getSortKeys();
				if (!sortKeys.isEmpty())
				{
					RowSorter.SortKey key = sortKeys.get(0);
					if (key != null)
					{
						return key.getColumn();
					}
				}
			}
			return -1;
		}

		/**
		 * Replaces all existing sort keys with this single one. column is a model index, and
		 * out-of-range values are ignored.
		 */
		public void sortByColumn(int column, SortOrder order)
		{
			if (this.isSortEnabled() && this.getModel().getColumnCount() > column && column >= 0)
			{
				List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
				sortKeys.add(new RowSorter.SortKey(column, order));
				this.getRowSorter().setSortKeys(sortKeys);
			}
		}

		@Override
		public boolean isSortEnabled()
		{
			return enableSort;
		}

		/**
		 * Get the sort order.
		 * @return SortOrder.UNSORTED if no rows are sorted, otherwise the
		 * SortOrder for the first column.
		 */
		@Override
		public SortOrder getSortOrder()
		{
			if (tableRowSorter != null)
			{
				List<? extends RowSorter.SortKey> sortKeys = tableRowSorter.getSortKeys();
				if (this.isSortEnabled() && !sortKeys.isEmpty())
				{
					return sortKeys.get(0).getSortOrder();
				}
			}
			return SortOrder.UNSORTED;
		}

		/**
		 * Adds a column, with the column identifier set from the model index.
		 * @param aColumn
		 */
		@Override
		public void addColumn(TableColumn aColumn)
		{
			// The identifier is set first because the hidden-column bookkeeping and the
			// permanent-column check below both read it.
			if (this.getModel() instanceof IdentifiableTableModel)
			{
				aColumn.setIdentifier(((IdentifiableTableModel) this.getModel()).getColumnIdentifier(aColumn.getModelIndex()));
			}
			TableColumnChooser.updateHiddenColumns(this, aColumn);
			// The first column that we add is made permanent.
			if (permanentColumns.length == 0)
			{
				// permanentColumns is static and shared by every FilterableTable. Only the first
				// column ever added to any instance is recorded, and this class never changes it
				// afterwards.
				permanentColumns = new Object[] { aColumn.getIdentifier() };
			}
			super.addColumn(aColumn);
			setColumnRenderers(aColumn);
			initialiseWidth(aColumn);
			sort();
		}

		/**
		 * Every model column missing from the view is registered with the column chooser as
		 * hidden. getColumnIndex throws IllegalArgumentException when the identifier is absent or
		 * null, and that path marks the column hidden.
		 */
		void setupHiddenColumns()
		{
			if (!(this.getModel() instanceof IdentifiableTableModel))
			{
				return;
			}
			for (int i = 0; i < this.getModel().getColumnCount(); ++i)
			{
				Object identifier = ((IdentifiableTableModel) this.getModel()).getColumnIdentifier(i);
				try
				{
					this.getColumnModel().getColumnIndex(identifier);
					continue;
				}
				catch (IllegalArgumentException anExc)
				{
					TableColumn columnHidden = new TableColumn(i);
					columnHidden.setIdentifier(identifier);
					TableColumnChooser.addToHiddenColumns(this, columnHidden);
				}
			}
		}

		protected void setColumnRenderers(TableColumn aColumn)
		{
		}
		
		/**
		 * A column's own JComponent renderer gets the tooltip directly. In either case, a
		 * TooltipHeaderRenderer also records it against the column identifier.
		 */
		public void setColumnHeaderTooltip(TableColumn column, String tooltip)
		{
			TableCellRenderer header = column.getHeaderRenderer();
			if (header != null)
			{
				if (header instanceof JComponent)
				{
					((JComponent)header).setToolTipText(tooltip);
				}
			}
			else
			{
				header = this.getTableHeader().getDefaultRenderer();
			}

			if (header instanceof TooltipHeaderRenderer)
			{
				TooltipHeaderRenderer renderer = (TooltipHeaderRenderer) header;
				renderer.addTooltip(column.getIdentifier(), tooltip);
			}
		}

		/* Helper Methods */
		@SuppressWarnings("unchecked")
		public List<Integer> getColumnWidthsList()
		{
			Enumeration columns = getColumnModel().getColumns();
			List<Integer> columnSizes = new ArrayList<Integer>(getColumnCount());
			while (columns.hasMoreElements())
			{
				TableColumn col = (TableColumn) columns.nextElement();
				columnSizes.add(col.getWidth());
			}
			return columnSizes;
		}

		/**
		 * Sets the widths for the columns. Columns are resized based on the
		 * order they appear in the collection; therefore the first item in the
		 * collection will be the width for the first column.
		 * @param widths the widths for the columns.
		 */
		public void setColumnWidths(Collection<? extends Number> widths)
		{
			int[] sizesToSet = new int[widths.size()];
			int i = 0;
			for (Number number : widths)
			{
				sizesToSet[i] = number.intValue();
				++i;
			}
			setColumnSizes(sizesToSet);
		}

		/* Helper Methods */
		protected void setColumnSizes(int[] columnSizes)
		{
			int old_autoscroll = getAutoResizeMode();
			setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			// Sizes apply by view position. Extra entries, or columns beyond the array, are left
			// alone. Auto-resize is off during the loop and restored afterwards.
			for (int i = 0; i < columnSizes.length && i < getColumnModel().getColumnCount(); i++)
			{
				TableColumn col = getColumnModel().getColumn(i);
				col.setPreferredWidth(columnSizes[i]);
			}
			setAutoResizeMode(old_autoscroll);
		}

		protected Dimension getRenderedSize(TableCellRenderer renderer, Object value, int row, int column)
		{
			Component comp = renderer.getTableCellRendererComponent(this, value, true, false, row, column);
			Dimension d = comp.getPreferredSize();
			if (d == null)
			{
				d = comp.getMinimumSize();
			}
			return d;
		}

		/**
		 * Nothing is shown when the click is not over a column or when column removal is
		 * disallowed. The menu lists columns to show or hide, then a separator and a copy-table
		 * item. There is no copy-row item because a header click has no row.
		 */
		protected void checkHeadingPopup(MouseEvent event)
		{
			if (event.isPopupTrigger())
			{
				JPopupMenu menu = null;
				Point point = event.getPoint();
				int column = columnAtPoint(point);
				if (convertColumnIndexToModel(column) == -1)
				{
					return;
				}
				if (allowColumnRemoval)
				{
					FilterableTable table = this;
					menu = new DefaultPopupMenu(UiString.getString("TableColumns"), new MenuContent()
					{

						@Override
						public void buildMenu(JPopupMenu menu)
						{
						}

						@Override
						public Action[] getNavigationLinks()
						{
							return null;
						}

					});
					TableColumnChooser.createMenu(table, menu, false, 1,
							columnModel.getColumnIndexAtX(event.getX()));
					menu.addSeparator();
					addInCopyMenus(null, menu, menu.getComponentCount());
				}

				if (menu != null)
				{
					menu.show(this, point.x, point.y);
				}
			}
		}

		protected void checkPopup(MouseEvent event, boolean is_press)
		{

		}

		/**
		 * A method for creating the header renderer. By default this returns a
		 * TekHeaderRenderer. If you wish to supply a different header renderer
		 * then override this method to return your own header renderer.
		 * @see TekHeaderRenderer
		 * @return the TekHeaderRenderer.
		 */
		protected DefaultTableCellRenderer constructHeaderRenderer()
		{
			return new TekHeaderRenderer();
		}

		protected void initColumnWidths()
		{
			// do nothing by default
		}

		protected boolean matchColumnId(Object[] column_names, Object column_id)
		{
			for (int i = 0; i < column_names.length; i++)
			{
				if (column_names[i].equals(column_id))
				{
					return true;
				}
			}
			return false;
		}

		/**
		 * A non-resizable column is pinned with min, max and preferred all set to fixedWidth.
		 */
		public void sizeToFixedWidth(TableColumn aColumn, int fixedWidth, boolean resizable)
		{
			if (aColumn == null)
			{
				return;
			}

			aColumn.setPreferredWidth(fixedWidth);
			if (!resizable)
			{
				aColumn.setMinWidth(fixedWidth);
				aColumn.setMaxWidth(fixedWidth);
				aColumn.setResizable(false);
			}
		}

		public void sort()
		{
			if (tableRowSorter != null)
			{
				tableRowSorter.sort();
			}
		}

		/**
		 * Returns the model index of the given column.
		 * @param aColumn the column
		 * @return the index of the model column, or -1 if the column is null.
		 */
		public int getColumnModelIndex(TableColumn aColumn)
		{
			if (aColumn == null)
			{
				return -1;
			}

			return aColumn.getModelIndex();
		}

		/**
		 * Overridden to return null, rather than throw an exception, if the
		 * identifier does not exist.
		 */
		@Override
		public TableColumn getColumn(Object identifier)
		{
			// loadDefaults and setupPermanentColumns rely on this returning null for an absent
			// column.
			try
			{
				return super.getColumn(identifier);
			}
			catch (IllegalArgumentException ignore)
			{
				return null;
			}
		}

		public void sizeToHeader(TableColumn aColumn, boolean resizable, boolean setMinimumSize)
		{
			if (aColumn == null)
			{
				return;
			}

			// Get the header renderer.
			TableCellRenderer renderer = aColumn.getHeaderRenderer();
			if (renderer == null)
			{
				renderer = getTableHeader().getDefaultRenderer();
			}
			// Example: a header rendered 60 px wide becomes 64 after MIN_COLUMN_PADDING, giving a
			// preferred width of 74 after PREFERRED_PADDING, and a max of 74 when not resizable.
			Dimension dim = getRenderedSize(renderer, aColumn.getHeaderValue(), 0, getColumnModelIndex(aColumn));
			// It is not realiabe to get this so always add on a tiny bit...
			dim.width += MIN_COLUMN_PADDING;
			if (!setMinimumSize)
			{
				aColumn.setMinWidth(dim.width);
			}
			dim.width += PREFERRED_PADDING;
			aColumn.setPreferredWidth(dim.width);
			if (!resizable)
			{
				aColumn.setMaxWidth(dim.width);
				aColumn.setResizable(false);
			}
		}

		/**
		 * Sizes the column to width of the largest value that is (or may be)
		 * contained in it.
		 * @param renderer the column renderer value.
		 * @param aColumn the column to resize.
		 * @param value the value for which the size is required.
		 * @param resizable flag indicating if the column can be resized.
		 * @param setMinimumSize flag indicating if we want to set the minimum
		 * size, different to whats displayed.
		 */
		public void sizeToValue(TableCellRenderer renderer, TableColumn aColumn, Object value, boolean resizable,
				boolean setMinimumSize)
		{
			if (aColumn == null)
			{
				return;
			}

			// Padding follows the same sequence as sizeToHeader: 60 px rendered gives a preferred
			// width of 74.
			Dimension dim = this.getRenderedSize(renderer, value, 0, getColumnModelIndex(aColumn));
			// It is not realiabe to get this so always add on a tiny bit...
			dim.width += MIN_COLUMN_PADDING;
			if (!setMinimumSize)
			{
				aColumn.setMinWidth(dim.width);
			}
			dim.width += PREFERRED_PADDING;
			aColumn.setPreferredWidth(dim.width);
			if (!resizable)
			{
				aColumn.setMaxWidth(dim.width);
				aColumn.setResizable(false);
			}
		}

		/**
		 * Sizes the column to width of the largest value that is (or may be)
		 * contained in it.
		 * @param aColumn the column to work with.
		 * @param value the largest value that may be taken from the column.
		 * @param resizable flag indicating if the column can be resized.
		 * @param setMinimumSize flag indicating that the column resize
		 * operation should also set the minimum size of the column.
		 */
		public void sizeToValue(TableColumn aColumn, Object value, boolean resizable, boolean setMinimumSize)
		{
			if (aColumn == null)
			{
				return;
			}

			TableCellRenderer cellRenderer = aColumn.getCellRenderer();
			if (cellRenderer == null)
			{
				// value must be non-null when the column has no renderer of its own, since its
				// class selects the default renderer.
				cellRenderer = getDefaultRenderer(value.getClass());
			}
			this.sizeToValue(cellRenderer, aColumn, value, resizable, setMinimumSize);
		}

		public void autoResizeAllColumns(boolean shouldOptimise, boolean includeHeader, int lastColumn)
		{
			pack(shouldOptimise, 1, includeHeader, lastColumn);
		}

		/**
		 * When the table is not showing, the packer is kept and requiresPacking is set, and
		 * packIfNecessary runs it later. A later pack call replaces any pending packer.
		 */
		public void pack(boolean shouldOptimise, int rowsIncluded, boolean includeHeader, int lastColumn)
		{
			packer = new TablePacker(shouldOptimise, rowsIncluded, includeHeader);
			if (isShowing())
			{
				packer.pack(this, lastColumn);
				packer = null;
			}
			else
			{
				requiresPacking = true;
			}
		}

		/**
		 * force only overrides requiresPacking. Nothing happens while the table is hidden or when
		 * no packer is pending.
		 */
		public void packIfNecessary(boolean force)
		{
			if (!isShowing() || (!requiresPacking && !force))
			{
				return;
			}

			if (packer != null)
			{
				packer.pack(this, getColumnCount() - 1);
				packer = null;
				requiresPacking = false;
			}
		}

		/**
		 * column_widths must hold Integers in view order. Both the preferred and current widths
		 * are set, then layout is redone.
		 */
		protected void resizeColumns(List column_widths)
		{
			if (column_widths == null)
			{
				return;
			}

			// wobble column widths behind the user's back - nasty!
			int col_index = 0;
			Enumeration columns = getColumnModel().getColumns();
			while (columns.hasMoreElements() && col_index < column_widths.size())
			{
				TableColumn col = (TableColumn) columns.nextElement();
				Integer origwidth_obj = (Integer) column_widths.get(col_index++);
				col.setPreferredWidth(origwidth_obj);
				col.setWidth(origwidth_obj);
			}
			doLayout();
		}

		protected void resizeTableColumn(JTableHeader header, TableColumn columnToResize)
		{
			if (columnToResize == null)
			{
				return;
			}
			// columnIndex is a view index. The width is the widest of the header and every view
			// row's rendered cell, plus the intercell spacing. Example: header 50, widest cell 72
			// and spacing 1 give a preferred width of 73.
			int columnIndex = header.getColumnModel().getColumnIndex(columnToResize.getIdentifier());
			final JTable table = header.getTable();
			final int rc = table.getRowCount();
			int width = (int) header.getDefaultRenderer().getTableCellRendererComponent(table, columnToResize.getHeaderValue(), false, false,
					-1, columnIndex).getPreferredSize().getWidth();
			for (int i = 0; i < rc; i++)
			{
				int preferredWidth = (int) table.getCellRenderer(i, columnIndex).getTableCellRendererComponent(table,
						table.getValueAt(i, columnIndex), false, false, i, columnIndex).getPreferredSize().getWidth();
				if (preferredWidth > width)
				{
					width = preferredWidth;
				}
			}

			header.setResizingColumn(columnToResize);
			columnToResize.setPreferredWidth(width + table.getIntercellSpacing().width);
			header.setResizingColumn(null);

		}

		/**
		 * A double-click counts as a border hit only within 3 px of a header cell's edge. Anywhere
		 * else inside the cell returns null. Example: a column at x = 100 with width 80 shrinks to
		 * 103..176. A click at x = 101 lies outside it and left of the midpoint 140, so in
		 * left-to-right order the previous column is returned. At the left edge of the first
		 * column the result is null.
		 */
		private TableColumn getResizingColumn(JTableHeader header, Point p)
		{
			return getResizingColumn(header, p, header.columnAtPoint(p));
		}

		private TableColumn getResizingColumn(JTableHeader header, Point p, int column)
		{
			if (column == -1)
			{
				return null;
			}
			Rectangle r = header.getHeaderRect(column);
			r.grow(-3, 0);
			if (r.contains(p))
			{
				return null;
			}
			int midPoint = r.x + r.width / 2;
			// For left-to-right the column is to the right of the Point,
			// so the column to be resized is on the left. For right-to-left
			// the column is to the left of the Point; so the column to be
			// resized is on the right.
			int columnIndex;
			if (header.getComponentOrientation().isLeftToRight())
			{
				columnIndex = (p.x < midPoint) ? column - 1 : column;
			}
			else
			{
				columnIndex = (p.x < midPoint) ? column : column - 1;
			}
			if (columnIndex == -1)
			{
				return null;
			}
			return header.getColumnModel().getColumn(columnIndex);
		}

		// ////////////////////////
		// Event listeners
		// //////////////////////////
		@Override
		public void adjustmentValueChanged(AdjustmentEvent event)
		{
		}

		@Override
		public String getToolTipText(MouseEvent event)
		{

			String s = null;
			// Get text from super implementation...
			s = super.getToolTipText(event);
			if (s == null)
			{
				s = "";
			}

			return s;
		}

		public void propertyChange(PropertyChangeEvent event)
		{
			if (event.getPropertyName().equals("_STANDARD_FONT"))
			{
				// Ensure the row heights are updated:
				this.setRowHeight(this.getDefaultRowHeight());
			}
		}

		@Override
		public void stateChanged(ChangeEvent arg0)
		{
		}

		// //////////////////////////////////////////////////////////////////////////////////////////////
		// Load and Save Mechanics
		// //////////////////////////////////////////////////////////////////////////////////////////////
		public boolean load(MpegSession mpegSession)
		{
			// Settings live in the "Tables" preference store under keys prefixed by
			// persistenceName, so tables with the same name share one layout. Returns false when
			// there is no store or no column was restored.
			PropertyStore tablePreferences = mpegSession.getGlobalPreferences().getPreferences(PREFS_NAME).getPropertyStore();
			if (tablePreferences != null)
			{
				return TableSnapshot.load(new PropertyStorePrefixer(persistenceName, tablePreferences), this);
			}
			return false;
		}

		public void save(MpegSession mpegSession)
		{
			PropertyStore tablePreferences = mpegSession.getGlobalPreferences().getPreferences(PREFS_NAME).getPropertyStore();
			if (tablePreferences != null)
			{
				TableSnapshot.save(new PropertyStorePrefixer(persistenceName, tablePreferences), this);
			}
		}

		/**
		 * Get the required columns that should always be present in a table.
		 * Default implementation returns the first column that was added.
		 * @return the columns.
		 */
		protected Object[] getPermanentColumns()
		{
			return permanentColumns;
		}

		/**
		 * Get the widths of columns that should have a fixed width. This may
		 * not be widely used.
		 * 
		 * @return the columns with their fixed size.
		 */
		protected Map<Object, Integer> getFixedWidthColumns()
		{
			return Collections.emptyMap();
		}

		/**
		 * Get the columns that should be displayed by default on a table.
		 * Default is an empty map (which may result in showing all columns)
		 * @return the columns
		 */
		protected Map<Object, Integer> getDefaultColumns()
		{
			return Collections.emptyMap();
		}

		/**
		 * Load some default columns.
		 * @param defaultColumns the columns and sizes.
		 */
		protected void loadDefaults(Map<Object, Integer> defaultColumns)
		{
			// The model must be an IdentifiableTableModel whenever a key is not yet shown. Present
			// columns and unknown keys are skipped, and map order sets the order of the added
			// columns.
			for (Map.Entry<Object, Integer> entry : defaultColumns.entrySet())
			{
				Object key = entry.getKey();
				if (getColumn(key) == null)
				{
					int modelIndex = ((IdentifiableTableModel) getModel()).getColumnIndex(key);
					if (modelIndex > -1)
					{
						TableColumn tableColumn = new TableColumn(modelIndex);
						tableColumn.setIdentifier(key);
						tableColumn.setPreferredWidth(entry.getValue());
						this.addColumn(tableColumn);
					}
				}
			}
		}

		/**
		 * Sets up the permanent columns of the table. Each column that has to
		 * be added is moved to the left.
		 * @param columnIds the column ids
		 */
		protected void setupPermanentColumns(Object[] columnIds)
		{
			int fixedColumnNum = 0;
			int[] fixedColumnIndicies = new int[columnIds.length];

			// First add the permanent columns
			for (Object columnId : columnIds)
			{
				// We should never know the fixed column indicies, because this
				// defines
				// the order in which we enter them. However, because of the
				// move column thing
				// we are asked for the column indicies in a moving model.
				// Hence, pre-sort the fixed column indicies array.
				IdentifiableTableModel model = (IdentifiableTableModel) this.getModel();
				int index = model.getColumnIndex(columnId);
				// An id the model does not know ends the loop, and later ids are not processed.
				if (index == -1)
				{
					// Column doesn't exist.
					break;
				}
				if (this.getColumn(columnId) == null)
				{
					TableColumn fixedColumn = new TableColumn(index);
					fixedColumn.setIdentifier(columnId);
					this.addColumn(fixedColumn);
					// Each newly added permanent column is moved to view index 0. For ids [A, B]
					// that are both missing, B therefore ends up left of A. Columns already shown
					// stay where they are.
					this.moveColumn(getColumnModel().getColumnCount() - 1, 0);
				}
				// Set the fixed column number in the array.
				fixedColumnIndicies[fixedColumnNum] = index;
				++fixedColumnNum;
			}

			// The client property holds model indexes in ascending order, not view order.
			Arrays.sort(fixedColumnIndicies);

			// Mark this table as having fixed columns
			this.putClientProperty("FixedColumns", fixedColumnIndicies);
		}

		/**
		 * Initialise the column width
		 * @param column the column to initialise
		 */
		protected void initialiseWidth(TableColumn column)
		{
			// Only columns named in getFixedWidthColumns are sized here, and they become
			// non-resizable.
			Map<Object, Integer> fixedWidthCols = this.getFixedWidthColumns();
			Integer width = fixedWidthCols.get(column.getIdentifier());
			if (width != null)
			{
				sizeToFixedWidth(column, width, false);
			}
		}

		/*
		 * (non-Javadoc)
		 * @see
		 * javax.swing.JTable#tableChanged(javax.swing.event.TableModelEvent)
		 */
		@Override
		public void tableChanged(TableModelEvent event)
		{
			// The sort keys are read before super.tableChanged so they can be put back once the
			// sorter has been rebuilt below.
			List<? extends RowSorter.SortKey> sortKeys = null;
			if (tableRowSorter != null)
			{
				sortKeys = tableRowSorter.getSortKeys();
			}
			super.tableChanged(event);
			// Any insert or delete, not only a structure change, makes the sorter rebuild its row
			// mapping.
			if (event.getType() != TableModelEvent.UPDATE && tableRowSorter != null)
			{
				tableRowSorter.modelStructureChanged();
			}
			// modelStructureChanged clears the sorter's sort keys and comparators. After an insert
			// or delete, comparators and sortable flags are therefore set again and the earlier keys
			// restored. An empty key list is not restored.
			if (event.getType() != TableModelEvent.UPDATE)
			{
				this.setupComparators();
				this.setupSortColumns();
				// Restore the sort keys
				if (sortKeys != null && sortKeys.size() > 0 && tableRowSorter != null)
				{
					tableRowSorter.setSortKeys(sortKeys);
				}
			}
		}

		/*
		 * (non-Javadoc)
		 * @see javax.swing.JTable#getScrollableTracksViewportHeight()
		 */
		@Override
		public boolean getScrollableTracksViewportHeight()
		{
			// The table stretches to fill the viewport only while its rows are shorter than the
			// parent. A parent is required because getParent() is dereferenced.
			return (getPreferredSize().height < getParent().getHeight());
		}

		/**
		 * With withNewLineSeparators true the result is CSV: one header line, then one line per
		 * visible row in view order, with filtered-out rows excluded. With false, every header and
		 * cell is concatenated with no separator at all.
		 */
		protected String getTableContents(boolean withNewLineSeparators)
		{
			StringBuilder sb = new StringBuilder();
			JTableHeader header = this.getTableHeader();
			// Need to show the headings first
			if (header != null)
			{
				for (int i = 0; i < this.getColumnCount(); ++i)
				{
					sb.append(header.getColumnModel().getColumn(i).getHeaderValue().toString());
					if (withNewLineSeparators && i != (this.getColumnCount() - 1))
					{
						sb.append(",");
					}
				}
			}
			if (withNewLineSeparators)
			{
				sb.append("\n");
			}

			// Now loop round the rows and get every column
			for (int i = 0; i < this.getRowCount(); ++i)
			{
				sb.append(getRowText(i, withNewLineSeparators));
				if (withNewLineSeparators)
				{
					sb.append("\n");
				}
			}

			return sb.toString();
		}

		protected String getRowText(int i, boolean withNewLineSeparators)
		{
			StringBuilder sb = new StringBuilder();
			for (int j = 0; j < this.getColumnModel().getColumnCount(); ++j)
			{
				String cellText = "";
				// The sorter's converter is used when a sorter exists; otherwise a new converter
				// is created for each cell. The converter receives model coordinates because i and
				// j are view indexes.
				if (this.tableRowSorter != null)
				{
					TableStringConverter stringConverter = this.tableRowSorter.getStringConverter();
					// If we have a string converter, use that to convert as
					// neccessary
					if (stringConverter != null)
					{
						// Convert coordinates to the model
						cellText = stringConverter.toString(getModel(), this.convertRowIndexToModel(i),
								this.convertColumnIndexToModel(j));
					}
				}
				else
				{
					// The String Converter might be available, but without
					// having a row sorter
					TableStringConverter stringConverter = createTableStringConverter();
					if (stringConverter != null)
					{
						// Convert coordinates to the model
						cellText = stringConverter.toString(getModel(), this.convertRowIndexToModel(i),
								this.convertColumnIndexToModel(j));
					}
				}
				// An empty converter result falls back to the cell value at view coordinates, and
				// a null cell prints as "-".
				if (cellText.isEmpty())
				{
					Object cell = this.getValueAt(i, j);
					if (cell != null)
					{
						cellText = cell.toString();
					}
					else
					{
						cellText = "-";
					}
				}
				// In CSV mode a comma inside a cell becomes " -", so "1,2" is written "1 -2" and
				// every line keeps the same field count.
				if (withNewLineSeparators)
				{
					// We cannot have , in the cell text, since we are outputting
					// comma separated values, so
					// replace any , with " -"
					cellText = cellText.replace(",", " -");
				}
				sb.append(cellText);
				if (withNewLineSeparators && j != (getColumnModel().getColumnCount() - 1))
				{
					sb.append(",");
				}
			}
			return sb.toString();
		}

		/**
		 * Returns the index after the last inserted item so the caller can keep inserting. The
		 * copy-row item is added only when an event gives a row under the pointer; the copy-table
		 * item is always added.
		 */
		public int addInCopyMenus(MouseEvent event, JPopupMenu menu, int i)
		{

			if (event != null)
			{
				CopyRowToClipboard copyRowToClipboardAction =
						new CopyRowToClipboard(this.rowAtPoint(event.getPoint()));
				copyRowToClipboardAction.putValue(Action.SHORT_DESCRIPTION,
						UiString.getString("tt_CopyRowToClipboard"));
				menu.insert(copyRowToClipboardAction, i++);
			}

			CopyTableToClipboard copyTableToClipboardAction = new CopyTableToClipboard();
			copyTableToClipboardAction.putValue(Action.SHORT_DESCRIPTION,
					UiString.getString("tt_CopyTableToClipboard"));
			menu.insert(copyTableToClipboardAction, i++);
			return i;
		}

		/**
		 * @return Returns the searchBarOptions.
		 */
		public String[] getSearchBarOptions()
		{
			return null;
		}

		/**
		 * Set the flag for whether or not column removal is supported.
		 * @param allow
		 */
		public void setAllowColumnRemoval(boolean allow)
		{
			this.allowColumnRemoval = allow;
		}

		private class HeaderPopupHandler extends MouseAdapter
		{

			/*
			 * (non-Javadoc)
			 * @see
			 * java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent
			 * )
			 */
			@Override
			public void mousePressed(MouseEvent event)
			{
				// A double-click near a header border fits the column on the matching side of that
				// border to its contents.
				if (event.getClickCount() == 2)
				{
					JTableHeader header = ((JTableHeader) event.getSource());
					JTable table = header.getTable();

					if (table instanceof FilterableTable)
					{
						FilterableTable filterableTable = (FilterableTable) table;
						TableColumn columnToResize = filterableTable.getResizingColumn(header, event.getPoint());
						if (columnToResize == null)
						{
							return;
						}

						((FilterableTable) table).resizeTableColumn(header, columnToResize);
					}
				}
			}

			/*
			 * (non-Javadoc)
			 * @see
			 * java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent
			 * )
			 */
			@Override
			public void mouseReleased(MouseEvent event)
			{
				JTableHeader header = (JTableHeader) event.getSource();
				JTable table = header.getTable();
				// Actually handle the middle mouse buttion click on the
				// column,
				// by simply hiding the column.
				if (event.getButton() == MouseEvent.BUTTON2 && allowColumnRemoval)
				{
					int columnIndex = table.columnAtPoint(event.getPoint());
					int col_m_index = table.convertColumnIndexToModel(columnIndex);

					// Register that this has been removed, so that is it
					// not re-added later.
					TableColumnChooser.hideColumns(table, new int[] { col_m_index });
					sort();

				}

				// Heading popups are checked only on release; mousePressed here never checks the
				// popup trigger.
				if (table instanceof FilterableTable)
				{
					((FilterableTable) table).checkHeadingPopup(event);
				}
			}
		}

		private class RowPopupHandler extends MouseAdapter
		{

			/*
			 * (non-Javadoc)
			 * @see
			 * java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent
			 * )
			 */
			@Override
			public void mousePressed(MouseEvent e)
			{
				// Both press and release are forwarded because which one is the popup trigger
				// depends on the platform.
				if (e.getSource() instanceof FilterableTable)
				{
					FilterableTable filterableTable = (FilterableTable) e.getSource();
					filterableTable.checkPopup(e, true);
				}
			}

			/*
			 * (non-Javadoc)
			 * @see
			 * java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent
			 * )
			 */
			@Override
			public void mouseReleased(MouseEvent e)
			{
				if (e.getSource() instanceof FilterableTable)
				{
					FilterableTable filterableTable = (FilterableTable) e.getSource();
					filterableTable.checkPopup(e, false);
				}
			}
		}

		public final class CopyRowToClipboard extends AbstractAction
		{
			/**
			 * This is a view row index captured when the menu was built. The sort or the model may
			 * have changed by the time the action runs.
			 */
			private final int rowInView;

			public CopyRowToClipboard(int rowInView)
			{
				super(UiString.getString("CopyRowToClipboard"));
				this.rowInView = rowInView;
			}

			@Override
			public void actionPerformed(ActionEvent e)
			{

				StringSelection ss = new StringSelection(getRowText(rowInView, true));
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, ss);
			}
		}

		public final class CopyTableToClipboard extends AbstractAction
		{

			public CopyTableToClipboard()
			{
				super(UiString.getString("CopyTableToClipboard"));
			}

			@Override
			public void actionPerformed(ActionEvent e)
			{
				StringSelection ss = new StringSelection(getTableContents(true));
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, ss);
			}
		}

		/**
		 * Stored format: Columns and ColumnWidths are comma-separated lists in view order,
		 * SortOrder is a SortOrder constant name, and SortColumn is a model column index, -1 when
		 * unsorted.
		 */
		private static class TableSnapshot
		{
			private static final String COLUMN_WIDTHS = "ColumnWidths";

			private static final String COLUMNS = "Columns";

			private static final String SORT_COLUMN = "SortColumn";

			private static final String SORT_ORDER = "SortOrder";

			public static void save(PropertyStore preferences, FilterableTable table)
			{
				preferences.setProperty(COLUMNS, convertColumnsIntoString(table));
				preferences.setProperty(COLUMN_WIDTHS, convertWidthsIntoString(table));
				preferences.setProperty(SORT_ORDER, table.getSortOrder().toString());
				preferences.setProperty(SORT_COLUMN, Integer.toString(table.getSortColumn()));
			}

			public static boolean load(PropertyStore preferences, FilterableTable table)
			{
				String columnsToLoad = preferences.getProperty(COLUMNS, "");

				// Every column is hidden first, so only the saved names end up shown.
				if (table.getModel() != null)
				{
					TableColumnChooser.hideAllColumns(table);
				}

				// A missing entry splits to one empty string, which is skipped. Names that match
				// no model column are ignored by addColumn.
				List<String> columnNames = Arrays.asList(columnsToLoad.split(","));

				for (int i = 0; i < columnNames.size(); ++i)
				{
					String columnName = columnNames.get(i);
					if (columnName == null || columnName.isEmpty())
					{
						continue;
					}
					addColumn(columnName, table);
				}

				// On the basis that something went wrong if no columns are
				// added, return a
				// false for 'is ok'.
				if (table.getColumnModel().getColumnCount() == 0)
				{
					return false;
				}

				// Now resize the widths
				String colWidths = preferences.getProperty(COLUMN_WIDTHS, "");

				List<String> colWidthsList = Arrays.asList(colWidths.split(","));
				// Widths apply by position to the restored columns, and a non-numeric entry is
				// skipped. The saved value is the actual width but is loaded as the preferred
				// width.
				for (int i = 0; i < table.getColumnModel().getColumnCount() &&
						i < colWidthsList.size(); i++)
				{
					TableColumn tc = table.getColumnModel().getColumn(i);
					try
					{
						tc.setPreferredWidth(Integer.parseInt(colWidthsList.get(i)));
					}
					catch (NumberFormatException ne)
					{
						// Ignore
					}
				}

				// Now sort the columns
				String sortOrder = preferences.getProperty(SORT_ORDER, "");
				String sortColumn = preferences.getProperty(SORT_COLUMN, "");

				SortOrder order = SortOrder.UNSORTED;
				try
				{
					order = SortOrder.valueOf(sortOrder);
					int col = Integer.parseInt(sortColumn);
					// sortByColumn ignores -1 and out-of-range indexes, so an unsorted snapshot
					// leaves the table unsorted.
					table.sortByColumn(col, order);
				}
				catch (IllegalArgumentException nfe)
				{
					// Ignore
				}
				return true;
			}

			/**
			 * Add a column to a table.
			 * @param columnName
			 * @param table
			 */
			static void addColumn(String columnName, JTable table)
			{
				// A column matches by identifier text, or by model column name when there is no
				// identifier. Only the first match is added, through table.addColumn, which for a
				// FilterableTable also applies its renderer, width and permanent-column rules.
				TableModel model = table.getModel();
				for (int i = 0; i < model.getColumnCount(); ++i)
				{
					Object identifier = null;
					if (model instanceof IdentifiableTableModel)
					{
						identifier = ((IdentifiableTableModel) model).getColumnIdentifier(i);
					}
					if ((identifier != null && columnName.equals(identifier.toString()))
							|| (identifier == null && columnName.equals(model.getColumnName(i))))
					{
						// Add the column
						TableColumn column = new TableColumn(i);
						column.setIdentifier(identifier);
						table.addColumn(column);
						break;
					}
				}
			}

			private static String convertColumnsIntoString(JTable table)
			{
				String colsString = "";

				for (int i = 0; i < table.getColumnModel().getColumnCount(); i++)
				{
					TableColumn tc = table.getColumnModel().getColumn(i);
					// Falls back to the model column name, the same lookup addColumn uses on load.
					Object identifier = tc.getIdentifier();
					if (identifier == null)
					{
						identifier = table.getModel().getColumnName(tc.getModelIndex());
					}
					colsString += ((i > 0) ? "," : "") + identifier;
				}
				return colsString;
			}

			private static String convertWidthsIntoString(JTable table)
			{
				String colWidthsString = "";

				for (int i = 0; i < table.getColumnModel().getColumnCount(); i++)
				{
					TableColumn tc = table.getColumnModel().getColumn(i);
					colWidthsString += ((i > 0) ? "," : "") + Integer.toString(tc.getWidth());
				}

				return colWidthsString;
			}
		}

		public static class AutoTooltipRenderer extends DefaultTableCellRenderer
		{

			/*
			 * (non-Javadoc)
			 * @see
			 * javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent
			 * (javax.swing.JTable, java.lang.Object, boolean, boolean, int,
			 * int)
			 */
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int column)
			{
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
						row, column);
				// The cell's text doubles as its tooltip, so text cut off in a narrow column can
				// still be read.
				this.setToolTipText(this.getText());
				return this;
			}

		}
}
