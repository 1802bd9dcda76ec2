/*
 * Translates between numeric Sky service keys and DVB service identifiers in both directions, and
 * gives the BAT-derived service info for a key. Change listeners can be registered against the
 * map.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.xsi;

import com.tortarix.vbu.mpeg.ChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.DvbServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SkyBatParser;

public interface ServiceKeyMap
{
    public DvbServiceId getService(int key);
    public SkyBatParser.SkyServiceInfo getServiceInfo(int key);
    public Integer getServiceKey(DvbServiceId service);

    public void addChangeListener(ChangeListener<ServiceKeyMap> changeListener);
    public void removeChangeListener(ChangeListener<ServiceKeyMap> changeListener);
}
