/*
 * Provides a Swing tab that lets an administrator ping an IPv4 or IPv6 address through the
 * session's current physical interface and watch the replies. The constructor builds and lays out
 * the controls. The two radio buttons route through changeIpVersion, which clears the inputs and
 * restores the values last parsed for that family from ip4Settings or ip6Settings. The PingAction
 * button either calls doPing, which parses the fields and starts a multi-ping, or aborts a running
 * one. Progress arrives through PingListener, which hands each change to updateUI on the event
 * thread; updateUI rebuilds the result text and re-enables the inputs once the ping completes.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.ChangeListener;
import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.IpAddress.V4;
import com.tortarix.vbu.mpeg.IpAddress.V6;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.ip.Ping;
import com.tortarix.vbu.mpeg.api.physical.ip.PingArgs;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * A Tab providing a ping diagnostic tool.
 * 
 * The user chooses IPv4 or IPv6, enters a target address (and for IPv4 a subnet
 * mask and optional gateway) and pings the target through the current interface.
 */
public class DiagnosticTab extends Tab<JPanel>
{
    /**
     * Tab title passed to the Tab superclass.
     */
    public static final String NAME = "Diagnostics";

    private final MpegSession   session;
    /**
     * Either 4 or 6, kept in step with the radio buttons and read by doPing to decide which fields
     * to parse.
     */
    private int                 ipVersion          = 4;
    private final JRadioButton  radioIPv4;
    private final JRadioButton  radioIPv6;
    private final JLabel        subnetLabel;
    private final JLabel        gatewayLabel;
    private final JTextField    ipTargetField;
    private final JTextField    subNetField;
    private final JTextField    gatewayField;
    private final JTextArea     resultField;
    /**
     * True only when the session user compares equal to UserType.Administrator; the inputs are
     * enabled only when this holds.
     */
    private boolean             adminUser          = false;
    /**
     * Listener registered on pingResult. doPing removes it from the old result before replacing
     * pingResult, so the previous ping no longer triggers updateUI.
     */
    private ChangeListener      currentListener;
    /**
     * Formats the average reply time with at most two fraction digits.
     */
    private final NumberFormat  nf                 = NumberFormat.getNumberInstance();
    /**
     * The running or most recently started ping, null until the first successful doPing. A result
     * that is not complete means a ping is in progress, and it blocks a new one.
     */
    private Ping.MultiResult    pingResult;
    /**
     * Last target, prefix length and gateway parsed for each family, used by changeIpVersion to
     * refill the fields when the user switches back.
     */
    private DiagnosticTab.Setting ip4Settings;
    private DiagnosticTab.Setting ip6Settings;
    private final PingAction    pingAction         = new PingAction();


    /**
     * Private class to store user input
     * 
     */
    private static class Setting
    {
        final IpAddress       target;
        /**
         * Holds a prefix length rather than a mask; doPing stores 0 here for IPv6.
         */
        final int             subnetlen;
        final IpAddress       gateway;

        Setting( final IpAddress target, final int subnetLen, final IpAddress gateway )
        {
            this.target = target;
            this.subnetlen = subnetLen;
            this.gateway = gateway;
        }


        Setting( final IpAddress.V4 target, final IpAddress.V4 subnetMask,
                final IpAddress gateway )
        {
            this.target = target;
            this.subnetlen = convertMaskToLen(subnetMask);
            this.gateway = gateway;
        }
    }


