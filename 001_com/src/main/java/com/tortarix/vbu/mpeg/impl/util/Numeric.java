package com.tortarix.vbu.mpeg.impl.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Numeric {
	public static final String HEX_PREFIX = "0x";
	public static final String POS_PREFIX = "+";

	public static int intUnsigned(byte b) {
		// For example, (byte) -1 gives 255.
		return (b >= 0) ? (int) b : 256 + b;
	}

	public static int intUnsigned(short s) {
		// For example, (short) -1 gives 65535.
		return (s >= 0) ? (int) s : 65536 + s;
	}

	/**
	 * Interprets a byte array (msb first) as a positive integer.
	 */
	public static int intMsbFirst(byte[] b, int offset, int length) {
		// On an out-of-bounds read this logs a warning and returns 0, which cannot be told apart
		// from a real zero value.
		int result = 0;
		try {
			result = intMsbFirstThrowing(b, offset, length);
		} catch (ArrayIndexOutOfBoundsException aiob) {
			Logger.getLogger("global").log(Level.WARNING,
					"Numeric.intMsbFirst : Array out of bounds exception");
			aiob.printStackTrace();
		}
		return result;
	}

	/**
	 * Interprets a byte array (msb first) as a positive integer.
	 */
	public static int intMsbFirstThrowing(byte[] b, int offset, int length)
			throws ArrayIndexOutOfBoundsException {
		int result = 0;
		// A length of 0 gives 0 without reading the array.
		int end = offset + length;
		for (int i = offset; i < end; ++i) {
			// {0x01, 0x02} gives 258. Only the last 4 bytes read survive in an int, and with 4
			// bytes a leading byte of 0x80 or more gives a negative result.
			result = result * 256 + ((b[i] >= 0) ? b[i] : (256 + b[i]));
		}
		return result;
	}

	/**
	 * Interprets a byte array (msb first) as a positive long integer.
	 */
	public static long longMsbFirst(byte[] b, int offset, int length) {
		long result = 0;
		try {
			result = longMsbFirstThrowing(b, offset, length);
		} catch (ArrayIndexOutOfBoundsException aiob) {
			Logger.getLogger("global").log(Level.WARNING,
					"Numeric.longMsbFirst : Array out of bounds exception");
			aiob.printStackTrace();
		}
		return result;
	}

	/**
	 * Interprets a byte array (msb first) as a positive long integer.
	 */
	public static long longMsbFirstThrowing(byte[] b, int offset, int length)
			throws ArrayIndexOutOfBoundsException {
		long result = 0;
		int end = offset + length;
		for (int i = offset; i < end; ++i) {
			// Only the last 8 bytes read survive in a long. {0x01, 0x00, 0x00} gives 65536.
			result = result * 256 + ((b[i] >= 0) ? b[i] : (256 + b[i]));
		}
		return result;
	}

	/**
	 * Interprets a byte array (lsb first) as a positive integer.
	 */
	public static int intLsbFirst(byte[] b, int offset, int length) {
		int result = 0;
		try {
			result = intLsbFirstThrowing(b, offset, length);
		} catch (ArrayIndexOutOfBoundsException aiob) {
			Logger.getLogger("global").log(Level.WARNING,
					"Numeric.intLsbFirst : Array out of bounds exception");
			aiob.printStackTrace();
		}
		return result;
	}

	/**
	 * Interprets a byte array (lsb first) as a positive integer.
	 */
	public static int intLsbFirstThrowing(byte[] b, int offset, int length)
			throws ArrayIndexOutOfBoundsException {
		int result = 0;
		// Reading from the last byte down makes the last byte the most significant. {0x01, 0x02}
		// gives 0x0201 = 513.
		for (int i = offset + length - 1; i >= offset; --i) {
			result = result * 256 + ((b[i] >= 0) ? b[i] : (256 + b[i]));
		}
		return result;
	}

	/**
	 * Interprets a byte array (lsb first) as a positive long integer.
	 */
	public static long longLsbFirst(byte[] b, int offset, int length) {
		long result = 0;
		try {
			result = longLsbFirstThrowing(b, offset, length);
		} catch (ArrayIndexOutOfBoundsException aiob) {
			Logger.getLogger("global").log(Level.WARNING,
					"Numeric.longLsbFirst : Array out of bounds exception");
			aiob.printStackTrace();
		}
		return result;
	}

	/**
	 * Interprets a byte array (lsb first) as a positive long integer.
	 */
	public static long longLsbFirstThrowing(byte[] b, int offset, int length)
			throws ArrayIndexOutOfBoundsException {
		long result = 0;
		for (int i = offset + length - 1; i >= offset; --i) {
			result = result * 256 + ((b[i] >= 0) ? b[i] : (256 + b[i]));
		}
		return result;
	}

	public static String formatHex(int n) {
		return HEX_PREFIX + Integer.toHexString(n).toUpperCase();
	}

	public static String formatHex(int n, int digits) {
		return HEX_PREFIX + toHexString(n, digits);
	}

	public static String toHexString(int n, int digits) {
		String s = Integer.toHexString(n).toUpperCase();
		// If s is already longer than digits, pad is negative and s is returned untruncated.
		// toHexString(0xA, 4) gives "000A".
		int pad = digits - s.length();
		// Left-pad with zeros up to the requested number of digits.
		for (int i = 0; i < pad; ++i) {
			s = "0" + s;
		}
		return s;
	}

	public static String formatHex(long n) {
		return HEX_PREFIX + Long.toHexString(n).toUpperCase();
	}

	public static String formatHex(long n, int digits) {
		return HEX_PREFIX + toHexString(n, digits);
	}

	public static String toHexString(long n, int digits) {
		String s = Long.toHexString(n).toUpperCase();
		int pad = digits - s.length();
		// Left-pad with zeros up to the requested number of digits.
		for (int i = 0; i < pad; ++i) {
			s = "0" + s;
		}
		return s;
	}

	public static int parseInt(String s) throws NumberFormatException {
		int result = 0;
		try {
			// Only a lowercase "0x" selects hex, and a leading "+" is stripped. Hex text above
			// Integer.MAX_VALUE, such as "0xFFFFFFFF", throws NumberFormatException.
			if (s.startsWith(HEX_PREFIX)) {
				result = Integer.parseInt(s.substring(HEX_PREFIX.length()), 16);
			} else if (s.startsWith(POS_PREFIX)) {
				result = Integer.parseInt(s.substring(1));
			} else {
				result = Integer.parseInt(s);
			}
			return result;
		} catch (NumberFormatException nfe) {
			throw nfe;
		}
	}

	public static long parseLong(String s) throws NumberFormatException {
		long result = 0;
		try {
			if (s.startsWith(HEX_PREFIX)) {
				result = Long.parseLong(s.substring(HEX_PREFIX.length()), 16);
			} else if (s.startsWith(POS_PREFIX)) {
				result = Long.parseLong(s.substring(1));
			} else {
				result = Long.parseLong(s);
			}
			return result;
		} catch (NumberFormatException nfe) {
			throw nfe;
		}
	}

	public static String formatBinary(int n, int digits) {
		String s = "";
		for (int i = digits - 1; i >= 0; --i) {
			// Emits bits digits - 1 down to 0, most significant first, and ignores higher bits.
			// formatBinary(5, 4) gives "0101".
			int mask = 1 << i;
			int b = ((n & mask) == mask) ? 1 : 0;
			s += Integer.toString(b);
		}
		return s;
	}
}
