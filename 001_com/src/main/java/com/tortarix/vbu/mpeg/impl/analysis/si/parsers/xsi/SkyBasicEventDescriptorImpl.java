/*
 * Decodes a fixed seven-byte event header followed by a compressed name. parse checks the minimum
 * length and decodes the name once; every other getter reads its field from the stored data bytes
 * on each call. The start time is the constructor's baseDate plus an offset decoded by
 * SkyEvtParserImpl, so baseDate must be non-null before getStartTime is called. The static byte
 * decoders are shared with SkyEventLinkDescriptorImpl, which packs the same flag, rating and genre
 * bytes at other positions.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyBasicEventDescriptor;
import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.MpegDescriptor;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class SkyBasicEventDescriptorImpl
        extends MpegDescriptor
        implements SkyBasicEventDescriptor {

    private final StringConverter converter;
    private final Date baseDate;
    /**
     * Set once in parse; it stays null until parse gets past the length check.
     */
    private String shortEventName;

    /** Creates a new instance of SkyBasicEventDescriptorImpl */
    public SkyBasicEventDescriptorImpl(StringConverter converter,
            Date baseDate) {
        super(181);
        this.converter = converter;
        this.baseDate = baseDate;
    }

    public void parse(byte[] buf,
            int off,
            int length) throws ParseException {
        super.parse(buf,
                off,
                length);
        // Bytes 0 to 6 hold the time, duration, genre and flag fields, so a shorter payload cannot
        // be read. The name takes the remaining length - 7 bytes, which is zero when length is
        // exactly 7.
        if (length < 7) {
            throw new ParseException("basic_event_descriptor must be at least 7 bytes long");
        }
        try {
            shortEventName = converter.convert(buf,
                    off + 7,
                    length - 7,
                    StringConverter.StringEncoding.XSI_COMPRESSED);
        } catch (UnsupportedEncodingException e) {
            // On an unsupported encoding, the name holds the exception's localized message instead
            // of decoded text.
            shortEventName = e.getLocalizedMessage();
        }
    }

    public long getStartTimeOffsetSeconds() {
        return SkyEvtParserImpl.getTimeOffsetSeconds(Numeric.intMsbFirst(data,
                0,
                2));
    }

    public Date getStartTime() {
        // The offset is converted to milliseconds in long arithmetic before it is added to
        // baseDate.
        return new Date(baseDate.getTime() + getStartTimeOffsetSeconds() * 1000L);
    }

    public int getDurationSeconds() {
        // Stored in two-second units: bytes 0x07 0x08 give 1800, so the result is 3600 seconds.
        return Numeric.intMsbFirst(data,
                2,
                2) * 2;
    }

    public int getGenre() {
        return getGenre(data[4]);
    }

    public static int getGenre(byte b) {
        // Top three bits of the unsigned byte: 0xA3 (163) gives genre 5.
        return Numeric.intUnsigned(b) >> 5;
    }

    public int getSubGenre() {
        return getSubGenre(data[4]);
    }

    public static int getSubGenre(byte b) {
        // Low five bits of the same byte: 0xA3 gives sub-genre 3.
        return Numeric.intUnsigned(b) & 0x1f;
    }

    public int getParentalRating() {
        // Low six bits of byte 6, so the range is 0 to 63. The top two bits of this byte are the
        // PPV and link flags.
        return Numeric.intUnsigned(data[6]) & 0x3f;
    }

    public SoundType getSoundType() {
        return getSoundType(data[5]);
    }

    public static SoundType getSoundType(byte b) {
        // The top two bits index SoundType.values(), so the result depends on the enum's
        // declaration order.
        return SoundType.values()[Numeric.intUnsigned(b) >> 6];
    }

    public boolean getLanguageSubtitledFlag() {
        return getLanguageSubtitledFlag(data[5]);
    }

    /**
     * Byte 5 carries six flags in bits 5 down to 0, below the two sound type bits. Each static
     * decoder tests a single bit.
     */
    public static boolean getLanguageSubtitledFlag(byte b) {
        return (b & 0x20) != 0;
    }

    public boolean getHardOfHearingFlag() {
        return getHardOfHearingFlag(data[5]);
    }

    public static boolean getHardOfHearingFlag(byte b) {
        return (b & 0x10) != 0;
    }

    public boolean getWidescreenFlag() {
        return getWidescreenFlag(data[5]);
    }

    public static boolean getWidescreenFlag(byte b) {
        return (b & 0x08) != 0;
    }

    public boolean getLetterboxFlag() {
        return getLetterboxFlag(data[5]);
    }

    public static boolean getLetterboxFlag(byte b) {
        return (b & 0x04) != 0;
    }

    public boolean getCopyProtectionFlag() {
        return getCopyProtectionFlag(data[5]);
    }

    public static boolean getCopyProtectionFlag(byte b) {
        return (b & 0x02) != 0;
    }

    public boolean getCriticsChoiceFlag() {
        return getCriticsChoiceFlag(data[5]);
    }

    public static boolean getCriticsChoiceFlag(byte b) {
        return (b & 0x01) != 0;
    }

    public boolean getPPVFlag() {
        return getPPVFlag(data[6]);
    }

    /**
     * Bits 7 and 6 of byte 6, above the parental rating, hold the PPV and link flags.
     */
    public static boolean getPPVFlag(byte b) {
        return (b & (1 << 7)) != 0;
    }

    public boolean getLinkFlag() {
        return getLinkFlag(data[6]);
    }

    public static boolean getLinkFlag(byte b) {
        return (b & (1 << 6)) != 0;
    }

    public String getShortEventName() {
        return shortEventName;
    }
}
