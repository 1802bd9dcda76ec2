package com.tortarix.vbu.mpeg.client.ui.settingstable;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.theme.TableScheme;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.RowValueTableModel;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.uicomponents.TitledPopupMenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.text.NumberFormat;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DocumentFilter;

/**
 * A base class for settings tables that allow editing of values with validation, and visual feedback
 * of changes.
 */
@SuppressWarnings("serial")
public class TekEditableSettingsTable extends TekSettingsTable {

    /**
     * Kept as the editable model type; it is assigned only after the superclass constructor
     * returns.
     */
    private TekEditableSettingsTableModel model;

    /** The editor to use by default for all cells */
    protected TextSettingEditor defaultEditor = new TextSettingEditor();

    /**  Indicate whether a mouse event is being processed */
    private boolean processingMouseEvent;

    /**
     * @param newModel the model used within the table
     * @param newThemeManager the theme provider
     */
    public TekEditableSettingsTable(TekEditableSettingsTableModel newModel, ThemeManager newThemeManager) {
        super(newModel, newThemeManager);
        allowColumnRemoval = false;
        model = newModel;
        setRowSelectionAllowed(true);
        setUpHeaderRenderer();
        setToolTipText(UiString.getString("tt_LegendHint"));
    }

    /**
     * Set up the renderer for the edit column
     */
    protected void setUpHeaderRenderer() {
        // toString returns the label text, so anything that turns the header value into a string
        // gets the caption rather than the component description.
        JLabel editNotice = new JLabel(Images.ImagesEnum.HelpSmall.getIcon()) {
            public String toString() {
                return getText();
            }
        };
        new FontUpdater("_STANDARD_FONT", editNotice, 1.0f, Font.PLAIN);
        editNotice.setText(Columns.EDIT_COLUMN.getUIString());
        editNotice.setForeground(themeManager.getCurrentTheme().getMainTableScheme()
                .getColour(TableScheme.TableColour.HEADER_FOREGROUND));
        editNotice.setHorizontalTextPosition(SwingConstants.LEFT);
        editNotice.setToolTipText(UiString.getString("tt_EditParametersText")
                + "<br></br><br></br>"
                + UiString.getString("tt_ColourEditText") + "<br>"
                + themeManager.getCurrentTheme().getMainTableScheme().createColourKeyString(true) + "<br></br>");

        // Pass the headers through without rendering - the header value is itself the component
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                           boolean hasFocus, int row, int column) {
                return (Component) value;
            }
        };

        TableColumn column = getColumn(Columns.EDIT_COLUMN);
        if (column != null) {
            column.setHeaderRenderer(renderer);
            column.setHeaderValue(editNotice);
            column.setPreferredWidth(100);
        }
    }

    @Override
    protected void checkHeadingPopup(MouseEvent event) {
        if (event.isPopupTrigger()) {
            // A popup trigger on the header only ends any edit in progress; no header menu is
            // shown.
            stopEditing();
        }
    }

    /**
     * Create the set of actions that can be performed on a changed item: revert the change, set to
     * nominal, copy etc.
     * 
     * @param setting the row/setting to use
     * @return the menu to show
     */
    @Override
    protected JPopupMenu getContextMenu(Object setting) {
        // Create a basic menu with the standard changes the child might apply
        TitledPopupMenu contextPopupMenu = new TitledPopupMenu(convertNameToText(setting));
        int editColPos = model.getColumnIndex(Columns.EDIT_COLUMN);
        boolean editAllowed = model.isCellEditable(setting, editColPos);
        boolean hasChildren = model.getChildCount(setting) > 0;

        boolean doneEditSection = false;
        TekEditableSettingsTableModel.EditStates toEditState = model.stateOfValueToSet(setting);
        // Revert is offered only for editable settings whose state is neither UNCHANGED nor
        // NOMINAL.
        if ((toEditState != TekEditableSettingsTableModel.EditStates.UNCHANGED)
                && (toEditState != TekEditableSettingsTableModel.EditStates.NOMINAL)) {
            if (editAllowed) {
                JMenuItem discardItem = new JMenuItem(new RevertAction(setting));
                contextPopupMenu.add(discardItem);
                doneEditSection = true;
            }
        }

        // Set to nominal needs a nominal value and a state other than NOMINAL.
        if ((model.getNominal(setting) != null)
                && (model.stateOfValueToSet(setting) != TekEditableSettingsTableModel.EditStates.NOMINAL)) {
            if (editAllowed) {
                JMenuItem resetItem = new JMenuItem(new SetNominalAction(setting));
                contextPopupMenu.add(resetItem);
                doneEditSection = true;
            }
        }
        // Without a model-wide nominal, neither the bulk nominal items nor the copy menus appear,
        // and the menu may hold only its title.
        if (model.hasNominal()) {
            if (hasChildren) {
                JMenuItem resetItem = new JMenuItem(new SetChildrenNominalAction(setting));
                contextPopupMenu.add(resetItem);
                doneEditSection = true;
            }
            // A separator is added only when at least one per-setting item came before it.
            if (doneEditSection) {
                contextPopupMenu.addSeparator();
            }
            contextPopupMenu.add(new JMenuItem(new AllNominalAction()));
            contextPopupMenu.addSeparator();
            addInCopyMenus(null, contextPopupMenu, contextPopupMenu.getComponentCount());
        }

        return contextPopupMenu;
    }

    /**
     * Ensure that editing is terminated for all cells
     */
    public void stopEditing() {
        if (cellEditor != null) {
            cellEditor.stopCellEditing();
        }
    }

    /**
     * @param row the row to search
     * @param column the column to pick
     * @return the editor to use in the requested cell
     */
    public TableCellEditor getCellEditor(int row, int column) {
        TableCellEditor toReturn;
        // Identifiers are compared by reference, so only the EDIT_COLUMN constant itself matches.
        if (getColumnModel().getColumn(column).getIdentifier() == Columns.EDIT_COLUMN) {
            Object setting = ((RowValueTableModel) getModel()).getRowValue(row);
            toReturn = getEditorForSetting(setting);
        } else {
            toReturn = super.getCellEditor(row, column);
        }
        return toReturn;
    }

    /**
     * Get the editor to use for the given setting
     * 
     * @param setting the setting selected
     * @return the editor for the cell
     */
    protected TableCellEditor getEditorForSetting(Object setting) {
        // One shared editor instance serves every cell unless a subclass overrides this.
        return defaultEditor;
    }

    /**
     * @param setting a setting/ row in the table
     * @return the colour to set for the edit column cell
     */
    @Override
    protected Color getEditCellColour(Object setting) {
        // Guards calls made before model is assigned in the constructor.
        if (model == null) {
            return getScheme().getColour(TableScheme.TableColour.EDIT_UNCHANGED);
        }

        switch (model.stateOfValueToSet(setting)) {
            case NOMINAL:
                return getScheme().getColour(TableScheme.TableColour.EDIT_NOMINAL);
            case UNCHANGED:
                return getScheme().getColour(TableScheme.TableColour.EDIT_UNCHANGED);
            case PENDING:
                return getScheme().getColour(TableScheme.TableColour.EDIT_CHANGED);
            case PROCESSING:
                return getScheme().getColour(TableScheme.TableColour.EDIT_PROCESSING);
            // Any other state is shown with the invalid colour.
            default:
                return getScheme().getColour(TableScheme.TableColour.EDIT_INVALID);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.JTable#processMouseEvent(java.awt.event.MouseEvent)
     */
    @Override
    protected void processMouseEvent(MouseEvent event) {
        // While set, changeSelection skips its search for an editable row, so a click lands on the
        // clicked row's edit cell.
        processingMouseEvent = true;
        super.processMouseEvent(event);
        processingMouseEvent = false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.JTable#changeSelection(int, int, boolean, boolean)
     */
    @Override
    public void changeSelection(int requestedRow, int requestedColumn, boolean toggle, boolean extend) {

        // This is a reimplementation to ensure that only editable cells are selected
        boolean actualToggle = toggle;
        boolean actualExtend = extend;
        int actualRow = requestedRow;
        int actualColumn = requestedColumn;
        // A row or column of -1 passes through with the caller's toggle and extend flags.
        if ((requestedRow == -1) || (requestedColumn == -1)) {
        } else {
            // Toggle and extend are always cleared, so only one cell can be selected.
            actualToggle = false;
            actualExtend = false;
            // First find the column index of the edit column
            int editColumnIndex = getColumnModelIndex(getColumn(Columns.EDIT_COLUMN));
            int verticalDirection = 0;
            // Any cell outside the edit column is redirected to the edit column of the same row,
            // then possibly moved up or down by the search below.
            if (requestedColumn != editColumnIndex) {
                // Select the next editable cell
                actualRow = requestedRow;
                actualColumn = editColumnIndex;
                if (!processingMouseEvent) {
                    // Search for non-editable cells.

                    ListSelectionModel rowsModel = getSelectionModel();
                    ListSelectionModel columnsModel = getColumnModel().getSelectionModel();
                    int anchorRow = rowsModel.getLeadSelectionIndex();
                    int anchorColumn = columnsModel.getLeadSelectionIndex();
                    // If this is the first time, set the anchor row appropriately to force a forward
                    // search
                    if ((requestedColumn == 0) && (requestedRow == 0)
                            && (anchorColumn == getColumnModel().getColumnCount() - 1)
                            && (anchorRow == getRowCount() - 1)) {
                        anchorRow = -1;
                    }

                    // A request left of the edit column moves backward when the anchor is below
                    // it, or on the same row at or after the edit column, as with Shift-Tab.
                    // Otherwise it stays if the cell is editable and searches down if not.
                    if (requestedColumn < editColumnIndex) {
                        if ((anchorRow > requestedRow)
                                || ((anchorRow == requestedRow) && (anchorColumn >= editColumnIndex))) {
                            // Move backwards
                            verticalDirection = -1;
                        } else if (isCellEditable(requestedRow, editColumnIndex)) {
                            verticalDirection = 0;
                        } else {
                            verticalDirection = 1;
                        }
                    } else {
                        // The mirror case for requests right of the edit column. An anchor of -1
                        // never counts as being above.
                        if (((anchorRow > -1) && (anchorRow < requestedRow))
                                || ((anchorRow == requestedRow) && (anchorColumn <= editColumnIndex))) {
                            // Move Forwards
                            verticalDirection = 1;
                        } else if (isCellEditable(requestedRow, editColumnIndex)) {
                            verticalDirection = 0;
                        } else {
                            verticalDirection = -1;
                        }
                    }

                    // The search wraps at both ends. With 5 rows, moving down from row 4 gives row
                    // 0. It stops at the first editable row, or back at the requested row if none
                    // is editable, so it always ends.
                    while (verticalDirection != 0) {
                        actualRow += verticalDirection;
                        if (actualRow < 0) {
                            actualRow = getRowCount() - 1;
                        }
                        if (actualRow >= getRowCount()) {
                            actualRow = 0;
                        }

                        if ((actualRow == requestedRow) || isCellEditable(actualRow, editColumnIndex)) {
                            verticalDirection = 0;
                        }
                    }
                }

                requestedRow = actualRow;
                requestedColumn = actualColumn;
            }
        }

        super.changeSelection(requestedRow, requestedColumn, actualToggle, actualExtend);
    }

    /**
     * Action to apply the nominal value for the given setting
     */
    protected class SetNominalAction extends AbstractAction {
        private final Object setting;

        /**
         * Create the action
         * 
         * @param setting the actual setting node to affect
         */
        public SetNominalAction(Object setting) {
            // The label holds the nominal value text from when the menu was built.
            super(new MessageFormat(UiString.getString("RFParametersSetToNominal"))
                    .format(new Object[] { model.valueToString(setting, model.getNominal(setting)) }));
            this.setting = setting;
        }

        /**
         * Set the value to the nominal one
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            model.setValueOf(setting, model.getNominal(setting));
            repaint();
        }
    }

    /**
     * Action to apply the nominal value for all the child items of the given setting
     */
    protected class SetChildrenNominalAction extends AbstractAction {
        private final Object setting;

        /**
         * Create the action
         * 
         * @param setting the actual setting node to affect
         */
        public SetChildrenNominalAction(Object setting) {
            super(new MessageFormat(UiString.getString("RFParametersSetChildrenToNominal"))
                    .format(new Object[] { convertNameToText(setting) }));
            this.setting = setting;
        }

        /**
         * Set the setting and its children to the nominal values
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            model.setNodeAndChildrenToNominal(setting);
            // The bulk change is reported from this node so that views of its children refresh.
            model.notifyChange(setting);
            repaint();
        }
    }

    /**
     * Action to revert the pending change for the given setting
     */
    protected class RevertAction extends AbstractAction {
        private final Object setting;

        /**
         * Create the action
         * 
         * @param setting the actual setting node to affect
         */
        public RevertAction(Object setting) {
            super(MessageFormat.format(UiString.getString("RevertSetting"),
                model.valueToString(setting, model.getValue(setting))));
            this.setting = setting;
        }

        /**
         * Cancel the pending change
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            model.cancelChange(setting);
            repaint();
        }
    }

    /**
     * Action to apply the nominal value for all settings
     */
    protected class AllNominalAction extends AbstractAction {

        /**
         * Create the action
         */
        public AllNominalAction() {
            super(UiString.getString("RFParametersSetAllToNominal"));
        }

        /**
         * Set all values to the nominal ones
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            model.setAllToNominal();
            // Reported from the root because every setting may have changed.
            model.notifyChange(model.getRoot());
            repaint();
        }
    }

    /**
     * A String editor set
     */
    public class TextSettingEditor extends DefaultCellEditor {
        /**
         * Create a text editor. When a double is provided, it is formatted to initiate the editor
         * text
         */
        public TextSettingEditor() {
            super(new JTextField());
            ((JComponent) getComponent()).setBorder(BorderFactory.createEmptyBorder());
            // A single click starts editing.
            setClickCountToStart(1);
        }

        /* (non-Javadoc)
         * @see javax.swing.DefaultCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
         */
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                                                     int column) {
            if (value == null) {
                // A null cell value falls back to the setting's VALUE_COLUMN value.
                Object rowSetting = ((RowValueTableModel) getModel()).getRowValue(row);
                value = model.getValueAt(rowSetting, Columns.VALUE_COLUMN);
            }
            Component component = null;
            // Doubles use the default-locale NumberFormat without grouping and with all fraction
            // digits kept. For example, 0.12345 is shown for editing as "0.12345".
            if (value instanceof Double) {
                NumberFormat format = NumberFormat.getInstance();
                format.setGroupingUsed(false);
                format.setMaximumFractionDigits(Integer.MAX_VALUE);
                component = super.getTableCellEditorComponent(table,
                    format.format(((Double) value).doubleValue()), isSelected, row,
                    column);
            } else {
                component = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            }
            // All text is selected so typing replaces the current value.
            if (component instanceof JTextField) {
                ((JTextField) component).selectAll();
            }
            return component;
        }

        /**
         * Add a document filter to the entered text.
         * 
         * @param documentFilter a filter to alter the displayed text
         */
        public void setFilter(DocumentFilter documentFilter) {
            ((AbstractDocument) ((JTextField) getComponent()).getDocument()).setDocumentFilter(documentFilter);
        }
    }
}
