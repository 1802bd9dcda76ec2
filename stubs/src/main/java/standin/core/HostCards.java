// Stands in for the analysis core's host (a device that can't be had here): its input interface
// cards, which belong to the host and not to a core, so that every core the manager starts has the
// same cards in the state the program last left them on any core.
package standin.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.snmp4j.smi.Variable;

/**
 * What the manager keeps between its cores (KeptSettings), and the cards' state: their SNMP
 * settings (the time stamping of the time-stamped ASI input, the CIP card's and the IP card's),
 * the CIP card's firmware update, and the IP card's multicast groups, aliases and uploaded files.
 */
class HostCards extends KeptSettings {
    /** The cards' SNMP values, by OID or OID prefix (ending in a dot). */
    private static final String[] CARDS = {CoreAgent.MPEG + "1.1.1.32.1", CoreAgent.MPEG + "1.13.", CoreAgent.MPEG + "1.15."};

    private final Map<String, Variable> values = new LinkedHashMap<String, Variable>();
    /** When the CIP card's firmware update started (ms), or 0 before. */
    volatile long firmwareUpdate;
    /** The IP card's groups joined, {group, source} (the flow's group until a join or leave). */
    final List<String[]> multicasts = new ArrayList<String[]>(List.of(new String[][] {{IpPages.FLOW[0], ""}}));
    /** The IP card's aliases added, {name, destination, port, source}. */
    final List<String[]> aliases = new ArrayList<String[]>();
    /** Files uploaded to the IP card, by upload page, as sent. */
    final Map<String, String> files = new HashMap<String, String>();

    HostCards() throws IOException {
        super();
    }

    @Override
    synchronized void keep(String oid, Variable value) {
        super.keep(oid, value);
        for (String card : CARDS) {
            if (oid.equals(card) || (card.endsWith(".") && oid.startsWith(card))) values.put(oid, value);
        }
    }

    @Override
    synchronized void seed(CoreAgent agent) {
        super.seed(agent);
        for (Map.Entry<String, Variable> e : values.entrySet()) agent.put(e.getKey(), e.getValue());
    }
}
