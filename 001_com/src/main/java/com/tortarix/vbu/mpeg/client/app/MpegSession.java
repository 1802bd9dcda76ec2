package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.APIChangeListener;
import com.tortarix.vbu.mpeg.api.CardUpgradeTrackerApi;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.dictionary.TextDictionary;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.GlassPaneHandler;
import com.tortarix.vbu.mpeg.client.ui.framework.MainFrame;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GlobalPreferences;
import com.tortarix.vbu.mpeg.ui.dialog.RecordingDialog;

import java.io.File;
import java.util.Collection;
import java.util.logging.Logger;

/**
 * This is the single object UI code receives to reach preferences, the API, the host, analysis
 * state and dialogs. Feature availability checks go through the Availability supertype.
 */
public interface MpegSession extends Availability<AvailableFeature>
{
    String getAppVersionString();
    /**
     * The save dialogs start their file chooser from getDefaultLocation() of these preferences.
     */
    GlobalPreferences getGlobalPreferences();
    GeneralPreferences getGeneralPreferences();

    ThemeManager getThemeManager();
    Theme getTheme();
    /**
     * Callers fetch helpers from this API, such as getSavePcapAsTs(), and treat a null helper as
     * nothing to do.
     */
    MPEGAPI getApi();
    Host getHost();
    MpegHostType getHostType();

    /**
     * Get the known active users.
     *
     * @return An active user
     */
    UserType getUser();

    /**
     * Set the known active users. Should only be called by host
     * listeners as a result of a notification from the host
     * that users have changed.
     *
     * @param user The active user
     */
    void setUser(UserType user);

    /**
     * Add a change listener.
     *
     * @param a The change listener
     */
    void addAPIChangeListener(APIChangeListener a) ;

    /**
     * Remove a change listener. Will not remove non-existant listeners.
     * @param a The change to remove.
     */
    void removeAPIChangeListener(APIChangeListener a);

    /**
     * SaveFileHelper casts this to RealtimeAnalysis. It must be one whenever that save dialog is
     * shown.
     */
    Analysis getAnalysis();
    Physical getPhysical();
    MPEGSI getMpegSi();
    /**
     * Used as the parent window of the modal save, overwrite and progress dialogs.
     */
    MainFrame getMainFrame();
    NavigationManager getNavigationManager();
    AnalysisHistory getHistory();
    Logger getLogger();
    File getDefaultFilename();
    ScriptParser getScriptParser();
    Standard getStandard();
    StreamInterpretation getStreamInterpretation();
    TextDictionary getTextDictionary();
    TransportStream getTransportStream();

    void registerDisposable(Disposable disposable);
    void unregisterDisposable(Disposable disposable);

    /**
     * Close this MpegSession, perform any nessesary cleanup
     */
    void close();

    /**
     * Starts a real time analysis using the host and port defined in analysisParams. The given parameters must be
     * fully specified (including file!).
     * To use default parameters, call analysisParams.reset().
     */
    void startRealtime(AnalysisParameters analysisParams, boolean autoDetect) throws Exception;

    /**
     * Starts a real time analysis using the MTM endpoint specified in analysisParams. The given parameters must be
     * fully specified (including file!).
     * To use default parameters, call analysisParams.reset().
     */
	void startRealtimeNewApi(AnalysisParameters analysisParams, boolean autoDetect) throws Exception;

    /**
     * Starts a deferred analysis using the filename, filePosition, fileLoop, packetCount, errorAnalysisEnabled, and
     * autoDetect parameters defined in analysisParams.
     * The given parameters must be fully specified (including filename!).
     * To use default parameters, call analysisParams.reset().
     */
    void startDeferred(FileAnalysisParameters analysisParams, boolean errorAnalysisEnabled) throws Exception;

    void stop();
	void restart(boolean keepOverlays);
    void showOpenDialog(Host host);
    void showInterfaceDialog(String title, boolean live);
    void showSaveDialog();
    void showStandardDialog();
    void showPlayDialog(boolean loopable);
    void openConfigurationDialog();
    void openConfigurationDialog(String selectItem);
    void openRecordingDialog();
	void restartConnection();
	void closeFile();
    void gotoNextNode();
    void reportConnectionError(Exception exception);
    void setStandard(int standard, int si_flavour);
    public void releaseFrame();

    boolean isDisposed();


    RecordingDialog getRecordingDialog();
    GlassPaneHandler getGlassPaneHandler();

    /**
     * Display the new-API main screen. Assumes that an appropriate pseudo-analysis in
     * place.
     */
    void displayNewApi();

    boolean restartCore(String reason);
    void forceMTMRestart(String reason);

    DebugHook getDebugHook();

    /**
     * Returns an unmodifiable collection containing all available tests
     */
    Collection<Test> getAllTests();

    /**
     * The tracker is built for the given management host. The listener passed in receives its
     * updates.
     */
    CardUpgradeTrackerApi createMTMCardUpgradeTracker(Host mgmtHost, CardUpgradeTrackerApi.Listener listener);
}
