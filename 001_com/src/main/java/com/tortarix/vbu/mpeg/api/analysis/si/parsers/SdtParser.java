package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.MpegDescriptor;

import java.util.Collection;
import java.util.List;

/**
 * getServices returns a raw Collection, so each element must be cast to ServiceEntry. For a single
 * service, getServiceById avoids scanning.
 */
public interface SdtParser extends MPEGSubtableParser {

	/**
	 * Retrieve a collection of all of the services from this Service Description Table (SDT)
	 * 
	 * @return A Collection of SdtParser.ServiceEntry objects
	 */
	Collection getServices();

	/**
	 * Retrieve a specific SDT Service entry by an assigned service ID
	 * 
	 * @param serviceId
	 *            The serviceID of the service to be retrieved.
	 * @return The SdtParser.ServiceEntry for the given service ID
	 */
	ServiceEntry getServiceById(int serviceId);

	/**
	 * The original network ID and the transport stream ID together identify the multiplex this SDT
	 * describes.
	 */
	int getOriginalNetworkId();

	int getTransportStreamId();

	/**
	 * The ServiceEntry interface represents a service in a Service Description Table (SDT) This
	 * allows matching up of service IDs to names and service types where service types are
	 * organized into categories such as 'digital television', 'digital audio' and so on. Different
	 * broadcasters may well have different ways of using these service types.
	 * <p>
	 * For further information see ISO/IEC 13818-1.
	 */
	public interface ServiceEntry {

		/**
		 * The service ID for this entry and the corresponding service ID in the PMT.
		 * 
		 * @return The service ID
		 */
		int getServiceId();

		/**
		 * The description of the 'service type' (if provided)
		 * 
		 * @return A String describing the type of the service
		 */
		String getServiceType();

		/**
		 * The numeric service type code
		 * 
		 * @return The numeric service type code
		 */
		int getServiceTypeId();

		/**
		 * A user readable name for the service
		 * 
		 * @return The service name
		 */
		String getServiceName();

		/**
		 * The service provider name
		 */
		String getServiceProvider();

		/**
		 * For DVB. This is a list of descriptors that apply to the services.
		 */
		List<MpegDescriptor> getServiceDescriptors();
	}
}
