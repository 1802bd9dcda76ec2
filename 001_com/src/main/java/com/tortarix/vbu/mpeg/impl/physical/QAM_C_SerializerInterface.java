/*
 * Adds nothing to `QAM_SerializerInterface`. `QAM_SerializerConfiguration` detects this type and
 * uses a higher minimum frequency and a narrower symbol rate range.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;

/** Class for representing QAM_C Serializer physical interfaces.
 */
final class QAM_C_SerializerInterface extends QAM_SerializerInterface
{
    public QAM_C_SerializerInterface(
            InterfaceDescriptor       descriptor,
            CoreComm                  coreComm)
    {
        super(descriptor, coreComm);
    }

}
