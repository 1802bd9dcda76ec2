package com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;

/* Service information for EIT or BAT */
public interface SkyServiceDescriptor extends Descriptor
{
    /* Service descripton and supplementary genre information for an event. */
    public static final int TAG = 0xB2;

    /* Returns the depth in hours of the BAT-derived SKEVT subtable.
     * Possible values: 0 (unknown or single event), 2, 4, or 6.
     */
    public int getSkevtDepth6Hours();

    public int getOwningCms();
    /**
     * The raw byte code. The overload below resolves a name through the given ScriptParser.
     */
    public byte getMainGenre();
    public String getMainGenre(ScriptParser scripts);
    public boolean isSubUpgradeable();
    /**
     * Raw codes. The overload below gives names resolved through scripts.
     */
    public byte[] getOtherGenres();
    public String[] getOtherGenres(ScriptParser scripts);
    public String getServiceDescription();

}
