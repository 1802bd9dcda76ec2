/*
 * MDI samples: lists of values and UTC times, a limit and a UTC offset.
 */
package com.tortarix.vbu.mpeg.api.analysis.ip;

import java.util.List;

public interface MdiData {
    int getUTCOffset();
    long getLimit();
    List<Long> getValues();
    List<Long> getUTCTimes();

    // for now: RTP only
    public  enum MtsMdiType {
        RTP_DF
    };
}
