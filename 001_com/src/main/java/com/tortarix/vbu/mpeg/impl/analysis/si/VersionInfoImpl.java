/*
 * Holds one version of a subtable: its version number, section count, arrival time, serial number
 * and completeness. All fields are final and set in the constructor, and equals and hashCode both
 * use all five.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.api.analysis.TimeStamp;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGVersionInfo;
import com.tortarix.vbu.mpeg.impl.util.RtmTimeStamp;

public class VersionInfoImpl implements MPEGVersionInfo
{
    private final int versionNumber;
    private final TimeStamp arrivalTime;
    private final long serialNumber;
    private final int sectionCount;
    private final boolean complete;
    

    public VersionInfoImpl( int versionNumber, int sectionCount, long timestamp, int utcOffset, long serialNo, boolean complete )
    {
        this.versionNumber = versionNumber;
        // The raw arrival timestamp and UTC offset are combined into a single RtmTimeStamp at
        // construction.
        this.arrivalTime = new RtmTimeStamp(timestamp, utcOffset);
        this.serialNumber = serialNo;
        this.sectionCount = sectionCount;
        this.complete = complete;
    }

    public boolean equals( Object o )
    {
        if(!(o instanceof VersionInfoImpl))
            return false;

        VersionInfoImpl other = (VersionInfoImpl)o;
        
        // Arrival times are compared with compareTo rather than equals, so two timestamps that
        // order as equal count as the same.
        return versionNumber == other.versionNumber
            && arrivalTime.compareTo(other.arrivalTime) == 0
            && serialNumber == other.serialNumber
            && sectionCount == other.sectionCount
            && complete == other.complete;
    }
    
    public int hashCode()
    {
        int hash = 17;
        
        hash = 37*hash + versionNumber;
        hash = 37*hash + arrivalTime.hashCode();
        // Folds the 64-bit serial number into 32 bits by XOR-ing its high and low halves.
        hash = 37*hash + (int)(serialNumber ^ (serialNumber >>> 32) );
        hash = 37*hash + sectionCount;
        hash = 37*hash + (complete ? 1 : 0);
        
        return hash;
    }

    public int getVersionNumber()
    {
        return versionNumber;
    }
    
    public TimeStamp getArrivalTime()
    {
        return arrivalTime;
    }
    
    public long getSerialNumber()
    {
        return serialNumber;
    }
    
    public int getSectionCount()
    {
        return sectionCount;
    }
    
    public boolean isComplete()
    {
        return complete;
    }

}
