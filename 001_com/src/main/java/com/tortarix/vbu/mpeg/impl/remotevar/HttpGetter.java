package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.impl.JaxbParser;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.meas.Measurements;
import com.tortarix.vbu.mpeg.impl.meas.TimingMeasurements;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Getter implementation using HTTP.
 * 
 * @param <T> The type of variable being accessed
 */
public class HttpGetter<T> implements RemoteGetter<T> {

    /**
     * ID which identifies the command
     */
    private HttpCommand id;

    /** 
     * Core communication access object
     */
    private CoreComm coreComm;
    
    /**
     * The parameters to use in the query
     */
    protected Collection<HttpAccessor.QueryParameter> params;

    /**
     * The parser used to unmarshal the XML data.
     */
    private final JaxbParser<T> jaxbParser;
    
    /**
     * Timing measurement statistics (null if not collecting stats)
     */
    private TimingMeasurements measurements;
    
    /**
     * Constructor.
     * 
     * @param coreComm  The remote host connection object
     * @param id        The command id
     * @param p         The parser for the XML data
     * @param params    The parameters to use in the query
     */
    public HttpGetter(CoreComm coreComm, HttpCommand id, 
                      JaxbParser<T> p, Collection<HttpAccessor.QueryParameter> params) {
        // Initialise the jaxb support
        jaxbParser = p;
        // Checked before any field is set. A null parser is reached through the package-lookup
        // constructor whenever the command has no package.
        if (jaxbParser == null)
            throw new NullPointerException("Failed to specify the parser for " +
            		"web command " + id +	" in HttpCommand");
        
        this.id = id;
        this.coreComm = coreComm;
        // The caller's collection is kept by reference. Statistics are created only if collection
        // was enabled when this getter was built, and otherwise stay null for its lifetime.
        this.params = params;
        // Initialise measurement (if collecting statistics)
        if (Measurements.isCollectingStats)
            measurements = new TimingMeasurements(id.name());
    }

    /**
     * Constructor.  Uses the package associated with the command to lookup the parser.
     * 
     * @param coreComm  The remote host connection object
     * @param id        The command id
     * @param params    The parameters to use in the query
     */
    public HttpGetter(CoreComm coreComm, HttpCommand id, Collection<HttpAccessor.QueryParameter> params) {
        // A command without a package passes a null parser, so the constructor below throws
        // NullPointerException.
        this(coreComm, id, (id.getPackage() != null ? JaxbParser.<T>instance(id.getPackage()) : null), params);
	}

	/**
     * Constructor.
     * 
     * @param coreComm  The remote host connection object
     * @param id        The command id
     * @param jp        The parser for the XML data
     * @param params    The parameters to use in the query
     */
    public HttpGetter(CoreComm coreComm, HttpCommand id, JaxbParser<T> jp,
                      HttpAccessor.QueryParameter ... params) {
        this(coreComm, id, jp, Arrays.asList(params));
    }
    
    public HttpGetter(CoreComm coreComm, HttpCommand id, HttpAccessor.QueryParameter ... params) {
        this(coreComm, id, Arrays.asList(params));
    }
    
    @Override
    public void dispose() {
        // After dispose, get dereferences the null coreComm and throws NullPointerException, so no
        // reads may follow it.
        coreComm = null;
        params = null;
        measurements = null;
    }
    
    @Override
    public TimedValidated<T> get(RemoteVar.GetTimeout timeout) {
        return getImpl(timeout);
	}

    /**
     * Implementation of the get operation (allows extending the functionality
     * in implementing classes).
     * @return The retrieved value
     */
    protected TimedValidated<T> getImpl(RemoteVar.GetTimeout timeout) {
        return parseXml(params, timeout);
    }

    /**
     * Parse the XML retrieved from an http call.
     * @param params  Parameters for the query
     * 
     * @return  The data represented by the XML
     */
    @SuppressWarnings("unchecked")
    protected TimedValidated<T> parseXml(Collection<HttpAccessor.QueryParameter> params,
                                  RemoteVar.GetTimeout timeout) {
        return parseHttp(id, params, timeout);
    }

    /**
     * Retrieve the Http content and parse the XML.
     */
    protected TimedValidated<T> parseHttp(HttpCommand id, Collection<HttpAccessor.QueryParameter> params,
            RemoteVar.GetTimeout timeout) {
        try {
            // The request time runs from here until the stream is returned, and the parse time
            // runs from then until parsing ends.
            long start = System.currentTimeMillis();
            InputStream is = coreComm.callHttpQuery(id, params);
            // A null stream skips parsing and timing and ends as INVALID.
            if (is != null) {
                long endReq = System.currentTimeMillis();
                Validated<T> data = jaxbParser.parse(is);
                long endParse = System.currentTimeMillis();
                if (measurements != null) {
                    // Durations are cast to int milliseconds, which covers any realistic call
                    // length.
                    measurements.addMeasurement("RVHttpReq", (int) (endReq - start));
                    measurements.addMeasurement("RVHttpParse", (int) (endParse - endReq));
                }
                // Parse failures reported as invalid data also fall through to INVALID.
                if (data.isValid())
                    return new TimedValidated<T>(data.getValue());
            }
        }
        catch (InterruptedException ex) {
            // Interrupted; treated as a failed query
        }
        catch (IOException ex) {
            Logger.getLogger("global").log(Level.WARNING,
                    "I/O failure on query '" + id.getUrl() + "'", ex);
        }
        
        // Reached on a null stream, invalid parsed data, interruption or I/O failure.
        return TimedValidated.INVALID;
    }
    
    /**
     * Retrieve any timing measurements collected.
     * @return Timing measurements (may be null)
     */
    @Override
    public TimingMeasurements getMeasurements() {
        // Null if statistics were off at construction, or after dispose.
        return measurements;
    }
}
