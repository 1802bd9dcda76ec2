/*
 * Shows a table graph's rows in a Swing table whose model is rebuilt each time a different data
 * object arrives, with the old model disposed once the new one is in place. Every cell passes
 * through one shared wrapper renderer that recolours and re-fonts the row by the model's selected
 * state (Selected, Pending, NotSelected), while renderers chosen by value type format the content.
 * Columns are configured once, deferred to the event thread, the first time a header-structure
 * event arrives with more than one column. Double-clicking a row asks the model to select it.
 * Start and stop updating calls are forwarded to the model, and a flag makes repeated calls do
 * nothing.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.MacAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.graphs.TableGraph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BooleanFlagRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestState;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestStateRenderer;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;
import com.tortarix.vbu.mpeg.uicomponents.table.IdentifiableTableModel;
import com.tortarix.vbu.mpeg.uicomponents.table.IdentifiableTableModelImpl;
import com.tortarix.vbu.mpeg.uicomponents.table.TekHeaderRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Table representation of a TableGraph
 *
 */
public class TableGraphTable extends FilterableTable implements Updateable
{
	
	/**
	 * Model column identifier looked up by getTotalDisplayedBitrate to find the values it sums.
	 */
	private static final String BITRATE_COLUMN = "BitrateKbps";
	//columns of a fixed width for use in the generic column configuration code
	protected static final Map<Object,Integer> fixedWidthColumns = Collections.singletonMap((Object)"Active", 22);
	/**
	 * The "Active" column is permanent, and the header renderer blanks its title.
	 */
	private static final Object [] permanentColumns = new Object[]{"Active"};
	
	/**
	 * A single instance serves every cell: getCellRenderer swaps its base renderer before handing
	 * it out, so it depends on cells being rendered one at a time.
	 */
	private SelectedRowHighlightRenderer selectedRowHighlightRenderer;
	/**
	 * The data object behind the current model, compared by reference in updateGraph.
	 */
	private TableGraph.TableGraphData data;
	protected final MpegSession session;
	/**
	 * Records whether startUpdating has been passed to the model, so repeated start or stop calls
	 * are ignored.
	 */
	protected boolean updating = false;
	/**
	 * Set once the columns have been configured and never reset here, so later models do not
	 * trigger another column setup.
	 */
	protected boolean loadedColumns = false;
	
	private Color backgroundColourSelected;
	private Color backgroundColourNotSelected;
	private Color foregroundColourSelected;
	private Color foregroundColourNotSelected;
	/**
	 * Channel-wise average of the selected and unselected backgrounds, used to draw Pending rows.
	 */
	private Color pendingBackgroundColour;

