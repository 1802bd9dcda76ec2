package com.tortarix.vbu.mpeg.api.analysis.si;

/**
 * Listens for notifications when child nodes are added to or removed from
 * an SINode, or when its name changes.
 */
public interface SITreeListener
{
  /** Called when a child node is added to the parent node. */
  void nodeAdded(SINode parent, SINode newChild, int index);

  /** Called when a child node is removed from its parent node. */
  void nodeRemoved(SINode oldParent, SINode oldChild, int oldIndex);

  /** Called to notify that the name of the SINode changed. */
  void nameChanged(SINode node);

}
