package com.tortarix.vbu.mpeg.impl.analysis.standard.mts;

/**
 * Class to extract the script location from the xml of an mpegmon defaultscriptlocation query response
 */

public class DefaultScriptLocationReader extends ScriptLocationReader{
	
	private static final String DEFAULT_SCRIPT_LOCATION_TAG = "defaultscriptlocation";

	/**
	 * Same parsing as the base reader; only the element name it matches differs.
	 */
	@Override
	protected void initialiseBaseTag() {
		baseTag = DEFAULT_SCRIPT_LOCATION_TAG;
	}

}
