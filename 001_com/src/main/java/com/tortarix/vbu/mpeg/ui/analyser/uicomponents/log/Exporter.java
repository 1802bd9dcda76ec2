/*
 * Base class for log exporters. It holds the session, an optional progress callback, and a
 * timestamp formatter chosen once at construction from the session's analysis mode. Subclasses
 * implement exportLog and call progress and shouldCancel as they work. With no callback both calls
 * do nothing, so the export simply runs to the end.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.TimeStamp;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.SimpleTimeZone;

public abstract class Exporter {

    protected final MpegSession session;

    protected ProgressCallback progressCallback = null;

    protected DateFormat timestampFormatter = null;

    protected Exporter(MpegSession session) {
        this(session, null);
    }

    protected Exporter(MpegSession session, ProgressCallback progressCallback) {
        this.session = session;
        this.progressCallback = progressCallback;
        final Analysis analysis = session.getAnalysis();
        final AnalysisMode analysisMode = (analysis != null) ? analysis.getAnalysisMode() : null;
        // File-mode timestamps show only the time of day in a zero-offset zone, so a stamp 3723.5
        // seconds after midnight prints as 01:02:03.500 on any machine. Other modes use the full
        // local date, time and zone.
        if ((analysisMode != null) && analysisMode.checkFlag("File")) {
            // use a timebase independent of the local machine's time zone
            this.timestampFormatter = new SimpleDateFormat("HH:mm:ss.SSS");
            timestampFormatter.setTimeZone(new SimpleTimeZone(0, "core"));
        } else {
            this.timestampFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS z");
        }

    }

    public void setCallback(ProgressCallback progressCallback) {
        // ExportThread sets itself here after the exporter is built and before exportLog runs.
        this.progressCallback = progressCallback;
    }

    protected void progress(final int completedPercentage, final String title,
            final String message) {
        if (progressCallback != null) {
            progressCallback.progressChanged(completedPercentage, title,
                    message);
        }
    }

    protected boolean shouldCancel() {
        // Returns false when there is no callback, so loops that check it never stop early.
        return progressCallback != null && progressCallback.shouldCancel();
    }

    public String getTimestampString(final TimeStamp stamp) {
        return timestampFormatter.format(stamp.getDate(false));
    }

    public abstract void exportLog(final LogEvents events, final File target)
            throws IOException;
}
