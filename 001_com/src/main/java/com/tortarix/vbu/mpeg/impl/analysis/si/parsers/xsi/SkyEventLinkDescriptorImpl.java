/*
 * Decodes a descriptor that points to another event. Every field is read on demand and guarded by
 * a length check, so a short payload yields -1, 0, false, null or an empty string instead of an
 * exception. The flag, rating and genre bytes reuse SkyBasicEventDescriptorImpl's static decoders,
 * at offsets 10, 11 and 12 instead of 5, 6 and 4. getLinkedSkevtSubtable combines the service key,
 * start MJD and start-time slot to look up the target subtable in an MPEGSI subtable database.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyBasicEventDescriptor;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyEventLinkDescriptor;
import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;
import com.tortarix.vbu.mpeg.impl.analysis.si.SubtableIdentifierImpl;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.MpegDescriptor;
import com.tortarix.vbu.script.Numeric;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class SkyEventLinkDescriptorImpl
        extends MpegDescriptor
        implements SkyEventLinkDescriptor {

    private final StringConverter converter;

    /** Creates a new instance of SkyEventLinkDescriptorImpl */
    public SkyEventLinkDescriptorImpl(StringConverter converter) {
        super(180);
        this.converter = converter;
    }

    /**
     * Bytes 0 and 1. Returns -1 when fewer than two bytes exist, so an absent key differs from key
     * 0.
     */
    public int getServiceKey() {
        return (getLength() > 1) ? Numeric.intMsbFirst(getData(),
                0,
                2) : -1;
    }

    public int getEventId() {
        return (getLength() > 3) ? Numeric.intMsbFirst(getData(),
                2,
                2) : -1;
    }

    /**
     * Bytes 4 and 5. A short payload gives 0, which getStartTime then passes on to mjdToDate.
     */
    public int getStartMjd() {
        return (getLength() > 5) ? Numeric.intMsbFirst(getData(),
                4,
                2) : 0;
    }

    public long getStartTimeOffsetSeconds() {
        // The offset needs bytes 6 and 7. Without them it is 0 seconds.
        if (getLength() < 8) {
            return 0;
        }
        int off2 = Numeric.intMsbFirst(getData(),
                6,
                2);
        return SkyEvtParserImpl.getTimeOffsetSeconds(off2);
    }

    public Date getStartTime() {
        Date d = SkyEvtParserImpl.mjdToDate(getStartMjd());
        return new Date(d.getTime() + getStartTimeOffsetSeconds() * 1000);
    }

    public int getDurationSeconds() {
        // Two-second units at bytes 8 and 9, as in the basic descriptor.
        return (getLength() > 9) ? Numeric.intMsbFirst(getData(),
                8,
                2) * 2 : 0;
    }

    public SkyBasicEventDescriptor.SoundType getSoundType() {
        // Byte 10 has the layout of the basic descriptor's byte 5: sound type in the top two bits,
        // six flags below.
        return (getLength() > 10) ? SkyBasicEventDescriptorImpl.getSoundType(getData()[10]) : null;
    }

    public boolean getLanguageSubtitledFlag() {
        return (getLength() > 10) ? SkyBasicEventDescriptorImpl.getLanguageSubtitledFlag(getData()[10]) : false;
    }

    public boolean getHardOfHearingFlag() {
        return (getLength() > 10) ? SkyBasicEventDescriptorImpl.getHardOfHearingFlag(getData()[10]) : false;
    }

    public boolean getWidescreenFlag() {
        return (getLength() > 10) ? SkyBasicEventDescriptorImpl.getWidescreenFlag(getData()[10]) : false;
    }

    public boolean getLetterboxFlag() {
        return (getLength() > 10) ? SkyBasicEventDescriptorImpl.getLetterboxFlag(getData()[10]) : false;
    }

    public boolean getCopyProtectionFlag() {
        return (getLength() > 10) ? SkyBasicEventDescriptorImpl.getCopyProtectionFlag(getData()[10]) : false;
    }

    public boolean getCriticsChoiceFlag() {
        return (getLength() > 10) ? SkyBasicEventDescriptorImpl.getCriticsChoiceFlag(getData()[10]) : false;
    }

    public boolean getPPVFlag() {
        // Byte 11 has the layout of the basic descriptor's byte 6: PPV flag, link flag and a
        // six-bit rating.
        return (getLength() > 11) ? SkyBasicEventDescriptorImpl.getPPVFlag(getData()[11]) : false;
    }

    public boolean getLinkFlag() {
        return (getLength() > 11) ? SkyBasicEventDescriptorImpl.getLinkFlag(getData()[11]) : false;
    }

    public int getParentalRating() {
        // Masking with 0x3f also removes the byte's sign extension, so the result is 0 to 63.
        return (getLength() > 11) ? (getData()[11] & 0x3f) : 0;
    }

    public int getGenre() {
        // Byte 12 has the layout of the basic descriptor's genre byte.
        return (getLength() > 12) ? SkyBasicEventDescriptorImpl.getGenre(getData()[12]) : 0;
    }

    public int getSubGenre() {
        return (getLength() > 12) ? SkyBasicEventDescriptorImpl.getSubGenre(getData()[12]) : 0;
    }

    public String getShortEventName() {
        try {
            // The name is decoded again on every call. No bytes after offset 13 gives an empty
            // string, while a conversion failure gives null.
            return (getLength() > 13) ? converter.convert(getData(),
                    13,
                    getLength() - 13,
                    StringConverter.StringEncoding.XSI_COMPRESSED) : "";
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public MPEGSubtable getLinkedSkevtSubtable(MPEGSI mpegsi) {
        int serviceKey = getServiceKey();
        int mjd = getStartMjd();
        long off = getStartTimeOffsetSeconds();
        // A slot from SkyEvtParserImpl is added to 160 to pick the table_id. For example, slot 2
        // tries 162 first.
        int firstIdOffset = SkyEvtParserImpl.getTwoBitStartTimeForOffset(off);
        int tblId = 160 + firstIdOffset;

        // first, try the 'first' section
        MPEGSubtable[] subtables = mpegsi.getSubtableDatabase().findSubtables(new SubtableIdentifierImpl("table_id",
                tblId),
                new SubtableIdentifierImpl("table_id_extension_2",
                mjd),
                new SubtableIdentifierImpl("service_key",
                serviceKey));
        // With no match, the same slot is retried from 164, so slot 2 tries 166.
        if (subtables.length == 0) {
            tblId = 164 + firstIdOffset;
            subtables = mpegsi.getSubtableDatabase().findSubtables(new SubtableIdentifierImpl("table_id",
                    tblId),
                    new SubtableIdentifierImpl("table_id_extension_2",
                    mjd),
                    new SubtableIdentifierImpl("service_key",
                    serviceKey));
        }
        // Only the first match is returned when several exist. The result is null when neither
        // lookup finds one.
        return subtables.length > 0 ? subtables[0] : null;
    }
}
