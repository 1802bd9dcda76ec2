package com.tortarix.vbu.mpeg.api.analysis.si;

import java.util.List;

/**
 * A single MPEGSubtable or a group of MPEGSubtables that display
 * cooperatively.
 * A SINode could contain only child SINodes, in which case the
 * subtableCount method will return 0 and the subtables collection will
 * be empty.
 * 
 * The idea behind SINodes is they make it easier to build GUIs and both
 * TreeNodes and Tabs can be easily created to represent a SINode.
 */
public interface SINode
{    
  /** If this SINode is a node of another SINode, the parent is returned.
   * Returns null if this SINode is the root node.
   */
  SINode getParent();

  /**
   * Some SINode implementations might contain another or even a collection
   * of SINodes.  For example, a SINode implementation might conceptually
   * span 2 tables or more.
   * @return true if the SINode groups other SINodes.
   */
  boolean hasChildren();
  /**
   * Children grouped by this node; consistent with hasChildren, so expect an empty list when it
   * returns false.
   */
  List<SINode> getChildren();
  
  /**
   * Display name; check containsHtml before rendering getText, since the text may be generated
   * HTML. Changes are reported through SITreeListener.nameChanged.
   */
  Name getName();

  /**
   * Get the subtables that comprise this node.  For most SINode 
   * implementations, this list will have one subtable.
   * 
   * @return The subtables that make up this node.
   */
  List<MPEGSubtable> getSubtables();
  /**
   * Size of getSubtables; 0 for a node that only groups child SINodes.
   */
  int subtableCount();
  /**
   * Tests whether the given subtable is among those that make up this node.
   */
  boolean containsSubtable(MPEGSubtable subtable);
  /**
   * Finds a single subtable by key, unlike findSubtables, which matches a name pattern.
   */
  MPEGSubtable findSubtable(String key);
  /**
   * Returns every subtable whose name matches the pattern, so the result is an array.
   */
  MPEGSubtable[] findSubtables(String namePattern);

  /**
   * The getSummaryViewId method returns a string identifier that tells the
   * displayer that this SINode should receive special processing.  A null,
   * empty, or not-understood string will cause the SINode to be displayed
   * normally.
   * @return Non-empty string mapped up-stream to a known view.
   */
  String getSummaryViewId();

  /** The getGroupIdentifiers method returns a list of field name/value pairs
   * that identify the "grouping" under which this SINode belongs.  Returns
   * an empty array if no identifying information is available.
   */
  SubtableIdentifier[] getGroupIdentifiers();

  /** Similar to method of same name having no arguments, except this method
   * returns ONLY the requested field name.  If the desired identifier can't
   * be found, null is returned.
   */
  SubtableIdentifier getGroupIdentifier(String fieldName);

  /**
   * Adds a listener that is notified when the contents of the SINode changes.
   * 
   * @param listener
   *          The listener
   */
  void addSubtableListener(SISubtableListener listener);

  /**
   * Adds a listener that is notified when the SINode's children or name change.
   * 
   * @param listener
   *          The listener
   */
  void addTreeListener(SITreeListener listener);
  
  /**
   * Deletes a listener from the SINode.
   * 
   * @param listener
   *          The listener
   */
  void removeSubtableListener(SISubtableListener listener);

  /**
   * Deletes a listener from the SINode.
   * 
   * @param listener
   *          The listener
   */
  void removeTreeListener(SITreeListener listener);

  /**
   * The name of a node is an object that represents the text of the node
   * that was, in some cases, processed as a template that supports dynamic
   * html.
   */
  public static interface Name
  {
    /**
     * Returns the text identifying this item.
     */
    String getText();

    /**
     * Indicates whether this name is static text or 
     * dynamically generated HTML.
     * @return True if getText() return HTML suitable for display.
     *  False if there is no dynamic HTML.
     */
    boolean containsHtml();
  }
}
