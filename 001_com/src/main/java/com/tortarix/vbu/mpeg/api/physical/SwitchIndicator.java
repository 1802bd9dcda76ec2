package com.tortarix.vbu.mpeg.api.physical;

/**
 * Indicator that has multiple TestStatus colors.
 */
public interface SwitchIndicator extends InterfaceIndicator<SwitchInteger>{
	
}
