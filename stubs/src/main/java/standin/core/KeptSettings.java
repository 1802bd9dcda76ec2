// Stands in for the analysis core's manager (a native service that can't be had here): the
// settings it keeps between the cores it starts, as the host keeps them, so that each new core
// starts from them; and for the host's input interface cards (devices that can't be had here),
// which belong to the host and not to a core, so that every core the manager starts has the same
// cards in the state the program last left them on any core.
package standin.core;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.snmp4j.smi.Variable;

/**
 * The standard, the region, the stream parameters, the stream tests' alarm values and enable
 * states and the input (interface, cards' settings) as the program last set them on any core, the
 * folder of the user's scripts, the users' passwords (digests as the program uploads them, none
 * until it does), the CIP card's firmware update, and the IP card's multicast groups, aliases and
 * uploaded files.
 */
class KeptSettings {
    /**
     * The SNMP values kept: the standard, the region, every stream parameter, every stream test's
     * alarm value and enable state (by prefix), the interface chosen, and the cards' settings (the
     * time stamping of the time-stamped ASI input, the CIP card's and the IP card's, by prefix).
     */
    private static final String[] KEPT = {
        CoreAgent.MPEG + "1.1.1.19.1", CoreAgent.MPEG + "1.1.1.17.1", CoreAgent.MPEG + "9.1.1.3.1.",
        CoreAgent.MPEG + "2.12.1.6.1.", CoreAgent.MPEG + "2.12.1.7.1.",
        CoreAgent.MPEG + "1.1.1.13.1", CoreAgent.MPEG + "1.1.1.32.1", CoreAgent.MPEG + "1.13.", CoreAgent.MPEG + "1.15.",
    };

    private final Map<String, Variable> values = new LinkedHashMap<String, Variable>();
    /** When the CIP card's firmware update started (ms), or 0 before. */
    volatile long firmwareUpdate;
    /** The IP card's groups joined, {group, source} (the flow's group until a join or leave). */
    final List<String[]> multicasts = new ArrayList<String[]>(List.of(new String[][] {{IpPages.FLOW[0], ""}}));
    /** The IP card's aliases added, {name, destination, port, source}. */
    final List<String[]> aliases = new ArrayList<String[]>();
    /** Files uploaded to the IP card, by upload page, as sent. */
    final Map<String, String> files = new HashMap<String, String>();
    private final File userScripts;
    private String passwords;

    KeptSettings() throws IOException {
        userScripts = Files.createTempDirectory("core-standin-user").toFile();
    }

    /** The folder of the user's scripts (scripts.xml and the files it names), one for all cores. */
    File userScripts() {
        return userScripts;
    }

    /** Keeps a value the program has set, if it is one of those kept. */
    synchronized void keep(String oid, Variable value) {
        for (String kept : KEPT) {
            if (oid.equals(kept) || (kept.endsWith(".") && oid.startsWith(kept))) values.put(oid, value);
        }
    }

    /** Keeps no more the values under the OID prefix. */
    synchronized void forget(String prefix) {
        values.keySet().removeIf(oid -> oid.startsWith(prefix));
    }

    /** Puts the kept values into a core's agent, over its initial ones. */
    synchronized void seed(CoreAgent agent) {
        for (Map.Entry<String, Variable> e : values.entrySet()) agent.put(e.getKey(), e.getValue());
    }

    synchronized String passwords() {
        return passwords;
    }

    synchronized void passwords(String xml) {
        passwords = xml;
    }
}
