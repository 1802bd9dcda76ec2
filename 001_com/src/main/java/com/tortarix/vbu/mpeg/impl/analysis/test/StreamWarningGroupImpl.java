/*
 * Groups stream warning tests and adds no fields or methods beyond what TestGroupImpl provides.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamWarningGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

/**
 * For grouping stream warning tests.
 *
 */
public class StreamWarningGroupImpl extends TestGroupImpl implements StreamWarningGroup,MonitorListener,Disposable
{


    /**
     * All arguments are passed unchanged to TestGroupImpl, which holds the event id and sort
     * order.
     */
    public StreamWarningGroupImpl(TestApiAccess apiAccess, String name, Integer eventId, Test parent,int sortOrder)
    {
        super(apiAccess, name, eventId, parent,sortOrder);
    }

}
