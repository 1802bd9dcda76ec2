/*
 * Holds a multicast group address with an optional source address. Ordering, equality and hashing
 * all use both addresses, and the V4 and V6 subclasses can also be built from the XML subscription
 * type. Construction rejects an address that is not multicast. constructSubscription picks the
 * subclass from the address family after checking that the two addresses share a family.
 */
package com.tortarix.vbu.mpeg.impl.physical.ip;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;
import com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts.JaxbSubscriptionType;

/**
 * Represents a subscription to a particular multicast address. An IP
 * multicast address does not uniquely define a group---the source address
 * must be identified as well.
 *
 */
public abstract class MulticastSubscriptionImpl<T extends IpAddress>
implements MulticastSubscription<T>
{
    /** The multicast address */
    private final T multicastAddress;

    /** The source IP address, or null if none */
    private final T sourceAddress;

    protected MulticastSubscriptionImpl(T multicastAddress, T sourceAddress)
    {
        this.multicastAddress = multicastAddress;
        this.sourceAddress = sourceAddress;

        // Checked after the fields are set, but the exception still stops the object from being
        // returned.
        if (!multicastAddress.isMulticastAddress()) {
            throw new IllegalArgumentException("multicastAddress.isMulticastAddress returned false");
            
        }
    }

    @Override
    public T getMulticastAddress()
    {
        return this.multicastAddress;
    }

    @Override
    public T getSourceAddress()
    {
        return this.sourceAddress;
    }


    @Override
    public int compareTo(MulticastSubscription<? extends IpAddress> that) {
        // Ordered by multicast address first, with the source address breaking ties.
        int result = this.multicastAddress.compareTo(that.getMulticastAddress());

        if (result == 0) {
            IpAddress thatSourceAddress = that.getSourceAddress();
            // The identity test treats two null sources, or the same instance, as equal.
            if (this.sourceAddress != thatSourceAddress) {
                // A group with no source sorts before the same group with a source.
                if (this.sourceAddress == null) {
                    result = -1;
                } else if (thatSourceAddress == null) {
                    result = 1;
                } else {
                    // The cast relies on both subscriptions having the same address family.
                    @SuppressWarnings("unchecked")
                    T thatSourceAddressT = (T) thatSourceAddress;
                    result = this.sourceAddress.compareTo(thatSourceAddressT);
                }
            }
        }

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MulticastSubscription)) {
            return false;
        }

        MulticastSubscription<?> that = (MulticastSubscription<?>) obj;
        // Equal to any MulticastSubscription with the same addresses, not only to this class; two
        // null sources count as equal.
        return this.multicastAddress.equals(that.getMulticastAddress())
                && (this.sourceAddress == null? that.getSourceAddress() == null: this.sourceAddress.equals(that.getSourceAddress()));
    }

    @Override
    public int hashCode() {
        // Matches equals: a subscription with no source hashes as its multicast address alone.
        int result = this.multicastAddress.hashCode();

        if (sourceAddress != null) {
            result = 37*result + this.sourceAddress.hashCode();
        }

        return result;
    }

    @Override
    public String toString() {
        // Renders as "group@source", or as just the group when there is no source.
        return multicastAddress.toString()
                + (sourceAddress != null? "@" + sourceAddress.toString(): "")
            + "";
    }

    @Override
    public IpAddress.Family getAddressFamily() {
        return multicastAddress.getAddressFamily();
    }

    /**
     * Constructs the correct subclass of this abstract class
     *
     * @param multicastAddress the multicast address
     * @param sourceAddress the source address, or null
     * @return A typed {@link MulticastSubscriptionImpl}, depending on the given
     *         addresses.
     */
    public static MulticastSubscription<?> constructSubscription(IpAddress multicastAddress, IpAddress sourceAddress) {
        // A null source is allowed for either family; only two non-null addresses of different
        // families are rejected.
        if (sourceAddress != null && multicastAddress.getAddressFamily() != sourceAddress.getAddressFamily()) {
            throw new IllegalArgumentException("Address family mismatch");
        }

        switch (multicastAddress.getAddressFamily()) {
        case IPv4:
            return new MulticastSubscriptionImpl.V4((IpAddress.V4) multicastAddress, (IpAddress.V4) sourceAddress);

        case IPv6:
            return new MulticastSubscriptionImpl.V6((IpAddress.V6) multicastAddress, (IpAddress.V6) sourceAddress);

        // Any family other than IPv4 or IPv6 gives null.
        default:
            return null;
        }
    }

    public static class V4 extends MulticastSubscriptionImpl<IpAddress.V4> {
        public V4(IpAddress.V4 multicastAddress, IpAddress.V4 sourceAddress) {
            super(multicastAddress, sourceAddress);
        }

        public V4(JaxbSubscriptionType jaxbType) {
            // The source is read only when it is set in the XML; otherwise it is null.
            super(new IpAddress.V4(jaxbType.getDest()), jaxbType.isSetSource() ? new IpAddress.V4(jaxbType.getSource()) : null);
        }
    }

    public static class V6 extends MulticastSubscriptionImpl<IpAddress.V6> {

        public V6(IpAddress.V6 multicastAddress, IpAddress.V6 sourceAddress) {
            super(multicastAddress, sourceAddress);
        }

        public V6(JaxbSubscriptionType jaxbType) {
            super(new IpAddress.V6(jaxbType.getDest()), jaxbType.isSetSource() ? new IpAddress.V6(jaxbType.getSource()) : null);
        }
    }

}
