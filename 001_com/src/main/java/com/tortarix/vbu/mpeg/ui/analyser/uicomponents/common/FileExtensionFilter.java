package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * File filter that accepts files by extension, plus common filters used in the Analyser.
 */
public class FileExtensionFilter extends FileFilter implements BrowseAction.DefaultExtensionProvider {
    /**
     * This filter recognizes MPEG files, including <code>.lnk</code> shortcuts to them.
     */
    public static FileExtensionFilter MPEG_FILE_FILTER
        = new FileExtensionFilter(UiString.getString("MPEGFileFilter"),
                                  UiString.getString("MPEGFileExtensions"),
                                  true);
    /**
     * This filter is equivalent to <code>MPEG_FILE_FILTER</code>, but does
     * not include support for <code>.lnk</code> files.
     */
    public static FileExtensionFilter MPEG_FILE_FILTER_NO_LNK
        = new FileExtensionFilter(UiString.getString("MPEGFileFilter"),
                                  UiString.getString("MPEGFileExtensions"),
                                  false);
    /**
     * This filter recognizes packet capture files, including <code>.lnk</code> shortcuts to them.
     */
    public static FileExtensionFilter PCAP_FILE_FILTER
        = new FileExtensionFilter(UiString.getString("PcapFileFilter"),
                                  UiString.getString("PcapFileExtensions"),
                                  true);
    /**
     * This filter is equivalent to <code>PCAP_FILE_FILTER</code>, but does
     * not include support for <code>.lnk</code> files.
     */
    public static FileExtensionFilter PCAP_FILE_FILTER_NO_LNK
        = new FileExtensionFilter(UiString.getString("PcapFileFilter"),
                                  UiString.getString("PcapFileExtensions"),
                                  false);
    /**
     * Textual description of the filter.
     */
    private final String description;
    /**
     * Determines whether or not .lnk files will be accepted.
     */
    private final boolean lnkSupport;
    /**
     * Lowercase list of valid extensions.
     */
    private final List<String> lowerCaseExtensions;
    /**
     * Extension to default to when saving files (without specifying one
     * explicitly).
     */
    private final String defaultSaveExtension;

    /**
     * Constructor.
     *
     * @param fileType   the type of files this filter will accept, e.g.
     *                   "Window media files".
     * @param extensions a semicolon-separated list of file extensions to accept.
     */
    public FileExtensionFilter(String fileType, String extensions) {
        this(fileType, extensions, false);
    }

    /**
     * Constructor.
     *
     * @param fileType   the type of files this filter will accept, e.g.
     *                   "Window media files".
     * @param extensions a semicolon-separated list of file extensions to accept.
     * @param lnkSupport whether shortcut files are to be supported.
     */
    public FileExtensionFilter(String fileType, String extensions, boolean lnkSupport) {
        // split drops trailing empty strings, and no entry is trimmed. An empty entry, or an empty
        // extensions string, becomes "." and matches names ending in a dot.
        this(fileType, Arrays.asList(extensions.split(";")), lnkSupport);
    }

    /**
     * Constructor.
     *
     * @param fileType             the type of files this filter will accept, e.g.
     *                             "Window media files".
     * @param extensions           a semicolon-separated list of file extensions to accept.
     * @param lnkSupport           whether shortcut files are to be supported.
     * @param defaultSaveExtension the default save extension.
     */
    public FileExtensionFilter(String fileType, String extensions, boolean lnkSupport, String defaultSaveExtension) {
        this(fileType, Arrays.asList(extensions.split(";")), lnkSupport, defaultSaveExtension);
    }

    /**
     * Constructor.
     *
     * @param fileType   the type of files this filter will accept, e.g.
     *                   "Window media files".
     * @param extensions a collection of file extension strings to accept.
     */
    public FileExtensionFilter(String fileType, Collection<String> extensions) {
        this(fileType, extensions, false);
    }

    /**
     * Constructor.
     *
     * @param fileType   the type of files this filter will accept, e.g.
     *                   "Window media files".
     * @param extensions a collection of file extension strings to accept.
     * @param lnkSupport whether shortcut files are to be supported.
     */
    public FileExtensionFilter(String fileType, Collection<String> extensions, boolean lnkSupport) {
        // The default save extension is the first entry as given, before lowercasing and before a
        // dot is added. It is null for an empty collection.
        this(fileType, extensions, lnkSupport, extensions.isEmpty() ? null : extensions.iterator().next());
    }

    /**
     * Constructor.
     *
     * @param fileType             the type of files this filter will accept, e.g.
     *                             "Window media files".
     * @param extensions           a collection of file extension strings to accept.
     * @param lnkSupport           whether shortcut files are to be supported.
     * @param defaultSaveExtension the default save extension.
     */
    public FileExtensionFilter(String fileType, Collection<String> extensions, boolean lnkSupport,
                    String defaultSaveExtension) {
        description = fileType;
        this.lnkSupport = lnkSupport;
        this.defaultSaveExtension = defaultSaveExtension;
        lowerCaseExtensions = new ArrayList<String>(extensions.size());
        for (String extension : extensions) {
            // A fixed locale keeps lowercasing the same whatever the default locale is.
            String lowerCaseExtension = extension.toLowerCase(Locale.ENGLISH);
            // "ts" and ".ts" are stored alike as ".ts", because accept() compares extensions
            // including the dot.
            if (!lowerCaseExtension.startsWith(".")) {
                lowerCaseExtension = "." + lowerCaseExtension;
            }
            lowerCaseExtensions.add(lowerCaseExtension);
        }
    }

    @Override
    public boolean accept(File f) {
        boolean result = false;
        // A null file is rejected and a directory always accepted, so a chooser can still
        // navigate.
        if (f != null) {
            if (f.isDirectory()) {
                result = true;
            } else {
                String filename = f.getName().toLowerCase(Locale.ENGLISH);
                // A shortcut is judged by the name under it: "clip.ts.lnk" is checked as ".ts". A
                // plain "x.lnk" has no extension left and is rejected.
                if (lnkSupport && filename.endsWith(".lnk")) {
                    filename = filename.substring(0, filename.length() - 4);
                }
                int dotIndex = filename.lastIndexOf('.');
                if (dotIndex >= 0) {
                    // Only the last extension is compared, so a multi-dot entry such as ".tar.gz"
                    // never matches.
                    String fileExtension = filename.substring(dotIndex);
                    result = lowerCaseExtensions.contains(fileExtension);
                }
            }
        }
        return result;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getDefaultExtension() {
        return defaultSaveExtension;
    }
}
