/*
 * Keeps two parallel lists that must have the same length when the object is built from
 * collections or wrapped. The copying constructor takes private copies, while wrap shares the
 * caller's lists. The getters return the live lists, so keeping the lengths equal afterwards is up
 * to whoever changes them.
 */
package com.tortarix.vbu.mpeg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PairOfArrays<T>
{
    /**
     * Wraps immutable empty lists, so adding through getXValues or getYValues on this shared
     * instance throws UnsupportedOperationException.
     */
    public static final PairOfArrays EMPTY_PAIR = wrap(Collections.EMPTY_LIST, Collections.EMPTY_LIST);

    private final List<T> x;
    private final List<T> y;

    public PairOfArrays()
    {
        x = new ArrayList<T>();
        y = new ArrayList<T>();
    }

    public PairOfArrays(int initialCapacity)
    {
        x = new ArrayList<T>(initialCapacity);
        y = new ArrayList<T>(initialCapacity);
    }

    public PairOfArrays(Collection<T> _x, Collection<T> _y)
    {
        if (_x.size() != _y.size())
            throw new IllegalArgumentException("x size " + _x.size() + " does not equal y size " + _y.size());
        x = new ArrayList<T>(_x);
        y = new ArrayList<T>(_y);
    }

    public static <S> PairOfArrays<S> wrap(List<S> _x, List<S> _y)
    {
        if (_x.size() != _y.size())
            throw new IllegalArgumentException("x size " + _x.size() + " does not equal y size " + _y.size());

        // The null Marker selects the private constructor that keeps the given lists instead of
        // copying them.
        return new PairOfArrays<S>(_x, _y, (Marker) null);
    }

    private PairOfArrays(List<T> _x, List<T> _y, Marker m)
    {
        x = _x;
        y = _y;
    }

    public List<T> getXValues()
    {
        return x;
    }

    public List<T> getYValues()
    {
        return y;
    }

    public void clear()
    {
        x.clear();
        y.clear();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this) return true;
        if (!(obj instanceof PairOfArrays)) return false;

        PairOfArrays pair = (PairOfArrays) obj;

        // List.equals compares element by element in order, so pairs holding the same values in a
        // different order are unequal.
        if (!x.equals(pair.x)) return false;
        if (!y.equals(pair.y)) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int hash = 17;
        hash = 37 * hash + x.hashCode();
        hash = 37 * hash + y.hashCode();
        return hash;
    }

    private static interface Marker { }
}
