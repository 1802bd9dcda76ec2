/*
 * Indexed view of a PID list in which get, getTypeInfo and getPidDetails with the same index
 * describe one PID; listeners receive pidsChanged with the source whose contents changed.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;

public interface PidDataSource {

	public static interface Listener {
		void pidsChanged(PidDataSource source);
	}

	public abstract int size();
	public abstract PID get(int index);
	public abstract PidTypeInfo getTypeInfo(int index);
	public abstract PidDetails getPidDetails(int index);
	public abstract int indexOf(PID pid);
	public abstract void addPidsChangedListener(Listener listener);
	public abstract void removePidsChangedListener(Listener listener);
}
