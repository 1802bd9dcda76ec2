package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.AdaptationField;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.AdaptationFieldExtension;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchField;
import com.tortarix.vbu.mpeg.impl.util.ByteSubArray;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Contains the definition of the fields that make up a {@link com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket},
 * along with lookup/introspection features.
 */
abstract class TransportPacketFields
{

	/*
	 * Fields within the seamless splice data part of the adaptation field:
	 */
	static final SearchField[] SEAMLESS_SPLICE_FIELDS = {
		new AdaptationExtensionSearchField<Long>("slice_type", "slice_type", new IntegerFieldTypeImpl(4))
		{
			@Override
			protected Long obtainValue(final AdaptationFieldExtension afe) throws ArrayIndexOutOfBoundsException
			{
				// slice_type is 4 bits, so narrowing it to a byte loses nothing before widening to
				// long.
				return (long)afe.getSliceType().byteValue();
			}
		},

		// The next three field members do the DTS_next_AU field:
		new AdaptationExtensionSearchField<Long>("dts_nau_32", "DTS_next_AU32..30", new IntegerFieldTypeImpl(3))
		{
			@Override
			protected Long obtainValue(final AdaptationFieldExtension afe) throws ArrayIndexOutOfBoundsException
			{
				// Only the top 3 bits of the DTS are held here, so a byte is wide enough.
				return (long)afe.getDtsNextAu32().byteValue();
			}
		},
		new AdaptationExtensionSearchField<Long>("dts_nau_29", "DTS_next_AU29..15", new IntegerFieldTypeImpl(15))
		{
			@Override
			protected Long obtainValue(final AdaptationFieldExtension afe) throws ArrayIndexOutOfBoundsException
			{
				// 15-bit values reach at most 32767, which still fits a positive short, so
				// shortValue() keeps them intact. A wider field could not be read this way.
				return (long)afe.getDtsNextAu29().shortValue();
			}
		},
		new AdaptationExtensionSearchField<Long>("dts_nau_14", "DTS_next_AU14..0", new IntegerFieldTypeImpl(15))
		{
			@Override
			protected Long obtainValue(final AdaptationFieldExtension afe) throws ArrayIndexOutOfBoundsException
			{
				// Same 15-bit bound as DTS_next_AU29..15.
				return (long)afe.getDtsNextAu14().shortValue();
			}
		},

		// Don't have to define the marker bits, since these can always be 1.
	};

