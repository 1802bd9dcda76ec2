package com.tortarix.vbu.mpeg.impl.analysis.standard;

import com.tortarix.vbu.mpeg.api.analysis.standard.Region;
import com.tortarix.vbu.mpeg.api.analysis.standard.ScriptInfo;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The region implementation class.
 *
 */
public class RegionImpl implements Region
{
    /** The region information for the region. */
    private final StreamInterpretation scriptsList;

    /** The region number of this region. */
    private final int id;

    /** The standard containing this region */
    private final int standard;

    /** The timezone constructed for this region */
    private final TimeZone timeZone;

    /**
     * constructor
     * @param standard the standard this region is in
     * @param id the id of the region
     * @param scriptsList the script list
     */
    RegionImpl(int standard, int id, StreamInterpretation scriptsList)
    {
        this.scriptsList = scriptsList;
        this.standard = standard;
        this.id = id;
        // The time zone is computed once, so getTimeZone returns the same instance every time.
        // This calls a protected method from the constructor, so an override runs before any
        // subclass fields are initialised.
        this.timeZone = constructTimeZone(standard, id);
    }

    /**
     * Constructs the default time zone for this region. The time zones are hard-coded.
     *
     * @param standard the standard this region is in
     * @param id the id of the region that is constructing a timezone
     * @return the region's TimeZone, or UTC if the region has no specific one
     */
    protected TimeZone constructTimeZone(int standard, int id)
    {
        // this first switch validates the standards
        switch(standard)
        {
            case 3:
                // these next switches validate the regions
                switch(id)
                {
                    case 0: // JST
                    case 1:
                    case 3:
                        return TimeZone.getTimeZone("JST");
                    case 4: // UTC-3
                    case 5:
                        // The raw offset is in milliseconds: -3 * 60 * 60 * 1000 = -10,800,000. A
                        // SimpleTimeZone built this way has no daylight-saving rules.
                        return new SimpleTimeZone(-3 * 60 * 60 * 1000, "BRA");
                }
        }

        // Every other standard, and ids 2 or above 5 within standard 3, end here. The inner switch
        // has no default, so control leaves the outer case and reaches this UTC return.
        return TimeZone.getTimeZone("UTC");
    }

    /** {@inheritDoc} */
    public int getId()
    {
        return id;
    }

    /** {@inheritDoc} */
    public String[] getScriptFilenames()
    {
        ScriptInfo[] scripts;
        if(scriptsList != null)
        {
            scripts = scriptsList.getScriptSettings().getScripts(standard, getId());
        }
        else
        {
            // With no interpretation the result is an empty array, never null.
            scripts = new ScriptInfo[0];
        }

        String[] tmp = new String[scripts.length];
        for(int i = 0; i < scripts.length; i++)
        {
            tmp[i] = scripts[i].getScriptPath();
        }
        return tmp;
    }

    /** {@inheritDoc} */
    public String getName()
    {
        // This is null when there is no interpretation, and toString then prints "Name:null".
        return scriptsList != null ? scriptsList.getRegionName(standard, getId()) : null;
    }

    public String toString()
    {
        return "RegionImpl (Name:" + getName() + ")";
    }

    public StringConverter getStringConverter()
    {
        return scriptsList != null ? scriptsList.getStringConverter(standard, id) : null;
    }

    public TimeZone getTimeZone()
    {
        return timeZone;
    }
}
