/*
 * Bundles the shared services that tests need: core communication, the physical layer, stream
 * monitors and an events factory, plus a source of parameter definitions. The first four are
 * public final fields. The definitions source is private and is reached only through the two
 * getters.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.api.analysis.ParameterDefsSource;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.impl.analysis.event.EventsFactory;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.StreamMonitors;

public class TestApiAccess
{
    public final CoreComm coreComm;
    public final Physical physical;
    public final StreamMonitors streamMonitors;
    public final EventsFactory eventsFactory;
    private final ParameterDefsSource parameterDefsSource;

    public TestApiAccess(CoreComm coreComm, Physical physical,
            StreamMonitors streamMonitors,EventsFactory eventsFactory, ParameterDefsSource parameterDefsSource)
    {
        this.coreComm = coreComm;
        this.physical = physical;
        this.streamMonitors = streamMonitors;
        this.eventsFactory = eventsFactory;
        this.parameterDefsSource = parameterDefsSource;
    }

    /**
     * Each call asks the source again; nothing is cached here.
     */
    public TestParameterMap getTestParameterMap()
    {
        return parameterDefsSource.getTestParameterMap();
    }

    public ParameterDefinitions getMTMParameterDefinitions()
    {
        return parameterDefsSource.getParameterDefs();
    }
}
