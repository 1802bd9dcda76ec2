/*
 * Shows a modal Swing dialog that asks whether to analyse locally, optionally reopening a recent
 * analysis file, or to connect to a remote host typed into an editable combo, and turns the answer
 * into ConnectionParams. The static getParamsFromDialog builds the dialog, blocks in setVisible
 * until it is hidden, then reads the outcome from selectedButton, where 0 means OK passed
 * validation and 2 means cancelled or closed. Pressing OK, pressing Enter, or committing an entry
 * in the host combo all run handleOKButton, which calls validateContents to probe the host. That
 * probe fills validatedPort and showCoreManagerDialog, which the getters and the caller read
 * afterwards. The static startPosition carries the last window location from one dialog to the
 * next.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.client.app.AnalysisHistory;
import com.tortarix.vbu.mpeg.client.app.ConnectionParams;
import com.tortarix.vbu.mpeg.client.app.FileAnalysisParameters;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;
import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionSettings;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreManager;
import com.tortarix.vbu.mpeg.ui.action.FileHistoryAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.ConnectionHistory;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GlobalPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.HostNameAndPortItem;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileSystemView;

public class ConnectDialog extends AnalyserDialog 
                                  implements ActionListener,
                                             DocumentListener,
                                             AnalysisHistory.HistoryChangedListener
{
 
    /**
     * Last location of any ConnectDialog, shared by all instances; (-1, -1) means none yet, so the
     * first dialog is centred on its parent instead.
     */
    private static Point startPosition = new Point(-1, -1);
    
    private MpegSession                mpegSession;
    private ButtonGroup                radioGroup;
    private JPanel                     mainPanel;         // main container
    /**
     * Outcome code read by getParamsFromDialog: 0 after a successful OK, 2 otherwise (set in the
     * constructor and on cancel).
     */
    private int                        selectedButton;
    private AbstractButton            localHostButton, 
                                      remoteHostButton;
    private JCheckBox                 alwaysUse;
    private HistoryComboBox            filesCombo;
    private JComboBox                  hostCombo;
    private JPanel                     infoPanel;
    private ConnectionHistory          connectionHistory;
    private AnalysisHistory            fileHistory;
     
 
    /**
     * Set by validateContents when a remote host reports a core manager; nothing here clears it
     * again, so once set it stays true for this dialog.
     */
    private boolean showCoreManagerDialog = false;
    /**
     * Default port found by probing a host entered without a port; -1 means none, and
     * getSpecifiedPort falls back to the combo text.
     */
    private int      validatedPort        = -1;

    
static public ConnectionParams getParamsFromDialog(MpegSession mpegSession)
{
    return getParamsFromDialog(mpegSession, null);
}

static public ConnectionParams getParamsFromDialog(MpegSession mpegSession, 
                                                   Window parent)
{
    // The constructor passes true for modality to the superclass, so setVisible blocks here until
    // OK or Cancel hides the dialog.
    ConnectDialog dialog = new ConnectDialog(mpegSession, parent);
    dialog.setVisible(true);
    if (dialog.getSelectedButton() == 0) {
        // The core-manager step runs only when validation saw a remote host with a core manager;
        // it is skipped when the manager lists no cores.
        if (dialog.showCoreManagerDialog()) {
            try {
                ConnectionSettings connectionSettings =
                    new ConnectionSettings(dialog.getHostName(), dialog.getPort());
                CoreManager coreManager = new CoreManager(connectionSettings);
                if (coreManager.getCoreList().isEmpty() == false) {
                    CoreManagerDialog coreDialog =  new CoreManagerDialog(parent, coreManager);
                    coreDialog.setModal(true);
                    coreDialog.setVisible(true);
                    if (coreDialog.isCancelled()) {
                        // Cancelling the core picker aborts the whole connection, just like
                        // cancelling the main dialog.
                        return null;    // doesn't want to connect
                    }
                }
            }
            catch (IOException e) {
                // A failure to reach the core manager is only logged; control falls through and
                // the plain connection parameters are still returned.
                Logger.getLogger("global").log(Level.SEVERE, "Unable to connect to remote CoreManager", e);
            }
            
        }
        // getPort here already reflects any default port that validateContents found, because
        // validatedPort is still set.
        return new ConnectionParams(dialog.getHostName(),
                dialog.getPort(),
                dialog.getHistoricalParameters());
    }
    return null;
}




