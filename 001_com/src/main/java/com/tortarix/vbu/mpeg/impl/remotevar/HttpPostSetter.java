package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.impl.JaxbParser;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Setter implementation using HTTP.
 * The data is sent using an HTTP POST method.
 * 
 * @param <T> The type of variable being accessed
 */
public class HttpPostSetter<T> implements RemoteSetter<T> {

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
     * The parser used to marshal the data to XML.
     */
    private final JaxbParser<T> jaxbParser;
    
    /**
     * Constructor.
     * 
     * @param coreComm  The remote host connection object
     * @param id        The command id
     * @param p         The parser for the XML data
     * @param params    The parameters to use in the query
     */
    public HttpPostSetter(CoreComm coreComm, HttpCommand id, 
                          JaxbParser<T> p, Collection<HttpAccessor.QueryParameter> params) {
        // Initialise the jaxb support
        jaxbParser = p;
        // Checked before any field is set. A null parser comes from the package-lookup constructor
        // when the command has no package.
        if (jaxbParser == null)
            throw new NullPointerException("Failed to specify the parser for " +
                    "web command " + id + " in HttpCommand");
        
        this.id = id;
        this.coreComm = coreComm;
        this.params = params;
    }

    /**
     * Constructor.  Uses the package associated with the command to lookup the parser.
     * 
     * @param coreComm  The remote host connection object
     * @param id        The command id
     * @param params    The parameters to use in the query
     */
    public HttpPostSetter(CoreComm coreComm, HttpCommand id, Collection<HttpAccessor.QueryParameter> params) {
        // A command without a package leads to the NullPointerException above.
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
    public HttpPostSetter(CoreComm coreComm, HttpCommand id, JaxbParser<T> jp,
                      HttpAccessor.QueryParameter ... params) {
        this(coreComm, id, jp, Arrays.asList(params));
    }
    
    public HttpPostSetter(CoreComm coreComm, HttpCommand id, HttpAccessor.QueryParameter ... params) {
        this(coreComm, id, Arrays.asList(params));
    }
    
    @Override
    public void dispose() {
        // Any set after dispose throws NullPointerException on the null coreComm.
        coreComm = null;
        params = null;
    }
    
    @Override
	public boolean set(T val) {
        try {            
            // The whole XML body is marshalled in memory before any connection is made, so a
            // marshalling failure sends nothing.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Marshal the data to a byte stream
            jaxbParser.write(bos, val);
            // Now post to http
            coreComm.httpPostData(id, bos.toByteArray(), "application/xml");
            // Success here means only that httpPostData returned without an exception; the
            // response body is not inspected.
            return true;
        }
        catch (IOException ex) {
            // I/O failures are logged with the command URL and reported as false rather than
            // thrown.
            Logger.getLogger("global").log(Level.SEVERE,
                    "Failed to set " + id.getUrl(), ex);
        }
        catch (InterruptedException ex) {
            // Reset interrupted status
            Thread.currentThread().interrupt();
        }
        // Reached after an I/O failure or an interruption.
        return false;
    }

}
