/*
 * Shows the monitors known to MonitorLogger in a sortable, filterable table above an HTML panel
 * with details of the selected one. The table is built in the constructor but gets its
 * MonitorTableModel only in initialiseImpl, from the logger carried by the activation command, and
 * loses it again in releaseImpl. Updating starts and stops with the tab. Selection changes go
 * through valueChanged to updateSelectedMonitor and setSelectedMonitor, which replace the
 * TextRefresher feeding the panel. The selected monitor is remembered as a publisher so the
 * selection can be restored after the model reorders or rebuilds its rows.
 */
package com.tortarix.vbu.mpeg.debug.monitors;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.client.ui.html.CachedContentSource;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlRenderer;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlRendererFactory;
import com.tortarix.vbu.mpeg.client.ui.html.TextRefresher;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorDebugInfo;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorPublisher;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;

import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class MonitorDebugPage extends Tab<JSplitPane> implements ListSelectionListener {
    private MonitorTableModel monitorTableModel;
    private FilterableTable table;
    private HtmlRenderer monitorInfoPanel;
    /**
     * The publisher behind the current selection, kept instead of a row index because rows shift
     * when monitors are added or removed; null when nothing is selected.
     */
    private MonitorPublisher selectedMonitor;
    /**
     * Refresher currently feeding monitorInfoPanel from the selection's content source; null
     * before the first selection and after dispose.
     */
    private TextRefresher textRefresher;
    
    public MonitorDebugPage(MpegSession session) {
        super("MonitorDebug", 
                "Monitor/RemoteVar List", 
                null, 
                session.getNavigationManager(), session.getThemeManager());

        // create the table and get it ready
        // the table model will be set later, in #initialiseImpl
        table = new FilterableTable(session.getThemeManager(), true);
        {
            // Used for the LastRun column, whose class is Date.
            table.setDefaultRenderer(Date.class, new DateTimeRenderer());
            ListSelectionModel selectionModel = table.getSelectionModel();
            // Single selection lets updateSelectedMonitor read exactly one row.
            selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            selectionModel.addListSelectionListener(this);
        }
        JScrollPane tableScroller = new JScrollPane(table);
        
        // add the info panel below the table
        monitorInfoPanel = HtmlRendererFactory.newRenderer();
        JScrollPane infoScroller = HtmlRendererFactory.newScrollPane(monitorInfoPanel);
        
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tableScroller, infoScroller);
        setUiComponent(splitPane);
    }

    //
    // Tab
    //

    @Override
    protected void initialiseImpl(NavigationCommand activationCommand) {
        // The cast holds because MonitorDebugCommand's context returns the MonitorLogger
        // singleton.
        monitorTableModel = new MonitorTableModel(
                (MonitorLogger) activationCommand.getApiContextObject());
        table.setModel(monitorTableModel);
        super.initialiseImpl(activationCommand);
    }
    
    @Override
    protected void releaseImpl() {
        super.releaseImpl();
        // Forgotten first, so the selection cleared by the model swap is not looked up again.
        selectedMonitor = null;
        table.setModel(new DefaultTableModel());
        monitorTableModel = null;
    }
    
    @Override
    protected void startUpdatingImpl() {
        // The model starts listening and rebuilds before the base class starts; stopUpdatingImpl
        // reverses this order.
        monitorTableModel.startUpdating();
        super.startUpdatingImpl();
    }
    
    @Override
    protected void stopUpdatingImpl() {
        super.stopUpdatingImpl();
        monitorTableModel.stopUpdating();
    }

    @Override
    protected void disposeImpl() {
        // Detaching drops the selection model's reference back to this page.
        table.getSelectionModel().removeListSelectionListener(this);
        
        if (textRefresher != null) {
            textRefresher.cancel();
            textRefresher = null;
        }
        
        super.disposeImpl();
    }
    
    // 
    // ListSelectionListener
    //

    @Override
    public void valueChanged(ListSelectionEvent event) {
        if (event.getValueIsAdjusting()) {
            // skip adjustment events
            return;
        }
        
        if (table.getSelectedRow() == -1) {
            // if the table refreshed, we get a selected row of -1
            
            // if we have a selected monitor, re-find the row
            if (selectedMonitor != null) {
                // binarySearch gives the row in model order. A negative result means the monitor
                // has gone, and the code falls through to clear the selection.
                int index = monitorTableModel.binarySearch(selectedMonitor.getDebugInfo());
                
                // if it was found, re-select it
                if (index > -1) {
                    // The model row is mapped to the view because the table may be sorted or
                    // filtered; -1 means the row is filtered out.
                    int viewIndex = table.convertRowIndexToView(index); 
                    if (viewIndex != -1) {
                        // Reselecting fires valueChanged again with a selected row, and that
                        // second call reaches updateSelectedMonitor.
                        table.getSelectionModel().setSelectionInterval(viewIndex, viewIndex);
                        return;
                    }
                }
            }
        }

        // default to updating the selected monitor    
        updateSelectedMonitor();
    }
    
    /**
     * Update {@link #selectedMonitor} according to the current selection.
     */
    protected void updateSelectedMonitor() {
        int selectedRow = table.getSelectedRow();
        // The view row is converted back to model order before reading from the model.
        int row = selectedRow > -1 ? table.getRowSorter().convertRowIndexToModel(selectedRow) : -1;
        MonitorDebugInfo selection = selectedRow > -1 
            ? (MonitorDebugInfo) table.getModel().getValueAt(row, -1) : null;
        selectedMonitor = selection != null ? selection.getMonitorObject() : null;
        setSelectedMonitor(selection);
    }
    
    /**
     * Set the selected monitor
     */
    protected void setSelectedMonitor(MonitorDebugInfo selection) {
        CachedContentSource source = null; 
        if (selection != null) {
            source = new MonitorDebugInfoContent(selection);
        } else {
            // Placeholder with fixed text: replaceCache accepts only the first text offered, so it
            // reports a change once.
            source = new CachedContentSource() {
                private String cache;
                
                @Override
                public boolean replaceCache(String newCache) {
                    if (cache == null) {
                        cache = newCache;
                        return true;
                    } else {
                        return false;
                    }
                }
                
                @Override
                public String getBodyClass() {
                    return "simple";
                }

                @Override
                public void getContent(StringWriter writer)
                        throws InterruptedException {
                    writer.write("<p><i>No Selection</i></p>");
                }

                @Override
                public String getTitle() {
                    return "No Selection";
                }
            };
        }
        
        // The old refresher is cancelled before the new one is made, so only one keeps writing to
        // the panel.
        if (textRefresher != null) {
            textRefresher.cancel();
            textRefresher = null;
        }
        textRefresher = new TextRefresher(monitorInfoPanel, source, false);
    }
    
    //
    // Inner classes
    //

    private static class DateTimeRenderer extends DefaultTableCellRenderer {
        /**
         * Short date style combined with long time style.
         */
        private final DateFormat format = DateFormat.getDateTimeInstance(
                DateFormat.SHORT, DateFormat.LONG);
        
        @Override
        protected void setValue(Object obj) {
            if (obj instanceof Date) {
                super.setValue(format.format(obj));
            } else {
                super.setValue(obj);
            }
        }
    }
    
}
