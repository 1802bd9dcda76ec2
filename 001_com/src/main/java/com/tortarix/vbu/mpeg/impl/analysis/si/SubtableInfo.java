/*
 * Carries what the monitor reports about one subtable: PID, table id, identifiers, id string,
 * last-available serial, obsolete flag and version info by key. The database looks entries up by
 * despinaId and compares the serial and the obsolete flag to detect changes.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGVersionInfo;

import java.util.Map;

/**
 * 
 * Basic information about a Subtable, used for constructing MpegSubtableImpls.
 *
 */
class SubtableInfo {
    final IdentifierList ids;
    final String despinaId;
    final int pid;
    final int tableid;
    final long lastAvailableSerialNumber;
    final boolean obsolete;
    final Map<Long, MPEGVersionInfo> versionInfoMap;
    
    SubtableInfo(int pid, int tableid, IdentifierList ids, String despinaId, long lastAvailableSerialNumber, boolean obsolete, Map<Long, MPEGVersionInfo> versionInfoMap) {
        this.pid = pid;
        this.tableid = tableid;
        this.ids = ids;
        this.despinaId = despinaId;
        this.lastAvailableSerialNumber = lastAvailableSerialNumber;
        this.obsolete = obsolete;
        this.versionInfoMap = versionInfoMap;
    }
}
