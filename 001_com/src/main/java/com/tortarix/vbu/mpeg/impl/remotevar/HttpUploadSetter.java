package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.impl.JaxbParser;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Setter implementation using HTTP.
 * The data is written to the output of an HTTP connection and the
 * response is checked for the text "Upload OK".
 * TODO - Merge this implementation with HttpPostSetter!
 * 
 * @param <T> The type of variable being accessed
 */
public class HttpUploadSetter<T> implements RemoteSetter<T> {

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
    public HttpUploadSetter(CoreComm coreComm, HttpCommand id, 
                            JaxbParser<T> p, Collection<HttpAccessor.QueryParameter> params) {
        // Initialise the jaxb support
        jaxbParser = p;
        // Checked before any field is set. A null parser comes from the package-lookup constructor
        // when the command has no package.
        if (jaxbParser == null)
            throw new NullPointerException("Failed to specify the parser for " +
                    "web command " + id +    " in HttpCommand");
        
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
    public HttpUploadSetter(CoreComm coreComm, HttpCommand id, 
                            Collection<HttpAccessor.QueryParameter> params) {
        this(coreComm, id, 
             (id.getPackage() != null ? JaxbParser.<T>instance(id.getPackage()) : null),
             params);
    }

    /**
     * Constructor.
     * 
     * @param coreComm  The remote host connection object
     * @param id        The command id
     * @param jp        The parser for the XML data
     * @param params    The parameters to use in the query
     */
    public HttpUploadSetter(CoreComm coreComm, HttpCommand id, JaxbParser<T> jp,
                      HttpAccessor.QueryParameter ... params) {
        this(coreComm, id, jp, Arrays.asList(params));
    }
    
    public HttpUploadSetter(CoreComm coreComm, HttpCommand id, HttpAccessor.QueryParameter ... params) {
        this(coreComm, id, Arrays.asList(params));
    }
    
    @Override
    public void dispose() {
        coreComm = null;
        params = null;
    }
    
    @Override
    public boolean set(T val) {
        // Declared outside the try so the finally block can close the connection stream after a
        // failure.
        OutputStream os = null;
        boolean result = false;
        
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Marshal the data to a byte stream
            jaxbParser.write(bos, val);
            // Query parameters go into the URL only for hosts that accept them on a POST. For
            // other hosts they are not sent at all.
            URL queryURL;
            // Handle the case where the host accepts the query
            // parameters in an HTTP post to the query url
            if (coreComm.getHostType().postHTTPAcceptsParameters()) {
                queryURL = coreComm.constructHttpQuery(id, params);
            }
            else {
                queryURL = coreComm.constructHttpQuery(id);
            }

            URLConnection urlConnection = queryURL.openConnection();
            // Must be set before getOutputStream, which otherwise refuses to supply a request
            // body.
            urlConnection.setDoOutput(true);

            os = urlConnection.getOutputStream();
               
            // The marshalled bytes are read back as UTF-8 text so they can be copied line by line.
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(
                        new ByteArrayInputStream(bos.toByteArray()), "UTF8"));

            BufferedWriter out;
            try {
               // UTF-8 is a charset every Java platform must support, so the default-charset
               // fallback below is not expected to run.
               out = new BufferedWriter(new OutputStreamWriter(os, "UTF8"));
            } catch (UnsupportedEncodingException e) {
               out = new BufferedWriter(new OutputStreamWriter(os));
            }
            String line;
            // readLine strips line terminators and newLine writes the platform separator. Line
            // endings in the body can therefore change, and a final newline is always added.
            while ((line = in.readLine()) != null) {
               out.write(line);
               out.newLine();
            }
            in.close();
            // Closing the writer flushes the buffered body to the connection before the response
            // is requested.
            out.close();
            // Must be 'access'ed before it will go.
            InputStream is = urlConnection.getInputStream();

            // Read response data...
            try {
               BufferedReader urlIn = new BufferedReader(new InputStreamReader(is));
               boolean successfulUpload = false;
               while ((line = urlIn.readLine()) != null) {
                  // Every line of the response is read. Success needs at least one line containing
                  // "Upload OK", and that line can appear anywhere.
                  if (line.indexOf("Upload OK") > -1) {
                     // successful upload response text
                     successfulUpload = true;
                  }
               }
               // Now handle the success case
               result = successfulUpload;
            } finally {
               try {
                  // A failure while closing the response stream is ignored so it cannot override
                  // the result already decided.
                  is.close();
               } catch (IOException ignore) {
               }
            }
        } catch (IOException ex) {
            Logger.getLogger("global").log(Level.SEVERE,
                    "Failed to set " + id.getUrl(), ex);
        }
        finally {
            // Runs on every path, including when an I/O failure happened before the writer was
            // closed.
            if (os != null) {
                try {
                   os.close();
                } catch (IOException ignore) {
                }
            }
        }
        // False unless the response confirmed the upload. Both I/O failures and responses without
        // the marker end here as false.
        return result;
    }
}
