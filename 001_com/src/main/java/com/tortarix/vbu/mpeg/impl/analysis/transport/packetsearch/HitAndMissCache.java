/*
 * Records packet indexes known to match a search (hits) and index ranges known not to match
 * (misses) in two normalized range lists. Each list is capped at 512 ranges, and once exceeded it
 * drops its least recently used ranges down to 384. All public methods are synchronized. The two
 * lookups let a search jump to a cached hit or skip past a cached miss range.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch;

import com.tortarix.vbu.mpeg.impl.util.ListWithLruTracking;
import com.tortarix.vbu.mpeg.impl.util.LongRange;
import com.tortarix.vbu.mpeg.impl.util.NormalizedRangeList;

public class HitAndMissCache {
  private final static int MAX_CACHE_SIZE = 512;

  final NormalizedRangeList hitCache = new SizeLimitedRangeList(MAX_CACHE_SIZE);
  final NormalizedRangeList missCache = new SizeLimitedRangeList(MAX_CACHE_SIZE);

  public HitAndMissCache() {
  }

  /**
   * A hit found from a different start marks every index from seekIndex up to the one next to the
   * hit as a miss; for example, seek 10 and hit 14 record hit 14 and pass 10 and 13 to addMiss.
   */
  public synchronized void addHit(long hit, long seekIndex) {
    hitCache.include(new LongRange(hit, hit));
    if (hit != seekIndex)
      addMiss(seekIndex, hit + (hit > seekIndex ? -1 : 1));
  }

  public synchronized void addMiss(long index, long toExclusive) {
    missCache.include(LongRange.normalized(index, toExclusive));
  }

  public synchronized void clear() {
    hitCache.clear();
    missCache.clear();
  }

  /**
   * Returns the position one step from `from` if it is inside a hit range. Otherwise a forward
   * search returns the minimum of the next range above, and a backward search returns the maximum
   * of the range below; it returns null if there is none. For example, with hits {5} and {20} and
   * from = 10, forward gives 20 and backward gives 5.
   */
  public synchronized Long findNextKnownHit(long from, boolean forward) {
    Long result = null;
    long adjFromPlusOne = from + (forward ? 1 : -1);
    int containingHitRangeIndexOrBefore = hitCache.indexOfRangeContainingOrBelow(adjFromPlusOne);
    LongRange containingOrBeforeHitRange = containingHitRangeIndexOrBefore >= 0 ? hitCache.get(containingHitRangeIndexOrBefore) : null;
    if (containingOrBeforeHitRange != null && containingOrBeforeHitRange.contains(adjFromPlusOne)) {
      // the position one step from the search start in the search direction
      // is itself a known hit.
      result = from + (forward ? 1 : -1);
    }
    else if (forward) {
      int containingHitRangeIndexOrAfter = containingHitRangeIndexOrBefore + 1;
      if (containingHitRangeIndexOrAfter < hitCache.size())
        result = hitCache.get(containingHitRangeIndexOrAfter).getMin();
    }
    else {
      if (containingHitRangeIndexOrBefore >= 0)
        result = hitCache.get(containingHitRangeIndexOrBefore).getMax();
    }
    return result;
  }

  /**
   * If the next step falls inside a miss range, this jumps just past that range's far end; for
   * example, with a miss range of 11..15, from = 10 forward gives 16 and from = 16 backward gives
   * 10.
   */
  public synchronized long findNextNonMissIndex(long from, boolean forward) {
    long result = from + (forward ? 1 : -1);
    int containingMissRangeIndexOrBefore = missCache.indexOfRangeContainingOrBelow(from + (forward ? 1 : -1));
    LongRange containingOrBeforeMissRange = containingMissRangeIndexOrBefore >= 0 ? missCache.get(containingMissRangeIndexOrBefore) : null;
    if (containingOrBeforeMissRange != null && containingOrBeforeMissRange.contains(result)) {
      if (forward)
        result = containingOrBeforeMissRange.getMax() + 1;
      else
        result = containingOrBeforeMissRange.getMin() - 1;
    }
    return result;
  }

  private static class SizeLimitedRangeList extends NormalizedRangeList {
    private int maxSize;

    public SizeLimitedRangeList(int maxSize) {
      super(new ListWithLruTracking<LongRange>(), false);
      this.maxSize = maxSize;
    }

    public void setMaxSize(int maxSize) {
      this.maxSize = maxSize;
      enforceMaxSize();
    }

    protected void enforceMaxSize() {
      // This cast relies on ranges being the ListWithLruTracking passed to the superclass
      // constructor.
      ListWithLruTracking<LongRange> lruRanges = (ListWithLruTracking<LongRange>)ranges;
      if (lruRanges.size() > maxSize) {
        // discard down to three quarters of the maximum size
        lruRanges.discardLeastRecentlyUsed(maxSize * 3 / 4);
      }
    }

    @Override
    public void add(int beforeIndex, LongRange rng) {
      super.add(beforeIndex, rng);
      enforceMaxSize();
    }

    @Override
    public boolean exclude(LongRange rng) {
      boolean result = super.exclude(rng);
      enforceMaxSize();
      return result;
    }

    @Override
    public boolean include(LongRange included) {
      boolean result = super.include(included);
      enforceMaxSize();
      return result;
    }
  }
}
