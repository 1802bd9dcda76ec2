/*
 * Marker TestGroup subtype with no members of its own; AllTests hands it out wrapped in Available.
 */
package com.tortarix.vbu.mpeg.api.analysis.test;

public interface DeviceTestGroup extends TestGroup {
	
}
