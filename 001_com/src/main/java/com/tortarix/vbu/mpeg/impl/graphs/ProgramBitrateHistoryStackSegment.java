package com.tortarix.vbu.mpeg.impl.graphs;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.graphs.SegmentDescriptor;
import com.tortarix.vbu.mpeg.api.graphs.StackSegment;
import com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesData.JaxbMeasurement;
import com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesData.JaxbSample;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
* <code>ProgramBitrateHistoryStackSegment</code> is a {@link StackSegment}
* implementation provided for use with {@link ProgramBitrateHistoryGraph}.
* 
*/
public class ProgramBitrateHistoryStackSegment implements StackSegment {

    /**
    * Comparator for sorting values by UTC time.
    */
    private static final Comparator<Value> UTC_COMPARATOR =
        new UtcTimeComparator();

    /**
     * Shared with every later segment for the same program that is built from this one.
     */
    private final SegmentDescriptor descriptor;

    /**
     * Seconds of history kept, counted back from the latest sample.
     */
    private final BigInteger duration;

    private final List<Value> values = new ArrayList<Value>();

    /**
    * Constructs a <code>ProgramBitrateHistoryStackSegment</code> with the 
    * specified SI service, duration and measurement.
    * 
    * @param mpegSi The SI service.
    * @param duration The duration to display, in seconds.
    * @param measurement The measurement.
    */
    ProgramBitrateHistoryStackSegment(MPEGSI mpegSi, long duration, JaxbMeasurement measurement) {
        descriptor = new ProgramSegmentDescriptor (mpegSi, measurement.getID());
        this.duration = BigInteger.valueOf(duration);
        values.addAll(update(measurement));
    }

    /**
    * Constructs a <code>ProgramBitrateHistoryStackSegment</code> representing
    * the same program as the supplied existing stack segment, with the supplied
    * measurement data.
    * 
    * @param existingStackSegment The existing stack segment.
    * @param measurement The measurement.
    */
    ProgramBitrateHistoryStackSegment(ProgramBitrateHistoryStackSegment existingStackSegment, JaxbMeasurement measurement) {
        this.descriptor = existingStackSegment.descriptor;
        this.duration = existingStackSegment.duration;
        // The existing segment is only read, not changed. Its values and the new samples are
        // merged into this new segment.
        values.addAll(existingStackSegment.update(measurement));
    }

    /**
    * @see StackSegment#getValues()
    */
    public List<Value> getValues() {
        return values;
    }

    /**
    * @see StackSegment#getSegmentDescriptor()
    */
    public SegmentDescriptor getSegmentDescriptor() {
        return descriptor;
    }

    /**
    * Merges the new values (samples) of the measurement with the existing values.
    * Samples older than the duration before the latest sample are dropped.
    * 
    * @param measurement The JaxbMeasurement
    * 
    * @return SortedSet of values.
    */
    private SortedSet<Value> update(JaxbMeasurement measurement) {
        // The set orders by timestamp only, so a new sample with the same timestamp as one already
        // held is dropped and the older one stays.
        SortedSet<Value> segmentValues = new TreeSet<Value>(UTC_COMPARATOR);
        segmentValues.addAll(values);

        List<?> samples = measurement.getContent();
        if (samples != null) {
            for (Object jaxbObject : samples) {
                // Content that is not a sample, and samples without a value or timestamp, are
                // skipped. Max and min stay null when absent.
                if (!(jaxbObject instanceof JaxbSample)) {
                    continue;
                }
                JaxbSample jaxbSample = (JaxbSample) jaxbObject;
                if (jaxbSample == null ||
                    !jaxbSample.isSetVal() || !jaxbSample.isSetTs()) {
                    continue;
                }

                double sample = jaxbSample.getVal();
                BigInteger timestamp = jaxbSample.getTs();
                Double max = null;
                Double min = null;
                if (jaxbSample.isSetMax()) {
                    max = jaxbSample.getMax();
                }
                if (jaxbSample.isSetMin()) {
                    min = jaxbSample.getMin();
                }
                segmentValues.add(new StackSegmentValue(sample, max, min, timestamp));
            }
        }

        if (segmentValues.size() > 0) {
            // Set the earliest time we are interested in based on the latest sample we have.
            BigInteger earliestTime = segmentValues.last().getUTCTime().subtract(duration.multiply(BigInteger.valueOf(1000)));

            // Remove all samples before the earliest time we are interested in.
            segmentValues.headSet(new StackSegmentValue(null, null, null, earliestTime)).clear();
        }

        return segmentValues;
    }
}
