/*
 * Presents one IP interface's configuration container as typed settings. The constructor looks up
 * the children "QMA", "QMS", "QME" and "QPM" and wraps each one it finds in an inner adapter. The
 * two address children are merged into one multicast subscription, and the two enumerated children
 * are turned into enum values. Each inner adapter caches the value it last read and listens to its
 * underlying setting only while it has listeners of its own. A child that is missing leaves the
 * matching getter returning null.
 */
package com.tortarix.vbu.mpeg.impl.physical.ip;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSettingChangedListener;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.api.physical.ip.FlowFilter;
import com.tortarix.vbu.mpeg.api.physical.ip.IpSettings;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;
import com.tortarix.vbu.mpeg.impl.physical.CipEnumeratedSetting;
import com.tortarix.vbu.mpeg.impl.physical.InterfaceSettingImpl;

import java.util.List;

/**
 * Adapter to facilitate the translation between the CIP-controlled IP settings used to configure
 * an IP physical interface and the higher-level IpSettings implementation.
 * <p>
 * The wrapped interface value container may provide settings with the given identifiers:
 * <ul>
 *     <li>"QMA" - The multicast address to subscribe to, data type IpAddress
 *     <li>"QMS" - The multicast source filter address, data type IpAddress. The any-local address means no filter.
 *     <li>"QME" - The multicast database mode, data type enumeration
 *     <li>"QPM" - The passive mode, data type enumeration
 * </ul>
 */
public class IpSettingsAdapter implements IpSettings
{
	/**
	 * The wrapped container may be null; the three adapter fields then stay null and every getter
	 * except getInterfaceSettings returns null.
	 */
	private final InterfaceValueContainer<InterfaceSetting> cipData;
	/**
	 * Assigned only in the constructor, and only when both "QMA" and "QMS" exist; otherwise it
	 * stays null.
	 */
	private MulticastAddressCombiner multicastAddressAndSource;
	private MulticastModeAdapter multicastDatabaseMode;
	private PassiveModeAdapter passiveMode;

	IpSettingsAdapter(InterfaceValueContainer<InterfaceSetting> config)
	{
		cipData = config;
		if (cipData != null) {
            // Source order matters: the combiner reads index 0 as the multicast address and index
            // 1 as the source filter.
            InterfaceSetting<IpAddress> multicastAddress = cipData.getChildById("QMA");
            InterfaceSetting<IpAddress> sourceFilterAddress = cipData.getChildById("QMS");
            if (multicastAddress != null && sourceFilterAddress != null) {
                multicastAddressAndSource = new MulticastAddressCombiner(
                    "MulticastSubscription", multicastAddress, sourceFilterAddress);
            }

            InterfaceSetting multicastDatabaseMode = cipData.getChildById("QME");
            if (multicastDatabaseMode != null) {
                // The assert runs only with assertions enabled; without them, a child of another
                // type fails at the cast with ClassCastException.
                assert multicastDatabaseMode instanceof CipEnumeratedSetting;
                 this.multicastDatabaseMode = new MulticastModeAdapter((CipEnumeratedSetting)multicastDatabaseMode);
            }

            InterfaceSetting passiveMode = cipData.getChildById("QPM");
            if (passiveMode != null) {
                assert passiveMode instanceof CipEnumeratedSetting;
                this.passiveMode = new PassiveModeAdapter((CipEnumeratedSetting)passiveMode);
            }
        }
	}

	public InterfaceValueContainer<InterfaceSetting> getInterfaceSettings() {
		return cipData;
	}

	public InterfaceSetting<MulticastDatabaseMode> getMulticastDatabaseMode() {
		return multicastDatabaseMode;
	}

    public InterfaceSetting<PassiveMode> getPassiveMode() {
        return passiveMode;
    }

    public InterfaceSetting<MulticastSubscription> getPresetMulticast() {
        return multicastAddressAndSource;
    }

    public InterfaceSetting<FlowFilter> getSourceSelectionCriteria() {
        return null;
    }

