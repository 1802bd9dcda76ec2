package com.tortarix.vbu.wvr61x;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Base dialog that hides on Escape. Its database update does nothing, and it calls
 * setToMinimumSize whenever the dialog is resized.
 */
public class WVRDialog extends JDialog implements Observer, ComponentListener
{
	/**
	 * Constructor
	 */
	public WVRDialog()
	{
		// The cast picks the Frame overload, since a bare null would match both the Frame and the
		// Dialog constructors.
		this((Frame) null, false);
	}

	/**
	 * Constructor
	 * 
	 * @param owner -
	 *            parent frame
	 */
	public WVRDialog(Frame owner)
	{
		this(owner, false);
	}

	/**
	 * Constructor
	 * 
	 * @param owner -
	 *            parent frame
	 * @param modal -
	 *            if true modal mode dialog
	 */
	public WVRDialog(Frame owner, boolean modal)
	{
		this(owner, null, modal);
	}

	/**
	 * Constructor
	 * 
	 * @param owner -
	 *            parent frame
	 * @param title -
	 *            window title
	 */
	public WVRDialog(Frame owner, String title)
	{
		this(owner, title, false);
	}

	/**
	 * Constructor
	 * 
	 * @param owner -
	 *            parent frame
	 * @param title -
	 *            window title
	 * @param modal -
	 *            if true modal mode dialog
	 */
	public WVRDialog(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		// The dialog listens to its own component events so that a resize reaches
		// setToMinimumSize.
		addComponentListener(this);
	} // end Constructor

	/**
	 * Constructor
	 * 
	 * @param owner -
	 *            parent dialog
	 */
	public WVRDialog(Dialog owner)
	{
		this(owner, false);
	} // end Constructor

	/**
	 * Constructor
	 * 
	 * @param owner -
	 *            parent dialog
	 * @param modal -
	 *            if true modal mode dialog
	 */
	public WVRDialog(Dialog owner, boolean modal)
	{
		this(owner, null, modal);
	} // end Constructor

	/**
	 * Constructor
	 * 
	 * @param owner -
	 *            parent dialog
	 * @param title -
	 *            window title
	 */
	public WVRDialog(Dialog owner, String title)
	{
		this(owner, title, false);
	} // end Constructor

	/**
	 * Constructor
	 * 
	 * @param owner -
	 *            parent dialog
	 * @param title -
	 *            window title
	 * @param modal -
	 *            if true modal mode dialog
	 */
	public WVRDialog(Dialog owner, String title, boolean modal)
	{
		super(owner, title, modal);
		addComponentListener(this);
	}// end Constructor

	/***************************************************************************
	 * * This method generates the RootPane of the dialog with a key stroke to
	 * hide the window
	 * 
	 * @return Window: JRootPane which has an action to hide the window on
	 *         Escape
	 ***************************************************************************
	 */
	protected JRootPane createRootPane()
	{
		// Escape hides the dialog rather than disposing it, so the same instance can be shown
		// again.
		ActionListener actionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				setVisible(false);
			}
		};
		// JDialog calls this during its own construction, before subclass fields are set, so it
		// must not use them.
		rootPane = new JRootPane();
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// WHEN_IN_FOCUSED_WINDOW fires the action whichever child holds the focus.
		rootPane.registerKeyboardAction(actionListener, stroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
	}

	/**
	 * * Callback invoked when a trigger occurs on database. Does nothing here;
	 * subclasses override it.
	 * 
	 * @param db :
	 *            Observable
	 * @param obj:
	 *            Object
	 ***************************************************************************
	 */
	public void update(Observable db, Object obj)
	{

	}

	public void componentResized(ComponentEvent arg0)
	{
		// A subclass that resizes inside setToMinimumSize raises this event again, so it must stop
		// once the size is already at the minimum.
		setToMinimumSize();

	}

	public void componentMoved(ComponentEvent arg0)
	{

	}

	public void componentShown(ComponentEvent arg0)
	{

	}

	public void componentHidden(ComponentEvent arg0)
	{

	}

	/**
	 * This function resets Frame to minimum size when the frame is resized.
	 */
	public void setToMinimumSize()
	{

	}

}
