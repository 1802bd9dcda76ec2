/*
 * Collects Disposable objects and, when disposeAll is called, disposes them in reverse order of
 * registration, logging each one.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.Disposable;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

class DisposeHandler
{
    /**
     * The synchronized wrapper makes each single add, remove or size call atomic; disposeAll still
     * reads the size and removes as separate calls.
     */
    private final List< Disposable > disposables = Collections.synchronizedList(new LinkedList<Disposable>());

    /**
     Register an object that wants to take part in our disposal pass.
    */
    public void register( Disposable disposable )
    {
        try
        {
            // Duplicate registration is caught only when assertions are enabled; otherwise the
            // object is added again and disposed once per entry.
            assert( disposables.indexOf(disposable) == -1 );
            disposables.add(disposable);
        }
        catch (NullPointerException e)
        {
            // The warning is only logged when the system property com.tortarix.vbu.mpeg.mts.app.debug
            // is "true".
            if ( Boolean.getBoolean( "com.tortarix.vbu.mpeg.mts.app.debug" ) )
            {
                Logger.getLogger( "global" )
                      .log( Level.WARNING, "Attempting to registerDisposable"+
                    		  				disposable+") without a MpegSession instance available", e);
            }
        }
    }

    public void unregister( Disposable disposable )
    {
        try
        {
            disposables.remove(disposable);
        }
        catch (NullPointerException e)
        {
            if ( Boolean.getBoolean( "com.tortarix.vbu.mpeg.mts.app.debug" ) ) {
                Logger.getLogger( "global" )
                      .log( Level.WARNING, "Attempting to unregisterDisposable("+disposable+") without a Session instance available", e);
            }
        }
    }

    /**
     Disposes all registered objects, most recently registered first.
    */
    void disposeAll()
    {
        while (disposables != null  &&  !disposables.isEmpty())
        {
            // Each object is removed before its dispose runs, so an unregister call from inside
            // dispose finds nothing, and objects registered during disposal are still handled
            // because the loop checks for emptiness again.
            Disposable disposable = disposables.remove(disposables.size()-1);
            Logger.getLogger( "global" )
                  .log(Level.INFO, "Disposing object '"+disposable+"'" );
            try
            {
                disposable.dispose();
            }
            catch (Throwable t)
            {
                // Any Throwable is logged and swallowed so one failing object does not stop the
                // remaining ones from being disposed.
                Logger.getLogger( "global" )
                      .log(Level.WARNING, "Error while disposing object", t);
            }
        }
    }
}
