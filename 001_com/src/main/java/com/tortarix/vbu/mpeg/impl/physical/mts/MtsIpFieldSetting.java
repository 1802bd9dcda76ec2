package com.tortarix.vbu.mpeg.impl.physical.mts;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.EnumeratedInterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSettingChangedListener;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsFields;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsIpMonitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.physical.InterfaceSettingImpl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Generic setting corresponding to one of the MtsIpData fields, which monitors changes in that data field
 * and can send the data field new values so that they are displayed nicely to clients.
 */
abstract class MtsIpFieldSetting<IP_TYPE, SETTING_TYPE> extends InterfaceSettingImpl<SETTING_TYPE> implements MonitorListener {
	/**
	 * IP_TYPE is the type the monitor stores; SETTING_TYPE is the type clients read and write.
	 */
	protected final MtsIpMonitor ipMonitor;
	protected final MtsFields myField;
	/**
	 * stopMonitoring unsets the field using the current index, so setIndex moves the registration
	 * to the new index while monitoring.
	 */
	protected int myIndex;

	private final String description;
	private boolean isReadOnly = false;

	protected boolean isMonitoring = false;

	protected IP_TYPE value;

	public MtsIpFieldSetting(MtsIpMonitor ipMonitor, MtsFields field, int index, String description) {
		this.ipMonitor = ipMonitor;
		this.myField = field;
		this.myIndex = index;
		this.description = description;

		if (null != this.ipMonitor) {
			// This cast is unchecked, so a mismatch between the monitor's value and IP_TYPE shows
			// up only when value is used.
			this.value = ((IP_TYPE) ipMonitor.getCurrentSetting(field, index));
		} else {
			this.value = ((IP_TYPE) this.myField.converter.getInvalidValue());
		}
	}

	synchronized void setIndex(int index) {
		if (this.isMonitoring)
			this.ipMonitor.unsetAcquireSettingsField(this.myField, this.myIndex);
		this.myIndex = index;
		if (this.isMonitoring)
			this.ipMonitor.setAcquireSettingsField(this.myField, this.myIndex);
	}

