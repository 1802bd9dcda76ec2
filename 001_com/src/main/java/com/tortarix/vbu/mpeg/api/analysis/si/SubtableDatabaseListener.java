package com.tortarix.vbu.mpeg.api.analysis.si;

/** Notified when the contents of a SubtableDatabase change.*/
public interface SubtableDatabaseListener
{
  void subtableAdded(SubtableDatabase tree, MPEGSubtable inserted);
  void subtableRemoved(SubtableDatabase tree, MPEGSubtable deleted);
  void subtableChanged(SubtableDatabase tree, MPEGSubtable changed);
  /**
   * Reports that every subtable was removed, without passing any individual subtable.
   */
  void allSubtablesRemoved(SubtableDatabase tree);
}
