/*
 * Sets up an L-band serializer interface. The superclass is built from the descriptor and core
 * channel with a true flag, and then its own configuration manager is attached. Five card status
 * values are created as remote variables read over SNMP at the default rate: front-end lock, BER,
 * MER, EVM and TEF count. Each one raises the same serializer status event when it changes.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.BoolSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IntSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

/**
 * Interface class for the Serializer-LBand interface type
 *
 */
final class LBAND_SerializerInterface extends SerializerInterface {

    /**
     * Construct a Serializer LBand interface from a descriptor
     *
     * @param descriptor Serializer LBand interface descriptor
     * @param coreComm Communication channel to the core
     */
    public LBAND_SerializerInterface( InterfaceDescriptor descriptor, CoreComm coreComm ) {
        super( descriptor, coreComm, true );
        confManager = new LBAND_SerializerConfigurationManager( this, coreComm );

        // No setter is given (null), so the lock flag can only be fetched through its SNMP getter
        // and is never written back to the card.
        cardStatusLock_Rv = new RemoteVar<Boolean>( coreComm, "cardFrontEndLock",
            CoreComm.RelativeTime.DEFAULT,
                new BoolSnmpGetter( coreComm, SnmpCommand.SerializerLbandStatusCardLock ),
                null, MpegEvent.SERIALIZER_REMOTE_VARS_STATUS_CHANGED );
        // BER, MER, EVM and TEF count follow the same read-only pattern as integers, each with its
        // own SNMP status command.
        cardStatusBER_Rv = new RemoteVar<Integer>( coreComm, "cardActualBER",
            CoreComm.RelativeTime.DEFAULT,
                new IntSnmpGetter( coreComm, SnmpCommand.SerializerLbandStatusCardBER ),
                null, MpegEvent.SERIALIZER_REMOTE_VARS_STATUS_CHANGED );
        cardStatusMER_Rv = new RemoteVar<Integer>( coreComm, "cardCardMER",
            CoreComm.RelativeTime.DEFAULT,
                new IntSnmpGetter( coreComm, SnmpCommand.SerializerLbandStatusCardMER ),
                null, MpegEvent.SERIALIZER_REMOTE_VARS_STATUS_CHANGED );
        cardStatusEVM_Rv = new RemoteVar<Integer>( coreComm, "cardCardEVM",
            CoreComm.RelativeTime.DEFAULT,
                new IntSnmpGetter( coreComm, SnmpCommand.SerializerLbandStatusCardEVM ),
                null, MpegEvent.SERIALIZER_REMOTE_VARS_STATUS_CHANGED );
        cardStatusTEFs_Rv = new RemoteVar<Integer>( coreComm, "cardCardTEFCount",
            CoreComm.RelativeTime.DEFAULT,
                new IntSnmpGetter( coreComm, SnmpCommand.SerializerLbandmStatusCardTEFs ),
                null, MpegEvent.SERIALIZER_REMOTE_VARS_STATUS_CHANGED );

        // Called last, once the configuration manager and all five status variables have been
        // assigned.
        addStatusReadings();
    }

}
