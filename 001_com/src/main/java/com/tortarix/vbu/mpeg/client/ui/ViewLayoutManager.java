package com.tortarix.vbu.mpeg.client.ui;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.app.MpegSingleInstanceClassFactory;
import com.tortarix.vbu.mpeg.client.ui.framework.ViewLayout;
import com.tortarix.vbu.mpeg.client.ui.framework.ViewLayoutFactory;

import java.util.logging.Logger;

/**
 * This class manages the lifecycle of {@link ViewLayout} instances. It performs
 * all the required initialization, management and disposal of layouts instances
 * that are used by views.
 */
public class ViewLayoutManager implements Disposable, ViewLayoutFactory
{
    private final MpegSingleInstanceClassFactory layouts;
    /**
     * Set on the first dispose. A second dispose only logs a warning and then disposes the factory
     * again.
     */
    private boolean isDisposed = false;

    /**
     * Create a new Manager for an MpegSession. The MpegSession instance is
     * passed to every layout that is created.
     * 
     * @param session The session with which all layouts will be associated.
     */
    public ViewLayoutManager(MpegSession session)
    {
        // Every layout created through the factory is associated with this session.
        layouts = new MpegSingleInstanceClassFactory(session);
    }

    /**
     * Perform disposal on all {@link ViewLayout} instances in the manager.
     */
    @Override
    public synchronized void dispose()
    {
        if (isDisposed)
        {
            Logger.getLogger("global").warning("ViewLayoutManager double disposed!");
        }
        isDisposed = true;
        
        layouts.dispose();  
    }

    /**
     * Fetch the cached {@link ViewLayout} of the given class. The instance is
     * initialized automatically and is disposed as part of the manager.
     * <p>
     * This method is type-safe and will return an instance of the specified
     * layout class.
     * 
     * @param layoutClass The class type.
     * @return The {@link ViewLayout} which implements the given type.
     */
    @Override
    synchronized public ViewLayout getViewLayout(Class<? extends ViewLayout> layoutClass)
    {
        // The generic signature already restricts the argument. This check fails only when a raw
        // Class bypasses it, and it makes the cast below hold.
        if (!ViewLayout.class.isAssignableFrom(layoutClass))
        {
            throw new IllegalArgumentException("Class " + layoutClass + " is not derived from ViewLayout.");
        }

        // The factory supplies the instance. Disposing this manager disposes everything the
        // factory holds.
        return (ViewLayout) layouts.getInstance(layoutClass);
    }
}