private ConnectDialog(MpegSession mpegSession, Window parent)
{
    super(parent, true);  // modal 
    this.mpegSession = mpegSession;
    // Starts as cancelled, so closing the window without OK makes getParamsFromDialog return null.
    selectedButton = 2;
    setName("ConnectDialog");

    this.setIconImage(Images.ImagesEnum.Application.getImage());
    
    GlobalPreferences globalPrefs = mpegSession.getGlobalPreferences();
    GeneralPreferences generalPrefs = globalPrefs.getGeneralPreferences();
    connectionHistory = (ConnectionHistory)
        globalPrefs.getPreferences("ConnectionHistory");
    fileHistory = (AnalysisHistory)
        globalPrefs.getPreferences("AnalysisHistory");
                            
    String host      = generalPrefs.getConnectionMachine();
    int    port      = generalPrefs.getConnectionPort();
    boolean isLocal  = generalPrefs.isConnectionLocal();
    // Putting the remembered remote host into the history before the combo is filled makes it
    // appear as an entry even if the history lacked it.
    if (!ConnectionSettings.isLocalHost(host)) {
        connectionHistory.addItem(host, port);
    }
    
    setTitle(UiString.getString("RestartConnection"));

    getContentPane().setLayout(new BorderLayout());
    mainPanel = new JPanel();
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

    localHostButton = new JRadioButton(UiString.getString("LocalHostDescription"));
    localHostButton.setOpaque(false);
    localHostButton.setAlignmentX(Component.LEFT_ALIGNMENT);
    localHostButton.setName("LocalHostOption");
 
    remoteHostButton = new JRadioButton(UiString.getString("SpecifiedHostDescription"));
    remoteHostButton.setOpaque(false);
    remoteHostButton.setAlignmentX(Component.LEFT_ALIGNMENT);
    remoteHostButton.setName("RemoteHostOption");
        
    radioGroup = new ButtonGroup();
    radioGroup.add(localHostButton);
    radioGroup.add(remoteHostButton);    

    hostCombo = new JComboBox();
    hostCombo.setToolTipText(UiString.getString("SpecifiedHostPortExamples"));
    hostCombo.setEditable(true);
    // Caps the height at the preferred height so the BoxLayout holding the combo does not stretch
    // it vertically.
    hostCombo.setMaximumSize(
        new Dimension(Integer.MAX_VALUE, hostCombo.getPreferredSize().height));
    // Items are added before ComboActionListener is attached, so filling the combo cannot fire the
    // listener and trigger an OK during construction.
    for (HostNameAndPortItem item : connectionHistory.getHistory()) {
        hostCombo.addItem(item.toString());
    }
    hostCombo.addActionListener(new ComboActionListener());
    hostCombo.setName("HostCombo");


    if (isLocal) {
        localHostButton.setSelected(true);
        hostCombo.setEnabled(false);
    }
    else {
        remoteHostButton.setSelected(true);
        hostCombo.setEnabled(true);
    }

    Border emptyBorder = new EmptyBorder(2, 10, 2, 10);
    mainPanel.setBorder( new CompoundBorder( emptyBorder, new TitledBorder("Connection Type") ) );

    mainPanel.add(localHostButton);
    mainPanel.add(Box.createRigidArea(new Dimension (5, 5)));
    mainPanel.add(remoteHostButton);        

    // Both cards are added under the same empty name; actionPerformed switches with first and
    // last, so the local card must be added first and the remote card second.
    infoPanel = new JPanel(new CardLayout());
    infoPanel.add(createLocalInfoPanel(emptyBorder), "");
    infoPanel.add(createRemoteInfoPanel(emptyBorder), "");
    infoPanel.setBorder(emptyBorder);

    getContentPane().add(new JLabel(UiString.getString("ConnectionPrompt")), "North");
    getContentPane().add(mainPanel, "North");
    getContentPane().add(infoPanel, "Center");

    addButtonPanel();
    
    // add action listeners
    localHostButton.addActionListener(this);
    remoteHostButton.addActionListener(this);

    // Calling the radio handler with null brings the combo's enabled state and the visible card
    // into line with the preselected option.
    actionPerformed(null);
    pack();
    // Only the first dialog is centred; later ones reopen where the previous one was closed or
    // confirmed.
    if (startPosition.x == -1)
        setLocationRelativeTo(getParent());
    else
        setLocation(startPosition);
    setResizable(true);
}


