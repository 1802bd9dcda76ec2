package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.AvailablePacketsChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Exposes only the base search's packets for which packetMatches returns true. It listens to the
 * base search so that cached bounds can be dropped when the base's available range changes.
 */
public abstract class AbstractFilterablePacketSearch<T extends Packet> implements PacketSearch<T>, AvailablePacketsChangeListener, Disposable {
  private final PacketSearch<T> basePacketSearch;

  private SimpleListenerSupport<AvailablePacketsChangeListener> listeners = new SimpleListenerSupport<>();

  // This caches the known first and last packet numbers that match
  // the packet search. It is set once the filtered packet property
  // value is known to be for the first or last underlying packet.
  // once set, they can be used without a search.
  private Long firstIndex = null;
  private Long lastIndex = null;

  // Caches known matching packet indexes and ranges of non-matching indexes.
  private final HitAndMissCache searchCache = new HitAndMissCache();

  public AbstractFilterablePacketSearch(PacketSearch<T> basePacketSearch) {
    this.basePacketSearch = basePacketSearch;
    this.basePacketSearch.addListener(this);
  }

  @Override
  public void dispose() {
    if (basePacketSearch != null)
      basePacketSearch.removeListener(this);
    listeners.dispose();
  }

  @Override
  public long getFirstAvailablePacketIndex(ProgressCallback progress) throws InterruptedException {
    if (firstIndex == null)
      return basePacketSearch.getFirstAvailablePacketIndex(progress);
    else
      return firstIndex;
  }

  @Override
  public long getLastAvailablePacketIndex(ProgressCallback progress) throws InterruptedException {
    if (lastIndex == null)
      return basePacketSearch.getLastAvailablePacketIndex(progress);
    else
      return lastIndex;
  }

  @Override
  public T getPacket(long index, ProgressCallback progress) throws ArrayIndexOutOfBoundsException, InterruptedException {
    // check if this filter does not match anything (evidenced by the first index being past the last index)
    // and search space will be zero, shortcut to null with no searching.
    if (firstIndex != null && lastIndex != null && firstIndex > lastIndex)
      return null;
    // Searching after index - 1 lets a match at index itself be returned at once.
    Packet after = getPacketAfter(index - 1, progress);
    if (after != null && after.getIndex() == index)
      return (T)after;
    Long limit = null;
    if (after != null)
      limit = index - (after.getIndex() - index);  // go as far back as a packet after index
    Packet before = getPacketBefore(index, limit, progress);
    if (after == null)
      return (T)before;
    else if (before == null)
      return (T)after;
    else if (index - before.getIndex() < after.getIndex() - index)  // if match before is closest, return it
      return (T)before;
    else  // match after is closest, return it
      return (T)after;
  }

  @Override
  public T getPacketBefore(long index, ProgressCallback progress) throws InterruptedException {
    return getPacketBefore(index, null, progress);
  }

  protected T getPacketBefore(long index, Long limit, ProgressCallback progress) throws InterruptedException {
    // check if this filter does not match anything (evidenced by the first index being past the last index)
    // and search space will be zero, shortcut to null with no searching.
    if (firstIndex != null && lastIndex != null && firstIndex > lastIndex)
      return null;
    // check if index is less than known first index, expansion of search scope
    // is unnecessary.
    if (firstIndex != null && index <= firstIndex)
      return null;
    // Starts at index - 1 so the result is strictly before index.
    return packetSearch(index - 1, false, limit, progress);
  }

  @Override
  public T getPacketAfter(long index, ProgressCallback progress) throws InterruptedException {
    return getPacketAfter(index, null, progress);
  }

  public T getPacketAfter(long index, Long limit, ProgressCallback progress) throws InterruptedException {
    // check if this filter does not match anything (evidenced by the first index being past the last index)
    // and search space will be zero, shortcut to null with no searching.
    if (firstIndex != null && lastIndex != null && firstIndex > lastIndex)
      return null;
    // check if index is greater than known last index, expansion of search scope
    // is unnecessary.
    if (lastIndex != null && index >= lastIndex)
      return null;
    return packetSearch(index + 1, true, limit, progress);
  }

