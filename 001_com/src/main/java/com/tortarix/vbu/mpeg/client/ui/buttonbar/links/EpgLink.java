package com.tortarix.vbu.mpeg.client.ui.buttonbar.links;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.TransportStreamIdChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.AvailabilityHandler;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.NavigationLink;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.StatusHandler;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.TestStatusSource;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;

import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.SwingUtilities;

/**
 * Class implementing an on-screen link that navigates to the EPG for the current standard
 */
public class EpgLink extends NavigationLink implements TransportStreamIdChangedListener {
	private final MpegSession session;
	
	/**
	 * The URI to navigate to if the link is clicked
	 */
	private UriAndFallback currentTarget = null;

	/** Target to apply on the event dispatch thread. Invalid if no update is pending */
	private Validated<UriAndFallback> pendingTarget = Validated.INVALID;


	/**
	 * Creates a new instance of the EpgLink class
	 */
	public EpgLink(MpegSession session) {
		// Call superclass
		super("EPG");
		// The title is set before updateTarget, which copies it into the navigation action.
		setTitle(UiString.getString("EPG"));

		// Provide availability information based on the SI tables
		new AvailabilityHandler(session, ApiFeature.SiTables).hook(this);

		// Store a reference to the session object
		this.session = session;

		// Provide status information
		new StatusHandler(new TestStatusSource(session.getAnalysis().getTestGroup(), new int[]{ 0x370E, 0x3143, 0x3144, 0x3333, 0x3037, 0x3038 })).hook(this);
		
		// Call updateTarget() to setup the initial action
		updateTarget();
	}


	/** Updates the target value from a pending value and returns the current target */
	protected synchronized UriAndFallback makePendingCurrent() {
		// Runs on the event dispatch thread and takes the newest pending value. Later queued tasks
		// find nothing pending and reuse currentTarget.
		if (pendingTarget.isValid()) {
			currentTarget = pendingTarget.getValue();
			pendingTarget = Validated.INVALID;
		}

		return currentTarget;
	}


	/** Returns the latest-known version of the link's target. This will be the value currently being used, or the latest in-progress value if different */
	protected synchronized UriAndFallback getPendingTarget() {
		// Comparing against the pending value first avoids queueing another update for a target
		// already on its way.
		return !pendingTarget.isValid() ? currentTarget : pendingTarget.getValue();
	}


	/** Stores the new pending EPG URI */
	protected synchronized void setPendingTarget(UriAndFallback uri) {
		pendingTarget = new Validated<UriAndFallback>(uri);
	}


	/** Clears the pending EPG URI calculation result */
	protected synchronized void clearPendingTarget() {
		pendingTarget = Validated.INVALID;
	}


	/** Updates the displayed EPG details */
	protected void updateTarget() {
		// Get the URIs to navigate to
		UriAndFallback uri = getEpgUri();
		// getEpgUri runs outside the lock; only the compare-and-store is synchronized.
		boolean needsAsyncCall = false;
		
		synchronized (this) {
			UriAndFallback pendingUri = getPendingTarget();
	
			// Update the pending action if necessary
			if ((uri != null || pendingUri != null) && (uri == null || !uri.equals(pendingUri))) {
				setPendingTarget(uri);
				needsAsyncCall = true;
			}
		}
		
		if (needsAsyncCall) {
			// Update the target to reflect the title and target of the pending navigation action
			Runnable asyncTask = new Runnable() {
				public void run() {
					UriAndFallback uri = makePendingCurrent();
					if (uri != null) {
						setTarget(new UriNavigationAction(getTitle(), uri.target, uri.fallback, session.getNavigationManager()));
					}
					else {
						setTarget(null);
					}
				}
			};
	
			// Perform the update on the GUI thread
			if (SwingUtilities.isEventDispatchThread()) {
				asyncTask.run();
			}
			else {
				SwingUtilities.invokeLater(asyncTask);
			}
		}
	}


