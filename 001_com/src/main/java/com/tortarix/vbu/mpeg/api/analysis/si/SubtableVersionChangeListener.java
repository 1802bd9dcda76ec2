package com.tortarix.vbu.mpeg.api.analysis.si;

/** Listens for when the version of a subtable changes. */
public interface SubtableVersionChangeListener
{
  /** Called to notify listeners that the version of the given subtable has
   * changed.
   */
  void subtableVersionChanged(MPEGSubtable subtable);
}
