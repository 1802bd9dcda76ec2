package com.tortarix.vbu.mpeg.api.physical;

import com.tortarix.vbu.mpeg.api.analysis.test.InterfaceCardTest;
import com.tortarix.vbu.mpeg.api.graphs.MultiTrendGraph;

/**
 * A value that is a indicator. Indicators only have a value from the instrument. The cannot be set. 
 * 
 *
 * @param <T>  The backing value's datatype. 
 */
public interface InterfaceIndicator<T> extends InterfaceValue<T,InterfaceIndicator> {

	/**
	 * Gets the status of the value. This represents if the values has local intergrity and perhaps other/finer grain meaning that actually
	 * is not publicly available to the empty object. 
	 * 
	 * @return An Integer corresponding to values from List.
	 * @see com.tortarix.credence.common.testgroup.testlist.TestStatus
	 * 	
	 */
	int getStatus();

	/**
	 * If this indicator represents a metric value.
	 * 
	 * @return Metric ID for this metric item if it is one. Otherwise zero or negative is returned.
	 */
	int getMetricID();
	
	/**
	 * Allows a command to be executed via a hex string.
	 * @return a String representation of a hex command to be issued
	 */
	String getCommandString();
	
	/**
	 * Gets the associated cards test.  If one is not available null is returned.
	 * 
	 * @return The card's {@link InterfaceCardTest} related to this indicator.
	 */
	InterfaceCardTest getTest();
	
	/**
	 * Gets the associated cards warning.  If one is not available null is returned.
	 * 
	 * @return The card's {@link InterfaceCardTest} related to this indicator.
	 */
	InterfaceCardTest getWarning();

	/**
	 * Gets a graph for this item.
	 * 
	 * @return The graph corresponding to this value.
	 */
	MultiTrendGraph getGraph();
	
	/**
	 * Attaches a listener for the {@link InterfaceIndicator#getValue} changing event.
	 * 
	 * @param listener Listener to be attached.
	 */
	void addInterfaceIndicatorChangedListener(InterfaceIndicatorChangedListener listener);

	/**
	 * Removes a listener attached by {@link InterfaceIndicator#addInterfaceIndicatorChangedListener}.
	 * 
	 * @param listener Listener to be removed.
	 */
	void removeInterfaceIndicatorChangedListener(InterfaceIndicatorChangedListener listener);
	
	/**
	 * Returns the value for this indicator as an immutable data structure. The contents of the returned instance 
	 * will never change. This does not do a fetch but only accesses the current data. 
	 * <p>
	 * If this indicator is not of a type to have an immutable data structure a null value should be returned.
	 * It is up to the caller to check for null. All valid indicators should have immutable data; this is just
	 * for the indicators that somehow cannot be represented by the immutable data object. 
	 * (and never with a exception thrown). 
	 * @return The non-null immutable parameter object. 
	 * If null then the indicators internal state is not valid for creating <code>ImmutableValue</code> instances.
	 */
	public ImmutableParameter<T> getImmutableParameter();

}