//------------------------------------------------------------------------
// handle flipping with 2 panels and a CardLayout
//------------------------------------------------------------------------
private JPanel createLocalInfoPanel(Border emptyBorder)
{
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    panel.setBorder(new CompoundBorder(new TitledBorder("Connection Parameters"),
                                       emptyBorder));
    // Assigns the filesCombo field as a side effect; historyListChanged and
    // getHistoricalParameters depend on it existing.
    filesCombo = new HistoryComboBox(fileHistory);
    filesCombo.setName("FilesCombo");
    
    panel.add(new JLabel(UiString.getString("ConnectionOpenMRUText")), "Center");
    panel.add(filesCombo, "South");

    filesCombo.setToolTipText(UiString.getString("tt_ConnectionMRUHelpText"));
    
    return panel;
}


//------------------------------------------------------------------------
// handle flipping with 2 panels and a CardLayout
//------------------------------------------------------------------------
private JPanel createRemoteInfoPanel(Border emptyBorder)
{
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.setBorder(new CompoundBorder(new TitledBorder(UiString.getString("ConnectionParameters")),
                                                   emptyBorder));
    
    JPanel titlePanel = new JPanel();
    titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.X_AXIS));
    titlePanel.add(new JLabel(UiString.getString("SpecifiedHostIPAddress")));
    titlePanel.add(Box.createHorizontalStrut(2));

    // hostCombo must already exist when this runs, so the constructor creates it before calling
    // this method.
    titlePanel.add(hostCombo);
    titlePanel.add(Box.createHorizontalStrut(2));
    
    JPanel portPanel = new JPanel();
    portPanel.setLayout(new BoxLayout(portPanel, BoxLayout.X_AXIS));
    portPanel.add(new JLabel(UiString.getString("SpecifiedHostPort")));
    portPanel.add(Box.createHorizontalStrut(2));
    portPanel.add(Box.createHorizontalStrut(2));

    panel.add(titlePanel);
    panel.add(Box.createVerticalStrut(2));
    panel.add(portPanel);
    panel.add(Box.createVerticalStrut(2));
    
    panel.setOpaque(false);
    return panel;
}


public boolean isLocalHostSelected()
{
    return localHostButton.isSelected();
}

public int getSelectedButton()
{
    return selectedButton;
}

public FileAnalysisParameters getHistoricalParameters()
{
    // Recent-file parameters apply only to the local option; the null placeholder item (No Recent
    // File) also yields null.
    if (localHostButton.isSelected()) {
        Object selected = filesCombo.getSelectedItem();
        if (selected != null) {
            return ((FileHistoryAction)selected).getFileParameters();
        }
    }
    return null;
}

public String getHostName()
{
    if (localHostButton.isSelected()) {
        // The local host name comes from the UI string table, and ConnectionSettings.isLocalHost
        // is used elsewhere to tell it apart from remote names.
        return UiString.getString("localhost");
    }
    else {
        Object selected = hostCombo.getSelectedItem();
        // The first parsed part is the host; if parsing gives no parts, the empty string is
        // returned, and validateContents rejects it as a missing host name.
        String[] results = HostNameAndPortItem.parseForHostAndPort(selected != null ? selected.toString() : null);
        return(results.length > 0 ? results[0] : "");
    }
}

/**
 *
 * @return     the validated port if one is known, otherwise the port given
 *             in the host combo entry, or -1 if none is given.
 * @exception  NumberFormatException - if the port in the combo entry is
 *             illegal.
 */
public int getSpecifiedPort()
{
    // Once validateContents finds a default port, that port wins over whatever the combo now
    // holds, until the next validation. It wins even if the local option is chosen later.
    if (validatedPort != -1) {
        return validatedPort;
    }
    if (localHostButton.isSelected()) {
        // The local option always uses this fixed port, so validateContents never probes defaults
        // for it.
        return 15700;
    }
    else {
        Object obj = hostCombo.getSelectedItem();
        String[] results = HostNameAndPortItem.parseForHostAndPort(obj != null ? obj.toString() : null);
        // The second parsed part is the port; parseInt lets a non-numeric port throw, and
        // hasIllegalPort relies on that. With no second part, -1 asks validateContents to probe
        // the default ports.
        return (results.length > 1 ? Integer.parseInt(results[1]) : -1);
    }

}

