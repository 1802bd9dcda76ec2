package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.model;

import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;

/**
 * Interface for classes which are responsible for resolving an
 * identifier for an EPG row from an event subtable.
 * 
 * @param <T> The row identifier class.
 */
public interface RowIdSource<T> {

    /**
     * Return an identifier for an EPG row representing
     * with the given subtable as a source of EPG
     * events for the given Service instance ID.
     * 
     * @param serviceId The ID of the service instance which
     * the row represents events for.
     * @param eventSubtable The event subtable supplying the row's events.
     * @return An identifier identifying the row.
     */
    public T getEpgRowIdentifier(ServiceId serviceId, EpgSubtable eventSubtable);
}
