/*
 * Runs a modal dialog that starts IP stream sniffing, lists the streams found in a table, and lets
 * the user type or pick a source address, a destination address, a UDP destination port and an RTP
 * flag. getBrowseInfo builds the dialog and blocks in setVisible until OK or Cancel hides it. OK
 * validates the fields with verifySettings, copies them into the static persistent fields and
 * builds m_result, and cleanup then stops sniffing and disposes the dialog. The static fields
 * carry the window position, size and last accepted settings over to the next instance. Picking a
 * table row fills the fields, and editing a text field clears the flashing error row.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.IPFilterParams;
import com.tortarix.vbu.mpeg.api.analysis.InternetProtocolStream;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPBrowse;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.UserCancelledException;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ip.IPSessionModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ip.IPSessionTable;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.table.TableScrollPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The IP stream browse dialog.
 * This pops up when the user requests IP stream browse, lists any IP streams that it
 * finds and allows the user to select a particular stream.
 *
 */
public class PcapBrowseDialog extends AnalyserDialog implements ListSelectionListener
{
    /**
     * (-1,-1) means no position has been saved yet. Only the OK and Cancel buttons write these;
     * closing from the title bar runs cleanup alone, so the previous position and size are kept.
     */
    private static Point   startPosition = new Point(-1,-1);
    /**
     * (-1,-1) means no size has been saved, so the constructor falls back to 600x500.
     */
    private static Dimension startSize = new Dimension(-1,-1);
    
    //Yet more static vars, to hold the current settings between two instantiations.
    //If the dialog is started, which would instantiate it several times we really
    //want to remember our settings.
    private static IpAddress 
                        persistentIPSource    = null;
    /**
     * Like persistentIPSource, this stays null until OK succeeds once, and the field then starts
     * empty.
     */
    private static IpAddress 
                        persistentIPDest      = null;
    /**
     * Starts at 0, so a first-time dialog shows "0" in the port field; only a successful OK
     * changes it.
     */
    private static Integer 
                        persistentUDPDest     = 0;
    /**
     * Prefills the RTP check box; written only by OK.
     */
    private static Boolean 
                        persistentUseRTP      = false;
    
    
    /**
     * Relies on the dialog being modal, so setVisible does not return until it is hidden. A null
     * m_result covers Cancel, a title-bar close and an OK whose re-parse failed, and all of them,
     * like an InterruptedException from the constructor, reach the caller as
     * UserCancelledException.
     */
    public static IPFilterParams getBrowseInfo(final MpegSession   session, 
                                               final Component     parent,
                                               final IPBrowse      pcapBrowse) 
    throws UserCancelledException
    {

            try
            {
                PcapBrowseDialog obj = new PcapBrowseDialog(session, parent, pcapBrowse);
                obj.setVisible(true);
                
                if (obj.m_result == null)
                {
                    throw new UserCancelledException();
                }
                return obj.m_result;
            }
            catch (InterruptedException e)
            {
                throw new UserCancelledException();
            }
    }

    
    
    
    /**
     * Set to null by cleanup once sniffing is stopped, so a later cleanup call does not stop it
     * twice.
     */
    private IPBrowse  m_pcapBrowse;
    private final MpegSession   session;
    private IPSessionTable  table;
    private TitledBorder compoundBorder;
    private final Dimension     spacer = new Dimension(4, 4);
    /**
     * Stream last taken from the table in valueChanged.
     */
    private InternetProtocolStream selectedIPStream;
    //ui fields
    private JTextField m_sourceIpAddressField;
    private JTextField m_destIpAddressField;
    private JTextField m_destUdpPortField;
    private JCheckBox  m_useRTPField;
    private JPanel     m_errorPanel;
    private JLabel     m_errorField;

    private static final Color warningDark  = UIConstants.getColor(UIConstants.Colours.RedPink);
    private static final Color warningLight  = UIConstants.getColor(UIConstants.Colours.Cream);
    