	/**
	 * Returns the EPG URI and fallback URI to navigate to for the current standard. null if there is none
	 */
	protected UriAndFallback getEpgUri() {
		// Standard 3 with region 0 uses the same EPG as standard 1
		int standardId = session.getStandard().getId();
		if (standardId == 3) {
			if (session.getStandard().getRegion().getId() == 0) {
				standardId = 1;
			}
		}
		
		// Get a reference to the current SI monitor
		MPEGSI mpegSi = session.getMpegSi();

		// Create the EPG URI format for the current standard
		StringBuilder srcUri = new StringBuilder();
		StringBuilder fallbackUri = new StringBuilder();
		switch (standardId) {
			case 3:
				srcUri.append("levelepg");
				srcUri.append("&pid=0x12");
				break;

			case 1:
			case 4:
				srcUri.append("tsepg");
				// With IDs 5 and 8 the query is tsepg&transport_stream_id=5,original_network_id=8.
				// A fallback without IDs is built only for standards 1 and 4.
				srcUri.append("&transport_stream_id=").append(Integer.toString(mpegSi.getTransportStreamId()));
				srcUri.append(",original_network_id=").append(Integer.toString(mpegSi.getOriginalNetworkId()));

				fallbackUri.append("dvbepg");
				break;

			case 2:
				srcUri.append("atscepg");
				break;

			case 5:
				srcUri.append("dciitsepg");
				break;
		}

		UriAndFallback result = null;
		// Any other standard yields null, and the link gets no target.
		if (srcUri.length() > 0) {
			try {
				URI uri = new URI("navigate", "SITree", "/summary", srcUri.toString(), null);

				URI fallback = null;
				if (fallbackUri.length() > 0) {
					fallback = new URI("navigate", "SITree", "/summary", fallbackUri.toString(), null);
				}

				result = new UriAndFallback(uri, fallback);
			}
			catch (URISyntaxException e) {
				// Not expected to happen
				throw new RuntimeException(e);
			}
		}

		return result;
	}


	/**
	 * Returns TRUE if the specified standard requires a valid transport-stream ID to work correctly
	 * @param standard Standard to be tested
	 */
	protected boolean requiresTsId(Standard standard) {
		boolean requiresTsId = false;

		switch (standard.getId()) {
			case 3:
				// Only needed when region 0 is selected
				requiresTsId = standard.getRegion().getId() == 0;
				break;

			case 1:
			case 4:
				requiresTsId = true;
				break;
		}

		return requiresTsId;
	}


	@Override
	public void startUpdating() {
		// The isUpdating guard keeps the listener from being added twice.
		if (!this.isUpdating()) {
			// Call superclass
			super.startUpdating();

			// Listen for transport-stream ID changes if the EPG URI depends on them
			if (requiresTsId(session.getStandard())) {
				session.getMpegSi().addTransportStreamIdChangedListener(this);
			}

			// Ensure the target is correct
			updateTarget();
		}
	}


	@Override
	public void stopUpdating() {
		if (this.isUpdating()) {
			// Call superclass
			super.stopUpdating();

			// Stop listening to transport-stream notifications
			session.getMpegSi().removeTransportStreamIdChangedListener(this);
		}
	}


	@Override
	public void setCurrentStandard(Standard standard) {
		super.setCurrentStandard(standard);

		// Keep the transport-stream listener in step with the new standard while updating
		if (this.isUpdating()) {
			session.getMpegSi().removeTransportStreamIdChangedListener(this);
			if (requiresTsId(standard)) {
				session.getMpegSi().addTransportStreamIdChangedListener(this);
			}
		}

		updateTarget();
	}


	/** Called when the SI network ID changes value */
	public void networkIdChanged(int newNetworkId) {
		// All three notifications recompute the target; the equality check in updateTarget turns
		// unchanged results into no-ops.
		updateTarget();
	}


	/** Called when the SI original network ID changes value */
	public void originalNetworkIdChanged(int newOriginalNetworkId) {
		updateTarget();
	}


	/** Called when the SI transport stream ID changes value */
	public void transportStreamIdChanged(int newTransportStreamId) {
		updateTarget();
	}


	/**
	 * Class containing navigation URIs
	 */
	private static class UriAndFallback {
		/**
		 * The primary URI
		 */
		public final URI target;

		/**
		 * The fallback URI (may be null)
		 */
		public final URI fallback;


		/**
		 * Creates a new instance of the UriAndFallback class, with no fallback
		 * @param target Primary URI
		 */
		public UriAndFallback(URI target) {
			this(target, null);
		}


		/**
		 * Creates a new instance of the UriAndFallback class
		 * @param target Primary URI
		 * @param fallback Fallback URI
		 */
		public UriAndFallback(URI target, URI fallback) {
			// A target is required because equals and hashCode dereference it.
			if (target == null) {
				throw new NullPointerException("Target must not be null");
			}

			// Store the value(s)
			this.target = target;
			this.fallback = fallback;
		}


		@Override
		public boolean equals(Object other) {
			boolean result = false;
			if (other instanceof UriAndFallback) {
				UriAndFallback that = (UriAndFallback)other;

				// Test for logical equality
				result = this.target.equals(that.target);
				if (result) {
					// Two null fallbacks compare equal.
					result = this.fallback != null ? this.fallback.equals(that.fallback) : that.fallback == null;
				}
			}

			return result;
		}

		@Override
		public int hashCode() {
			// Calculate a combined hash value
			int hash = target.hashCode();
			if (fallback != null) {
				// The fallback is folded in only when present, consistent with equals treating two
				// null fallbacks as equal.
				hash = (37 * hash) + fallback.hashCode();
			}

			// Return the combined hash
			return hash;
		}
	}
}
