package com.tortarix.vbu.mpeg.api.physical;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStream;
import com.tortarix.vbu.mpeg.api.ipbrowse.RealTimeIPBrowse;

/**
 * This should only be used on IP physical interfaces.  Methods defined here are specific to the
 * IP implementation and not intended to be implemented or used by other types of physical
 * interfaces.  @see {@link PhysicalInterface#hasIpInterface()} to determine if physical interface
 * is an IP interface.
 *
 */
public interface IPPhysicalInterface extends PhysicalInterface {
	
	/**
	 * The string values themselves are the keys. Changing a value means lookups made with the old
	 * text no longer match.
	 */
	public static final String CONFIGURATIONS= "IPSettings";                                        // Users
	public static final String DEVICE_SETTINGS= "Device";                                           // Users
	public static final String STREAM_SETTINGS= "Stream";                                           // Users
		
	/**
	 * Setting keys. Each value matches its constant name exactly, so the two must change together.
	 */
	public static final String NAME= "NAME";                                                        // Users
	public static final String DEVICE_NAME= "DEVICE_NAME";                                          // Users
	public static final String SOURCE_ADDRESS= "SOURCE_ADDRESS";                                    // Users
	public static final String DESTINATION_ADDRESS= "DESTINATION_ADDRESS";                          // Users
	public static final String DESTINATION_PORT= "DESTINATION_PORT";                                // Users
	public static final String USE_RTP= "USE_RTP";                                                  // Users
	public static final String PASSIVE_MODE= "PASSIVE_MODE";                                        // Users
	public static final String NIC_IP_ADDRESS= "NIC_IP_ADDRESS";                                    // Users
	public static final String NIC_SUBNET_MASK= "NIC_SUBNET_MASK";                                  // Users
	public static final String NIC_GATEWAY= "NIC_GATEWAY";                                          // Users
	public static final String NIC_IGMP_MODE= "NIC_IGMP_MODE";                                      // Users
	public static final String NIC_SSM_MODE= "NIC_SSM_MODE";                                      // Users

	/**
	 * Returns an array of available IP devices.
	 * 
	 */
	IPDeviceInfo[] getIPDeviceInfo();

	/**
	 * Returns the instance of {@link RealTimeIPBrowse} corresponding to the appropriate IP card, or null.
	 */
	RealTimeIPBrowse<IPStream> getIPBrowse();

	/**
	 * Wrapped in Validated rather than returned bare, so the result carries whether the interface
	 * type is currently usable.
	 */
	Validated<IpAnalysisStream.IpInterface> getIpInterfaceType();

}
