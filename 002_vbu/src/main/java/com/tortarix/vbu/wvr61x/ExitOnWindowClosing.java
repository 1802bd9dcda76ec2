package com.tortarix.vbu.wvr61x;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * @internal Exits the application when the main window is closed by clicking
 *           the close box.
 * 
 * @see WindowAdapter
 * @see App
 */
class ExitOnWindowClosing extends WindowAdapter
{
    final App owner;

    ExitOnWindowClosing(App app)
    {
        owner = app;
    }

    public void windowClosing(WindowEvent e)
    {
        // Closing this window ends the whole application through the owner.
        owner.exitFromApplication();
    }
}
