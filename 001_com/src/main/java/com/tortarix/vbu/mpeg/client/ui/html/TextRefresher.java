/*
 * Loads an HTML renderer's content on a background thread. The constructor starts a worker thread.
 * If a reload was requested, the worker first shows a loading placeholder and empties the content
 * source's cache. It then pulls fresh markup from the source and stores it in the cache. If the
 * content changed or a reload was requested, it builds and installs a new document. A volatile
 * state field, changed only through the synchronized setState, coordinates the worker with
 * cancel(). Once the worker reaches Completing, cancel() waits for Complete instead of
 * interrupting, so the cache update and document swap are not interrupted.
 */
package com.tortarix.vbu.mpeg.client.ui.html;

import com.tortarix.vbu.mpeg.UiString;

import java.io.StringWriter;

/**
 * Utility class to reload the content of an HTML renderer in a background thread.
 * 
 */
public class TextRefresher {

    /**
     * When true, the worker shows the loading document first and installs the new document even if
     * the cached content is unchanged.
     */
    private boolean reloading;

    private final HtmlRenderer renderer;

    private CachedContentSource contentSource;

    private Document loadingDoc;

    private Thread runner;

    private enum State {
        NotStarted, Running, Completing, Complete, Cancelled
    };

    private volatile State state = State.NotStarted;

    public TextRefresher(HtmlRenderer renderer, CachedContentSource contentSource, Document loadingDocument,
            boolean reloading) {
        this.reloading = reloading;
        this.renderer = renderer;
        this.contentSource = contentSource;
        this.loadingDoc = loadingDocument;
        // With no renderer, no thread is started and the refresher begins as Complete, so cancel()
        // then does nothing.
        if (renderer == null) {
            state = State.Complete;
        }
        else {
            start();
        }
    }

    /**
     * Placeholder source: a grey paragraph with the localized Loading text, used by the shorter
     * constructor.
     */
    static public final ContentSource defaultLoadingSource = new ContentSource() {

        @Override
        public void getContent(StringWriter w) throws InterruptedException {
            w.write("<P style=\"color:#606060\">");
            w.write(UiString.getString("Loading"));
            w.write("</P>");
        }

        @Override
        public String getTitle() {
            return "Loading";
        }

        @Override
        public String getBodyClass() {
            return null;
        }

    };

    public TextRefresher(HtmlRenderer renderer, CachedContentSource contentSource, boolean reloading) {
        this(renderer, contentSource, constructLoadingDocument(renderer, defaultLoadingSource), reloading);
    }

    private synchronized void start() {
        try {
            // This runs under the object's lock; if the refresher was already cancelled, setState
            // throws and no thread is created.
            setState(State.Running);
            runner = new Thread(new ThreadProc());
            runner.start();
        } catch (CancelledException ce) {
            // ignore.
        }
    }

    private static class CancelledException extends Exception {
    }

    /**
     * Leaving Cancelled throws CancelledException so callers unwind, while a repeated Cancelled
     * returns silently without notifying. Out of Completing only Complete is legal, and anything
     * else is an IllegalStateException. Every accepted change wakes threads waiting in cancel().
     */
    private synchronized void setState(State newState) throws CancelledException {
        switch (state) {
        case Cancelled:
            if (newState != State.Cancelled) {
                throw new CancelledException();
            }
            return;
        case Completing:
            if (newState != State.Complete) {
                throw new IllegalStateException();
            }
            break;
        }
        state = newState;
        notifyAll();
    }

    public synchronized void cancel() {
        try {
            switch (state) {
            case Completing:
                // wait() releases the lock so the worker's final setState(Complete) can get in;
                // interrupts are swallowed and the loop keeps waiting.
                while (state != State.Complete) {
                    try {
                        wait();
                    } catch (InterruptedException ie) {
                    }
                }
                break;
            case NotStarted:
                setState(State.Cancelled);
                break;
            case Running:
                setState(State.Cancelled);
                // Interrupting the worker lets a content source that checks for interruption stop
                // with InterruptedException.
                runner.interrupt();
                break;
            }
        } catch (CancelledException ce) {
            // Ignore it (we're cancelling anyway)
        }
    }

    public static Document createDocument(HtmlRenderer renderer, String content, String title, String bodyClass,
            boolean isLoadingPlaceholder) {
        return renderer.createDocument(content, title, bodyClass, isLoadingPlaceholder);
    }

    public static Document constructLoadingDocument(HtmlRenderer renderer, ContentSource contentSource) {
        StringWriter w = new StringWriter();
        try {
            // If the source is interrupted, whatever it wrote so far still becomes the
            // placeholder.
            contentSource.getContent(w);
        } catch (InterruptedException e) {
            // ignore
        }
        Document result = createDocument(renderer, w.toString(), contentSource.getTitle(),
                contentSource.getBodyClass(), true);
        return result;
    }

    private class ThreadProc implements Runnable {

        @Override
        public void run() {
            try {
                try {
                    setState(State.Running);
                    if (reloading) {
                        // Show the loading document.
                        synchronized (this) {
                            renderer.setDocument(loadingDoc);
                            contentSource.replaceCache(null);
                        }
                    }
                    // This is a second cancellation check after the placeholder step: it throws
                    // CancelledException if cancel() ran meanwhile.
                    setState(State.Running);
                    boolean changed;
                    {
                        StringWriter sw = new StringWriter();
                        contentSource.getContent(sw);
                        String content = sw.toString();
                        // From here on, cancel() no longer interrupts the worker; it waits for
                        // Complete.
                        setState(State.Completing);
                        changed = contentSource.replaceCache(content);
                        // Unchanged content on a plain refresh leaves the current document in
                        // place; the finally block still marks Complete.
                        if (!changed && !reloading) {
                            return;
                        }
                        Document doc = createDocument(renderer, content,
                                contentSource.getTitle() + "[" + contentSource.getClass().getName() + "]",
                                contentSource.getBodyClass(), false);
                        renderer.setDocument(doc);
                    }
                } catch (InterruptedException ie) {
                } finally {
                    // If the refresher was cancelled, this throws CancelledException, which the
                    // outer catch absorbs, so the state stays Cancelled.
                    setState(State.Complete);
                }
            } catch (CancelledException ce) {
            }
        }
    }

}
