/*
 * A borderless scroll pane that tries to be as tall as its view, so it widens the layout rather
 * than scrolling vertically. Height comes from the view's preferred height through the inner
 * viewport, plus room for the horizontal scrollbar. When scrollbars are not allowed, that room is
 * added only if the parent is narrower than the view's minimum width.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public class MaxHeightScrollPane extends JScrollPane {
  /**
   * Members
   */
  private Dimension lastValidatedSize = new Dimension(0, 0);

  private boolean allowScrollbar = true;

  /**
   * Local Methods
   */
  public MaxHeightScrollPane(Component c) {
    super();

    this.setViewport(new MaxHeightViewport(c));
    this.setBorder(BorderFactory.createEmptyBorder());
  }

  /**
   * Returning false lets revalidate reach the parent, so a change in height re-lays out the
   * container.
   */
  public boolean isValidateRoot() {
    return false;
  }

  /**
   * Dimensions
   */
  public Dimension getMaximumSize() {
    // Height is capped at the preferred height so layouts do not stretch it vertically.
    return new Dimension(super.getMaximumSize().width, getPreferredSize().height);
  }

  public Dimension getMinimumSize() {
    if (allowScrollbar)
      return super.getMinimumSize();
    else {
      // Calculate what the minimum width should be if a horizontal
      // scrollbar was draw - if the parent is narrower than that, add on the
      // scrollbar height - otherwise use prefferred
      int view_minwidth = this.getViewport().getView().getMinimumSize().width;
      int pref_height = super.getPreferredSize().height;

      // Example: parent 300 wide and view minimum 400 wide, so the scrollbar height is added to
      // the preferred height.
      if (this.getParent().getWidth() < view_minwidth) {
        return new Dimension(super.getMinimumSize().width, pref_height + this.getHorizontalScrollBar().getHeight());
      } else {
        return new Dimension(super.getMinimumSize().width, pref_height);
      }
    }
  }

  public Dimension getPreferredSize() {
    if (allowScrollbar) {
      // Reserves the horizontal scrollbar's current height even when no scrollbar is showing.
      return new Dimension(super.getPreferredSize().width, super.getPreferredSize().height +
        this.getHorizontalScrollBar().getHeight());
    } else {
      // If the scrollbar isn't used, make the size the same as the minimum
      return getMinimumSize();
    }
  }

  public void setAllowScrollbar(boolean a) {
    if (allowScrollbar != a) {
      allowScrollbar = a;
      revalidate();
    }
  }

  public void doLayout() {
    super.doLayout();

    // Size-dependent sizes are only correct after a layout, so another revalidate is queued after
    // this pass; recording the size stops a loop once it settles.
    if (!lastValidatedSize.equals(getSize())) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          lastValidatedSize = getSize();
          revalidate();
        }
      });
    }
  }

  /**
   * Nested Classes
   */
  private class MaxHeightViewport extends JViewport {
    public MaxHeightViewport(Component c) {
      super();
      this.setView(c);
    }

    public Dimension getPreferredSize() {
      // Height follows the view's preferred height, ignoring the viewport's own sizing.
      return new Dimension(super.getPreferredSize().width, this.getView().getPreferredSize().height);
    }
  }

}
