package com.tortarix.vbu.mpeg;

/**
 * Two values held together, read through the public fields.
 */
public class Pair<A, B>
{
    public final A first;
    public final B second;

    public Pair(A first, B second)
    {
        this.first = first;
        this.second = second;
    }
}
