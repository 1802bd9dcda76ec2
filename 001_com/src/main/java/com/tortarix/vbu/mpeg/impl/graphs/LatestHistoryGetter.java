/*
 * Fetches program bitrate histories over HTTP. Once enabled, it remembers the newest point
 * returned so that later requests ask only for data after it. The since cursor lives in this
 * instance, so each getter tracks its own position.
 */
package com.tortarix.vbu.mpeg.impl.graphs;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesData.JaxbHistories;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class LatestHistoryGetter extends HttpGetter<JaxbHistories> {

	/**
	 * Holds the latest point from a valid response; null means the next request has no since
	 * bound.
	 */
	private BigInteger			lastRetrieved		= null;
	/**
	 * Until this is set true, lastRetrieved stays null and every call requests the full history.
	 */
	private boolean				updateLastRetrieved	= false;

	public LatestHistoryGetter( CoreComm coreComm, HttpAccessor.QueryParameter... params) {
		super(coreComm, HttpCommand.GetProgramBitratesHistories, params);
	}

	public void setUpdateLastRetrieved( boolean updateLastRetrieved) {
		this.updateLastRetrieved = updateLastRetrieved;
	}

	@Override
	protected TimedValidated<JaxbHistories> getImpl( RemoteVar.GetTimeout timeout) {
		TimedValidated<JaxbHistories> xml = null;
		if (lastRetrieved != null) {
			// Only ask for history newer than the last retrieved point
			List<HttpAccessor.QueryParameter> params = new ArrayList<>(this.params);
			// Copies the base parameters so the stored list is not extended. For example, a latest
			// value of 500 adds since=500.
			params.add( new HttpAccessor.QueryParameter("since", lastRetrieved.toString()));
			xml = parseXml( params, timeout);
		} else {
			xml = super.getImpl( timeout);
		}
		// The cursor advances only when updating is enabled and the response is valid and carries
		// latest; otherwise the next call repeats the same query.
		if (xml.isValid() && xml.getValue().isSetLatest() && updateLastRetrieved)
			lastRetrieved = xml.getValue().getLatest();
		return xml;
	}

}
