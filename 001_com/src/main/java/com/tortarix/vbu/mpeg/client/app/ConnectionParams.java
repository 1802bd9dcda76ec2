/*
 * Holds a host name, a port and optional analysis parameters, and turns the name and port into a
 * validated Host by asking MpegHostType for a matching host type.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MpegHostType;

public class ConnectionParams {
	
	final String hostName;
	final int port;
	final AnalysisParameters historicalParameters;
	
	public ConnectionParams(String hostName, int port, AnalysisParameters historicalParameters) {
		this.hostName = hostName;
		this.port = port; 
		this.historicalParameters = historicalParameters;
	}
	
	Validated< Host > createHost() {
		Validated< MpegHostType > hostType = MpegHostType.getTypeForHost( hostName, port, 1 );
		if ( hostType.isValid() ) {
			return new Validated<>( new Host( hostName, port, hostType.getValue() ) );
		}
		// Returned when MpegHostType finds no valid type for this name and port.
		return Validated.INVALID; 
	}

}
