/*
 * Wraps a non-modal dialog that shows a component supplied, by window id, through a FloatHandler.
 * The constructor builds the dialog with createWindowFrame, which asks the handler for the caption
 * and component and reapplies saved bounds. destroyWindowFrame saves location and size and then
 * disposes the dialog; FloatingWindowManager rebuilds it when getRealWindow is null.
 * detachFromFrame shows the dialog and reports DETACH_WINDOW, while attachToFrame hides it,
 * reports ATTACH_WINDOW and empties it so the next detach fetches the component again. Closing is
 * left to listeners added through addWindowListener, and Escape only hides the dialog.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.windows;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public class FloatingWindow implements Updateable, Disposable, Floatable
{
    // Private Constants
    private static final String DEFAULT_WINDOW_CAPTION = "";
    
    // Private Member Variables
    
    private int id;
    /**
     * Bounds saved by storeState and applied by restoreState. They start at zero and change only
     * when destroyWindowFrame runs, so getLocation and getSize return these saved values, not the
     * live dialog bounds.
     */
    private Point floatingWindowPos = new Point();
    private Dimension floatingWindowSize = new Dimension();
    
    /**
     * May be null. Each use in this class checks it first; without a handler the dialog gets no
     * component, and aboutToCloseFloatingWindow answers false.
     */
    private FloatHandler floatHandler;

    /**
     * Null between destroyWindowFrame and the next createWindowFrame. Methods that call into it
     * check for null first and then do nothing.
     */
    FloatingWindowFrame floatingWindowFrame;
    
    /**
     * Constructor
     *
     */
    public FloatingWindow(JFrame parentFrame, FloatHandler floatHandler, int id, Point pos, Dimension size) throws HeadlessException
    {
        initialise(parentFrame, floatHandler, id, pos, size);
    }
    
    /**
     * Constructor
     *
     */
    public FloatingWindow(JFrame parentFrame, FloatHandler floatHandler, int id) throws HeadlessException
    {
        // Field initialisers have already run, so this passes the zero Point and Dimension and the
        // dialog starts with empty bounds; FloatingWindowManager sets a size afterwards.
        initialise(parentFrame, floatHandler, id, floatingWindowPos, floatingWindowSize);
    }
    
    /**
     * Initialisation
     *
     */
    private void initialise(JFrame parentFrame, FloatHandler floatHandler, int id, Point pos, Dimension size)
    {
        // Handler and id must be set before createWindowFrame, because it queries the handler with
        // this id.
        this.floatHandler = floatHandler;
        this.id = id;

        floatingWindowFrame = createWindowFrame(parentFrame); 

        // Needed after createWindowFrame, because its restoreState has just applied the zero saved
        // bounds; for example pos (100,50) with size 300x800 gives a rectangle at 100,50 that is
        // 300 wide and 800 high.
        floatingWindowFrame.setBounds(new Rectangle(pos.x, pos.y, size.width, size.height));
        // Clicking the title-bar close button leaves the dialog open;
        // FloatingWindowManager.windowClosing decides whether to destroy it.
        floatingWindowFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);        
    }
    
    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.client.ui.framework.Updateable#startUpdating()
     */
    public void startUpdating()
    {
    }
    
    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.client.ui.framework.Updateable#stopUpdating()
     */
    public void stopUpdating()
    {
    }

    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.windows.Floatable#detachFromFrame()
     */
    public void detachFromFrame() 
    {
        // Fetch only when the content pane is empty, as it is after attachToFrame; a dialog just
        // built by createWindowFrame already holds the component.
        if ((floatingWindowFrame != null) && (floatHandler != null)
                && (floatingWindowFrame.getContentPane().getComponentCount() == 0))
            setComponent(floatHandler.getFloatComponent(id));
        
        showWindow(true);
        
        if (floatHandler != null)
            floatHandler.changeFloatState(id, FloatHandler.DETACH_WINDOW);
    }
    
    /**
     * Sets the component that is contained inside the floating window
     *
     * @param component
     */
    public void setComponent(Component component)
    {
        // A null component or a missing dialog leaves the content unchanged.
        if ((floatingWindowFrame != null) && (component != null))
        {
            floatingWindowFrame.add(component, BorderLayout.CENTER);
        }
    }

    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.windows.Floatable#attachToFrame(int)
     */
    public void attachToFrame(int i) 
    {
        showWindow(false);
        
        if (floatHandler != null)
            floatHandler.changeFloatState(id, FloatHandler.ATTACH_WINDOW);
        
        if (floatingWindowFrame != null)
        {
            // The frame is kept but its content pane is emptied. FloatingWindowManager.detachFromFrame
            // rebuilds only when getRealWindow is null, so detachFromFrame fetches the component
            // again when it finds the content pane empty.
            floatingWindowFrame.getContentPane().removeAll();
        }
    } 
    
    /**
     * Show window
     *
     * @param show
     */
    public void showWindow(boolean show)
    {
        if (floatingWindowFrame != null)
        {
            floatingWindowFrame.setVisible(show);
        }
    }
    
    /**
     * Store the state
     *
     */
    private void storeState()
    {
        if (floatingWindowFrame != null)
        {
            // Called only from destroyWindowFrame, just before the dialog is disposed, so the next
            // createWindowFrame can put the dialog back where it was.
            floatingWindowPos  = floatingWindowFrame.getLocation();
            floatingWindowSize = floatingWindowFrame.getSize();
        }
    }
    
    /**
     * Restore the state
     *
     */
    private void restoreState()
    {
        if (floatingWindowFrame != null)
        {
            // On a window that has never been destroyed these are still zero, which is why
            // initialise sets the bounds afterwards.
            floatingWindowFrame.setLocation(floatingWindowPos);
            floatingWindowFrame.setSize(floatingWindowSize);    
        }
    }
    
    /**
     * Get the window id
     * 
     * @return window id
     */
    public int getId()
    {
        return id;
    }

    /**
     * Remove window listener
     *
     * @param wl
     */
    public void removeWindowListener(FloatingWindowManager wl)
    {
        if (floatingWindowFrame != null)
            floatingWindowFrame.removeWindowListener(wl);
    }

    /**
     * @param size
     */
    public void setSize(Dimension size)
    {
        if (floatingWindowFrame != null)
        {
            floatingWindowFrame.setSize(size);
        }
    }

    /**
     * Add window listener
     *
     * @param wl
     */
    public void addWindowListener(FloatingWindowManager wl)
    {
        if (floatingWindowFrame != null)
            floatingWindowFrame.addWindowListener(wl);
    }

    public void toFront()
    {
        if (floatingWindowFrame != null)
            floatingWindowFrame.toFront();
    }
    
    /**
     * Get window
     *
     * @return
     */
    public Window getRealWindow()
    {
        // Returns null once destroyWindowFrame has run. FloatingWindowManager uses that null to
        // rebuild the dialog, and compares this value by identity to match window events.
        return floatingWindowFrame;
    }

    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.Disposable#dispose()
     */
    public void dispose()
    {
    }

    /**
     * Destroy the window frame.
     *
     */
    public void destroyWindowFrame()
    {
        if (floatingWindowFrame != null)
        {
            // Saving must come before dispose and before the field is cleared, or the bounds would
            // be lost.
            storeState();
            floatingWindowFrame.dispose();
            floatingWindowFrame = null;
        }
    }
    
    /**
     * Create the window frame.
     *
     */
    public FloatingWindowFrame createWindowFrame(JFrame parentFrame)
    {
        // An existing dialog is reused, so calling this twice does not create a second one.
        if (floatingWindowFrame == null)
        {
            floatingWindowFrame = new FloatingWindowFrame(parentFrame, false);
            floatingWindowFrame.setLayout(new BorderLayout());
        }
       
        String floatWindowCaption = DEFAULT_WINDOW_CAPTION;
        Component floatComponent  = null;
        
        // Get the item from the float handler
        if (floatHandler != null)
        {
            floatWindowCaption = floatHandler.getFloatingWindowCaption(id);
            floatComponent     = floatHandler.getFloatComponent(id);
            
            // On a reused dialog the component is added again at BorderLayout.CENTER.
            setComponent(floatComponent);
        }
        
        floatingWindowFrame.setTitle(floatWindowCaption);
        
        // Puts back the bounds saved by the last destroyWindowFrame, so a rebuilt dialog reopens
        // where it was closed.
        restoreState();
        
        return floatingWindowFrame;
    }

    public Point getLocation()
    {
        return floatingWindowPos;
    }

    public Dimension getSize()
    {
        return floatingWindowSize;
    }

    public FloatHandler getFloatHandler()
    {
        return floatHandler;
    }

    public boolean aboutToCloseFloatingWindow()
    {
        // Without a handler this answers false, so FloatingWindowManager.windowClosing keeps the
        // window.
        if (floatHandler != null)
            return floatHandler.aboutToCloseFloatingWindow(getId());
        else
            return false;
    }
    
    /**
     * Dialog used for the floating content; its only change is an Escape key binding.
     */
    static class FloatingWindowFrame extends AnalyserDialog
    {
        /**
         * Constructor
         *
         * @param w
         * @param modal
         * @throws java.awt.HeadlessException
         */
        public FloatingWindowFrame(Window w, boolean modal) throws HeadlessException
        {
            super(w, modal);
        }

        // Escape hides the window
        protected JRootPane createRootPane() {
            ActionListener actionListener = new ActionListener() {
              public void actionPerformed(ActionEvent actionEvent) {
                // setVisible(false) hides the dialog without a window-closing event, so the
                // handler is neither asked nor told, and the dialog and its content stay for the
                // next show.
                FloatingWindowFrame.this.setVisible(false);
              }
            };
            JRootPane rootPane = new JRootPane();
            // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child of the dialog has focus.
            rootPane.registerKeyboardAction(actionListener,
              KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
              JComponent.WHEN_IN_FOCUSED_WINDOW);
            return rootPane;
          }
    }

}
