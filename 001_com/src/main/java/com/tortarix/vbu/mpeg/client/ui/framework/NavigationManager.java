package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UrlHandlerFactory;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * This class is responsible for integrating between back/forward button actions and commands
 * executed on demand.
 */
public class NavigationManager implements Disposable {

	/**
	 * Upper bound on history entries; addCommand drops the oldest entries beyond this and shifts
	 * currentCommandIndex down to match.
	 */
	private static final int MAX_HISTORY_LENGTH = 100;

	/**
	 * URI schema for navigation URIs.
	 */
	public static final String NAVIGATE_SCHEME = "navigate";

	// The main frame.
	private MainFrame mainFrame;

	// The list of commands the user executed.
	private List navigationHistory;

	// The current place within the history.
	private int currentCommandIndex;

	// Back action, or null if not supported.
	private Action backAction;

	// Forward action, or null if not supported.
	private Action forwardAction;

	/**
	 * Keyed by URI scheme. resolveURI consults these before asking any mode.
	 */
	private final Map<String, NavigationUriResolver> customUriHandlers = new HashMap<String, NavigationUriResolver>();

	/**
	 * Constructs a NavigationManager
	 */
	public NavigationManager() {
		// Make sure this protocol is prepared to be used by UrlHandlerFactory
		UrlHandlerFactory.registerDummyProtocol(NAVIGATE_SCHEME);

		mainFrame = null;
		// Synchronized because the Refresher reads the list on the event dispatch thread while
		// other methods may run on another thread. addCommand also locks the list so its
		// multi-step edit is atomic.
		navigationHistory = Collections.synchronizedList(new ArrayList());
		// -1 means the history is empty. After a successful navigation the index lies between 0
		// and size - 1.
		currentCommandIndex = -1;
		backAction = null;
		forwardAction = null;
	}

	/**
	 * Sets the target frame for navigation events.
	 *
	 * @param mainFrame
	 */
	public void setMainFrame(MainFrame mainFrame) {
		this.mainFrame = mainFrame;

		if (mainFrame != null) {
			backAction = mainFrame.getActionList().getAction("Back");
			forwardAction = mainFrame.getActionList().getAction("Forward");

			updateActions();
		} else {
			backAction = null;
			forwardAction = null;
		}
	}

	/**
	 * Returns the target frame for navigation events.
	 * 
	 * @return The target frame for navigation events, or null if not set.
	 */
	public MainFrame getTargetFrame() {
		return mainFrame;
	}

	/**
	 * Releases all resources held by the NavigationManager.
	 */
	public synchronized void dispose() {
		clearHistory();

		mainFrame = null;
		backAction = null;
		forwardAction = null;

		// Remove handlers of custom protocols
		for (String schema : new ArrayList<String>(customUriHandlers.keySet())) {
			unregisterCustomUriHandler(schema);
		}

		// Remove the URL handler for the "navigate" protocol
		UrlHandlerFactory.unregisterProtocol(NAVIGATE_SCHEME);
	}

	/**
	 * Clears the navigation history.
	 */
	public synchronized void clearHistory() {
		navigationHistory.clear();
		currentCommandIndex = -1;
		updateActions();
	}

	/**
	 * Installs a custom uri handler.
	 * 
	 * @param schema the protocol to be handled
	 * @param handler handles URIs with the given schema
	 */
	public synchronized void registerCustomUriHandler(String schema, NavigationUriResolver handler) {
		customUriHandlers.put(schema, handler);

		// Make sure this protocol is prepared to be used by UrlHandlerFactory
		UrlHandlerFactory.registerDummyProtocol(schema);
	}

	/**
	 * Removes a custom uri handler.
	 * 
	 * @param schema the protocol to be removed
	 */
	public synchronized void unregisterCustomUriHandler(String schema) {
		if (customUriHandlers.remove(schema) != null) {
			// Remove the URL handler for this protocol
			UrlHandlerFactory.unregisterProtocol(schema);
		}
	}

