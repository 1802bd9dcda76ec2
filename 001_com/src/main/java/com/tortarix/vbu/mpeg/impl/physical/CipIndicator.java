/*
 * Provides indicators for a physical interface, each tied to a description record and, except for
 * separators, to a remote poll variable. On construction and on each CIP_POLL_VALUES_CHANGED
 * event, the indicator finds the poll value whose TLA equals the description's command string. It
 * keeps that value as packet and notifies its listeners. Status comes from that packet's range and
 * validity flags. The nested Factory picks a concrete subclass from the description's image text
 * and enumeration id, then builds any children recursively; dispose detaches the listener and
 * disposes children.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.test.InterfaceCardTest;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.graphs.MultiTrendGraph;
import com.tortarix.vbu.mpeg.api.physical.InterfaceIndicator;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.impl.analysis.test.EventElement;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbEnumerationDescription;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbIndicatorDescription;
import com.tortarix.vbu.mpeg.impl.generated.pollstatus.JaxbCommonIFPollValues;
import com.tortarix.vbu.mpeg.impl.generated.pollstatus.JaxbIndicatorValue;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class CipIndicator<T> extends InterfaceIndicatorImpl<T> implements MonitorListener, CipMatchable<JaxbIndicatorDescription> {

	private RemoteVar<JaxbCommonIFPollValues> pollMonitor;
	protected JaxbIndicatorDescription data;
	protected JaxbIndicatorValue packet;
	
	protected CipIndicator(RemoteVar<JaxbCommonIFPollValues> pollMonitor, JaxbIndicatorDescription data, PhysicalInterface physicalInterface) {
		super(physicalInterface);
		this.pollMonitor = pollMonitor;
		this.data = data;
		// packet starts as an empty-valued placeholder so status and value reads have an object
		// before any poll data matches, and it stays so if no TLA ever matches.
		packet = new JaxbIndicatorValue();
		packet.setValue("");
		// A null monitor, as separators pass, skips both listening and the initial pull, leaving
		// the placeholder packet.
		if (pollMonitor != null) {
			pollMonitor.addListener(this);
			updateFromPollData();
		}
	}

	public void dispose() {
		if (pollMonitor != null)
			pollMonitor.removeListener(this);
		// children stays null unless the factory found child descriptions.
		if (children != null)
			for (InterfaceIndicator sub : children)
				sub.dispose();
		super.dispose();
	}	
	
	public String getDescription() {
		return data.getName();
	}
	
	public String getCommandString() {
		return data.getCMDString();
	}

	public int getStatus() {
		// The order of checks decides ties: a packet flagged both out of range and invalid reports
		// RED, not UNKNOWN.
		if (packet == null)
			return TestStatus.DISABLED;
		if (packet.isOutOfRange())
			return TestStatus.RED;
		if (!packet.isValid())
			return TestStatus.UNKNOWN;
		return TestStatus.GREEN;
	}

	final static public int TOTALBITRATE = 0x13;
	final static public int METRICID_MER = 2;
	
	public void valueChanged(MpegEvent event) {
		switch (event.getEventId()) {
		case MpegEvent.CIP_POLL_VALUES_CHANGED:
			updateFromPollData();
			break;
			
		}
	}

	private void updateFromPollData() {
		Validated<JaxbCommonIFPollValues> value = pollMonitor.getCached(false);
		// An invalid cache or an empty value list keeps the previous packet and fires no
		// notification.
		if (!value.isValid() || value.getValue().getIndicatorValue().isEmpty())
			return;
		for (JaxbIndicatorValue candidate : value.getValue().getIndicatorValue()) {
			// The first poll value whose TLA equals the command string wins; later duplicates are
			// ignored, and no match leaves packet unchanged without notifying.
			if (candidate.getTLA().equals(data.getCMDString())) {
				packet = candidate;
				notifyInterfaceIndicatorChangedListeners(this);
				return;
			}
		}
	}

	@Override
	public int getMetricID() {
		return data.getMetricID();
	}

	@Override
	public boolean matchAndAlter(JaxbIndicatorDescription otherData, CipMatchableFactory factory) {
		// An existing indicator is reused for a new description only when both command string and
		// image match; only data is replaced, so packet, children and listeners carry over.
		if (otherData.getCMDString().equals(data.getCMDString()) && otherData.getImage().equals(data.getImage())) {
			data = otherData;
			return true;
		} else {
			return false;
		}
	}

	public InterfaceCardTest getTest() {
		// The false flag asks findRelevantTest for the test rather than the warning, which
		// getWarning requests with true.
		return findRelevantTest(physical.getInputCardTestGroup(), false);
	}

	public InterfaceCardTest getWarning() {
		return findRelevantTest(physical.getInputCardTestGroup(), true);
	}

	public MultiTrendGraph getGraph() {
		// Returns the first MultiTrendGraph whose indicator is this very instance (identity
		// comparison), or null when none is.
		for (Graph candidate : physical.getGraphs())
			if (candidate instanceof MultiTrendGraph) {
				MultiTrendGraph graph = (MultiTrendGraph)candidate;
				if (graph.getIndicator() == this)
					return graph;
			}
		return null;
	}

	static public class CipSeperatorIndicator extends CipIndicator<String> {

		public CipSeperatorIndicator(JaxbIndicatorDescription data, PhysicalInterface physical) {
			super(null, data, physical);
		}

		@Override
		public String getValue() {
			return "";
		}

		@Override
		public String getUnits() {
			return "";
		}

		@Override
		public Class getValueType() {
			return String.class;
		}

		public int getStatus() {
			// Separators report NA whatever the packet holds, since they carry no poll data.
			return TestStatus.NA;
		}
		
		@Override
		public InterfaceCardTest getTest() {
			// Picks the child test with the most severe status
			int status = TestStatus.NA;
			InterfaceCardTest result = null;
			if (children == null)
				return null;
			for (InterfaceIndicator subindicator : children) {
				InterfaceCardTest subtest = subindicator.getTest();
				if (subtest == null)
					continue;
				if (result == null)
					result = subtest;
				// The first non-null child test is taken even if it is not more severe; a later
				// one replaces it only when EventElement.max of the current status and its status
				// differs from the current status. Example: if max(NA, GREEN) gives GREEN, a GREEN
				// child sets status to GREEN, and a later RED child replaces it only if max(GREEN,
				// RED) gives RED; equal statuses keep the earlier test.
				if (EventElement.max(status, subtest.getStatus()) != status) {
					status = subtest.getStatus();
					result = subtest;
				}
			}
			return result;
		}
		
	}

	public static class Factory implements CipMatchableFactory<JaxbIndicatorDescription> {

		private RemoteVar<JaxbCommonIFPollValues> pollMonitor;
		private PhysicalInterface physicalInterface;
		private List<JaxbEnumerationDescription> enumerations;
		
		public Factory(RemoteVar<JaxbCommonIFPollValues> pollMonitor, PhysicalInterface physicalInterface,
				List<JaxbEnumerationDescription> enumerations) {
			this.pollMonitor = pollMonitor;
			this.physicalInterface = physicalInterface;
			this.enumerations = enumerations;
		}

		@Override
		public CipMatchable makeMatchable(JaxbIndicatorDescription data) {
			CipIndicator result = null;
			// Check order matters: a "switch" image beats a positive enumeration id, which beats
			// every other image. Matching ignores case; "switch" and "sep" must match whole, the
			// rest by prefix. mac, real, text and unknown images all become string indicators, and
			// unknown ones are also logged as SEVERE.
			if (data.getImage().toLowerCase().equals("switch"))
				result = new CipSwitchIndicator(pollMonitor, data, physicalInterface);
			else if (data.getEnumerationID() > 0) 
				result = new CipEnumeratedIndicator(pollMonitor, data, physicalInterface, enumerations);
			else if (data.getImage().toLowerCase().equals("sep"))
				result = new CipSeperatorIndicator(data, physicalInterface);
			else if (data.getImage().toLowerCase().startsWith("ip"))
				result = new CipIpIndicator(pollMonitor, data, physicalInterface);
			else if (data.getImage().toLowerCase().startsWith("hex"))
				result = new CipHexIndicator(pollMonitor, data, physicalInterface);
			else if (data.getImage().toLowerCase().startsWith("mac"))
				result = new CipStringIndicator(pollMonitor, data, physicalInterface);
			else if (data.getImage().toLowerCase().startsWith("real"))
				result = new CipStringIndicator(pollMonitor, data, physicalInterface);
			else if (data.getImage().toLowerCase().startsWith("text"))
				result = new CipStringIndicator(pollMonitor, data, physicalInterface);
			else {
				Logger.getLogger("global").log(Level.SEVERE, "makeIndicator: Unknown image type: " + data.getImage());
				result = new CipStringIndicator(pollMonitor, data, physicalInterface);
			}
			if (data.isSetChildren()) {
				// Children are built by this same factory, so they share the poll monitor,
				// interface and enumerations and keep the description's order.
				result.children = new ArrayList<InterfaceIndicator>();
				for (JaxbIndicatorDescription childData : data.getChildren().getIndicatorDescription())
					result.children.add((InterfaceIndicator)makeMatchable(childData));
			}
			return result;
		}
		
	}
	
}
