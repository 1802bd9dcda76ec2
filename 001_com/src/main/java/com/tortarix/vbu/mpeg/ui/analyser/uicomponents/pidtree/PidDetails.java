package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.api.analysis.es.PidThumbnail;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoAttributes;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;

/**
 * Stores the additional information about a PID that is displayed in components
 * representing the PID. For example, a PID details panel presents the PID's
 * type/stream type, thumbnail (video PIDs), etc, while a 'mapping' panel may
 * only display the scrambling indicator.
 */
public class PidDetails implements Comparable<PidDetails> {

	private final PID pid;
	private final PidTypeInfo type;
	public final PidThumbnail thumbnailSource;

	public PidDetails(PID pid, PidTypeInfo type, PidThumbnail thumbnailSource) {
		this.pid = pid;
		this.type = type;
		this.thumbnailSource = thumbnailSource;
	}

	public PID pid() { return pid; }
	public PidTypeInfo type() { return type; }
	public PidThumbnail thumbnail() { return thumbnailSource; }
	public VideoAttributes videoAttributes() { return thumbnailSource != null
			? thumbnailSource.getVideoAttributes() : null; }
	public boolean Caption608() { return thumbnailSource != null
			? thumbnailSource.getCaption608() : false; }
	public boolean Caption708() { return thumbnailSource != null
			? thumbnailSource.getCaption708() : false; }
	public String Rating() { return thumbnailSource != null
			? thumbnailSource.getRating() : ""; }

	/**
     * Compares this object with the specified object for order.  Returns a
     * negative integer, zero, or a positive integer as this object is less
     * than, equal to, or greater than the specified object.
     *
     * @param o the <code>PidDetails</code> to be compared.
     * @return a negative integer, zero, or a positive integer as this object
     *		is less than, equal to, or greater than the specified object.
     *
	 * @exception NullPointerException if the specified object is null
	 */
	@Override
	public int compareTo(PidDetails o) {
		if (pid == o.pid) return 0;
		if (pid == null) return -1;
		if (o.pid == null) return 1;
		return pid.getId() - o.pid.getId();
	}

	/**
	 * Two PidDetails are equal when their PID, type and thumbnail source
	 * are equal.
	 */
	@Override
	public boolean equals(Object o_) {
		if (o_ instanceof PidDetails) {
			PidDetails o = (PidDetails)o_;
			if (o == null || this.type == null) return false;
			return pid.equals(o.pid()) &&
					type.equals(o.type()) &&
					(thumbnailSource == null ? o.thumbnail() == null
							: thumbnailSource.equals(o.thumbnail()));
		}
		else return false;
	}

	@Override
	public int hashCode() {
		int code = pid.hashCode();
		code *= 37;
		code += type.hashCode();
		return code;
	}
}
