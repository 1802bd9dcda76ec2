package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.BatParser;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.NetworkNameDescriptor;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Parser for BAT tables
 */
public class BatParserImpl extends MpegSubtableParserBase implements BatParser {
    /**
     * Stays empty unless a section carries a bouquet name descriptor that parses.
     */
    private String bouquetName = "";
    /**
     * Stays null until setSubtable runs, so the count reads 0 before then.
     */
    private TransportStream[] transportStreams = null;
    /**
     * Stays -1 until a section of at least 16 bytes has been read.
     */
    private int bouquetId = -1;

    /*
     * Parses all sections of the subtable version and collects the transport
     * streams, keyed by original network id and transport stream id.
     */
    @Override
    public void setSubtable(MPEGSubtableVersion theSubtable) throws InterruptedException, ParseException {
        super.setSubtable(theSubtable);

        // Keyed by (original network id << 16) | transport stream id. A later entry with the same
        // pair replaces the earlier one, across all sections.
        SortedMap tss = new TreeMap();

        MPEGSection[] sections = theSubtable.getSections();
        for (int sectionIndex = 0; sectionIndex < sections.length; sectionIndex++) {
            parseSection(sections[sectionIndex], tss);
        }

        // Transfer TransportStreams to array
        transportStreams = new TransportStream[tss.size()];
        // The array follows key order, not the order the entries appeared in the sections.
        tss.values().toArray(transportStreams);
    }

    private void parseSection(MPEGSection sect, SortedMap tss) {
        byte[] data = sect.getData();
        int offset = 0;

        // Sections shorter than 16 bytes are skipped whole and leave bouquetId and the map
        // unchanged.
        if (data.length < 16) {
            return;
        }

        // Each section overwrites this, so the last section that is long enough sets the id.
        bouquetId = Numeric.intMsbFirst(data, 3, 2);
        // Only the low 12 bits give the descriptor loop length. The loop starts at offset 10,
        // right after this field.
        int descriptors_length = Numeric.intMsbFirst(data, 8, 2) & 0xfff;
        offset += 10;

        // The descriptors, the 2-byte transport stream loop length and the 4 CRC bytes must all
        // fit. Example: 20 descriptor bytes need at least 26 bytes after offset 10.
        if (data.length - offset < descriptors_length + 6) {
            return;
        }

        while (descriptors_length > 0) {
            // One stray byte cannot hold a tag and a length, so it is skipped. This keeps offset
            // at the end of the loop.
            if (descriptors_length < 2) {
                offset += descriptors_length;
                descriptors_length = 0;
                break;
            }

            int tag = Numeric.intUnsigned(data[offset++]);
            int tag_length = Numeric.intUnsigned(data[offset++]);

            descriptors_length -= 2;

            // If a descriptor claims more than the loop has left, the rest of the loop is skipped
            // instead of reading past it.
            if (descriptors_length < tag_length) {
                offset += descriptors_length;
                descriptors_length = 0;
                break;
            }

            switch (tag) {
            // The bouquet name is read with the network name descriptor parser.
            case 71: // Bouquet Name
            {
                NetworkNameDescriptor nn = new NetworkNameDescriptor(factory.getStringConverter());

                try {
                    nn.parse(data, offset, tag_length);
                    bouquetName = nn.networkName;
                    // Skip the rest of the bouquet descriptors once the name is known
                    offset += descriptors_length;
                    descriptors_length = 0;
                } catch (ParseException e) {
                    // If the name does not parse, only this descriptor is skipped and the search
                    // goes on.
                    offset += tag_length;
                    descriptors_length -= tag_length;
                }

                break;
            }

            default:
                offset += tag_length;
                descriptors_length -= tag_length;
                break;
            }
        }

        // Every exit from the loop above leaves offset at the end of the descriptor loop, which is
        // where this length field sits.
        int tss_length = Numeric.intMsbFirst(data, offset, 2) & 0xfff;

        offset += 2;

        // The 4 reserved bytes are the CRC.
        if (data.length - offset < tss_length + 4) {
            return;
        }

        try {
            while (tss_length > 0) {
                TransportStream xpt = createTransportStream();
                // parse either consumes at least 6 bytes or throws, so tss_length falls on every
                // pass and the loop ends.
                int new_offset = xpt.parse(data, offset, tss_length);

                tss_length -= new_offset - offset;
                offset = new_offset;

                Integer key = new Integer((xpt.getOriginalNetworkId() << 16) | xpt.getTransportStreamId());
                tss.put(key, xpt);
            }
        } catch (NumberFormatException ex) {
            // Truncated entry; keep the transport streams parsed so far
        }
    }

    /**
     * Creates an instance of TransportStream.
     * 
     * This method is called when a new instance of TransportStream is required.
     * Subclasses of BatParserImpl might want to overwrite this method to
     * instantiate a subclass of BatParserImpl.TransportStream.
     * 
     * The default implementation creates a basic BatParserImpl.TransportStream.
     * 
     * @return A new instance of BatParserImpl.TransportStream
     */
    protected TransportStream createTransportStream() {
        // Override to return a subclass; setSubtable uses the result for every loop entry.
        return new TransportStream();
    }