/**
 * Handles both radio buttons: remote enables the host combo and shows the last card, while
 * anything else disables it and shows the first card.
 */
public void actionPerformed(ActionEvent actionEvent) 
{
    if (remoteHostButton.isSelected()) {
        hostCombo.setEnabled(true);
    }
    else {
        hostCombo.setEnabled(false);
    }
    CardLayout layout = (CardLayout)(infoPanel.getLayout());
    if (!remoteHostButton.isSelected()) {
        layout.first(infoPanel);
    }
    else {
        layout.last(infoPanel);
    }
}

public void changedUpdate(DocumentEvent documentEvent) {
}

public void insertUpdate(DocumentEvent documentEvent) {
}

public void removeUpdate(DocumentEvent documentEvent) {
}

public boolean validateContents()
{
    // The wait cursor covers the network probes below and is restored before returning.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    boolean okay = true;
    // Clearing the probed port first makes getSpecifiedPort and hasIllegalPort read the current
    // combo text rather than an earlier probe result.
    validatedPort = -1;

    /*
     * host and port
     */
    if (getHostName().length() == 0) {
        String s = UiString.getString("NoHostName");
        JOptionPane.showMessageDialog(this, 
            UiString.getString("NoHostNameSpecified"), s, 
            JOptionPane.ERROR_MESSAGE);
        okay = false;
    }
    else if (hasIllegalPort()) {
        String s = UiString.getString("ConnectionTimeout");
        JOptionPane.showMessageDialog(this, 
            UiString.getString("InvalidHost"), s, 
            JOptionPane.ERROR_MESSAGE);
        okay = false;
    }
    else {
        // make sure host is reachable and its type can be connected to
        Validated validation = null;
        // With no port given, the code probes the default MTM connection, then the default MTS
        // connection if that fails. For example, if only the MTS probe succeeds, validatedPort
        // becomes that settings' HTTP port, and later getPort and getSpecifiedPort return it.
        if (getSpecifiedPort() == -1) {    // try MTM first...
            ConnectionSettings connectionSettings = 
                ConnectionSettings.createDefaultRemoteMTMConnection(getHostName());
            validation = MpegHostType.getTypeForHost(connectionSettings);
            if (validation.isValid() == false) {
                connectionSettings = ConnectionSettings.createDefaultRemoteMTSConnection(getHostName());
                validation = MpegHostType.getTypeForHost(connectionSettings);
            }
            if (validation.isValid()) {
                // The port is taken from whichever settings object the last successful probe used,
                // since connectionSettings is reassigned before the MTS probe.
                validatedPort = connectionSettings.getHttpPort();
            }
        }
        else {
            // The explicit-port path also covers the local option, which supplies the localized
            // host name and its fixed port.
            ConnectionSettings connectionSettings = 
                new ConnectionSettings(getHostName(), getPort());
            validation = MpegHostType.getTypeForHost(connectionSettings);
        }
               
        // A reachable host is still refused if the application cannot connect to its reported host
        // type; both cases show the same message.
        if (validation.isValid() == false 
         || AppAvailability.canConnectToHostType((MpegHostType)validation.getValue()) == false) {
            String s = UiString.getString("ConnectionTimeout");
            JOptionPane.showMessageDialog(this, 
                UiString.getString("InvalidHost"), s, 
                JOptionPane.ERROR_MESSAGE);
            okay = false;
        }
        else if (((MpegHostType)validation.getValue()).isValidVersion() == false) {
            String s = UiString.getString("InvalidVersionTitle");
            JOptionPane.showMessageDialog(this, 
                UiString.getString("InvalidVersionText"), s, 
                JOptionPane.ERROR_MESSAGE);
            okay = false;
        }
        else if (((MpegHostType)validation.getValue()).getDistance() == MpegHostType.Distance.Remote
               && ((MpegHostType)validation.getValue()).hasCoreManager()) {
            showCoreManagerDialog = true;
        }
    }
    
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    return okay;
}