	/**
	 * The labels match the PassiveModeAdapter constants. The default case gives the PassiveBoth
	 * text, and a null mode throws NullPointerException from the enum switch.
	 */
	public static String getPassiveModeString(PassiveMode mode) {
		switch (mode) {
			case ActiveIPv4:  return "Active IPv4 only";
			case ActiveIPv6:  return "Active IPv6 only";
			case ActiveBoth:  return "Active IPv4 and IPv6";
			case PassiveBoth: return "Passive (IPv4 and IPv6)";
			default:           return "Passive (IPv4 and IPv6)";
		}
	}

    private static class MulticastAddressCombiner extends InterfaceSettingCombiner<MulticastSubscription>
    {
        MulticastAddressCombiner(String description, InterfaceSetting... source) {
            super(description, source);
        }

        @Override
        protected MulticastSubscription readFromSource(InterfaceSetting[] sources)
        {
            // Reads both sources each time instead of caching them, so the result always reflects
            // their current values.
            IpAddress mcAddress = (IpAddress)sources[0].getValue();
            IpAddress filterAddress = (IpAddress)sources[1].getValue();
            // A null result means no valid value: the address is absent, it is not multicast, or
            // the filter is of the other address family. For example, an IPv4 multicast address
            // with an IPv6 filter yields null.
            if (mcAddress != null && mcAddress.isMulticastAddress() && (filterAddress == null ||
                mcAddress.getAddressFamily() == filterAddress.getAddressFamily()))
            {
                switch (mcAddress.getAddressFamily()) {
                    case IPv4:
                        if (IpAddress.V4.ANY_LOCAL_ADDRESS.equals(filterAddress))
                            filterAddress = null;
                        return new MulticastSubscriptionImpl.V4(
                            (IpAddress.V4)mcAddress, (IpAddress.V4)filterAddress);
                    case IPv6:
                        if (IpAddress.V6.ANY_LOCAL_ADDRESS.equals(filterAddress))
                            filterAddress = null;
                        return new MulticastSubscriptionImpl.V6(
                            (IpAddress.V6)mcAddress, (IpAddress.V6)filterAddress);
                }
            }
            return null;
        }

        @Override
        protected void updateSourceSettings(MulticastSubscription newValue, InterfaceSetting[] sources)
        {
            // newValue is non-null here because setValue rejects null through isValidValue before
            // calling this method.
            sources[0].setValue(newValue.getMulticastAddress());

            IpAddress filterAddress = newValue.getSourceAddress();
            // This is the inverse of the read mapping: a null source is written as the any-local
            // address of the subscription's family, so a later read turns it back into null.
            if (filterAddress == null) {
                switch (newValue.getAddressFamily()) {
                    case IPv4:
                        filterAddress = IpAddress.V4.ANY_LOCAL_ADDRESS;
                        break;
                    case IPv6:
                        filterAddress = IpAddress.V6.ANY_LOCAL_ADDRESS;
                        break;
                }
            }

            sources[1].setValue(filterAddress);
        }

        @Override
        public Class<MulticastSubscription> getValueType() {
            return MulticastSubscription.class;
        }
    }

