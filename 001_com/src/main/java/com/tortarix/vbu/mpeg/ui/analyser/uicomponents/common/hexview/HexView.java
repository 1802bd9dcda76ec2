package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * HexView is a hexadecimal editor for use in applications which need
 * low-level access to non-textual data (binary files, typically).
 *
 * @see    HexComponent
 */
public class HexView extends JPanel implements Scrollable, HexDataListener, HexSelectionListener {

        private HexDataModel             dataModel;

        private HexSelectionModel        selectionModel;

        private List                 colorMap;

        /**
         * The order is fixed as address, data, ASCII, and the getters and updateRowHeight index by
         * position.
         */
        private HexComponent[]           components;

        private int                      columnCount;

        private int                      maximumColumnCount;

        private int                      minimumColumnCount;

        private boolean                  autoscroll       = true;

        /**
         * Built lazily, and set to null whenever the column count, models, length or line breaks
         * change.
         */
        private RowInfo[]                cachedRowInfo;

        /** Create a new hex view. */
        public HexView() {
                // default data model and selection model are implemented together
                DefaultHexModel defModel = new DefaultHexModel();
                dataModel = defModel;
                selectionModel = defModel;
                init();
        }

        /**
         * Create a new hex view with the specified data and selection models.
         */
        public HexView(HexDataModel dataModel, HexSelectionModel selectionModel) {
                this.dataModel = dataModel;
                this.selectionModel = selectionModel;
                init();
        }

        /** Initialize the object. **/
        protected void init() {

                // The data and ASCII components keep this same list, so later addColor calls reach
                // them.
                colorMap = new ArrayList();

                dataModel.addDataListener(this);
                selectionModel.addSelectionListener(this);
                components = new HexComponent[] { new AddressComponent(dataModel, selectionModel, this),
                                new DataComponent(dataModel, selectionModel, this, colorMap),
                                new AsciiComponent(dataModel, selectionModel, this, colorMap) };

                ((AddressComponent)components[0]).setMinAddressWidth(4);
                // The range must be set first because setColumnCount clamps to it. While both
                // bounds are still 0, any count would be clamped to 0.
                setColumnRange(4, 16);
                setColumnCount(8);

                // getGraphics is null until the view is displayed, so row height is measured again
                // when an ancestor is added or moved.
                addComponentListener(new ComponentAdapter() {

                        public void componentResized(ComponentEvent evt) {
                                fitColumns();
                        }
                });

                addAncestorListener(new AncestorListener() {
                        public void ancestorAdded(AncestorEvent evt) {
                                fitColumns();
                                updateRowHeight();
                        }

                        public void ancestorRemoved(AncestorEvent evt) {
                        }

                        public void ancestorMoved(AncestorEvent evt) {
                                fitColumns();
                                updateRowHeight();
                        }
                });
        }

        /** Paints the view onto the screen. */
        protected void paintComponent(Graphics g1) {
                double widthLeft, widthAvg, xPos;

                super.paintComponent(g1);

                // Each component gets its minimum width plus an equal share of the slack. For
                // example, a width of 600 with minimums 60+300+100 leaves 140, so each gets about
                // 46.7 more. With no slack, the components get only their minimums.
                widthLeft = getWidth();
                double[] widthTmp = new double[components.length];
                for (int i = 0; i < components.length; i++) {

                        widthTmp[i] = components[i].getMinimumWidth(g1);
                        widthLeft -= widthTmp[i];
                }

                if (widthLeft > 0)
                        widthAvg = widthLeft / components.length;
                else
                        widthAvg = 0;

                xPos = 0;

                for (int i = 0; i < components.length; i++) {
                        components[i].paint((Graphics2D)g1, xPos, widthTmp[i] + widthAvg);
                        xPos += widthTmp[i] + widthAvg;
                }
        }

        /** Returns the address component. */
        public HexComponent getAddressComponent() {
                return components[0];
        }

        /** Returns the data component. */
        public HexComponent getDataComponent() {
                return components[1];
        }

        /** Returns the ASCII component. */
        public HexComponent getAsciiComponent() {
                return components[2];
        }

