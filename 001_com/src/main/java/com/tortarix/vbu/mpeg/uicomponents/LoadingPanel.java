package com.tortarix.vbu.mpeg.uicomponents;

import com.tortarix.vbu.mpeg.UiString;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A message, given by its string key, beside a running progress bar while something loads. When
 * not loading the panel is hidden.
 */
public class LoadingPanel extends JPanel
{
   public LoadingPanel(String messageKey, boolean loading)
   {
      super(new FlowLayout(FlowLayout.LEFT, 5, 0));
      setOpaque(false);
      // An empty key means no message, only the progress bar.
      if (messageKey != null && !messageKey.isEmpty())
      {
         add(new JLabel(UiString.getString(messageKey)));
      }
      JProgressBar progress = new JProgressBar();
      progress.setIndeterminate(true);
      add(progress);
      setVisible(loading);
   }
}
