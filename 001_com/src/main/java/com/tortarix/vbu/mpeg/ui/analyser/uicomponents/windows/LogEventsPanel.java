/*
 * Shows a set of log events in a LogTable inside a scroll pane, and passes update and disposal
 * calls straight to that table.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.windows;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.LogTable;
import com.tortarix.vbu.mpeg.uicomponents.table.TableScrollPane;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class LogEventsPanel extends JPanel implements Updateable, Disposable
{
    private final LogTable table;
    /**
     * Constructor 
     */
    public LogEventsPanel(MpegSession mpegSession, LogEvents logEvents)
    {
        super();
        setLayout(new BorderLayout());
        // The table is created once and kept; setLogEvents later swaps its data instead of
        // replacing the table.
        table = new LogTable(mpegSession, "SystemLogTable");
        table.setFreezable(false);
        table.setLogEvents(logEvents);
        JScrollPane jScrollPane = new TableScrollPane(table);
        // Matching the viewport colour to the table keeps the empty area below the last row in the
        // table's colour, as setBackground does for the panel below.
        jScrollPane.getViewport().setBackground(table.getBackground());
        add(jScrollPane);
        setBackground(table.getBackground());
    }
    
    public void setLogEvents(LogEvents logEvents)
    {   
        table.setLogEvents(logEvents);
    }
    
    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.client.ui.framework.Updateable#startUpdating()
     */
    public void startUpdating()
    { 
        // The panel keeps no state of its own, so starting, stopping and disposing act only on the
        // table.
        table.startUpdating();
    }

    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.client.ui.framework.Updateable#stopUpdating()
     */
    public void stopUpdating()
    {
        table.stopUpdating();
    }

    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.Disposable#dispose()
     */
    public void dispose()
    {
        table.dispose();
    }
}
