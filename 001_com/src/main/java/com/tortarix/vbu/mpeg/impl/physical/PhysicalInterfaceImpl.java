package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.RescalingProgressCallback;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.ConfigurationChangeListener;
import com.tortarix.vbu.mpeg.api.ConfigurationManager;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.physical.FirmwareUpdater;
import com.tortarix.vbu.mpeg.api.physical.InterfaceIndicator;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.api.physical.LogicalContainer;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.SettingsChangedListener;
import com.tortarix.vbu.mpeg.api.physical.ip.AdvancedIpInterface;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.impl.analysis.test.TestApiAccess;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base physical interface. It has no IP interface, no firmware updater, no input card test group
 * and no interface parameters. Subclasses fill in the settings, indicators and graphs.
 */
public class PhysicalInterfaceImpl implements PhysicalInterface {
    private final int id;
    private final String description;
    private final List<InterfaceSetting> settings;

    /**
     * Time in milliseconds (20000 = 20 s) that applyExternalInterfaceSettings waits for its values
     * to apply.
     */
    private static final int DEFAULT_SETTING_WAIT_SET_TIMEOUT = 20000;

    private List<InterfaceIndicator> indicators;
    private List<Graph> graphs;

    private final ConfigurationManager<InterfaceValueContainer<InterfaceSetting>> confManager;

    public PhysicalInterfaceImpl(InterfaceDescriptor descriptor) {
        id = descriptor.id;
        description = descriptor.name;
        settings = new LinkedList<InterfaceSetting>();
        indicators = new LinkedList<InterfaceIndicator>();
        graphs = new LinkedList<Graph>();

		// Manages a single configuration. Every getData call wraps the live settings list in a new
		// LogicalContainer, so settings added later through addSetting are included. Listener
		// calls are ignored, so this configuration never reports changes.
		confManager = new BasicConfigurationManager<InterfaceValueContainer<InterfaceSetting>>(
                new BasicConfigurationManager.BasicConfiguration<InterfaceValueContainer<InterfaceSetting>>() {
                    @Override
                    public InterfaceValueContainer<InterfaceSetting> getData() {
                        return new LogicalContainer(
                                getSettings(), "", "");
                    }

                    @Override
                    public void addListener(ConfigurationChangeListener listener) {
                        // NOP / Do Nothing
                    }

                    @Override
                    public void removeListener(ConfigurationChangeListener listener) {
                        // NOP / Do Nothing
                    }
                });
    }

    public void setApiAccess(TestApiAccess apiAccess) {
    }

    /** Gets the unique id that identifies the PhysicalInterface (typically its
     * backplane index number, or 0 if it has none).
     * @return The unique id that identifies the PhysicalInterface.
     */
    public int getId() {
        return id;
    }

    /** Gets a brief user-readable description of the PhysicalInterface.
     * @return A brief description of the PhysicalInterface.
     */
    public String getDescription() {
        return description;
    }

    /** Gets the extended information for the physical interface.
     *
     *  @return an empty String
     */
    public String getExtendedInfo() {
        return "";
    }

    /**
     * Gets the {@link com.tortarix.vbu.mpeg.api.ConfigurationManager}
     * for this <code>PhysicalInterface</code> which manages the setting of
     * <code>InterfaceSetting</code>s for this PhysicalInterface.
     *
     * @return the {@link com.tortarix.vbu.mpeg.api.ConfigurationManager}
     *        for this <code>PhysicalInterface</code>
     */
    public ConfigurationManager<InterfaceValueContainer<InterfaceSetting>>
            getConfigurations() {
        return confManager;
    }

    public List<InterfaceSetting> getSettings() {
        return settings;
    }

    /**
     * Not synchronized. The settings list is a plain LinkedList that getSettings hands out by
     * reference.
     */
    protected void addSetting(InterfaceSetting setting) {
        settings.add(setting);
    }

    /** Gets a list of all InterfaceIndicators that are available from this
     * PhysicalInterface.
     * @return A list of all InterfaceIndicators that are available from this
     * PhysicalInterface.
     */
    public synchronized List<InterfaceIndicator> getIndicators() {
        return indicators;
    }

