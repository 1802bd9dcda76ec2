package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.Disposable;

/**
 * Dynamically created when polling physical interfaces, object created from
 * the poll requests will implement this interface to be able to create new
 * copies with matched data.
 * 
 * @param <S> Type of matching data to use, for parameters this is a JaxbParameterDescription.
 */
interface CipMatchable<S> extends Disposable
{
    /**
     * @param matchingData  - The data used in matching, for parameters this is a parameter description.
     * @param factory - The factory that can be used to construct the matchable objects.
     * @return True if object can be matched with the given data.
     */
    public boolean matchAndAlter(S matchingData, CipMatchableFactory factory);
}
