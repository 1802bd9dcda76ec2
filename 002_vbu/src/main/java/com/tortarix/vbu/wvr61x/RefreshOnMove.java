package com.tortarix.vbu.wvr61x;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * @internal Refreshes the application's components when the watched
 * component is moved.
 * 
 * @see ComponentAdapter
 * @see App
 */
class RefreshOnMove extends ComponentAdapter
{

    final App owner;

    RefreshOnMove(App app)
    {
        owner = app;
    }

    public void componentMoved(ComponentEvent e)
    {
        // Every move, however small, makes the owner refresh all its components.
        owner.refreshComps();
    }
}
