package com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;

/* Descriptor 0xB3, used for Sky PSI and BAT. */
public interface SkyCaRelatedDescriptor extends Descriptor
{
    /**
     * Distinct from every other Sky descriptor tag in this package.
     */
    public static final int TAG = 0xB3;

    public boolean isIPPVpurchasable();
    public boolean isOPPVpurchasable();
    public int getFECMbundleId();      // Returns -1 if not available.
}