        /** Sets the number of columns to display. */
        public void setColumnCount(int columns) {
                // The count is clamped to the range, then an unchanged count returns early so no
                // relayout happens.
                if (columns < minimumColumnCount)
                        columns = minimumColumnCount;
                if (columns > maximumColumnCount)
                        columns = maximumColumnCount;
                if (columns == columnCount)
                        return;
                columnCount = columns;
                for (int i = 0; i < components.length; i++)
                        components[i].setColumns(columns);
                // Row layout depends on the column count, so the cached rows are discarded.
                cachedRowInfo = null;
                revalidate();
                repaint();
        }

        /**
         * Returns the current number of columns displayed in the hex view.
         */
        public int getColumnCount() {
                return columnCount;
        }

        /** Sets the range for the number of columns to display. */
        public void setColumnRange(int min, int max) {
                // Negative or inverted bounds are rejected, and the current count is pulled into
                // the new range.
                if (min > max || min < 0 || max < 0)
                        throw new IllegalArgumentException();
                if (min != minimumColumnCount) {
                        minimumColumnCount = min;
                        if (columnCount < min)
                                setColumnCount(min);
                        revalidate();
                }
                if (max != maximumColumnCount) {
                        maximumColumnCount = max;
                        if (columnCount > max)
                                setColumnCount(max);
                }
        }

        /** Sets the data and selection models to use. */
        public void setModels(HexDataModel dataModel, HexSelectionModel selectionModel) {
                // Listeners are detached from the old models before replacing them, so those
                // models stop notifying this view.
                this.dataModel.removeDataListener(this);
                this.selectionModel.removeSelectionListener(this);
                cachedRowInfo = null;

                this.dataModel = dataModel;
                this.selectionModel = selectionModel;

                this.dataModel.addDataListener(this);
                this.selectionModel.addSelectionListener(this);

                for (int i = 0; i < components.length; i++) {
                        components[i].setDataModel(this.dataModel);
                        components[i].setSelectionModel(this.selectionModel);
                }
                revalidate();
                repaint();
        }

        /** Sets the data model to use. */
        public void setDataModel(HexDataModel dataModel) {
                this.dataModel.removeDataListener(this);
                cachedRowInfo = null;
                this.dataModel = dataModel;
                this.dataModel.addDataListener(this);
                for (int i = 0; i < components.length; i++)
                        components[i].setDataModel(this.dataModel);
                revalidate();
        }

        /** Returns the current data model. */
        public HexDataModel getDataModel() {
                return dataModel;
        }

        /** Sets the selection model to use. */
        public void setSelectionModel(HexSelectionModel selectionModel) {
                this.selectionModel.removeSelectionListener(this);
                this.selectionModel = selectionModel;
                this.selectionModel.addSelectionListener(this);
                for (int i = 0; i < components.length; i++)
                        components[i].setSelectionModel(this.selectionModel);
                repaint();
        }

        /** Returns the current selection model. */
        public HexSelectionModel getSelectionModel() {
                return selectionModel;
        }

        /** Sets the font to use for rendering all components. */
        public void setFont(Font font) {
                super.setFont(font);
                // This can be reached during superclass construction, through the look and feel
                // installing a font, before init has created the components.
                if (components != null) {
                        for (int i = 0; i < components.length; i++) {
                                components[i].setFont(font);
                        }
                        revalidate();
                }
        }

        /**
         * Sets the font to use to render titles in the data component.
         */
        public void setTitleFont(Font f) {
                ((DataComponent)getDataComponent()).setTitleFont(f);
        }

        /**
         * Retrieves the font to use to render titles in the data component.
         */
        public Font getTitleFont() {
                return ((DataComponent)getDataComponent()).getTitleFont();
        }

        /**
         * Adds a color to the color list. An array of numbers from
         * <code>HexDataModel.getColorIndex(int)</code> can be used
         * to retrieve from this list.
         * @see HexDataModel#getColorIndex
         * @param color color to add
         */
        public void addColor(Color color) {
                colorMap.add(color);
        }

        /**
         * Adds a color to the color list with the specified index. An array of
         * numbers from <code>HexDataModel.getColorIndex(int)</code> can be used to
         * retrieve from this list.
         *
         * @see HexDataModel#getColorIndex
         * @param index index at which to add
         * @param color color to add
         */
        public void addColor(int index, Color color) {
                colorMap.add(index, color);
        }

