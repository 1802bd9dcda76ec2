/*
 * Lazily asks the box, through the HttpAccessor, for its plugin list and turns it into the set of
 * HttpCommand values this code recognizes. getCoreCommands is the entry point: its first call runs
 * getAllCoreCommands under the instance lock, caches the result and records in
 * isGetCommandsSupported whether anything was recognized. Later calls then return the cached set
 * without a new request, even when it is empty. getAllCoreCommands sends the request, parses the
 * XML reply, strips leading slashes from each plugin name and maps it with HttpCommand.lookup.
 * Transport or parse failures are logged or ignored and yield an empty unmodifiable set.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import com.tortarix.vbu.mpeg.Validated;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HttpCommandSetHandler {

    /**
     * Starts empty and is replaced by the unmodifiable result of getAllCoreCommands; its emptiness
     * together with isGetCommandsSupported decides whether a fetch is still needed.
     */
    private Set<HttpCommand> coreCommands = new HashSet<HttpCommand>();
    /**
     * Stays INVALID until the first fetch finishes, then holds whether any command was recognized,
     * so an empty answer is still remembered.
     */
    private Validated<Boolean> isGetCommandsSupported = Validated.INVALID;

    private HttpAccessor httpAccessor;
    private final HttpCommand getCoreCommands;

    HttpCommandSetHandler(HttpAccessor httpAccessor, HttpCommand getCoreCommands) {
        this.httpAccessor = httpAccessor;
        this.getCoreCommands = getCoreCommands;
    }

    /**
     * Core Commands set
     *
     * These core commands are lazy initialized from the box.
     * Once a request has been made, its outcome is recorded, so an empty
     * result does not cause the box to be asked again.
     */
    Set<HttpCommand> getCoreCommands() {
        // Unlocked fast path: after a fetch either the set is non-empty or the flag is valid, so
        // the lock is skipped.
        if (coreCommands.isEmpty() && !isGetCommandsSupported.isValid()) {
            synchronized (this) {
                // Rechecked under the lock so a thread that waited behind another fetch does not
                // send the request again once the set is filled.
                if (coreCommands.isEmpty()) {
                    coreCommands = getAllCoreCommands();
                    isGetCommandsSupported = new Validated<Boolean>(!coreCommands.isEmpty());
                }
            }
        }
        return coreCommands;
    }

    private Set<HttpCommand> getAllCoreCommands() {
	    Set <HttpCommand> mutableCoreComms = new HashSet<HttpCommand>();
        InputStream res = null;
        try {
            // An interrupted or failed request is dropped here and leaves res null, so an empty
            // set is returned and recorded as unsupported.
            res = httpAccessor.queuedRequest(getCoreCommands, Collections.<HttpAccessor.QueryParameter>emptyList(),
                    ConnectionTimeout.LONG, 1, null);
        } catch (InterruptedException e) {
        } catch (IOException e) {
        }
        if (res != null) {
            Document d = null;
            try {
                // A parse or read failure is logged with its cause and leaves d null, which leads
                // to the failure message below.
                d = CoreComm.readXMLInputStream(res);
            } catch (SAXException e) {
                Logger.getLogger("global").log(Level.WARNING, "Error processing cgi-bin/getallpluginnames", e);
                if (e.getCause() != null) {
                    Logger.getLogger("global").log(Level.WARNING, "Caused by: ", e.getCause());
                }
            } catch (IOException e) {
                Logger.getLogger("global").log(Level.WARNING, "Error processing cgi-bin/getallpluginnames", e);
                if (e.getCause() != null) {
                    Logger.getLogger("global").log(Level.WARNING, "Caused by: ", e.getCause());
                }
            }
            if (null != d) {
                //<plugin>
                NodeList commandSetNl = d.getElementsByTagName("plugin");

                // Names that HttpCommand.lookup did not recognize, kept only for the debug
                // listing.
                Set<String> unused = new HashSet<String>();

                //foreach plugin
                for (int i = 0; i < commandSetNl.getLength(); ++i) {
                    Node commandSetNode = commandSetNl.item(i);

                    NamedNodeMap nnm = commandSetNode.getAttributes();
                    for (int j = 0; j < nnm.getLength(); ++j) {
                        Node attrNode = nnm.getNamedItem("name");
                        String val = attrNode.getNodeValue();

                        //if val begins with the "/", remove
                        while (val.startsWith("/"))
                            val = val.substring(1);
                        // Every leading slash has been stripped, so "//status" and "status" look
                        // up the same entry; one name may map to several commands, and all are
                        // added.
                        Set<HttpCommand> syn = HttpCommand.lookup(val);
                        //if empty synonym we got a new unknown core command not in my list of recognized
                        if (!syn.isEmpty())
                            mutableCoreComms.addAll(syn);
                        else
                            unused.add(val);
                    }
                }

                // Counts distinct recognized commands, not plugin elements.
                Logger.getLogger("global").info("" + mutableCoreComms.size() + " core plugins");
                // The detailed listing is logged only when the system property
                // com.tortarix.vbu.mpeg.mts.app.debug is "true".
                if (Boolean.getBoolean("com.tortarix.vbu.mpeg.mts.app.debug")) {
                    StringBuilder addedCoreComms = new StringBuilder();
                    for (HttpCommand coreComm : mutableCoreComms)
                        addedCoreComms.append(coreComm.name()).append(", ");
                    Logger.getLogger("global").info("" + mutableCoreComms.size() + " defined plugins: " + addedCoreComms.toString());

                    StringBuilder unusedCoreComms = new StringBuilder();
                    for (String coreComm : unused)
                        unusedCoreComms.append(coreComm).append(", ");
                    Logger.getLogger("global").info("Not added " + unused.size() + " unused plugins to list: " + unusedCoreComms.toString());

                    Set<HttpCommand> comms = HttpCommand.getUnavailable(mutableCoreComms);
                    StringBuilder unaddedCoreComms = new StringBuilder();
                    for (HttpCommand coreComm2 : comms)
                        unaddedCoreComms.append(coreComm2.name()).append(", ");
                    Logger.getLogger("global").info("" + comms.size() + " defined plugins are unavailable: " + unaddedCoreComms.toString());
                }
            } else {
                Logger.getLogger("global").log(Level.INFO, "failed to get list of core plugins");
            }
        }
	    // Callers of getCoreCommands share this cached set and cannot change it.
	    return Collections.unmodifiableSet(mutableCoreComms);
    }
}
