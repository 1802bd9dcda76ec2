package com.tortarix.vbu.mpeg.api.analysis;

/**
 * Indicates a security failure has ocurred.
 *
 */
public class SecurityFailure extends AnalysisException
{

    /**
     * Constructs an exception
     */
    public SecurityFailure()
    {
        // The message is fixed; callers cannot supply their own text or a cause.
        super( "Dongle check failed." );
    }

}
