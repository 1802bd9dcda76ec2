/*
 * Abstract tree node for one group of PIDs. It serves as its own PidFilter, installed in a
 * StreamPidDataSource over the session's analysis, so the subclass's pidMatches decides
 * membership, and every PidDataSource method simply forwards to that source. Subclasses use
 * getCurrentStandard and isDeferredMode to make that decision. The label is the group name with a
 * count from getPidChildCount, and disposal releases the source, the navigation action and the
 * analysis.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusTreeNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.PidGroupPopUp;

import javax.swing.Action;
import javax.swing.JPopupMenu;

public abstract class PidGroupNode extends StatusTreeNode
	implements PidFilter, PidDataSource {

	protected Action gotoNextNodeAction;
	protected StreamPidDataSource pidDataSource;
	private final String groupNameString;
	private Analysis analysis;
	private MenuContent pidMenuContent = null;

	public PidGroupNode(Class nodeClass, MpegSession session,
			Action gotoNextNodeAction, String groupNameString) {
		super(nodeClass);
		// The analysis may be null; getCurrentStandard and isDeferredMode both handle that case.
		this.analysis = session.getAnalysis();
		setUserObject(analysis);
		this.pidDataSource = new StreamPidDataSource(analysis);
		// Registers this node as the filter, so the source's contents depend on the subclass's
		// pidMatches.
		this.pidDataSource.setPidFilter(this);
		this.gotoNextNodeAction = gotoNextNodeAction;
		this.groupNameString = groupNameString;
		this.pidMenuContent = new PidGroupPopUp(session);
	}

	public PidGroupNode(MpegSession session,
			Action gotoNextNodeAction, String groupNameString) {
		// Passes PidSummaryLayout as the node class to StatusTreeNode.
		this(PidSummaryLayout.class, session, gotoNextNodeAction, groupNameString);
	}

	@Override
	public String getId() { return this.getClass().getSimpleName(); }

	protected Analysis getAnalysis() { return analysis; }

	protected Standard getCurrentStandard() {
		final Analysis analysis = getAnalysis();
		Validated value = analysis != null ? analysis.getCachedStandard() : null;
		// A cached standard is used only while it is valid; otherwise null is returned, which
		// subclasses treat as no standard known yet.
		return value != null && value.isValid()
				? (Standard)value.getValue()
				: null;
	}

	protected boolean isDeferredMode() {
		final Analysis analysis = getAnalysis();
		// Without an analysis the node behaves as non-deferred.
		return analysis == null ? false :
				analysis.getAnalysisType() == Analysis.Type.Deferred;
	}

	@Override
	public void setUserObject(Object object) {
		super.setUserObject(object);
	}

	@Override
	protected void disposeImpl() {
		super.disposeImpl();
		// After disposal the PidDataSource methods have no source to forward to, so they must not
		// be called.
		this.pidDataSource = null;
		this.gotoNextNodeAction = null;
		this.analysis = null;
	}

	@Override
	public abstract boolean pidMatches(PID pid);

	@Override
	public Action[] getNavigationLinks() { return new Action[] {gotoNextNodeAction}; }

	@Override
	public void buildMenu(JPopupMenu menu) { pidMenuContent.buildMenu(menu); }

	///////////////////////////////////////////////////////////////////////////
	// PidDataSource Implementation
	///////////////////////////////////////////////////////////////////////////

	@Override
	public void addPidsChangedListener(PidDataSource.Listener listener) {
		pidDataSource.addPidsChangedListener(listener);
	}

	@Override
	public PID get(int index) { return pidDataSource.get(index); }

	@Override
	public PidDetails getPidDetails(int index) {
		return pidDataSource.getPidDetails(index);
	}

	@Override
	public PidTypeInfo getTypeInfo(int index) {
		return pidDataSource.getTypeInfo(index);
	}

	@Override
	public int indexOf(PID pid) { return pidDataSource.indexOf(pid); }

	@Override
	public void removePidsChangedListener(PidDataSource.Listener listener) {
		pidDataSource.removePidsChangedListener(listener);
	}

	@Override
	public int size() { return pidDataSource.size(); }

	///////////////////////////////////////////////////////////////////////////
	// StatusTreeNode Overrides
	///////////////////////////////////////////////////////////////////////////

	protected int getPidChildCount() { return getChildCount(); }

	@Override
	public String getText() {
		// A group named X with three children, for example, is labelled "X (3)".
		StringBuilder builder = new StringBuilder(getShortText());
		builder.append(" (");
		builder.append(Integer.toString(getPidChildCount()));
		builder.append(")");
		return builder.toString();
	}

	@Override
	public String getShortText() { return groupNameString; }
}