    /**
     * Builds an IPv4 mask from a prefix length meant to be 0 to 32. The loop emits one 0xff byte
     * per whole 8 bits and leaves len negative; adding 8 back gives the bit count for the partial
     * byte, which is set from the most significant bit down. For 20, len goes 12, 4, -4 with two
     * 0xff bytes, then 4 bits give 0xF0, so the result is 255.255.240.0.
     */
    private static IpAddress.V4 convertLenToMask( int subnetlen )
    {
        final byte[] sub4 = new byte[4];
        int index = 0;
        int len = subnetlen;
        while (len >= 0) {
            len -= 8;
            if( len >= 0 ) {
                sub4[index] = (byte) 0xff;
                index++;
            }
        }
        // For 32 all four bytes are 0xff and index is already 4, so no partial byte is written.
        // For 24 the partial byte gets 0 bits, giving 255.255.255.0.
        if( len < 0 && index < 4 ) {
            // Put in bottom byte- may not be at byte boundary
            len += 8;
            sub4[index] = 0;
            for (int i1 = 0; i1 < len; i1++) {
                sub4[index] |= 1 << (7 - i1);
            }
            index++;
        }
        // set any remaining bytes to zero.
        for (; index < 4; index++) {
            sub4[index] = 0;
        }

        return new IpAddress.V4( sub4 );
    }


    /**
     * Counts the one bits in b. Only the low eight bit positions are tested, so sign extension
     * from the shift never adds to the count; 0xF0 returns 4.
     */
    static int count_bits_set( byte b )
    {
        int set = 0;
        for (int i = 0; i < 8; i++) {
            if( ((b >> i) & 1) != 0 ) {
                set++;
            }
        }
        return set;
    }


    static int convertMaskToLen( IpAddress.V4 subnetMask )
    {
        int len = 0;
        for( int i = 0; i < 4; i++ ) {
            final int set = count_bits_set( subnetMask.getAddress()[i] );
            if( set != 8 ) {
                len += set;
                break;
            }
            len += 8;
        }
        return len;
    }


    /**
     * Build a diagnostics tab with the ping controls and result display.
     * 
     * @param session
     */
    public DiagnosticTab( final MpegSession session )
    {
        super( NAME, null, session.getNavigationManager(),
                session.getThemeManager() );
        this.session = session;
        // Any user type other than Administrator gets a tab whose controls are all disabled.
        this.adminUser = this.session.getUser().compareTo( UserType.Administrator ) == 0;
        this.nf.setMaximumFractionDigits( 2 );

        // Make a panel
        final JPanel panel = new JPanel();
        panel.setBorder( new EmptyBorder( 8, 8, 4, 4 ) );

        // Create fields
        this.radioIPv6 = new JRadioButton( new AbstractAction( UiString.getString( "PingIPv6" ) )
        {
            @Override
            public void actionPerformed( final ActionEvent event )
            {
                // Both radio actions derive the version from radioIPv4, so whichever button was
                // clicked, the result matches the group's selection. radioIPv4 is read only when
                // an event arrives, after the constructor has assigned it.
                DiagnosticTab.this.ipVersion = DiagnosticTab.this.radioIPv4.isSelected() ? 4 : 6;
                changeIpVersion( DiagnosticTab.this.ipVersion );
            }
        } );
        this.radioIPv4 = new JRadioButton( new AbstractAction( UiString.getString( "PingIPv4" ) )
        {
            @Override
            public void actionPerformed( final ActionEvent event )
            {
                DiagnosticTab.this.ipVersion = DiagnosticTab.this.radioIPv4.isSelected() ? 4 : 6;
                changeIpVersion( DiagnosticTab.this.ipVersion );
            }
        } );
        // The button group makes the two choices mutually exclusive.
        final ButtonGroup ipVersionGroup = new ButtonGroup();
        ipVersionGroup.add( this.radioIPv4 );
        ipVersionGroup.add( this.radioIPv6 );

        final JLabel versionLabel = new JLabel( UiString.getString( "PingVersion" ), SwingConstants.RIGHT );
        versionLabel.setPreferredSize( new Dimension( 100, 20 ) );
        final JLabel ipLabel = new JLabel( UiString.getString( "PingTargetIp" ) );
        ipLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        this.ipVersion = 4;
        this.ipTargetField = new JTextField();
        this.ipTargetField.setPreferredSize( new Dimension( 180, 20 ) );
        final JButton button = new JButton( this.pingAction );
        this.subnetLabel = new JLabel( UiString.getString( "Ping4Subnet" ) );
        this.subnetLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        // The default mask is shown only until changeIpVersion runs, because that method clears
        // every field.
        this.subNetField = new JTextField( "255.255.255.0" );
        this.gatewayLabel = new JLabel( UiString.getString( "PingGatewayIp" ) );
        this.gatewayLabel.setHorizontalAlignment( SwingConstants.RIGHT );
        this.gatewayField = new JTextField();
        final JPanel resultPanel = new JPanel();
        this.resultField = new JTextArea();

        // configure field
        resultPanel.setBorder( BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder( UiString.getString( "PingResults" ) ), new EmptyBorder( 4, 4, 4, 4 ) ) );
        this.resultField.setEditable( false );
        this.resultField.setBorder( BorderFactory.createLineBorder( Color.gray ) );

