/*
 * Adds nothing to `QAM_SerializerInterface`. `QAM_SerializerConfiguration` detects this type and
 * raises the minimum frequency, drops the symbol rate setting and raises the lowest constellation.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;

/** Class for representing QAM_B Serializer physical interfaces.
 */
final class QAM_B_SerializerInterface extends QAM_SerializerInterface
{
    public QAM_B_SerializerInterface(
            InterfaceDescriptor       descriptor,
            CoreComm                  coreComm)
    {
        super(descriptor, coreComm);
    }
}
