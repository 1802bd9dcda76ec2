package com.tortarix.vbu.mpeg.impl.physical;

/**
 * A factory which constructs objects which implement the CipMatchable interface.
 * 
 * @param <S> Type of matching data to use, for parameters this is a JaxbParameterDescription.
 */
interface CipMatchableFactory<S>
{
    /**
     * Called for descriptions no existing object matched; CipSetting casts the result to
     * InterfaceSetting.
     */
    CipMatchable makeMatchable(S matchingData);
}