	/*
	 * Fields within the adaptation field extension, within an adaptation field:
	 */
	static final SearchField[] AFE_FIELDS = {
		new AdaptationExtensionSearchField<Long>("afe_length", "adaptation_field_extension_length", new IntegerFieldTypeImpl(8))
		{
			@Override
			protected Long obtainValue(final AdaptationFieldExtension afe) throws ArrayIndexOutOfBoundsException
			{
				return (long)afe.getLength();
			}
		},
		new AdaptationExtensionSearchField<ByteSubArray>("afe_body", "adaptation_field_extension_body", new ByteArrayFieldTypeImpl(181))
		{
			@Override
			protected ByteSubArray obtainValue(final AdaptationFieldExtension afe) throws ArrayIndexOutOfBoundsException
			{
				return afe.getData();
			}
		},
		// AFE body fields:
		new AdaptationExtensionSearchField<Boolean>("ltw_flag", "ltw_flag", BooleanFieldTypeImpl.instance)
		{
			@Override
			protected Boolean obtainValue(final AdaptationFieldExtension afe) throws ArrayIndexOutOfBoundsException
			{
				return afe.isLtwFlagSet();
			}
		},
		new AdaptationExtensionSearchField<Boolean>("piecewise_flag", "piecewise_rate_flag", BooleanFieldTypeImpl.instance)
		{
			@Override
			protected Boolean obtainValue(final AdaptationFieldExtension afe) throws ArrayIndexOutOfBoundsException
			{
				return afe.isPiecewiseRateFlagSet();
			}
		},
		new AdaptationExtensionSearchField<Boolean>("ss_flag", "seamless_splice_flag", BooleanFieldTypeImpl.instance)
		{
			@Override
			protected Boolean obtainValue(final AdaptationFieldExtension afe) throws ArrayIndexOutOfBoundsException
			{
				return afe.isSeamlessSpliceFlagSet();
			}
		},
		// LTW fields:
		new AdaptationExtensionSearchField<Boolean>("ltw_valid", "ltw_valid_flag", BooleanFieldTypeImpl.instance)
		{
			@Override
			protected Boolean obtainValue(final AdaptationFieldExtension afe) throws ArrayIndexOutOfBoundsException
			{
				return afe.isLtwValidFlagSet().booleanValue();
			}
		},
		new AdaptationExtensionSearchField<Long>("ltw_offset", "ltw_offset", new IntegerFieldTypeImpl(15))
		{
			@Override
			protected Long obtainValue(final AdaptationFieldExtension afe) throws ArrayIndexOutOfBoundsException
			{
				final Short offset = afe.getLtwOffset();
				// A null offset is passed on as null rather than being unboxed.
				return offset==null ? null : Long.valueOf(offset.longValue());
			}
		},
		// Piecewise rate field:
		new AdaptationExtensionSearchField<Long>("piecewise_rate", "piecewise_rate", new IntegerFieldTypeImpl(22))
		{
			@Override
			protected Long obtainValue(final AdaptationFieldExtension afe) throws ArrayIndexOutOfBoundsException
			{
				final Integer rate = afe.getPiecewiseRate();
				// A null rate is passed on as null; the 22-bit value always fits in an Integer.
				return rate==null ? null : Long.valueOf(rate.longValue());
			}
		},
		// Fields defining the seamless splice data structure:
		new AdaptationExtensionSearchField<ByteSubArray>("ss_data", "seamless_splice_data", new ByteArrayFieldTypeImpl(5, 5), SEAMLESS_SPLICE_FIELDS)
		{
			// SEAMLESS_SPLICE_FIELDS is passed in as this field's children, so it must stay
			// declared above AFE_FIELDS. Static initialisers run in textual order, and an array
			// declared later would still be null here. The fixed 5-byte size is 4 slice_type bits,
			// 3+15+15 DTS_next_AU bits and 3 marker bits, which is 40 bits.
			@Override
			protected ByteSubArray obtainValue(final AdaptationFieldExtension afe) throws ArrayIndexOutOfBoundsException
			{
				return afe.getSpliceData();
			}
		},
		// Stuffing bytes:
		new AdaptationExtensionSearchField<ByteSubArray>("afe_reserved", "reserved_bytes", new ByteArrayFieldTypeImpl(179))
		{
			@Override
			protected ByteSubArray obtainValue(final AdaptationFieldExtension afe) throws ArrayIndexOutOfBoundsException
			{
				return afe.getStuffingBytes();
			}
		},
	};

	/*
	 * Fields within the transport private data structure within an adaption field:
	 */
	static final SearchField[] TRANSPORT_PRIVATE_DATA_FIELDS = {
		new AdaptationSearchField<Long>("tpd_length", "transport_private_data_length", new IntegerFieldTypeImpl(8))
		{
			@Override
			protected Long obtainValue(final AdaptationField af) throws ArrayIndexOutOfBoundsException
			{
				return (long)af.getTransportPrivateData().getLen();
			}
		},
		new AdaptationSearchField<ByteSubArray>("tpd_body", "transport_private_data_body", new ByteArrayFieldTypeImpl(181))
		{
			@Override
			protected ByteSubArray obtainValue(final AdaptationField af) throws ArrayIndexOutOfBoundsException
			{
				return af.getTransportPrivateData();
			}
		},
	};

