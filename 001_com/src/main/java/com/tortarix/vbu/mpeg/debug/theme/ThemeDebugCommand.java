/*
 * A hidden debug command named "theme" that opens the theme editor page for a session. It is built
 * with a fixed UI context whose text is "Theme". Each newTarget call creates a new ThemeDebugPage
 * for the stored session.
 */
package com.tortarix.vbu.mpeg.debug.theme;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.HiddenCommands;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;

/**
 * Debug command for editing themes
 */
public class ThemeDebugCommand extends HiddenCommands.AbstractHiddenCommand
{
    public static final String NAME = "theme";

    private final   MpegSession session;

    public ThemeDebugCommand(MpegSession session)
    {
        super(new ThemeDebugContext(), NAME);
        this.session = session;
    }

    @Override
    public BasePanel newTarget()
    {
        return new ThemeDebugPage(session);
    }

    /**
     * A fixed context that never expires, has no API object, and ignores addRef and release, so it
     * never calls an expiration listener.
     */
    private static class ThemeDebugContext implements UiContext
    {
        @Override
        public void addRef(ExpirationListener listener) throws IllegalArgumentException, IllegalStateException
        {
        }

        @Override
        public Object getApiContextObject()
        {
            return null;
        }

        @Override
        public String getShortText()
        {
            // The short text is the same as the full text, "Theme".
            return getText();
        }

        @Override
        public String getText()
        {
            return "Theme";
        }

        @Override
        public boolean isExpired()
        {
            return false;
        }

        @Override
        public void release(ExpirationListener listener) throws IllegalArgumentException, IllegalStateException
        {
        }
    }

}
