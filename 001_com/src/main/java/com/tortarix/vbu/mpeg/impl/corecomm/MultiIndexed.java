/*
 * Pairs a list of indices with a value; two instances are equal when the lists match element by
 * element in order and the values are equal, and hashCode combines the same parts.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import java.util.List;

public class MultiIndexed<T> {

    public final List<Integer> indices;
    public final T val;

    public MultiIndexed(List<Integer> i, T v) {
        this.indices = i;
        this.val = v;
    }
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MultiIndexed)) {
            return false;
        }
        MultiIndexed other = (MultiIndexed)o;
        // Both fields must be non-null, since equals and hashCode dereference them.
        return  (this.indices.equals(other.indices)) && this.val.equals(other.val);
    }
    public int hashCode() {
        int ret = 17;
        ret = 37 * ret + this.indices.hashCode();
        ret = 37 * ret + val.hashCode();
        return ret;
    }
}
