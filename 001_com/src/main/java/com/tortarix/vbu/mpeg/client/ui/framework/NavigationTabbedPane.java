package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.PropertyStorePrefixer;
import com.tortarix.vbu.mpeg.UiString;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This is a tabbed pane component consisting of individual navigation tree components.
 * <p>
 * Subclasses implement <code>constructNavigationTrees()</code> and may use
 * <code>addNavigationTree()</code> to control the tabs shown.
 */
public abstract class NavigationTabbedPane extends JTabbedPane implements Updateable,
		Disposable, ToolbarContent {

	// Tab selection menu.
	private ButtonGroup navButtonGroup;

	private JMenu navMenu;

	/**
	 * Placeholder kept permanently at menu index 0. The item for tab i is therefore at menu index
	 * i + 1. The placeholder is shown only when it is the sole item.
	 */
	private JMenuItem emptyMenuItem;

	// The set of navigation trees we are looking at.
	private final List<NavigationTree> navigationTrees = new ArrayList<NavigationTree>();

	// The tab selection switching handler.
	private TabChangeHandler tabChangeHandler;

	// Currently selected tab. We need to do this here because we hook the ChangeHandler
	// on after re-adding tabs to avoid it firing on every tab add/remove.
	private int selectedTab = -1;

	// The navigation manager notified of tab changes.
	private final NavigationManager navManager;

	// true if this pane is currently 'updating'
	private boolean updating = false;

	/**
	 * Constructs a NavigationTabbedPane
	 * 
	 * @param navManager the navigation manager notified of tab changes
	 */
	public NavigationTabbedPane(NavigationManager navManager) {
		this.navManager = navManager;
		setBorder(BorderFactory.createEmptyBorder());

		// The menu must exist before any tree is added, since addNavigationTree adds menu items.
		constructNavigationMenu();
	}

	/**
	 * Sets the current tree (selects its tab)
	 * 
	 * @param tree tree to set
	 */
	public void setCurrentNavigationTree(NavigationTree tree) {
		int index = navigationTrees.indexOf(tree);
		if (index != -1) {
			setNavigationPaneTab(index);
		}
	}

	/**
	 * Returns the current tree (based on the selected tab)
	 * 
	 * @return the current tree, or null if none
	 */
	public NavigationTree getCurrentNavigationTree() {
		if (selectedTab >= 0)
			return getNavigationTree(selectedTab);
		else
			return null;
	}

	/**
	 * Returns the navigation menu associated with this component.
	 * 
	 * @return the navigation menu associated with this component
	 */
	public JMenu getNavigationMenu() {
		return navMenu;
	}

	/**
	 * Sets the current pane tab to be selected.
	 * 
	 * @param index The pane index.
	 */
	public void setNavigationPaneTab(int index) {
		if ((getSelectedIndex() == index) && (getCurrentNavigationTree() != null)) {
			// No action required
			return;
		}

		// Detaching the handler keeps this programmatic selection from calling
		// navManager.selectView and adding a history entry.
		removeChangeListener(tabChangeHandler);

		// Stop updating while the tab is altered, then start up the update on the new
		// tab's tree.
		boolean updateState = updating;
		// Stop before selectedTab changes, so stopUpdating reaches the old tree. startUpdating
		// below then reaches the new one.
		if (updateState) {
			stopUpdating();
		}

		setSelectedIndex(index);

		// Note that we do this here, rather than waiting for the change listener to
		// fire when we re-enable it.
		selectedTab = index;

		if (updateState) {
			startUpdating();
		}

		addChangeListener(tabChangeHandler);
	}

	/**
	 * Returns the named navigation tree.
	 * 
	 * @return the named navigation tree, or null if it can't be found
	 */
	public NavigationTree getNavigationTree(String name) {
		NavigationTree tree = null;
		NavigationTree itree = null;
		for (int i = 0; i < getTabCount(); i++) {
			itree = getNavigationTree(i);
			if (itree != null && itree.getName().equals(name)) {
				tree = itree;
				break;
			}
		}

		return tree;
	}

	/**
	 * Returns the navigation tree at the specified index
	 * 
	 * @return the navigation tree at the specified index, or null if none
	 */
	public NavigationTree getNavigationTree(int index) {
		// Only the upper bound is checked, so callers must pass a non-negative index.
		if (index < navigationTrees.size()) {
			return navigationTrees.get(index);
		} else {
			return null;
		}
	}

	/**
	 * Returns the number of navigation trees.
	 * 
	 * @return the number of navigation trees
	 */
	public int getNavigationTreeCount() {
		return navigationTrees.size();
	}

	/**
	 * Returns index for the named tree.
	 * 
	 * @return index for the named tree, or -1 otherwise
	 */
	public int indexOfTree(String name) {
		NavigationTree thisTree = null;
		// Relies on tab positions matching positions in navigationTrees.
		for (int i = 0, limit = getTabCount(); i < limit; i++) {
			thisTree = getNavigationTree(i);
			if (thisTree != null && thisTree.getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/*
	 * (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.Disposable#dispose()
	 */
	@Override
	public void dispose() {
		removeAllTrees();
		removeChangeListener(tabChangeHandler);
		tabChangeHandler = null;
	}

	/**
	 * Initialise the component parts.
	 */
	public void initialise() {
		// Removing the old handler on re-initialisation keeps it from firing a second time.
		if (tabChangeHandler != null) {
			removeChangeListener(tabChangeHandler);
			tabChangeHandler = null;
		}

		// Rebuild the navigation trees.
		removeAllTrees();
		constructNavigationTrees();

		// Read after the trees are built. JTabbedPane selects the first tab added, so this is 0,
		// or -1 when no trees were added.
		selectedTab = getSelectedIndex();
		updateNavMenu();
		// The handler is attached only now, so building the tabs triggers no navigation.
		tabChangeHandler = new TabChangeHandler();
		addChangeListener(tabChangeHandler);
		addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				updateNavMenu();
			}
		});
	}

	/**
	 * Load the navigation panel preferences.
	 */
	public void loadPreferences(PropertyStore props) {
		Iterator i = navigationTrees.iterator();
		while (i.hasNext()) {
			NavigationTree tree = (NavigationTree) i.next();
			// Each tree's preferences are prefixed by its name, so trees with equal names share
			// keys.
			tree.loadPreferences(new PropertyStorePrefixer(tree.getName(), props));
		}
	}

	/**
	 * Save the navigation panel preferences.
	 */
	public void savePreferences(PropertyStore props) {
		Iterator i = navigationTrees.iterator();
		while (i.hasNext()) {
			NavigationTree tree = (NavigationTree) i.next();
			tree.savePreferences(new PropertyStorePrefixer(tree.getName(), props));
		}
	}

	/**
	 * Removes all navigation trees from the panel.
	 */
	public void release() {
		removeAllTrees();
	}

	/*
	 * (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.client.ui.framework.Updateable#startUpdating()
	 */
	@Override
	public void startUpdating() {
		// Only the currently selected tree is started. The flag makes repeated calls harmless.
		if (!updating) {
			updating = true;
			NavigationTree tree = getCurrentNavigationTree();
			if (tree != null) {
				tree.startUpdating();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.client.ui.framework.Updateable#stopUpdating()
	 */
	@Override
	public void stopUpdating() {
		if (updating) {
			updating = false;
			NavigationTree tree = getCurrentNavigationTree();
			if (tree != null) {
				tree.stopUpdating();
			}
		}
	}

	/**
	 * Callback for subclasses to create their navigation trees, typically via
	 * {@link #addNavigationTree(NavigationTree)}.
	 */
	protected abstract void constructNavigationTrees();

	/**
	 * Adds a 'select tab' action to the navigation menu.
	 * 
	 * @param action The action to add.
	 */
	protected void addMenuItem(Action action) {
		addMenuItem(new JCheckBoxMenuItem(action));
	}

	/**
	 * Adds an item to the navigation menu.
	 * 
	 * @param item The item to add.
	 */
	protected void addMenuItem(JMenuItem item) {
		navMenu.add(item);
		navButtonGroup.add(item);
		// More than one item means at least one tab entry exists besides the placeholder.
		if (navMenu.getItemCount() > 1) {
			emptyMenuItem.setVisible(false);
		}
	}

	/**
	 * Adds a navigation tree to this pane.
	 * 
	 * @param tree The navigation tree.
	 */
	protected void addNavigationTree(NavigationTree tree) {
		navigationTrees.add(tree);
		// The tree was just appended, so its index is size - 1.
		addMenuItem(new SelectTabAction((navigationTrees.size() - 1)));
		ToolTipManager.sharedInstance().registerComponent(tree.getTreeComponent());

		JPanel treePanel = new JPanel();
		treePanel.setLayout(new BorderLayout());

		ViewToolbar toolbar = createToolbar();
		toolbar.update(tree);
		treePanel.add(toolbar, BorderLayout.NORTH);

		JScrollPane scroll = new JScrollPane(tree.getTreeComponent());
		scroll.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(5, 5, 5, 5), scroll.getBorder()));
		treePanel.add(scroll, BorderLayout.CENTER);
		// The tab is appended last, keeping tab index equal to the tree's index in
		// navigationTrees.
		add(tree.getDescription(), treePanel);
	}

	/**
	 * Constructs the default navigation menu
	 */
	protected void constructNavigationMenu() {
		navMenu = new JMenu(UiString.getString("SelectNavigationTree"));
		navMenu.setMnemonic(KeyEvent.VK_T);

		navButtonGroup = new ButtonGroup();

		emptyMenuItem = new JMenuItem("not available");
		emptyMenuItem.setEnabled(false);
		addMenuItem(emptyMenuItem);
	}

	/**
	 * Removes a navigation tree from this pane.
	 * 
	 * @param index The index of the tree to remove.
	 */
	protected void removeNavigationTree(int index) {
		NavigationTree tree = navigationTrees.get(index);
		tree.stopUpdating();
		tree.dispose();

		navigationTrees.remove(index);
		remove(index);
		// +1 skips the placeholder at menu index 0. Items from the removed one on are rebuilt so
		// their actions match the new tab indices.
		while (navMenu.getItemCount() > index + 1) {
			removeMenuItem(navMenu.getItem(navMenu.getItemCount() - 1));
		}
		for (int i = index; i < navigationTrees.size(); i++) {
			addMenuItem(new SelectTabAction(i));
		}
		updateNavMenu();

		validate();
	}

	/**
	 * Remove the named navigation tree from the panel.
	 * 
	 * @param name tree name
	 */
	protected void removeNavigationTree(String name) {
		int index = indexOfTree(name);
		if (index > -1) {
			removeNavigationTree(index);
		}
	}

	/**
	 * Removes all navigation trees from the panel.
	 */
	protected void removeAllTrees() {
		// Clear the selection first so getCurrentNavigationTree returns null while trees are
		// disposed.
		setSelectedIndex(-1);
		selectedTab = -1;
		validate();

		removeAll();

		while (navigationTrees.size() > 0) {
			NavigationTree tree = navigationTrees.get(0);
			tree.stopUpdating();
			tree.dispose();
			navigationTrees.remove(0);
		}
		// Stops at one item so the placeholder is never removed.
		while (navMenu.getItemCount() > 1) {
			removeMenuItem(navMenu.getItem(navMenu.getItemCount() - 1));
		}
	}

	protected void removeMenuItem(JMenuItem item) {
		navMenu.remove(item);
		navButtonGroup.remove(item);
		if (navMenu.getItemCount() == 1) {
			emptyMenuItem.setVisible(true);
		}
	}

	protected void updateNavMenu() {
		// With no selection (-1) this selects the placeholder at index 0.
		JMenuItem item = navMenu.getItem(getSelectedIndex() + 1);
		item.setSelected(true);
	}

	/*
	 * (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.client.ui.framework.ToolbarContent#getToolbarComponents()
	 */
	public List<? extends Component> getToolbarComponents() {
		return Collections.EMPTY_LIST;
	}

	/*
	 * (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.client.ui.framework.ToolbarContent#update()
	 */
	public void update() {
	}

	private ViewToolbar createToolbar() {
		return new ViewToolbar();
	}

	/**
	 * Action handler for navigation between tabs. The first 10 tabs also get a
	 * Ctrl-[0-9] shortcut key.
	 */
	private class SelectTabAction extends AbstractAction {
		private int tabIndex;

		public SelectTabAction(int index) {
			super();

			String rawTitle = getNavigationTree(index).getDescription();
			MessageFormat format = new MessageFormat(UiString.getString("SelectTreeItem"));
			String actionTitle = format.format(new Object[] { rawTitle });
			putValue(Action.SHORT_DESCRIPTION, MessageFormat.format(UiString
					.getString("tt_SelectNavigationTab"), actionTitle));

			if (index < 10) {
				// Tabs 1 to 10 get digits 1 to 9 and then 0. Example: index 0 maps to Ctrl-1, and
				// index 9 maps to Ctrl-0.
				int num = (index + 1) % 10;
				putValue(Action.NAME, num + " " + actionTitle);
				putValue(Action.MNEMONIC_KEY, (int) '0' + num);
				putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_0 + num, KeyEvent.CTRL_MASK));
			} else {
				putValue(Action.NAME, actionTitle);
			}
			tabIndex = index;
		}

		public void actionPerformed(ActionEvent event) {
			final int previousTab = getSelectedIndex();

			// Setting the tab will cause the state changed handler to be notified, which will cause the navigation
			// manager to be notified.
			setSelectedIndex(tabIndex);

			// Reselecting the current tab fires no change event, so the handler is invoked
			// directly to issue the navigation again.
			if (tabIndex == previousTab) {
				tabChangeHandler.stateChanged(null);
			}

			// Focus on the tree
			SwingUtilities.invokeLater(new Runnable() {
				// Deferred so focus is requested after the tab switch has been processed.
				public void run() {
					getCurrentNavigationTree().getTreeComponent().requestFocus();
				}
			});
		}
	}

	/**
	 * Responds to the tab in the enclosing pane changing.
	 */
	private class TabChangeHandler implements ChangeListener {
		public void stateChanged(ChangeEvent event) {
			// Deactivate while the programmatic tab selection change takes place.
			boolean state = updating;
			// Stop on the old tree before selectedTab changes. startUpdating then runs on the
			// newly selected tree.
			if (state) {
				stopUpdating();
			}

			// Remember which tab is selected.
			selectedTab = getSelectedIndex();

			// Start up the data processing for the newly-selected tree.
			if (state) {
				startUpdating();
			}

			// Find the selected command.
			NavigationTree tree = getCurrentNavigationTree();
			if (tree != null) {
				NavigationTreeNode node = tree.getSelectedNode();
				// With no selection, or an expired node, the tree root is used instead.
				if ((node == null) || node.isExpired()) {
					node = tree.getRoot();
				}

				NavigationCommand cmd = tree.makeNavigationCommand(node);
				// A user tab change becomes a history entry. If its navigation fails, selectView
				// steps back.
				navManager.selectView(cmd);
			}
		}
	}

}
