/*
 * Keeps the observed state of one transport stream PID and answers queries about it. Scalar fields
 * change only through update, which copies a PidElement snapshot field by field and reports
 * whether anything differed. Measurement series such as PCR, PTS, bitrate history and events are
 * not stored here; each getter fetches them by id from the ValuesFactories on every call. Listener
 * registration is lazy: this object registers itself with a values factory when the first listener
 * of a kind arrives and unregisters when the last one leaves. The factory's MpegEvent callbacks
 * arrive through valueChanged and are passed on to the registered listeners.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.test.AllTests;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTest;
import com.tortarix.vbu.mpeg.api.analysis.transport.BitratesChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.PCRChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.PTSChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.PidUtil;
import com.tortarix.vbu.mpeg.impl.analysis.ValuesFactories;
import com.tortarix.vbu.mpeg.impl.analysis.test.PidElement;
import com.tortarix.vbu.mpeg.impl.analysis.test.PidMonitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.util.List;

/**
 * Represents the state of a PID in the MonitoredTransportStream.
 * This object lives outside the cache.  It has knowledge of the PID
 * cache to facillitate updating the monitored PID's state.
 */

class PidImpl
    implements PID,
	       MonitorListener,
	       Disposable
{

  /**
   * Source of every per-PID measurement series; getters look their data up here by id instead of
   * caching it, so results follow the factory's current contents.
   */
  private final ValuesFactories valuesFactories;
  
  /**
   * Stores the collaborators and sets the scalar state to starting values that hold until the
   * first update. carriesPTS starts true, so PTS getters and PTS listener registration work before
   * any update, while the PCR ones return null or do nothing until an element reports carriesPCR.
   */
  public PidImpl(ValuesFactories valuesFactories, 
		 PidMonitor pidMonitor, 
		 int id, 
		 boolean isDeferred,
		 AllTests pidTestsSrc
		 )
  {
    this.valuesFactories = valuesFactories;
    this.isDeferred = isDeferred;
    this.pidMonitor = pidMonitor;
    this.id = id;
    this.pidTestsSrc = pidTestsSrc;

    minLimit = 0;
    maxLimit = 0;
    minRate = 0;
    maxRate = 0;
    continuityErrors = 0;
    unreferenced = false;
    scrambled = false;
    user = false;
    variability = 0;
    variabilityLimit = 0;
    isdbTLayer = 0;
    status = 0;
    carriesPCR = false;
    carriesPTS = true;
    meanBitrate = 0;
    encountered = false;
    obsolete = false;
  }
  
  /**
   * Releases the locally held listeners; no call is made to the values factories here.
   */
  public void dispose()
  {
    listeners.dispose();
  }
    
  public long getBitRate(){ 
    return bitRate;
  }
    
  public int getBitRateState(){ 
    return bitRateState;
  }
    
  public int getVariabilityState(){
    return variabilityState;
  }
    
  public boolean getCarriesPCR(){
    return carriesPCR;
  }
  
  public boolean getCarriesPTS(){
    return carriesPTS;
  }
  
  public ClosedCaption getClosedCaption(){
    return closedCaption;
  }
    
  public long getContinuityErrors(){
    return continuityErrors;
  }
    
  /**
   * Returns null rather than an empty list when the PID carries no PCR, so callers must check for
   * null; the other PCR series getters use the same guard.
   */
  public List getDrift(){ 
    if (!getCarriesPCR())
	return null;

    return valuesFactories.getPcrValuesFactory().getDrift(id);
  }

  public List getInvalidDriftValueBands()
  {
    if (!getCarriesPCR())
	return null;
    
    return valuesFactories.getPcrValuesFactory().getInvalidDriftValueBands(id);
  }
  
  public List getInvalidJitterValueBands()
  {
    if (!getCarriesPCR())
	return null;
    
    return valuesFactories.getPcrValuesFactory().getInvalidJitterValueBands(id);
  }
  
  public List getInvalidAccuracyValueBands()
  {
    if (!getCarriesPCR())
	return null;
    
    return valuesFactories.getPcrValuesFactory().getInvalidAccuracyValueBands(id);
  }
    
  public List getInvalidOffsetValueBands()
  {
    if (!getCarriesPCR())
	return null;
    
    return valuesFactories.getPcrValuesFactory().getInvalidOffsetValueBands(id);
  }

  public boolean getEncountered(){
    return encountered;
  }
    
  public LogEvents getEvents(){
    return valuesFactories.getEventsFactory().getPidEvents(id);
  }
  
  public int getFailureCount() 
  {
    return 0;
  }
    
  public List getFrequencyOffset(){
    if (!getCarriesPCR())
	return null;
    
    return valuesFactories.getPcrValuesFactory().getFrequencyOffset(id);
  }
  
  public PairOfArrays<Long> getHistoricalBitrates(){

    return valuesFactories.getBitrateValuesFactory().getBitrates(id);
  }
    
  public int getId(){
    return id;
  }
    
  public int getIsdbTLayer(){
    return isdbTLayer;
  }
    
  public List getJitter(){
      
    if (!getCarriesPCR())
	return null;
    
    return valuesFactories.getPcrValuesFactory().getJitter(id);
  }
    
  /**
   * Unlike the series getters, the PCR and PTS maxima are fetched from the factory without a
   * carries check.
   */
  public long getMaxDrift(){
    return  valuesFactories.getPcrValuesFactory().getMaxDrift(id);
  }
    
  public long getMaxFrequencyOffset(){
    return  valuesFactories.getPcrValuesFactory().getMaxFrequencyOffset(id);
  }
    
  public long getMaxInaccuracy(){
    return  valuesFactories.getPcrValuesFactory().getMaxInaccuracy(id);
  }
    
  public long getMaxJitter(){
    return  valuesFactories.getPcrValuesFactory().getMaxJitter(id);
  }
    
  /**
   * Leaves this object's fields unchanged: the limits go to the PidMonitor and return only through
   * a later update. A null min is sent as 0 and a null max as -1, which the getters map back to
   * null; e.g. setLimits(null, 5000L) sends 0 and 5000, and after the update getMinLimit is null
   * and getMaxLimit is 5000. Both values are narrowed to int.
   */
  public void setLimits(Long min, Long max){
    pidMonitor.setMinLimit(id, (min != null) ? min.intValue() : 0);
    pidMonitor.setMaxLimit(id, (max != null) ? max.intValue() : -1);
  }
    
  /**
   * -1 is the no-maximum marker that setLimits sends for a null max.
   */
  public Long getMaxLimit(){
    return (maxLimit != -1) ? Long.valueOf(maxLimit) : null;
  }
    
  public long getMaxPCRArrival(){
    return  valuesFactories.getPcrValuesFactory().getMaxArrival(id);
  }
    
  public long getMaxPTSArrival(){
    return  valuesFactories.getPtsValuesFactory().getMaxArrival(id);
  }
    
  public long getMaxPTSValueInterval(){
    return  valuesFactories.getPtsValuesFactory().getMaxPTSValueInterval(id);
  }
  
  public long getMaxPTSPCRVariation(){
    return  valuesFactories.getPtsValuesFactory().getMaxPTSPCRVariation(id);
  }
  
  public long getMaxDTSPCRVariation(){
    return  valuesFactories.getPtsValuesFactory().getMaxDTSPCRVariation(id);
  }  
  
  public long getMaxRate(){ 
      return maxRate;
  }
    
  public long getMeanBitrate(){ 
      return meanBitrate;
  }
    
  /**
   * 0 is read as no minimum, so an explicit minimum of 0 also reads back as null.
   */
  public Long getMinLimit(){
    return (minLimit != 0) ?  Long.valueOf(minLimit) : null;
  }
    
  public long getMinRate(){ 
      return minRate;
  }
    
  public boolean getObsolete(){ 
      return obsolete;
  }
    
  public List getPCRAccuracy(){
    if (!getCarriesPCR())
	return null;
    
    return valuesFactories.getPcrValuesFactory().getPCRAccuracy(id);
  }
    
  public List getPCRArrival(){
    if (!getCarriesPCR())
	return null;
    
    return valuesFactories.getPcrValuesFactory().getPCRArrival(id);
  }
    
  public List getPCRUTCTimes(){
    if (!getCarriesPCR())
	return null;
    
    return valuesFactories.getPcrValuesFactory().getUTCTimes(id);
  }  
    
  /**
   * The PTS series getters test the carriesPTS field and return null when it is false.
   */
  public List getPTSArrival(){
    if (!carriesPTS)
	return null;
    
    return valuesFactories.getPtsValuesFactory().getPTSArrival(id);
  }
    
  public List getPTSValueInterval(){
    if (!carriesPTS)
	return null;
    
    return valuesFactories.getPtsValuesFactory().getPTSValueInterval(id);
  }
  
  public List getPTSPCRVariation(){
    if (!carriesPTS)
	return null;
    
    return valuesFactories.getPtsValuesFactory().getPTSPCRVariation(id);
  }
  
  public List getDTSPCRVariation(){
    if (!carriesPTS)
	return null;
    
    return valuesFactories.getPtsValuesFactory().getDTSPCRVariation(id);
  }
  
  
  public boolean isInterpolated()
  {
    return valuesFactories.getPcrValuesFactory().isInterpolated(id);
  }
  
  public List getPTSUTCTimes(){
    return valuesFactories.getPtsValuesFactory().getUTCTimes(id);
  }
  
  
  public List getPCRPacketIndices(){
    if (!getCarriesPCR())
	return null;
    
    return valuesFactories.getPcrValuesFactory().getPacketIndices(id);
  }
    
  public List getPTSPacketIndices(){
    if (!getCarriesPTS())
	return null;
    
    return valuesFactories.getPtsValuesFactory().getPacketIndices(id);
  }
      
  public boolean getScrambled(){
    return scrambled;
  }
    
  /**
   * OR-ing in 1 keeps every other status bit; e.g. a stored status of 4 for a PID not yet
   * encountered is reported as 5. With isDeferred true, an obsolete but encountered PID reports
   * its stored status unchanged.
   */
  public int getStatus(){ 

      // If the PID has not been encountered, or it has not been 
      // evoked in the currently loaded stream, return the fact 
      // that it has not been encountered (bit 1 set)

      // In deferred mode, we will encounter (or have encountered) all 
      // pids we care to find out about, and therefore should report the 
      // current actual state, rather than Not_encountered.

      if (!getEncountered()  || (!isDeferred && getObsolete()))
	  return status | 1;

      return status;
  }
  
  /**
   * Looks tests up by boxed PID number in the shared test source on each call.
   */
  public List<PIDTest> getTests()
  {
      return pidTestsSrc.getTestsByPid(Integer.valueOf(id));
  }
    
  /**
   * Returns 0, not null, when the PID carries no PCR.
   */
  public int getTotalAvailablePcrPoints(){
    return (getCarriesPCR() ? valuesFactories.getPcrValuesFactory().getTotalAvailablePcrPoints(id) : 0);
  }
    
  public boolean getUnreferenced(){ 
      return unreferenced;
  }
    
  public boolean getUser(){
    return user;
  }
    
  public double getVariability(){ 
      return variability;
  }
    
  public double getVariabilityLimit(){
    return variabilityLimit;
  }
    
  /**
   * Registers this object with the bitrate factory only when the listener set goes from empty to
   * non-empty. If addListener rejects the listener, nothing changes.
   */
  public void addBitratesChangedListener(BitratesChangedListener listener)
  {
    boolean hadListeners = listeners.hasListeners(BitratesChangedListener.class);
    
    if (listeners.addListener(listener, BitratesChangedListener.class))
    {
      if (!hadListeners)
      {
	valuesFactories.getBitrateValuesFactory().addBitratesChangedListener(this);
	
      }
    }
  }
  
  /**
   * Ignored when the PID carries no PCR; otherwise registers with the PCR factory for this id on
   * the first PCR listener, as the bitrate path does.
   */
  public void addPCRsChangedListener(PCRChangedListener listener)
  {
    if (!getCarriesPCR())
      return;
    
    boolean hadListeners = listeners.hasListeners(PCRChangedListener.class);
    
    if (listeners.addListener(listener, PCRChangedListener.class))
    {
      if (!hadListeners)
      {
	valuesFactories.getPcrValuesFactory().addPCRsChangedListener(this, getId());
	
      }
    }
  }
  
  /**
   * Ignored when carriesPTS is false; otherwise registers with the PTS factory for this id on the
   * first PTS listener.
   */
  public void addPTSsChangedListener(PTSChangedListener listener)
  {
    if (!carriesPTS)
      return;
    
    boolean hadListeners = listeners.hasListeners(PTSChangedListener.class);
    
    if (listeners.addListener(listener, PTSChangedListener.class))
    {
      if (!hadListeners)
      {
	valuesFactories.getPtsValuesFactory().addPTSsChangedListener(this, getId());
	
      }
    }
  }
  
  
  /**
   * Reached from valueChanged on PCR_CHANGED; each registered PCR listener receives this PID.
   */
  public void notifyPCRValuesChangedListeners()
  {
    if (!getCarriesPCR())
      return;
    
    Object[] _listeners = listeners.getListeners(PCRChangedListener.class);
    
    for (int i = 0; i < _listeners.length;i++)
    {
      ((PCRChangedListener) _listeners[i]).pcrsChanged(this);
    }
  }
  
  public void notifyPTSValuesChangedListeners()
  {
    if (!carriesPTS)
      return;
    
    Object[] _listeners = listeners.getListeners(PTSChangedListener.class);
    
    for (int i = 0; i < _listeners.length;i++)
    {
      ((PTSChangedListener) _listeners[i]).ptsChanged(this);
    }
  }
  
  /**
   * Unregisters from the bitrate factory only when the removed listener was the last one,
   * mirroring the add path. Removing a listener that was not registered changes nothing.
   */
  public void removeBitratesChangedListener(BitratesChangedListener listener)
  {
    if (listeners.removeListener(listener, BitratesChangedListener.class))
    {
      if (!listeners.hasListeners(BitratesChangedListener.class))
      {
	valuesFactories.getBitrateValuesFactory().removeBitratesChangedListener(this);
	
      }
    }
  }

  /**
   * Returns early when the PID carries no PCR, and in that case the factory deregistration is
   * skipped.
   */
  public void removePCRsChangedListener(PCRChangedListener listener)
  {
    if (!getCarriesPCR())
      return;
    
    if (listeners.removeListener(listener, PCRChangedListener.class))
    {
      if (!listeners.hasListeners(PCRChangedListener.class))
      {
	valuesFactories.getPcrValuesFactory().removePCRsChangedListener(this, getId());
	
      }
    }
  }

  public void removePTSsChangedListener(PTSChangedListener listener)
  {
    if (!carriesPTS)
      return;
    
    if (listeners.removeListener(listener, PTSChangedListener.class))
    {
      if (!listeners.hasListeners(PTSChangedListener.class))
      {
	valuesFactories.getPtsValuesFactory().removePTSsChangedListener(this, getId());
	
      }
    }   
  }

  public String toString(){
      return PidUtil.PidToString(getId());
  }

  /**
   * Update or set this PidImpl state from the given PidElement, returns true
   * if these value have changed.
   */
   
  public synchronized boolean update(PidElement element)
  {
    // Each field is compared and overwritten if it differs; the flag only records whether any copy
    // happened. No listeners are notified here, so callers decide what a true result should
    // trigger.
    boolean changeNotified = false;
    
    if (bitRate != element.rate)
    {
      bitRate = element.rate;
      changeNotified = true;

    }
    
    // Three different getPidState keys select three states from the element; each is read twice,
    // once to compare and once to store.
    if (bitRateState != element.getPidState(8196))
    {
      bitRateState = element.getPidState(8196);
      changeNotified = true;
    }
    
    if (variabilityState != element.getPidState(8209))
    {
      variabilityState = element.getPidState(8209);
      changeNotified = true;
    }
    
    // status feeds getStatus, which may also set its lowest bit.
    if (status != element.getPidState(12580))
    {
      status = element.getPidState(12580);
      changeNotified = true;

    }
    
    if (minLimit != element.minLimit)
    {
      minLimit = element.minLimit;
      changeNotified = true;

    }

    if (maxLimit != element.maxLimit)
    {
      maxLimit = element.maxLimit;
      changeNotified = true;

    }
    
    if (minRate != element.minRate)
    {
      minRate = element.minRate;
      changeNotified = true;
    }
    
    if (maxRate != element.maxRate)
    {
      maxRate = element.maxRate;
      changeNotified = true;

    }
    
    if (continuityErrors != element.continuityFailureCount)
    {
      continuityErrors = element.continuityFailureCount;
      changeNotified = true;

    }
    
    if (unreferenced != element.unreferenced)
    {
      unreferenced = element.unreferenced;
      changeNotified = true;

    }
    
    if (user != element.forceListPresence)
    {
      user = element.forceListPresence;
      changeNotified = true;

    }
    
    if (scrambled != element.scrambled)
    {
      scrambled = element.scrambled;
      changeNotified = true;

    }
    
    if (variability != element.variability)
    {
      variability = element.variability;
      changeNotified = true;

    }
    
    if (variabilityLimit != element.variabilityLimit)
    {
      variabilityLimit = element.variabilityLimit;
      changeNotified = true;

    }
    
    if (isdbTLayer != element.isdbtLayer)
    {
      isdbTLayer = element.isdbtLayer;
      changeNotified = true;

    }
    
    if (meanBitrate != element.meanBitrate)
    {
      meanBitrate = element.meanBitrate;
      changeNotified = true;
    }
    
    // Compared with !=, that is by reference, so a distinct ClosedCaption object counts as a
    // change.
    if (closedCaption != element.captionState)
    {
      closedCaption = element.captionState;
      changeNotified = true;

    }
    
    if (failureCount != element.anyPIDFailureCount)
    {
      failureCount = element.anyPIDFailureCount;
      changeNotified = true;

    }

    if (encountered != element.encountered)
    {
	encountered = element.encountered;
	changeNotified = true;
    }

    if (obsolete != element.obsolete)
    {
	obsolete = element.obsolete;
	changeNotified = true;
    }
    
    // carriesPCR and carriesPTS gate the series getters and the listener methods, so a change here
    // alters what those do from the next call on.
    if (carriesPCR != element.carriesPCR)
    {
      carriesPCR = element.carriesPCR;
      changeNotified = true;
    }

    if (carriesPTS != element.carriesPTS)
    {
      carriesPTS = element.carriesPTS;
      changeNotified = true;
    }
    
    return changeNotified;
  }
  
  public void updatePCRValues()
  {
    notifyPCRValuesChangedListeners();
  }
  
  public void updatePTSValues()
  {
    notifyPTSValuesChangedListeners();
  }
  
  
  /**
   * Callback from the factories this object registered with; event ids other than the three
   * handled ones are ignored.
   */
  public void valueChanged(MpegEvent event)
  {
      switch (event.getEventId())
      {
	  case MpegEvent.PCR_CHANGED: 
	      updatePCRValues();
	      break;
	  case MpegEvent.PTS_CHANGED: 
	      updatePTSValues();
	      break;

	 case MpegEvent.PIDBITRATES_CHANGED:
	      updatePidBitrateValues();
	      break;
      }
  }

  /**
   * Unlike the PCR and PTS paths there is no carries guard, and each listener gets bitratesChanged
   * with no argument.
   */
  private void notifyPidBitrateValuesChangedListeners()
  {
    Object[] _listeners = listeners.getListeners(BitratesChangedListener.class);
    for (int i = 0; i < _listeners.length;i++)
    {
      ((BitratesChangedListener) _listeners[i]).bitratesChanged();
    }
  
  }
  
  private void updatePidBitrateValues()
  {
    notifyPidBitrateValuesChangedListeners();
  }


  /**
   * Equality and hashing use only the PID number, so two PidImpl objects for the same PID match as
   * map keys whatever their other state.
   */
  public boolean equals(Object o) {
    if (o instanceof PidImpl)
      return id == ((PidImpl)o).id;
    return false;
  }

  public int hashCode() {
    return id;
  }

  // Private fields

  private long bitRate;
  
  private int bitRateState;
  
  private int variabilityState;
   
  private boolean carriesPCR;

  private boolean carriesPTS;

  private ClosedCaption closedCaption;
  
  private long continuityErrors;
  
  private boolean encountered;
  
  private int failureCount;
  
  /**
   * PID number: the key for every factory lookup, for equality and for hashing.
   */
  private final int id;

  /**
   * When true, getStatus does not flag obsolete PIDs as not encountered.
   */
  private final boolean isDeferred;

  private int isdbTLayer;
  
  private long maxLimit;
  
  private long maxRate;
  
  private long meanBitrate;
  
  private long minLimit;
  
  private long minRate;
  
  private boolean obsolete;
    
  private boolean scrambled;

  private int status;
  
  /**
   * Receives the limit changes from setLimits.
   */
  private final PidMonitor pidMonitor;

  private final AllTests pidTestsSrc;
  
  private boolean unreferenced;
  
  private boolean user;

  private double variability;

  private double variabilityLimit;
  
  /**
   * Holds the external listeners grouped by listener interface; the add and remove methods consult
   * it to decide when to register with the factories.
   */
  private ListenerSupport listeners = new ListenerSupport();
  
}