public int getPort()
{
    // Callers that need the connection port get the specified or probed value passed through
    // HostNameAndPortItem.translatePort.
    return HostNameAndPortItem.translatePort(getSpecifiedPort());
}

private boolean hasIllegalPort()
{
    try {
        // The return value is discarded; only the NumberFormatException matters here.
        getSpecifiedPort();
        return false;
    }
    catch (NumberFormatException e) {
        return true;
    }
}

public boolean showCoreManagerDialog()
{
    return showCoreManagerDialog;
}

//------------------------------------------------------------------------
// create button panel and specify button listeners 
// to handle button events
//------------------------------------------------------------------------
private void addButtonPanel()
{
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
       
    JButton okBtn = new JButton(UiString.getString("OK"));
    okBtn.addActionListener(new OKActionListener());
    okBtn.setName("OKButton");
    
    JButton cancelBtn = new JButton(UiString.getString("Cancel"));
    cancelBtn.addActionListener(new CancelActionListener());
    cancelBtn.setName("CancelButton");
    
    // Both buttons get the wider button's preferred width and OK's height, so they are the same
    // size in the row.
    final int maxWidth = (okBtn.getPreferredSize().width > cancelBtn.getPreferredSize().width ? 
                           okBtn.getPreferredSize().width : 
                           cancelBtn.getPreferredSize().width);
    final Dimension buttonDimension = new Dimension(maxWidth, okBtn.getPreferredSize().height);
    okBtn.setPreferredSize(buttonDimension);
    okBtn.setMinimumSize(buttonDimension);
    okBtn.setMaximumSize(buttonDimension);
    
    cancelBtn.setPreferredSize(buttonDimension);
    cancelBtn.setMinimumSize(buttonDimension);
    cancelBtn.setMaximumSize(buttonDimension);
    
    alwaysUse = new JCheckBox(UiString.getString("ConnectionUseAlways"));
    alwaysUse.setToolTipText(UiString.getString("tt_ConnectionUseAlways"));
    alwaysUse.setSelected(false);    
    alwaysUse.setName("AlwaysUseCheckButton");
    
    buttonPanel.add(alwaysUse);

    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(okBtn);
    buttonPanel.add(Box.createHorizontalStrut(5));
    buttonPanel.add(cancelBtn);
    // As the default button, OK is triggered by Enter, which also runs the full validation.
    this.getRootPane().setDefaultButton(okBtn);
    buttonPanel.setBorder(new EmptyBorder( 10, 10, 10, 10 ));

    // add button panel
    getContentPane().add(buttonPanel, "South");
}

/**
 * Committing a typed or picked host in the editable combo acts as pressing OK, after first
 * recording a new entry in the connection history.
 */
private final class ComboActionListener implements ActionListener
{
    public void actionPerformed(ActionEvent actionEvent) {
        // The null check guards against a direct call with no event, as the outer actionPerformed
        // receives from the constructor.
        if (actionEvent != null &&
            actionEvent.getSource() instanceof JComboBox) {
            Object obj = hostCombo.getSelectedItem();
            if ((obj instanceof String) && 
                (connectionHistory.contains((String)obj) == -1)) {
                HostNameAndPortItem item = new HostNameAndPortItem((String)obj);
                connectionHistory.addItem(item.getHostName(), item.getPort());
            }
            handleOKButton();
        }
    }
}

private void handleOKButton()
{
    // If validation fails, the dialog stays open with its error already shown and nothing is
    // saved.
    if (validateContents()) {
        selectedButton = 0;
        // Hiding the dialog ends the modal wait in getParamsFromDialog, while the preference
        // writes below finish within this same event.
        startPosition = getLocation();
        setVisible(false);
        GeneralPreferences generalPrefs = mpegSession.getGeneralPreferences();
        generalPrefs.setConnectionMachine(getHostName());
        // This may store the probed default port rather than the typed one, because validatedPort
        // is still set after a successful probe.
        generalPrefs.setConnectionPort(getSpecifiedPort());
        generalPrefs.setConnectionLocal(isLocalHostSelected());
        generalPrefs.setConnectionUseLastSetting(alwaysUse.isSelected());
        generalPrefs.setConnectionFile(getHistoricalParameters());
        mpegSession.setUser(UserType.Administrator);    // connecting user is always Administrator
        // Only remote hosts go into the connection history; the local name is never recorded.
        if (!ConnectionSettings.isLocalHost(getHostName())) {
            connectionHistory.addItem(getHostName(), getSpecifiedPort());
        }
    }
}

