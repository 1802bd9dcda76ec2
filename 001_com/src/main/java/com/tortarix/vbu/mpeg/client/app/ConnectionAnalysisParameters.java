/*
 * Describes the analysis of a live connection to a host: it is never deferred and always
 * real-time, and its short name is the host name. The interface id and TTS flag are fixed at
 * construction, while standard and region can be replaced through updateInterpretation.
 */
package com.tortarix.vbu.mpeg.client.app;

/** Holds the analysis parameters for a live connection. */
public class ConnectionAnalysisParameters implements AnalysisParameters {

	private final Host host;
	private int standardId;
	private int regionId;
	private final int interfaceId;	
    private final boolean useTTSTimestamps;
    
    public static ConnectionAnalysisParameters createDefaultConnectionParams(Host host) {
    	// Standard, region and interface ids all start at -1, with TTS timestamps off.
    	return new ConnectionAnalysisParameters(host, -1, -1, -1);
    }

	public ConnectionAnalysisParameters(Host host, int standardId, int regionId, int interfaceId) {
        this(host, standardId, regionId, interfaceId, false);
    }
    
	public ConnectionAnalysisParameters(Host host, int standardId, int regionId, int interfaceId, boolean useTTSTimestamps) {
		// Checked only when assertions are enabled; getShortName dereferences host, so a null host
		// fails there instead.
		assert host != null;
		this.host = host;
		this.standardId = standardId;
		this.regionId = regionId;
		this.interfaceId = interfaceId;
        this.useTTSTimestamps = useTTSTimestamps;
	}
	
	@Override
	public Host getHost() {
		return host;
	}

	@Override
	public String getShortName() {
		return host.name;
	}

	@Override
	public int getStandardId() {
		return standardId;
	}

	@Override
	public int getRegionId() {
		return regionId;
	}

	@Override
	public int getInterfaceId() {
		return interfaceId;
	}

	@Override
	public void updateInterpretation(int standardId, int regionId) {
		this.standardId = standardId;
		this.regionId = regionId;
	}

	@Override
	public final boolean isDeferred() {
		return false;
	}

	@Override
	public final boolean isRealtime() {
		return true;
	}

	@Override
	public boolean useTTSTimestamps() {
	    return useTTSTimestamps;
	}
}
