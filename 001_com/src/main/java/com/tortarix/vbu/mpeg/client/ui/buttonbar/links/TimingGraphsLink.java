/*
 * Builds the timing-graphs link, whose drop-down holds one navigation action per PID that has been
 * encountered, carries PCR and has an elementary-stream type, sorted by PID number. Each action's
 * icon shows the worst status among that PID's timing tests, and the link's own state is the worst
 * over all listed PIDs. PID-set changes rebuild the whole list, while test-status changes only
 * refresh the states of the existing actions. Both kinds of event are deferred to the Swing
 * thread. startUpdating registers both listeners and rebuilds the list, and stopUpdating removes
 * them.
 */
package com.tortarix.vbu.mpeg.client.ui.buttonbar.links;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTest;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.PIDsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.AvailabilityHandler;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.NavigationLink;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.StatusSource;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.TestStatusSource;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.PidTypeBorder;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * A link to PCR timing graphs.  It provides a drop-down menu with one option
 * for each PID carrying PCR, navigating to the timing graphs of that PID.
 */
public class TimingGraphsLink extends NavigationLink implements PIDsChangedListener, StatusSource.Callback {

	private final MpegSession session;
	private final StatusSource statusMonitor;

	/**
	 * Test IDs watched by the status monitor; any status change among them triggers updateStates.
	 * They are separate from the per-PID test IDs used to compute each icon.
	 */
	private static final int[] TIMING_GRAPH_EVIDS = {
		12324,
		12325,
		12352,
		12353,
		12354,
		12624,
		12625
	};
	
	// Must stay in ascending order: the scan in getTimingStateForPid stops early
	private static final int[] PID_TIMING_TEST_EVIDS = {
		12328,
		12355,
		12356,
		12357,
		12567,
		12568,
		14120
	};
	
	public TimingGraphsLink(MpegSession session) {
		super("TimingGraphs"); //$NON-NLS-1$
		this.session = session;
		setTitle(UiString.getString("TimingGraphs")); //$NON-NLS-1$
		new AvailabilityHandler(session, ApiFeature.PcrGraphs).hook(this);
		statusMonitor = new TestStatusSource(session.getAnalysis().getTestGroup(), TIMING_GRAPH_EVIDS);
		statusMonitor.setCallback(this);
		// Fills the menu once at construction, before any listener is registered.
		updatePidList();
	}
	
	
	@Override
	public void dispose() {
		// Detaches this link from the monitor so a late status callback cannot touch a disposed
		// link.
		statusMonitor.setCallback(null);
		super.dispose();
	}

	@Override
	public boolean isAvailable() {
		return isLicensed() && isCurrentStandardSupported();
	}
		
	@Override
	protected boolean useDropdownForSingleTarget() {
		// Keeps the drop-down even when only one PID qualifies, so the PID-specific menu entry is
		// still shown.
		return true;
	}
	
	@Override
	public JMenuItem getCustomMenuItemForAction(Action action) {
		if (action instanceof PidTimingGraphAction) {
			JMenuItem menuItem = new JMenuItem(action);
			// A border that shows the PID's type with the caption, scrambled and overlay markers
			// turned off. Its tooltip is reused for the menu item.
			PidTypeBorder border = new PidTypeBorder(session) {
				@Override
				public boolean show608Overlay() {
					return false;
				}

				@Override
				public boolean show708Overlay() {
					return false;
				}
				
				@Override
				public boolean showScrambledOverlay() {
					return false;
				}
			};
			int pid = ((PidTimingGraphAction)action).getPid();
			border.setPidType(
					session.getTransportStream().getPID(pid), 
					session.getMpegSi().getPidType(pid));
		    menuItem.setBorder(border);
		    menuItem.setBorderPainted(true);
		    menuItem.setToolTipText(border.getTooltipText());
		    return menuItem;
		} else {
			return super.getCustomMenuItemForAction(action);
		}
	}
	
	@Override
	public void startUpdating() {
		// Guard makes a repeated start a no-op, so the listeners are not registered twice.
		if (!isUpdating()){
			super.startUpdating();
			session.getTransportStream().addPIDsChangedListener(this);
			statusMonitor.startUpdating();
			// Rebuilds because PIDs may have changed while no listener was registered.
			updatePidList();
		}
	}
	
	@Override
	public void stopUpdating() {
		if (isUpdating()) {
			super.stopUpdating();
			statusMonitor.stopUpdating();
			session.getTransportStream().removePIDsChangedListener(this);
		}
	}
	

