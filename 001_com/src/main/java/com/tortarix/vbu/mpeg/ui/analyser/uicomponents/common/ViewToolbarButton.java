/*
 * Styles toolbar buttons flat, with no border or filled background, and swaps the icon on rollover
 * and on selection. The static applyAppearance lets any AbstractButton share this look, and the
 * constructor applies it after the Action has configured the button.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class ViewToolbarButton extends JButton {
   public ViewToolbarButton(Action action, Icon rolloverIcon, Icon selectedIcon) {
      super(action);
      applyAppearance(this, rolloverIcon, selectedIcon);
   }
   
   public static void applyAppearance(AbstractButton button, Icon rolloverIcon, Icon selectedIcon) {
      button.setBorderPainted(false);
      button.setContentAreaFilled(false);
      button.setRolloverEnabled(true);
      button.setRolloverIcon(rolloverIcon);
      button.setSelectedIcon(selectedIcon);
      
      button.setVerticalTextPosition(SwingConstants.BOTTOM);
   }
}
