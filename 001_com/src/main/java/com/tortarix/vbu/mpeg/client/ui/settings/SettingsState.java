/*
 * Keeps a synchronized map from typed StateType keys to values that describe the settings screen's
 * overall state. The constructor seeds it from the session and registers a connection listener and
 * an analysis-mode listener that keep it current. Each setStateValue call that actually changes a
 * value notifies every StateListener, directly on the Swing event thread or through invokeLater
 * from any other thread. getInfoState picks the single highest-priority state, and getInfoMessage
 * turns it into text.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.ConnectionListener;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Used to cache state or other values to determine the overall state of the settings
 */
public class SettingsState {

    public interface StateListener {
        void stateChanged(SettingsState state);
    }

    /**
     * Typed key for the state map. The constructor is private, so the eight constants below are
     * the only keys; no equals is defined here, so the map matches keys by identity.
     */
    public static final class StateType<T> {

        private StateType(final Class valueType,
                          final InfoPanel.Severity severity,
                          final boolean constant) {
            this.valueType = valueType;
            this.constant = constant;
            this.severity = severity;
        }

        /**
         * Only AdminUser and DebugAllowed have constant set to true, so each can be stored once,
         * which the constructor does.
         */
        public static final StateType<Boolean> AdminUser = new StateType<>(Boolean.class, InfoPanel.Severity.WARNING, true);
        public static final StateType<Boolean> Connection = new StateType<>(Boolean.class, InfoPanel.Severity.ERROR, false);
        public static final StateType<Boolean> DebugAllowed = new StateType<>(Boolean.class, InfoPanel.Severity.NONE,true);
        public static final StateType<String> DebugMessage = new StateType<>(String.class, InfoPanel.Severity.DEBUG,false);
        public static final StateType<Boolean> ScheduleEnable = new StateType<>(Boolean.class, InfoPanel.Severity.WARNING, false);
        public static final StateType<String> ValidationWarning = new StateType<>(String.class, InfoPanel.Severity.WARNING, false);
        public static final StateType<String> ValidationError = new StateType<>(String.class, InfoPanel.Severity.ERROR, false);
        public static final StateType<Boolean> AnalysisComplete = new StateType<>(Boolean.class, InfoPanel.Severity.WARNING, false);

        public final Class valueType;
        public final boolean constant;
        public final InfoPanel.Severity severity;
    }


    private final SimpleListenerSupport<StateListener> listeners = new SimpleListenerSupport<>();

    /**
     * Current value of each state
     */
    private final Map<StateType<?>, Object> states = Collections.synchronizedMap(new HashMap<SettingsState.StateType<?>, Object>());

    /**
     * Constructor that does its best to get the state from the session
     *
     * @param session MPEG session
     */
    public SettingsState(final MpegSession session) {
        // Connection starts as true and is corrected only when connectionListener reports a
        // change.
        this.setStateValue(StateType.Connection, true);
        this.setStateValue(StateType.ScheduleEnable, false);
        // AdminUser and DebugAllowed are constant, so any later setStateValue on them throws
        // IllegalArgumentException.
        this.setStateValue(StateType.AdminUser, session.getUser() == UserType.Administrator);
        this.setStateValue(StateType.DebugAllowed, AppAvailability.isDebug());
        // The listener fields are declared below, but Java runs field initializers before the
        // constructor body, so they are non-null here.
        session.getApi().addConnectionListener(this.connectionListener);

        final AnalysisMode analysisMode = session.getAnalysis().getAnalysisMode();
        analysisMode.addAnalysisModeListener(this.modeChangeListener);
        // Analysis counts as complete while the "Changing" flag is not set.
        this.setStateValue(StateType.AnalysisComplete, !analysisMode.checkFlag("Changing"));
    }

