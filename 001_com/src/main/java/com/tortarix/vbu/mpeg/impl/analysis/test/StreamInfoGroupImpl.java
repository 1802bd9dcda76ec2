/*
 * Test group for stream information that reuses TestGroupImpl's construction and supplies only its
 * log events.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamInfoGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

public class StreamInfoGroupImpl extends TestGroupImpl implements StreamInfoGroup, 
		MonitorListener, Disposable {
	
	public StreamInfoGroupImpl(final TestApiAccess apiAccess, final String description, final Integer id, final Test parent, int position) {
		super(apiAccess, description, id, parent, position);
	}

	@Override
	public LogEvents getEvents() {
		// Events come from the factory's stream-level events; nothing here narrows them to this
		// group's id or position.
		return getApiAccess().eventsFactory.getStreamEvents();
	}

}
