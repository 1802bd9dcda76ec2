/*
 * Decides, from a build-wide starting Mode and the parsed command line, which product variant the
 * client runs as and what that variant may do. initialise sets the debug property, the log level
 * and log file, may narrow the mode, and resolves any forced host and file into static fields. The
 * many query methods then answer from the mode and those fields, so queries made before initialise
 * see the starting mode and the field defaults. The stream-interpretation dialog flag is a system
 * property that the class defaults to true on load.
 */
package com.tortarix.vbu.mpeg.client.avail;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.client.app.CommandLineParameters;
import com.tortarix.vbu.mpeg.client.app.Host;
import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionSettings;
import com.tortarix.vbu.mpeg.local.FileUtilities;

import java.io.File;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public final class AppAvailability {
    
    /**
     * Starts as the build's mode and is changed only by initialise; every mode query below reads
     * it.
     */
    private static Mode mode = CompileTimeConstants.mode;
    /**
     * Stays INVALID unless initialise can resolve a host type for the connection it picks.
     */
    private static Validated<Host> forcedHost = Validated.INVALID;
    private static Validated<String> forcedFile = Validated.INVALID;
    private static boolean showSplashScreen = true;
    private static boolean allowPcapRecord = false;
    private static boolean userSpecified = false;
    private static boolean userMode = false;
    /**
     * Command-line values that getAdditionalMtsCoreArgs joins into extra core arguments; null
     * means not given.
     */
    private static Integer mtsCommsChannel = null;
    private static String coreSettings = null;
    
    static {
        String property = "com.tortarix.vbu.mpeg.client.streaminterpretation.usechilddialog";
        // Only fills in a default, so a value already set, for example with -D and including
        // false, still wins when Boolean.getBoolean reads it later.
        if (System.getProperty(property) == null) {
            System.setProperty(property, Boolean.toString(true));
        }
    }
    
    public static String getAppName() {
    	return mode.appName;
    }
    
    public static boolean isDebug() {
        // Reads the property initialise writes from the command line, so before initialise it
        // reflects only what the JVM was started with.
        return Boolean.getBoolean("com.tortarix.vbu.mpeg.client.debug");
    }
    
    public static boolean isDemo() {
        return mode == Mode.DEMO;
    }
    
    public static boolean useNewStreamInterpretationDialog() {
        return Boolean.getBoolean("com.tortarix.vbu.mpeg.client.streaminterpretation.usechilddialog");
    }
    
    public static boolean isUserSpecified() {
        return userSpecified;
    }
    
    public static boolean isUserMode() {
        return userMode;
    }
    
    public static boolean isMtmViewer() {
        return mode == Mode.MTM_VIEWER || mode == Mode.SPECIFIC_MTM_VIEWER ||
                mode == Mode.ENGINEERING || mode == Mode.MTM500_VIEWER;
    }
    
    /**
     * Only the modes that view MTM hosts and nothing else; ENGINEERING and MTM500_VIEWER, which
     * view both kinds, are excluded.
     */
    public static boolean isObligateMtmViewer() {
        return mode == Mode.MTM_VIEWER || mode == Mode.SPECIFIC_MTM_VIEWER ;
    }
    
    /**
     * Exact complement of isMtmViewer: true only for the two modes it leaves out.
     */
    public static boolean isNotMtmViewer() {
        return mode == Mode.TSCA || mode == Mode.DEMO;
    }
    
    public static boolean isMtsViewer() {
        return mode == Mode.TSCA || mode == Mode.ENGINEERING || mode == Mode.MTM500_VIEWER || mode == Mode.DEMO;
    }
    
    public static boolean isObligateMtsViewer() {
        return mode == Mode.TSCA || mode == Mode.DEMO;
    }
    
    /**
     * Exact complement of isMtsViewer: true only for MTM_VIEWER and SPECIFIC_MTM_VIEWER.
     */
    public static boolean isNotMtsViewer() {
        return mode == Mode.TSCA || mode == Mode.ENGINEERING || mode == Mode.MTM500_VIEWER || mode == Mode.DEMO
        ? false : true;
    }
    
    /**
     * ENGINEERING and MTM500_VIEWER accept either model, while the other modes accept just their
     * own. Example: in MTM_VIEWER an MTS host reaches the default branch and is refused.
     */
    public static boolean canConnectToHostType(MpegHostType type) {
        switch (mode) {
        case MTM500_VIEWER:
        case ENGINEERING:
            return true;
        case TSCA:
        case DEMO:
            return type.getModel() == MpegHostType.Model.MTS;
        default:
            return type.getModel() == MpegHostType.Model.MTM;
        }
    }
    
    /**
     * True in every mode except TSCA and DEMO.
     */
    public static boolean allowConnectionChange() {
        return mode == Mode.MTM_VIEWER || mode == Mode.ENGINEERING || mode == Mode.SPECIFIC_MTM_VIEWER
        || mode == Mode.MTM500_VIEWER;
    }
    
    public static boolean allowDualConnection() {
        return mode == Mode.ENGINEERING || mode == Mode.MTM500_VIEWER;
    }
    
    public static Validated<Host> getForcedConnection() {
        return forcedHost;
    }
    
    public static Validated<String> getForcedFile() {
        return forcedFile;
    }
    
    public static boolean showSplashScreen() {
        return showSplashScreen;
    }
    
    public static boolean allowPcapRecord() {
        return allowPcapRecord;
    }
    
    public static void initialise(CommandLineParameters parameters) {
        // Stored as a system property, which is where isDebug reads it.
        System.setProperty("com.tortarix.vbu.mpeg.client.debug", Boolean.toString(parameters.isDebug()));
        mtsCommsChannel = parameters.getCommsChannel();
        coreSettings = parameters.getCoreSettings();
        Logger root = Logger.getLogger("global");
        root.setLevel(parameters.getLogLevel());
        if (parameters.isFileLoggingEnabled()) {
            try {
                File path = new File(FileUtilities.getAndMakeLogRoot(), "mts.log");
                // The false argument means each start overwrites mts.log rather than appending to
                // it.
                FileHandler fileHandler = new FileHandler(path.getCanonicalPath(), false);
                fileHandler.setFormatter(new SimpleFormatter());
                root.addHandler(fileHandler);
            } catch (Exception ex) {
                // Any failure to create the log directory or file is logged here and startup
                // carries on without file logging.
                root.log(Level.SEVERE, "Unable to route output log to file", ex);
            }
        }
        // Both overrides apply only when the build starts in ENGINEERING or MTM500_VIEWER. The
        // TSCA check runs first, so if both flags are given the mode becomes TSCA and the monitor
        // check then fails.
        if (parameters.isTsca() && (mode == Mode.ENGINEERING || mode == Mode.MTM500_VIEWER)) {
            mode = Mode.TSCA;
        }
        if (parameters.isMonitor() && (mode == Mode.ENGINEERING || mode == Mode.MTM500_VIEWER)) {
            mode = Mode.MTM_VIEWER;
        }
        // Runs after the monitor step, so an ENGINEERING build given monitor and a target ends as
        // SPECIFIC_MTM_VIEWER.
        if (mode == Mode.MTM_VIEWER && parameters.isTargetMachineSpecified()) {
            mode = Mode.SPECIFIC_MTM_VIEWER;
        }

        if (mode == Mode.TSCA || mode == Mode.DEMO) {
            // Tests the build mode, not the current one: only an ENGINEERING build turned TSCA by
            // the flag may aim at a remote MTS, while a TSCA or DEMO build always uses the local
            // connection.
            if (CompileTimeConstants.mode == Mode.ENGINEERING && parameters.isTargetMachineSpecified()) {
                ConnectionSettings connection = ConnectionSettings.createDefaultRemoteMTSConnection(parameters.getTarget());
                Validated<MpegHostType> hostType = MpegHostType.getTypeForHost(connection);
                // If the host's type can't be determined, forcedHost stays INVALID and no
                // connection is forced.
                if (hostType.isValid()) {
                    forcedHost = new Validated<Host>(new Host(connection.getHostName(), connection.getHttpPort(), hostType.getValue()));
                }
            } else {
                ConnectionSettings connection = ConnectionSettings.createDefaultLocalConnection();
                Validated<MpegHostType> hostType = MpegHostType.getTypeForHost(connection);
                if (hostType.isValid()) {
                    forcedHost = new Validated<Host>(new Host(connection.getHostName(), connection.getHttpPort(), hostType.getValue()));
                }
            }
        } else {
            // MTM modes force a host only when a target is given.
            if (parameters.isTargetMachineSpecified()) {
    
                ConnectionSettings connection = ConnectionSettings.createDefaultRemoteMTMConnection(parameters.getTarget());
                Validated<MpegHostType> hostType = MpegHostType.getTypeForHost(connection);
                if (hostType.isValid()) {
                    forcedHost = new Validated<Host>(new Host(connection.getHostName(), connection.getHttpPort(), hostType.getValue()));
                }
            }
        }
        
        // The file named on the command line, with or without -C, is opened, except in the MTM
        // viewer modes, which never force a file.
        if (mode == Mode.SPECIFIC_MTM_VIEWER || mode == Mode.MTM_VIEWER) {
            forcedFile = Validated.INVALID;
        } else {
            if (parameters.getFile() != null) {
                forcedFile = new Validated<String>(parameters.getFile());
            }
        }
        
        // Each switch only moves its flag away from the default; leaving it out keeps the default.
        if (parameters.isNoSplash()) {
            showSplashScreen = false;
        }
        if (parameters.allowPcapRecord()) {
            allowPcapRecord = true;
        }
        userSpecified = parameters.isUserSpecified();
        userMode = parameters.isUserMode();
    }
    
    public static boolean isEngineeringMode() {
        return mode == Mode.ENGINEERING || mode == Mode.MTM500_VIEWER;
    }
    
    /**
     * Example: channel 3 with settings "-x" gives "/c3 -x"; channel 3 alone gives "/c3"; settings
     * alone give just the settings; neither gives null.
     */
    public static String getAdditionalMtsCoreArgs() {
        String result = null;
        if (mtsCommsChannel != null) {
            result = "/c" + mtsCommsChannel;
        }
        if (coreSettings != null) {
            result = (mtsCommsChannel != null ? result + " " : "") + coreSettings;
        }
        return result;
    }
    
    private AppAvailability() { }
    
    /**
     * appName is what getAppName reports for the current mode.
     */
    enum Mode {
        MTM_VIEWER("MtmViewer"), SPECIFIC_MTM_VIEWER("RUI"), TSCA("TSCA"), MTM500_VIEWER("Mtm500Viewer"), ENGINEERING("MpegApp"), DEMO("DemoTSCA");

        public final String appName;
        
        Mode(String name) {
        	this.appName = name;
        }
    };
    
}
