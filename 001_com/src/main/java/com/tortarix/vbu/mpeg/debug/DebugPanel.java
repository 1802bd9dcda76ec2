/*
 * Builds a debug panel with two text lines at the top, set by callers, and HTTP traffic statistics
 * at the bottom that a background timer refreshes. The constructor lays out the labels and starts
 * a daemon timer that asks the session's API for its HTTP ByteRate. Each time it gets one, it
 * calls displayByteRateStats. That method fills the min/max/mean/usage labels and rebuilds an HTML
 * table of per-call byte tallies. It keeps the previous report's time and tally list, so the next
 * report can derive each call's bit rate from the difference between the two.
 */
package com.tortarix.vbu.mpeg.debug;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.MpegApiImpl;
import com.tortarix.vbu.mpeg.impl.corecomm.ByteRate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.NumberFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DebugPanel extends JPanel {
    /**
     * Milliseconds between timer reports, which start 1000 ms after construction.
     */
    private static final int TimerPeriod = 5000;

    private final JLabel posLabel;
    private final JLabel compLabel;
    private final JLabel httpMinBitRateLabel = new JLabel();
    private final JLabel httpMaxBitRateLabel = new JLabel();
    private final JLabel httpMeanBitRateLabel = new JLabel();
    private final JLabel httpConnectionUsageLabel = new JLabel();
    private final JLabel callTallyLabel = new JLabel();
    /**
     * Formats bit rates in Kbit/s, while percentFormat formats shares of the total; the
     * constructor limits both to one fraction digit.
     */
    private final NumberFormat nf = NumberFormat.getNumberInstance();
    private final NumberFormat percentFormat = NumberFormat.getPercentInstance();
    /**
     * Zero until the first report has run; while it is zero, the table rows carry no rate or
     * percent cells.
     */
    private long lastReportTime = 0L;
    /**
     * Tally list from the previous report, searched with indexOf to find each call's earlier byte
     * counts.
     */
    private List<ByteRate.CallByteTally> lastTallyList;

    private static final boolean reportTotalBytesTransferred = false;
    private static final boolean reportBitRate = true;

    public DebugPanel(final MpegSession session) {
        super();
        {   JPanel top = new JPanel();
            top.setLayout(new BoxLayout(top, BoxLayout.Y_AXIS));
            posLabel = new JLabel();
            compLabel = new JLabel();
            this.setBorder(BorderFactory.createLineBorder(Color.yellow));
            this.setLayout(new BorderLayout());
            top.add(posLabel);
            top.add(compLabel);
            this.add(top, BorderLayout.NORTH);
        }
        {   JPanel bottom = new JPanel();
            JPanel bitRatePane = new JPanel();
            JPanel httpTallyPane = new JPanel();
            bottom.setLayout(new BoxLayout(bottom, BoxLayout.Y_AXIS));
            bottom.add(httpTallyPane);
            bottom.add(bitRatePane);
            this.add(bottom, BorderLayout.SOUTH);
            // Five rows of label/value pairs with 5-pixel gaps: the heading row, then min, max,
            // mean and connection usage.
            bitRatePane.setLayout(new GridLayout(5,2,5,5));

            bitRatePane.add(new JLabel("Total HTTP bit rate:"));
           // An empty filler fills the heading row's value cell so the following pairs stay
           // aligned in two columns.
           bitRatePane.add(new JPanel());
            JLabel minLabel = new JLabel("min:");
            minLabel.setHorizontalAlignment(SwingConstants.TRAILING);
            bitRatePane.add(minLabel);
            bitRatePane.add(httpMinBitRateLabel);
            JLabel maxLabel = new JLabel("max:");
            maxLabel.setHorizontalAlignment(SwingConstants.TRAILING);
            bitRatePane.add(maxLabel);
            bitRatePane.add(httpMaxBitRateLabel);
            JLabel meanLabel = new JLabel("mean:");
            meanLabel.setHorizontalAlignment(SwingConstants.TRAILING);
            bitRatePane.add(meanLabel);
            bitRatePane.add(httpMeanBitRateLabel);
            JLabel connectionUsageLabel = new JLabel("HTTP Connection usage:");
            connectionUsageLabel.setHorizontalAlignment(SwingConstants.TRAILING);
            bitRatePane.add(connectionUsageLabel);
            bitRatePane.add(httpConnectionUsageLabel);
            httpTallyPane.add(callTallyLabel);
        }
        // The width comes from the system property com.tortarix.mpeg.debug.framewidth and defaults to
        // 330. The height of 0 leaves the height to the layout.
        setPreferredSize(new Dimension(Integer.getInteger("com.tortarix.mpeg.debug.framewidth", 330).intValue(), 0));

        nf.setMaximumFractionDigits(1);
        percentFormat.setMaximumFractionDigits(1);

        // this task reports the byte tally stats every few seconds.
        Timer t = new Timer(true);
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                // If the session has no API yet, this tick is skipped and the next one tries again
                // after TimerPeriod.
                MpegApiImpl api = (MpegApiImpl) session.getApi();
                if (api == null)
                    return;
                ByteRate rate = api.getCoreComm().getHttpByteRate();
                // runs every TimerPeriod millis
                if (rate != null) {
                    displayByteRateStats(rate);
                }
            }
        }, 1000L, TimerPeriod);
    }

    private void displayByteRateStats(ByteRate rate) {
        long now = System.currentTimeMillis();
        ByteRate.Stats s = rate.getStats();
        httpMinBitRateLabel.setText(s.minToString());
        httpMaxBitRateLabel.setText(s.maxToString());
        httpMeanBitRateLabel.setText(s.meanToString());
        // Connection usage is shown as a percentage, so 0.5 appears as 50%.
        httpConnectionUsageLabel.setText(percentFormat.format(rate.getCoreConnectionUsage()));
        List<ByteRate.CallByteTally> tallyList = rate.getTallyListDescending();
        // These running totals over every tally are the denominators for each row's percent share.
        long totalBytesTallyComp = 0L;
        long totalBytesTallyUncomp = 0L;
        for (ByteRate.CallByteTally tally : tallyList) {
            totalBytesTallyComp += tally.byteTallyCompressed;
            totalBytesTallyUncomp += tally.byteTallyUncompressed;
        }
        StringBuffer sb = new StringBuffer("<html>Bytes transferred by call<table>");

        sb.append("<tr>");
        sb.append("<td rowspan=\"2\"><b>").append("URL").append("</b></td>");
        sb.append("<td rowspan=\"2\"><b>").append("calls").append("</b></td>");
        int i = 1;
        // Pre-incrementing makes i equal 2, so both group headers span two columns, matching the
        // bitrate and % sub-headers written below.
        sb.append("<td colspan=\"").append(++i).append("\"><b>").append("Compressed").append("</b></td>");
        sb.append("<td colspan=\"").append(i).append("\"><b>").append("Uncompressed").append("</b></td>");
        sb.append("</tr>");
        sb.append("<tr>");
        for (i = 0; i < 2; i++) {
            sb.append("<td><b>").append("bitrate").append("</b></td>");
            sb.append("<td><b>").append("%").append("</b></td>");
        }
        sb.append("</tr>");
        for (ByteRate.CallByteTally tally : tallyList) {
            // The compressed share alone decides whether a row appears. For example, 5000 of
            // 1,000,000 bytes is 0.005 and is shown, while shares under 0.1% are dropped. When the
            // total is zero, 0/0 gives NaN, the comparison fails and no row is written.
            double compPctTotal = (double) tally.byteTallyCompressed / totalBytesTallyComp;
            double uncompPctTotal = (double) tally.byteTallyUncompressed / totalBytesTallyUncomp;
            if (compPctTotal >= .001) {
                // Long ids keep only their last 25 characters, so a 40-character id is shown from
                // index 15 on.
                String id = tally.idStr.length() <= 25 ? tally.idStr : tally.idStr.substring(tally.idStr.length() - 25);
                sb.append("<tr>");
                sb.append("<td>").append(id).append(": ").append("</td>");
                sb.append("<td>").append(tally.callTally).append("</td>");
                // The rate cell needs an equal entry in the previous list; a call that was not in
                // the last report gets only its percent cell.
                if (lastReportTime != 0 && lastTallyList != null) {
                    int index = lastTallyList.indexOf(tally);
                    if (index >= 0) {
                        ByteRate.CallByteTally lastTally = lastTallyList.get(index);
                        // The elapsed time in seconds since the last report, e.g. 5000 ms gives
                        // 5.0.
                        double timeDif = (int) ((now - lastReportTime)) / 1000.0;
                        double byteDif = (tally.byteTallyCompressed - lastTally.byteTallyCompressed);
                        double byteTallyRate = byteDif / timeDif;
                        // Dividing bytes per second by 125 gives Kbit/s (×8, ÷1000). For example,
                        // 250000 bytes over 5.0 s is 50000 B/s, which is 400 Kbit/s.
                        sb.append("<td>").append(nf.format(byteTallyRate / 125)).append("Kbit/s").append("</td>");
                    }
                    sb.append("<td>").append(percentFormat.format(compPctTotal)).append("</td>");
                }
                if (lastReportTime != 0 && lastTallyList != null) {
                    int index = lastTallyList.indexOf(tally);
                    if (index >= 0) {
                        ByteRate.CallByteTally lastTally = lastTallyList.get(index);
                        double timeDif = (int) ((now - lastReportTime)) / 1000.0;
                        double byteDif = (tally.byteTallyUncompressed - lastTally.byteTallyUncompressed);
                        double byteTallyRate = byteDif / timeDif;
                        sb.append("<td>").append(nf.format(byteTallyRate / 125)).append("Kbit/s").append("</td>");
                    }
                    sb.append("<td>").append(percentFormat.format(uncompPctTotal)).append("</td>");
                }
                sb.append("</tr>");
            }
        }
        sb.append("</table>");
        callTallyLabel.setText(sb.toString());
        // The time and list are stored only after the table is built, so the rates above are
        // always computed against the previous report.
        lastReportTime = now;
        lastTallyList = tallyList;
    }

    public void setPosText(String s) {
        posLabel.setText(s);
    }

    public void setCompText(String s) {
        compLabel.setText(s);
    }

}
