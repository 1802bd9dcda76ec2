/*
 * Turns a parsed loss-distribution document into a fixed grid of loss counts, with one row per
 * loss duration and, inside each row, one count per loss distance. parseKey turns row and column
 * labels into integer keys: "Totals" becomes 0 and one trailing "+" is dropped. Key 0 therefore
 * holds totals, keys 1..max hold in-range cells, and max+1 holds the out-of-range bucket. A lookup
 * of an absent key gives an EmptyRow or a zero count, never null. Iterating over rows or distances
 * skips key 0, and a row whose labels fail to parse is logged and dropped.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.api.analysis.ip.RtpLossDistribution;
import com.tortarix.vbu.mpeg.impl.generated.rtploss.JaxbLossDistribution;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

class RtpLossDistDataSet implements RtpLossDistribution.DataSet, Iterable<RtpLossDistribution.LossDurationRow> {

  private final int maxDistance;
  private final int maxDuration;
  /**
   * Peak count taken as reported by the source data, not computed from the rows.
   */
  private final long peakCount;
  /**
   * Keyed by parsed loss duration; when two source rows parse to the same duration, put keeps the
   * later one.
   */
  private final SortedMap<Integer, RtpLossDistribution.LossDurationRow> rows;

  RtpLossDistDataSet(JaxbLossDistribution data) {
    maxDuration = data.getMaxDuration();
    maxDistance = data.getMaxDistance();
    peakCount = data.getPeakCount();
    // A TreeMap keeps rows in ascending duration, so the totals row (key 0), if present, comes
    // first and the out-of-range row comes last.
    SortedMap<Integer, RtpLossDistribution.LossDurationRow> temp = new TreeMap<Integer, RtpLossDistribution.LossDurationRow>();
    for (JaxbLossDistribution.Row row : data.getRow()) {
      try {
        // parseKey throws NumberFormatException for an unparseable duration or distance label;
        // only that row is skipped, so one bad row does not lose the whole data set.
        Row lossRow = new Row(row, maxDistance);
        temp.put(lossRow.getLossDuration(), lossRow);
      } catch (NumberFormatException e) {
        Logger.getLogger("global").log(Level.SEVERE, "Error parsing RtpLossDistribution - skipping row", e);
      }
    }
    // The map cannot change after construction, so equals and hashCode give the same answer for
    // the life of the object.
    rows = Collections.unmodifiableSortedMap(temp);
  }

  @Override
  public RtpLossDistribution.LossDurationRow getLossCounts(int durationIndex) {
    // Only 1..maxDuration is accepted; totals (0) and out-of-range (maxDuration+1) are read
    // through their own getters. With maxDuration 10, index 11 throws even if a row 11 exists.
    if (durationIndex < 1 || durationIndex > maxDuration)
      throw new ArrayIndexOutOfBoundsException(durationIndex);
    else
      return getRow(durationIndex);
  }

  @Override
  public long getMaxLossCountValue() {
    return peakCount;
  }

  @Override
  public int getMaxLossDistanceValue() {
    return maxDistance;
  }

  @Override
  public int getMaxLossDurationValue() {
    return maxDuration;
  }

  @Override
  public RtpLossDistribution.LossDurationRow getOutOfRangeLossCounts() {
    // With maxDuration 10 this reads key 11; if that row is absent the result is an all-zero
    // EmptyRow.
    return getRow(maxDuration + 1);
  }

  @Override
  public RtpLossDistribution.LossDurationRow getTotalLossCounts() {
    // Key 0 is the row parsed from the "Totals" label.
    return getRow(0);
  }

  /**
   * Never returns null: a missing key yields a new EmptyRow that carries the requested duration
   * and reports zero for every count.
   */
  private RtpLossDistribution.LossDurationRow getRow(int key) {
    RtpLossDistribution.LossDurationRow row = rows.get(key);
    if (row == null) {
      row = new EmptyRow(key);
    }
    return row;
  }

  @Override
  public Iterable<RtpLossDistribution.LossDurationRow> populatedRows() {
    return this;
  }

  @Override
  public Iterator<RtpLossDistribution.LossDurationRow> iterator() {
    Iterator<RtpLossDistribution.LossDurationRow> toRet = rows.values().iterator();
    // skip the totals row (key 0)
    if (!rows.isEmpty() && rows.firstKey() == 0) {
      // Rows come out in ascending key order, so one call to next drops key 0. The iterator comes
      // from an unmodifiable view, so calling remove on it throws UnsupportedOperationException.
      toRet.next();
    }
    return toRet;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + maxDistance;
    result = prime * result + maxDuration;
    // XOR with the upper 32 bits mixes both halves of the long into the int, the same way
    // Long.hashCode does.
    result = prime * result + (int) (peakCount ^ (peakCount >>> 32));
    result = prime * result + ((rows == null) ? 0 : rows.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    RtpLossDistDataSet other = (RtpLossDistDataSet) obj;
    if (maxDistance != other.maxDistance)
      return false;
    if (maxDuration != other.maxDuration)
      return false;
    if (peakCount != other.peakCount)
      return false;
    if (rows == null) {
      if (other.rows != null)
        return false;
    } else if (!rows.equals(other.rows))
      return false;
    return true;
  }

  private static class EmptyRow implements RtpLossDistribution.LossDurationRow {
    private final int duration;

    EmptyRow(int duration) {
      this.duration = duration;
    }

    public long getLossCount(int index) {
      return 0;
    }

    public long getMaxCount() {
      return 0;
    }

    public long getOutOfRangeLossCount() {
      return 0;
    }

    public long getTotalLossCount() {
      return 0;
    }

    public int getLossDuration() {
      return duration;
    }

    public Iterable<Map.Entry<Integer, Long>> distanceCounts() {
      return Collections.<Integer, Long> emptyMap().entrySet();
    }
  }

  /**
   * One duration's counts, keyed by parsed loss distance; key 0 is the totals entry and
   * maxDistance+1 is the out-of-range entry.
   */
  private static class Row implements RtpLossDistribution.LossDurationRow, Iterable<Map.Entry<Integer, Long>> {
    private final SortedMap<Integer, Long> counts;
    private final int                      lossDuration;
    private final long                     maxCount;
    private final int                      maxDistance;

    /**
     * Throws NumberFormatException if the duration label or any distance label fails to parse. In
     * that case the outer constructor skips the whole row.
     */
    Row(JaxbLossDistribution.Row row, int maxDist) throws NumberFormatException {
      maxDistance = maxDist;
      lossDuration = parseKey(row.getLossDuration());
      SortedMap<Integer, Long> tempCounts = new TreeMap<Integer, Long>();
      long testMax = 0;
      for (JaxbLossDistribution.Row.Value value : row.getValue()) {
        int temp = parseKey(value.getLossDistance());
        tempCounts.put(temp, value.getValue());
        // The totals entry (key 0) is left out of maxCount, but the out-of-range entry is counted.
        // For Totals=12, 1=5, 2=7, maxCount is 7; a row with no entries reports 0.
        if(temp > 0){
          testMax = Math.max(testMax, value.getValue());
        }
      }
      counts = Collections.unmodifiableSortedMap(tempCounts);
      maxCount = testMax;
    }

    public long getLossCount(int index) {
      // Only distances 1..maxDistance are accepted; totals and out-of-range have their own
      // getters.
      if (index < 1 || index > maxDistance) {
        throw new ArrayIndexOutOfBoundsException(index);
      }
      return this.getValue(index);
    }

    public int getLossDuration() {
      return lossDuration;
    }

    public long getMaxCount() {
      return maxCount;
    }

    public long getOutOfRangeLossCount() {
      return this.getValue(maxDistance + 1);
    }

    public long getTotalLossCount() {
      return this.getValue(0);
    }

    private long getValue(int key) {
      Long temp = counts.get(key);
      // A distance with no entry reads as 0.
      return temp != null ? temp : 0;
    }

    public Iterable<Map.Entry<Integer, Long>> distanceCounts() {
      return this;
    }

    public Iterator<Map.Entry<Integer, Long>> iterator() {
      Iterator<Map.Entry<Integer, Long>> toRet = counts.entrySet().iterator();
      // skip the totals entry (key 0)
      if (!counts.isEmpty() && counts.firstKey() == 0) {
        // Entries come out in ascending key order, so this drops the totals entry (key 0) when it
        // is present.
        toRet.next();
      }
      return toRet;
    }

    @Override
    public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((counts == null) ? 0 : counts.hashCode());
      result = prime * result + lossDuration;
      result = prime * result + (int) (maxCount ^ (maxCount >>> 32));
      result = prime * result + maxDistance;
      return result;
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;
      Row other = (Row) obj;
      if (lossDuration != other.lossDuration)
        return false;
      if (maxCount != other.maxCount)
        return false;
      if (maxDistance != other.maxDistance)
        return false;
      if (counts == null) {
        if (other.counts != null)
          return false;
      } else if (!counts.equals(other.counts))
        return false;
      return true;
    }
  }

  /**
   * Trims the label, maps "Totals" in any letter case to 0, removes one trailing "+", then parses.
   * " 11+ " gives 11, "totals" gives 0, and "abc" throws NumberFormatException.
   */
  private static int parseKey(String key) throws NumberFormatException {
    key = key.trim();
    if (key.equalsIgnoreCase("Totals"))
      return 0;
    if (key.endsWith("+"))
      key = key.substring(0, key.length() - 1);
    return Integer.parseInt(key);
  }
}
