package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

/**
* A parameter of a program test whose value is
* read from and written to the ProgramMonitor.
*/
class ProgramParameter extends ParameterImpl{
    private final Integer programNumber;
    private final ProgramMonitor programMonitor;

    public ProgramParameter(ParameterDefinition pd,
	ParameterMonitor parameterMonitor,
	ProgramMonitor programMonitor,
	Integer pn) {
	super(pd, parameterMonitor);
	this.programNumber = pn;
	this.programMonitor = programMonitor;
    }


    // Override the base class version.
    // Numeric values are passed on to the ProgramMonitor,
    // which sends them to the server.
    @Override
    public void setValue(String value) {
	// The text is stored even if it is not a number; only numeric values reach the ProgramMonitor.
	this.value = new Validated(value);
	int v = 0;
	try {
	    v = Numeric.parseInt(value);
	} catch (NumberFormatException nfe) {
	    return;
	}

	// Definition ids other than 1, 2, 6 and 7 are kept locally and never sent.
	if (mtmParameterDefinition.id == 1) { // MinLimits
	    programMonitor.setMinLimit(programNumber.intValue(), v);
	} else if (mtmParameterDefinition.id == 2) { //MaxLimits
	    programMonitor.setMaxLimit(programNumber.intValue(), v);
	} else if (mtmParameterDefinition.id == 6) { // holdoff period
	    programMonitor.setCCHoldoffPeriod(programNumber.intValue(), v);
	} else if (mtmParameterDefinition.id == 7) { // test period
	    programMonitor.setCCTestPeriod(programNumber.intValue(), v);
	}
    }

    @Override
    public boolean updateValue() {
	boolean notify = false;

	String res = "";

	// Unknown programs read back as 0, so the value shows 0 until the first poll.
	if (mtmParameterDefinition.id == 1) {   //MinLimits
	    res = res + programMonitor.getMinLimit(programNumber.intValue());
	} else if (mtmParameterDefinition.id == 2) {//MaxLimits
	    res = res + programMonitor.getMaxLimit(programNumber.intValue());
	} else if (mtmParameterDefinition.id == 6) { // holdoff period
	    res = res + programMonitor.getCCHoldoffPeriod(
		programNumber.intValue());
	} else if (mtmParameterDefinition.id == 7) { // test period
	    res = res + programMonitor.getCCTestPeriod(
		programNumber.intValue());
	}

	// Update the value
	if (!res.equals(value.getValue())
	    && !res.equals("")) {
	    notify = true;
	    value = new Validated(res);
	}
	return notify;
    }
}
