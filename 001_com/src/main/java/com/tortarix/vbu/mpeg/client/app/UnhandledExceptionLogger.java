package com.tortarix.vbu.mpeg.client.app;

import java.util.logging.Level;
import java.util.logging.Logger;

/** expose our unhandled exception logger to awt.. */
public class UnhandledExceptionLogger
{
    // this works because AWT works reflectively
    static void registerMe()
    {
        // AWT instantiates the named class and calls handle(Throwable) for exceptions on the event
        // thread, so the class needs a public no-argument constructor.
        System.setProperty("sun.awt.exception.handler", UnhandledExceptionLogger.class.getName());
    }
    
    public void handle(Throwable e) {
        Logger logger = Logger.getLogger("global");
        logger.log(Level.SEVERE, "Unhandled exception", e);
        // The cause is logged as a separate entry as well.
        if (e.getCause() != null)
        {
            logger.log(Level.SEVERE, "--Caused by:", e.getCause());
        }
    }
}
