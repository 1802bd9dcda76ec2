package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Sizes the columns of a table to fit their contents. The rows measured are the visible rows
 * (0), all rows (1) or none (2); the header is measured when asked. Optimised packing sets each
 * column to the width it needs, otherwise columns only ever grow. Space left over in the
 * viewport goes to one chosen column.
 */
public class TablePacker {

    private static final int VISIBLE_ROWS = 0;
    private static final int ALL_ROWS = 1;

    /** Added to each measured width, as the renderer's preferred width is a tight fit. */
    private static final int PADDING = 4;

    private final boolean shouldOptimise;
    private final int rowsIncluded;
    private final boolean includeHeader;

    public TablePacker(boolean shouldOptimise, int rowsIncluded, boolean includeHeader) {
        this.shouldOptimise = shouldOptimise;
        this.rowsIncluded = rowsIncluded;
        this.includeHeader = includeHeader;
    }

    /**
     * @param table the table whose columns are sized
     * @param extraSpaceColumn the view column that takes any width left in the viewport, or -1
     *            to leave it unused
     */
    public void pack(FilterableTable table, int extraSpaceColumn) {
        TableColumnModel columnModel = table.getColumnModel();
        int columnCount = columnModel.getColumnCount();
        if (columnCount == 0) {
            return;
        }

        int firstRow = 0;
        int lastRow = -1;
        if (rowsIncluded == ALL_ROWS) {
            lastRow = table.getRowCount() - 1;
        } else if (rowsIncluded == VISIBLE_ROWS) {
            Rectangle visible = table.getVisibleRect();
            firstRow = Math.max(table.rowAtPoint(visible.getLocation()), 0);
            lastRow = table.rowAtPoint(new Point(visible.x, visible.y + visible.height - 1));
            if (lastRow == -1) {
                lastRow = table.getRowCount() - 1;
            }
        }

        int[] widths = new int[columnCount];
        int total = 0;
        for (int col = 0; col < columnCount; col++) {
            TableColumn column = columnModel.getColumn(col);
            int width = includeHeader ? headerWidth(table, column, col) : 0;
            for (int row = firstRow; row <= lastRow; row++) {
                Component c = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
                width = Math.max(width, c.getPreferredSize().width);
            }
            width += PADDING + table.getIntercellSpacing().width;
            if (!shouldOptimise) {
                width = Math.max(width, column.getWidth());
            }
            // Kept within the column's own limits, so fixed-width columns stay as they are.
            width = Math.max(column.getMinWidth(), Math.min(width, column.getMaxWidth()));
            widths[col] = width;
            total += width;
        }

        Container parent = table.getParent();
        if (extraSpaceColumn >= 0 && extraSpaceColumn < columnCount && parent instanceof JViewport) {
            int extra = parent.getWidth() - total;
            if (extra > 0) {
                TableColumn column = columnModel.getColumn(extraSpaceColumn);
                widths[extraSpaceColumn] = Math.min(widths[extraSpaceColumn] + extra, column.getMaxWidth());
            }
        }

        int oldMode = table.getAutoResizeMode();
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        for (int col = 0; col < columnCount; col++) {
            TableColumn column = columnModel.getColumn(col);
            column.setPreferredWidth(widths[col]);
            column.setWidth(widths[col]);
        }
        table.setAutoResizeMode(oldMode);
        table.doLayout();
        if (table.getTableHeader() != null) {
            table.getTableHeader().resizeAndRepaint();
        }
    }

    private static int headerWidth(JTable table, TableColumn column, int viewColumn) {
        TableCellRenderer renderer = column.getHeaderRenderer();
        if (renderer == null && table.getTableHeader() != null) {
            renderer = table.getTableHeader().getDefaultRenderer();
        }
        if (renderer == null) {
            return 0;
        }
        Component c = renderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, viewColumn);
        return c.getPreferredSize().width;
    }
}
