/*
 * Gathers TimingMeasurements objects into one shared list and writes them out as an HTML report.
 * Callers register each measurement with add. output then picks a destination and calls
 * outputToStream, which groups the entries by base name, builds one Statistics per group from the
 * calls' totals, and prints a summary table. It then prints histograms and per-phase breakdowns
 * for groups whose maximum exceeds the threshold. Settings come from system properties, read once
 * when the class is initialised.
 */
package com.tortarix.vbu.mpeg.impl.meas;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Measurements {
  private static final boolean outputChronological = false;
  private static final boolean outputIncreasingTotalTime = false;

  /**
   * These are read once at class initialisation, so changing the properties later has no effect.
   */
  private static final String isCollectingStatsProp = System.getProperty("com.tortarix.vbu.mpeg.client.iscollectingstats");
  private static final String printThresholdProp = System.getProperty("com.tortarix.vbu.mpeg.client.totthreshold");
  private static final String statsFileName = System.getProperty("com.tortarix.vbu.mpeg.client.statsfile");

  /**
   * Collection is on only when the property is exactly "true"; "TRUE" or "yes" leave it off.
   */
  public static final boolean isCollectingStats = isCollectingStatsProp != null && isCollectingStatsProp.equals("true");
  public static final int printThreshold;

  /**
   * This start point is taken when this class is first initialised, not when the process starts.
   */
  private static final long startupTime_t = System.currentTimeMillis();
  /**
   * Only output sets this, so calling outputToStream directly beforehand reports a run time of 0.
   */
  private static long totalRunTime_ms;

  public static final List<TimingMeasurements> allMeasurements = Collections.synchronizedList(new ArrayList<TimingMeasurements>());

  static {
    // Any parse failure, such as "abc", or a missing property gives 0, and then every group with a
    // positive maximum gets detailed output.
    int th;
    try {
      th = (printThresholdProp != null ? Integer.parseInt(printThresholdProp): 0);
    } catch (Throwable ex) {
      th = 0;
    }
    printThreshold = th;
  }

  public static void add(TimingMeasurements tm) {
    allMeasurements.add(tm);
  }

  /**
   * Entries are grouped by the part of the name before the first '?', so "/a/b?x=1" and "/a/b?x=2"
   * share the key "/a/b".
   */
  private static Map<String, List<TimingMeasurements>> getTimingMap() {
    Map<String, List<TimingMeasurements>> map = new HashMap<String, List<TimingMeasurements>>();
    for (TimingMeasurements tm: allMeasurements) {
      String basePathName = tm.getName().split("\\?")[0];
      List<TimingMeasurements> l = map.get(basePathName);
      if (l == null) {
        l = new ArrayList<TimingMeasurements>();
        map.put(basePathName, l);
      }
      l.add(tm);
    }
    return map;
  }

  /**
   * Measurements with a total of 0 or less are left out of the timings, but their positive byte
   * sizes still count. Example: totals 0, 120, 80 with bytes 500, 0, 300 give stats over [120, 80]
   * with 800 bytes. A group with no positive total is dropped. The result is sorted by increasing
   * maximum.
   */
  public static List<NamedStatistics> getTotalsStats(Map<String, List<TimingMeasurements>> timingMap) {
    Map<String, Statistics> totalStatsMap = new HashMap<String, Statistics>();
    for (String name: timingMap.keySet()) {
      List<Integer> totals = new ArrayList<Integer>();
      List<Integer> byteSizes = new ArrayList<Integer>();
      for (TimingMeasurements tm2: timingMap.get(name)) {
        if (tm2.getTotal() > 0) {
          totals.add(tm2.getTotal());
        }
        if (tm2.getByteSize() > 0) {
          byteSizes.add(tm2.getByteSize());
        }
      }
      if (totals.size() > 0) {
        long tot = 0;
        for (int i: byteSizes) {
          tot += i;
        }
        Statistics ts = new Statistics(totals, tot, false);
        totalStatsMap.put(name, ts);
      }
    }

    List<NamedStatistics> totalsStats = new ArrayList<NamedStatistics>();
    for (String name: totalStatsMap.keySet()) {
      totalsStats.add(new NamedStatistics(name, totalStatsMap.get(name)));
    }
    Collections.sort(totalsStats);
    return totalsStats;
  }

  /**
   * Does nothing unless collection is on. The run time is fixed before writing, so the report
   * excludes its own printing time.
   */
  public static void output() {
    if (isCollectingStats) {
      long start = System.currentTimeMillis();
      totalRunTime_ms = start - startupTime_t;
      if (statsFileName != null) {
        Date d = new Date();
        // The suffix comes from the current time's Date.hashCode, so later runs usually write to
        // new file names.
        int suff = d.hashCode();
        File f = new File(statsFileName + "." + suff + ".html");
        try {
          // If the file already exists or creation throws IOException, the report goes to standard
          // output instead.
          boolean isCreated = f.createNewFile();
          if (isCreated) {
            PrintStream ps = new PrintStream(f);
            try {
              outputToStream(ps);
            } finally {
              ps.close();
            }
          } else {
            outputToStream(System.out);
          }
        } catch (IOException ex) {
          outputToStream(System.out);
        }
      } else {
        outputToStream(System.out);
      }
      System.out.println("time to print stats: " + (System.currentTimeMillis() - start) + "ms");
    }
  }

  /**
   * The report has three parts in this order: the summary table, then all histograms, then all
   * breakdown tables.
   */
  public static void outputToStream(PrintStream ps) {
    ps.println("<html><head><title>TSCA Measurements</title></head><body>");
    ps.println("<H1>TSCA Measurements</H1>");
    ps.println("<H3>Total program run time: " + totalRunTime_ms/1000.0 + "s");
    Map<String, List<TimingMeasurements>> timingMap = getTimingMap();

    List<NamedStatistics> totalsStats = getTotalsStats(timingMap);

    //print summary of max times
    ps.println("<H2>Statistics for each unique name (ie each http call) in increasing max time order</H2>");
    StringBuilder sb = new StringBuilder();
    sb.append("<table>");
    for (NamedStatistics ns: totalsStats) {
      sb.append("<tr><td>").append("<b>").append(ns.name).append("</b>").append("</td>");
      sb.append(ns.stats.singleHtmlRow(totalRunTime_ms));
      sb.append("</tr>");
    }
    sb.append("</table>");
    String summary = sb.toString();
    ps.println(summary);

    //print details breakdown for calls >printThreshold
    ps.println("<H2>Detailed timing stats for calls with max time > com.tortarix.vbu.mpeg.totthreshold</H2>");
    StringBuilder sbHist = new StringBuilder();
    for (NamedStatistics ns: totalsStats) {
      // Histograms are printed only for groups with more than 10 values, since a few values give
      // no useful distribution.
      if (ns.stats.getMax() > printThreshold && ns.stats.getNumValues() > 10) {
        sbHist.append(ns.stats.getHistogramTable(ns.name));
      }
    }
    for (NamedStatistics ns: totalsStats) {
      if (ns.stats.getMax() > printThreshold) {
        sbHist.append(detailedStats(ns, timingMap));
      }
    }
    sbHist.append("</body></html>");
    String out = sbHist.toString();
    ps.println(out);
  }

  /**
   * Each call contributes the maximum of each of its phases, and statistics are then taken across
   * calls. Example: phase "parse" with [3, 5] in one call and [7] in another yields values [5, 7].
   * A byte size of 0 keeps the bytes column out of these rows.
   */
  private static String detailedStats(NamedStatistics ns, Map<String, List<TimingMeasurements>> timingMap) {
    Map<String, List<Integer>> subNameTimings = new HashMap();
    List<TimingMeasurements> tmList = timingMap.get(ns.name);
    for (TimingMeasurements tm2: tmList) {
      List<NamedStatistics> allStats = tm2.getAllStats();
      for (NamedStatistics ns2: allStats) {
        List<Integer> l = subNameTimings.get(ns2.name);
        if (l == null) {
          l = new ArrayList<Integer>();
          subNameTimings.put(ns2.name, l);
        }
        l.add(ns2.stats.getMax());
      }
    }
    StringBuilder sb = new StringBuilder();
    sb.append("<table width=500 border=1>");
    sb.append("<caption>").append(ns.name).append("</caption>");
    for (String name: subNameTimings.keySet()) {
      Statistics st = new Statistics(subNameTimings.get(name), 0, false);
      sb.append("<tr><td>").append(name).append("</td>").append(st.singleHtmlRow(totalRunTime_ms)).append("</tr>");
    }
    sb.append("</table>");
    return sb.toString();
  }
}
