// Stands in for the analysis core's IP input (a network card, a device that can't be had here):
// its settings as SNMP values, its multicasts and aliases. The signal file is carried as one UDP
// flow to a multicast group, as data only (no traffic is sent); the card's name, addresses and that
// flow's group and port are a device's plain values, kept as a client sets them.
package standin.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.snmp4j.smi.IpAddress;

/** The IP card's settings (SNMP), and its multicast, alias and IP-address pages. */
class IpPages implements Pages {
    private static final String NS = "http://tortarix.com/vbu/mpeg/core/cgi-bin/";
    private static final String NIC = CoreAgent.MPEG + "1.15.";
    /** The flow the signal arrives in: {group, port}. */
    static final String[] FLOW = {"239.1.1.1", "5000"};

    private final Core core;
    /** Joined multicasts, {address, port, source}, and aliases, {name, address}, as set. */
    private final List<String[]> multicasts = new ArrayList<String[]>();
    private final List<String[]> aliases = new ArrayList<String[]>();

    IpPages(Core core) {
        this.core = core;
        CoreAgent agent = core.getAgent();
        String s = ".1";   // stream 1
        agent.put(NIC + "3.1.3" + s + ".1", "eth1");                       // device name
        agent.put(NIC + "3.1.4" + s + ".1", "Analysis network card");      // device description
        agent.put(NIC + "3.1.5" + s + ".1", new IpAddress("127.0.0.1"));   // device address
        agent.put(NIC + "3.1.6" + s + ".1", 0);                            // address read-only: no
        agent.put(NIC + "1.1.2" + s, "Default");                           // current setting name
        agent.put(NIC + "1.1.3" + s, 1);                                   // index a new setting gets
        String row = s + ".1";
        agent.put(NIC + "2.1.3" + row, "Default");                         // setting name
        agent.put(NIC + "2.1.4" + row, "eth1");                            // its device
        agent.put(NIC + "2.1.5" + row, new IpAddress("0.0.0.0"));          // source address: any
        agent.put(NIC + "2.1.6" + row, new IpAddress(FLOW[0]));            // destination address
        agent.put(NIC + "2.1.7" + row, 0);                                 // source port: any
        agent.put(NIC + "2.1.8" + row, Integer.parseInt(FLOW[1]));         // destination port
        agent.put(NIC + "2.1.9" + row, 0);                                 // RTP: no
        agent.put(NIC + "2.1.10" + row, 0);                                // passive mode: no
        agent.put(NIC + "2.1.11" + row, new IpAddress("127.0.0.1"));       // card address
        agent.put(NIC + "2.1.12" + row, new IpAddress("255.0.0.0"));       // subnet mask
        agent.put(NIC + "2.1.13" + row, new IpAddress("127.0.0.1"));       // gateway
        agent.put(NIC + "2.1.14" + row, 0);                                // IGMP mode
        agent.put(NIC + "2.1.15" + row, 0);                                // SSM mode
    }

    @Override
    public String[] paths() {
        return new String[0];
    }
}