private final class OKActionListener implements ActionListener
{
    public OKActionListener()
    {
    }
    
    public void actionPerformed(ActionEvent actionEvent) {
        handleOKButton();
    }
}

private final class CancelActionListener implements ActionListener
{
    public CancelActionListener()
    {
    }
    
    public void actionPerformed(ActionEvent actionEvent) {
        // The location is saved on cancel too, so the next dialog reopens in the same place.
        startPosition = getLocation();
        setVisible(false);
        selectedButton = 2;
    }
}


/**
 * Called when the analysis history changes; it refreshes the recent-file list only after
 * createLocalInfoPanel has built it.
 */
public void historyListChanged()
{
    if (filesCombo != null) {
        filesCombo.rebuild();
    }
}

/**
 * Combo of recent analysis runs, with a null entry first meaning no file chosen; it is an inner
 * class and reads the outer fileHistory and mpegSession.
 */
public class HistoryComboBox extends JComboBox
{
    
    private final AnalysisHistory    history;
    
    public HistoryComboBox(AnalysisHistory history)
    {
        super();
        this.history = history;
        MyComboBoxCellRenderer cr = new MyComboBoxCellRenderer();
        setRenderer(cr);
        rebuild();
    }
    
    private void rebuild()
    {
        // Rebuilding from scratch keeps the placeholder at index 0 and makes item index i + 1
        // match history index i.
        removeAllItems();
        addItem(null);    // trick which shows "No Recent File selected"
        // The history list sets only the count; each entry is fetched from the outer fileHistory,
        // which the constructor passes in as this same history.
        List selected = history.getHistoryList();
        if (!selected.isEmpty()){
            for (int i = 0; i < selected.size(); i++){
                FileAnalysisParameters params = fileHistory.getFileHistoryItem(i);
                // When current parameters exist, each entry is copied with its standard and region
                // IDs replaced by the current ones, and every other field is kept.
                if(fileHistory.getCurrentParameters() != null){
                    params = new FileAnalysisParameters(params.getHost(),
                                                        params.getFileName(),
                                                        params.getFileType(),
                                                        params.detectBitrate(),
                                                        params.getPrescanAmount(),
                                                        params.useTimestamps(),
                                                        params.useTTSTimestamps(),
                                                        params.getBitrate(),
                                                        fileHistory.getCurrentParameters().getStandardId(),
                                                        fileHistory.getCurrentParameters().getRegionId(),
                                                        params.analyseToPacket(),
                                                        params.getBrowseIPStreams(),
                                                        params.getIPFilterParams());
                }
                // The history index i goes into each FileHistoryAction, and
                // getHistoricalParameters later reads the parameters back from it.
                addItem(new FileHistoryAction(mpegSession, fileHistory, params, i));
            }
        }
    }
    
    private final class MyComboBoxCellRenderer extends JLabel implements ListCellRenderer
    {
        public MyComboBoxCellRenderer()
        {
            super();
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus) 
        {
            // The null placeholder shows the No Recent File text with no icon; every other value
            // is assumed to be a FileHistoryAction.
            if (value == null) {
                setText(UiString.getString("NoRecentFileSelected"));
                setIcon(null);
            }
            else {
                String fileName = ((FileHistoryAction)value).getFileParameters().getFileName();
                setText(fileName);
                setIcon(getShortcutIcon(fileName));
            }

            // A single label is reused for every cell, so both colours are set on each call to
            // avoid leftovers from the previously drawn cell.
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            return this;
        }
        
        private Icon getShortcutIcon(String fileName)
        {
            Icon icon;
            
            File file = new File(fileName);
            // The system icon is fetched only for files that still exist; a missing file, or a
            // null system icon, gets the generic Unknown image instead.
            if (file.exists()) {
                 icon = FileSystemView.getFileSystemView().getSystemIcon(file);
            }
            else {
                icon = null;
            }
            if (icon == null) {
                icon = Images.ImagesEnum.Unknown.getIcon();
            }
            return icon;
        }
    }
}

}
