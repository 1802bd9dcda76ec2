package com.tortarix.vbu.mpeg.api.analysis.si.epg;

/** Notifies that the given EPG subtable has changed. */
public interface EpgSubtableListener
{
  /**
   * Only the changed subtable is passed, so listeners must re-query its events.
   */
  public void epgChanged(EpgSubtable changed);
}