        /**
         * Replaces a color at the specified index. An array of numbers from
         * <code>HexDataModel.getColorIndex(int)</code> can be used to retrieve from
         * this list.
         *
         * @see HexDataModel#getColorIndex
         * @param index index at which to replace
         * @param color new color
         * @return color previously at that index
         */
        public Color setColor(int index, Color color) {
                return (Color)colorMap.set(index, color);
        }

        /**
         * Retrieves a color from the index.
         *
         * @see HexDataModel#getColorIndex
         * @param index color to retrieve
         * @return color retrieved
         */
        public Color getColor(int index) {
                return (Color)colorMap.get(index);
        }

        /**
         * Retrieves the size of the color list.
         *
         * @see HexDataModel#getColorIndex
         * @return size of color list
         */
        public int getColorCount() {
                return colorMap.size();
        }

        /** Retrieves the minimum size needed. */
        public Dimension getMinimumSize() {
                // The width is measured at the minimum column count, and the height is two rows.
                return new Dimension((int)getTotalComponentWidth(minimumColumnCount), (int)components[0]
                                .getRowHeight() * 2);
        }

        /** Retrieves the preferred size needed. */
        public Dimension getPreferredSize() {
                Container p;
                Dimension dim;

                dim = getPreferredScrollableViewportSize();
                p = getParent();
                // Inside a viewport, the height is at least the viewport's, so short data still
                // fills it.
                if (p instanceof JViewport) {
                        if (dim.height < p.getHeight())
                                dim.height = p.getHeight();
                }

                return dim;
        }

        /** Retrieves the scrollable size needed. */
        public Dimension getPreferredScrollableViewportSize() {
                return new Dimension((int)getTotalComponentWidth(columnCount),
                                (int)(components[0].getRowHeight() * getRowCount(columnCount)));
        }

