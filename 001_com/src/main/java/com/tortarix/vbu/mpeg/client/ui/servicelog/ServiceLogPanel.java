/*
 * A Swing tab that shows the packet counts the service log reports for each monitored PID in a
 * table, newest row first, and lets an administrator add and delete PIDs, change the number of
 * counting bins and switch consuming and file logging of entries. The constructor builds the
 * controls, reads the two counting parameters and then registers for stream parameter and service
 * log callbacks. Each log change flows through displayEntries, which adds any new PID columns,
 * then either adds a new top row or fills blank cells of an existing row. rowTimes and
 * latestEntryTime are shared between those steps, and every change to a Swing model is posted to
 * the event queue. disposeImpl removes both listeners.
 */
package com.tortarix.vbu.mpeg.client.ui.servicelog;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParametersChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.system.ServiceLog;
import com.tortarix.vbu.mpeg.api.system.ServiceLogEntry;
import com.tortarix.vbu.mpeg.api.system.ServiceLogListener;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SelectPidTask;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * The service log panel.
 * <p>
 * The service log panel shows the packet counts reported by the service log
 * for the PIDs it monitors. This panel provides means to add and delete
 * monitored PIDs, to change the number of packet counting bins, to switch
 * the consuming of entries on or off and to switch logging of entries to a
 * file on or off.
 */
public class ServiceLogPanel extends Tab<JPanel> implements Disposable, ServiceLogListener, StreamParametersChangedListener {

    /**
     * Kept for the user type, API and analysis access, the theme manager and for building a fresh
     * panel in newInstance.
     */
    private final MpegSession session;

    // Controls
    private JCheckBox consumeEntriesCheck;
    private JCheckBox logEntriesCheck;
    private JTextField filenameText;
    private JButton setFilenameButton;
    private JTextField binDurationText;
    private JTextField countingBinsText;
    private JTextField timingIntervalText;
    private JButton pidsButton;
    private JTextField newCountingBinsText;
    private JButton setCountingBinsButton;
    private FilterableTable serviceLogGrid;
    private JList listPIDs;
    private DefaultListModel listModel;

    // Formatters
    private DateFormat dateTimeFormat;
    private DecimalFormat decimalFormat;

    // PID Service
    private final ServiceLog serviceLog;
    private final StreamParameters streamParameters;

    // Table model
    private DefaultTableModel tableModel;

    /**
     * Index passed to getStreamParameter in updateParameters for the bin duration parameter.
     */
    private static final int PACKET_COUNTING_BIN_DURATION_PARAMETER = 4;
    /**
     * Index passed to getStreamParameter in updateParameters for the parameter holding the number
     * of bins plus one.
     */
    private static final int NUMBER_OF_PACKET_COUNTING_BINS_PARAMETER = 6;
    private final UserType userType;
    /**
     * Times of the rows in the grid, newest at index 0, kept in the same order as the table model
     * rows so checkRow can turn a time into a row index.
     */
    private final List<Long> rowTimes;
    /**
     * Row cap for the grid; addRow drops the oldest row only once the grid already holds more than
     * this many rows.
     */
    private final int maxListEntries;
    private Parameter paramBinDuration;
    private Parameter paramNumberBins;
    /**
     * Newest time added as a row; displayEntries sends later times to addRow and all others to
     * checkRow. Starting at 0 makes every time in the first update a new row.
     */
    private long latestEntryTime;
    /**
     * Last bin duration and bin count taken from the parameters; updateParameters compares fresh
     * values with these so the fields and monitor interval change only when a value really
     * changes.
     */
    private int packetCountingBinDuration;
    private int numberOfPacketCountingBins;

