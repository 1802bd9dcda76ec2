/*
 * Builds a modal, fixed-size dialog with an image on the left, the application name, host model
 * name and version stacked in the centre, and a Close button that disposes it. AboutAction opens a
 * new dialog over the session's main frame each time it fires.
 */
package com.tortarix.vbu.mpeg.ui.dialog;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Help > About: the picture, application and model name and the version, closed with one
 * button.
 */
public class AboutBox extends JDialog
{
	public AboutBox(Frame owner, MpegSession session)
	{
		// Modal, so the setVisible(true) call in AboutAction blocks until the dialog is closed.
		super(owner, UiString.getString("About"), true);

		JPanel textPanel = new JPanel();
		textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
		textPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		textPanel.add(new JLabel(AppAvailability.getAppName()));
		textPanel.add(new JLabel(session.getHostType().getModelName()));
		textPanel.add(Box.createVerticalStrut(5));
		textPanel.add(new JLabel(session.getAppVersionString()));

		JButton closeButton = new JButton(UiString.getString("Close"));
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(closeButton);
		// Pressing Enter anywhere in the dialog triggers Close.
		getRootPane().setDefaultButton(closeButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JLabel(Images.ImagesEnum.TekAbout.getIcon()), BorderLayout.WEST);
		getContentPane().add(textPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		setResizable(false);
		// Sized before positioning, so centring over the owner uses the final size.
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * Shows the about box over the main frame.
	 */
	public static class AboutAction extends AbstractAction
	{
		private final MpegSession session;

		public AboutAction(MpegSession session)
		{
			super(UiString.getString("About") + UiString.getString("MenuEllipses"));
			this.session = session;
		}

		public void actionPerformed(ActionEvent e)
		{
			Component frame = session.getMainFrame();
			// With no Frame available the owner is null, and setLocationRelativeTo(null) centres
			// the dialog on the screen instead.
			new AboutBox(frame instanceof Frame ? (Frame) frame : null, session).setVisible(true);
		}
	}
}