        resultPanel.setLayout( new GridLayout( 1, 1 ) );
        resultPanel.add( this.resultField );

        // The version and target labels are not disabled, so non-administrators still see what the
        // tab offers.
        button.setEnabled( this.adminUser );
        this.radioIPv4.setEnabled( this.adminUser );
        this.radioIPv6.setEnabled( this.adminUser );
        this.subnetLabel.setEnabled( this.adminUser );
        this.gatewayLabel.setEnabled( this.adminUser );
        this.ipTargetField.setEnabled( this.adminUser );
        this.subNetField.setEnabled( this.adminUser );
        this.gatewayField.setEnabled( this.adminUser );

        // Build the layout.
        panel.setLayout( new GridBagLayout() );
        // One constraints object is reused for every cell, so each row resets gridx, gridwidth,
        // fill and anchor before adding. The label sits in column 0, the field spans columns 1 and
        // 2, and the ping button is in column 3.
        final GridBagConstraints cons = new GridBagConstraints();

        cons.fill = GridBagConstraints.NONE;
        cons.anchor = GridBagConstraints.EAST;
        cons.weightx = 0;
        cons.weighty = 0;
        cons.insets = new Insets( 2, 5, 2, 1 );
        cons.gridx = 0;
        cons.gridy = 0;
        cons.gridwidth = 1;
        panel.add( versionLabel, cons );
        cons.gridx++;
        panel.add( this.radioIPv4, cons );
        cons.anchor = GridBagConstraints.WEST;
        cons.gridx++;
        panel.add( this.radioIPv6, cons );

        cons.anchor = GridBagConstraints.EAST;
        cons.fill = GridBagConstraints.NONE;
        cons.gridx = 0;
        cons.gridy++;
        panel.add( ipLabel, cons );
        cons.gridx++;
        cons.gridwidth = 2;
        cons.fill = GridBagConstraints.HORIZONTAL;
        panel.add( this.ipTargetField, cons );
        cons.gridx += 2;
        cons.gridwidth = 1;
        cons.weightx = 0;
        cons.weighty = 0;
        cons.fill = GridBagConstraints.NONE;
        cons.anchor = GridBagConstraints.NORTHWEST;
        panel.add( button, cons );

        cons.anchor = GridBagConstraints.EAST;
        cons.gridx = 0;
        cons.gridy++;
        cons.gridwidth = 1;
        panel.add( this.subnetLabel, cons );
        cons.gridx++;
        cons.gridwidth = 2;
        cons.fill = GridBagConstraints.HORIZONTAL;
        panel.add( this.subNetField, cons );

        cons.gridx = 0;
        cons.gridy++;
        cons.gridwidth = 1;
        cons.fill = GridBagConstraints.NONE;
        panel.add( this.gatewayLabel, cons );
        cons.gridx++;
        cons.gridwidth = 2;
        cons.fill = GridBagConstraints.HORIZONTAL;
        panel.add( this.gatewayField, cons );
        cons.anchor = GridBagConstraints.NORTHWEST;

