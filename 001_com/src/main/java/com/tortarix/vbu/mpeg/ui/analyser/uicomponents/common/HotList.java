/*
 * A JList that tracks which cell the mouse is over as a hot index, and paints that cell in its own
 * colours. The mouse handler turns pointer positions into an index through setHot, and setHotIndex
 * stores it, fires a property change and repaints both affected cells. HotListRenderer then reads
 * getHotIndex and the hot colour getters while it paints each cell. Any hot colour left null falls
 * back to the list's normal or selection colour.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.MouseInputAdapter;

/**
 * <code>HotList</code> extends the basic <code>JList</code> to add
 * a hot-tracking mechanism.
 */
public class HotList extends JList {
  public static final String HOT_PROPERTY = "hotIndex";

  /**
   * -1 means no cell is hot; any other value is a model index.
   */
  protected int hotIndex = -1;

  // Hot colours - inheritence through foreground/selection foreground/background
  // selection background
  protected Color hotForeground = null;
  /**
   * Each of these stays null until set, and the matching getter then falls back to the list's own
   * colour.
   */
  protected Color hotSelForeground = null;
  protected Color hotBackground = null;
  protected Color hotSelBackground = null;

  public HotList() {
    super();
    initialiseHotHandlers();
  }

  public HotList(ListModel dataModel) {
    super(dataModel);
    initialiseHotHandlers();
  }

  public HotList(final Object[] listData) {
    super(listData);
    initialiseHotHandlers();
  }

  public HotList(final Vector listData) {
    super(listData);
    initialiseHotHandlers();
  }

  public Color getHotForeground() {
    return hotForeground != null ? hotForeground : getForeground();
  }

  public Color getHotSelectionForeground() {
    return hotSelForeground != null ? hotSelForeground : getSelectionForeground();
  }

  /**
   * Only the hot cell uses hot colours, so only that cell is repainted.
   */
  public void setHotForeground(final Color color) {
    hotForeground = color;
    repaintCell(hotIndex);
  }

  public void setHotSelectionForeground(final Color color) {
    hotSelForeground = color;
    repaintCell(hotIndex);
  }

  public Color getHotBackground() {
    return hotBackground != null ? hotBackground : getBackground();
  }

  public Color getHotSelectionBackground() {
    return hotSelBackground != null ? hotSelBackground : getSelectionBackground();
  }

  public void setHotBackground(final Color color) {
    hotBackground = color;
    repaintCell(hotIndex);
  }

  public void setHotSelectionBackground(final Color color) {
    hotSelBackground = color;
    repaintCell(hotIndex);
  }

  /**
   * Performs common hot-tracking construction
   */
  protected void initialiseHotHandlers() {
    // A renderer set later that does not read the hot colours would stop the highlight, though
    // tracking would go on.
    setCellRenderer(new HotListRenderer());

    HotTrackHandler handler = new HotTrackHandler();
    addMouseListener(handler);
    addMouseMotionListener(handler);
  }

  /**
   * The hotIndex is the item that the mouse is currently over
   */
  public int getHotIndex() {
    return hotIndex;
  }

  public void setHotIndex(final int index) {
    // A repeated index fires nothing and repaints nothing; otherwise the old cell is repainted
    // too, so it loses its highlight.
    if (hotIndex != index) {
      int oldIndex = hotIndex;
      hotIndex = index;
      firePropertyChange(HOT_PROPERTY, oldIndex, hotIndex);
      repaintCell(oldIndex);
      repaintCell(hotIndex);
    }
  }

  public void setHot(Point point) {
    int index = locationToIndex(point);

    // locationToIndex returns the nearest cell even for a point in the empty area below the last
    // item, so the bounds test makes such a point clear the hot index.
    if (index != -1 && getCellBounds(index, index).contains(point)) {
      setHotIndex(index);
    } else {
      setHotIndex(-1);
    }
  }

  protected void repaintCell(int index) {
    // Skips -1 and indices past the model's end, such as a stale hot index after the model
    // shrinks.
    if (index > -1 && index < getModel().getSize()) {
      repaint(getCellBounds(index, index));
    }
  }

  /**
   * One instance serves as both mouse and motion listener; mouseDragged is not overridden, so the
   * hot index does not change during a drag.
   */
  private class HotTrackHandler extends MouseInputAdapter {
    @Override
    public void mouseEntered(MouseEvent e) {
      setHot(e.getPoint());
    }

    @Override
    public void mouseExited(MouseEvent e) {
      setHotIndex(-1);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
      setHot(e.getPoint());
    }

  }

}
