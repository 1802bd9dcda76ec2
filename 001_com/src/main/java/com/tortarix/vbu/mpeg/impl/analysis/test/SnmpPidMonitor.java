/*
 * Reads the raw data for every PID of one stream with a single SNMP bulk get. Each octet-string
 * result becomes a PIDValue whose PID number is taken from the OID suffix.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpUtils;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import uk.co.westhawk.snmp.stack.AsnOctets;
import uk.co.westhawk.snmp.stack.varbind;

public class SnmpPidMonitor extends PidMonitor implements
		MonitorListener{

	public SnmpPidMonitor(final CoreComm coreComm, final MpegHostType mtmHostType, StreamEventMonitor streamEventMonitor) {
		super(coreComm, mtmHostType, streamEventMonitor);
		setMonitorName("SnmpPidMonitor "+coreComm.getStreamIdString());
	}

	@Override
	protected List<PIDValue> getPIDValues() {
		final String mibStatement = SnmpCommand.PidRawData.getOid()+"."+streamNo;
		final Vector<varbind> payload = (Vector<varbind>) SnmpUtils.getBulk(target, mibStatement);
		final List<PIDValue> entries = new ArrayList<PIDValue>();
		for (final varbind v : payload) {
			Object value2=null;
			// Varbinds whose value is not an octet string are skipped without any log entry.
			if (((value2 =v.getValue()) instanceof AsnOctets) ){
				final String currentOid = v.getOid().toString();
				int pidNo;
				try {
					// The text after the request OID and its dot must be a plain integer. A
					// malformed suffix is logged as a warning and that entry is skipped.
					pidNo = Integer.parseInt(currentOid.substring(mibStatement.length()+1));
				} catch (NumberFormatException e) {
					Logger.getLogger("global").log(Level.WARNING, e.toString());
					continue;
				}
				// The suffix is one more than the stored PID number. With request OID "B.2" and
				// varbind OID "B.2.17", pidNo becomes 16.
				pidNo--;
				final byte[] data = ((AsnOctets)value2).getBytes();
				entries.add(new PIDValue(pidNo,data));
			}
		}
		return entries;
	}

}
