/*
 * A Swing internal frame whose shorter constructors all pass through to the five-argument one,
 * defaulting each unspecified flag to false. Its root pane is built with an Escape binding that
 * hides the frame, and its Observer callback is empty.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public class WVRInternalFrame extends JInternalFrame implements Observer
{

	public WVRInternalFrame()
	{
		this("", false, false, false, false);
	}

	public WVRInternalFrame(String title)
	{
		this(title, false, false, false, false);
	}

	public WVRInternalFrame(String title, boolean resizable)
	{
		this(title, resizable, false, false, false);
	}

	public WVRInternalFrame(String title, boolean resizable, boolean closable)
	{
		this(title, resizable, closable, false, false);
	}

	public WVRInternalFrame(String title, boolean resizable, boolean closable, boolean maximizable)
	{
		this(title, resizable, closable, maximizable, false);
	}

	public WVRInternalFrame(
			String title,
			boolean resizable,
			boolean closable,
			boolean maximizable,
			boolean iconifiable)
	{
		super(title, resizable, closable, maximizable, iconifiable);
	}

	/**
	 * Ignores every notification, so registering this frame with an Observable changes nothing
	 * unless a subclass overrides this method.
	 */
	@Override
	public void update(Observable observable, Object arg)
	{
	}

	/** Registers a new "ESCAPE" Action so the Escape button hides the window.
	 */
	@Override
	protected JRootPane createRootPane()
	{
		ActionListener actionListener = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent actionEvent)
			{
				// Only hides the frame, without disposing it, so it can be shown again later.
				setVisible(false);
			}
		};
		rootPane = new JRootPane();
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// WHEN_IN_FOCUSED_WINDOW fires the action while the enclosing window has focus, even when
		// the focused component is outside this root pane.
		rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
	}
}
