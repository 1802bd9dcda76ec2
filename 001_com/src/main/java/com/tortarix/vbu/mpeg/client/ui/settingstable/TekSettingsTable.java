/*
 * Displays a tree of settings as a Swing tree-table with fixed columns for name, value, units,
 * test status, nominal, min, max and value to set. Cell text comes from the model's valueToString,
 * and renderers add tick, cross or status icons and scheme colours, with protected hooks for
 * subclasses to change colours, fonts, names and menus. Two tree-model listeners share state with
 * the table: one re-expands the tree after a root-level structure change, the other clears the
 * cached total row count that the preferred viewport height depends on. The constructor installs
 * renderers before sizing columns, because column widths are measured with the default renderer.
 */
package com.tortarix.vbu.mpeg.client.ui.settingstable;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.physical.SwitchInteger;
import com.tortarix.vbu.mpeg.client.theme.TableScheme;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.impl.physical.CipConfiguration;
import com.tortarix.vbu.mpeg.impl.physical.CipIndicator;
import com.tortarix.vbu.mpeg.impl.physical.CipSetting;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.RowValueTableModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.parameters.DefaultParametersTableModel;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.treetable.JTreeTable;
import com.tortarix.vbu.mpeg.uicomponents.treetable.TreeTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.StringWriter;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableStringConverter;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public abstract class TekSettingsTable extends JTreeTable {
	
	/**
	 * Each constant's string is both its toString result and the key passed to UiString for its
	 * header label; columns given no class report Object.class, and the name column reports
	 * TreeTableModel.class.
	 */
	public enum Columns {
		NAME_COLUMN( "Field", TreeTableModel.class),
		VALUE_COLUMN( "Value"),
		UNITS_COLUMN( "Units", String.class),
		TEST_COLUMN( "Test"),
		NOM_COLUMN( "Nominal"),
		MIN_COLUMN( "Min"),
		MAX_COLUMN( "Max"),
		EDIT_COLUMN( "ValueToSet");
		
		private final String uiStrKey;
		private final Class valueClass;
		
		Columns(String uiStrKey){
			this(uiStrKey, Object.class);
		}
		
		Columns(String uiStrKey, Class valueClass){
			this.uiStrKey = uiStrKey;
			this.valueClass = valueClass;
		}
		
		@Override
		public String toString() {
			return uiStrKey;
		}
		
		public String getUIString(){
			// A null key gives a single space rather than a lookup.
			return uiStrKey != null ? UiString.getString(uiStrKey) : " ";
		}
		public Class getValueClass() {
			return valueClass;
		}
	}

	/**
	 * Width given to the units column by handleRootChange when that column has any non-blank
	 * value.
	 */
	public static final int DEFAULT_UNITS_WIDTH = 40;
	
	/**
	 * Contents of table, one attribute per row.
	 */
	private final TekSettingsTableModel model;

	/**
	 * Null means not yet counted; every tree-model event resets it to null through the second
	 * listener in the constructor.
	 */
	private Integer cachedTotalRowCount = null;
	
	/**
	 * Used to cache the fact that int he current tooltip we are replacing the JTable's tooltip
	 * This will have consequences for where the tooltip goes
	 */
	private boolean currentToolTipIsWidthExtension = false;
	
	/**
	 * Used to cache the text in the current tooltip
	 * This will have consequences for where the tooltip goes
	 */
	private String currentToolTipText = null;

	/**
	 * Creates a table for viewing CIP values.
	 * 
	 * @param model contents of table, one attribute per row
	 */
	public TekSettingsTable(final TekSettingsTableModel model, ThemeManager themeManager) {
		// The tree field used below is only available once the superclass constructor has run, so
		// the setup that follows depends on this call coming first.
		super(model, themeManager);
		this.model = model;

		// Must run before initTekColumnWidths, which measures its sample strings with the default
		// Object renderer installed here.
		setupRenderers();

		TreeUI ui = tree.getUI();

		// Child indents can only be set on a BasicTreeUI; any other tree UI keeps its own
		// indentation.
		if (ui instanceof BasicTreeUI) {
			((BasicTreeUI) ui).setLeftChildIndent(6);
			((BasicTreeUI) ui).setRightChildIndent(6);
		}
		// With the root hidden, its children become the top rows, and getTotalRowCount then leaves
		// the root out of its count.
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);

		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// With both row and column selection off, getCellColour and getTextColour never pick the
		// selection colours, and NameTreeRenderer paints selected names like unselected ones.
		setRowSelectionAllowed(false);
		setColumnSelectionAllowed(false);

		getTableHeader().setReorderingAllowed(true);

		// The table background is set to the grid-line colour; updateColours sets it again when
		// the colours are refreshed.
		setBackground(getScheme().getColour(TableScheme.TableColour.GRID_LINES));

		initTekColumnWidths();
		
		// A null preferred viewport size makes the superclass return null, so the override below
		// computes the height from the row count.
		setPreferredScrollableViewportSize(null);

		this.getTree().getModel().addTreeModelListener(new TreeModelListener(){

			@Override
			public void treeNodesChanged(TreeModelEvent e) {
			}

			@Override
			public void treeNodesInserted(TreeModelEvent e) {
			}

			@Override
			public void treeNodesRemoved(TreeModelEvent e) {
			}

			@Override
			public void treeStructureChanged(TreeModelEvent e) {
				// A path of length one holds only the root, so only a structural change from the
				// root re-expands the tree; changes deeper down leave the expansion state alone.
				if(e.getPath().length == 1){
					expandToInitialState();
				}
			}});

		// Any insert, remove, change or restructure can alter the number of nodes, so each one
		// clears the cached count.
		tree.getModel().addTreeModelListener(new TreeModelListener() {
			@Override
			public void treeStructureChanged(TreeModelEvent e) {
				cachedTotalRowCount = null;
			}

			@Override
			public void treeNodesRemoved(TreeModelEvent e) {
				cachedTotalRowCount = null;
			}

			@Override
			public void treeNodesInserted(TreeModelEvent e) {
				cachedTotalRowCount = null;
			}

			@Override
			public void treeNodesChanged(TreeModelEvent e) {
				cachedTotalRowCount = null;
			}
		});
		
		// The first expansion is also deferred, so it runs after construction has finished.
		expandToInitialState();
	}
	
	/**
	 * Refresh display to initial state from new model contents after model has been changed.
	 */
	protected void expandToInitialState(){
		// Posting to the event queue runs handleRootChange after the current event, so the model
		// change and the table's own update are finished before nodes are expanded and columns
		// resized.
		SwingUtilities.invokeLater(new RootChangeHandler());
	}

	private class RootChangeHandler implements Runnable {

		@Override
		public void run() {
			handleRootChange();
		}

	}

	@Override
	public Dimension getPreferredScrollableViewportSize() {
		// For example, with row height 16, ten nodes and the default USE_TOTAL_NUMBER_OF_ROWS the
		// height is 160 plus the header height; a subclass returning 5 gets 80 plus header, and
		// returning 0 leaves only the header.
		Dimension superDimen = super.getPreferredScrollableViewportSize();
		if(superDimen == null){
			superDimen = getPreferredSize();
			int preferredRows = getPreferredVisibleRows();
			superDimen.height = getRowHeight() * (preferredRows == USE_TOTAL_NUMBER_OF_ROWS ? getTotalRowCount() : Math.min(getTotalRowCount(), preferredRows));
			superDimen.height += getTableHeader().getHeight();
		}
		
		return superDimen;
	}
	
	/**
	 * The table tracks the viewport width unless its minimum width does not fit in the parent.
	 */
	@Override
	public boolean getScrollableTracksViewportWidth() {
		// With no minimum size or no parent there is nothing to compare against, so the table
		// follows the viewport width.
		if(getMinimumSize() == null){
			return true;
		}
		
		if(getParent() == null){
			return true;
		}
		
		//Can't be scrollable width if min is GTE parent width
		return getMinimumSize().width < getParent().getWidth();
	}
	
	/**
	 * For a dynamically displaying table, returning USE_TOTAL_NUMBER_OF_ROWS will make the table return as 
	 * many rows as there currently are in the model.
	 * To hide this table return 0.
	 * Overriding the default implementation allows an implementation of this table where the number of child 
	 * elements is not known (e.g. vector children) so only a finite number are displayed as a preference.
	 */
	protected int getPreferredVisibleRows(){
		// Default shows every row; subclasses return a row count to cap the preferred height.
		return USE_TOTAL_NUMBER_OF_ROWS;
	}

	/**
	 * Sentinel compared in getPreferredScrollableViewportSize; any other value is used as a row
	 * cap.
	 */
	private static final int USE_TOTAL_NUMBER_OF_ROWS = -1;

	@Override
	public Dimension getPreferredSize() {
		// When the table does not track the viewport, its preferred width is pinned to the minimum
		// width so the viewport scrolls horizontally instead of squeezing columns.
		if(getScrollableTracksViewportWidth()){
			return super.getPreferredSize();
		} else {
			return new Dimension(getMinimumSize().width, super.getPreferredSize().height);
		}
	}

	/**
	 * Counts every node in the model whether or not it is expanded. For example, a hidden root
	 * with two children that each have three children gives 2 + 6 = 8, and 9 if the root were
	 * visible.
	 */
	protected int getTotalRowCount() {
		if (cachedTotalRowCount != null) {
			return cachedTotalRowCount;
		} else {
			int count = 0;
			// This local model is the tree's model and hides the field of the same name.
			TreeModel model = getTree().getModel();
			Object root = model.getRoot();
			if (root != null) {
				if (getTree().isRootVisible()) {
					count++;
				}
				count += countChildrenRecursive(model, root);
			}
			cachedTotalRowCount = count;
			return count;
		}
	}
	
	

	/**
	 * Hook for subclasses; returning null means checkPopup shows no menu for that row.
	 */
	protected JPopupMenu getContextMenu(Object node) {
		return null;
	}

	@Override
	protected void checkPopup(MouseEvent e, boolean ctrlPressed) {
		if (e.isPopupTrigger()) {
			// The row under the mouse is mapped back to its node, and a menu is only offered when
			// a node is found.
			Object node = ((RowValueTableModel) getModel()).getRowValue(rowAtPoint(e.getPoint()));
			if (node != null) {
				JPopupMenu popup = getContextMenu(node);
				if (popup != null) {
					popup.show(this, e.getX(), e.getY());
				}
			}
		}
	}

	/**
	 * Returns the number of descendants of node, not counting node itself.
	 */
	protected int countChildrenRecursive(TreeModel model, Object node) {
		int count = model.getChildCount(node);
		// len keeps the direct child count fixed while count grows with descendants; looping to
		// count instead would ask for child indexes that do not exist.
		for (int x = 0, len = count; x < len; x++) {
			count += countChildrenRecursive(model, model.getChild(node, x));
		}
		return count;
	}

	/**
	 * Renders every non-name cell: the default styling from the superclass is overwritten with the
	 * model's text, an icon, alignment, tooltip, font and the scheme colours.
	 */
	public class TekSettingsTableCellRenderer extends DefaultTableCellRenderer {

		/*
		 * (non-Javadoc)
		 * @see
		 * javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent
		 * (javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			TableColumn col = table.getColumnModel().getColumn(column);
			// This local model is the table's row model, while valueToString comes from the outer
			// TekSettingsTableModel field.
			RowValueTableModel model = (RowValueTableModel) getModel();
			Object ident = col.getIdentifier();
			Object node = ((RowValueTableModel) getModel()).getRowValue(row);
			String textValue = TekSettingsTable.this.model.valueToString(node, value);
			this.setText(textValue);
			this.setIcon(valueToIcon(value, node));
			// Name, value and edit cells with text are left-aligned; other columns, and cells
			// whose text is null, are centred.
			this.setHorizontalAlignment(textValue != null && (ident == Columns.NAME_COLUMN || ident == Columns.EDIT_COLUMN || ident == Columns.VALUE_COLUMN) ? SwingConstants.LEFT : SwingConstants.CENTER);
			this.setToolTipText(valueToTooltip(value, node));
			// Cells in the edit column are drawn disabled when the cell is not editable; every
			// other column stays enabled.
			this.setEnabled(ident != Columns.EDIT_COLUMN || isCellEditable(row, column));
			this.setFont(TekSettingsTable.this.getCellFont(model, row, col));
			this.setBackground(TekSettingsTable.this.getCellColour(model, row, col, isSelected));
			this.setForeground(TekSettingsTable.this.getTextColour(model, row, col, isSelected));
			return this;
		}

		/**
		 * A null value gets the "no data" text and a Test gets a fixed test tooltip; any other
		 * value reuses the rendered text, with empty text turned into null so no tooltip shows.
		 */
		protected String valueToTooltip(Object originalValue, Object node) {
			String tooltip = null;
			if (originalValue == null) {
				tooltip = UiString.getString("NoDataForNode");
			} else if (originalValue instanceof Test) {
				tooltip = UiString.getString("tt_RFReadingsTest");
			} else {
				tooltip = getText();
				if (tooltip != null && tooltip.isEmpty()) {
					tooltip = null;
				}
			}
			return tooltip;
		}

		/**
		 * Booleans and the exact strings "true" and "false" become tick or cross icons; other
		 * strings and unknown types get no icon.
		 */
		protected Icon valueToIcon(Object value, Object node) {
			Icon icon = null;
			if (value instanceof Boolean) {
				icon = Boolean.TRUE.equals(value) ? Images.ImagesEnum.Tick.getIcon() : Images.ImagesEnum.Cross.getIcon();
			} else if (value instanceof SwitchInteger) {
				icon = ((SwitchInteger) value).getIcon();
			} else if (value instanceof Test) {
				icon = Images.getIconForTestStatus(((Test) value).getStatus());
			} else if (value instanceof String) {
				if (value.equals("true")) {
					icon = Images.ImagesEnum.Tick.getIcon();
				} else if (value.equals("false")) {
					icon = Images.ImagesEnum.Cross.getIcon();
				}
			}
			return icon;
		}
	}

	/**
	 * Hook for subclasses to supply their own default cell renderer.
	 */
	protected TableCellRenderer constructCellRenderer() {
		return new TekSettingsTableCellRenderer();
	}

	/**
	 * Hook for subclasses to colour value cells per node.
	 */
	protected Color getValueCellColour(Object node) {
		return Color.WHITE;
	}

	/**
	 * Hook for subclasses to colour value-to-set cells per node.
	 */
	protected Color getEditCellColour(Object node) {
		return Color.WHITE;
	}

	/**
	 * The selection colour applies only when the cell is selected, its column is a Columns other
	 * than the edit column, and some selection mode is allowed.
	 */
	protected Color getCellColour(RowValueTableModel model, int row, TableColumn col, boolean isSelected){
		if (isSelected && col.getIdentifier() instanceof Columns && (Columns) col.getIdentifier() != Columns.EDIT_COLUMN
				&& (getColumnSelectionAllowed() || getRowSelectionAllowed())) {
			return UIManager.getColor("Table.selectionBackground");
		} else if (col.getIdentifier() instanceof Columns) {
			switch ((Columns) col.getIdentifier()) {
			case NAME_COLUMN:
				//Fall through. Intentional
			case TEST_COLUMN:
				return getScheme().getColour(TableScheme.TableColour.NAME);
			case VALUE_COLUMN:
				// Rows at or past the row count get white instead of asking the model for a node
				// that is not there.
				if(row >= getRowCount()){
					return Color.WHITE;
				} else {
					return getValueCellColour(model.getRowValue(row));
				}
			case EDIT_COLUMN:
				if(row >= getRowCount()){
					return Color.WHITE;
				} else {
					return getEditCellColour(model.getRowValue(row));
				}
			}
		}
		
		// Units, nominal, min, max and any column not keyed by Columns get the scheme's info
		// colour.
		return getScheme().getColour(TableScheme.TableColour.INFO);

	}
	
	protected Font getCellFont(RowValueTableModel model, int row, TableColumn col){
		Object rowObj = model.getRowValue(row);
		
		// Separator settings and separator indicators use the bold small font; every other row
		// uses the plain small font.
		return UIConstants.getFont(!(rowObj instanceof CipIndicator.CipSeperatorIndicator) && !(rowObj instanceof CipSetting.CipSeperatorSetting) ? "_SMALL_FONT" : "_SMALL_BOLD_FONT");
	}
	
	/**
	 * The selection foreground follows the same conditions as the selection background in
	 * getCellColour.
	 */
	protected Color getTextColour(RowValueTableModel model, int row, TableColumn col, boolean isSelected){
		if (isSelected && col.getIdentifier() instanceof Columns && (Columns) col.getIdentifier() != Columns.EDIT_COLUMN
				&& (getColumnSelectionAllowed() || getRowSelectionAllowed())) {
			return UIManager.getColor("Table.selectionForeground");
		}
		return UIManager.getColor("Table.foreground");
		
	}
	
	/**
	 * Hook giving the text of the name column; NameTree.convertValueToText delegates here.
	 */
	protected String convertNameToText(Object node){
		return String.valueOf(node);
	}
	
	protected void setupRenderers() {
		setDefaultRenderer(Object.class, constructCellRenderer());
		
		// Name cells are drawn by the tree, so the tree needs its own renderer to match the table
		// cells.
		getTree().setCellRenderer(new NameTreeRenderer());
	}
	
	protected void initTekColumnWidths(){
		TableCellRenderer renderer = getDefaultRenderer(Object.class);
		
		// With this mode, dragging a column edge only takes space from or gives space to the next
		// column.
		setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		
		// Widths come from the sample strings measured with the renderer; the test column, which
		// shows only a status icon, is fixed at 16.
		sizeToValue(renderer, getColumn(Columns.NAME_COLUMN), "01234567890123456789012345", true, true);
		sizeToValue(renderer, getColumn(Columns.VALUE_COLUMN), "012345678901", true, true);
		sizeToValue(renderer, getColumn(Columns.UNITS_COLUMN), "Integer >= 0", true, true);
		sizeToFixedWidth(getColumn(Columns.TEST_COLUMN), 16, false);
		sizeToValue(renderer, getColumn(Columns.MIN_COLUMN), "012345", true, true);
		sizeToValue(renderer, getColumn(Columns.MAX_COLUMN), "012345", true, true);
		sizeToValue(renderer, getColumn(Columns.NOM_COLUMN), "01234567890", true, true);
		sizeToValue(renderer, getColumn(Columns.EDIT_COLUMN), "01234567890", true, true);
	}

	@Override
	protected void updateColours() {
		super.updateColours();
		
		setBackground(getScheme().getColour(TableScheme.TableColour.GRID_LINES));
	}

	/**
	 * Draws names without leaf or folder icons, using the same background, font and foreground
	 * rules as the table cells of the name column.
	 */
	protected class NameTreeRenderer extends DefaultTreeCellRenderer{
		public NameTreeRenderer(){
			setLeafIcon(null);
			setOpenIcon(null);
			setClosedIcon(null);
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			
			TableColumn nameColumn = getColumn(Columns.NAME_COLUMN);
			
			if(nameColumn != null){
				setBackgroundNonSelectionColor(getCellColour((RowValueTableModel) getModel(), row, nameColumn, sel));
				// Without any selection mode, the selected background is copied from the
				// unselected one so a selected name looks unselected.
				if(!getRowSelectionAllowed() && !getColumnSelectionAllowed()){
					// Without selection, selected cells look like unselected ones
					setBackgroundSelectionColor(getBackgroundNonSelectionColor());
				}
				setFont(getCellFont((RowValueTableModel) getModel(), row, nameColumn));
				setForeground(getTextColour((RowValueTableModel) getModel(), row, nameColumn, sel));
			}
			
			return this;
		}
	}

	@Override
	protected TreeTableCellRenderer constructTree(TreeTableModel model){
		// Makes the table use NameTree as the tree that renders the name column.
		return new NameTree(model);
	}
	
	/**
	 * Tree renderer for the name column that takes its background from getCellColour and its text
	 * from convertNameToText.
	 */
	protected class NameTree extends TreeTableCellRenderer{
		
		public NameTree(TreeTableModel treeTableModel){
			super(treeTableModel);
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean sel, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, sel, hasFocus, row, column);
			
			TableColumn nameColumn = getColumn(Columns.NAME_COLUMN);
			
			if(nameColumn != null){
				setBackground(getCellColour((RowValueTableModel) TekSettingsTable.this.getModel(), row, nameColumn, sel));
			}
			
			// A cell whose value is a DefaultParametersTableModel gets its own tooltip cleared so
			// it does not compete with the tooltip of the parent row.
			if(value instanceof DefaultParametersTableModel){
				//Don't want default tooltip behaviour on a subtable if the tooltip on its parent table row is visible
				this.setToolTipText(null);
			}
						
			return this;
		}

		@Override
		public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			// Lets subclasses change node labels by overriding convertNameToText.
			return convertNameToText(value);
		}
		
		
	}
	
	@Override
	public String getToolTipText(MouseEvent event) {
		String toolTipText = null;
		// Reset on each call; getToolTipLocation reads this flag along with the text stored at the
		// end of this method.
		currentToolTipIsWidthExtension = false;
		
		Point point = event.getPoint();
		int hitColumnIndex = columnAtPoint(point);
		int hitRowIndex = rowAtPoint(point);
		// Position of the name column taken from the model, compared below with the column under
		// the mouse.
		int nameColumnIndex = model.getColumnIndex(Columns.NAME_COLUMN);
		
		if (hitColumnIndex != -1 && hitRowIndex != -1) {
			if(hitColumnIndex == nameColumnIndex){
				
				Object rowObj = ((RowValueTableModel) getModel()).getRowValue(hitRowIndex);
				
				if(rowObj instanceof CipConfiguration.CipConfigurationNameSetting){
					// The tooltip prefix is itself a looked-up string; "PresetName" is appended
					// and the result is looked up again.
					toolTipText = UiString.getString(UiString.getString("tt_CIPFieldTooltipPrefix") + "PresetName");
				} else if(rowObj instanceof CipSetting.CipSeperatorSetting || rowObj instanceof CipIndicator.CipSeperatorIndicator){
					String charString = getValueAt(hitRowIndex, hitColumnIndex).toString();
					// Spaces are stripped from the separator's cell text before building the key,
					// so "A B" is looked up as prefix + "Sep_AB".
					String itemTooltipID = UiString.getString("tt_CIPFieldTooltipPrefix") + "Sep_" + charString.replace(" ", "");
					
					// A lookup that starts with "Missing" is treated as having no translation, so
					// the raw separator text is shown instead.
					if(UiString.getString(itemTooltipID).startsWith("Missing")){
						//Don't attempt to translate if char found.
						toolTipText = charString;
					} else {
						toolTipText = UiString.getString(itemTooltipID);
					}
				} else if(rowObj instanceof CipSetting || rowObj instanceof CipIndicator){
					
					String itemTooltipID = UiString.getString("tt_CIPFieldTooltipPrefix");
					// Settings are keyed by their ID and indicators by their command string.
					if(rowObj instanceof CipSetting){
						itemTooltipID += ((CipSetting)rowObj).getID();
					} else{
						itemTooltipID += ((CipIndicator)rowObj).getCommandString();
					}
					
					String toolTipQueryTranslation = UiString.getString(itemTooltipID);
					
					// An empty or "Missing" translation falls back to the cell's own value text.
					if(toolTipQueryTranslation.isEmpty() || toolTipQueryTranslation.startsWith("Missing")){
						toolTipText = getValueAt(hitRowIndex, hitColumnIndex).toString();
					} else{
						toolTipText = UiString.getString(itemTooltipID);
					}
				} else if(rowObj instanceof Parameter){
					toolTipText = ((Parameter)rowObj).getDescription();
				} else if(rowObj instanceof String){
					toolTipText = rowObj.toString();
				}
			} else{
				TableCellRenderer renderer = getCellRenderer(hitRowIndex, hitColumnIndex);
								
				// Preparing the renderer yields the component that would paint this cell, so the
				// tooltip can come from it.
				Component component = prepareRenderer(renderer, hitRowIndex, hitColumnIndex);

				if(component instanceof NameTree){
					//Use name tree special method
					NameTree tree = (NameTree)component;
					// A NameTree component supplies its own tooltip; any other JComponent gets the
					// HTML summary of the whole row.
					toolTipText = tree.getToolTipText(event);
				} else if(component instanceof JComponent){
					//Use things associated with table
					toolTipText = getSummaryText(hitRowIndex);
				}
			}
		}

		//Final fallthough
		if (toolTipText == null || toolTipText.isEmpty()) {
			// When nothing specific was found, the table's own tooltip text is used.
			toolTipText = getToolTipText();
		}
		
		// Stored so getToolTipLocation knows whether a tooltip has been produced yet.
		currentToolTipText = toolTipText;
		
		return toolTipText;
	}
	
	/**
	 * Builds an HTML tooltip: the row's name underlined as a heading, then one label/value line
	 * per other column. Returns null when the row has no name value, and the "no data" text when
	 * no column holds any text.
	 */
	private String getSummaryText(int row){
		// The name value is read from the model column behind the name column.
		Object node = getModel().getValueAt(row, getColumnModelIndex(getColumn(Columns.NAME_COLUMN)));
		if(node == null){
			return null;
		}
		
		StringWriter writer = new StringWriter();
		TableColumnModel tableColumnModel = getColumnModel();
		writer.write("<html>");
		writer.write("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
		writer.write("<tr>");
		writer.write("<td ");
		writer.write("color=" + HtmlUtils.colorToHex(UIConstants.getColor(UIConstants.Colours.TekNearlyBlack)));
		writer.write(">");
		writer.write("<b><u>" + node + "</u></b>");
		writer.write("</td>");
		writer.write("</tr>");
		
		writer.write("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
		
		boolean foundSourceTestData = false;

		//Output all the data for the selected row
		for (int x = 0; x < model.getColumnCount(); x++) {
			TableColumn column = tableColumnModel.getColumn(x);
			if(!column.getIdentifier().equals(Columns.NAME_COLUMN)){
				Object cellValue = getModel().getValueAt(row, column.getModelIndex());
				String textValue = "";
				TableCellRenderer cellRenderer = null;
				// Strings are used as they are, trimmed; other non-null values are rendered and
				// the label's text taken, and an icon-only label falls back to
				// Images.getTextForIcon.
				if(cellValue instanceof String){
					textValue = cellValue.toString().trim();
				} else if(cellValue != null){
					cellRenderer = getCellRenderer(row, x);					
					Component component = prepareRenderer(cellRenderer, row, x);
					
					if(component instanceof JLabel){
						//Might be image
						textValue = ((JLabel)component).getText();
						
						if(textValue == null){
							textValue = Images.getTextForIcon(((JLabel)component).getIcon());
						}
					}
				}
				
				boolean hasText = textValue != null && !textValue.isEmpty();
				
				// The cast requires every column identifier to be a Columns constant.
				String name = ((Columns)column.getIdentifier()).getUIString();
				
				writer.write("<tr>");
				writer.write("<td ");
				writer.write("color=" + HtmlUtils.colorToHex(UIConstants.getColor(UIConstants.Colours.VeryDarkBlue)));
				writer.write(">");
				writer.write("<b>" + name + ": </b>");
				writer.write("</td>");
				writer.write("<td ");
				writer.write(">");
				// Any column with text marks the row as having data; empty cells show an italic
				// dash.
				if(hasText){
					writer.write("<b>");
					foundSourceTestData = true;
					writer.write(textValue);
					writer.write("</b>");
				} else {
					writer.write("<i>");
					//No value. Just output a dash
					writer.write("--");
					writer.write("</i>");
				}
				writer.write("</td>");
				writer.write("</tr>");
			}
		}
		
		writer.write("</table>");
		writer.write("</table>");
		
		if(!foundSourceTestData){
			return UiString.getString("NoDataForNode");
		}
		
		return writer.toString();
	}
	
	@Override
	public Point getToolTipLocation(MouseEvent event) {
		// Returning null before any tooltip has been computed lets Swing choose the default
		// location.
		if(currentToolTipText == null){
			return null; //Tooltip not initialised yet.
		} else  if(!currentToolTipIsWidthExtension){
			//Offset below mouse, so users look at the top of the box rather than ended up looking at the element
			return new Point(event.getX(), event.getY() + 20);
		} else {
			//Must be a tooltip relating to a value in a row
			
			//The index of the approapriate row/column
			Point point = event.getPoint();
			int hitColumnIndex = columnAtPoint(point);
			int hitRowIndex = rowAtPoint(point);
			
			//Width of the columns before this one is the width of the tooltip.
			int left = 0;
			// The left edge is the sum of the widths of the view columns before the hit column:
			// with widths 150 and 80 and a hit on the third column, left is 230 and x is 227; row
			// 3 at height 16 gives top 48.
			for(int col = 0; col < hitColumnIndex; col++){
				left += getColumnModel().getColumn(col).getWidth();
			}
			int top = hitRowIndex * getRowHeight();
			
			//Chosen to make the whole thing look like an intentional highlight of the piece of info and its full width
			return new Point(left - 3, top);
		}
	}
	
	@Override
	public JToolTip createToolTip() {
		JToolTip tip = super.createToolTip();
		// Tooltips use the medium font, larger than the small font of the cells.
		tip.setFont(UIConstants.getFont("_MEDIUM_FONT"));
		return tip;
	}

	/**
	 * Expands every node from the root, resizes the name column against the header, and collapses
	 * the units column to zero width when every row is blank there.
	 */
	public void handleRootChange() {
		expandNodeAndChildren(new TreePath(getTree().getModel().getRoot()));
		
		TableColumn nameColumn = getColumn(Columns.NAME_COLUMN);
		
		resizeTableColumn(getTableHeader(), nameColumn);

		TableColumn unitsColumn = getColumn(Columns.UNITS_COLUMN);
		if(isColumnEmpty(unitsColumn)){
			sizeToFixedWidth(unitsColumn, 0, false);
		} else{
			sizeToFixedWidth(unitsColumn, DEFAULT_UNITS_WIDTH, true);
		}
	}

	public boolean isColumnEmpty(TableColumn column) {
		// A null column, for example when the lookup finds none, counts as empty.
		if(column == null){
			return true;
		}
		for(int row = 0; row < getRowCount(); row++){
			Object value = getValueAt(row, convertColumnIndexToView(column.getModelIndex()));
			if(value != null){
				// Whitespace-only values count as empty, so a column is non-empty only if some row
				// holds visible text.
				if(!value.toString().trim().isEmpty()){
					return false;
				}
			}
		}
		
		return true;
	}
	
	@Override
	protected TableStringConverter createTableStringConverter() {
		// Converts cells through the same valueToString as the renderer, so text-based comparisons
		// see what the user sees rather than the raw objects.
		return new TableStringConverter() {
			@Override
			public String toString(TableModel model, int row, int column) {
				Object value = model.getValueAt(row, column);
				return TekSettingsTable.this.model.valueToString(((RowValueTableModel)model).getRowValue(row), value);
			}
		};
	}
}
