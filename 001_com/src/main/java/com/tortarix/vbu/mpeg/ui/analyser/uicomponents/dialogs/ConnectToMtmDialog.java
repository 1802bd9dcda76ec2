/*
 * A modal Swing dialog that collects an MTM host, a user type and a password, and hands back the
 * connection parameters to use. The static getParamsFromDialog builds an instance through the
 * private constructor, which reads the global preferences and connection history and lays out the
 * panels. It then shows the wrapped AnalyserDialog modally and reads selectedButton, host and port
 * once the dialog is hidden. The Connect button runs handleOKButton, which runs a chain of checks
 * (host name, port, host type, version, password, SNMP); on success it saves the choice to
 * preferences and history and hides the dialog. The two upload buttons first require the
 * Administrator user, then validation, which Ctrl+Shift can bypass, before they open the firmware
 * or licence upload dialogs. When AppAvailability reports a forced host, no host combo is built
 * and the forced host's name and port are used everywhere.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.client.app.AnalysisHistory;
import com.tortarix.vbu.mpeg.client.app.AnalysisParameters;
import com.tortarix.vbu.mpeg.client.app.ConnectionParams;
import com.tortarix.vbu.mpeg.client.app.Host;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;
import com.tortarix.vbu.mpeg.client.ui.settings.UploadLicensePanel;
import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionSettings;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.ConnectionHistory;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GlobalPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.HostNameAndPortItem;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Class to ask for connection parameters to connect to an MPEG MTM.
 */
public class ConnectToMtmDialog implements AnalysisHistory.HistoryChangedListener {
  /**
   * Static, so it is shared by every dialog opened in this process. The value (-1,-1) means no
   * earlier position, so the dialog is centred on its owner. handleCancel and a successful
   * handleOKButton store the dialog's location here, so the next dialog opens where the user left
   * this one.
   */
  private static Point startPosition = new Point(-1,-1);
  private final MpegSession           mpegSession;
  /**
   * Starts as CANCEL, so every way of closing other than a fully validated connect makes
   * getParamsFromDialog return null.
   */
  private int selectedButton = JOptionPane.CANCEL_OPTION;
  /**
   * The dialog's own default background, captured once in the constructor and reused by each
   * titled sub-panel so they match the dialog.
   */
  private final Color                 dialogBackgroundColour;
  
  /**
   * Stays null when a forced host exists. getHostName and getSpecifiedPort test forcedHost first,
   * so they never read it in that case.
   */
  private JComboBox                   hostCombo;
  private JComboBox                   userTypeCombo;
  private JPasswordField              passwordField;
  private final AnalyserDialog              theRealDialog;
  private JButton                     okButton;
  private JButton                     uploadFWButton;
  private JButton                     uploadLicenceButton;
  private JButton                     cancelButton;
  
  private JLabel firmwareUploadText;
  private JLabel licenceUploadText;
  /**
   * Non-null only when AppAvailability supplied a valid forced connection. It decides which top
   * row constructPanel builds and where host and port are read from.
   */
  private final Host forcedHost;

  
  /**
   * Persistent list of previously used non-local hosts, taken from the global preferences under
   * the key "ConnectionHistory". It fills the host combo and is extended by the constructor, the
   * combo listener and successful connects.
   */
  private final ConnectionHistory connectionHistory;
  
