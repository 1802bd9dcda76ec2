/*
 * Lays out a component beside a thin horizontal line in one GridBagLayout row, the line taking all
 * spare width. lineOnLeft swaps the two grid columns, and the line colour defaults to the mid blue
 * from UIConstants.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class SeparatorButton extends JPanel
{

    /**
     *
     * @param leftComponent
     *                          component placed beside the line
     * @param lineOnLeft
     *                          indicates whether the horizontal line should be on the
     *                          left or right of the component
     */
    public SeparatorButton(Component leftComponent, boolean lineOnLeft)
    {
        this(leftComponent, lineOnLeft, UIConstants.getColor(UIConstants.Colours.MidBlue));
    }

    public SeparatorButton(Component leftComponent, boolean lineOnLeft, Color borderColor)
    {
        super();
        setLayout(new GridBagLayout());
        setOpaque(false);
        GridBagConstraints gc;
        SeperatorLine separator = new SeperatorLine();
        separator.setForeground(borderColor);
        // Weight 1 and horizontal fill give the line every spare pixel; its insets place it 1
        // pixel down and 3 pixels in from its left.
        gc = new GridBagConstraints(lineOnLeft ? 0 : 1, 0, 1, 1, 1, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 3, 0, 0), 0, 0);
        add(separator, gc);
        // Weight 0 and no fill keep the component at its preferred size.
        gc = new GridBagConstraints(lineOnLeft ? 1 : 0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
        add(leftComponent, gc);
    }

    private static class SeperatorLine extends JComponent
    {
        public void paint(Graphics g)
        {
            Dimension d = getSize();
            g.setColor(getForeground());
            // Draws one line along the top pixel row across the full width, in the foreground
            // colour set by the constructor.
            g.drawLine(0, 0, d.width, 0);
        }
    }
}