	protected void updatePidList() {
		TransportStream stream = session.getTransportStream();
		MPEGSI mpegsi = session.getMpegSi();
		// The TreeSet sorts the PID IDs in ascending order and removes duplicates, which fixes the
		// menu order.
		SortedSet<Integer> pcrPids = new TreeSet<Integer>();
		// If the stream or the SI is missing, the result is an empty menu and overall state 0.
		if (stream != null && mpegsi != null) {
			Map<Integer, PID> allPids = stream.getPIDs();
			// Holds the map's own monitor for the whole iteration over its values.
			synchronized (allPids) {
				for (PID pid : allPids.values()) {
					if (includePid(pid, mpegsi)) {
						pcrPids.add(pid.getId());
					}
				}					
			}
		}
		
		Action[] actions = new Action[pcrPids.size()];
		int i = 0;
		// Starts at 0, the same value a PID with no matching timing tests reports.
		int overallState = 0;
		final NavigationManager navMan = session.getNavigationManager();
		for (int pidId : pcrPids) {
			int statusForPid = getTimingStateForPid(stream, pidId);
			overallState = TestStatus.determineWorstStatus(overallState, statusForPid);
			actions[i++] = new PidTimingGraphAction(pidId, statusForPid, navMan);
		}
		setState(overallState);
		setTargets(actions);
	}
	
	protected boolean includePid(PID pid, MPEGSI mpegsi) {
		// Every condition must hold. The null checks run first, so the later calls never see null.
		return pid != null && mpegsi != null &&	
			pid.getEncountered() && pid.getCarriesPCR() &&
			mpegsi.getPidType(pid.getId()).isESStreamType();		
	}
	
	/**
	 * Returns the worst status among the PID's tests whose IDs appear in PID_TIMING_TEST_EVIDS, or
	 * 0 if none match or the PID is unknown.
	 */
	protected int getTimingStateForPid(TransportStream stream, int pidId) {
		PID pid = stream != null ? stream.getPID(pidId) : null;
		List<PIDTest> tests = pid != null ? pid.getTests() : null;
		// -1 means no match yet, so the first matching test's status is taken as is instead of
		// being combined.
		int statusForPid = -1;
		if (tests != null) {
			for (PIDTest t : tests) {
				int testEvid = t.getId();
				for (int evid : PID_TIMING_TEST_EVIDS) {
					// Because the table is ascending, the scan can stop at the first larger entry.
					// For example, test 12400 passes 12328 to 12357 and stops at 12567 without
					// matching.
					if (testEvid < evid) {
						break;
					} else if (testEvid == evid) {
						statusForPid = statusForPid == -1 ?
								t.getStatus() : 
								TestStatus.determineWorstStatus(statusForPid, t.getStatus());
					}
				}
			}
		}
		return statusForPid == -1 ? 0 : statusForPid;
	}

	/**
	 * Refreshes the icons of the existing actions and the overall state without rebuilding the
	 * menu. Targets that are not PID actions are skipped.
	 */
	protected void updateStates() {
		TransportStream stream = session.getTransportStream();
		Action[] actions = getTargets();
		int overallState = 0;
		for (Action action: actions) {
			if (action instanceof PidTimingGraphAction) {
				PidTimingGraphAction pidAction = (PidTimingGraphAction)action;
				int statusForPid = getTimingStateForPid(stream, pidAction.getPid());
				overallState = TestStatus.determineWorstStatus(overallState, statusForPid);
				pidAction.setState(statusForPid);
			}
		}
		setState(overallState);
	}
	
	@Override
	public void pidsChanged() {
		// PID-set events may arrive off the Swing thread, so the rebuild is queued onto it.
		SwingUtilities.invokeLater(
				new Runnable() {
					public void run() {
						updatePidList();
					}
				}
		);
	}

	@Override
	public void statusChanged(int status) {
		SwingUtilities.invokeLater(
				new Runnable() {
					public void run() {
						updateStates();
					}
				}
		);
	}
	
	
	/**
	 * Menu action for one PID. The PID is kept so the menu-item border and the state refresh can
	 * look it up again.
	 */
	private static class PidTimingGraphAction extends UriNavigationAction {
		private final int pid;
		
		public PidTimingGraphAction(int pid, int state, NavigationManager navMan) {
		    super(
		    		MessageFormat.format(UiString.getString("GotoPidTimingGraphs"), //$NON-NLS-1$
		    				StringRenderer.getPidString(pid, false, true)),
		    		getPidTimingGraphURI(pid),
		    		navMan); 
		    this.pid = pid;
		    setState(state);
		}
		
		
		public int getPid() {
			return pid;
		}
		
		/**
		 * The state is shown only through the icon chosen for it.
		 */
		public void setState(int state) {
			putValue(Action.SMALL_ICON, Images.getIconForTestStatus(state));
		}
		
		@Override
		public boolean isEnabled() {
			return true;
		}

		static URI getPidTimingGraphURI(int pid) {
			try {
				return new URI("navigate", "PIDTree", "/pid", Integer.toString(pid), "TimingGraphs"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			} catch (URISyntaxException e) {
				throw new RuntimeException(e);
			}		
		}
	}

}
