package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ShowAllColumnsAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Keeps, per table, the columns taken out of its view, and builds the menu that shows and hides
 * them. A hidden column is the TableColumn removed from the view, so it comes back with its
 * identifier, width and renderers. Columns whose model index is in the table's "FixedColumns"
 * client property (int[]) can't be hidden one by one.
 */
public class TableColumnChooser {

    private static final String HIDDEN_COLUMNS_PROPERTY = "HiddenColumns";

    private static final String FIXED_COLUMNS_PROPERTY = "FixedColumns";

    private TableColumnChooser() {
    }

    /**
     * Inserts into the menu, from position on, a check item per column (ticked while shown) and a
     * "show all" item, followed by a separator when more items follow. With asSubmenu they go
     * into one submenu instead. A column shown from the menu is placed right of the column
     * clicked on.
     */
    public static void createMenu(final JTable table, JPopupMenu menu, boolean asSubmenu, int position,
            final int viewColumnClicked) {
        List<JCheckBoxMenuItem> items = new ArrayList<JCheckBoxMenuItem>();
        TableColumnModel columnModel = table.getColumnModel();
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            final TableColumn column = columnModel.getColumn(i);
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(columnName(table, column), true);
            item.setEnabled(!isFixed(table, column) && columnModel.getColumnCount() > 1);
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    hideColumns(table, new int[] { column.getModelIndex() });
                }
            });
            items.add(item);
        }
        final List<TableColumn> hidden = getHiddenColumns(table);
        for (final TableColumn column : hidden) {
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(columnName(table, column), false);
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    showColumn(table, column, viewColumnClicked + 1);
                }
            });
            items.add(item);
        }
        ShowAllColumnsAction showAll = new ShowAllColumnsAction(table, viewColumnClicked);
        showAll.setEnabled(!hidden.isEmpty());

        int insertAt = Math.max(0, Math.min(position, menu.getComponentCount()));
        boolean itemsFollow = insertAt < menu.getComponentCount();
        if (asSubmenu) {
            JMenu submenu = new JMenu(UiString.getString("TableColumns"));
            for (JCheckBoxMenuItem item : items) {
                submenu.add(item);
            }
            submenu.addSeparator();
            submenu.add(showAll);
            menu.insert(submenu, insertAt++);
        } else {
            for (JCheckBoxMenuItem item : items) {
                menu.insert(item, insertAt++);
            }
            menu.insert(showAll, insertAt++);
        }
        if (itemsFollow) {
            menu.insert(new JPopupMenu.Separator(), insertAt);
        }
    }

    /**
     * Records a column that is not in the table's view. A column already recorded, by identifier
     * or else by model index, is not recorded twice.
     */
    public static void addToHiddenColumns(JTable table, TableColumn column) {
        List<TableColumn> hidden = getHiddenColumns(table);
        if (indexOf(hidden, column) == -1) {
            hidden.add(column);
        }
    }

    /**
     * Called as a column is added to the view: it is no longer hidden.
     */
    public static void updateHiddenColumns(JTable table, TableColumn column) {
        List<TableColumn> hidden = getHiddenColumns(table);
        int index = indexOf(hidden, column);
        if (index != -1) {
            hidden.remove(index);
        }
    }

    /**
     * Takes every column out of the view, fixed ones included, and records them as hidden.
     */
    public static void hideAllColumns(JTable table) {
        TableColumnModel columnModel = table.getColumnModel();
        while (columnModel.getColumnCount() > 0) {
            TableColumn column = columnModel.getColumn(0);
            table.removeColumn(column);
            addToHiddenColumns(table, column);
        }
    }

    /**
     * Takes the shown columns with these model indexes out of the view, except fixed ones.
     */
    public static void hideColumns(JTable table, int[] modelIndexes) {
        TableColumnModel columnModel = table.getColumnModel();
        for (int modelIndex : modelIndexes) {
            for (int i = 0; i < columnModel.getColumnCount(); i++) {
                TableColumn column = columnModel.getColumn(i);
                if (column.getModelIndex() == modelIndex && !isFixed(table, column)) {
                    table.removeColumn(column);
                    addToHiddenColumns(table, column);
                    break;
                }
            }
        }
    }

    /**
     * Shows every hidden column, in the order they were hidden, right of the view column given
     * (at the end when it is -1).
     */
    public static void showAllHiddenColumns(JTable table, int viewColumnClicked) {
        List<TableColumn> hidden = new ArrayList<TableColumn>(getHiddenColumns(table));
        int target = viewColumnClicked + 1;
        for (TableColumn column : hidden) {
            showColumn(table, column, viewColumnClicked < 0 ? -1 : target++);
        }
    }

    /**
     * Adds the column to the view and moves it to viewIndex (left at the end when -1 or past it).
     */
    private static void showColumn(JTable table, TableColumn column, int viewIndex) {
        updateHiddenColumns(table, column);
        table.addColumn(column);
        int last = table.getColumnModel().getColumnCount() - 1;
        if (viewIndex >= 0 && viewIndex < last) {
            table.moveColumn(last, viewIndex);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<TableColumn> getHiddenColumns(JTable table) {
        Object hidden = table.getClientProperty(HIDDEN_COLUMNS_PROPERTY);
        if (!(hidden instanceof List)) {
            hidden = new ArrayList<TableColumn>();
            table.putClientProperty(HIDDEN_COLUMNS_PROPERTY, hidden);
        }
        return (List<TableColumn>) hidden;
    }

    private static int indexOf(List<TableColumn> columns, TableColumn column) {
        for (int i = 0; i < columns.size(); i++) {
            TableColumn other = columns.get(i);
            boolean same = (column.getIdentifier() != null && other.getIdentifier() != null)
                    ? column.getIdentifier().equals(other.getIdentifier())
                    : column.getModelIndex() == other.getModelIndex();
            if (same) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isFixed(JTable table, TableColumn column) {
        Object fixed = table.getClientProperty(FIXED_COLUMNS_PROPERTY);
        if (fixed instanceof int[]) {
            for (int modelIndex : (int[]) fixed) {
                if (modelIndex == column.getModelIndex()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String columnName(JTable table, TableColumn column) {
        if (column.getModelIndex() < table.getModel().getColumnCount()) {
            return table.getModel().getColumnName(column.getModelIndex());
        }
        return String.valueOf(column.getHeaderValue());
    }
}
