/*
 * Stamps a Validated value with the wall-clock time it was created, so callers can tell how old it
 * is.
 */
package com.tortarix.vbu.mpeg;

public class TimedValidated<T> extends Validated<T>
{
    public static final TimedValidated INVALID = new TimedValidated();

    private final long readAt;

    protected TimedValidated()
    {
        super();
        // The invalid instance has readAt 0, so its age would be the whole epoch time; toString
        // shows the age only for valid values.
        this.readAt = 0;
    }

    public TimedValidated(T value)
    {
        super(value);
        this.readAt = System.currentTimeMillis();
    }

    public long currentAge_ms()
    {
        return System.currentTimeMillis() - readAt;
    }

    @Override
    public String toString()
    {
        String s = super.toString();
        if (isValid()) s += " (age: " + currentAge_ms() + "ms)";
        return s;
    }
}
