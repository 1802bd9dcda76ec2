/*
 * Shows a non-modal status window for playback of an MPEG analysis: a mode label with a progress
 * bar, a play or pause state row with control buttons, a red HTML note saying why playback paused,
 * and a checkbox and Close button. startUpdating pushes the analysis mode's current progress and
 * PlayControl values and then registers the dialog as a listener. analysisModeChanged may be
 * called off the Swing thread, so each change is wrapped in a Runnable and run later on the event
 * thread, where updateStates or updateProgress repaint the widgets. dispose removes the listener
 * and saves visibility, size and position into static fields, so the next dialog built reopens the
 * same way.
 */
package com.tortarix.vbu.mpeg.ui.dialog;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalyseToPacketParams;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.play.PlayControlStatus;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.ActionList;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;
import com.tortarix.vbu.mpeg.client.ui.framework.MainFrame;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.client.ui.html.SimpleHtmlPanel;
import com.tortarix.vbu.mpeg.impl.analysis.test.TestImpl;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.SelectableAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A dialog which can be used to control play mode and display the progress of the file
 * analysis. It can also inform the user when a pause has been hit.
 */
public class PlayDialog extends AnalyserDialog implements AnalysisModeChangeListener, Disposable, Updateable {
    /**
     * The session provides the action list for the control buttons, the navigation manager for
     * pause-text links, the preferences for the checkbox, and the analysis whose mode is observed.
     */
    private final MpegSession mpegSession;
    private JLabel modeLabel;
    private JProgressBar progressBar;
    private JLabel progressPercentLabel;
    private JLabel stateLabel;
    private JButton resumeButton;
    private JButton restartButton;
    private JButton pauseButton;
    private JButton stopButton;
    private SimpleHtmlPanel pauseText;
    private HyperlinkListener navigationListener;
    private JCheckBox activateCheck;
    private JButton closeButton;
    /**
     * Last state applied to the widgets; StateChangeUpdater compares incoming statuses against it,
     * and dispose nulls it so that pending updaters do nothing.
     */
    private PlayControlStatus currentpc;

    private boolean isDisposed = false;
    /**
     * These statics are shared by every PlayDialog and written only by dispose. A width of -1
     * means no dialog has been disposed yet, so the constructor packs and centres instead of
     * restoring the saved bounds.
     */
    private static boolean   wasVisible       = false;
    private static Dimension initialDimension = new Dimension(-1, -1);
    private static Point     initialPosition  = new Point(-1, -1);

    private static final Dimension spacer = new Dimension(5, 5);

    public PlayDialog(MpegSession mpegSession, Component component) {
        super(component, UiString.getString("CaptureVuTMStatus"), false);
        this.mpegSession = mpegSession;

        // A fresh status is applied before any analysis value arrives, so the widgets begin in the
        // state that updateStates gives a new PlayControlStatus.
        currentpc = new PlayControlStatus();

        createComponents();

        if (initialDimension.getWidth() == -1) {
            pack();
            setLocationRelativeTo(component);
        } else {
            setSize(initialDimension);
            setLocation(initialPosition);
        }

        // Listen for changes in visibility so we can toggle the menu item while the dialog is showing.
        PlayDialogVisibilityListener listener = new PlayDialogVisibilityListener(mpegSession);
        addComponentListener(listener);
        // Called once directly because no shown or hidden event has fired yet. It runs before
        // setVisible, so the menu action first reads as deselected, and a later show event sets it
        // to selected.
        listener.updateAction(this);

        updateStates(currentpc);
        updateProgress(0);

        // Restores the visibility the previous dialog had at disposal; the first dialog starts
        // hidden.
        setVisible(wasVisible);
    }

    public void dispose() {
        // Must run on the event thread, because it reads and writes Swing state and the same
        // fields that the queued updaters touch.
        assert EventQueue.isDispatchThread();
        // A second call returns here, so the saved statics are not overwritten by a dialog that
        // has already been disposed.
        if (isDisposed) {
            return;
        }

        // Visibility is recorded before super.dispose, which hides the window and would make it
        // read as false.
        wasVisible = isVisible();
        isDisposed = true;

        // Detaches from the analysis mode first, so no new change events are queued against a
        // dialog that is being torn down.
        stopUpdating();

        currentpc = null;

        pauseText.dispose();
        navigationListener = null;

        // Saved bounds let the constructor of the next dialog call setSize and setLocation instead
        // of pack.
        initialDimension = getSize();
        initialPosition = getLocation();

        super.dispose();
    }

