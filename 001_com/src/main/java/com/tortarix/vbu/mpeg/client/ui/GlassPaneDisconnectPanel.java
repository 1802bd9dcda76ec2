/*
 * Builds a transparent vertical panel for the glass pane. It shows a bold, enlarged red summary
 * line and a plain message line under it. Only when a connect action is given does it add a button
 * driven by that action.
 */
package com.tortarix.vbu.mpeg.client.ui;

import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GlassPaneDisconnectPanel extends JPanel
{
	public GlassPaneDisconnectPanel(String summary, String message, Action connectAction)
	{
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		JLabel infoLabel = new JLabel(summary);
		new FontUpdater("_STANDARD_FONT", infoLabel, 1.1f, Font.BOLD);
		infoLabel.setForeground(UIConstants.getColor(UIConstants.Colours.TestStatusRed));
		infoLabel.setAlignmentX(RIGHT_ALIGNMENT);
		
		JPanel infoPanel = new JPanel();
		infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.LINE_AXIS));
		infoPanel.setOpaque(false);
		infoPanel.setAlignmentX(LEFT_ALIGNMENT);
		infoPanel.add(infoLabel);
		// The glue takes the spare width, so the summary label stays at the start of the row.
		infoPanel.add(Box.createHorizontalGlue());
		add(infoPanel);
		
		// Three units of vertical space between the summary and the message.
		add(Box.createVerticalStrut(3));
		
		JLabel message2Label = new JLabel(message);
		message2Label.setAlignmentX(LEFT_ALIGNMENT);
		add(message2Label);
		setOpaque(false);
		
		// With a null action, neither the button nor the 10-unit gap above it is added.
		if(connectAction != null)
		{
			add(Box.createVerticalStrut(10));
			
			// The button takes its text, icon and enabled state from the action.
			JButton changeConnectionButton = new JButton(connectAction);
			JPanel buttonPanel = new JPanel();
			buttonPanel.setOpaque(false);
			buttonPanel.setAlignmentX(LEFT_ALIGNMENT);
			buttonPanel.add(changeConnectionButton);
			add(buttonPanel);
		}
	}
}
