/*
 * Adapts a TransportRateMeasurer's progress callbacks to a 0 to 100 progress model and shows the
 * running rate in the note text. Completion is taken from the measurer's status. Completion is
 * fired when the measurer reports it has finished, or when a cancel finds it already finished.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.TransportRateMeasurer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.AbstractProgressModel;

import java.text.MessageFormat;

class TransportRateProgressAdapter
    extends AbstractProgressModel
    implements TransportRateMeasurer.ProgressListener
{
    private TransportRateMeasurer measurer;
    
    public TransportRateProgressAdapter(TransportRateMeasurer measurer) {
        // The note starts as two blank HTML lines, and keeps them if the measurement had already
        // finished, because percentChanged is then never called.
        super(0, 100, UiString.getString("CalculatingTransportRate"), 
            "<html>&nbsp;<br>&nbsp;</html>");
        
        this.measurer = measurer;
        
        // status above 1: measurement has finished
        if (measurer.getStatus() > 1)
        {
            measurementFinished(measurer, measurer.getStatus());
        }
        else
        {
            measurer.addProgressListener(this);
            percentChanged(measurer, 0);
        }
    }
    
    @Override
    public boolean isComplete() {
        return measurer.getStatus() > 1;
    }
    
    @Override
    public void cancel() {
        measurer.cancel();
        // Completion fires here only if the measurer is in a finished status right after cancel();
        // otherwise it is left to measurementFinished.
        if (isComplete())
        {
            fireCompleted();
        }
    }
    
    @Override
    public boolean cancelable() {
        return true;
    }

    @Override
    public synchronized void measurementFinished(TransportRateMeasurer measurer, int status) {
        // Unregisters before firing completion so that no later callbacks reach this adapter.
        measurer.removeProgressListener(this);
        fireCompleted();
    }

    @Override
    public synchronized void percentChanged(TransportRateMeasurer measurer, int percentComplete) {
        setValue(percentComplete);
        String msg = null;
        // There are three note forms. With both usingTimestamps() and isTimestamped(), the
        // timestamp rate is shown. With only usingTimestamps(), the PCR rate is shown with the
        // "NotTimestamped" text. Otherwise the PCR rate is shown with an empty second argument.
        // Rates are divided by a million, e.g. 3750000 shows as 3.75.
        if (measurer.usingTimestamps())
        {
            if (measurer.isTimestamped())
            {
                MessageFormat mf = new MessageFormat(UiString.getString("TimestampTransportRate"));
                msg = mf.format(new Object[] { new Double(measurer.getTimestampBitrate() / 1e6) });
            }
            else
            {
                MessageFormat mf = new MessageFormat(UiString.getString("PCRTransportRate"));
                msg = mf.format(new Object[] {
                    new Double(measurer.getPcrBitrate() / 1e6),
                    UiString.getString("NotTimestamped")});
            }
        }
        else
        {
            MessageFormat mf = new MessageFormat(UiString.getString("PCRTransportRate"));
            msg = mf.format(new Object[] { new Double(measurer.getPcrBitrate() / 1e6), "" });
        }

        setNoteText(msg);
    }
}
