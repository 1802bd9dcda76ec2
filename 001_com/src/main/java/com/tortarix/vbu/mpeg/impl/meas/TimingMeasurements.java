package com.tortarix.vbu.mpeg.impl.meas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimingMeasurements implements Comparable<TimingMeasurements> {
  private String name;
  private Map<String, List<Integer>> timings;
  private int total_ms;
  private int numBytes;

  /**
   * Initialise a new measurement object.
   * 
   * @param name: the name of this set of tasks
   */
  public TimingMeasurements(String name) {
    this.timings = new HashMap<String, List<Integer>>();
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * A measurement gets repeatedly added against each key.
   * 
   * @param key the name of the measured phase
   * @param timeInMs the measured time in milliseconds
   */
  public void addMeasurement(String key, int timeInMs) {
    // Repeated keys append, so one key can hold several times in insertion order.
    List<Integer> lt = timings.get(key);
    if (lt == null) {
      lt = new ArrayList<Integer>();
      timings.put(key, lt);
    }
    lt.add(timeInMs);
  }

  public void setByteSize(int bytes) {
    this.numBytes = bytes;
  }

  public int getByteSize() {
    return numBytes;
  }

  /**
   * Record total time for entire http call.
   * 
   * @param timeInMs the total time in milliseconds
   */
  public void setTotal(int timeInMs) {
    this.total_ms = timeInMs;
  }

  public int getTotal() {
    return total_ms;
  }

  /**
   * @param name: a key used in a call to addMeasurement(String, int)
   */
  public Statistics getStats(String name, boolean isSingleVal) {
    // Every phase gets this object's whole byte count, and the list is shared, not copied; an
    // unknown key gives empty statistics.
    return new Statistics(timings.get(name), numBytes, isSingleVal);
  }

  public List<NamedStatistics> getAllStats() {
    List<NamedStatistics> r = new ArrayList<NamedStatistics>();
    for (String key: timings.keySet()) {
      r.add(new NamedStatistics(key, getStats(key, false)));
    }
    return r;
  }

  /*
   * Returns an html table of the timings; if every key holds a single value
   * the name is shown once as the caption, otherwise before each row.
   */
  public String toHtmlString(long totalRunTime_ms) {
    StringBuilder sb = new StringBuilder();
    // Stays true when there are no keys, which gives a captioned empty table.
    boolean isSingleVal = true;
    for (String key: timings.keySet()) {
      // Any key with several values switches to the layout that repeats the name per row.
      Statistics st = getStats(key, false);
      if (!st.isSingleValue()) {
        isSingleVal = false;
        break;
      }
    }
    
    sb.append("<table border=1>");
    if (isSingleVal) {
      sb.append("<caption>").append(name);
      if (getByteSize() > 0) {
        sb.append(" (bytes=").append(getByteSize()).append(") ");
      }
      sb.append("</caption>");
      for (String key: timings.keySet()) {
        Statistics st = getStats(key, isSingleVal);
        if (!st.isEmpty()) {
          sb.append("<tr><td>").append(key).append(":</td>");
          sb.append(st.singleHtmlRow(totalRunTime_ms));
          sb.append("</tr>");
        }
      }
    } else {
      for (String key: timings.keySet()) {
        Statistics st = getStats(key, isSingleVal);
        if (!st.isEmpty()) {
          // Without a caption, the name is repeated before each key row.
          sb.append("<tr><td>").append(name).append("</td></tr>");
          sb.append("<tr><td>").append(key).append(":</td>");
          sb.append(st.singleHtmlRow(totalRunTime_ms));
          sb.append("</tr>");
        }
      }
    }
    sb.append("</table>");

    return sb.toString();
  }

  /**
   * Orders ascending by total time; Integer.compareTo avoids the overflow a subtraction could hit.
   */
  @Override
  public int compareTo(TimingMeasurements other) {
    Integer i1 = getTotal();
    Integer i2 = other.getTotal();
    return i1.compareTo(i2);
  }
}
