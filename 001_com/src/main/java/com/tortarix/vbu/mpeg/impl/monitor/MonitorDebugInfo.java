/*
 * Captures one publisher's state for debugging: its name, extra text, whether it would poll, its
 * last run time and interval, and whether it had listeners. equals compares the publisher by
 * reference and every other field by value, so two snapshots of an unchanged monitor compare
 * equal.
 */
package com.tortarix.vbu.mpeg.impl.monitor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class MonitorDebugInfo {
  private final MonitorPublisher key;
  private final String name;
  private final String additionalData;
  private final boolean polling;
  private final Date lastRun;
  private final int interval;
  private final boolean hasListeners;

  public MonitorDebugInfo(MonitorPublisher key, String monitorName, String additionalData, boolean polling, Date lastRun, int interval) {
    this.key = key;
    this.name = monitorName;
    this.additionalData = additionalData;
    this.polling = polling;
    this.lastRun = lastRun;
    this.interval = interval;
    // This is read once here, so later listener changes on the publisher do not show in this
    // snapshot.
    hasListeners = key.hasListeners();
  }

  public MonitorPublisher getMonitorObject() {
    return key; 
  }

  public String getName() {
    return name;
  }

  public String getAdditionalData() {
    return additionalData;
  }

  public boolean isPolling() {
    return polling;
  }

  public Date getLastRunTime() {
    return lastRun;
  }

  public int getMonitorInterval() {
    return interval;
  }

  public boolean hasListeners() {
    return hasListeners;
  }

  /**
   * Usually only a few, so just create a list of weak references to them.
   */
  public Collection<WeakReference<? extends MonitorListener>> getListeners() {
    // Only a DefaultMonitorPublisher exposes its listener array; any other publisher yields an
    // empty list even when hasListeners is true.
    if (key instanceof DefaultMonitorPublisher) {
      MonitorListener listeners[] = ((DefaultMonitorPublisher)key).getListeners();
      int count = listeners != null ? listeners.length : 0;

      List<WeakReference<? extends MonitorListener>> result = new ArrayList<WeakReference<? extends MonitorListener>>(count);
      for (int i = 0 ; i < count ; ++i) {
        // Weak references let the debug view hold listeners without keeping them reachable.
        result.add(new WeakReference<MonitorListener>(listeners[i]));
      }
      return result;
    }
    else {
      return Collections.emptyList();
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof MonitorDebugInfo)) {
      return false;
    }

    MonitorDebugInfo other = (MonitorDebugInfo)obj;
    // name and additionalData are dereferenced directly, so both must be non-null for equals and
    // hashCode; lastRun may be null.
    return key == other.key && name.equals(other.name) && additionalData.equals(other.additionalData) && polling == other.polling && Objects.equals(lastRun, other.lastRun)
      && interval == other.interval && hasListeners == other.hasListeners;
  }

  @Override
  public int hashCode() {
    int hash = key.hashCode();
    hash = hash * 37 + name.hashCode();
    hash = hash * 37 + additionalData.hashCode();
    // A boolean adds a term only when true, so a snapshot with polling false simply skips this
    // step.
    if (polling) hash = hash * 37 + 1;
    hash = hash * 37 + Objects.hashCode(lastRun);
    hash = hash * 37 + interval;
    if (hasListeners) hash = hash * 37 + 1;
    return hash;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(name);
    result.append("[monitor: ");
    result.append(key.toString());
    result.append("] ");

    // Only the name, the publisher and the two flags appear in the text; the interval, last run
    // time and extra data are left out.
    if (polling) {
      result.append(" polling");
    }

    if (hasListeners) {
      result.append(" hasListeners");
    }

    return result.toString();
  }
}
