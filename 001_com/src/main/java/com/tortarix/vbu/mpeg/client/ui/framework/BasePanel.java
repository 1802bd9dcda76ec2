package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;

import java.awt.Container;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 * Standard API for UI panels.
 * Methods are defined for initialisation, tree creation and traversal and
 * generally registering with the UI infrastructure.
*/
public class BasePanel<T extends JComponent> implements Updateable, Disposable, UiContext.ExpirationListener {

    /** The state property name. */
    public static final String STATE_PROPERTY = "state";
    
    /** The UiContext property name. */
    public static final String CONTEXT_PROPERTY = "context";
    
    /** The localCommand property name. */
    public static final String LOCAL_COMMAND_PROPERTY = "localCommand";
    // Special selection fragment of LocalCommand, used to communicate local
    // panel selections (e.g. a selected tab) as part of the path fragment.
    private static final String LOCAL_SELECTION_MARKER = "~";

    
    // Separator between panel names in a path.
    private static final String PATH_SEPARATOR = "/";
    
    /** The name property name. */
    public static final String NAME_PROPERTY = "name";
    
    /** The windowTitle property name. */
    public static final String WINDOW_TITLE_PROPERTY = "windowTitle";
    
    /** The localTitle property name. */
    public static final String LOCAL_TITLE_PROPERTY = "localTitle";
    
    /** The uiComponent property name. */
    public static final String UI_COMPONENT_PROPERTY = "uiComponent";
    
    /** The displayComponent property name. */
    public static final String DISPLAY_COMPONENT_PROPERTY = "displayComponent";
    
    /** The parent property name. */
    public static final String PARENT_PROPERTY = "parent";

    /** The floatable property name. */
    public static final String FLOATABLE_PROPERTY = "floatable";
   
    /** The updateUnselected property name. */
    public static final String UPDATE_UNSELECTED_PROPERTY = "updateUnselected";

    /**
     * Client property that we set on UI components to track back to their
     * BasePanels
     */
    public static final String BASE_PANEL_REF = "com.tortarix.vbu.mpeg.ui.framework.basepanel";
    
