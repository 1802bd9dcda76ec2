/*
 * Builds a map of services from a subtable: SdtSubTable does the byte parsing, and each service's
 * descriptor list is wrapped in a ServiceEntryImpl. setSubtable copies the network and transport
 * stream ids and fills services, a TreeMap keyed by service id, so getServices returns entries in
 * ascending id order. Each entry takes its name, provider and type from its first
 * ServiceDescriptor.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SdtParser;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.MpegDescriptor;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.SdSubTable;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.ServiceDescriptor;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SdtParserImpl extends MpegSubtableParserBase implements SdtParser {
	private final Map<Integer, ServiceEntry> services = new TreeMap<Integer, ServiceEntry>();
	private int original_network_id;
	private int transport_stream_id;

	public SdtParserImpl() {
		// -1 marks ids that have not been read yet; setSubtable overwrites both.
		original_network_id = -1;
		transport_stream_id = -1;
	}

	@Override
	public void setSubtable(MPEGSubtableVersion subtable)
			throws InterruptedException, ParseException {
		super.setSubtable(subtable);

		// The table id and the current region's string converter let SdSubTable decode the text
		// fields.
		SdSubTable s = new SdSubTable(subtable.getSubtable().getTableId(), factory.getStringConverter());
		parseWithMpegSubtable(s, subtable);
		original_network_id = s.original_network_id;
		transport_stream_id = s.transport_stream_id;

		Iterator itor = s.serviceDescriptors.entrySet().iterator();

		while(itor.hasNext()) {
			Map.Entry ent = (Map.Entry) itor.next();

			// The key is the service id and the value is that service's descriptor list.
			ServiceEntry se = new ServiceEntryImpl((Integer)ent.getKey(), (List)ent.getValue());
			services.put(se.getServiceId(), se);
		}
	}

	/**
	 * This returns the TreeMap's live values view, ordered by service id.
	 */
	public Collection getServices() {
		return services.values();
	}

	/**
	 * Returns null when no service has this id.
	 */
	public ServiceEntry getServiceById(int service_id) {
		return services.get(service_id);
	}

	public int getOriginalNetworkId() {
		return original_network_id;
	}

	public int getTransportStreamId() {
		return transport_stream_id;
	}

	private static class ServiceEntryImpl implements SdtParser.ServiceEntry {
		private final int serviceId;
		private final List<MpegDescriptor> descriptors;
		private final ServiceDescriptor service;

		public ServiceEntryImpl(int serviceId, List<MpegDescriptor> descriptors) {
			this.serviceId = serviceId;
			this.descriptors = descriptors;

			ServiceDescriptor s = null;

			// Only the first ServiceDescriptor is used; any others still appear in
			// getServiceDescriptors.
			for (MpegDescriptor d: descriptors) {
				if (d instanceof ServiceDescriptor) {
					s = (ServiceDescriptor)d;
					break;
				}
			}

			this.service = s;
		}

		public List<MpegDescriptor> getServiceDescriptors() {
			return descriptors;
		}

		public int getServiceId() {
			return serviceId;
		}

		public String getServiceName() {
			// Without a ServiceDescriptor, the string getters return null and getServiceTypeId
			// returns -1.
			return service != null ? service.serviceName : null;
		}

		public String getServiceProvider() {
			return service != null ? service.serviceProviderName : null;
		}

		public String getServiceType() {
			return service != null ? service.serviceType : null;
		}

		public int getServiceTypeId() {
			return service != null ? service.serviceTypeId : -1;
		}

	}
}
