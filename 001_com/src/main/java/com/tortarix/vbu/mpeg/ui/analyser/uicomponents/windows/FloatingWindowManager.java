package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.windows;

import com.tortarix.vbu.mpeg.Disposable;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Keeps floating windows keyed by id and handles their close requests. A second window with the
 * same id replaces the map entry.
 */
public class FloatingWindowManager implements Disposable, WindowListener
{
    // Private Constants
    private static final int DEFAULT_WINDOW_WIDTH  = 300;
    /**
     * Used only by the three-argument createWindow.
     */
    private static final int DEFAULT_WINDOW_HEIGHT = 800;
    
    // Private Member Variables
    Map<Integer, FloatingWindow> floatingWindows = new HashMap<Integer, FloatingWindow>();
    private JFrame hostFrame;
    
    /**
     * Constructor
     *
     */
    public FloatingWindowManager()
    {
    }
    
    /**
     * Create a floating window on this manager.
     *
     * @param parentFrame
     * @param floatHandler
     * @param id
     */
    public FloatingWindow createWindow(JFrame parentFrame, FloatHandler floatHandler, int id) 
    {
        FloatingWindow floatingWindow = new FloatingWindow(parentFrame, floatHandler, id);
        
        // hostFrame is overwritten on every creation. The latest parentFrame is the one used to
        // rebuild a destroyed frame.
        initialise(parentFrame, floatingWindow); 
        
        // Set the default size
        floatingWindow.setSize(new Dimension(DEFAULT_WINDOW_WIDTH, DEFAULT_WINDOW_HEIGHT));

        return floatingWindow;
    }
    
    /**
     * Create a floating window on this manager.
     * 
     * In this instance we explicitly define the position and size of the floating window.
     *
     * @param parentFrame
     * @param floatHandler
     * @param id
     * @param pos
     * @param size
     * @throws HeadlessException
     */
    public FloatingWindow createWindow(JFrame parentFrame, FloatHandler floatHandler, int id, Point pos, Dimension size) 
    {
        FloatingWindow floatingWindow = new FloatingWindow(parentFrame, floatHandler, id, pos, size);

        initialise(parentFrame, floatingWindow);

        return floatingWindow;
    }

    /**
     * Initialisation method
     *
     * @param parentFrame
     * @param floatingWindow
     */
    private void initialise(JFrame parentFrame, FloatingWindow floatingWindow)
    { 
        this.hostFrame = parentFrame;
        
        // Integer keys compare by value, so the Integer.valueOf lookup in windowClosing finds this
        // entry.
        floatingWindows.put(new Integer(floatingWindow.getId()), floatingWindow);
        
        floatingWindow.addWindowListener(this);        
    }

    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.Disposable#dispose()
     */
    public void dispose()
    {
        // Only listeners and map entries are removed; frames are not disposed. The map is null
        // afterwards, so any later lookup on this manager throws NullPointerException.
        Iterator iterator = floatingWindows.values().iterator();
        while(iterator.hasNext())
        {
            FloatingWindow floatingWindow = (FloatingWindow)iterator.next();
            floatingWindow.removeWindowListener(this);
            iterator.remove();
        }
        
        floatingWindows = null;
    }
    
    /**
     * @param windowId
     */
    public void detachFromFrame(int windowId)
    {
        FloatingWindow floatingWindow = floatingWindows.get(new Integer(windowId));
        if (floatingWindow != null)
        {
            // A frame removed by destroyWindowFrame is rebuilt here. This manager is not added as
            // a listener to the rebuilt frame, so windowClosing will not reach it.
            if (floatingWindow.getRealWindow() == null)
                floatingWindow.createWindowFrame(hostFrame);
            
            floatingWindow.detachFromFrame();
        }
    }

    /**
     * Attach the floating window with the supplied id to the frame
     * 
     * 
     * @param windowId
     */        
    public void attachToFrame(int windowId)
    {
        FloatingWindow floatingWindow = floatingWindows.get(new Integer(windowId));
        if (floatingWindow != null)
        {
            // The argument is ignored by FloatingWindow.
            floatingWindow.attachToFrame(0);
        }        
    }

    /**
     * Show Floating Window
     *
     * @param windowId
     * @param show
     */
    public void showWindow(int windowId, boolean show)
    {
        FloatingWindow floatingWindow = floatingWindows.get(new Integer(windowId));
        if (floatingWindow != null)
        {
            floatingWindow.showWindow(show);
        }
    }

    /**
     * Bring to front
     *
     * @param windowId
     */
    public void toFront(int windowId)
    {
        FloatingWindow floatingWindow = floatingWindows.get(new Integer(windowId));
        if (floatingWindow != null)
        {
            floatingWindow.toFront();
        }
    }
    
    /* =======================================================================
     * WindowListener methods
     * ======================================================================= */

    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
     */
    public void windowActivated(WindowEvent e)
    {
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
     */
    public void windowClosed(WindowEvent e)
    {

        
    }

    /**
     * Find the floating window attached to the supplied windows window.
     *
     * @param displayedWindow
     */
    private FloatingWindow findFloatingWindow(Window displayedWindow)
    {
        Iterator it = floatingWindows.values().iterator();
        while(it.hasNext())
        {
            FloatingWindow floatingWindow = (FloatingWindow)it.next();
            
            // Identity comparison against the dialog that raised the event.
            if (floatingWindow.getRealWindow() == displayedWindow)
                return floatingWindow;
        }
        return null;
    }
    
    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
     */
    public void windowClosing(WindowEvent e)
    {
        Window displayedWindow = e.getWindow();
        
        FloatingWindow floatingWindow = findFloatingWindow(displayedWindow);
        
        // If the window is currently open
        if ((floatingWindow != null) && floatingWindows.containsValue(floatingWindow))
        {
            // Ask the owner if we can close the window.
            if (floatingWindow.aboutToCloseFloatingWindow())
            {
                // destroyWindowFrame stores the bounds before disposing.
                floatingWindow.destroyWindowFrame();
                
                floatingWindow.removeWindowListener(this);
                
                // getFloatHandler cannot be null here, because aboutToCloseFloatingWindow returns
                // false when there is no handler.
                floatingWindow.getFloatHandler().closedFloatingWindow(floatingWindow.getId());
                // After removal, calls with this id do nothing and getWindow returns null.
                floatingWindows.remove(Integer.valueOf(floatingWindow.getId()));
            }
        }     
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
     */
    public void windowDeactivated(WindowEvent e)
    {
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
     */
    public void windowDeiconified(WindowEvent e)
    {
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
     */
    public void windowIconified(WindowEvent e)
    {
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
     */
    public void windowOpened(WindowEvent e)
    {
    }    
    
    /**
     * @param id
     * @return
     */
    public FloatingWindow getWindow(int id)
    {
        // Null for an unknown or closed id.
        return floatingWindows.get(new Integer(id));
    }
}
