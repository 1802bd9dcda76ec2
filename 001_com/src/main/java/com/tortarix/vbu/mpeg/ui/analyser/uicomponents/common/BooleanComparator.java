package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.util.Comparator;

/**
 * Comparator of Boolean objects; sorts null, then false, then true.
 */
public class BooleanComparator implements Comparator {

    /**
     * Compares the two boolean objects, null is valid for either object.
     */
    public int compare(Object firstObject, Object secondObject) {
        // Arguments that are not Boolean throw ClassCastException.
        return compare((Boolean) firstObject, (Boolean) secondObject);
    }

    public boolean equals(Object obj) {
        // The comparator is stateless, so all instances are equal.
        return obj instanceof BooleanComparator;
    }

    public static int compare(Boolean firstObject, Boolean secondObject) {
        int result;
        // Identity covers two nulls and the same cached instance; distinct equal instances are
        // caught by equals below.
        if (firstObject == secondObject) {
            result = 0;
        } else if (firstObject == null) {
            result = -1;
        } else if (secondObject == null) {
            result = 1;
        } else if (firstObject.equals(secondObject)) {
            result = 0;
        } else if (firstObject.equals(Boolean.TRUE)) {
            result = 1;
        } else {
            result = -1;
        }
        return result;
    }
}
