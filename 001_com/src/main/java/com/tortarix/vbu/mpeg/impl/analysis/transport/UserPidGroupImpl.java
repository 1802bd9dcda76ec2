/*
 * Models a user-defined PID group as an id, a name, a rate limit range and an ordered read-only
 * PID list. createFromRawData builds it from the limit fields of a raw group element. RangeImpl is
 * the min/max value type, also used by UserPidGroupDataImpl. Equality works across any
 * UserPidGroup implementation by name, limit range and PIDs in order, ignoring the id.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.api.analysis.transport.Range;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

public class UserPidGroupImpl implements UserPidGroup {

	private final int groupId;
	private final String name;
	private final Range limitRange;
	private final List<Integer> pids;

	/**
	 * Reads only the rate limit min and max at byte offsets 12 and 16. A read that throws
	 * ArrayIndexOutOfBoundsException is logged and yields null.
	 */
	public static UserPidGroup createFromRawData(final int groupId,
			final String name, final byte[] pidGroupElementRawData,
			final List<Integer> pids) {
		try {
			final int rateLimitMin = Numeric.intLsbFirst(pidGroupElementRawData,
					12, 4);
			final int rateLimitMax = Numeric.intLsbFirst(pidGroupElementRawData,
					16, 4);
			final Range rateLimitRange = new RangeImpl(rateLimitMin,
					rateLimitMax);
			return new UserPidGroupImpl(groupId, name, rateLimitRange, pids);
		} catch (final ArrayIndexOutOfBoundsException e) {
			Logger.getLogger("global").warning(
					"Array out of bounds parsing PIDGroupElement raw data ("
							+ e + ")");
			return null;
		}
	}

	UserPidGroupImpl(final int groupId, final String name,
			final Range limitRange, final List<Integer> pids) {
		this.groupId = groupId;
		this.name = name;
		this.limitRange = limitRange;
		// An unmodifiable view stops getPids callers from changing the list, but later changes to
		// the caller's original list still show through. A null list throws here.
		this.pids = Collections.unmodifiableList(pids);
	}

	@Override
	public int getId() {
		return groupId;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Boxes the pid and scans the list linearly.
	 */
	@Override
	public boolean containsPid(final int pid) {
		return pids.contains(pid);
	}

	@Override
	public List<Integer> getPids() {
		return pids;
	}

	@Override
	public Range getRateLimitRange() {
		return limitRange;
	}

	public String debugString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(name);
		return sb.toString();
	}

	@Override
	public String toString() {
		return name + " (" + pids.size() + ")";
	}

	static class RangeImpl implements Range {

		private final int min, max;

		RangeImpl(final int min, final int max) {
			this.min = min;
			this.max = max;
		}

		@Override
		public int getMin() {
			return min;
		}

		@Override
		public int getMax() {
			return max;
		}

		@Override
		public String toString() {
			return "min:" + min + " max:" + max;
		}

		@Override
		public boolean equals(final Object o) {
			// Accepts any Range implementation, comparing only min and max.
			if (o != null && o instanceof Range) {
				final Range other = (Range) o;
				return other.getMin() == getMin() && other.getMax() == getMax();
			}
			return false;
		}

		/**
		 * Example: min 0 and max 10 give 37*17+0 = 629, then 37*629+10 = 23283.
		 */
		@Override
		public int hashCode() {
			int code = 17;
			code = 37 * code + min;
			return 37 * code + max;
		}

	}

	@Override
	public boolean equals(final Object o) {
		if (o != null && o instanceof UserPidGroup) {
			final UserPidGroup other = (UserPidGroup) o;
			final String otherName = other.getName();
			if (name == null && otherName != null) {
				return false;
			}
			if (name != null && !name.equals(otherName)) {
				return false;
			}
			if (!getRateLimitRange().equals(other.getRateLimitRange())) {
				return false;
			}
			// PIDs must match position by position, so the same PIDs in a different order make the
			// groups unequal.
			final List<?> otherPids = other.getPids();
			if (pids.size() != otherPids.size()) {
				return false;
			}
			int index = 0;
			for (final Integer pid : pids) {
				if (!pid.equals(otherPids.get(index))) {
					return false;
				}
				index++;
			}
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int code = 17;
		if (name != null) {
			code = 37 * code + name.hashCode();
		}
		code = 37 * code + limitRange.hashCode();
		// Each step sets code to code + 37*code + pid, that is 38*code + pid, so the result
		// depends on PID order just as equals does.
		for (final int pid : pids) {
			code += 37 * code + pid;
		}
		return code;
	}
}
