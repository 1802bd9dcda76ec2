/*
 * Renders a program's current and following EPG events as HTML, either as a compact two-row table
 * or as a fuller block with times and the current event's description. While updating, the panel
 * listens on the displayed program for now/next changes and re-renders in the background.
 * setPidDetails stops and restarts updating around the switch, so the listener moves from the old
 * program to the new one. Only a ProgramPidDetails with a non-null program produces content; any
 * other details leave the writer empty.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramEventsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.HtmlDetailsPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDetails;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants.Colours;

import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The details pane for showing the now and next details.
 *
 */
public class ProgramNowNextPanel extends HtmlDetailsPanel implements Updateable,
        ProgramEventsChangedListener {
    /**
     * Guards startUpdating and stopUpdating so the listener is added at most once and is removed
     * only when it was added.
     */
    private boolean updating = false;

    @Override
    public void setPidDetails(PidDetails details) {
        // The state is read before switching, because stopUpdating must remove the listener from
        // the program that the old details still hold; restarting after super.setPidDetails then
        // attaches it to the new program.
        boolean stop = updating;
        if (stop) {
            stopUpdating();
        }
        super.setPidDetails(details);
        if (stop) {
            startUpdating();
        }
    }

    @Override
    protected void writeContent(StringWriter writer, PidDetails details, boolean forTable) {
        if ((details != null) && (details instanceof ProgramPidDetails)) {
            MPEGProgram program = ((ProgramPidDetails) details).program();
            if (program != null) {
                // Both events are fetched before anything is written, so an InterruptedException
                // from either fetch leaves the writer empty.
                try {
                    EpgEvent now = program.getNowEvent();
                    EpgEvent next = program.getNextEvent();
                    // When neither event is known, nothing is written at all, not even the
                    // headings.
                    if ((now != null) || (next != null)) {
                        // Table form: a row is written only for an event that exists, with now in
                        // RedPink and next in NotSoLighterGreen.
                        if (forTable) {
                            writer.write("<table>");
                            if (now != null) {
                                writer.write("<tr><td width=\"12ex\" style=\"color:");
                                writer.write(HtmlUtils.colorToHex(UIConstants
                                        .getColor(Colours.RedPink)));
                                writer.write("\">");
                                writer.write(UiString.getString("Now"));
                                writer.write("</td><td class=\"content\" style=\"color:");
                                writer.write(HtmlUtils.colorToHex(UIConstants
                                        .getColor(Colours.RedPink)));
                                writer.write("\"><b>");
                                HtmlUtils.writeCdataSection(now.getName(), writer);
                                writer.write("</b></td></tr>");
                            }
                            if (next != null) {
                                writer.write("<tr><td width=\"12ex\" style=\"color:");
                                writer.write(HtmlUtils.colorToHex(UIConstants
                                        .getColor(Colours.NotSoLighterGreen)));
                                writer.write("\">");
                                writer.write(UiString.getString("Next"));
                                writer.write("</td><td class=\"content\" style=\"color:");
                                writer.write(HtmlUtils.colorToHex(UIConstants
                                        .getColor(Colours.NotSoLighterGreen)));
                                writer.write("\"><b>");
                                HtmlUtils.writeCdataSection(next.getName(), writer);
                                writer.write("</b></td></tr>");
                            }
                            writer.write("</table>");
                        } else {
                            // Detailed form: both headings are always written, and "NA" takes the
                            // place of a missing event.
                            DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT);
                            // With the formatter set to UTC, times are shown in UTC whatever the
                            // local zone, and the zone name that appendStartEndTimeText adds is
                            // UTC's short name.
                            df.setTimeZone(TimeZone.getTimeZone("UTC"));
                            writer.write("<h3 style=\"color:");
                            writer.write(HtmlUtils
                                    .colorToHex(UIConstants.getColor(Colours.RedPink)));
                            writer.write("\">");
                            writer.write(UiString.getString("Now"));
                            writer.write("</h3><p style=\"color:");
                            writer.write(HtmlUtils
                                    .colorToHex(UIConstants.getColor(Colours.RedPink)));
                            writer.write(";");
                            writer.write(UIConstants.getCssFontStyle("_STREAM_CONTENT"));
                            writer.write("\">");
                            if (now == null) {
                                writer.write("NA");
                            } else {
                                writer.write("<b>");
                                HtmlUtils.writeCdataSection(now.getName(), writer);
                                writer.write("</b> (");
                                appendStartEndTimeText(writer, now.getStartTime(),
                                                now.getDurationSeconds(), df);
                                writer.write(")");
                                // Only the current event gets its description, and a null or empty
                                // description adds nothing.
                                String description = now.getDescription();
                                if ((description != null) && (description.length() > 0)) {
                                    writer.write("<br></br>");
                                    HtmlUtils.writeCdataSection(description, writer);
                                }
                            }
                            writer.write("<br></br></p>");
                            writer.write("<h3 style=\"color:");
                            writer.write(HtmlUtils.colorToHex(UIConstants
                                    .getColor(Colours.NotSoLighterGreen)));
                            writer.write("\">");
                            writer.write(UiString.getString("Next"));
                            writer.write("</h3>");
                            writer.write("<p style=\"color:");
                            writer.write(HtmlUtils.colorToHex(UIConstants
                                    .getColor(Colours.NotSoLighterGreen)));
                            writer.write(";");
                            writer.write(UIConstants.getCssFontStyle("_STREAM_CONTENT"));
                            writer.write("\">");
                            if (next == null) {
                                writer.write("NA");
                            } else {
                                writer.write("<b>");
                                HtmlUtils.writeCdataSection(next.getName(), writer);
                                writer.write("</b> (");
                                appendStartEndTimeText(writer, next.getStartTime(),
                                                next.getDurationSeconds(), df);
                                writer.write(")");
                            }
                            writer.write("</p>");
                        }
                    }
                } catch (InterruptedException e) {
                    // interrupted so abandon
                }
            }
        }
    }

    /**
     * End time is start plus durationS times 1000 milliseconds, computed as a long so long
     * durations do not overflow int; for example a 20:00 start with 5400 seconds gives an end of
     * 21:30, written as start, " - ", end and the zone's short name. start must not be null. The
     * zone name's daylight flag is taken from the end time.
     */
    protected void appendStartEndTimeText(StringWriter writer, Date start, long durationS,
            DateFormat df) {
        TimeZone tz = df.getTimeZone();
        Date end = new Date(start.getTime() + (durationS * 1000));
        writer.write(df.format(start));
        writer.write(" - ");
        writer.write(df.format(end));
        writer.write(" ");
        writer.write(tz.getDisplayName(tz.inDaylightTime(end), TimeZone.SHORT));
    }

    @Override
    public void startUpdating() {
        // The listener is added only for a ProgramPidDetails with a program, and the text is then
        // refreshed once in the background so the content is current when updating begins.
        if (!updating) {
            updating = true;
            if ((details != null) && (details instanceof ProgramPidDetails)) {
                MPEGProgram program = ((ProgramPidDetails) details).program();
                if (program != null) {
                    program.addProgramEventsChangedListener(this);
                }
                setTextInBackground(this);
            }
        }
    }

    @Override
    public void stopUpdating() {
        // Mirrors startUpdating; no refresh is done, so the last rendered text stays on screen.
        if (updating) {
            updating = false;
            if ((details != null) && (details instanceof ProgramPidDetails)) {
                MPEGProgram program = ((ProgramPidDetails) details).program();
                if (program != null) {
                    program.removeProgramEventsChangedListener(this);
                }
            }
        }
    }

    @Override
    public void programNowNextChanged(MPEGProgram program) {
        // Callbacks for a program other than the one displayed are ignored; program must not be
        // null, since equals is called on it.
        if ((details != null) && (details instanceof ProgramPidDetails)) {
            MPEGProgram thisProgram = ((ProgramPidDetails) details).program();
            if (program.equals(thisProgram)) {
                setTextInBackground(this);
            }
        }
    }
}
