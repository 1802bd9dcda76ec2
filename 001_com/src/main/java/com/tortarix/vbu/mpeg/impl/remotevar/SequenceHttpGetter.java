/*
 * Reads a value over HTTP with extra per-request sequence parameters: each get copies the fixed
 * parameters, lets a subclass add its sequence arguments, parses the XML reply and passes a valid
 * value back to the subclass.
 */
package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.util.ArrayList;
import java.util.Collection;

public abstract class SequenceHttpGetter<T> extends HttpGetter<T> {

	protected int sequenceNumber = -1;

	SequenceHttpGetter(CoreComm coreComm, HttpCommand command,
			Collection<HttpAccessor.QueryParameter> params) {
		super(coreComm, command, params);
	}

	SequenceHttpGetter(CoreComm coreComm, HttpCommand command) {
		super(coreComm, command);
	}
	
	public TimedValidated<T> getImpl(RemoteVar.GetTimeout timeout) {
		// The copy keeps the shared parameter list free of the arguments added for this one
		// request.
		ArrayList<HttpAccessor.QueryParameter> completeParms = new ArrayList<HttpAccessor.QueryParameter>(params);
		addSequenceArgs(completeParms, timeout);
		TimedValidated<T> val = parseXml(completeParms, timeout);
		// postProcess runs only on valid results, so a failed read never reaches the subclass.
		if (val.isValid()) {
			postProcess(val.getValue());
		}
		return val;
	}
	
	protected abstract void addSequenceArgs(Collection<HttpAccessor.QueryParameter> completeParms, RemoteVar.GetTimeout timeout);

	protected abstract void postProcess(T value);
	
}
