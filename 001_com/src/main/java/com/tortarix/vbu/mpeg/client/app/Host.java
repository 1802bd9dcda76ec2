/*
 * Immutable name, port and host type of an analysis server; getXmlPath is taken from the host
 * type.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.api.MpegHostType;

public final class Host {

	/**
	 * Local host on port 15700 with the standard local host type.
	 */
	public static Host getStandardMtsLocalHost() {
		return new Host( "localhost", 15700, MpegHostType.getStandardMtsLocalType() );
	}

	public final String name;
	public final int port;
	public final MpegHostType hostType;
	
	public Host(String name, int port, MpegHostType hostType ) {
		this.name = name;
		this.hostType = hostType;
		this.port = port;
	}
	
	public String getXmlPath() {
		return hostType.getXmlPath();
	}
}
