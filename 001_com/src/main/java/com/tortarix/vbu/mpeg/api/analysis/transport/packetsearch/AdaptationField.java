package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch;

import com.tortarix.vbu.mpeg.impl.util.ByteSubArray;

/**
 * The packet search adaptation field is an interface used to obtain
 * information from the adaptation field within a {@link TransportPacket}.
 * 
 * @see TransportPacket
 * @see TransportPacket#getAdaptationField()
 * @see #getAdaptationFieldExtension()
 */
public interface AdaptationField
{
    /**
     * Returns the original data BYTES from which this object was parsed.
     * 
     * @return the data BYTES.
     */
    public ByteSubArray getData();

    /**
     * Returns if the discontinuity_indicator {@link #getData() flag} is SET.
     */
    public boolean isDiscontinuityIndicatorSet();

    /**
     * Returns if the random_access_indicator {@link #getData() flag} is SET.
     */
    public boolean isRandomAccessIndicatorSet();

    /**
     * Returns if the elementary_stream_priority_indicator
     * {@link #getData()
     * flag} is SET.
     */
    public boolean isElementaryStreamPriorityIndicatorSet();

    /**
     * Returns if the PCR_flag {@link #getData() flag} is SET.
     */
    public boolean isPcrFlagSet();

    /**
     * Returns if the OPCR_flag {@link #getData() flag} is SET.
     */
    public boolean isOPcrFlagSet();

    /**
     * Returns if the splicing_point_flag {@link #getData() flag} is SET.
     */
    public boolean isSplicingPointFlagSet();

    /**
     * Returns if the transport_private_data_flag {@link #getData() flag} is
     * SET.
     */
    public boolean isTransportPrivateDataFlagSet();

    /**
     * Returns if the adaptation_field_extension_flag {@link #getData() flag} is
     * SET.
     */
    public boolean isAdaptationFieldExtensionFlagSet();

    /**
     * Returns the PcrField from the adaptation field, or <code>null</code> if
     * {@link #isPcrFlagSet() PCR_flag is UN-SET}.
     */
    public PcrField getPcr();

    /**
     * Returns the original Program Clock Reference (OPCR) field from the
     * adaptation field, or <code>null</code> if
     * {@link #isOPcrFlagSet() OPCR_flag is UN-SET}.
     */
    public PcrField getOPcr();

    /**
     * Returns the splice_countdown value from the adaptation field, or
     * <code>null</code> if
     * {@link #isSplicingPointFlagSet() splicing_point_flag is UN-SET}.
     */
    public Byte getSpliceCountdown();

    /**
     * Returns the transport private data from the adaptation field, or
     * <code>null</code> if
     * {@link #isTransportPrivateDataFlagSet() transport_private_data_flag is
     * UN-SET}.
     * <p/>
     * <b>NOTE:</b> The length byte at the start of the transport private data
     * byte array is skipped in this array.
     */
    public ByteSubArray getTransportPrivateData();

    /**
     * Returns the adaptation field extensions, or <code>null</code> if
     * {@link #isAdaptationFieldExtensionFlagSet()
     * adaptation_field_extension_flag is UN-SET}.
     */
    public AdaptationFieldExtension getAdaptationFieldExtension();

    /**
     * An array of all the stuffing bytes within the data.
     * <p/>
     * <b>NOTE:</b> The fixed length elements in the adaptation field, and the
     * adaptation_field_extension are <b>NOT</b> included within this array.
     */
    public ByteSubArray getStuffingBytes();
}
