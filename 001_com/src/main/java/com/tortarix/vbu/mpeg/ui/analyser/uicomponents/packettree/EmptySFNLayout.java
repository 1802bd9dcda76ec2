/*
 * Shows the NoSFNPacketsMsg text in the same framed cream label as EmptyPacketLayout, but with the
 * default text colour, a 140-pixel top margin, and no layout manager set here.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.EmptyLayout;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class EmptySFNLayout extends EmptyLayout
{
	public EmptySFNLayout() {
		JLabel label = new JLabel(UiString.getString("NoSFNPacketsMsg"));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setBackground(UIConstants.getColor(UIConstants.Colours.Cream));
		// Needed for the cream background to paint, since a JLabel is transparent by default.
		label.setOpaque(true);
		JPanel panel = new JPanel();
		panel.add(label);
		panel.setBackground(this.getBackground());

		panel.setBorder(BorderFactory.createEmptyBorder(140, 30, 30, 30));
		label.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(Color.black, 1),
			BorderFactory.createEmptyBorder(8, 8, 8, 8)));
		add(panel);
	}
}
