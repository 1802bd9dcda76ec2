package com.tortarix.vbu.mpeg.api.analysis.test;

import java.util.Comparator;

/**
 * TestStatus is a bitmask representation of the various status settings a test can
 * have. The TEST_STATUS_VALUES_MASK <b>may be</b> used to extract only the valid test
 * status values. A complete status may be constructed via a bitwise or of the
 * appropriate status and status flags.<br/>
 * <br/>
 * It should be noted that every attempt has been made to only utilize this
 * defined set of <b>final</b> class datamembers when referring to test status. It
 * is the responsibility of the developer to ensure they are doing the same.
 */
public class TestStatus {
	/**
	 * States occupy the top nibble (STATE_MASK) and flags the low nibble, so a full status is
	 * state | flags, e.g. RED | INFO_EVENT_FLAG = 0x3002.
	 */
	public static final int UNKNOWN = 0x0000;
	public static final int GREEN = 0x1000;
	public static final int YELLOW = 0x2000;
	public static final int RED = 0x3000;
	public static final int DISABLED = 0x4000;
	public static final int MAINTENANCE = 0x5000;
	public static final int NA = 0x6000;

	/**
	 * RED has the highest entry (6) in priority, which is why it is the worst state.
	 */
	private static final int WORST_STATUS = RED;

	/**
	 * Field STATE_MASK
	 */
	public static final int STATE_MASK = 0xf000;

	/**
	 * Test was not present.
	 */
	public static final int NOT_PRESENT_FLAG = 0x0001;

	/**
	 * Test is an info test.
	 */
	public static final int INFO_EVENT_FLAG = 0x0002;

	/**
	 * NOT_PRESENT_FLAG and INFO_EVENT_FLAG use bits 0 and 1; the other two bits of the nibble are
	 * not assigned here.
	 */
	public static final int FLAGS_MASK = 0x000f;

	/**
	 * TEST_STATUS_VALUES_MASK indicates the relevant bits for current test status
	 */
    public static final int TEST_STATUS_VALUES_MASK = STATE_MASK | FLAGS_MASK;

	/**
	 * Priority of each state, indexed by (status & STATE_MASK) >> 12; a higher
	 * value is a worse status.
	 */
	protected static final int[] priority = new int[] { 1, 4, 5, 6, 0, 3, 2, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

	public TestStatus() {
	}

	/**
	 * A convenience wrapper for determineWorstStatus()
	 */
	public static int determineWorstStatus(int status1, int status2) {
		return determineWorstStatus(status1, status2, true);
	}

	public static int determineWorstStatus(int status1, int status2, boolean treatNotDetectedAsUnknown) {
		// Be sure to remove the not detected flag so that it does not
		// affect orders or priority.
		if (treatNotDetectedAsUnknown) {
			// The returned status is stripped as well, so it never carries NOT_PRESENT_FLAG on
			// this path.
			status1 &= ~NOT_PRESENT_FLAG;
			status2 &= ~NOT_PRESENT_FLAG;
		}
		// Ties keep status1: status2 is returned only when strictly worse.
		return compareStatus(status2, status1, FLAGS_MASK) > 0 ? status2 : status1;
	}

	public static boolean isWorstStatus(int status) {
		// Only NOT_PRESENT_FLAG is ignored, so RED with INFO_EVENT_FLAG (0x3002) is not counted as
		// the worst status.
		return (status & (~NOT_PRESENT_FLAG)) == WORST_STATUS;
	}

	/**
	 * 
	 * @param status
	 * @return true if the status flag has the INFO flag set.
	 */
	public static boolean isInfo(int status) {
		return (status & INFO_EVENT_FLAG) == INFO_EVENT_FLAG;
	}

	/**
	 * 
	 * @param status
	 * @return true if the status is not detected.
	 */
	public static boolean isNotPresent(int status) {
		return (status & NOT_PRESENT_FLAG) == NOT_PRESENT_FLAG;
	}

	/**
	 * 
	 * @param status1
	 * @param status2
	 * @param statusFlagMask
	 *            get worst status value and possibly status flag using the
	 *            priority scale defined by priority[]
	 * @return If status1 is worse than status2 greater than 0. If equal 0. If
	 *         status1 is better than status2 less than 0.
	 */
	public static int compareStatus(int status1, int status2, int statusFlagMask) {
		// The index is always 0..15 because STATE_MASK is non-negative. Ranking worst to best: RED
		// 6, YELLOW 5, GREEN 4, MAINTENANCE 3, NA 2, UNKNOWN 1, DISABLED 0; codes 7..15 map to -1.
		int pr1 = priority[(status1 & STATE_MASK) >> 12];
		int pr2 = priority[(status2 & STATE_MASK) >> 12];

		// If the status values have the same priority use the flags as
		// priority modifier to determine the worst status
		if (pr1 == pr2) {
			// Flags only break ties, and a set flag lowers priority, making the flagged status the
			// better one: 0x3000 against 0x3001 gives 6 - (6 - 1) = 1.
			pr1 = pr1 - (status1 & statusFlagMask & FLAGS_MASK);
			pr2 = pr2 - (status2 & statusFlagMask & FLAGS_MASK);
		}

		// Only the sign is meaningful; the magnitude varies with the priorities and flags
		// involved.
		return pr1 - pr2;
	}

	/**
	 * Uses every flag bit as a tie-breaker.
	 */
	public static int compareStatus(int status1, int status2) {
		return compareStatus(status1, status2, FLAGS_MASK);
	}

	public static final Comparator<Integer> comparator = new Comparator<Integer>() {
		@Override
		public int compare(Integer status1, Integer status2) {
			// Bits outside state and flags are dropped before comparing; null elements throw on
			// unboxing.
			return compareStatus(status1 & (STATE_MASK | FLAGS_MASK), status2 & (STATE_MASK | FLAGS_MASK),
					FLAGS_MASK);
		}
	};
}
