package com.tortarix.vbu.wvr61x;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.SwingUtilities;

/**
 * Starts the panel as App.main does (no HOST), and answers its log-in dialog with the address
 * 0.0.0.0, with which the panel runs offline on its own database. Needs a display.
 */
final class PanelStart {

    private PanelStart() {
    }

    static App offline() throws Exception {
        AtomicReference<App> app = new AtomicReference<>();
        Thread start = new Thread(() -> app.set(new App(null, new String[] {"LOG=false"})), "panel start");
        start.start();
        IpAddressDiag login = null;
        for (int i = 0; i < 200 && login == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof IpAddressDiag && w.isShowing()) login = (IpAddressDiag) w;
            }
        }
        IpAddressDiag dialog = login;
        SwingUtilities.invokeAndWait(() -> {
            dialog.setValues("0.0.0.0");
            dialog.getRootPane().getDefaultButton().doClick();
        });
        start.join(20000);
        return app.get();
    }

    static void close(App app) {
        app.getJFrame().dispose();
        app.getDatabase().destroy();
    }
}
