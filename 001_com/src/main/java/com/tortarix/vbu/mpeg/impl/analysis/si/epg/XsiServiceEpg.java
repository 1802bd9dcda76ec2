/*
 * Lets each EPG subtable of a service pick up a paired skevt_a subtable with the same block key
 * instead of treating skevt_a as an EPG subtable itself. The block key comes from the low two bits
 * of table_id and from table_id_extension_2. The partners may arrive in either order: both sides
 * are kept in maps by key, and whichever arrives second triggers skevtAAdded on the
 * XsiEpgSubtable. Removing either side calls skevtARemoved. All map access holds this instance's
 * monitor, and every other subtable goes to the superclass unchanged.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.Pair;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class XsiServiceEpg extends ServiceEpgImpl {
  // Store references from skedt_m "full identifier" (skedt_m id XSI table_id_ext (2))
  // to skedt_m id (the same thing used in ServiceEpgImpl.epg.

  private final Map<Integer, String> keyToSkevtMSubtableIdMap = new HashMap<>();
  /**
   * Block key to the latest skevt_a subtable seen; a later one with the same key replaces it.
   */
  private final Map<Integer, MPEGSubtable> keyToSkevtASubtableMap = new HashMap<>();

  public XsiServiceEpg(ServiceId service) {
    super(service);
  }

  @Override public void addSubtable(MPEGSubtable src) throws InterruptedException {
    if (XsiEpgSubtable.isSkevtA(src)) {
      synchronized(this) {
        // A null key means the subtable has no table_id_extension_2, so it is neither stored nor
        // passed to the superclass.
        Integer key = getBlockKeyForSubtable(src);
        if (key != null) {
          keyToSkevtASubtableMap.put(key, src);

          String skevtMId = keyToSkevtMSubtableIdMap.get(key);
          // If no EPG subtable is registered for this key yet, the skevt_a is only stored, and
          // addEpgSubtable injects it when its partner arrives.
          EpgSubtable xssub = skevtMId != null ? getEpgSubtable(skevtMId): null;
          if (xssub instanceof XsiEpgSubtable) ((XsiEpgSubtable) xssub).skevtAAdded(src);
        }
      }
    } else super.addSubtable(src);
  }

  @Override public void removeSubtable(MPEGSubtable src) {
    if (XsiEpgSubtable.isSkevtA(src)) {
      synchronized(this) {
        Integer key = getBlockKeyForSubtable(src);
        if (key != null) {
          String skevtMId = keyToSkevtMSubtableIdMap.get(key);
          EpgSubtable xssub = skevtMId != null ? getEpgSubtable(skevtMId) : null;
          if (xssub instanceof XsiEpgSubtable) ((XsiEpgSubtable) xssub).skevtARemoved(src);

          keyToSkevtASubtableMap.remove(key);
        }
      }
    } else super.removeSubtable(src);
  }

  @Override protected synchronized boolean addEpgSubtable(String id, EpgSubtable ss)
      throws InterruptedException {

    // Uses the same key derivation as for skevt_a subtables, so the two sides match.
    Integer key = getBlockKeyForSubtable(ss.getSubtableSource());
    if (key != null) {
      keyToSkevtMSubtableIdMap.put(key, id);

      // If we already have an skedt_a table, inject it.
      MPEGSubtable ss_a = keyToSkevtASubtableMap.get(key);
      // Injection happens before the superclass registration below.
      if (ss_a != null && ss instanceof XsiEpgSubtable) ((XsiEpgSubtable) ss).skevtAAdded(ss_a);
    }

    return super.addEpgSubtable(id, ss);
  }

  @Override protected synchronized Pair<EpgSubtable, Boolean> removeEpgSubtable(String id) {
    Pair<EpgSubtable, Boolean> result = super.removeEpgSubtable(id);
    // The pair's first element is null when nothing was registered under this id, and then both
    // maps are left as they are.
    if (result.first != null) {
      Integer key = getBlockKeyForSubtable(result.first.getSubtableSource());
      if (key != null) {
        keyToSkevtMSubtableIdMap.remove(key);
        // The skevt_a entry stays in its map so it can be injected into a later EPG subtable with
        // the same key.
        MPEGSubtable ss_a = keyToSkevtASubtableMap.get(key);
        if (ss_a != null && result.first instanceof XsiEpgSubtable) {
          ((XsiEpgSubtable) result.first).skevtARemoved(ss_a);
        }
      }
    }
    return result;
  }

  @Override protected EpgSubtable constructEpgSubtable(MPEGSubtable src) {
    // EPG subtables built for this service are XsiEpgSubtable instances, so the instanceof checks
    // above can inject skevt_a subtables into them.
    return new XsiEpgSubtable(getServiceId(), src);
  }

  @Override public EpgEvent getNowEvent(Date when) throws InterruptedException {
    // TODO - merged now & next.
    return null;
  }

  @Override public EpgEvent getNextEvent(Date when) throws InterruptedException {
    // TODO - merged now & next.
    return null;
  }

  /**
   * Example: table_id 0xA5 gives 0xA5 & 0x03 = 1, and extension 0x1234 gives (1 << 16) | 0x1234 =
   * 0x11234; keys stay distinct only while the extension fits in 16 bits.
   */
  private Integer getBlockKeyForSubtable(MPEGSubtable ss) {
    SubtableIdentifier id = ss.findIdentifier("table_id_extension_2");
    if (id == null) return null;
    int msw = ss.getTableId() & 0x03;
    int lsw = id.getNumericValue().intValue();
    return (msw << 16) | lsw;
  }
}
