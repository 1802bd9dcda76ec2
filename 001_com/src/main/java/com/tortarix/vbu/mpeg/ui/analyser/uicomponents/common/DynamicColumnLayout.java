package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * "Intelligent" grid layout manager that allocates space to components
 * based on their preferred sizes and adjusts column count to fit available space.
 * Note that this layout aims primarily to pack all components into minimum vertical
 * space (within given horizontal space). Another possible approach is minimum
 * empty space in the rectangle, rows * max(preferred_row_heights),
 * columns * max(preferred_heights).
 * This could be considered as solving partition problem.
 */
public class DynamicColumnLayout implements LayoutManager {
    /**
     * Maximum number of columns allowed
     */
    private int maxColumns;
    /**
     * Heights of rows after last layoutContainer() calls
     */
    private int rowHeights[] = null;
    /**
     * Number of columns used during last layoutContainer() call
     */
    private int columnCount = 0;
    /**
     * Horizontal and vertical gaps between components
     */
    private int hgap = 0, vgap = 0;

    /**
     * Creates new instance with horizontal and vertical gaps and a maximum number
     * of columns.
     *
     * @param maxColumns Maximum number of columns allowed. Determines how wide
     *                   the component will grow without using a vertical scroll bar,
     *                   if at all possible. MUST be &gt; 0!
     * @param hgap       Horizontal gap between columns
     * @param vgap       Vertical gap between rows
     */
    public DynamicColumnLayout(int maxColumns, int hgap, int vgap) {
        this.hgap = hgap;
        this.vgap = vgap;
        // Goes through setMaxColumns so a non-positive count is rejected here with
        // IllegalArgumentException, just as a later call would be.
        setMaxColumns(maxColumns);
    }

    /**
     * Creates new instance with no horizontal or vertical gap.
     *
     * @param maxColumns Maximum number of columns allowed. Determines how wide
     *                   the component will grow without using a vertical scroll bar,
     *                   if at all possible. MUST be &gt; 0!
     */
    public DynamicColumnLayout(int maxColumns) {
        this(maxColumns, 0, 0);
    }

    /**
     * Modifies the maximum number of columns allowed.
     *
     * @param maxColumns Maximum number of columns allowed. Determines how wide
     *                   the component will grow without using a vertical scroll bar,
     *                   if at all possible. MUST be &gt; 0!
     */
    public void setMaxColumns(int maxColumns) {
        if (maxColumns <= 0) {
            throw new IllegalArgumentException("maxColumns must be >0");
        }
        this.maxColumns = maxColumns;
    }

    /**
     * Return number of columns used during last layoutContainer() call.
     * If layoutContainer() has not been called yet, this will return 0.
     */
    public int getLastColumnCount() {
        return columnCount;
    }

    /**
     * Return heights of rows after last layoutContainer() call.
     * If layoutContainer() has not been called yet, this will return null.
     */
    public int[] getRowHeights() {
        return rowHeights;
    }
    // LayoutManager INTERFACE METHODS

    @Override
    public void addLayoutComponent(String name, Component comp) {
        // ignore it, because we have no name-indexed component storage
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        // ignore it, because we have no name-indexed component storage
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int componentCount = parent.getComponentCount();
            // Uses the column count from the last layoutContainer() call, so the preferred size
            // follows the width the container actually had. Before the first layout the count is 0
            // and a guess is made.
            int columnCount = this.columnCount;
            if (columnCount <= 0) {
                // Make 'pseudo-random' guess about columnCount by assuming
                // that containing window will be as wide as it is high.
                columnCount = (int)Math.sqrt(componentCount);
                // The clamp to at least 1 covers an empty container, where sqrt(0) is 0 and the
                // division below would fail. For example, 10 components give 3 columns.
                columnCount = Math.max(1, Math.min(columnCount, maxColumns));
            }
            // Ceiling division: 10 components in 3 columns give 4 rows, the last holding one
            // component.
            int rowCount = (componentCount + columnCount - 1) / columnCount;
            int[] columnWidths = new int[columnCount];
            // Starts at one vgap rather than 0, so the height holds one vgap per row. This matches
            // layoutContainer(), which adds vgap to every row. An empty container asks for just
            // vgap.
            int preferredHeight = vgap;

            // Each column takes the width of its widest component, and each row the height of its
            // tallest.
            for (int row = 0; row < rowCount; row++) {
                if (row > 0) {
                    preferredHeight += vgap;
                }
                int preferredRowHeight = 0;
                for (int column = 0; column < columnCount; column++) {
                    int componentIndex = row * columnCount + column;
                    if (componentIndex < componentCount) {
                        Dimension preferredSize = parent.getComponent(componentIndex).getPreferredSize();
                        if (columnWidths[column] < preferredSize.width) {
                            columnWidths[column] = preferredSize.width;
                        }
                        if (preferredRowHeight < preferredSize.height) {
                            preferredRowHeight = preferredSize.height;
                        }
                    }
                }
                preferredHeight += preferredRowHeight;
            }
            int preferredWidth = 0;
            for (int w = 0; w < columnWidths.length; w++) {
                if (w > 0) {
                    preferredWidth += hgap;
                }
                preferredWidth += columnWidths[w];
            }
            return new Dimension(insets.left + insets.right + preferredWidth,
                                 insets.top + insets.bottom + preferredHeight);
        }
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        // Only width is constrained: the widest component plus insets. Minimum height is the
        // insets alone, and layoutContainer() shrinks rows when less height is given.
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int componentCount = parent.getComponentCount();
            int widestComponent = 0;

