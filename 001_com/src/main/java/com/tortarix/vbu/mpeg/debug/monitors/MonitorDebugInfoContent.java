/*
 * Renders one MonitorDebugInfo as an HTML page for the debug view: a heading with the monitor
 * name, a summary table, the additional data and a table of its listeners. getContent writes
 * straight into the supplied writer and reads the info again on every call, so repeated renders
 * pick up new values. Strings taken from the monitor pass through HtmlUtils.cdataSection before
 * being written, while booleans, the interval and the date are written directly.
 */
package com.tortarix.vbu.mpeg.debug.monitors;

import com.tortarix.vbu.mpeg.client.ui.html.CachedContentSource;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorDebugInfo;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.text.DateFormat;

/**
 * Displays detailed information about a monitor.
 */
public class MonitorDebugInfoContent implements CachedContentSource {
    private final MonitorDebugInfo info;
    
    /**
     * Last text accepted by replaceCache. It is null until the first call and is only read or
     * written inside the synchronized replaceCache.
     */
    private String cache;
    
    public MonitorDebugInfoContent(MonitorDebugInfo info) {
        this.info = info;
    }
    
    @Override
    public String getBodyClass() {
        return "debug";
    }

    @Override
    public void getContent(StringWriter writer) throws InterruptedException {
        writer.write("<h1>");
        writer.write(info.getName());
        writer.write("</h1>");
        
        // general 
        writer.write("<h2>Summary</h2>");
        writer.write("<table>");
        {
            writer.write("<tr class=\"head\"><th width=\"25%\">Field</th><th>Value</th></tr>");
            
            writer.write("<tr><td>Monitor Class</td><td><b>");
            writer.write(HtmlUtils.cdataSection(
                    info.getMonitorObject().getClass().getCanonicalName()));
            writer.write("</b></td></tr>");
            
            writer.write("<tr><td>Polling</td><td><b>");
            writer.write(Boolean.toString(info.isPolling()));
            writer.write("</b></td></tr>");

            writer.write("<tr><td>Has Listeners</td><td><b>");
            writer.write(Boolean.toString(info.hasListeners()));
            writer.write("</b></td></tr>");

            writer.write("<tr><td>Last Run</td><td><b>");
            // A monitor that has not run yet reports null and shows N/A; otherwise the time is
            // formatted with long date and time styles in the default locale.
            if (info.getLastRunTime() == null) {
                writer.write("N/A");
            } else {
                writer.write(DateFormat.getDateTimeInstance(
                        DateFormat.LONG, DateFormat.LONG).format(info.getLastRunTime()));
            }
            writer.write("</b></td></tr>");

            writer.write("<tr><td>Monitor Interval</td><td><b>");
            writer.write(Integer.toString(info.getMonitorInterval()));
            writer.write("ms</b></td></tr>");
        }
        writer.write("</table>");
        
        // additional data, as cdata
        writer.write("<h2>Additional Info</h2>");
        writer.write("<p>");
        writer.write(HtmlUtils.cdataSection(info.getAdditionalData()));
        writer.write("</p>");
        
        // list the listeners
        writer.write("<h2>Listeners</h2>");
        writer.write("<table><tr><th>toString()</th><th>Class</th></tr>");
        // Listeners are weak references, so one collected since the info was gathered still gets a
        // row, spanning both columns, and the row count matches the list.
        for (WeakReference<? extends MonitorListener> wr : info.getListeners()) {
            writer.write("<tr>");
            MonitorListener listener = wr.get();
            if (listener == null) {
                writer.write("<td colspan=\"2\"><i>(dead reference)</i></td>");
            } else {
                writer.write("<td>");
                writer.write(HtmlUtils.cdataSection(listener.toString()));
                writer.write("</td>");

                writer.write("<td>");
                writer.write(HtmlUtils.cdataSection(
                        listener.getClass().getCanonicalName()));
                writer.write("</td>");
            }
            writer.write("</tr>");
        }
        writer.write("</table>");
    }

    @Override
    public String getTitle() {
        return info.getName();
    }

    @Override
    public synchronized boolean replaceCache(String cache) {
        // Returns false only when the new text equals the stored text; the first call always
        // stores and returns true, even for null, because the stored value starts as null.
        if ((this.cache != null) && this.cache.equals(cache)) {
            return false;
        } else {
            this.cache = cache;
            return true;
        }
    }

}
