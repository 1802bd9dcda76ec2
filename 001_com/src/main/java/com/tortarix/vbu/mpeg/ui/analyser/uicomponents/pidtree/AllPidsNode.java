/*
 * Forms the root of the PID tree. The constructor adds five fixed group nodes that share one
 * next-node navigation action, builds the menu actions, and subscribes both to this node's own PID
 * changes and to the availability of the PID settings feature. checkObsoletePidsNode adds a sixth
 * child in deferred mode and expires it otherwise. Listener callbacks are posted to the event
 * dispatch thread before they touch the tree or the actions, and disposeImpl drops both
 * subscriptions before the superclass clears its state.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.AddPidAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ClearPidLimitsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoNextNodeAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetPidRatesAction;

import java.awt.EventQueue;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * The top level node of the 'PIDs' tree.
 */
public class AllPidsNode extends PidGroupNode {

	private final MpegSession session;
	private final NavigationTreeUpdater updater;

	/**
	 * The same add action is handed to the user PIDs child, so enabling or disabling it here
	 * affects that child's menu as well.
	 */
	private final Action addPidAction;
	private final Action resetPidRatesAction, clearPidLimitsAction;

	/**
	 * Non-null only while the obsolete child is attached; checkObsoletePidsNode uses it to avoid
	 * adding a second one.
	 */
	private ObsoletePidsNode obsoletePidsNode = null;

	public AllPidsNode(MpegSession session,
			NavigationTreeUpdater updater) {
		super(session, new GotoNextNodeAction(session), UiString.getString("AllPids"));

		this.session = session;
		this.updater = updater;
		this.addPidAction = new AddPidAction(session);

		// gotoNextNodeAction is the field the superclass constructor just stored, so every child
		// navigates with the same action instance.
		this.add(new ReservedPidsNode(session, gotoNextNodeAction));
		this.add(new ReferencedPidsNode(session, gotoNextNodeAction));
		this.add(new UnreferencedPidsNode(session, gotoNextNodeAction));
		this.add(new SiPidsNode(session, gotoNextNodeAction));
		this.add(new UserPidsNode(session, gotoNextNodeAction, addPidAction));
		this.obsoletePidsNode = null;

		// These actions are enabled/disabled according to a combination of
		// the analysis mode and whether the PID settings feature is allowed.
		final Analysis analysis = this.session.getAnalysis();
		final AnalysisMode mode = analysis != null ? analysis.getAnalysisMode()
				: null;
		this.resetPidRatesAction = new ResetPidRatesAction(session, mode);
		this.clearPidLimitsAction = new ClearPidLimitsAction(session, mode);

		// Refresh this node whenever its PIDs change.
		this.addPidsChangedListener(dummyListener);
		// Must run after all three actions are assigned, since it dereferences each of them; the
		// listener fields are already set because instance initializers run before this
		// constructor body.
		availabilityEnable();
		session.addAvailabilityChangeListener(UiFeature.PidSettings,
				availListener);
	}

	@Override
	protected void disposeImpl() {
		session.removeAvailabilityChangeListener(availListener);
		removePidsChangedListener(dummyListener);
		super.disposeImpl();
	}

	/**
	 * Adds the obsolete PIDs node in deferred mode, or expires it otherwise.
	 *
	 * @param updater tree update processor
	 */
	public void checkObsoletePidsNode(NavigationTreeUpdater updater) {
		if (isDeferredMode()) {
			if (obsoletePidsNode == null) {
				obsoletePidsNode = new ObsoletePidsNode(session, gotoNextNodeAction);
				this.add(obsoletePidsNode);
				// The constructor adds exactly five children at indices 0 to 4, so the appended
				// obsolete node sits at index 5.
				updater.nodesInserted(this, new int[]{5});
			}
		}
		else {
			if (obsoletePidsNode != null) {
				updater.nodeExpired(obsoletePidsNode);
				// Clearing the reference lets a later return to deferred mode create and insert a
				// fresh node.
				obsoletePidsNode = null;
			}
		}
	}

	@Override
	public String getText() {
		StringBuilder builder = new StringBuilder(getShortText());
		builder.append(" (");
		// Shows size(), the number of PIDs this node's filter passes, rather than the child count
		// used by the superclass; 12 passing PIDs gives the group name, then (12): and the
		// all-PIDs summary.
		builder.append(Integer.toString(size()));
		builder.append("): ");
		builder.append(StringRenderer.getAllPidsString(session));
		return builder.toString();
	}

	@Override
	public void buildMenu(JPopupMenu menu) {
		menu.add(resetPidRatesAction);
		menu.add(clearPidLimitsAction);
		menu.addSeparator();
		menu.add(addPidAction);
		menu.addSeparator();
		super.buildMenu(menu);
	}

	@Override
	public boolean pidMatches(PID pid) {
		// Outside deferred mode obsolete PIDs are excluded. When a valid standard is known, a
		// reserved PID passes only if it has been encountered; before a standard is available
		// every remaining PID passes.
		if (!isDeferredMode() && pid.getObsolete()) {
			return false;
		}
		Standard std = getCurrentStandard();
		return std != null ? !std.isReservedPid(pid.getId()) || pid.getEncountered()
				: true;
	}

	/*
	 * This listener does nothing of importance; it's sole purpose is to force
	 * an update of this node's display (including its PID count) when its
	 * PIDs change.
	 */
	private final PidDataSource.Listener dummyListener =
			new PidDataSource.Listener() {
		@Override
		public void pidsChanged(PidDataSource source) {
			// Runs on the event dispatch thread; the refresh is skipped if no tree updater was
			// supplied.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (updater != null) updater.nodeChanged(AllPidsNode.this);
				}
			});
		}
	};

	private final Availability.AvailabilityListener availListener = new Availability.AvailabilityListener() {
		@Override
		public void availabilityChanged(Availability availability,
				Set<? extends AvailableFeature> unavailableFeatures) {
			// The set of unavailable features is ignored; availabilityEnable rereads the
			// permission from the session on the event dispatch thread.
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					availabilityEnable();
				}});
		}
	};

	private void availabilityEnable() {
		final boolean free = session.allowFeature(UiFeature.PidSettings);
		resetPidRatesAction.setEnabled(free);
		clearPidLimitsAction.setEnabled(free);
		addPidAction.setEnabled(free);
	}
}
