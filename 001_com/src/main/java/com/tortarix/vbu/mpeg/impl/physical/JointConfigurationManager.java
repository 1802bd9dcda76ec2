/*
 * Mirrors a list of named configurations kept on the device and read and written through
 * SNMP-backed `RemoteVar`s. The remote variables for the current name and for the name table
 * report changes as `MpegEvent`s to `valueChanged`. That method rebuilds the local list from the
 * name table, or re-resolves the selection from the current name, and then notifies listeners.
 * Adding, removing and selecting write names to the device and leave the local list to be brought
 * up to date by those events. The one exception is `addConfiguration`, which also appends its new
 * configuration at once.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.remotevar.StringListSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.StringSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.StringSnmpSetter;

import java.util.ArrayList;
import java.util.List;

public abstract class JointConfigurationManager
	extends InterfaceConfigurationManager
	implements MonitorListener
{
	private final RemoteVar<String> addConfig;
	private final RemoteVar<String> deleteConfig;
	private final RemoteVar<String> currentConfig;
	private RemoteVar<List<String>> nameTable;
	/**
	 * The selected name as last reported by the device. `updateSelIndex` turns it into a position
	 * and runs again after each list rebuild.
	 */
	private String selName = null;

	JointConfigurationManager(CoreComm comm,
		SnmpCommand current, SnmpCommand names, SnmpCommand add, SnmpCommand delete, int index)
	{
		super();
		//Based on index, use a different set of values for
		//current name, available names, and ability to add/delete.
		switch(index)
		{
		// Indexes 0 to 5 replace all four commands passed in with that card's commands. Any other
		// index, such as -1 from the two-argument constructor, keeps the commands passed in.
		case(0):
			current = SnmpCommand.CipCurrentInputSettingNameCard1;
			names = SnmpCommand.CipInputSettingNamesCard1;
			add = SnmpCommand.CipAddSettingCard1;
			delete = SnmpCommand.CipDeleteSettingCard1;
			break;
		case(1):
			current = SnmpCommand.CipCurrentInputSettingNameCard2;
			names = SnmpCommand.CipInputSettingNamesCard2;
			add = SnmpCommand.CipAddSettingCard2;
			delete = SnmpCommand.CipDeleteSettingCard2;
			break;
		case(2):
			current = SnmpCommand.CipCurrentInputSettingNameCard3;
			names = SnmpCommand.CipInputSettingNamesCard3;
			add = SnmpCommand.CipAddSettingCard3;
			delete = SnmpCommand.CipDeleteSettingCard3;
			break;
		case(3):
			current = SnmpCommand.CipCurrentInputSettingNameCard4;
			names = SnmpCommand.CipInputSettingNamesCard4;
			add = SnmpCommand.CipAddSettingCard4;
			delete = SnmpCommand.CipDeleteSettingCard4;
			break;
		case(4):
			current = SnmpCommand.CipCurrentInputSettingNameCard5;
			names = SnmpCommand.CipInputSettingNamesCard5;
			add = SnmpCommand.CipAddSettingCard5;
			delete = SnmpCommand.CipDeleteSettingCard5;
			break;
		case(5):
			current = SnmpCommand.CipCurrentInputSettingNameCard6;
			names = SnmpCommand.CipInputSettingNamesCard6;
			add = SnmpCommand.CipAddSettingCard6;
			delete = SnmpCommand.CipDeleteSettingCard6;
			break;
		default:
			break;
		}
		// `addConfig` and `deleteConfig` are either both set or both null. When they are null the
		// manager is read-only: `canModifyConfigurations` returns false and adding or removing
		// throws.
		if(add != null && delete != null)
		{
			StringSnmpSetter addSetter = new StringSnmpSetter(comm, add);
			this.addConfig = new RemoteVar<String>(comm, "AddConfig",
				CoreComm.RelativeTime.NEVER, null, addSetter, 0);
			StringSnmpSetter deleteSetter =
				new StringSnmpSetter(comm, delete);
			this.deleteConfig = new RemoteVar<String>(comm, "DeleteConfig",
				CoreComm.RelativeTime.NEVER, null, deleteSetter, 0);
		}
		else
		{
			this.addConfig = null;
			this.deleteConfig = null;
		}

		StringSnmpSetter currentSetter = new StringSnmpSetter(comm, current);
		StringSnmpGetter currentGetter = new StringSnmpGetter(comm, current);
		// Writes to this variable select a configuration on the device. Its
		// `CIP_CURRENT_CONFIG_CHANGED` events come back to `valueChanged`.
		this.currentConfig = new RemoteVar<String>(comm, "CurrentConfig",
				CoreComm.RelativeTime.DEFAULT, currentGetter, currentSetter,
				MpegEvent.CIP_CURRENT_CONFIG_CHANGED);
		this.currentConfig.addListener(this);
		StringListSnmpGetter namesGetter = new StringListSnmpGetter(comm, names);
		// Read-only list of the configuration names in device order, reported through
		// `CIP_CONFIGS_CHANGED`.
		this.nameTable = new RemoteVar<List<String>>(comm, "ConfigNames",
			CoreComm.RelativeTime.DEFAULT, namesGetter, null,
			MpegEvent.CIP_CONFIGS_CHANGED);
		this.nameTable.addListener(this);
	}

	JointConfigurationManager(CoreComm comm, SnmpCommand current, SnmpCommand names)
	{
		// Without add and delete commands, index -1 leaves this manager unable to add or remove
		// configurations.
		this(comm, current, names, null, null, -1);
	}

	public void dispose()
	{
		// Checking `addConfig` alone is enough, because the constructor sets both remote variables
		// or neither.
		if(this.addConfig != null)
		{
			this.addConfig.dispose();
			this.deleteConfig.dispose();
		}
		this.currentConfig.dispose();
		this.nameTable.dispose();
		super.dispose();
	}

	protected abstract JointConfiguration makeConfiguration(String name);

	public boolean canModifyConfigurations()
	{
		return this.addConfig != null;
	}

	@Override
	public Configuration<InterfaceValueContainer<InterfaceSetting>> addConfiguration()
	{
		if(this.addConfig != null)
		{
			Configuration<InterfaceValueContainer<InterfaceSetting>> newConfig = null;
			String cand;
			synchronized(this)
			{
				// The name is chosen under the lock with a case-sensitive check against current
				// names. This differs from `InterfaceConfigurationNameValidator`, which ignores
				// case.
				cand = generateUniqueName(new Validator()
				{
					public boolean isValid(String cand)
					{
						for(Configuration configuration : configurations)
						{
							if(configuration.getNameSetting().getValue().equals(cand))
							{
								return false;
							}
						}
						return true;
					}
				});
			}

			// A null name means no free "Preset" name was found: nothing is sent to the device and
			// null is returned.
			if(cand != null)
			{
				// The device gets the new name, a fresh read of the name table is requested, and a
				// local configuration is appended straight away. When the next rebuild finds the
				// name in the table, it reuses this object and sets its index.
				this.addConfig.set(cand);
				this.nameTable.scheduleGet();
				JointConfiguration configuration = makeConfiguration(cand);
				synchronized(this)
				{
					this.configurations.add(configuration);
				}
				newConfig = configuration;
				notifyListeners();
			}
			return newConfig;
		}
		else
		{
			throw new UnsupportedOperationException(
				"Cannot add configurations for this interface");	//$NON-NLS-1$
		}
	}

	@Override
	public void removeConfiguration(
			Configuration<InterfaceValueContainer<InterfaceSetting>> configuration)
	{
		if(this.deleteConfig != null)
		{
			// Only the device is told here. The configuration stays in the local list until a
			// rebuild from the name table drops it and disposes it.
			String name = configuration.getNameSetting().getValue();
			this.deleteConfig.set(name);
			this.nameTable.scheduleGet();
		}
		else
		{
			throw new UnsupportedOperationException(
				"Cannot remove configurations for this interface");	//$NON-NLS-1$
		}
	}

	public boolean setCurrentConfiguration(
			Configuration<InterfaceValueContainer<InterfaceSetting>> selection)
	{
		// Always returns true. `selIndex` changes only when the device reports the new current
		// name back through `valueChanged`.
		this.currentConfig.set(selection.getNameSetting().getValue());
		return true;
	}

	public void valueChanged(MpegEvent event)
	{
		if(event.getEventId() == MpegEvent.CIP_CONFIGS_CHANGED)
		{
			// An invalid cached table is ignored, which leaves the local list as it was.
			Validated<List<String>> names_v = this.nameTable.getCached(false);
			if(names_v.isValid())
			{
				synchronized(this)
				{
					List<Configuration<InterfaceValueContainer<InterfaceSetting>>> newConfigs =
						new ArrayList<Configuration<InterfaceValueContainer<InterfaceSetting>>>();
					// Builds the new list in device order and reuses an existing object whenever
					// its name matches, setting its 1-based index. For example, local [A,B,C] and
					// table [C,A,D] give C at 1, A at 2 and a new D at 3, and B is left behind to
					// be disposed. A matched object is taken out of `configurations`, so a name
					// that appears twice in the table gets a new object the second time.
					for(int i=0; i<names_v.getValue().size(); i++)
					{
						boolean found = false;
						for(Configuration configuration : this.configurations)
						{
							if(configuration.getNameSetting().getValue().equals(names_v.getValue().get(i)))
							{
								JointConfiguration jc = (JointConfiguration) configuration;
								if(jc.getIndex() != i+1)
								{
									jc.setIndex(i+1);
								}
								found = true;
								newConfigs.add(configuration);
								this.configurations.remove(configuration);
								break;
							}
						}
						// Names that have no local object yet get a new configuration from the
						// subclass, indexed by their table position.
						if(!found)
						{
							JointConfiguration newConfig = makeConfiguration(names_v.getValue().get(i));
							newConfig.setIndex(i+1);
							newConfigs.add(newConfig);
						}
					}
					//Dispose of old configurations
					for(Configuration configuration : this.configurations)
					{
						configuration.dispose();
					}
					this.configurations.clear();
					this.configurations.addAll(newConfigs);
					// The selection is looked up again because positions may have moved. Before
					// the first current-name event `selName` is null and this is skipped.
					if(this.selName != null)
					{
						updateSelIndex();
					}
				}
				notifyListeners();
			}
		}
		else if(event.getEventId() == MpegEvent.CIP_CURRENT_CONFIG_CHANGED)
		{
			boolean notify  = false;
			synchronized(this)
			{
				// The name is cached first so that a later list rebuild can map it to a position.
				this.selName =
					this.currentConfig.getCached(false).getValue();
				notify = updateSelIndex();
			}
			if(notify)
			{
				notifyListeners();
			}
		}
	}

	/**
	 * Sets `selIndex` to the first configuration whose name equals `selName` and returns true.
	 * When no name matches, `selIndex` keeps its old value and false is returned, so listeners are
	 * not told. Both callers already hold this lock; the inner synchronized just enters it again.
	 */
	private boolean updateSelIndex()
	{
		for(int i=0; i < this.configurations.size(); i++)
		{
			Configuration configuration = this.configurations.get(i);
			if(((String)configuration.getNameSetting().getValue()).equals(
				this.selName))
			{
				synchronized(this)
				{
					this.selIndex = i;
				}
				return true;
			}
		}
		return false;
	}
}
