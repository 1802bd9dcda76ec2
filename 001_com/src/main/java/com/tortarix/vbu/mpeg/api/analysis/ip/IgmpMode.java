package com.tortarix.vbu.mpeg.api.analysis.ip;

import com.tortarix.vbu.mpeg.UiString;

public enum IgmpMode {
    // note the ordinals are used in saving configuration, so don't change or add to the list in between

    // join using OS context
    NoAutoJoin(false),

    Version2(false),

    Version3(true),

    // first tries IGMPv3, falls back to IGMPv2 if it looks like the switch doesn't support IGMPv3
    // and warn the user (using a Test).
    Version3_AutoFallback(true);

    /**
     * True only for the IGMPv3 modes, which can use source-specific multicast.
     */
    private final boolean ssm;

    IgmpMode(boolean ssm) {
        this.ssm = ssm;
    }

    public boolean supportsSSM() {
        return ssm;
    }

    @Override
    public String toString() {
        // The display text key is built from the constant name, so renaming a constant also needs
        // a new resource key.
        return UiString.getString("IPField.IgmpMode." + name());
    }
}
