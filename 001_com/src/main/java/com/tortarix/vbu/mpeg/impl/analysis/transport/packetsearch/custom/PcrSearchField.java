/*
 * Exposes the PCR or OPCR of a packet's adaptation field as searchable fields. The base class
 * passes in the adaptation field, this class picks the PCR or the OPCR by source, and each
 * subclass extracts one value from that PcrField. Pcr builds the raw six-byte field, with base,
 * extension and decoded-value sub-fields that share its source.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.AdaptationField;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PcrField;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.FieldType;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchField;
import com.tortarix.vbu.mpeg.impl.util.ByteSubArray;

abstract class PcrSearchField<T> extends AdaptationSearchField<T>
{
    private final PcrSource pcrSource;

    public PcrSearchField(PcrSource source, String idSuffix, String nameKey, FieldType<T> type,
                          SearchField<?>... subFields)
    {
        // Ids and name keys get the source prefix, e.g. idSuffix "base" with source PCR gives
        // "pcr_base".
        super(source.prefix+idSuffix,source.prefix+nameKey,type,subFields);
        this.pcrSource = source;
    }

    @Override
    protected T obtainValue(AdaptationField af) throws ArrayIndexOutOfBoundsException
    {
        PcrField pcr;
        if (pcrSource==PcrSource.PCR) {
            pcr = af.getPcr();
        } else {
            pcr = af.getOPcr();
        }
        // A packet without the selected clock reference yields null, which the integer operations
        // treat as the field being absent.
        return pcr != null ? obtainValue(pcr) : null;
    }

    protected abstract T obtainValue(PcrField pcr) throws ArrayIndexOutOfBoundsException;

    enum PcrSource
    {
        PCR("pcr_"),
        OPCR("opcr_");

        final String prefix;

        PcrSource(String prefix)
        {
            this.prefix = prefix;
        }
    }

    static class Pcr extends PcrSearchField<ByteSubArray>
    {
        Pcr(final PcrSource source)
        {
            // The raw data is fixed at 6 bytes. The base sub-field covers 33 bits (0..8589934591)
            // and the extension 9 bits (0..511).
            super(source,"data","raw_data",new ByteArrayFieldTypeImpl(6,6),
                    new PcrSearchField<Long>(source,"base","base",new IntegerFieldTypeImpl(33))
                    {
                        @Override
                        protected Long obtainValue(PcrField pcr) throws ArrayIndexOutOfBoundsException
                        {
                            return pcr.getPcrBase();
                        }
                    },
                    new PcrSearchField<Long>(source,"ext","extension",new IntegerFieldTypeImpl(9))
                    {
                        @Override
                        protected Long obtainValue(PcrField pcr) throws ArrayIndexOutOfBoundsException
                        {
                            return (long)pcr.getPcrExtension();
                        }
                    },
                    new PcrSearchField<Long>(source,"value","decoded_value",new IntegerFieldTypeImpl(0,300L*(1L<<33)-1))
                    {
                        // The decoded value's range runs from 0 to 300 × 2^33 − 1 = 2576980377599.
                        @Override
                        protected Long obtainValue(PcrField pcr) throws ArrayIndexOutOfBoundsException
                        {
                            return pcr.getFullPcrValue();
                        }
                    });
        }

        @Override
        protected ByteSubArray obtainValue(PcrField pcr) throws ArrayIndexOutOfBoundsException
        {
            return pcr.getData();
        }
    }
}
