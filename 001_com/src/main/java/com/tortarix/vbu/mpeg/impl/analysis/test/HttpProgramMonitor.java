/*
 * Polls program values over HTTP and merges each reported program into the inherited programs map
 * under this object's lock. It also carries test enable, disable and reset requests to the device
 * as query parameters on the same program-values command, one parameter per program and test pair.
 * The polling getter and the one-off request getters share a single parser.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.impl.JaxbParser;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.programvalues.JaxbProgramValues;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

public class HttpProgramMonitor extends ProgramMonitor {

	JaxbParser<JaxbProgramValues> parser = JaxbParser.instance(JaxbProgramValues.class.getPackage().getName());
	HttpGetter<JaxbProgramValues> getter;
	
	public HttpProgramMonitor(CoreComm coreComm) {
		super(coreComm);
		setMonitorName("HttpProgramMonitor " + getCoreComm().getStreamIdString());
		
		getter = new HttpGetter<JaxbProgramValues>(coreComm, HttpCommand.ProgramValues, parser);
	}

	@Override
	protected boolean updateProgValues() {
        boolean latestItemAdded = false;

        // An invalid reply returns false before locking, so the programs map is left unchanged.
        TimedValidated<JaxbProgramValues> response = getter.get(RemoteVar.GetTimeout.MED);		
        if (!response.isValid())
        	return false;

        synchronized (this) {

        	for (JaxbProgramValues.Program p : response.getValue().getProgram()) {
            	ProgramElement foundProgram = null;
    			Integer pidNumber = new Integer(p.getId().intValue());
    			ParameterElement existingParameter = null;
    			
    			if (programs.containsKey(pidNumber)) {
    				foundProgram = programs.get(pidNumber);
    			} else {
    				foundProgram = new ProgramElement();
    				latestItemAdded = true;
    			}

    			foundProgram.notPresentCount = 0; //Since we got a valid response, this request...
    			
    			boolean somethingHappened = foundProgram.parseXmlData(p);

    			// The flag is true if a program was added or changed and, once set, stays true for
    			// the remaining programs.
    			latestItemAdded = (somethingHappened || latestItemAdded);
    			
    			somethingHappened = overwriteItemsAboutToBeSet(foundProgram, pidNumber);
    			
    			latestItemAdded = (somethingHappened || latestItemAdded);
    			
                // Stores new programs; for existing ones it re-puts the same element, which
                // changes nothing.
                programs.put(pidNumber, foundProgram);
            }
        }

		return latestItemAdded;
	}

	/**
	 * Parameters are numbered by position across all programs, and each value is
	 * test.program.code. Example: tests {5: [3, 7]} with code 1 gives stateset1=3.5.1 and
	 * stateset2=7.5.1.
	 */
	private boolean httpCheckSetTests(TreeMap<Integer, TreeSet<Integer>> tests, int enabled) {
		//programNumber, ListOfTestNumbers
		Vector<HttpAccessor.QueryParameter> states = new Vector<>();
		
		for (Map.Entry<Integer, TreeSet<Integer>> e : tests.entrySet()) {
			final TreeSet<Integer> testIds = e.getValue();
			
			// A null test set is skipped; an empty set adds no parameters.
			if (testIds == null)
				continue;
			
			for (Integer testId : testIds) {
				final String varName = "stateset" + (states.size() + 1);
				final String varVal = testId + "." + e.getKey() + "." + enabled;
				states.add(new HttpAccessor.QueryParameter(varName, varVal));
			}
		}
		
		if (!states.isEmpty()) {
			// All parameters go in one request and the reply is discarded, so true means the
			// request was sent, not that the device accepted it.
			HttpGetter<JaxbProgramValues> statesetter = new HttpGetter<>(getCoreComm(), HttpCommand.ProgramValues, parser, states);
			statesetter.get(RemoteVar.GetTimeout.MED);
			return true;
		} 
		
		// Nothing to send, so no request is made.
		return false;
	}
	
	@Override
	protected boolean checkSetTestsEnabled(TreeMap<Integer, TreeSet<Integer>> tests, boolean enabled) {
		// Code 1 enables and code 0 disables; reset uses code 2.
		return httpCheckSetTests(tests, (enabled ? 1 : 0));
	}

	@Override
	protected boolean checkSetTestsReset(TreeMap<Integer, TreeSet<Integer>> tests) {
		return httpCheckSetTests(tests, 2);
	}

}
