/*
 * A bold title label whose font is handled by a FontUpdater for either the standard or the
 * stream-content font key, and whose background follows the theme's main table NAME colour when
 * built with a ThemeManager. Switching the font choice disposes the old FontUpdater before a new
 * one is made for the other key.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.client.theme.TableScheme;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class TitleLabel extends JLabel implements ThemeListener
{
   private FontUpdater fontUpdater;
   private boolean usingStreamContentFont;

   public TitleLabel()
   {
      super();

      fontUpdater = null;
      usingStreamContentFont = false;

      setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
      setUseStreamContentFont(false);
      setOpaque(true);
   }

   public TitleLabel(ThemeManager themeManager)
   {
      this();
      // Registers for theme changes so themeChanged keeps the background in step with the current
      // theme.
      themeManager.addThemeListener(this);
      setBackground(themeManager.getCurrentTheme().getMainTableScheme().getColour(TableScheme.TableColour.NAME));
   }

   /**
    * Zero minimum width lets layouts shrink the title below its text while the minimum height is
    * kept.
    */
   public Dimension getMinimumSize()
   {
      return new Dimension(0, super.getMinimumSize().height);
   }

   public void setUseStreamContentFont(boolean useStreamContentFont)
   {
      // fontUpdater is null only on the first call, made from the constructor, which always
      // creates one; later calls with the current setting return early.
      if (fontUpdater != null)
      {
         if (useStreamContentFont == usingStreamContentFont)
         {
            return;
         }

         // The old updater is disposed and cleared before the replacement is built for the newly
         // chosen font key.
         fontUpdater.dispose();
         fontUpdater = null;
      }
      usingStreamContentFont = useStreamContentFont;
      fontUpdater = new FontUpdater(usingStreamContentFont ? "_STREAM_CONTENT" : "_STANDARD_FONT", this, 1.1f, Font.BOLD);
   }

   public boolean getUseStreamContentFont()
   {
      return usingStreamContentFont;
   }

   public void themeChanged(Theme theme)
   {
      setBackground(theme.getMainTableScheme().getColour(TableScheme.TableColour.NAME));
   }
}