    /**
     * Creates the service log panel.
     *
     * @param session The session of the actual user.
     */
    public ServiceLogPanel(MpegSession session) {
        // The new JPanel becomes the child container that initControls lays out.
        super("ServiceLogPanel",new JPanel(),session.getNavigationManager(),session.getThemeManager());
        
        this.session = session;
                
        userType = session.getUser();
        latestEntryTime = 0;
        packetCountingBinDuration = 0;
        numberOfPacketCountingBins = 0;
        maxListEntries = 100;
        rowTimes = new ArrayList<Long>();

        // Short date with medium time, used for the text of column 0 of each row.
        this.dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
        // Durations are shown with exactly three decimals and no grouping, so 1234.5 becomes
        // "1234.500".
        this.decimalFormat = new DecimalFormat();
        this.decimalFormat.setMaximumFractionDigits(3);
        this.decimalFormat.setMinimumFractionDigits(3);
        this.decimalFormat.setGroupingUsed(false);

        this.serviceLog = session.getApi().getSystemInfo().getServiceLog();
        this.streamParameters = session.getAnalysis().getStreamParameters();

        // Controls must exist first: setEnabledStates reads the check boxes and updateParameters
        // writes the text fields. The service log listener is added last so no log callback
        // reaches a half-built panel.
        initControls();
        setEnabledStates();
        
        streamParameters.addParametersChangedListener(this);
        updateParameters();
        
        serviceLog.addServiceLogListener(this);

    }

    /**
     * Initialise the user interface controls.
     */
    private void initControls() {

        // Settings go at cell (0,0), the PID panel at (1,0) and the table on row 1 across three
        // columns.
        this.getChildContainer().setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.5d;

        // Set up the settings panel.
        JPanel pnlSettings = createSettingsPanel();
        this.getChildContainer().add(pnlSettings, gbc);

        // Set up the service PIDs panel.
        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.anchor = GridBagConstraints.WEST;
        JPanel pnlPIDs = createParametersPanel();
        this.getChildContainer().add(pnlPIDs, gbc);

        // Set up the results grid panel.
        gbc.gridy = 1;
        gbc.gridx = 0;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0d;
        gbc.weighty = 1.0d;
        // The model starts with the Time and Duration columns only; setColumns appends PID columns
        // after them, so PID data always begins at column 2.
        tableModel = new DefaultTableModel();
        serviceLogGrid = new FilterableTable(session.getThemeManager(),false);
        serviceLogGrid.setAllowColumnRemoval(false);
        serviceLogGrid.setModel(tableModel);
        // The grid is disabled so cells cannot be edited by the user; only addRow and checkRow
        // change them.
        serviceLogGrid.setEnabled(false);
        serviceLogGrid.setShowGrid(true);
        // Auto resize is off so the widths set in addRow stay as set and wide tables scroll
        // sideways.
        serviceLogGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableModel.addColumn(UiString.getString("ServiceLogPanel.Time"));
        tableModel.addColumn(UiString.getString("ServiceLogPanel.Duration"));
        serviceLogGrid.getColumnModel().getColumn(0).setWidth(200);
        serviceLogGrid.getColumnModel().getColumn(1).setWidth(100);
        gbc.fill = GridBagConstraints.BOTH;
        JScrollPane serviceLogGridScrollPane = new JScrollPane(serviceLogGrid);
        serviceLogGrid.setFillsViewportHeight(true);
        this.getChildContainer().add(serviceLogGridScrollPane, gbc);
    }