	/*
	 * Fields within an adaptation field, within a transport packet:
	 */
	@SuppressWarnings("unchecked")
	static final SearchField[] AF_FIELDS = {
		new AdaptationSearchField<Long>("af_length", "adaptation_field_length", new IntegerFieldTypeImpl(8))
		{
			@Override
			protected Long obtainValue(final AdaptationField af) throws ArrayIndexOutOfBoundsException
			{
				return (long)af.getData().getLen();
			}
		},
		new AdaptationSearchField<ByteSubArray>("af_body", "adaptation_field_body", new ByteArrayFieldTypeImpl(183))
		{
			@Override
			protected ByteSubArray obtainValue(final AdaptationField af) throws ArrayIndexOutOfBoundsException
			{
				return af.getData();
			}
		},
		// AF flags:
		new AdaptationSearchField<Boolean>("di", "discontinuity_indicator", BooleanFieldTypeImpl.instance)
		{
			@Override
			protected Boolean obtainValue(final AdaptationField af) throws ArrayIndexOutOfBoundsException
			{
				return af.isDiscontinuityIndicatorSet();
			}
		},
		new AdaptationSearchField<Boolean>("rai", "random_access_indicator", BooleanFieldTypeImpl.instance)
		{
			@Override
			protected Boolean obtainValue(final AdaptationField af) throws ArrayIndexOutOfBoundsException
			{
				return af.isRandomAccessIndicatorSet();
			}
		},
		new AdaptationSearchField<Boolean>("espi", "elementary_stream_priority_indicator", BooleanFieldTypeImpl.instance)
		{
			@Override
			protected Boolean obtainValue(final AdaptationField af) throws ArrayIndexOutOfBoundsException
			{
				return af.isElementaryStreamPriorityIndicatorSet();
			}
		},
		new AdaptationSearchField<Boolean>("pcr_flag", "PCR_flag", BooleanFieldTypeImpl.instance)
		{
			@Override
			protected Boolean obtainValue(final AdaptationField af) throws ArrayIndexOutOfBoundsException
			{
				return af.isPcrFlagSet();
			}
		},
		new AdaptationSearchField<Boolean>("opcr_flag", "OPCR_flag", BooleanFieldTypeImpl.instance)
		{
			@Override
			protected Boolean obtainValue(final AdaptationField af) throws ArrayIndexOutOfBoundsException
			{
				return af.isOPcrFlagSet();
			}
		},
		new AdaptationSearchField<Boolean>("sp_flag", "splicing_point_flag", BooleanFieldTypeImpl.instance)
		{
			@Override
			protected Boolean obtainValue(final AdaptationField af) throws ArrayIndexOutOfBoundsException
			{
				return af.isSplicingPointFlagSet();
			}
		},
		new AdaptationSearchField<Boolean>("tpd_flag", "transport_private_data_flag", BooleanFieldTypeImpl.instance)
		{
			@Override
			protected Boolean obtainValue(final AdaptationField af) throws ArrayIndexOutOfBoundsException
			{
				return af.isTransportPrivateDataFlagSet();
			}
		},
		new AdaptationSearchField<Boolean>("afe_flag", "adaptation_field_extension_flag", BooleanFieldTypeImpl.instance)
		{
			@Override
			protected Boolean obtainValue(final AdaptationField af) throws ArrayIndexOutOfBoundsException
			{
				return af.isAdaptationFieldExtensionFlagSet();
			}
		},
		new PcrSearchField.Pcr(PcrSearchField.PcrSource.PCR),
		new PcrSearchField.Pcr(PcrSearchField.PcrSource.OPCR),
		new AdaptationSearchField<Long>("splice_countdown", "splice_countdown", new IntegerFieldTypeImpl(8))
		{
			// Through intUnsigned a countdown byte of -1 is reported as 255, and -3 as 253.
			@Override
			protected Long obtainValue(final AdaptationField af) throws ArrayIndexOutOfBoundsException
			{
				// The value is really a signed one, but it is exposed as a one-byte unsigned value:
				return (long)Numeric.intUnsigned(af.getSpliceCountdown().byteValue());
			}
		},
		new AdaptationSearchField<ByteSubArray>("tpd", "transport_private_data", new ByteArrayFieldTypeImpl(182), TRANSPORT_PRIVATE_DATA_FIELDS)
		{
			@Override
			protected ByteSubArray obtainValue(final AdaptationField af) throws ArrayIndexOutOfBoundsException
			{
				// Since the length byte is included, expose that as well for completeness:
				final ByteSubArray origExcludingLenByte = af.getTransportPrivateData();
				// The extension data starts after its length byte, so the window is widened one
				// byte back and one byte longer to include that byte, e.g. data at offset 10 with
				// length 5 becomes offset 9 with length 6. This relies on the length byte sitting
				// directly before the data in the same array.
				return origExcludingLenByte==null ? null : new ByteSubArray(origExcludingLenByte.getArray(), origExcludingLenByte.getOffset()-1, origExcludingLenByte.getLen()+1);
			}
		},
		new AdaptationExtensionSearchField<ByteSubArray>("afe", "adaptation_field_extension", new ByteArrayFieldTypeImpl(182), AFE_FIELDS)
		{
			@Override
			protected ByteSubArray obtainValue(final AdaptationFieldExtension afe) throws ArrayIndexOutOfBoundsException
			{
				// Since the leading extension length byte is included, expose that as well for completeness:
				final ByteSubArray origExcludingLenByte = afe.getData();
				// Same widening as for transport_private_data: the extension's length byte is
				// taken as the byte just before getData(), so offset 20 with length 7 is exposed
				// as offset 19 with length 8.
				return origExcludingLenByte==null ? null : new ByteSubArray(origExcludingLenByte.getArray(), origExcludingLenByte.getOffset()-1, origExcludingLenByte.getLen()+1);
			}
		},
		new AdaptationSearchField<ByteSubArray>("af_stuffing", "stuffing_bytes", new ByteArrayFieldTypeImpl(182))
		{
			@Override
			protected ByteSubArray obtainValue(final AdaptationField af) throws ArrayIndexOutOfBoundsException
			{
				return af.getStuffingBytes();
			}
		},
	};

