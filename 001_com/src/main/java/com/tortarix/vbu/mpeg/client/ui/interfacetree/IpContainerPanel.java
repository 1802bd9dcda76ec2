/*
 * Floatable panel that hosts an IpTrafficAndMulticastPanel for the physical interface that is
 * current when the panel is initialised. The inner panel is created in initialiseImpl and started
 * and stopped with this panel's update cycle. On release it is disposed and replaced by a blank
 * JPanel. The two include flags go straight to the inner panel and are copied into each
 * newInstance.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class IpContainerPanel extends BasePanel<JComponent> implements Disposable {

	public final static String NAME = "Tables" ;
	
	private final MpegSession session ;
	private IpTrafficAndMulticastPanel panel ;
	/**
	 * Fixed at construction and passed unchanged to the inner panel and to every copy made by
	 * newInstance.
	 */
	private final boolean includeTraffic, includeMCDb ;

	public IpContainerPanel( MpegSession session, boolean includeTraffic, boolean includeMCDb ) {
		super( NAME, new JPanel(), session.getNavigationManager(), session.getThemeManager() ) ;
		this.session = session ;
		this.includeTraffic = includeTraffic ;
		this.includeMCDb = includeMCDb ;
		setFloatable( true ) ;
		setLocalTitle( UiString.getString( "TablesOnly" ) ) ;
	}

	public BasePanel<JComponent> newInstance() {
		return new IpContainerPanel( session, includeTraffic, includeMCDb ) ;
	}
	
	protected void initialiseImpl( NavigationCommand nc ) {
		
		// If no interface is current, no inner panel is made and the blank JPanel from the
		// constructor stays displayed. The update and release hooks then skip the null panel.
		final PhysicalInterface pifc = session.getPhysical().getCurrentInterface().getValue() ;
		if ( pifc != null ) {
			panel = new IpTrafficAndMulticastPanel( session, pifc, includeTraffic, includeMCDb ) ;
			setUiComponent( panel ) ;
		}
		super.initialiseImpl( nc ) ;
	}
	
	protected void releaseImpl() {
		super.releaseImpl() ;
		// Replace the panel with a blank one.
		setUiComponent( new JPanel() );
		// The blank panel is installed before the inner panel is disposed, so the disposed panel
		// is no longer the displayed component.
		if ( panel != null ) {
			panel.dispose() ;
			panel = null ;
		}
	}

	protected void startUpdatingImpl() {
		super.startUpdatingImpl() ;
		if ( panel != null ) {
			panel.startUpdating() ;
		}
	}
	
	protected void stopUpdatingImpl() {
		// The inner panel stops before the parent does, the reverse of the order used in
		// startUpdatingImpl.
		if ( panel != null ) {
			panel.stopUpdating() ;
		}
		super.stopUpdatingImpl() ;
	}
}
