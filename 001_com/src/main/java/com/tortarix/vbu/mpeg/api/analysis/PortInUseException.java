package com.tortarix.vbu.mpeg.api.analysis;

/**
 * Indicates a port specified for TS over IP analysis is in use.
 *
 */
public class PortInUseException extends AnalysisException
{

    /**
     * Constructs an exception with a message.
     *
     * @param message   The message
     */
    public PortInUseException( String message )
    {
        // Extends AnalysisException, so handlers for general start failures also catch this.
        super( message );
    }

}
