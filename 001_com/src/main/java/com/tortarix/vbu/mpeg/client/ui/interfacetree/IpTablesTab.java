/*
 * Tab that places the IP tables container beside an indicator readings panel in a horizontal split
 * view. Both panels are added to the tab, and their display components go into the split pane. The
 * divider position is restored from the general preferences at construction. It is saved back
 * whenever it moves, because this tab listens to the splitter's property changes.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanelUi;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SplitViewPane;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSplitPane;

public class IpTablesTab extends Tab<JSplitPane> implements PropertyChangeListener {
	public final static String NAME = "IPTables" ;

	private final MpegSession session ;
	private JSplitPane splitter ;
	
	public IpTablesTab( MpegSession session ) {
		super( NAME, null, session.getNavigationManager(), session.getThemeManager() ) ;
		this.session = session ;
		// Add the reading pane
		final BasePanel<?> readings = new IndicatorPanel( "RFReadingsPane", session ) ;
		((BasePanelUi)readings.getBasePanelDisplay()).setDisplayLocalTitle( true ) ;
		add( readings, false ) ;
		// Both include flags are true, so the container's inner panel gets both of its optional
		// parts.
		final BasePanel<?> container = new IpContainerPanel( session, true, true ) ;
		add( container, false ) ;
		splitter = new SplitViewPane( JSplitPane.HORIZONTAL_SPLIT, false, 
				container.getDisplayComponent(), readings.getDisplayComponent(), -1 ) ;
		// The saved split is applied before this tab registers as a listener, so restoring it does
		// not write the preference straight back.
		splitter.setDividerLocation( session.getGeneralPreferences().getIPTablesReadingsSplit() ) ;
		splitter.addPropertyChangeListener( this ) ;
		setUiComponent( splitter ) ;		
	}
	
	public IpTablesTab newInstance() {
		return new IpTablesTab( session ) ;
	}
	public void propertyChange( PropertyChangeEvent evt ) {
		// The splitter reports every property change, but only divider moves are stored.
		if ( evt.getPropertyName().equals( JSplitPane.DIVIDER_LOCATION_PROPERTY ) ) {
			session.getGeneralPreferences().setIPTablesReadingsSplit( splitter.getDividerLocation() ) ;
		}
	}
	
}
