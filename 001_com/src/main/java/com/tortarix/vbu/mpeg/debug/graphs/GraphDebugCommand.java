/*
 * Defines the hidden "graphs" command, which opens a page listing the graphs tracked by the shared
 * GraphLogger. Its context is a fixed object that never expires and supplies the logger as the API
 * context object; GraphDebugPage reads that object when initialised and subscribes to it. Each
 * call to newTarget builds a fresh page for the stored session.
 */
package com.tortarix.vbu.mpeg.debug.graphs;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.HiddenCommands;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;

/**
 * Creates the Graph Debug (hidden) page, which contains a list of the active graph tests.
 */
public class GraphDebugCommand extends HiddenCommands.AbstractHiddenCommand
{
    public static final String NAME = "graphs";
    private final MpegSession session;

    /**
     * Public constructor.
     * @param session the active MPEG session.
     */
    public GraphDebugCommand(MpegSession session)
    {
        // The context is created once per command and holds no state, so every page opened from
        // this command sees the same logger.
        super(new GraphDebugContext(), NAME);
        this.session = session;
    }

    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.client.ui.HiddenCommands.AbstractHiddenCommand#newTarget()
     */
    @Override
    public BasePanel newTarget()
    {
        return new GraphDebugPage(session);
    }

    /**
     * Context for the graph debug page.
     */
    private static class GraphDebugContext implements UiContext
    {
        /**
         * Default no-arg constructor.
         */
        GraphDebugContext()
        {
        }

        /* (non-Javadoc)
         * @see com.tortarix.vbu.mpeg.client.ui.framework.UiContext#addRef(com.tortarix.vbu.mpeg.client.ui.framework.UiContext.ExpirationListener)
         */
        @Override
        public void addRef(ExpirationListener listener)
                           throws IllegalArgumentException,
                                  IllegalStateException
        {
        }

        /* (non-Javadoc)
         * @see com.tortarix.vbu.mpeg.client.ui.framework.UiContext#getApiContextObject()
         */
        @Override
        public Object getApiContextObject()
        {
            // The first call creates the logger, whose constructor installs it as the graph
            // debugger, so graph tracking starts only once this is asked for; later calls return
            // the same instance.
            return GraphLogger.getInstance();
        }

        /* (non-Javadoc)
         * @see com.tortarix.vbu.mpeg.client.ui.framework.UiContext#getShortText()
         */
        @Override
        public String getShortText()
        {
            // No shorter label is defined, so the short text and the full text are both "Graphs".
            return getText();
        }

        /* (non-Javadoc)
         * @see com.tortarix.vbu.mpeg.client.ui.framework.UiContext#getText()
         */
        @Override
        public String getText()
        {
            return "Graphs";
        }

        /* (non-Javadoc)
         * @see com.tortarix.vbu.mpeg.client.ui.framework.UiContext#isExpired()
         */
        @Override
        public boolean isExpired()
        {
            // Never expires, which is why addRef and release have nothing to record and do
            // nothing.
            return false;
        }

        /* (non-Javadoc)
         * @see com.tortarix.vbu.mpeg.client.ui.framework.UiContext#release(com.tortarix.vbu.mpeg.client.ui.framework.UiContext.ExpirationListener)
         */
        @Override
        public void release(ExpirationListener listener)
                            throws IllegalArgumentException,
                                   IllegalStateException
        {
        }
    }
}
