/*
 * Presents the subset of another PidDataSource whose entries pass the subclass's pass test.
 * filteredPids stores source indices and is rebuilt in full on every pidsChanged, and the
 * accessors translate a filtered index into a source index. The filter subscribes to its source
 * only while it has listeners of its own, and each rebuild is forwarded to them.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;

import java.util.ArrayList;
import java.util.List;

public abstract class PidDataSourceFilter
	implements PidDataSource, PidDataSource.Listener {

	protected PidDataSource source = null;
	private SimpleListenerSupport<PidDataSource.Listener> listeners =
			new SimpleListenerSupport<PidDataSource.Listener>();
	/**
	 * Raw list of Integer source indices in source order: [1, 3] when only source entries 1 and 3
	 * pass, so get(1) reads source.get(3).
	 */
	private List filteredPids = new ArrayList();

	public PidDataSourceFilter() {
	}

	public void setPidDataSource(PidDataSource source) {
		synchronized (this) {
			if (this.source != null) {
				if (listeners.hasListeners()) this.source.removePidsChangedListener(this);
			}
			this.source = source;
			if (this.source != null) {
				if (listeners.hasListeners()) {
					this.source.addPidsChangedListener(this);
				}
			}
		}
		// Called outside the lock, because pidsChanged takes the lock itself to rebuild; with a
		// null source the list ends up empty.
		pidsChanged(this.source);
	}

	protected void firePidsChanged() {
		Object[] holder = listeners.getListeners();
		for (int i = 0; i < holder.length; ++i) {
			((PidDataSource.Listener)holder[i]).pidsChanged(this);
		}
	}

	protected abstract boolean pass(PID pid, PidTypeInfo type);

	///////////////////////////////////////////////////////////////////////////
	// PidDataSource Implementation
	///////////////////////////////////////////////////////////////////////////

	@Override
	public synchronized int size() { return filteredPids.size(); }

	@Override
	public synchronized PID get(int i) {
		return source.get(getSourceIndex(i));
	}

	@Override
	public synchronized PidTypeInfo getTypeInfo(int i) {
		return source.getTypeInfo(getSourceIndex(i));
	}

	@Override
	public synchronized PidDetails getPidDetails(int i) {
		return source.getPidDetails(getSourceIndex(i));
	}

	protected synchronized int getSourceIndex(int i) {
		return ((Integer)filteredPids.get(i)).intValue();
	}

	@Override
	public synchronized int indexOf(PID pid) {
		int i = source.indexOf(pid);
		// Yields -1 when the PID is absent from the source or filtered out, since neither index
		// appears in the list.
		return filteredPids.indexOf(new Integer(i));
	}

	@Override
	public synchronized void addPidsChangedListener(PidDataSource.Listener listener) {
		boolean hadListeners = listeners.hasListeners();
		if (listeners.addListener(listener)) {
			// Subscribes to the source only when the first listener arrives.
			if (!hadListeners && source != null) {
				source.addPidsChangedListener(this);
			}
		}
	}

	@Override
	public synchronized void removePidsChangedListener(PidDataSource.Listener listener) {
		if (!listeners.hasListeners()) return;
		listeners.removeListener(listener);
		if (!listeners.hasListeners() && source != null) {
			source.removePidsChangedListener(this);
		}
	}

	@Override
	public void pidsChanged(PidDataSource source) {
		synchronized (this) {
			filteredPids.clear();
			if (source != null) {
				for (int i = 0; i < source.size(); ++i) {
					if (pass(source.get(i), source.getTypeInfo(i))) {
						filteredPids.add(new Integer(i));
					}
				}
			}
		}
		// Listeners are notified after the synchronized block ends, so their code does not run
		// inside this method's lock.
		firePidsChanged();
	}

}
