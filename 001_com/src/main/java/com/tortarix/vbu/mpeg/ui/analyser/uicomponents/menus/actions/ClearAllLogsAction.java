/*
 * Swing action that clears a log event list after the user confirms, then refreshes the analysis
 * events. It is enabled only when a log list is attached, that list reports that it can be
 * cleared, and the session allows clearing log contents.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

@SuppressWarnings("serial")
public class ClearAllLogsAction extends AbstractAction {
    private final MpegSession session;
    private LogEvents logEvents;
    public ClearAllLogsAction(MpegSession session) {
        super( UiString.getString("ClearAllLogs"), Images.ImagesEnum.Cross.getIcon());
        this.session = session;
        putValue(SHORT_DESCRIPTION, UiString.getString("tt_ClearAllLogs"));
        // Starts disabled until setLogEvents supplies a clearable list.
        setLogEvents(null);
    }
    public void setLogEvents(LogEvents logEvents) {
        this.logEvents = logEvents;
        // This goes through the overridden setEnabled, so the feature permission is applied here
        // as well.
        setEnabled(this.logEvents!=null && this.logEvents.canClear());
    }
    @Override
	public void setEnabled(boolean enabled) {
        // Every enable request is ANDed with the LogContentsClear feature, so callers cannot
        // enable the action while the session disallows that feature.
        super.setEnabled(session.allowFeature(UiFeature.LogContentsClear) && enabled);
    }
    @Override
	public void actionPerformed(ActionEvent e) {
        // Checks again when the action runs, because the list may have changed since it was
        // attached.
        if (logEvents!=null && logEvents.canClear()) {
            if (JOptionPane.showConfirmDialog(e.getSource() instanceof Component ? (Component)e.getSource() : session.getMainFrame(), UiString.getString("ClearLogWarning"), UiString.getString("ClearAllLogs"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                logEvents.clear();
                // Events are refreshed only when the session currently has an analysis.
                Analysis analysis = session.getAnalysis();
                if (analysis != null) {
                	analysis.refreshEvents();
                }
            }
        }
    }
}