	/**
	 * Resolves the given navigation URI as a navigation command.
	 * <p>
	 * If the fragment part of the URI is non-empty, it will also be resolved. The
	 * current model should identify the item to which the fragment part applies.
	 *
	 * @param uri
	 * @return the navigation command, or null if it can't be resolved.
	 */
	public NavigationCommand resolveURI(URI uri) {
		NavigationCommand cmd = null;
		// A custom scheme handler takes priority. If it returns null or none is registered,
		// mainFrame must be set, because the modes are asked next.
		NavigationUriResolver handler = customUriHandlers.get(uri.getScheme());
		if (handler != null) {
			cmd = handler.resolveURI(uri);
		}

		// If the URI was not yet resolve try with all the modes.
		if (cmd == null) {

			Mode[] modes = mainFrame.getModes();
			for (NavigationUriResolver handler2 : modes) {
				try {
					cmd = handler2.resolveURI(uri);
					if (cmd != null) {
						break;
					}
				} catch (Exception e) {
					// A mode that throws is logged and skipped, and the remaining modes are still
					// tried.
					Logger.getLogger("global").log(Level.WARNING,
							"Exception while attempting to resolve URI '" + uri + "'", e);
				}
			}

		}

		if (cmd == null) {
			Logger.getLogger("global").log(Level.WARNING, "Unable to resolve URI '" + uri.toString() + "'");
		} else {
			// In case the operation was successful, also handle the fragment.
			String fragment = uri.getFragment();
			// The fragment is applied only to a resolved command. An empty fragment, as in "x#",
			// is ignored.
			if (fragment != null && fragment.length() > 0) {
				cmd.resolveFragment(fragment);
			}
		}

		return cmd;
	}

	/**
	 * Construct a URI to represent a navigation command.
	 *
	 * @param cmd
	 * @return The URI for this navigation command.
	 */
	public URI getURI(NavigationCommand cmd) {
		return cmd.getMyURI(mainFrame);
	}

	/*
	 * Retrieves the navigation command for the current view.
	 * <p>
	 * If no action has yet been executed (i.e. the navigation history is empty), then the current
	 * view is added to the history and returned as a command.
	 */
	public NavigationCommand getCurrentNavigationCommand() {
		NavigationCommand cmd = null;

		if (currentCommandIndex >= 0 && currentCommandIndex < navigationHistory.size()) {
			cmd = (NavigationCommand) navigationHistory.get(currentCommandIndex);
		}

		// Covers an empty history or an out-of-range index. The active mode's command becomes the
		// first history entry.
		if (cmd == null) {
			cmd = (mainFrame.getActiveMode()).getCurrentCommand();
			addCommand(cmd);
		}

		return cmd;
	}

	/**
	 * Overwrites the current navigation command the new one.
	 * 
	 * @param cmd new navigation command
	 */
	public void replaceCurrentNavigationCommand(NavigationCommand cmd) {
		if (currentCommandIndex >= 0 && currentCommandIndex < navigationHistory.size()) {
			navigationHistory.set(currentCommandIndex, cmd);
		} else {
			addCommand(cmd);
		}
	}

	/**
	 * Selects the specified navigation command target. Only the target for the specified command
	 * is changed, the child views remain unaltered.
	 *
	 * @param cmd Navigation command.
	 * @return Outcome of the navigation activity.
	 */
	public boolean selectView(NavigationCommand cmd) {

		addCommand(cmd);
		// On failure, drop the entry just appended and fall back. previous() also discards any
		// earlier entries that fail to navigate.
		if (!updateView(cmd)) {
			navigationHistory.remove(currentCommandIndex);
			previous();
			return false;
		}
		return true;
	}

	/**
	 * Executes the pseudo-target so that it becomes floating-target.
	 * 
	 * @param cmd navigation command to be re-executed
	 * @return Floating copy of the target of the command
	 */
	public BasePanel floatTarget(NavigationCommand cmd) {
		try {
			return cmd.floatTarget(mainFrame);
		} catch (Exception e) {
			Logger.getLogger("global").log(Level.SEVERE, "Exception while attempting to float command " + cmd, e);
		}
		return null;
	}

	/*
	 * Navigates to the specified command.
	 *
	 * @param cmd The command to execute.
	 * @return Outcome of the navigation activity.
	 */
	private boolean updateView(NavigationCommand cmd) {
		return cmd.navigate(mainFrame);
	}

	/**
	 * Adds a command to the navigation history.
	 *
	 * @param cmd The navigation command.
	 */
	public void addCommand(NavigationCommand cmd) {
		synchronized (navigationHistory) {
			// Remove any items to the immediate right
			int count = navigationHistory.size();
			// Adding after going back discards the forward entries. Example: with 5 entries and
			// index 2, entries 4 and 3 are removed and the new command lands at index 3.
			if (currentCommandIndex != count - 1) {
				for (int i = count - 1; i > currentCommandIndex; i--) {
					navigationHistory.remove(i);
				}
			}

			// Append this item
			navigationHistory.add(cmd);
			currentCommandIndex++;

			// Remove the oldest items while the list is too long
			while (navigationHistory.size() > MAX_HISTORY_LENGTH) {
				navigationHistory.remove(0);
				currentCommandIndex--;
			}
		}
		updateActions();
	}

