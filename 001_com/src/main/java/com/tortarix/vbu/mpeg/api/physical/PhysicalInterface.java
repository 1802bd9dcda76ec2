package com.tortarix.vbu.mpeg.api.physical;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.api.ConfigurationManager;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.physical.ip.AdvancedIpInterface;
import com.tortarix.vbu.mpeg.avail.Available;

import java.util.List;

/**
 * One physical input, with its configurations, top-level settings, indicators and global graphs.
 * It can become unavailable and available again while its name and configurations stay constant.
 * Register a SettingsChangedListener to hear of setting, graph or availability changes.
 * Disposable, so call dispose when the interface is no longer used.
 */
public interface PhysicalInterface extends Disposable {
	
	/**
	 * Gets the description of the interface id.
	 * 
	 * @return A descriptive text of the interface.
	 */
	String getDescription();
	
	
	/**
	 * Description that is as long as you want. It can include more detail then the description.
	 * This may be the empty string.
	 */
	String getExtendedInfo();
	
	
	/**
	 * Gets the ID associated with the interface.
	 * 
	 * @return The id of the interface. 
	 */
	int getId();

	/**
	 * Gets the interface's setting configurations.
	 * 
	 * @return {@link Configurations} class for the current configuration. Returns <code>null</code> if configuration is not for settings.
	 */
	ConfigurationManager<InterfaceValueContainer<InterfaceSetting>> getConfigurations();

	/**
	 * Gets the list of settings (top level only) for the interface. This is the same as getConfigurations().getItems().
	 * 
	 * @return Settings for the card.
	 */
	List<InterfaceSetting> getSettings();

	/**
	 * Gets the list of indicators (top level only) for the interface. This is the same as getConfigurations().getItems().
	 * 
	 * @return Indicators for the card.
	 */
	List<InterfaceIndicator> getIndicators();

	/**
	 * Gets the list of graphs for the interface. This is different from the indicators because graphs are not associated with any one 
	 * configuration but are global.
	 * 
	 * @return Graphs for the card.
	 */
	List<Graph> getGraphs();

	/**
	 * Gets a indicator by the metric ID.
	 * 
	 * @param metricID Metric ID associated with indicator.
	 * 
	 * @return The indicator or <code>null</code> if it cannot be located.
	 */
	InterfaceIndicator getIndicatorByMetricID(int metricID);
	
	/**
	 * Get object associated with the physical interface.
	 */
	TestGroup getInputCardTestGroup();

	/**
	 * Whether or not the interface has any tunable interface parameters.
	 * 
	 */
	public boolean hasInterfaceParameters();

	/**
	 * Wait for the setting to refresh from the instrument.
	 * @param seconds       Number of seconds (positive integer) to wait for a change to occur.
	 * @return {@code true} if the value was acquired, {@code false}timed out.
	 */
	boolean waitForSet(int seconds, ProgressCallback callback);
	
	/**
	 * Add an listener for settings changes
	 */
	void addSettingsChangedListener(SettingsChangedListener listener);
	
	/**
	 * Remove a listener for settings changes
	 */
	void removeSettingsChangedListener(SettingsChangedListener listener);
	
	/**
	 * Interfaces can become unavailable because something goes wrong. They may become available once again. (Names and configurations are considered constant.)
	 * @return {@code true} if the interface is valid; otherwise, {@code false}.
	 */
	boolean isAvailable();
	
	/**
	 * If the interface is being created and it's known by the caller that it should be available, then this can be used to hurry up the process.
	 * Obviously calling on each use is undesirable.
	 */
	public void hurryMakeAvailable();
	
	/**
	 * Wrapped in Available because a firmware updater may not exist for this interface, or may not
	 * be ready yet.
	 */
	Available<FirmwareUpdater> getFirmwareUpdater();
	
	/**
	 * Returns a boolean indicating if the interface is an IP interface or not.
	 */
	boolean hasIpInterface();
	
	/**
	 * Returns the implementation of the AdvancedIpInterface associated with
	 * this interface, or null.
	 */
	AdvancedIpInterface getIpInterface();
	
	/**
	 * Disposes of the object returned by getIpInterface separately from dispose() of the whole
	 * interface.
	 */
	void disposeIpInterface();
	
	
	/**
	 * Returns the available interpolation control parameters available for this interface card
	 */
	Available<Parameter> getInterpolationControlParameter(StreamParameters streamParams);

}
