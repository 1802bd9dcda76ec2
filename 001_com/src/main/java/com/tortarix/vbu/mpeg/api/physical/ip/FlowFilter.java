/*
 * Declares a predicate over IP streams, together with the options that define it, each of which
 * can be set or cleared.
 */
package com.tortarix.vbu.mpeg.api.physical.ip;

import com.tortarix.vbu.mpeg.api.ipbrowse.IPStream;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;

import java.util.List;

public interface FlowFilter {

	public boolean matches(IPStream ipstream);

	public List<FilterSetting<?>>  getFilterOptions();
	
	
	public static interface FilterSetting<T> extends InterfaceSetting<T> {
		
		public void set();
		
		public void clear();
		
	}
	

}
