package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.PropertyStore;

import java.awt.Component;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JSplitPane;

/**
 * Utility class for implementing a Mode that is a split pane, with a Navigation tab panel to the left 
 * and a view to the right.
 */
public abstract class NavigationTreeMode implements Mode, Updateable, Disposable
{
    protected NavigationTabbedPane navigationTabbedPane = null;
    protected ViewLayoutFactory viewLayoutFactory = null;
    protected boolean updating = false;
    private ViewLayout currentViewLayout = null;
    protected NavigationCommand lastCommand = null;

    protected final JSplitPane splitter;

    public static final String NAME = "NavigationTree";
    protected final PropertyStore prefs;

    /**
     * The splitter carries the mode's name, because getName reads it back from the splitter rather
     * than from a field.
     */
    protected NavigationTreeMode(JSplitPane splitPane, PropertyStore prefStore)
    {
        this.splitter = splitPane;
        this.prefs = prefStore;
        splitter.setName(NAME);
    }

    @Override
    public String getName()
    {
        return splitter.getName();
    }

    public NavigationTreeMode(PropertyStore prefStore)
    {
        this(new JSplitPane(), prefStore);
    }

    /** Called during initialise(). This should create and return the navigation tabbed pane shown on the
     * left of the splitter.
     */
    protected abstract NavigationTabbedPane constructNavigationTabbedPane();

    protected abstract ViewLayoutFactory constructViewLayoutFactory();

    protected ViewLayout getEmptyViewLayout()
    {
        return EmptyLayout.instance;
    }

    /**
     * Returns the splitter component, which can be added to your application's main tool panel.
     */
    @Override
    public Component getComponent()
    {
        return splitter;
    }

    @Override
    public abstract Icon getIcon();

    @Override
    public abstract String getTitle();

    @Override
    public abstract String getTooltip();

    @Override
    public void addToNavMenu(NavigationManager navigationManager, JMenu backToModeMenu)
    {
        JMenu navMenu = navigationTabbedPane.getNavigationMenu();
        backToModeMenu.add(navMenu);
    }

    @Override
    public void initialise()
    {
        // Both factories are built before anything is wired, so the abstract construct methods
        // must not depend on the splitter contents.
        navigationTabbedPane = constructNavigationTabbedPane();
        viewLayoutFactory = constructViewLayoutFactory();

        splitter.setLeftComponent(navigationTabbedPane);
        splitter.setResizeWeight(0.3);

        // Starts with no view layout, so the first setViewLayout call has nothing to release.
        currentViewLayout = null;

        // Preferences are loaded only after the tabbed pane has initialised, and only when a store
        // was supplied.
        navigationTabbedPane.initialise();
        if (prefs != null) {
            navigationTabbedPane.loadPreferences(prefs);
        }
    }

    @Override
    public void release()
    {
        // Stop updating first so the current layout is told to stop before setViewLayout releases
        // it; preferences are saved before the tabbed pane is released.
        stopUpdating();
        setViewLayout(getEmptyViewLayout());
        if (prefs != null) {
            navigationTabbedPane.savePreferences(prefs);
        }
        navigationTabbedPane.release();
        viewLayoutFactory.dispose();
        viewLayoutFactory = null;
    }

    /**
     * Navigates to the specified command.
     */
    @Override
    public boolean navigateTo(NavigationCommand cmd)
    {
        // The command is recorded even when it is not a TreeNavigationCommand and false is
        // returned; getCurrentCommand rebuilds it later if it is not navigable.
        this.lastCommand = cmd;
        if (cmd instanceof TreeNavigationCommand) {
            return ((TreeNavigationCommand)cmd).doCommand(this, viewLayoutFactory);
        } else {
            return false;
        }
    }

    /**
     * Creates a floating panel showing the target.
     */
    @Override
    public BasePanel floatTarget(NavigationCommand cmd)
    {
        if (cmd instanceof TreeNavigationCommand) {
            return ((TreeNavigationCommand)cmd).doFloat(this, viewLayoutFactory);
        } else {
            return null;
        }
    }

