package com.tortarix.vbu.mpeg.api.analysis;

/**
 * Indicates there was something wrong with starting a stream analysis, or
 * a problem occurred that prevented the analysis from proceeding.
 */
public class AnalysisException extends Exception
{

    /**
     * Constructs an exception with no message
     */
    public AnalysisException()
    {
        super();
    }

    /**
     * Constructs an exception with a message
     * @param message The message
     */
    public AnalysisException(String message)
    {
        super(message);
    }

    /**
     * Constructs an exception with a message and cause
     * @param message The message
     * @param cause The cause
     */
    public AnalysisException(String message, Throwable cause)
    {
        // Keeps the cause so its stack trace is reported along with this exception.
        super(message, cause);
    }

    /**
     * Constructs an exception with a cause
     * @param cause The cause
     */
    public AnalysisException(Throwable cause)
    {
        // With only a cause, the message becomes the cause's toString(), or null if the cause is
        // null.
        super(cause);
    }

}
