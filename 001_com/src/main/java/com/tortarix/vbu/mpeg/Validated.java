/*
 * Wraps a value with a flag telling whether it is valid, so a valid null can be told apart from no
 * value at all. The protected constructor makes the invalid form, shared through INVALID, and
 * equals and hashCode ignore the value of invalid instances.
 */
package com.tortarix.vbu.mpeg;

public class Validated<T>
{
    public static final Validated INVALID = new Validated();

    private final T value;
    private final boolean isValid;

    protected Validated()
    {
        this.value = null;
        this.isValid = false;
    }

    public Validated(T value)
    {
        this.value = value;
        this.isValid = true;
    }

    public boolean isValid() { return isValid; }

    public T getValue() { return value; }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this) return true;
        if (!(obj instanceof Validated)) return false;

        Validated gen = (Validated) obj;

        if (isValid != gen.isValid) return false;

        // Two valid nulls are equal, while a valid null and a valid non-null are not.
        if (isValid && value == null && gen.value != null) return false;

        if (isValid && value != null && !value.equals(gen.value)) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int hash = 17;
        // Adds 0 for valid and 1 for invalid.
        hash = 37 * hash + (isValid ? 0 : 1);
        hash = 37 * hash + (isValid && value != null ? value.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString()
    {
        // A valid null value prints as "null", unlike "<invalid>".
        return isValid() ? String.valueOf(getValue()) : "<invalid>";
    }
}
