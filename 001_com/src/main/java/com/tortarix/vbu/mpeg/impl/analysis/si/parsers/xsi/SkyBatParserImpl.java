/*
 * Extends the generic BAT parser so that descriptors with tag 177 are decoded as sub-bouquets of
 * nine-byte service records, collected per transport stream. createTransportStream supplies the
 * Sky stream type. Its parseDescriptor intercepts tag 177 and hands every other tag to the
 * superclass. Sub-bouquets are kept in a map sorted by id, and repeated descriptors with the same
 * id are merged by appending their services.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SkyBatParser;
import com.tortarix.vbu.mpeg.impl.analysis.si.parsers.BatParserImpl;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SkyBatParserImpl
        extends BatParserImpl
        implements SkyBatParser {

    private static final int SKY_sub_bouquet_descriptor_tag = 177;

    /**
     * Overrides the factory to return the Sky stream type, which adds sub-bouquet handling to
     * descriptor parsing.
     */
    protected BatParserImpl.TransportStream createTransportStream() {
        return new SkyBatTransportStream();
    }

    protected static class SkyBatTransportStream
            extends BatParserImpl.TransportStream
            implements SkyBatParser.SkyBatTransportStream {

        /**
         * Keyed and sorted by sub-bouquet id. It is filled only as descriptors are parsed, so it
         * is empty before that.
         */
        private Map<Integer, SubBouquetImpl> subBouquets = new TreeMap<Integer, SubBouquetImpl>();

        protected boolean parseDescriptor(int desc_tag,
                byte[] b,
                int off,
                int length) {
            if (desc_tag == SkyBatParserImpl.SKY_sub_bouquet_descriptor_tag) {
                SubBouquetImpl sb = SubBouquetImpl.parse(b,
                        off,
                        length);
                // A descriptor shorter than two bytes yields null and is skipped. It is still
                // reported as handled and never reaches super.parseDescriptor.
                if (sb != null) {
                    int sbid = sb.getSubBouquetId();
                    // When the id is already present, the two are merged: the stored services come
                    // first, then the new ones.
                    subBouquets.put(sbid,
                            (subBouquets.get(sbid) != null) ? new SubBouquetImpl(subBouquets.get(sbid),
                            sb) : sb);
                }
                return true;
            } else {
                return super.parseDescriptor(desc_tag,
                        b,
                        off,
                        length);
            }
        }

        public Map<Integer, ? extends SkySubBouquet> getSubBouquets() {
            // Callers get a read-only view backed by the live map, so services parsed later show
            // through it.
            return Collections.unmodifiableMap(subBouquets);
        }
    }

    private static class SkyServiceImpl
            implements SkyServiceInfo {

        public static final int SERVICE_INFO_LENGTH = 9;
        /**
         * Each record is copied out of the source buffer, so later changes to that buffer do not
         * affect it.
         */
        private final byte[] data = new byte[SkyServiceImpl.SERVICE_INFO_LENGTH];

        public SkyServiceImpl(byte[] b,
                int off) {
            // The assert runs only when assertions are enabled. Otherwise a short buffer makes
            // arraycopy throw IndexOutOfBoundsException.
            assert b.length - off >= SkyServiceImpl.SERVICE_INFO_LENGTH;
            System.arraycopy(b,
                    off,
                    data,
                    0,
                    SkyServiceImpl.SERVICE_INFO_LENGTH);
        }

        public int getServiceId() {
            return Numeric.intMsbFirst(data,
                    0,
                    2);
        }

        public int getServiceType() {
            return Numeric.intUnsigned(data[2]);
        }

        public int getServiceKey() {
            return Numeric.intMsbFirst(data,
                    3,
                    2);
        }

        public int getLogicalChannelNumber() {
            return Numeric.intMsbFirst(data,
                    5,
                    2);
        }

        public int getOrderNumber() {
            // Bytes 7 and 8 hold a 12-bit order number above four flag bits. For example, 0x12
            // 0x3F gives 0x123 (291), with all four flags set.
            return Numeric.intMsbFirst(data,
                    7,
                    2) >> 4;
        }

        public boolean getSurfFlag() {
            return (data[8] & 0x08) != 0;
        }

        public boolean getSearchScanFlag() {
            return (data[8] & 0x04) != 0;
        }

        public boolean getListingFlag() {
            return (data[8] & 0x02) != 0;
        }

        public boolean getSuppressLockoutFlag() {
            return (data[8] & 0x01) != 0;
        }
    }

    private static class SubBouquetImpl
            implements SkySubBouquet {

        private final int id;
        private final SkyServiceInfo[] services;

        public static SubBouquetImpl parse(byte[] b,
                int off,
                int length) {
            if (length < 2) {
                return null;
            }
            int id = Numeric.intMsbFirst(b,
                    off,
                    2);
            off += 2;
            length -= 2;

            // Only whole nine-byte records are read and any remainder is ignored. For example,
            // length 22 leaves 20 bytes: two services and two spare bytes.
            SkyServiceInfo[] data = new SkyServiceInfo[(length) / SkyServiceImpl.SERVICE_INFO_LENGTH];
            for (int i = 0; i < data.length; ++i) {
                data[i] = new SkyServiceImpl(b,
                        off + i * SkyServiceImpl.SERVICE_INFO_LENGTH);
            }

            return new SubBouquetImpl(id,
                    data);
        }

        private SubBouquetImpl(int id,
                SkyServiceInfo[] data) {
            this.id = id;
            this.services = data;
        }

        /**
         * Builds the combined sub-bouquet for a repeated id. The id check runs only when
         * assertions are enabled.
         */
        public SubBouquetImpl(SubBouquetImpl a,
                SubBouquetImpl b) {
            assert a.id == b.id;
            this.id = a.id;
            services = new SkyServiceInfo[a.services.length + b.services.length];
            System.arraycopy(a.services,
                    0,
                    services,
                    0,
                    a.services.length);
            System.arraycopy(b.services,
                    0,
                    services,
                    a.services.length,
                    b.services.length);
        }

        public List<SkyServiceInfo> getServices() {
            // A read-only list view over the array, not a copy.
            return Collections.unmodifiableList(Arrays.asList(services));
        }

        public int getSubBouquetId() {
            return id;
        }
    }
}
