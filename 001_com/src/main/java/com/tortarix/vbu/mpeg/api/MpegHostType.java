/*
 * Describes a host by model, function, distance and whether its core version is compatible, and
 * answers feature questions from those values. Instances come only from the private constructor,
 * through two fixed factories or through getTypeForHost, which probes the host with CoreComm to
 * learn its model. Most feature queries test the model alone; hasDeferredTimeAnalysis also needs a
 * local distance, and supportsMean and hasAtscRatings ignore the fields. Script directories and
 * export stylesheet names are static values resolved once at class load from environment variables
 * and system properties.
 */
package com.tortarix.vbu.mpeg.api;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionSettings;
import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;

import java.io.File;

public final class MpegHostType {

    public enum Model {
        MTS,
        MTM;
    }

    public enum Distance {
        Local,
        Remote;
    }

    public enum Function {
        Monitor,
        Analyser;
    }

    /**
     * Fixed type for a local analyser host, marked version-compatible without contacting the host.
     */
    public static final MpegHostType getStandardMtsLocalType() {
        return new MpegHostType(Model.MTS, Function.Analyser, Distance.Local, true);
    }

    /**
     * Fixed type for a remote monitor host; like the local factory it does no probing and marks
     * the version valid.
     */
    public static final MpegHostType getStandardMtmType() {
        return new MpegHostType(Model.MTM, Function.Monitor, Distance.Remote, true);
    }

    public static final String LOCAL_HOST = "localhost";

    /** @return MpegHostType for given host or invalid if cannot be identified */
    public static Validated<MpegHostType> getTypeForHost(String ipAddr, int port, int timeoutS) {
        // Wraps address, port and timeout in ConnectionSettings with 161 as the fixed third
        // argument, then delegates to the settings overload.
        return getTypeForHost(new ConnectionSettings(ipAddr, port, 161, timeoutS));
    }

    /**
     * @return Mpeg host type of box or invalid if not recognised.
     */
    public static Validated<MpegHostType> getTypeForHost(ConnectionSettings settings) {
        // Distance comes from the settings alone, before any network call; the model still has to
        // be probed below.
        Distance distance = settings.isLocalHost() ? Distance.Local : Distance.Remote;
        // The model probe uses the short timeout; any result other than MTS or MTM falls through
        // to the INVALID return at the end.
        Model model = CoreComm.getModelForHost(settings, ConnectionTimeout.SHORT);
        if (model == Model.MTS) {
            // MTS hosts get Function.Analyser and a valid version with no further version or
            // liveness check.
            return new Validated<MpegHostType>(new MpegHostType(Model.MTS, Function.Analyser, distance, true));
        }
        else if (model == Model.MTM) {
            Function function = Function.Monitor;
            boolean validVersion = CoreComm.isValidCoreVersion(settings, ConnectionTimeout.MEDIUM);
            // An incompatible MTM core version does not reject the host by itself: the box is then
            // checked for liveness, and only a box that is not ALIVE makes the result INVALID. A
            // live box with a bad version still yields a type, but one whose isValidVersion
            // returns false.
            if (!validVersion) {
                try {
                    CoreComm.BoxHealth boxState = CoreComm.isBoxAlive(settings, ConnectionTimeout.MEDIUM, true);
                    if (boxState != CoreComm.BoxHealth.ALIVE) {
                        return Validated.INVALID;
                    }
                } catch (InterruptedException ex) {
                    return Validated.INVALID;
                }
            }
            MpegHostType type = new MpegHostType(Model.MTM, function, distance, validVersion);
            return new Validated<MpegHostType>(type);
        }
        return Validated.INVALID;
    }

    /**
     * Set once in the constructor; every instance query reads only these fields and the static
     * path and stylesheet values below.
     */
    private final Model model;
    private final Function function;
    private final Distance distance;
    private final boolean validVersion;

    /**
     * Prefers the ProgramFiles(x86) environment variable and falls back to ProgramFiles; both are
     * read once when the class loads.
     */
    private static String programFilesDir64bit = System.getenv("ProgramFiles(x86)");
    private static String programFilesDir = programFilesDir64bit != null ? programFilesDir64bit : System
            .getenv("ProgramFiles");