	private static class MulticastModeAdapter extends InterfaceSettingImpl<MulticastDatabaseMode>
		implements InterfaceSettingChangedListener
	{
		private final CipEnumeratedSetting setting;
		/**
		 * Refreshed only by interfaceSettingChanged, which the underlying setting calls only while
		 * this adapter is registered, so with no listeners the value can be stale.
		 */
		private MulticastDatabaseMode lastReadValue;
		private MulticastDatabaseMode lastSetValue;

		MulticastModeAdapter(CipEnumeratedSetting setting) {
			this.setting = setting;
			lastReadValue = convertSelection(setting.getValue());
		}

		/**
		 * True before any set, or once the value read back from the device equals the value last
		 * requested.
		 */
		protected boolean isValueSet() {
			return lastSetValue == null || lastSetValue.equals(lastReadValue);
		}

		public boolean isValidValue(MulticastDatabaseMode value,
			StringBuilder invalidMessageBuffer)
		{
			return value != null;
		}

		public boolean setValue(MulticastDatabaseMode data) {
			if (!isValidValue(data, null))
				return false;
			synchronized (this) {
				// The index is looked up by label, so the enumeration's order on the device does
				// not need to be fixed.
				int selection = convertSelection(data);
				lastSetValue = data;
				setting.setValue(selection);
			}
			return true;
		}

		public String getDescription() {
			return null;
		}

		public MulticastDatabaseMode getValue() {
			return lastReadValue;
		}

		public Class<MulticastDatabaseMode> getValueType() {
			return MulticastDatabaseMode.class;
		}

		/**
		 * Waits for the underlying enumerated setting first, then applies the base class's own
		 * wait.
		 */
		public boolean waitForSet(int timeout, ProgressCallback callback) {
			setting.waitForSet(timeout, callback);
			return super.waitForSet(timeout, callback);
		}

		/**
		 * The parameter is ignored; the current value is always taken from the wrapped setting
		 * held in the field.
		 */
		public void interfaceSettingChanged(InterfaceSetting setting) {
			MulticastDatabaseMode value = convertSelection(this.setting.getValue());
			// Identity comparison is enough for enum constants; listeners are told only when the
			// mapped mode actually changes.
			if (lastReadValue != value) {
				lastReadValue = value;
				notifyInterfaceSettingChangedListeners();
			}
		}

		public synchronized void addInterfaceSettingChangedListener(
			InterfaceSettingChangedListener listener)
		{
			// The adapter registers itself with the underlying setting only on the first listener
			// and unregisters on the last. Listening to the setting therefore costs nothing while
			// nobody observes this adapter.
			boolean hadListener = listeners.hasListeners();
			super.addInterfaceSettingChangedListener(listener);
			if (!hadListener && listeners.hasListeners())
				setting.addInterfaceSettingChangedListener(this);
		}

		public synchronized void removeInterfaceSettingChangedListener(
			InterfaceSettingChangedListener listener)
		{
			boolean hadListener = listeners.hasListeners();
			super.removeInterfaceSettingChangedListener(listener);
			if (hadListener && !listeners.hasListeners())
				setting.removeInterfaceSettingChangedListener(this);
		}

		/**
		 * Maps an enumeration index to its label and then to a mode. A null selection, or any
		 * other label such as "Off", maps to NoSubscriptions. For example, if the labels are
		 * ["Off", "Database", "Single session"], selection 1 gives ApplyMulticastDatabaseOnly.
		 */
		private MulticastDatabaseMode convertSelection(Integer selection) {
			String value = null;
			if (selection != null)
				value = setting.getEnumerationValues().get(selection);
			if ("Database".equals(value))
				return MulticastDatabaseMode.ApplyMulticastDatabaseOnly;
			if ("Single session".equals(value))
				return MulticastDatabaseMode.ApplyPresetMulticastOnly;
			return MulticastDatabaseMode.NoSubscriptions;
		}

		/**
		 * The reverse mapping returns the label's position in the enumeration list, as given by
		 * List.indexOf. NoSubscriptions and any other mode map to the "Off" label.
		 */
		private int convertSelection(MulticastDatabaseMode value) {
			List values = setting.getEnumerationValues();

			switch (value) {
				case ApplyMulticastDatabaseOnly: return values.indexOf("Database");
				case ApplyPresetMulticastOnly: return values.indexOf("Single session");
				default: return values.indexOf("Off");
			}
		}
	}

