/*
 * Describes one virtual channel subtable: a transport stream id and channels reachable as a
 * Collection or by index. Each channel has names, major and minor numbers, modulation, program
 * number, ETM location, access and visibility flags, service type and source id.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;

import java.util.Collection;
import java.util.List;

public interface VctParser extends MPEGSubtableParser {

	int getTransportStreamId();

	/**
	 * The Collection is raw, so callers get Object elements and must cast them.
	 */
	Collection getChannels();

	Channel getChannel(int i);

	public interface Channel {
		/**
		 * Three groups of named codes, for modulation modes, ETM locations and service types,
		 * matching getModulationMode, getETMLocation and getServiceType.
		 */
		static final int ANALOG = 0x01;
		static final int SCTE_1 = 0x02;
		static final int SCTE_2 = 0x03;
		static final int ATSC_8_VSB = 0x04;
		static final int ATSC_16_VSB = 0x05;

		static final int NO_ETM = 0x00;
		static final int ETM_ON_VCT_TSID = 0x01;
		static final int ETM_ON_CHANNEL_TSID = 0x02;

		static final int ANALOG_TV = 0x01;
		static final int ATSC_DIGITAL_TV = 0x02;
		static final int ATSC_AUDIO_ONLY = 0x03;
		static final int ATSC_DATA_ONLY = 0x04;

		String getShortName();

		int getMajorChannelNumber();

		int getMinorChannelNumber();

		String getChannelNumberString();

		int getModulationMode();

		int getTransportStreamId();

		int getMpegProgramNumber();

		int getETMLocation();

		String getETMLocationString();

		boolean accessControlled();

		boolean outOfBand();

		boolean hidden();

		boolean hideGuide();

		String getHiddenString();

		int getServiceType();

		String getServiceTypeString();

		int getSourceId();

		List<String> getExtendedNames();
	}
}
