/*
 * Mirrors a TextSource's text onto the note text of the hooked NavigationLink, applying each
 * change on the Swing event dispatch thread. Hooking sets this handler as the source's callback
 * and pushes the current text. Unhooking clears the callback. Starting and stopping are passed
 * straight to the source, and the text is pushed again right after a start.
 */
package com.tortarix.vbu.mpeg.client.ui.buttonbar;

import javax.swing.SwingUtilities;

public class TextHandler extends NavigationLinkHook implements TextSource.Callback {
    private final TextSource source;

    public TextHandler(TextSource source) {
        this.source = source;
    }

    /**
     * It starts listening to text changes
     */
    @Override
    public void hook(NavigationLink nl) {
        super.hook(nl);
        // The callback is set before the text is read, so later changes from the source reach
        // textChanged.
        source.setCallback(this);
        textChanged(source.getText());
    }

    @Override
    public void unhook() {
        // The callback is cleared first, so the source stops calling this handler before the base
        // unhook runs.
        source.setCallback(null);
        super.unhook();
    }

    /**
     * Starts the source and pushes its current text to the nav link.
     */
    @Override
    protected void startUpdating() {
        // The text is read after starting, so the link shows the value the source holds once it is
        // running.
        source.startUpdating();
        textChanged(source.getText());
    }

    @Override
    protected void stopUpdating() {
        source.stopUpdating();
    }

    /**
     * New text in the event dispatch thread
     */
    public void textChanged(String newText) {
        // Called from any thread. With no hooked link the text is dropped.
        NavigationLink nl = getTarget();
        if (nl != null) {
            TextUpdate.updateInEventThread(nl, newText);
        }
    }

    /**
     * Text updates for nav link
     */
    private static class TextUpdate implements Runnable {
        private final NavigationLink target;
        private final String text;

        private TextUpdate(NavigationLink target, String text) {
            this.target = target;
            this.text = text;
        }

        public void run() {
            target.setNoteText(text);
        }

        public static void updateInEventThread(NavigationLink target,
                                               String newText) {
            // The text is passed to setNoteText unchanged, including null.
            Runnable updater = new TextUpdate(target, newText);
            // On the event thread the update is applied at once; from other threads it is queued
            // with invokeLater.
            if (SwingUtilities.isEventDispatchThread()) {
                updater.run();
            } else {
                SwingUtilities.invokeLater(updater);
            }
        }
    }
}
