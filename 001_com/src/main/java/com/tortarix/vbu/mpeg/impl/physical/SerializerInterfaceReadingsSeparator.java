/*
 * Group heading row for the reading tree. It holds no value of its own, and its status is NA. Its
 * test is the most severe test among its children.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.analysis.test.InterfaceCardTest;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.impl.analysis.test.EventElement;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

class SerializerInterfaceReadingsSeparator extends SerializerInterfaceReadings<String> {

	public SerializerInterfaceReadingsSeparator(PhysicalInterface parent, String description) {
		super(parent, description, "", 0);
	}

	@Override
	public String getValue() {
		return "";
	}

	@Override
	protected RemoteVar GetRemoteVar() {
		return null;
	}

	@Override
	public int getStatus() {
		return TestStatus.NA;
	}

	/**
	 * Starts from the first child test that is not null and replaces it only when a later child's
	 * status is higher by EventElement.max. Ties keep the earlier test, and the result is null
	 * when there are no children or no child has a test.
	 */
	@Override
	public InterfaceCardTest getTest() {
		InterfaceCardTest max = null;
		int count = this.getChildCount(); 
		for(int i=0; i<count; i++) {
			if (max == null) {
				max = this.getChildAt(i).getTest();
			}
			if(max != null && this.getChildAt(i).getTest() != null) {				
				int status = EventElement.max(max.getStatus(), this.getChildAt(i).getTest().getStatus());
				if (status != max.getStatus()) {
					max = this.getChildAt(i).getTest();
				}
			}
		}
		return max;
	}

	@Override
	public InterfaceCardTest getWarning() {
		return null;
	}
}
