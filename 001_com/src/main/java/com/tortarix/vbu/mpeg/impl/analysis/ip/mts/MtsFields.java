/*
 * Lists each SNMP-backed setting of an MTS network interface, with its text id, base OID, the
 * event id raised when it changes, the converter between SNMP and Java values, whether it is a
 * device-level field, and optional minimum and maximum values. The constructor checks that any
 * bound matches the converter's value type. A ClassCastException thrown there stops the enum from
 * initializing, so a bad bound shows up the first time the type is used.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.api.analysis.ip.IgmpMode;
import com.tortarix.vbu.mpeg.api.analysis.ip.SsmMode;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpConverter;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

public enum MtsFields {
	
	NAME("NAME", SnmpCommand.NicSettingsName, MpegEvent.IP_SETTING_NAME_CHANGED , SnmpConverter.String.instance, false ),
	DEVICE_NAME("DEVICE_NAME", SnmpCommand.NicIpDeviceName, MpegEvent.IP_DEVICE_NAME_CHANGED , SnmpConverter.String.instance, true),
	SOURCE_ADDRESS("SOURCE_ADDRESS", SnmpCommand.NicIpSourceAddress, MpegEvent.IP_SOURCE_ADDRESS_CHANGED , SnmpConverter.IPAddress.instance, false),
	DESTINATION_ADDRESS("DESTINATION_ADDRESS", SnmpCommand.NicIpDestinationAddress, MpegEvent.IP_DESTINATION_ADDRESS_CHANGED, SnmpConverter.IPAddress.instance, false   ),
	/**
	 * This is the only constant with bounds: 0 and 65535 are autoboxed to Integer, so the Integer
	 * converter's value type must accept Integer or the constructor throws.
	 */
	DESTINATION_PORT("DESTINATION_PORT", SnmpCommand.NicUdpDestinationPort, MpegEvent.IP_UDP_DESTINATION_CHANGED, SnmpConverter.Integer.instance, false, 0, 65535 ), 
	USE_RTP("USE_RTP",SnmpCommand.NicRTP, MpegEvent.USE_RTP_CHANGED, SnmpConverter.Boolean.instance, false ),
	PASSIVE_MODE("PASSIVE_MODE", SnmpCommand.NicPassiveMode, MpegEvent.IP_PASSIVE_MODE_CHANGED, SnmpConverter.Boolean.instance, true  ),			 
	NIC_IP_ADDRESS("NIC_IP_ADDRESS", SnmpCommand.NicIpAddress, MpegEvent.IP_ADDRESS_CHANGED, SnmpConverter.IPAddress.instance, true  ),
	NIC_SUBNET_MASK("NIC_SUBNET_MASK", SnmpCommand.NicSubnetMask,MpegEvent.IP_SUBNET_CHANGED, SnmpConverter.IPAddress.instance, true  ), 
	NIC_GATEWAY("NIC_GATEWAY",SnmpCommand.NicGateway, MpegEvent.IP_GATEWAY_CHANGED, SnmpConverter.IPAddress.instance, true ),
	NIC_IGMP_MODE("NIC_IGMP_MODE", SnmpCommand.NicIgmpMode, MpegEvent.IP_IGMP_MODE_CHANGED, new SnmpConverter.EnumConverter(IgmpMode.class), false ),
	NIC_SSM_MODE("NIC_SSM_MODE", SnmpCommand.NicSsmMode, MpegEvent.IP_SSM_MODE_CHANGED, new SnmpConverter.EnumConverter(SsmMode.class), false ),
;



	
	public final String fieldId;
	public final SnmpCommand base_oid;
	public final int eventId;
	public final SnmpConverter converter;
	public final Object min;
	public final Object max;
	public final boolean isDeviceField;

	/**
	 * Passes null for both bounds, which skips the type checks and leaves the field without a
	 * range.
	 */
	MtsFields(String fieldId, SnmpCommand command, int eventId, SnmpConverter converter, boolean isDeviceField) {
		this(fieldId, command, eventId, converter, isDeviceField, null, null);
	}
	MtsFields(String fieldId, SnmpCommand base_oid, int eventId, SnmpConverter converter, boolean isDeviceField, Object min, Object max) {
		// For example, with an Integer converter a bound of 0L would be a Long, which Integer
		// cannot take, so the constructor throws.
		if ((min != null) && !converter.getValueType().isAssignableFrom(min.getClass())) {
			throw new ClassCastException("Min value class '"+min.getClass()+"' cannot be converted to value type '"+converter.getValueType()+"'.");
		}
		if ((max != null) && !converter.getValueType().isAssignableFrom(max.getClass())) {
			throw new ClassCastException("Max value class '"+max.getClass()+"' cannot be converted to value type '"+converter.getValueType()+"'.");
		}
		
		this.fieldId = fieldId;
		this.base_oid = base_oid;
		this.eventId = eventId;
		this.converter = converter;
		this.min = min;
		this.max = max;
		this.isDeviceField = isDeviceField;
	}
	
	/**
	 * Returns fieldId, which for every constant is the same text as its enum name.
	 */
	@Override
	public String toString() {
		return fieldId;
	}
}
