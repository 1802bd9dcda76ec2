/*
 * Supplies the MTM-specific interface factory for PhysicalImpl. The superclass receives the core
 * comm and stream monitors, and createInterface maps each InterfaceDescriptor type to a concrete
 * PhysicalInterface wrapped in Validated. The user type is kept here only for CIP interfaces.
 */
package com.tortarix.vbu.mpeg.impl.physical.mtm;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.StreamMonitors;
import com.tortarix.vbu.mpeg.impl.physical.CipInterface;
import com.tortarix.vbu.mpeg.impl.physical.InterfaceDescriptor;
import com.tortarix.vbu.mpeg.impl.physical.PhysicalImpl;
import com.tortarix.vbu.mpeg.impl.physical.PhysicalInterfaceImpl;
import com.tortarix.vbu.mpeg.impl.physical.SerializerInterface;

/**
 * Implementation of {@link com.tortarix.vbu.mpeg.api.physical.Physical} for MTM objects.
 */
public class MtmPhysical extends PhysicalImpl {
    private final UserType userType;

    /**
     * Construct an MtmPhysical object.
     *
     * @param coreComm       the core comm to use.
     * @param streamMonitors the stream monitors to use.
     * @param userType       the user type
     */
    public MtmPhysical(CoreComm coreComm, StreamMonitors streamMonitors, UserType userType) {
        super(coreComm, streamMonitors);
        this.userType = userType;
    }

    /**
     * {@inheritDoc}
     */
    protected Validated<PhysicalInterface> createInterface(final InterfaceDescriptor descriptor) {
        // BASIC gives a plain interface, CIP also needs the user type and card id, and the four
        // serializer types share one factory; every other type yields Validated.INVALID.
        switch (descriptor.type) {
            case BASIC:
                return new Validated<PhysicalInterface>(new PhysicalInterfaceImpl(descriptor));
            case CIP:
                return new Validated<PhysicalInterface>(new CipInterface(descriptor, getCoreComm(), userType, descriptor.cardId));
            case SERIALIZERQAMA:
            case SERIALIZERQAMB:
            case SERIALIZERQAMC:
            case SERIALIZERLBAND:
                return new Validated<PhysicalInterface>(SerializerInterface.createInterface(descriptor, getCoreComm()));
            default:
        }
        return Validated.INVALID;
    }
}
