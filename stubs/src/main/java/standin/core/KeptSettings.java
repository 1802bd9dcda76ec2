// Stands in for the analysis core's manager (a native service that can't be had here): the
// settings it keeps between the cores it starts, as the host keeps them, so that each new core
// starts from them.
package standin.core;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.snmp4j.smi.Variable;

/**
 * The standard, the region, the stream parameters and the input (interface, IP settings) as the
 * program last set them on any core, the folder of the user's scripts, and the users' passwords
 * (digests as the program uploads them, none until it does).
 */
class KeptSettings {
    /**
     * The SNMP values kept: the standard, the region, every stream parameter (by prefix), the
     * interface chosen and the IP card's settings.
     */
    private static final String[] KEPT = {
        CoreAgent.MPEG + "1.1.1.19.1", CoreAgent.MPEG + "1.1.1.17.1", CoreAgent.MPEG + "9.1.1.3.1.",
        CoreAgent.MPEG + "1.1.1.13.1", CoreAgent.MPEG + "1.15.2.1.",
    };

    private final Map<String, Variable> values = new LinkedHashMap<String, Variable>();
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
