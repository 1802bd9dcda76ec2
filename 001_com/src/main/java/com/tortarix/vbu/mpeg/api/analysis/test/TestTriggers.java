package com.tortarix.vbu.mpeg.api.analysis.test;

/**
 * Bitmask values for the triggers a test can raise.
 */
public class TestTriggers {

	/** The none. */
	public static final int NONE = 0;
    /**
     * Each trigger is a single bit, so a capability or state is an OR of them, e.g. RELAY1 | TTL1
     * = 0x10100.
     */
    public static final int AUDIBLE = 0x01;
    public static final int TRIGGERED_RECORDING = 0x20;

	public static final int RELAY1 = 0x100;
	public static final int RELAY2 = 0x200;
	public static final int RELAY3 = 0x400;
	public static final int RELAY4 = 0x800;
	public static final int RELAY5 = 0x1000;
	public static final int RELAY6 = 0x2000;
	public static final int RELAY7 = 0x4000;
	public static final int RELAY8 = 0x8000;

	public static final int TTL1 = 0x10000;
	public static final int TTL2 = 0x20000;
	public static final int TTL3 = 0x40000;
	public static final int TTL4 = 0x80000;

	public static final int TRAP_RAISE = 0x100000;
	public static final int TRAP_CLEAR = 0x200000;

	public static final int PAUSE = 0x400000;
	public static final int DONT_LOG = 0x1000000;

	/**
	 * ANY_RELAY = 0xFF00, ANY_TTL = 0xF0000, ANY_TRAP = 0x300000; test membership with (mask &
	 * ANY_RELAY) != 0.
	 */
	public static final int ANY_RELAY = RELAY8 | RELAY7 | RELAY6 | RELAY5 | RELAY4 | RELAY3 | RELAY2 | RELAY1;
	public static final int ANY_TTL = TTL4 | TTL3 | TTL2 | TTL1;
	public static final int ANY_TRAP = TRAP_RAISE | TRAP_CLEAR;

	/**
	 * Offsets of RELAY1, TTL1 and TRAP_RAISE within Triggers; reordering that array shifts every
	 * lookup below.
	 */
	private static final int FIRSTRELAY = 3;
	private static final int FIRSTTTL = 11;
	private static final int FIRSTTRAP = 14;

	/** The Constant NUMBEROFRELAYS. */
	public static final byte NUMBEROFRELAYS = 5;

	/** The Constant NUMBEROFTTLS. */
	public static final byte NUMBEROFTTLS = 3;

	/** The Constant NUMBEROFTRAPS. */
	public static final byte NUMBEROFTRAPS = 2;

	/** The available Triggers */
	static int[] Triggers =  { NONE, AUDIBLE, TRIGGERED_RECORDING, RELAY1, RELAY2, RELAY3,  
		RELAY4, RELAY5, RELAY6, RELAY7, RELAY8, TTL1,  TTL2, TTL3, TRAP_RAISE, TRAP_CLEAR, PAUSE, DONT_LOG };

	/**
	 * Get the Trigger Mask for desired relay.
	 * 
	 * @param relay
	 *            the desired relay (byte)
	 * @return the relay mask (int)
	 */
	public static int getRelayMask(byte relay) {
		// Zero-based: relay 0 gives Triggers[3] = RELAY1 (0x100). Values above 5 yield 0.
		return relay > 5 ? 0 : Triggers[FIRSTRELAY + relay];
	}

	/**
	 * Get the Trigger Mask for desired TTL.
	 * 
	 * @param ttl
	 *            the desired TTL (byte)
	 * @return the TTL mask (int)
	 */
	public static int getTTLMask(byte ttl) {
		// Zero-based: ttl 0 gives Triggers[11] = TTL1 (0x10000). Values above 3 yield 0.
		return ttl > 3 ? 0 : ttl == 3 ? TTL4 : Triggers[FIRSTTTL + ttl];
	}

	/**
	 * Get the Trigger Mask for desired TRAP.
	 * 
	 * @param trap
	 *            the desired TRAP (byte)
	 * @return the TRAP mask (int)
	 */
	public static int getTrapMask(byte trap) {
		// Zero-based: trap 1 gives Triggers[15] = TRAP_CLEAR (0x200000). Values above 2 yield 0.
		return trap > 2 ? 0 : Triggers[FIRSTTRAP + trap];
	}
}