        // add padding on w/e
        cons.gridy++;
        // An empty panel at column 4 with both weights 1.0 absorbs the extra space, keeping the
        // controls packed at the top left.
        cons.gridx = 4;
        cons.gridwidth = 1;
        cons.gridheight = 2;
        cons.weightx = 1.0;
        cons.weighty = 1.0;
        panel.add( new JPanel(), cons );

        // result panel
        cons.gridx = 0;
        cons.gridy++;
        // The result panel spans the four control columns and fills its cell in both directions.
        cons.gridwidth = 4;
        cons.weightx = 0.5;
        cons.weighty = 0;
        cons.fill = GridBagConstraints.BOTH;
        panel.add( resultPanel, cons );

        setUiComponent( panel );
        // setSelected changes the selection without firing an ActionEvent, so changeIpVersion is
        // not run here and the default subnet text survives.
        this.radioIPv4.setSelected( true );
    }


    /**
     * @see com.tortarix.vbu.mpeg.client.ui.framework.Tab#newInstance()
     */
    @Override
    public DiagnosticTab newInstance()
    {
        // Creates a fresh tab for the same session; the current inputs and ping state are not
        // carried over.
        return new DiagnosticTab( this.session );
    }


    /**
     * @see com.tortarix.vbu.mpeg.client.ui.framework.Tab#initialiseImpl(com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand)
     */
    @Override
    protected void initialiseImpl( final NavigationCommand command )
    {
        super.initialiseImpl( command );
    }


    /**
     * @see com.tortarix.vbu.mpeg.client.ui.framework.Tab#releaseImpl()
     */
    @Override
    protected void releaseImpl()
    {
        super.releaseImpl();
    }


    /**
     * @see com.tortarix.vbu.mpeg.client.ui.framework.Tab#startUpdatingImpl()
     */
    @Override
    protected void startUpdatingImpl()
    {
        super.startUpdatingImpl();
    }


    /**
     * @see com.tortarix.vbu.mpeg.client.ui.framework.Tab#stopUpdatingImpl()
     */
    @Override
    protected void stopUpdatingImpl()
    {
        super.stopUpdatingImpl();
    }


    /**
     * Rebuilds the result text from pingResult and runs on the event thread through PingListener.
     * While the ping is unfinished, setActivePing(false) keeps the button on abort and the inputs
     * disabled; once it completes, setActivePing(true) restores them.
     */
    private void updateUI()
    {
        final boolean activeping = ((this.pingResult != null) && !this.pingResult.isComplete());
        this.pingAction.setActivePing( !activeping );
        if( this.pingResult != null ) {
            // Only the latest four replies are listed, each mapped to one line by its type; any
            // type not matched below shows as Failed.
            final List<Ping.Reply> lastReplies = this.pingResult.getLastReplies( 4 );
            final StringBuilder strBuilder = new StringBuilder();
            if( !this.pingResult.isComplete() ) {
                strBuilder.append( UiString.getString( "Pinging" ) + " "
                        + this.pingResult.getTarget().toString() + ":\n" );
            }
            else {
                strBuilder.append( UiString.getString( "PingComplete" ) + " "
                        + this.pingResult.getTarget().toString() + "\n" );
            }
            for (final Ping.Reply reply : lastReplies) {
                if( reply.getType() == Ping.Reply.Type.BADADDRESS ) {
                    strBuilder.append( " Address not found" + "\n" );
                }
                else if( reply.getType() == Ping.Reply.Type.UNREACHABLE ) {
                    strBuilder.append( " Address cannot be reached from this subnet" + "\n" );
                }
                else if( reply.getType() == Ping.Reply.Type.REPLIED ) {
                    strBuilder.append( " Reply delay = " + reply.getDelay() + "ms\n" );
                }
                else if( reply.getType() == Ping.Reply.Type.WAITING ) {
                    strBuilder.append( " Awaiting reply.." + "\n" );
                }
                else if( reply.getType() == Ping.Reply.Type.TIMEOUT ) {
                    strBuilder.append( " No reply" + "\n" );
                }
                else if( reply.getType() == Ping.Reply.Type.BADSEQ ) {
                    strBuilder.append( " Sequence failure?" + "\n" );
                }
                else {
                    strBuilder.append( " Failed" + "\n" );
                }
            }
            strBuilder.append( "Ping statistics:" + "\n" );
            strBuilder.append( "    Packets: Sent = " + this.pingResult.getNumSent() );
            strBuilder.append( ", Received = " + this.pingResult.getNumReplied() );
            // Lost is derived as sent minus replied, so 4 sent and 3 replied gives 1 lost.
            strBuilder.append( ", Lost = " + (this.pingResult.getNumSent() - this.pingResult.getNumReplied()) );
            strBuilder.append( "(" + this.pingResult.getPercentLost() + "%)" + "\n" );
            // Minimum, maximum and average are printed only when more than one reply has arrived.
            if( this.pingResult.getNumReplied() > 1 ) {
                strBuilder.append( "    Minimum = " + this.pingResult.getMinTime() + "ms, " );
                strBuilder.append( "Maximum = " + this.pingResult.getMaxTime() + "ms, " );
                strBuilder.append( "Average = " + this.nf.format( this.pingResult.getAverageTime() ) + "ms" );
            }
            setResultField(strBuilder.toString(), false );
        }
    }


    /**
     * Parses the fields for the selected IP version and starts a ping. It returns true only when a
     * new ping has started, which PingAction uses to switch the button to abort. It returns false
     * if a ping is still running, if parsing fails (after writing an error), if the target's
     * family disagrees with the version, or if the current interface is invalid or has no ping.
     */
    private boolean doPing()
    {
        // check not already doing this one.
        if( (this.pingResult != null) && !this.pingResult.isComplete() ) {
            return false;
        }

        IpAddress gateway = null;
        int subnetLen = 0;
        IpAddress.V4 subnetMask = null;
        IpAddress target;

        try {
            target = IpAddress.fromLiteralString( this.ipTargetField.getText() );
            // The subnet and gateway are read only in IPv4 mode with an IPv4 target. A target of
            // the other family skips both branches and is rejected later with PingInvalidArgs.
            if( this.ipVersion == 4 && target.getAddressFamily() == IpAddress.Family.IPv4 ) {
                // A subnet literal that parses to a non-IPv4 address fails this cast and lands in
                // the ClassCastException handler.
                subnetMask = (V4) IpAddress.fromLiteralString( this.subNetField.getText() );
                subnetLen = convertMaskToLen( subnetMask );
                if( !this.gatewayField.getText().trim().isEmpty() ) {
                    gateway = IpAddress.fromLiteralString( this.gatewayField.getText() );
                }
                else {
                    gateway = new IpAddress.V4( new byte[] { 0, 0, 0, 0 } );
                }
                this.ip4Settings = new Setting( target, subnetLen, gateway );
            }
            else if( this.ipVersion == 6
                    && target.getAddressFamily() == IpAddress.Family.IPv6 ) {
                // IPv6 uses no prefix length or gateway, so they stay 0 and null.
                subnetLen = 0;
                this.ip6Settings = new Setting( target, subnetLen, gateway );
            }
        }
        catch (final NumberFormatException error) {
            Logger.getLogger( "global" ).log( Level.WARNING, "bad number format", error );
            // Work out which field could not be parsed.
            String logIP = this.ipTargetField.getText();
            try {
                IpAddress.fromLiteralString( logIP );
                logIP = this.gatewayField.getText();
                if( !logIP.isEmpty() ) {
                    IpAddress.fromLiteralString( logIP );
                }
                if( this.subNetField.getText().isEmpty() ) {
                    setResultField(UiString.getString( "PingNoSubnetSpecified" ),
                            true );
                }
                else {
                    setResultField(UiString.getString( "PingBadSubnetFormat" )
                            + " <" + this.subNetField.getText() + ">", true );
                }
            }
            catch (final NumberFormatException error2) {
                if( logIP.isEmpty() ) {
                    setResultField(UiString.getString( "PingNoAddressSpecified" ),
                            true );
                }
                else {
                    setResultField(UiString.getString( "PingBadIpFormat" )
                            + " <" + logIP + ">", true );
                }
            }
            return false;
        }
        catch (final ClassCastException error) {
            // Reached when the subnet text parses to an address that is not IPv4.
            Logger.getLogger( "global" ).log( Level.WARNING, "bad IP address", error );
            if( this.ipVersion == 4 ) {
                setResultField(UiString.getString( "PingIp6NotIp4" ), true );
            }
            else {
                setResultField(UiString.getString( "PingIp4NotIp6" ), true );
            }
            return false;
        }

        setResultField( UiString.getString( "Pinging" ) + " " + this.ipTargetField.getText() + "...", false );
        final int numLostPackets = 4;
        // The version is re-read from the radio button before the arguments are built.
        this.ipVersion = this.radioIPv4.isSelected() ? 4 : 6;
        // The ping runs through whichever interface the session API reports as current; an invalid
        // value ends the call with false.
        final Validated devicesValid = this.session.getApi().getPhysical().getCurrentInterface();
        if( devicesValid.isValid() ) {
            final PhysicalInterface phyIf = ((PhysicalInterface) devicesValid.getValue());
            final Ping ping = phyIf.getIpInterface().getPing();
            if( ping != null ) {
                PingArgs pargs = null;
                // IPv4 arguments carry the mask itself, while IPv6 arguments carry the prefix
                // length. A gateway of the wrong family is passed as null.
                if( this.ipVersion == 4 && target != null
                        && target instanceof IpAddress.V4 ) {
                    pargs = new PingArgs<V4, V4>( this.ipVersion,
                            (V4) target, subnetMask,
                            (gateway != null && gateway instanceof IpAddress.V4) ? (V4) gateway
                                    : null );
                }
                else if( this.ipVersion == 6 && target != null
                        && target instanceof IpAddress.V6 ) {
                    pargs = new PingArgs<V6, Integer>( this.ipVersion,
                            (V6) target, subnetLen, (gateway != null
                                    && gateway instanceof IpAddress.V6) ? (V6) gateway
                                    : null );
                }
                else {
                    setResultField(UiString.getString( "PingInvalidArgs" ), true );
                    return false;
                }

                // Detaches from the previous result before replacing it, so its later changes no
                // longer reach updateUI.
                if( this.pingResult != null ) {
                    this.pingResult.removeListener( this.currentListener );
                }
                // startMultiPing receives the count 4 held in numLostPackets; the returned result
                // then reports progress through the listener added next.
                this.pingResult = ping.startMultiPing( numLostPackets,
                        pargs );
                this.currentListener = new PingListener();
                this.pingResult.addListener( this.currentListener );
                return true;
            }
        }
        return false;
    }


    /**
     * Resets the form for the chosen version. It clears every field and the result, shows subnet
     * and gateway only for IPv4, then refills the fields from the settings last parsed for that
     * family, if any.
     */
    private void changeIpVersion( final int newIPversion )
    {
        this.ipTargetField.setText( "" );
        this.subNetField.setText( "" );
        this.gatewayField.setText( "" );
        setResultField("", false );

        if( newIPversion == 6 ) {
            this.subnetLabel.setVisible( false );
            this.subNetField.setVisible( false );
            this.subNetField.setText( "" );
            this.gatewayLabel.setVisible( false );
            this.gatewayField.setVisible( false );
            this.gatewayField.setText( "" );
            if( (this.ip6Settings != null)
                    && (this.ip6Settings.target.getAddressFamily() == IpAddress.Family.IPv6) ) {
                this.ipTargetField.setText( this.ip6Settings.target.toString() );
            }
        }
        else {
            this.subnetLabel.setVisible( true );
            this.subNetField.setVisible( true );
            this.gatewayLabel.setVisible( true );
            this.gatewayField.setVisible( true );
            if( (this.ip4Settings != null)
                    && (this.ip4Settings.target.getAddressFamily() == IpAddress.Family.IPv4) ) {
                this.ipTargetField.setText( this.ip4Settings.target.toString() );
                // The stored prefix length is turned back into a dotted mask, so 24 reappears as
                // 255.255.255.0.
                this.subNetField.setText( convertLenToMask( this.ip4Settings.subnetlen )
                        .toString() );
                this.gatewayField.setText( this.ip4Settings.gateway.toString() );
            }
        }

    }


    /**
     * isNack selects the red status colour for errors. Otherwise the look-and-feel default text
     * colour is restored, undoing any earlier red.
     */
    private void setResultField(String updateList, boolean isNack )
    {
        this.resultField.setText( updateList );
        if( !isNack ) {
            this.resultField.setForeground( UIManager.getColor( "TextArea.foreground" ) );
        }
        else {
            this.resultField.setForeground( UIConstants.getColor( UIConstants.Colours.TestStatusRed ) );
        }
    }

    /**
     * This class represents the action to start or abort a ping.
     * 
     * This action is presented as a button on screen.
     */

    class PingAction extends AbstractAction
    {

        public PingAction()
        {
            super( UiString.getString( "PingDoPing" ) );
        }


        /**
         * One button both starts and aborts. While pingResult is incomplete, a click aborts it and
         * unlocks the inputs; otherwise doPing runs, and the inputs are locked only if a ping
         * actually started.
         */
        @Override
        public void actionPerformed( ActionEvent e )
        {
            if( (DiagnosticTab.this.pingResult != null)
                    && !DiagnosticTab.this.pingResult.isComplete() ) {
                // Allow a ping abort to occur.
                if( DiagnosticTab.this.pingResult != null ) {
                    DiagnosticTab.this.pingResult.abort();
                    DiagnosticTab.this.pingAction.setActivePing( true );
                }
            }
            else {
                if( doPing() ) {
                    DiagnosticTab.this.pingAction.setActivePing( false );
                }
                else {
                    DiagnosticTab.this.pingAction.setActivePing( true );
                }
            }
        }


        /**
         * activate is true when no ping is running: the inputs are then enabled for administrators
         * and the label offers to ping. False disables the inputs and relabels the button to
         * abort. The button's own enabled state is left as the constructor set it, so it stays
         * clickable for aborting.
         */
        public void setActivePing( boolean activate )
        {
            DiagnosticTab.this.ipTargetField.setEnabled( activate && DiagnosticTab.this.adminUser );
            DiagnosticTab.this.gatewayField.setEnabled( activate && DiagnosticTab.this.adminUser );
            DiagnosticTab.this.subNetField.setEnabled( activate && DiagnosticTab.this.adminUser );
            DiagnosticTab.this.radioIPv4.setEnabled( activate && DiagnosticTab.this.adminUser );
            DiagnosticTab.this.radioIPv6.setEnabled( activate && DiagnosticTab.this.adminUser );
            // Changing NAME on the action relabels the button bound to it.
            putValue( Action.NAME, activate ? UiString.getString( "PingDoPing" )
                    : UiString.getString( "PingDoAbort" ) );

        }
    }

    /**
     * Each change is queued with invokeLater, so updateUI always runs on the Swing event thread,
     * whichever thread the ping result notifies from.
     */
    class PingListener implements ChangeListener
    {
        @Override
        public void changed( final Object eventType )
        {
            EventQueue.invokeLater( new Runnable()
            {
                @Override
                public void run()
                {
                    updateUI();
                }
            } );
        }

    }
}
