/*
 * Counts failed remote writes and reads for one RemoteVar on top of its timing stats; RemoteVar
 * creates it only while stats are collected, and adds a failure when a setter returns false or a
 * getter result is invalid.
 */
package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.impl.meas.TimingMeasurements;

public class RemoteVarMeasurements extends TimingMeasurements {

	private int setFailCount = 0;
	private int getFailCount = 0;
	
	RemoteVarMeasurements(String name) {
		super(name);
	}
	
	void addSetFail() {
		setFailCount++;
	}
	
	void addGetFail() {
		getFailCount++;
	}

	public int getSetFailCount() {
		return setFailCount;
	}

	public int getGetFailCount() {
		return getFailCount;
	}
	
	/**
	 * Failure lines appear only for nonzero counts, ahead of the inherited timing text.
	 */
	public String toHtmlString(long secondsPeriod) {
		StringBuffer buf = new StringBuffer();
		if (getSetFailCount() > 0) {
			buf.append(getName()).append(" has ").append(getSetFailCount()).
				append(" RemoteSetter.set failures<br/>");
		}
		if (getGetFailCount() > 0) {
			buf.append(getName()).append(" has ").append(getGetFailCount()).
				append(" RemoteGetter.get failures<br/>");
		}
		buf.append(super.toHtmlString(secondsPeriod));
		return buf.toString();
	}
}
