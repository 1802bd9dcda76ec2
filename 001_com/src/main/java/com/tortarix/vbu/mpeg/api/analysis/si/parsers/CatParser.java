/*
 * Lists conditional-access entries by index; each index selects a PID, a CA system number and that
 * system's text form.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;

public interface CatParser extends MPEGSubtableParser {

	public int getCAPidCount();
	public int getCAPid(int index);
	public int getCASystem(int index);
	public String getCASystemString(int index);
}
