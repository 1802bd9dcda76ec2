/*
 * Connects a client to one core host and routes its HTTP and SNMP traffic through a single object.
 * The constructor either starts a core through a CoreManager or addresses the host directly, then
 * builds an HttpAccessor and a ConnectionWatchDog and waits up to nine seconds for a connection,
 * throwing a local or remote failure otherwise. Query methods check the watchdog first and pick an
 * immediate request on the AWT event thread or a queued one elsewhere. When the showrate property
 * is set, requests are also counted in shared ByteRate counters. SNMP setters retry once after a
 * reconnect, while getters turn PDU and I/O failures into an invalid result.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.IpAddress.V4;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.ConnectionListener;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.MpegHostType.Distance;
import com.tortarix.vbu.mpeg.client.app.Host;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreManager.CoreDescriptor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor.QueryParameter;
import com.tortarix.vbu.mpeg.impl.meas.Measurements;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorManager;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar.Importance;

import java.awt.EventQueue;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import uk.co.westhawk.snmp.stack.PduException;

public final class CoreComm implements Disposable, ConnectionStateSource {
	/**
	 * Read once when the class loads. When false, httpByteRate and snmpByteRate stay null, no
	 * report thread is started, and every rate-accounting branch in this class is skipped.
	 */
	private static final boolean showRate = Boolean.getBoolean("com.tortarix.vbu.mpeg.impl.corecomm.showrate");

	/**
	 * Result of isBoxAlive: DEAD when the HTTP probe fails, LIFEBOAT when HTTP answers but SNMP
	 * does not, ALIVE otherwise. UNKNOWN is not produced by the code here.
	 */
	public static enum BoxHealth {
		UNKNOWN, DEAD, ALIVE, LIFEBOAT
	}

	//Time it could take to detect that the connection has been lost
	public static final int MaxConnectionLossDetectionTime = 40000;

	//Max time that a box would need to wait before reboot after a standard change
	public static final int MaxStandardChangeRebootTime = 100000;

	/**
	 * Root element an Info reply must have for isValidCoreHost to accept the host. It is compared
	 * ignoring case and with no namespace check.
	 */
	private static final String ROOT_INFO_NODE = "DespinaStatus";
	/**
	 * Root element a Version reply must have for isValidCoreManagerHost to accept a non-local
	 * host.
	 */
	private static final String ROOT_VERSION_NODE = "CoreManagerVersion";
	/**
	 * Used by isValidCoreVersion together with the namespace below. The local name is compared
	 * ignoring case, but the namespace must match exactly.
	 */
	private static final String ROOT_AVAILABLE_IF_NODE = "Interfaces";
	private static final String ROOT_AVAILABLE_IF_NAMESPACE = "http://tortarix.com/vbu/mpeg/core/cgi-bin/getavailableinterfaces";

	/**
	 * Host name to model, shared by all instances. Each map call is synchronized on its own. A
	 * stored null still counts as a key, so getModelForHost handles that case itself.
	 */
	private static Map<String, MpegHostType.Model>
		hostModelCache = Collections.synchronizedMap(
				new HashMap<String, MpegHostType.Model>());

	/**
	 * The host this instance was built for. Its name and port seed the connection settings, and
	 * its hostType decides distance, GetFile support, POST parameters and which network monitor is
	 * used.
	 */
	private final Host host;

	/**
	 * Holds the connection settings every accessor uses. When a core is started, it also
	 * identifies that core to stopCore and getPortAllocator.
	 */
	private final CoreDescriptor coreDescriptor;
	private final ConnectionWatchDog connectionWatchDog;
	private final NetworkLoadMonitor networkLoadMonitor;
	private final HttpCommandSetHandler commandSetHandler;
	/**
	 * Null unless the constructor ran with the system load manager active. getCoreManagerVersion,
	 * getCoreManagerPortAllocator and dispose depend on that.
	 */
	private final CoreManager coreManager;

	/**
	 * Notified by startMonitoring and stopMonitoring, and only when the monitoring flag actually
	 * changes.
	 */
	private final SimpleListenerSupport<MonitoringListener> monitorListeners =
		new SimpleListenerSupport<MonitoringListener>();

	/**
	 * Set once in the constructor from a throwaway socket to the host's HTTP port.
	 */
	private String localAddress;
	/**
	 * Shared with the command-set handler and the watchdog. All of them issue requests with the
	 * same connection settings.
	 */
	private HttpAccessor httpAccessor;
	private final MonitorManager monitorManager;
	private WebServerDelayHandler webServerDelay;

	/**
	 * One SAX factory per instance, reused by callHttpCommand. The constructor makes it
	 * namespace-aware and turns off external entities before any reply can be parsed.
	 */
	private final SAXParserFactory spf = SAXParserFactory.newInstance();

	private ByteRate httpByteRate;
	private ByteRate snmpByteRate;
	private RateReportThread rateReportThread;

	/**
	 * Guarded by this object's monitor. Read through the synchronized isDisposed() method.
	 */
	private boolean isDisposed = false;

	/**
	 * Starts true. startMonitoring and stopMonitoring flip it and fan the change out to the
	 * listeners.
	 */
	private boolean isMonitoring = true;

	public CoreComm(Host host, boolean systemLoadManagerActive)
	throws IllegalStateException, IOException {
		// Same as the three-argument constructor with empty start options, which only matter when
		// a core is started.
		this(host, systemLoadManagerActive, "");
	}

	public CoreComm(Host host, boolean systemLoadManagerActive, String startOptions)
	throws IllegalStateException, IOException {

		// The shared factory is configured first so it is ready before any HTTP traffic.
		spf.setNamespaceAware(true);
		disableExternalEntities(spf);
		this.host = host;

		// depending on how we talk to the core, we need different ports
		if (systemLoadManagerActive) {
			// Connection settings for the core manager, built from the host name and port plus the
			// default SNMP port.
			ConnectionSettings con = new ConnectionSettings(host.name, host.port,
					ConnectionSettings.DEFAULT_SNMP_PORT, 0);

			// This probe runs only with assertions enabled. Without -ea, a host that is not a core
			// manager is not caught here.
			assert isValidCoreManagerHost(con, ConnectionTimeout.SHORT);

			// The manager lists the existing cores, then starts a new one with startOptions and
			// sends its output to the process's own stdout and stderr. The descriptor it returns
			// carries the settings used from here on.
			coreManager = new CoreManager(con);

			Logger.getLogger("global").log(Level.INFO,
					"Existing cores: " + coreManager.coreListToString());

			coreDescriptor = coreManager.startCore(startOptions, System.out, System.err);
						
			Logger.getLogger("global").log(Level.INFO,
					"Started core: " + coreDescriptor.toString());

		} else {
			// Without a manager, a descriptor with id 0 wraps the host's name and port directly.
			// coreManager stays null, so dispose does not try to stop a core.
			coreDescriptor = new CoreManager.CoreDescriptor(0,
				new ConnectionSettings(host.name, host.port));
			coreManager = null;
			assert isValidCoreHost(coreDescriptor.con, ConnectionTimeout.SHORT);
		}

		// Created before the command-set handler and the watchdog, because both are given this
		// accessor.
		httpAccessor = new HttpAccessor(coreDescriptor.con);

		// Determine the local address used to reach the host.
		Socket s = new Socket(host.name, coreDescriptor.con.getHttpPort());
		// The socket is opened only so the operating system picks the local interface that reaches
		// the host. Nothing is sent, the socket is closed in finally, and a failed connect
		// propagates as IOException out of the constructor.
		try {
			OutputStream os = s.getOutputStream();
			localAddress = s.getLocalAddress().getHostAddress();
			os.close();
		} finally {s.close();}

		Logger.getLogger("global").log(Level.INFO,
				"Local address: " + localAddress);

		// Its getCoreCommands list drives remoteHttpQueryExists. An empty list there means the
		// available commands are not yet known.
		commandSetHandler = new HttpCommandSetHandler(httpAccessor, HttpCommand.GetAllPluginNames);
		// The reconnect callback clears in-flight SNMP rate requests so stale entries do not
		// linger. snmpByteRate is assigned later in this constructor and may be null, hence the
		// check.
		connectionWatchDog = new ConnectionWatchDog(coreDescriptor.con, httpAccessor,
			new ConnectionWatchDog.NotifyReconnect() {
				@Override
				public void reconnected() {
					if (snmpByteRate != null) snmpByteRate.clearAllCurrentRequests();
				};
		});

		// Polls every 100 ms for up to 9000 ms. For example, a watchdog that connects after 2.3 s
		// ends the loop after about 23 sleeps. Interruptions are swallowed and polling goes on
		// until the deadline.
		final long timeout = System.currentTimeMillis() + 9000;
		while (!connectionWatchDog.isConnected() && System.currentTimeMillis() < timeout) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {}
		}

		// On timeout, the watchdog is disposed and any core this constructor started is stopped.
		// The exception thrown depends on host distance: Local gives
		// LocalConnectionFailedException, anything else gives RemoteConnectionFailedException.
		if (!connectionWatchDog.isConnected()) {
			try {
				connectionWatchDog.dispose();
			} catch (Exception e) {
				Logger.getLogger("global").log(Level.SEVERE, "Exception thrown while disposing connection watchdog", e);
			}
			if (coreManager != null) coreManager.stopCore(coreDescriptor);
			if (host.hostType.getDistance() == Distance.Local)
				throw new LocalConnectionFailedException("Local MpegCore communication setup failed");
			else
				throw new RemoteConnectionFailedException("Remote host communication setup failed");
		}

		// Created only once a connection is confirmed, so a failed construction leaves no executor
		// behind.
		monitorManager = new MonitorManager();

		// The report thread reads both counters every second. The counters exist only in this
		// branch.
		if (showRate) {
			rateReportThread = new RateReportThread();
			rateReportThread.start();

			httpByteRate = new ByteRate("HTTP");
			snmpByteRate = new ByteRate("SNMP");
		}

		// We need to know what network link we're connecting over.
		networkLoadMonitor = CreateNetworkLoadMonitor();

		// Created last and given this instance, so the handler sees a fully set up connection.
		webServerDelay = createWebServerDelayHandler();
	}

	public Host getHost() {
		return host;
	}

	public MpegHostType getHostType() {
		return host.hostType;
	}

	@Override
	public void dispose() {
		synchronized (this) {
			if (isDisposed) {
				Logger.getLogger("global").warning("CoreComm double-dispose()! ");
				(new Exception()).printStackTrace();
				return;
			}
		}
		// Disposed while calls are still allowed: it writes out a delay still pending.
		webServerDelay.dispose();
		// The flag is raised only after the delay handler has finished. From here on, isConnected
		// returns false and adding or removing connection listeners does nothing.
		synchronized (this) {
			isDisposed = true;
		}

		Logger.getLogger("global").info("CoreComm.dispose()");

		// Shutdown order: network monitor, rate thread, monitor executor, undisposed
		// remote-variable report, watchdog (failures are only logged), the started core if any,
		// and finally the measurement output.
		networkLoadMonitor.dispose();

		if (rateReportThread != null) rateReportThread.interrupt();
		monitorManager.shutdown();

		RemoteVar.showUndisposedRemoteVars();

		try {
			connectionWatchDog.dispose();
		} catch (Exception e) {
			Logger.getLogger("global").log(Level.SEVERE, "Exception thrown while disposing CoreComm", e);
		}
		
		if (this.coreManager != null) this.coreManager.stopCore(coreDescriptor);
		
		Measurements.output();
	}

	/**
	 * Host types that have the network-load SNMP command get an MTMNetworkLoadMonitor fed by this
	 * instance. Other hosts get the default monitor.
	 */
	private NetworkLoadMonitor CreateNetworkLoadMonitor() {
		if (host.hostType.hasNetworkLoadPercentageSnmpCommand()) {
			return new MTMNetworkLoadMonitor(this);
		} else {
			return new DefaultNetworkLoadMonitor();
		}
	}

	private WebServerDelayHandler createWebServerDelayHandler() {
		return new WebServerDelayHandler(this);
	}

	public int getWebServerDelay() {
		// Both delay accessors delegate to the handler created in the constructor. That handler is
		// disposed first in dispose().
		return webServerDelay.getDelay();
	}

	public void setWebServerDelay(int delayValue) {
		webServerDelay.setDelay(delayValue);
	}


	/**
	 * Returns a multiplier that client code can use to expand polling times depending on
	 * the network load.
	 */
	@Override
	public double getNetworkLoadDelayMultiplier(Importance importance) {
		// The value comes entirely from the monitor chosen in CreateNetworkLoadMonitor.
		return networkLoadMonitor.getDelayMultiplier(importance);
	}

	public ScheduledExecutorService getMonitorExecService() {
		// This executor belongs to monitorManager and is shut down by dispose().
		return monitorManager.getExecutorService();
	}

	@Override
	public boolean isDistant() {
		// Any distance other than Local counts as distant.
		return host.hostType.getDistance() != Distance.Local;
	}

	public String getCoreManagerVersion() {
		// Without a core manager there is nothing to ask, so the text "unknown" is returned.
		return coreManager != null
			? coreManager.getCoreManagerVersion() : "unknown";
	}

	/** Implicitly waits for response from host.
	* @return null on failure
	*/
	public static MpegHostType.Model getModelForHost(ConnectionSettings con,
		ConnectionTimeout t) {

		// The core-manager probe runs before the plain-core probe, so a host that answers both
		// counts as MTS. A local host always passes the first probe without any request.
		MpegHostType.Model result = null;

		// Cache the model type for the host
		if (hostModelCache.containsKey(con.getHostName())) {
			// A cached null makes containsKey true but get return null, so result stays null and
			// the host is probed again.
			result = hostModelCache.get(con.getHostName());
		}

		if (result == null) {
			if (CoreComm.isValidCoreManagerHost(con, t)) {
				result = MpegHostType.Model.MTS;
			} else if (CoreComm.isValidCoreHost(con, t)) {
				result = MpegHostType.Model.MTM;
			} else {
				result = null;
			}

			// The outcome is stored even when it is null, keyed by host name.
			hostModelCache.put(con.getHostName(), result);
		}

		return result;
	}

	public static Passwords readPasswords(ConnectionSettings con,
			ConnectionTimeout t,
			String username) {
		// Uses its own accessor, so no CoreComm instance is needed. Any failure, whether network,
		// parse or a missing element, is logged at info level and yields null.
		HttpAccessor accessor = new HttpAccessor(con);
		Passwords result = null;

		try {
			Collection<HttpAccessor.QueryParameter> param = new ArrayList<HttpAccessor.QueryParameter>();
			param.add(new HttpAccessor.QueryParameter("username", username));

			// The request always uses the LONG timeout and passes flag value 2 to the accessor.
			InputStream is = accessor.immediateRequest(HttpCommand.Passwords, param, ConnectionTimeout.LONG, 2);

			Document doc = readXMLInputStream(is);

			String adminPwd = null;
			String userPwd = null;

			// Only the first Administrator and User elements are read. Missing either one throws,
			// and the catch below turns that into null.
			NodeList adminNodes = doc.getElementsByTagName("Administrator");
			if (adminNodes.getLength() > 0) adminPwd = adminNodes.item(0).getTextContent();

			NodeList userNodes = doc.getElementsByTagName("User");
			if (userNodes.getLength() > 0) userPwd = userNodes.item(0).getTextContent();

			if (adminPwd == null) {
				throw new NullPointerException("Admin password element not found");
			}

			if (userPwd == null) {
				throw new NullPointerException("User password element not found");
			}

			result = new Passwords(adminPwd,userPwd);

		} catch (Exception e) {
			Logger.getLogger("global").info("Could not read passwords: " + e);
			result = null;
		}

		return result;
	}

	public boolean uploadPasswords(String adminPwd, String userPwd) throws InterruptedException, IOException {
		return Passwords.uploadPasswords(this, adminPwd, userPwd);
	}

	public PortAllocator getCoreManagerPortAllocator() {
		// Requires the system-load-manager constructor path. Otherwise coreManager is null and
		// this call throws NullPointerException.
		return coreManager.getPortAllocator(coreDescriptor);
	}

	@Override
	public synchronized void addConnectionListener(ConnectionListener cl) {
		// Synchronized like isDisposed, so once dispose has raised its flag, listener changes are
		// silently dropped instead of reaching a disposed watchdog.
		if (!isDisposed())
			connectionWatchDog.addConnectionListener(cl);
	}

	@Override
	public synchronized void removeConnectionListener(ConnectionListener cl) {
		if (!isDisposed())
			connectionWatchDog.removeConnectionListener(cl);
	}

	@Override
	public boolean isConnected() { return isDisposed() ? false : connectionWatchDog.isConnected(); }

	/**
	 * Used by the SNMP setters before their single retry. It clears in-flight SNMP rate entries
	 * just as the watchdog's own reconnect callback does.
	 */
	private void reconnect() throws IOException {
		assert !isDisposed();
		connectionWatchDog.reconnect();
		if (snmpByteRate != null) snmpByteRate.clearAllCurrentRequests();
	}


	public String getLocalAddress() { return localAddress; }

	public ConnectionSettings getConnectionSettings() { return coreDescriptor.con; }

	public static boolean isValidCoreHost(ConnectionSettings con,
			ConnectionTimeout t) {
		// True only if an Info request returns XML whose root is DespinaStatus, ignoring case.
		return checkRootElementName(con, t, HttpCommand.Info,
			ROOT_INFO_NODE, null);
	}

	public static boolean canConnectViaSNMP(ConnectionSettings con) {
		// One product-name read with the LONG timeout. An invalid value or any exception,
		// including an SNMP accessor that cannot be created, gives false.
		boolean result = false;
		try {
			SnmpAccessor accessor = new SnmpAccessor(con);
			TimedValidated<String> tv = accessor.getString(SnmpCommand.BoxProductName, ConnectionTimeout.LONG);
			if (tv.isValid()) { result = true; }
		}
		catch (Exception e) { result = false; }

		return result;
	}

	/*
	 * SNMP is only used to tell the difference between lifeboat and alive.
	 */
	public static BoxHealth isBoxAlive(ConnectionSettings con, ConnectionTimeout t, boolean checkSnmp)
	throws InterruptedException {
		// Starts as ALIVE and is downgraded. If the first Debug request throws, the result is
		// DEAD.
		BoxHealth result = BoxHealth.ALIVE;
		try {
			HttpAccessor accessor = new HttpAccessor(con);
			InputStream is = accessor.immediateRequest(HttpCommand.Debug, Collections.EMPTY_LIST, t, 0);
			is.close();

			// When SNMP fails, a second Debug request decides the outcome. If it succeeds the box
			// is LIFEBOAT; if it throws, the catch below makes it DEAD.
			if (checkSnmp)
			{
				if (!canConnectViaSNMP(con))
				{
					is = accessor.immediateRequest(HttpCommand.Debug, Collections.EMPTY_LIST, t, 0);
					is.close();
					result = BoxHealth.LIFEBOAT;

					Logger.getLogger("global").info("LIFEBOAT!!");
				}
			}
		}
		catch (InterruptedException e) {
			// An interruption is logged and rethrown, so the caller gets no BoxHealth value.
			result = BoxHealth.DEAD;
			Logger.getLogger("global").info(e.toString());
			throw e;
		}
		catch (Exception e) {
			// Any other failure means DEAD and is logged with a printed stack trace.
			result = BoxHealth.DEAD;

			Logger.getLogger("global").info("caught exception!");
			e.printStackTrace();
		}

		return result;
	}

	public static boolean isValidCoreVersion(ConnectionSettings con,
			ConnectionTimeout t) {
		// Checks both the root name and the exact namespace of the GetAvailableInterfaces reply.
		return checkRootElementName(con, t, HttpCommand.GetAvailableInterfaces,
			ROOT_AVAILABLE_IF_NODE,
			ROOT_AVAILABLE_IF_NAMESPACE);
	}

	/** Implicitly waits for response from host.
	*/
	private static boolean checkRootElementName(ConnectionSettings con,
		ConnectionTimeout t, HttpCommand command, String expectedLocalName,
		String expectedNamespace) {
		// Builds a fresh factory on every call because this method is static and cannot use the
		// instance factory. A network, parser or configuration failure is logged and counts as
		// false.
		boolean result = false;
		HttpAccessor accessor = new HttpAccessor(con);
		InputStream is;

		try {
			is = accessor.immediateRequest(command, Collections.EMPTY_LIST, t, 0);

			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			disableExternalEntities(spf);

			SAXParser sp = spf.newSAXParser();
			SimpleResponseHandler handler = new SimpleResponseHandler();
			sp.parse(is, handler);

			// For example, a reply rooted at <despinastatus> matches DespinaStatus, because the
			// name is compared ignoring case. A null expectedNamespace skips the namespace check.
			result = expectedLocalName.equalsIgnoreCase(handler.getDocElementName())
					&& (expectedNamespace == null || expectedNamespace.equals(handler.getDocElementNamespace()));

		} catch (Exception e) {
			Logger.getLogger("global").info("expected root element name '" + expectedLocalName + "' not found for request " + command.getUrl()
					+ " ('" + con.getHostName() + "') " + e);
			result = false;
		}
		
		return result;
	}

	private static boolean isValidCoreManagerHost(ConnectionSettings con,
		ConnectionTimeout t) {
		// A local host is accepted without any request.
		if (con.isLocalHost()) return true;
		return checkRootElementName(con, t, HttpCommand.Version,
			ROOT_VERSION_NODE, null);
	}

	boolean isLocalHost() {
		// Decided from the host name in this instance's connection settings.
		return ConnectionSettings.isLocalHost(getConnectionSettings().getHostName());
	}

	/** Check if HttpQuery exists at remote host.
	 * @return invalid value while the list of core commands is not yet known.
	 */
	private Validated<Boolean> remoteHttpQueryExists(HttpCommand command) {
		// Three outcomes: always-available commands are true at once, an empty core command list
		// gives INVALID (not known yet), and otherwise the answer is whether the list contains the
		// command.
		if (command.isAlwaysAvailable()) {
			return new Validated<Boolean>(true);
		}

		if (commandSetHandler.getCoreCommands().isEmpty()) {
			return Validated.INVALID;
		} else if (commandSetHandler.getCoreCommands().contains(command)) {
			return new Validated<Boolean>(true);
		} else {
			return new Validated<Boolean>(false);
		}
	}

	/** Returns true if the command is known to exist as a remote call or has a local alternative.
	 */
	public Validated<Boolean> httpQueryExists(HttpCommand command) {
		// A confirmed remote command wins. Otherwise, any command with a local alternative counts
		// as existing. If neither holds, the remote answer (false or invalid) is returned as is.
		Validated<Boolean> isRemote = remoteHttpQueryExists(command);
		if (isRemote.isValid() && isRemote.getValue()) return isRemote;
		if (command.getAlternative() != null) return new Validated<Boolean>(true);
		return isRemote;
	}

	// Keeps replies from the host from pulling in external entities
	private static void disableExternalEntities(SAXParserFactory factory) {
		// If the parser rejects a feature, the remaining setFeature calls in this block are
		// skipped and the failure is logged only at FINE level.
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (Exception e) {
			Logger.getLogger("global").log(Level.FINE, "Could not disable external entities", e);
		}
	}

	// Parses a non-validating DOM document, ignoring comments
	static Document readXMLInputStream(InputStream is)
			throws SAXException, IOException {

		// Not namespace-aware, so getElementsByTagName (used by readPasswords) matches raw tag
		// names.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(false);
		dbf.setValidating(false);
		dbf.setIgnoringComments(true);
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			Logger.getLogger("global").log(Level.FINE, "Could not disable external entities", e);
		}

		DocumentBuilder db;
		try {
			// A parser that cannot be built is treated as a broken Java setup and raised as a
			// RuntimeException, not as a reply error.
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			Logger.getLogger("global").log(Level.SEVERE, "Java configuration error", e);
			assert false;
			throw new RuntimeException(e);
		}

		return db.parse(is);
	}

	@Override
	public String getStreamIdString() {
		// Host name and stream number joined by one space, for example "hostA 2".
		return coreDescriptor.con.getHostName() + " " + getConnectionSettings().getStreamNo();
	}

	/**
	 * Do not rely on this value returned to always be current (should be brief snapshot)
	 * @return true: connection fine, false: connection faulty
	 */
	public boolean isAlive() {
		// Unlike isConnected, this does not check whether the instance has been disposed.
		return connectionWatchDog.isConnected();
	}

	public URL constructHttpQuery(HttpCommand command,
			QueryParameter... params) throws IllegalStateException {
		// The query-building overloads all delegate to httpAccessor. Varargs parameters become a
		// list through Arrays.asList.
		return httpAccessor.constructHttpQuery(command, Arrays.asList(params));
	}

	public URL constructHttpQuery(HttpCommand command)
			throws IllegalStateException {
		return httpAccessor.constructHttpQuery(command);
	}

	public URL constructHttpQuery(HttpCommand command,
			Collection<QueryParameter> parameters) throws IllegalStateException {
		return httpAccessor.constructHttpQuery(command, parameters);
	}

	/* internal usage only */
	private InputStream callHttpQueryDirect(HttpCommand command, int httpAccessorFlags,
			QueryParameter... params)
	throws FileNotFoundException, InterruptedException, IOException {
		return  callHttpQueryDirect(command, httpAccessorFlags, Arrays.asList(params));
	}
	private InputStream callHttpQueryDirect(HttpCommand command, int httpAccessorFlags,
			Collection<QueryParameter> params)
	throws FileNotFoundException, InterruptedException, IOException {
		// On the event dispatch thread, the request is immediate with the SHORT timeout and a FINE
		// log with a stack trace is written. Elsewhere it is queued with the LONG timeout.
		final boolean immediate = EventQueue.isDispatchThread();
		if (immediate)
			Logger.getLogger("global").log(Level.FINE, "unexpected call on Event dispatch thread!", new Exception());
	
		// Fails fast with IOException when the watchdog reports no connection, before any rate
		// accounting starts.
		if (!isConnected()) throw new IOException(command.toString() + " - no connection");
	
		assert !isDisposed();
	
		Integer reqId = null;
		TransferSizeCollector transferSize = null;
		if (httpByteRate != null) {
			reqId = httpByteRate.startRequest(command.getUrl());
			transferSize = new TransferSizeCollector();
		}
	
		try {
			return immediate
				? httpAccessor.immediateRequest(command, params, ConnectionTimeout.SHORT, httpAccessorFlags, transferSize)
				: httpAccessor.queuedRequest(command, params, ConnectionTimeout.LONG, httpAccessorFlags, transferSize);
		} finally {
			// Runs in finally, so a failed request still closes its rate entry with whatever byte
			// counts the collector gathered.
			if (httpByteRate != null)
				httpByteRate.endRequest(reqId,
					transferSize.getCompressedByteCount(), transferSize.getUncompressedByteCount());
		}
	}

	public InputStream callHttpQuery(HttpCommand command,
			Collection<QueryParameter> params)
	throws InterruptedException, IOException {
		// Uses flag value 2 on the event dispatch thread and 0 elsewhere.
		final boolean immediate = EventQueue.isDispatchThread();
		return callHttpQuery(command,
				(immediate ? 2 : 0),
				params);
	}

	public InputStream callHttpQuery(final HttpCommand command,
			int httpAccessorFlags, final Collection<QueryParameter> params)
	throws InterruptedException, IOException {

		// No connection is logged as a warning and reported as IOException.
		if (!isConnected()) {
			Logger.getLogger("global").warning("callHttpQuery(" + command.toString() + ") failed (no connection)");

			throw new IOException("Core connection lost");
		}

		assert !isDisposed();

		Validated<Boolean> isRemote = remoteHttpQueryExists(command);
		// The network is tried when the command is known or still unknown. A command known to be
		// absent skips straight to its alternative.
		if (isRemote.isValid() == false || isRemote.getValue()) {
			try {
				return callHttpQueryDirect(command, httpAccessorFlags, params);
			} catch (FileNotFoundException e) {
				// A FileNotFoundException is swallowed only when a local alternative exists, which
				// is then served below.
				if (command.getAlternative() == null) throw e;
			}
		}

		if (command.getAlternative() != null) {
			// The alternative text becomes the reply body, encoded with the platform default
			// charset.
			byte[] bytes = command.getAlternative().getBytes();
			return new ByteArrayInputStream(bytes);
		}

		// Reached only for a command known to be absent with no alternative. The exception message
		// is the command URL.
		throw new FileNotFoundException(command.getUrl());
	}

	public InputStream callHttpQuery(HttpCommand command,
			QueryParameter... params) throws InterruptedException, IOException {
		return callHttpQuery(command, Arrays.asList(params));
	}

	public InputStream callHttpQuery(final HttpCommand command,
			int httpAccessorFlags, QueryParameter... params) throws InterruptedException, IOException {
		return callHttpQuery(command, httpAccessorFlags, Arrays.asList(params));
	}

	public byte[] callHttpBinaryQuery(HttpCommand command,
			Collection<QueryParameter> params)
	throws InterruptedException, IOException {
		// Binary requests skip the command-existence check and alternatives. They use the MEDIUM
		// timeout on the event thread and LONG elsewhere.
		if (!isConnected()) throw new IOException(command.toString() + " - no connection");
	
		assert !isDisposed();
	
		Integer reqId = null;
		TransferSizeCollector transferSize = null;
		if (httpByteRate != null) {
			reqId = httpByteRate.startRequest(command.getUrl());
			transferSize = new TransferSizeCollector();
		}
	
		try {
			return EventQueue.isDispatchThread()
					?
					httpAccessor.immediateBinaryRequest(command, params, ConnectionTimeout.MEDIUM, transferSize)
					:
					httpAccessor.queuedBinaryRequest(command, params, ConnectionTimeout.LONG, transferSize);
		} finally {
			if (httpByteRate != null)
				httpByteRate.endRequest(reqId,
					transferSize.getCompressedByteCount(), transferSize.getUncompressedByteCount());
		}
	}

	public byte[] callHttpBinaryQuery(HttpCommand command,
			QueryParameter... params) throws InterruptedException, IOException {
		return callHttpBinaryQuery(command, Arrays.asList(params));
	}

	public byte[] immediateHttpBinaryQuery(HttpCommand command,
			ConnectionTimeout timeout, int httpAccessorFlags, QueryParameter... params)
			throws InterruptedException, IOException {
		// Converts the varargs to a list for the collection overload.
		return immediateHttpBinaryQuery(command, timeout, httpAccessorFlags, Arrays.asList(params));
	}

	/**
	 * Performs an immediate (not queued) binary request with the given timeout.
	 */
	public byte[] immediateHttpBinaryQuery(HttpCommand command,
			ConnectionTimeout timeout, int httpAccessorFlags, Collection<QueryParameter> params)
			throws InterruptedException, IOException {
		
		// Unlike callHttpBinaryQuery, the caller chooses the timeout and flags, and the request is
		// always immediate.
		if (!isConnected()) throw new IOException(command.toString() + " - no connection");
	
		assert !isDisposed();
	
		Integer reqId = null;
		TransferSizeCollector transferSize = null;
		if (httpByteRate != null) {
			reqId = httpByteRate.startRequest(command.getUrl());
			transferSize = new TransferSizeCollector();
		}
	
		try {
			return httpAccessor.immediateBinaryRequest(command, params, timeout, httpAccessorFlags, transferSize);
		} finally {
			if (httpByteRate != null)
				httpByteRate.endRequest(reqId,
					transferSize.getCompressedByteCount(), transferSize.getUncompressedByteCount());
		}
	}

	public boolean callHttpCommand(HttpCommand command,
			String expectedRootName, Collection<QueryParameter> params)
	throws InterruptedException, IOException {

		// transferSize is never updated, so this method's own rate entry records zero bytes. The
		// nested callHttpQuery records the actual transfer separately.
		assert !isDisposed();

		Integer reqId = null;
		int transferSize = 0;
		if (httpByteRate != null) {
			reqId = httpByteRate.startRequest(command.getUrl());
		}
	
		try {
			InputStream result = callHttpQuery(command, params);
			try {
				SAXParser sp = spf.newSAXParser();
				SimpleResponseHandler handler = new SimpleResponseHandler();
				sp.parse(result, handler);
				// A null expectedRootName accepts any well-formed reply. A different root name is
				// logged and gives false, not an exception.
				if (expectedRootName == null ||
						expectedRootName.equalsIgnoreCase(handler.getDocElementName())) {
					return true;
				}
				Logger.getLogger("global").log(Level.WARNING, "Command '" + command.getUrl()
						+ "' returned unexpected value. Expected <" + expectedRootName
						+ "/> but was <" + handler.getDocElementName() + "/>");
				return false;
			} catch (ParserConfigurationException e) {
				throw new RuntimeException(e);
			} catch (SAXException e) {
				Logger.getLogger("global").log(Level.SEVERE, "Invalid XML returned by " +
						"command '" + command.getUrl() + "'", e);
				return false;
			} finally {
				try {
					// The reply stream is closed on every path. A close failure is only logged.
					result.close();
				} catch (IOException e) {
					Logger.getLogger("global").log(Level.WARNING, "Ignoring IOException on close", e);
				}
			}
		} finally {
			if (httpByteRate != null)
				httpByteRate.endRequest(reqId, transferSize);
		}
	}

	/**
	 * Calls a command that is expected to answer with an "Ok" root element.
	 */
	public boolean callHttpCommand(HttpCommand command,
			QueryParameter... params) throws InterruptedException, IOException {
		// The "Ok" root name is compared ignoring case, so <ok/> also passes.
		return callHttpCommand(command, "Ok", params);
	}

	public boolean callHttpCommand(HttpCommand command,
			String expectedRootName,
			QueryParameter... params) throws InterruptedException, IOException {
		return callHttpCommand(command, expectedRootName, Arrays.asList(params));
	}

	/**
	 * For files hosted on the MpegCore web server.
	 * @param path The relative path to the file on the MpegCore host.
	 */
	public URL getRemoteURLForPath(String path) throws MalformedURLException {
		StringBuilder sb = new StringBuilder("http://");
		sb.append(coreDescriptor.con.getHttpHostName());
		if (!path.startsWith("/")) {
			sb.append("/");
		}
		sb.append(path);
		return URI.create(sb.toString()).toURL();
	}

	public InputStream getFile(final String path) throws FileNotFoundException {
		assert !isDisposed();

		// Hosts with GetFile support fetch through the GetFile command with a "file" parameter.
		// Both I/O failures and interruption become FileNotFoundException.
		if (host.hostType.hasGetFile()) {
			try {
				return callHttpQueryDirect(HttpCommand.GetFile, 0,
						new QueryParameter("file", path));
			} catch (IOException e) {
				throw new FileNotFoundException("file " + path + " not found <" + e + ">");
			} catch (InterruptedException e) {
				throw new FileNotFoundException("file " + path + " not found <" + e + ">");
			}
		} else {
			// Other hosts get a direct URL built the same way as in getRemoteURLForPath and
			// fetched as a queued request with the LONG timeout.
			StringBuilder sb = new StringBuilder("http://");
			sb.append(coreDescriptor.con.getHttpHostName());
			if (!path.startsWith("/")) {
				sb.append("/");
			}
			sb.append(path);
	
			InputStream result;
			try {
				URL url = URI.create(sb.toString()).toURL();
	
				Integer reqId = null;
				TransferSizeCollector transferSize = null;
				if (httpByteRate != null) {
					reqId = httpByteRate.startRequest(url.getPath());
					transferSize = new TransferSizeCollector();
				}
				result = httpAccessor.queuedRequest(url, ConnectionTimeout.LONG, transferSize);
				// Rate accounting here is closed only when the request succeeds.
				if (httpByteRate != null)
					httpByteRate.endRequest(reqId,
						transferSize.getCompressedByteCount(), transferSize.getUncompressedByteCount());
			} catch (InterruptedException e) {
				throw new FileNotFoundException("not found: " + path +
					" <" + e + ">");
	
			} catch (IOException e) {
				throw new FileNotFoundException("not found: " + path +
					" <" + e + ">");
			}
	
			// An error reply is detected by its leading "<Error " element.
			StringBuilder evalstr = new StringBuilder();
			// Reads at most seven characters, and only while the reader reports data ready. Fewer
			// available characters cannot match, so the stream is passed on.
			Reader r = new InputStreamReader(result);
	
			boolean isclosed = false;
			try {
				for (int i = 0; r.ready() && i < "<Error ".length(); i++) {
					evalstr.append((char) r.read());
				}
				if (evalstr.toString().equals("<Error ")) {
					isclosed = true;
					result.close();
					throw new FileNotFoundException("not found: " + path);
				}
	
			} catch (IOException e) {
				isclosed = true;
				try {
					result.close();
				} catch (IOException e2) {
					// ignore
				}
	
				throw new FileNotFoundException("not found: " + path);
			} finally {
				// Cleanup closes the reader and, unless an error path already closed the stream,
				// calls reset on it. IOExceptions from this cleanup are ignored.
				try {
					if (r != null) r.close();
					if (!isclosed) result.reset();
				} catch (IOException e) {
					// ignore
				}
			}
	
			return result;
		}
	}

	public Document callHttpQueryXML(HttpCommand command,
			Collection<QueryParameter> params)
	throws InterruptedException, IOException {
		assert !isDisposed();

		// The request goes through callHttpQuery, so alternatives and existence checks apply
		// before the reply is parsed.
		InputStream result = callHttpQuery(command, params);

		try {
			return readXMLInputStream(result);
		} catch (SAXException e) {
			Logger.getLogger("global").log(Level.WARNING, 
					"Error processing " + command,
					e);
			if (e.getCause() != null) Logger.getLogger("global").log(Level.WARNING, "Caused by: ", e.getCause());
			throw new IOException("XML exception: <" + e.toString() + "> caused by: <" + e.getCause() + ">");
		}
	}

	public Document callHttpQueryXML(HttpCommand command, QueryParameter... params)
	throws InterruptedException, IOException {
		// Converts the varargs to a list for the collection overload.
		assert !isDisposed();

		return callHttpQueryXML(command, Arrays.asList(params));
	}

	public InputStream immediateRequest(HttpCommand command, Collection<QueryParameter> params)
			throws IOException, InterruptedException {
		// Skips the connection check, the command-existence check and alternatives. It always uses
		// the LONG timeout and flag 0.
		assert !isDisposed();

		Integer reqId = null;
		TransferSizeCollector transferSize = null;
		if (httpByteRate != null) {
			reqId = httpByteRate.startRequest(command.getUrl());
			transferSize = new TransferSizeCollector();
		}

		InputStream r = httpAccessor.immediateRequest(command, params,
				ConnectionTimeout.LONG, 0, transferSize);

		if (httpByteRate != null)
			httpByteRate.endRequest(reqId,
					transferSize.getCompressedByteCount(), transferSize.getUncompressedByteCount());

		return r;
	}
	
	public InputStream immediateRequest(HttpCommand command, QueryParameter... params)
	throws IOException, InterruptedException {
		return immediateRequest(command, Arrays.asList(params));
	}

	/**
	 * Posts the given body with the given content type.
	 */
	public boolean httpPostData(HttpCommand command, byte[] postBody, String contentType)
	throws IOException, InterruptedException {
		// Queued POST with the LONG timeout. Whether parameters go along is decided by the host
		// type.
		return httpAccessor.queuedPost(command, postBody, contentType,
				ConnectionTimeout.LONG, host.hostType.postHTTPAcceptsParameters());
	}

	public <T> boolean httpPostJaxb(HttpCommand command, T jaxbObject)
			throws IOException, InterruptedException {
		// Same as httpPostData, but the accessor serializes the given JAXB object as the body.
		return httpAccessor.queuedJaxbPost(command, jaxbObject, ConnectionTimeout.LONG, host.hostType.postHTTPAcceptsParameters());
	}

	//// Convenience method for SNMP accessor access
	public SnmpAccessor getSnmpAccessor() {
		// Returns the watchdog's accessor, so every SNMP call uses whatever session the watchdog
		// last set up. A call on the event dispatch thread is logged at FINE level.
		final boolean immediate = EventQueue.isDispatchThread();
		if (immediate)
			Logger.getLogger("global").log(Level.FINE, "unexpected call on Event dispatch thread!", new Exception());
	
		return connectionWatchDog.getSnmpAccessor();
	}

	/**
	 * Each valid integer is counted as 4 bytes. PDU and I/O failures return INVALID with no
	 * reconnect attempt, and the started rate entry is left open in that case.
	 */
	public TimedValidated<Integer> getSnmpInteger(SnmpCommand c, ConnectionTimeout t) {
		assert !isDisposed();

		try {
			Integer reqId = null;
			if (snmpByteRate != null)
				reqId = snmpByteRate.startRequest(c.name());
			TimedValidated<Integer> result = getSnmpAccessor().getInteger(c, t);
			if (snmpByteRate != null)
				snmpByteRate.endRequest(reqId, result.isValid() ? 4 : 0);
			return result;
		} catch (PduException e) {
			return TimedValidated.INVALID;
		} catch (IOException e) {
			return TimedValidated.INVALID;
		}
	}

	public TimedValidated<Integer> getSnmpIndexedInteger(SnmpCommand c,
			int index, ConnectionTimeout t) {
		assert !isDisposed();

		try {
			Integer reqId = null;
			if (snmpByteRate != null)
				reqId = snmpByteRate.startRequest(c.name());
			// Same pattern as getSnmpInteger, with the index passed through to the accessor.
			TimedValidated<Integer> result = getSnmpAccessor().getIndexedInteger(c, index, t);
			if (snmpByteRate != null)
				snmpByteRate.endRequest(reqId, result.isValid() ? 4 : 0);
			return result;
		} catch (PduException e) {
			return TimedValidated.INVALID;
		} catch (IOException e) {
			return TimedValidated.INVALID;
		}
	}

	public TimedValidated<String> getSnmpIndexedString(SnmpCommand c,
			int index, ConnectionTimeout t) {
		assert !isDisposed();

		try {
			Integer reqId = null;
			if (snmpByteRate != null)
				reqId = snmpByteRate.startRequest(c.name());
			// The rate entry uses a flat 4 bytes, not the string length.
			TimedValidated<String> result = getSnmpAccessor().getIndexedString(c, index, t);
			if (snmpByteRate != null)
				snmpByteRate.endRequest(reqId, result.isValid() ? 4 : 0);
			return result;
		} catch (PduException e) {
			return TimedValidated.INVALID;
		} catch (IOException e) {
			return TimedValidated.INVALID;
		}
	}


	public TimedValidated<List<String>> getSnmpListIndexedString(SnmpCommand c,
			int index, ConnectionTimeout t) {
		assert !isDisposed();

		try {
			Integer reqId = null;
			if (snmpByteRate != null)
				reqId = snmpByteRate.startRequest(c.name());
			// The byte estimate is the sum of the string lengths in characters, and 0 when the
			// result is invalid.
			TimedValidated<List<String>> result = getSnmpAccessor().getStringListForIndex(c, index, t);
			if (snmpByteRate != null) {
				int l = 0;
				if (result.isValid()) {
					for (String s : result.getValue()) {
						l += s.length();
					}
				}
				snmpByteRate.endRequest(reqId, l);
			}
			return result;
		} catch (PduException e) {
			return TimedValidated.INVALID;
		} catch (IOException e) {
			return TimedValidated.INVALID;
		}
	}

	/**
	 * A valid boolean counts as 4 bytes, the same as an integer.
	 */
	public TimedValidated<Boolean> getSnmpBoolean(SnmpCommand c, ConnectionTimeout t) {
		assert !isDisposed();

		try {
			Integer reqId = null;
			if (snmpByteRate != null)
				reqId = snmpByteRate.startRequest(c.name());
			TimedValidated<Boolean> result = getSnmpAccessor().getBoolean(c, t);
			if (snmpByteRate != null)
				snmpByteRate.endRequest(reqId, result.isValid() ? 4 : 0);
			return result;
		} catch (PduException e) {
			return TimedValidated.INVALID;
		} catch (IOException e) {
			return TimedValidated.INVALID;
		}
	}

	public TimedValidated<byte[]> getSnmpBytes(SnmpCommand c, ConnectionTimeout t) {
		assert !isDisposed();

		try {
			Integer reqId = null;
			if (snmpByteRate != null)
				reqId = snmpByteRate.startRequest(c.name());
			TimedValidated<byte[]> result = getSnmpAccessor().getBytes(c, t);
			if (snmpByteRate != null)
				snmpByteRate.endRequest(reqId, result.isValid() ? result.getValue().length : 0);
			return result;
		} catch (PduException e) {
			return TimedValidated.INVALID;
		} catch (IOException e) {
			return TimedValidated.INVALID;
		}
	}

	public TimedValidated<IpAddress.V4> getSnmpIpAddress(SnmpCommand c, ConnectionTimeout t) {
		assert !isDisposed();

		try {
			Integer reqId = null;
			if (snmpByteRate != null)
				reqId = snmpByteRate.startRequest(c.name());
			TimedValidated<IpAddress.V4> result = getSnmpAccessor().getIpAddress(c, t);
			if (snmpByteRate != null)
				snmpByteRate.endRequest(reqId, result.isValid() ? result.getValue().getAddress().length : 0);
			return result;
		} catch (PduException e) {
			return TimedValidated.INVALID;
		} catch (IOException e) {
			return TimedValidated.INVALID;
		}
	}

	public TimedValidated<String> getSnmpString(SnmpCommand c, ConnectionTimeout t) {
		assert !isDisposed();

		try {
			Integer reqId = null;
			if (snmpByteRate != null)
				reqId = snmpByteRate.startRequest(c.name());
			TimedValidated<String> result = getSnmpAccessor().getString(c, t);
			// The byte estimate is the string length in characters.
			if (snmpByteRate != null)
				snmpByteRate.endRequest(reqId, result.isValid() ? result.getValue().length() : 0);
			return result;
		} catch (PduException e) {
			return TimedValidated.INVALID;
		} catch (IOException e) {
			return TimedValidated.INVALID;
		}
	}

	public boolean setSnmpInteger(SnmpCommand c, int value, ConnectionTimeout ttimeout) {
		assert !isDisposed();

		// Only exceptions trigger the single reconnect and retry. A plain false from the first
		// attempt is returned as is. Any exception during the reconnect or the retry gives false.
		try {
			return getSnmpAccessor().setInteger(c, value, ttimeout);
		} catch (Exception e) {
			try {
				reconnect();
				return getSnmpAccessor().setInteger(c, value, ttimeout);
			} catch (Exception e1) {
				return false;
			}
		}
	}

	public boolean setSnmpIndexedInteger(
			SnmpCommand c, int index, int value,
			ConnectionTimeout timeout) {
		assert !isDisposed();

		try {
			// Same single retry after reconnect as setSnmpInteger.
			return getSnmpAccessor().setIndexedInteger(c, index, value, timeout);
		} catch (Exception e) {
			try {
				reconnect();
				return getSnmpAccessor().setIndexedInteger(c, index, value, timeout);
			} catch (Exception e1) {
				return false;
			}
		}
	}

	public boolean setSnmpIndexedIntegerList(
			SnmpCommand c, List<Indexed<Integer>> values) {
		assert !isDisposed();

		try {
			// The whole list is sent again on retry, not just the entries that failed.
			return getSnmpAccessor().setIndexedIntegerList(c, values);
		} catch (Exception e) {
			try {
				reconnect();
				return getSnmpAccessor().setIndexedIntegerList(c, values);
			} catch (Exception e1) {
				return false;
			}
		}
	}

	/* convenience */
	public boolean setSnmpBoolean(SnmpCommand c, boolean value, ConnectionTimeout ttimeout) {
		// true is written as 1 and false as 0, and it gets the same retry behaviour as
		// setSnmpInteger.
		return setSnmpInteger(c, value ? 1 : 0, ttimeout);
	}

	public boolean setSnmpBytes(SnmpCommand c, byte[] bytes, ConnectionTimeout ttimeout) {
		assert !isDisposed();

		try {
			// The one-retry-after-reconnect pattern is shared by every setter down to
			// setSnmpMultiIndexedString.
			return getSnmpAccessor().setBytes(c, bytes, ttimeout);
		} catch (Exception e) {
			try {
				reconnect();
				return getSnmpAccessor().setBytes(c, bytes, ttimeout);
			} catch (Exception e1) {
				return false;
			}
		}
	}

	public boolean setSnmpIpAddress(SnmpCommand c, V4 bytes, ConnectionTimeout ttimeout) {
		assert !isDisposed();

		try {
			return getSnmpAccessor().setIpAddress(c, bytes, ttimeout);
		} catch (Exception e) {
			try {
				reconnect();
				return getSnmpAccessor().setIpAddress(c, bytes, ttimeout);
			} catch (Exception e1) {
				return false;
			}
		}
	}

	public boolean setSnmpString(SnmpCommand c, String value, ConnectionTimeout ttimeout) {
		assert !isDisposed();

		try {
			return getSnmpAccessor().setString(c, value, ttimeout);
		} catch (Exception e) {
			try {
				reconnect();
				return getSnmpAccessor().setString(c, value, ttimeout);
			} catch (Exception e1) {
				return false;
			}
		}
	}

	public boolean setSnmpIndexedString(
			SnmpCommand c, int index, String value,
			ConnectionTimeout ttimeout) {
		assert !isDisposed();

		try {
			return getSnmpAccessor().setIndexedString(c, index, value, ttimeout);
		} catch (Exception e) {
			try {
				reconnect();
				return getSnmpAccessor().setIndexedString(c, index, value, ttimeout);
			} catch (Exception e1) {
				return false;
			}
		}
	}

	public boolean setSnmpMultiIndexedString(
			SnmpCommand c, List<Integer> instances,
			String value, ConnectionTimeout ttimeout) {
		assert !isDisposed();

		try {
			return getSnmpAccessor().setMultiIndexedString(c, instances, value, ttimeout);
		} catch (Exception e) {
			try {
				reconnect();
				return getSnmpAccessor().setMultiIndexedString(c, instances, value, ttimeout);
			} catch (Exception e1) {
				return false;
			}
		}
	}

	public TimedValidated<List<String>> getSnmpStringList(SnmpCommand c, ConnectionTimeout t) {
		assert !isDisposed();

		try {
			Integer reqId = null;
			if (snmpByteRate != null)
				reqId = snmpByteRate.startRequest(c.name());
			// The byte estimate is the sum of the string lengths.
			TimedValidated<List<String>> result = getSnmpAccessor().getStringList(c, t);
			if (snmpByteRate != null) {
				int l = 0;
				if (result.isValid()) {
					for (String s : result.getValue()) {
						l += s.length();
					}
				}
				snmpByteRate.endRequest(reqId, l);
			}
			return result;
		} catch (PduException e) {
			return TimedValidated.INVALID;
		} catch (IOException e) {
			return TimedValidated.INVALID;
		}
	}

	public TimedValidated<List<Integer>> getSnmpIntegerList(SnmpCommand c, ConnectionTimeout t) {
		assert !isDisposed();

		try {
			Integer reqId = null;
			if (snmpByteRate != null)
				reqId = snmpByteRate.startRequest(c.name());
			TimedValidated<List<Integer>> result = getSnmpAccessor().getIntegerList(c, t);
			// Each element counts as 4 bytes; for example, 3 integers are recorded as 12.
			if (snmpByteRate != null)
				snmpByteRate.endRequest(reqId, result.isValid() ? 4 * result.getValue().size() : 0);
			return result;
		} catch (PduException e) {
			return TimedValidated.INVALID;
		} catch (IOException e) {
			return TimedValidated.INVALID;
		}
	}

	public TimedValidated<List<IndexedBytes>> getSnmpIndexedBytesList(SnmpCommand c, ConnectionTimeout t) {
		assert !isDisposed();

		try {
			Integer reqId = null;
			if (snmpByteRate != null)
				reqId = snmpByteRate.startRequest(c.name());
			// The byte estimate is the total length of every byte array in the list.
			TimedValidated<List<IndexedBytes>> result = getSnmpAccessor().getIndexedBytesList(c, t);
			if (snmpByteRate != null) {
				int l = 0;
				if (result.isValid()) {
					for (IndexedBytes b : result.getValue()) {
						l += b.bytes.length;
					}
				}
				snmpByteRate.endRequest(reqId, l);
			}
			return result;
		} catch (PduException e) {
			return TimedValidated.INVALID;
		} catch (IOException e) {
			return TimedValidated.INVALID;
		}
	}

	public TimedValidated<List<Indexed<String>>> getSnmpIndexedStringList(SnmpCommand c, ConnectionTimeout t) {
		assert !isDisposed();

		try {
			Integer reqId = null;
			if (snmpByteRate != null)
				reqId = snmpByteRate.startRequest(c.name());
			// Only the string values are counted, not their indexes.
			TimedValidated<List<Indexed<String>>> result = getSnmpAccessor().getIndexedStringList(c, t);
			if (snmpByteRate != null) {
				int l = 0;
				if (result.isValid()) {
					for (Indexed<String> b : result.getValue()) {
						l += b.val.length();
					}
				}
				snmpByteRate.endRequest(reqId, l);
			}
			return result;
		} catch (PduException e) {
			return TimedValidated.INVALID;
		} catch (IOException e) {
			return TimedValidated.INVALID;
		}
	}

	public TimedValidated<List<Indexed<String>>> getSnmpSelectedIndexedStringList(SnmpCommand c, String[] selections, ConnectionTimeout t) {
		assert !isDisposed();

		try {
			Integer reqId = null;
			if (snmpByteRate != null)
				reqId = snmpByteRate.startRequest(c.name());
			// The selections are passed to the accessor unchanged. The byte count is the same as
			// for getSnmpIndexedStringList.
			TimedValidated<List<Indexed<String>>> result = getSnmpAccessor().getSelectedIndexedStringList(c, selections, t);
			if (snmpByteRate != null) {
				int l = 0;
				if (result.isValid()) {
					for (Indexed<String> b : result.getValue()) {
						l += b.val.length();
					}
				}
				snmpByteRate.endRequest(reqId, l);
			}
			return result;
		} catch (PduException e) {
			return TimedValidated.INVALID;
		} catch (IOException e) {
			return TimedValidated.INVALID;
		}
	}

	public TimedValidated<List<Integer>> getSnmpIntegerListForIndex(SnmpCommand c, int index, ConnectionTimeout t) {
		assert !isDisposed();

		try {
			Integer reqId = null;
			if (snmpByteRate != null)
				reqId = snmpByteRate.startRequest(c.name());
			// Each integer counts as 4 bytes, and the list is 0 bytes when the result is invalid.
			TimedValidated<List<Integer>> result = getSnmpAccessor().getIntegerListForIndex(c, index, t);
			if (snmpByteRate != null) {
				int l = 0;
				if (result.isValid()) {
					l = 4 * result.getValue().size();
				}
				snmpByteRate.endRequest(reqId, l);
			}
			return result;
		} catch (PduException e) {
			return TimedValidated.INVALID;
		} catch (IOException e) {
			return TimedValidated.INVALID;
		}
	}

	//// Convenience method for SNMP accessor access (end)

	//// Start of monitoring listeners
	@Override
	public void addMonitorListener(MonitoringListener l) {
		// Adding needs a live instance. Removing has no such check, so listeners can still detach
		// after dispose.
		assert !isDisposed();
		monitorListeners.addListener(l);
	}

	@Override
	public void removeMonitorListener(MonitoringListener l) {
		monitorListeners.removeListener(l);
	}

	@Override
	public boolean isMonitoring() { return isMonitoring; }

	public void startMonitoring() {
		assert !isDisposed();

		// Listeners are notified only on a real change, so repeated calls are no-ops.
		if (!isMonitoring) {
			isMonitoring = true;
			for (MonitoringListener l : monitorListeners.getListenerCollection()) {
				l.setMonitoring(true);
			}
		}
	}
	public void stopMonitoring() {
		// Has no disposed check, so it can still run after dispose.
		if (isMonitoring) {
			isMonitoring = false;
			for (MonitoringListener l : monitorListeners.getListenerCollection()) {
				l.setMonitoring(false);
			}
		}
	}
	//// End of monitoring methods
	//// Start of getters/setters
	public MonitorManager getMonitorManager() { return monitorManager; }
	/**
	 * Both byte-rate getters return null unless showRate is set.
	 */
	public ByteRate getHttpByteRate() { return httpByteRate; }
	public ByteRate getSnmpByteRate() { return snmpByteRate; }
	//// End of getters/setters

	private synchronized boolean isDisposed() { return isDisposed; }

	/* Calls HTTP command to force a reset for the MTM at the given
	 * address. Failures are ignored.
	 */
	public static void forceMTMRestart(String ipAddress) {
		try {
			StringBuilder sb = new StringBuilder("http://" + ipAddress + "/");
			sb.append(HttpCommand.Reset.getUrl());
			sb.append("?");
			sb.append(ResetMagicArg);
			URL url = new URL(sb.toString());
	
			URLConnection uc = url.openConnection();
			uc.setConnectTimeout(1000);
			uc.setReadTimeout(1000);
			uc.connect();
			// Opening the input stream is what sends the request. The body is never read.
			InputStream is = uc.getInputStream();
			if (is != null) is.close();
		} catch (MalformedURLException e) {
		} catch (IOException e) { }
	}

	/**
	 * The fixed query argument that forceMTMRestart appends to the reset request.
	 */
	private static final String ResetMagicArg = "magic=DE5B12A";

	/**
	 * Closes a rate period on both counters every second and logs their stats every fifth period,
	 * that is after 5, 10, 15 seconds and so on. It stops after dispose, on interrupt (which
	 * dispose sends), or when the sleep is interrupted.
	 */
	class RateReportThread extends Thread {
		@Override
		public void run() {
			int counter = 0;
			while (!isDisposed() && showRate && !Thread.interrupted()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					break;
				}
				httpByteRate.period_end();
				snmpByteRate.period_end();
				if (++counter % 5 == 0) {
					Logger.getLogger("global").info("  HTTP bit rate: " + httpByteRate.getStats().toString() +
						"  SNMP bit rate: " + snmpByteRate.getStats().toString());
				}
			}
		}
	}

	/**
	 * Relative time values for client code, with separate values for distant hosts.
	 */
	public static enum RelativeTime {
		/**
		 * For example, FAST is 500 ms for a local host and 1000 ms for a distant one. VSLOW and
		 * VVSLOW use one value for both. NEVER is 0.
		 */
		FAST(500, 1000), DEFAULT(1000, 2000), SLOW(5000, 10000), VSLOW(60000), VVSLOW(300000), NEVER(0);

		private final int timeMs;
		private final int timeMsIfDistant;
		RelativeTime(int timeMs, int timeMsIfDistant) {
			this.timeMs = timeMs;
			this.timeMsIfDistant = timeMsIfDistant;
		}

		/**
		 * The single-value form uses the same time for local and distant hosts.
		 */
		RelativeTime(int timeMs) {
			this.timeMs = timeMs;
			this.timeMsIfDistant = timeMs;
		}

		public int getTimeMs(boolean isDistant) {
			// For example, DEFAULT.getTimeMs(true) returns 2000 and DEFAULT.getTimeMs(false)
			// returns 1000.
			return isDistant ? timeMsIfDistant : timeMs;
		}
	}
}
