package com.tortarix.vbu.mpeg.impl.analysis;

import com.tortarix.vbu.mpeg.impl.analysis.event.EventsFactory;
import com.tortarix.vbu.mpeg.impl.analysis.transport.BitrateValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.transport.PcrValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.transport.PtsValuesFactory;

/**
 * Factories for objects holding sequences of values that can be displayed to the user in the monitor views.
 */
public interface ValuesFactories {
    /**
     * @return the factory for objects holding PCR values.
     */
    public PcrValuesFactory getPcrValuesFactory();

    /**
     * @return the factory for objects holding PTS (or DTS) values.
     */
    public PtsValuesFactory getPtsValuesFactory();

    /**
     * @return the factory for objects holding events.
     */
    public EventsFactory getEventsFactory();

    /**
     * @return the factory for objects holding bitrate values.
     */
    public BitrateValuesFactory getBitrateValuesFactory();
}
