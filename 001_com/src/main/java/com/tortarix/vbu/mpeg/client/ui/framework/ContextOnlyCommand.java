package com.tortarix.vbu.mpeg.client.ui.framework;

import java.net.URI;

/**
 * A command carrying only a UiContext and an optional API context object. It has no URI or
 * fragment, does not navigate and has nothing to float.
 */
public class ContextOnlyCommand implements NavigationCommand {
    
    private final UiContext context;
    private final Object apiContext;

    public ContextOnlyCommand(UiContext cxt) {
        this.context = cxt;
        this.apiContext = null;
    }

    /**
     * A null apiCxt makes getApiContextObject fall back to the UiContext.
     */
    public ContextOnlyCommand(UiContext cxt, Object apiCxt) {
        super();
        this.context = cxt;
        this.apiContext = apiCxt;
    }

    /**
     * Make shallow copy.
     * @return copy.
     */
    public NavigationCommand clone() {
        return new ContextOnlyCommand(this.context, this.apiContext);
    }

    /**
     * This command has no parent.
     * @return null.
     */
    public NavigationCommand makeParentCommand() {
        return null;
    }
    
    /**
     * Return the API context object, falling back to the one of the UiContext.
     */
    public Object getApiContextObject() {
        // Order: the explicit API context, then the UiContext's, then null when neither exists.
        return this.apiContext != null ? this.apiContext : this.getUiContext() != null ? this.getUiContext().getApiContextObject() : null;
    }
    

    /**
     * Return UiContext instance.
     *
     * @return <CODE>UiContext</CODE> instance.
     */
    public UiContext getUiContext() {
        return this.context;
    }

    /**
     * This command has no <CODE>URI</CODE> form.
     *
     * @return null.
     */
    public URI getMyURI(MainFrame frame) {
        return null;
    }

    /**
     * Fragments are not supported by this command.
     *
     * @param fragment the fragment path.
     * @return false.
     */
    public boolean resolveFragment(String fragment) {
        return false;
    }

    /**
     * Return fragment part of URI.
     *
     * @return fragment String reference.
     */
    public String getFragment() {
        return null;
    }

    /**
     * Return true if the command represents a valid navigable destination.
     *
     * @return true to represent a suitable navigation detination.
     */
    public boolean isNavigable() {
        return false;
    }

    /**
     * This command does not navigate.
     *
     * @param frame Navigation site.
     * @return false.
     */
    public boolean navigate(MainFrame frame) {
        return false;
    }

    /**
     * This command has nothing to float.
     *
     * @param frame Navigation site.
     * @return null.
     */
    public BasePanel floatTarget(MainFrame frame) {
        return null;
    }
}
