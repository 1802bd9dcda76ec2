package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 *  Defines the appearance for a label used as a toolbar title.
 */
public class ToolbarTitleLabel extends JLabel {
   public ToolbarTitleLabel(String text) {
      super(text);
      setForeground(new Color(127, 127, 127));
      setFont(new Font("Arial", Font.PLAIN, 9));
      // Only layouts that read alignment, such as BoxLayout, honour these values; bottom-left
      // keeps the label low and left.
      setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
      setAlignmentX(JComponent.LEFT_ALIGNMENT);
   }
}
