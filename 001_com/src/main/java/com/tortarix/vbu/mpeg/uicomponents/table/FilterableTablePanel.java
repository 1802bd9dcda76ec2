/*
 * Wraps a filterable table in a scroll pane and puts a collapsible search bar above it, turning
 * each change of the search text into a filter on the table. The table listens to the scroll
 * pane's vertical scroll bar and viewport, so it hears about scrolling and viewport changes, while
 * the panel listens to the search bar. When the bar reports a change, the entered text goes to the
 * table as its filter, and the row count left after filtering goes back to the bar as the number
 * of items found. dispose detaches the table from the scroll bar and disposes it.
 */
package com.tortarix.vbu.mpeg.uicomponents.table;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.CollapsiblePanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SearchFilterComboBar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class FilterableTablePanel extends JPanel implements Disposable, SearchFilterComboBar.SearchFilterListener {
    private FilterableTable theTable = null;
    protected JScrollPane scrollablePanel;

    private SearchFilterComboBar searchBar;
    private JPanel filterRow;

    public FilterableTablePanel(final MpegSession _ms, final FilterableTable table) {
	setLayout(new BorderLayout());

        setTable(table);

	// The table must already be held by setTable here, because the scroll pane and both listeners
	// are wired to it.
	this.scrollablePanel = new TableScrollPane(table);
	scrollablePanel.getVerticalScrollBar().addAdjustmentListener(table);
	scrollablePanel.getViewport().addChangeListener(table);
	add(scrollablePanel, BorderLayout.CENTER);

        this.searchBar = new SearchFilterComboBar(
                UiString.getString("TypeTableFilterQueryOrSelect"),
                UiString.getString("tt_TypeTableFilterQuery"),
                table.getSearchBarOptions());
        this.searchBar.setBackground(this.getBackground());
        this.searchBar.addListener(this);

        this.filterRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.filterRow.setLayout(new BorderLayout());
        this.add(this.filterRow, BorderLayout.NORTH);
        this.filterRow.add(new CollapsiblePanel(this.searchBar, true));
        this.filterRow.setOpaque(false);
    }

    public void setTable(FilterableTable _t) {
        this.theTable = _t;
    }

    @Override
    public void filterChanged() {
        if(this.searchBar != null) {
            // The filter is applied before the rows are counted, so getRowCount reports only the
            // rows that pass the new text.
            this.theTable.setFilter(this.searchBar.getEnteredText());
            this.searchBar.setItemsFound(this.theTable.getRowCount());
        }
    }

    @Override
    public void dispose() {
        this.scrollablePanel.removeAll();

        // The table is disposed after it is detached from the scroll bar, and the field is then
        // cleared, so getTable returns null afterwards.
        scrollablePanel.getVerticalScrollBar().removeAdjustmentListener(theTable);

        if (theTable != null) {
            theTable.dispose();
            theTable = null;
        }

        if (theTable != null) {
            theTable.dispose();
            theTable = null;
        }
    }

    public JTable getTable() {
        return theTable;
    }
}