    private void createComponents() {
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(createProgressPanel(), BorderLayout.NORTH);
        getContentPane().add(createStatePanel(), BorderLayout.CENTER);
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
    }

    private JComponent createProgressPanel() {
        JPanel panel = new JPanel();

        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        modeLabel = new JLabel(UiString.getString("Unknown"), //NON-NLS
                Images.ImagesEnum.FileAnalysis.getIcon(), SwingConstants.LEFT);
        modeLabel.setName("ModeLabel");
        panel.add(modeLabel);

        panel.add(Box.createRigidArea(spacer));

        // The first argument is the horizontal orientation constant, followed by a 0 to 100 range
        // that matches the percentage values passed to updateProgress.
        progressBar = new JProgressBar(0, 0, 100);
        progressBar.setName("ProgressBar");
        panel.add(progressBar);

        panel.add(Box.createRigidArea(spacer));

        progressPercentLabel = new JLabel("0%"); //NON-NLS
        progressPercentLabel.setName("ProgressPercentText");
        panel.add(progressPercentLabel);

        return panel;
    }

    public JComponent createStatePanel() {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(0, 5, 0, 5),
                BorderFactory.createTitledBorder(UiString.getString("State"))));
        panel.setLayout(new BorderLayout());

        // State and control buttons
        JPanel panel2 = new JPanel();
        panel2.setLayout(new BoxLayout(panel2, BoxLayout.X_AXIS));
        panel2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        stateLabel = new JLabel(UiString.getString("PlayPause"), //NON-NLS
                Images.ImagesEnum.Play.getIcon(), SwingConstants.LEFT);
        stateLabel.setName("PauseState");
        ActionList actionList = mpegSession.getMainFrame().getActionList();
        resumeButton = new JButton(actionList.getAction("Resume")); //NON-NLS
        resumeButton.setName("ResumeButton");
        restartButton = new JButton(actionList.getAction("Restart")); //NON-NLS
        restartButton.setName("RestartButton");
        // Pause is looked up as a SelectableAction and wired with configureButton rather than the
        // JButton constructor. A different action type registered under "Pause" would make this
        // cast throw ClassCastException.
        SelectableAction action = (SelectableAction) actionList.getAction("Pause"); //NON-NLS
        pauseButton = new JButton();
        action.configureButton(pauseButton);
        pauseButton.setName("DialogCaptureButton");
        stopButton = new JButton(actionList.getAction("Stop")); //NON-NLS
        stopButton.setName("StopButton");
        panel2.add(stateLabel);
        panel2.add(Box.createHorizontalStrut(3));
        panel2.add(Box.createHorizontalGlue());
        panel2.add(pauseButton);
        panel2.add(Box.createHorizontalStrut(3));
        panel2.add(resumeButton);
        panel2.add(restartButton);
        panel2.add(Box.createHorizontalStrut(3));
        panel2.add(stopButton);
        panel.add(panel2, BorderLayout.NORTH);

        // Last pause text
        JPanel panel3 = new JPanel();
        pauseText = new SimpleHtmlPanel();
        pauseText.setName("PauseReasonHTML");
        navigationListener = new NavigationListener(mpegSession.getNavigationManager());
        pauseText.addHyperlinkListener(navigationListener);
        pauseText.setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5));
        panel3.setLayout(new BoxLayout(panel3, BoxLayout.X_AXIS));
        // In this horizontal box the 30-pixel strut reserves height for the pause text, so the
        // panel does not collapse when hidePause empties it.
        panel3.add(Box.createVerticalStrut(30));
        panel3.add(pauseText);
        panel.add(panel3, BorderLayout.CENTER);

        return panel;
    }

    public JPanel createButtonPanel(){
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // The initial tick comes from the global preference, and ActivateActionListener writes
        // changes back, so the choice carries over to later dialogs.
        activateCheck = new JCheckBox(UiString.getString("PlayActivate"), //NON-NLS
                mpegSession.getGlobalPreferences().getGeneralPreferences().getActivatePlayDialogOnPause());
        activateCheck.setName("ActivateOnTrigger");
        activateCheck.addActionListener(new ActivateActionListener(mpegSession));
        panel.add(activateCheck);

        panel.add(Box.createRigidArea(spacer));
        panel.add(Box.createHorizontalGlue());

        closeButton = new JButton(UiString.getString("Close"));// NON-NLS
        closeButton.setName("CloseButton");
        // Close only hides the dialog, which fires componentHidden and updates the menu action;
        // the dialog is not disposed.
        closeButton.addActionListener(new CloseActionListener(this));
        panel.add(closeButton);

        return panel;
    }

    /**
     * Negative ids and 0xFFFF skip the test description lookup, so getPauseText falls through to
     * its special cases: -1 for play-to-packet and 0xFFFF for a manual break.
     */
    private void showPause(int id, long packetIndex) {
        String text = null;
        String description = null;

        Integer id3 = id;
        if (id >= 0 && id != 0xFFFF) {
            description = TestImpl.getDescriptionforId(id3);
        }

        pauseText.setText(getPauseText(mpegSession, packetIndex, id3, description));
    }

    /**
     * Builds the HTML for the pause area from up to two space-prefixed parts: the packet index, if
     * it is non-negative as an int, and either the test id with its description or a fixed text
     * for id -1 or 0xFFFF. If neither part applies, it returns an empty string and no paragraph.
     */
    public static String getPauseText(MpegSession session, Long packetIndex, Integer id, String desc) {
        StringBuilder buf = new StringBuilder();
        if (packetIndex.intValue() >= 0) {
            MessageFormat format = new MessageFormat(UiString.getString("PausePacketFormat")); //NON-NLS
            Analysis analysis = session.getAnalysis();
            // Offline analyses that read PCAP captures use the Ethernet-packet wording; every
            // other analysis uses the generic packet format.
            if (analysis instanceof OfflineAnalysis) {
                if (((OfflineAnalysis) analysis).getAnalyseToPacketParams().getPacketType() ==
                        AnalyseToPacketParams.PacketType.PCAP) {
                    format = new MessageFormat(UiString.getString("PauseEthernetPacketFormat")); //NON-NLS
                }
            }
            buf.append(" ");
            // The index is passed as a String, so MessageFormat prints raw digits with no locale
            // grouping. For example, 1234 appears as "1234" and not as "1,234".
            buf.append(format.format(new Object[] { packetIndex.toString() }));
        }

        if (desc != null) {
            buf.append(" ");
            MessageFormat format = new MessageFormat(UiString.getString("PlayPauseTestFormat")); //NON-NLS
            buf.append(format.format(new Object[] { id.toString(), desc }));
        } else {
            // Switching on the Integer unboxes it. Any id other than -1 or 0xFFFF with no
            // description adds nothing here.
            switch (id) {
                case -1:
                    buf.append(" ");
                    buf.append(UiString.getString("PlayToPacketExtendedText"));
                    break;
                case 0xFFFF:
                    buf.append(" ");
                    buf.append(UiString.getString("PlayManualBreakExtendedText"));
                    break;
            }
        }

        // The "Triggered" prefix and the red style are added only after the content is known, so
        // an empty result stays empty. For example, index 42 with id -1 gives a red paragraph
        // reading Triggered, the packet-42 text, then the play-to-packet text.
        if (buf.length() > 0) {
            String red = HtmlUtils.colorToHex(UIConstants.getColor(UIConstants.Colours.TestStatusRed));
            buf.insert(0, "<p style=\"font-size: 9pt; color: " + red + ";\">" + UiString.getString("Triggered")); //NON-NLS
            buf.append("</p>");
        }
        return buf.toString();
    }

    private void hidePause() {
        pauseText.setText("");
    }

    /**
     * Mode, event id and packet index are read from currentpc, while the restart condition reads
     * pc's state; StateChangeUpdater sets currentpc to pc just before calling. The stop button is
     * always hidden and the pause button always shown.
     */
    private void updateStates(PlayControlStatus pc) {
        boolean realtime = currentpc.getMode() == PlayControlStatus.Mode.DEFERRED;

        PlayControlStatus.State state = currentpc.getState();
        PlayControlStatus.Mode mode = currentpc.getMode();
        int id = currentpc.getEventId();
        long packetIndex = currentpc.getPacketIndex();

        stopButton.setVisible(false);
        // Resume, the progress bar and the percentage appear only in DEFERRED mode. Restart
        // appears only outside DEFERRED and while paused; for example, REALTIME with state PAUSE
        // shows Restart and hides progress.
        resumeButton.setVisible(realtime);
        restartButton.setVisible(!realtime && pc.getState() == PlayControlStatus.State.PAUSE);
        progressBar.setVisible(realtime);
        progressPercentLabel.setVisible(realtime);

        pauseButton.setVisible(true);

        switch (mode) {
            case REALTIME:
                modeLabel.setText(UiString.getString("PlayModeRealTime")); //NON-NLS
                modeLabel.setIcon(Images.ImagesEnum.NetAnalysis.getIcon());
                break;
            case DEFERRED:
                modeLabel.setText(UiString.getString("PlayModeDeferred")); //NON-NLS
                modeLabel.setIcon(Images.ImagesEnum.FileAnalysis.getIcon());
                break;
            default:
                modeLabel.setText(UiString.getString("Unknown")); //NON-NLS
                modeLabel.setIcon(null);
                break;
        }
        // PAUSE and ARRIVED_AT_PACKET both fill the pause text. ARRIVED_AT_PACKET passes id -1, so
        // its text reads as reaching the requested packet, whatever event id the status holds.
        switch (state) {
            case PAUSE:
                stateLabel.setText(UiString.getString("PlayPause")); //NON-NLS
                stateLabel.setIcon(Images.ImagesEnum.Capture.getIcon());
                showPause(id, packetIndex);

                // When the user opted in, a pause brings the dialog up even if it was closed; it
                // is not hidden again on resume.
                if (activateCheck.isSelected()) {
                    setVisible(true);
                }
                break;
            case ARRIVED_AT_PACKET:
                stateLabel.setText(UiString.getString("PlayPause")); //NON-NLS
                stateLabel.setIcon(Images.ImagesEnum.Capture.getIcon());
                showPause(-1, packetIndex);

                if (activateCheck.isSelected()) {
                    setVisible(true);
                }
                break;
            case PLAY:
                stateLabel.setText(UiString.getString("PlayPlaying")); //NON-NLS
                stateLabel.setIcon(Images.ImagesEnum.Play.getIcon());
                hidePause();
                break;
            case STOP:
                stateLabel.setText(UiString.getString("PlayComplete")); //NON-NLS
                stateLabel.setIcon(null);
                hidePause();
                break;
            default:
                stateLabel.setText(UiString.getString("PlayNotStarted")); //NON-NLS
                stateLabel.setIcon(null);
                hidePause();
                break;
        }
    }

    private void updateProgress(int percentage) {
        progressBar.setValue(percentage);
        progressPercentLabel.setText(Integer.toString(percentage) + "%"); //NON-NLS
    }

    /**
     * The "Progress" and "PlayControl" keys are tested independently, and other keys are ignored.
     * newval must be a Number or a PlayControlStatus respectively, or the cast throws.
     */
    public void analysisModeChanged(AnalysisMode source, String key, Object oldval, Object newval) {
        if (key.equals("Progress")) { //NON-NLS
            progressChanged((Number) newval);
        }
        if (key.equals("PlayControl")) { //NON-NLS
            stateChanged((PlayControlStatus) newval);
        }
    }

    /**
     * Only queues the update: the int value is captured now, and the bar changes later on the
     * event thread.
     */
    public void progressChanged(Number value) {
        SwingUtilities.invokeLater(new ProgressBarUpdater(value.intValue()));
    }

    public void stateChanged(PlayControlStatus pc) {
        SwingUtilities.invokeLater(new StateChangeUpdater(pc));
    }

    private class ProgressBarUpdater implements Runnable {
        /**
         * Holds the percentage taken when the event arrived, so each queued runnable shows its own
         * value even if later ones follow.
         */
        private int percent = 0;

        public ProgressBarUpdater(int p) {
            percent = p;
        }

        public void run() {
            updateProgress(percent);
        }
    }

    private class StateChangeUpdater implements Runnable {
        private PlayControlStatus pc;

        public StateChangeUpdater(PlayControlStatus pc) {
            this.pc = pc;
        }

        public void run() {
            // Skips the same instance again, and skips everything once dispose has nulled
            // currentpc. The equals test below drops a status whose content matches the current
            // one, so widgets change only on a real transition.
            if (currentpc == pc || currentpc == null) {
                return;
            }
            if (!currentpc.equals(pc)) {
                currentpc = pc;
                updateStates(currentpc);
            }
        }
    }

    /**
     * Does nothing when no analysis exists. Values already present are pushed through the same
     * queued path as live events before the listener is added, so an open dialog starts from the
     * current progress and state.
     */
    public void startUpdating() {
        Analysis analysis = mpegSession.getAnalysis();
        if (analysis == null) return;

        AnalysisMode mode = analysis.getAnalysisMode();
        // Each value is read only when its flag says the mode provides it; a null value is
        // skipped, so the widgets keep their defaults.
        if (mode.checkFlag("ProgressAvailable")) { //NON-NLS
            Number value = (Number) mode.getValue("Progress"); //NON-NLS
            if (value != null) {
                progressChanged(value);
            }
        }
        if (mode.checkFlag("PlayControlAvailable")) { //NON-NLS
            PlayControlStatus pc = (PlayControlStatus) mode.getValue("PlayControl"); //NON-NLS
            if (pc != null) {
                stateChanged(pc);
            }
        }

        mode.addAnalysisModeListener(this);
    }

    /**
     * Removes the listener from whatever analysis the session holds now; if none exists, nothing
     * is removed.
     */
    public void stopUpdating() {
        Analysis a = mpegSession.getAnalysis();
        if (a != null) {
            a.getAnalysisMode().removeAnalysisModeListener(this);
        }
    }

    private static class NavigationListener implements HyperlinkListener {
        private final NavigationManager navManager;

        public NavigationListener(NavigationManager navigationManager) {
            navManager = navigationManager;
        }

        /**
         * Only ACTIVATED events, which are clicks, act. The link description is parsed as a URI
         * and resolved by the navigation manager; an unresolved URI or a malformed one is logged
         * as a warning and nothing is selected.
         */
        public void hyperlinkUpdate(HyperlinkEvent e) {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                try {
                    URI uri  = new URI(e.getDescription());
                    NavigationCommand command = navManager.resolveURI(uri);
                    if (command != null) {
                        navManager.selectAll(command);
                    } else {
                        Logger.getLogger("global").log(Level.WARNING, "Node not found for URI "+uri);
                    }
                } catch (URISyntaxException ex) {
                    Logger.getLogger("global").log(Level.WARNING, "Invalid URI", ex); //NON-NLS
                }
            }
        }
    }

    private static class CloseActionListener implements ActionListener {
        /**
         * The dialog is held through a weak reference, so this listener alone does not keep it
         * reachable; if it has been collected, a click does nothing.
         */
        private WeakReference<JDialog> dlgRef;

        public CloseActionListener(JDialog dialog) {
            dlgRef = new WeakReference<JDialog>(dialog);
        }

        public void actionPerformed(ActionEvent e) {
            JDialog dialog = dlgRef.get();
            if (dialog != null) {
                dialog.setVisible(false);
            }
        }
    }

    private static class ActivateActionListener implements ActionListener {
        private MpegSession mpegSession;

        public ActivateActionListener(MpegSession mpegSession) {
            this.mpegSession = mpegSession;
        }

        /**
         * Events from sources other than buttons are ignored. Otherwise the checkbox's new state
         * is stored in the general preferences, which updateStates reads back through
         * activateCheck.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() instanceof AbstractButton) {
                boolean selected = ((AbstractButton) e.getSource()).isSelected();

                mpegSession.getGlobalPreferences().getGeneralPreferences().setActivatePlayDialogOnPause(selected);
            }
        }
    }

    /**
     * Component listener used to monitor when the dialog is shown or hidden.
     */
    private static class PlayDialogVisibilityListener extends ComponentAdapter {

        private MpegSession mpegSession;

        public PlayDialogVisibilityListener(MpegSession mpegSession) {
            this.mpegSession = mpegSession;
        }

        /**
         * Update the action for the menu item.
         *
         * @param e the component event.
         */
        public void componentShown(ComponentEvent e) {
            updateAction(e.getComponent());
        }

        /**
         * Update the action for the menu item.
         *
         * @param e the component event.
         */
        public void componentHidden(ComponentEvent e) {
            updateAction(e.getComponent());
        }

        /**
         * Keeps the "PlaySettings" menu action's "Selected" value equal to the dialog's
         * visibility, so its menu item shows as checked while the window is open. If there is no
         * main frame or no action, nothing changes.
         */
        public void updateAction(Component component) {
            MainFrame mainFrame = mpegSession.getMainFrame();
            if (mainFrame != null) {
                Action action = mainFrame.getActionList().getAction("PlaySettings"); //NON-NLS
                if (action != null) {
                    action.putValue("Selected", component.isVisible()); //NON-NLS
                }
            }
        }
    }
}
