/*
 * Describes one program map subtable: program number, PCR PID, CA PIDs, content and encryption
 * codes, and ISDB copy-control and emergency descriptors. It also gives indexed elementary
 * streams, each with a PID, stream type, kind flags, CA PIDs and component info descriptors.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;

public interface PmtParser extends MPEGSubtableParser {
	int getProgramNumber();

	int getPcrPid();

	int getElementCount();

	ElementEntry getElement(int i);

	int[] getCAPids();

	int getMajorContentType();

	int getEncryptionMode();
	
	IsdbCopyControl getCopyControl();
	
	IsdbEmergencyInfoDescriptor getEmergencyInformation();

	public interface ElementEntry {

		int getPid();

		int getStreamType();

		boolean isTeletext();

		boolean isClosedcaption();

		boolean isSubtitling();

		boolean isAIT();

		int[] getCAPids();

		boolean isDVBAC3();

		String getStreamTypeName();

		int getContentType();

		int getComponentTag();
		
		int getVideoEncodeFormat();
		
		Descriptor[] getComponentInfo();
	}
}
