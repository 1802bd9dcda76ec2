package com.tortarix.vbu.mpeg.api.analysis.ip;

import com.tortarix.vbu.mpeg.UiString;

public enum SsmMode {
    // NOTE: order of the ordinals is used for saved configuration!
    Disabled,
    Enabled,
    AutoDetect;

    @Override
    public String toString() {
        // The display text key is built from the constant name, so names must match the resource
        // keys.
        return UiString.getString("IPField.SsmMode." + name());
    }
}
