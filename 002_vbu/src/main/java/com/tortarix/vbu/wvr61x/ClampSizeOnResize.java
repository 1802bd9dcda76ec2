package com.tortarix.vbu.wvr61x;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * @internal This ensures that when the component is being resized, the size is
 * clamped to the minimum dimensions.
 * 
 * @see ComponentAdapter
 * @see App
 */
class ClampSizeOnResize extends ComponentAdapter
{

    final App owner;

    ClampSizeOnResize(App app)
    {
        owner = app;
    }

    public void componentResized(ComponentEvent e)
    {
        int width = e.getComponent().getWidth();
        int height = e.getComponent().getHeight();

        // The size is floored at 640 x 100; for example, 500 x 80 becomes 640 x 100, and larger
        // sizes pass through unchanged.
        if (height < 100) height = 100;
        if (width < 640) width = 640;
        e.getComponent().setSize(width, height);
        App.d_println(width + " : " + height);
    }
}
