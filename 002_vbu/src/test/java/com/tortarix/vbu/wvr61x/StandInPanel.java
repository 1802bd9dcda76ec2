package com.tortarix.vbu.wvr61x;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import standin.instrument.InstrumentStandIn;

/**
 * The panel as a user starts it: App is built by its constructor (under a display) and its login
 * dialog answered with 127.0.0.1, so that App joins the instrument stand-in on port 81 (the one
 * port it dials) and logs in itself. Closing the panel closes the stand-in, which frees port 81
 * for the next.
 */
final class StandInPanel implements AutoCloseable {
    private static final ProxySelector PROXIES = ProxySelector.getDefault();
    final InstrumentStandIn instrument;
    final App app;

    /** The panel joined to a new instrument stand-in. */
    StandInPanel() throws Exception {
        this(new InstrumentStandIn(InstrumentStandIn.DEFAULT_TCP_PORT, 0));
    }

    /** The panel joined to this instrument stand-in on port 81 (closed with the panel). */
    StandInPanel(InstrumentStandIn instrument) throws Exception {
        this.instrument = instrument;
        Thread login = new Thread(() -> {
            try {
                until(() -> onEdt(() -> loginDialog() != null), 20000);
                SwingUtilities.invokeLater(() -> {
                    IpAddressDiag dialog = loginDialog();
                    dialog.setValues("127.0.0.1");
                    dialog.getRootPane().getDefaultButton().doClick();
                });
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        login.start();
        app = new App(null, new String[] {"LOG=false"});
        login.join();
        until(() -> app.getPasswordFlag() && "Instrument stand-in".equals(app.getInstrumentName()), 5000);
    }

    /**
     * The panel joined to a new instrument stand-in with these installed options (a licence only
     * a test sets), once they, the last of its start-up values, are in.
     */
    static StandInPanel withOptions(String options) throws Exception {
        InstrumentStandIn.setOptionsInstalled(options);
        StandInPanel panel = new StandInPanel();
        until(() -> options.equals(panel.app.queryStringDb(webUI_tags.OID_optionsInstalled)), 5000);
        return panel;
    }

    /**
     * The panel joined to a new instrument stand-in whose captured screen it fetches: the panel
     * fetches from port 80 of its host, so an HTTP proxy (until close) leads it to the stand-in's
     * free port.
     */
    static StandInPanel withScreen() throws Exception {
        InstrumentStandIn instrument = new InstrumentStandIn(InstrumentStandIn.DEFAULT_TCP_PORT, 0);
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", instrument.getHttpPort())));
            }
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        return new StandInPanel(instrument);
    }

    /**
     * Chooses the item of the capture view's pop-up menu, opened by a right click, if it is
     * enabled (from a later event, as the item may open a modal dialog).
     */
    void popUp(String item) throws Exception {
        JLabel view = app.getController().getVGADispPane().getVGADispLabel();
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
            SwingUtilities.invokeAndWait(() -> view.dispatchEvent(new MouseEvent(view, id,
                    System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
        }
        SwingUtilities.invokeLater(() -> {
            JMenuItem menuItem = find(JMenuItem.class, item);
            if (menuItem.isEnabled()) menuItem.doClick();
            else menuItem.getParent().setVisible(false);
        });
    }

    private static IpAddressDiag loginDialog() {
        for (Window w : Window.getWindows()) {
            if (w instanceof IpAddressDiag && w.isVisible()) {
                return (IpAddressDiag) w;
            }
        }
        return null;
    }

    static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /** Waits for the condition (writes, for one, are applied on the database's worker thread). */
    static boolean until(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    /** The first component of the type, under root or in its menus, that the test accepts. */
    static <T extends Component> T find(Component root, Class<T> type, Predicate<T> accept) {
        if (type.isInstance(root) && accept.test(type.cast(root))) {
            return type.cast(root);
        }
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
                : root instanceof Container ? ((Container) root).getComponents() : new Component[0];
        for (Component child : children) {
            T found = find(child, type, accept);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first showing component of the type whose text (a button's or label's, else its name) is text (null: any). */
    static <T extends Component> T find(Class<T> type, String text) {
        for (Window w : Window.getWindows()) {
            T found = w.isShowing() ? find(w, type, c -> c.isShowing() && (text == null || text.equals(
                    c instanceof AbstractButton ? ((AbstractButton) c).getText() : c instanceof JLabel ? ((JLabel) c).getText() : c.getName()))) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The component placed after the label with this text. */
    static Component after(String label) {
        JLabel l = find(JLabel.class, label);
        List<Component> siblings = Arrays.asList(l.getParent().getComponents());
        return siblings.get(siblings.indexOf(l) + 1);
    }

    /** Clicks the button or menu item with this text under root, on the event thread. */
    static void click(Component root, String text) throws Exception {
        // a dialog or menu may still be filling in from the instrument's replies
        until(() -> onEdt(() -> find(root, AbstractButton.class, b -> text.equals(b.getText())) != null), 5000);
        onEdt(() -> {
            find(root, AbstractButton.class, b -> text.equals(b.getText())).doClick();
            return null;
        });
    }

    /** A dialog of the Configuration menu, opened from the menu as the installed options give it. */
    static <T extends Window> T configDialog(App app, String item, Class<T> type) throws Exception {
        JBHConfigMenu menu = app.getController().getJBHConfigMenu();
        onEdt(() -> {
            menu.updateConfigureMenu();
            return null;
        });
        click(menu, item);
        return window(type);
    }

    /** The visible window of this type. */
    static <T extends Window> T window(Class<T> type) throws Exception {
        AtomicReference<T> found = new AtomicReference<>();
        until(() -> onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isVisible()) {
                    found.set(type.cast(w));
                }
            }
            return found.get() != null;
        }), 5000);
        return found.get();
    }

    /** The panel's menu bar, which App holds at its top. */
    JMenuBar bar() {
        for (Component c : app.getComponents()) {
            if (c instanceof JMenuBar) {
                return (JMenuBar) c;
            }
        }
        return null;
    }

    /** Whether every menu of the menu bar is enabled (no wait for a reply holds them). */
    boolean menusEnabled() throws Exception {
        return onEdt(() -> {
            for (Component menu : bar().getComponents()) {
                if (!menu.isEnabled()) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Shuts the panel down as its exit does and starts it again, joined to the same stand-in, once
     * the installed options, the last of its start-up values, are in again.
     */
    StandInPanel restart() throws Exception {
        String options = app.queryStringDb(webUI_tags.OID_optionsInstalled);
        exit();
        StandInPanel panel = new StandInPanel(instrument);
        until(() -> options.equals(panel.app.queryStringDb(webUI_tags.OID_optionsInstalled)), 5000);
        return panel;
    }

    /** Shuts the panel down as its exit does (less System.exit). */
    private void exit() throws Exception {
        onEdt(() -> {
            app.prepareApplicationToExit();
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    /** Shuts the panel down as its exit does (less System.exit), then closes the stand-in. */
    @Override
    public void close() throws Exception {
        exit();
        instrument.close();
        InstrumentStandIn.setOptionsInstalled("");
        ProxySelector.setDefault(PROXIES);
    }
}
