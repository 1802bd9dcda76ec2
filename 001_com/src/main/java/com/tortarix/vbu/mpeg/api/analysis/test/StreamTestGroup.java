/*
 * TestGroup subtype adding no members; AllTests.getStreamTestGroup returns it.
 */
package com.tortarix.vbu.mpeg.api.analysis.test;

public interface StreamTestGroup extends TestGroup {
	
}
