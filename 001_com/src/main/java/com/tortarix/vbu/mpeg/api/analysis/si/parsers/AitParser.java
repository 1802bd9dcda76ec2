/*
 * Exposes one parsed application information subtable: its application type, as a number and as
 * text, plus indexed application entries, each with organisation and application ids, a control
 * code and names.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;

public interface AitParser extends MPEGSubtableParser {

	final static int DVB_J = 0x01;
	final static int DVB_HTML = 0x02;

	int getApplicationType();
	String getApplicationTypeString();

	int getApplicationCount();
	Application getApplication(int i);

	/**
	 * One application entry; the constants below give names to the numeric control codes that
	 * getControlCode returns.
	 */
	public interface Application {

		static final int AUTOSTART = 0x01;
		static final int PRESENT = 0x02;
		static final int DESTROY = 0x03;
		static final int KILL = 0x04;
		static final int PREFETCH = 0x05;
		static final int REMOTE = 0x06;

		long getOrganisationId();
		int getApplicationId();
		int getControlCode();
		String getControlCodeString();
		LanguageString[] getApplicationName();
		String getLocalApplicationName();
	}
}
