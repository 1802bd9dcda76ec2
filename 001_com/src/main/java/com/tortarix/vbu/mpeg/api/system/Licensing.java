package com.tortarix.vbu.mpeg.api.system;

/**
 * 
 *	Contains information relating to the licensing available
 *  on this unit.
 *
 */
public interface Licensing {
	/**
	 * Allows you to enumerate all the keys you can test available licensing
	 * for. Note that existence does not necessarily
	 * imply availability.
	 */
	public static enum Keys {
		SI_TABLES,
		SI_REPETITION_GRAPHS,
		BITRATE_LIMITS,
		PID_GROUPS,
		TEMPLATES,
		TEMPLATE_TREE_VIEW,
		TRIGGERED_RECORDING,
		PCR_GRAPHS,
		SFN,
		SERVICE_LOG,
		PID_VARIABILITY,
		SCHEDULES,
		MPE,
		TMCC,
		CONSTELLATION,
		FULL_IO,
		REDUCED_IO,
		IO_QAM_A,
		IO_QAM_B,
		IO_QAM_C,
		IO_8VSB,
		IO_QPSK,
		IO_8PSK,
		IO_COFDM,
		/**
		 * Only constants given a name here can be returned by fromExternalKey; all others have a
		 * null external name.
		 */
		ECHOSTAR("com.tortarix.vbu.mpeg.mtm.license.echostar"),
		XSI("com.tortarix.vbu.mpeg.mtm.license.xsi"),
		CHANNEL_POLLING,
		PROGRAM_TREE_VIEW,
		TEST_TREE_VIEW,
		PACKET_TREE_VIEW,
		PID_TREE_VIEW,
		AUTO_LEARN,
		RF_TESTS,
		RF_TRENDS,
		RETRANSMIT,
		ATSCRATINGS,
		DDU,
		LCD,
		RFM400A,
		MTM400,
		INTERPOLATE,
		IPM400A,
		A78("com.tortarix.vbu.mpeg.mtm.license.A78"),
		PID_FILTERED_RECORDING,
		RFM300,
		MTMPQA,
		VQNET,
		DPI_DECODE,
		/**
		 * TSC Continuity 3.0 base mode.
		 */
		TSCA_3_0_BASE;

		/**
		 * @return the key with the given external name, or null if none matches.
		 */
		public static Keys fromExternalKey(String key) {
			// A null key always returns null.
			if (key != null) {
				for (Keys value : values()) {
					// Constants without an external name are skipped. The first match in
					// declaration order wins.
					if (value.externalKey != null && value.externalKey.equals(key)) {
						return value;
					}
				}
			}
			return null;
		}

		/**
		 * Null for every constant built with the no-argument constructor.
		 */
		private final String externalKey;
		
		private Keys() {
			externalKey = null;
		}

		private Keys(String externalKey) {
			this.externalKey = externalKey;
		}

	}
	/**
	 * Allows the caller to wait for valid licensing to be loaded
	 * @param timeout The time after which the caller is assumed
	 * not to have valid licensing.
	 */
	public boolean awaitValidLicensing(int timeout);
	/**
	 * Determines whether a particular key is available
	 * (and enabled).
	 */
	public boolean isAvailable(Keys license);
	/**
	 * @param listener Registers an interest in being called back
	 * when the licensing of the unit changes. That is,
	 * when changes occur to the set of addons available
	 * and/or used.
	 */
	public void addLicensingListener(LicensingListener listener);
	/**
	 * @param listener Removes this interest.
	 */
	public void removeLicensingListener(LicensingListener listener);
	/**
	 * CAUTION: This will actually disable the addon.
	 * @param key The key to disable.
	 */
	public void removeFeature(Keys key);
	/**
	 * CAUTION: This will actually enable the addon.
	 * @param key Allows you to enable a particular disabled key.
	 */
	public void restoreFeature(Keys key);
}
