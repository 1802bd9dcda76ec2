/*
 * Finds the tests registered under a given event ID.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.api.analysis.test.Test;

import java.util.List;

public interface TestLookup
{

	List<? extends Test> getTestsByEventId(int eventId);

}
