/*
 * Holds a list of millisecond values plus a total byte size, derives min, max, mean and total from
 * them, and renders the results as HTML table cells, a row, or a star histogram. Values over 500
 * ms are marked with "!!!".
 */
package com.tortarix.vbu.mpeg.impl.meas;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Statistics {
  private final List<Integer> times;
  private final long totalByteSize;
  private boolean isSingleValue;

  public Statistics(List<Integer> list, long totalByteSize, boolean isSingleVal) {
    // A null list becomes an empty one; a non-null list is stored by reference, so later changes
    // made by the caller show up here.
    times = (list != null ? list : new ArrayList<Integer>());
    this.totalByteSize = totalByteSize;
    isSingleValue = isSingleVal;
  }

  public boolean isEmpty() {
    return times.isEmpty();
  }

  /**
   * This depends only on the count, not on the flag given to the constructor; toString uses that
   * flag instead.
   */
  public boolean isSingleValue() {
    return times.size() == 1;
  }

  public int getNumValues() {
    return times.size();
  }

  public List<Integer> getRawTimings() {
    return Collections.unmodifiableList(times);
  }

  /**
   * Collections.min and Collections.max throw NoSuchElementException on an empty list, so getMin
   * and getMax need at least one value.
   */
  public int getMin() {
    return (int)Collections.min(times);
  }

  public int getMax() {
    return (int)Collections.max(times);
  }

  public long getTotal() {
    long tot = 0;
    for (int t: times) {
      tot += t;
    }
    return tot;
  }

  public float getMean() {
    long tot = 0;
    for (int t: times) {
      tot += t;
    }
    // An empty list gives 0/0, which is NaN for float.
    return ((float)tot)/((float)times.size());
  }

  /**
   * The range runs up to the smallest power of ten above max. Example: max 347 gives logMax 1000
   * and, with 10 buckets, bucket size 100, so 347 falls in bucket 3. Every value is below logMax,
   * so the extra last bucket always stays empty.
   */
  public List<HistogramBucket> histogramGetTimes(int numBuckets) {
    //histogram (in numBuckets) showing time distribution as well as highlighting modes
    List<Integer> locallocalTimes = new ArrayList<Integer>(times); //copy to not affect actual values
    int max = getMax();
    //start range with one order of magnitude above max
    int logMax = 1;
    while (logMax <= max) {
      logMax *= 10;
    }
    // This local array shadows the field times; from here on, times holds the bucket counts.
    int times[] = new int[numBuckets+1];
    //now work out frequencies
    double bucketSize = (double)logMax / (double)numBuckets;
    for (Integer i: locallocalTimes) {
      double div = ((double)i) / bucketSize;
      int bucketNum = (int)div;
      times[bucketNum]++;
    }
    //build the bucket list
    List<HistogramBucket> allTimes = new ArrayList<HistogramBucket>(numBuckets+1);
    for (int i=0; i<=numBuckets; i++) {
      // Each bucket stores its lower bound, i times the bucket size.
      allTimes.add(i, new HistogramBucket(i*bucketSize, times[i]));
    }
    return allTimes;
  }

  private void formatVal(String desc, String val, String val2, boolean doAlert, StringBuilder sb) {
    sb.append("<td>").append(desc).append(val).append(val2);
    if (doAlert) {
      sb.append("!!!");
    }
    sb.append("</td>");
  }
  
  /**
   * The caller must pass a non-empty list. The percentage column appears only when the total
   * exceeds 10% of the run time. Example: 3000 ms over 20000 ms is 0.15, shown as "15%". Byte
   * sizes are scaled with the default locale's number format, so 2500000 prints as "2.5MB".
   */
  String singleHtmlRow(long totalRunTime_ms) {
    int num = getNumValues();
    int min = getMin();
    int max = getMax();
    float mean = getMean();
    StringBuilder sb = new StringBuilder();
    sb.append("<td>").append("num:").append(num).append("</td>");
    if (num > 1) {
      formatVal("Min:", Integer.toString(min), "ms", min > 500, sb);
      formatVal("Max:", Integer.toString(max), "ms", max > 500, sb);
      formatVal("Mean:", Float.toString(mean), "ms", mean > 500, sb);
      formatVal("Total:", Double.toString(getTotal() / 1000.0), "s", false, sb);

      double i = (double)getTotal() / (double)totalRunTime_ms;
      if (i > 0.1) {
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMaximumFractionDigits(1);
        formatVal("(", nf.format(i), ")", false, sb);
      } else {
        sb.append("<td></td>");
      }
    } else {
      formatVal("Val:", Integer.toString(min), "ms", min > 500, sb);
    }
    if (totalByteSize > 0) {
      sb.append("<td></td><td>Bytes:");
      NumberFormat nf = NumberFormat.getNumberInstance();
      if (totalByteSize > 1000000) {
        sb.append(nf.format(totalByteSize/1000000.0)).append("MB");
      } else if (totalByteSize > 1000) {
        sb.append(nf.format(totalByteSize/1000.0)).append("KB");
      } else {
        sb.append(nf.format(totalByteSize)).append("B");
      }
      sb.append("</td>");
    }
    return sb.toString();
  }

  String getHistogramTable(String name) {
    StringBuilder sb = new StringBuilder();
    sb.append("<table border=\"1\"><caption>").append(name).append("</caption>");
    sb.append("<tr><th colspan=\"2\">ms</th></tr>");
    List<Statistics.HistogramBucket> hb = histogramGetTimes(10);
    //find largest non-empty bucket
    int max = -1;
    int i=0;
    for (Statistics.HistogramBucket hb2: hb) {
      if (hb2.getFreq() > 0) {
        max = i;
      }
      i++;
    }
    //output all histogram bucket values up to (including) largest non empty one
    int index=0;
    for (Statistics.HistogramBucket hb2: hb) {
      sb.append("<tr><td>").append(hb2.getVal()).append("</td>");
      sb.append("<td>").append(hb2.toString()).append("</td></tr>");
      if (index >= max) {
        break;
      } else {
        index++;
      }
    }
    return sb.toString();
  }

  @Override
  public String toString() {
    // The constructor flag is checked before the count, so a flagged single value prints as a bare
    // cell without "num:". Multiple values use singleHtmlRow with a run time of 0.
    if (isEmpty()) {
      return "(empty)";
    } else if (isSingleValue) {
      StringBuilder sb = new StringBuilder();
      sb.append("<tr>");
      int i = times.get(0);
      formatVal(" ", Integer.toString(i), "ms", i > 500, sb);
      sb.append("</tr>");
      return sb.toString();
    } else if (times.size() == 1) {
      StringBuilder sb = new StringBuilder();
      sb.append("<tr>");
      formatVal("num:", "1", "", false, sb);
      int i = times.get(0);
      formatVal("val:", Integer.toString(i), "ms", i > 500, sb);
      sb.append("</tr>");
      return sb.toString();
    } else {
      StringBuilder sb = new StringBuilder();
      sb.append("<tr>").append(singleHtmlRow(0)).append("</tr>");
      return sb.toString();
    }
  }

  /**
   * One histogram bucket: its lower bound in ms and how many values fell into it. toString draws
   * one '*' per value.
   */
  public static class HistogramBucket {
    private double val;
    private int freq;

    HistogramBucket(double val, int freq) {
      this.val = val;
      this.freq = freq;
    }

    double getVal() {
      return val;
    }

    int getFreq() {
      return freq;
    }

    @Override
    public String toString() {
      StringBuffer sb = new StringBuffer();
      for (int i=0; i<freq; i++) {
        sb.append('*');
      }
      return sb.toString();
    }
  }
}
