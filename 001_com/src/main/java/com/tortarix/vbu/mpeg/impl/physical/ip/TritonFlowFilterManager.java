/*
 * Provides the flow filter types for the IP interface: a manager, a filter, and a filter setting
 * that holds its own value next to an underlying interface setting. The manager and the filter
 * return null or false from their methods and store nothing. The setting passes validation,
 * description and value type to its base setting.
 */
package com.tortarix.vbu.mpeg.impl.physical.ip;

import com.tortarix.vbu.mpeg.api.ipbrowse.IPStream;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.ip.FlowFilter;
import com.tortarix.vbu.mpeg.api.physical.ip.FlowFilterManager;
import com.tortarix.vbu.mpeg.impl.physical.InterfaceSettingImpl;

import java.util.List;

public class TritonFlowFilterManager implements FlowFilterManager {

	@Override
	public FlowFilter getFlowFilter() {
		return null;
	}

	@Override
	public void setFlowFilter(FlowFilter filter) {
	}

	@Override
	public FlowFilter newFilter(IPStream initFrom) {
		return null;
	}

	class TritonFlowFilter implements FlowFilter {

		@Override
		public boolean matches(IPStream ips) {
			return false;
		}

		@Override
		public List<FilterSetting<?>> getFilterOptions() {
			return null;
		}

	}
	
	class TritonFilterSetting<T> extends InterfaceSettingImpl<T> implements FlowFilter.FilterSetting<T> {
		private InterfaceSetting<T> base;
		private T object;

		/**
		 * When useExisting is true, the setting copies the base's current value; otherwise it
		 * starts unset, because isValueSet checks for a non-null value.
		 */
		protected TritonFilterSetting(InterfaceSetting<T> base, boolean useExisting) {
			this.base = base;
			if (useExisting)
				this.object = base.getValue();
			else
				this.object = null;
		}

		@Override
		protected boolean isValueSet() {
			return (object != null);
		}

		@Override
		public boolean isValidValue(T t, StringBuilder errors) {
			return this.base.isValidValue(t, errors);
		}

		@Override
		public boolean setValue(T t) {
			object = t;
			return true;
		}

		@Override
		public String getDescription() {
			return this.base.getDescription();
		}

		@Override
		public T getValue() {
			return object;
		}

		@Override
		public Class<T> getValueType() {
			return this.base.getValueType();
		}

		@Override
		public void clear() {
			this.object = null;
		}

		@Override
		public void set() {
			object = base.getValue();
		}
		
	}
}
