/*
 * Toolbar button with its caption centred below its icon, whose caption and rollover text colours
 * come from the current theme's button bar scheme. Each constructor ends in initialise, which
 * registers the button with the ThemeManager and applies the current theme at once; themeChanged
 * then runs again on each later theme change.
 */
package com.tortarix.vbu.mpeg.uicomponents;

import com.tortarix.vbu.mpeg.client.theme.ButtonBarScheme;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.ui.images.Images;

import javax.swing.Action;
import javax.swing.SwingConstants;

public class ToolbarButton extends CustomRolloverButton implements ThemeListener {
  public ToolbarButton(ThemeManager tm, Action a) {
    super(a);

    initialise(tm);
  }

  public ToolbarButton(ThemeManager tm, Action a, Images.ImagesEnum norm) {
    // Uses the same image for the normal and rollover looks.
    this(tm, a, norm, norm);
  }

  public ToolbarButton(ThemeManager tm, Action a, Images.ImagesEnum norm, Images.ImagesEnum rollover) {
    super(a, norm, rollover);

    initialise(tm);
  }

  public ToolbarButton(ThemeManager tm) {
    super();
    initialise(tm);
  }

  private void initialise(ThemeManager tm) {
    setHorizontalTextPosition(SwingConstants.CENTER);
    setVerticalTextPosition(SwingConstants.BOTTOM);

    tm.addThemeListener(this);
    themeChanged(tm.getCurrentTheme());
  }

  public void themeChanged(Theme theme) {
    ButtonBarScheme bbs = theme.getButtonBarScheme();

    setForeground(bbs.getColour(ButtonBarScheme.ButtonBarColour.CAPTION_TEXT_COLOUR));
    setRolloverForeground(bbs.getColour(ButtonBarScheme.ButtonBarColour.TEXT_ROLLOVER));
  }
}
