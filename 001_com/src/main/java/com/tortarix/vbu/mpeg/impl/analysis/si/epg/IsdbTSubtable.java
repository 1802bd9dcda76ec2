package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.DvbEpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.IsdbEpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;

import java.util.Date;
import java.util.List;

/** EpgSubtable implementation for ISDB-T subtables.  Wraps the DvbEpgEvent
 * instances so that the event type is reported with ISDB-T appropriate
 * values. */
public class IsdbTSubtable extends EpgSubtableImpl {

    /** Construct a new EpgSubtable for the given source and ServiceId. */
    public IsdbTSubtable(ServiceId service, MPEGSubtable source) {
        super(service, source);
    }

    /** Wrap the EpgEvent instance within an IsdbTEventWrapper. */
    @Override
    protected EpgEvent getEpgEvent(EpgEvent event) {
        // This assumes the parser yields DvbEpgEvents. Any other type throws ClassCastException
        // out of fillEvents.
        return new IsdbTEventWrapper((DvbEpgEvent)event);
    }

    /** Private class to wrap an DvbEpgEvent instance and change the
     * event type fields to ISDB-T appropriate values. */
    private static class IsdbTEventWrapper implements IsdbEpgEvent {

        /** The stub event instance to call thru to. */
        private DvbEpgEvent sourceEvent = null;

        /** Construct a new instance of IsdbTEventWrapper for the provided
         * event. */
        public IsdbTEventWrapper(DvbEpgEvent sourceEvent) {
            this.sourceEvent = sourceEvent;
        }

        /* (non-Javadoc)
         * @see com.tortarix.vbu.mpeg.api.analysis.si.epg.IsdbEpgEvent#getEventType()
         */
        @Override
        public int getEventType() {
            int eventType = sourceEvent.getEventType();
            // Types other than 1 and 16 pass through unchanged, and 16 stays 16 for table ids
            // below 0x58.
            switch (eventType) {
                case 1:
                    // Present/following: only section 1 stays actual, the rest become other.
                    if (getSourceSection() == 1) {
                        eventType = 1;
                    } else {
                        eventType = 2;
                    }
                    break;
                case 16:
                    // Schedule: tables from 0x58 (88 decimal) up are other.
                    if (getSource().getSubtable().getTableId() >= 0x58) {
                        eventType = 17;
                    }
                    break;
            }
            return eventType;
        }

        @Override
        public int getRunningStatus() {
            return sourceEvent.getRunningStatus();
        }

        @Override
        public int getFreeCaMode() {
            return sourceEvent.getFreeCaMode();
        }

        @Override
        public DvbEpgEvent.ExtendedEventDescriptor[] getExtendedEventDescriptors() {
            return sourceEvent.getExtendedEventDescriptors();
        }

        @Override
        public List<? extends Descriptor> getAllEventDescriptors() {
            return sourceEvent.getAllEventDescriptors();
        }

        @Override
        public ServiceId getServiceId() {
            return sourceEvent.getServiceId();
        }

        @Override
        public long getEventId() {
            return sourceEvent.getEventId();
        }

        @Override
        public String getDescription() throws InterruptedException {
            return sourceEvent.getDescription();
        }

        @Override
        public MPEGSubtableVersion getSource() {
            return sourceEvent.getSource();
        }

        @Override
        public int getSourceSection() {
            return sourceEvent.getSourceSection();
        }

        @Override
        public String getName() throws InterruptedException {
            return sourceEvent.getName();
        }

        @Override
        public Date getStartTime() throws InterruptedException {
            return sourceEvent.getStartTime();
        }

        @Override
        public Date getEndTime() throws InterruptedException {
            return sourceEvent.getEndTime();
        }

        @Override
        public long getDurationSeconds() throws InterruptedException {
            return sourceEvent.getDurationSeconds();
        }

        @Override
        public int compareTo(Object o) {
            // The argument must also be an IsdbTEventWrapper. The sorters only call this when both
            // are EpgEvents, so mixing in other event types throws ClassCastException.
            int result = this.sourceEvent.compareTo(((IsdbTEventWrapper)o).sourceEvent);
            if (result == 0) {
                // If stub still equal, look at event type.
                result = this.getEventType() - ((IsdbTEventWrapper)o).getEventType();
            }
            return result;
        }

        @Override
        public boolean equals(Object o) {
            // Equal if source equal and event type is equal.
            boolean result =
                o instanceof IsdbTEventWrapper
                && (this.sourceEvent.equals(((IsdbTEventWrapper)o).sourceEvent))
                && this.getEventType() == ((IsdbTEventWrapper)o).getEventType();
            return result;
        }
        
        @Override
        public int hashCode() {
            // Wrappers that are equal share an equal source event, so hashing only the source
            // event keeps the hashCode contract. Wrappers that differ only in type simply collide.
            return this.sourceEvent.hashCode();
        }
        
    }
    
}
