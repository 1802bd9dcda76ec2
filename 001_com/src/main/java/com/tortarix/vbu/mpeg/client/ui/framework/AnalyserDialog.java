package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Generic dialog.
 * Closes when you hit the Escape key
 */
public class AnalyserDialog extends JDialog implements Disposable, PropertyChangeListener
{
  
  ///////////////////////////////////////////////////////////////////////////////////////
  //  Public static Methods
  ///////////////////////////////////////////////////////////////////////////////////////
  
	/** Generates a parent window for the specified component */
	static public Window getParentWindow(Component c)
	{
		// A popup menu is not a child of the component that opened it, so the walk follows the
		// invoker to reach the owning window. Returns null when c is null or has no Window
		// ancestor. A Window passed in is returned unchanged.
		while (c != null && !(c instanceof Window))
		{
			if (c instanceof JPopupMenu)
				c = ((JPopupMenu) c).getInvoker();
			else
				c = c.getParent();
		}
		return (Window) c;
	}
  
  ///////////////////////////////////////////////////////////////////////////////////////
  //  Constants
  ///////////////////////////////////////////////////////////////////////////////////////

  /** Cancel action key */
  protected static final String CANCEL_ACTION_KEY = "CancelAction";
  
  /** Escape keystroke */
  private static final KeyStroke KS_ESCAPE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
  
  ///////////////////////////////////////////////////////////////////////////////////////
  //  Constructors/dispose
  ///////////////////////////////////////////////////////////////////////////////////////

  /** Construct non-modal AnalyserDialog */
  public AnalyserDialog()
  {
    super();
    dlgInit();
  }

  /** Construct non-model AnalyserDialog with given parent */
  public AnalyserDialog(Component c)
  {
    // This resolves to the Component and ModalityType constructor, which calls getParentWindow
    // again. That second call is harmless because a Window is returned as is.
    this(getParentWindow(c), ModalityType.MODELESS);
  }

  /** Construct AnalyserDialog with given parent and model flag  */
  public AnalyserDialog(Component c, boolean modal)
  {
    this(c, modal ? DEFAULT_MODALITY_TYPE : ModalityType.MODELESS);
  }

  /** Construct AnalyserDialog with given parent and model flag  */
  public AnalyserDialog(Component c, ModalityType mt)
  {
    super(getParentWindow(c), mt);
    dlgInit();
  }
  
     /** Construct AnalyserDialog with given parent */
  public AnalyserDialog(Component c, String title)
  {
    super(getParentWindow(c), title, ModalityType.MODELESS);
    dlgInit();
  }

  /** Construct AnalyserDialog with given parent and model flag  */
  public AnalyserDialog(Component c, String title, boolean modal)
  {
    this(c, title, modal ? DEFAULT_MODALITY_TYPE : ModalityType.MODELESS);
  }

  /** Construct AnalyserDialog with given parent and model flag  */
  public AnalyserDialog(Component c, String title, ModalityType mt)
  {
    super(getParentWindow(c), title, mt);
    dlgInit();
  }

  /** Construct non-modal AnalyserDialog */
    public AnalyserDialog(java.awt.Frame parent)
  {
    super(parent);
    dlgInit();
  }

  /** Construct AnalyserDialog with model flag  */
  public AnalyserDialog(java.awt.Frame parent, boolean modal)
  {
    super(parent, modal);
    dlgInit();
  }    
  
     /** Construct AnalyserDialog with title */
  public AnalyserDialog(java.awt.Frame parent, String title)
  {
    super(parent, title);
    dlgInit();
  }

  /** Construct AnalyserDialog with title and model flag  */
  public AnalyserDialog(java.awt.Frame parent, String title, boolean modal)
  {
    super(parent, title, modal);
    dlgInit();
  }    

  /** Construct non-modal AnalyserDialog */
    public AnalyserDialog(java.awt.Dialog parent)
  {
    super(parent);
    dlgInit();
  }

  /** Construct AnalyserDialog with model flag  */
  public AnalyserDialog(java.awt.Dialog parent, boolean modal)
  {
    super(parent, modal);
    dlgInit();
  }    
  
     /** Construct AnalyserDialog with title */
  public AnalyserDialog(java.awt.Dialog parent, String title)
  {
    super(parent, title);
    dlgInit();
  }

  /** Construct AnalyserDialog with title and model flag  */
  public AnalyserDialog(java.awt.Dialog parent, String title, boolean modal)
  {
    super(parent, title, modal);
    dlgInit();
  }    

  /** initialisation method. no to be called from subclasses!! */
  private void dlgInit()
  {
    registerInterestInStandardFont();
  }

