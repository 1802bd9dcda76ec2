/*
 * Test group for physical interface tests that asks for neither a PID monitor nor a program
 * monitor.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.impl.analysis.test.TestApiAccess;
import com.tortarix.vbu.mpeg.impl.analysis.test.TestGroupImpl;

public class InterfaceTestGroupImpl
	extends TestGroupImpl
{

	public InterfaceTestGroupImpl(TestApiAccess apiAccess)
	{
		super(apiAccess, null, null, null, 0);
	}

	@Override
	protected boolean needPidMonitor()
	{
		return false;
	}

	@Override
	protected boolean needProgramMonitor()
	{
		return false;
	}
}
