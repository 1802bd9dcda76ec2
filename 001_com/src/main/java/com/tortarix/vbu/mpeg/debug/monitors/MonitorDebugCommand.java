/*
 * Exposes the monitor debug page as a hidden command named "monitors". Its context never expires
 * and ignores addRef and release. It hands out the MonitorLogger singleton as its API context
 * object, which MonitorDebugPage later casts and passes to its table model. Each newTarget call
 * builds a fresh page for the stored session.
 */
package com.tortarix.vbu.mpeg.debug.monitors;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.HiddenCommands;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;

public class MonitorDebugCommand extends HiddenCommands.AbstractHiddenCommand {
    public static final String NAME = "monitors";
    
    private final MpegSession session;
    
    public MonitorDebugCommand(MpegSession session) {
        super(new MonitorDebugContext(), NAME);
        this.session = session;
    }

    @Override
    public BasePanel newTarget() {
        return new MonitorDebugPage(session);
    }
    
    private static class MonitorDebugContext implements UiContext {
        MonitorDebugContext() {
        }

        @Override
        public void addRef(ExpirationListener listener) throws IllegalArgumentException,
                IllegalStateException {
        }

        @Override
        public Object getApiContextObject() {
            // Calling getInstance creates the singleton on first use, and its constructor
            // registers it with DefaultMonitorPublisher as the debugger.
            return MonitorLogger.getInstance();
        }

        @Override
        public String getShortText() {
            return getText();
        }
        
        @Override
        public String getText() {
            return "Monitors";
        }

        @Override
        public boolean isExpired() {
            return false;
        }

        @Override
        public void release(ExpirationListener listener) throws IllegalArgumentException,
                IllegalStateException {
        }
    }
}
