/*
 * Shared base for the QAM A, B and C serializer interfaces. It installs the QAM configuration
 * manager and five read-only status variables, covering lock, BER, MER, EVM and TEF count. Each
 * variable polls one SNMP status command at the default rate and raises the status-changed event.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.BoolSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IntSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

/** Abstract class for representing various types of QAM Serializer physical interfaces.
 */
abstract class QAM_SerializerInterface extends SerializerInterface
{
    public QAM_SerializerInterface(
            InterfaceDescriptor       descriptor,
            CoreComm                  coreComm)
    {
        // Passing false holds back the status readings, because the status variables they depend
        // on do not exist until the assignments below.
        super(descriptor, coreComm, false /* no readings yet */);

		// Replaces the inherited manager field, so configurations of this interface are built as
		// QAM configurations.
		confManager =
			new QAM_SerializerConfigurationManager(this, coreComm);

		// The setter argument is null, so this variable is only read from the card and never
		// written.
		cardStatusLock_Rv =
			new RemoteVar<Boolean>(coreComm, "qamFrontEndLock",
				CoreComm.RelativeTime.DEFAULT,
				new BoolSnmpGetter(coreComm,
					SnmpCommand.SerializerQamStatusCardLock),
				null,
				MpegEvent.SERIALIZER_REMOTE_VARS_STATUS_CHANGED);

		cardStatusBER_Rv =
			new RemoteVar<Integer>(coreComm, "qamBER",
				CoreComm.RelativeTime.DEFAULT,
				new IntSnmpGetter(coreComm,
					SnmpCommand.SerializerQamStatusCardBER),
				null,
				MpegEvent.SERIALIZER_REMOTE_VARS_STATUS_CHANGED);

		cardStatusMER_Rv =
			new RemoteVar<Integer>(coreComm, "qamCardMER",
				CoreComm.RelativeTime.DEFAULT,
				new IntSnmpGetter(coreComm,
					SnmpCommand.SerializerQamStatusCardMER),
				null,
				MpegEvent.SERIALIZER_REMOTE_VARS_STATUS_CHANGED);

		cardStatusEVM_Rv =
			new RemoteVar<Integer>(coreComm, "qamCardEVM",
				CoreComm.RelativeTime.DEFAULT,
				new IntSnmpGetter(coreComm,
					SnmpCommand.SerializerQamStatusCardEVM),
				null,
				MpegEvent.SERIALIZER_REMOTE_VARS_STATUS_CHANGED);

		cardStatusTEFs_Rv =
			new RemoteVar<Integer>(coreComm, "qamCardTEFCount",
				CoreComm.RelativeTime.DEFAULT,
				new IntSnmpGetter(coreComm,
					SnmpCommand.SerializerQamStatusCardTEFs),
				null,
				MpegEvent.SERIALIZER_REMOTE_VARS_STATUS_CHANGED);

        // We have readings; add them.
        addStatusReadings();
    }
}
