/*
 * When the watched component moves, it refreshes the App's components and then recomputes scroll
 * bar policy from the bounds of internalFrameController.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class MoveFrameListener extends ComponentAdapter
{
    final App owner;
    
    MoveFrameListener(App app) {
        owner = app;
    }
    
    /**
     * 
     * Invoked when the component's position changes.
     */
    public void componentMoved(ComponentEvent e) {
        owner.refreshComps();
        owner.adjustScrollBarPolicy(owner.internalFrameController.getBounds());
        
    }
}
