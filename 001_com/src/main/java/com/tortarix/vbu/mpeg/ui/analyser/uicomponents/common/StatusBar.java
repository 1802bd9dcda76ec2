/*
 * Builds a horizontal Swing status bar that shows live transport-stream figures next to indicators
 * for the scheduler, learn mode, connection and login type. The stream figures are bit rate,
 * packet size, sync, TS availability, three processing-load LEDs and partial reception. The
 * constructor creates and adds only the four API-driven indicators. The stream items come from the
 * protected add*Indicator methods, which a subclass calls to lay out its bar, and those must have
 * run before startUpdating, whose update methods write to the labels they create. startUpdating
 * registers this object on the session's transport stream and then reads the current values, and
 * stopUpdating removes the same listeners. Stream and preference callbacks repost their work to
 * the Swing event thread, where all label changes happen.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.APIChangeListener;
import com.tortarix.vbu.mpeg.api.ConnectionListener;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.MpegConfiguration;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StandardChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.api.analysis.transport.PacketSizeChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.StreamProcessingStatusChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.SyncStatusChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.TSBitRateChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.TsAvailabilityChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.UpdatingPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.UpdatingPacketListener;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.ip.AdvancedIpInterface;
import com.tortarix.vbu.mpeg.api.system.LearnModeListener;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.impl.physical.ip.TritonIpInterface;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.PreferencesListener;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.text.DecimalFormat;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;

/**
 * Display information about the Bitrate, Sync, Packet Size and TS
 * availability, Learn mode, connection status, user type
 * <p/>
 * The status bar may contain customized content through the addition of
 * items to the panel returned by {@link #addSystemStatusPanel}.
 * <p/>
 * The system status is shown by the panel added in
 * {@link #addSystemLogIndicator}
 * <p/>
 */