	/*
	 * Fields within a transport packet header fields (within the first four bytes/fields):
	 */
	static final SearchField[] PACKET_HEADER_FIELDS = {
		/*
		 * It would be nice to have the subsets of the PID (13 bits) defined in its own structure, but this
		 * probably isn't practical to navigate by byte - that's probably overkill anyway.
		 */

		new AbstractSearchField<Long>("sync", "sync_byte", new IntegerFieldTypeImpl(8))
		{
			@Override
			protected Long obtainValue(final TransportPacket p) throws InterruptedException, ArrayIndexOutOfBoundsException
			{
				// Without intUnsigned, byte values 128..255 would come out negative.
				return (long)Numeric.intUnsigned(p.getSyncByte()); // Can just expose it as uint8, even though it's not really intended to be used this way.
			}
		},
		new AbstractSearchField<Boolean>("tei", "transport_error_indicator", BooleanFieldTypeImpl.instance)
		{
			@Override
			protected Boolean obtainValue(final TransportPacket p) throws InterruptedException, ArrayIndexOutOfBoundsException
			{
				return p.isErrorIndicatorSet();
			}
		},
		new AbstractSearchField<Boolean>("pusi", "payload_unit_start_indicator", BooleanFieldTypeImpl.instance)
		{
			@Override
			protected Boolean obtainValue(final TransportPacket p) throws InterruptedException, ArrayIndexOutOfBoundsException
			{
				return p.isPayloadStart();
			}
		},
		new AbstractSearchField<Boolean>("priority", "transport_priority", BooleanFieldTypeImpl.instance)
		{
			@Override
			protected Boolean obtainValue(final TransportPacket p) throws InterruptedException, ArrayIndexOutOfBoundsException
			{
				return p.isTransportPrioritySet();
			}
		},
		new AbstractSearchField<Long>("pid", "PID", new IntegerFieldTypeImpl(13))
		{
			@Override
			protected Long obtainValue(final TransportPacket p) throws InterruptedException, ArrayIndexOutOfBoundsException
			{
				return (long)p.getPid();
			}
		},
		new AbstractSearchField<Long>("tsc", "transport_scrambling_control", new IntegerFieldTypeImpl(2, "eScramblingControl"))
		{
			@Override
			protected Long obtainValue(final TransportPacket p) throws InterruptedException, ArrayIndexOutOfBoundsException
			{
				return (long)p.getTransportScramblingControl();
			}
		},
		new AbstractSearchField<Long>("afc", "adaptation_field_control", new IntegerFieldTypeImpl(2, "eAdaptationFieldControl"))
		{
			@Override
			protected Long obtainValue(final TransportPacket p) throws InterruptedException, ArrayIndexOutOfBoundsException
			{
				return (long)p.getAdaptationFieldControl();
			}
		},
		new AbstractSearchField<Long>("cc", "continuity_counter", new IntegerFieldTypeImpl(4))
		{
			@Override
			protected Long obtainValue(final TransportPacket p) throws InterruptedException, ArrayIndexOutOfBoundsException
			{
				return (long)p.getContinuityCounter();
			}
		}
	};

