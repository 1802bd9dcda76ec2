package com.tortarix.vbu.mpeg.impl.physical.mts;

import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsFields;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsIpMonitor;
import com.tortarix.vbu.mpeg.impl.physical.InterfaceConfigurationManager;

/** Field to deal with setting or validating the interface personality name */
class MtsIpSettingNameSetting extends MtsIpFieldSetting.StringField
	{
	/** the validator owned by the interface configuration mgr */
	private InterfaceConfigurationManager.InterfaceConfigurationNameValidator validator;
	
	/**
	 * Create the name personality
	 * @param monitor IP monitor
	 * @param validator validator for the name
	 * @param interfaceId id of interface this is for
	 */
	public MtsIpSettingNameSetting( final MtsIpMonitor monitor,
	 final InterfaceConfigurationManager.InterfaceConfigurationNameValidator validator, final int interfaceId)
		{
		// The setting key is built from the field's own name, so it always matches MtsFields.NAME.
		super( monitor, MtsFields.NAME, interfaceId, "IPField." + MtsFields.NAME.toString());
		this.validator = validator;
		}
		
	@Override
	public boolean isValidValue( final String currentValue, final StringBuilder why)
		{
		// Name rules live only in the validator shared with the interface configuration manager;
		// that validator is what fills in why.
		return validator.isValidValue( currentValue, why);
		}
	};
