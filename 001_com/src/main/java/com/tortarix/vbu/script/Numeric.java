package com.tortarix.vbu.script;

/**
 * Provides utility methods for encoding and decoding numeric values.
 */
public class Numeric {
	    /** Prefix of hex format used to display or parse long or int. */
    public static final String HEX_PREFIX = "0x";
	    /** Prefix for positive number strings. */
	    public static final String POS_PREFIX = "+";

	 /**
	 * Returns the unsigned value of the specified byte.
	 */
	public static int intUnsigned(byte b) {
		// A negative byte maps to 256 plus its value, giving a range of 0..255; (byte)0xFF, which
		// is -1, returns 255.
		return b >= 0 ? (int) b : 256+(int) b;
	}
	
	/**
	 * Returns the unsigned value of the specified short number.
	 */
	public static int intUnsigned(short b) {
		// A negative short maps to 0x10000 plus its value, giving a range of 0..65535; (short)-1
		// returns 65535.
		return b >= 0 ? (int) b : 0x10000+(int) b;
	}	

	/**
	 * Returns the int value of a number formed from the sequence of the
	 * specified number of bytes of the specified array, interpreted
	 * such that the most significant byte is first.
	 */
	public static int intMsbFirst(byte[] bytes,int index,int length) {
		// Bytes {0x01,0x02} give 0x0102 = 258. Multiplying by 256 in an int wraps, so with more
		// than 4 bytes only the last 4 bytes remain. A length of 0 or less returns 0.
		int i,result=0;
		try {
			for (i=0;i<length;i++) {
				result *= 256;
				result += intUnsigned(bytes[index+i]);
	
			}
		} catch (ArrayIndexOutOfBoundsException aioe) {
			System.out.println("Numeric.intMsbFirst : Array out of bounds exception");
			aioe.printStackTrace();
		}
		return result;
	}

