/*
 * Produces an ascending sequence of break offsets in a string. It merges the locale's line-break
 * positions from BreakIterator with the offset just after each of the characters _,.:;/?! in the
 * string. first() must be called before next(), because next() does nothing while current is -1.
 * After first() returns 0, next() returns -1 once both sources are exhausted.
 */
package com.tortarix.vbu.mpeg.client.ui.html.flying_saucer;

import java.text.BreakIterator;
import java.util.Locale;

/**
 * Determines juicy little break locations for the FlyingSaucer XHTML renderer.
 * 
 */
public class BreakFinderImpl {

    int current = -1;

    int nextPunctuationBreak = -1;

    int nextLineBreak = -1;

    final BreakIterator breakIter;

    final String str;

    public BreakFinderImpl(String str) {
        this(str, Locale.getDefault());
    }

    public BreakFinderImpl(String str, Locale locale) {
        this.str = str;
        breakIter = BreakIterator.getLineInstance(locale);
        breakIter.setText(str);
    }

    public int first() {
        nextLineBreak = breakIter.first();
        nextPunctuationBreak = 0;
        incrementCurrent();
        return current;
    }

    /**
     * Takes the smaller pending break, or whichever one is not -1. A position shared by both
     * sources is returned once, because next() moves both past it.
     */
    private void incrementCurrent() {
        if (nextLineBreak == -1)
            current = nextPunctuationBreak;
        else if (nextPunctuationBreak == -1)
            current = nextLineBreak;
        else
            current = Math.min(nextLineBreak, nextPunctuationBreak);
    }

    public int next() {
        if (current >= 0) {
            // BreakIterator.next() returns -1 (DONE) after the last boundary, which ends this
            // loop.
            while (nextLineBreak <= current && nextLineBreak != -1) {
                nextLineBreak = breakIter.next();
            }
            // For example, in "ab,cd" with current at 0, findPunctuationBreak(str, 1) returns 3,
            // the offset after the comma.
            if (nextPunctuationBreak <= current && nextPunctuationBreak != -1) {
                nextPunctuationBreak = findPunctuationBreak(str, current + 1);
            }
            incrementCurrent();
        }
        return current;
    }

    private static final String BREAKABLE_PUNCTUATION = "_,.:;/?!";

    public int findPunctuationBreak(String str, int start) {
        int len = str.length();
        for (int i = start; i < len; i++) {
            if (BREAKABLE_PUNCTUATION.indexOf(str.charAt(i)) > -1) {
                return i + 1;
            }
        }
        return -1;
    }

}
