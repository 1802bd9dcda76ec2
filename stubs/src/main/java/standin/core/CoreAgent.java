// Stands in for the analysis core (a native engine that can't be had here): its SNMPv1 agent,
// community "public", holding the values under 1.3.6.1.4.1.128.5.1.16. and .17. that the program
// reads and sets.
package standin.core;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * A store of OID values answering GET, GETNEXT and SET. A GET or SET of an OID outside the two
 * branches, or a GET of one it doesn't hold, is answered noSuchName, as SNMPv1 does. Values put
 * with {@link #compute} are worked out when read and are read-only: a SET of one is answered
 * readOnly and leaves it.
 */
public class CoreAgent implements CommandResponder {
    public static final String SYSTEM = "1.3.6.1.4.1.128.5.1.16.";
    public static final String MPEG = "1.3.6.1.4.1.128.5.1.17.";
    private static final OID SYSTEM_BRANCH = new OID("1.3.6.1.4.1.128.5.1.16");
    private static final OID MPEG_BRANCH = new OID("1.3.6.1.4.1.128.5.1.17");
    private static final String COMMUNITY = "public";

    private final SortedMap<OID, Variable> values = new TreeMap<OID, Variable>();
    /** When each OID was last answered to a GET, in ms. */
    private final Map<OID, Long> reads = new HashMap<OID, Long>();
    private final Map<OID, Supplier<Variable>> computed = new HashMap<OID, Supplier<Variable>>();
    private final Snmp snmp;
    private final UdpAddress address;
    /** Told of each value the program sets, by its dotted OID. */
    private volatile BiConsumer<String, Variable> onSet = (oid, value) -> { };

    public CoreAgent(int port) throws IOException {
        DefaultUdpTransportMapping transport =
                new DefaultUdpTransportMapping(new UdpAddress(InetAddress.getByName("127.0.0.1"), port));
        snmp = new Snmp(transport);
        snmp.addCommandResponder(this);
        snmp.listen();
        address = transport.getListenAddress();
    }

    public int getPort() {
        return address.getPort();
    }

    /** Who is told of each value the program sets. */
    void onSet(BiConsumer<String, Variable> listener) {
        onSet = listener;
    }

    public void close() throws IOException {
        snmp.close();
    }

    public synchronized void put(String oid, Variable value) {
        values.put(new OID(oid), value);
    }

    public void put(String oid, int value) {
        put(oid, new Integer32(value));
    }

    public void put(String oid, String value) {
        put(oid, new OctetString(value));
    }

    /** A read-only value, worked out each time it is read. */
    public synchronized void compute(String oid, Supplier<Variable> value) {
        computed.put(new OID(oid), value);
        values.put(new OID(oid), value.get());
    }

    private Variable value(OID oid) {
        Supplier<Variable> s = computed.get(oid);
        return s != null ? s.get() : values.get(oid);
    }

    public synchronized Variable get(String oid) {
        return value(new OID(oid));
    }

    /** Drops every value under the OID prefix. */
    public synchronized void removeAll(String prefix) {
        OID branch = new OID(prefix);
        values.keySet().removeIf(oid -> oid.startsWith(branch));
    }

    /** The integer held at oid, or def if there is none. */
    public int getInt(String oid, int def) {
        Variable v = get(oid);
        return (v instanceof Integer32) ? ((Integer32) v).getValue() : def;
    }

    /** Waits until oid is read by a GET after since (ms), for at most timeout ms. */
    public synchronized void awaitRead(String oid, long since, long timeout) throws InterruptedException {
        OID key = new OID(oid);
        long end = System.currentTimeMillis() + timeout;
        for (long now = System.currentTimeMillis(); reads.getOrDefault(key, 0L) <= since && now < end; now = System.currentTimeMillis()) {
            wait(end - now);
        }
    }

    private static boolean inBranches(OID oid) {
        return oid.startsWith(SYSTEM_BRANCH) || oid.startsWith(MPEG_BRANCH);
    }

    @Override
    public void processPdu(CommandResponderEvent event) {
        PDU request = event.getPDU();
        if (request == null || event.getSecurityName() == null
                || !COMMUNITY.equals(new String(event.getSecurityName()))) {
            return;
        }
        PDU response = (PDU) request.clone();
        response.setType(PDU.RESPONSE);
        response.setErrorStatus(PDU.noError);
        response.setErrorIndex(0);
        Vector<VariableBinding> out = new Vector<VariableBinding>();
        synchronized (this) {
            int i = 0;
            for (VariableBinding vb : request.getVariableBindings()) {
                i++;
                OID oid = vb.getOid();
                VariableBinding answer = null;
                switch (request.getType()) {
                    case PDU.GET:
                        Variable v = value(oid);
                        if (v != null) {
                            answer = new VariableBinding(oid, v);
                            reads.put(oid, System.currentTimeMillis());
                            notifyAll();
                        }
                        break;
                    case PDU.GETNEXT:
                        for (Map.Entry<OID, Variable> e : values.tailMap(oid).entrySet()) {
                            if (e.getKey().compareTo(oid) > 0) {
                                answer = new VariableBinding(e.getKey(), value(e.getKey()));
                                break;
                            }
                        }
                        break;
                    case PDU.SET:
                        if (inBranches(oid) && !computed.containsKey(oid)) {
                            values.put(oid, vb.getVariable());
                            onSet.accept(oid.toDottedString(), vb.getVariable());
                            answer = new VariableBinding(oid, vb.getVariable());
                        }
                        break;
                    default:
                        break;
                }
                if (answer == null) {
                    boolean readOnly = request.getType() == PDU.SET && computed.containsKey(oid);
                    response.setErrorStatus(readOnly ? PDU.readOnly : PDU.noSuchName);
                    response.setErrorIndex(i);
                    out = new Vector<VariableBinding>(request.getVariableBindings());
                    break;
                }
                out.add(answer);
            }
        }
        response.setVariableBindings(out);
        try {
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
                    event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
                    event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
            event.setProcessed(true);
        } catch (Exception e) {
            System.err.println("core stand-in: SNMP reply failed: " + e);
        }
    }
}
