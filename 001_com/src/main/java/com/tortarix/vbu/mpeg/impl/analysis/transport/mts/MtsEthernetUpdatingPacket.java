/*
 * Keeps a current copy of one Ethernet packet fetched from the core and notifies
 * UpdatingPacketListeners when its bytes change. Each threadProc pass queries GetEthernetPacket
 * and parses the XML with a PacketHandler. It replaces the stored packet only when the data
 * differs from the previous packet, while an IOException clears the stored packet. The instance
 * registers itself as a MonitorListener on its own events only while it has at least one
 * UpdatingPacketListener, and valueChanged passes each event on to them.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.UpdatingPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.UpdatingPacketListener;
import com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.PacketHandler;
import com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.PacketImpl;
import com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.SimplePacketDataImpl;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorManager;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class MtsEthernetUpdatingPacket extends Monitor implements
		UpdatingPacket, MonitorListener {
	private SAXParserFactory spf;
	private final SimpleListenerSupport<UpdatingPacketListener> listeners = new SimpleListenerSupport<UpdatingPacketListener>();
	private Packet packet;

	public MtsEthernetUpdatingPacket(CoreComm coreComm) {
		super(coreComm);
	}

	@Override
	public void dispose() {
		listeners.dispose();
		packet = null;
		super.dispose();
	}

	@Override
	protected boolean threadProc() throws MonitorManager.ShuttingDownException,
			InterruptedException {
		boolean changed = false;
		try {
			InputStream xmlStream = getCoreComm().callHttpQuery(
					HttpCommand.GetEthernetPacket);
			PacketHandler handler = new PacketHandler(getIndexElementName());
			// The factory is built once on the first pass and cached, with external entity
			// resolution turned off before it is stored, so every parser it creates uses those
			// settings.
			if (spf == null) {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// do not resolve external entities in the received XML
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				spf = factory;
			}

			SAXParser saxParser = spf.newSAXParser();
			saxParser.parse(xmlStream, handler);
			byte[] data = handler.getPacketData();
			// Arrays.equals compares by content, so fetching identical bytes again keeps the same
			// Packet object and fires nothing. The first successful fetch always counts as a
			// change because packet is still null.
			if (packet == null || !Arrays.equals(data, packet.getData())) {
				changed = true;
				packet = new PacketImpl(handler.getPacketIndex(),
						new SimplePacketDataImpl(data));
			}
		} catch (MalformedURLException ex) {
			throw new RuntimeException(ex);
		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			// send message to the trace
			Logger logger = Logger.getLogger("global");
			// An XML parse error is only logged and leaves the previous packet in place, unlike an
			// I/O error below.
			logger.log(Level.WARNING,
					"XML error while parsing " + HttpCommand.GetEthernetPacket,
					e);
			if (e.getException() != null) {
				logger.log(Level.WARNING, "caused by: ", e.getException());
			}
		} catch (IOException e) {
			// send message to the trace
			if (packet != null) {
				// An I/O failure drops the stored packet so getPacket returns null, and it counts
				// as a change only if a packet was held.
				changed = true;
				packet = null;
			}
			Logger logger = Logger.getLogger("global");
			logger.log(Level.WARNING, "Error while processing "
					+ HttpCommand.GetEthernetPacket, e);
			if (e.getCause() != null) {
				logger.log(Level.WARNING, "Caused by: ", e.getCause());
			}
		}
		// Listeners are notified with event 0; valueChanged does not look at the event it
		// receives.
		if (changed)
			notifyListeners(0);
		return changed;
	}

	@Override
	public Packet getPacket() {
		return packet;
	}

	@Override
	public void addListener(UpdatingPacketListener listener) {
		// Self-registration happens only on the move from zero listeners to one, so further adds
		// do not register this instance a second time.
		boolean hadListeners = listeners.hasListeners();
		listeners.addListener(listener);
		if (!hadListeners && listeners.hasListeners()) {
			addListener((MonitorListener) this);
		}
	}

	@Override
	public void removeListener(UpdatingPacketListener listener) {
		boolean hadListeners = listeners.hasListeners();
		listeners.removeListener(listener);
		// Mirrors addListener: the MonitorListener registration is removed only when the last
		// UpdatingPacketListener goes away.
		if (hadListeners && !listeners.hasListeners()) {
			removeListener((MonitorListener) this);
		}
	}

	@Override
	public void valueChanged(MpegEvent e) {
		// Each UpdatingPacketListener receives packetChanged with this instance, whatever event
		// was passed in.
		Collection<UpdatingPacketListener> copy = listeners.getListenerCollection();
		for (UpdatingPacketListener listener : copy) {
			listener.packetChanged(this);
		}
	}

	/**
	 * Element name handed to PacketHandler when it reads the packet index; overriding it changes
	 * which element is looked for.
	 */
	protected String getIndexElementName() {
		return "EthernetPacket";
	}
}
