/*
 * Splits a label's text at '\n' and draws the pieces as stacked, centred lines. getPreferredSize
 * and paint both go through lines, so sizing and drawing always use the same split. The size is
 * the widest line by the number of lines times the font height, plus the insets.
 */
package com.tortarix.vbu.mpeg.graphlib.graphs.frippery;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * A label look that shows text with line breaks ('\n') as several lines, centred.
 */
public class MultiLineLabelUI extends BasicLabelUI {

    public Dimension getPreferredSize(JComponent c) {
        JLabel label = (JLabel) c;
        FontMetrics fm = label.getFontMetrics(label.getFont());
        String[] lines = lines(label);
        int width = 0;
        for (String line : lines) width = Math.max(width, fm.stringWidth(line));
        Insets insets = label.getInsets();
        return new Dimension(width + insets.left + insets.right,
                lines.length * fm.getHeight() + insets.top + insets.bottom);
    }

    public void paint(Graphics g, JComponent c) {
        JLabel label = (JLabel) c;
        g.setFont(label.getFont());
        g.setColor(label.getForeground());
        FontMetrics fm = g.getFontMetrics();
        Insets insets = label.getInsets();
        int width = label.getWidth() - insets.left - insets.right;
        int y = insets.top + fm.getAscent();
        for (String line : lines(label)) {
            g.drawString(line, insets.left + (width - fm.stringWidth(line)) / 2, y);
            y += fm.getHeight();
        }
    }

    private String[] lines(JLabel label) {
        String text = label.getText();
        // Null text gives no lines, so the preferred size is the insets alone and nothing is
        // drawn. String.split drops trailing empty pieces, so "a\n" counts as one line.
        return (text == null) ? new String[0] : text.split("\n");
    }
}
