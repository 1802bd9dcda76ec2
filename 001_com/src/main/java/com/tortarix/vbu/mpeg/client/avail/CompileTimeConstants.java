/*
 * Holds the build's starting mode, which AppAvailability.initialise may narrow.
 */
package com.tortarix.vbu.mpeg.client.avail;

final class CompileTimeConstants {
    
    public static AppAvailability.Mode mode = AppAvailability.Mode.TSCA;
    
}
