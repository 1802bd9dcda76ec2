/*
 * Writes the displayed log events to a CSV file, one row per event, with columns for event ID,
 * state, timestamp, packet index and message. Progress and cancellation go through the Exporter
 * base class, and a cancelled export leaves no file behind.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvent;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;

public class EventLogCSVExporter extends Exporter {

    public EventLogCSVExporter(final MpegSession session) {
        super(session);
    }

    public void exportLog(final LogEvents events, final File target)
            throws IOException {
        final String title = new MessageFormat(UiString
                .getString("ExportLog_TitleFormat")).format(new Object[] { target.getName() });

        progress(-1, title, UiString.getString("ExportLog_GetEvents"));

        // The target is opened before the loop, so it exists even if cancellation is requested at
        // once; the finally block below handles that case.
        final OutputStream out = new FileOutputStream(target);
        Writer writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(out));
            // Rows end with CR LF, and only the message column is quoted.
            writer.write("EventID,State,Time,Packet,Message\r\n");

            final Collection int_events = events.getAllEvents();
            int event_count = 0;

            // The loop stops as soon as cancellation is requested, which leaves a partial file for
            // the finally block to delete.
            for (final Iterator it = int_events.iterator(); it.hasNext()
                    && !shouldCancel();) {
                final LogEvent event = (LogEvent) it.next();

                writer.write(Integer.toString(event.getEventId()));
                writer.write(",");
                writer.write(Integer.toString(event.getState()));
                writer.write(",");
                writer.write(getTimestampString(event.getTimeStamp()));
                writer.write(",");

                // Events without a valid packet index get the localised not-available text instead
                // of a number.
                if (event.packetIndexValid()) {
                    writer.write(Long.toString(event.getPacketIndex()));
                } else {
                    writer.write(UiString.getString("NA"));
                }

                writer.write(",\"");
                // Quotes inside the message are doubled, as CSV requires, so He said "hi" is
                // written as "He said ""hi""".
                writer.write(event.getFormattedString(session.getTextDictionary()).replace("\"", "\"\""));
                writer.write("\"\r\n");

                event_count++;
                // The percentage uses integer arithmetic, so after 3 of 8 events it is 3*100/8 =
                // 37. An empty collection never enters the loop, so the size is never zero here.
                progress(event_count * 100 / int_events.size(), title,
                        UiString.getString("ExportLog_Writing"));
            }
        } finally {
            // Both streams are closed before the cancel check so that the file can be deleted, and
            // a file cut short by cancellation is removed.
            if (writer != null) {
                writer.close();
            }
            out.close();
            if (shouldCancel()) {
                // delete the file
                target.delete();
            }
        }
    }
}
