package com.tortarix.vbu.wvr61x;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import standin.instrument.InstrumentStandIn;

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

    /**
     * Joins the panel to the instrument stand-in on its free port and logs in as the log-in
     * dialog's OK does (connect, send the password), until the start-up values are in.
     */
    static SocketInterface connect(App app, InstrumentStandIn instrument) throws Exception {
        SocketInterface socket = new SocketInterface(app, new Socket("127.0.0.1", instrument.getTcpPort()), app.getDatabase());
        app.setSocketObject(socket);
        app.isConnected = true;
        app.sendSetMsg(webUI_tags_Special.OID_webPassword, new char[] {11}, new char[0], 2);
        for (int i = 0; i < 500 && !(app.getPasswordFlag() && "Instrument stand-in".equals(app.getInstrumentName())); i++) {
            Thread.sleep(10);
        }
        return socket;
    }

    /** The first showing component of the type whose text (a button's or label's, else its name) is text (null: any). */
    static <T extends Component> T find(Class<T> type, String text) {
        for (Window w : Window.getWindows()) {
            T found = w.isShowing() ? find(w, type, text) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static <T extends Component> T find(Component c, Class<T> type, String text) {
        if (type.isInstance(c) && c.isShowing() && (text == null || text.equals(c instanceof AbstractButton ? ((AbstractButton) c).getText()
                : c instanceof JLabel ? ((JLabel) c).getText() : c.getName()))) {
            return type.cast(c);
        }
        for (Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            T found = find(child, type, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The component placed after the label with this text. */
    static Component after(String label) {
        JLabel l = find(JLabel.class, label);
        List<Component> siblings = Arrays.asList(l.getParent().getComponents());
        return siblings.get(siblings.indexOf(l) + 1);
    }

    static void close(App app) {
        if (app.getSocketObject() != null) {
            app.isConnected = false;
            app.getSocketObject().closeConnections();
        }
        for (Window w : Window.getWindows()) w.dispose();
        app.getDatabase().destroy();
    }
}
