/*
 * Base for the serializer input interfaces. createInterface picks a concrete subclass from the
 * descriptor type. The constructor builds the constellation graph from its own RemoteVar and
 * listens to that variable and to the trend graphs. Subclasses set the status RemoteVars and
 * confManager and then call addStatusReadings to build the reading tree. Change events arrive in
 * valueChanged, which maps each event id to availability, settings or graph notifications for the
 * SettingsChangedListeners.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.ConfigurationManager;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.api.physical.SettingsChangedListener;
import com.tortarix.vbu.mpeg.impl.analysis.test.TestApiAccess;
import com.tortarix.vbu.mpeg.impl.analysis.test.TestGroupImpl;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class SerializerInterface extends JointInterface implements MonitorListener {
	/**
	 * Returns null for any descriptor type other than the four serializer types, so callers must
	 * check the result.
	 */
	public static SerializerInterface createInterface(InterfaceDescriptor ifd, CoreComm cc) {
		switch(ifd.type) {
		case SERIALIZERQAMA:
			return new QAM_A_SerializerInterface(ifd, cc);
		case SERIALIZERQAMB:
			return new QAM_B_SerializerInterface(ifd, cc);
		case SERIALIZERQAMC:
			return new QAM_C_SerializerInterface(ifd, cc);
		case SERIALIZERLBAND:
			return new LBAND_SerializerInterface(ifd, cc);
		default:
			return null;
		}
	}
	
	@Override
	public void setApiAccess(TestApiAccess apiAccess) {
		this.testApiAccess = apiAccess;
	}
	
	public SerializerInterface(InterfaceDescriptor ifd, CoreComm cc, boolean isPsk) {
		super(ifd, cc);		
		this.rfTestGroup = null;
		
		// The event id passed last is SERIALIZER_GRAPHS_CHANGED, one of the ids that valueChanged
		// handles.
		constellationGraph_Rv = new RemoteVar<ConstellationStructure>(cc,
				"constellationGraph",
				CoreComm.RelativeTime.DEFAULT,
				new HTTPConstellationGetter(cc),
				null,
				MpegEvent.SERIALIZER_GRAPHS_CHANGED);
		
		List<Graph> list = new ArrayList<Graph>();
		// The graph and this interface both listen to the same variable: the graph fires
		// graphChanged, and this object fires settingsChanged.
		constellationGraph = new SerializerConstellationGraph(constellationGraph_Rv, isPsk);
		list.add(constellationGraph);
		
		// Sets a graph list holding only the constellation; trend graphs are added later, when
		// CIP_TREND_VALUES_CHANGED is handled.
		setGraphs(list);
		
		this.trendGraphs.addListener(this);
		this.constellationGraph_Rv.addListener(this);
	}
	
	/**
	 * The five cardStatus*_Rv fields must already be non-null, or the addListener calls throw
	 * NullPointerException.
	 */
	protected final void addStatusReadings() {
		cardStatusLock_Rv.addListener(this);
		cardStatusBER_Rv.addListener(this);
		cardStatusMER_Rv.addListener(this);
		cardStatusEVM_Rv.addListener(this);
		cardStatusTEFs_Rv.addListener(this);
		
		// Builds a two-level tree: a signal acquisition group with Lock and a signal quality group
		// with MER, EVM, BER and TEFs. Each anonymous reading returns the field when it is read,
		// not a copy taken here.
		List ii = new ArrayList<>();		
		
		SerializerInterfaceReadingsSeparator sep1 = new SerializerInterfaceReadingsSeparator(this, UiString.getString("SignalAcquisition")); 
		ii.add(sep1);
		sep1.children = new LinkedList<>();
		sep1.children.add(new SerializerInterfaceReadingsBoolean(this, UiString.getString("Lock"), "boolean", 1) {
			@Override
			protected RemoteVar<Boolean> GetRemoteVar() {
				return cardStatusLock_Rv; 
			}
		});		
		
		SerializerInterfaceReadingsSeparator sep2 = new SerializerInterfaceReadingsSeparator(this,  UiString.getString("SignalQuality")); 
		ii.add(sep2);
		sep2.children = new LinkedList<>();
		List sq = sep2.children;
		sq.add(new SerializerInterfaceReadingsMER(this, "MER", "dB", 2) {
			@Override
			protected RemoteVar<Integer> GetRemoteVar() {
				return cardStatusMER_Rv; 
			}
		});
		sq.add(new SerializerInterfaceReadingsEVM(this, "EVM", "%", 3) {
			@Override
			protected RemoteVar<Integer> GetRemoteVar() {
				return cardStatusEVM_Rv; 
			}
		});
		sq.add(new SerializerInterfaceReadingsBER(this, "BER", "", 6) {
			@Override
			protected RemoteVar<Integer> GetRemoteVar() {
				return cardStatusBER_Rv; 
			}
		});
		sq.add(new SerializerInterfaceReadingsInteger(this, "TEFs", "", 0) {
			@Override
			protected RemoteVar<Integer> GetRemoteVar() {
				return cardStatusTEFs_Rv; 
			}
		});

		setIndicators(ii);
	}

	@Override
	public final List<InterfaceSetting> getSettings() {
		// Returns a new list each call, and an empty one while no configuration is current, so
		// callers may modify the result freely.
		Configuration c = this.confManager.getCurrentConfiguration();
		if (c == null) {
			return new ArrayList<InterfaceSetting>();
		}
		return new ArrayList<InterfaceSetting>(((InterfaceValueContainer) c.getData()).getChildren());
	}
	
	@Override
	public final ConfigurationManager<InterfaceValueContainer<InterfaceSetting>> getConfigurations() {
		return this.confManager;
	}
	
	/**
	 * MonitorListener interface
	 */
	@Override
	public final void valueChanged(MpegEvent event) {
		switch (event.getEventId()) {
		case MpegEvent.CIP_TREND_VALUES_CHANGED:
			// Rebuilds the graph list in fixed slots: the constellation first, a null entry
			// second, then the trend graphs. setGraphs runs before the notification so listeners
			// see the new list, and graphsChanged fires only when bal.changed is set.
			List<Graph> content = new ArrayList<Graph>();
			content.add(constellationGraph);
			content.add(null);
			
			CipInterface.BoolAndList bal = getTrendGraphs();
			content.addAll(bal.list);
			setGraphs(content);
			
			if (bal.changed) {
				this.notifyGraphsChangedListeners();
			}
			break;
		// Configuration changes notify availability before settings, so listeners can update what
		// is enabled before they reload values.
		case MpegEvent.SERIALIZER_CURRENT_CONFIG_NAME_CHANGED:
		case MpegEvent.SERIALIZER_CONFIG_NAME_LIST_CHANGED:
		case MpegEvent.SERIALIZER_REMOTE_VARS_SETTINGS_CHANGED:
			this.notifyAvailabilityChangedListeners();
			this.notifySettingsChangedListeners();
			break;
		case MpegEvent.SERIALIZER_REMOTE_VARS_STATUS_CHANGED:
			this.notifySettingsChangedListeners();
			break;
		case MpegEvent.SERIALIZER_GRAPHS_CHANGED:
			this.notifySettingsChangedListeners();
			break;
		default:
			break;
		}
	}

	@Override
	public final TestGroup getInputCardTestGroup() {
		// Built on the first call with whatever testApiAccess holds then, so setApiAccess must run
		// before the first call. The check and the assignment are not synchronized.
		if (this.rfTestGroup == null) {
			this.rfTestGroup = new InterfaceTestGroupImpl(testApiAccess);
			this.rfTestGroup.updateRfTestStructure();
		}
		return this.rfTestGroup;
	}
	
	@Override
	public final boolean hasInterfaceParameters() {
		return true;
	}

	@Override
	public final synchronized void addSettingsChangedListener(SettingsChangedListener listener) {
		// Only add and remove are synchronized; the notify loops iterate the listener collection
		// without the lock.
		this.listeners.addListener(listener);
	}
	
	@Override
	public final synchronized void removeSettingsChangedListener(SettingsChangedListener listener) {
		this.listeners.removeListener(listener);
	}
	
	private final void notifySettingsChangedListeners() {
		for (SettingsChangedListener l : this.listeners.getListenerCollection()) {
			l.settingsChanged();
		}
	}
	
	private final void notifyGraphsChangedListeners() {
		for (SettingsChangedListener l : this.listeners.getListenerCollection()) {
			l.graphsChanged();
		}
	}
	
	private final void notifyAvailabilityChangedListeners() {
		for (SettingsChangedListener l : this.listeners.getListenerCollection()) {
			l.availabilityChanged();
		}
	}

	public void dispose() {
		// The test group is released only if getInputCardTestGroup ever created it; confManager
		// must be non-null here.
		if (rfTestGroup != null) {
			rfTestGroup.dispose();
		}
		confManager.dispose();
		cardStatusLock_Rv.dispose();
		cardStatusBER_Rv.dispose();
		cardStatusMER_Rv.dispose();
		cardStatusEVM_Rv.dispose();
		cardStatusTEFs_Rv.dispose();
		constellationGraph_Rv.dispose();
		constellationGraph.dispose();
		
		super.dispose();
	}

	private TestGroupImpl rfTestGroup;
	private SimpleListenerSupport<SettingsChangedListener> listeners = new SimpleListenerSupport<SettingsChangedListener>();

	/*
	 * Configuration management
	 */
	protected SerializerConfigurationManager confManager;
	
	/*
	 * Constellation graph reading
	 */
	private final RemoteVar<ConstellationStructure> constellationGraph_Rv;
	private Graph constellationGraph;
	
	/*
	 * Lock status
	 */
	protected RemoteVar<Boolean> cardStatusLock_Rv;
	
	/*
	 * Channel Status indicators
	 */
	protected RemoteVar<Integer> cardStatusBER_Rv;
	protected RemoteVar<Integer> cardStatusMER_Rv;
	protected RemoteVar<Integer> cardStatusEVM_Rv;
	protected RemoteVar<Integer> cardStatusTEFs_Rv;
	
	private TestApiAccess testApiAccess = null;
}
