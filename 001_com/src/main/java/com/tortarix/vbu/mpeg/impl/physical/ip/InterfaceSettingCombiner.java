package com.tortarix.vbu.mpeg.impl.physical.ip;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSettingChangedListener;
import com.tortarix.vbu.mpeg.impl.physical.InterfaceSettingImpl;

/**
 * An {@link InterfaceSetting} implementation which combines the functionality of one or more
 * other InterfaceSettings to provide a single new setting.
 * <p>
 * Setting the value of this setting will set all of the combined source values
 * each time it is set.
 */
public abstract class InterfaceSettingCombiner<T> extends InterfaceSettingImpl<T>
	implements InterfaceSettingChangedListener
{
	private final String description;
	/**
	 * The array is kept as passed, not copied. Its order gives each source its meaning to
	 * readFromSource and updateSourceSettings.
	 */
	private final InterfaceSetting[] sourceSettings;
	private T lastSetValue;
	private T lastReadValue;

	/**
	 * Construct a new InterfaceSettingCombiner using the given source InterfaceSettings.
	 *
	 * @param description  The description to use for the combined InterfaceSetting.
	 * @param source       The source InterfaceSetting(s) whose values are combined.
	 */
	InterfaceSettingCombiner(String description, InterfaceSetting... source)
	{
		this.description = description;
		this.sourceSettings = source;
		// Runs from this constructor before any subclass constructor body, so implementations may
		// rely only on the sources argument.
		lastReadValue = readFromSource(sourceSettings);
	}

    @Override
    public void dispose() {
	    // Sources carry this as a listener only while this setting has listeners of its own.
	    if (listeners.hasListeners()) {
		    for (InterfaceSetting source : sourceSettings)
			    source.removeInterfaceSettingChangedListener(this);
	    }
	    super.dispose();
    }

	public String getDescription() {
		return description;
	}

	/** True if nothing has been set yet, or the last set value has been read back from the sources */
	protected boolean isValueSet() {
		// A set value stays pending until the sources report it back through
		// interfaceSettingChanged.
		return lastSetValue == null || lastSetValue.equals(lastReadValue);
	}

	public boolean isValidValue(T value, StringBuilder invalidMessageBuffer) {
		return value != null;
	}

	/**
	 * Returns the value last read back from the sources, not the last value set.
	 */
	public T getValue() {
		return lastReadValue;
	}

	public boolean setValue(T data) {
		if (!isValidValue(data, null))
			return false;
		synchronized (this) {
			lastSetValue = data;
			// Holding the lock keeps two concurrent sets from interleaving their writes across the
			// sources.
			updateSourceSettings(lastSetValue, sourceSettings);
		}
		return true;
	}

	public boolean waitForAcquire(int timeout, final ProgressCallback callback)
	{
		// Each source gets the full timeout in turn, so the total wait can exceed it. The results
		// from the sources are ignored.
		for (InterfaceSetting source : sourceSettings)
			source.waitForAcquire(timeout, callback);
		return super.waitForAcquire(timeout, callback);
	}

	public boolean waitForSet(int timeout, ProgressCallback callback) {
		for (InterfaceSetting source : sourceSettings)
			source.waitForSet(timeout, callback);
		return super.waitForSet(timeout, callback);
	}

	public void interfaceSettingChanged(InterfaceSetting setting) {
		// Any single source change re-reads all sources. The result is null if they do not form a
		// valid combination.
		lastReadValue = readFromSource(sourceSettings);
		notifyInterfaceSettingChangedListeners();
	}

	public synchronized void addInterfaceSettingChangedListener(InterfaceSettingChangedListener listener) {
		boolean hadListener = listeners.hasListeners();
		super.addInterfaceSettingChangedListener(listener);
		// Subscribes to the sources only when the first listener arrives.
		if (!hadListener && listeners.hasListeners()) {
			for (InterfaceSetting source : sourceSettings)
				source.addInterfaceSettingChangedListener(this);
		}
	}

	public synchronized void removeInterfaceSettingChangedListener(InterfaceSettingChangedListener listener) {
		boolean hadListener = listeners.hasListeners();
		super.removeInterfaceSettingChangedListener(listener);
		if (hadListener && !listeners.hasListeners()) {
			for (InterfaceSetting source : sourceSettings)
				source.removeInterfaceSettingChangedListener(this);
		}
	}

	/**
	 * Read the value from the passed sources, and construct a combined object representing the
	 * combined value of the sources.
	 *
	 * @param sources    The source interface settings.
	 * @return           The combined value, null if the settings do not represent a valid value.
	 */
	protected abstract T readFromSource(InterfaceSetting[] sources);

	/**
	 * Update the feature value for the combined settings.  This method should assign new values
	 * to the passed sources based upon the given value.
	 *
	 * @param newValue    The combined value.
	 * @param sources     The source interface settings.  This is the same set of interface settings as were
	 *                    passed to the constructor of this class.  An update can be sent to each setting.
	 */
	protected abstract void updateSourceSettings(T newValue, InterfaceSetting[] sources);
}
