/*
 * A descriptor exposing the copy-control type, digital recording and APS control data, and a
 * maximum bitrate.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

public interface IsdbCopyControl extends Descriptor {
	public int getCopyControlType();
	public int getDigitalRecordingControlData();
	public int getAPSControlData();
	public int getMaximumBitrate();
}