    /**
     * Connection listener
     */
    private final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void connectionChanged(final boolean connected) {
            setStateValue(StateType.Connection, connected);
        }
    };

    /**
     * Mode change listener
     */
    private final AnalysisModeChangeListener modeChangeListener = new AnalysisModeChangeListener() {

        @Override
        public void analysisModeChanged(final AnalysisMode mode, final String key, final Object oldValue, final Object newValue) {

            if (key.equals("Changing")) {
                // Boolean.FALSE.equals gives true only for an exact FALSE; a null or non-Boolean
                // newValue marks the analysis as not complete.
                setStateValue(StateType.AnalysisComplete, Boolean.FALSE.equals(newValue));
            }
        }
    };

    public <T> T getStateValue(final StateType<T> key) {
        // Unchecked cast relying on setStateValue having stored a T; gives null for a key never
        // set.
        return (T) this.states.get(key);
    }

    /**
     * Set a value
     *
     * @param <T>   StateType
     * @param key   key to set
     * @param value value to set
     * @return previous value
     */
    public <T> T setStateValue(final StateType<T> key, final T value) {
        // The check is on the key's presence, not its value, so even a first put of null locks a
        // constant key, and a second set throws even with an equal value.
        if (key.constant && this.states.containsKey(key)) {
            throw new IllegalArgumentException("This StateType is constant");
        }
        final T old = (T) this.states.put(key, value);
        // Listeners fire only on a real change: setting Connection from true to true, or null to
        // null, notifies nobody.
        if ((old == null ? value != null : !old.equals(value))) {
            this.notifyListeners();
        }
        return old;
    }

    public boolean getBooleanStateValue(final StateType<Boolean> key) {
        // An unset (null) key reads as false.
        return Boolean.TRUE.equals(this.getStateValue(key));
    }

    /**
     * Get the key whose setting should be displayed in the info area, given the
     * priorities of different messages
     *
     * @return StateType to be displayed or null
     */
    public StateType<?> getInfoState() {
        // Checks run in fixed priority order. Example: connected, no ValidationError, debug
        // allowed but no DebugMessage, and a non-admin user returns AdminUser even when
        // ScheduleEnable is true.
        if (!this.getBooleanStateValue(StateType.Connection)) {
            return StateType.Connection;
        }
        if (this.getStateValue(StateType.ValidationError) != null) {
            return StateType.ValidationError;
        }
        // A DebugMessage is shown only when DebugAllowed is true; otherwise it falls through to
        // the lower priorities.
        if (this.getBooleanStateValue(StateType.DebugAllowed) && this.getStateValue(StateType.DebugMessage) != null) {
            return StateType.DebugMessage;
        }
        if (!this.getBooleanStateValue(StateType.AdminUser)) {
            return StateType.AdminUser;
        }
        if (this.getBooleanStateValue(StateType.ScheduleEnable)) {
            return StateType.ScheduleEnable;
        }
        if (this.getStateValue(StateType.ValidationWarning) != null) {
            return StateType.ValidationWarning;
        }
        if(this.getBooleanStateValue(StateType.AnalysisComplete)) {
            return StateType.AnalysisComplete;
        }
        return null;
    }

    public String getInfoMessage() {
        final StateType<?> key = this.getInfoState();
        if (key != null) {

            // The four keys checked below map to localized strings; every other key falls through
            // to its stored value.
            if (key == StateType.AdminUser) {
                return UiString.getString("UserCannotChangeSettings");
            }
            if (key == StateType.Connection) {
                return UiString.getString("LostConnection");
            }
            if (key == StateType.ScheduleEnable) {
                return UiString.getString("SchedulerWarningLock");
            }
            if (key == StateType.AnalysisComplete) {
                return UiString.getString("ParametersWarningAnalysisComplete");
            }
            // Reached only for ValidationError, DebugMessage and ValidationWarning, each of which
            // getInfoState returns only when its value is non-null.
            return this.getStateValue(key).toString();
        }
        // Empty string, not null, when no state needs showing.
        return "";
    }

    public boolean addListener(final StateListener listener) {
        return this.listeners.addListener(listener);
    }

    public boolean removeListener(final StateListener listener) {
        return this.listeners.removeListener(listener);
    }

    /**
     * Notify the listeners
     */
    private void notifyListeners() {
        // Listeners receive this SettingsState itself, so a deferred notifier reads the values
        // current at run time, which may be newer than the change that queued it.
        final Collection<StateListener> listeners = this.listeners.getListenerCollection();
        final Runnable notifier = new Runnable() {
            @Override
            public void run() {
                for (final StateListener listener : listeners) {
                    listener.stateChanged(SettingsState.this);
                }
            }
        };
        // On the event thread listeners run synchronously inside setStateValue, before it returns
        // the old value.
        if (SwingUtilities.isEventDispatchThread()) {
            notifier.run();
        } else {
            SwingUtilities.invokeLater(notifier);
        }
    }


}