    /**
     * Follows the same read-cache, set and listener-forwarding pattern as MulticastModeAdapter,
     * applied to the passive mode child "QPM".
     */
    static class PassiveModeAdapter extends InterfaceSettingImpl<PassiveMode>
        implements InterfaceSettingChangedListener
    {
	    /**
	     * These strings must equal the device's enumeration labels exactly, because both
	     * conversions match on them.
	     */
	    private static final String ACTIVE_IPV4_AND_IPV6 = "Active IPv4 and IPv6";
	    private static final String ACTIVE_IPV6_ONLY = "Active IPv6 only";
	    private static final String ACTIVE_IPV4_ONLY = "Active IPv4 only";
	    private static final String PASSIVE_IPV4_OR_IPV6 = "Passive (IPv4 and IPv6)";

	    private final CipEnumeratedSetting setting;
        /**
         * Never null: convertSelection always returns a mode, so the equals call in
         * interfaceSettingChanged has a receiver.
         */
        private PassiveMode lastReadValue;
        private PassiveMode lastSetValue;

        PassiveModeAdapter(CipEnumeratedSetting setting)
        {
            this.setting = setting;
            lastReadValue = convertSelection(setting.getValue());
        }

        @Override
        protected boolean isValueSet() {
            // True when nothing has been set yet or the last read matches the last requested mode.
            return lastSetValue == null || lastSetValue.equals(lastReadValue);
        }

        @Override
        public boolean isValidValue(PassiveMode value, StringBuilder invalidMessageBuffer) {
            return value != null;
        }

        @Override
        public boolean setValue(PassiveMode data)
        {
            if (!isValidValue(data, null))
                return false;
            synchronized (this) {
                // The label index is computed before lastSetValue is stored, and both steps sit
                // inside the same lock as the write to the device.
                int selection = convertSelection(data);
                lastSetValue = data;
                setting.setValue(selection);
            }
            return true;
        }

        @Override
        public String getDescription() {
            return null;
        }

        @Override
        public PassiveMode getValue() {
            return lastReadValue;
        }

        @Override
        public Class<PassiveMode> getValueType() {
            return PassiveMode.class;
        }

        @Override
        public boolean waitForSet(int timeout, ProgressCallback callback) {
            // Delegates the wait to the wrapped setting before applying the base class wait.
            setting.waitForSet(timeout, callback);
            return super.waitForSet(timeout, callback);
        }

        @Override
        public void interfaceSettingChanged(InterfaceSetting setting)
        {
            PassiveMode newValue = convertSelection(this.setting.getValue());
            // Listeners are notified only when the mapped mode differs, not on every underlying
            // change event.
            if (!lastReadValue.equals(newValue)) {
                lastReadValue = newValue;
                notifyInterfaceSettingChangedListeners();
            }
        }

        @Override
        public synchronized void addInterfaceSettingChangedListener(
		    InterfaceSettingChangedListener listener)
        {
            // Same first-listener and last-listener subscription rule as in MulticastModeAdapter.
            boolean hadListener = listeners.hasListeners();
            super.addInterfaceSettingChangedListener(listener);
            if (!hadListener && listeners.hasListeners())
                setting.addInterfaceSettingChangedListener(this);
        }

        @Override
        public synchronized void removeInterfaceSettingChangedListener(
		    InterfaceSettingChangedListener listener)
        {
            boolean hadListener = listeners.hasListeners();
            super.removeInterfaceSettingChangedListener(listener);
            if (hadListener && !listeners.hasListeners())
                setting.removeInterfaceSettingChangedListener(this);
        }

        /**
         * ActiveBoth is the fallback for a null selection and for any label not listed above,
         * including ACTIVE_IPV4_AND_IPV6 itself.
         */
        private PassiveMode convertSelection(Integer selection) {
            String value = null;
            if (selection != null)
                value = setting.getEnumerationValues().get(selection);
            if (PASSIVE_IPV4_OR_IPV6.equals(value))
                return PassiveMode.PassiveBoth;
            if (ACTIVE_IPV4_ONLY.equals(value))
                return PassiveMode.ActiveIPv4;
            if (ACTIVE_IPV6_ONLY.equals(value))
                return PassiveMode.ActiveIPv6;
            return PassiveMode.ActiveBoth;
        }

        /**
         * Inverse of the method above. ActiveBoth and any other mode select the
         * ACTIVE_IPV4_AND_IPV6 label, and the index comes from List.indexOf.
         */
        private int convertSelection(PassiveMode value) {
            List values = setting.getEnumerationValues();

            switch (value) {
                case PassiveBoth:  return values.indexOf(PASSIVE_IPV4_OR_IPV6);
                case ActiveIPv4: return values.indexOf(ACTIVE_IPV4_ONLY);
                case ActiveIPv6:  return values.indexOf(ACTIVE_IPV6_ONLY);
                default:           return values.indexOf(ACTIVE_IPV4_AND_IPV6);
            }
        }
    }
}
