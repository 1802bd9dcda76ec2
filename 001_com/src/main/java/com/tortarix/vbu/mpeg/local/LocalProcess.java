/*
 * Each constant locates one external program once, when the enum is initialized, and keeps the
 * resulting File, or null, for launching through ProcessLauncher. The constructor tries a system
 * property, then an IniFile key, then the Windows registry through WinRegistry, then the bare
 * executable name. If that path does not exist and the constant allows it, the constructor then
 * tries three fixed folders under Program Files. exists(), path() and getExecutable() report the
 * outcome, and createProcess builds one command line from it.
 */
package com.tortarix.vbu.mpeg.local;

import com.tortarix.vbu.mpeg.IniFile;

import java.io.File;
import java.io.IOException;

public enum LocalProcess implements ProcessLauncher {
    // @formatter:off
    CoreManager  ("com.tortarix.vbu.mpeg.client.coremanager", "CoreManager.exe", null,
                                                         true,  false, false,
                                                          "",
                                                          "",
                                                          ""),
    /**
     * Ffmpeg is the only constant that also reads an IniFile key, and, like CoreManager, it falls
     * back to the Program Files folders.
     */
    Ffmpeg      ("com.tortarix.vbu.mpeg.client.ffmpeg",      "ffmpeg.exe",          "MPEGCODEC", 
    					                                 true,  true,  true, 
                                                          "Software\\Tektronix\\MTM400 Thumbnail Support",
                                                          "Software\\Wow6432Node\\Tektronix\\MTM400 Thumbnail Support",
                                                          ""),
    ElecardMPEG  (null,                          "MpegPlayer.exe",      null,         
                                                          false, true,  true, 
                                                          "Software\\Elecard\\Packages\\Elecard MPEG Player",
                                                          "Software\\Wow6432Node\\Elecard\\Packages\\Elecard MPEG Player",
                                                          "InstallLocation"),
    ElecardAVC   (null,                          "AVCHDPlayer.exe",     null,
                                                          false, true,  true, 
                                                          "Software\\Elecard\\Packages\\Elecard AVC HD Player",
                                                          "Software\\Wow6432Node\\Elecard\\Packages\\Elecard AVC HD Player",
                                                          "InstallLocation"),
    Vlc          (null,                          "C:/Program Files/VideoLAN/VLC/vlc.exe",null,
	                                                      false, true,  true,
	                                                      "Software\\VideoLAN\\VLC",
	                                                      "Software\\Wow6432Node\\VideoLAN\\VLC",
	                                                      "");
	// @formatter:on

    private final static String MTS_BASE = "Tektronix/mpeg/MTS4000/Apps/TSCA/bin/";
    /**
     * Together with MTS_BASE these are tried in the order MTS_BASE, MTM_BASE, SA_BASE, each joined
     * to the Program Files path and the executable name.
     */
    private final static String MTM_BASE = "Tektronix/mpeg/MTM4000/";
    private final static String SA_BASE  = "Tektronix/MTM400 Thumbnail Support/";

    private final File          comPath;

    LocalProcess(final String property, final String exeName, final String iniKey,
            final boolean searchProgramFiles, final boolean useRegistry, final boolean hklm,
            final String registryPath, final String registryPathWow64, final String registryName) {
        // see if the system property is set
        String propertyValue = null;
        // A property that is set but empty counts as unset, and so do empty ini and registry
        // results.
        if (property != null) {
            propertyValue = System.getProperty(property, null);
        }
        // if system property is null, try the iniFile
        if ((propertyValue == null || propertyValue.isEmpty()) && (iniKey != null)) {
            propertyValue = IniFile.getString(iniKey, null);
        }

        // if system property and local ini file both return null, look in
        // the registry
        if ((propertyValue == null || propertyValue.isEmpty()) && useRegistry) {
            // The plain path is read first and the Wow6432Node path only if that gives nothing;
            // hklm picks the machine or user root.
            propertyValue = WinRegistry.getKey(hklm, registryPath, registryName);
            if ((propertyValue == null || propertyValue.isEmpty())) {
                propertyValue = WinRegistry.getKey(hklm, registryPathWow64, registryName);
            }
            // A registry value naming a folder gets the executable appended: an install location
            // of D:\Player for ElecardMPEG becomes D:\Player\MpegPlayer.exe.
            if (propertyValue != null && !propertyValue.isEmpty() && !propertyValue.contains(".exe")) {
                propertyValue += "\\" + exeName;
            }
        }

        // if property, inifile and registry all fail, just use the exeName
        if (propertyValue == null || propertyValue.isEmpty()) {
            propertyValue = exeName;
        }

        // The 32-bit Program Files variable is preferred, with the plain one as fallback.
        String programFiles = System.getenv("ProgramFiles(x86)");
        if (programFiles == null) {
            programFiles = System.getenv("ProgramFiles");
        }
        final String base = programFiles + System.getProperty("file.separator");

        File file = new File(propertyValue);
        // if the file doesn't exist, and we should look in ProgamFiles, check
        // all the default locations
        if (!file.exists() && searchProgramFiles) {
            String filePath = base + LocalProcess.MTS_BASE + exeName;
            file = new File(filePath);
            if (!file.exists()) {
                filePath = base + LocalProcess.MTM_BASE + exeName;
                file = new File(filePath);
                if (!file.exists()) {
                    filePath = base + LocalProcess.SA_BASE + exeName;
                    file = new File(filePath);
                }
            }
        }
        // comPath ends up null unless the chosen path existed at initialization, so callers must
        // check exists() or path() before launching.
        if (!file.exists()) {
            file = null;
        }
        this.comPath = file;
    }

    /**
     * Checks the file again at call time, so it can turn false if the program was removed after
     * initialization.
     */
    public boolean exists() {
        return (comPath != null && this.comPath.exists());
    }

    public String path() {
        return (this.comPath != null) ? this.comPath.getPath() : null;
    }

    @Override
    public File getExecutable() {
        return this.comPath;
    }

    @Override
    public Process createProcess(final String... args) throws IOException {
        // Only the executable path is quoted; arguments are appended as they are, separated by
        // single spaces, and a null comPath throws NullPointerException here.
        String exec = "\"" + comPath.getPath() + "\"";
        for (final String arg : args) {
            exec = exec + " " + arg;
        }
        return Runtime.getRuntime().exec(exec);
    }
}
