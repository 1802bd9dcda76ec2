package com.tortarix.vbu.mpeg.client.ui;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.MainFrame;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationUriResolver;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A "hidden UI" navigation URI handler. All of the "hidden UI" URIs are under the {@link #HIDDEN_SCHEME "hidden:"} scheme.
 * 
 */
public final class HiddenCommands implements NavigationUriResolver, Disposable
{
    /**
     * The URI scheme that identifies the hidden commands, <tt>"hidden:"</tt>
     */
    public final static String HIDDEN_SCHEME = "hidden";

    /**
     * Contains the registered hidden commands, indexed by name
     */
    private final Map<String, NavigationCommand> commands = Collections.synchronizedMap(new HashMap<String, NavigationCommand>());
    /**
     * Set to null by dispose, so an instance cannot be used after disposal.
     */
    private NavigationManager navManager;

    /**
     * Construct, and register with the navigation manager
     * 
     * @param navManager the navigation manager to register with
     */
    public HiddenCommands(NavigationManager navManager)
    {
        this.navManager = navManager;
        // Resolution of "hidden" URIs starts now; until commands are registered, every lookup
        // returns null.
        navManager.registerCustomUriHandler(HIDDEN_SCHEME, this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tortarix.vbu.mpeg.Disposable#dispose()
     */
    public void dispose()
    {
        // Stops resolution first, so no lookup runs against the map while it is being cleared.
        navManager.unregisterCustomUriHandler(HIDDEN_SCHEME);
        unregisterAllCommands();
        navManager = null;
    }

    /**
     * Register a hidden command URI as a function of the URI .
     * 
     * @param URI the URI of the hidden command
     * @param command the command to run
     * @return any old command that was registered against the URI, or <code>null</code> if none
     */
    public NavigationCommand registerHiddenCommand(String URI, NavigationCommand command)
    {
        // The key must equal the URI's scheme-specific part as resolveURI extracts it: a command
        // stored under "foo" answers "hidden:foo". Re-registering a key replaces the old command
        // with a warning.
        NavigationCommand old = commands.put(URI, command);
        if (old != null)
            Logger.getLogger("global").log(Level.WARNING, "Replacing an existing hidden command registered to '" + URI + "'");
        return old;
    }

    /**
     * Convenience method to register an {@link AbstractHiddenCommand}
     * 
     * @see #registerHiddenCommand(String, NavigationCommand)
     */
    public NavigationCommand registerHiddenCommand(AbstractHiddenCommand command)
    {
        // The name is the decoded scheme-specific part, so this key always matches what resolveURI
        // looks up.
        return registerHiddenCommand(command.getName(), command);
    }

    /**
     * Unregisters the command at the given URI
     * 
     * @param URI the URI to unregister at
     * @return any command that was previously registered against the URI, or <code>null</code> if there was none
     */
    public NavigationCommand unregisterHiddenCommand(String URI)
    {
        return commands.remove(URI);
    }

    public void unregisterAllCommands()
    {
        commands.clear();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tortarix.vbu.mpeg.client.ui.framework.NavigationUriResolver#resolveURI(java.net.URI)
     */
    public NavigationCommand resolveURI(URI uri)
    {
        NavigationCommand ret = null;
        // Expects an absolute URI; the scheme match is case-sensitive, so "HIDDEN:foo" is not
        // resolved.
        if (uri.getScheme().equals(HIDDEN_SCHEME))
        {
            ret = commands.get(uri.getSchemeSpecificPart());
        }
        // Callers get the command's clone; for AbstractHiddenCommand that is the registered
        // instance itself.
        return ret != null ? ret.clone() : null;
    }

    /**
     * An abstract class that implements most of the boring stuff for you, and allows you to focus on the {@link #newTarget()}
     * method only.
     *
     * Register these with the Hidden Commands navigation URI handler
     *
     * @see HiddenCommands
     */
    public static abstract class AbstractHiddenCommand implements NavigationCommand
    {
        private final UiContext context;
        private final URI myURI;

        /**
         * Construct
         *
         * @param uiContext the UI context
         * @param name the name, used to construct the URI from
         * @throws IllegalArgumentException if <tt>name</tt> is not a valid URI
         *             specific part
         */
        protected AbstractHiddenCommand(UiContext uiContext, String name)
        {
            this.context = uiContext;
            try
            {
                // This constructor quotes illegal characters, so "my tool" becomes
                // "hidden:my%20tool", while getName still returns "my tool".
                myURI = new URI(HIDDEN_SCHEME, name, null);
            }
            catch (URISyntaxException e)
            {
                throw new IllegalArgumentException("Invalid name '" + name + "'", e);
            }
        }

        /*
         * (non-Javadoc)
         *
         * @see com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand#floatTarget(com.tortarix.vbu.mpeg.client.ui.framework.MainFrame)
         */
        public BasePanel floatTarget(MainFrame mainFrame)
        {
            // A null target is passed straight back without initialise being called.
            BasePanel basePanel = newTarget();
            if (basePanel != null)
                basePanel.initialise(this);
            return basePanel;
        }

        /**
         * Construct the very first target
         *
         * @return the GUI component
         */
        protected abstract BasePanel newTarget();

        /**
         * Get the name associated with this command. Defined as the URI scheme specific part.
         * @return the name
         */
        public String getName()
        {
            return myURI.getSchemeSpecificPart();
        }

        /*
         * (non-Javadoc)
         *
         * @see com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand#clone()
         */
        public NavigationCommand clone()
        {
            // Every resolution shares this one instance, so subclasses must not keep
            // per-navigation state in fields.
            return this;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand#getApiContextObject()
         */
        public Object getApiContextObject()
        {
            return context.getApiContextObject();
        }

        /*
         * (non-Javadoc)
         *
         * @see com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand#getUiContext()
         */
        public UiContext getUiContext()
        {
            return context;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand#getMyURI(com.tortarix.vbu.mpeg.client.ui.framework.MainFrame)
         */
        public URI getMyURI(MainFrame mainFrame)
        {
            // A new URI equal to myURI, built from its string form.
            return URI.create(myURI.toString());
        }

        /*
         * (non-Javadoc)
         *
         * @see com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand#makeParentCommand()
         */
        public NavigationCommand makeParentCommand()
        {
            return null;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand#navigate(com.tortarix.vbu.mpeg.client.ui.framework.MainFrame)
         */
        public boolean navigate(MainFrame mainFrame)
        {
            // Hidden commands supply their panel only through floatTarget; they report no
            // navigation, parent or fragment.
            return false;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand#isNavigable()
         */
        public boolean isNavigable()
        {
            return false;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand#resolveFragment(java.lang.String)
         */
        public boolean resolveFragment(String id)
        {
            return false;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand#getFragment()
         */
        public String getFragment()
        {
            return null;
        }
    }
}
