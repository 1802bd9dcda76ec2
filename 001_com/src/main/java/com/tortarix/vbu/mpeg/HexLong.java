package com.tortarix.vbu.mpeg;

/**
 * A number that a table column shows in hex; it is parsed from hex text, with or without "0x".
 */
public class HexLong implements Comparable<HexLong>
{
    private final long value;

    public HexLong(String hex)
    {
        String digits = hex.trim();
        if (digits.startsWith("0x") || digits.startsWith("0X"))
        {
            digits = digits.substring(2);
        }
        value = Long.parseLong(digits, 16);
    }

    public int compareTo(HexLong other) { return Long.compare(value, other.value); }

    public boolean equals(Object o) { return o instanceof HexLong && ((HexLong) o).value == value; }

    public int hashCode() { return Long.hashCode(value); }

    public String toString() { return "0x" + Long.toHexString(value).toUpperCase(); }
}