    /**
     * Create settings panel.
     *
     * @return A settings panel for placing on the service log panel.
     */
    private JPanel createSettingsPanel() {

        // controlSize is for the file name field, textSize for the short numeric fields.
        Dimension controlSize = new Dimension(80, 20);
        Dimension textSize = new Dimension(40, 20);

        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        panel.setBorder(new TitledBorder(UiString.getString("ServiceLogPanel.Settings")));
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.anchor = GridBagConstraints.EAST;
        panel.add(new JLabel(UiString.getString("ServiceLogPanel.ConsumeEntries"), SwingConstants.RIGHT), gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        consumeEntriesCheck = new JCheckBox("", false);
        // Only administrators can switch consuming; setEnabledStates then also forces logging off
        // for other users.
        consumeEntriesCheck.setEnabled(userType.equals(UserType.Administrator));
        consumeEntriesCheck.setToolTipText(UiString.getString("tt_ServiceLog_ConsumeEntries"));
        consumeEntriesCheck.addItemListener(new ConsumeEntriesHandler());
        panel.add(consumeEntriesCheck, gbc);

        gbc.gridx = 0;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.EAST;
        panel.add(new JLabel(UiString.getString("ServiceLogPanel.LogEntries"), SwingConstants.RIGHT), gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        logEntriesCheck = new JCheckBox("", false);
        logEntriesCheck.addItemListener(new LogEntriesHandler());
        logEntriesCheck.setToolTipText(UiString.getString("tt_ServiceLog_LogEntries"));
        panel.add(logEntriesCheck, gbc);

        gbc.gridy++;
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.EAST;
        panel.add(new JLabel(UiString.getString("ServiceLogPanel.LogFileName"), SwingConstants.RIGHT), gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        filenameText = new JTextField();
        filenameText.setMinimumSize(controlSize);
        filenameText.setPreferredSize(controlSize);
        filenameText.setToolTipText(UiString.getString("tt_ServiceLog_LogFileName"));
        // Read only: the text changes only through the file chooser in SetFilenameHandler.
        filenameText.setEditable(false);
        panel.add(filenameText, gbc);

        gbc.gridx = 3;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.NONE;
        setFilenameButton = new JButton(UiString.getString("ServiceLogPanel.Select"));
        setFilenameButton.addActionListener(new SetFilenameHandler());
        panel.add(setFilenameButton, gbc);

        gbc.gridy++;
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.EAST;
        panel.add(new JLabel(UiString.getString("ServiceLogPanel.CountingBins"), SwingConstants.RIGHT), gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.5d;
        countingBinsText = new JTextField();
        countingBinsText.setMinimumSize(textSize);
        countingBinsText.setPreferredSize(textSize);
        countingBinsText.setToolTipText(UiString.getString("tt_ServiceLog_CountingBins"));
        countingBinsText.setEditable(false);
        panel.add(countingBinsText, gbc);
        
        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Field for a new bin count, enabled for administrators only; pressing Enter in it fires
        // the same handler as the Set button.
        newCountingBinsText = new JTextField(3);
        newCountingBinsText.setEnabled(userType.equals(UserType.Administrator));
        newCountingBinsText.setMinimumSize(textSize);
        newCountingBinsText.setPreferredSize(textSize);
        
        // One handler instance serves both the text field and the button, so both validate and
        // apply the value the same way.
        SetCountingBinsHandler newCountListener = new SetCountingBinsHandler();
        
        newCountingBinsText.addActionListener(newCountListener);
        panel.add(newCountingBinsText,gbc);
        
        gbc.gridx = 3;
        gbc.fill = GridBagConstraints.NONE;
        setCountingBinsButton = new JButton(UiString.getString("ServiceLogPanel.Set"));
        setCountingBinsButton.setEnabled(userType.equals(UserType.Administrator));
        setCountingBinsButton.addActionListener(newCountListener);
        panel.add(setCountingBinsButton,gbc);
        
        gbc.gridy++;
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.EAST;
        panel.add(new JLabel(UiString.getString("ServiceLogPanel.BinDuration"), SwingConstants.RIGHT), gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.5d;
        binDurationText = new JTextField();
        binDurationText.setMinimumSize(textSize);
        binDurationText.setPreferredSize(textSize);
        binDurationText.setToolTipText(UiString.getString("tt_ServiceLog_BinDuration"));
        binDurationText.setEditable(false);
        panel.add(binDurationText, gbc);

        gbc.gridy++;
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.EAST;
        panel.add(new JLabel(UiString.getString("ServiceLogPanel.TimingInterval"), SwingConstants.RIGHT), gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        timingIntervalText = new JTextField();
        timingIntervalText.setMinimumSize(textSize);
        timingIntervalText.setPreferredSize(textSize);
        timingIntervalText.setToolTipText(UiString.getString("tt_ServiceLog_TimingInterval"));
        // Shows the timing interval that updateParameters works out from the bin duration and bin
        // count.
        timingIntervalText.setEditable(false);
        panel.add(timingIntervalText, gbc);

        return panel;
    }

    /**
     * Create the PIDs panel.
     *
     * @return The panel for holding the service log PIDs.
     */
    private JPanel createParametersPanel() {

        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        panel.setBorder(new TitledBorder(UiString.getString("ServiceLogPanel.ServicePIDs")));
        GridBagConstraints gbc = new GridBagConstraints();

        // Service PIDs list.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.weighty = 1;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.insets = new Insets(2, 2, 2, 2);
        listModel = new DefaultListModel();
        listPIDs = new JList(listModel);
        // Several PIDs can be selected so the delete handler can remove them in one action.
        listPIDs.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        JScrollPane pidsScroller = new JScrollPane(listPIDs);
        pidsScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        Dimension dimension = new Dimension(120, 80);
        pidsScroller.setMinimumSize(dimension);
        pidsScroller.setPreferredSize(dimension);
        panel.add(pidsScroller, gbc);

        // Add and delete buttons.
        gbc.gridy = 1;
        gbc.gridx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = 1;
        pidsButton = new JButton(UiString.getString("ServiceLogPanel.AddPIDs"));
        pidsButton.setEnabled(userType.equals(UserType.Administrator));
        pidsButton.setIcon(Images.ImagesEnum.Plus.getIcon());
        pidsButton.addActionListener(new PIDsHandler());
        panel.add(pidsButton, gbc);

        gbc.gridx = 1;
        final JButton deleteButton = new JButton(UiString.getString("ServiceLogPanel.DeletePIDs"));
        deleteButton.setEnabled(userType.equals(UserType.Administrator));
        deleteButton.setIcon(Images.ImagesEnum.Subtract.getIcon());
        deleteButton.addActionListener(new DeletePIDsHandler());
        panel.add(deleteButton, gbc);

        return panel;
    }

    /**
     * Reads both counting parameters and returns early if either is missing, invalid or not an
     * integer. The bin count shown is one less than the parameter value. If either value changed,
     * it works out the timing interval as duration times bins times 10 and passes it to the
     * service log as the monitor interval, raised to at least 1000.
     */
    private void updateParameters() {
        StreamParameters params = session.getAnalysis().getStreamParameters();
        paramBinDuration = params.getStreamParameter(PACKET_COUNTING_BIN_DURATION_PARAMETER);
        paramNumberBins = params.getStreamParameter(NUMBER_OF_PACKET_COUNTING_BINS_PARAMETER);

        // A parameter not found is treated as INVALID, so the method leaves all fields unchanged.
        Validated binduration = (paramBinDuration != null) ? paramBinDuration.getValue() : Validated.INVALID;
        Validated numberofbins = (paramNumberBins != null) ? paramNumberBins.getValue() : Validated.INVALID;

        if (binduration.isValid() && numberofbins.isValid()) {
            int newBinDuration = 0;
            int newNumberOfPacketCountingBins = 0;
            try {
                newBinDuration = Integer.parseInt((String) binduration.getValue());
                // The parameter value is one more than the bin count the user sees, so "11"
                // becomes 10 bins.
                newNumberOfPacketCountingBins = Integer.parseInt((String) numberofbins.getValue()) - 1;
            } catch (NumberFormatException ne) {
                // A value that does not parse keeps the old cached values and fields.
                return;
            }

            boolean changed = false;
            if (newBinDuration != packetCountingBinDuration) {
                packetCountingBinDuration = newBinDuration;
                // The text comes from the Validated object's string form followed by the localized
                // milliseconds unit.
                binDurationText.setText(binduration + UiString.getString("ServiceLogPanel.milliseconds"));
                changed = true;
            }
            if (newNumberOfPacketCountingBins != numberOfPacketCountingBins) {
                numberOfPacketCountingBins = newNumberOfPacketCountingBins;
                // Writes the same number as newNumberOfPacketCountingBins, parsed again from the
                // parameter.
                countingBinsText.setText(String.valueOf(Integer.parseInt((String) numberofbins.getValue()) - 1));
                changed = true;
            }

            if (changed) {
                // Calculate timing interval to use.
                int timingInterval = packetCountingBinDuration * numberOfPacketCountingBins * 10;
                timingIntervalText.setText(String.valueOf(timingInterval + UiString.getString("ServiceLogPanel.milliseconds")));

                // Set timing interval in the service log, at least one second.
                int monitorInterval = timingInterval;
                // Example: duration 5 and parameter value "5" give 5 * 4 * 10 = 200 ms, which is
                // raised to 1000 here.
                if (monitorInterval < 1000) {
                    monitorInterval = 1000;
                }

                // Reached only when a value changed, so repeated parameter events with equal
                // values send nothing to the service log.
                serviceLog.setMonitorInterval(monitorInterval);
            }
        }
    }

    /**
     * Called when a change is made to the service log information stored at
     * the server side.
     */
    @Override
    public void serviceLogChanged() {
        // Runs on the thread the service log calls back on; displayEntries posts every model
        // change to the event queue.
        displayEntries();
    }

    /**
     * Called when a change is made to the list of PIDs currently being monitored by the
     * service log.
     */
    @Override
    public void servicePIDsChanged() {
        // Holds the panel's lock, the same lock the per-row step of displayEntries and
        // parametersChanged use.
        synchronized (this) {
            displayServicePIDs();
        }
    }

    /**
     * Display the service log PIDs list.
     */
    public void displayServicePIDs() {
        // The PID list is read on the calling thread; only the list model rebuild runs on the
        // event dispatch thread.
        final List pids = serviceLog.getServicePids();

        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // The list is cleared and refilled so it mirrors the service log exactly. Entries
                // are strings, which DeletePIDsHandler parses back to integers.
                listModel.removeAllElements();
                for (Integer pid : (List<Integer>) pids) {
                    listModel.addElement(pid.toString());
                }
            }
        });
    }

    /**
     * Update the table headers.
     *
     * @param numberOfPids The PIDs to display packet counts for.
     */
    public void setColumns(List<Integer> numberOfPids) {

        // A copy is sorted so the caller's list is left as it is and new columns are appended in
        // ascending PID order.
        List<Integer> newPids = new ArrayList<Integer>(numberOfPids);

        Collections.sort(newPids);

        for (Integer pid : newPids) {
            boolean exists = false;
            // displayEntries reads the PID back from this header by skipping one Scanner token and
            // reading an int. This works only if the localized prefix is a single token followed
            // by whitespace, such as "PID " giving "PID 256".
            final String newColumn = UiString.getString("ServiceLogPanel.PID") + pid.toString();

            // A PID whose header is already in the model gets no second column.
            for (int col = 0; col < tableModel.getColumnCount(); col++) {
                if (tableModel.getColumnName(col).equals(newColumn)) {
                    exists = true;
                }
            }

            if (exists == false) {
                // addColumn runs later on the event dispatch thread, so the new column is not yet
                // in the model when this method returns.
                EventQueue.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        tableModel.addColumn(newColumn);
                    }
                });
            }
        }
    }

