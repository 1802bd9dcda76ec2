package com.tortarix.vbu.mpeg.api.analysis.standard;

import java.util.TimeZone;

public interface
Region
{
    /**
     * IDs mean something only with a standard. 0 is DVB_PLAIN under DVB but ATSC_PLAIN under ATSC.
     * DCII_SCTE57 and SSTD_SAT both equal 0. Gaps exist: DVB 3 and 6, ISDB 2.
     */
    public static final int
    /******************************/
    /***** SATELLITE STANDARD *****/
    /******************************/
        DCII_SCTE57     = 0, /* SCTE-57 Extensions to ETS 300 468 */
        SSTD_SAT        = 0,
        SSTD_TERRA      = 1,
        SSTD_CABLE      = 2,

    /********************************/
    /***** B R O A D C A S T E R *****/
    /********************************/
         DVB_PLAIN          = 0,
         DVB_DTG            = 1,
         DVB_NORDIG         = 2,
         DVB_AUS            = 4,
         DVB_ESTAR          = 5,
         DVB_XSI            = 7, /* Extensions from various broadcaster specs. */

         ATSC_PLAIN         = 0,
         ATSC_A78           = 1,
         ATSC_SCTE142       = 2,

         ISDB_S             = 0, /* Integrated Services Digital Broadcasting */
         ISDB_T             = 1,
         ISDB_P             = 3,
         ISDB_TB            = 4,
         ISDB_TB_P          = 5,

         CHINA_DVB          = 0,
         CHINA_GB2312       = 1;

    /**
     * Interpret this together with the owning standard's ID.
     */
    public int    getId();
    public String[] getScriptFilenames(); // null if none
    public String getName();
    @Override
    public String toString(); // name + directory
    public StringConverter getStringConverter();
    public TimeZone getTimeZone();
}
