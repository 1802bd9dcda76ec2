/*
 * Builds the Help menu with two items and routes their clicks. About opens a version dialog. Help
 * either defers to the applet host or tries to open the server's help page in an external browser,
 * falling back to an in-app help dialog. Both dialogs are built from the App's dialog frame on
 * first use and kept in fields, so later clicks reuse the same instances. showHTMLFile is a
 * separate helper that renders a page in a new frame of its own.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

/**
 * JBHHelpMenu.java
 * <p>
 * Responsible for managing the Help menu which provides the help and an About
 * Dialog box which gives the user information on the current version of the GUI.
 */

public class JBHHelpMenu extends JMenu {

    private App aApp = null;
    private JMenuItem jMenuItemHelp = new JMenuItem();
    private JMenuItem jMenuItemAbout = new JMenuItem();
    /**
     * Created by the About handler on the first click and reused after that; it stays null until
     * then.
     */
    private AboutDialog about = null;
    /**
     * Either help fallback branch may create this, and both check for null first, so at most one
     * help dialog exists per menu.
     */
    private HelpMenuDialog help = null;
    static Runtime runtime;

    static {
        try {
            runtime = Runtime.getRuntime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new instance of the helpMenu
     */
    public JBHHelpMenu(App ap) {
        aApp = ap;

        try {
            // Any exception while building the items is printed and swallowed, so the constructor
            // still returns, possibly with a partly built menu.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() {
        jMenuItemHelp.setText("Help...");
        jMenuItemAbout.setText("About...");

        // Add actionListeners
        jMenuItemHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                help_actionPerformed(e);
            }
        });

        jMenuItemAbout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                about_actionPerformed(e);
            }
        });

        // set the Menu name
        this.setText("Help");

        this.add(jMenuItemHelp);
        this.add(jMenuItemAbout);

        this.setMnemonic('H');

    }

    /**
     * About ActionListener
     */
    private void about_actionPerformed(ActionEvent e) {

        if (null == about) {
            about = new AboutDialog(aApp, aApp.getFrameForDialog(),
                    "Version...", true);
        }
        about.setVisible(true);
    }

    /**
     * Help ActionListener
     */
    private void help_actionPerformed(ActionEvent e) {
        // Applet mode hands off to the applet's own help. Standalone mode goes through the browser
        // path below.
        if (aApp.isApplet()) {
            aApp.getApplet().showHelp();
        } else {
            bringUpHelp();
        }
    }

    /**
     * Use Browser function to open help
     */
    private void bringUpHelp() {

        String url = "http://" + aApp.getServerAddress()
                + "/help/us/frameset.htm";

        boolean status = false;

        try {
            WVRBrowserControl.init();
            status = WVRBrowserControl.displayURL(url);

            // A false result means the browser could not be used, so the dialog is shown instead.
            // A true result shows nothing further here.
            if (!status) {
                // try using our own dialog
                if (null == help) {
                    help = new HelpMenuDialog(aApp, aApp.getFrameForDialog(),
                            "Help...", true);
                }
                help.setVisible(true);
            }
        } catch (Exception e) {
            // try using our own dialog
            if (null == help) {
                // An exception from init or displayURL takes the same fallback as a false result.
                help = new HelpMenuDialog(aApp, aApp.getFrameForDialog(),
                        "Help...", true);
            }
            help.setVisible(true);
        }
    }

    /**
     * Disable behavior menu just like JMenuItem
     */
    public void processMouseEvent(MouseEvent mouseEvent,
            MenuElement[] path, MenuSelectionManager manager) {
    }

    /**
     * The empty body means key events passed in by the menu selection manager are not handled by
     * this menu, like the empty mouse handler above.
     */
    public void processKeyEvent(KeyEvent keyEvent, MenuElement[] path,
            MenuSelectionManager manager) {
    }

    /**
     * *** Bring up mini webBrowser ******
     */
    public void showHTMLFile(String urlString) {

        JEditorPane editorPane = new JEditorPane();
        editorPane.setEditable(false);
        JFrame frame = new JFrame();
        Container contentPane = frame.getContentPane();
        contentPane.add(new JScrollPane(editorPane), BorderLayout.CENTER);
        try {
            editorPane.setContentType("text/html");
            editorPane.setPage(new URL("http://" + urlString));
        } catch (Exception e) {
            // On a bad URL or a load failure, the error text replaces the page, and the frame is
            // still packed and shown.
            editorPane.setText("Error: " + e);
            System.out.println(e);
        }
        frame.pack();
        frame.setVisible(true);
    }

}
