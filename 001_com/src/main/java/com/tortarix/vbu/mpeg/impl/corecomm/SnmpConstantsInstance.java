/*
 * Maps an SNMP error code to the name of the matching SNMP_ERR_ constant inherited from
 * SnmpConstants by reflecting over the public fields of one shared instance, returning the first
 * match, or an empty string when none matches.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import java.lang.reflect.Field;

import uk.co.westhawk.snmp.stack.SnmpConstants;

class SnmpConstantsInstance implements SnmpConstants {

	private static SnmpConstantsInstance instance = new SnmpConstantsInstance();

	public static String getErrorField(int value) {
		
		String result = "";
		
		for (Field field : instance.getClass().getFields()) {
			if (field.getName().startsWith("SNMP_ERR_")) {
				try {
				    if (field.getInt(instance) == value) {
				    	result = field.getName();
				    	break;
				    }
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
			
		return result;
	}
}
