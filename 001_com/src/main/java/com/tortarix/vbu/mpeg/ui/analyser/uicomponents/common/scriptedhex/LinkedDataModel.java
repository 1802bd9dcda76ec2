/*
 * Single model that backs both a tree view of a parsed-part hierarchy and a read-only hex view of
 * the bytes it was parsed from, and links the two: selecting tree nodes selects the matching byte
 * ranges. setData replaces data, root and line breaks together on the event dispatch thread. It
 * then notifies tree, data and line-break listeners, all held in one shared EventListenerList.
 * valueChanged turns tree selection events into byte ranges in the selections list by converting
 * each part's bit offsets into byte indices; the hex side cannot change the selection. The
 * showHiddenFields flag decides whether tree navigation uses all children or only visible ones.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex;

import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart;
import com.tortarix.vbu.mpeg.impl.util.LongRange;
import com.tortarix.vbu.mpeg.impl.util.NormalizedRangeList;
import com.tortarix.vbu.mpeg.impl.util.Numeric;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexDataListener;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexDataModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexSelectionListener;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexSelectionModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.LineBreak;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.LineBreakChangeEvent;

import java.util.Arrays;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class LinkedDataModel 
  implements TreeModel, HexDataModel, HexSelectionModel, TreeSelectionListener
{

  /**
   * One list holds tree, hex data and hex selection listeners, kept apart by listener class.
   */
  private final EventListenerList listeners = new EventListenerList();
  private ParsedPart root;
  /**
   * Byte ranges currently selected, rebuilt from scratch on each tree selection change.
   */
  final NormalizedRangeList selections = new NormalizedRangeList();
  private byte[] data;
  /**
   * When false, a selected root node adds no bytes to the hex selection.
   */
  private boolean highlightRootSelection = false;
  /**
   * Set while NotificationFirer runs, so selection events caused by the tree refresh are not
   * passed on to hex selection listeners.
   */
  private boolean ignoreSelection = false;
  /**
   * Kept sorted by LineBreak's natural ordering, so getLineBreaksBetween can take an ordered
   * sub-range.
   */
  private final SortedSet<LineBreak> lineBreaks = new TreeSet<LineBreak>();
  private boolean showHiddenFields = false;


  public LinkedDataModel() {
    this(false);
  }


  /**
   * showRoot decides whether selecting the root selects its bytes; the model starts with no root
   * and no data.
   */
  public LinkedDataModel(boolean showRoot) {
    highlightRootSelection = showRoot;

    // An empty array rather than null keeps getLength and getByte usable before setData is called.
    data = new byte[0];

    root = null;
  }


  /**
   * Passing no line breaks means any existing breaks are cleared, not kept.
   */
  public void setData(byte[] data, ParsedPart root) {
    setData(data, root, null);
  }


  /**
   * Replaces data and root, and replaces line breaks rather than merging them. The update
   * always runs on the event dispatch thread: directly when called from it, otherwise queued, so
   * the change may take effect after this returns.
   */
  public void setData(byte[] data, ParsedPart root, LineBreak[] lineBreaks) {

    // Off the event dispatch thread, the arguments are captured in finals and the whole call is
    // run again later on that thread, so model fields are only changed there.
    if (!SwingUtilities.isEventDispatchThread()) {
      final byte[] d = data;
      final ParsedPart p = root;
      final LineBreak[] lbs = lineBreaks;
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          setData(d, p, lbs);
        }
      });
      return;
    }

    boolean lineBreaksChanged = false;

    // Null data becomes an empty array, so getLength reports 0 instead of failing.
    this.data = (data != null ? data : new byte[0]);
    this.root = root;
    // A line-break event is needed only when breaks were removed or added; replacing none with
    // none fires nothing for line breaks.
    if (!this.lineBreaks.isEmpty()) {
      this.lineBreaks.clear();
      lineBreaksChanged = true;
    }
    if (lineBreaks != null && lineBreaks.length > 0) {
      this.lineBreaks.addAll(Arrays.asList(lineBreaks));
      lineBreaksChanged = true;
    }
    // Tree, data and optional line-break notifications are fired as one batch, with selection
    // forwarding suppressed.
    Runnable r = new NotificationFirer(lineBreaksChanged);
    if (SwingUtilities.isEventDispatchThread())
      r.run();
    else
      SwingUtilities.invokeLater(r);
  }


	/**
	 * Returns a copy, so callers cannot change the bytes the views display.
	 */
	public byte[] getByteData() {
		if(data == null)
      return null;
    
    byte[] dataCopy = new byte[data.length];
    System.arraycopy(data, 0, dataCopy, 0, data.length);
    return dataCopy;
	}


  public boolean getShowHiddenFields() {
    return showHiddenFields;
  }


  /**
   * Only a real change fires a structure-changed event, because child counts and indices both
   * depend on this flag.
   */
  public void setShowHiddenFields(boolean newShowHiddenFields) {
    if(newShowHiddenFields != showHiddenFields) {
      showHiddenFields = newShowHiddenFields;
      fireTreeChanged();
    }
  }


  /**
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexDataModel#setByte(int, int) 
   */
  public void setByte(int idx, int value) {
    throw new UnsupportedOperationException("SectionDataModel is not editable");
  }


  /**
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexDataModel#getByte(int)
   */
  public int getByte(int idx) {
    // An index outside the data throws from the array access.
    return Numeric.intUnsigned(data[idx]);
  }


  /**
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.RevisableModel#setLength(int)
   */
  public boolean setLength(int idx) {
    throw new UnsupportedOperationException("LinkedDataModel is not editable");
  }


  /**
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.RevisableModel#getLength()
   */
  public int getLength() {
    return data.length;
  }


  /**
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.RevisableModel#isEditable()
   */
  public boolean isEditable() {
    return false;
  }


  /**
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexDataModel#getColorIndex(int)
   */
  public int getColorIndex(int index) {
    return -1; // No highlighting
  }


  /**
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexDataModel#addDataListener(com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexDataListener)
   */
  public void addDataListener(HexDataListener listener) {
    listeners.add(HexDataListener.class, listener);
  }


  /**
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexDataModel#removeDataListener(com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexDataListener)
   */
  public void removeDataListener(HexDataListener listener) {
    listeners.remove(HexDataListener.class, listener);
  }


  /**
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexSelectionModel#getFirstSelectedByteIndex()
   */
  public int getFirstSelectedByteIndex() {
    // The bounds come from the overall span of all ranges, so gaps in a discontinuous selection
    // fall inside them; -1 means nothing is selected.
    if (selections.isEmpty())
      return -1;
    else
      return (int) selections.getOverallRange().getMin();
  }

  
  /**
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexSelectionModel#getLastSelectedByteIndex()
   */
  public int getLastSelectedByteIndex() {
    if (selections.isEmpty())
      return -1;
    else
      return (int) selections.getOverallRange().getMax();
  }


  /**
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexSelectionModel#isSelected(int)
   */
  public boolean isSelected(int index) {
    // Membership is tested per byte, so bytes in the gaps between ranges are reported as
    // unselected.
    return selections.contains(new Long(index));
  }


  /**
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexSelectionModel#isSelectionDiscontinuous()
   */
  public boolean isSelectionDiscontinuous() {
    // More than one stored range means the selected bytes are not contiguous.
    return selections.size() > 1;
  }


  /**
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexSelectionModel#addSelectionListener(com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexSelectionListener)
   */
  public void addSelectionListener(HexSelectionListener listener) {
    listeners.add(HexSelectionListener.class, listener);
  }


  /**
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexSelectionModel#removeSelectionListener(com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexSelectionListener)
   */
  public void removeSelectionListener(HexSelectionListener listener) {
    listeners.remove(HexSelectionListener.class, listener);
  }


  /**
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexSelectionModel#clearSelection()
   */
  public void clearSelection() {
    throw new UnsupportedOperationException("Method clearSelection() not yet implemented.");
  }


  /**
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexSelectionModel#select(int, int)
   */
  public void select(int position, int length) {
    throw new UnsupportedOperationException("Method select() not yet implemented.");
  }


  /**
   * @see javax.swing.tree.TreeModel#getRoot()
   */
  public Object getRoot() {
    // Null until setData supplies a root.
    return root;
  }


  /**
   * @see javax.swing.tree.TreeModel#getChild(java.lang.Object, int)
   */
  public Object getChild(Object parent, int index) {
    ParsedPart p = (ParsedPart)parent;
    // Hidden children are included only when showHiddenFields is set. getChildCount and
    // getIndexOfChild use the same switch, so indices stay consistent with counts.
    return (getShowHiddenFields() ? p.getChild(index) : p.getVisibleChild(index));
  }


  /**
   * @see javax.swing.tree.TreeModel#getChildCount(java.lang.Object)
   */
  public int getChildCount(Object parent) {
    ParsedPart p = (ParsedPart)parent;
    return (getShowHiddenFields() ? p.getChildCount() : p.getVisibleChildCount());
  }


  /**
   * @see javax.swing.tree.TreeModel#isLeaf(java.lang.Object)
   */
  public boolean isLeaf(Object parent) {
    // Leaf status follows the visibility setting, so a part whose children are all hidden is a
    // leaf while hidden fields are off.
    return getChildCount(parent) == 0;
  }


  /**
   * @see javax.swing.tree.TreeModel#addTreeModelListener(javax.swing.event.TreeModelListener)
   */
  public void addTreeModelListener(TreeModelListener listener) {
    listeners.add(TreeModelListener.class, listener);
  }


  /**
   * @see javax.swing.tree.TreeModel#removeTreeModelListener(javax.swing.event.TreeModelListener)
   */
  public void removeTreeModelListener(TreeModelListener listener) {
    listeners.remove(TreeModelListener.class, listener);
  }


  /**
   * @see javax.swing.tree.TreeModel#valueForPathChanged(javax.swing.tree.TreePath, java.lang.Object)
   */
  public void valueForPathChanged(TreePath path, Object newValue) {
    throw new UnsupportedOperationException("Method valueForPathChanged() not implemented.");
  }
  

  /**
   * @see javax.swing.tree.TreeModel#getIndexOfChild(java.lang.Object, java.lang.Object)
   */
  public int getIndexOfChild(Object parent, Object child) {
    ParsedPart p = (ParsedPart)parent;
    return getShowHiddenFields() ? p.indexOf((ParsedPart)child) : p.visibleIndexOf((ParsedPart)child);
  }


  /**
   * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
   */
  public void valueChanged(TreeSelectionEvent e) {
    // Clear the selections
    selections.clear();

    // For each tree path, find the corresponding bytes and change
    // the selection model accordingly.
    TreePath[] paths = ((JTree)e.getSource()).getSelectionPaths();
    // getSelectionPaths returns null when nothing is selected; the selection then stays cleared,
    // but listeners are still notified.
    if(paths != null) {
      for(int i = 0; i < paths.length; ++i) {
        Object o = paths[i].getLastPathComponent();
        // The root is skipped unless highlightRootSelection is set, so selecting only the root
        // leaves the hex selection empty.
        if(highlightRootSelection || !o.equals(getRoot())) {
          addSelection((ParsedPart)paths[i].getLastPathComponent());
        }
      }
    }
    // Fired once after all paths are added, not once per path.
    fireSelectionChanged();
  }  
  
  
  /**
   * Add the bytes of the ParsedPart to the selection.
   * 
   * @param p the part to select
   */
  protected void addSelection(ParsedPart p) {
    // Parts of zero length add nothing to the selection.
    if(p.getLength() > 0) {
      // Note that while we config for BIT ranges, we add byte selections
      LongRange[] selections = getSelectionRanges(p);

      for(int i = 0; i < selections.length; ++i) {
        this.selections.include(selections[i]);
      }
    }
  }
  
  
  /**
   * Returns one inclusive byte range covering the part, from its first to its last byte.
   */
  protected LongRange[] getSelectionRanges(ParsedPart p) {
    long startByte = getPartStartByte(p);
    long endByte = getPartEndByte(p);

    LongRange range = new LongRange(startByte, endByte);
    LongRange[] ranges = { range };

    return ranges;
  }


  /**
   * The bit index is divided by 8 and rounded down, so bit 13 lies in byte 1.
   */
  protected int getPartStartByte(ParsedPart partToInclude) {
    return partToInclude.getStartBitIndex() / 8;
  }


  /**
   * Gives the inclusive last byte. For example, start bit 13 with length 12 ends at bit 24, which
   * is byte 3. Callers check for a positive length before using it.
   */
  protected int getPartEndByte(ParsedPart partToInclude) {
    return (partToInclude.getStartBitIndex() + (partToInclude.getLength() - 1)) / 8;
  }


  /**
   * Expects a non-null root, because the lookup reads the root's start bit straight away.
   */
  protected ParsedPart findPart(int byteIndex) {
    return findPart(root, byteIndex); 	
  }


  /**
   * Finds the deepest part below the given node that covers the byte index,
   * walking the tree on every call. Children are scanned in order and the
   * scan stops at the first child starting after the byte index.
   */
  private ParsedPart findPart(ParsedPart node, int byteIndex) {
    int nodeStartByte = getPartStartByte(node);

    // Parts of zero or negative length never match, even when their start byte equals the index.
    if(!(node.getLength() <= 0) &&
        byteIndex >= nodeStartByte &&
        byteIndex <= getPartEndByte(node)) 
    {
      // Only children visible under the current hidden-fields setting are searched, since they are
      // reached through getChild.
      for(int i = 0; i < getChildCount(node); ++i) {
        ParsedPart child = (ParsedPart)getChild(node, i);
        int childStartByte = child.getStartBitIndex() / 8;
        // For example, when looking up byte 5, a child starting at bit 48 (byte 6) ends the scan.
        if(childStartByte > byteIndex) {
          break;
        }

        ParsedPart found = findPart(child, byteIndex);
        if(found != null) {
          return found;
        }
      }
      // No child covers the byte, so this node is the deepest match.
      return node;
    }
    return null;
  }


  /**
   * Data listeners are told through lengthChanged; it is the only data notification sent when
   * contents are replaced.
   */
  private void fireDataChanged() {
    HexDataListener[] dataListeners = listeners.getListeners(HexDataListener.class);
    for (int i = 0; i < dataListeners.length; i++) { // or loop backwards
      dataListeners[i].lengthChanged(this);
    }
  }


  private void fireSelectionChanged() {
    if (ignoreSelection) 
      return;

    HexSelectionListener[] selectionListeners = listeners.getListeners(HexSelectionListener.class);
    for (int i = 0; i < selectionListeners.length; i++) { // or loop backwards
      // Listeners get the first index and a length reaching the last index. With an empty
      // selection that is -1 - (-1) + 1, so position -1 and length 1.
      selectionListeners[i].selectionChanged(this, getFirstSelectedByteIndex(), getLastSelectedByteIndex() - getFirstSelectedByteIndex() + 1);
    }
  }


  private void fireTreeChanged() {
    Object r = getRoot();
    // Without a root the event carries no path, so listeners drop the old tree.
    TreeModelEvent event = new TreeModelEvent(this, r != null ? new TreePath(r) : (TreePath) null);
    TreeModelListener[] treeListeners = listeners.getListeners(TreeModelListener.class);
    for (int i = 0; i < treeListeners.length; i++) { // or loop backwards
      // Each tree listener gets a whole-structure change, so expanded paths below the root must be
      // rebuilt.
      treeListeners[i].treeStructureChanged(event);
    }
  }


  private void fireLineBreakChangeEvent(LineBreakChangeEvent event) {
    HexDataListener[] dataListeners = listeners.getListeners(HexDataListener.class);
    for(int i = 0; i < dataListeners.length; ++i) {
      dataListeners[i].lineBreaksChanged(this, event);
    }
  }


  /**
   * Listeners get the new break's index as both event bounds; the event fires even if an equal
   * break was already in the set.
   */
  public void addLineBreak(LineBreak lb) {
    lineBreaks.add(lb);
    fireLineBreakChangeEvent(new LineBreakChangeEvent(
                                  0,
                                  lb.getBreakIndex(),
                                  lb.getBreakIndex()));
  }


  public void clearLineBreaks() {
    lineBreaks.clear();
    // The no-argument event signals a complete reset, the same form NotificationFirer sends after
    // setData.
    fireLineBreakChangeEvent(new LineBreakChangeEvent());
  }


  /**
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexDataModel#getLineBreaksBetween(int, int)
   */
  public LineBreak[] getLineBreaksBetween(int startByteIndex, int endByteIndex) {
    // TreeSet.subSet includes the lower bound and excludes the upper one, with both bounds
    // compared by the set's LineBreak ordering.
    SortedSet<LineBreak> lb = lineBreaks.subSet(new LineBreak(startByteIndex, false),
                                                new LineBreak(endByteIndex, false));
    LineBreak[] lbs = new LineBreak[lb.size()];
    lb.toArray(lbs);
    return lbs;
  }
    

  /**
   * Batches the listener notifications for setData, which always runs it on the event dispatch
   * thread.
   */
  private class NotificationFirer implements Runnable {

    /**
     * Whether line-break listeners also get a reset event.
     */
    private boolean lineBreaks = false;
    
    public NotificationFirer(boolean lineBreaks) {
      this.lineBreaks = lineBreaks;
    }
    
    /**
     * @see java.lang.Runnable#run()
     */
    public void run() {
      // Selection forwarding is off while the tree is rebuilt and turned back on after the last
      // notification.
      ignoreSelection = true;
      fireTreeChanged();
      fireDataChanged();
      if(lineBreaks)
        fireLineBreakChangeEvent(new LineBreakChangeEvent());
      ignoreSelection = false;
    }
    
  }

}