    /**
     * Non-null only while the error row is flashing; showError, clearError, cleanup and
     * TimerHandler each stop it and set it back to null.
     */
    private Timer  m_flashTimer = null;
    /**
     * With four ticks per flash, an error flashes for roughly 400 ms.
     */
    private static final int    m_flashTimerPeriod_ms = 100;
    /**
     * Shown around the error row only while an error is displayed; clearBorder replaces it
     * otherwise.
     */
    private Border blackBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
    private Border clearBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);

    /**
     * Stays null unless OK parses every field, and getBrowseInfo reads it after setVisible
     * returns.
     */
    private IPFilterParams m_result = null;
    
	/**
	 * Set by cleanup so that its steps run once, even though OK, Cancel and the window-closing
	 * handler can each call it.
	 */
	private boolean m_isCleanedUp = false;

	/**
	 * Builds the layout, restores the saved position and size (or centres on the main frame at
	 * 600x500), and starts sniffing only as the last step, after the table model on the same
	 * IPBrowse exists.
	 */
	private PcapBrowseDialog(final MpegSession session,
                          final Component         parent,
                          final IPBrowse            pcapBrowse) 
    throws InterruptedException
    {
    		super(parent);

        this.session = session;

        // Closing from the title bar disposes the dialog, and the listener below also runs cleanup
        // so sniffing is stopped on that path too.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(final WindowEvent e) {
            		cleanup();
            }
        });
        
        setTitle(UiString.getString("PcapFileBrowseTitle"));
        m_pcapBrowse = pcapBrowse;
        // Must be modal before getBrowseInfo calls setVisible, or that call would return at once
        // with m_result still null.
        setModal(true);
        this.setResizable(true);
        doLayout(session);
        //position the dialog
        if(startPosition.x != -1 && startPosition.y != -1)
        {
	        setLocation(startPosition.x, startPosition.y);
        }
        else 
        {
	        setLocationRelativeTo(session.getMainFrame());
        }
        // Runs after doLayout has packed the dialog, so a saved or default size replaces the
        // packed size.
        if(startSize.height != -1 && startSize.width != -1)
        {
            setSize(startSize.width, startSize.height);
        }
        else 
        {
            setSize(600,500);
        }
        
        // Started last; if any earlier step throws, sniffing is never started and nothing has to
        // stop it.
        m_pcapBrowse.startSniffing();
    }
    
    
    
    /**
     * Also releases the table's resources. It is reached from cleanup and may also be reached by
     * the DISPOSE_ON_CLOSE handling.
     */
    public void dispose() 
    {
		super.dispose();
		table.dispose();
	}



	/**
	 * Builds a single-column GridBagLayout of seven rows (help, settings help, settings, load
	 * config, dataflow help, stream table, error, buttons), reusing one GridBagConstraints and
	 * advancing line for each row. gridx, gridwidth and gridheight keep their first-row values.
	 * Only the table row has weighty 1.0, so it alone takes extra height when the dialog grows.
	 */
	private void doLayout(final MpegSession session) 
    {
        int line = 0;

        final GridBagLayout      gbl = new GridBagLayout();
        this.setLayout(gbl);
        final GridBagConstraints gbc = new GridBagConstraints();

        // A titled border with no title, wrapping a 5/20 empty margin and an etched line; the same
        // instance frames the settings, load-config and table panels.
        compoundBorder = BorderFactory.createTitledBorder
        (BorderFactory
                .createCompoundBorder(BorderFactory.createEmptyBorder(5, 20,
                                                                            5, 20),
                                                                            BorderFactory
                                                                            .createEtchedBorder()));
        
        JLabel help = new JLabel(UiString.getString("PcapFileBrowseHelpTop"));
        help.setBackground(UIConstants.getColor(UIConstants.Colours.MilkyBlue));
        help.setOpaque(true);
        help.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        gbc.gridx = 0;
        gbc.gridy = line++;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.insets.left = 0;
        gbc.insets.top = 0;
        gbc.insets.right = 0;
        gbc.insets.bottom = 5;
        gbl.setConstraints(help, gbc);
        this.add(help);


        
        //line 1 
        final JLabel settingsHelp = new JLabel(UiString.getString("PcapFileBrowseHelpSettings"));
        gbc.gridy = line++;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.insets.left = 20;
        gbc.insets.top = 5;
        gbc.insets.right = 0;
        gbc.insets.bottom = 0;
        gbl.setConstraints(settingsHelp, gbc);
        this.add(settingsHelp);
        //line 2
        final JPanel settingsPanel = new JPanel();
        settingsPanel.setLayout(new BoxLayout(settingsPanel, BoxLayout.Y_AXIS));
        settingsPanel.setBorder(compoundBorder);
        m_sourceIpAddressField = addLabelledTextField(settingsPanel, "IPSourceAddress");
        // Fields start from the last accepted settings, or empty when OK has not yet succeeded.
        m_sourceIpAddressField.setText(persistentIPSource != null ? persistentIPSource.toString() : "");
        m_destIpAddressField   = addLabelledTextField(settingsPanel, "IPDestinationAddress");
        m_destIpAddressField.setText(persistentIPDest != null ? persistentIPDest.toString() : "");
        m_destUdpPortField     = addLabelledTextField(settingsPanel, "UDPDestination");
        m_destUdpPortField.setText(persistentUDPDest.toString());
        m_useRTPField            = new JCheckBox();
        addLabelledField(settingsPanel, "UseRTP", m_useRTPField);
        m_useRTPField.setSelected(persistentUseRTP);
        // One listener serves all three text documents; the RTP check box has none, so toggling it
        // leaves an error message showing.
        TextFieldListener tfListener = new TextFieldListener();
        m_sourceIpAddressField.getDocument().addDocumentListener(tfListener);
        m_destIpAddressField.getDocument().addDocumentListener(tfListener);
        m_destUdpPortField.getDocument().addDocumentListener(tfListener);
        gbc.gridy = line++;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.insets.left = 0;
        gbc.insets.top = 0;
        gbc.insets.right = 0;
        gbc.insets.bottom = 0;
        gbl.setConstraints(settingsPanel, gbc);
        this.add(settingsPanel);

        //line 3 - load config
        final JPanel loadConfigPanel = new JPanel();
        loadConfigPanel.setLayout(new BoxLayout(loadConfigPanel, BoxLayout.X_AXIS));
        //help
        final JLabel loadConfigLabel = new JLabel(UiString.getString("PcapFileBrowseHelpConfig"));
        loadConfigPanel.add(Box.createHorizontalStrut(5));
        loadConfigPanel.add(loadConfigLabel);
        loadConfigPanel.add(Box.createHorizontalGlue());
        //button
        final JButton loadConfigButton = new JButton(UiString.getString("PcapFileBrowseLoadConfigLabel"));
        loadConfigPanel.add(loadConfigButton);
        loadConfigPanel.add(Box.createHorizontalStrut(15));
        loadConfigPanel.setBorder(compoundBorder);
        gbc.gridy = line++;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.insets.left = 0;
        gbc.insets.top = 0;
        gbc.insets.right = 0;
        gbc.insets.bottom = 5;
        gbl.setConstraints(loadConfigPanel, gbc);
        this.add(loadConfigPanel);
        // Loaded values are written straight into the text fields, which also clears any error
        // through the document listener.
        loadConfigButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                loadConfiguration();
            }
        });
        
        //***********************
        //line 4 (dataflow help)
        //***********************
        final JLabel dataflowLabel = new JLabel(UiString.getString("PcapFileBrowseHelpDataflow"));
        gbc.gridy = line++;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.insets.left = 20;
        gbc.insets.top = 0;
        gbc.insets.right = 0;
        gbc.insets.bottom = 0;
        gbl.setConstraints(dataflowLabel, gbc);
        this.add(dataflowLabel);
        
        //***********************
        //line 5 (streams table)
        //***********************
        final IPSessionModel     model = new IPSessionModel(m_pcapBrowse);
        table = new IPSessionTable(session, model);
        table.setName("IPSessionTable");
        // Row selection is handled by this dialog's valueChanged, which copies the stream into the
        // fields.
        table.getSelectionModel().addListSelectionListener(this);
    
        final JScrollPane scroll = new TableScrollPane(table);
        // The width comes from the dialog's preferred size at this point in the layout, so only
        // the 160-pixel height is fixed.
        scroll.setPreferredSize(new Dimension(getPreferredSize().width, 160));
        scroll.setBorder(compoundBorder);
        scroll.getViewport().setBackground(table.getBackground());
        
        gbc.gridy = line++;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets.left = 0;
        gbc.insets.top = 0;
        gbc.insets.right = 0;
        gbc.insets.bottom = 5;
        gbl.setConstraints(scroll, gbc);
        this.add(scroll);
        
        //***********************
        //line 6 (error)
        //***********************
        m_errorPanel = new JPanel();
        m_errorField = new JLabel();
        m_errorPanel.setBorder(clearBorder);
        m_errorPanel.add(m_errorField);
        gbc.gridy = line++;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.insets.left = 20;
        gbc.insets.top = 5;
        gbc.insets.right = 20;
        gbc.insets.bottom = 5;
        gbl.setConstraints(m_errorPanel, gbc);
        this.add(m_errorPanel);
        
        
        //***********************
        //line 7 (buttons)
        //***********************
        final JPanel confirmButtonsPanel = new JPanel();
        confirmButtonsPanel.setLayout(new BoxLayout(confirmButtonsPanel, BoxLayout.X_AXIS));
        final JButton okButton       = new JButton(UiString.getString("OK"));
        okButton.addActionListener(new OKActionListener());
        final JButton cancelButton   = new JButton(UiString.getString("Cancel"));
        cancelButton.addActionListener(new CancelActionListener());
        // Both buttons take the wider preferred width, e.g. OK at 60 and Cancel at 75 both become
        // 75 wide, with OK's height. Setting minimum and maximum too stops BoxLayout from resizing
        // them.
        final Dimension buttonSize = new Dimension(Math.max(okButton.getPreferredSize().width, 
                                                            cancelButton.getPreferredSize().width),
                                                            okButton.getPreferredSize().height);
        okButton.setPreferredSize(buttonSize);
        okButton.setMinimumSize(buttonSize);
        okButton.setMaximumSize(buttonSize);
        cancelButton.setPreferredSize(buttonSize);
        cancelButton.setMinimumSize(buttonSize);
        cancelButton.setMaximumSize(buttonSize);
        confirmButtonsPanel.add(okButton);
        confirmButtonsPanel.add(Box.createHorizontalStrut(5));
        confirmButtonsPanel.add(cancelButton);
        
        gbc.gridy = line++;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets.left = 20;
        gbc.insets.top = 5;
        gbc.insets.right = 20;
        gbc.insets.bottom = 5;
        gbl.setConstraints(confirmButtonsPanel, gbc);
        this.add(confirmButtonsPanel);
        
        
        // The packed size is replaced by the constructor's setSize call.
        this.pack();
    }

    /**
     * Adds a row of a right-aligned 140x20 label and a 160x20 text field, preceded by a 4x4
     * spacer, and returns the field so the caller can fill it and listen to it.
     */
    private JTextField addLabelledTextField(final JPanel           parent, 
                                            final String           textID) 
    {
        final JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
        p.setAlignmentX(Component.LEFT_ALIGNMENT);
        final JLabel label = 
            new JLabel(UiString.getString(textID) + " ", SwingConstants.RIGHT);
        final Dimension max = new Dimension(140, 20);
        label.setMaximumSize(max);
        label.setPreferredSize(max);
        p.add(label);
        final JTextField newField = new JTextField();
        Dimension textFieldSize = new Dimension(160, 20);// create dimension object
        newField.setMaximumSize(textFieldSize);
        newField.setPreferredSize(textFieldSize);
        p.add(newField);
        parent.add(Box.createRigidArea(spacer));
        parent.add(p);
        return newField;
    }

    /**
     * Same row layout as addLabelledTextField, but for a component the caller has already built,
     * such as the RTP check box.
     */
    private void addLabelledField(final JPanel           parent, 
                                  final String           textID, 
                                  final JComponent       newField)
    {
        final JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
        p.setAlignmentX(Component.LEFT_ALIGNMENT);
        final JLabel label = 
            new JLabel(UiString.getString(textID) + " ", SwingConstants.RIGHT);
        final Dimension max = new Dimension(140, 20);
        label.setMaximumSize(max);
        label.setPreferredSize(max);
        p.add(label);
        Dimension textFieldSize = new Dimension(160, 20);// create dimension object
        newField.setMaximumSize(textFieldSize);
        newField.setPreferredSize(textFieldSize);
        p.add(newField);
        parent.add(Box.createRigidArea(spacer));
        parent.add(p);
    }

    
    /**
     * Reads the result right after setVisible returns; a null result changes nothing. Only source,
     * destination and port are copied, so the RTP check box keeps its state.
     */
    private void loadConfiguration()
    {
        LoadIPConfigDialog dialog = new LoadIPConfigDialog(session, this);
        dialog.setVisible(true);
        LoadIPConfigDialog.Result result = dialog.getResult();
        if(result != null)
        {
            setSourceIpAddress(result.getIPSource().toString());
            setDestIpAddress(result.getIPDest().toString());
            setDestUdpPort(result.getUDPDest());
        }
    }
    
    
    
    
    /**
     * Synchronized and guarded by m_isCleanedUp so it acts once: stops any flash timer, stops
     * sniffing, then disposes the dialog.
     */
    private synchronized void cleanup()
    {
        if(!m_isCleanedUp){
	  		if(m_flashTimer != null)
	  		{
	  			m_flashTimer.stop();
	  			m_flashTimer = null;
	  		}
            if(m_pcapBrowse != null)
            {
                m_pcapBrowse.stopSniffing();
                m_pcapBrowse = null;
            }
	  		dispose();
	  		m_isCleanedUp = true;
        }
    }
	
    
	/**
	 * Checks the entered addresses and port, showing an error and focusing
	 * the offending field if one is empty or invalid.
	 */
	private boolean verifySettings() 
	{
        // Checks source, destination, then port, and returns at the first failure, so one error is
        // shown and focus goes to that field. Parsed IP addresses are discarded; fromLiteralString
        // is used only to see whether it throws NumberFormatException.
        String errString;
        //get the source ip
        final String ipSourceStr = m_sourceIpAddressField.getText();
        if(ipSourceStr.length() == 0)
        {
            m_sourceIpAddressField.requestFocus();
            showError(UiString.getString("WarningStringEmpty"));
            return false;
        }
    
        try
        {
            final IpAddress ipSource = IpAddress.fromLiteralString(ipSourceStr);
        }
        catch (NumberFormatException nfe)
        {
            m_sourceIpAddressField.requestFocus();
            showError(UiString.getString("WarningNotAValidIPAddress"));
            return false;
        }
        //get the ip dest ip
        final String ipDestStr   = m_destIpAddressField.getText();
        if(ipDestStr.length() == 0)
        {
            m_destIpAddressField.requestFocus();
            showError(UiString.getString("WarningStringEmpty"));
            return false;
        }

        try
        {
            final IpAddress ipDest = IpAddress.fromLiteralString(ipDestStr);
        }
        catch (NumberFormatException nfe)
        {
            m_destIpAddressField.requestFocus();
            showError(UiString.getString("WarningNotAValidIPAddress"));
            return false;
        }
        
        //get the dest port
        final String udpDestStr  = m_destUdpPortField.getText();
        if(udpDestStr.length() == 0)
        {
            m_destUdpPortField.requestFocus();
            showError(UiString.getString("WarningStringEmpty"));
            return false;
        }

        try
        {
            // Integer.decode also takes hex and octal forms, e.g. "0x1F" gives 31 and "010" gives
            // 8. A value such as 70000 fails the 0..65535 range check and shows the limits message
            // filled with 0 and 65535.
            final int udpDest = Integer.decode(udpDestStr).intValue();
            if(udpDest < 0 || udpDest > 65535)
            {
                m_destUdpPortField.requestFocus();
                errString = 
                        new MessageFormat(UiString.getString("WarningNumberOutsideLimits")).format
                        (
                                new Object[] {Integer.valueOf(0), 
                                              Integer.valueOf(65535)});
                showError(errString);
                return false;
            }
        }
        catch (final NumberFormatException e)
        {
            m_destUdpPortField.requestFocus();
            showError(UiString.getString("WarningNumberFormatError"));
            return false;
        }
        return true;   
    }

    private void setSourceIpAddress(final String sourceIpAddress)
    {
        m_sourceIpAddressField.setText(sourceIpAddress);
    }
    
    private void setDestIpAddress(final String destIpAddress)
    {
        m_destIpAddressField.setText(destIpAddress);
    }
    
    /**
     * The port is shown in decimal, whatever form it was typed in.
     */
    private void setDestUdpPort(final int destUdpPort)
    {
        m_destUdpPortField.setText(Integer.toString(destUdpPort));
    }
    
    private void setDestUseRTP(final boolean useRTP)
    {
        m_useRTPField.setSelected(useRTP);
    }
    
    
    /** 
     * Methods connected to the list selection listeners
     */
    public void valueChanged(final ListSelectionEvent e)
    {
        // Nothing is done while the table has not been built.
        if (table == null)
        {
            return;
        }
        
        final int row = table.getSelectedRow();
        if (row != -1)
        {
            // The selected row is a view index; converting it picks the right stream when the
            // table view is sorted or filtered.
            final int modelRow = table.convertRowIndexToModel(row);
            selectedIPStream= table.getStream(modelRow);
            // The previous selection must be read before setSelectedStream replaces it, so the
            // comparison below can tell whether the stream really changed.
            final InternetProtocolStream lastSelectedIPPacketStream =
                table.getSelectedIPStream();
            table.setSelectedStream(selectedIPStream);
            //Check that we are really changing, otherwise we won't
            //bother doing anything as the text entered may be
            //more valid than what the table selection represents.
            if (!selectedIPStream.forAllIntentsAndPurposesEquals(lastSelectedIPPacketStream))
            {
                setSourceIpAddress(selectedIPStream.getSourceIpAddress());
                setDestIpAddress(  selectedIPStream.getDestIpAddress());
                setDestUdpPort(    selectedIPStream.getDestPort());
                setDestUseRTP(         selectedIPStream.getRTP());
            }
        }
    }
    
 
    
    
    /**
     * click cancel action. Close down the dialog.
     * 
     */
    private final class CancelActionListener implements ActionListener
    {
        /**
         * Saves position and size for the next instance and clears the result. Hiding the dialog
         * lets the modal setVisible in getBrowseInfo return, and cleanup then stops sniffing.
         */
        public void actionPerformed(final ActionEvent event)
        {
            startPosition = getLocation();
            startSize = getSize();
            m_result = null;
            setVisible(false);
            cleanup();
        }
    }
    
    
    /**
     * click OK action. Close down the dialog and save settings.
     * 
     */
    private final class OKActionListener implements ActionListener
    {
        /**
         * When verifySettings fails, the dialog stays open with the error shown. When the re-parse
         * below throws, m_result stays null but the dialog still closes, so the caller treats it
         * as a cancel.
         */
        public void actionPerformed(final ActionEvent event)
        {
            if(verifySettings())
            {
                boolean settingsOK = true;
                final boolean useRTP = m_useRTPField.isSelected();
                try
                {
                    persistentIPSource = 
                        IpAddress.fromLiteralString(m_sourceIpAddressField.getText());
                    persistentIPDest =
                        IpAddress.fromLiteralString(m_destIpAddressField.getText());
                    persistentUDPDest = Integer.decode(m_destUdpPortField.getText());
                    persistentUseRTP = useRTP;
                }
                catch (final Exception e)
                {
                    settingsOK = false;
                }
                if (settingsOK)
                {
                    // Built from the values just stored, so the next dialog starts with the same
                    // settings.
                    m_result = new IPFilterParams(persistentIPSource,
                                                  persistentIPDest,
                                                  -1, 
                                                  persistentUDPDest,
                                                  useRTP);
                }
                startPosition = getLocation();
                startSize = getSize();
                // Hidden before cleanup, so getBrowseInfo resumes once this handler and cleanup
                // finish on the event thread.
                setVisible(false);
                cleanup();
            }
        }
    }


    /**
     * Clears the error display whenever a settings text field changes.
     */
    private  class TextFieldListener implements DocumentListener
    {

        /**
         * Any typing in a settings field removes the error display, and changedUpdate does the
         * same for attribute changes.
         */
        public void insertUpdate(final DocumentEvent e)
        {
            clearError();
        }
        public void removeUpdate(final DocumentEvent e)
        {
            clearError();
        }
        public void changedUpdate(final DocumentEvent e)
        {
            clearError();
        }
    }    
    
    
    /**
     * showError creates a new handler for each error, so the tick count starts at 0 each time.
     * Ticks 0 to 3 set dark, light, dark, light; after the fourth tick the timer is stopped and
     * cleared, leaving the light background.
     */
    private class TimerHandler implements ActionListener
    {
        int ticks = 0;
        public void actionPerformed(final ActionEvent e)
        {
        		EventQueue.invokeLater(new Runnable()
                {
                    public synchronized void run()
                    {

                            m_errorPanel.setBackground( (ticks % 2) == 0 ? warningDark : warningLight);

                            ticks++;
                            if(ticks > 3)//(stop flashing after nth tick)
                            {
                                m_flashTimer.stop();
                                m_flashTimer = null;
                            }
                    }
                });
        }
    }
	
    /**
     * Stops any flash still running before starting a new one. An empty message shows the error
     * border and light background without flashing.
     */
    private void showError(final String msg)
    {
        if(m_flashTimer != null)
        {
            m_flashTimer.stop();
            m_flashTimer = null;
        }
        m_errorPanel.setBorder(blackBorder);
        m_errorPanel.setBackground(warningLight);
        m_errorField.setText(msg);
        if(msg.length() > 0)
        {
            m_flashTimer = new Timer(m_flashTimerPeriod_ms, new TimerHandler());
            m_flashTimer.start();
        }
    }
    
    /**
     * Puts back the empty border, the blank text and the dialog's own background.
     */
    private void clearError()
    {
        if(m_flashTimer != null)
        {
            m_flashTimer.stop();
            m_flashTimer = null;
        }
        m_errorPanel.setBorder(clearBorder);
        m_errorField.setText("");
        m_errorPanel.setBackground(getBackground());
    }
}
