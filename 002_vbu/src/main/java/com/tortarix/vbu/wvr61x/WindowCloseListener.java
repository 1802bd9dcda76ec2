/*
 * Calls clear() on the held PictureDispDialog when the window it listens to starts closing.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
    final PictureDispDialog dialog;
    WindowCloseListener(PictureDispDialog dialog) {
        this.dialog=dialog;
    }

    /**
     * Other window events keep WindowAdapter's empty default handlers.
     */
    public void windowClosing(WindowEvent e) {
                dialog.clear();
    }
}
