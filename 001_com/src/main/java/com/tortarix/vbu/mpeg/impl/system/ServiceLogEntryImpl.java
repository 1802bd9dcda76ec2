package com.tortarix.vbu.mpeg.impl.system;

import com.tortarix.vbu.mpeg.api.system.ServiceLogEntry;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Implementation of ServiceLogEntry.
 */
public class ServiceLogEntryImpl implements ServiceLogEntry {
    // pid, readable time, duration, packet count
    private int pid;
    private long utcTime;
    private double duration;
    private int packetCount;
    // hmmm, this does NOT appear to be thread-safe...
    private static SimpleDateFormat dateFormat =
     new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Expects exactly four comma-separated fields: pid, a timestamp wrapped in one extra character
     * at each end, duration, and packet count. Fields assigned before a failure keep their new
     * values even though false is returned.
     */
    public boolean parse(String line) {
        Vector values = getValues(line);
        if (values.size() != 4) return false;
        try {
            String s = (String)values.elementAt(0);
            s = s.trim();
            pid = Integer.valueOf(s).intValue();

            s = (String)values.elementAt(1);
            // Drops the first and last character, such as surrounding quotes. A field shorter than
            // two characters throws and is caught below.
            s = s.substring(1, s.length() - 1);
            // Uses a 24-hour pattern (HH) in the default time zone. When the text does not match,
            // parse with a ParsePosition returns null, and getTime then throws into the catch
            // below.
            java.util.Date d = dateFormat.parse(s, new ParsePosition(0));
            utcTime = d.getTime();

            s = (String)values.elementAt(2);
            s = s.trim();
            duration = Double.valueOf(s).doubleValue();

            s = (String)values.elementAt(3);
            s = s.trim();
            packetCount = Integer.valueOf(s).intValue();

            return true;
        } catch (Exception e) {
            System.out.println(line + " " + e);
            return false;
        }
    }

    public String toString() {
        return "Pid=" + pid + ", Time=" + new java.util.Date(utcTime) + ", Duration=" + duration + ", Packet Count=" + packetCount;
    }

    // Splits a comma separated line into trimmed values
    public static Vector getValues(String s) {
        return getValues(s, ',');
    }

    /**
     * Examples: "1, 2,3" gives [1, 2, 3]; "a,,b" gives [a, "", b]; "a," gives [a, ""]. Null or ""
     * gives an empty vector, not one empty element.
     */
    public static Vector getValues(String s, char separator) {
        int index;
        Vector v = new Vector();
        if (s == null) {
            return v;
        }
        if (s.length() == 0) {
            return v;
        }
        while ((index = s.indexOf(separator)) != -1) {
            v.addElement(s.substring(0, index).trim());
            s = s.substring(index + 1, s.length());
        }
        v.addElement(s.trim());
        return v;
    }
    public int getPid() { return pid; }
    public long getUtcTime() { return utcTime; }
    public double getDuration() { return duration; }
    public int getPacketCount() { return packetCount; }
}
