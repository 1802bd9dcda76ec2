package com.tortarix.vbu.mpeg.api.analysis.si;

/**
 * This will be thrown when, during the course of parsing a stream for
 * information, an error occurs. The type of error is not given, but this
 * will be considered to be usually a fatal flaw, preventing an incorrect
 * program stream, or a buffering underflow, preventing the complete
 * scanning of a stream.
 */
public class ParseException extends Exception {

    /**
     * Null unless a data source name was given to the constructor.
     */
    private final String dataSourceName;

    public ParseException(String message) {
        // The cast picks the (String, String) constructor. A bare null would match the (String,
        // Throwable) constructor too and would not compile.
        this(message, (String)null);
    }

    public ParseException(String message, String dataSourceName) {
        super(message);

        this.dataSourceName = dataSourceName;
    }

    public ParseException(String message, Throwable cause) {
        this(message, cause, null);
    }

    public ParseException(String message, Throwable cause, String dataSourceName) {
        super(message, cause);

        this.dataSourceName = dataSourceName;
    }

    /**
     * Throwable sets the message to cause.toString(), or null when cause is null.
     */
    public ParseException(Throwable cause) {
        super(cause);

        dataSourceName = null;
    }

    public String getErroredDataSourceName() {
        return this.dataSourceName;
    }
}