	/**
	 *	Same as intMsbFirst() but returns a long value
	 */
	public static long longMsbFirst(byte[] bytes,int index,int length) {
		int i;
		// A long holds up to 8 bytes before earlier bytes are shifted out.
		long result=0;
		try {
			for (i=0;i<length;i++) {
				result *= 256;
				result += intUnsigned(bytes[index+i]);
			}
		} catch (ArrayIndexOutOfBoundsException aioe) {
			System.out.println("Numeric.longMsbFirst : Array out of bounds exception");
			aioe.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the int value of a number formed from the sequence of the
	 * specified number of bytes of the specified array, interpreted
	 * such that the least significant byte is first.
	 */
	public static int intLsbFirst(byte[] bytes,int index,int length) {
		int i,result=0;
		try {
			// Walking from the last byte back leaves the first byte least significant: {0x01,0x02}
			// gives 0x0201 = 513.
			for (i=length-1;i>=0;i--) {
				result *= 256;
				result += intUnsigned(bytes[index+i]);
			}
		} catch (ArrayIndexOutOfBoundsException aioe) {
			System.out.println("Numeric.intLsbFirst : Array out of bounds exception");
			aioe.printStackTrace();
		}
		return result;
	}
		
	/**
	 *	Same as intLsbFirst() but returns a long value
	 */
	public static long longLsbFirst(byte[] bytes,int index,int length) {
		int i;
		long result=0;
		try {
			for (i=length-1;i>=0;i--) {
				result *= 256;
				result += intUnsigned(bytes[index+i]);
			}
		} catch (ArrayIndexOutOfBoundsException aioe) {
			System.out.println("Numeric.longLsbFirst : Array out of bounds exception");
			aioe.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns a string representation of the specified integer as
	 * an integer in hexadecimal format prefixed with <code>HEX_PREFIX</code>.
	 */
    public static String formatHex(int i) {
        // A negative value prints in two's complement, so -1 gives "0xFFFFFFFF".
        String result = Integer.toHexString(i).toUpperCase();
        return(HEX_PREFIX+result);
    }

	/**
	 * Returns a string representation of the specified integer as
	 * an integer in hexadecimal format prefixed with <code>HEX_PREFIX</code>.
	 * <p>
	 * If necessary the result is independently padded with leading zeros
	 * to be at least the length specified in the second arguement.
	 */
    public static String formatHex(int i,int padlength) {
        return(HEX_PREFIX+toHexString(i,padlength));
    }

	/**
	 * Returns a string representation of the specified integer as
	 * an integer in hexadecimal format,
	 * padded with leading zeros to be at least the length specified in
	 * the second argument.
	 */
    public static String toHexString(int i,int padlength) {
        String result = Integer.toHexString(i).toUpperCase();
        // Padding only widens and never truncates: toHexString(10,4) gives "000A",
        // toHexString(0x12345,2) gives "12345".
        for (int j=result.length();j<padlength;j++) {
            result = "0"+result;
        }
        return(result);
    }

	/**
	 * Returns a string representation of the specified long number as
	 * an integer in hexadecimal format prefixed with <code>HEX_PREFIX</code>.
	 */
    public static String formatHex(long i) {
        // A negative long prints as 16 hex digits, so -1 gives "0xFFFFFFFFFFFFFFFF".
        String result = Long.toHexString(i).toUpperCase();
        return(HEX_PREFIX+result);
    }

	/**
	 * Returns the hexadecimal value of the specified long value as
	 * a string prefixed with <code>HEX_PREFIX</code> e.g. "0xFF".
	 * The result is independently padded with leading zeros to the specified length.
	 */
    public static String formatHex(long i,int padlength) {
        return(HEX_PREFIX+toHexString(i,padlength));
    }

	/**
	 * Returns the hexadecimal value of the specified long value as
	 * a string padded with leading zeros to the specified length.
	 * The length excludes the prefix of the hexadecimal string.
	 */
    public static String toHexString(long i,int padlength) {
        String result = Long.toHexString(i).toUpperCase();
        for (int j=result.length();j<padlength;j++) {
            result = "0"+result;
        }
        return(result);
    }

	/**
	 * Formats and returns the specified int as decimal and hexadecimal
	 * e.g 0x10 is formatted as 16 [0x10].
	 */
	public static String formatDecHex(int i) {
		// -1 is formatted as "-1 [0xFFFFFFFF]".
		return(Integer.toString(i)+" ["+formatHex(i)+"]");
	}

	/**
	 * Returns the int value represented by the specified string
	 * assuming the string could be
	 * a hexadecimal string prefixed with HEX_PREFIX - <code>0x</code>
	 * [unsigned hexadecimal representation],
	 * prefixed with <code>POS_PREFIX</code> - "+" to indicate a positive value
	 * or having no prefix to indicate a decimal representation.
	 *
	 * @throws NumberFormatException which is also thrown by the methods this method uses - from Integer.
	 */
	public static int parseInt(String s) throws NumberFormatException {
		int result = 0;
		try {
			// The prefix match is case-sensitive, so "0X1F" takes the decimal path and throws. A
			// null string throws NullPointerException. Hex digits must fit a signed int.
			if (s.startsWith(HEX_PREFIX)) {
				result = Integer.parseInt(s.substring(HEX_PREFIX.length()),16);
			} else {
				// "+5" is parsed as "5".
				if (s.startsWith(POS_PREFIX)) {
					result = Integer.parseInt(s.substring(1));
				} else {
	          		result = Integer.parseInt(s);
	      		}
			}
		} catch (NumberFormatException e) {
			// The exception is rethrown unchanged, so callers see the original parse error.
			throw e;
		}
		return result;
	}

	/**
	 * Returns the long value represented by the specified string
	 * assuming the string could be
	 * a hexadecimal string prefixed with "0x" [unsigned hexadecimal representation], 
	 * prefixed with "+" to indicate a positive value
	 * or having no prefix to indicate a decimal representation.
	 *
	 * @throws NumberFormatException which is also thrown by the methods this method uses - from Long.
	 */
	public static long parseLong(String s) throws NumberFormatException {
		long result = 0;
		try {
			// Same prefix rules as parseInt, with the range of a long.
			if (s.startsWith(HEX_PREFIX))
				result = Long.parseLong(s.substring(HEX_PREFIX.length()),16);
			else
				if (s.startsWith(POS_PREFIX))
					result = Long.parseLong(s.substring(1));
				else
	              	result = Long.parseLong(s);    
		} catch (NumberFormatException e) {
			throw e;
	  	}
		return result;
	}	    
    
    /**
     * Formats the specified integer in binary.
     *
     * @param value    the integer to format as a String
     * @param bitlength    the length of the integer in bits
     * @return    the binary format of the int as a String
     */
    public static String formatBinary(int value, int bitlength) {
    	String s = "";
        // Writes the bits from the most significant first, bitlength characters long;
        // formatBinary(5,4) gives "0101". Bits at or above bitlength are ignored.
        for (int i=bitlength-1; i>=0; i--) {
            int n = 1 << i;
            s+=Integer.toString((value & n)==n?1:0);
        }
        return(s);
    }


}
