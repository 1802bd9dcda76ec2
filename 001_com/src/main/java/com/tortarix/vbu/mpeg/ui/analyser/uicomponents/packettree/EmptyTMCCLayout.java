/*
 * Builds a placeholder panel shown when there are no TMCC packets. The message sits in a centred,
 * cream, opaque label with a black line border and 8-pixel padding. That label sits inside a panel
 * whose 140-pixel top inset pushes it down from the top edge.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.EmptyLayout;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class EmptyTMCCLayout extends EmptyLayout
{
    public EmptyTMCCLayout()
    {
        setLayout(new BorderLayout());

        JLabel textLabel = new JLabel(UiString.getString("NoTMCCPacketsMsg"));
        textLabel.setHorizontalAlignment(SwingConstants.CENTER);
        textLabel.setBackground(UIConstants.getColor(UIConstants.Colours.Cream));
        textLabel.setOpaque(true);

        JPanel centerPanel = new JPanel();
        centerPanel.add(textLabel);
        // Copying this layout's background keeps the surrounding panel matching, so only the label
        // area shows cream.
        centerPanel.setBackground(getBackground());

        centerPanel.setBorder(BorderFactory.createEmptyBorder(140, 30, 30, 30));
        textLabel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(Color.black, 1),
                BorderFactory.createEmptyBorder(8, 8, 8, 8)));

        add(centerPanel);
    }
}
