package com.tortarix.vbu.mpeg.client.ui.framework;

/**
 * With UiContextLifecycleHelper, every addRef must be matched by a release passing the same
 * listener, or null for both. Adding a listener twice, or releasing one never added, throws
 * IllegalArgumentException. Releasing at zero references throws IllegalStateException. Expiry and
 * a zero count together cause disposal, whichever comes last. An expired context that is still
 * referenced stays usable but stale until its last release. A context that reaches zero references
 * without expiring stays alive until expire is called. After disposal every call except isExpired
 * throws IllegalStateException.
 */
public interface UiContext {
    /**
     * Returns the context object.
     */
    public Object getApiContextObject();

    /**
     * Returns a user-friendly name for displaying the context.
     */
    public String getText();

    /**
     * Returns a short version of the name, suitable for use in, say,
     * browser tabs, where the context may be active for a long time
     * and space is critical.
     */
    public String getShortText();

    /**
     * Interface for listening for expiration of a UiContext.
     * When expiration occurs the <code>expired</code> method is called,
     * but this may happen while the interface is still being used!
     * Therefore it should be used as an opportunity to flag the
     * interface when it is safe to release it. For example the
     * <code>BasePanelViewLayout</code> implementation displays a warning
     * in some UI components and disables functionality that requires
     * an up-to-the-minute version of the <code>UiContext</code>'s entity.
     * <br><br>
     *
     * If an active <code>UiContext</code> has a chain of parents, but one
     * of them expires, then the rest cannot be used, so it is expired too.
     * If it is disposed (due to all its children being released) then all its
     * ancestors will be released up to the first one that is still active.
     *
     */
    public interface ExpirationListener {
        /**
         * Implementations of this method should act upon the context object
         * having expired. If it is an HTTP parameter object this may mean
         * showing that it no longer exists on the server, if a persistence
         * object, that the version of the entity is out of date, and so on.
         *
         * Implementations of this method should NOT call addRef or release
         * synchronously within the method; if they need to they should call
         * EventQueue.invokeLater(). This is to prevent infinite loops caused
         * by releasing this control, deeming it expired, and releasing it, etc.
         */
        public void expired(UiContext expiredControl);
    }

    // -----------------------------------------------------------------------

    /**
     * Increases the reference count of this object, adding an optional
     * ExpirationListener which should be fired upon expiration of this context.
     * Implementations are encouraged to implement a chain of UiContexts, where
     * a parent context can keep child UiContexts alive so as to keep the chain
     * of command and ease cloning of complex UiContexts.
     *
     * The parent must chain the expiration of the child context by listening
     * for expiration and calling expire() upon it happening. Therefore
     * implementers of this method are discouraged from adding their own
     * ExpirationListeners to the entity so as to prevent unbounded recursion.
     * However there are special cases such as {@link PersistenceUiContext}
     * where it is more efficient for the object to be able to hear directly
     * about it expiring than via a chain of others.
     */
    public void addRef(UiContext.ExpirationListener l)
        throws IllegalArgumentException, IllegalStateException;

    /**
     * Decreases the reference count for this UiContext, removing the
     * optional ExpirationListener.
     *
     */
    public void release(UiContext.ExpirationListener l)
        throws IllegalArgumentException, IllegalStateException;

    /**
     * Returns whether or not this UiContext has been expired but not disposed.
     */
    public boolean isExpired();
}
