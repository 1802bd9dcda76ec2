/*
 * Paints each GraphLegendEntry in a JList as one horizontal row: a small colour swatch, an icon
 * label, the text label, and then glue that takes up the remaining width. One panel is reused for
 * every cell, so getListCellRendererComponent resets the swatch, text, icon, opacity, colours and
 * border on each call. Otherwise those settings would carry over from the previous row.
 */
package com.tortarix.vbu.mpeg.graphlib.graphs.frippery;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

/**
 * The actual renderer for each of the entries.  This is set
 * as the renderer to adjust the colours and selected items for the legend
 */
public class LegendEntryRenderer extends JPanel implements ListCellRenderer {

    // === Inner Data: ==============================================
    private static final long serialVersionUID = -5698997425117354479L;
    private JLabel label = new JLabel("");
    private JLabel led = new JLabel("");
    JPanel swatch = new JPanel();

    static int colorIndex = 0;
    /**
     * Both borders are static and shared by all renderers. The selected border is a 1-pixel line
     * and the empty border has 1-pixel insets, so a row keeps the same size whether or not it is
     * selected.
     */
    static Border selectedBorder = BorderFactory.createLineBorder(Color.black);
    static Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);

    // === Interface: ===============================================
    public LegendEntryRenderer(Font font) {
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(Box.createHorizontalStrut(2));
        add(swatch);
        // BoxLayout would otherwise stretch the swatch panel, so the maximum size caps it at 12 by
        // 11 pixels.
        swatch.setMaximumSize(new Dimension(12, 11));
        swatch.setBorder(BorderFactory.createLineBorder(Color.black));
        add(Box.createHorizontalStrut(2));
        add(led);
        add(Box.createHorizontalStrut(4));
        led.setAlignmentX(Component.LEFT_ALIGNMENT);
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        label.setFont(font);
        add(label);
        add(Box.createHorizontalGlue());
    }

    public void setEntryFont(Font font) {
        label.setFont(font);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        GraphLegendEntry entry = (GraphLegendEntry) value;
        swatch.setBackground(entry.getSwatchColour());
        label.setText(entry.getText());
        setToolTipText(entry.getText());
        led.setIcon(entry.getImage());
        // The row is painted opaque only when the entry has its own background. Without one, the
        // list's own painting shows through.
        if (entry.getBackground() != null) {
            setBackground(entry.getBackground());
            setOpaque(true);
        } else {
            setOpaque(false);
        }
        // Text contrast is a two-way choice: black only when the background equals Color.white,
        // and white for any other background, so a yellow row gets white text. With no background,
        // the text follows the list's foreground colour.
        if (entry.getBackground() != null) {
            Color newForeground;
            if (entry.getBackground().equals(Color.white)) {
                newForeground = Color.black;
            } else {
                newForeground = Color.white;
            }
            setForeground(newForeground);
            label.setForeground(newForeground);
        } else {
            setForeground(list.getForeground());
            label.setForeground(list.getForeground());
        }
        setBorder(isSelected ? selectedBorder : emptyBorder);
        return this;
    }
}
