/*
 * Stands for an offline analysis with no source yet: deferred, not real-time, with no short name,
 * standard and region fixed at 0 and interface id -1.
 */
package com.tortarix.vbu.mpeg.client.app;

public class EmptyOfflineAnalysisParameters implements AnalysisParameters {
	
    private final Host host;

	
	EmptyOfflineAnalysisParameters(Host host) {
		assert host != null;
		this.host = host;
	}

    @Override
    public String getShortName()
    {
        return null;
    }

    @Override
    public Host getHost()
    {
        return host;
    }

    @Override
    public int getStandardId()
    {
        return 0;
    }

    @Override
    public int getRegionId()
    {
        return 0;
    }

    /**
     * Ignores new values, so getStandardId and getRegionId keep returning 0.
     */
    @Override
    public void updateInterpretation( int standardId, int regionId )
    {}

    @Override
    public boolean isDeferred()
    {
        return true;
    }

    @Override
    public boolean isRealtime()
    {
        return false;
    }

    @Override
    public int getInterfaceId() {
    	return -1;
    }

    @Override
    public boolean useTTSTimestamps() {
        return false;
    }
    
}
