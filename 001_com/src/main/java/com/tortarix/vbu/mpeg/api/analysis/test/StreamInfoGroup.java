/*
 * TestGroup subtype adding no members; AllTests.getStreamInfoGroup returns it.
 */
package com.tortarix.vbu.mpeg.api.analysis.test;

public interface StreamInfoGroup extends TestGroup {
	
}
