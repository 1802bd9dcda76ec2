/*
 * Base for read-only indicator rows that show a RemoteVar value as text. getValueImpl reads the
 * cached value from the variable supplied by the subclass and turns it into a string. The test and
 * warning lookups go through the parent interface's input card test group. The status stays GREEN
 * unless a subclass overrides it.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.test.InterfaceCardTest;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.api.graphs.MultiTrendGraph;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

abstract class SerializerInterfaceReadings<T> extends InterfaceIndicatorImpl<String> {
	
	public SerializerInterfaceReadings(PhysicalInterface parent, String description, String units, int metricID) {
		super(parent);
		this.desc = description;
		this.units = units;
		this.metricID = metricID;
	}

	@Override
	public String getDescription() {
		return desc;
	}

	@Override
	public String getUnits() {
		return units;
	}

	/**
	 * Returning null is allowed and makes the reading show no value.
	 */
	protected abstract RemoteVar GetRemoteVar();

	/**
	 * Gives null when there is no variable, when the cache is invalid or when the cached value is
	 * null; otherwise it gives the value's toString, such as "true" or "42".
	 */
	protected String getValueImpl() {
		String value = null;
		RemoteVar rv = GetRemoteVar();
		if(rv != null) {
			Validated cached = rv.getCached(false);
			if(cached.isValid()) {
				Object rv_val = cached.getValue();
				if(rv_val != null) {
					value = rv_val.toString();
				}
			}
		}
		return value;
	}

	@Override
	public String getValue() {
		return getValueImpl();
	}

	@Override
	public Class getValueType() {
		return String.class;
	}

	@Override
	public MultiTrendGraph getGraph() {
		return null;
	}

	@Override
	public int getMetricID() {
		return this.metricID;
	}

	@Override
	public int getStatus() {
		return TestStatus.GREEN;
	}

	@Override
	public InterfaceCardTest getTest() {
		// Passes false to findRelevantTest here and true in getWarning, so both lookups search the
		// same test group.
		return findRelevantTest(this.physical.getInputCardTestGroup(), false);
	}

	@Override
	public InterfaceCardTest getWarning() {
		return findRelevantTest(this.physical.getInputCardTestGroup(), true);
	}

	private final String desc;
	private final String units;
	private final int metricID;
}
