/*
 * A descriptor holding emergency entries, each with a service id, a start/end flag, a signal level
 * and area codes. The entries are reachable by index or through a map.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import java.util.Map;

public interface IsdbEmergencyInfoDescriptor extends Descriptor {
	public interface EmergencyInfo {
		public int getServiceId();
		public boolean getStartEndFlag();
		public boolean getSignalLevel();
		public int[] getAreaCodes();
	}
	
	public EmergencyInfo getEmergencyInfo(int index);
	/**
	 * The Map is raw, so its keys and values carry no compile-time type.
	 */
	public Map getEmergencyInfoMap();
}
