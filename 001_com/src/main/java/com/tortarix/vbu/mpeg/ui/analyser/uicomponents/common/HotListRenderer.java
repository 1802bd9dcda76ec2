package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * <code>HotListRenderer</code> extends the basic <code>DefaultListCellRenderer</code>
 * to work with {@link HotList}
 */
public class HotListRenderer extends DefaultListCellRenderer {
  /**
   * Stores whether the current repaint is being performed on the
   * item that the mouse is over
   */
  protected boolean isHot = false;

  protected boolean showIcons = true;

  public void setShowIcons(boolean showIcons) {
    this.showIcons = showIcons;
  }

  public Component getListCellRendererComponent(
    final JList list,
    final Object value,
    final int index,
    final boolean isSelected,
    final boolean cellHasFocus) {
    // The superclass applies the normal colours first; hot colours only override them for the hot
    // index.
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

    // A plain JList gets default rendering.
    if (list instanceof HotList) {
      HotList hotList = (HotList)list;
      // One renderer instance paints every cell, so isHot is recomputed on each call.
      isHot = hotList.getHotIndex() == index;

      if (isHot) {
        if (isSelected) {
          setForeground(hotList.getHotSelectionForeground());
          setBackground(hotList.getHotSelectionBackground());
        } else {
          setForeground(hotList.getHotForeground());
          setBackground(hotList.getHotBackground());
        }
      }

    }

    return this;
  }

}
