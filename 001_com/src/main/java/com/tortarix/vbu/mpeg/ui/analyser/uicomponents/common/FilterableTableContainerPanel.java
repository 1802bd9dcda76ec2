package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTablePanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A panel that shows a filterable table with a heading above it.
 */
public class FilterableTableContainerPanel extends TablePanel implements Disposable {
    /**
     * Creates a new instance.
     *
     * @param session the MPEG session that owns this panel.
     * @param table   base table that will be filtered.
     */
    public FilterableTableContainerPanel(MpegSession session, FilterableTable table) {
        this.table = table;
        setLayout(new BorderLayout());
        tablePanel = new FilterableTablePanel(session, table);
        add(tablePanel, BorderLayout.CENTER);
        // Title starts as an empty string, not null.
        title = "";

        // Top heading
        topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        add(topPanel, BorderLayout.NORTH);
        headingPanel = new TitleLabel(session.getThemeManager());
        topPanel.add(headingPanel, BorderLayout.CENTER);
        setDynamicAppearance();
    }
}
