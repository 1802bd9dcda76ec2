package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.ref.WeakReference;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * A browse action that invokes a JFileChooser and outputs the selected file as a String into a JTextField.
 */
public class BrowseAction extends AbstractAction {

    /** Property for the dialog title. */
    public static final String DIALOG_TITLE_PROPERTY = "DialogTitle";
    /** Property to allow directories only. */
    public static final String DIRECTORIES_ONLY_PROPERTY = "DirectoriesOnly";
    /** Property to allow showing the accept all filter. */
    public static final String ALLOW_ACCEPT_ALL_FILTER_PROPERTY = "AcceptAll";
    /** Property for the approve button text. */
    public static final String APPROVE_BUTTON_TEXT_PROPERTY = "ApproveText";
    /** Property to specify that the dialog should be opened in "Save" Mode. */
    public static final String SAVE_DIALOG_MODE_PROPERTY = "SaveDialog";
    /** Property to specify if user should be prompted if selected file exists. */
    public static final String CONFIRM_OVERWRITE_PROPERTY = "ConfirmOverwrite";
    /** Property to specify if the default extension is added to the save file field in "Save" Mode. */
    public static final String ADD_DEFAULT_EXTENSION_PROPERTY = "AddDefaultExt";
    /** Property to set/get the selected file. */
    public static final String SELECTED_FILE_PROPERTY = "SelectedFile";
    /** Property to set/get the browse result after the user has interacted with the dialog. */
    public static final String LAST_BROWSE_RESULT_PROPERTY = "Result";

    /**
     * An enumeration to represent the browse result.
     */
    public enum BrowseResult {
        APPROVE,
        CANCEL,
    }

    /**
     * Interface to implement when we need to associate a default extension with a FileFilter.
     */
    public interface DefaultExtensionProvider {
        /**
         * @return the default file extension.
         */
        public String getDefaultExtension();
    }

    /**
     * Held weakly so this action does not keep the text field alive. If the field has been
     * collected, actionPerformed falls back to the event source and the stored selected file.
     */
    private WeakReference fieldRef;
    private FileFilter[] filters;

    /**
     * Constructor. The browse action will be a button with no text and the default browse image icon.
     * @param field the JTextField to update with the selected file.
     * @param filters the selectable file filters.
     */
    public BrowseAction(final JTextField field, final FileFilter... filters) {
        this("", Images.ImagesEnum.Browse.getIcon(), field, filters);
    }

    /**
     * Constructor. The browse action will be a button with a text.
     * @param text the name of the action.
     * @param field the JTextField to update with the selected file.
     * @param filters the selectable file filters.
     */
    public BrowseAction(final String text, final JTextField field, final FileFilter... filters) {
        this(text, null, field, filters);
    }

    /**
     * Constructor.
     * @param text the name of the action.
     * @param icon the icon for the action.
     * @param field the JTextField to update with the selected file.
     * @param filters the selectable file filters.
     */
    public BrowseAction(final String text, final Icon icon, final JTextField field, final FileFilter... filters) {
        super(text, icon);
        this.fieldRef = new WeakReference(field);
        setFileFilters(filters);
        // Defaults: the accept-all filter is shown and the default extension is added in save
        // mode. Directories-only, save mode and confirm-overwrite stay off until set, because the
        // Boolean.TRUE.equals checks treat an unset value as false.
        allowAcceptAllFilter(true);
        addDefaultExtensionInSaveMode(true);
    }

    /**
     * Set the file filters.
     * @param filters the file filters.
     */
    public void setFileFilters(final FileFilter... filters) {
        // A null filter list becomes an empty array, so doBrowse can loop over it without a null
        // check.
        this.filters = (filters == null ? new FileFilter[] {} : filters);
    }

    /**
     * Set the directories only mode.
     * @param dirsOnly true to select directories only.
     */
    public void setDirectoriesOnlyMode(final boolean dirsOnly) {
        putValue(DIRECTORIES_ONLY_PROPERTY, dirsOnly);
    }

    /**
     * Set the dialog title.
     * @param title the dialog title.
     */
    public void setDialogTitle(final String title) {
        putValue(DIALOG_TITLE_PROPERTY, title);
    }

    /**
     * Set the approve button text.
     * @param text the approve button text.
     */
    public void setApproveButtonText(final String text) {
        putValue(APPROVE_BUTTON_TEXT_PROPERTY, text);
    }

    /**
     * Set if the accept all filter should be available.
     * @param allow true if allowed.
     */
    public void allowAcceptAllFilter(final boolean allow) {
        putValue(ALLOW_ACCEPT_ALL_FILTER_PROPERTY, allow);
    }

    /**
     * Set if a save dialog should be opened.
     * @param saveDialogMode true if saving.
     */
    public void setIsSaveDialog(final boolean saveDialogMode) {
        putValue(SAVE_DIALOG_MODE_PROPERTY, saveDialogMode);
    }

    /**
     * Set if the user should be prompted when the selected file exists or not.
     * @param confirm true if confirm.
     */
    public void setConfirmOverwriteMode(final boolean confirm) {
        putValue(CONFIRM_OVERWRITE_PROPERTY, confirm);
    }

    /**
     * Add the default extension to the save file field in save mode.
     *
     * @param addDefaultExtension true if the default extension should be added.
     */
    public void addDefaultExtensionInSaveMode(final boolean addDefaultExtension) {
        putValue(ADD_DEFAULT_EXTENSION_PROPERTY, addDefaultExtension);
    }

    /**
     * @return the selected file or null if no file was selected / the dialog was canceled.
     */
    public File getSelectedFile() {
        return (File) getValue(SELECTED_FILE_PROPERTY);
    }

