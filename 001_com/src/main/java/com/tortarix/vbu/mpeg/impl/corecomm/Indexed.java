/*
 * Holds an int index with a value; equality and hashing use both, so instances can serve as hash
 * keys.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

/*
 * Immutable wrapper of two values
 */
public class Indexed<T> {
    public final int index;
    public final T val;

    public Indexed(int i, T v) {
        this.index = i;
        this.val = v;
    }
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Indexed)) {
            return false;
        }
        Indexed other = (Indexed)o;
        // val must be non-null, since equals and hashCode both dereference it.
        return  (this.index == other.index) && this.val.equals(other.val);
    }
    public int hashCode() {
        int ret = 17;
        ret = 37 * ret + this.index;
        ret = 37 * ret + val.hashCode();
        return ret;
    }
}