    /**
     * Display the latest service log information in the grid.
     */
    private void displayEntries() {

        // One snapshot of PIDs, times and entries is used for the whole update.
        ServiceLog.ServiceLogInfo info = serviceLog.getServiceInfo();

        setColumns(info.getPids());

        // Times are handled in the order the snapshot returns them.
        for (Long time : info.getTimes()) {

            long rowTime = time.longValue();
            final List<ServiceLogEntry> entries = info.getServiceEntries().get(time);

            // Builds the PID list from the current headers and adds or checks one row under the
            // panel's lock.
            synchronized (this) {
                int columnCount;
                final List<Integer> numberOfPids = new ArrayList<Integer>();

                // Starting at column 2 skips Time and Duration. Example: headers Time, Duration,
                // "PID 17", "PID 256" give [17, 256], so an entry for PID 256 goes to column 3.
                // Columns still queued by setColumns are not counted yet.
                columnCount = serviceLogGrid.getColumnModel().getColumnCount();
                String columnName;
                for (int col = 2; col < columnCount; col++) {

                    try {
                        columnName = (String) serviceLogGrid.getColumnModel().getColumn(col).getHeaderValue();
                        Scanner sc = new Scanner(columnName);
                        sc.next(); // Skip over 'PID' text.
                        numberOfPids.add(sc.nextInt());
                    } catch (RuntimeException ex) {
                        throw ex;
                    } catch (Exception ex) {
                        assert false;   // should never end up in here.
                    }
                }

                // A time newer than any row so far starts a new top row. An older or equal time
                // can only fill blank cells of a row already shown.
                if (rowTime > latestEntryTime) {
                    addRow(time, entries, numberOfPids);
                } else {
                    checkRow(time, entries, numberOfPids);
                }
            } // synch
        } // for all times

        // Fills the PID list from the service log while it is still empty, such as on the first
        // log update.
        if (listPIDs.getModel().getSize() == 0) {
            displayServicePIDs();
        }
    }

