/*
 * Installs itself as the JVM-wide URL stream handler factory when the class is first initialized,
 * then creates handlers for protocols from a map of registered handler classes. Each lookup builds
 * a fresh handler with the no-argument constructor. An unregistered protocol or a failed
 * instantiation returns null, which lets java.net.URL fall back to its built-in handlers.
 */
package com.tortarix.vbu.mpeg;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Catch-all URL stream handler factory that instantiates the handler class
 * registered for a protocol.
 */
public class UrlHandlerFactory implements URLStreamHandlerFactory
{
    static
    {
        // URL.setURLStreamHandlerFactory may be called only once per JVM; if a factory is already
        // set it throws an Error and this class fails to initialize.
        URL.setURLStreamHandlerFactory(new UrlHandlerFactory());
    }

    public static void registerHandler(String protocolName, Class<? extends URLStreamHandler> handlerClass)
    {
        handlerClassMap.put(protocolName, handlerClass);
    }

    public static void unregisterProtocol(String protocolName)
    {
        handlerClassMap.remove(protocolName);
    }

    public static void registerDummyProtocol(String protocolName)
    {
        registerHandler(protocolName, DummyProtocolHandler.class);
    }

    public URLStreamHandler createURLStreamHandler(String protocolName)
    {
        Class<? extends URLStreamHandler> handlerClass = handlerClassMap.get(protocolName);

        if (handlerClass != null)
        {
            try
            {
                // java.net.URL caches a handler per protocol once it is created, so changing the
                // registration after a protocol has been used may not affect later URLs.
                return handlerClass.newInstance();
            }
            catch (Exception ex)
            {
                Logger.getLogger("global").log(Level.SEVERE, "Unable to instantiate URL handler", ex);
            }
        }

        return null;
    }

    public static class DummyProtocolHandler extends URLStreamHandler
    {
        @Override
        protected URLConnection openConnection(URL u) throws IOException
        {
            // Registering this handler lets URLs with the protocol be constructed, while opening
            // one always fails.
            throw new FileNotFoundException("Cannot openConnection for URL protocol " + u.getProtocol());
        }
    }


    /**
     * Static initializers run in textual order, so this map is assigned after the factory is
     * installed; the synchronized wrapper covers registration and URL lookups made from different
     * threads.
     */
    private static Map<String, Class<? extends URLStreamHandler>> handlerClassMap
        = Collections.synchronizedMap(new HashMap<String, Class<? extends URLStreamHandler>>());
}
