/*
 * Video stream attributes as full or compact String maps, plus stream id and ATSC attributes.
 */
package com.tortarix.vbu.mpeg.api.analysis.es;

import java.util.Map;

public interface VideoAttributes {

    public int GetStreamId();

    public Map<String, String> GetFullAttributes();

    public Map<String, String> GetCompactAttributes();

    AtscAttributes getAtscAttributes();
}