  /**
   * Method to get the results of this class: the app will display a dialog defined by this class and 
   * modal to the given owner, and get the connection parameters and connect.
   * @param mpegSession Passed in to this class
   * @return a ConnectionParams object or null if the dialog was not completed
   */
  public static ConnectionParams getParamsFromDialog(MpegSession mpegSession) {
    return getParamsFromDialog(mpegSession, null);
  }
  /**
   * Resolves any forced host, builds and shows the dialog, then turns the stored outcome into a
   * ConnectionParams. It returns null unless handleOKButton set OK_OPTION. A null owner is passed
   * straight to AnalyserDialog and setLocationRelativeTo.
   */
  public static ConnectionParams getParamsFromDialog(MpegSession mpegSession, Window theOwner) {
    Host forcedHost = null;
    // isValid is checked first so getValue is only read from a valid forced connection.
    if (AppAvailability.getForcedConnection().isValid()) {
      forcedHost = AppAvailability.getForcedConnection().getValue();
    }
    
    // Create and display it
    String title = UiString.getString("RestartConnection");
    ConnectToMtmDialog connectDialog = new ConnectToMtmDialog(mpegSession, theOwner, forcedHost, title);
    // Modality must be set before setVisible(true). That call then blocks until handleOKButton or
    // handleCancel hides the dialog. The finally block disposes the window even if showing it
    // throws.
    connectDialog.theRealDialog.setModal(true);
    try {
      connectDialog.theRealDialog.setVisible(true);
    } finally {
      connectDialog.dispose();
    }
    
    
    // Return the results
    if (connectDialog.getSelectedButton() == JOptionPane.OK_OPTION) {
      // Host and port are read after dispose. The combo object still holds its selected item, so
      // the values typed by the user are returned. getPort translates the specified port, while
      // getHistoricalParameters always yields null.
      return new ConnectionParams(connectDialog.getHostName(), connectDialog.getPort(), connectDialog.getHistoricalParameters());
    } else {
      return null;
    }
  }
  
  
  // ------------------------------- Private ------------------------------------------------------
  /**
   * Constructor - call public static method to get this class to do anything useful.
   */
  private ConnectToMtmDialog(MpegSession mpegSession, Window theOwner, Host forcedHost, String title) {
    this.theRealDialog = new AnalyserDialog(theOwner);
    this.mpegSession = mpegSession;
    this.forcedHost = forcedHost;
    theRealDialog.setName("ConnectDialog");
    theRealDialog.setIconImage(Images.ImagesEnum.Application.getImage());
    // Read after the AnalyserDialog exists, so every panel built later gets the same colour.
    this.dialogBackgroundColour = theRealDialog.getBackground();
    
    // Get the details for this dialog (but not for parameters): the host name
    GlobalPreferences  globalPreferences = mpegSession.getGlobalPreferences();
    GeneralPreferences generalPreferences = globalPreferences.getGeneralPreferences();
    this.connectionHistory = (ConnectionHistory) globalPreferences.getPreferences("ConnectionHistory");
    
    String machineName;
    int port;
    // A forced host overrides the remembered machine and port from the general preferences.
    if (forcedHost != null) {
      machineName = forcedHost.name;
      port        = forcedHost.port;
    } else {
      machineName = generalPreferences.getConnectionMachine();
      port        = generalPreferences.getConnectionPort();
    }
    // Only non-local hosts go into the history. The remembered or forced host is offered to
    // addItem on every opening, before constructHostCombo copies the history into the combo.
    if (!ConnectionSettings.isLocalHost(machineName)) {
      connectionHistory.addItem(machineName, port);
    }
    theRealDialog.setTitle(title);
    // Must run before the focus request below, because passwordField is created inside
    // constructPanel.
    constructPanel();
    
    // Add in the window listener
    theRealDialog.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent evt) {
        handleCancel();
      }
    });
    
    // Set defaults and show it.
    theRealDialog.setResizable(false);
    // pack runs before positioning so that setLocationRelativeTo centres the dialog using its
    // final size.
    theRealDialog.pack();
    if (startPosition.x == -1) {
      theRealDialog.setLocationRelativeTo(theOwner);
    } else {
      theRealDialog.setLocation(startPosition);
    }
    
    // Default the focus to the password field.
    if ((hostCombo == null) || (hostCombo.getSelectedItem() != null)) {
      passwordField.requestFocusInWindow();
    }
  }
  
  /**
   * Dispose of the dialog at the end of processing.
   */
  public void dispose() {
    theRealDialog.dispose();
  }


  /** The construct method sets up the main panel, contructs the main parts and adds them in turn. */
  private void constructPanel() {
    // gridy starts at 0 and is incremented before each add. The rows are therefore 1: host panel
    // or forced-host banner, 2: login group, 3: advanced buttons, 4: the Cancel row.
    theRealDialog.getContentPane().setLayout(new GridBagLayout());
    theRealDialog.getContentPane().setBackground(dialogBackgroundColour);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill             = GridBagConstraints.HORIZONTAL;
    gbc.insets           = new Insets(5,4,3,4);
    gbc.ipadx            = 2;
    gbc.ipady            = 0;
    gbc.weightx          = 1.0;
    gbc.weighty          = 0.0;
    gbc.gridheight       = 1;
    gbc.gridx            = 0;
    gbc.gridy            = 0;
    
    if (forcedHost == null) {
      // Host URL and port
      JPanel hostPanel = constructMTMLocationPanel();
      gbc.gridy++;
      gbc.gridx = 0;
      gbc.gridwidth = 1;
      theRealDialog.add(hostPanel, gbc);
    } else {
      // Just read only the forced Host
      gbc.gridy++;
      gbc.gridx = 0;
      
      // Read-only banner for a forced host: a bold "ConnectingTo" label and the host name in white
      // on a coloured strip, with no way to edit the target.
      JPanel panel = new JPanel();
      panel.setBackground(UIConstants.getColor(UIConstants.Colours.TekBlue));
      panel.setLayout(new FlowLayout());
      JLabel label = new JLabel(UiString.getString("ConnectingTo") + ": ");
      new FontUpdater("_STANDARD_FONT", label, 1.1f, Font.BOLD);
      label.setForeground(UIConstants.getColor(UIConstants.Colours.FadedPurple));
      panel.add(label);
      JLabel hostNameLabel = new JLabel(forcedHost.name);
      hostNameLabel.setForeground(Color.white);
      new FontUpdater("_STANDARD_FONT", hostNameLabel, 1.1f, Font.BOLD);
      panel.add(hostNameLabel);
      theRealDialog.add(panel, gbc);
    }
    
    // Buttons
    JPanel buttonPanel = constructButtonPanel();
    
    // Login group
    JPanel loginGroup = constructLoginGroupPanel();
    
    // The button panel was built first on purpose. Its createButtons call creates okButton, which
    // constructLoginGroupPanel places, and the upload buttons and labels, which the user-type
    // listener touches. Building the login group first would hand it a null okButton.
    gbc.gridwidth = 2;
    gbc.gridx     = 0;
    gbc.gridy++;
    gbc.insets           = new Insets(2,4,2,4);
    theRealDialog.add(loginGroup, gbc);

    gbc.gridy++;
    theRealDialog.add(buttonPanel, gbc);

    gbc.gridy++;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    
    // Only Cancel sits in this bottom row, pushed to the east edge. The Connect button lives in
    // the login group instead.
    JPanel okPanel = new JPanel();
    okPanel.setLayout(new BorderLayout());
    okPanel.add(cancelButton, BorderLayout.EAST);
    okPanel.setBorder(new EmptyBorder(2, 4, 4, 4));
    theRealDialog.add(okPanel, gbc);
  }
  
  /**
   * Creates the four buttons and their handlers. Only the two upload buttons are equalised: each
   * gets the widest preferred width of the two and okButton's preferred height. For example,
   * widths of 140 and 120 both become 140. okButton and cancelButton keep their natural sizes.
   */
  private void createButtons() {
    ArrayList<JButton> buttons = new ArrayList<JButton>();
    this.okButton = new JButton();
    // Using an Action gives okButton both its label and icon and routes presses to handleOKButton.
    okButton.setAction(new ConnectAction(UiString.getString("Connect"), Images.ImagesEnum.Reconnect.getIcon()));
    okButton.setName("OKButton");
    
    cancelButton = new JButton(UiString.getString("Cancel"));
    cancelButton.addActionListener(new CancelActionListener());
    cancelButton.setName("CancelButton");

    uploadFWButton = new JButton(UiString.getString("UploadFirmware") + "...");
    uploadFWButton.addActionListener( new UploadFirmwareActionListener());
    uploadFWButton.setName("uploadFWButton");
    buttons.add(uploadFWButton);

    uploadLicenceButton = new JButton(UiString.getString("UploadLicence") + "..." );
    uploadLicenceButton.addActionListener(new UploadLicenceActionListener());
    uploadLicenceButton.setName("uploadLicenceButton");
    buttons.add(uploadLicenceButton);
    
    // Now find the biggest width, and set them all to that.
    int width = 0;
    for (JButton b: buttons) {
      width = Math.max(b.getPreferredSize().width, width);
    }
    Dimension bsize = new Dimension(width, okButton.getPreferredSize().height);
    for (JButton b: buttons) {
      b.setPreferredSize(bsize);
    }
  }
  

  /** Construct the panel to get the connection parameters (URL and port) */
  private JPanel constructMTMLocationPanel() {
    JPanel urlPortPanel = new JPanel();
    // Must run before hostCombo is added to the panel below, since it assigns the field.
    constructHostCombo(); // Assign hostCombo
    
    // Construct the insides
    urlPortPanel.setLayout(new GridBagLayout());
    urlPortPanel.setBorder(BorderFactory.createTitledBorder(UiString.getString("Step1EnterMTM")));
    urlPortPanel.setBackground(dialogBackgroundColour);

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill             = GridBagConstraints.NONE;
    gbc.insets           = new Insets(2,6,4,6);
    gbc.ipadx            = 2;
    gbc.ipady            = 0;
    gbc.weightx          = 0.0;
    gbc.weighty          = 1.0;
    gbc.gridx            = 0;
    gbc.gridy            = 0;
    gbc.anchor           = GridBagConstraints.WEST;
    gbc.gridwidth        = 1;

    // Row 0 of this panel holds the label in column 0 and the editable host combo in column 1.
    JLabel hostNameLabel = new JLabel(UiString.getString("SpecifiedHostIPAddress"));
    hostNameLabel.setBackground(UIConstants.getColor(UIConstants.Colours.TekNearlyBlack));

    urlPortPanel.add(hostNameLabel, gbc);
    gbc.anchor           = GridBagConstraints.WEST;
    gbc.gridwidth        = 1;
    gbc.gridx            = 1;
    urlPortPanel.add(hostCombo, gbc);

    gbc.gridx            = 2;
    gbc.anchor           = GridBagConstraints.WEST;
    gbc.fill             = GridBagConstraints.NONE;
    gbc.weightx          = 0.0;
    return urlPortPanel;
  }
  
  /** Construct the group of parameters for the logging in - i.e. user details */  
  private JPanel constructLoginGroupPanel() {
    // Defaults
    GeneralPreferences generalPreferences = mpegSession.getGeneralPreferences();
    
    // Create the contents
    JPanel loginGroup = new JPanel();
    constructUserTypeCombo();
    // Index 0 is Administrator and 1 is User, matching the order in constructUserTypeCombo. Any
    // stored type other than Administrator selects User. Selecting here also runs
    // UserTypeComboActionListener, which sets the initial enabled state of the upload controls.
    userTypeCombo.setSelectedIndex(generalPreferences.getConnectionUserType() == UserType.Administrator ? 0 : 1);

    // ExtendedDocument caps the password at 15 characters. The second 15 only sets the field's
    // visible column width.
    passwordField = new JPasswordField(new ExtendedDocument(15), "", 15);
    passwordField.setName("PasswordField");
    passwordField.setToolTipText(UiString.getString("tt_PasswordDescription"));
    ConnectAction connectAction = new ConnectAction();
    passwordField.getInputMap().put(KeyStroke.getKeyStroke("ENTER"), connectAction);
    passwordField.getActionMap().put("doSomething", connectAction);

    loginGroup.setLayout(new GridBagLayout());
    loginGroup.setBorder(BorderFactory.createTitledBorder(UiString.getString("Step2EnterCred")));
    loginGroup.setBackground(dialogBackgroundColour);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill             = GridBagConstraints.NONE;
    gbc.anchor           = GridBagConstraints.EAST;

    gbc.insets           = new Insets(1,2,1,2);
    gbc.ipadx            = 0;
    gbc.ipady            = 0; 
    gbc.weightx          = 0.0;
    gbc.weighty          = 1.0;
    gbc.gridx            = 0;
    gbc.gridy            = 0;
    gbc.gridwidth        = 1;
    
    JLabel label = new JLabel(UiString.getString("UserType"));
    loginGroup.add(label, gbc);
    gbc.gridy++;
    label = new JLabel(UiString.getString("Password"));
    loginGroup.add(label, gbc);
    
    gbc.fill             = GridBagConstraints.BOTH;
    gbc.anchor           = GridBagConstraints.WEST;
    gbc.gridy = 0;gbc.gridwidth = 1;
    
    gbc.gridx = 1;
    loginGroup.add(userTypeCombo, gbc);
    gbc.gridy++; loginGroup.add(passwordField, gbc);
    
    // okButton sits in column 2 and spans both rows, next to the user-type combo and the password
    // field.
    gbc.gridx = 2; gbc.gridy = 0; gbc.gridwidth = 1; gbc.gridheight = 2;
    loginGroup.add(okButton,gbc);

    // Tab order cycles user type, then password, then Connect, and wraps around.
    // setFocusTraversalPolicyProvider makes the login group apply this policy to its own children.
    Vector<Component> order = new Vector<Component>();
    order.add(userTypeCombo);
    order.add(passwordField);
    order.add(okButton);
    loginGroup.setFocusTraversalPolicyProvider(true);
    loginGroup.setFocusTraversalPolicy(new OrderedFocusTraversalPolicy(order));
    return loginGroup;
  }
  
  /** Construct the advanced panel with the firmware upload and licence upload buttons.
   * Also creates the connect and cancel buttons.
   */
  private JPanel constructButtonPanel() {
    // Must be the first step here: the labels and layout below reference uploadFWButton and
    // uploadLicenceButton, which createButtons assigns.
    createButtons();
    
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBorder(BorderFactory.createTitledBorder(UiString.getString("Advanced")));
    buttonPanel.setBackground(dialogBackgroundColour);
    
    buttonPanel.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill             = GridBagConstraints.HORIZONTAL;
    gbc.insets           = new Insets(2,6,2,6);
    gbc.ipadx            = 3;
    gbc.ipady            = 0; 
    gbc.weightx          = 0.0;
    gbc.weighty          = 0.0;
    gbc.anchor           = GridBagConstraints.EAST;

    gbc.gridx            = 0;
    gbc.gridy            = 0;
    gbc.weighty          = 1.0;
    gbc.gridheight       = 1;
    gbc.gridwidth        = 2;
    // The admin warning spans both columns in row 0. Row 1 is a one-pixel strut that separates it
    // from the help rows.
    JLabel warningText = new JLabel(UiString.getString("AdminWarning"));
    warningText.setForeground(UIConstants.getColor(UIConstants.Colours.TestStatusRed));
    new FontUpdater("_STANDARD_FONT", warningText, 0.8f, Font.BOLD);
    buttonPanel.add(warningText, gbc);

    gbc.gridwidth = 1;
    gbc.gridy++;
    buttonPanel.add(Box.createVerticalStrut(1), gbc);

    gbc.gridy++;
    gbc.gridheight = 1;
    // Kept in fields so UserTypeComboActionListener can grey out the help texts together with
    // their buttons.
    this.firmwareUploadText = new JLabel(UiString.getString("UploadFirmwareHelp"));
    buttonPanel.add(firmwareUploadText, gbc);

    gbc.gridy++;
    this.licenceUploadText = new JLabel(UiString.getString("UploadLicenceHelp"));
    buttonPanel.add(licenceUploadText, gbc);

    // Add to the button grid
    gbc.gridx  = 1;
    gbc.weighty          = 0.0;
    gbc.gridheight       = 1;
    gbc.gridwidth        = 1;
    gbc.fill = GridBagConstraints.VERTICAL;
    
    // Buttons go in column 1, rows 2 and 3, beside the firmware and licence help labels in column
    // 0 of the same rows.
    gbc.gridy            = 2;
    gbc.gridheight       = 1;
    buttonPanel.add(uploadFWButton,gbc);    
    
    gbc.gridy            = 3;
    buttonPanel.add(uploadLicenceButton, gbc);
    gbc.gridy++;
    return buttonPanel;
  }
  
  /**
   * A fixed two-item, non-editable list. handleOKButton and UserTypeComboActionListener rely on
   * index 0 meaning Administrator.
   */
  private void constructUserTypeCombo() {
    userTypeCombo = new JComboBox<String>();
    userTypeCombo.setToolTipText(UiString.getString("tt_UserTypes"));
    userTypeCombo.setEditable(false);
    userTypeCombo.setMaximumSize  (new Dimension(Integer.MAX_VALUE,userTypeCombo.getPreferredSize().height));    
    userTypeCombo.addItem(UiString.getString("Administrator"));
    userTypeCombo.addItem(UiString.getString("User"));
    userTypeCombo.addActionListener(new UserTypeComboActionListener());
    userTypeCombo.setName("UserTypeCombo");
  }
  
  private void constructHostCombo() {
    // The combo holds the host names from the connection history
    hostCombo = new JComboBox<String>();
    hostCombo.setToolTipText(UiString.getString("SpecifiedHostIPAddressExamples"));
    hostCombo.setEditable(true);
    hostCombo.setMaximumSize(new Dimension(Integer.MAX_VALUE,hostCombo.getPreferredSize().height));    
    // Each history entry contributes only getHostName() as combo text, so a port stored with an
    // entry does not show in the combo.
    for (HostNameAndPortItem entry : connectionHistory.getHistory()) {
      hostCombo.addItem(entry.getHostName());
    }    
    hostCombo.addActionListener(new ComboActionListener() );
    hostCombo.setName("HostCombo");
    
    // Listen to edits of the hostCombo's text
    JTextField tf = (JTextField) hostCombo.getEditor().getEditorComponent();
    Document doc = tf.getDocument();
    doc.addDocumentListener(new UpdateHostnameDocumentListener() );
  }


  // ------------------------------- Public methods ------------------------------------------------
  public int getSelectedButton() {
    return selectedButton;
  }

  /**
   * Parses the combo text with HostNameAndPortItem and returns the first part trimmed. It returns
   * "" when nothing is selected or the parse yields no parts, which validateContents reports as a
   * missing host.
   */
  public String getHostName() {
    if (forcedHost == null) {
      Object selected = hostCombo.getSelectedItem();
      String[] hostPort = HostNameAndPortItem.parseForHostAndPort((selected != null) ? selected.toString() : null);
      String  hostName = hostPort.length > 0 ? hostPort[0] : "";
      return hostName.trim(); // Just in case they type in spaces..
    } else {
      return forcedHost.name;
    }
  }

  /**
   * Returns -1 when the text has no port part. Integer.parseInt throws NumberFormatException on a
   * non-numeric port part, and hasIllegalPort relies on that exception.
   */
  public int getSpecifiedPort() {
    if (forcedHost == null) {
      Object selected = hostCombo.getSelectedItem();
      String[] hostPort = HostNameAndPortItem.parseForHostAndPort((selected != null) ? selected.toString() : null);
      return hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : -1;  // Someone may have set a connection with a URL but no port
    } else {
      return forcedHost.port;
    }
  }

  /** Validate the entire panel.
   @param checkVersion True if the version should be checked as well.
   @param allowInvalid True if an invalid/password free set of valid parameters is ok. Must always
                        perform ipAddress match.
   @return true if it all checks out and we see somethign that says "Is an MPEG MTM and its software
                        version is ok."
   */
  public boolean validateContents(boolean checkVersion, boolean allowInvalid) {
    // The wait cursor is reset at the end. All branches fall through to the single return, so no
    // check can leave the cursor stuck unless an exception escapes.
    theRealDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    boolean retVal = true;
    // Checks run from cheapest to dearest and stop at the first failure: empty host, bad port,
    // then the ConnectionSettings host-type lookup, version, password and finally SNMP. Each
    // failure shows its own error box.
    if (this.getHostName().length() == 0) {
      String title = UiString.getString("NoHostName");
      JOptionPane.showMessageDialog(theRealDialog, UiString.getString("NoHostNameSpecified"), title, JOptionPane.ERROR_MESSAGE);                
      retVal = false;
    } else if (hasIllegalPort()) {
      JOptionPane.showMessageDialog(theRealDialog, UiString.getString("InvalidHost"), 
          UiString.getString("ConnectionTimeout"), JOptionPane.ERROR_MESSAGE);
      retVal = false;
    } else {
      ConnectionSettings ips = new ConnectionSettings(getHostName(), getPort());
      Validated<MpegHostType> vType = ips.getHostType();
      // An unknown host type and a type that AppAvailability forbids both get the same InvalidHost
      // message as a bad port.
      if (!vType.isValid() || !AppAvailability.canConnectToHostType(vType.getValue())) {
        JOptionPane.showMessageDialog(theRealDialog, UiString.getString("InvalidHost"), 
            UiString.getString("ConnectionTimeout"), JOptionPane.ERROR_MESSAGE);
        retVal = false;
      } else {
        // If this works, then I have something that I think says it's an MPEG MTM
        if (checkVersion && (vType.getValue().isValidVersion() == false)) {
          String title = UiString.getString("InvalidVersionTitle");
          JOptionPane.showMessageDialog(theRealDialog, UiString.getString("InvalidVersionText"),title, JOptionPane.ERROR_MESSAGE);                
          retVal = false;
        } else {
          assert( vType.isValid() && AppAvailability.canConnectToHostType(vType.getValue()) );
          // Validate the password
          String userTypeString = (String) userTypeCombo.getSelectedItem();
          UserType userType = userTypeString == UiString.getString("Administrator") ? UserType.Administrator : UserType.User;
          // allowInvalid skips only the password check. The SNMP check below still runs. After a
          // wrong password the text is selected and focused so the user can retype it at once.
          if (allowInvalid != true && ips.validatePassword(new String(passwordField.getPassword()), userType) == false ) {
            JOptionPane.showMessageDialog(theRealDialog,
                UiString.getString("InvalidPassword"),
                UiString.getString("ConnectionFailed"),
                JOptionPane.ERROR_MESSAGE);
            passwordField.selectAll();
            passwordField.requestFocusInWindow();
            retVal = false;
          } else {
            // Check the SNMP connection
            if (CoreComm.canConnectViaSNMP(ips) == false) {
              JOptionPane.showMessageDialog(theRealDialog, 
                  UiString.getString("SNMPConnectionError"), 
                  UiString.getString("SNMPConnectionErrorTitle"),
                  JOptionPane.ERROR_MESSAGE);
              retVal = false;
            } else {
            
              // Good settings enough to believe
              this.mpegSession.setUser(userType);
            }
          }
        }
      }
    }
    theRealDialog.setCursor(Cursor.getDefaultCursor());
    return retVal;
  }
  
  
  /**
   * Converts the raw specified port, including -1 for none, through
   * HostNameAndPortItem.translatePort. ConnectionParams and ConnectionSettings get this translated
   * value, while preferences get the raw one.
   */
  public int getPort() {
    return HostNameAndPortItem.translatePort(getSpecifiedPort());
  }

  /**
   * Calls getSpecifiedPort only for its side effect of throwing on a non-numeric port. The value
   * itself is discarded.
   */
  private boolean hasIllegalPort() {
    try {
      getSpecifiedPort();
      return false;
    } catch (NumberFormatException e) {
      return true;
    }
  }
  
  // --------------------------[ Handlers ]------------------------------------------------
  private void handleOKButton(ActionEvent ae) {
    // Connecting always uses full validation with the version check and no password override. The
    // Ctrl+Shift override applies only to the upload buttons.
    if (validateContents(true, false)) {
      this.selectedButton = JOptionPane.OK_OPTION;
      // Hiding the modal dialog releases the blocked setVisible(true) in getParamsFromDialog once
      // this handler returns. selectedButton is already OK_OPTION by then.
      startPosition = theRealDialog.getLocation();
      theRealDialog.setVisible(false);
      
      // Remember the chosen connection in the preferences
      GeneralPreferences generalPreferences = mpegSession.getGeneralPreferences();
      generalPreferences.setConnectionMachine(getHostName());
      // The raw specified port, possibly -1, is what gets remembered here and in the history
      // below.
      generalPreferences.setConnectionPort(this.getSpecifiedPort());
      generalPreferences.setConnectionLocal(false);
      generalPreferences.setConnectionUserType(userTypeCombo.getSelectedIndex() == 0 ? UserType.Administrator : UserType.User);
      
      // Record non-local hosts in the connectionHistory
      if (!ConnectionSettings.isLocalHost(getHostName())) {
        connectionHistory.addItem(getHostName(), getSpecifiedPort());
      }
    }
  }

  /** Check to see whether the process should ignore a failure in the MTM password checks and connect
   * anyway.
   * Checks for Ctrl and Shift held together.
   */
  private boolean getExecutiveOverride(ActionEvent actionEvent) {
    // CTRL_MASK and SHIFT_MASK are distinct bits, so their sum equals their OR. Both must be held;
    // extra modifiers such as Alt do not matter. With Ctrl alone, the masked value is CTRL_MASK,
    // which is not the sum, so the result is false.
    int keyPressCheck =   ActionEvent.CTRL_MASK +  ActionEvent.SHIFT_MASK;
    return (actionEvent.getModifiers() & keyPressCheck) == keyPressCheck;
  }
  
  
  @Override
  public void historyListChanged() {
    // Ignore
  }

  /** Return back the historical analysis parameters.
   *  Currently always null.
  */
  public AnalysisParameters getHistoricalParameters() {
    return null;
  }

  /** The selected user must be the administrator user, otherwise all firmware and licence uploading is parked
   * 
   * @return true if the administrator user is selected
   */
  private boolean validateAdministrator() {
    String userTypeString = (String) this.userTypeCombo.getSelectedItem();
    if (userTypeString != UiString.getString("Administrator")) {
      String title = UiString.getString("NotAdministrator");
      JOptionPane.showMessageDialog(theRealDialog, UiString.getString("MustBeAdministrator"), title, JOptionPane.ERROR_MESSAGE);                      
      return false;
    }
    return true;
  }

  /**
   * The location is saved before hiding so the next dialog reopens at the same place. Setting
   * selectedButton after setVisible(false) is fine, because the modal caller resumes only when
   * this handler returns.
   */
  private void handleCancel() {
    startPosition = theRealDialog.getLocation();
    theRealDialog.setVisible(false);
    selectedButton = JOptionPane.CANCEL_OPTION;
  }

  // ------------------------------------
  // Subclasses
  /** An inner class to deal with the combo being edited, */
  private final class ComboActionListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent anEvent) {
      // Ignores null events and sources other than a combo. Only hostCombo is then handled.
      if ((anEvent == null) || !(anEvent.getSource() instanceof JComboBox)) return;
      if (anEvent.getSource() == hostCombo ) {
        // Get the string and add to the connectionHistory
        Object newItem = hostCombo.getSelectedItem();
        // Only String selections are handled. Committed text in the editable combo arrives as a
        // String.
        if (newItem instanceof String) {
          String hostAndPort = (String) newItem;
          HostNameAndPortItem hostNameAndPortItem = new HostNameAndPortItem(hostAndPort);
          
          // Add it to the history with the port asked for
          if (connectionHistory.contains(hostAndPort) == -1) {// But double check it isn't a dupe
            connectionHistory.addItem(hostNameAndPortItem.getHostName(), HostNameAndPortItem.translatePort(hostNameAndPortItem.getPort()));
          }
          updateHostname(hostAndPort);
        }
      }
    }
  }
  
  
  private void updateHostname(String hostNameAndPort) {
    // Nothing to update
  }
  /**
   * Implementation of AbstractAction to control the connection. 
   */
  private final class ConnectAction extends AbstractAction {
    public ConnectAction(String name, Icon icon) { super(name,icon);  }
    public ConnectAction() { }
    /**
     * Both the labelled and the unlabelled instances go through handleOKButton, so every connect
     * runs the same validation and bookkeeping.
     */
    @Override
    public void actionPerformed(ActionEvent anEvent) {
      handleOKButton(anEvent);
    }
  }
  
  /**
   * Same effect as closing the window: the position is kept and the outcome stays CANCEL_OPTION.
   */
  private final class CancelActionListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent anEvent) {
      handleCancel();
    }
  }
  
  /** This class handles the firmware upgrade button.
   */
  private final class UploadFirmwareActionListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent anEvent) {
      //  Starts the process to upload a new firmware to the connected MTM
      if (!validateAdministrator()) return; // Must be administrator 
      
      
      // May only choose this option once the parameters have been set, or if overridden
      boolean allowInvalid = getExecutiveOverride(anEvent);
      // With the override held, validation is skipped entirely. Otherwise allowInvalid is false in
      // this branch, so validateContents runs without the version check but still needs a correct
      // password.
      if (allowInvalid || validateContents(false, allowInvalid)) {
        Validated<MpegHostType> validatedHostType = MpegHostType.getTypeForHost(new ConnectionSettings(getHostName(), getPort())); 
        // Continues when the host type cannot be determined or the type allows firmware upload. An
        // undetermined type falls back to the standard MTM type for the upload dialog.
        if (!validatedHostType.isValid() || validatedHostType.getValue().canUploadFirmware()) {
          MpegHostType hostType = validatedHostType.isValid() ? validatedHostType.getValue() : MpegHostType.getStandardMtmType();
          String title = MessageFormat.format(UiString.getString("UploadFirmwareTo"),getHostName()); 
          // The pressed button becomes the owner when the event source is a Component; otherwise
          // the connect dialog is the owner.
          Component owner = anEvent.getSource() instanceof Component ? (Component) anEvent.getSource() : theRealDialog;
          UploadFirmwareDialog updateFirmwareDialog = new UploadFirmwareDialog(mpegSession, owner, new Host(getHostName(), getPort(), hostType), title, allowInvalid);
          updateFirmwareDialog.setVisible(true);
          
        }
      }
    }
  }
  
  /** This class handles the licence upgrade button.
   */
  private final class UploadLicenceActionListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent anEvent) {
      if (validateAdministrator() == false) return;  // Must be administrator
      
      // May only choose this option once the parameters have been set, or if overridden
      boolean allowInvalid = getExecutiveOverride(anEvent);
      // Unlike the firmware path, licence upload without the override also requires a supported
      // version. An undetermined host type is still allowed through.
      if (allowInvalid || validateContents(true, allowInvalid)) {
        Validated<MpegHostType> validatedHostType = MpegHostType.getTypeForHost(new ConnectionSettings(getHostName(), getPort())); 
        if (!validatedHostType.isValid() || ((MpegHostType) validatedHostType.getValue()).canUploadLicence()) {
          String title = MessageFormat.format(UiString.getString("UploadLicenceTo"),getHostName());
          Component owner = anEvent.getSource() instanceof Component ? (Component) anEvent.getSource() : theRealDialog;
          UploadLicenceDialog uploadLicenceDialog = new UploadLicenceDialog(mpegSession, owner, title, getHostName());
          uploadLicenceDialog.setVisible(true);
        }
      }
    }
  }

  /** Upload licence dialog! */
  private static class UploadLicenceDialog extends AnalyserDialog {
    /**
     * Static nested class, so it holds no reference to the connect dialog. super(owner, title,
     * true) makes it modal, so the caller's setVisible(true) blocks until Close hides it or the
     * frame disposes it.
     */
    private JButton closeButton;
    public UploadLicenceDialog(MpegSession mpegSession, Component owner, String title, String hostName) {
      super(owner,title, true);
      this.setDefaultCloseOperation(AnalyserDialog.DISPOSE_ON_CLOSE);

      closeButton = new JButton(UiString.getString("Close"));
      closeButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
          setVisible(false);
        }
      });
      closeButton.setActionCommand("close");
      
      JPanel panel = new JPanel();
      panel.setLayout(new BorderLayout());
      
      UploadLicensePanel licensePanel = new UploadLicensePanel(mpegSession, hostName, null);
      panel.add(licensePanel, BorderLayout.CENTER);
      
      JPanel buttonsPanel = new JPanel();
      buttonsPanel.setLayout(new BoxLayout(buttonsPanel,BoxLayout.X_AXIS));
      // The glue takes up the spare width, pushing Close to the right edge of the bottom strip.
      buttonsPanel.add(Box.createHorizontalGlue());
      buttonsPanel.add(closeButton);
      buttonsPanel.setBorder(new EmptyBorder(4,4,4,4));
      closeButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
      panel.add(buttonsPanel, BorderLayout.SOUTH);
      this.setContentPane(panel);
      this.pack();
      this.setLocationRelativeTo(owner);
    }
  }

  


  /** Enables the upload texts and buttons only when the administrator user is selected. */
  private final class UserTypeComboActionListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent anEvent) {
      if ((anEvent != null) && anEvent.getSource() instanceof JComboBox) {
        // True only for index 0 (Administrator). The two help labels and both upload buttons are
        // enabled or disabled together.
        boolean flag = userTypeCombo.getSelectedIndex() == 0;
        licenceUploadText.setEnabled(flag);
        firmwareUploadText.setEnabled(flag);
        uploadFWButton.setEnabled(flag);
        uploadLicenceButton.setEnabled(flag);
      }
    }   
  }
  
  /** An extended document to limit the length of text typed/pasted into one of the fields */
  private class ExtendedDocument extends PlainDocument {
    /**
     * The 9999 default is always replaced, since the only constructor sets maxLength.
     */
    private int maxLength = 9999; 
    public ExtendedDocument(int maxLen) {
      this.maxLength = maxLen;
    }
    @Override
    public void insertString(int offs, String str, AttributeSet a)
    throws BadLocationException {

      // The insert is rejected whole, with a beep, if it would push the length past maxLength;
      // nothing is truncated. For example, with 12 characters present and a paste of 5, 17 > 15,
      // so nothing is inserted.
      if (this.getLength()+str.length() > maxLength) {
        Toolkit.getDefaultToolkit().beep();  
        return;
      }
      super.insertString(offs, str, a);
    }
  }
  
  /**
   * Focus order taken from a copy of the given list, so later changes to the caller's Vector don't
   * affect it. Both directions wrap around, and the container argument is ignored.
   */
  private class OrderedFocusTraversalPolicy extends FocusTraversalPolicy {
    Vector<Component> order;
    public OrderedFocusTraversalPolicy(Vector<Component> someOrder) {
        order = new Vector<Component>(someOrder.size());
        order.addAll(someOrder);
    }
    @Override
    public Component getComponentAfter(Container aContainer, Component aComponent) {
      // Moving forward from the last item wraps: index 2 of 3 gives 3 % 3 = 0. A component not in
      // the list gives indexOf -1, hence 0, the first item.
      int idx = (order.indexOf(aComponent) + 1) % order.size();
      return order.get(idx);
    }

    @Override
    public Component getComponentBefore(Container aContainer, Component aComponent) {
      // Moving back from index 0 gives -1 and wraps to the last item. A component not in the list
      // gives -2 and also lands on the last item.
      int idx = order.indexOf(aComponent) - 1;
      if (idx < 0) {
        idx = order.size() - 1;
      }
      return order.get(idx);
    }

    @Override
    public Component getDefaultComponent(Container aContainer) {
      return order.get(0);
    }

    @Override
    public Component getLastComponent(Container aContainer) {
      return order.lastElement();
    }

    @Override
    public Component getFirstComponent(Container aContainer) {
      return order.get(0);
    }
  }
  

  /** Passes any non-empty text typed into the host combo on to updateHostname.
   */
  private class UpdateHostnameDocumentListener implements DocumentListener  {
    @Override
    public void changedUpdate(DocumentEvent e) {
      // Reads the whole document text on every event. Insert and remove events are routed here
      // too, so each keystroke passes the full current text on. An emptied field is not passed on.
      Document document = e.getDocument();
      try {
        String url = document.getText(0, document.getLength());
        if (!url.isEmpty()) {
          updateHostname(url);
        }
      } catch( BadLocationException badLocation ) { /* Ignore */ }
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
      changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
      changedUpdate(e);
    }
  }
}