    /**
     * Keeps a read-only view of the caller's list, not a copy, so later changes to that list still
     * show through.
     */
    protected synchronized void setIndicators(List<InterfaceIndicator> indicators) {
        this.indicators = Collections.unmodifiableList(indicators);
    }

    /**
     * Returns the {@link InterfaceIndicator} with a metric ID matching
     * the provided {@code metricId} or null if not found, or if the {@code
     * metricId} is 0.
     */
    public InterfaceIndicator getIndicatorByMetricID(int metricId) {
        return getIndicatorWithIndicators(getIndicators(), metricId);
    }

    /**
     * Depth-first search: each indicator is checked, then its container's children, before the
     * next sibling. The first match in that order wins. A metric id of 0 never matches, and a null
     * collection gives null.
     */
    protected InterfaceIndicator getIndicatorWithIndicators(
            Collection<InterfaceIndicator> indicators, int metricId) {
        if (metricId == 0 || indicators == null) {
            return null;
        }

    	for (InterfaceIndicator indicator : indicators) {
			if (indicator.getMetricID() == metricId) {
				return indicator;
			}

		    if (indicator.getContainerInterface() != null
		        && indicator.getContainerInterface().getChildCount() > 0) {
			    InterfaceIndicator found = getIndicatorWithIndicators(
			    		indicator.getContainerInterface().getChildren()
			    		, metricId);
			    if (found != null) {
					return found;
				} // else continue the loop ...
		    } // else child has no indicators, try next indicator.
    	} // end of for

		return null;
	}


    /** Gets a list of all Graphs that are available from this
     * PhysicalInterface.
     * @return A list of all Graphs that are available from this
     * PhysicalInterface.
     */
    public synchronized List<Graph> getGraphs() {
        return graphs;
    }

    /**
     * Keeps a read-only view of the caller's list, as setIndicators does.
     */
    protected synchronized void setGraphs(List<Graph> indicators) {
        this.graphs = Collections.unmodifiableList(indicators);
    }

    /** Gets an input card test group that is available when this physical
     * interface is part of a demod test setup. */
    @Override
    public TestGroup getInputCardTestGroup() {
        return null;
    }

    /**
     * This default implementation has no interface parameters.
     */
    @Override
    public boolean hasInterfaceParameters() {
		return false;
    }

    /**
     * Used to properly clean up any uneeded resources when the object is no
     * longer needed.
     */
    public void dispose() {
        // Configurations are disposed first, then indicators, then graphs. Null graphs are
        // skipped, but indicators are not null-checked. Only the graph list is reset afterwards.
        getConfigurations().dispose();

        for (InterfaceIndicator indicator : getIndicators()) {
            indicator.dispose();
        }

        for (Graph graph : getGraphs()) {
            if (graph != null) {
                graph.dispose();
            }
        }

        this.graphs = Collections.emptyList();
    }

    /**
     * Blocks until all changes to the PhysicalInterface have been successfully
     * applied or until the timeout is reached.
     *
     * @param timeout the maximum number of milliseconds to wait for the changes
     *                to take effect.
     * @param callback Optional callback used to provide updates on the status of the setting
     *
     * @return <code>true</code> if the changes were successful,
     *         <code>false</code> otherwise
     */
    public synchronized boolean waitForSet(int timeout, ProgressCallback callback) {
        boolean success = true;
        int curValue = 0;
        int configValue = 0;
        // Integer division gives each configuration a progress step. With 3 configurations the
        // step is 33, so the steps add up to 99, not 100.
        int incValue = (getConfigurations().getConfigurations().size() > 0 ? (100 / getConfigurations().getConfigurations().size()) : 0);

        // Every setting is waited on even after one fails. A single failure makes the result false
        // without ending the loop.
        for (Configuration<InterfaceValueContainer<InterfaceSetting>> config : getConfigurations().getConfigurations()) {
            Collection<InterfaceSetting> settings = config.getData().getChildren();

            curValue = configValue;

            // Per-setting step, also by integer division: 4 settings give 25 each, and 3 give 33.
            int scopedIncValue = (settings.size() > 0 ? 100 / settings.size() : 0);

            for (InterfaceSetting setting : settings) {
                RescalingProgressCallback cb = null;

                if (callback != null) {
                    String settingDesc = setting.getDescription();

                    callback.progressChanged(curValue, UiString.getString("ApplyingSettings"), settingDesc);
                    // Each setting's own progress is rescaled into its slice from curValue to
                    // curValue + scopedIncValue. When no callback was given, the setting gets
                    // null.
                    cb = new RescalingProgressCallback(callback, curValue, curValue + scopedIncValue, UiString.getString("ApplyingSettings"), null);
                }

                if (!setting.waitForSet(timeout, cb)) {
                    Logger.getLogger("global").log(Level.WARNING, "Setting '" + setting.getDescription() + "' (" + setting.toString() + ") failed to apply.");
                    success = false;
                }

                curValue += scopedIncValue;
            }

            configValue += incValue;
        }

        return success;
    }