    @Override
    public int getBouquetId() {
        return bouquetId;
    }

    @Override
    public String getBouquetName() {
        return bouquetName;
    }

    @Override
    public int getTransportStreamCount() {
        return transportStreams != null ? transportStreams.length : 0;
    }

    @Override
    public BatParser.TransportStream getTransportStream(int index) {
        // index must be below getTransportStreamCount().
        return transportStreams[index];
    }

    /**
     * Represents a transport stream in a BAT table.
     */
    public static class TransportStream implements BatParser.TransportStream {
        private int[] services;
        private int netId;
        private int tsId;

        /**
         * Parses an entry from a BAT transport stream loop.
         * 
         * @param data
         *            The buffer containing a transport stream loop entry
         * @param offset
         *            an offset to the start of the entry
         * @param length
         *            the length of the transport stream loop remaining
         * @return the updated offset, pointing just past the end of the
         *         entry
         * @throws NumberFormatException
         *             If there is not enough data to parse the entry
         */
        public int parse(byte[] data, int offset, int length) throws NumberFormatException {
            int new_offset = offset;

            // The 6-byte header holds the transport stream id, the original network id and the
            // descriptor loop length.
            if (length < 6) {
                throw new NumberFormatException();
            }

            tsId = Numeric.intMsbFirst(data, offset, 2);
            netId = Numeric.intMsbFirst(data, offset + 2, 2);

            int descriptors_length = Numeric.intMsbFirst(data, offset + 4, 2) & 0xfff;
            int remaining_length = length - 6;
            new_offset += 6;

            // If the descriptor loop overruns what is left, no descriptors are read and the whole
            // remaining length is consumed.
            if (remaining_length < descriptors_length) {
                new_offset += remaining_length;
            } else {
                while (descriptors_length > 0) {
                    if (descriptors_length < 2) {
                        new_offset += descriptors_length;
                        descriptors_length = 0;
                        break;
                    }

                    int tag = Numeric.intUnsigned(data[new_offset++]);
                    int tag_length = Numeric.intUnsigned(data[new_offset++]);

                    descriptors_length -= 2;

                    if (descriptors_length < tag_length) {
                        new_offset += descriptors_length;
                        descriptors_length = 0;
                        break;
                    }
                    // The return value is ignored. Every descriptor, known or not, is skipped by
                    // tag_length.
                    this.parseDescriptor(tag, data, new_offset, tag_length);

                    new_offset += tag_length;
                    descriptors_length -= tag_length;
                }
            }
            return new_offset;
        }

        /**
         * Parses a descriptor.
         * 
         * This method is called to give subclasses the chance to parse
         * additional descriptors. Subclasses can overwrite this method to
         * handle additional descriptors that may appear within the context of a
         * BAT transport stream loop.
         * 
         * The default implementation recognises only the Service List
         * descriptor.
         * 
         * @param tag
         *            The ID of the descriptor to parse
         * @param data
         *            A byte buffer, containing the data to parse
         * @param offset
         *            The offset within data to the first byte of the descriptor
         *            body
         * @param tag_length
         *            The length of the descriptor body
         * @return true if the descriptor was recognised and parsed, false if
         *         not
         */
        protected boolean parseDescriptor(int tag, byte[] data, int offset, int tag_length) {
            boolean found = false;

            switch (tag) {
            case 65: // Service List
                parseServiceList(data, offset, tag_length);
                found = true;
                break;

            default:
                break;
            }

            return found;
        }

        /**
         * Each entry is 3 bytes: a 2-byte service id followed by one byte that is skipped. One or
         * two trailing bytes are ignored, so tag_length 7 gives two services. A later service list
         * descriptor replaces the earlier list.
         */
        private void parseServiceList(byte[] data, int offset, int tag_length) {
            // The TreeSet drops repeated service ids and sorts them in ascending order.
            SortedSet serviceSet = new TreeSet();

            while (tag_length >= 3) {
                int serviceId = Numeric.intMsbFirst(data, offset, 2);
                offset += 3;
                tag_length -= 3;

                serviceSet.add(serviceId);
            }

            // now transfer the services into an array
            services = new int[serviceSet.size()];

            int serviceIndex = 0;
            Iterator iter = serviceSet.iterator();
            while (iter.hasNext()) {
                services[serviceIndex] = ((Integer) iter.next()).intValue();

                serviceIndex++;
            }
        }

        @Override
        public int getTransportStreamId() {
            return tsId;
        }

        @Override
        public int getOriginalNetworkId() {
            return netId;
        }

        @Override
        public int getServiceCount() {
            // Reads 0 when the entry had no service list descriptor.
            return services != null ? services.length : 0;
        }

        @Override
        public int getService(int index) {
            return services[index];
        }
    }
}
