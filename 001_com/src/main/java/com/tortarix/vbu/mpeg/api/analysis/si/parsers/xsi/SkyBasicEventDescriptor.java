/*
 * Declares the read-only view of a parsed Sky basic event descriptor (tag 0xB5). It groups the
 * event's timing, classification, presentation and purchase flags, and short name, and gives the
 * start time both as a raw seconds offset and as a Date.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;

import java.util.Date;

/* Descriptor 0xB5, used for Sky PSI and BAT. */
public interface SkyBasicEventDescriptor extends Descriptor
{
    public static final int TAG = 0xB5;

    /**
     * Four audio formats, from single channel up to digital surround, as reported by
     * getSoundType().
     */
    public static enum SoundType
    {
        MONO,
        STEREO,
        SURROUND,
        DIGITAL_SURROUND;
    }

    public long getStartTimeOffsetSeconds();
    public Date getStartTime();
    public int getDurationSeconds();
    public int getGenre();
    /**
     * Read together with getGenre(); GenreTable.getSubGenreName takes both codes to find a name.
     */
    public int getSubGenre();
    public int getParentalRating();
    public SoundType getSoundType();
    public boolean getLanguageSubtitledFlag();
    public boolean getHardOfHearingFlag();
    public boolean getWidescreenFlag();
    public boolean getLetterboxFlag();
    public boolean getCopyProtectionFlag();
    public boolean getCriticsChoiceFlag();
    public boolean getPPVFlag();
    public boolean getLinkFlag();
    public String getShortEventName();
}
