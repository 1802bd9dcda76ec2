/*
 * TestGroup subtype adding no members, set apart from other groups only by its type.
 */
package com.tortarix.vbu.mpeg.api.analysis.test;

public interface StreamWarningGroup extends TestGroup {
	
}