    /**
     * Returns a command that encapsulates the navigation request specified by the URI, as resolved by the
     * first navigation tree able to resolve it.
     * If the URI cannot be resolved, returns null.
     */
    @Override
    public NavigationCommand resolveURI(URI uri)
    {
        NavigationCommand command = null;
        // Trees are tried in tab order and the loop stops at the first non-null command. A tree
        // that throws is logged and skipped, and the result is null when there are no trees.
        for (int i = 0; (command == null) && (i < navigationTabbedPane.getNavigationTreeCount()); i++) {
            try {
                command = navigationTabbedPane.getNavigationTree(i).resolveURI(uri);
            } catch (Exception ex) {
                Logger.getLogger("global").log(Level.WARNING, "Exception while attempting to resolve URI '" + uri + "'", ex);
            }
        }
        return command;
    }

    @Override
    public void startUpdating()
    {
        // The flag makes repeated calls no-ops. The null check allows calls before initialise or
        // after dispose.
        if (!updating) {
            updating = true;
            if (navigationTabbedPane != null) {
                navigationTabbedPane.startUpdating();
            }
            if ((currentViewLayout != null) && (currentViewLayout instanceof Updateable)) {
                ((Updateable)currentViewLayout).startUpdating();
            }
        }
    }

    @Override
    public void stopUpdating()
    {
        if (updating) {
            updating = false;
            if (navigationTabbedPane != null) {
                navigationTabbedPane.stopUpdating();
            }
            if ((currentViewLayout != null) && (currentViewLayout instanceof Updateable)) {
                ((Updateable)currentViewLayout).stopUpdating();
            }
        }
    }

    @Override
    public void dispose()
    {
        if (navigationTabbedPane != null) {
            navigationTabbedPane.dispose();
            navigationTabbedPane = null;
        }
        // Passing null releases the current layout and clears the right side of the splitter.
        setViewLayout(null);
    }

    public NavigationTree getCurrentNavigationTree()
    {
        return navigationTabbedPane.getCurrentNavigationTree();
    }

    /**
     * Sets the current navigation tree.
     */
    public void setCurrentNavigationTree(NavigationTree tree)
    {
        navigationTabbedPane.setCurrentNavigationTree(tree);
    }

    /**
     * Sets the right hand panel in the splitter to the view component of the given layout, releasing
     * the previous layout.
     */
    public void setViewLayout(ViewLayout viewLayout)
    {
        // Setting the same layout again does nothing, so a layout that is still shown is not
        // released. The old layout is released before the new component is installed.
        if (currentViewLayout != viewLayout) {
            if (currentViewLayout != null) {
                currentViewLayout.release();
            }
            if (viewLayout == null) {
                splitter.setRightComponent(null);
            } else {
                splitter.setRightComponent(viewLayout.getViewComponent());
            }
            currentViewLayout = viewLayout;
        }
    }

    public ViewLayout getViewLayout()
    {
        return this.currentViewLayout;
    }

    /**
     * Returns a command that can be navigated to, to bring the current view back.
     */
    @Override
    public NavigationCommand getCurrentCommand()
    {
        // Rebuilds the command when there is none or it is no longer navigable. It falls back to
        // the root of the current tree, then to the first tree, and is null when there are no
        // trees.
        if ((lastCommand == null) || !lastCommand.isNavigable()) {
            if (lastCommand != null) {
                Logger.getLogger("global").log(Level.INFO, "Previous command (" + lastCommand + ") is no longer navigable - resetting lastCommand");
            }
            NavigationTree currentTree = navigationTabbedPane.getCurrentNavigationTree();
            //If the current tree is null but we have a navigation tree, use the first one.
            if ((currentTree == null) && (navigationTabbedPane.getNavigationTreeCount()) > 0) {
                currentTree = navigationTabbedPane.getNavigationTree(0);
            }
            lastCommand = (currentTree != null) ? currentTree.makeNavigationCommand(currentTree.getRoot()) : null;
        }
        return lastCommand;
    }
}
