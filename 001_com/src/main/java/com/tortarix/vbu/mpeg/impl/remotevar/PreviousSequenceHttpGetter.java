/*
 * Base for HTTP getters that walk a sequence: each request asks for the number after the last one
 * seen, and each result sets that number through the inherited sequenceNumber field.
 */
package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.util.Collection;

public abstract class PreviousSequenceHttpGetter<T> extends SequenceHttpGetter<T> {

	public PreviousSequenceHttpGetter(
		CoreComm coreComm, HttpCommand command, Collection<HttpAccessor.QueryParameter> additionalParams
	) {
		super(coreComm, command, additionalParams);
	}

	public PreviousSequenceHttpGetter(CoreComm coreComm, HttpCommand command) {
		super(coreComm, command);
	}

	protected abstract int extractSequenceNumber(T obj);

	@Override
	protected void addSequenceArgs(
		Collection<HttpAccessor.QueryParameter> params, RemoteVar.GetTimeout getTimeout
	) {
		// If the last result carried sequence 7, this sends sequence=8.
		params.add(
			new HttpAccessor.QueryParameter("sequence", sequenceNumber + 1)
		);
	}

	@Override
	protected void postProcess(T obj) {
		sequenceNumber = extractSequenceNumber(obj);
	}
}
