/*
 * Polls a server over HTTP, through the CoreComm, for per-stream PIT history values, per-stream
 * histograms and five rate histories, and keeps the latest results for readers on other threads.
 * Each threadProc pass first refreshes the rate histories and PIT values through updatePITValues,
 * then the histograms through updateHistogramValues, and fires PIT_CHANGED when either reports a
 * change. A stream is polled only while registered through setAcquirePITValues, which counts
 * callers per stream; unsetAcquirePITValues drops the stream's data when its count reaches zero.
 * Most state is guarded by this object's lock, the histogram map by its own lock, and the HTTP
 * reads run while neither is held.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor.QueryParameter;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class MtsPitMonitor extends Monitor {
  /**
   * Cap passed to trimResults after every refresh of the current rate histories and, unless
   * offline, of each stream's PIT values.
   */
  public static final int MAX_RESULTS = 48;

  /**
   * Built once in the constructor and reused for every histogram reply parsed by
   * readHistogramValues.
   */
  private SAXParser saxParser;

  /**
   * Stream id to the number of callers that registered it; an entry exists only while that count
   * is at least one.
   */
  private final Map<Integer, Integer> pitAcquireMap = new HashMap<Integer, Integer>();

  /**
   * Stream id to the PIT values that readers see; entries are added and removed together with
   * pitAcquireMap entries, and updatePITValues refills each one in place.
   */
  private final Map<Integer, MtsPitValues> pitValuesMap = new HashMap<Integer, MtsPitValues>();

  /**
   * Scratch buffer that readPITValues fills for one stream at a time; updatePITValues copies it
   * into that stream's pitValuesMap entry before reading the next stream.
   */
  private MtsPitValues newPITValues = new MtsPitValues();
  /**
   * The new* buffers hold the last parsed reply and the current* buffers hold what the getters
   * return; updatePITValues copies new into current under this lock.
   */
  private MtsFlowRateValues newFlowRateValues = new MtsFlowRateValues();
  private MtsFlowRateValues currentFlowRateValues = new MtsFlowRateValues();
  /**
   * When true, PIT values keep their full history instead of being trimmed to MAX_RESULTS.
   */
  private boolean offline;

  /**
   * One handler reused for every histogram request; getHistogramData is read right after each
   * parse.
   */
  private MtsHistogramDataParser histParser = new MtsHistogramDataParser();
  /**
   * Latest histogram per stream, guarded by its own monitor so getPITOccurrenceCounts does not
   * wait on a PIT update.
   */
  private final Map<Integer, MtsHistogramData> histogramDataMap = new HashMap<Integer, MtsHistogramData>();

  /**
   * Same new/current pairing as the flow rate buffers, for the RTP dropped packet rate history.
   */
  private MtsRtpDroppedPacketRateValues newRtpDroppedPacketRateValues = new MtsRtpDroppedPacketRateValues();
  private MtsRtpDroppedPacketRateValues currentRtpDroppedPacketRateValues = new MtsRtpDroppedPacketRateValues();

  /**
   * History scale; every history request sends it plus one as the scale parameter, so the default
   * 0 goes out as 1.
   */
  private int scale = 0;

  // Total flow rate;
  private MtsRtpDroppedPacketRateValues newTotalFlowRateValues = new MtsRtpDroppedPacketRateValues();
  private MtsRtpDroppedPacketRateValues currentTotalFlowRateValues = new MtsRtpDroppedPacketRateValues();

  // Out of Order Rate Values
  private MtsRtpDroppedPacketRateValues newRtpOutofOrderRateValues = new MtsRtpDroppedPacketRateValues();
  private MtsRtpDroppedPacketRateValues currentRtpOutofOrderRateValues = new MtsRtpDroppedPacketRateValues();

  // Ip checkSum Error Rate Values
  private MtsRtpDroppedPacketRateValues newIpErroredPacketRateValues = new MtsRtpDroppedPacketRateValues();
  private MtsRtpDroppedPacketRateValues currentIpErroredPacketRateValues = new MtsRtpDroppedPacketRateValues();

  /**
   * The offline flag decides whether PIT values are trimmed; a parser that cannot be configured is
   * rethrown as a RuntimeException, so construction either yields a usable parser or fails.
   */
  public MtsPitMonitor(CoreComm _coreComm, boolean _offline) {
    super(_coreComm);
    offline = _offline;

    setMonitorName("MtsPitMonitor " + getCoreComm().getStreamIdString());

    SAXParserFactory saxParserFactory = javax.xml.parsers.SAXParserFactory
        .newInstance();
    // Replies are parsed without DTD validation.
    saxParserFactory.setValidating(false);

    try {
      // do not resolve external entities in the received XML
      saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      saxParser = saxParserFactory.newSAXParser();
    }
    catch (javax.xml.parsers.ParserConfigurationException parserConfigException) {
      throw new RuntimeException(parserConfigException);
    }
    catch (org.xml.sax.SAXException xmlSaxException) {
      throw new RuntimeException(xmlSaxException);
    }
  }

  /**
   * Returns the stream's maximum series, or null when the stream is not currently registered
   * through setAcquirePITValues; getMinimums, getMeans and getUTCTimes behave the same way.
   */
  public synchronized java.util.List getMaximums(java.lang.Integer streamSelect) {
    if (pitValuesMap.containsKey(streamSelect)) {
      return pitValuesMap.get(streamSelect).getMaxValues();
    }
    else {
      return null;
    }
  }

  /**
   * Returns a pair of size 0 when no histogram has been stored for the stream yet, for example
   * before the first poll or after clearoutResults.
   */
  public PairOfArrays<Long> getPITOccurrenceCounts(Integer streamSelect) {
    synchronized (histogramDataMap) {
      MtsHistogramData histData = histogramDataMap.get(streamSelect);

      if (histData != null) {
        return histData.values;
      }
    }

    return new PairOfArrays<Long>(0);
  }

  public synchronized java.util.List getMinimums(java.lang.Integer streamSelect) {
    if (pitValuesMap.containsKey(streamSelect)) {
      return pitValuesMap.get(streamSelect).getMinValues();
    }
    else {
      return null;
    }
  }

  public synchronized java.util.List getMeans(java.lang.Integer streamSelect) {
    if (pitValuesMap.containsKey(streamSelect)) {
      return pitValuesMap.get(streamSelect).getMeanValues();
    }
    else {
      return null;
    }
  }

  /**
   * Long.MIN_VALUE marks an unregistered stream; getLimit uses the same marker.
   */
  public synchronized long getIntegrationTime(java.lang.Integer streamSelect) {
    long result = java.lang.Long.MIN_VALUE;
    if (pitValuesMap.containsKey(streamSelect)) {
      result = pitValuesMap.get(streamSelect).getIntegrationTime();
    }
    return result;
  }

  public synchronized long getLimit(java.lang.Integer streamSelect) {
    long result = java.lang.Long.MIN_VALUE;
    if (pitValuesMap.containsKey(streamSelect)) {
      result = pitValuesMap.get(streamSelect).getLimit();

    }
    return result;
  }

  /**
   * Always returns null.
   */
  public List getPacketIndices(java.lang.Integer streamSelect) {
    return null;
  }

  /**
   * Returns 0 for a stream that is not registered.
   */
  public synchronized int getTotalAvailablePitPoints(java.lang.Integer streamSelect) {
    MtsPitValues pitValues = pitValuesMap.get(streamSelect);
    return (pitValues != null) ? pitValues.size() : 0;
  }

  public synchronized java.util.List getUTCTimes(java.lang.Integer streamSelect) {
    if (pitValuesMap.containsKey(streamSelect)) {
      return pitValuesMap.get(streamSelect).getUTCTimes();
    }
    else {
      return null;
    }
  }

  /**
   * The new scale is used from the next poll of every history request.
   */
  public synchronized void setScale(int _scale) {
    scale = _scale;
  }

  public synchronized int getScale() {
    return scale;
  }

  /**
   * Counts registrations per stream; the first one also creates an empty MtsPitValues, which makes
   * updatePITValues poll the stream from the next pass. Two calls for stream 3 leave a count of 2,
   * and one unset then leaves 1 with the data kept.
   */
  public synchronized void setAcquirePITValues(Integer streamID) {
    if (pitAcquireMap.containsKey(streamID)) {
      int numUsers = pitAcquireMap.get(streamID).intValue();
      ++numUsers;

      pitAcquireMap.put(streamID, new Integer(numUsers));
    }
    else {
      pitAcquireMap.put(streamID, new Integer(1));
      pitValuesMap.put(streamID, new MtsPitValues());
    }
  }

  /**
   * Ids that were never registered are ignored; releasing the last registration removes both map
   * entries, so the getters go back to null or Long.MIN_VALUE and polling of the stream stops.
   */
  public synchronized void unsetAcquirePITValues(Integer streamID) {
    if (pitAcquireMap.containsKey(streamID)) {
      int numUsers = pitAcquireMap.get(streamID).intValue();
      if (numUsers > 1) {
        pitAcquireMap.put(streamID, new Integer(numUsers - 1));
      }
      else {
        pitAcquireMap.remove(streamID);
        pitValuesMap.remove(streamID);
      }
    }
  }

  /**
   * Returns false without polling while the core connection is down, otherwise whether any value
   * changed; both updates run on every pass because each result is stored before they are
   * combined.
   */
  protected boolean threadProc() throws java.lang.InterruptedException {
    if (!getCoreComm().isAlive()) {
    	return false;
    }

    // Update PIT values
    boolean update = false;
    boolean valuesUpdated = updatePITValues();

    // Update histogram values
    update = updateHistogramValues();

    // Notify any changes since the last update
    if (update || valuesUpdated) {
      notifyListeners(MpegEvent.PIT_CHANGED);
      update = true;
    }

    return update;
  }

  /**
   * Fetches one stream's histogram and parses the XML reply with histParser; IOException and
   * SAXException are logged and give null, which updateHistogramValues treats as no new data,
   * while InterruptedException propagates.
   */
  private MtsHistogramData readHistogramValues(Integer streamID) throws java.lang.InterruptedException {
    try {
      QueryParameter[] parameters = new QueryParameter[] { new QueryParameter(
                                                                              "stream", streamID.intValue()) };

      InputStream inputStream = getCoreComm().callHttpQuery(HttpCommand.PitHistogram,
          parameters);

      saxParser.parse(inputStream, histParser);
      inputStream.close();

      return histParser.getHistogramData();
    }
    catch (IOException ex) {
      Logger logger = Logger.getLogger("global");

      logger.log(Level.WARNING, "Error while processing "
          + HttpCommand.PitHistogram, ex);
      if (null != ex.getCause()) {
        logger.log(Level.WARNING, "Caused by: ", ex.getCause());
      }
    }
    catch (org.xml.sax.SAXException xmlSaxEx) {
      Logger logger = Logger.getLogger("global");

      logger.log(Level.WARNING, "Error while processing "
          + HttpCommand.PitHistogram, xmlSaxEx);

      if (null != xmlSaxEx.getCause()) {
        logger.log(Level.WARNING, "Caused by: ", xmlSaxEx.getCause());
      }
    }

    return null;
  }

  /**
   * Parses the stream's PIT history into newPITValues and returns what readValues reports; it
   * returns false when the query gives no stream or an IOException is caught.
   */
  private boolean readPITValues(java.lang.Integer streamSelect) throws java.lang.InterruptedException {
    InputStream inputStream = null;
    HttpCommand httpCommand = HttpCommand.PitValuesHistoryvalues;
    Collection queryParameters = new ArrayList();

    queryParameters.add(new QueryParameter("scale", scale + 1));

    queryParameters.add(new QueryParameter("stream", streamSelect.intValue()));

    boolean update = false;

    try {
      inputStream = getCoreComm().callHttpQuery(httpCommand, queryParameters);

      if (inputStream != null) {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        update = newPITValues.readValues(inputStreamReader);
        inputStream.close();
      }
    }
    catch (IOException ioEx) {
      Logger logger = Logger.getLogger("global");

      logger.log(Level.WARNING, "Error while processing " + httpCommand, ioEx);
      if (null != ioEx.getCause()) {
        logger.log(Level.WARNING, "Caused by: ", ioEx.getCause());
      }
    }

    return update;
  }

  /**
   * Reads the flow rate history into newFlowRateValues, logging request and parse failures
   * separately and returning false for either; updatePITValues uses this result to decide whether
   * all five current rate histories are republished.
   */
  private boolean readFlowRateValues() throws InterruptedException {
    InputStream inputStream = null;

    try {
      HttpCommand httpCommand = HttpCommand.GetFlowRateMeasurementshistoryvalues;

      QueryParameter[] queryParameters = new QueryParameter[] { new QueryParameter(
          "scale", scale + 1) };

      inputStream = getCoreComm()
          .callHttpQuery(httpCommand, queryParameters);

    }
    catch (IOException e) {
      Logger.getLogger("global").log(Level.SEVERE, "Error reading flow rate values", e);
    }

    boolean changed = false;

    if (null != inputStream) {
      try {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        changed = newFlowRateValues.readValues(inputStreamReader);
        inputStream.close();
      }
      catch (IOException ex) {
        Logger logger = Logger.getLogger("global");

        logger.log(Level.WARNING, "Error while processing flow rate measurements", ex);
        if (null != ex.getCause()) {
          logger.log(Level.WARNING, "Caused by: ", ex.getCause());
        }
      }
    }

    return changed;
  }

  /**
   * Same request-then-parse steps as readFlowRateValues, filling the RTP dropped packet rate
   * buffer; updatePITValues ignores its result.
   */
  private boolean readRtpDroppedPacketRateValues() throws InterruptedException {
    InputStream inputStream = null;

    try {
      HttpCommand httpCommand = HttpCommand.GetRtpDroppedPacketRateHistories;

      QueryParameter[] queryParameters = new QueryParameter[] { new QueryParameter(
          "scale", scale + 1) };

      inputStream = getCoreComm()
          .callHttpQuery(httpCommand, queryParameters);

    }
    catch (IOException e) {
      Logger.getLogger("global").log(Level.SEVERE, "Error reading Rtp Dropped Packet rate values", e);
    }

    boolean changed = false;

    if (null != inputStream) {
      try {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        changed = newRtpDroppedPacketRateValues.readValues(inputStreamReader);
        inputStream.close();
      }
      catch (IOException ex) {
        Logger logger = Logger.getLogger("global");

        logger.log(Level.WARNING, "Error while processing Rtp Dropped Packet Rate measurements", ex);
        if (null != ex.getCause()) {
          logger.log(Level.WARNING, "Caused by: ", ex.getCause());
        }
      }
    }

    return changed;
  }

  /**
   * Same steps as readFlowRateValues, filling the total flow rate buffer; its result is ignored.
   */
  private boolean readTotalFlowRateValues() throws InterruptedException {
    InputStream inputStream = null;

    try {
      HttpCommand httpCommand = HttpCommand.GetTotalFlowRateMeasurementsHistory;

      QueryParameter[] queryParameters = new QueryParameter[] { new QueryParameter(
          "scale", scale + 1) };

      inputStream = getCoreComm()
          .callHttpQuery(httpCommand, queryParameters);

    }
    catch (IOException e) {
      Logger.getLogger("global").log(Level.SEVERE, "Error reading Rtp Dropped Packet rate values", e);
    }

    boolean changed = false;

    if (null != inputStream) {
      try {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        changed = newTotalFlowRateValues.readValues(inputStreamReader);
        inputStream.close();
      }
      catch (IOException ex) {
        Logger logger = Logger.getLogger("global");

        logger.log(Level.WARNING, "Error while processing Total Flow Rate measurements", ex);
        if (null != ex.getCause()) {
          logger.log(Level.WARNING, "Caused by: ", ex.getCause());
        }
      }
    }

    return changed;
  }

  /**
   * Same steps as readFlowRateValues, filling the IP checksum error rate buffer; its result is
   * ignored.
   */
  private boolean readIpCheckSumErrorRateHistoryValues() throws InterruptedException {
    InputStream inputStream = null;

    try {
      HttpCommand httpCommand = HttpCommand.GetIpCheckSumErrorRateHistoryValues;

      QueryParameter[] queryParameters = new QueryParameter[] { new QueryParameter(
          "scale", scale + 1) };

      inputStream = getCoreComm()
          .callHttpQuery(httpCommand, queryParameters);

    }
    catch (IOException e) {
      Logger.getLogger("global").log(Level.SEVERE, "Error reading Ip Error Packet rate values", e);
    }

    boolean changed = false;

    if (null != inputStream) {
      try {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        changed = newIpErroredPacketRateValues.readValues(inputStreamReader);
        inputStream.close();
      }
      catch (IOException ex) {
        Logger logger = Logger.getLogger("global");

        logger.log(Level.WARNING, "Error while processing Ip ErrorPacket Rate measurements", ex);
        if (null != ex.getCause()) {
          logger.log(Level.WARNING, "Caused by: ", ex.getCause());
        }
      }
    }

    return changed;
  }

  /**
   * Same steps as readFlowRateValues, filling the RTP out-of-order rate buffer; its result is
   * ignored.
   */
  private boolean readRtpOutofOrderRateHistoryValues() throws InterruptedException {
    InputStream inputStream = null;

    try {
      HttpCommand httpCommand = HttpCommand.GetRtpOutofOrderRateHistories;
      QueryParameter[] queryParameters = new QueryParameter[] { new QueryParameter(
          "scale", scale + 1) };

      inputStream = getCoreComm()
          .callHttpQuery(httpCommand, queryParameters);

    }
    catch (IOException e) {
      Logger.getLogger("global").log(Level.SEVERE, "Error reading RTP Out of Order Rate values", e);
    }

    boolean changed = false;

    if (null != inputStream) {
      try {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        changed = newRtpOutofOrderRateValues.readValues(inputStreamReader);
        inputStream.close();
      }
      catch (IOException ex) {
        Logger logger = Logger.getLogger("global");

        logger.log(Level.WARNING, "Error while processing RTP Out of Order Rate measurements", ex);
        if (null != ex.getCause()) {
          logger.log(Level.WARNING, "Caused by: ", ex.getCause());
        }
      }
    }

    return changed;
  }

  /**
   * Works in phases so no HTTP call holds a lock: snapshot registered stream ids under this, fill
   * in their stored histograms under histogramDataMap, then fetch every stream unlocked. A failed
   * fetch keeps the stored value, and when anything changed every copied entry is written back,
   * unchanged ones included.
   */
  private boolean updateHistogramValues() throws InterruptedException {
    boolean changed = false, readResult;
    Integer streamID;
    MtsHistogramData histogramData, oldHistogramData;
    Map<Integer, MtsHistogramData> histogramDataMapCopy = new HashMap<Integer, MtsHistogramData>();

    synchronized (this) {
      Iterator<Entry<Integer, Integer>> it = pitAcquireMap.entrySet().iterator();

      while (it.hasNext()) {
        Entry<Integer, Integer> currEntry = it.next();

        // Only streams with a positive caller count are polled.
        if (currEntry.getValue() > 0) {
          histogramDataMapCopy.put(currEntry.getKey(), null);
        }
      }
    }

    synchronized (histogramDataMap) {
      Iterator<Entry<Integer, MtsHistogramData>> it = histogramDataMapCopy.entrySet().iterator();

      while (it.hasNext()) {
        Entry<Integer, MtsHistogramData> currEntry = it.next();

        currEntry.setValue(histogramDataMap.get(currEntry.getKey()));
      }
    }

    Iterator<Entry<Integer, MtsHistogramData>> it = histogramDataMapCopy.entrySet().iterator();
    while (it.hasNext()) {
      Entry<Integer, MtsHistogramData> currEntry = it.next();

      streamID = currEntry.getKey();
      histogramData = readHistogramValues(streamID);

      if (histogramData != null) {
        oldHistogramData = currEntry.getValue();

        // A stored null followed by any fetched histogram counts as a change; a fetched histogram
        // equal to the stored one does not and leaves the entry as it was.
        readResult = oldHistogramData == null || !oldHistogramData.equals(histogramData);
        if (readResult) {
          currEntry.setValue(histogramData);
        }

        changed |= readResult;
      }
    }

    if (changed) {
      // use the local copy to minimize the synchronized block
      synchronized (histogramDataMap) {
	      it = histogramDataMapCopy.entrySet().iterator();
	      while (it.hasNext()) {
	        Entry<Integer, MtsHistogramData> currEntry = it.next();

	        histogramDataMap.put(currEntry.getKey(), currEntry.getValue());
	      }
      }
    }

    return changed;
  }

  /**
   * Reads all five rate histories first, then republishes them into the current buffers under this
   * lock, but only when the flow rate read reported a change; the other four reads alone never
   * cause a copy. The result is the flow rate addValues outcome ORed with each stream's PIT
   * addValues outcome.
   */
  private boolean updatePITValues() throws java.lang.InterruptedException {
    Integer streamSelect;
    boolean readResult,
            result = readFlowRateValues();
    MtsPitValues pitValues;
    List<Entry<Integer, MtsPitValues>> pitValuesMapEntries = null;

    readRtpDroppedPacketRateValues();
    readTotalFlowRateValues();
    readIpCheckSumErrorRateHistoryValues();
    readRtpOutofOrderRateHistoryValues();

    synchronized (this) {
      if (result) {
        currentFlowRateValues.clear();
        // The flow rate read flag is replaced here by what addValues reports.
        result = currentFlowRateValues.addValues(newFlowRateValues);
        currentFlowRateValues.trimResults(MAX_RESULTS);
        currentRtpDroppedPacketRateValues.clear();
        currentRtpDroppedPacketRateValues.addValues(newRtpDroppedPacketRateValues);
        currentRtpDroppedPacketRateValues.trimResults(MAX_RESULTS);
        currentTotalFlowRateValues.clear();
        currentTotalFlowRateValues.addValues(newTotalFlowRateValues);
        currentTotalFlowRateValues.trimResults(MAX_RESULTS);
        currentIpErroredPacketRateValues.clear();
        currentIpErroredPacketRateValues.addValues(newIpErroredPacketRateValues);
        currentIpErroredPacketRateValues.trimResults(MAX_RESULTS);
        currentRtpOutofOrderRateValues.clear();
        currentRtpOutofOrderRateValues.addValues(newRtpOutofOrderRateValues);
        currentRtpOutofOrderRateValues.trimResults(MAX_RESULTS);

      }
    }

    // With no registered streams the PIT loop is skipped and only the rate history result is
    // returned.
    if (pitValuesMap.isEmpty()) {
      return result;
    }

    synchronized (this) {
      // The entries are copied under the lock so the loop below can make HTTP calls without
      // holding it; a stream released in the meantime is still read, but its values object is no
      // longer in the map.
      pitValuesMapEntries = new ArrayList<Entry<Integer, MtsPitValues>>(pitValuesMap.entrySet());
    }

    for (Entry<Integer, MtsPitValues> streamCount : pitValuesMapEntries) {
      streamSelect = streamCount.getKey();
      // newPITValues is shared by all streams, so each read must be copied into its stream's entry
      // inside this iteration, before the next stream's read overwrites it.
      readResult = readPITValues(streamSelect);

      synchronized (this) {
	      // PIT values
	      pitValues = streamCount.getValue();
	      if (readResult) {
	        if (pitValues != null) {
	          pitValues.clear();
	          result |= pitValues.addValues(newPITValues);
	          if (!offline) {
	            pitValues.trimResults(MAX_RESULTS);
	          }
	        }
	      }
	      else {
	        // When the read returns false, the stream's values are cleared rather than kept.
	        pitValues.clear();
	      }
      }
    }

    return result;
  }

  /**
   * Clears only the given stream's PIT values, but clears all five rate histories and the
   * histograms of every stream; the next poll fills them again.
   */
  public synchronized void clearoutResults(java.lang.Integer streamSelect) {
    MtsPitValues pitValues = pitValuesMap.get(streamSelect);
    if (pitValues != null) {
      pitValues.clear();
    }

    currentFlowRateValues.clear();
    currentRtpDroppedPacketRateValues.clear();
    currentTotalFlowRateValues.clear();
    currentIpErroredPacketRateValues.clear();
    currentRtpOutofOrderRateValues.clear();

    histogramDataMap.clear();
  }

  /**
   * Returns the flow rate history as last published by updatePITValues and trimmed with
   * MAX_RESULTS; the other history getters below do the same for their own buffers.
   */
  public PairOfArrays<Long> getFlowRateValues() {
    return currentFlowRateValues.getValues();
  }

  /**
   * Limit read along with the flow rate history; the other limit getters use getLimitValues on
   * their buffers instead.
   */
  public long getFlowRateLimit() {
    return currentFlowRateValues.getFlowRateLimit();
  }

  public PairOfArrays<Long> getRtpDroppedPacketRateValues() {
    return currentRtpDroppedPacketRateValues.getValues();
  }

  public PairOfArrays<Long> getTotalFlowRateValues() {
    return currentTotalFlowRateValues.getValues();
  }

  public long getTotalFlowRateLimit() {
    return currentTotalFlowRateValues.getLimitValues();

  }

  public long getRtpDroppedPacketRateLimit() {
    return currentRtpDroppedPacketRateValues.getLimitValues();

  }

  public long getIpErroredPacketRateLimit() {
    return currentIpErroredPacketRateValues.getLimitValues();
  }

  public long getRtpOutofOrderLimit() {
    return currentRtpOutofOrderRateValues.getLimitValues();
  }

  public PairOfArrays<Long> getIpErroredPacketRateValues() {
    return currentIpErroredPacketRateValues.getValues();
  }

  public PairOfArrays<Long> getRtpOutofOrderRateValues() {
    return currentRtpOutofOrderRateValues.getValues();
  }
}
