/*
 * Declares feature-name string constants; as interface fields they are implicitly public, static
 * and final, so implementers and other classes can refer to them by name.
 */
package com.tortarix.vbu.wvr61x;

public interface FeaturesList {

	String LIMITED_FOUR_TILE = "LIMITED_FOUR_TILE";
	String EMBD_AUDIO_ONLY = "EMBD_AUDIO_ONLY";
	String EMBD_AUDIO_16CH = "EMBD_AUDIO_16CH";
	String TANDEM_VU = "TANDEM_VU";
	String SDI_STATUS = "SDI_STATUS";
	String CORE_DOLBY_STATUS = "CORE_DOLBY_STATUS";
	String AV_DELAY = "AV_DELAY";
	String CORE_IFB = "CORE_IFB";
	String COMP_INPUT = "COMP_INPUT";
	String PIXMON_OUTPUT = "PIXMON_OUTPUT";
	String REF_WAVEFORM = "REF_WAVEFORM";
	String DIAG_MONITOR = "DIAG_MONITOR";

}
