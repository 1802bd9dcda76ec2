package com.tortarix.vbu.mpeg.client.app;

/** Generic definition of a set of parameters describing an analysis */
public interface AnalysisParameters
{
    public Host getHost();
    
    public int getStandardId();
    
    public int getRegionId();
    
    public String getShortName();
    
    public void updateInterpretation( int standardId, int regionId );
    
    /**
     * ApiFactory asserts isRealtime or isDeferred before building the matching API.
     */
    public boolean isDeferred();
    
    public boolean isRealtime();
    
    public int getInterfaceId();
    
    public boolean useTTSTimestamps();
}
