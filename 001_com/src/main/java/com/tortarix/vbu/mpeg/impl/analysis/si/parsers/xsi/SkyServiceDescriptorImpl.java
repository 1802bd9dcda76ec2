package com.tortarix.vbu.mpeg.impl.analysis.si.parsers.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyServiceDescriptor;
import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.MpegDescriptor;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.io.UnsupportedEncodingException;

/**
 * Descriptor tag 178. Byte layout: 0 main genre; 1 sub-upgradeable flag (bit 7), SKEVT depth in
 * 6-hour units (bits 6-4) and owning CMS (bits 3-0); 2 count of other genres, followed by that
 * many genre bytes; the rest is the compressed service description. As in the sibling
 * descriptors, parse does no length check, so every getter tests the length first and falls back
 * to 0, false, an empty array or "".
 */
public class SkyServiceDescriptorImpl
        extends MpegDescriptor
        implements SkyServiceDescriptor {

    private final StringConverter converter;

    public SkyServiceDescriptorImpl(StringConverter converter) {
        super(TAG);
        this.converter = converter;
    }

    public int getSkevtDepth6Hours() {
        return (getLength() > 1) ? (Numeric.intUnsigned(getData()[1]) >> 4) & 0x07 : 0;
    }

    public int getOwningCms() {
        return (getLength() > 1) ? getData()[1] & 0x0f : 0;
    }

    public boolean isSubUpgradeable() {
        return (getLength() > 1) ? (getData()[1] & 0x80) != 0 : false;
    }

    public byte getMainGenre() {
        return (getLength() > 0) ? getData()[0] : 0;
    }

    public String getMainGenre(ScriptParser scripts) {
        return getGenreName(scripts, getMainGenre());
    }

    /**
     * The count byte may claim more genres than there are bytes; only those present are returned.
     */
    public byte[] getOtherGenres() {
        if (getLength() < 3) {
            return new byte[0];
        }
        int count = Math.min(Numeric.intUnsigned(getData()[2]), getLength() - 3);
        byte[] genres = new byte[count];
        System.arraycopy(getData(), 3, genres, 0, count);
        return genres;
    }

    public String[] getOtherGenres(ScriptParser scripts) {
        byte[] genres = getOtherGenres();
        String[] names = new String[genres.length];
        for (int i = 0; i < genres.length; i++) {
            names[i] = getGenreName(scripts, genres[i]);
        }
        return names;
    }

    public String getServiceDescription() {
        if (getLength() < 3) {
            return "";
        }
        int start = 3 + Numeric.intUnsigned(getData()[2]);
        if (start >= getLength()) {
            return "";
        }
        try {
            return converter.convert(getData(),
                    start,
                    getLength() - start,
                    StringConverter.StringEncoding.XSI_COMPRESSED);
        } catch (UnsupportedEncodingException e) {
            // Null means a conversion failure; "" means there are no description bytes.
            return null;
        }
    }

    /**
     * On any lookup failure the raw byte is shown in hex, so 5 becomes "0x5".
     */
    private static String getGenreName(ScriptParser scripts, byte genre) {
        try {
            return scripts.getStringForEnum("eXsiServiceGenre", Numeric.intUnsigned(genre));
        } catch (Exception e) {
            return "0x" + Integer.toHexString(Numeric.intUnsigned(genre));
        }
    }
}
