/*
 * Parses one group's raw element bytes into an immutable rate snapshot. createFromRawData reads
 * six four-byte integers at offsets 0 through 20 with Numeric.intLsbFirst. It pairs the second
 * with the third and the fourth with the fifth into RangeImpl objects, then hands everything to
 * the constructor. Equality and hashing cover rate, state and rate range only.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.api.analysis.transport.Range;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.logging.Logger;

public class UserPidGroupDataImpl implements UserPidGroup.Data {
	private final int groupId;
	private final int rate;
	private final Range rateRange;
	private final Range rateLimitRange;
	private final int state;

	/**
	 * Returns null instead of throwing when a read past the end of the array raises
	 * ArrayIndexOutOfBoundsException, so callers must check for null.
	 */
	public static UserPidGroup.Data createFromRawData(final int groupId,
			final byte[] rawData) {
		try {
			final int rate = Numeric.intLsbFirst(rawData, 0, 4);
			final int rateMin = Numeric.intLsbFirst(rawData, 4, 4);
			final int rateMax = Numeric.intLsbFirst(rawData, 8, 4);
			// Offsets 12 and 16 are the same rate limit fields that
			// UserPidGroupImpl.createFromRawData reads from this layout.
			final int rateLimitMin = Numeric.intLsbFirst(rawData, 12, 4);
			final int rateLimitMax = Numeric.intLsbFirst(rawData, 16, 4);
			final int state = Numeric.intLsbFirst(rawData, 20, 4);
			final Range rateRange = new UserPidGroupImpl.RangeImpl(rateMin,
					rateMax);
			final Range rateLimitRange = new UserPidGroupImpl.RangeImpl(
					rateLimitMin, rateLimitMax);
			return new UserPidGroupDataImpl(groupId, rate, rateRange,
					rateLimitRange, state);
		} catch (final ArrayIndexOutOfBoundsException e) {
			Logger.getLogger("global").warning(
					"Array out of bounds parsing PIDGroupElement raw data ("
							+ e + ")");
			return null;
		}
	}

	public UserPidGroupDataImpl(final int groupId, final int rate,
			final Range rateRange, final Range rateLimitRange, final int state) {
		this.groupId = groupId;
		this.rate = rate;
		this.rateRange = rateRange;
		this.rateLimitRange = rateLimitRange;
		this.state = state;
	}

	@Override
	public int getId() {
		return groupId;
	}

	@Override
	public int getRate() {
		return rate;
	}

	@Override
	public Range getRateRange() {
		return rateRange;
	}
	
	@Override
	public Range getRateLimitRange(){
		return rateLimitRange;
	}

	@Override
	public int getState() {
		return state;
	}

	/**
	 * Group id and rate limit range are not compared, so snapshots of different groups with equal
	 * rate, state and rate range are equal.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o != null && o instanceof UserPidGroupDataImpl) {
			final UserPidGroupDataImpl other = (UserPidGroupDataImpl) o;
			if (rate != other.rate) {
				return false;
			}
			if (state != other.state) {
				return false;
			}
			if (!rateRange.equals(other.getRateRange())) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Hashes exactly the fields equals compares, so equal objects get equal codes.
	 */
	@Override
	public int hashCode() {
		int code = 17;
		code = 37 * code + rate;
		code = 37 * code + state;
		code = 37 * code + rateRange.hashCode();
		return code;
	}

}
