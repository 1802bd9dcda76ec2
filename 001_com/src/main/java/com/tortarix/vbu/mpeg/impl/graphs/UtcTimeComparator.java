package com.tortarix.vbu.mpeg.impl.graphs;

import com.tortarix.vbu.mpeg.api.graphs.StackSegment;

import java.util.Comparator;

/**
* <code>UtcTimeComparator</code> implements {@link Comparator} to sort samples 
* by UTC.
* 
*/
class UtcTimeComparator implements Comparator<StackSegment.Value> {

    /**
    * @see Comparator#compare(Object,Object)
    * 
    * @param o1 The first object to be compared.
    * @param o2 The second object to be compared.
    * 
    * @return a negative integer, zero, or a positive integer as the first 
    * argument is less than, equal to, or greater than the second.
    */
    public int compare(StackSegment.Value o1, StackSegment.Value o2) {
        // Only the times are compared, so two values at the same time count as equal and a sorted
        // set keeps just one of them.
        return (o1.getUTCTime().compareTo(o2.getUTCTime()));
    }
}
