package com.tortarix.vbu.wvr61x;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * 
 * @internal ComponentListener equivalent to ensure Panel is always resized 
 * after waveform container is resized
 * 
 * 
 */
class ResizeFrameListener extends ComponentAdapter {
    
    final App owner;
    
    ResizeFrameListener(App app)
    {
        owner = app;
    }
    
    public void componentResized(ComponentEvent e) {        
        owner.internalFrameController_componentResized(e);
        // Runs after the resize handler, so the scroll-bar policy sees the bounds that handler
        // left behind.
        owner.adjustScrollBarPolicy(owner.internalFrameController.getBounds());
    }
}
