/*
 * Panel that shows a LogTable with a toolbar holding an icon-only export button and a clear-all
 * button. The clear action comes from the table. An availability listener on the log-clear feature
 * reapplies that action's enabled state on the event thread whenever availability changes. dispose
 * removes the listener before disposing the table.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FreezableTablePanel;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.EventQueue;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class LogPanel extends FreezableTablePanel {

    protected final MpegSession session;

    private final LogTable logTable;

    private Action clearAllLogsAction;

    private final Availability.AvailabilityListener availListener;

    @Override
    protected int addButtons(MpegSession session, JToolBar toolBar) {
        // Both buttons show icons only: the export action gets no label, and the clear button's
        // text is removed.
        toolBar.add(new JButton(new ExportLogAction(session, getLogTable(),
                false)));
        final JButton button = new JButton(clearAllLogsAction);
        button.setText(null);
        button.setName("ClearAllLogsButton");
        toolBar.add(button);
        return super.addButtons(session, toolBar)+1;
    }

    public LogPanel(final MpegSession session, final LogTable logTable) {
        super(session, logTable);
        this.session = session;
        this.logTable = logTable;
        // The clear action must be set before addButtons runs below, because the clear button is
        // built from it.
        clearAllLogsAction = logTable.getClearAction();
        availListener = new AvailListener();
        session.addAvailabilityChangeListener(
                UiFeature.LogContentsClear, availListener);

        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.setLayout(new BoxLayout(toolBar, BoxLayout.X_AXIS));
        toolBar.setAlignmentX(0.0F);
        toolBar.setAlignmentY(0.5F);
        toolBar.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
        addButtons(session, toolBar);
        setToolBar(toolBar);
    }

    public LogPanel(final MpegSession session, final String title) {
        this(session, new LogTable(session, title));
    }

    public LogTable getLogTable() {
        // Casts the table held by the parent panel, which is the LogTable passed to the
        // constructor.
        return (LogTable)getTable();
    }

    public String getTabTitle() {
        return UiString.getString("EventLog");
    }

    public Icon getTabIcon() {
        // The pushpin icon shows whether the table is currently frozen.
        return getFrozen() ? Images.ImagesEnum.PushpinIn.getIcon()
                : Images.ImagesEnum.PushpinOut.getIcon();
    }

    public void dispose() {
        session.removeAvailabilityChangeListener(availListener);
        getLogTable().dispose();
        super.dispose();
    }

    private class AvailListener implements Availability.AvailabilityListener {

        @Override
        public void availabilityChanged(
                final Availability availability,
                final Set<? extends AvailableFeature> changedKeys) {
            // Notifications may arrive off the event dispatch thread, so the update to the Swing
            // action is posted there.
            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // Force the available action to set itself.
                    clearAllLogsAction.setEnabled(
                            clearAllLogsAction.isEnabled());
                }

            });

        }

    }
}
