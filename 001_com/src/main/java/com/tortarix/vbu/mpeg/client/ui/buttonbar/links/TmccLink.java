/*
 * Builds the TMCC/IIP link, which is offered only when its standard/region matches, the TMCC
 * feature is available and the transport stream currently has a TMCC packet. Its status reflects
 * four stream-level test IDs. While updating, it listens for special-PID changes. An IIP PID
 * change re-checks whether a TMCC packet exists and fires an "nl.available" property change so the
 * button bar can react.
 */
package com.tortarix.vbu.mpeg.client.ui.buttonbar.links;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.SpecialPidsChangedListener;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.AvailabilityHandler;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.StatusHandler;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.StatusSource;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.TestStatusSource;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;

import java.net.URI;

import javax.swing.SwingUtilities;

public class TmccLink extends StandardDependentLink implements SpecialPidsChangedListener {

	/**
	 * Starts false, so the link stays unavailable until updateTmccExists first runs in
	 * startUpdating.
	 */
	private boolean tmccExists = false;
	private MpegSession session;
	
	public TmccLink(MpegSession session) {
		super("TMCC_IIP", //$NON-NLS-1$
			  new StandardAndRegionMatch(3),
			  new StandardAndRegionMatch(3, 0));    
		this.session = session;
	    setTitle(UiString.getString("TMCC_IIP")); //$NON-NLS-1$
	    setTarget(new UriNavigationAction(
	    		UiString.getString("TMCC_IIP"), //$NON-NLS-1$
	    		URI.create("navigate://ProgramTree/#TMCC_IIP"), //$NON-NLS-1$
	    		session.getNavigationManager()));
	    
	    final int[] tmccRulesToWatch = {          
	    		14260,
	    		14273,
	    		14274,
	    		14275};
	    StatusSource statusSrc = new TestStatusSource(session.getAnalysis().getStreamTestGroup(), tmccRulesToWatch);
	    new StatusHandler(statusSrc).hook(this);
	    
	    new AvailabilityHandler(session, ApiFeature.TMCC).hook(this);
	}
	
	
	@Override
	public void startUpdating() {
		// Checked before super.startUpdating, which is called either way, so the listener is added
		// only when the link was not already updating.
		if (!isUpdating()) {
			session.getTransportStream().addSpecialPidsChangedListener(this);
			updateTmccExists();
		}
		super.startUpdating();
	}
	
	@Override
	public void stopUpdating() {
		// Removes the listener only if it was registered, then always delegates to super.
		if (isUpdating()) {
			session.getTransportStream().removeSpecialPidsChangedListener(this);
		}
		super.stopUpdating();
	}

	@Override
	public boolean isAvailable() {
		// The TMCC packet check comes first and is combined with the standard and region checks in
		// the base class.
		return tmccExists && super.isAvailable();
	}
	

	protected void updateTmccExists() {
		// Must run on the event thread. The listener callback reaches this method only through
		// invokeLater.
		assert SwingUtilities.isEventDispatchThread();
		// The old value is captured before tmccExists changes, so the event carries the
		// availability before and after the re-check.
		boolean oldAvailable = isAvailable();
		tmccExists = session.getTransportStream().getTMCCPacket() != null;
		firePropertyChange("nl.available", oldAvailable, isAvailable()); //$NON-NLS-1$
	}

	@Override
	public void IIPPidChanged(int pid) {
		// The callback may come from a non-Swing thread, so the re-check is queued onto the event
		// thread.
		SwingUtilities.invokeLater(
				new Runnable() {
					public void run() {
						updateTmccExists();
					}
				}
		);
	}

	@Override
	public void SFNMIPPidChanged(int pid) {
		// Do nothing
	}
	
}
