/*
 * Builds the settings panel for an IP input interface: a help label, a two-column settings table
 * and a Browse button that opens a live IP stream browser and writes the chosen stream back into
 * the table. compose must run before changeConfiguration or setEditsEnabled, because both of them
 * enable or disable the browse action that compose creates. The browse action reads device and
 * stream values from the held configuration and drives the interface's RealTimeIPBrowse through
 * sniffing and the browse dialog. It then stores the picked values through the table model.
 * decompose disposes the held configuration before handing off to the parent.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.IpAddress.V4;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.analysis.InternetProtocolStream;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStream;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStreamListener;
import com.tortarix.vbu.mpeg.api.ipbrowse.RealTimeIPBrowse;
import com.tortarix.vbu.mpeg.api.physical.IPPhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekSettingsTable.Columns;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class IpConfigurationComposer extends TableConfigurationComposer {

	private Action browseAction ;
	/**
	 * Last configuration passed to changeConfiguration. The browse action reads its data, and
	 * decompose disposes it and clears this field.
	 */
	private Configuration<InterfaceValueContainer<InterfaceSetting>> configuration = null ;
	/**
	 * Browse is enabled only while a configuration is held and this flag is true. Both setters
	 * below recompute that same condition.
	 */
	private boolean editsEnabled = true ;
	private IPPhysicalInterface ipInterface ;

	/**
	 * The table shows only the name and edit columns.
	 */
	private final static Columns[] COLUMNS = new Columns[] {
		Columns.NAME_COLUMN,
		Columns.EDIT_COLUMN
	} ;
	
	IpConfigurationComposer( MpegSession session, IPPhysicalInterface pifc ) {
		super( session, pifc ) ;
		this.ipInterface = pifc ;
	}

	public void compose() {
		
		// The table starts with no settings. Its rows come from whatever configuration is later
		// applied.
		settingsTable = new IpTableInterfaceSettingComposer( Collections.EMPTY_LIST, COLUMNS, mpegSession.getThemeManager() );
		selectedPanel = new JPanel( new BorderLayout( 5, 5 ) ) ;
		selectedPanel.add( new JLabel( UiString.getString( "IPSettingsEditHelp" ) ), BorderLayout.NORTH ) ;
		settingsTable.compose() ;
		selectedPanel.add( settingsTable.getComponent(), BorderLayout.CENTER ) ;
		
		Box browseBox = new Box( BoxLayout.X_AXIS ) ;
		browseBox.add( Box.createHorizontalGlue() ) ;
		browseAction = new BrowseAction() ;
		// Stays disabled until changeConfiguration supplies a non-null configuration.
		browseAction.setEnabled( false ) ;
		final JButton browseButton = new JButton( browseAction ) ;
		browseButton.setName( "Browse" );
		browseBox.add( browseButton ) ;
		selectedPanel.add( browseBox, BorderLayout.SOUTH ) ;
		
	}
	
	public void decompose() {
		
		// decompose may run before any configuration was set. Clearing the field afterwards makes
		// a repeated call skip the dispose.
		if ( configuration != null ) {
			configuration.dispose();
			configuration = null;
		}
		super.decompose() ;
		
	}
	
	public void changeConfiguration( Configuration<InterfaceValueContainer<InterfaceSetting>> configuration, boolean canClone, boolean canSet ) {

		super.changeConfiguration( configuration, canClone, canSet ) ;
		this.configuration = configuration ;
		browseAction.setEnabled( ( configuration != null ) && ( editsEnabled ) ) ;
		
	}
	public void setEditsEnabled( boolean enableEdits ) {
		this.editsEnabled = enableEdits ;
		browseAction.setEnabled( ( configuration != null ) && ( editsEnabled ) ) ;
	}
	
	private class BrowseAction extends AbstractAction {

		public BrowseAction() {
			super( UiString.getString( "Browse.." ) ) ;
		}
		
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed( ActionEvent e ) {
			
			// Returns at once if the action is disabled, so a stray invocation does nothing.
			if ( !isEnabled() ) return ;
			
			// If this interface is the one being analysed, analysis must stop before browsing.
			// Cancelling the confirmation aborts the whole browse.
			if ( ConfigurationManagerComposer.isActiveInterface( ipInterface, mpegSession ) ) {
				final int resp = JOptionPane.showConfirmDialog( 
						getComponent(), 
						UiString.getString( "ConfirmBrowseWillStopAnalysis" ),
						UiString.getString( "ConfirmStopAnalysisTitle" ),
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.WARNING_MESSAGE
					) ;
				if ( resp != JOptionPane.OK_OPTION ) return ;
				// The wait cursor is restored in the finally block even if release or stopAnalysis
				// throws.
				getComponent().setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) ) ;
				try {
					mpegSession.getMainFrame().release() ;
					mpegSession.getAnalysis().stopAnalysis() ;
				} finally {
					getComponent().setCursor( Cursor.getDefaultCursor() );
				}
			}
			
			// The browse only proceeds when allowComposerChange permits it.
			if ( allowComposerChange() ) {
				
				final InterfaceValueContainer<InterfaceSetting> parent = configuration.getData() ;
				// Device-side settings come from the Device child container and stream settings
				// from the Stream container. These same setting objects serve later as the keys
				// for writing the results back.
				final InterfaceValueContainer<InterfaceSetting> interfacePart = parent.getChildById( "Device" ).getContainerInterface() ;
				final InterfaceSetting device = interfacePart.getChildById( "DEVICE_NAME" ) ;
				final InterfaceSetting passive = interfacePart.getChildById( "PASSIVE_MODE" ) ;
				final InterfaceSetting ip = interfacePart.getChildById( "NIC_IP_ADDRESS" ) ;
				final InterfaceSetting mask = interfacePart.getChildById( "NIC_SUBNET_MASK" ) ;
				final InterfaceSetting gw = interfacePart.getChildById( "NIC_GATEWAY" ) ;
				
				
				final InterfaceValueContainer<InterfaceSetting> streamContainer = parent.getChildById( "Stream" ).getContainerInterface() ;
				
				final InterfaceSetting sourceIp = streamContainer.getChildById( "SOURCE_ADDRESS" ) ;
				final InterfaceSetting destIp = streamContainer.getChildById( "DESTINATION_ADDRESS" ) ;
				final InterfaceSetting destPort = streamContainer.getChildById( "DESTINATION_PORT" ) ;
				final InterfaceSetting useRtp = streamContainer.getChildById( "USE_RTP" ) ;
				
				// The device value may be null and is mapped to -1 when passed to the browser.
				final Integer dev = (Integer) device.getValue() ;
				final Boolean pas = (Boolean) passive.getValue() ;
				final V4 sip = (V4) ip.getValue() ;
				final V4 smask = (V4) mask.getValue() ;
				final V4 sgw = (V4) gw.getValue() ;
				
				final V4 ssrcIp = (V4) sourceIp.getValue() ;
				final V4 sdestIp = (V4) destIp.getValue() ;
				final Integer sdestPort = (Integer) destPort.getValue() ;
				final Boolean rtp = (Boolean) useRtp.getValue() ;

				final RealTimeIPBrowse ipBrowse = ipInterface.getIPBrowse() ;
				final IPStreamListener list = new IPStreamListener() {
					public void streamsChanged() {
						// Nothing to do.
					}} ;
				ipBrowse.addListener( list ) ;
				// A null device index is passed as -1, and a null passive flag counts as false.
				ipBrowse.setBrowseDevice( (dev==null)?-1:dev.intValue() ) ;
				ipBrowse.setPassiveMode( Boolean.TRUE.equals( pas ) ) ;
				ipBrowse.setIPParameters( sip, smask, sgw ) ;
				// An IGMP group is set only for a multicast destination. A source address goes
				// with it only for a source-specific multicast address; for any other multicast
				// destination the source is null, and a unicast destination sets no group at all.
				if ( sdestIp.isMulticastAddress() ) {
					V4 ssmSource = null ;
					if ( sdestIp.isSsmMulticastAddress() ) {
						ssmSource = ssrcIp ;
					}
					ipBrowse.setIGMPGroup( sdestIp, ssmSource ) ;
				}
				
				// Wraps the currently configured stream as an IPStream so the dialog can show it.
				// Fields not known here are passed as null, -1, false or zero.
				final IPStream oldStream = new IPStream( sdestIp.toString(), null, ssrcIp.toString(), null, null, 
						sdestPort, -1, -1, false, false, rtp.booleanValue(), 0L, 0L ) ;
						
				// Sniffing runs around the dialog call, which returns only once the user closes it
				// with a stream or null. Afterwards sniffing stops, the listener is removed and
				// the browser is disposed if it supports that, before any result is used.
				ipBrowse.startSniffing();
				final InternetProtocolStream result = RealTimeIpBrowseDialog.showBrowseDialog( 
						mpegSession, getComponent(), ipBrowse, oldStream ) ;
				ipBrowse.stopSniffing() ;
				ipBrowse.removeListener( list ) ;
				if ( ipBrowse instanceof Disposable ) {
					((Disposable)ipBrowse).dispose() ;
				}
				// A null result means nothing was picked, and the table is left unchanged.
				if ( result != null ) {
					final SettingsTableModel model = settingsTable.getTableModel() ;
					model.setValueOf( device, ipBrowse.getBrowseDevice() ) ;
					model.setValueOf( passive, ipBrowse.getPassiveMode() ) ;
					// The NIC IP, mask and gateway are written only when the browser ended in
					// active mode. In passive mode those rows keep their old values.
					if ( ipBrowse.getPassiveMode() == false ) {
						model.setValueOf( ip, ipBrowse.getIPAddress() ) ;
						model.setValueOf( mask, ipBrowse.getSubnetMask() ) ;
						model.setValueOf( gw, ipBrowse.getGateway() ) ;
					}
					model.setValueOf( sourceIp, result.getSourceIpAddress() ) ;
					model.setValueOf( destIp, result.getDestIpAddress() ) ;
					// The port and RTP flag are unboxed, so the result must carry non-null values
					// for both.
					model.setValueOf( destPort, result.getDestPort().intValue() ) ;
					model.setValueOf( useRtp, result.getRTP().booleanValue() ) ;
				}
				
			}
				
		}

	}
	
}
