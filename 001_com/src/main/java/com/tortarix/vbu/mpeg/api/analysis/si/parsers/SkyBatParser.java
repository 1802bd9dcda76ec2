/*
 * Extends the bouquet view with sub-bouquets. A transport stream maps Integer keys to
 * sub-bouquets, and each sub-bouquet holds a list of service entries with id, type, key, channel
 * number, order number and four flags.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import java.util.List;
import java.util.Map;

public interface SkyBatParser extends BatParser {

	public interface SkyBatTransportStream extends TransportStream {
		/**
		 * The wildcard lets an implementation return a map of any SkySubBouquet subtype, so
		 * callers can read entries but cannot put non-null ones.
		 */
		public Map<Integer, ? extends SkySubBouquet > getSubBouquets();
	}

	public interface SkyServiceInfo {
		public int getServiceId();
		public int getServiceType();
		public int getServiceKey();
		public int getLogicalChannelNumber();
		public int getOrderNumber();
		public boolean getSurfFlag();
		public boolean getSearchScanFlag();
		public boolean getListingFlag();
		public boolean getSuppressLockoutFlag();
	}

	public interface SkySubBouquet {
		public int getSubBouquetId(); 
		public List<SkyServiceInfo> getServices();
	}

}
