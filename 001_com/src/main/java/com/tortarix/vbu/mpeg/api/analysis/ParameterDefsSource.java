package com.tortarix.vbu.mpeg.api.analysis;

import com.tortarix.vbu.mpeg.impl.analysis.test.ParameterDefinitions;
import com.tortarix.vbu.mpeg.impl.analysis.test.TestParameterMap;

/**
 * An interface to some definition of Test Parameters
 *
 */
public interface ParameterDefsSource
{
    /**
     * Retrieve the definition of the TestParameters
     * @return the current set of TestParameter Definitions
     */
    public ParameterDefinitions getParameterDefs();

    /**
     * Retrieve the current mapping of Parameters to a TestId (PID)
     * @return the current test parameter map used by the manager
     */
    public TestParameterMap getTestParameterMap();

}
