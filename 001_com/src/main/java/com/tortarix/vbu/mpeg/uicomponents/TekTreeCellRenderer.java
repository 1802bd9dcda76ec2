/*
 * Tree cell renderer that paints a selected cell without focus in a shared colour instead of the
 * normal selection background. paint swaps that colour in only for the one paint call, and a
 * change of font or foreground rebuilds any HTML view of the label.
 */
package com.tortarix.vbu.mpeg.uicomponents;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.plaf.basic.BasicHTML;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 *
 * Basic TreeCellRenderer which changes how unfocused selections are displayed.
 *
 */
public class TekTreeCellRenderer extends DefaultTreeCellRenderer {
  /**
   * Static, so one setter call changes the unfocused selection colour for every instance of this
   * renderer.
   */
  private static Color nonFocusedSelectionColour = SystemColor.control;

  public static Color getNonFocusedSelectionColour() {
    return nonFocusedSelectionColour;
  }

  public static void setNonFocusedSelectionColour(Color c) {
    nonFocusedSelectionColour = c;
  }

  public TekTreeCellRenderer() {
    super();
  }

  @Override
  public void paint(Graphics g) {
    // Saved so that the normal selection colour comes back once painting is done.
    Color tempBackgroundSelection = getBackgroundSelectionColor();
    if (selected && !hasFocus) {
      setBackgroundSelectionColor(nonFocusedSelectionColour);
      // Ensure that the colour looks right by turning off selection mode
      setForeground(getTextNonSelectionColor());
    }
    super.paint(g);

    // Finished painting, so reinstate selection mode
    if (selected && !hasFocus) {
      setBackgroundSelectionColor(tempBackgroundSelection);
    }
  }

  @Override
  protected void firePropertyChange(String s, Object obj, Object obj1) {
    if ("font".equals(s) || "foreground".equals(s))
      BasicHTML.updateRenderer(this, getText());
    super.firePropertyChange(s, obj, obj1);
  }
}
