/*
 * Shows the NoPacketsMsg text as a centred red-on-cream label with a thin black border and 8-pixel
 * padding. The label sits inside a panel with a 30-pixel margin that takes on the layout's own
 * background.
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

public class EmptyPacketLayout extends EmptyLayout
{
	public EmptyPacketLayout()
	{
		final JLabel label = new JLabel(UiString.getString("NoPacketsMsg"));
		this.setLayout(new BorderLayout());
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setBackground(UIConstants.getColor(UIConstants.Colours.Cream));
		label.setForeground(UIConstants.getColor(UIConstants.Colours.TestStatusRed));

		// A JLabel is not opaque by default, so without this the cream background would not be
		// painted.
		label.setOpaque(true);
		JPanel panel = new JPanel();
		panel.add(label);
		// Matching the layout's background makes only the bordered label stand out.
		panel.setBackground(this.getBackground());

		panel.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 30));
		label.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(Color.black, 1),
			BorderFactory.createEmptyBorder(8, 8, 8, 8)));
		// With the BorderLayout set above, adding without a constraint places the panel in the
		// centre region.
		add(panel);
	} //ctor
} //class EmptyPacketLayout