	/**
	 * Mark the setting as read only; a read-only setting cannot be set.
	 */
	public void setReadOnly(boolean readOnly) {
		synchronized (this) {
			if (readOnly != this.isReadOnly) {
				this.isReadOnly = readOnly;
			} else {
				return;
			}
		}
		// Outside the lock, and only when the flag actually changed.
		this.notifyInterfaceSettingChangedListeners();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isReadOnly() {
		return this.isReadOnly;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispose() {
		this.stopMonitoring();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addInterfaceSettingChangedListener(InterfaceSettingChangedListener l) {
		super.addInterfaceSettingChangedListener(l);
		// Every add calls startMonitoring; a second call does nothing once monitoring is on.
		startMonitoring();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeInterfaceSettingChangedListener(InterfaceSettingChangedListener l) {
		super.removeInterfaceSettingChangedListener(l);
		// Monitoring stops only when the last listener is gone.
		if (!listeners.hasListeners())
			this.stopMonitoring();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized boolean waitForAcquire(int timeoutMs, ProgressCallback pcb) {
		// Monitoring started only for this wait is stopped afterwards, and an existing monitoring
		// session is left running.
		boolean wasMonitoring = this.isMonitoring;
		try {
			if (!wasMonitoring)
				startMonitoring();

			return super.waitForAcquire(timeoutMs, pcb);
		} finally {
			if (!wasMonitoring)
				stopMonitoring();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized boolean waitForSet(int timeoutMs, ProgressCallback pcb) {
		boolean wasMonitoring = this.isMonitoring;
		try {
			if (!wasMonitoring)
				startMonitoring();

			return super.waitForSet(timeoutMs, pcb);
		} finally {
			if (!wasMonitoring)
				stopMonitoring();
		}
	}

	/**
	 * Start actually listening for change events.  This method is separate from the InterfaceSetting
	 * methods for synchronization purposes.
	 */
	protected synchronized void startMonitoring() {
		// Without a monitor nothing is registered, and isMonitoring stays false.
		if (!this.isMonitoring && null != this.ipMonitor) {
			this.ipMonitor.addListener(this);
			this.ipMonitor.setAcquireSettingsField(this.myField, this.myIndex);
			this.isMonitoring = true;
		}
	}

	/**
	 * Stop actually listening for change events.  This method is separate from the InterfaceSetting
	 * methods for synchronization purposes.
	 */
	protected synchronized void stopMonitoring() {
		if (this.isMonitoring) {
			this.isMonitoring = false;
			this.ipMonitor.unsetAcquireSettingsField(this.myField, this.myIndex);
			this.ipMonitor.removeListener(this);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isValueSet() {
		// If there is no monitor, we accept null as a valid response.
		if (this.ipMonitor == null)
			return true;
		// We have a monitor, look for its response.
		Object monitorSetting = this.ipMonitor.getCurrentSetting(this.myField, this.myIndex);
		// A null value counts as set only when the monitor also reports null.
		if (monitorSetting == null) {
			return this.value == null;
		}

		return monitorSetting.equals(this.value);
	}

	//==============================================================================================
	//	InterfaceSetting
	//==============================================================================================
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDescription() {
		return UiString.getString(description);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getID() {
		return myField.toString();
	}

	//==============================================================================================
	//	MonitorListener
	//==============================================================================================
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void valueChanged(MpegEvent e) {
		// Only events for this field at this index update the value; all others are ignored here.
		if (e.getEventId() == myField.eventId && e.getExtendedId() == myIndex) {
			synchronized (this) {
				this.value = (IP_TYPE) this.ipMonitor.getCurrentSetting(this.myField, this.myIndex);
				this.valueAcquired = true;
			}
			// Outside the lock, matching the other notification paths.
			this.notifyInterfaceSettingChangedListeners();
		}
	}

	/**
	 * Set the value of this field to 'value'
	 * @param value the new value
	 */
	protected synchronized void set(IP_TYPE value) {
		// Throws before any state changes.
		if (this.isReadOnly) {
			throw new UnsupportedOperationException("Cannot set read-only field");
		}
		this.value = value;
		// With a monitor, the value counts as acquired only when the monitor's event arrives;
		// without one, it counts as acquired at once.
		if (null != this.ipMonitor) {
			this.ipMonitor.setCurrentSetting(this.myField, value, this.myIndex);
		} else {
			this.valueAcquired = true;
			this.notifyInterfaceSettingChangedListeners();
		}
	}

	/**
	 * Acquire the current value from the monitor.
	 */
	protected synchronized IP_TYPE get() {
		// If we're not monitoring, we have to see if the device is still connected
		if (!this.isMonitoring && null != this.ipMonitor) {

			// Start monitoring
			this.startMonitoring();

			// Just wait.  No need for a progress callback.
			this.waitForAcquire(2000);

			// Waits up to 2000 ms, then returns whatever value is held, even if acquisition timed
			// out.
			this.stopMonitoring();
		}

		return this.value;
	}

	/**
	 * {@inheritDoc}
     * Always OK.
	 */
	@Override
	public boolean isValidValue(SETTING_TYPE val, StringBuilder buf) {
		return true;
	}

	//==============================================================================================
	//	Static method to create a new MtsIpFieldSetting by type
	//==============================================================================================
	public static MtsIpFieldSetting<?, ?> createSetting(MtsIpMonitor monitor, MtsFields field, int index, String description) {
		Class<?> type = field.converter.getValueType();
		if (type.equals(Integer.class)) {
			return new IntegerField(monitor, field, index, description);
		} else if (type.equals(String.class)) {
			return new StringField(monitor, field, index, description);
		} else if (type.equals(Boolean.class)) {
			return new BooleanField(monitor, field, index, description);
		} else if (type.equals(IpAddress.V4.class)) {
			return new IPAddressField(monitor, field, index, description);
		} else if (Enum.class.isAssignableFrom(type)) {
			// Enum types are matched by assignability after the exact-class checks above.
			return new EnumField(monitor, field, index, description);
		}

		// Unsupported value types give null, so callers must check the result.
		return null;
	}

	//==============================================================================================
	//	Helper class designed for manipulation of integers
	//==============================================================================================
	/**
	 * Setting to manage an arbitrary integer or integer-type data field.
	 */
	public static class IntegerField extends MtsIpFieldSetting<Integer, Integer> {
		public IntegerField(MtsIpMonitor monitor, MtsFields field, int index, String description) {
			super(monitor, field, index, description);
		}

		//	InterfaceIntegerSetting methods
		@Override
		public Integer getMax() {
			return (Integer) this.myField.max;
		}
		@Override
		public Integer getMin() {
			return (Integer) this.myField.min;
		}
		@Override
		public boolean setValue(Integer val) {
			if (!this.isValidValue(val, null))
				return false;
			this.set(val);
			return true;
		}

		@Override
		public Class<Integer> getValueType() {
			return Integer.class;
		}
		@Override
		public Integer getValue() {
			return this.get();
		}

		@Override
		public boolean isValidValue(Integer value, StringBuilder buf) {
			// A null bound means that side is unbounded. A null value throws in compareTo.
			Integer min = getMin();
			Integer max = getMax();
			// Make sure the range is set to something valid first.
			if (
					(
						min == null ||							// No minimum value set
						value.compareTo(getMin()) >= 0				// Value >= minimum
					) && (
							max == null ||						// No maximum value set
						value.compareTo(getMax()) <= 0				// Value <= maximum
					)
				) {
				return true;
			}

			if (buf != null) {
				String errorTemplate = UiString.getString("ValueOutOfRange"); //$NON-NLS-1$
				// MessageFormat prints an unset bound as "null".
				buf.append(MessageFormat.format(errorTemplate, getMin(), getMax()));
			}
			return false;
		}
	}

	//==============================================================================================
	//	Helper class designed for manipulation of strings
	//==============================================================================================
	/**
	 * Setting to manage an arbitrary string control.
	 */
	public static class StringField extends MtsIpFieldSetting<String, String> {
		public StringField(MtsIpMonitor monitor, MtsFields field, int index, String description) {
			super(monitor, field, index, description);
		}

		@Override
		public boolean setValue(String val) {
			this.set(val);
			return true;
		}

		@Override
		public Class<String> getValueType() {
			return String.class;
		}
		@Override
		public String getValue() {
			return this.get();
		}
	}

	//==============================================================================================
	//	Helper class designed for manipulation of booleans
	//==============================================================================================
	/**
	 * Setting to manage an arbitrary Boolean control.
	 */
	public static class BooleanField extends MtsIpFieldSetting<Boolean, Boolean> {
		public BooleanField(MtsIpMonitor monitor, MtsFields field, int index, String description) {
			super(monitor, field, index, description);
		}

		@Override
		public boolean setValue(Boolean val) {
			// A null val throws on unboxing.
			this.set(val.booleanValue());
			return true;
		}
		@Override
		public Class<Boolean> getValueType() {
			return Boolean.class;
		}
		@Override
		public Boolean getValue() {
			return this.get();
		}
	}

	//==============================================================================================
	//	Helper class designed for manipulation of enums
	//==============================================================================================
	/**
	 * Setting to manage an arbitrary Enum-type data field.
	 */
	public static class EnumField extends MtsIpFieldSetting<Enum, Integer> implements EnumeratedInterfaceSetting {
		private final Enum[] enumValues;
		private List<String> stringValues;

		public EnumField(MtsIpMonitor monitor, MtsFields field, int index, String description) {
			super(monitor, field, index, description);
			// Enum constants come in declaration order, so a list position equals the ordinal.
			this.enumValues = ((Class<? extends Enum>)(field.converter.getValueType())).getEnumConstants();
			updateStrings();
		}

		protected void updateStrings() {
			stringValues = getStringsFromEnum();
			this.notifyInterfaceSettingChangedListeners();
		}


        //==============================================================================================
        //  EnumeratedInterfaceSetting
        //==============================================================================================
		@Override
		public boolean setValue(Integer val) {
			if (val != null) {
				Enum e = enumFromIndex(val);
				if (e != null) {
					set(e);
					return true;
				}
			}
			return false;
		}

		protected Enum enumFromIndex(int index) {
			if (index >= 0 && index < enumValues.length) {
				return enumValues[index];
			} else {
				return null;
			}
		}

		@Override
		public Integer getValue() {

			return this.getIndexOfEnum( this.get() );
		}

		protected Integer getIndexOfEnum(Enum value) {
			Integer result = null;
			if (null != value) {
				// A value of any other type gives null rather than an ordinal.
				if (myField.converter.getValueType().isAssignableFrom(value.getClass())) {
					result = value.ordinal();
				}
			}
			return result;
		}

        //==============================================================================================
        //  EnumeratedInterfaceSetting
        //==============================================================================================
		@Override
		public Class<Integer> getValueType() {
			return Integer.class;
		}
		@Override
		public List<String> getEnumerationValues() {
			return stringValues;
		}
		@Override
		public Object getExtendedInfo(int index) {
			// None for enums
			return null;
		}
		@Override
		public Object[] getExtendedInfo() {
			return null;
		}
		@Override
		public void setReadOnly(boolean val) {
			boolean old = isReadOnly();
			if (val != old) {
				super.setReadOnly(val);
				// Listeners are notified again here, after the one done in setReadOnly.
				updateStrings();
			}
		}

		protected List<String> getStringsFromEnum() {
			List<String> result = new ArrayList<String>(this.enumValues.length);
			for (Enum e : enumValues)
				result.add(e.toString());
			// The list is unmodifiable, so getEnumerationValues can hand it out directly.
			return Collections.unmodifiableList(result);
		}

	}

	//==============================================================================================
	//	Helper class designed for manipulation of IPV4 addresses
	//==============================================================================================
	/**
	 * Setting to manage an arbitrary IPV4 address
	 */
	public static class IPAddressField extends MtsIpFieldSetting<IpAddress.V4, IpAddress.V4> {
		public IPAddressField(MtsIpMonitor monitor, MtsFields field, int index, String description) {
			super(monitor, field, index, description);
		}

		@Override
		public boolean setValue(IpAddress.V4 val) {
			this.set(val);
			return true;
		}
		@Override
		public Class<IpAddress.V4> getValueType() {
			return IpAddress.V4.class;
		}
		@Override
		public IpAddress.V4 getValue() {
			return this.get();
		}
	}

}