	public TableGraphTable(MpegSession session, String context, TableGraph.TableGraphData data, boolean allowSorting)
	{
		super(context, session.getThemeManager(), allowSorting);
		this.session = session;
		// Columns are not rebuilt automatically from the model; they are set up by setupColumns
		// once the structure is known.
		setAutoCreateColumnsFromModel(false);
		setBorder(null);
		// Renderers and colours are prepared before the model is installed, because rendering
		// reads both.
		setupRenderers();
		setUpTableColours();
		setupModel(data);

		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// Only a double click selects a row in the model; single clicks just change the
				// table's own selection.
				if(e.getClickCount()==2)
					handleDoubleClick(e);
			}
		}); 
		
	}

	/**
	 * Read the table colours from the look and feel; pending rows use a blend
	 * of the selected and unselected backgrounds.
	 */
	private void setUpTableColours()
	{
		backgroundColourSelected = UIManager.getColor("Table.selectionBackground");
		backgroundColourNotSelected = UIManager.getColor("Table.background");			
		foregroundColourSelected = UIManager.getColor("Table.selectionForeground");
		foregroundColourNotSelected = UIManager.getColor("Table.foreground");
		// Integer division per channel, e.g. selected (0,0,255) and unselected (255,255,255) give
		// (127,127,255).
		pendingBackgroundColour = new Color((backgroundColourSelected.getRed() + backgroundColourNotSelected.getRed())/2,
				(backgroundColourSelected.getGreen() + backgroundColourNotSelected.getGreen())/2,
				(backgroundColourSelected.getBlue() + backgroundColourNotSelected.getBlue())/2);
	}

	@Override
	protected Map<Object, Integer> getFixedWidthColumns()
	{
		return fixedWidthColumns;
	}

	@Override
	protected Object[] getPermanentColumns()
	{
		return permanentColumns;
	}
	
	/**
	 * Initialise table model
	 * @param data
	 */
	@SuppressWarnings("unchecked")
	private void setupModel(TableGraph.TableGraphData data)
	{
		this.data = data;
		TableModel existingModel = getModel();
		// The new model is installed before the old one is disposed, so the table never holds a
		// disposed model.
		setModel(new TableGraphModel(data));
		if (existingModel instanceof Disposable)
		{
			((Disposable)existingModel).dispose();
		}
	}
	
	/**
	 * Update table model with new data
	 * @param data
	 */
	public void updateGraph(TableGraph.TableGraphData data)
	{
		// Reference check: passing the same instance again does nothing, while any other instance,
		// even an equal one, rebuilds the model.
		if(data!=this.data)
		{
			setupModel(data);
		}
	}
	
	@Override
	public void tableChanged(TableModelEvent arg)
	{
		super.tableChanged(arg);

		// configure the columns once, after the model's structure is first known
		if(!loadedColumns && this.getModel().getColumnCount()>1 && session != null && arg != null && arg.getFirstRow()==TableModelEvent.HEADER_ROW)
		{
			// The flag is set before deferring, so header events that arrive before the Runnable
			// runs cannot queue a second setup.
			loadedColumns = true;
			// Deferred so the setup runs after the superclass and listeners have finished handling
			// the current structure change.
			SwingUtilities.invokeLater(new Runnable(){
				public void run()
				{
					setupColumns(session);
				}});
		}
	}
	
	@Override
	public void startUpdating()
	{
		if(!updating)
		{
			TableModel model = getModel();
			if(model instanceof Updateable)
			{
				((Updateable)model).startUpdating();
			}
			// The flag is set after the model has started, and in stopUpdating it is cleared
			// before the model is stopped.
			updating = true;
		}		
	}

	@Override
	public void stopUpdating()
	{
		if(updating)
		{
			updating = false;
			TableModel model = getModel();
			if(model instanceof Updateable)
			{
				((Updateable)model).stopUpdating();
			}
		}		
	}		
	
	
	/**
	 * Header whose height is the tallest preferred height of its column renderers.
	 */
	@Override
	protected JTableHeader createDefaultTableHeader()
	{
		return new JTableHeader(columnModel)
		{
			// Cached header height; -1 means it must be recomputed, which happens after columns
			// are added or removed.
			private int preferrredHeight = -1;

			private Component getHeaderRenderer(int index)
			{
				final TableColumn column = getColumnModel().getColumn(index);
				TableCellRenderer renderer = column.getHeaderRenderer();
				if (renderer == null) renderer = getDefaultRenderer();
				// Row -1 tells the renderer that it is drawing a header cell rather than a data
				// cell.
				return renderer.getTableCellRendererComponent(getTable(), column.getHeaderValue(), false, false, -1, index);
			}

			/**
			 * get the height
			 * @return
			 */
			private int getPreferredHeight()
			{
				if (preferrredHeight == -1)
				{
					// Renderers may have different heights, so
					// calculate the preferred header height.
					preferrredHeight = 0;

					final TableColumnModel columnModel = getColumnModel();
					for (int i = 0; i < columnModel.getColumnCount(); i++)
					{
						int height = getHeaderRenderer(i).getPreferredSize().height;
						// The tallest renderer wins, e.g. preferred heights of 18, 24 and 20 give
						// a header height of 24.
						preferrredHeight = Math.max(preferrredHeight, height);
					}
				}
				return preferrredHeight;
			}

			@Override
			public Dimension getPreferredSize()
			{
				final Dimension pref = super.getPreferredSize();
				// Only the height is replaced; the width still comes from the default calculation.
				return new Dimension(pref.width, getPreferredHeight());
			}

			/**
			 * Called when a column is added
			 * @param e - event
			 */
			@Override
			public void columnAdded(TableColumnModelEvent e)
			{
				// The cache is cleared before the superclass relays out the header, so that layout
				// already uses the recomputed height.
				preferrredHeight = -1;
				super.columnAdded(e);
			}

			/**
			 * Called when a column is removed
			 * @param e - event
			 */
			@Override
			public void columnRemoved(TableColumnModelEvent e)
			{
				preferrredHeight = -1;
				super.columnRemoved(e);
			}
		};
	}

	/**
	 * Sort the first column
	 */
	@Override
	protected void initialiseSortOrderAndColumn() {
		if (isSortEnabled() && getRowSorter() != null)
		{
			// Sorts column 0 in descending order, and setSortsOnUpdates re-sorts as rows change;
			// the cast requires the sorter to be a TableRowSorter.
			sortByColumn(0, SortOrder.DESCENDING);
			((TableRowSorter<?>) getRowSorter()).setSortsOnUpdates(true);
		}
	}
	
	/***
	 * Set the initial column widths
	 */
	@Override
	protected void initColumnWidths()
	{
		// With auto-resize off, columns keep their set widths and the table scrolls horizontally
		// instead of squeezing them.
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// set the first column's size
		if(getColumnModel().getColumnCount()>0)
		{
			// The first column is fixed at 20 pixels.
			sizeToFixedWidth(getColumnModel().getColumn(0), 20, false);
		}
	}
	
	
	/**
	 * Setup renderers depending on class of data
	 */
	protected void setupRenderers()
	{
		selectedRowHighlightRenderer = new SelectedRowHighlightRenderer();
		setDefaultRenderer(Object.class, new TableGraphCellRenderer());
		setDefaultRenderer(TestState.class, new TestStateRenderer());
		setDefaultRenderer(Boolean.class, new BooleanFlagRenderer(Images.ImagesEnum.Tick.getIcon(), UiString.getString("Yes"), Images.ImagesEnum.Cross.getIcon(), UiString.getString("No")));
		setDefaultRenderer(TekTableGraph.SelectedState.class, new SelectedStateRenderer());
		
		// Number, Double, IpAddress and MacAddress values share this right-aligned renderer, which
		// shows "-" for null; the Object renderer shows an empty string.
		TableGraphCellRenderer numRenderer = new TableGraphCellRenderer();
		numRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
		numRenderer.setNullValueReplacement("-");
		
		setDefaultRenderer(Number.class, numRenderer);
		setDefaultRenderer(Double.class, numRenderer);
		
		setDefaultRenderer(IpAddress.class, numRenderer);
		setDefaultRenderer(MacAddress.class, numRenderer);
		
		getTableHeader().setDefaultRenderer(new TekTableHeaderRenderer());
	}
	
	/**
	 * Wrap the normal cell renderer so the row's selected state is highlighted.
	 */
	@Override
	public TableCellRenderer getCellRenderer(int row, int column)
	{
		// The null check covers calls made before setupRenderers has created the wrapper.
		TableCellRenderer renderer = super.getCellRenderer(row, column);
		if (selectedRowHighlightRenderer != null)
		{
			selectedRowHighlightRenderer.setBaseRenderer(renderer);
			return selectedRowHighlightRenderer;
		}
		return renderer;
	}
	
	private class SelectedRowHighlightRenderer implements TableCellRenderer
	{
		private TableCellRenderer baseRenderer;
		
		public void setBaseRenderer(TableCellRenderer baseRenderer)
		{
			this.baseRenderer = baseRenderer;
		}

		/**
		 * Set the colours and font to help identify the selected row.
		 *
		 * @see TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int,
		 *      int)
		 * @return  the component used for drawing the cell.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// The base renderer formats the content first, then the wrapper replaces its colours
			// and font, so the model's selected state decides the highlight instead of the table's
			// isSelected.
			final Component comp = baseRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			// The model is indexed by model row, so the view row is converted first; sorting or
			// filtering makes the two differ.
			int modelRow = convertRowIndexToModel(row);

			// The cast requires the model to be a TableGraphModel, as setupModel installs.
			TableGraphModel model = (TableGraphModel)getModel();
			
			String fontKey = "_MEDIUM_FONT";
			Color backColor = backgroundColourNotSelected;
			Color foreColor = foregroundColourNotSelected;
			switch(model.getSelectedState(modelRow))
			{
				case Selected :
					backColor = backgroundColourSelected;
					foreColor = foregroundColourSelected;
					fontKey = "_MEDIUM_BOLD_FONT";
					break;
				case Pending:
					backColor = pendingBackgroundColour;
					// no change to font or foreground color
					break;
				// NotSelected falls through to default, keeping the unselected colours and the
				// medium font.
				case NotSelected :
					// no change to font or colors
				default:
					break;
			}
			
			comp.setFont(UIConstants.getFont(fontKey));
			comp.setForeground(foreColor);
			comp.setBackground(backColor);

			return comp;
		}
	}
	
	/**
	 * Selected state cell renderer to show icon as to whether selected.
	 *
	 *
	 */
	private static class SelectedStateRenderer extends DefaultTableCellRenderer
	{
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			// Values that are not a SelectedState keep the superclass's plain rendering.
			if(value instanceof TekTableGraph.SelectedState)
			{
 				TekTableGraph.SelectedState state = (TekTableGraph.SelectedState)value;
				switch(state)
				{
					case Selected : 
						setIcon(Images.ImagesEnum.RightArrow.getIcon());
						setToolTipText(UiString.getString("Active"));
					break;
					case Pending:
						setIcon(Images.ImagesEnum.RightArrow_Gray.getIcon());
						setToolTipText(UiString.getString("Pending"));
						break;
					case NotSelected:
						setIcon(null);
						setToolTipText(UiString.getString("NotActive"));
						break;
				default:
					break;
				}
				// The text is cleared so that only the icon and tooltip appear; a NotSelected cell
				// shows just an empty cell with a tooltip.
				setText(null);
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			return this;
		}
	}
	
	/**
	 * Generic Cell renderer for table graph
	 */
	private static class TableGraphCellRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Text shown in place of null values; by default it is empty.
		 */
		private Object nullValueReplacement = "";
		
		public void setNullValueReplacement(Object object) {
			nullValueReplacement = object;
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
				boolean hasFocus, int row, int column)
		{
			final Component ret;
			if (value == null) {
				value = nullValueReplacement;
			}
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			ret = this;
			// Uses the value after null replacement; the tooltip is empty only if the replacement
			// itself is null.
			this.setToolTipText(value == null ? "" : value.toString());
			
			return ret;
		}
	}
	
	
	/**
	 * Table header renderer.
	 *
	 *
	 */
	private static class TekTableHeaderRenderer extends TekHeaderRenderer
	{
		@SuppressWarnings("unused")
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
				boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			Icon icon = null;
			
			if(value instanceof String)
			{	
				// The "Active" column is found by its identifier, not its header text, and is
				// shown with an empty title.
				if( table.getColumnModel().getColumn(column).getIdentifier().equals("Active") )
				{
					setText("");
				}
				else
				{
					setText((String) value);
				}
			}
			// The icon is always null here, so headers never show an icon.
			setIcon(icon);
			return this;
		}
	}
	
	/**
	 * Set the viewport background Colour as well as the table to prevent the edges of the table looking
	 * different.
	 */
	@Override
	protected void configureEnclosingScrollPane()
	{
		super.configureEnclosingScrollPane();
		
		if (getParent() instanceof JViewport)
		{
			((JViewport) getParent()).setBackground(getBackground());
		}
	}
	
	/**
	 * @return the total of the bitrates displayed
	 */
	public double getTotalDisplayedBitrate()
	{
		// Returns 0 when the model is not an IdentifiableTableModelImpl.
		if(!(getModel() instanceof IdentifiableTableModelImpl)) return 0D;
		int bitrateCol = ((IdentifiableTableModel)getModel()).getColumnIndex(BITRATE_COLUMN);
		double ret = 0D;
		
		// Loops over view rows, so rows hidden by filtering are left out of the total.
		for(int rowCtr = 0; rowCtr < this.getRowCount(); rowCtr++ )
		{
			// A null value becomes "null" and fails to parse, e.g. cells 1500.5, null and 2000
			// total 3500.5.
			final String bitrateStr = String.valueOf(this.getValueAt(rowCtr, convertColumnIndexToView(bitrateCol)));
			try
			{
				ret += Double.valueOf(bitrateStr).doubleValue();
			}
			catch(NumberFormatException e)
			{
				// values that are not numbers are left out of the total
			}
		}
		return ret;
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		// The column setup is saved before the model is replaced with one built on null data, and
		// that replacement disposes the current model.
		save(session);
		setupModel(null);
	}
	
	/**
	 * Action when double click occurs
	 * @param e
	 */
	protected void handleDoubleClick(MouseEvent e)
	{
		final int selectedViewRow = this.getSelectedRow();
		// Returns at once when no row is selected.
		if (selectedViewRow == -1) {
			return;
		}
		try {
			int modelRow = this.convertRowIndexToModel(selectedViewRow);
			TableGraphModel model = (TableGraphModel)this.getModel();
			if(model!=null)
				model.select(modelRow);

		} catch (IndexOutOfBoundsException ex) {
			// An index that no longer maps to a model row is ignored, so the double click does
			// nothing.
			return; 
		}
		
	}
	
}