  protected T packetSearch(long index, boolean forward, Long limit, ProgressCallback progress) throws InterruptedException {
    long firstAvailableIndex = basePacketSearch.getFirstAvailablePacketIndex(progress);
    long lastAvailableIndex = basePacketSearch.getLastAvailablePacketIndex(progress);
    // The nearest cached hit bounds the scan, since nothing past it can be the closer match.
    Long knownHit = searchCache.findNextKnownHit(index, forward);
    long fastStopMax;
    if (forward) {
      // Keeps whichever of limit and knownHit is nearer in the search direction.
      if (limit == null || (knownHit != null && knownHit.compareTo(limit) < 0))
        limit = knownHit;
      // The scan never goes past the base's last available packet, even when no limit is set.
      fastStopMax = Math.min(limit != null ? limit : lastAvailableIndex, lastAvailableIndex);
    }
    else {
      if (limit == null || (knownHit != null && knownHit.compareTo(limit) > 0))
        limit = knownHit;
      fastStopMax = Math.max(limit != null ? limit : firstAvailableIndex, firstAvailableIndex);
    }
    // Starts at index unless index lies in a cached miss range, in which case it starts just past
    // that range.
    for (long seekIndex = searchCache.findNextNonMissIndex(index + (forward ? -1 : 1), forward); (forward && seekIndex <= fastStopMax) || (!forward && seekIndex >= fastStopMax);) {
      if (progress != null) {
        if (progress.shouldCancel())
          break;
        updateProgress(progress, seekIndex, forward, firstAvailableIndex, lastAvailableIndex);
      }
      // The base search may jump over several indexes. A null result means it has no packet left
      // in this direction.
      T packet = getNextUnderlyingPacket(seekIndex, forward, fastStopMax, progress);
      if (packet == null)
        break;
      seekIndex = packet.getIndex();
      if (packetMatches(packet)) {  // if packet matches, cache as a hit and return.
        // Also records every index between the search start and this hit as a miss.
        searchCache.addHit(seekIndex, index);
        // if a first match was found and it is the same as the known first index of the base
        // packet index, then set the known first index of this filter accordingly.
        if (firstIndex == null && forward && index <= firstAvailableIndex) {
          firstIndex = seekIndex;
          notifyListeners();
        }
        // if a last match was found and it is the same as the known last index of the base
        // packet index, then set the known last index of this filter accordingly.
        if (lastIndex == null && !forward && index >= lastAvailableIndex) {
          lastIndex = seekIndex;
          notifyListeners();
        }
        return packet;
      }
      else
        searchCache.addMiss(index, seekIndex);
      seekIndex = searchCache.findNextNonMissIndex(seekIndex, forward);
    }
    // A cancelled or limited scan does not prove there is no match further on, so no bound is
    // cached.
    if ((progress != null && progress.shouldCancel()) || limit != null)
      return null;  // do not cache miss range in this cache or mpeg packet level miss cache.
    else {
      // set firstIndex or lastIndex so no further search is done past this point
      if (forward)
        lastIndex = index - 1;
      else
        firstIndex = index + 1;
      notifyListeners();
    }
    return null;
  }

  protected void updateProgress(ProgressCallback progress, long seekIndex, boolean forward, long firstAvailableIndex, long lastAvailableIndex) {
    String subTaskName = "(searching packet " + seekIndex + ")";
    // Percent of the base's available range. Example: first 0, last 999, seek 500 gives 500 * 100
    // / 1000 = 50.
    progress.progressChanged((int)((seekIndex - firstAvailableIndex) * 100 / (lastAvailableIndex - firstAvailableIndex + 1)), null, subTaskName);
  }

  protected T getNextUnderlyingPacket(long index, boolean forward, long limit, ProgressCallback progress) throws InterruptedException {
    if (forward)
      return basePacketSearch.getPacketAfter(index - 1, progress);
    else
      return basePacketSearch.getPacketBefore(index + 1, progress);
  }

  /**
   * By default every packet matches; subclasses narrow this.
   */
  protected boolean packetMatches(T packet) throws InterruptedException {
    return true;
  }

  @Override
  public T[] getPackets(long firstIndex, long lastIndex, ProgressCallback progress) throws InterruptedException {
    // Relies on the search cache for performance, as each step
    // uses the getPacketAfter method.
    List<T> matchingPackets = new LinkedList<>();
    // Starting at firstIndex - 1 includes a match at firstIndex.
    long after = firstIndex - 1;
    while (after < lastIndex) {
      T afterPkt = getPacketAfter(after, progress);
      if (afterPkt == null)
        break;
      after = afterPkt.getIndex();
      // The final match found may lie past lastIndex; it is left out and the loop ends.
      if (after <= lastIndex)
        matchingPackets.add(afterPkt);
    }
    return constructPacketArray(matchingPackets);
  }

  protected abstract T[] constructPacketArray(Collection<T> c);

  @Override
  public void addListener(AvailablePacketsChangeListener listener) {
    listeners.addListener(listener);
  }

  @Override
  public void removeListener(AvailablePacketsChangeListener listener) {
    listeners.removeListener(listener);
  }

  protected void notifyListeners() {
    Object[] listeners = this.listeners.getListeners();
    if (listeners.length > 0) {
      try {
        // Listeners get this search's bounds, cached or inherited from the base, not the base's
        // raw bounds.
        long firstIndex = getFirstAvailablePacketIndex(null);
        long lastIndex = getLastAvailablePacketIndex(null);
        for (int i = 0; i < listeners.length; ++i)
          ((AvailablePacketsChangeListener)listeners[i]).availablePacketsChanged(this, firstIndex, lastIndex);
      }
      catch (InterruptedException ex) {
        // can't notify in this case; restore the interrupt status.
        Thread.currentThread().interrupt();
      }
    }
  }

  @Override
  public void availablePacketsChanged(PacketSearch search, long firstAvailableIndex, long lastAvailableIndex) {
    // unset any cached values
    if (!(firstIndex == null && lastIndex == null)) {
      // A cached bound survives only if it equals the base's new bound.
      if (!Long.valueOf(firstAvailableIndex).equals(firstIndex))
        firstIndex = null;
      if (!Long.valueOf(lastAvailableIndex).equals(lastIndex))
        lastIndex = null;
      // Notifies whenever at least one bound is now uncached.
      if (firstIndex == null || lastIndex == null)
        notifyListeners();
    }
    else
      notifyListeners();
  }
}
