/*
 * Stream-level test group with no behaviour of its own: everything comes from TestGroupImpl, and
 * the class only adds the StreamTestGroup, MonitorListener and Disposable types.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamTestGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

public class StreamTestGroupImpl extends TestGroupImpl implements 
		StreamTestGroup, MonitorListener, Disposable {

	public StreamTestGroupImpl(final TestApiAccess apiAccess, final String description, final Integer id, final Test parent, final int position) {
		super(apiAccess, description, id, parent, position);
	}

}
