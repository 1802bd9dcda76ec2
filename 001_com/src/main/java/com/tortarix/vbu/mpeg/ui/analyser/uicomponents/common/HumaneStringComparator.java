package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.util.Comparator;

/**
 * Orders values by their text as a person would: runs of digits compare by number, so "2" comes
 * before "10" and "9 (0x09)" before "255 (0xFF)", and other text compares ignoring case. Null
 * sorts first. Texts that differ only in case or leading zeros fall back to plain string order,
 * so only equal texts compare as 0.
 */
public class HumaneStringComparator implements Comparator<Object> {

    public static final HumaneStringComparator DEFAULT = new HumaneStringComparator();

    @Override
    public int compare(Object first, Object second) {
        if (first == second) {
            return 0;
        } else if (first == null) {
            return -1;
        } else if (second == null) {
            return 1;
        }
        String a = first.toString();
        String b = second.toString();

        int i = 0;
        int j = 0;
        while (i < a.length() && j < b.length()) {
            char ca = a.charAt(i);
            char cb = b.charAt(j);
            if (Character.isDigit(ca) && Character.isDigit(cb)) {
                int endA = endOfDigits(a, i);
                int endB = endOfDigits(b, j);
                int result = compareNumbers(a.substring(i, endA), b.substring(j, endB));
                if (result != 0) {
                    return result;
                }
                i = endA;
                j = endB;
            } else {
                int result = Character.compare(Character.toLowerCase(Character.toUpperCase(ca)),
                        Character.toLowerCase(Character.toUpperCase(cb)));
                if (result != 0) {
                    return result;
                }
                i++;
                j++;
            }
        }
        // The text that runs out first is a prefix of the other and sorts first.
        int result = (a.length() - i) - (b.length() - j);
        if (result != 0) {
            return result < 0 ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static int endOfDigits(String s, int start) {
        int end = start;
        while (end < s.length() && Character.isDigit(s.charAt(end))) {
            end++;
        }
        return end;
    }

    /**
     * Compares two runs of digits by value, however long they are.
     */
    private static int compareNumbers(String a, String b) {
        String x = stripLeadingZeros(a);
        String y = stripLeadingZeros(b);
        if (x.length() != y.length()) {
            return x.length() < y.length() ? -1 : 1;
        }
        for (int k = 0; k < x.length(); k++) {
            int result = Character.compare(x.charAt(k), y.charAt(k));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    private static String stripLeadingZeros(String digits) {
        int k = 0;
        while (k < digits.length() - 1 && digits.charAt(k) == '0') {
            k++;
        }
        return digits.substring(k);
    }
}
