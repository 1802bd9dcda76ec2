/*
 * Reads update entries from the first section of a table version and serves them through a
 * count-and-index interface. setSubtable steps past a ten-byte header and lets each MTMUpdate
 * consume one entry and return where the next one starts. The entries go into a sorted set, so the
 * list comes out ordered by type and then by new code. MTMUpdate decodes the type-specific codes
 * and parses the text with the factory's script parser. setSubtable must run before the getters,
 * which read the list it builds.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.DccsctParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.MultiString;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DccsctParserImpl extends MpegSubtableParserBase implements DccsctParser {
    /**
     * Stays null while the first section is shorter than 16 bytes, and getUpdateCount then reports
     * 0.
     */
    private List updates;

    @Override
    public void setSubtable(MPEGSubtableVersion theSubtable) throws InterruptedException, ParseException {
        super.setSubtable(theSubtable);
        // Cleared first so that a short or empty subtable does not leave the previous version's
        // entries visible.
        updates = null;

        MPEGSection[] sections = theSubtable.getSections();
        if (sections.length > 0) {
            // The TreeSet orders by MTMUpdate.compareTo. Two entries with the same type and new
            // code therefore count as one and only the first is kept, even if their parent code or
            // text differ.
            SortedSet set = new TreeSet();

            // Only the first section is parsed
            byte[] data = sections[0].getData();

            if (data.length < 16) {
                return;
            }

            // Byte 9 gives the number of entries in the header. The loop also stops once six or
            // fewer bytes remain, whichever happens first.
            int num_update_descriptors = Numeric.intUnsigned(data[9]);
            int offset = 10;

            ScriptParser parser = factory.getScriptParser();
            try {
                while (num_update_descriptors > 0 && data.length - offset > 6) {
                    // ignore CRC
                    MTMUpdate update = new MTMUpdate();
                    // Each call is limited to the bytes before the last six and returns the offset
                    // where the next entry starts.
                    offset = update.parse(data, offset, data.length - offset - 6, parser);
                    set.add(update);
                    num_update_descriptors--;
                }
            } catch (ParseException e) {
                // Entries parsed before the failure stay in the set and are still published below.
                Logger.getLogger("global").log(Level.WARNING, "Parse error while parsing DCCSCT", e);
            }

            updates = new ArrayList(set);
        }
    }

    @Override
    public int getUpdateCount() {
        return updates != null ? updates.size() : 0;
    }

    @Override
    public Update getUpdate(int index) {
        // The index must be below getUpdateCount.
        return (Update) updates.get(index);
    }

    private static class MTMUpdate implements Update, Comparable {
        private int type;
        private int new_code;
        /**
         * Stays -1 unless the entry has type 3.
         */
        private int parent_code = -1;
        private AtscMultiString text;

        public MTMUpdate() {}

        /**
         * Parses an update entry. Will populate fields in this
         * instance.
         * 
         * @param data
         *            Buffer containing the update entry
         * @param offset
         *            Offset within data to first byte of the entry
         * @param length
         *            Number of bytes available to read
         * @param parser
         *            Script parser used for the update text
         * @return the offset just past the end of the entry
         * @throws ParseException
         */
        public int parse(byte[] data, int offset, int length, ScriptParser parser) throws ParseException {
            int remaining_length = length;

            // Only the two header bytes are checked against length; the reads of the body rely on
            // descr_length.
            if (remaining_length < 2) {
                throw new ParseException("Insufficient data");
            }

            type = Numeric.intUnsigned(data[offset++]);
            int descr_length = Numeric.intUnsigned(data[offset++]);

            switch (type) {
            case 2: // New State
            case 1: // New Genre
                if (descr_length < 1) {
                    throw new ParseException("Insufficient Data");
                }

                new_code = Numeric.intUnsigned(data[offset++]);
                // The rest of the descriptor is the text, so a descr_length of 9 leaves 8 bytes
                // for the string.
                descr_length--;

                text = new AtscMultiString();
                text.parse(data, offset, descr_length, parser);
                offset += descr_length;
                break;

            case 3: // New County
                if (descr_length < 3) {
                    throw new ParseException("Insufficient Data");
                }

                parent_code = Numeric.intUnsigned(data[offset++]);
                // Only the low ten bits are kept, so bytes 0xFC 0x05 give 0xFC05 & 0x3FF = 5.
                new_code = Numeric.intMsbFirst(data, offset, 2) & 0x3FF;
                offset += 2;
                descr_length -= 3;

                text = new AtscMultiString();
                text.parse(data, offset, descr_length, parser);
                offset += descr_length;
                break;

            default:
                // Unknown types only skip their body, leaving new_code at 0 and text null.
                offset += descr_length;
            break;

            }

            // Each entry ends with a 10-bit descriptors length and the descriptors, which are skipped.
            int descriptors_length = Numeric.intMsbFirst(data, offset, 2) & 0x3FF;
            // The descriptors field after each entry is skipped, so the returned offset points at
            // the next entry.
            offset += 2 + descriptors_length;

            return offset;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public String getTypeString() {
            switch (type) {
            case 1:
                return "New Genre";
            case 2:
                return "New State";
            case 3:
                return "New County";
            }

            return "unknown";
        }

        @Override
        public int getNewCode() {
            return new_code;
        }

        @Override
        public int getParentCode() {
            return parent_code;
        }

        @Override
        public MultiString getText() {
            return text;
        }

        /*
         * Orders updates by type, then by new code.
         */
        @Override
        public int compareTo(Object o) {
            MTMUpdate o2 = (MTMUpdate) o;
            // The subtraction cannot overflow because type fits in a byte and new_code in ten
            // bits. For example, type 1 with code 7 against type 1 with code 3 gives 4, so the
            // first entry sorts later.
            int result = getType() - o2.getType();

            if (result == 0) {
                result = getNewCode() - o2.getNewCode();
            }

            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof MTMUpdate) {
                // Also compares parent code and text, which compareTo ignores, so entries with the
                // same sort position can still be unequal here.
                return (getType() == ((MTMUpdate) o).getType() && getNewCode() == ((MTMUpdate) o).getNewCode()
                        && getParentCode() == ((MTMUpdate) o).getParentCode() && getText().equals(
                                ((MTMUpdate) o).getText()));
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Combines the four fields that equals compares, using a multiplier of 37.
            return ((type * 37 + new_code) * 37 + parent_code) * 37 + text.hashCode();
        }
    }
}
