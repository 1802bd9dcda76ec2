package com.tortarix.vbu.mpeg.impl.physical.ip;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastProtocolVersion;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptions;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptionsListener;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastTrafficTable;
import com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts.JaxbSubscriptionList;
import com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts.JaxbSubscriptionType;
import com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts.ProtocolVersionEnum;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * One protocol's list of multicast subscriptions (IGMP for IPv4, MLD for IPv6) with its protocol
 * version and passive mode. Each entry keeps the joined state asked for here and the state the
 * core last reported; while the two differ the entry is pending. All state is guarded by the lock
 * handed in, which the owning database shares between both protocols.
 */
public abstract class MulticastSubscriptionsImpl<A extends IpAddress<A>>
implements MulticastSubscriptions<A>
{
    /** Joined state of one subscription: as requested, and as last read from the core */
    private static final class JoinState {
        boolean requested;
        boolean confirmed;

        JoinState(boolean requested, boolean confirmed) {
            this.requested = requested;
            this.confirmed = confirmed;
        }
    }

    private final Object lock;
    private final MulticastTrafficTable trafficTable;
    private final NavigableMap<MulticastSubscription<A>, JoinState> subscriptions = new TreeMap<>();
    private final SimpleListenerSupport<MulticastSubscriptionsListener> listeners = new SimpleListenerSupport<>();
    private MulticastProtocolVersion protocolVersion;
    private boolean passiveMode = false;
    private DatabaseSizeValidator sizeValidator = null;

    /**
     * Traffic changes alter the Joined/JoinedWithTraffic statuses; they are passed on as status
     * changes over the same range. Held here because the traffic table keeps its listeners weakly.
     */
    private final MulticastTrafficTable.MulticastTrafficListener trafficListener
        = new MulticastTrafficTable.MulticastTrafficListener() {
        @Override
        public void multicastTrafficChanged(MulticastSubscription removed, MulticastSubscription added) {
            synchronized (lock) {
                fireStatusChanged(removed, added, false);
            }
        }
    };

    protected MulticastSubscriptionsImpl(Object lock, MulticastTrafficTable trafficTable)
    {
        this.lock = lock;
        this.trafficTable = trafficTable;
        // Nothing is supported until the core has said which version it runs.
        this.protocolVersion = toVersion(ProtocolVersionEnum.OFF);
    }

    /** Builds a subscription of this list's address type from its XML form */
    protected abstract MulticastSubscription<A> fromJaxb(JaxbSubscriptionType jaxbType);

    @Override
    public Object getLock()
    {
        return lock;
    }

    void setSizeValidator(DatabaseSizeValidator sizeValidator)
    {
        synchronized (lock) {
            this.sizeValidator = sizeValidator;
        }
    }

    int size()
    {
        synchronized (lock) {
            return subscriptions.size();
        }
    }

    @Override
    public boolean isPassiveMode()
    {
        synchronized (lock) {
            return passiveMode;
        }
    }

    /**
     * In passive mode nothing may be joined on the network; every status reads InPassiveMode.
     */
    void setPassiveMode(boolean passiveMode)
    {
        synchronized (lock) {
            if (this.passiveMode != passiveMode) {
                this.passiveMode = passiveMode;
                fireStatusChanged(null, null, false);
            }
        }
    }

    @Override
    public MulticastProtocolVersion getProtocolVersion()
    {
        synchronized (lock) {
            return protocolVersion;
        }
    }

    @Override
    public void setProtocolVersion(MulticastProtocolVersion multicastProtocolVersion)
    {
        synchronized (lock) {
            if (multicastProtocolVersion != null && multicastProtocolVersion != protocolVersion) {
                protocolVersion = multicastProtocolVersion;
                fireProtocolVersionChanged();
            }
        }
    }

    /** The available version matching the XML value, or null if this protocol has none such */
    private MulticastProtocolVersion toVersion(ProtocolVersionEnum jaxbVersion)
    {
        for (MulticastProtocolVersion version : availableVersions()) {
            if (((ProtocolVersionImpl) version).getJaxbEnum() == jaxbVersion) {
                return version;
            }
        }
        return null;
    }

    @Override
    public NavigableSet<MulticastSubscription<A>> getSubscriptions()
    {
        synchronized (lock) {
            return new TreeSet<>(subscriptions.keySet());
        }
    }

    @Override
    public NavigableSet<MulticastSubscription<A>> getSubscriptionsTo(A multicastAddress)
    {
        NavigableSet<MulticastSubscription<A>> result = new TreeSet<>();
        synchronized (lock) {
            for (MulticastSubscription<A> sub : subscriptions.keySet()) {
                if (sub.getMulticastAddress().equals(multicastAddress)) {
                    result.add(sub);
                }
            }
        }
        return result;
    }

    @Override
    public ChangeResult addSubscription(MulticastSubscription<A> multicast, boolean startJoined)
    {
        synchronized (lock) {
            if (subscriptions.containsKey(multicast)) {
                return ChangeResult.AlreadyExists;
            }
            if (sizeValidator != null && sizeValidator.isDatabaseFull()) {
                return ChangeResult.DatabaseFull;
            }
            subscriptions.put(multicast, new JoinState(startJoined, false));
            fireListChanged();
            return ChangeResult.Success;
        }
    }

    @Override
    public ChangeResult removeSubscription(MulticastSubscription<A> multicast)
    {
        synchronized (lock) {
            if (subscriptions.remove(multicast) == null) {
                return ChangeResult.NotFound;
            }
            fireListChanged();
            return ChangeResult.Success;
        }
    }

    @Override
    public boolean containsSubscription(MulticastSubscription<A> multicast)
    {
        synchronized (lock) {
            return subscriptions.containsKey(multicast);
        }
    }

    /**
     * @return the status, or null if the subscription is not in this list
     */
    @Override
    public Status getStatus(MulticastSubscription<A> multicast)
    {
        synchronized (lock) {
            JoinState state = subscriptions.get(multicast);
            if (state == null) {
                return null;
            }
            if (!protocolVersion.supports(multicast)) {
                return Status.NotSupported;
            }
            if (passiveMode) {
                return Status.InPassiveMode;
            }
            if (isShadowed(multicast)) {
                return Status.Shadowed;
            }
            if (!state.requested) {
                return state.confirmed ? Status.PendingLeave : Status.NotJoined;
            }
            if (!state.confirmed) {
                return Status.PendingJoin;
            }
            return (trafficTable != null && trafficTable.multicastHasTraffic(multicast))
                ? Status.JoinedWithTraffic : Status.Joined;
        }
    }

    /**
     * A source-specific subscription is shadowed by a joined any-source subscription to the same
     * group, which already brings in the traffic of every source.
     */
    private boolean isShadowed(MulticastSubscription<A> multicast)
    {
        if (multicast.getSourceAddress() == null) {
            return false;
        }
        MulticastSubscription<A> anySource = constructSubscription(multicast.getMulticastAddress(), null);
        JoinState anySourceState = subscriptions.get(anySource);
        return anySourceState != null && anySourceState.requested;
    }

    /**
     * Asks for the subscription to be joined or left; it stays pending until the core reports
     * the same. Nothing changes in passive mode.
     */
    @Override
    public Status setJoined(MulticastSubscription<A> multicast, boolean joined)
    {
        synchronized (lock) {
            JoinState state = subscriptions.get(multicast);
            if (state != null && !passiveMode && state.requested != joined) {
                state.requested = joined;
                // An any-source subscription also shadows or unshadows the source-specific ones
                MulticastSubscription<A> changed = multicast.getSourceAddress() == null ? null : multicast;
                fireStatusChanged(changed, changed, true);
            }
            return getStatus(multicast);
        }
    }

    @Override
    public void setAllJoined(boolean joined)
    {
        synchronized (lock) {
            if (passiveMode) {
                return;
            }
            boolean changed = false;
            for (JoinState state : subscriptions.values()) {
                changed |= state.requested != joined;
                state.requested = joined;
            }
            if (changed) {
                fireStatusChanged(subscriptions.firstKey(), subscriptions.lastKey(), true);
            }
        }
    }

    @Override
    public void addListener(MulticastSubscriptionsListener listener)
    {
        synchronized (lock) {
            // The traffic table is listened to only while someone listens here.
            boolean hadListeners = listeners.hasListeners();
            if (listeners.addListener(listener) && !hadListeners && trafficTable != null) {
                trafficTable.addMulticastTrafficListener(trafficListener);
            }
        }
    }

    @Override
    public void removeListener(MulticastSubscriptionsListener listener)
    {
        synchronized (lock) {
            if (listeners.removeListener(listener) && !listeners.hasListeners() && trafficTable != null) {
                trafficTable.removeMulticastTrafficListener(trafficListener);
            }
        }
    }

    /**
     * Writes the version and every subscription, with the joined state asked for, into the given
     * XML list.
     */
    void write(JaxbSubscriptionList jaxbList)
    {
        synchronized (lock) {
            jaxbList.setVersion(((ProtocolVersionImpl) protocolVersion).getJaxbEnum());
            for (Map.Entry<MulticastSubscription<A>, JoinState> entry : subscriptions.entrySet()) {
                JaxbSubscriptionType jaxbType = new JaxbSubscriptionType();
                jaxbType.setDest(entry.getKey().getMulticastAddress().toString());
                if (entry.getKey().getSourceAddress() != null) {
                    jaxbType.setSource(entry.getKey().getSourceAddress().toString());
                }
                jaxbType.setEnabled(entry.getValue().requested);
                jaxbList.getSub().add(jaxbType);
            }
        }
    }

    /**
     * Takes the core's list as it stands: its version, its subscriptions and their joined states,
     * which are then no longer pending.
     *
     * @throws ParseException if an address or the version is invalid; nothing is changed then
     */
    void readFromCore(JaxbSubscriptionList jaxbList)
    throws ParseException
    {
        MulticastProtocolVersion version = parseVersion(jaxbList);
        NavigableMap<MulticastSubscription<A>, Boolean> read = parse(jaxbList);

        synchronized (lock) {
            boolean listChanged = !read.keySet().equals(subscriptions.keySet());
            boolean statusChanged = listChanged;
            if (!listChanged) {
                for (Map.Entry<MulticastSubscription<A>, JoinState> entry : subscriptions.entrySet()) {
                    JoinState state = entry.getValue();
                    boolean joined = read.get(entry.getKey());
                    statusChanged |= state.requested != joined || state.confirmed != joined;
                }
            }
            subscriptions.clear();
            for (Map.Entry<MulticastSubscription<A>, Boolean> entry : read.entrySet()) {
                subscriptions.put(entry.getKey(), new JoinState(entry.getValue(), entry.getValue()));
            }

            if (version != null && version != protocolVersion) {
                protocolVersion = version;
                fireProtocolVersionChanged();
            }
            if (listChanged) {
                fireListChanged();
            } else if (statusChanged) {
                fireStatusChanged(null, null, false);
            }
        }
    }

    /**
     * Adds the subscriptions of an exported file. Without merge the list is replaced, version
     * included; with merge, subscriptions already present are left as they are. Adding stops
     * once the database is full.
     *
     * @return true if the database became full, so not everything could be added
     * @throws ParseException if an address or the version is invalid; nothing is changed then
     */
    boolean importFile(JaxbSubscriptionList jaxbList, boolean merge)
    throws ParseException
    {
        MulticastProtocolVersion version = parseVersion(jaxbList);
        NavigableMap<MulticastSubscription<A>, Boolean> read = parse(jaxbList);
        boolean becameFull = false;

        synchronized (lock) {
            if (!merge) {
                subscriptions.clear();
                if (version != null && version != protocolVersion) {
                    protocolVersion = version;
                    fireProtocolVersionChanged();
                }
            }
            for (Map.Entry<MulticastSubscription<A>, Boolean> entry : read.entrySet()) {
                if (subscriptions.containsKey(entry.getKey())) {
                    continue;
                }
                if (sizeValidator != null && sizeValidator.isDatabaseFull()) {
                    becameFull = true;
                    break;
                }
                subscriptions.put(entry.getKey(), new JoinState(entry.getValue(), false));
            }
            fireListChanged();
        }
        return becameFull;
    }

    private MulticastProtocolVersion parseVersion(JaxbSubscriptionList jaxbList)
    throws ParseException
    {
        if (!jaxbList.isSetVersion()) {
            return null;
        }
        MulticastProtocolVersion version = toVersion(jaxbList.getVersion());
        if (version == null) {
            throw new ParseException(getProtocolName() + " does not support version " + jaxbList.getVersion().value(), 0);
        }
        return version;
    }

    private NavigableMap<MulticastSubscription<A>, Boolean> parse(JaxbSubscriptionList jaxbList)
    throws ParseException
    {
        NavigableMap<MulticastSubscription<A>, Boolean> read = new TreeMap<>();
        int index = 0;
        for (JaxbSubscriptionType jaxbType : jaxbList.getSub()) {
            if (!jaxbType.isSetDest()) {
                throw new ParseException("Subscription without a multicast address", index);
            }
            try {
                read.put(fromJaxb(jaxbType), jaxbType.isEnabled());
            } catch (IllegalArgumentException e) {
                // Covers NumberFormatException from an unreadable address and a
                // non-multicast destination.
                ParseException pe = new ParseException("Invalid subscription " + jaxbType.getDest()
                    + (jaxbType.isSetSource() ? "@" + jaxbType.getSource() : ""), index);
                pe.initCause(e);
                throw pe;
            }
            ++index;
        }
        return read;
    }

    private void fireListChanged()
    {
        for (MulticastSubscriptionsListener listener : listeners.getListenerCollection()) {
            listener.subscriptionListChanged(this);
        }
    }

    private void fireProtocolVersionChanged()
    {
        for (MulticastSubscriptionsListener listener : listeners.getListenerCollection()) {
            listener.protocolVersionChanged(this);
        }
    }

    /**
     * @param first first subscription of the changed range, or null for all
     * @param last last subscription of the changed range, or null for all
     * @param requested true when the change was asked for here and must reach the core
     */
    private void fireStatusChanged(MulticastSubscription first, MulticastSubscription last, boolean requested)
    {
        for (MulticastSubscriptionsListener listener : listeners.getListenerCollection()) {
            listener.subscriptionStatusChanged(this, first, last, requested);
        }
    }

    /** IGMP: the IPv4 subscriptions */
    public static class IGMP extends MulticastSubscriptionsImpl<IpAddress.V4> {
        private static final List<MulticastProtocolVersion> VERSIONS = Collections.unmodifiableList(
            Arrays.<MulticastProtocolVersion>asList(
                new ProtocolVersionImpl("Off", false, ProtocolVersionEnum.OFF),
                new ProtocolVersionImpl("Auto", true, ProtocolVersionEnum.AUTO),
                new ProtocolVersionImpl("IGMPv1", false, ProtocolVersionEnum.V_1),
                new ProtocolVersionImpl("IGMPv2", false, ProtocolVersionEnum.V_2),
                new ProtocolVersionImpl("IGMPv3", true, ProtocolVersionEnum.V_3)));

        public IGMP(Object lock, MulticastTrafficTable trafficTable) {
            super(lock, trafficTable);
        }

        @Override
        public String getProtocolName() {
            return "IGMP";
        }

        @Override
        public List<MulticastProtocolVersion> availableVersions() {
            return VERSIONS;
        }

        @Override
        public MulticastSubscription<IpAddress.V4> constructSubscription(IpAddress.V4 multicast, IpAddress.V4 source) {
            return new MulticastSubscriptionImpl.V4(multicast, source);
        }

        @Override
        protected MulticastSubscription<IpAddress.V4> fromJaxb(JaxbSubscriptionType jaxbType) {
            return new MulticastSubscriptionImpl.V4(jaxbType);
        }
    }

    /** MLD: the IPv6 subscriptions */
    public static class MLD extends MulticastSubscriptionsImpl<IpAddress.V6> {
        private static final List<MulticastProtocolVersion> VERSIONS = Collections.unmodifiableList(
            Arrays.<MulticastProtocolVersion>asList(
                new ProtocolVersionImpl("Off", false, ProtocolVersionEnum.OFF),
                new ProtocolVersionImpl("Auto", true, ProtocolVersionEnum.AUTO),
                new ProtocolVersionImpl("MLDv1", false, ProtocolVersionEnum.V_1),
                new ProtocolVersionImpl("MLDv2", true, ProtocolVersionEnum.V_2)));

        public MLD(Object lock, MulticastTrafficTable trafficTable) {
            super(lock, trafficTable);
        }

        @Override
        public String getProtocolName() {
            return "MLD";
        }

        @Override
        public List<MulticastProtocolVersion> availableVersions() {
            return VERSIONS;
        }

        @Override
        public MulticastSubscription<IpAddress.V6> constructSubscription(IpAddress.V6 multicast, IpAddress.V6 source) {
            return new MulticastSubscriptionImpl.V6(multicast, source);
        }

        @Override
        protected MulticastSubscription<IpAddress.V6> fromJaxb(JaxbSubscriptionType jaxbType) {
            return new MulticastSubscriptionImpl.V6(jaxbType);
        }
    }
}
