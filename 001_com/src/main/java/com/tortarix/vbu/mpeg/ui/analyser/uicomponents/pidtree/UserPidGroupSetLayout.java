package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.TabbedViewLayout;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.LogTab;

/**
 * This class is the layout which roots the user defined pid groups summary and occupancy log.
 *
 */
public class UserPidGroupSetLayout extends TabbedViewLayout {
    /**
     * Constructor.
     *
     * @param session the current session
     */
    public UserPidGroupSetLayout(MpegSession session) {
        // Tabs appear in the order added: the summary first, then the occupancy log.
        super(session.getNavigationManager(), session.getThemeManager());
        add(new UserPidGroupSetSummaryTab(session));
        add(new OccupancyLogTab(session));
    }

    /**
     * This class represents the tab which contains the occupancy log view.
     */
    private static class OccupancyLogTab extends LogTab {
        /**
         * Construct the log view.
         *
         * @param session the current session
         */
        public OccupancyLogTab(MpegSession session) {
            super(session);
        }

        @Override
        public LogTab newInstance() {
            // A fresh copy keeps the pid-group-aware test lookup below.
            return new OccupancyLogTab(session);
        }

        @Override
        protected Test getTestFromContext(UiContext context) {
            // For the pid groups root node the log shows the occupancy test, which may be null if
            // not found; any other context uses the LogTab lookup.
            Test test = null;
            if (context instanceof UserPidGroupSetPidsNode) {
                UserPidGroupSetPidsNode pidsNode = (UserPidGroupSetPidsNode)context;
                test = pidsNode.getOccupancyTest();
            } else {
                test = super.getTestFromContext(context);
            }
            return test;
        }
    }
}
