package com.tortarix.vbu.mpeg.api.analysis.si;

/**
 * Listens for notifications when the content of the SINode changes. 
 * Most often this is a new subtable becomes part of the SINode as part
 * of a version change.
 */
public interface SISubtableListener
{
  /** Called when a new subtable is added to the node. */
  void subtableAdded(SINode node, MPEGSubtable table);

  /** Called when a subtable is removed from the node. */
  void subtableRemoved(SINode node, MPEGSubtable table);

}