    /** 
     * The bound property change support instance which fires events to
     * registered listeners when bound properties change.
     */
    private PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);
    
    // Lifecycle state.
    public static enum State {
        /** The panel has been created but no user components have been created. */
        NotConstructed,
        /** The user components have been created and the panel is ready for initialisation. */
        Constructed,
        /** The panel has been initialised with a NavigationCommand. */
        Initialised,
        /** The panel should be updated regularly as the model changes. */
        Updating,
        /** 
         * Like Initialised, but the UiContext used to initialise the
         * panel has expired.
         */
        Expired,
        /** The panel has been disposed and can no longer be used. */
        Disposed
    }    
    
    /**
     * State object corresponding to state of panel.
     */
    private State state = State.NotConstructed;

    /**
     * Lock object for synchronisation of state and context changes in a thread
     * safe manner.
     */
    private Object stateLock = new Object();
    
    /**
     * The UiContext of the this panel. 
     * Can be set via {@link #initialise(NavigationCommand)}.
     * May be null.
     */
    private UiContext context = null;
    
    /**
     * This is a NavigationCommand representing the state of the panel and all
     * its ancestors in terms of locally selected information. This does not
     * include navigation events.
     */
    private volatile NavigationCommand localCommand = null;
    
    /** 
     * The NavigationCommand the panel was initialised with, from which the
     * local command is derived.
     */
    private NavigationCommand initialisingCommand = null;
    
    /** The panel's name. */
    private String name = null;
    
      
    /** 
     * The local title. The full window title comprises the local title and
     * the title of the context.
     */
    private String localTitle = null;
    
    
    /**
     * The swing component that represents this panel's content.
     */
    private T uiComponent = null;
    
    /** The component to be added to containing panels, e.g. tabbed pane. */
    private DisplayComponent displayComponent = null;
    
    /**
     * The parent panel, if one exists.
     * Weak reference to avoid cyclic sticky references.
     */
    private WeakReference<BasePanel> parentRef = null;
    
    /** A list of children of the panel. */
    private final List<BasePanel<? extends JComponent>> children = new LinkedList<BasePanel<? extends JComponent>>();
    
    /** True if this panel can be reattached to navigation appearing in a
     * different part of the UI (i.e. not its original parent).
     */
    private boolean floatable = false;
    
    /** True if we want to be updated even when not selected.
    */
    private boolean updateUnselected = false;
    
    /**
     * Standard ctor.
     *
     * @param name The name of the panel.
     * @param uiComponent The swing component that represents the panel's content.
     * @param navigationManager The navigation manager for the display component.
     * @param themeManager The theme manager for the display component.
     */
    public BasePanel(String name, T uiComponent, NavigationManager navigationManager, ThemeManager themeManager) {
        // The UI component is set before the name so that setName also names it. The display
        // component is set here because getDisplayComponent relies on it being non-null.
        setUiComponent(uiComponent);
        setName(name); // set display name
        setDisplayComponent(new BasePanelUi(navigationManager, themeManager)); // the DisplayComponent
        
        setState(CONSTRUCT);
    }
    
    /**
     * Factory method to create a new instance of the same class. 
     * Must be overridden if the panel is floatable; the default
     * implementation returns null for non-floatable panels.
    */
    public BasePanel<T> newInstance() {
        // A floatable panel that keeps this implementation throws; non-floatable panels get null.
        if (isFloatable()) {
            throw new UnsupportedOperationException("You must override newInstance() if you want to be floatable");
        }
        return null;
    }
 
    /**
     * Updates the component for displaying the content of this BasePanel in
     * widgets such as a JTabbedPane that occupy space in the UI container of
     * BasePanels.
     * 
     * @param displayComponent must not be null
    */
    public void setDisplayComponent(DisplayComponent displayComponent) {
        // Rejected here so that getDisplayComponent never has to check for null.
        if (displayComponent == null) {
            throw new NullPointerException("Display component must not be null");
        }
        DisplayComponent old = this.displayComponent;
        if (old != null) {
            // Old component
            old.setBasePanel(null);
            // The replaced component is unlinked and, if Disposable, disposed, so it should not be
            // used again.
            if (old instanceof Disposable) {
                ((Disposable)old).dispose();
            }
        }
        // New Component
        this.displayComponent = displayComponent;
        this.displayComponent.setBasePanel(this);
        
        firePropertyChange(DISPLAY_COMPONENT_PROPERTY, old, displayComponent);
    }
    
    /**
     * Sets the swing component that represents this panel.
     * Can be null.
    */
    protected void setUiComponent(T comp) {
        JComponent old = this.uiComponent;
        if (old != null) {
            // Removing the client property means a lookup through the old component no longer
            // finds this panel.
            old.putClientProperty(BASE_PANEL_REF, null);
        }
        this.uiComponent = comp;
        if (this.uiComponent != null) {
            // During construction the name is still null here; setName renames the component
            // afterwards.
            this.uiComponent.setName(getName());
            this.uiComponent.putClientProperty(BASE_PANEL_REF, this);
        }
        
        firePropertyChange(UI_COMPONENT_PROPERTY, old, uiComponent);
    }
    
    protected T getUiComponent() {
        return this.uiComponent;
    }
    
    /**
     * Returns swing component that is the real UI component that needs to be
     * added to parents UI components folder or tabbed pane wrapper.
     * 
     * This method is used to prevent the need for propagating decorations
     * like tabbed pane components down the BasePanel tree.
    */
    public JComponent getDisplayComponent() {
        return displayComponent.getSwingComponent();
    }
   
    public DisplayComponent getBasePanelDisplay() {
        return displayComponent;
    }
    
    /**
     * Determine the container to add child BasePanels to.
     * 
     * @return the container for the display components of child panels. 
    */
    protected Container getChildContainer() {
        // By default this is the content component itself, which is null after disposal.
        return uiComponent;
    }
    
    /**
     * Set the name of the panel - used in the paths of descendants.
    */
    public void setName(String name) {
        String old = this.name;
        this.name = name;
        
        // Link name to swing component's name.
        JComponent component = getUiComponent();
        if (component!=null) {
            component.setName(this.name);
        }
        
        firePropertyChange(NAME_PROPERTY, old, name);
    }
    
    /**
     * Getter for the panel name.
     *
     * @return Panel name, which may be null.
     */
    public String getName() {
        return this.name;
    }
    
    /**
     * Returns the full window title.
     * If both a local title and a context are present, the result is
     * localTitle + " | " + context title. Otherwise just the one that's
     * non-null, or an empty string if neither is.
     * 
     * @return A string containing the full window title.
     */
    public String getWindowTitle() {
        StringBuilder sb = new StringBuilder();
        
        String ltitle = getLocalTitle();
        if (ltitle != null) {
            sb.append(ltitle);
        } 
        
        UiContext context = getContext();
        if (context != null) {
            // The separator is added only when local title text is already present. "Tab" with
            // context text "Ctx" gives "Tab | Ctx", and a context alone gives "Ctx".
            if (sb.length()>0) {
                sb.append(" | ");
            }
            sb.append(getTitleFromContext(context));
        }
        
        return sb.toString();
    }

    /**
     * Getter for the local title of the panel.
    */
    public final String getLocalTitle() {
        return this.localTitle;
    }

    /**
     * Setter for the local title of the panel.
     */
    public void setLocalTitle(String localTitle) {
        String old = this.localTitle;
        // Read before the change so the window title event carries both the old and the new title.
        String windowTitle = getWindowTitle();
        this.localTitle = localTitle;
        // Fire the local title first, then the full window title.
        firePropertyChange(LOCAL_TITLE_PROPERTY, old, localTitle);
        
        firePropertyChange(WINDOW_TITLE_PROPERTY, windowTitle, 
                getWindowTitle());  
    }

    
    /**
     * Determines the title to display from a UiContext.
     * 
     * @param context The context to take the title from (must not
     * be null).
     * @return The text of the context.
     */
    protected String getTitleFromContext(UiContext context) {
        return context.getText();
    }
    
    /**
     * Performs initialisation of a panel.
     * Moves the panel from Constructed to Initialised, storing the command
     * and its UiContext and then calling {@link #initialiseImpl(NavigationCommand)}.
     *
     * @param command
     *            The command that gives the navigation details used to
     *            initialise the panel. Can be null.
     */
    public final void initialise(final NavigationCommand command) {
        // Only a Constructed panel can be initialised; any other state throws
        // IllegalStateException.
        setState(new Transition(State.Constructed, State.Initialised) {
            @Override
            void run(BasePanel panel) {
                // The initialising command is stored first, so the local command derived from it
                // exists before the context is set and before initialiseImpl runs. During those
                // steps getState still returns Constructed, which is the state the default hook's
                // children must be in.
                panel.setInitialisingCommand(command);
                panel.setContext( command!=null ? command.getUiContext() : null );
                panel.initialiseImpl(command);
            }
        });
    }  
    
    /**
     * This is a convenience method for checking if the BasePanel's state is
     * in a state that would typically be implied by a call to initialise,
     * i.e. Initialised, Updating or Expired, rather than NotConstructed,
     * Constructed or Disposed.
    */
    public final boolean isInitialised() {
        State state = getState();
        switch (state) {
        case Initialised:
        case Updating:
        case Expired:
            return true;
            
        case NotConstructed:
        case Constructed:
        case Disposed:
        default:
            return false;
        }
    }
    
    /**
     * This method is called by the UI framework when it wants this panel to
     * start gathering data it needs to be displayed.
     * Safe to call more than once. 
     * 
     * Cannot be overriden - use startUpdatingImpl for correct synchronisation
     * to cater for concurrent state change avoidance.
     */
    @Override
    public final void startUpdating() {
        // Reading the state and starting the transition under one lock keeps another thread from
        // changing the state in between. Updating and Expired are no-ops, and Initialised moves to
        // Updating. Any other state makes setState throw IllegalStateException.
        synchronized(stateLock) {
            switch (getState()) {
            case Updating:
            case Expired:
                // Do nothing. We're already updating or expired.
                break;
                   
            default: 
                setState(START_UPDATING);
                break;
            }
        }
    }
    
    /**
     * This method is called by the UI framework when it wants this panel to
     * stop gathering data it does not need for display.
     * 
     * Cannot be overriden - use stopUpdatingImpl for correct synchronisation
     * to cater for concurrent state change avoidance.
     */
    @Override
    public final void stopUpdating() {
        // Only an Updating panel moves back to Initialised; every other state is left as it is.
        if (isUpdating()) {
            setState(STOP_UPDATING);
        }
    }
    
    /**
     * Returns true if this panel is currently updating, i.e. startUpdating
     * has been called. 
     * 
     * @return true if the state is Updating.
     */
    public final boolean isUpdating() {
        return getState() == State.Updating;
    }
    
    /**
     * This method is called by the UI framework when it wants to release the
     * panel because it is no longer being displayed.
     * 
     * This puts us back into Constructed state, from which the panel can be
     * initialised again.
     */
    public final void release() {
        setState(RELEASE);
    }
    
    /**
     * Shuts the panel down - the converse of our ctor.
     * 
     * You cannot use this object and its child components after dispose 
     * has been called.
     */
    @Override
    public final void dispose() {
        setState(DISPOSE);
    }

    /**
     * Performs the supplied Transition, which must be valid for the
     * current state.
     * Fires a property change for the state.
     * Used as a helper method in the public interface methods of this class
     * that transition between states. 
     * 
     * @param transition The transition to perform.
     *
     * @return true if the state changed. 
     * 
     * @throws IllegalStateException if the transition isn't allowed.
     */
    private final boolean setState(Transition transition) throws IllegalStateException {
        boolean bChanged = true;
        synchronized(stateLock) {
            State old = this.state;
            // The new state is stored only after the hook has finished, so hooks and anything they
            // call still see the old state from getState.
            this.state = transition.doTransition(old, this);
            
            // Listeners are called on this thread while stateLock is held. They may query this
            // panel's state again because the monitor is reentrant.
            firePropertyChange(STATE_PROPERTY, old, this.state);
            
            // False only when the target equals the prior state.
            bChanged = (old != this.state);
        }
        return bChanged;
    }
    
    /**
     * Getter for the lifecycle state of the panel. 
     * 
     * @return The state of the panel.
     */
    public final State getState() {
        State retVal = null;
        synchronized(stateLock) {
            retVal = state;
        }
        return retVal;
    }
    
    /**
     * The UiContext coming from a NavigationCommand, used for identifying
     * things like messages and severity levels.
     *
     * @return The uiContext available from the NavigationCommand.<br>
     * Returns null if:
     * <ul>
     * <li>no command was passed</li>
     * <li>the command's uiContext is null</li>
     * <li>the state is not yet initialised.</li> 
     * </ul>
     */
    public final UiContext getContext() {
        return this.context;
    }
  
    /**
     * Setter for the uiContext. 
     */
    private final void setContext(UiContext context) {
        // Read before the context is swapped, for the same reason.
        String windowTitle = getWindowTitle();

        // Deref old and ref new context.
        if (this.context!=null) {
            
            // The old context is released before a reference is taken on the new one. Passing the
            // current context again releases it and adds it back.
            this.context.release(this);
        }
        
        UiContext old = this.context;
        this.context = context;
        
        if (this.context!=null) {
            this.context.addRef(this);
        }
        
        firePropertyChange(CONTEXT_PROPERTY, old, this.context);
        
        firePropertyChange(WINDOW_TITLE_PROPERTY, 
                windowTitle, getWindowTitle());
    }
    
    /**
     * Setter for the initialising NavigationCommand. 
     */
    private final void setInitialisingCommand(
            NavigationCommand initialisingCommand) {
        synchronized(stateLock) {
            this.initialisingCommand = initialisingCommand;
        }
        updateLocalCommand();
    }
    
    /**
     * Getter for the initialising command, which is the NavigationCommand
     * used to initialise the panel.
     * 
     * @return the initialising command. 
     */
    private final NavigationCommand getInitialisingCommand() {
        NavigationCommand retVal = null;
        synchronized(stateLock) {
            retVal = this.initialisingCommand;
        }
        return retVal;
    }
   
    /**
     * Called when the NavigationCommand fragment may have changed.
     * 
     * Allows derived implementations to include selection state like the
     * active tab, or selected list box entry, and also menu path.
     * 
     * This is overridden using {@link #deriveLocalCommand(NavigationCommand)}.
     */
    protected final void updateLocalCommand() {
        NavigationCommand command = getInitialisingCommand();
        // Without an initialising command the local command becomes null.
        setLocalCommand(command!=null ? deriveLocalCommand(command) : null);
    }
    
    /**
     * Actually update the fragment with the BasePanels local state.
     * 
     * @param command The command to derive from; it is cloned, not modified.
     * @return The derived local command.
     */
    protected NavigationCommand deriveLocalCommand(NavigationCommand command) {
        // Worked example: a command with fragment "main~tab0" on panel q under p under a root
        // gives "main~tab0/p/q". If q's selection string is "tab2", this becomes
        // "main~tab0/p/q~tab2". A null clone makes the method return null.
        command = command.clone();
        if (command!=null) {
            // Rebuild the command fragment based on the latest information.
            StringBuilder fb = new StringBuilder();
            
            // If we are not top level, append the path of panel names
            // from the root to this panel.
            BasePanel ancestor = getParent();
            if (ancestor!=null) {
                // getPathToRoot starts with the separator, e.g. "/p/q", so it joins straight onto
                // the prefix.
                fb.insert(0, getPathToRoot());
            }

            // The command's own fragment goes in front of the path.
            String prefix = command.getFragment();
            if (prefix!=null) {
                fb.insert(0, prefix);
            }
         
            // Strip local selection marker and everything after from the
            // end of the fragment.
            int idx = fb.lastIndexOf(LOCAL_SELECTION_MARKER);
            // Only a marker in the last segment is stripped; markers in earlier segments belong to
            // ancestors and stay. In "main~tab0/p/q" the marker at 4 lies before the separator at
            // 9, so nothing goes. A top level "main~tab0" becomes "main". With neither character
            // present both indexes are -1 and nothing is removed.
            if (idx > fb.lastIndexOf(PATH_SEPARATOR)) {
                fb.delete(idx, fb.length());
            }
            
            // Add in the local selection string if it exists.
            String selection = getLocalSelectionString();
            if (selection!=null) {
                fb.append(LOCAL_SELECTION_MARKER);
                fb.append(selection);
            }
        
            command.resolveFragment(fb.toString());
        }
        
        return command;
     }
    
    /**
     * Setter for the local command. 
     */
    protected void setLocalCommand(NavigationCommand localCommand) {
        NavigationCommand old = this.localCommand;     
        this.localCommand = localCommand;
        // The field is volatile, so getLocalCommand reads it without taking a lock.
        firePropertyChange(LOCAL_COMMAND_PROPERTY, old, 
                this.localCommand);    
    }
    
    /**
     * Getter for the locally derived navigation command, a merged
     * version of menu and local selections injected by {@link #updateLocalCommand()}.
     * 
     * @return The current local command.
     */
    public final NavigationCommand getLocalCommand() {
        return localCommand;
    }
       
    /**
     * Sets local flag that indicates whether or not floating is allowed.
     *  
     * @param floatable
    */
    public final void setFloatable(boolean floatable) {
        boolean old= this.floatable;
        this.floatable = floatable;
        firePropertyChange(FLOATABLE_PROPERTY, old, 
                this.floatable);    
    }
    
    /**
     * Query on whether panel can float.
     * @return true if the panel is floatable.
    */
    public final boolean isFloatable() {
        return this.floatable;
    }
    
    /**
    * True if we want to be updated even when not selected.
   */
    public final void setUpdateWhenNotSelected(boolean updateUnselected) {
        boolean old= this.updateUnselected;
        this.updateUnselected = updateUnselected;
        
        firePropertyChange(UPDATE_UNSELECTED_PROPERTY, old, 
                this.updateUnselected);    
    }
   
    /**
     * True if we want to be updated even when not selected.
     * @return the updateUnselected flag.
     */
    public final boolean shouldUpdateWhenNotSelected() {
        return this.updateUnselected;
    }
    
    /**
     * Getter for the parent panel.
     * Can be null.
     *
     * @return The parent panel, or null if none exists.
     */
    public final BasePanel getParent() {
        BasePanel retVal = null;

        // The children list also serves as the lock for parentRef.
        synchronized(children) {
            retVal = parentRef!=null ? parentRef.get() : null;
        }

        return retVal;
    }
   
    /**
     * Setter for the parent panel - called when we are added or removed
     * to/from a parent.
     * Used internally when adding child panels.
     *
     * @param parent The parent BasePanel to set. Set to null for no parent.
     */
    private final void setParent(BasePanel parent) {
        BasePanel old = null;
        synchronized(children) {
            old = getParent();
            // The parent is held weakly, so it may be collected, and getParent then returns null.
            parentRef = ( parent!=null ? new WeakReference<BasePanel>(parent) : null);

            // Only notify subclasses if the parent actually changed.
            if (old!=parent) {
                if (parent!=null) {
                    addNotify();
                } else {
                    removeNotify();
                }
            }
        }

        firePropertyChange(PARENT_PROPERTY, old, parent);
    }
    
    /**
     * Defines custom processing after this BasePanel has been added to a parent
     * BasePanel.
     */
    protected void addNotify() {
        
    }
    
    /**
     * Defines custom processing after this BasePanel has been removed from a
     * parent BasePanel.
     */
    protected void removeNotify() {
        
    }
    
    /**
     * Adds a child BasePanel, provided that the child is in the same
     * lifecycle state as the parent.
     * 
     * @param child The panel to add.
     * @param addToContainer If true, the child's display component is also
     * added to the child container.
     * @param constraints The layout constraints passed to the container.
     * @param index The position to insert at; negative appends.
     * 
     * @throws IllegalStateException If the child's state is not the same
     * as the parent's.
     */
    public void add(BasePanel child, boolean addToContainer, Object constraints, int index) {
        synchronized(children) {
            // These states must be the same for both panels to interoperate.
            if (child.getState() != getState()) {
                throw new IllegalStateException(
                        "Child state " + child.getState() + 
                        " != my State (" + getState() + ")");
            }
            // A negative index appends to the list. The unchanged index goes to Container.add,
            // where -1 also appends. An index past the end throws IndexOutOfBoundsException.
            int childIndex = index < 0 ? children.size() : index;
            children.add(childIndex, child);
        
            if (addToContainer) {
                getChildContainer().add(child.getDisplayComponent(), constraints, index);
            }
        }
        // The parent link is set after the child is listed, so addNotify runs with the child
        // already among this panel's children.
        child.setParent(this);
    }
    
    public void add(BasePanel child) {
        add(child, true, null, -1);
    }
    
    public void add(BasePanel child, boolean addToContainer) {
        add(child, addToContainer, null, -1);
    }
    
    public void add(BasePanel child, Object constraints) {
        add(child, true, constraints, -1);
    }
    
    public void add(BasePanel child, Object constraints, int index) {
        add(child, true, constraints, index);
    }
    
    public void add(BasePanel child, int index) {
        add(child, true, null, index);
    }
    
    public BasePanel remove(BasePanel child, boolean removeFromContainer) {
        boolean removed = false;
        synchronized(children) {
            // Matched with equals. The parent link is cleared and the child returned only when it
            // was actually listed; otherwise null comes back.
            removed = children.remove(child);
            if (removed && removeFromContainer) {
                getChildContainer().remove(child.getDisplayComponent());
            }
        }
        if (removed) {
            child.setParent(null);
            return child;
        }
        return null;
    }
    
    public void remove(BasePanel child) {
        remove(child, true);
    }
   
    public BasePanel remove(int index, boolean removeFromContainer) {
        BasePanel retVal = null;
        synchronized(children) {
            // An index outside the list throws IndexOutOfBoundsException.
            retVal = children.remove(index);

            // Remove from swing container too, if requested.
            if (retVal!=null && removeFromContainer) {
                JComponent comp = retVal.getDisplayComponent();
                if (comp!=null) {
                    getChildContainer().remove(comp);
                }
            }
        }
        if (retVal!=null) {
            retVal.setParent(null);
        }
        return retVal;
    }
    
    public void remove(int index) {
        remove(index, true);
    }
    
    /**
     * Removes all BasePanel children (if any)
     * 
     * @param removeFromContainer 
     */
    public void removeAll(boolean removeFromContainer) {
        // Removes from the front until the list is empty; each pass detaches one child.
        while (children.size() > 0) {
            remove(0, removeFromContainer);
        }
        if (removeFromContainer) {
            // This removes every component in the child container, including ones that were never
            // a child panel's display component.
            getChildContainer().removeAll();   
        }
    }
    
    public void removeAll() {
        removeAll(true);
    }
    
    public int getChildCount() {
        int xRetVal = 0;
        synchronized(children) {
            xRetVal = children.size();
        }
        return xRetVal;
    }
    
    public List<BasePanel<? extends JComponent>> getChildPanels() {
        List<BasePanel<? extends JComponent>> retVal = null;
        synchronized(children) {
            // A copy, so callers and the default hooks can iterate while children are added or
            // removed, e.g. during disposal.
            retVal = new ArrayList<BasePanel<? extends JComponent>>(children);
        }
        return retVal;
    }
    
    public List<BasePanel<? extends JComponent>> getFloatableChildren() {
        List<BasePanel<? extends JComponent>> retVal = getChildPanels();
        for (Iterator<BasePanel<? extends JComponent>> i = retVal.iterator(); i.hasNext();) {
            if (!i.next().isFloatable()) {
                i.remove();
            }
        }
        return retVal;
    }
  
    /**
     * Retrieve child panel by name.
     * 
     * @param fragmentName The name of the panel to retrieve; anything from
     * the last local selection marker onwards is ignored.
     */
    public BasePanel<? extends JComponent> getChild(String fragmentName) {
        // Anything from the last marker on is ignored, e.g. "tabs~2" looks up "tabs". fragmentName
        // must be non-null, and every child compared must have a non-null name.
        int idx = fragmentName.lastIndexOf(LOCAL_SELECTION_MARKER);
        if (idx>-1) {
            fragmentName = fragmentName.substring(0, idx);
        }
        synchronized(children) {
            for (BasePanel<? extends JComponent> child : children) {
                if (child.getName().equals(fragmentName)) {
                   return child;
                }
            }
            return null;
        }
    }
    
    public BasePanel<? extends JComponent> getChild(int index) {
        synchronized(children) {
            // An index outside the list throws IndexOutOfBoundsException.
            return children.get(index);
        }
    }
    
    /**
     * Returns the path of a panel relative to its ultimate ancestor,
     * built from the panel names separated by PATH_SEPARATOR.
     * A panel with no parent returns an empty string.
     */
    public String getPathToRoot() {
        StringBuilder sb = new StringBuilder();
        
        buildPathToRoot(sb);
        
        return sb.toString();
    }
    
    /**
     * Support method for {@link #getPathToRoot()}, recursively building up a
     * string fragment from the names of the panels that lead to this one.
     * The root panel contributes nothing; every other panel prepends
     * PATH_SEPARATOR and its name.
     */
    protected void buildPathToRoot(StringBuilder sb) {
        BasePanel parent = getParent();
        if (parent!=null) {
            String name = getName();
            
            // Names are inserted at the front before recursing, so ancestors end up first: panel q
            // under p under a root gives "/p/q". A null name inserts the text "null".
            sb.insert(0, name);
            sb.insert(0, PATH_SEPARATOR);

            // Continue with the ancestors.
            parent.buildPathToRoot(sb);
        }
    }

    /**
     * Container for the first component of the supplied path and its descendant
     * path.
     */
    protected static class ChildAndDescendantPath {
        /** The child id. */
        public final String childId;
        /** The descendant path. This is used to get the next BasePanel. */
        public final String descendantPath;
        
        /**
         * Standard ctor.
         * 
         * @param id The child id.
         * @param descendants The descendant path.
         */
        public ChildAndDescendantPath(String id, String descendants) {
            this.childId = id; this.descendantPath = descendants;
        }
        
        /**
         * True if we have a child.
         * 
         * @return True if the id is non-null and has length > 0, false otherwise. 
         */
        public final boolean hasChild() {
            return childId!=null && childId.length() > 0;
        }
        
        /**
         * True if we have descendants.
         * 
         * @return True if path is non-null and has length > 0, false otherwise.
         */
        public final boolean hasDescendant() {
            return descendantPath!=null && descendantPath.length() > 0;
        }
    }
       
    /**
     * Splits a path into the its first component and all remaining 
     * components.
     * The PATH_SEPARATOR is used to do the splitting.
     * 
     * A leading path separator is ignored.
     * 
     * @param path The path to split.
     */
    protected ChildAndDescendantPath splitPath(String path) {
        String head = null;
        String tail = null;
        if (path!=null) {
            // Only one leading separator is removed. "/a/b/c" splits into "a" and "b/c", and "a"
            // into "a" and null. "//a" gives an empty head and "a", which hasChild treats as no
            // child. A null path gives two nulls.
            if (path.startsWith(PATH_SEPARATOR)) {
                path = path.substring(1);
            }
            int idx = path.indexOf(PATH_SEPARATOR);
            if (idx < 0) {
                head = path;
            } else {
                head = path.substring(0, idx);
                tail = path.substring(idx + 1);
            } 
        }
        return new ChildAndDescendantPath(head, tail);
    }
    
    /**
     * Selects the descendant BasePanels named by a path, applying any local
     * selections along the way.
     * 
     * @param path The path with the name of the child as the first component.
     *
     * @return True if the path was followed to the end, false if a child
     * along the path does not exist.
     */
    public boolean selectPath(String path) {
        ChildAndDescendantPath p = splitPath(path);
        if (!p.hasChild()) {
            return true; // no child, we're there
        }
        BasePanel<? extends JComponent> child = getChild(p.childId);
        if (child!=null) {
            // The child is selected, then given its path component with the marker, and then asked
            // to follow the rest. For "tabs~2/detail", child "tabs" is selected, receives "2"
            // through doLocalSelection, then selects "detail". The walk returns false at the first
            // missing name, and selections already made stay in place.
            selectChild(child);
            
            // Pass local selection information, if any
            child.handleLocalSelection(p.childId); 
            
            // Get descendants to handle their local selections and select their
            // children.
            return child.selectPath(p.descendantPath);
        }
        return false;
    }
    
    public void selectChild(BasePanel child) {
        // Stub implementation - does nothing
    }
    
    /**
     * Detects if there is a local selection marker and passes the part after
     * the last marker to {@link #doLocalSelection(String)}.
     * Subclasses with no local selection don't need to override.
     * 
     * @param path The path component, possibly with a local selection.
     */
    public final void handleLocalSelection(String path) {
        if (path==null) {
            return ;
        }
        // The last marker is used, so "a~b~c" passes "c".
        int idx = path.lastIndexOf(LOCAL_SELECTION_MARKER);
        if (idx > -1) {
            // Strip off the local selection marker itself.
            doLocalSelection(path.substring(idx + LOCAL_SELECTION_MARKER.length()));
        }
    }
    
    /**
     * Subclasses that have a local selection should implement this method to 
     * query and apply it.
     * 
     * @param local Data about the local selection at this level
     */
    protected void doLocalSelection(String local) {
        // Empty implementation - do nothing.
    }
    
    /**
     * Return a string that represents the local selection of this BasePanel
     * in the BasePanel hierarchy. This is used, for example, to maintain
     * the state of tabbed panes and listboxes in NavigationCommand hierarchies
     * so that a particular user history path can be navigated to and
     * represented.
     * The fragment returned must be in a format that can be applied by
     * {@link #doLocalSelection(String)}.
     * 
     * @return A string representing the local part of the selection, e.g.
     * "tab1". Could be null if no local selection. 
     */
    protected String getLocalSelectionString() {
        return null;
    }

    /**
     * Returns a descendant panel identified by a path. A null 
     * or empty path returns this panel.
     * 
     * @param path The path to the descendant.
     * @return The panel found, or null if none exists.
     */
    public BasePanel<? extends JComponent> getChildFromPath(String path) {
        ChildAndDescendantPath p = splitPath(path);
        
        // A null or empty path yields this panel.
        if (!p.hasChild()) {
            return this;
        }
        BasePanel<? extends JComponent> ret = getChild(p.childId);
        ret = (ret != null && p.hasDescendant() ? 
                ret.getChildFromPath(p.descendantPath) : ret);
       
        return ret;
    }
   
    /**
     * Hook method for initialisation implementation in subclasses. Overridden 
     * implementations will typically ask child panels to initialise themselves
     * based on knowledge of their NavigationCommands. 
     * 
     * By default, just call initialise on all children with the command
     * passed to initialise the parent.
     * 
     * @param command The command that was supplied to this panel's
     * initialise call.
     */
    protected void initialiseImpl(NavigationCommand command) {
        for (BasePanel panel : getChildPanels()) {
            panel.initialise(command);
        }
    }

    /**
     * Actual implementation of startUpdating() in subclasses.
     * Called while moving from Initialised to Updating.
    */
    protected void startUpdatingImpl() {
        // Default implementation starts updating all children.
        for (BasePanel child : getChildPanels()) {
            // A child that is not Initialised makes this call throw. The failure ends the loop, so
            // later children are not started.
            child.startUpdating();
        }
    }
    
    /**
     * Actual implementation of stopUpdating() in the subclass.
     * Called while moving from Updating to Initialised.
    */
    protected void stopUpdatingImpl() {
        // Default implementation stops updating all children.
        for (BasePanel child : getChildPanels()) {
            child.stopUpdating();
        }
    }
   
    /**
     * Called after the context has expired - i.e. immediately after calling
     * stopUpdating.
     */
    protected void expireImpl() {
        // No action. Override if desired.
    }
    
    
    /**
     * Actual implementation of release in subclasses.
    */
    protected void releaseImpl() {
        // Releases children.
        for (BasePanel panel : getChildPanels()) {
            panel.release();
        }
    }
    
    /**
     * Actual implementation of dispose in subclasses.
    */
    protected void disposeImpl() {
        // Disposes children
        for (BasePanel panel : getChildPanels()) {
            panel.dispose();
        }
    }
    
    /**
     * No hook runs here; the constructor uses this to leave NotConstructed, and a second use would
     * throw.
     */
    private static final Transition CONSTRUCT = new Transition(
        State.NotConstructed, State.Constructed);
    
    private static final Transition DISPOSE = new Transition(
            State.Constructed, State.Disposed)
    {
        // Only a Constructed panel can be disposed, so an initialised panel must be released
        // first. disposeImpl disposes the children before removeAll detaches them. Each child must
        // therefore be Constructed as well, or its dispose is refused and the failure logged.
        @Override
        void run(BasePanel panel) {
            panel.disposeImpl();
            // This also clears every other component in the child container, not only the
            // children's display components.
            panel.removeAll(); // Derefs children
            panel.setUiComponent(null); // causes firePropertyChange
            // The display component field is kept after disposal; only its link back to this panel
            // is cleared.
            panel.displayComponent.setBasePanel(null);
            if (panel.displayComponent instanceof Disposable) {
                ((Disposable)panel.displayComponent).dispose();
            }
        }  
    };
    
    // Initialised to Updating
    private static final Transition START_UPDATING = new Transition(
            State.Initialised, State.Updating)
    {   
        @Override
        void run(BasePanel panel) {
            panel.startUpdatingImpl();
        }  
    };
    
    // Updating to Initialised 
    private static final Transition STOP_UPDATING = new Transition(
            State.Updating, State.Initialised)
    {     
        @Override
        void run(BasePanel panel) {
            panel.stopUpdatingImpl();
        }  
    };
    
    // Constructed from Initialised, or Expired
    private static final Transition RELEASE = new Transition(
            new State[] {State.Initialised, State.Expired}, State.Constructed)
    {    
        // Updating is not a source state, so an updating panel must be stopped before it can be
        // released. Children are released first, then the local command, context and initialising
        // command are cleared.
        @Override
        void run(BasePanel panel) {
            panel.releaseImpl(); // releases child panels
            panel.setLocalCommand(null);
            panel.setContext(null); // prevents memleaks
            // Clearing the initialising command recomputes the local command as null, the value
            // already set just above.
            panel.setInitialisingCommand(null); // prevent memleaks
        }  
    };
    
    // Expired from Updating or Initialised 
    private static final Transition EXPIRE = new Transition(
            new State[] {State.Updating, State.Initialised}, State.Expired)
    {     
        @Override
        void run(BasePanel panel) {
            // This runs while the state field still holds Updating or Initialised, because
            // setState stores the target only after run returns. An Updating panel therefore makes
            // a nested Updating to Initialised transition on the same reentrant lock. Listeners
            // then get a second state event from Updating to Expired, because the outer old value
            // was read before the hook. An Initialised panel makes no nested transition.
            panel.stopUpdating(); // expired panels aren't updating
            panel.expireImpl(); // Custom behaviour upon expiration.
        }  
    };
    
    
    private static class Transition {
        private final State[] sourceStates;
        private final State targetState;
        
        Transition(State sourceState, State targetState) {
            this(new State[] {sourceState}, targetState);
        }
        
        Transition(State[] sourceStates, State targetState) {
            this.sourceStates = sourceStates;
            this.targetState = targetState;
        }
        
        final State doTransition(State sourceState, BasePanel target) 
            throws IllegalStateException 
        {
            // Determine if the state change is valid.
            if (!isValidTransition(sourceState)) {
                throw new IllegalStateException(
                        "Cannot transition from " + sourceState + " to " +
                        targetState);
            }
            // Any Exception from run is logged and swallowed, and the target state is still
            // returned. The panel therefore changes state even when the hook failed part way. In
            // the default hooks a child that throws ends the loop, so later children are skipped
            // while the parent still moves on. Errors are not caught, so they leave the state
            // unchanged.
            try {
                run(target);
            } catch (Exception e) {
                Logger.getLogger("global").log(Level.SEVERE, 
                        "Exception thrown while transitioning from " + 
                        sourceState + " to " + targetState, e);
            }
            return targetState;
        }
        
        final boolean isValidTransition(State sourceState) {
            for (State state : sourceStates) {
                if (state == sourceState) {
                    return true;
                }
            }
            return false;
        }
        
        void run(BasePanel target) {
            // Default run - do nothing.
        }
    }
    
    /**
     * Implementor of ExpirationListener interface - we expire if our
     * uiContext expires.
    */
    @Override
    public final void expired(UiContext context) {
        synchronized(stateLock) {
            // Ensure that the context is actually ours. If not, just ignore.
            if (context != getContext()) {
                return;
            }
  
            // Transition to expired state only if it is valid. 
            if (EXPIRE.isValidTransition(state)) {
                setState(EXPIRE);
            }
        }
    }
    
    /**
     * All of the following property change support methods offer the same 
     * API as PropertyChangeSupport but in a more accessible manner.
     */
    public void addPropertyChangeListener(
            PropertyChangeListener listener) 
    {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }
   
    public void addPropertyChangeListener(String propertyName, 
            PropertyChangeListener listener) 
    {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }
    
    public void removePropertyChangeListener(
            PropertyChangeListener listener) 
    {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(String propertyName,
            PropertyChangeListener listener) 
    {
        propertyChangeSupport.removePropertyChangeListener(propertyName, 
                listener);
    }

    protected void firePropertyChange(String propertyName, Object oldValue, 
            Object newValue) 
    {
         // PropertyChangeSupport sends no event when the old and new values are equal and
         // non-null.
         propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
    
    public interface DisplayComponent {
        void setBasePanel(BasePanel bp);
        JComponent getSwingComponent();
    }
}
