/*
 * Wraps an optional API value of type T together with a Reason that says whether it can be used.
 * Passing a value to the constructor marks it AVAILABLE, while a Reason alone or no argument
 * leaves the value null. The shared constants cover the common unavailable reasons. equals and
 * hashCode both combine the reason with the value, and toString prints the value when available or
 * the reason otherwise.
 */
package com.tortarix.vbu.mpeg.avail;

public class Available < T >
{
    public static final Available MISSING_COMPONENT = new Available<Void>(Reason.MISSING_COMPONENT);
    public static final Available NO_LICENSE = new Available<Void>(Reason.NO_LICENSE);
    public static final Available UNSUPPORTED = new Available<Void>(Reason.UNSUPPORTED);
    public static final Available USER_NOT_PERMITTED = new Available<Void>(Reason.USER_NOT_PERMITTED);

    public static final Available UNKNOWN = new Available<Void>(Reason.UNKNOWN);

    /**
     * Each reason carries a tooltip text, and only AVAILABLE overrides isAvailable to return true,
     * so every other constant falls back to the default false.
     */
    public enum Reason
    {
        /**
         * Available
         */
        AVAILABLE("") {
            public boolean isAvailable() {
                return true;
            }
        },
        /**
         * Missing Other Components
         */
        MISSING_COMPONENT(""),
        /**
         * No License
         */
        NO_LICENSE(""),
        /**
         * Not supported
         */
        UNSUPPORTED(""),
        USER_NOT_PERMITTED("UserCannotChangeSettings"),
        EXCLUDED_BY_POLLING(""),
        EXCLUDED_BY_SCHEDULER("Unavailable_Scheduling"),
        /**
         * Initial value
         */
        UNKNOWN("");
        public final String tooltipText;

        Reason( String tooltipText )
        {
            this.tooltipText = tooltipText;
        }

        public boolean isAvailable()
        {
            return false;
        }
    };

    private final T value;
    private final Reason reason;

    /**
     * Gives the same state as the UNKNOWN constant: a null value and the UNKNOWN reason.
     */
    public Available()
    {
        this.value = null;
        this.reason = Reason.UNKNOWN;
    }

    public Available( T value )
    {
        this.value = value;
        this.reason = Reason.AVAILABLE;
    }

    /**
     * Any reason is accepted, including AVAILABLE, and the value stays null either way.
     */
    public Available( Reason reason )
    {
        this.value = null;
        this.reason = reason;
    }

    public boolean isAvailable()
    {
        return reason.isAvailable();
    }

    public Reason reason()
    {
        return reason;
    }


    public T getApi()
    {
        return value;
    }

    public boolean equals( Object obj )
    {
        // self check
        if ( obj == this )
        {
            return true;
        }
        // null check
        if ( !( obj instanceof Available ) )
        {
            return false;
        }
        // Two instances are equal when their reasons match, and values are compared only for an
        // available reason, so two unavailable instances with the same reason are always equal.
        Available< ? > other = (Available< ? >) obj;
        if ( reason != other.reason )
        {
            return false;
        }
        if ( reason.isAvailable() )
        {
            if ( !value.equals( other.value ) )
                return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        int result = 17;
        result = 37 * result + reason.hashCode();
        // A null value leaves the hash based on the reason alone, for example 37 * 17 +
        // reason.hashCode(), that is 629 plus the reason's hash.
        if ( value != null )
        {
            result = 37 * result + value.hashCode();
        }
        return result;
    }

    @Override
    public String toString()
    {
        // When unavailable, the text uses the enum constant name, for example
        // <unavailable[NO_LICENSE]>.
        return isAvailable() ? getApi().toString() : "<unavailable[" + reason.toString() + "]>";
    }
}
