/*
 * Adapts a parsed digital copy control descriptor to the IsdbCopyControl interface. The four
 * control values are read straight from the descriptor's fields, and tag, length and raw bytes are
 * delegated to it, so each getter reflects the wrapped descriptor at call time.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.api.analysis.si.parsers.IsdbCopyControl;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.DigitalCopyControlDescriptor;

/**
 * Wrapper class for a digital copy control descriptor.
 */

public class IsdbCopyControlImpl implements IsdbCopyControl {
    public IsdbCopyControlImpl(DigitalCopyControlDescriptor dcc) {
        this.dcc = dcc;
    }

    public int getCopyControlType() {
        return dcc.copyControlType;
    }

    public int getDigitalRecordingControlData() {
        return dcc.digitalRecordingControlData;
    }

    public int getAPSControlData() {
        return dcc.apsControlData;
    }

    public int getMaximumBitrate() {
        return dcc.maximumBitRate;
    }

    public int getTag() {
        return dcc.getTag();
    }

    public int getLength() {
        return dcc.getLength();
    }

    public byte[] getData() {
        return dcc.getData();
    }

    private DigitalCopyControlDescriptor dcc;
}
