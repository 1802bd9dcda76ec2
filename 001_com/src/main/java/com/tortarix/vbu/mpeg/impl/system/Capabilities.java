package com.tortarix.vbu.mpeg.impl.system;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.remotevar.SnmpGetter;

import java.util.BitSet;

/**
 * Capabilities represent the set of capabilities of an active device.
 * The enabled capabilities are represented as true in the enabledStates bitset.
 */
class Capabilities
{
    /**
     * Flag for capability to read SI tables
     */
    public static final int SI_TABLES = 0;

    /**
     * Flag for capability to display SI repetition graphs
     */
    public static final int SI_REPETITION_GRAPHS = 1;

    /**
     * Flag for capability to use bitrate limit analyses
     */
    public static final int BITRATE_LIMITS = 2;

    /**
     * Flag for capability to use PID groups
     */
    public static final int PID_GROUPS = 3;

    /**
     * Flag for capability to use templates
     */
    public static final int TEMPLATES = 4;

    /**
     * Flag for capability to use the template tree view dialog
     */
    public static final int TEMPLATE_TREE_VIEW = 5;

    /**
     * Flag for capability to use triggered recordings
     */
    public static final int TRIGGERED_RECORDING = 6;

    /**
     * Flag for capability to display PCR graphs
     */
    public static final int PCR_GRAPHS = 7;

    /**
     * Flag for capability to use single-frequency networks
     */
    public static final int SFN = 8;

    /**
     * Flag for capability to maintain a service log
     */
    public static final int SERVICE_LOG = 9;

    /**
     * Flag for capability to use variability graphs
     */
    public static final int PID_VARIABILITY = 10;

    /**
     * Flag for capability to use schedules
     */
    public static final int SCHEDULES = 11;

    /**
     * Flag for capability to display multicast packets
     */
    public static final int MPE = 12;

    /**
     * Flag for capability to view TMCC data
     */
    public static final int TMCC = 13;

    /**
     * Flag for capability to view the constellation diagram
     */
    public static final int CONSTELLATION = 14;

    /**
     * Flag for capability to use the full I/O capabilities
     */
    public static final int FULL_IO = 15;

    /**
     * Flag for capability to use the reduced I/O capabilities
     */
    public static final int REDUCED_IO = 16;

    /**
     * Flag for capability to use QAM-A modulation
     */
    public static final int IO_QAM_A = 17;

    /**
     * Flag for capability to use QAM-B modulation
     */
    public static final int IO_QAM_B = 18;

    /**
     * Flag for capability to use QAM-C modulation
     */
    public static final int IO_QAM_C = 19;

    /**
     * Flag for capability to use 8VSB modulation
     */
    public static final int IO_8VSB = 20;

    /**
     * Flag for capability to use QPSK modulation
     */
    public static final int IO_QPSK = 21;

    /**
     * Flag for capability to use 8PSK modulation
     */
    public static final int IO_8PSK = 22;

    /**
     * Flag for capability to use COFDM modulation
     */
    public static final int IO_COFDM = 23;

    /**
     * Flag for capability to use EchoStar-specific features
     */
    public static final int ECHOSTAR = 24;

    /**
     * Flag for capability to use Fox-specific features
     */
    public static final int FOX = 26;

    /**
     * Flag for capability to use basic DPI features
     */
    public static final int DPI_BASIC = 27;

    /**
     * Flag for capability to use advanced DPI features
     */
    public static final int DPI_ADVANCED = 28;

    /**
     * Flag for capability to use common RF tests
     */
    public static final int RF_TESTS = 29;

    /**
     * Flag for capability to use RF Trends
     */
    public static final int RF_TRENDS = 30;

    /**
     * Indices 34 to 37 are always switched on by CapabilitiesGetter, whatever the device reports.
     */
    public static final int PROGRAM_TREE_VIEW = 34;

    public static final int TEST_TREE_VIEW = 35;

    public static final int PACKET_TREE_VIEW = 36;

    public static final int PID_TREE_VIEW = 37;

    public static final int AUTO_LEARN_MODE = 38;

    public static final int CHANNEL_POLLING = 40;

    /**
     * Flag for devices that use IP addresses to address multiplex data streams
     */
    public static final int MULTI_IP = 41;

    /**
     * Flag for this device to support PESThumbs
     */
    public static final int PES_THUMBS = 42;

    /**
     * Flag for JPG thumbnail support
     */
    public static final int JPG_THUMBS = 43;

    /**
     * Flag for MTM400A support
     */
    public static final int MTM400A = 44;

    /**
     * Flag for the use of the XSI interface
     */
    public static final int XSI = 45;

    /**
     * Flag for the use of the retransmit interface
     */
    public static final int RETRANSMIT = 46;

    /**
     * Flag for ATSCRatings support
     */
    public static final int ATSCRATINGS = 47;

    /**
     * Flag for DDU support
     */
    public static final int DDU = 48;