        /** Returns the scrollable block increment, which is the same as the unit. */
        public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
                return getScrollableUnitIncrement(visibleRect, orientation, direction);
        }

        /** The view never tracks the viewport height. */
        public boolean getScrollableTracksViewportHeight() {
                return false;
        }

        /** The view always tracks the viewport width. */
        public boolean getScrollableTracksViewportWidth() {
                // Tracking the width means the columns are refitted to the width instead of
                // scrolling horizontally.
                return true;
        }

        /**
         * Returns the scrollable unit increment, which is the distance to the next
         * row boundary for the vertical direction, and one for the horizontal
         * direction.
         */
        public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
                if (orientation == javax.swing.SwingConstants.HORIZONTAL)
                        return 1;

                double rowHeight = components[0].getRowHeight();
                double newY;
                int cy;
                // A top edge on a row boundary scrolls one full row. Otherwise it scrolls to a
                // neighbouring boundary. For example, with a row height of 16 and y at 40,
                // scrolling down gives 48-40 = 8.
                if (visibleRect.getY() % rowHeight == 0) {
                        return (int)rowHeight;
                } else {
                        cy = (int)(visibleRect.getY() / rowHeight);
                        newY = rowHeight * (cy + (direction > 0 ? 1 : -1));

                        if (newY > visibleRect.getY())
                                newY = newY - visibleRect.getY();
                        else
                                newY = visibleRect.getY() - newY;
                }

                return (int)newY;
        }

        /**
         * Scrolls the view so that the rows specified are visible. A utility
         * method.
         */
        public void ensureRowsVisible(int start, int end) {

                double rowHeight = components[0].getRowHeight();
                // The rectangle covers rows start to end inclusive, across the full component
                // width.
                Rectangle2D dim = new Rectangle2D.Double(0, start * rowHeight, getTotalComponentWidth(), (end - start + 1) * rowHeight);

                scrollRectToVisible(dim.getBounds());
        }

        /**
         * Scrolls the view so that the bytes specified are visible. A utility
         * method.
         */
        public void ensureBytesVisible(int start, int end) {
                // Throws ArrayIndexOutOfBoundsException if either byte lies in no row.
                ensureRowsVisible(getRowInfoForByte(start).rowIndex, getRowInfoForByte(end).rowIndex);
        }

        /**
         * Scrolls the view so that the selected bytes are visible, if anything is
         * selected.
         */
        public void ensureSelectionIsVisible() {
                int start = getSelectionModel().getFirstSelectedByteIndex();
                int end = getSelectionModel().getLastSelectedByteIndex();

                // Both indices are -1 when nothing is selected.
                if (start >= 0 && end >= 0)
                        ensureBytesVisible(start, end);
        }

        /** Sets whether the view scrolls to the selection when it changes. */
        public void setAutoscrollToSelection(boolean autoscroll) {
                this.autoscroll = autoscroll;
                if (autoscroll)
                        ensureSelectionIsVisible();
        }

        /** Gets whether this thing is currently autoscrolling to the selection. */
        public boolean getAutoscrollToSelection() {
                return autoscroll;
        }

        /**
         * Adjusts the number of columns to fit the current width, halving or
         * doubling within the allowed range.
         */
        protected void fitColumns() {
                int newCols;
                newCols = columnCount;

                // Halving continues while the view is too narrow. A halved count can drop below
                // the minimum, for example 6 to 3, and is then clamped.
                while (newCols > minimumColumnCount && getWidth() < getTotalComponentWidth(newCols))
                        newCols /= 2;
                if (newCols < minimumColumnCount)
                        newCols = minimumColumnCount;

                // The count is applied here so that doubling starts from the clamped value.
                setColumnCount(newCols);

                newCols = columnCount;

                // Doubling happens only while twice the count still fits. For example, 8 becomes
                // 16 when the width allows 16 columns, and an overshoot such as 24 is clamped to
                // the maximum.
                while (newCols < maximumColumnCount && getWidth() > getTotalComponentWidth(newCols * 2))
                        newCols *= 2;
                if (newCols > maximumColumnCount)
                        newCols = maximumColumnCount;

                setColumnCount(newCols);
        }

        /**
         * Redetermines the correct row height based on the fonts of the
         * components.
         */
        public void updateRowHeight() {
                Graphics g1 = getGraphics();
                // Each height is rounded to the nearest pixel, so 15.6 becomes 16, and the largest
                // of the three is used so all components' rows line up.
                int rows = (int)(components[0].getMinRowHeight(g1) + .5);
                for (int i = 1; i < 3; i++) {
                        int rowsNew = (int)(components[i].getMinRowHeight(g1) + .5);
                        if (rowsNew > rows)
                                rows = rowsNew;
                }
                // If the height is unchanged, the method returns early to avoid a relayout.
                if (rows == components[0].getRowHeight())
                        return;

                for (int i = 0; i < components.length; i++)
                        components[i].setRowHeight(rows);

                revalidate();
        }

        /** Utility method to get the number of rows currently displayed. */
        public int getRowCount() {
                return getRowCount(columnCount);
        }

        /** Utility method to get the number of rows needed for a given column count. */
        protected int getRowCount(int columns) {
                // Each segment between breaks is rounded up to whole rows, each break adds its own
                // row, plus one more row. For example, length 20, 8 columns and a break at 10
                // give 2 + 1 + 1 + 1 = 5 rows.
                int count = dataModel.getLength();
                LineBreak[] breaks = dataModel.getLineBreaksBetween(0, count);

                int rows = breaks.length, prev = 0;
                for (int i = 0; i < breaks.length; i++) {
                        rows += (breaks[i].getBreakIndex() - prev + columns - 1) / columns;
                        prev = breaks[i].getBreakIndex();
                }
                return rows + (count - prev + columns - 1) / columns + 1;
        }

        /** Retrieves information about a specific row. */
        public RowInfo getRowInfo(int row) {
                RowInfo[] rows = getCachedRowInfo();
                // A row past the cached array yields null, and so does the trailing slot when the
                // byte rows fill it exactly.
                if (row < rows.length)
                        return rows[row];
                else
                        return null;
        }

        /** Retrieves information about the row which contains a byte. */
        public RowInfo getRowInfoForByte(int offset) {
                RowInfo[] rows = getCachedRowInfo();
                for (int i = 0; i < rows.length; i++) {
                        if (offset >= rows[i].firstByte && offset < rows[i].firstByte + rows[i].byteCount)
                                return rows[i];
                }
                throw new ArrayIndexOutOfBoundsException(offset);
        }

        /** Regenerates the cached row info. */
        private RowInfo[] getCachedRowInfo() {
                // Each segment runs from the previous break (or 0) to this break (or the end of
                // data). It is cut into rows of at most columnCount bytes, followed by one
                // zero-byte row carrying the break.
                if (cachedRowInfo == null) {
                        cachedRowInfo = new RowInfo[getRowCount()];
                        LineBreak[] breaks = dataModel.getLineBreaksBetween(0, dataModel.getLength());
                        int top = 0, rowIndex = 0, nBytes;
                        for (int i = 0; i <= breaks.length; i++) {
                                nBytes = (i < breaks.length ? breaks[i].getBreakIndex() : dataModel.getLength())
                                                - (i > 0 ? breaks[i - 1].getBreakIndex() : 0);
                                while (nBytes > 0) {
                                        cachedRowInfo[rowIndex] = new RowInfo(rowIndex, top, Math.min(nBytes, columnCount));
                                        nBytes -= cachedRowInfo[rowIndex].byteCount;
                                        top += cachedRowInfo[rowIndex].byteCount;
                                        rowIndex++;
                                }
                                if (i < breaks.length) {
                                        cachedRowInfo[rowIndex] = new RowInfo(rowIndex, breaks[i]);
                                        rowIndex++;
                                }
                        }
                }
                return cachedRowInfo;
        }

        /**
         * Utility method to figure out how wide your viewport needs to be in order
         * to display all the columns you want.
         */
        protected double getTotalComponentWidth() {
                return getTotalComponentWidth(columnCount);
        }

        /**
         * Utility method to figure out how wide your viewport needs to be in order
         * to display all the columns you want.
         */
        protected double getTotalComponentWidth(int columns) {
                double sum = 0;
                // The columns are set temporarily on each component to measure it, then restored
                // to the view's count so that painting is unaffected.
                int saved = columnCount;
                Graphics g1 = getGraphics();

                for (int i = 0; i < components.length; i++) {
                        components[i].setColumns(columns);
                        sum += components[i].getMinimumWidth(g1);
                        components[i].setColumns(saved);
                }
                return sum;
        }

        /**
         * Called whenever the buffer content changes. Needed for
         * <code>HexDataListener</code> implementation
         * @see HexDataListener
         */
        public void dataChanged(HexDataModel dataModel, int first, int last) {
                // A content change leaves the layout unchanged, so a repaint is enough.
                repaint();
        }

        /**
         * Called whenever the buffer length changes. Needed for
         * <code>HexDataListener</code> implementation
         * @see HexDataListener
         */
        public void lengthChanged(HexDataModel dataModel) {
                // The length sets the row count, so the cached rows are discarded and the size is
                // recomputed.
                cachedRowInfo = null;
                revalidate();
                repaint();
        }

        /**
         * Called whenever the buffer line breaks change. Needed for
         * <code>HexDataListener</code> implementation
         * @see HexDataListener
         */
        public void lineBreaksChanged(HexDataModel dataModel, LineBreakChangeEvent evt) {
                cachedRowInfo = null;
                revalidate();
                repaint();
        }

        /**
         * Called whenever the selection changes. Needed for
         * <code>HexSelectionListener</code> implementation
         * @see HexSelectionListener
         */
        public void selectionChanged(HexSelectionModel selectionModel, int first, int last) {
                repaint();
                // The repaint comes first, then the view scrolls to the selection if autoscroll is
                // on.
                if (autoscroll)
                        ensureSelectionIsVisible();
        }

        /** Stores information about a specific line, typically cached. */
        public static class RowInfo {
                /**
                 * A row with byteCount 0 and a non-null lineBreak is a break row. Its firstByte is
                 * the break index.
                 */
                public int      rowIndex;

                public int      firstByte;

                public int      byteCount;

                public LineBreak lineBreak;

                /**
                 * Creates information for a row of bytes.
                 *
                 * @param row row index
                 * @param firstByte first byte which should be printed
                 * @param byteCount number of bytes to print
                 */
                public RowInfo(int row, int firstByte, int byteCount) {
                        rowIndex = row;
                        this.firstByte = firstByte;
                        this.byteCount = byteCount;
                        lineBreak = null;
                }

                /**
                 * Builds a break row, which holds no bytes and starts at the break's offset.
                 */
                public RowInfo(int row, LineBreak lineBreak) {
                        rowIndex = row;
                        firstByte = lineBreak.getBreakIndex();
                        byteCount = 0;
                        this.lineBreak = lineBreak;
                }
        }
}
