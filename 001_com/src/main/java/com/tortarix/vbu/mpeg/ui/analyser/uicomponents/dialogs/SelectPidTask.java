package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.NotPresentPid;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.task.AbstractTask;
import com.tortarix.vbu.mpeg.ui.task.Task;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A task for selecting a PID.
 */
public class SelectPidTask extends AbstractTask implements Task, ActionListener, ChangeListener, DocumentListener, FocusListener {

    /**
     * The session object.
     */
    private final MpegSession session;

    /**
     * The main panel.
     */
    private final JPanel mainPanel;

    /**
     * The selected Pids.
     */
    private Collection<PID> selectedPids;

    /**
     * Text control for entering pids.
     */
    private JTextField selectedPidsText;

    /**
     * The pid tree.
     */
    private SelectPidTree pidTree;

    /**
     * Whether to ignore selection changes.
     */
    private boolean ignoreSelection;

    /**
     * Whether to allow pids which are not present within the transport stream.
     */
    private final boolean allowNonPresentPids;

    /**
     * Whether to allow multiple selection.
     */
    private final boolean multiselect;

    /**
     * The timer which is restarted whenever the text field changes.
     */
    private Timer textChangeTimer;

    /**
     * Error message describing invalid pids.
     */
    private String firstErrorMsg = null;

    /**
     * The description text.
     */
    private final String description;

    /**
     * The format info text.
     */
    private final String formatInfoText;

    /**
     * Static convenience method for constructing a dialog to choose a PID.
     *
     * @param session The session object
     * @param dialogOwner The owner of the new dialog
     * @param dialogTitle The title to apply to the new dialog
     * @param multiSelect TRUE to allow multiple PIDs to be selected, FALSE to
     * only allow a single PID to be selected.
     * @param allowNonPresentPids TRUE to allow PIDs not present in the
     * transport stream to be selected.
     * @param initialSelection The initial selection.
     * @return The selected PIDs, if any.
     */
    public static Collection<PID> showSelectPidDialog(MpegSession session, Component dialogOwner, String dialogTitle, boolean multiSelect, boolean allowNonPresentPids, Collection<PID> initialSelection) {
        // The pids are turned into sorted id text with runs collapsed to ranges, so the dialog
        // starts with text a user could have typed.
        return showSelectPidDialog(session, dialogOwner, dialogTitle, multiSelect, allowNonPresentPids, buildPidString(initialSelection));
    }

    /**
     * Static convenience method for constructing a dialog to choose a PID.
     *
     * @param session The session object
     * @param dialogOwner The owner of the new dialog
     * @param dialogTitle The title to apply to the new dialog
     * @param multiSelect TRUE to allow multiple PIDs to be selected, FALSE to
     * only allow a single PID to be selected.
     * @param allowNonPresentPids TRUE to allow PIDs not present in the
     * transport stream to be selected.
     * @param initialSelection The initial selection.
     * @return The selected PIDs, if any.
     */
    public static Collection<PID> showSelectPidDialog(MpegSession session, Component dialogOwner, String dialogTitle, boolean multiSelect, boolean allowNonPresentPids, SortedSet<Integer> initialSelection) {
        // For example, {1, 2, 3, 5} becomes "1-3, 5".
        return showSelectPidDialog(session, dialogOwner, dialogTitle, multiSelect, allowNonPresentPids, buildPidString(initialSelection));
    }

    /**
     * Static convenience method for constructing a dialog to choose a PID.
     *
     * @param session The session object
     * @param dialogOwner The owner of the new dialog
     * @param dialogTitle The title to apply to the new dialog
     * @param multiSelect TRUE to allow multiple PIDs to be selected, FALSE to
     * only allow a single PID to be selected.
     * @param allowNonPresentPids TRUE to allow PIDs not present in the
     * transport stream to be selected.
     * @return The selected PIDs, if any.
     */
    public static Collection<PID> showSelectPidDialog(MpegSession session, Component dialogOwner, String dialogTitle, boolean multiSelect, boolean allowNonPresentPids) {
        // An empty string gives an empty selection, so OK stays disabled until something valid is
        // entered.
        return showSelectPidDialog(session, dialogOwner, dialogTitle, multiSelect, allowNonPresentPids, "");
    }