	/*
	 * Fields within a transport packet payload:
	 */
	static final SearchField[] PAYLOAD_FIELDS = {
		new AbstractSearchField<Long>("pointer", "pointer_field", new IntegerFieldTypeImpl(8))
		{
			@Override
			protected Long obtainValue(final TransportPacket p) throws InterruptedException, ArrayIndexOutOfBoundsException
			{
				final Integer pf = p.getPointerFieldValue();
				// Null is passed on as null when there is no pointer field.
				return pf==null ? null : Long.valueOf(pf.longValue());
			}
		},
		new AbstractSearchField<ByteSubArray>("payload_exc_pf", "payload (excluding pointer field)", new ByteArrayFieldTypeImpl(184))
		{
			@Override
			protected ByteSubArray obtainValue(final TransportPacket p) throws InterruptedException, ArrayIndexOutOfBoundsException
			{
				final ByteSubArray payload = p.getPayload();
				// Drops only the leading pointer byte, e.g. 184 payload bytes give 183 starting at
				// index 1. Without a pointer field the payload is returned unchanged.
				return p.getPointerFieldValue()==null ? payload : payload.subArray(1, payload.getLen()-1);
			}
		},
		new AbstractSearchField<ByteSubArray>("payload_pre_pf", "payload before pointer field target", new ByteArrayFieldTypeImpl(184))
		{
			@Override
			protected ByteSubArray obtainValue(final TransportPacket p) throws InterruptedException, ArrayIndexOutOfBoundsException
			{
				final Integer ptrVal = p.getPointerFieldValue();
				if (ptrVal==null)
					return null;
				// The ptrVal bytes after the pointer byte, e.g. pointer 5 gives payload bytes
				// 1..5. Pointer 0 gives an empty range.
				return p.getPayload().subArray(1, ptrVal);
			}
		},
		new AbstractSearchField<ByteSubArray>("payload_post_pf", "payload at/after pointer field target", new ByteArrayFieldTypeImpl(184))
		{
			@Override
			protected ByteSubArray obtainValue(final TransportPacket p) throws InterruptedException, ArrayIndexOutOfBoundsException
			{
				final ByteSubArray payload = p.getPayload();
				final Integer ptrVal = p.getPointerFieldValue();
				if (ptrVal==null)
					return payload;

				// Skips the pointer byte and the ptrVal bytes it jumps over, e.g. a 184-byte
				// payload with pointer 5 gives start 6 and length 184-5-1 = 178. With pointer 0
				// this equals the payload_exc_pf range.
				return payload.subArray(ptrVal+1, payload.getLen()-ptrVal-1);
			}
		},
	};

	/**
	 * Top-level fields within a TransportPacket object (i.e. the 4 base transport packet header fields, the adaptation field
	 * (if present), the actual payload (if present), and any extra bytes beyond 188).
	 */
	static final SearchField[] TRANSPORT_PACKET_FIELDS = {

		// The top level fields:

		new AbstractSearchField<ByteSubArray>("header", "packet_header", new ByteArrayFieldTypeImpl(4, 4), PACKET_HEADER_FIELDS)
		{
			// The header is fixed at 4 bytes: 8 sync, 1+1+1 flag, 13 PID, 2 scrambling, 2
			// adaptation control and 4 counter bits make 32 bits.
			@Override
			protected ByteSubArray obtainValue(final TransportPacket p) throws InterruptedException, ArrayIndexOutOfBoundsException { return p.getHeader(); }
		},


		new AbstractSearchField<ByteSubArray>("af", "adaptation_field", new ByteArrayFieldTypeImpl(184), AF_FIELDS)
		{
			@Override
			protected ByteSubArray obtainValue(final TransportPacket p) throws InterruptedException, ArrayIndexOutOfBoundsException
			{
				// Just expose the entire adaptation field - the TransportPacket's data array lines up correctly for this:
				return new ByteSubArray(p.getData(), 4, p.getAdaptationFieldTotalLength());
			}
		},

		new AbstractSearchField<ByteSubArray>("payload", "payload", new ByteArrayFieldTypeImpl(184), PAYLOAD_FIELDS)
		{
			@Override
			protected ByteSubArray obtainValue(final TransportPacket p) throws InterruptedException, ArrayIndexOutOfBoundsException { return p.getPayload(); }
		},

		new AbstractSearchField<ByteSubArray>("extra", "extra_bytes (>188)", new ByteArrayFieldTypeImpl())
		{
			@Override
			protected ByteSubArray obtainValue(final TransportPacket p) throws InterruptedException, ArrayIndexOutOfBoundsException { return p.getPacketExtraBytes(); }
		},

	};

