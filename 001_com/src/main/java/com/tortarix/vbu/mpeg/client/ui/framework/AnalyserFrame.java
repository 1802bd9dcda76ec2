package com.tortarix.vbu.mpeg.client.ui.framework;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * A JFrame that closes when the Escape key is pressed and
 * notifies itself, as an Updateable, to stop or start updating
 * when it is closing, iconified or deiconified.
 */
public class AnalyserFrame extends JFrame implements Updateable
  {
  /////////////////////////////////////////////////////////////////////////////
  // Constants
  /////////////////////////////////////////////////////////////////////////////

  /** Cancel action key */
  protected static final String CANCEL_ACTION_KEY = "CancelAction";

  /** Escape keystroke */
    private static final KeyStroke KS_ESCAPE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

  /////////////////////////////////////////////////////////////////////////////
  // Member variables
  /////////////////////////////////////////////////////////////////////////////

  /** bounds of the window when last in the normal (not maximised) state */
  protected Rectangle nonMaximisedBounds  = null;

  /////////////////////////////////////////////////////////////////////////////
  // Public methods
  /////////////////////////////////////////////////////////////////////////////

  /** Constructor */
  public AnalyserFrame()
  {
    // Listen for window state and bounds changes
    addWindowListener(new OpenCloseHandler());
    // Both handlers read the frame from the event source. Subclasses overriding startUpdating and
    // stopUpdating are therefore notified without further wiring.
    addComponentListener(new StoreSizeHandler());
  }

  public void dispose()
  {
    // The check is needed because a root pane already set to null by an earlier dispose would
    // otherwise fail here. Emptying the content pane and menu bar first detaches them before the
    // frame is released.
    if( getRootPane() != null )
    {
      getRootPane().setContentPane(new JPanel());
      getRootPane().setJMenuBar(null);
    }
    setRootPane(null);
    super.dispose();
  }

	protected JRootPane createRootPane()
	{ 

			JRootPane pane = super.createRootPane();
			InputMap inputMap = pane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			inputMap.put(KS_ESCAPE, CANCEL_ACTION_KEY);

			Action aEscape = new AbstractAction()
			{
				/** Enabled unless the root pane itself has the focus */
				public boolean isEnabled()
				{
					// A disabled action is skipped, so Escape does nothing while the root pane
					// itself holds the focus.
					return getFocusOwner() != getRootPane();
				}

				public void actionPerformed(ActionEvent e)
				{
					onEscape();
				}
			};

			ActionMap actionMap = pane.getActionMap();
			actionMap.put(CANCEL_ACTION_KEY, aEscape);

			return pane;
	 
	}

  /** 
   * Invoked when escape key pressed
   * Defaults to behaviour of pressing default
   * close operation
   */
    protected void onEscape()
    {
      Window window = this;
      // The WINDOW_CLOSING event also reaches OpenCloseHandler, so Escape stops updating before
      // the default close operation runs.
      getToolkit().getSystemEventQueue().postEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
    }
  
  /////////////////////////////////////////////////////////////////////////////
  // Auxillary functions
  /////////////////////////////////////////////////////////////////////////////

  /** Saves the current bounds to the field nonMaximisedBounds */
  protected void saveNonMaximisedBounds()
  {
    // Only the exact NORMAL state is stored, so maximised, iconified or partly maximised bounds
    // never overwrite the saved normal bounds.
    if (getExtendedState() == Frame.NORMAL)    
      nonMaximisedBounds = getBounds();
  }


  /** Returns the contents of the field nonMaximisedBounds */
  protected Rectangle getNonMaximisedBounds()
  {
    // Null until the frame has been moved or resized while in the normal state.
    return nonMaximisedBounds;
  }
  
  /////////////////////////////////////////////////////////////////////////////
  // Implementation of Updateable
  /////////////////////////////////////////////////////////////////////////////

  public void startUpdating()
  {
  }

  public void stopUpdating()
  {
  }

  /////////////////////////////////////////////////////////////////////////////
  // Inner classes
  /////////////////////////////////////////////////////////////////////////////

  /** 
   * Handles state change events (close/iconified/deiconified)
   * and tells the source window, if it implements Updateable,
   * to stop or start updating.
   */
    private static class OpenCloseHandler extends WindowAdapter
	{
		/**
		 * Only windowDeiconified calls startUpdating. Opening the window does not, and closing or
		 * iconifying calls stopUpdating.
		 */
		public void windowClosing(WindowEvent e)
		{
			if (e.getSource() instanceof Updateable)
			{
				// Owner window is about to disappear
				Updateable updateable = (Updateable)e.getSource();
            
				updateable.stopUpdating();    
			}
		}
    
		public void windowDeiconified(WindowEvent e)
		{
			if (e.getSource() instanceof Updateable)
			{
				// Owner window has returned to visibility
				Updateable updateable = (Updateable)e.getSource();
            
				updateable.startUpdating();    
			}
		}
    
		public void windowIconified(WindowEvent e)
		{
			if (e.getSource() instanceof Updateable)
			{
				// Owner window is about to disappear
				Updateable updateable = (Updateable)e.getSource();
            
				updateable.stopUpdating();    
			}
		}
	}  

  /** 
   * Stores the current bounds of the window if it is not maximised
   * into the field nonMaximisedBounds
   */
  private static class StoreSizeHandler extends ComponentAdapter
  {
    /** Called when the frame is moved */
    public void componentMoved(ComponentEvent evt)
    {
      if (evt.getComponent() instanceof AnalyserFrame)
        ((AnalyserFrame)evt.getComponent()).saveNonMaximisedBounds();
    }
  
    /** Called when the frame is resized */
    public void componentResized(ComponentEvent evt)
    {
      if (evt.getComponent() instanceof AnalyserFrame)
        ((AnalyserFrame)evt.getComponent()).saveNonMaximisedBounds();
    }
  }
  
}