  /** Dispose.  Must override JDialog.dispose */
  public void dispose()
  {
    // Every constructor registers the font listener through dlgInit. Unregistering here stops font
    // events reaching a disposed dialog.
    super.dispose();
    unregisterInterestInStandardFont();
    setRootPane(null);
  }

  /** called when modifed font is available */
  public void propertyChange(PropertyChangeEvent e)
  {
    // updateComponentTreeUI reapplies the look and feel so the new font is picked up. pack then
    // resizes the dialog and, through the override, keeps it on screen.
    if (e.getPropertyName().equals("_STANDARD_FONT"))
    {
        SwingUtilities.updateComponentTreeUI(this);
        pack();
    }
  }

  /** register interest in modified standard font */
  private void registerInterestInStandardFont()
  {
    UIConstants.getInstance().addPropertyChangeListener("_STANDARD_FONT", this);
  }

  /** unregister interest in modified standard font */
  private void unregisterInterestInStandardFont()
  {
    UIConstants.getInstance().removePropertyChangeListener("_STANDARD_FONT", this);
  }

	protected JRootPane createRootPane()
	{ 

			JRootPane pane = super.createRootPane();
			// With this condition, Escape works wherever focus sits inside the dialog. A focused
			// component with its own Escape binding still gets the key first.
			InputMap inputMap = pane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			inputMap.put(KS_ESCAPE, CANCEL_ACTION_KEY);

			Action aEscape = new AbstractAction()
			{
				/** Enabled unless the root pane itself has the focus */
				public boolean isEnabled()
				{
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
   * Defaults to closing the window
   */
  protected void onEscape()
  {
  	Window window = this;
  	// Posting WINDOW_CLOSING lets the default close operation and any window listeners decide what
  	// closing means. The event is handled later on the event queue.
  	getToolkit().getSystemEventQueue().postEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
  }
  
  /** 
   * Override that packs and ensures the main window
   * is on the correct screen
   */
  public void pack()
  {
    super.pack();    
    forceInsideScreen(this);
  }
  
  /** 
   * Calls set visible. The first time the dialog is shown,
   * ensure its on the correct screen
   */
  public void setVisible(boolean b)
  {
		// Only a hidden-to-visible change repositions the dialog. Repeated setVisible(true) calls
		// leave a moved dialog where it is.
		if (b && !isVisible())
		{
			forceInsideScreen(this);
		}
		super.setVisible(b);
	}
  
  /** 
   * Ensures the component lies within the space of a particular screen
   */
  public static void forceInsideScreen(Window comp)
  {
    // The window is clipped to the usable area of its current screen, which is the screen bounds
    // minus insets such as a taskbar. For example, take a 1920x1080 screen with a 40 pixel bottom
    // inset, giving a usable area of 0,0 1920x1040. A 400x300 window at 1800,100 keeps its size,
    // and x becomes 1920-400=1520.
    Rectangle bounds = comp.getBounds();
      
    // For multiple monitors
    // the bounds will be relative to the screen
    // If the window is on a different screen
    // screenBounds should be updated to the correct screen    
    GraphicsConfiguration  gc = comp.getGraphicsConfiguration();
  
    // In a multi-monitor desktop these bounds are in virtual coordinates, so x and y can be
    // non-zero or negative for a secondary screen.
    Rectangle screenBounds = gc.getBounds();
      
    Insets scrInsets = comp.getToolkit().getScreenInsets(gc);
    screenBounds.x += scrInsets.left;
    screenBounds.y += scrInsets.top;
    screenBounds.width  -= (scrInsets.left + scrInsets.right);
    screenBounds.height -= (scrInsets.top + scrInsets.bottom);
    
    if (!screenBounds.contains(bounds))
    {
      // Size is clamped before position. Because of that, the later right and bottom shifts can
      // never push the left or top edge off the screen.
      if (bounds.width>screenBounds.width)
        bounds.width = screenBounds.width;
    
      if (bounds.height>screenBounds.height)
        bounds.height = screenBounds.height;      

      if (bounds.x<screenBounds.x)
        bounds.x = screenBounds.x;
        
      if (bounds.y<screenBounds.y)
        bounds.y = screenBounds.y;


      if (bounds.getMaxX() > screenBounds.getMaxX())
        bounds.x = screenBounds.x+screenBounds.width-bounds.width;
      
      if (bounds.getMaxY() > screenBounds.getMaxY())
        bounds.y = screenBounds.y+screenBounds.height-bounds.height;

      comp.setBounds(bounds); 
    }
  }
}