    public void addSettingsChangedListener(SettingsChangedListener listener) {
    }

    public void removeSettingsChangedListener(SettingsChangedListener listener) {
    }

    /** Can be used to indicate that an interface is available or not. */
    public boolean isAvailable() {
        return true;
    }

    public void hurryMakeAvailable() {
    }

    /** Returns these interface settings so they can be set in another place.
     * You can use this in decorator implementations, but take care that the
     * order matches. You should use applyExternalInterfaceSettings() to apply
     * settings from another PhysicalInterface to this one, rather than relying
     * upon this call to provide the mechanism for doing that. */
    public List getExternalInterfaceSettings() {
        // Values are collected in settings order. applyExternalInterfaceSettings pairs them by
        // position only.
        List list = new LinkedList();

        for (InterfaceSetting s : settings) {
            list.add(s.getValue());
        }

        return list;
    }

    /** Applies the interface settings presented. You should call this rather
     * than relying on other methods to implement this. */
    public boolean applyExternalInterfaceSettings(List settings) {
        List mySettings;

        // Only reading the list reference holds the lock. The iteration below runs without it.
        synchronized (this) {
            mySettings = getSettings();
        }

        // Lists of different length are rejected before any value is set.
        if (mySettings.size() != settings.size()) {
            return false;
        }

        boolean success = true;
        Iterator itSet      = settings.iterator();
        Iterator itMySet    = mySettings.iterator();

        while (itSet.hasNext()) {
            Object       newVal     = itSet.next();
            InterfaceSetting mySetting  = (InterfaceSetting)itMySet.next();

            // A value is applied only if its runtime class fits the setting's value type, and
            // other values count as a failure. Entries must be non-null, because getClass is
            // called on each one.
            if (mySetting.getValueType().isAssignableFrom(newVal.getClass())) {
                success = mySetting.setValue(newVal) && success;
            } else {
                success = false;
            }
        }

        // Waits up to DEFAULT_SETTING_WAIT_SET_TIMEOUT without progress reporting.
        return waitForSet(DEFAULT_SETTING_WAIT_SET_TIMEOUT, null) && success;
    }


    /** Returns the firmware updater for this physical interface, if possible
     */
    public Available<FirmwareUpdater> getFirmwareUpdater() {
        return new Available<FirmwareUpdater>();
    }

    /** hasIpInterface - returns the truth value of whether or not this
     * interface implements the com.tortarix.vbu.mpeg.api.physical.ip.AdvancedIpInterface
     * interface.
     *
     * @return boolean - the answer (true means it does have the interface)
     */
    public boolean hasIpInterface () {
        return false;
    }

    /** getIpInterface - returns the extended interface which can get and set
     * that AdvancedIpInterface's capabilities. This is removed from the main
     * PhysicalInterface because not all physical interfaces actually have or
     * need that extended functionality.
     *
     * @return AdvancedIpInterface - gets the AdvancedIpInterface instance, or
     * null if it doesn't have the interface
     */
    public AdvancedIpInterface getIpInterface () {
        /* hasIpInterface is false in this default implementation. */
        return null;
    }

    /** disposeIpInterface - releases the IP interface, if there is one.
     */
    public void disposeIpInterface () {
        // NOP / Do Nothing
    }

    /** getInterpolationControlParameter - will return whether or not the
     * physical interface supports controlling the interpolation rate of the
     * interpolator. This default implementation returns
     * {@code Available.UNSUPPORTED}. */
    public Available<Parameter> getInterpolationControlParameter(
            StreamParameters streamParams) {
        return Available.UNSUPPORTED;
    }

}