    /**
     * Built from the resolved program files directory; getScriptsPath returns it only when the
     * relative scriptsPath does not exist.
     */
    public static final File defaultLocalScriptsPath = new File(programFilesDir
            + "/Tektronix/mpeg/MTS4000/Scripts/");
    public static final String defaultRemoteScriptsPathString = "/wmsm/scripts/";
    /**
     * Returned by getScriptsPath for every model other than MTS.
     */
    public static final File defaultRemoteScriptsPath = new File(defaultRemoteScriptsPathString);
    /**
     * Both custom script directories sit under the user's home; the remote one embeds the
     * application name from AppAvailability, fixed at class load.
     */
    public static final File customScriptsPath = new File(System.getProperty("user.home"),
            "Application Data/Tektronix/MpegCore/Scripts/");
    public static final File customRemoteScriptsPath = new File(System.getProperty("user.home"),
            "Application Data/Tektronix/" + AppAvailability.getAppName() + "/Scripts/");
    /**
     * File name that getScriptsFile appends to either the default or the custom directory.
     */
    public static final String defaultScriptsFileName = "scripts.xml";

    /**
     * Relative to the process working directory; getScriptsPath checks it first for MTS hosts.
     */
    private static final File scriptsPath = new File("../../../Scripts/");
    /**
     * Last resort for MTS hosts, returned without checking that it exists.
     */
    private static final File defaultEclipsePath = new File("C:/Program Files/Tektronix/Scripts/");
    /**
     * Attribute text for an XML stylesheet instruction, chosen by getExportLogScriptStyleSheet;
     * each names the first file of the matching array below.
     */
    private static final String MTS_STYLESHEET = "type=\"text/xsl\" href=\"mts400log.xsl\"";
    private static final String MTM_STYLESHEET = "type=\"text/xsl\" href=\"mtm400log.xsl\"";

    /**
     * getExportLogScriptFiles hands out these same array instances on every call.
     */
    private static final String[] MTS_STYLESHEET_FILES = {"mts400log.xsl", "mts400log.css"};
    private static final String[] MTM_STYLESHEET_FILES = {"mtm400log.xsl", "mtm400log.css"};

    /**
     * Private, so types come only from the static methods above; the last parameter becomes
     * validVersion.
     */
    private MpegHostType(Model modelParam, Function functionParam, Distance distanceParam, boolean compatibleVersionParam) {
        model = modelParam;
        function = functionParam;
        distance = distanceParam;
        validVersion = compatibleVersionParam;
    }

    public Model getModel() {
        return model;
    }

    public Function getFunction() {
        return function;
    }

    public Distance getDistance() {
        return distance;
    }

    public boolean isValidVersion() {
        return validVersion;
    }

    public boolean hasDeviceEventLog() {
        return model == Model.MTM;
    }

    public boolean hasDeviceSettings() {
        return model == Model.MTM;
    }

    public boolean hasSystemEventLog() {
        return model == Model.MTS;
    }

    public boolean hasConfigurationManagement() {
        return model == Model.MTM;
    }

    public boolean hasScheduler() {
        return model == Model.MTM;
    }

    public boolean hasAutoLearn() {
        return model == Model.MTM;
    }

    public boolean hasServiceLog() {
        return model == Model.MTM;
    }

    /**
     * MTM hosts use the parent-relative XML directory; every other model uses the current-relative
     * one.
     */
    public String getXmlPath() {
        if (model == Model.MTM)
            return "../xml/";
        else
            return "xml/";
    }

    public boolean hasTTLs() {
        return model == Model.MTM;
    }

    public boolean hasRelays() {
        return model == Model.MTM;
    }

    public boolean hasTraps() {
        return model == Model.MTM;
    }

    public boolean hasTemplates() {
        return model == Model.MTM;
    }

    /**
     * The only query combining model and distance: for example a remote MTS host from
     * getTypeForHost gives false here, while getStandardMtsLocalType gives true.
     */
    public boolean hasDeferredTimeAnalysis() {
        return (model == Model.MTS) && (distance == Distance.Local);
    }

    public boolean hasNetworkLoadPercentageSnmpCommand() {
        return (model == Model.MTM);
    }

    public boolean hasStreamName() {
        return model == Model.MTM;
    }

    public boolean hasSiThrottle() {
        return model == Model.MTM;
    }

    public boolean postHTTPAcceptsParameters() {
        return model == Model.MTM;
    }