    /**
     * @return the BrowseResult (APPROVE, CANCEL) after the open or save dialog has closed.
     */
    public BrowseResult getLastBrowseResult() {
        BrowseResult result = (BrowseResult) getValue(LAST_BROWSE_RESULT_PROPERTY);

        // Before any dialog has closed there is no stored result, and that counts as a cancel.
        if (result == null) {
            result = BrowseResult.CANCEL;
        }

        return result;
    }

    /**
     * Action performed.
     * @param ae the ActionEvent.
     */
    @Override
    public void actionPerformed(final ActionEvent ae) {
        File current = (File) getValue(SELECTED_FILE_PROPERTY);
        Component parent = null;

        // The event source positions the dialog only when there is no live text field. The field's
        // own text then replaces the stored selection as the starting file.
        if (ae.getSource() instanceof Component) {
            parent = (Component) ae.getSource();
        }

        JTextField field = (JTextField) this.fieldRef.get();

        if (field != null) {
            current = new File(field.getText());
            parent = field;
        }

        File selected = doBrowse(parent, current);

        // On cancel the field text is left as it was.
        if ((field != null) && (selected != null)) {
            field.setText(selected.getAbsolutePath());
        }
    }

    /**
     * Do the browse.
     * @param parent the parent component.
     * @param current the current selection.
     * @return the File.
     */
    public File doBrowse(final Component parent, final File current) {
        JFileChooser fc;

        if (Boolean.TRUE.equals(getValue(CONFIRM_OVERWRITE_PROPERTY))) {
            fc = new ConfirmOverwriteFileChooser(current);
        }
        else {
            fc = new JFileChooser(current);
        }

        if (Boolean.TRUE.equals(getValue(DIRECTORIES_ONLY_PROPERTY))) {
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }

        // The chooser opens in the file's folder with the file preselected.
        if (current != null) {
            fc.setCurrentDirectory(current.getParentFile());
            fc.setSelectedFile(current);
        }

        // Without a set dialog title, the chooser keeps its own default title.
        Object dialogTitle = getValue(DIALOG_TITLE_PROPERTY);
        if (dialogTitle != null) {
            fc.setDialogTitle(dialogTitle.toString());
        }
        fc.setAcceptAllFileFilterUsed(Boolean.TRUE.equals(getValue(ALLOW_ACCEPT_ALL_FILTER_PROPERTY)));

        for (int i = 0; i < this.filters.length; i++) {
            fc.addChoosableFileFilter(this.filters[i]);
        }

        // The first filter is preselected. With no filters, the chooser keeps its own default.
        if (this.filters.length > 0) {
            fc.setFileFilter(this.filters[0]);
        }

        int result;
        Object approveText = getValue(APPROVE_BUTTON_TEXT_PROPERTY);

        // Custom approve text overrides the open and save modes and shows a custom dialog.
        // ConfirmOverwriteFileChooser then never prompts, but the save-mode property still
        // controls the extension step below.
        if (approveText == null) {
            if (Boolean.TRUE.equals(getValue(SAVE_DIALOG_MODE_PROPERTY))) {
                result = fc.showSaveDialog(parent);
            }
            else {
                result = fc.showOpenDialog(parent);
            }
        }
        else {
            result = fc.showDialog(parent, approveText.toString());
        }

        // Any other result also records CANCEL. The previously stored selected file is kept.
        if (result == JFileChooser.APPROVE_OPTION) {
            putValue(LAST_BROWSE_RESULT_PROPERTY, BrowseResult.APPROVE);

            File selectedFile = fc.getSelectedFile();
            FileFilter selectedFileFilter = fc.getFileFilter();
            String selectedFilename = selectedFile.getAbsolutePath();

            // The extension is added only when save mode and extension adding are both on, and the
            // active filter supplies a default extension.
            if (Boolean.TRUE.equals(getValue(SAVE_DIALOG_MODE_PROPERTY)) && Boolean.TRUE.equals(getValue(ADD_DEFAULT_EXTENSION_PROPERTY)) &&
                (selectedFileFilter instanceof DefaultExtensionProvider)) {
                selectedFilename = addDefaultExtensionIfRequired(selectedFile, ((DefaultExtensionProvider) selectedFileFilter).getDefaultExtension());
            }

            File selected = new File(selectedFilename);

            putValue(SELECTED_FILE_PROPERTY, selected);

            return selected;
        }
        else {
            putValue(LAST_BROWSE_RESULT_PROPERTY, BrowseResult.CANCEL);
            return null;
        }
    }

    /**
     * Add the extension to the file if required.
     * @param file the file.
     * @param extension the extension
     * @return the file name with the added extension.
     */
    protected String addDefaultExtensionIfRequired(final File file, String extension) {
        // A null or empty extension returns the path unchanged, and a missing leading dot is
        // added. The extension is applied only when the name has no dot or ends in one. For
        // extension "ts": "clip" gives "clip.ts", "clip." gives "clip.ts", and "clip.mpg" is
        // unchanged.
        String result = file.getAbsolutePath();

        if ((extension != null) && !extension.isEmpty()) {
            if (!extension.startsWith(".")) {
                extension = ("." + extension);
            }

            File parentDir = file.getParentFile();
            String filename = file.getName();
            int index = filename.lastIndexOf('.');
            File extended = file;

            if (index == -1) {
                extended = new File(parentDir, (filename + extension));
            }
            else if (index == (filename.length() - 1)) {
                extended = new File(parentDir, (filename.substring(0, (filename.length() - 1)) + extension));
            }

            result = extended.getAbsolutePath();
        }

        return result;
    }
}
