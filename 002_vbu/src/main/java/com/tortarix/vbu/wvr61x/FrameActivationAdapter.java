/*
 * Internal frame listener tied to an App; its only override, for activation, is empty, so
 * activating a frame does nothing here.
 */
package com.tortarix.vbu.wvr61x;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * 
 * Internal frame listener; frame activation needs no handling.
 * 
 */
class FrameActivationAdapter extends InternalFrameAdapter {   
    final App owner;
    
    FrameActivationAdapter(App app)
    {
        owner = app;
    }

    public void internalFrameActivated(InternalFrameEvent e) {       
    }   
}
