package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;

/**
 * Carries indexed code updates, each with a numeric type and its text, a new code, a parent code
 * and multilingual text.
 */
public interface DccsctParser extends MPEGSubtableParser {

	int getUpdateCount();
	Update getUpdate(int i);

	public interface Update {
		
		/**
		 * Named values for the numeric type returned by getType.
		 */
		public final static int NEW_GENRE = 0x01;
		public final static int NEW_STATE = 0x02;
		public final static int NEW_COUNTY = 0x03;
		
		int getType();
		String getTypeString();
		int getNewCode();
		int getParentCode();
		MultiString getText();
	}
}