    /**
     * Flag for LCD support
     */
    public static final int LCD = 49;

    /**
     * Flag for RFM400A support
     */
    public static final int RFM400A = 50;

    /**
     * Flag for MTM400 support
     */
    public static final int MTM400 = 51;

    /**
     * Flag for PCR interpolation support
     */
    public static final int INTERPOLATE = 52;

    /**
     * Flag for IPM400A support
     */
    public static final int IPM400A = 53;

    /**
     * Flag for A78 support
     */
    public static final int A78 = 54;

    /**
     * Flag to allow PID filtering for recording
     */
    public static final int PID_FILTERED_RECORDING = 55;

    /**
     * Flag for RFM300 support
     */
    public static final int RFM300 = 56;

    /**
     * Flag for MTMPQA support
     */
    public static final int MTMPQA = 57;

    /**
     * Flag for VQNET support
     */
    public static final int VQNET = 58;

    public static final int DPI_DECODE = 58; // TODO Clean up licensing stuff

    /**
     * This is the highest index in use. It must stay below MAX_CAPABILITIES, or the decoder never
     * reads its bit.
     */
    public static final int TSCA_3_0_BASE = 74;

    /**
     * The value which encompasses all of the capabilities of this device.
     */
    public static final int MAX_CAPABILITIES = 75;

    /**
     * Whether or not each capability is enabled. If enabledStates.get(capability) == true, then this capability is enabled.
     */
    public final BitSet enabledStates;

    /**
     * Creates a new instance of capabilities with the given enabled states
     * 
     * @param enabledStates
     *            whether or not each state is enabled
     */
    private Capabilities(BitSet enabledStates)
    {
        // The BitSet is kept as given, not copied. CapabilitiesGetter builds a new one for each
        // read, so no two instances share one.
        this.enabledStates = enabledStates;
    }

    /**
     * @param capability
     *            the capability flag to check
     * @return true if this capability is supported
     */
    public boolean isSupported(int capability)
    {
        // BitSet.get returns false for any index past the last set bit. It throws
        // IndexOutOfBoundsException for a negative index.
        return enabledStates.get(capability);
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // The hash depends only on which bits are set, which keeps it consistent with equals.
        result = prime * result + ((enabledStates == null) ? 0 : enabledStates.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Only exact class matches can be equal, so a subclass never equals a Capabilities.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        Capabilities other = (Capabilities) obj;
        if (enabledStates == null)
        {
            if (other.enabledStates != null)
            {
                return false;
            }
        } else if (!enabledStates.equals(other.enabledStates))
        {
            return false;
        }
        return true;
    }

    /**
     * Reads the device's capability bytes and turns them into a Capabilities. An invalid SNMP read
     * gives an invalid result.
     */
    public static class CapabilitiesGetter extends SnmpGetter<Capabilities>
    {

        public CapabilitiesGetter(CoreComm coreComm)
        {
            super(coreComm, SnmpCommand.Capabilities);
        }

        @Override
        public TimedValidated<Capabilities> get(RemoteVar.GetTimeout snmpTimeout)
        {
            TimedValidated<byte[]> bytes = coreComm.getSnmpBytes(command, getSnmpTimeout(snmpTimeout));
            if (bytes.isValid())
            {
                final byte[] value = bytes.getValue();
                // The size is only a hint. BitSet grows if needed, but the decoding stops at
                // MAX_CAPABILITIES anyway.
                BitSet enabledStates = new BitSet(MAX_CAPABILITIES);
                int nextBitIdx = 0;
                // Bits are taken least significant first, and byte n supplies capabilities 8n to
                // 8n+7. For example, byte 1 = 0x05 enables capabilities 8 and 10. A short or empty
                // array leaves the remaining capabilities off.
                for (final byte byteVal : value)
                {
                    for (int i = 0; i < 8; i++)
                    {
                        enabledStates.set(nextBitIdx, ((byteVal >> i) & 1) == 1);
                        // Only the first 75 bits count. With 10 bytes, the last 5 bits of the
                        // final byte are ignored.
                        if (++nextBitIdx >= MAX_CAPABILITIES)
                        {
                            break;
                        }
                    }
                    // The inner break leaves only the bit loop, so the byte loop has to be stopped
                    // here too.
                    if (nextBitIdx >= MAX_CAPABILITIES)
                    {
                        break;
                    }
                }
                // These features are always enabled, whatever the device reports
                enabledStates.set(PROGRAM_TREE_VIEW);
                // These are set after decoding so they override a 0 bit from the device.
                enabledStates.set(PID_TREE_VIEW);
                enabledStates.set(PACKET_TREE_VIEW);
                enabledStates.set(TEST_TREE_VIEW);
                enabledStates.set(CONSTELLATION);
                return new TimedValidated<Capabilities>(new Capabilities(enabledStates));
            } else
            {
                return TimedValidated.INVALID;
            }
        }
    };
}