	/**
	 * The top-level field within {@link TransportPacket} objects, exposing the entire
	 * byte array for the packet (rather than a subset).
	 */
	static final SearchField<ByteSubArray> TRANSPORT_PACKET = new AbstractSearchField<ByteSubArray>("packet", "Entire transport packet", new ByteArrayFieldTypeImpl(), TRANSPORT_PACKET_FIELDS) {
		@Override
		protected ByteSubArray obtainValue(
				final TransportPacket searchTarget)
				throws InterruptedException, ArrayIndexOutOfBoundsException
				{
					final byte[] buf = searchTarget.getData();
					// This covers the whole backing array, including any bytes past 188 that
					// "extra" also exposes.
					return new ByteSubArray(buf, 0, buf.length);
				}
	};


	/**
	 * A map of all the singleton SearchField implementations in this package, against their corresponding identifiers.
	 * This is built up by traversing the search structure rooted from {@link #TRANSPORT_PACKET}.  This is for (synchronized) lookup, accessed
	 * via {@link #lookupField(String)}.
	 */
	static final Map<String,SearchField> fieldIdMap = new HashMap<String,SearchField>();

	/**
	 * Looks up a field in this package by its id/name (not its path but the ID given to the
	 * field implementation).
	 *
	 * @param fieldName the identifier of the node in question.  No path separators should be present.
	 */
	public synchronized static SearchField lookupField(final String fieldName)
	{
		// The map is built on the first lookup, and an empty map marks "not built yet". Because
		// the method is synchronized, concurrent first callers cannot build it twice or read it
		// half filled. The tree always contains at least TRANSPORT_PACKET, so the map is never
		// empty after a build.
		if (fieldIdMap.isEmpty())
			addFieldsToMap(TRANSPORT_PACKET);
		// An unknown id gives null, not an exception.
		return fieldIdMap.get(fieldName);
	}

	/**
	 * Gets the id of a SearchField, which may depend on whether it derrives from AbstractSearchField or not.
	 * @param field The input field to determine the id of.
	 * @return The identifier associated with the field.  This may either be the identifier from a given AbstractSearchField in which case it
	 * has a real one, or the field name.
	 */
	public static String getFieldId(final SearchField field) { return field instanceof AbstractSearchField ? ((AbstractSearchField)field).getId() : field.getFieldName(); }

	/*
	 * Recursively adds fields starting at the given field to the id map.
	 */
	private synchronized static void addFieldsToMap(final SearchField field)
	{
		final String id = getFieldId(field);
		// Ids must be unique across the whole tree, not just among siblings. A duplicate is only
		// logged, and the field visited later replaces the earlier one in the map.
		final SearchField sampleField = fieldIdMap.put(id, field);
		if (sampleField!=null)
			Logger.getLogger("global").log(Level.SEVERE, "Duplicate field id '" + id + "' found. Existing field was " + sampleField + ", new field is " + field);
		@SuppressWarnings("unchecked") // Unchecked, since SearchField is generified on the return type.
		final List<SearchField> subfields = field.getChildren();
		// Depth-first: a parent is put before its children, so after a duplicate the map holds
		// whichever field comes later in this order.
		for (final SearchField subfield : subfields)
			addFieldsToMap(subfield);
	}
}
