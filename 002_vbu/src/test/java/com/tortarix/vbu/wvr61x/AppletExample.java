/*
 * Runs the applet outside a browser. main creates this object, which serves as both the applet's
 * stub and its context, puts the applet in a frame sized by BHConstants, and drives the applet's
 * life cycle the way a browser would. The stub answers parameters and base locations, while the
 * context prints document and status requests to standard output and keeps no streams.
 */
package com.tortarix.vbu.wvr61x;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import javax.swing.JFrame;

/**
 * Plays the browser's part for {@link Applet}: a frame holds it, and this stub and context give
 * it the page it was loaded from (code base http://127.0.0.1/) and the page's members, of which
 * "password" is the password followed by the page's "Falcon" marker (here an empty password).
 * Usage: AppletExample [LOG=true]
 */
public class AppletExample implements AppletStub, AppletContext {
    private final Applet applet = new Applet();
    private final String log;

    AppletExample(String log) {
        this.log = log;
    }

    public static void main(String[] args) throws Exception {
        // The LOG parameter is "true" only when the first argument equals LOG=true in any case,
        // such as "log=TRUE"; no argument or any other argument gives "false".
        AppletExample browser = new AppletExample(args.length > 0 && args[0].equalsIgnoreCase("LOG=true") ? "true" : "false");
        JFrame page = new JFrame("127.0.0.1");
        page.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        page.getContentPane().add(browser.applet);
        page.setSize(BHConstants.APP_WIDTH, BHConstants.APP_HEIGHT);
        // The stub is set before init, so the applet can read its parameters and code base while
        // it initializes; start runs only after the frame is shown.
        browser.applet.setStub(browser);
        browser.applet.init();
        page.setVisible(true);
        browser.applet.start();
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return getCodeBase(); }
    public URL getCodeBase() {
        try {
            return new URL("http://127.0.0.1/");
        } catch (java.net.MalformedURLException e) {
            // Wrapped in an unchecked exception so getCodeBase keeps the interface's signature.
            throw new IllegalStateException(e);
        }
    }
    public String getParameter(String name) {
        // Any name other than LOG and password gets null.
        return "LOG".equals(name) ? log : "password".equals(name) ? "Falcon" : null;
    }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { applet.setSize(width, height); }

    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return java.awt.Toolkit.getDefaultToolkit().getImage(url); }
    public java.applet.Applet getApplet(String name) { return null; }
    /**
     * getApplet finds no applet by name, while this enumeration lists only the one applet in the
     * frame.
     */
    public Enumeration<java.applet.Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
    public void showDocument(URL url) { showDocument(url, "_self"); }
    public void showDocument(URL url, String target) { System.out.println("browser: open " + url + " in " + target); }
    public void showStatus(String status) { System.out.println("browser status: " + status); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
