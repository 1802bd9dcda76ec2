/*
 * Adds nothing to `QAM_SerializerInterface`. `QAM_SerializerConfiguration` checks only for the B
 * and C types, so this type keeps the default channel limits.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;

/** Class for representing QAM_A Serializer physical interfaces.
 */
final class QAM_A_SerializerInterface extends QAM_SerializerInterface
{
    public QAM_A_SerializerInterface(
            InterfaceDescriptor       descriptor,
            CoreComm                  coreComm)
    {
        super(descriptor, coreComm);
    }

}