	/**
	 * Updates the enabled status of the back/forward actions.
	 */
	private void updateActions() {
		if (backAction != null) {
			backAction.setEnabled(hasPrevious());
		}
		if (forwardAction != null) {
			forwardAction.setEnabled(hasNext());
		}
	}

	public boolean hasNext() {
		return currentCommandIndex < navigationHistory.size() - 1;
	}

	public void next() {
		if (currentCommandIndex < navigationHistory.size() - 1) {
			currentCommandIndex++;
			// A failing entry is deleted. The entry after it slides into its slot, so decrementing
			// and recursing retries that position until one navigates or the end is reached.
			if (!refreshAll()) {
				navigationHistory.remove(currentCommandIndex);
				currentCommandIndex--;
				next();
			} else {
				updateActions();
			}

		} else {
			updateActions();
		}
	}

	public boolean hasPrevious() {
		return currentCommandIndex > 0;
	}

	public void previous() {
		if (currentCommandIndex > 0) {
			currentCommandIndex--;
			if (!refreshAll()) {
				// Deleting the failed entry leaves the index on the entry we came from. The
				// recursive previous() then steps further back.
				navigationHistory.remove(currentCommandIndex);
				previous();
			} else {
				updateActions();
			}

		} else {
			if (navigationHistory.isEmpty()) {
				currentCommandIndex = -1;
			}
			updateActions();
		}
	}

	public boolean selectAll(NavigationCommand cmd) {
		addCommand(cmd);
		if (!refreshAll()) {
			navigationHistory.remove(currentCommandIndex);
			previous(); // may recurse
			return false;
		}
		return true;
	}

	/**
	 * Updates all views on navigation command associated with the currently selected index
	 *
	 * @return Outcome of the navigation activity.
	 */
	public boolean refreshAll() {
		Refresher item = new Refresher();

		// Be careful not to enter a deadlock situation here.
		if (SwingUtilities.isEventDispatchThread()) {
			item.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(item);
			} catch (Exception e) {
				// An exception leaves succeeded false, so callers treat it as a failed navigation.
				Logger.getLogger("global").log(Level.SEVERE, "Exception while navigating", e);
			}
		}
		return item.succeeded;
	}

	/*
	 * An instance of Runnable class used to refresh all views.
	 *
	 */
	private class Refresher implements Runnable {
		public boolean succeeded = false;

		@Override
		public void run() {
			succeeded = false;

			// Process the navigation command to update all views.
			if (currentCommandIndex >= 0 && currentCommandIndex < navigationHistory.size()) {
				NavigationCommand cmd = (NavigationCommand) navigationHistory.get(currentCommandIndex);
				succeeded = cmd.navigate(mainFrame);
			}

		}

	}

	/**
	 * Converts the specified URL query string into a string-to-string map.
	 * <p>
	 * Item order is lost, and duplicate keys are not recorded.
	 * <p>
	 * Keys with no values are given a null value, keys with an empty
	 * value after the equals are given an empty string. No decoding
	 * takes place in this method.
	 *
	 * @param query A query (foo&bar=123), or null.
	 * @return Never null -- this may be an empty map.
	 */
	public static Map<String, String> getQueryArguments(String query) {
		// Sorted by key. A repeated key keeps its last value. Example: "a&b=&c=1&a=2" gives
		// {a="2", b="", c="1"}.
		Map<String, String> ht = new TreeMap<String, String>();
		if (query != null) {
			int p = 0;

			while (p < query.length()) {
				int q = query.indexOf('&', p);

				String item;
				if (q < 0) {
					item = query.substring(p);
					p = query.length();
				} else {
					item = query.substring(p, q);
					p = q + 1;
				}

				// Empty items from "&&", a leading '&' or a trailing '&' are skipped.
				if (item.length() > 0) {
					int eq = item.indexOf('=');
					if (eq < 0) {
						//no value
						ht.put(item, null);
					} else if (eq == item.length() - 1) {
						//empty string
						ht.put(item.substring(0, eq), "");
					} else {
						//value
						ht.put(item.substring(0, eq), item.substring(eq + 1));
					}
				}
			}
		}
		return ht;
	}

}
