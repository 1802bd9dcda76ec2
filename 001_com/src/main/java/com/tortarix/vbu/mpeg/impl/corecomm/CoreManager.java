/*
 * Launches, lists and stops cores, and reserves ports for them, by sending HTTP requests to a core
 * manager process and parsing its XML replies. The constructor fixes the manager's port once: from
 * a system property, from the given settings for a remote host, or from a local XML file. Every
 * later manager request goes through the single HttpAccessor built there. Starting, listing and
 * port calls first check that the manager answers and, on the local host only, launch it and poll
 * until it does. Each core is then reached on its own HTTP and SNMP ports, carried in a
 * CoreDescriptor.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor.QueryParameter;
import com.tortarix.vbu.mpeg.impl.generated.listcores.JaxbCores;
import com.tortarix.vbu.mpeg.impl.generated.reserveport.JaxbReserved;
import com.tortarix.vbu.mpeg.impl.monitor.DocumentParser;
import com.tortarix.vbu.mpeg.local.LocalProcess;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CoreManager {
    public final static int ERROR_CORE_PROCESS_EXITED = -1;
    public final static int DEFAULT_HTTP_PORT = 15700;
    private final ConnectionSettings connection;
    /**
     * Relative paths, resolved against the process working directory; read only when the manager
     * host is local and no port property is set.
     */
    private static final String CORE_PORT_PATH = "../xml/CoreInfo.xml";
    private static final String DEMO_PORT_PATH = "../xml/DemoInfo.xml";
    private final DocumentBuilder builder;
    private final HttpAccessor httpAccessor;
    /**
     * Written by coreManagerRunning on each manager check: "unknown" until a Version reply is
     * parsed, and null before the first check.
     */
    private String coreManagerVersion;
 
    /**
     * Identifies a running core by the id the manager reports, together with the host and ports on
     * which that core can be reached.
     */
    public static class CoreDescriptor {
        public final int id;
        public final ConnectionSettings con;
        
        CoreDescriptor(int id, ConnectionSettings con) {
            this.id = id;
            this.con = con;
        }
        
        @Override
        public boolean equals(Object that) {
            // Equality depends on id alone, so two descriptors with different ports but the same
            // id are equal, and a list lookup matches them.
            if (that == this) {
                return true;
            }
            if (!(that instanceof CoreDescriptor)) {
                return false;
            }
            
            CoreDescriptor thatCore = (CoreDescriptor)that;
            if (this.id != thatCore.id) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Hashes only id, to stay consistent with equals; for id 5 the result is 37 * 17 + 5 =
            // 634.
            int result = 17;
            result = 37 * result + id;
            return result;
        }    
        
        @Override
        public String toString(){
            // Produces, for example, "<id:5, http:15701, snmp:15702> ", with a trailing space, so
            // that coreListToString can simply concatenate the entries.
            StringBuilder str = new StringBuilder("<id:");
            str.append(id).append(", ");
            str.append("http:").append(con.getHttpPort()).append(", ");
            str.append("snmp:").append(con.getSnmpPort()).append("> ");
            return str.toString();
        }
    }

    /**
     * Constructor.
     * @param con - the connection to be used. The host name is vital, the other stuff is not used.
     * @throws IOException - if the core manager port cannot be determined.
     */
    public CoreManager(ConnectionSettings con) throws IOException {
        connection = con;
        builder = DocumentParser.newDocumentBuilder(false);
        // ..synchronously request core manager port. We allow the exception to propagate.
        int coreManagerPort = getCoreManagerPort();
        // The manager is reached on the caller's host at the port just resolved, and every manager
        // request made by this instance uses this accessor.
        httpAccessor = new HttpAccessor(new ConnectionSettings(connection.getHostName(), coreManagerPort));
    }

    public ConnectionSettings getConnectionSettings() {
        return connection;
    }
    
    public String getCoreManagerVersion() {
        return coreManagerVersion;
    }
    
    public CoreDescriptor startCore(String params, final OutputStream outputStream, final OutputStream errorStream)
        throws IOException {
        
        try {
            // Throws IOException if the manager cannot be reached or launched. A remote manager is
            // never launched, only probed.
            startCoreManager();
            // create a request with an optional startup parameters string (which may be blank) 
            List<QueryParameter> parameters;
            // A null or empty string sends no "args" parameter at all, rather than an empty one.
            if (params == null || params.isEmpty()){
                parameters = Collections.emptyList();
            }else{
                parameters = Collections.singletonList(new HttpAccessor.QueryParameter("args", params));
            }
            // Uses the longest timeout, because the manager replies only after the core process
            // has been started.
            InputStream responseStream = httpAccessor.immediateRequest(HttpCommand.StartupCore, parameters, 
                    ConnectionTimeout.VLONG);

            Document document = builder.parse(responseStream);
            // The reply holds either a Succeeded element with Id, HttpPort and SnmpPort
            // attributes, or a Failed element with a Reason attribute; when neither element is
            // present, a generic message is used.
            Element succeededNode = (Element)document.getElementsByTagName("Succeeded").item(0);
            if (succeededNode == null) {
                Element failedNode = (Element)document.getElementsByTagName("Failed").item(0);
                String reason = (failedNode == null) ? "Failed to start core" : failedNode.getAttribute("Reason");
                throw new IOException(reason);
            }

            String id = succeededNode.getAttribute("Id");
            String coreHttpPort = succeededNode.getAttribute("HttpPort");
            String coreSnmpPort = succeededNode.getAttribute("SnmpPort");
            // Stays 0 when the manager sends no Id, so every core from such a manager compares
            // equal to every other one.
            int coreId = 0;
            if (id != null && id.length() > 0) {
                // Integer.decode also accepts hex and octal forms: "15701", "0x3D55" and "#3D55"
                // all give 15701, and a leading zero makes the value octal.
                coreId = Integer.decode(id);
            }
            else {
                // older coremanager without a core id
                Logger.getLogger("global").warning("!!!!!!!you need a new CoreManager.exe!!!!!!!!!!");
            }
            if (coreHttpPort == null || coreHttpPort.length() == 0)
                throw new SAXException("HttpPort attribute not present");
            if (coreSnmpPort == null || coreSnmpPort.length() == 0)
                throw new SAXException("SnmpPort attribute not present");
            ConnectionSettings conSettings = new ConnectionSettings(connection.getHostName(), Integer.decode(coreHttpPort), 
                                                                    Integer.decode(coreSnmpPort), 1);
            Logger.getLogger("global").log(Level.INFO, conSettings.toString());
            return new CoreDescriptor(coreId, conSettings);
        }
        catch (SAXException e) {
            throw new IOException("Invalid response from core manager - " + e.getMessage());
        }
        catch (NumberFormatException e) {
            throw new IOException("Invalid HTTP or SNMP port value (" + e.getMessage() + ")");
        }
        catch (RejectedExecutionException e){
            throw new IllegalStateException("Shutting down");
        }
        catch (IOException e){
            throw e;
        }
        catch (Exception e) {
            // Unwraps an IOException carried as a cause, so callers see a single exception type;
            // anything else is wrapped with its cause kept.
            if (e.getCause() instanceof IOException){
                throw (IOException)e.getCause();
            }
            else{
                IOException io = new IOException("Error while attempting to start core: " + e.getMessage());
                io.initCause(e);
                throw io;
            }
        }
    }

    public List<CoreDescriptor> getCoreList() {
        // Never throws. Any failure, including an unreachable manager or an invalid parse, is
        // logged and leaves the list empty, which callers cannot tell apart from "no cores".
        List<CoreDescriptor> descriptors = new ArrayList<CoreDescriptor>();
        try {
            startCoreManager();
            Validated<JaxbCores> validCores = httpAccessor.immediateParse(HttpCommand.ListCores, 
                    Collections.<QueryParameter>emptyList(),
                    ConnectionTimeout.LONG);
            if (validCores.isValid()) {
                JaxbCores cores = validCores.getValue();
                List<JaxbCores.Core> xmlCores = cores.getCore();
                for (JaxbCores.Core xmlCore : xmlCores) {
                    // Cores are assumed to run on the manager's host, with the ports the manager
                    // lists.
                    ConnectionSettings con = new ConnectionSettings(connection.getHostName(), xmlCore.getHttpPort(), xmlCore.getSnmpPort(), 1);
                    // The process value from the listing becomes the descriptor id, which is what
                    // isCoreRunning and equals compare.
                    final CoreDescriptor descriptor = new CoreDescriptor(xmlCore.getProcess(), con);
                    descriptors.add(descriptor);
                }
            }
        }
        catch (Exception e) {
            Logger.getLogger("global").log(Level.WARNING, "CoreManager failed to return list of cores", e);
        }
        return descriptors;
    }
    
    public String coreListToString() {
        StringBuilder sb = new StringBuilder("[");
        // Issues a fresh ListCores request each time, which may also launch a local manager.
        for (CoreDescriptor core : getCoreList()) {
            sb.append(core.toString());
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Matches by id only, against a fresh listing. A failed listing comes back empty, so this then
     * returns false.
     */
    public boolean isCoreRunning(CoreDescriptor coreDesc) {
        List<CoreDescriptor> cores = getCoreList();
        for (CoreDescriptor odesc : cores) {
            if (coreDesc.id == odesc.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wait 'timeout' seconds for a core to stop running.
     * @param coreDesc - the core to monitor.
     * @param timeout - in seconds.
     * @return true if the core has stopped. false if not.
     */
    public boolean awaitCoreExit(CoreDescriptor coreDesc, int timeout){ 
        // Deadline in milliseconds: a timeout of 5 gives up 5000 ms from now, and a timeout of 0
        // or less returns false without polling.
        long give_up_time = System.currentTimeMillis() + timeout * 1000L;
        while (System.currentTimeMillis() < give_up_time){
            if(!isCoreRunning(coreDesc)){
                return true;
            }  
            else{
                /* Thread.sleep returns early if this thread is interrupted */
                try{
                    // Each 100 ms poll issues a Version request and a ListCores request. A failed
                    // listing reads as the core having exited, which ends the wait with true.
                    Thread.sleep(100);
                }catch (InterruptedException e){
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Sends Shutdown directly to the core's own HTTP port, not to the manager, and returns without
     * waiting; awaitCoreExit can follow it. Errors are only logged.
     */
    public void stopCore(CoreDescriptor coreDesc) {
        try {
            HttpAccessor accessor = new HttpAccessor(coreDesc.con);
            //ask the core to shutdown itself 
            accessor.immediateRequest(HttpCommand.Shutdown,
                    Collections.<QueryParameter>emptyList(),
                    ConnectionTimeout.LONG);
        }
        catch (Exception e) {
            Logger.getLogger("global").log(Level.WARNING, "CoreManager failed to kill core");
            e.printStackTrace();
        }
    }

    /**
     * Returns a port. Port should be released when no-longer used.
     * @return a validated (Integer). Not valid if no more ports available.
     * @throws IllegalStateException if core is not running
     */
    private Validated<Integer> reservePort(CoreDescriptor coreDesc) throws IllegalStateException {
         // Each reservation lists all cores first. If that listing fails, the core counts as not
         // running and this throws.
         if (!isCoreRunning(coreDesc))
             throw new IllegalStateException("Can only reserve port when core is running");
         try {
             // The core's HTTP port is sent as the owner, which ties the reservation to that core.
             Validated<JaxbReserved> result = httpAccessor.immediateParse(HttpCommand.ReservePort, 
                     Collections.singletonList(new QueryParameter("owner", coreDesc.con.getHttpPort())), 
                     ConnectionTimeout.LONG);
             // Returns INVALID both when the manager's reply does not parse as valid and when the
             // request fails.
             if (result.isValid()){
                return new Validated<Integer>(result.getValue().getPort());
             }
         }
         catch (IOException e) {
             Logger.getLogger("global").log(Level.WARNING, "CoreManager.reservePort failed", e);
         }
         catch (InterruptedException e) {
             Logger.getLogger("global").log(Level.WARNING, "CoreManager.reservePort failed", e);
         }        
         return Validated.INVALID;
    }
    
    /**
     * Release a port. If the core is no longer running, or the request fails, a warning is logged.
     * @param port
     */
    private void releasePort(CoreDescriptor coreDesc, int port) throws IllegalStateException {
        // Sends no request when the core is no longer listed. Request errors are logged, never
        // thrown.
        if (!isCoreRunning(coreDesc)){
            Logger.getLogger("global").log(Level.WARNING, "Ports have already been released because the core has exited early");
        }else{
            try{
                httpAccessor.immediateRequest(HttpCommand.ReleasePort, 
                                          Collections.singleton(new QueryParameter("port", port)),
                                          ConnectionTimeout.LONG);
            }catch (Exception e){
                Logger.getLogger("global").log(Level.WARNING, "Error while attempting to release port " + port, e);
            }       
        }
    }

    /**
     * Get a port allocator for a given core.
     * @param coreDesc
     */
    public PortAllocator getPortAllocator(final CoreDescriptor coreDesc){
        // Binds coreDesc into both methods, so each reserve and release call goes through the
        // manager for that one core.
        return new PortAllocator() {
            public void releasePort(int thePort) throws IllegalStateException {
                CoreManager.this.releasePort(coreDesc, thePort);
            }
            public Validated<Integer> reservePort() throws IllegalStateException {
                return CoreManager.this.reservePort(coreDesc);
            }
        };
    }
    
    /**
     * Resolution order: the system property first, then the given HTTP port for a remote host,
     * then the PortRange minPort attribute from the local XML file.
     */
    private synchronized int getCoreManagerPort() throws IOException {
        Integer port = Integer.getInteger("com.tortarix.vbu.mpeg.meteor.coremanager.port");
        if (port == null) {
            // For a remote host, the settings passed to the constructor are taken to already carry
            // the manager's port.
            if (!ConnectionSettings.isLocalHost(connection.getHostName())){
                port = connection.getHttpPort();
            }
            else{
                Document document = null;
    
                // The demo file is read instead of the core file whenever AppAvailability reports
                // demo mode.
                String path = AppAvailability.isDemo() ? DEMO_PORT_PATH : CORE_PORT_PATH;
                File file = new File(path);
                Logger.getLogger("global").log(Level.INFO, "Querying '" + file.getAbsolutePath() + "' for core manager port.");
                try {
                    // Reads the first PortRange element; for example, minPort="15700" makes the
                    // manager port 15700.
                    Element portNode = (Element)builder.parse(file).getElementsByTagName("PortRange").item(0);
                    String portValue = portNode.getAttribute("minPort");
                    if (portValue == null){
                        throw new IOException("minPort attribute not found in " + CORE_PORT_PATH);
                    }
                    port = Integer.decode(portValue);
                }
                catch (SAXException e) {
                    throw new IOException("Error parsing " + file.getAbsolutePath(), e);
                }
                Logger.getLogger("global").log(Level.INFO, "CoreManager port is " + port);
            }
        }
        return (port != null) ? port : 0;
    }
    
    private boolean coreManagerRunning() {
        // Resets to "unknown" first, so a failed check does not leave a stale version from an
        // earlier check.
        coreManagerVersion = "unknown";
        try {
            InputStream stream = httpAccessor.immediateRequest(HttpCommand.Version, 
                    Collections.<QueryParameter>emptyList(),
                    ConnectionTimeout.LONG);
            
            Document document = builder.parse(stream);
            Node versionNode = document.getElementsByTagName("CoreManagerVersion").item(0);
            if (versionNode != null) {
                // Concatenates only text children: for
                // <CoreManagerVersion>1.2<!--x-->.3</CoreManagerVersion> the version becomes
                // "1.2.3", because the comment node is skipped.
                NodeList versionNodeList = versionNode.getChildNodes();
                if (versionNodeList != null) {
                    coreManagerVersion = "";
                    for (int i = 0; i < versionNodeList.getLength(); i++) {
                        Node oneItem = versionNodeList.item(i);
                        if (oneItem.getNodeType() == Node.TEXT_NODE) {
                            coreManagerVersion += oneItem.getNodeValue();
                        }
                    }
                }
            }
            // Any reply that parses counts as a running manager, even one without a version
            // element.
            return true;
        }
        catch (IOException e) {
        }
        catch (InterruptedException e) {
        }
        catch (SAXException e) {
        }
        // A request or parse failure means "not running"; runtime exceptions are not caught here
        // and reach the caller.
        return false;
    }
    
    private boolean startCoreManager() throws IOException {
        // When the manager is not running on a remote host, this throws rather than trying to
        // start it.
        if (!coreManagerRunning()) {            
            if (!ConnectionSettings.isLocalHost(connection.getHostName())){
                throw new IOException("Cannot start a core manager on a remote machine.");
            }
            
            //Use process chain to create coreManager process.
            if (!LocalProcess.CoreManager.exists()) {
                throw new IOException("Unable to start core manager.");
            }
    
            // create the coremanager process using an installed launcher delivery mechanism (may fail) 
            LocalProcess.CoreManager.createProcess();
    
            // allow about 10 seconds for the core manager to appear on the network 
            int timeout = 10;
            // Sleeps before each check. If the manager never answers, timeout counts down from 10
            // to -1, which gives eleven checks over roughly 11 seconds. An early answer stops the
            // loop before the decrement, so timeout stays at 0 or above.
            do {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {}
            } while (!coreManagerRunning() && --timeout >= 0);
            // A negative timeout can only mean that every check failed.
            if (timeout < 0) {
                throw new IOException("Unable to start core manager.");
            }
            return true;  //We started a core manager.
        } else {
            return false; //They were already running.
        }
    }
}