public class StatusBar extends Box implements TSBitRateChangedListener, PacketSizeChangedListener,
        SyncStatusChangedListener, TsAvailabilityChangedListener,
        StreamProcessingStatusChangedListener, PreferencesListener, Updateable, Disposable {

    /**
     * Status panel information.
     */
    SystemInfoStatusPanel systemInfoStatusPanel;
    /**
     * One compound border instance, built in the constructor, is set on every component that goes
     * through add(JComponent), so all framed items look alike.
     */
    private Border border;
    /**
     * Format with six fraction digits.
     */
    private DecimalFormat decimalFormat;
    /**
     * Various icons for status items such as Sync and TS Availability.
     */
    private Icon redIcon, unknownIcon, unknownSquareLed;
    /**
     * For some statuses, there is a label for description plus the icon. The
     * labels generally don't change.
     */

    private JLabel bitRateText,
            packetSizeText, streamProcessingOverwhelmedStatusLabel, streamProcessingStrainedStatusLabel,
            streamProcessingSiThrottleStatusLabel,
            syncStatusLabel, tsAvailabilityLabel;
    /**
     * Created only by addPartialReceptionIndicator, and startUpdating and stopUpdating call it
     * without a null check, so a subclass must add this indicator before updating starts.
     */
    private PartialReceptionLabel partialReceptionLabel;
    /**
     * Used to put a spacing strut before every added component besides the
     * first one.
     */
    private boolean isFirstElement, validPacketSizeFound;


    /**
     * The appropriate Mpeg session (i.e. global configuration).
     */
    protected final MpegSession mpegSession;
    /**
     * The four API-driven indicators are built in the constructor, so they exist for every status
     * bar, and each one is detached from the session in dispose.
     */
    private LearnModeIndicator learnModeIndicator;
    private ConnectionIndicator connectionIndicator;
    private UserTypeIndicator userTypeIndicator;
    private ScheduleIndicator scheduleIndicator;

    /**
     * The icons are loaded before the indicators because ConnectionIndicator takes the red LED's
     * height as its preferred height.
     */
    public StatusBar(MpegSession mpegSession) {
        super(BoxLayout.X_AXIS);

        this.mpegSession = mpegSession;

        // Keeps whatever border Box already has and adds 2 px of empty padding inside it around
        // the whole bar.
        setBorder(BorderFactory.createCompoundBorder(getBorder(),
                BorderFactory.createEmptyBorder(2, 2, 2, 2)));

        /*
         * Each of the separate status items gets an etched border with 2 px padding.
         */
        border = BorderFactory.createCompoundBorder(
                BorderFactory.createEtchedBorder(), BorderFactory
                .createEmptyBorder(2, 2, 2, 2));

        // Starts true so the first item added through add(JComponent) gets no leading strut.
        isFirstElement = true;
        // Stays false until a valid packet size has been read once, after which the "?"
        // placeholder is no longer shown.
        validPacketSizeFound = false;

        redIcon = Images.ImagesEnum.RedLed.getIcon();
        unknownIcon = Images.ImagesEnum.GreyLed.getIcon();
        unknownSquareLed = Images.ImagesEnum.SquareGreyLed.getIcon();

        decimalFormat = new DecimalFormat();
        decimalFormat.setMinimumFractionDigits(6);
        decimalFormat.setMaximumFractionDigits(6);
        // Registered so that a change of the preferred bit-rate packet size redraws the bit-rate
        // text, through preferencesChanged.
        mpegSession.getGeneralPreferences().addListener(this);


        learnModeIndicator = new LearnModeIndicator(mpegSession);
        connectionIndicator = new ConnectionIndicator(mpegSession, redIcon.getIconHeight());
        userTypeIndicator = new UserTypeIndicator(mpegSession);
        scheduleIndicator = new ScheduleIndicator(mpegSession);

        // Adds the current-test label (if the system property is set) and then the schedule, learn
        // mode, connection and user type indicators, in that order, from left to right.
        addIndicators();
    }


    /**
     * Returns null until addBitrateIndicator has been called.
     */
    public JLabel getBitRateLabel() {
        return bitRateText;
    }

    /**
     * Returns null until addPacketSizeIndicator has been called.
     */
    public JLabel getPacketSizeLabel() {
        return packetSizeText;
    }

    /**
     * Put the given component inside the status bar within a frame and with a
     * border.
     *
     * @param component The component to be added to this status bar panel.
     * @return Component The added component, in case cascading additions want
     *         to added something to the already added component.
     */
    public Component add(JComponent component) {
        // A 2 px strut goes between items, so with n framed items there are n-1 struts and none at
        // either end.
        if (isFirstElement) {
            isFirstElement = false;
        } else {
            super.add(Box.createHorizontalStrut(2));
        }

        // Replaces any border the component already had with the shared etched border.
        component.setBorder(border);
        return super.add(component);
    }

    /**
     * Adds a glue to the contents of this status bar. It is used to ensure the
     * the status bar contents fill the complete parent. Typically called as the
     * last operation of creating this status bar.
     */
    public void addGlue() {
        JPanel panel = new JPanel();
        panel.add(Box.createGlue(), BorderLayout.CENTER);
        // Goes through add(JComponent), so the glue panel also gets the shared border and a
        // leading strut like any other item.
        add(panel);
    }

    public void dispose() {
        // The system info panel exists only if addSystemLogIndicator was called, hence the null
        // check.
        if (this.systemInfoStatusPanel != null) {
            this.systemInfoStatusPanel.closedown();
        }

        learnModeIndicator.dispose();
        connectionIndicator.dispose();
        userTypeIndicator.dispose();
        scheduleIndicator.dispose();
    }

    public void startUpdating() {
        // As in dispose, the system info panel is optional.
        if (systemInfoStatusPanel != null) {
            systemInfoStatusPanel.startUpdating();
        }
        partialReceptionLabel.startUpdating();

        TransportStream t = mpegSession.getTransportStream();
        // The listeners are registered before the current values are read, so a change that
        // happens in between still arrives later as an event.
        if (t != null) {
            t.addTSBitRateChangedListener(this);
            t.addPacketSizeChangedListener(this);
            t.addSyncStatusChangedListener(this);
            t.addTsAvailabilityChangedListener(this);
            t.addStreamProcessingStatusChangedListener(this);
        }

        // These reads run even when the stream is null, and each update method then shows its
        // unknown or default state.
        updatePacketSize(t);
        updateTSBitRate(t);
        updateSyncStatus(t);
        updateTsAvailability(t);
        updateProcessingStatus(t);
    }

    public void stopUpdating() {
        if (systemInfoStatusPanel != null) {
            systemInfoStatusPanel.stopUpdating();
        }
        partialReceptionLabel.stopUpdating();

        // The session is asked for the stream again here, so the listeners are removed from
        // whatever stream it holds now.
        TransportStream t = mpegSession.getTransportStream();
        if (t != null) {
            t.removeTSBitRateChangedListener(this);
            t.removePacketSizeChangedListener(this);
            t.removeSyncStatusChangedListener(this);
            t.removeTsAvailabilityChangedListener(this);
            t.removeStreamProcessingStatusChangedListener(this);
        }
    }

    public void packetSizeChanged(final int packetSize) {
        // Stream callbacks may arrive off the Swing thread, so the label change is posted to the
        // event queue; the other listener methods below do the same.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                updatePacketSize(packetSize);
            }
        });
    }

    /**
     * Called when the stream processing status changes.
     */
    public void streamProcessingChanged() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Re-reads all three processing statuses from the session's current stream,
                // because this event carries no values.
                updateProcessingStatus(mpegSession.getTransportStream());
            }
        });
    }

    public void syncStatusChanged(final int statusInt) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                updateSyncStatus(statusInt);
            }
        });
    }

    public void tsAvailabilityChanged(final int statusInt) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                updateTsAvailability(statusInt);
            }
        });
    }

    public void tsBitRateChanged(final double rate) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                updateTSBitRate(rate);
            }
        });
    }

    /**
     * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.PreferencesListener#preferencesChanged()
     */
    public void preferencesChanged() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The preferred packet size only changes how the rate is scaled and labelled, so
                // the rate is read again from the stream and redrawn; after the session is
                // disposed nothing is redrawn.
                if (!mpegSession.isDisposed())
                    updateTSBitRate(mpegSession.getTransportStream());
            }
        });
    }

    protected void addBitrateIndicator() {
        bitRateText = new JLabel();
        // With no stream this shows "Unknown @ <base>", using the current preferred packet size.
        updateTSBitRate(null);
        add(bitRateText);
    }

    /**
     * Add status indicators for Learn Mode, Connection, User Type, Schedule
     * logger
     */
    protected void addIndicators() {
        // The current-test label is added with super.add, so it bypasses the shared border and
        // strut and leaves isFirstElement unchanged; the schedule indicator then still counts as
        // the first framed item.
        addCurrentTestIndicator();
        add(scheduleIndicator);
        add(learnModeIndicator);
        add(connectionIndicator);
        add(userTypeIndicator);
    }

    protected void addPacketSizeIndicator() {
        packetSizeText = new JLabel();
        // With a null stream this shows "?" unless a valid size was already seen, and it also
        // applies the visibility rule for the current interface.
        updatePacketSize(null);
        packetSizeText.setToolTipText(UiString.getString("tt_PacketSizeStatusItem"));
        add(packetSizeText);
    }

    protected void addProcessingStatusIndicators(JPanel panel) {
        // The three processing LEDs go straight into the caller's panel rather than through
        // add(JComponent), so they share one frame and have no struts between them.
        streamProcessingStrainedStatusLabel = new JLabel();
        streamProcessingStrainedStatusLabel.setName("StrainedStatus");
        streamProcessingStrainedStatusLabel.setIcon(unknownSquareLed);
        streamProcessingStrainedStatusLabel
                .setHorizontalTextPosition(SwingConstants.LEFT);
        panel.add(streamProcessingStrainedStatusLabel);
        streamProcessingStrainedStatusLabel.setToolTipText(UiString
                .getString("tt_StrainedStatus"));
        // This sets the dismiss delay of the shared ToolTipManager, so the 20 s delay applies to
        // every tooltip in the application, not only this one.
        ToolTipManager.sharedInstance().setDismissDelay(20000);
        // The height is pinned to the red LED icon height so these labels line up with the other
        // status items; the width is the label's current width, which is zero before any layout.
        streamProcessingStrainedStatusLabel.setPreferredSize(new Dimension(
                streamProcessingStrainedStatusLabel.getWidth(), redIcon
                .getIconHeight()));

        streamProcessingOverwhelmedStatusLabel = new JLabel();
        streamProcessingOverwhelmedStatusLabel.setName("OverwhelmedStatus");
        streamProcessingOverwhelmedStatusLabel.setIcon(unknownSquareLed);
        streamProcessingOverwhelmedStatusLabel
                .setHorizontalTextPosition(SwingConstants.LEFT);
        panel.add(streamProcessingOverwhelmedStatusLabel);
        streamProcessingOverwhelmedStatusLabel.setToolTipText(UiString
                .getString("tt_OverwhelmedStatus"));
        streamProcessingOverwhelmedStatusLabel.setPreferredSize(new Dimension(
                streamProcessingOverwhelmedStatusLabel.getWidth(), redIcon
                .getIconHeight()));

        streamProcessingSiThrottleStatusLabel = new JLabel();
        streamProcessingSiThrottleStatusLabel.setName("SIStatus");
        streamProcessingSiThrottleStatusLabel.setIcon(unknownSquareLed);
        streamProcessingSiThrottleStatusLabel
                .setHorizontalTextPosition(SwingConstants.LEFT);
        panel.add(streamProcessingSiThrottleStatusLabel);
        streamProcessingSiThrottleStatusLabel.setToolTipText(UiString
                .getString("tt_SiThrottleStatus"));

        streamProcessingSiThrottleStatusLabel.setPreferredSize(new Dimension(
                streamProcessingSiThrottleStatusLabel.getWidth(), redIcon
                .getIconHeight()));
    }

    protected void addSyncStatusIndicator() {
        // The fixed text sits to the left of the LED icon, and only the icon changes afterwards in
        // updateSyncStatus.
        syncStatusLabel = new JLabel(UiString.getString("Sync"));
        syncStatusLabel.setIcon(unknownIcon);
        syncStatusLabel.setToolTipText(UiString
                .getString("tt_SyncStatusItem"));
        syncStatusLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        add(syncStatusLabel);
        syncStatusLabel.setPreferredSize(new Dimension(syncStatusLabel
                .getWidth(), redIcon.getIconHeight()));
    }

    protected void addSystemLogIndicator(JPanel panel) {
        // This panel is the one that dispose, startUpdating and stopUpdating forward to when it is
        // present.
        systemInfoStatusPanel = new SystemInfoStatusPanel(mpegSession);
        panel.add(systemInfoStatusPanel);
    }

    /**
     * Add a panel where additional status items can be added by subclasses.
     *
     * @return JPanel
     */
    protected JPanel addSystemStatusPanel() {
        JPanel panel = new JPanel();
        // A horizontal BoxLayout lets a subclass place several items in one frame, side by side.
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        add(panel);
        return panel;
    }

    protected void addTsAvailabilityIndicator() {
        // Like the sync item, only the icon changes later, in updateTsAvailability.
        tsAvailabilityLabel = new JLabel(UiString.getString("TsAvailable"));
        tsAvailabilityLabel.setToolTipText(UiString.getString("tt_TSAvailabilityStatusItem"));
        tsAvailabilityLabel.setIcon(unknownIcon);
        tsAvailabilityLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        add(tsAvailabilityLabel);
        tsAvailabilityLabel.setPreferredSize(new Dimension(
                tsAvailabilityLabel.getWidth(), redIcon.getIconHeight()));
    }

    protected void addPartialReceptionIndicator() {
        // The label starts with the unknown icon; it is shown or hidden once startUpdating looks
        // at the current standard.
        partialReceptionLabel = new PartialReceptionLabel();
        add(partialReceptionLabel);
        partialReceptionLabel.setPreferredSize(new Dimension(
                partialReceptionLabel.getWidth(), redIcon.getIconHeight()));
    }

    protected void addCurrentTestIndicator() {
        // When the property is unset or empty no label is added and the bar is unchanged.
        String currentTest = System.getProperty("com.tortarix.vbu.mpeg.verification.current_test");
        if (currentTest != null && currentTest.length() > 0) {
            JLabel currentTestLabel = new JLabel(currentTest);
            currentTestLabel.setBorder(BorderFactory.createEmptyBorder());
            currentTestLabel.setForeground(Color.RED);
            // It is added with super.add, so it has no etched frame or spacing strut and does not
            // count as the first framed element.
            super.add(currentTestLabel);
        }
    }

    private void packetSizeSetText(String text) {
        packetSizeText.setText(text);
    }

    private void updatePacketSize(int size) {
        packetSizeSetText(Integer.toString(size));
    }

    private void updatePacketSize(TransportStream t) {
        // pktSizeFound covers only this call, while validPacketSizeFound lasts for the life of the
        // bar; together they keep the last good number on screen when a later read is invalid.
        boolean pktSizeFound = false;
        if (t != null) {
            Validated<Integer> value = t.getPacketSize();
            if (value.isValid()) {
                updatePacketSize(value.getValue());
                pktSizeFound = true;
                validPacketSizeFound = true;
            }
        }

        // Example: a valid 188 shows "188"; if the stream later reports an invalid size, neither
        // flag leads to "?", so "188" stays.
        if (!pktSizeFound && !validPacketSizeFound) {
            packetSizeSetText("?");
        }

        // This reads the analysis type without a null check, so the session must have an analysis
        // whenever this runs.
        Analysis analysis = mpegSession.getAnalysis();
        boolean isRealtime = true;
        if (analysis.getAnalysisType() == Analysis.Type.Realtime) {
            Physical physical = mpegSession.getPhysical();
            if (physical != null) {
                Validated<PhysicalInterface> vInterface = physical.getCurrentInterface();
                if (vInterface.isValid()) {
                    AdvancedIpInterface advancedIpInterface = vInterface.getValue().getIpInterface();
                    // The item is hidden only in realtime analysis when the current interface's IP
                    // interface is a TritonIpInterface; in every other case it is shown.
                    if (advancedIpInterface != null && advancedIpInterface instanceof TritonIpInterface) {
                        isRealtime = false;
                    }
                }
            }
        }
        packetSizeText.setVisible(isRealtime);
    }

    private void updateProcessingStatus(TransportStream t)
    {
        // With no stream each status falls back to 0, and Images turns that into the icon it maps
        // 0 to.
        int overwheminglyFaltering = 0;
        if (t != null) {
            // Each status is read separately, so the three LEDs always reflect the same stream, or
            // all show 0 when there is none.
            overwheminglyFaltering = t
                    .getStreamProcessingOverwhelmedStatus();
        }
        streamProcessingOverwhelmedStatusLabel.setIcon(Images
                .getSmallIconForTestStatus(overwheminglyFaltering));

        int strain = 0;
        if (t != null) {
            strain = t.getStreamProcessingStrainedStatus();
        }
        streamProcessingStrainedStatusLabel.setIcon(Images
                .getSmallIconForTestStatus(strain));

        int siThrottle = 0;
        if (t != null) {
            siThrottle = t.getStreamProcessingSiThrottleStatus();
        }
        streamProcessingSiThrottleStatusLabel.setIcon(Images
                .getSmallIconForTestStatus(siThrottle));
    }

    /**
     * Sync uses the full-size status icon, unlike the small icons of the processing LEDs.
     */
    private void updateSyncStatus(int status) {
        syncStatusLabel.setIcon(Images.getIconForTestStatus(status));
    }

    private void updateSyncStatus(TransportStream t) {
        // With no stream, 0 is passed on, the same fallback as the processing status.
        int syncStatus = 0;
        if (t != null) {
            syncStatus = t.getSyncStatus();
        }
        updateSyncStatus(syncStatus);
    }

    private void updateTSBitRate(double bitRate) {
        // Once the session is disposed the preferences are no longer read, so only "Unknown" is
        // shown, without the "@ base" suffix.
        String bitrateString = UiString.getString("Unknown");
        if (!mpegSession.isDisposed())
        {
            int bitrateBase = mpegSession.getGeneralPreferences().getBitRatePacketSize();
            // The rate (in Mbit/s) is rescaled from 188-byte packets to the preferred packet size,
            // for example 38.0 at a base of 204 gives 38.0 × 204 / 188 ≈ 41.234. A base of 188
            // leaves it unchanged. The 188D keeps the division in floating point; integer 204/188
            // would be 1.
            Object[] params = {new Double(bitRate * (bitrateBase / 188D))};
            // The BitrateFmt pattern formats the scaled value, and the base packet size is
            // appended as " @ <base>", for example "... @ 204".
            MessageFormat fmt = new MessageFormat(UiString.getString("BitrateFmt"));
            bitrateString = fmt.format(params) + " @ " + bitrateBase;
        }
        bitRateText.setText(bitrateString);
    }

    /**
     * Example: with no stream and a preferred base of 188 the label reads "Unknown @ 188", or just
     * "Unknown" after disposal.
     */
    private void updateTSBitRate(TransportStream t) {
        if (t != null) {
            // The stream's rate goes through the same scaling and formatting that bit-rate events
            // use.
            updateTSBitRate(t.getBitRate());
        } else {
            String bitrateString = UiString.getString("Unknown");
            if (!mpegSession.isDisposed())
            {
                int bitrateBase = mpegSession.getGeneralPreferences().getBitRatePacketSize();
                bitrateString += " @ " + bitrateBase;
            }
            bitRateText.setText(bitrateString);
        }
    }

    /**
     * Like sync, availability is shown only as the full-size status icon.
     */
    private void updateTsAvailability(int status) {
        tsAvailabilityLabel.setIcon(Images.getIconForTestStatus(status));
    }

    private void updateTsAvailability(TransportStream t) {
        // With no stream, 0 is passed on, the same fallback as the other status items.
        int tsAvailability = 0;
        if (t != null) {
            tsAvailability = t.getTsAvailability();
        }
        updateTsAvailability(tsAvailability);
    }

    /**
     * Handles UI state changes when connection changes.
     */
    static class ConnectionIndicator extends JLabel implements ConnectionListener, APIChangeListener, Disposable {
        /**
         * The API whose connection listener is currently registered; notifyApiChanged swaps it.
         */
        private MPEGAPI api;
        private final MpegSession session;

        ConnectionIndicator(MpegSession session, int height) {
            this.session = session;
            // The height comes from the status bar's red LED so this label lines up with the
            // others.
            setPreferredSize(new Dimension(getWidth(), height));
            session.addAPIChangeListener(this);
            notifyApiChanged(session.getApi());
        }

        public void connectionChanged(final boolean isConnected) {
            // Events are acted on only for a remote host; for a local or missing API the icon and
            // tooltip are left as they are.
            if (api != null && api.getHostType().getDistance() == MpegHostType.Distance.Remote) {
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        setIcon(isConnected ? Images.ImagesEnum.ShowConnected
                                .getIcon()
                                : Images.ImagesEnum.ShowDisconnected
                                .getIcon());
                        setToolTipText(UiString
                                .getString((isConnected ? "tt_NetworkConnectedItem"
                                        : "tt_NetworkDisconnectedItem")));
                    }
                });
            }
        }

        public void notifyApiChanged(MPEGAPI newValue) {
            // The listener is taken off the old API before the field is replaced, so only the
            // current API can update this label.
            if (api != null) {
                api.removeConnectionListener(this);
            }

            api = newValue;

            if (api != null) {
                // The label is visible only for a remote host, and the current connection state is
                // pushed at once rather than waiting for the next event.
                setVisible(api.getHostType().getDistance() == MpegHostType.Distance.Remote);
                api.addConnectionListener(this);
                connectionChanged(api.isConnected());
            } else {
                // Because api is now null, this call returns without changing anything, so the
                // icon, tooltip and visibility stay as they were.
                connectionChanged(false);
            }
        }

        public void dispose() {
            session.removeAPIChangeListener(this);
        }
    }

    /**
     * Handles UI state changes when the learn mode changes.
     */
    private static class LearnModeIndicator extends JLabel implements LearnModeListener, APIChangeListener, Disposable {
        /**
         * The API whose system info was last asked for learn-mode events.
         */
        MPEGAPI api;
        private final MpegSession session;

        public LearnModeIndicator(MpegSession session) {
            this.session = session;
            session.addAPIChangeListener(this);
            // The icon, text and tooltip never change; learnModeChange only toggles visibility.
            setIcon(Images.ImagesEnum.AutoLearn.getIcon());
            setText("Learning");
            setHorizontalTextPosition(SwingConstants.LEADING);
            setToolTipText(UiString.getString("tt_AutoLearningOn"));
            notifyApiChanged(session.getApi());
        }

        public void learnModeChange(final int isSet) {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    // Any positive value shows the label, while zero or a negative value hides it.
                    setVisible(isSet > 0);
                }
            });
        }

        public void notifyApiChanged(MPEGAPI newValue) {
            api = newValue;
            // The label is hidden at once on every API change and shown later only if a valid
            // positive learn mode is reported, whether read here or sent as an event.
            setVisible(false);
            if (api != null && api.getSystemInfo() != null) {
                api.getSystemInfo().addLearnModeListener(this);
                // An invalid learn-mode value leaves the label hidden until an event arrives.
                Validated<Integer> iLearnMode = api.getSystemInfo().getStreamLearnMode();
                if (iLearnMode.isValid()) {
                    learnModeChange(iLearnMode.getValue());
                }
            }
        }

        public void dispose() {
            session.removeAPIChangeListener(this);
        }
    }

    /**
     * This is an inner class, not static, because it reads the outer bar's mpegSession for the
     * standard, the analysis and the transport stream.
     */
    private class PartialReceptionLabel extends JLabel implements StandardChangeListener, UpdatingPacketListener {
        private Icon prOn = Images.ImagesEnum.PartialReceptionOn.getIcon();
        private Icon prOff = Images.ImagesEnum.PartialReceptionOff.getIcon();
        private Icon prUnk = Images.ImagesEnum.PartialReceptionUnknown.getIcon();

        PartialReceptionLabel() {
            setIcon(prUnk);
            setHorizontalTextPosition(SwingConstants.LEFT);
            setName("partialReceptionInd");
        }

        /**
         * Start listening for changes.
         */
        public void startUpdating() {
            // The standard-change listener is added to the session's stream interpretation, and
            // stopUpdating removes it from the analysis's stream interpretation.
            StreamInterpretation si = mpegSession.getStreamInterpretation();
            if (si != null) {
                si.addStandardChangeListener(this);
            }
            // Hiding first makes displayPartialReception see a hidden label and register the
            // packet listener; if the label were left visible, the listener would not be added
            // again.
            setVisible(false);
            updateStandard(mpegSession.getStandard());
        }

        /**
         * Stop listening for changes.
         */
        public void stopUpdating() {
            // The analysis is checked for null before its stream interpretation is used.
            Analysis analysis = mpegSession.getAnalysis();
            if (analysis != null) {
                StreamInterpretation si = analysis.getStreamInterpretation();
                if (si != null) {
                    si.removeStandardChangeListener(this);
                }
            }

            TransportStream t = mpegSession.getTransportStream();
            UpdatingPacket iip;
            if (t != null) {
                iip = t.getIIPPacket();
                if (iip != null) {
                    iip.removeListener(this);
                }
            }
            // This resets the icon and tooltip to the unknown state but leaves visibility
            // unchanged.
            updatePartialReception(null);
        }

        public void standardChanged(Standard standard) {
            // The standard is captured in a StandardUpdater so the visibility change runs on the
            // Swing thread.
            SwingUtilities.invokeLater(new StandardUpdater(standard));
        }

        public void updateStandard(Standard standard) {
            // Partial reception is only shown for standard 3 with a known region.
            if (standard == null || standard.getId() != 3 ||
                    standard.getRegion().getId() == 0) {
                hidePartialReception();
            } else {
                displayPartialReception();
            }
        }

        public void displayPartialReception() {
            TransportStream t = mpegSession.getTransportStream();
            UpdatingPacket packet = t != null ? t.getIIPPacket() : null;
            // The packet listener is added only when the label goes from hidden to visible, so
            // repeated standard events do not register this label twice; while visible, only the
            // icon is refreshed.
            if (!isVisible()) {
                if (packet != null) {
                    packet.addListener(this);
                }
                updatePartialReception(packet);
                setVisible(true);
            } else {
                updatePartialReception(packet);
            }
        }

        public void hidePartialReception() {
            // The listener is removed only when the label goes from visible to hidden, matching
            // when displayPartialReception adds it.
            if (isVisible()) {
                TransportStream t = mpegSession.getTransportStream();
                if (t != null) {
                    t.getIIPPacket().removeListener(this);
                }
                setVisible(false);
            }
        }

        public void packetChanged(UpdatingPacket source) {
            // The packet source is captured in a PartialReceptionUpdater so the icon change runs
            // on the Swing thread.
            SwingUtilities.invokeLater(new PartialReceptionUpdater(source));
        }

        public void updatePartialReception(UpdatingPacket source) {
            // A null source and a source with no packet are both treated as unknown.
            Packet packet = source != null ? source.getPacket() : null;

            Icon icon;
            String tooltip;
            if (packet == null) {
                icon = prUnk;
                tooltip = "tt_PartialReceptionUnknown";
            } else if (partialReceptionSet(packet)) {
                icon = prOn;
                tooltip = "tt_PartialReceptionOn";
            } else {
                icon = prOff;
                tooltip = "tt_PartialReceptionOff";
            }
            setIcon(icon);
            // The tooltip is the base text with the state-specific text appended.
            setToolTipText(UiString.getString("tt_PartialReceptionBase") + UiString.getString(tooltip));
        }

        public boolean partialReceptionSet(Packet packet) {
            try {
                byte[] data = packet.getData();
                // Data shorter than 5 bytes has no byte at index 4, so it counts as not set.
                if (data.length < 5) {
                    return false;
                }
                // Only the lowest bit of byte 4 is tested. For example 0x03 gives 1, which is
                // true, and 0x02 gives 0, which is false; the mask also keeps a negative signed
                // byte such as 0x81 giving 1.
                return (data[4] & 0x01) == 1;
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the calling thread can still see the
                // interruption, and the packet is reported as not set.
                Thread.currentThread().interrupt();
                return false;
            }
        }

        /**
         * Holds the standard taken from the event so updateStandard can run later on the event
         * thread.
         */
        class StandardUpdater implements Runnable {
            private Standard std;

            public StandardUpdater(Standard nustd) {
                this.std = nustd;
            }

            public void run() {
                updateStandard(std);
            }
        }

        /**
         * Holds the packet source taken from the event so updatePartialReception can run later on
         * the event thread.
         */
        class PartialReceptionUpdater implements Runnable {
            private UpdatingPacket source;

            public PartialReceptionUpdater(UpdatingPacket nusource) {
                this.source = nusource;
            }

            public void run() {
                updatePartialReception(source);
            }
        }
    }

    /**
     * Handles UI state changes when the scheduler state changes.
     */
    static class ScheduleIndicator extends JLabel implements APIChangeListener, Disposable {
        /**
         * The configuration and the listener registered on it are replaced together in
         * notifyApiChanged.
         */
        private final MpegSession session;
        private MpegConfiguration.ScheduleChangeListener schedChangeListener = null;
        private MpegConfiguration configuration = null;

        ScheduleIndicator(MpegSession session) {
            this.session = session;
            session.addAPIChangeListener(this);
            // The icon and tooltip never change; only visibility follows whether the scheduler is
            // enabled.
            setIcon(Images.ImagesEnum.ScheduleOn.getIcon());
            setHorizontalTextPosition(SwingConstants.LEADING);
            setToolTipText(UiString.getString("tt_SchedulerOn"));
            notifyApiChanged(session.getApi());
        }

        /**
         * This is synchronized so concurrent API changes cannot interleave the steps that swap the
         * configuration and its listener.
         */
        public synchronized void notifyApiChanged(MPEGAPI newValue) {
            // The old listener is removed from the old configuration before both fields are
            // replaced.
            if (configuration != null) {
                configuration.removeScheduleChangeListener(schedChangeListener);
            }
            configuration = newValue != null ? newValue.getConfiguration() : null;
            // A new listener is created on every API change; each one posts a visibility update to
            // the Swing thread.
            schedChangeListener = new MpegConfiguration.ScheduleChangeListener() {
                public void scheduleChanged(final MpegConfiguration config) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // A null configuration is treated as Validated.INVALID, which hides
                            // the label.
                            Validated<Boolean> result = config != null ? config.isSchedulerEnabled() : Validated.INVALID;
                            // The label is shown only when the value is valid and exactly TRUE; an
                            // invalid value, FALSE or null hides it.
                            setVisible(result.isValid() && Boolean.TRUE.equals(result.getValue()));
                        }
                    });
                }
            };
            // Calling the listener directly sets the initial visibility for the new configuration
            // without waiting for a schedule event.
            schedChangeListener.scheduleChanged(configuration);
            if (configuration != null) {
                configuration.addScheduleChangeListener(schedChangeListener);
            }
        }

        public void dispose() {
            // Passing null detaches the listener from the current configuration and queues the
            // label to be hidden.
            notifyApiChanged(null);
            session.removeAPIChangeListener(this);
        }
    }

    static class UserTypeIndicator extends JLabel implements APIChangeListener, Disposable {
        private MPEGAPI api;
        private final MpegSession session;

        UserTypeIndicator(MpegSession session) {
            this.session = session;
            session.addAPIChangeListener(this);
            // The API is read once here, and afterwards only API-change events update the label.
            notifyApiChanged(session.getApi());
            setToolTipText(UiString.getString("tt_LoginType"));
        }

        public void notifyApiChanged(MPEGAPI newValue) {
            api = newValue;
            if (api != null) {
                // Any user type other than Administrator gets the plain user message.
                if (api.getUserType() == UserType.Administrator) {
                    setText(UiString.getString("AdminLoginMsg"));
                } else {
                    setText(UiString.getString("UserLoginMsg"));
                }
                // The login type is shown only for a remote host.
                if (api.getHostType().getDistance() == MpegHostType.Distance.Remote) {
                    setVisible(true);
                } else {
                    setVisible(false);
                }
            }
        }

        public void dispose() {
            // A null API leaves the text and visibility as they were, so only the session listener
            // is removed here.
            session.removeAPIChangeListener(this);
        }
    }
}
