/*
 * Fills a given panel with labels that describe a PID: a status icon, the text, and clock and key
 * icons when the PID carries PCR or is scrambled. Each apply clears the panel and adds the labels
 * again in a fixed order (status icon, spacer, text, then optional spacer-and-icon pairs), reusing
 * the same four labels. Font and foreground reach only the text label; background reaches all
 * four.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

class PidPanelDecorator {

   public PidPanelDecorator(final JPanel panel) {
      iconLabel = new JLabel();
      // The labels are non-opaque, so they do not paint their own background.
      iconLabel.setOpaque(false);
      pcrLabel = new JLabel();
      pcrLabel.setOpaque(false);
      scrambledLabel = new JLabel();
      scrambledLabel.setOpaque(false);
      textLabel = new JLabel();
      textLabel.setOpaque(false);
      this.panel = panel;
   }

   public void setFont(final Font font) {
      textLabel.setFont(font);
   }

   public Font getFont() {
      return textLabel.getFont();
   }

   public void setBackground(final Color color) {
      if (iconLabel != null) {
         iconLabel.setBackground(color);
      }
      if (pcrLabel != null) {
         pcrLabel.setBackground(color);
      }
      if (scrambledLabel != null) {
         scrambledLabel.setBackground(color);
      }
      if (textLabel != null) {
         textLabel.setBackground(color);
      }
   }

   public void setForeground(final Color color) {
      textLabel.setForeground(color);
   }

   public int getSelectionOffset() {
      // The status icon's width plus 4 pixels, e.g. 16 gives 20; before layout the width is 0, so
      // the result is 4.
      return (iconLabel != null) ? Math.max(0, iconLabel.getWidth() + 4) : 0;
   }

   public void apply(final PidNode pidNode) {
      // Each apply appends components, so without removeAll the spacers and labels would pile up
      // across calls.
      panel.removeAll();

      setStateIcon(pidNode.getStatus());
      setTextLabel(pidNode.getText());

      Object userObject = pidNode.getUserObject();
      // Only a PID user object gets flag icons; any other node shows only its status and text.
      if (userObject != null && userObject instanceof PID) {
         PID pid = (PID) userObject;
         setPcrIcon(pid.getCarriesPCR());
         setScrambledIcon(pid.getScrambled());
      }
   }

   public void apply(final PID pid) {
      panel.removeAll();

      setStateIcon(pid.getStatus());
      // Unlike the node version, the text is built from the PID id here rather than taken from the
      // node.
      setTextLabel(StringRenderer.getPidString(pid.getId(), false, true));

      setPcrIcon(pid.getCarriesPCR());
      setScrambledIcon(pid.getScrambled());
   }

   public JLabel iconLabel;
   public JLabel textLabel;
   public JLabel pcrLabel;
   public JLabel scrambledLabel;
   public JPanel panel;

   protected void setPcrIcon(final boolean hasPcr) {
      // When the flag is false nothing is added; the earlier removeAll already cleared any old
      // icon.
      if (hasPcr) {
         pcrLabel.setIcon(Images.ImagesEnum.Clock.getIcon());
         pcrLabel.setText("");
         panel.add(Box.createHorizontalStrut(5));
         panel.add(pcrLabel);
      }
   }

   protected void setScrambledIcon(final boolean isScrambled) {
      if (isScrambled) {
         // Scrambled PIDs are marked with the Key icon.
         scrambledLabel.setIcon(Images.ImagesEnum.Key.getIcon());
         scrambledLabel.setText("");
         panel.add(Box.createHorizontalStrut(5));
         panel.add(scrambledLabel);
      }
   }

   protected void setStateIcon(final int status) {
      // The status code is mapped to an icon by Images.
      Icon icon = Images.getIconForTestStatus(status);
      iconLabel.setIcon(icon);
      iconLabel.setText("");
      panel.add(iconLabel);
   }

   protected void setTextLabel(final String text) {
      textLabel.setText(text);
      // A 5-pixel strut separates the status icon from the text.
      panel.add(Box.createHorizontalStrut(5));
      panel.add(textLabel);
   }
}