    /**
     * Static convenience method for constructing a dialog to choose a PID.
     *
     * @param session The session object
     * @param dialogOwner The owner of the new dialog
     * @param dialogTitle The title to apply to the new dialog
     * @param multiSelect TRUE to allow multiple PIDs to be selected, FALSE to
     * only allow a single PID to be selected.
     * @param allowNonPresentPids TRUE to allow PIDs not present in the
     * transport stream to be selected.
     * @param initialSelection The initial selection.
     * @return The selected PIDs, if any.
     */
    public static Collection<PID> showSelectPidDialog(MpegSession session, Component dialogOwner, String dialogTitle, boolean multiSelect, boolean allowNonPresentPids, String initialSelection) {
        // A fresh list is built, so the caller always gets a modifiable collection. It stays empty
        // unless the dialog ended with OK.
        Collection<PID> retVal = new LinkedList<>();

        SelectPidTask task = new SelectPidTask(session, dialogTitle, multiSelect, allowNonPresentPids, initialSelection);

        int result = SingleTaskDialog.showDialog(dialogOwner, task, false);
        if (result == JOptionPane.OK_OPTION) {
            // The pids are copied out because the task's own selection may be an immutable
            // singleton or empty list.
            retVal.addAll(task.getSelectedPids());
        }

        // Disposal runs whatever the dialog result. It stops the tree and detaches this task from
        // it.
        task.dispose();

        return retVal;
    }

    /**
     * Constructor.
     *
     * @param session The session object.
     * @param name The name of the task.
     * @param multiSelect TRUE to allow multiple PIDs to be selected, FALSE to
     * only allow a single PID to be selected.
     * @param allowNonPresentPids TRUE to allow PIDs not present in the
     * transport stream to be selected.
     * @param initialSelection The initial selection of PID(s).
     */
    public SelectPidTask(MpegSession session, String name, boolean multiSelect, boolean allowNonPresentPids, String initialSelection) {
        super(name);

        // Start with an immutable empty list so enableOK and getSelectedPids never see null, even
        // before the first parse.
        this.selectedPids = Collections.emptyList();
        this.ignoreSelection = false;

        this.mainPanel = new JPanel(new BorderLayout(5, 5));

        this.session = session;
        this.multiselect = multiSelect;
        this.allowNonPresentPids = allowNonPresentPids;

        this.formatInfoText = multiSelect ? UiString.getString("SelectPids.Multiple.PidFormatMessage") : UiString.getString("SelectPids.Single.PidFormatMessage");

        // Work out appropriate description text...
        if (multiSelect) {
            this.description = (allowNonPresentPids ? UiString.getString("SelectPids.Multiple.Description_AllowNonPresent") : UiString.getString("SelectPids.Multiple.Description_DisallowNonPresent"));
        } else {
            this.description = (allowNonPresentPids ? UiString.getString("SelectPids.Single.Description_AllowNonPresent") : UiString.getString("SelectPids.Single.Description_DisallowNonPresent"));
        }

        // When non-present pids are disallowed, the tree lists only pids seen in the stream.
        this.pidTree = new SelectPidTree(session, !allowNonPresentPids);
        this.pidTree.setMultiSelectMode(multiSelect);

        // The cast requires the tree component to be a JTree; anything else throws
        // ClassCastException here.
        JTree tree = (JTree) this.pidTree.getTreeComponent();
        tree.setName("SelectPidTree");

        JScrollPane treeScroller = new JScrollPane(tree);

        // Selected stream field...
        this.selectedPidsText = new JTextField(initialSelection);
        this.selectedPidsText.setName("SelectPidTextField");
        // The listener is added after the initial text is set, so that text does not start the
        // timer. The explicit update at the end of the constructor parses it instead.
        this.selectedPidsText.getDocument().addDocumentListener(this);
        this.selectedPidsText.addFocusListener(this);

        // Timer to reduce overhead of having to update when every character is typed and/or when the document is updated...
        textChangeTimer = new Timer(500, this);
        // The timer fires once, 500 ms after its last restart. Every edit restarts it, so quickly
        // typing "1,2,3" is parsed once rather than per keystroke.
        textChangeTimer.setRepeats(false);

        // Put the text field and a label into a box...
        Box selectedPidsBox = new Box(BoxLayout.X_AXIS);
        selectedPidsBox.add(new JLabel(UiString.getString("PID(s)")));
        selectedPidsBox.add(Box.createHorizontalStrut(5));
        selectedPidsBox.add(this.selectedPidsText);

        mainPanel.add(treeScroller, BorderLayout.CENTER);
        mainPanel.add(selectedPidsBox, BorderLayout.SOUTH);

        // Set up a listener on the tree...
        this.pidTree.addSelectionListener(this);
        this.pidTree.startUpdating();

        // User convenience; Expand each row in the tree...
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }

        // Force an update.
        this.updateSelectedPids();
    }

    /**
     * Cancels the task.
     *
     * @see com.tortarix.vbu.mpeg.ui.task.Task#cancelTask()
     */
    @Override
    public void cancelTask() {
        // After a cancel, getSelectedPids returns nothing.
        selectedPids = Collections.emptyList();
    }

    /**
     * Returns <i>true</i> if the OK button should be enabled.
     *
     * @return <i>true</i> if the OK button should be enabled.
     */
    @Override
    public boolean enableOK() {
        // OK is only enabled if a valid, non-empty selection has been made...
        return (firstErrorMsg == null) && !selectedPids.isEmpty();
    }

    /**
     * Returns a description of the tasks actions.
     *
     * @see com.tortarix.vbu.mpeg.ui.task.Task#getDescriptionText()
     */
    @Override
    public String getDescriptionText() {
        return description;
    }

    /**
     * Returns the task Component.
     *
     * @see com.tortarix.vbu.mpeg.ui.task.Task#getTaskComponent
     */
    @Override
    public JComponent getTaskComponent() {
        return mainPanel;
    }

    /**
     * Requests focus for the task.
     *
     * @see com.tortarix.vbu.mpeg.ui.task.Task#requestFocus
     */
    @Override
    public void requestFocus() {
        selectedPidsText.requestFocusInWindow();
    }

    /**
     * Returns <i>true</i> if the specified dialog button should be shown.
     *
     * @param buttonIndex The index of the dialog button.
     * @return <i>true</i> if the specified dialog button should be shown.
     */
    @Override
    public boolean shouldShowButton(int buttonIndex) {
        // The button with index 3 is never shown...
        return buttonIndex != 3;
    }

    /**
     * Updates the specified InfoPanel.
     *
     * @param infoPanel The InfoPanel to update.
     *
     * @see com.tortarix.vbu.mpeg.ui.task.Task#updateInfoPanel
     */
    @Override
    public void updateInfoPanel(InfoPanel infoPanel) {
        // An error always replaces the format help. Only the first error found by the last parse
        // is shown.
        if (firstErrorMsg != null) {
            infoPanel.updateBar(InfoPanel.Severity.ERROR, firstErrorMsg);
        } else {
            infoPanel.updateBar(InfoPanel.Severity.NONE, formatInfoText);
        }
    }

    /**
     * Revalidates the task contents.
     *
     * @return <i>true</i> if the contents are valid.
     */
    @Override
    public boolean validateContents() {
        // Parses the text now instead of relying on the timer, which may still be pending within
        // 500 ms of the last edit.
        updateSelectedPids();

        return (firstErrorMsg == null) && !selectedPids.isEmpty();
    }

    /**
     * This event handler is used for the timer used to delay processing pids
     * when the text control is edited.
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the text timer is handled; other action sources are ignored.
        if (e.getSource() == textChangeTimer) {
            updateSelectedPids();
        }
    }

    /**
     * Returns the currently selected PIDS, if any.
     *
     * @return The currently selected PIDS.
     */
    public Collection<PID> getSelectedPids() {
        return this.selectedPids;
    }

    /**
     * Updates the selected pids tree within the dialog.
     */
    protected void updateTreeSelection() {
        // Setting the tree selection fires stateChanged, which would rewrite the text field,
        // restart the timer and parse again. The flag breaks that loop and keeps the user's text
        // as typed.
        ignoreSelection = true;

        this.pidTree.setSelectedPids(selectedPids);
        ignoreSelection = false;
    }

    /**
     * Updates the selected PIDs.
     */
    @SuppressWarnings("boxing")
    protected void updateSelectedPids() {
        // Each pass starts clean. Later checks set the message only while it is still null, so
        // only the first problem is kept.
        firstErrorMsg = null;

        // The sorted set drops repeats; for example, "5, 5, 4-6" yields 4, 5 and 6 once each.
        Set<PID> retPids = new TreeSet<>(PID.pidComparator);

        TransportStream stream = this.session.getTransportStream();
        // Without a stream, pids can only be accepted as not-present pids, so parsing is skipped
        // when those are disallowed.
        if ((stream == null) && !this.allowNonPresentPids) {
            firstErrorMsg = UiString.getString("SelectPids.Error_TSNotAvailable");
        } else {
            Set<Integer> allPids = new TreeSet<>();

            StringBuilder stringBuilder = new StringBuilder();
            // A bad token does not stop processing: the valid tokens still become pids, while the
            // error keeps OK disabled.
            if (!decodePidString(selectedPidsText.getText(), allPids, stringBuilder)) {
                firstErrorMsg = stringBuilder.toString();
            }

            // Now add the PID objects...
            for (Integer element : allPids) {
                try {
                    // This throws NumberFormatException for values outside 0..8191, such as
                    // "9000", which the parser accepted as an integer.
                    PID newPid = getPidObject(element, stream, allowNonPresentPids);
                    if (newPid != null) {
                        retPids.add(newPid);
                    } else {
                        // If we get here then we must be in the state where NotPresentPids are NOT allowed
                        // but the currently specified PID is not present in the stream...
                        if (firstErrorMsg == null) {
                            // MessageFormat formats the Integer with locale grouping, so 1234 may
                            // show as "1,234". The invalid-token message below passes a string
                            // instead.
                            firstErrorMsg = MessageFormat.format(UiString.getString("SelectPids.Error_MissingPid"), element);
                        }
                    }
                } catch (NumberFormatException e) {
                    if (firstErrorMsg == null) {
                        firstErrorMsg = MessageFormat.format(UiString.getString("SelectPids.Error_InvalidToken"), Integer.toString(element));
                    }
                }
            }
        }

        // In single selection mode, more than one pid is flagged as an error (but carry on with the first...)
        if (!multiselect && (retPids.size() > 1)) {
            // The pid kept is the first in PID.pidComparator order, and the error message still
            // keeps OK disabled.
            retPids = Collections.singleton(retPids.iterator().next());
            if (firstErrorMsg == null) {
                firstErrorMsg = UiString.getString("SelectPids.Error_MultipleSelection");
            }
        }

        selectedPids = retPids;
        // The tree follows the parsed text, not the reverse. Pids with no tree node are simply
        // left unselected there.
        updateTreeSelection();

        // Give the parent notification what's been selected...
        TaskContainer taskContainer = getParent();
        // When no container is attached, as during construction, the buttons are not refreshed.
        if (taskContainer != null) {
            taskContainer.updateButtons();
        }
    }

    /**
     * Decodes the specified pid string
     *
     * @param pidString The string to decode.
     * @param allPids The set of decoded pids.
     * @param errorMsgBuffer Receives the error message associated with the decode, if any.
     * @return <i>true</i> if the string was decoded successfully.
     */
    @SuppressWarnings("boxing")
    public static boolean decodePidString(String pidString, Set<Integer> allPids, StringBuilder errorMsgBuffer) {
        String errorMsg = null;

        // Tokens are separated by tabs, commas or semicolons.
        StringTokenizer st = new StringTokenizer(pidString, "\t,;");
        while (st.hasMoreTokens()) {
            String currentToken = st.nextToken().trim();

            // Token may be empty after trimming.
            if (!currentToken.isEmpty()) {
                try {
                    Integer start = null;
                    Integer end = null;

                    // The first '-' splits a range. A leading minus leaves an empty start, so "-5"
                    // is reported as an invalid token, and "1-2-3" fails on "2-3".
                    int index = currentToken.indexOf('-');
                    if (index == -1) {
                        // Integer.decode also accepts hex and octal forms: "0x10" and "#10" give
                        // 16, and "010" gives 8.
                        start = end = Integer.decode(currentToken);
                    } else {
                        // Must be a range...
                        start = Integer.decode(currentToken.substring(0, index).trim());
                        end = Integer.decode(currentToken.substring(index + 1).trim());

                        // Fix the start and end if they're out of order...
                        if (start > end) {
                            Integer temp = end;
                            end = start;
                            start = temp;
                        }
                    }

                    if (start != null && end != null) {
                        allPids.add(start);

                        // Values between the ends are only added within 0..8191. A range like
                        // "0-9000" adds 0 to 8191 and 9000, and the caller then rejects 9000.
                        for (long i = Math.max(start + 1L, 0L); i < end && i <= 8191; i++) {
                            allPids.add((int) i);
                        }
                        if (!end.equals(start)) {
                            allPids.add(end);
                        }
                    }
                } catch (NumberFormatException e) {
                    // Only the first invalid token is reported; the remaining tokens are still
                    // decoded into allPids.
                    if (errorMsg == null) {
                        errorMsg = MessageFormat.format(UiString.getString("SelectPids.Error_InvalidToken"), currentToken);
                    }
                }
            }
        }

        // errorMsgBuffer may be null when the caller only needs the boolean result.
        if ((errorMsg != null) && (errorMsgBuffer != null)) {
            errorMsgBuffer.append(errorMsg);
        }

        return errorMsg == null;
    }

    /**
     * This method creates a Pid object even if the specified pid is *not*
     * present in the stream, provided non-present pids are allowed.
     *
     * @param pid The pid.
     * @param stream The transport stream
     * @param allowNonPresent Whether to allow pids which are not present in the
     * transport stream.
     *
     * @return The PID for the specified pid, or <i>null</i> if it is not
     * present and non-present pids are not allowed.
     *
     * @throws NumberFormatException If the specified pid is invalid.
     */
    public static PID getPidObject(int pid, TransportStream stream, boolean allowNonPresent) {
        // Out-of-range values are thrown as NumberFormatException so callers catch them the same
        // way as unparsable tokens.
        if ((pid < 0) || (pid > 8191)) {
            throw new NumberFormatException("Value must be between 0 and 8191");
        }

        PID retVal = null;

        // With no stream, the result is a NotPresentPid when allowed and null otherwise.
        if (stream != null) {
            retVal = stream.getPID(pid);
        }

        if ((retVal == null) && allowNonPresent) {
            retVal = new NotPresentPid(pid);
        }

        return retVal;
    }

    /**
     * Builds a pid string from a group of pids.
     *
     * @param pidSet The pids to convert to a string.
     * @return The pid string.
     */
    public static String buildPidString(Collection<PID> pidSet) {
        SortedSet<Integer> allPids = new TreeSet<>();
        // The TreeSet sorts the ids numerically and merges duplicates, whatever the order of the
        // collection.
        for (PID nextPid : pidSet) {
            allPids.add(nextPid.getId());
        }
        return buildPidString(allPids);
    }

    /**
     * Builds a pid string from a group of pids.
     *
     * @param pidSet The pids to convert to a string.
     * @return The pid string.
     */
    @SuppressWarnings("boxing")
    public static String buildPidString(SortedSet<Integer> pidSet) {
        // Worked example: {1, 2, 3, 5, 7, 8} gives "1-3, 5, 7, 8", and an empty set gives "". The
        // output uses only ", " and "-", which decodePidString reads back to the same set.
        StringBuilder stringBuffer = new StringBuilder();

        // -1 means "none yet": for endRange, before the first pid; for startRange, when no run is
        // open.
        int startRange = -1, endRange = -1;

        for (int next : pidSet) {
            if (endRange == -1) {
                stringBuffer.append(Integer.toString(next));
            } else if (next - endRange == 1) // Continuous - track that...
            {
                // The run's first pid is already written; only its end is added when the run
                // closes.
                if (startRange == -1) {
                    startRange = endRange;
                }
            } else {
                // Complete any open range...
                if (startRange != -1) {
                    completeRange(startRange, endRange, stringBuffer);
                    startRange = -1;
                }

                stringBuffer.append(", ");
                stringBuffer.append(Integer.toString(next));
            }

            endRange = next;
        }

        // Complete any open range...
        if (startRange != -1 && startRange != endRange) {
            completeRange(startRange, endRange, stringBuffer);
        }

        return stringBuffer.toString();
    }

    /**
     * Completes a range of PIDs.
     *
     * @param startRange The first pid of the range.
     * @param endRange The last pid of the range.
     * @param stringBuffer Buffer for the string being built.
     */
    private static void completeRange(int startRange, int endRange, StringBuilder stringBuffer) {
        if (endRange < startRange) {
            throw new java.lang.IllegalArgumentException("End must come after start");
        }

        // The start is already written, so only the end is appended. A gap of one becomes a list
        // ("7, 8"), and larger gaps become a range ("1-3").
        switch (endRange - startRange) {
            case 0:
                // Ignore it...
                break;

            case 1:
                stringBuffer.append(", ");
                stringBuffer.append(Integer.toString(endRange));
                break;

            default:
                stringBuffer.append("-");
                stringBuffer.append(Integer.toString(endRange));
                break;
        }
    }

    /*
     * This method is triggered when the tree selection changes...
     *
     * (non-Javadoc) @see
     * javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        if (!ignoreSelection) {
            // Form new selected stream string from the selected streams...
            String selText = buildPidString(this.pidTree.getSelectedPids());

            // Update the text field and trigger a processing of the data...
            selectedPidsText.setText(selText);
        }
    }

    /*
     * Do any required disposable functionality.
     *
     * (non-Javadoc) @see com.tortarix.vbu.mpeg.ui.task.AbstractTask#dispose()
     */
    @Override
    public void dispose() {
        super.dispose();

        // The tree is stopped and detached before being disposed, so it no longer calls back into
        // this task.
        pidTree.stopUpdating();
        pidTree.removeSelectionListener(this);
        pidTree.dispose();
    }

    /*
     * (non-Javadoc) @see
     * javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        // Each edit pushes the parse back by another 500 ms.
        textChangeTimer.restart();
    }

    /*
     * (non-Javadoc) @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
     */
    @Override
    public void removeUpdate(DocumentEvent e) {
        textChangeTimer.restart();
    }

    /*
     * (non-Javadoc) @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        textChangeTimer.restart();
    }

    /*
     * (non-Javadoc) @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
     */
    @Override
    public void focusGained(FocusEvent e) {
    }

    /*
     * (non-Javadoc) @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
     */
    @Override
    public void focusLost(FocusEvent e) {
        // Leaving the field parses at once instead of waiting for the timer. If the timer fires
        // afterwards, it reparses the same text.
        updateSelectedPids();
    }
}