    /**
     * MTS hosts keep scripts on the local file system; every other model uses the remote path
     * values.
     */
    public boolean isLocalScripts() {
        return model == Model.MTS;
    }

    /**
     * For local scripts, tries the working-directory path, then the program files path, then
     * returns the fixed default without an existence check, so the result may not exist. Other
     * models get the remote path directly.
     */
    public File getScriptsPath() {
        if (isLocalScripts()) {
            if (scriptsPath.exists()) return scriptsPath;
            if (defaultLocalScriptsPath.exists()) return defaultLocalScriptsPath;
            return defaultEclipsePath;
        }
        return defaultRemoteScriptsPath;
    }

    /**
     * Picks between the two home-directory custom paths by the same isLocalScripts test; no
     * existence check is made.
     */
    public File getCustomScriptsPath() {
        if (isLocalScripts()) {
            return customScriptsPath;
        }
        return customRemoteScriptsPath;
    }

    /**
     * Appends the shared scripts file name to the custom or default directory; whether that file
     * exists is not checked.
     */
    public File getScriptsFile(boolean ofCustomDir) {
        if (ofCustomDir) {
            return new File(getCustomScriptsPath(), defaultScriptsFileName);
        }
        return new File(getScriptsPath(), defaultScriptsFileName);
    }

    public boolean hasGetFile() {
        return model == Model.MTS;
    }

    public boolean hasCoreManager() {
        return model == Model.MTS;
    }

    /**
     * Looks up a display string by key through UiString, chosen by the model.
     */
    public String getModelName() {
        String modelStr = null;
        switch (model) {
            case MTM :
                modelStr = UiString.getString("MTM400A");
                break;
            case MTS :
                modelStr = UiString.getString("MTS400");
                break;
            default:
                modelStr = UiString.getString("Unknown");
                break;
        }
        return modelStr;
    }

    public boolean standardChangeIsSlow() {
        return model == Model.MTM;
    }

    public boolean needsEULA() {
        // TODO -ideally check with getCore if current logon has already agreed
        // EULA
        return model == Model.MTM;
    }

    public boolean hasMaintenceModeFlag() {
        return model == Model.MTM;
    }

    public boolean hasBitrateGraphs() {
        return model == Model.MTS;
    }

    public boolean hasMpe() {
        return model == Model.MTS;
    }

    public boolean hasPidGroups() {
        return model == Model.MTM;
    }

    /**
     * Picks the file array by model, with MTS files for any model that is not MTM.
     */
    public String[] getExportLogScriptFiles() {
        return model == Model.MTM ? MTM_STYLESHEET_FILES : MTS_STYLESHEET_FILES;
    }

    /**
     * Uses the same model test as getExportLogScriptFiles, so the stylesheet text matches the
     * first file of the array that method returns.
     */
    public String getExportLogScriptStyleSheet() {
        return model == Model.MTM ? MTM_STYLESHEET : MTS_STYLESHEET;
    }

    public boolean canUploadFirmware() {
        return model == Model.MTM;
    }

    public boolean canUploadLicence() {
        return model == Model.MTM;
    }

    public boolean usesMTMRecordSettings() {
        return model == Model.MTM;
    }

    public boolean hasCustomScripting() {
        return model == Model.MTS;
    }

    /**
     * Answers false for every host, whatever its fields.
     */
    public boolean supportsMean() {
        return false;
    }
    
    public boolean hasSystemLog() {
        return model == Model.MTS;
    }
    
    public boolean awaitRestartOnStandardChange() {
        return model == Model.MTM;
    }
    
    public boolean hasInfoEvents() {
        return model == Model.MTM;
    }

    public boolean hasDeviceTests() {
        return model == Model.MTM;
    }

    public boolean hasExtendedUserPermissions() {
        return model == Model.MTM;
    }

    public boolean supportsTTSTimestamps() {
        return model == Model.MTS;
    }

    public boolean canControlStreaming() {
        return model == Model.MTM;
    }
    
    public boolean canSizeThumbnails() {
        return model == Model.MTM;
    }
    
    public boolean canRestartStream() {
        return model == Model.MTM;
    }

    /**
     * Answers true for every host, whatever its fields.
     */
    public boolean hasAtscRatings() {
        return true;
    }

    public boolean supportsPidFilteredRecording() {
        return model == Model.MTS;
    }

    public boolean hasDTSMeasurements() {
        return model == Model.MTS;
    }
    
}