            for (int componentIndex = 0; componentIndex < componentCount; componentIndex++) {
                Dimension preferredSize = parent.getComponent(componentIndex).getPreferredSize();
                if (preferredSize.width > widestComponent) {
                    widestComponent = preferredSize.width;
                }
            }
            return new Dimension(insets.left + insets.right + widestComponent,
                                 insets.top + insets.bottom);
        }
    }

    @Override
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int componentCount = parent.getComponentCount();
            Dimension preferredSizes[] = new Dimension[componentCount];
            // Starts at 1, not 0, so horizontalGrain stays positive when all widths and hgap are
            // 0. That keeps the division below from being by zero.
            int maxPreferredWidth = 1;

            // Collect components' preferred widths and heights,
            // remember maximum width of all components
            for (int componentIndex = 0; componentIndex < componentCount; componentIndex++) {
                preferredSizes[componentIndex] = parent.getComponent(componentIndex).getPreferredSize();
                if (preferredSizes[componentIndex].width > maxPreferredWidth) {
                    maxPreferredWidth = preferredSizes[componentIndex].width;
                }
            }
            // Granularity of horizontal positioning is determined by maximum width
            int horizontalGrain = maxPreferredWidth + hgap;

            // Compute width and height available to components
            int availableWidth = parent.getWidth() - (insets.left + insets.right);
            int availableHeight = parent.getHeight() - (insets.top + insets.bottom);

            // Calculate number of columns that will fit in availableWidth
            int columnCount = Math.max(1, Math.min(availableWidth / horizontalGrain, maxColumns));
            int rowCount = (componentCount + columnCount - 1) / columnCount;
            int[] rowHeights = new int[rowCount];

            // A row's height is its tallest component plus vgap. It is charged against
            // availableHeight once, at the row's last column or at the final component, so a
            // negative availableHeight is the overflow.
            for (int componentIndex = 0; componentIndex < componentCount; componentIndex++) {
                int row = componentIndex / columnCount;
                if (rowHeights[row] < preferredSizes[componentIndex].height) {
                    rowHeights[row] = preferredSizes[componentIndex].height;
                }
                if ((componentIndex % columnCount == columnCount - 1)
                        || (componentIndex + 1 == componentCount)) {
                    rowHeights[row] += vgap;
                    availableHeight -= rowHeights[row];
                }
            }

            // In case not everything fits into availableHeight,
            // lessen row heights in round-robin fashion until there's no more to win.
            for (int componentIndex = 0; (availableHeight < 0) && (rowCount > 0) && (rowHeights[componentIndex] > 0); componentIndex = (componentIndex + 1) % rowCount) {
                rowHeights[componentIndex] -= 1;
                ++availableHeight;
            }
            int verticalPos = 0;
            // Each column gets an equal share after one hgap per column. Slots start every
            // availableWidth / columnCount pixels, offset by hgap / 2. With 335 pixels, 3 columns
            // and hgap 10, components are 101 wide in 111-pixel slots.
            int columnWidth = (availableWidth - columnCount * hgap) / columnCount;

            for (int componentIndex = 0; componentIndex < componentCount; componentIndex++) {
                parent.getComponent(componentIndex).setBounds(
                                insets.left + (componentIndex % columnCount) * (availableWidth / columnCount) + (hgap / 2),
                                insets.top + verticalPos + (vgap / 2),
                                columnWidth,
                                rowHeights[componentIndex / columnCount] - (vgap / 2));
                // verticalPos moves down only after a row's last column, so all components in a
                // row share the same y.
                if (componentIndex % columnCount == columnCount - 1) {
                    verticalPos += rowHeights[componentIndex / columnCount];
                }
            }
            // Remember # of columns and row heights so that other layout handlers can
            // obtain them, subsequent to doing a layoutContainer().
            this.columnCount = columnCount;
            this.rowHeights = rowHeights;
        }
    }
}
