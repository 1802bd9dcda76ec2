package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.CatParser;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.CaDescriptor;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.CaSubTable;

import java.util.Vector;

/**
 * This class provides an abstracted interface to a CAT table. It abstracts the
 * internal representation of the CAT parsed into an easy to work with set of
 * get[type][value] methods.
 *
 */
public class CatParserImpl extends MpegSubtableParserBase implements CatParser {
    private int[] caPids;   // an array containing the CA PID of each CA descriptor in the CAT
    private int[] caSystems;    // an array containing the CA system ID of each CA descriptor in the CAT

    /** Parses the subtable with the internal parser (CaSubTable); the
     * resulting object is then used to populate the caPids and caSystems fields
     * for access via the interface.
     */
    @Override
    public void setSubtable(MPEGSubtableVersion theSubtable)
            throws InterruptedException, ParseException {
            super.setSubtable(theSubtable);

            // The internal table is built with the table id of this subtable.
            CaSubTable tab = new CaSubTable(theSubtable.getSubtable().getTableId());
            parseWithMpegSubtable(tab, theSubtable);

            // caPids and caSystems run in parallel: index i in both comes from the same CA
            // descriptor, in the order the descriptors were parsed.
            caPids = new int[tab.caDescriptors.size()];
            caSystems = new int[caPids.length];

            int p=0;
            for (CaDescriptor desc : (Vector<CaDescriptor>) tab.caDescriptors) {
                caPids[p] = desc.caPid;
                caSystems[p] = desc.caSystem;
                p++;
            }
    }

    /** This method returns the number of CA PIDs listed in the CAT. Since a
     * stream can offer multiple CA systems, the number of CA PIDs doesn't
     * necessarily equal the number of CA systems
     */
    @Override
    public int getCAPidCount() {
        // Any index below this count is valid for getCAPid, getCASystem and getCASystemString.
        return caPids.length;
    }

    /** This method returns the CA PID at the given index
     */
    @Override
    public int getCAPid(int i) {
        return caPids[i];
    }

    /** This method returns the CA system identifier at the given index
     */
    @Override
    public int getCASystem(int i) {
        return caSystems[i];
    }

    /** This method returns the CA system at the given index as a string
     * (ie the type of CA system)
     */
    @Override
    public String getCASystemString(int i) {
        // Looks up the system id in the "eCA_Systems" enumeration.
        return getStringForEnum("eCA_Systems", caSystems[i], true);
    }
}
