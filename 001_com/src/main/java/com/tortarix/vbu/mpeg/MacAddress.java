/*
 * Holds a six-byte hardware address that can be built from a byte array or from a hex string using
 * ':' or '-' separators. It prints as colon-separated two-digit hex, orders byte by byte as
 * unsigned values, and can serve as a map key through equals and hashCode. An address that was
 * never set, or was built from a byte array of the wrong length, keeps its initial bytes, so it
 * equals INVALID_MAC_ADDRESS.
 */
package com.tortarix.vbu.mpeg;

import com.tortarix.vbu.mpeg.impl.util.Numeric;

public class MacAddress implements java.lang.Comparable<MacAddress>
{
    public static final MacAddress INVALID_MAC_ADDRESS = new MacAddress();

    private static final int ADDRESS_LEN = 6;
    /**
     * 6*3-1 = 17: two hex digits per byte plus five separators.
     */
    private static final int STRING_LEN = ADDRESS_LEN*3 - 1;

    /**
     * getBytes hands out this array itself, so writes through it change the address, its equality
     * and its hash code.
     */
    private byte[] addressBytes = new byte[ADDRESS_LEN];

    public MacAddress() { } // invalid MAC

    /** standard format, <b>6 groups of two hex digits each separated by ':' or '-'</b> */
    public MacAddress(String s) throws NumberFormatException
    {
        if (!parseString(s))
            throw new NumberFormatException("'"+s+"' is not in the required MAC address format");
    }

    /** must be exactly 6 bytes long or this object is invalid */
    public MacAddress(byte[] bytes)
    {
        // An array of the wrong length is ignored without error, leaving the address equal to
        // INVALID_MAC_ADDRESS; a null array throws NullPointerException.
        if (bytes.length == ADDRESS_LEN) System.arraycopy(bytes, 0, addressBytes, 0, ADDRESS_LEN);
    }

    /** must be exactly 6 bytes long */
    public boolean setBytes(byte[] bytes)
    {
        if (bytes.length != ADDRESS_LEN) return false;
        System.arraycopy(bytes, 0, addressBytes, 0, ADDRESS_LEN);
        return true;
    }

    public byte[] getBytes() { return addressBytes; }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this) return true;
        if (!(obj instanceof MacAddress)) return false;

        MacAddress masObj = (MacAddress) obj;

        for (int i = 0; i < ADDRESS_LEN; ++i)
        {
            if (addressBytes[i] != masObj.addressBytes[i]) return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        int hash = 17;
        for (byte b : addressBytes)
        {
            // Bytes are sign-extended here, so a byte of 0xFF adds -1 rather than 255.
            hash = 37 * hash + b;
        }
        return hash;
    }

    public boolean parseString(String s)
    {
        // For example "00:1A:2B:3C:4D:5E" is 17 chars; the separator read at index 2 must also
        // appear at 5, 8, 11 and 14, so mixed separators are rejected.
        if (s.length() != STRING_LEN) return false;

        char sep = s.charAt(2);
        if (sep != ':' && sep != '-') return false;

        for (int i = 1; i < ADDRESS_LEN; ++i)
        {
            if (s.charAt(i*3 - 1) != sep) return false;
        }

        try
        {
            for (int i = 0; i < ADDRESS_LEN; ++i)
            {
                int begin = i*3;
                int end = begin + 2;
                String sz = s.substring(begin, end);
                // Pairs start at offsets 0, 3, ..., 15; "5E" parses to 94, and byteValue keeps the
                // low 8 bits, so values above 127 become negative bytes. A failure partway leaves
                // the bytes parsed so far already written.
                addressBytes[i] = Integer.valueOf(sz, 16).byteValue();
            }
        }
        catch (NumberFormatException ex)
        {
            return false;
        }

        return true;
    }

    @Override
    public String toString()
    {
        String s = Numeric.toHexString(Numeric.intUnsigned(addressBytes[0]), 2);
        for (int i = 1; i < ADDRESS_LEN; ++i)
        {
            s += ":" + Numeric.toHexString(Numeric.intUnsigned(addressBytes[i]), 2);
        }
        return s;
    }

    @Override
    public int compareTo(MacAddress other)
    {
        for (int i = 0; i < ADDRESS_LEN; ++i)
        {
            // Unsigned conversion makes 0x80 sort after 0x7F; the difference stays within
            // -255..255, so it cannot overflow.
            int result = (Numeric.intUnsigned(addressBytes[i]) - Numeric.intUnsigned(other.addressBytes[i]));

            if (result != 0) return result;
        }
        return 0; // they're equal
    }
}
