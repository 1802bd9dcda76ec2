/*
 * Publishes the latest RTP loss distribution as an RtpLossDistDataSet and tells registered
 * listeners when it changes. A RemoteVar fetches the distribution over HTTP, and this object
 * listens to it only while at least one DataChangeListener is registered. Each valueChanged
 * callback builds a data set from the cached value and ignores it if it equals the current one.
 * Otherwise it stores the new set, then calls gridSizeChanged on the first data or when either
 * axis limit differs, and countsChanged in all other cases.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.ip.RtpLossDistribution;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.rtploss.JaxbLossDistribution;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

public class RtpLossDistributionImpl implements RtpLossDistribution, Disposable, MonitorListener {
  /**
   * Guarded by this object's lock; stays null until the first valid value arrives.
   */
  private RtpLossDistribution.DataSet                                            currentData;
  private final SimpleListenerSupport<RtpLossDistribution.DataChangeListener>    listeners = new SimpleListenerSupport<RtpLossDistribution.DataChangeListener>();
  private final RemoteVar<JaxbLossDistribution>                                  rv;

  public RtpLossDistributionImpl(CoreComm coreComm) {
    // The RemoteVar is created here but this object does not listen to it yet;
    // addDataChangeListener attaches it when the first listener arrives.
    rv = new RemoteVar<JaxbLossDistribution>(coreComm, "RtpLossDistribution",
        CoreComm.RelativeTime.DEFAULT, new HttpGetter(coreComm, HttpCommand.RtpLossDistribution),
        null, 0, RemoteVar.Importance.IMPORTANT);
  }

  public synchronized DataSet getCurrentData() {
    return currentData;
  }
  
  public synchronized void addDataChangeListener(DataChangeListener listener) {
    // Read before adding, so only the change from no listeners to one attaches this object to rv.
    // If addListener returns false, nothing is attached.
    boolean shouldStart = !listeners.hasListeners();
    if (listeners.addListener(listener) && shouldStart) {
      rv.addListener(this);
    }
  }

  public synchronized void removeDataChangeListener(DataChangeListener listener) {
    // Detaches from rv only when the last listener has been removed.
    if (listeners.removeListener(listener) && !listeners.hasListeners()) {
      rv.removeListener(this);
    }
  }

  public void dispose() {
    rv.dispose();
    listeners.dispose();
  }

  public void valueChanged(MpegEvent event) {
    // Invalid cached values are ignored, so currentData keeps the last good snapshot.
    Validated<JaxbLossDistribution> validated = rv.getCached(false);
    if(validated.isValid()){
      RtpLossDistribution.DataSet receivedData = new RtpLossDistDataSet(validated.getValue());
      // Data sets compare by value, so fetching an identical distribution again raises no event.
      if(!receivedData.equals(currentData)){
        boolean newGridSize;
        synchronized (this) {
          // The grid is sized by the maxima of the two axes. A change in max distance from 10 to
          // 20 triggers gridSizeChanged, while changes only to counts trigger countsChanged.
          newGridSize = currentData == null || receivedData.getMaxLossDurationValue() != currentData.getMaxLossDurationValue()
              || receivedData.getMaxLossDistanceValue() != currentData.getMaxLossDistanceValue();
          currentData = receivedData;
        }
        // Listeners are called after the lock is released.
        if(newGridSize){
          for (DataChangeListener listener : this.listeners.getListenerCollection()) {
            listener.gridSizeChanged(this, receivedData);
          }
        } else{
          for (DataChangeListener listener : this.listeners.getListenerCollection()) {
            listener.countsChanged(this, receivedData);
          }
        }
      }
    }
  }
  
  /**
   * Parameter ids passed to getStreamParameter to look up the configured distance and duration
   * limits for a stream.
   */
  private static final int MAX_LOSS_DISTANCE_PARAM = 329;
  
  private static final int MAX_LOSS_DURATION_PARAM = 328;

  @Override
  public Parameter getMaxLossDistanceParameter(StreamParameters streamParams) {
    return streamParams.getStreamParameter(MAX_LOSS_DISTANCE_PARAM);
  }

  @Override
  public Parameter getMaxLossDurationParameter(StreamParameters streamParams) {
    return streamParams.getStreamParameter(MAX_LOSS_DURATION_PARAM);
  }
}
