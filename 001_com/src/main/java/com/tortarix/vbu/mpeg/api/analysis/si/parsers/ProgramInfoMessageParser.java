package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;

import java.util.Date;
import java.util.List;

public interface ProgramInfoMessageParser {

	/**
	 * byte is signed in Java, so a version above 127 reads as negative. Mask with 0xFF to get the
	 * unsigned value.
	 */
	public byte getProtocolVersion();

	/**
	 * Gets the MPEG program number, or 'service id', of the program named by this message
	 * @return program number
	 */
	public int getProgramNumber();

	/**
	 * Gets the program epoch number
	 * @return program epoch number
	 */
	public int getProgramEpochNumber();

	/**
	 * Is there any NVOD data included in this message?
	 * <p>If this is true, call getNVODData();
	 * @return true if there is NVOD data
	 */
	public boolean isNVODDataIncluded();

	/**
	 * Is the epoch start of this program defined?  If so, use getEpochStart();
	 * @return true if epoch start is defined for this program, false otherwise
	 */
	public boolean isEpochStartDefined();

	/**
	 * Is the epoch end of this program defined?  If so, use getEpochEnd();
	 * @return true if epoch end is defined for this program, false otherwise
	 */
	public boolean isEpochEndDefined();

	/**
	 * Is this program a special event?
	 * @return true if the program is a special event, false otherwise
	 */
	public boolean isSpecialEvent();

	/**
	 * Is this program a likely schedule update?
	 * @return true if the program is likely a schedule update, false otherwise.
	 */
	public boolean isScheduleUpdate();

	/**
	 * Get the start time/date of this program
	 * @return date when program epoch started
	 */
	public Date getEpochStart();

	/**
	 * Get a list of regional ratings for this program
	 * @return list of regional ratings for this program
	 */
	public List<RatingRegion> getRatingData();

	/**
	 * Get the program record, which contains nearly all miscellaneous data about a program
	 * @return the Program Record
	 */
	public ProgramRecord getProgramRecord();

	/**
	 * Get the NVOD data for this message, if there is any
	 * @return NVOD data for this message
	 */
	public NVODData getNVODData();

	/**
	 * Get the MPEGSubtableVersion containing the Program Name Message which is the same as this
	 * @return Program Name Message with the same version as this one
	 */
	public MPEGSubtableVersion getLatestMatchingProgramNameMessage();

	/**
	 * getTheaterCount and getHighestTheater are signed bytes too. Mask with 0xFF before comparing.
	 */
	public interface NVODData {

		public int getStaggerStartTime();

		public byte getTheaterCount();

		public boolean isLastShowing();

		public byte getHighestTheater();
	}

	public interface PackageInfo {

		public boolean isAvailable();

		public boolean isSpecialEvent();

		public int getPackageProviderId();

		public int getPackageId();

		public int getPackageCostStringCount();

		/**
		 * The region and the cost string share stringIndex, counted by getPackageCostStringCount.
		 */
		public int getPackageCurrencyRegion(int stringIndex);

		public String getPackageCostString(int stringIndex);
	}

	public interface ProgramRecord {

		/**
		 * Epoch end is read here, not on the message. Check isEpochEndDefined on the message
		 * first.
		 */
		public Date getEpochEnd();

		public int getInterstitialDuration();

		public int getFreeviewDuration();

		public int getIPPVWindowDuration();

		public int getServiceProviderId();

		public double getNameDisplayTime();

		public int getPackageCount();

		/**
		 * Boxed Integer: unboxing a null return throws NullPointerException, so test for null
		 * first. The same applies to the special-event bitfield.
		 */
		public Integer getPackageAvailabilityBitfield();

		public Integer getPackageSpecialEventBitfield();

		public PackageInfo getPackageInfo(int packageIndex);

		/**
		 * getCostStringRegion and getCostString take the same costIndex. The override methods pair
		 * up the same way.
		 */
		public int getCostStringCount();

		public int getCostStringRegion(int costIndex);

		public String getCostString(int costIndex);

		public int getOverrideStringCount();

		public int getOverrideStringRegion(int overrideIndex);

		public String getOverrideString(int overrideIndex);
	}

	public interface RatingRegion {

		public int getRegionId();

		/**
		 * Signed byte. Mask with 0xFF for values above 127.
		 */
		public byte getRatingDimension(int dimension);

		public String getRatingDescription();
	}
}
