package com.tortarix.vbu.wvr61x;

public class WfmMath {
	//Constants
	static final int WFM_UNIT_RATIO_UNITY = 4096; // Unity ratio
	static final int WFM_RATIO_UNIT = 65536; // 2^16 unit to represent a ratio
    static final int WFM_1mV_UNIT = 20; // One milli-volt is represented by this many calibration units
	
	/**
	 * Fractions scale by 2^16 and the cast truncates toward zero, e.g. 1.5 gives 98304. NaN gives
	 * 0, and out-of-range results clamp to the int limits.
	 */
	public static int WFM_RATIO_UNITS(float r) { return (int)(r*WFM_RATIO_UNIT); }
	/**
	 * Example: 700 mV gives 14000, while 0.03 mV gives 0.6, which truncates to 0.
	 */
	public static int WFM_mV_UNITS(float mv) { return (int)(mv*WFM_1mV_UNIT); }

	
	/**
	 * Method to check the data ID and return the multiplied value.
	 * Vertical positions (and vector/lightning horizontal positions) are multiplied with 20,
	 * gains and the other horizontal positions with 65536; any other ID gives 0.
	 */
	public static int getScalledValue(char dataId[], float input)
	{
		int scalledVal = 0;
		// Only the first 7 elements of each ID are compared. The vertical-position list is tested
		// first, and an ID in neither list gives 0.
		if(App.compareIds(dataId, webUI_tags.OID_wfmVertPos, 7) == 1 || 
		App.compareIds(dataId, webUI_tags.OID_vecVertPos, 7) == 1	||
		App.compareIds(dataId, webUI_tags.OID_vecHorPos, 7) == 1 || 
		App.compareIds(dataId, webUI_tags.OID_lgtVertPos, 7) == 1 ||
		App.compareIds(dataId, webUI_tags.OID_lgtHorPos, 7) == 1 ||
		App.compareIds(dataId, webUI_tags.OID_eyeVertPos, 7) == 1 ||
		App.compareIds(dataId, webUI_tags.OID_jitVertPos, 7) == 1 ||
		App.compareIds(dataId, webUI_tags.OID_bowtieVertPos, 7) == 1)
			scalledVal = WFM_mV_UNITS(input);	
		else if(App.compareIds(dataId, webUI_tags.OID_wfmHorPos, 7) == 1 || 
		App.compareIds(dataId, webUI_tags.OID_wfmVarGain, 7) == 1 	||
		App.compareIds(dataId, webUI_tags.OID_vecVarGain, 7) == 1 	||
		App.compareIds(dataId, webUI_tags.OID_lgtHorGain, 7) == 1  ||
		App.compareIds(dataId, webUI_tags.OID_lgtVarVertGain, 7) == 1 ||
		App.compareIds(dataId, webUI_tags.OID_lgtVarHorGain, 7) == 1 ||
		App.compareIds(dataId, webUI_tags.OID_ltcVarGain, 7) == 1 ||
		App.compareIds(dataId, webUI_tags.OID_eyeVarGain, 7) == 1 ||
		App.compareIds(dataId, webUI_tags.OID_jitVarGain, 7) == 1 ||
		App.compareIds(dataId, webUI_tags.OID_eyeHorPos, 7) == 1 ||
		App.compareIds(dataId, webUI_tags.OID_jitHorPos, 7) == 1 ||
		App.compareIds(dataId, webUI_tags.OID_bowtieVarGain, 7) == 1 ||
		App.compareIds(dataId, webUI_tags.OID_bowtieHorPos, 7) == 1)
			scalledVal = WFM_RATIO_UNITS(input);
		return scalledVal;
	}
}
