package com.tortarix.vbu.mpeg.api.analysis.standard;

public interface Standard
{
    /**
     * UNKNOWN is -1 so it cannot clash with any valid ID, which runs from 0 upward.
     */
    public static final int
        UNKNOWN = -1,
        MPEG = 0,
        DVB  = 1,
        ATSC = 2,
        ISDB = 3,
        CHINA = 4,
        DCII = 5;
    /*
     * 6-15 reserved.
     */

    /*
     * The string representation of the standard is a name comprised of the
     * standard and region, example "Sky Digital 1" or "MPEG Standard".
     *
     * The name of a Standard instance is gotten by calling toString().
     */

    public Region getRegion();

    /**
       This name is expected to be used when loading scripts for this standard.
       It will *not* be applied to the getName() method in MpegStandard.getName().
    */
    public String getName();

    /**
     * One of the constants above. Region IDs depend on it.
     */
    public int    getId();

    /* The reserved PIDs may differ per region but all calls to getPidName() within
     * the context of a given stream should yield the same results within that stream,
     * hence the global point of access.
     */
    public boolean isReservedPid(int pid);
}