    /**
     * Add a row to the grid.
     *
     * @param newTime The time that entries for this row were logged.
     * @param entries The entries for this row.
     * @param numberOfPids The list of PIDs that columns have been added for so far.
     */
    private void addRow(Long newTime, List<ServiceLogEntry> entries, List<Integer> numberOfPids) {

        // The time goes in at index 0 to match insertRow(0, ...) below, keeping rowTimes in row
        // order.
        rowTimes.add(0, newTime);
        long time = newTime.longValue();
        latestEntryTime = time;
        final Date date = new Date(time);
        final Vector newRow = new Vector();
        // One slot per PID column plus Time and Duration. Every slot starts as null.
        newRow.setSize(numberOfPids.size() + 2);
        int currentRows = serviceLogGrid.getRowCount();
        // The row count is read here, but the row removal runs later on the event queue, while the
        // matching time is removed from rowTimes at once.
        final boolean dropOldest = currentRows > maxListEntries;
        if (dropOldest) {
            rowTimes.remove(currentRows - 1);
        }
        // Column 0 holds the formatted time followed by one space.
        newRow.setElementAt(dateTimeFormat.format(date) + " ", 0);
        int col;
        boolean[] done = new boolean[numberOfPids.size()];
        int count = 0;
        for (ServiceLogEntry entry : entries) {
            // indexOf gives -1 for a PID with no column yet, making col 1, so the col >= 2 test
            // skips that entry.
            col = numberOfPids.indexOf(entry.getPid()) + 2;
            if (col >= 2) {
                done[col - 2] = true;
                newRow.setElementAt(String.valueOf(entry.getPacketCount()), col);
            }
            // The duration comes from the first entry only. With no entries the Duration cell
            // stays null.
            if (count == 0) {
                newRow.setElementAt(String.valueOf(decimalFormat.format(entry.getDuration())), 1);
                count++;
            }
        }

        // Enter an empty packet count for those PIDs where no data was received
        for (int i = 0; i < numberOfPids.size(); i++) {
            // PIDs with no entry get "" instead of null; checkRow fills cells that are null or "".
            if (!done[i]) {
                col = i + 2;
                newRow.setElementAt("", col);
            }
        }
        // The queued task gets its own copy of the row vector.
        final Vector copyRow = (Vector) newRow.clone();

        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // The oldest row is removed before the insert, so the grid stays at the row cap
                // plus one.
                if (dropOldest) {
                    tableModel.removeRow(tableModel.getRowCount() - 1);
                }
                tableModel.insertRow(0, copyRow);
                // Time keeps at least 120 pixels, Duration at least 80, and each PID column at
                // most 60. All of them are set to exactly that width.
                int columns = serviceLogGrid.getColumnModel().getColumnCount();
                int width;
                for (int col1 = 0; col1 < columns; col1++) {
                    if (col1 == 0) {
                        width = 120;
                        serviceLogGrid.getColumnModel().getColumn(col1).setMinWidth(width);
                    } else if (col1 == 1) {
                        width = 80;
                        serviceLogGrid.getColumnModel().getColumn(col1).setMinWidth(width);
                    } else {
                        width = 60;
                        serviceLogGrid.getColumnModel().getColumn(col1).setMaxWidth(width);
                    }
                    serviceLogGrid.getColumnModel().getColumn(col1).setWidth(width);
                }
            }
        });
    }

    /**
     * Update an existing row with new information.
     *
     * @param rowTime The time for this row.
     * @param entries The PID entries for this row.
     * @param numberOfPids The list of PIDs that columns have been added for so far.
     */
    private void checkRow(Long rowTime, List<ServiceLogEntry> entries, List<Integer> numberOfPids) {

        // Finds the row for a time already shown and writes packet counts only into that row's
        // cells that are null or empty; a count already shown is never replaced.
        int timeRow;
        timeRow = rowTimes.indexOf(rowTime);
        // The index must also be below the grid's row count, since rowTimes is updated at once
        // while row inserts are still queued.
        if ((timeRow != -1) && (timeRow < serviceLogGrid.getRowCount())) {
            for (final ServiceLogEntry serviceEntry : entries) {
                // Entries for PIDs without a column yet are skipped.
                if (numberOfPids.indexOf(serviceEntry.getPid()) == -1) {
                    continue;
                }

                final int column = numberOfPids.indexOf(serviceEntry.getPid()) + 2;
                if (column < tableModel.getColumnCount()) {
                    try {
                        // Reads through the view with a model column index. An index outside the
                        // grid throws ArrayIndexOutOfBoundsException, which is caught and leaves
                        // the cell unchanged.
                        final String oldGridString = (String) serviceLogGrid.getValueAt(timeRow,column);
                        boolean updateCall = false;
                        if (oldGridString == null) {
                            updateCall = true;
                        } else {
                            updateCall = oldGridString.equals("");
                        }

                        if (updateCall == true) {
                            if (column < serviceLogGrid.getColumnCount()) {
                                // The write runs on the event dispatch thread; timeRow and column
                                // are captured when this task is queued.
                                EventQueue.invokeLater(new Runnable() {

                                    @Override
                                    public void run() {
                                        serviceLogGrid.setValueAt(String.valueOf(serviceEntry.getPacketCount()), timeRow,column);
                                    }
                                });
                            }
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                    }
                }
            }
        }
    }

    @Override
    public synchronized void parametersChanged(StreamParameters params) {
        updateParameters();
    }

    @Override
    public ServiceLogPanel newInstance() {
        // The new panel registers its own listeners in its constructor.
        return new ServiceLogPanel(session);
    }

    @Override
    protected void disposeImpl() {
        // Both listeners are removed before the base class disposes, so later callbacks no longer
        // reach this panel.
        streamParameters.removeParametersChangedListener(this);
        serviceLog.removeServiceLogListener(this);
        super.disposeImpl();
    }

    /**
     * Enables the logging check box and file button only while consuming is selected, and treats
     * both as off for anyone who is not an administrator.
     */
    private void setEnabledStates() {
        // Logging controls are only enabled while entries are consumed and the
        // user is an administrator; otherwise logging is switched off.
        
        boolean consumeEnable = consumeEntriesCheck.isSelected();
        boolean loggingEnabled = logEntriesCheck.isSelected();
 
        if (!session.getUser().equals(UserType.Administrator)){
            consumeEnable = false;
            loggingEnabled = false;
        }

        logEntriesCheck.setEnabled(consumeEnable);
        setFilenameButton.setEnabled(consumeEnable);

        if (consumeEnable == false && loggingEnabled == true) {
            // setSelected(false) fires LogEntriesHandler, which also turns logging off and calls
            // this method again. On that second call logging is no longer selected, so it does not
            // loop.
            logEntriesCheck.setSelected(false);
            serviceLog.setLogEntries(false);
        }
    }
    
    /**
     * Consume entries check box handler.
     */
    private class ConsumeEntriesHandler implements ItemListener {

            @Override
        public void itemStateChanged(ItemEvent ie) {
            // Passes the new check state to the service log, then updates which logging controls
            // are enabled.
            if (ie.getStateChange() == ItemEvent.DESELECTED) {
                serviceLog.setConsumeEntries(false);
            } else if (ie.getStateChange() == ItemEvent.SELECTED) {
                serviceLog.setConsumeEntries(true);
            }
            
            setEnabledStates();
        }
    }

    /**
     * Log entries check box handler.
     */
    private class LogEntriesHandler implements ItemListener {

            @Override
        public void itemStateChanged(ItemEvent ie) {
            // Passes the new check state to the service log; setEnabledStates may then turn
            // logging back off when consuming is not selected.
            if (ie.getStateChange() == ItemEvent.DESELECTED) {
                serviceLog.setLogEntries(false);
            } else if (ie.getStateChange() == ItemEvent.SELECTED) {
                serviceLog.setLogEntries(true);
            }
            setEnabledStates();
        }
    }

    /**
     * Set filename push button handler.
     */
    private class SetFilenameHandler implements ActionListener {

            @Override
        public void actionPerformed(ActionEvent e) {
            // The chooser opens at the path in the file name field and is placed at the Select
            // button.
            JFileChooser chooser = new JFileChooser(new File(filenameText.getText()));
            chooser.setDialogTitle(UiString.getString("ServiceLogPanel.SelectServiceLogFilename"));
            chooser.setDialogType(JFileChooser.SAVE_DIALOG);
            chooser.setLocation(setFilenameButton.getLocationOnScreen());
            int response = chooser.showSaveDialog(getUiComponent());

            // Only an approved choice changes anything; the field and the service log then both
            // get the chosen path.
            if (response == JFileChooser.APPROVE_OPTION) {
                String selectedFilename = chooser.getSelectedFile().getPath();
                if (selectedFilename != null) {

                    filenameText.setText(selectedFilename);
                    serviceLog.setFileName(selectedFilename);

                } else {
                    filenameText.setText("");
                }
            }
        }
    }    

    /**
     * Set counting bins button handler.
     */
    private class SetCountingBinsHandler implements ActionListener {

            @Override
        public void actionPerformed(ActionEvent ae) {
            boolean ok = true;

            try {
                // Example: typing 10 stores "11". Typing 0 gives 1 and is accepted, while -1 gives
                // 0 and is rejected below.
                Integer newNumberOfCountingBins = Integer.valueOf(newCountingBinsText.getText()) + 1;   
                // Parameter values are always one greater than what the user expects.
                Parameter paramNumberCountingBins = paramNumberBins;

                // The value is also rejected when updateParameters has not found the bin count
                // parameter.
                if (newNumberOfCountingBins.intValue() <= 0 || paramNumberCountingBins == null) {
                    ok = false;
                } else {
                    paramNumberCountingBins.setValue(newNumberOfCountingBins.toString());
                }
            } 
            catch (NumberFormatException ne) {
                ok = false;
            }

            // Tell the user the new bins value is not valid.
            if (!ok) {
                // On any invalid input the error dialog is shown and focus goes back to the field
                // for correction.
                JOptionPane.showMessageDialog(
                        getUiComponent(),
                        UiString.getString("ServiceLogPanel.InvalidField"),
                        UiString.getString("ServiceLogPanel.InvalidValue"),
                        JOptionPane.ERROR_MESSAGE);

                newCountingBinsText.requestFocus();
            }
        }
    }

    /**
     * Add PIDs button handler.
     */
    private class PIDsHandler implements ActionListener {

            @Override
        public void actionPerformed(ActionEvent ae) {

            // Picks the PIDs on the event dispatch thread. The addPID calls then run on a new
            // thread, off the event dispatch thread.
            final Collection<PID> selectedPids = SelectPidTask.showSelectPidDialog(session, getUiComponent(),
                            UiString.getString("ServiceLogPanel.SelectPID"), true, true);

            (new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // A null result leaves the thread with nothing to do.
                        if (selectedPids != null) {
                            for (PID pid : selectedPids) {
                                serviceLog.addPID(pid.getId());
                            }
                        }
                    }
                })).start();
            }
        }

    /**
     * Delete PID button handler.
     */
    private class DeletePIDsHandler implements ActionListener {

            @Override
        public void actionPerformed(ActionEvent ae) {

            // The selection is read on the event dispatch thread before the worker thread starts.
            final Object[] selection = listPIDs.getSelectedValues();

            (new Thread(new Runnable() {

                        @Override
                        public void run() {
                            for (Object o : selection) {
                                try {
                                    String s = (String) o;
                                    // List entries are strings of PID numbers. A failure for one
                                    // PID is ignored and the loop goes on with the rest.
                                    serviceLog.deletePID(Integer.parseInt(s));
                                } catch (Exception ex) {
                                }
                            }
                        }
                    })).start();
        }
    }
}
