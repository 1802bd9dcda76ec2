/*
 * Models one directed channel change subtable: an id, indexed requests and indexed descriptors.
 * Each request holds a pair of from and to major/minor channel numbers, a start and end time,
 * selection terms and its own descriptors.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;

import java.util.Date;

public interface DcctParser extends MPEGSubtableParser {

	int getDccId();
	int getDccRequestCount();
	DccRequest getDccRequest(int i);
	int getDccDescriptorCount();
	DccDescriptor getDescriptor(int i);
	
	public interface DccTerm {
		int getDccSelectionType();
		long getDccSelectionId();
		String getDccSelectionTypeName();
		String getDccSelectionIdString();

	}

	public interface DccRequest {
		/**
		 * The context is a boolean, so these two constants cover every value getContext can
		 * return.
		 */
		public final static boolean TEMPORARY_RETUNE_CONTEXT = false;
		public final static boolean CHANNEL_REDIRECT_CONTEXT = true;
		boolean getContext();
		int getFromMajor();
		int getFromMinor();
		int getToMajor();
		int getToMinor();
		/**
		 * Start and end times both take a tz_offset argument, so the caller supplies the offset
		 * used to produce each Date.
		 */
		Date getStartUtcTime(int tz_offset);
		Date getEndUtcTime(int tz_offset);
		int getDccTermCount();
		DccTerm getDccTerm(int i);
		int getDccDescriptorCount();
		DccDescriptor getDescriptor(int i);
	}

	public interface DccDescriptor {		
		/**
		 * Named tag values that separate arriving and departing request descriptors.
		 */
		public final static int DCC_ARRIVING_REQUEST_DESCRIPTOR_TAG = 0xA9;
		public final static int DCC_DEPARTING_REQUEST_DESCRIPTOR_TAG = 0xA8;
		int getTag();
		String getTagName();
		int getRequestType();
		String getRequestTypeString();
		MultiString getText();
	}
}
