/*
 * Collects traffic statistics for one named connection from start and end calls placed around each
 * request. endRequest adds each request's bytes to counters, and period_end turns those counters
 * into a Rate for the period, keeping the newest 100; getStats summarises their bit rates. The
 * same start and end calls record idle gaps, meaning time with no request outstanding, which
 * getCoreConnectionUsage turns into the busy fraction since its previous call. They also build
 * per-id byte tallies for getTallyListDescending. This object's monitor guards the counters, rates
 * and gaps, while the outstanding requests and the tallies are guarded by their own maps'
 * monitors. endRequest takes the outstanding map's lock before this object's lock.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class ByteRate
{
   private final String name;
   private int requestId = 0;
   private long last_ms = System.currentTimeMillis(); // synchronized(this)
   /**
    * Start of the window measured by getCoreConnectionUsage. It is set at construction, so the
    * first call covers the time since then.
    */
   private long stats_print_last_ms = System.currentTimeMillis();

   private int countsCompressed = 0;
   private int countsUncompressed = 0;

   // synchronized(this)
   private LinkedList<Rate> rates = new LinkedList<>();

   /**
    * Cap on stored periods; period_end drops the oldest once more than this many are held.
    */
   private static final int maxSize = 100;

   ByteRate(String name)
   {
      this.name = name;
   }

   private void addBytes(final int byteCountCompressed, final int byteCountUncompressed)
   {
      synchronized(this)
      {
         countsCompressed += byteCountCompressed;
         countsUncompressed += byteCountUncompressed;
      }
   }

   void period_end()
   {
      final long t = System.currentTimeMillis();
      final double period_s;
      synchronized(this)
      {
         // Length of the period just ended. For example, 5000 compressed bytes over 2000 ms
         // becomes 40000 bits / 2.0 s = 20000 bps in the Rate.
         period_s = (t - last_ms) / 1000.0;
         last_ms = t;
      }

      synchronized(this)
      {
         final int _countsCompressed = countsCompressed;
         final int _countsUncompressed = countsUncompressed;
         countsCompressed = 0;
         countsUncompressed = 0;
         // The counters are read and reset in one block, so bytes added by a concurrent endRequest
         // fall wholly into this period or the next. Rates are stored newest first, so removeLast
         // drops the oldest.
         rates.addFirst(new Rate(_countsCompressed, _countsUncompressed, period_s));
         if (rates.size() > maxSize)
            rates.removeLast();
      }

      // This is logged only when more than one request is outstanding as the period ends.
      if (currentRequestList.size() > 1)
      {
         Logger.getLogger("com.tortarix.vbu.mpeg.impl.corecomm").info("" + currentRequestList.size() + " concurrent " + name + " requests");
      }
   }

   public Stats getStats()
   {
      final Stats stats;
      boolean init = true;
      double min = 0;
      double max = 0;
      double sum_total = 0;
      int num = 0;
      final List<Rate> values;
      synchronized(this)
      {
         // The rates are copied under the lock so the loop below runs without holding it.
         values = new ArrayList<>(rates);
      }

      if (values.isEmpty())
      {
         // With no periods recorded, every value and the count are zero.
         stats = new Stats(0, 0, 0, 0);
      }
      else
      {
         for (final Rate rate : values)
         {
            double value = rate.bitRate();
            sum_total += value;
            ++num;
            if (init)
            {
               // The first rate sets both bounds. For example, rates of 1000, 3000 and 2000 bps
               // give min 1000, max 3000, mean 2000 and num 3.
               min = max = value;
               init = false;
            }
            else if (value < min)
               min = value;
            else if (value > max)
               max = value;
         }
         stats = new Stats(min, max, sum_total / num, num);
      }
      return stats;
   }

   private static class Rate
   {

      final int bitCountCompressed;
      final int bitCountUncompressed;
      final double period_s;

      Rate(final int compressed, final int uncompressed, final double _period_s)
      {
         // Bytes are converted to bits here, so every rate is in bits per second.
         bitCountCompressed = compressed * 8;
         bitCountUncompressed = uncompressed * 8;
         period_s = _period_s;
      }

      public double bitRate()
      {
         // The summary statistics use the compressed rate.
         return bitRateCompressed();
      }

      public double bitRateCompressed()
      {
         return bitCountCompressed / period_s;
      }

      public double bitRateUncompressed()
      {
         return bitCountUncompressed / period_s;
      }
   }

   public static class Stats
   {

      public final double min;
      public final double max;
      public final double mean;
      public final int num;

      Stats(double min, double max, double mean, int num)
      {
         this.min = min;
         this.max = max;
         this.mean = mean;
         this.num = num;
         // nf is set by its field initializer before this body runs, even though it is declared
         // below, so it is non-null here. Output keeps at most one fraction digit.
         nf.setMaximumFractionDigits(1);
      }

      private final NumberFormat nf = NumberFormat.getNumberInstance();

      private void appendNum(double value, StringBuilder sb)
      {
         // The thresholds are strict. In a locale that uses a dot as the decimal separator,
         // 2500000 prints as 2.5Mbps and 1500 as 1.5Kbps, while exactly 1000 stays in bps.
         if (value > 1e6)
         {
            sb.append(nf.format(value / 1000000.0)).append("Mbps");
         }
         else if (value > 1e3)
         {
            sb.append(nf.format(value / 1000.0)).append("Kbps");
         }
         else
         {
            sb.append(nf.format(value)).append("bps");
         }
      }

      public String toString()
      {
         final StringBuilder sb = new StringBuilder("");
         sb.append("min: ");
         appendNum(min, sb);
         sb.append(" max: ");
         appendNum(max, sb);
         sb.append(" mean (n=").append(num).append("):");
         appendNum(mean, sb);
         return sb.toString();
      }

      public String minToString()
      {
         final StringBuilder sb = new StringBuilder("");
         appendNum(min, sb);
         return sb.toString();
      }

      public String maxToString()
      {
         final StringBuilder sb = new StringBuilder("");
         appendNum(max, sb);
         return sb.toString();
      }

      public String meanToString()
      {
         final StringBuilder sb = new StringBuilder("");
         appendNum(mean, sb);
         sb.append(" (n=").append(num).append("):");
         return sb.toString();
      }
   }

   private static class Interval implements Comparable<Interval>
   {

      final long start_t;
      final int elapsed_ms;

      Interval(long t, int e)
      {
         start_t = t;
         elapsed_ms = e;
      }

      @Override
      public int compareTo(Interval other)
      {
         // Intervals are ordered by duration only; the start time is ignored.
         return elapsed_ms < other.elapsed_ms ? -1 : elapsed_ms > other.elapsed_ms ? 1 : 0;
      }

      @Override
      public String toString()
      {
         return "Interval: " + elapsed_ms;
      }
   }

   private static class Request
   {

      final int reqId;
      final String idStr;
      final long start_t;

      Request(int reqId, String idStr, long t)
      {
         start_t = t;
         this.idStr = idStr;
         this.reqId = reqId;
      }
   }

   private synchronized int newRequestId()
   {
      // Ids start at 0 and increase by one for each request.
      return requestId++;
   }
   /**
    * Holds requests that have started but not yet ended, keyed by id.
    */
   private Map<Integer, Request> currentRequestList = new HashMap<>(); // synchronized(currentRequestList)
   /**
    * Start time of the current idle period, or 0 when no idle period is open.
    */
   private long gapStart_ms = 0; // synchronized(this)
   private List<Interval> gapList = new ArrayList<>(); // synchronized(this)
   private List<Interval> requestList = new ArrayList<>(); // synchronized(this)
   private Map<String, CallByteTally> requestByteMap = new HashMap<>();

   Integer startRequest(final String idStr)
   {
      final long t = System.currentTimeMillis();
      final Integer reqId = newRequestId();
      synchronized(this)
      {
         // An open gap means the connection has been idle since the last request ended, and that
         // idle time is recorded here. For example, a gap opened at 1000 ms and a request at 1400
         // ms records 400 ms. Idle time before the first request is never recorded because the
         // field starts at 0.
         if (gapStart_ms != 0)
         {
            gapList.add(new Interval(gapStart_ms, (int) (t - gapStart_ms)));
            gapStart_ms = 0;
         }
      }

      synchronized(currentRequestList)
      {
         currentRequestList.put(reqId, new Request(reqId, idStr, t));
      }
      return reqId;
   }

   void endRequest(final Integer reqId, final int byteCount)
   {
      // Uses the same value as both the compressed and uncompressed count.
      endRequest(reqId, byteCount, byteCount);
   }

   void endRequest(final Integer reqId, final int byteCountCompressed, final int byteCountUncompressed)
   {
      assert reqId != null;

      final long t = System.currentTimeMillis();
      // All of the bytes go into the current period's counters at the end time, rather than being
      // spread over the request's duration.
      addBytes(byteCountCompressed, byteCountUncompressed);
      Request request = null;
      synchronized(currentRequestList)
      {
         request = currentRequestList.remove(reqId);
         assert request != null;
         // When the last outstanding request ends, a new idle gap opens. The code holds
         // currentRequestList's lock and then this object's lock, and any new code that nests both
         // must take them in that order.
         if (currentRequestList.isEmpty())
         {
            synchronized(ByteRate.this)
            {
               gapStart_ms = t;
            }
         }
      }
      assert request != null;
      // Elapsed time is narrowed to int milliseconds.
      final int elapsed_ms = (int) (t - request.start_t);
      synchronized(this)
      {
         requestList.add(new Interval(request.start_t, elapsed_ms));
      }

      synchronized(requestByteMap)
      {
         // Tallies are replaced rather than changed in place. For example, an id with 2 calls and
         // 300 compressed bytes becomes 3 calls and 300 plus this request's compressed bytes.
         final CallByteTally old = requestByteMap.get(request.idStr);
         final CallByteTally total;
         if (old == null)
         {
            total = new CallByteTally(request.idStr, 1, byteCountCompressed, byteCountUncompressed);
         }
         else
         {
            total = new CallByteTally(request.idStr, old.callTally + 1,
                  old.byteTallyCompressed + byteCountCompressed, old.byteTallyUncompressed + byteCountUncompressed);
         }
         requestByteMap.put(request.idStr, total);
      }
   }

   /**
    * Drops outstanding requests without recording intervals, tallies or an idle gap.
    */
   void clearAllCurrentRequests()
   {
      synchronized(currentRequestList)
      {
         currentRequestList.clear();
      }
   }

   // return core connection usage between last call and current call
   public double getCoreConnectionUsage()
   {
      final long t = System.currentTimeMillis();
      final List<Interval> gapListToUse;
      synchronized(this)
      {
         // The gap list is swapped for a fresh one, so each call sums only the gaps closed since
         // the previous call. An idle gap that is still open at this moment is not included.
         gapListToUse = gapList;
         gapList = new ArrayList<>();
         requestList = new ArrayList<>();
      }
      double gaps = 0;
      for (final Interval interval : gapListToUse)
         gaps += interval.elapsed_ms;

      double allConnectedOrNot = t - stats_print_last_ms;
      // This is the busy fraction of the window. For example, 10000 ms elapsed with 2500 ms of
      // gaps gives (10000 - 2500) / 10000 = 0.75.
      double usage = (allConnectedOrNot - gaps) / allConnectedOrNot;

      stats_print_last_ms = t;
      return usage;
   }

   /**
    * @return a tally of bytes used per call sort in descending order
    */
   public List<CallByteTally> getTallyListDescending()
   {
      List<CallByteTally> list = new ArrayList<>();
      for (String key : requestByteMap.keySet())
      {
         list.add(requestByteMap.get(key));
      }
      // Reverse natural order puts the largest compressed byte total first.
      Collections.sort(list, Collections.reverseOrder());
      return list;
   }

   public static class CallByteTally implements Comparable<CallByteTally>
   {

      public final String idStr;
      public final int callTally;
      public final int byteTallyCompressed;
      public final int byteTallyUncompressed;

      CallByteTally(String idStr, int callTally, int byteTallyCompressed, int byteTallyUncompressed)
      {
         this.idStr = idStr;
         this.callTally = callTally;
         this.byteTallyCompressed = byteTallyCompressed;
         this.byteTallyUncompressed = byteTallyUncompressed;
      }

      @Override
      public int compareTo(CallByteTally other)
      {
         // Ordering uses only the compressed byte total.
         return byteTallyCompressed < other.byteTallyCompressed ? -1 : (byteTallyCompressed == other.byteTallyCompressed ? 0 : 1);
      }

      @Override
      public boolean equals(Object other)
      {
         if (other == null)
         {
            return false;
         }
         if (!(other instanceof CallByteTally))
         {
            return false;
         }

         CallByteTally o = (CallByteTally) other;

         // Equality and hashCode depend only on idStr, the same key under which each tally is
         // stored in the map.
         return idStr.equals(o.idStr);
      }

      @Override
      public int hashCode()
      {
         return idStr.hashCode();
      }
   }
}
