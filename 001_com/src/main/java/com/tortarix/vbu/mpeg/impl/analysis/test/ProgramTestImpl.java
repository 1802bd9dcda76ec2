/*
 * A test bound to one program number, whose status is read from the ProgramElement that
 * ProgramMonitor caches and whose enable and reset requests are queued on that monitor.
 * setMonitorTest registers it as a listener and refreshes it, and each PROGS_CHANGED event after
 * that re-reads the test state. Parameters exist only for the OCC test (PV1 and PV2 limits) and
 * for the two closed-caption tests (PV6 and PV7 periods). Each is wrapped as a ProgramParameter
 * that reads and writes through the same monitor.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.ProgramTest;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

class ProgramTestImpl extends TestImpl
	implements ProgramTest {

    private final Integer programNumber;
    private final ProgramMonitor programMonitor;

    public ProgramTestImpl(TestApiAccess testApiAccess,
	    String name, Integer eventId, Integer pNumber,
	    Test parentTest, int id) {
	// The parameter list is built by a static helper because it must be handed to the superclass
	// before this object's fields are assigned.
	super(testApiAccess, name, false, eventId,
	    parentTest, id,
	    createParameterList(eventId, pNumber,
	    testApiAccess.getMTMParameterDefinitions(),
	    testApiAccess.streamMonitors.getParameterMonitor(),
	    testApiAccess.streamMonitors.getProgramMonitor()));
    
	programNumber = pNumber;
	programMonitor = testApiAccess.streamMonitors.getProgramMonitor();
	// Runs after both fields are set, because updateStatus reads programMonitor and programNumber.
	this.updateStatus();
    }

    @Override
    public int getProgramNumber() {
	return programNumber.intValue();
    }

    @Override
      public synchronized void enable(boolean enable) {
        // Only queues the request; the SNMP set is sent on the monitor's next pass, and the status
        // follows through the next PROGS_CHANGED.
        programMonitor.setTestActivation(programNumber.intValue(),
					 this.eventId, enable);
      }

    @Override
    public synchronized void reset() {
	programMonitor.setTestReset(programNumber.intValue(), this.eventId);
    }

    /**
     * A program missing from the monitor's cache gives state 0. Listeners are told only when
     * newStatus reports a change.
     */
    public synchronized void updateStatus() {
	int state = 0;
	ProgramElement pe = programMonitor.getProgramElement(
		programNumber);
	if (pe != null) {
	    state = pe.getTestState(eventId);
	}
	if (this.newStatus(state)) {
	    notifyTestChangedListeners();
	}
    }

    @Override
    public void valueChanged(MpegEvent event) {
	super.valueChanged(event);
	switch(event.getEventId()) {
	    // Any program-table change makes every program test re-read its own state, whichever
	    // program changed.
	    case MpegEvent.PROGS_CHANGED: // program value changed
		this.updateStatus();
		break;
	    default:
		break;
	}
    }

    @Override
    protected void setMonitorParameters() {
	// Cannot set parameters
    }

    @Override
    protected void setMonitorTest() {
	programMonitor.addListener(this);
	this.updateStatus();
    }

    @Override
    protected void unsetMonitorParameters() {
	// Cannot set parameters
    }

    @Override
    protected void unsetMonitorTest() {
	programMonitor.removeListener(this);
    }

    /**
     * Event ids other than the OCC and the two closed-caption tests get an empty list. A missing
     * definition is logged and left out, so the list can be shorter than two.
     */
    private static List<Parameter> createParameterList(Integer eventId,
	    Integer pNumber, ParameterDefinitions pdefs,
	    ParameterMonitor pm, ProgramMonitor prm1) {
	List<Parameter> list = new ArrayList<Parameter>();
	if (eventId.intValue() == StreamEvents.EVID_PROG_OCC_LIM) { // OCC test
	    List<ParameterDefinition> orderedPds = getOccHardcodedParameters(
		pdefs);
	    Iterator<ParameterDefinition> i = orderedPds.iterator();
	    while (i.hasNext()) {
		ParameterDefinition pd = i.next();
		if (pd != null) {
		    Parameter p = new ProgramParameter(pd, pm, prm1, pNumber);
		    list.add(p);
		} else {
		    Logger.getLogger("global").warning(
			"in ProgramTestImpl.addParameters OccHardcoded"
			    + "Parameters contains null element");
		}
	    }
	} else if (eventId.intValue() == StreamEvents.EVID_ATSC_CC_IND_PMT_VID_ERROR || // CC PMT test
	        eventId.intValue() == StreamEvents.EVID_ATSC_CC_IND_EIT_VID_ERROR) { // CC EIT test
	    List<ParameterDefinition> orderedPds =
		getClosedCaptionHardcodedParameters(pdefs);
	    Iterator<ParameterDefinition> i = orderedPds.iterator();
	    while (i.hasNext()) {
		ParameterDefinition pd = i.next();
		if (pd != null) {
		    Parameter p = new ProgramParameter(pd, pm, prm1, pNumber);
		    list.add(p);
		} else {
		    Logger.getLogger("global").warning(
			"in ProgramTestImpl.addParameters ClosedCaptionHardcoded"
			    + "Parameters contains null element");
		}
	    }
	}
	return list;
    }
    
    private static List<ParameterDefinition>
	    getOccHardcodedParameters(ParameterDefinitions pdefs) {
	List<ParameterDefinition> res =
	    new ArrayList<ParameterDefinition>();
	// Order matters: ProgramParameter picks its getter and setter by definition id, and the list
	// keeps min before max. Either entry can be null if the definition is not found.
	ParameterDefinition pd = pdefs.getParameter("PV1"); //minLimits
	res.add(pd);
	ParameterDefinition pd2 = pdefs.getParameter("PV2"); //maxLimits
	res.add(pd2);
	return Collections.unmodifiableList(res);
    }

    private static List<ParameterDefinition>
	getClosedCaptionHardcodedParameters(ParameterDefinitions pdefs) {
	List<ParameterDefinition> res =
	    new ArrayList<ParameterDefinition>();
	ParameterDefinition pd = pdefs.getParameter("PV6"); // holdoff period
	res.add(pd);
	ParameterDefinition pd2 = pdefs.getParameter("PV7"); // test period
	res.add(pd2);
	return Collections.unmodifiableList(res);
    }

    @Override
    public boolean getEnableable() {
	// The OCC test cannot be switched on or off by the user; every other program test defers to
	// the base rule.
	if (this.eventId.intValue() == StreamEvents.EVID_PROG_OCC_LIM) { // OCC test
	    return false;
	}
	return super.getEnableable();
    }


    @Override
    public LogEvents getEvents() {
	// Returns null unless both the event id and the program number are known.
	if (eventId != null && programNumber != null) {
	    return getApiAccess().eventsFactory.
		getProgramTestEvents(programNumber, eventId);
	}
	return null;
    }
}
