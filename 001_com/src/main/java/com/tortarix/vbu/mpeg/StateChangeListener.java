package com.tortarix.vbu.mpeg;

/** A general interface to listen to simple state changes. */
public interface StateChangeListener<T>
{
    /**
     * Receives only the new state. The previous state is not passed.
     */
    public void stateChanged(T newState);
}
