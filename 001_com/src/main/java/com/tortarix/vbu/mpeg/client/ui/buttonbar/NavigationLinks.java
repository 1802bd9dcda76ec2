package com.tortarix.vbu.mpeg.client.ui.buttonbar;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.PropertyStorePrefixer;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StandardChangeListener;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.system.MaintModeListener;
import com.tortarix.vbu.mpeg.api.system.SystemInfo;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.links.DeviceLink;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.links.EpgLink;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.links.InterfaceLink;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.links.PollingLink;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.links.SfnLink;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.links.StreamLink;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.links.TimingGraphsLink;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.links.TmccLink;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Model for the set of navigation links displayed in the button bar.
 */
public class NavigationLinks implements Updateable,
										  Disposable,
										  StandardChangeListener,
										  MaintModeListener {


	/** Name of the button bar preferences group */
	public static final String BUTTON_BAR_PREFS_NAME = "ButtonBar";


	/** The top level buttons */
	private final TopLevelItem[] items;


	/** Storage prefs */
	private final PropertyStore prefs;


	/** Our session */
	private final MpegSession session;


	/**
	 * Constructs a NavigationLinks -- impl.
	 */
	public NavigationLinks(MpegSession session) {
		this.session = session;

		// Created items
		this.items = createItems(session);

		// Fetch prefs
		this.prefs =
			session.getGlobalPreferences().getPreferences(BUTTON_BAR_PREFS_NAME).getPropertyStore();

		// Initial link setup
		setCurrentStandard(session.getStandard());
		// Uses the Validated overload, so an invalid value counts as not in maintenance. With
		// assertions on, this and setCurrentStandard require the constructor to run on the event
		// dispatch thread.
		setMaintenanceMode(session.getApi().getSystemInfo().getStreamMaintenanceMode());

		// Restored last. Restoring WhenNotAvailable computes hidden from availability, which needs
		// the standard support already set.
		restore(prefs);
	}


	/**
	 * Returns the number of buttons.
	 * @return nbuttons
	 */
	public int getItemCount() {
		return this.items.length;
	}


	/**
	 * Gets the top-level button at the specified index.
	 * @param index
	 * @return button
	 */
	public TopLevelItem getItemAt( int index ) {
		return this.items[index];
	}


	/**
	 * Gets the button link at the specified index.
	 * @param index
	 * @return button
	 */
	public NavigationLink getLinkAt( int index ) {
		return this.items[index].link;
	}


	/**
	 * Gets the container for the children of the button
	 * at the specified index.
	 * @param index
	 * @return links
	 */
	public LinkContainer getChildrenAt( int index ) {
		return this.items[index].children;
	}


	/**
	 * Updateable : start updating values.
	 */
	public void startUpdating() {
		// Set standard
		session.getStreamInterpretation().addStandardChangeListener(this);
		// The listener is registered before the standard is read, so a change landing in between
		// still reaches standardChanged.
		setCurrentStandard(session.getStandard());

		// Set maint mode
		SystemInfo sysInfo = session.getApi().getSystemInfo();
		// Same ordering as for the standard: register first, then read the current value.
		sysInfo.addMaintenanceModeListener(this);
		setMaintenanceMode(sysInfo.getStreamMaintenanceMode());

		// Start contents
		for(TopLevelItem i : items) {
			i.startUpdating();
		}
	}


	/**
	 * Updateable : stop updating values.
	 */
	public void stopUpdating() {
		// Stop contents
		for(TopLevelItem i : items) {
			// Stops in the reverse order of startUpdating: contents first, then the listeners.
			i.stopUpdating();
		}

		// Stop listeners
		session.getApi().getSystemInfo().removeMaintenanceModeListener(this);
		session.getStreamInterpretation().removeStandardChangeListener(this);
	}


	/**
	 * Disposes.
	 */
	public void dispose() {
		// Store out and dispose if possible
		if (prefs != null) {
			// Hide modes are written before the links are disposed.
			store(prefs);

			for(TopLevelItem i : items) {
				i.dispose();
			}
		}
	}


	/**
	 * Stores out changeable properties.
	 * @param store store
	 */
	public void store(PropertyStore store) {
		for(TopLevelItem i : items) {
			i.store(store);
		}
	}


	/**
	 * Restores the changeable properties.
	 * @param store store
	 */
	public void restore(PropertyStore store) {
		for(TopLevelItem i : items) {
			i.restore(store);
		}
	}


	/**
	 * Updates state for a new standard.
	 * @param standard
	 */
	protected void setCurrentStandard(Standard standard) {
		// The links fire property events to UI listeners. Callers off the event dispatch thread go
		// through standardChanged, which re-posts the call.
		assert SwingUtilities.isEventDispatchThread();

		for(TopLevelItem i : items) {
			i.setCurrentStandard(standard);
		}
	}


	/**
	 * Updates state for a maintenance mode change.
	 * @param mode
	 */
	protected void setMaintenanceMode(boolean mode) {
		assert SwingUtilities.isEventDispatchThread();

		for(TopLevelItem i : items) {
			i.setMaintenanceMode(mode);
		}
	}


	/**
	 * Updates state for a maintenance mode change using a
	 * validated scalar from the APIs.
	 * @param value
	 */
	protected void setMaintenanceMode(Validated<Boolean> value) {
		// A value that is not valid is treated as maintenance mode off.
		boolean mm = value.isValid() ? value.getValue() : false;
		setMaintenanceMode(mm);
	}


	/**
	 * Creates the top-level items.
	 * @return array
	 */
	protected TopLevelItem[] createItems(MpegSession session) {
		// Create the collection of links that
		// will form the "Stream" dropdown.
		List<NavigationLink> streamSubLinks = new ArrayList<NavigationLink>();
		streamSubLinks.add(constructSimpleLink("Programs",
			"navigate://ProgramTree/#Summary",
			ApiFeature.ProgramTreeView,
			new AllProgramsStatusSource(session.getMpegSi().getProgramList(), session.getTransportStream()),
			session));
		streamSubLinks.add(constructSimpleLink("Tests",
			"navigate://TestsTree/",
			ApiFeature.TestTreeView,
			new TestStatusSource(session.getAnalysis().getStreamTestGroup()),
			session));
		streamSubLinks.add(constructSimpleLink("SI_PSI",
			"navigate://SITree/",
			ApiFeature.SIPSIAnalysis,
			new TestStatusSource(session.getAnalysis().getStreamTestGroup(),
				new int[]{14326, 12338}),
			session));
		streamSubLinks.add(constructSimpleLink("PIDs",
			"navigate://PIDTree/",
			ApiFeature.PidTreeView,
			new AllPidsStatusSource(session.getTransportStream()),
			session));
		streamSubLinks.add(new EpgLink(session));
		streamSubLinks.add(new TimingGraphsLink(session));
		streamSubLinks.add(constructSimpleLink("Template",
			"navigate://ProgramTree/#TemplatePanel",
			ApiFeature.TemplateTesting,
			new TestStatusSource(session.getAnalysis().getStreamTestGroup(),
				new int[]{28671}),
			session));
		streamSubLinks.add(constructSimpleLink("EventLog",
			"navigate://ProgramTree/#Summary/TestSummary/EventLog",
			ApiFeature.ProgramTreeView,
			new TestStatusSource(session.getAnalysis().getStreamTestGroup()),
			session));
		// The info link is shown as its own top-level item
		NavigationLink info = constructSimpleLink("InfoEvents",
				"navigate://TestsTree/Info",
				ApiFeature.InfoEvents,
				new TestStatusSource(session.getAnalysis().getStreamInfoGroup()),
				session);

		info.setNoteText("<br></br>");
		streamSubLinks.add(new SfnLink(session));
		streamSubLinks.add(new TmccLink(session));
		streamSubLinks.add(constructSimpleLink("ServiceLog",
				"navigate://ProgramTree/#ServiceLogPanel",
				ApiFeature.ServiceLog,
				new TestStatusSource(session.getAnalysis().getStreamTestGroup(), new int[]{20992}),
				session));
		
		// Strip out unsupported links
		List<NavigationLink> toRemove = new ArrayList<NavigationLink>();
		// Only the availability at this moment counts. The removals are collected separately
		// because removing inside the for-each would throw ConcurrentModificationException.
		for (NavigationLink link : streamSubLinks) {
			if (link.getAvailability() == Available.Reason.UNSUPPORTED) {
				toRemove.add(link);
			}
		}
		streamSubLinks.removeAll(toRemove);
		
		// Create the set of top-level items
		LinkContainer streamLinks = new LinkContainer(streamSubLinks);
		InterfaceLink interfaceLink = new InterfaceLink(session);
		// The position in this array is the index used by getItemAt, getLinkAt and getChildrenAt.
		// Only the stream item has children.
		TopLevelItem[] items = new TopLevelItem[] {
			new TopLevelItem(new PollingLink(session)),
			new TopLevelItem(new StreamLink(session, streamLinks), streamLinks),
			new TopLevelItem(interfaceLink),
			new TopLevelItem(info),
			new TopLevelItem(new DeviceLink(session)),
		};

		return items;
	}


	/**
	 * Creates a simple link which targets the specified URI.
	 * @param id
	 * @param uriStr
	 * @param session
	 * @return link
	 */
	protected NavigationLink constructSimpleLink(final String id, String uriStr,
		AvailableFeature af,
		StatusSource source,
		MpegSession session) {
		// URI.create throws IllegalArgumentException for a malformed string, so these literals
		// must be valid URIs.
		final Action navAction = new UriNavigationAction(UiString.getString(id),
			URI.create(uriStr),
			session.getNavigationManager());

		return constructSimpleLink(id, navAction, af, source, session);
	}


	/**
	 * Creates a simple link which targets the specified action.
	 * @param id
	 * @param action
	 * @param session
	 * @return link
	 */
	protected NavigationLink constructSimpleLink(final String id,
		Action action,
		AvailableFeature af,
		StatusSource source,
		MpegSession session) {
		final NavigationLink link = new NavigationLink(id);
		// The ID is also the UiString key for the title.
		link.setTitle(UiString.getString(id));
		// Without an action the link has no target, so it is never available.
		if( action != null ) {
			link.setTarget(action);
		}

		if( af != null ) {
			// The hooks are not stored here. They stay reachable through the link's listener list,
			// while they hold the link only weakly.
			new AvailabilityHandler(session, af).hook(link);
		}
		if( source != null ) {
			new StatusHandler(source).hook(link);
		}

		return link;
	}


	/**
	 * Notified when the current standard changes.
	 * @param std current standard
	 */
	public void standardChanged(final Standard std) {
		// Notifications may arrive off the event dispatch thread, and setCurrentStandard asserts
		// that it runs on it.
		if (SwingUtilities.isEventDispatchThread()) {
			setCurrentStandard(std);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					NavigationLinks.this.setCurrentStandard(std);
				}
			});
		}
	}


	/**
	 * Notified when the maintenance mode switches off or on.
	 * @param isSet has been set if TRUE, has been unset if FALSE
	 */
	public void maintenanceModeChange(final boolean isSet) {
		if (SwingUtilities.isEventDispatchThread()) {
			setMaintenanceMode(isSet);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					NavigationLinks.this.setMaintenanceMode(isSet);
				}
			});
		}
	}



	// ========================================================
	// Internal classes
	// ========================================================


	/**
	 * A top-level item which is visible in the button bar.
	 */
	public static class TopLevelItem implements Updateable, Disposable {

		/** The link associated with the button */
		public final NavigationLink link;


		/** The children of the button */
		public final LinkContainer children;


		/**
		 * Protected Constructor.
		 * @param link container for the data elements of the item
		 */
		protected TopLevelItem( NavigationLink link ) {
			this(link, null);
		}


		/**
		 * Protected constructor.
		 * @param link
		 * @param children
		 */
		protected TopLevelItem( NavigationLink link, LinkContainer children ) {
			// A link is required; children may be null.
			if( link == null ) {
				throw new NullPointerException("NavigationLink must not be null");
			}

			this.link = link;
			this.children = children;
		}


		/**
		 * Updateable : start updating values.
		 */
		public void startUpdating() {
			this.link.startUpdating();
			if( this.children != null ) {
				this.children.startUpdating();
			}
		}


		/**
		 * Updateable : stop updating values.
		 */
		public void stopUpdating() {
			this.link.stopUpdating();
			if( this.children != null ) {
				this.children.stopUpdating();
			}
		}


		/**
		 * Disposes.
		 */
		public void dispose() {
			this.link.dispose();
			if( this.children != null ) {
				this.children.dispose();
			}
		}


		/**
		 * Notifies that the current standard has changed.
		 * @param std
		 */
		public void setCurrentStandard(Standard std) {
			this.link.setCurrentStandard(std);
			if( this.children != null ) {
				this.children.setCurrentStandard(std);
			}
		}


		/**
		 * Notifies of a maintenance mode switch or update.
		 * @param mode
		 */
		public void setMaintenanceMode(boolean mode) {
			this.link.setMaintenanceMode(mode);
			if( this.children != null ) {
				this.children.setMaintenanceMode(mode);
			}
		}


		/**
		 * Copies settings out to a PropertyStore.
		 * @param store destination store
		 */
		public void store(PropertyStore store) {
			// Keys are prefixed with the link ID so that each item's settings stay apart. The
			// children share the same prefix.
			PropertyStore pref = new PropertyStorePrefixer(this.link.getId(), store);
			// Copy hide mode info
			this.link.store(pref);
			if( this.children != null ) {
				this.children.store(pref);
			}
		}

		/**
		 * Copies setting in from a PropertyStore.
		 * @param store source store
		 */
		public void restore(PropertyStore store) {
			PropertyStore pref = new PropertyStorePrefixer(this.link.getId(), store);
			this.link.restore(pref);
			if( this.children != null ) {
				this.children.restore(pref);
			}
		}
	}
}
