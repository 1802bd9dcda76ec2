/*
 * Creates or reuses the MPEGAPI held by the session, choosing between realtime, monitor and
 * offline file implementations. The two getOrCreate methods inspect the session's current API and
 * its analysis mode flags. They destroy the API when it cannot serve the new parameters, build a
 * replacement and hand it to the session with setApi. Realtime and offline MTS implementations are
 * loaded by class name through reflection, while monitor hosts use MtmApi directly. Construction
 * failures are reported to the session and rethrown as IOException.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.MpegPreferences;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.impl.mtm.MtmApi;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ApiFactory
{

    private final MpegSessionImpl mpegSession;

    ApiFactory( MpegSessionImpl mpegSession )
    {
        this.mpegSession = mpegSession;
    }

    MPEGAPI getOrCreateRealtimeAPI( AnalysisParameters newParameters, MpegPreferences prefs ) throws IOException
    {
        // The assertion only runs when assertions are enabled; callers must pass realtime
        // parameters that carry a host.
        assert newParameters.isRealtime() && newParameters.getHost() != null;

        MPEGAPI api = mpegSession.getApi();
        // A missing API or analysis leaves analysisMode null, and the condition below tests api
        // and analysisObject before it uses analysisMode.
        Analysis analysisObject = api != null ? api.getAnalysis() : null;
        AnalysisMode analysisMode = analysisObject != null ? analysisObject.getAnalysisMode() : null;

        Host newHost = newParameters.getHost();

        // && binds tighter than ||, so the monitor check applies only to the Started case. A new
        // API is built when there is none, when the current one is file-based, or when an analysis
        // has started and the new host is not a monitor. An idle realtime API, or a started one
        // for a monitor host, is returned unchanged.
        if ( api == null || analysisObject == null || analysisMode.checkFlag( "File" )
            || analysisMode.checkFlag( "Started" ) && newHost.hostType.getFunction() != MpegHostType.Function.Monitor )
        {
            mpegSession.destroyApi(); // clean up first if necessary

            // try to make a new api
            try
            {

                // Start time for the construction duration written to the info log.
                long ms = System.currentTimeMillis();

                // Monitor hosts get an MtmApi with the session user; any other host gets the
                // reflective realtime MTS API with startup set to true.
                if ( newHost.hostType.getFunction() == MpegHostType.Function.Monitor )
                    api = constructMTMAPI( newHost, mpegSession.getUser(), prefs );
                else
                    api = constructRealtimeMTSAPI( newHost, true, AppAvailability.getAdditionalMtsCoreArgs(), prefs );

                Logger.getLogger( "global" ).info(
                        "total time to construct api " + ( System.currentTimeMillis() - ms ) + "ms" );

            }
            catch ( Exception e )
            {
                // The original exception goes to the session for reporting, and callers get a new
                // IOException without it as cause.
                mpegSession.reportConnectionError( e );
                throw new IOException( "Unable to connect to core" );
            }

            // ensure that this api has an Analysis object
            if ( api.getAnalysis().getAnalysisMode().checkFlag( "File" ) ) // shouldn't happen
                throw new IllegalStateException( "Analysis object is file-based" ); //$NON-NLS-1$

            // Only a newly built API is handed to the session.
            mpegSession.setApi( newHost, api );
        }

        return api;
    }

    MPEGAPI getOrCreateOfflineAPI( AnalysisParameters newParameters, MpegPreferences prefs ) throws IOException
    {
        // Callers must pass deferred parameters that carry a host.
        assert newParameters.isDeferred() && newParameters.getHost() != null;

        Host newHost = newParameters.getHost();

        MPEGAPI api = mpegSession.getApi();
        Analysis analysis = mpegSession.getAnalysis();

        // The tests below rely on an API always having an analysis and an analysis having a mode,
        // as these assertions state.
        assert api == null || analysis != null;

        AnalysisMode analysisMode = analysis != null ? analysis.getAnalysisMode() : null;

        assert analysis == null || analysisMode != null;

        // if we are still in deferred mode then no need to make a new MTS core
        // but we need to update the user data like we started from nothing
        if ( api == null || analysis == null || !analysisMode.checkFlag( "File" ) || // if realtime pick up here
            analysisMode.checkFlag( "Started" ) // if deferred and started re-start with new info
        )
        {
            // Reached when there is no API, a realtime API, or a started file analysis; an idle
            // file API is kept instead, and a null API needs no destroy.
            if ( api != null ) // clean up first if necessary
                mpegSession.destroyApi();

            // try to make a new api
            try
            {
                // Unlike the realtime path, the offline API is used for every host function,
                // monitor included.
                api = constructOfflineAPI( newHost, AppAvailability.getAdditionalMtsCoreArgs(), prefs );
            }
            catch ( Exception e )
            {
                mpegSession.reportConnectionError( e );
                throw new IOException( "Unable to connect to core" );
            }

            // ensure that this api has file mode Analysis object
            if ( !api.getAnalysis().getAnalysisMode().checkFlag( "File" ) ) // shouldn't happen
                throw new IllegalStateException( "Analysis object is not file-based" ); //$NON-NLS-1$

            mpegSession.setApi( newHost, api );
        }
        else
            analysisMode.addValue( "Changing", Boolean.FALSE ); //$NON-NLS-1$

        // The result is either the new API or the kept idle file API, whose Changing value was set
        // to false.
        return api;
    }

    public static MPEGAPI constructMTMAPI( Host host, UserType userType, MpegPreferences prefs )
            throws IOException
    {
        // Built directly, unlike the MTS APIs that are looked up by name.
        return new MtmApi( host, userType, prefs );
    }

    public static MPEGAPI constructRealtimeMTSAPI( Host host, boolean startup, String additionalArgs,
            MpegPreferences prefs ) throws Exception
    {
        Constructor< ? extends MPEGAPI> constructor = null;
        try
        {
            // The class is looked up by name at run time, and its public constructor must take
            // Host, Boolean, String and MpegPreferences in that order.
            final Class< ? extends MPEGAPI> mtsApiClass = (Class< ? extends MPEGAPI>) Class
                    .forName( "com.tortarix.vbu.mpeg.impl.mts.MtsApi" );
            constructor = mtsApiClass.getConstructor( Host.class, Boolean.class, String.class,
                    MpegPreferences.class );
        }
        catch ( Exception e )
        {
            // Lookup failures, such as a missing class or constructor, are logged and rethrown
            // unchanged.
            Logger.getLogger( "global" )
                    .log( Level.SEVERE, "Unable to construct MtsApi via reflection", e ); //$NON-NLS-1$ //$NON-NLS-2$
            throw e;
        }

        try
        {
            // startup is boxed to match the Boolean parameter of the looked-up constructor.
            final MPEGAPI mpegapi = constructor.newInstance( host, startup, additionalArgs, prefs );
            return mpegapi;
        }
        catch ( InvocationTargetException e )
        {
            // Unwraps an exception thrown by the constructor so callers see it directly, while an
            // Error cause leaves the InvocationTargetException as thrown.
            if ( e.getCause() instanceof Exception )
                throw (Exception) e.getCause();
            else
                throw e;
        }
    }

    public static MPEGAPI constructOfflineAPI( Host host, String additionalArgs, MpegPreferences prefs )
            throws Exception
    {
        Constructor< ? extends MPEGAPI> constructor = null;
        try
        {
            final Class< ? extends MPEGAPI> mtsApiClass = (Class< ? extends MPEGAPI>) Class
                    .forName( "com.tortarix.vbu.mpeg.impl.mts.MtsOfflineApi" );
            // The offline constructor takes Host, String and MpegPreferences, with no startup
            // flag.
            constructor = mtsApiClass.getConstructor( Host.class, String.class, MpegPreferences.class );
        }
        catch ( Exception e )
        {
            Logger.getLogger( "global" )
                    .log( Level.SEVERE, "Unable to construct MtsOfflineApi via reflection", e ); //$NON-NLS-1$ //$NON-NLS-2$
            throw e;
        }

        try
        {
            final MPEGAPI mpegapi = constructor.newInstance( host, additionalArgs, prefs );
            return mpegapi;
        }
        catch ( InvocationTargetException e )
        {
            // Same unwrapping as the realtime case: an Exception cause is thrown itself.
            if ( e.getCause() instanceof Exception )
                throw (Exception) e.getCause();
            else
                throw e;
        }
    }

}
