/*
 * Polls one stream's program table over SNMP and keeps a map of ProgramElement objects keyed by
 * each row's last OID index minus one, which is the same number callers pass as the program
 * number. It also queues user changes until the next pass: limits, closed-caption periods, test
 * enable, disable and reset, clear limits and reset rates. Each public setter runs under the
 * monitor lock, records the change in a pending table, map or flag, and calls setPending(true).
 * threadProc then reads raw data, reapplies still-queued values, marks vanished programs obsolete,
 * drains every queue with SNMP sets and fires PROGS_CHANGED if anything changed.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpUtils;
import com.tortarix.vbu.mpeg.impl.monitor.MibMonitor;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import uk.co.westhawk.snmp.stack.AsnInteger;
import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.AsnObjectId;
import uk.co.westhawk.snmp.stack.AsnOctets;
import uk.co.westhawk.snmp.stack.varbind;

/**
 * Monitor parameters in the PATprogram table
 * See MIB definition.
 * For each table item, create a ProgramElement object.
 * These items are mostly settings, but this table is used
 * to access PMT test status also.
 */

public class ProgramMonitor extends MibMonitor {
    /**
     * Read once in the constructor and used as the first index after each column OID, before the
     * program index.
     */
    private int streamNo;
    /**
     * Guarded by this; written only by the polling pass and by the setters, which patch cached
     * fields so readers see a queued value at once.
     */
    protected Map<Integer,ProgramElement> programs = new
	    HashMap<Integer,ProgramElement>();
    /**
     * Raw Hashtable mapping program number to the Integer value waiting to be sent; a second set
     * for the same program before the next pass replaces the first.
     */
    private Hashtable setMinLimits;
    private Hashtable setMaxLimits;
    private Hashtable setCapHoldoffPeriod;
    private Hashtable setCapTestPeriod;
    /**
     * Stream-wide flags, tested and cleared under the lock by the matching check method before the
     * SNMP set is sent.
     */
    private boolean pendingResetRates = false;
    private boolean pendingClearLimits = false;
    /**
     * Program number to the set of test event ids queued for that action; the drain code swaps in
     * a new map instead of clearing this one, so queueing stays possible while the SNMP sets run.
     */
    protected TreeMap<Integer, TreeSet<Integer>> pendingEnable;
    protected TreeMap<Integer, TreeSet<Integer>> pendingDisable;
    protected TreeMap<Integer, TreeSet<Integer>> pendingReset;

    @Override
    protected boolean threadProc() {
	boolean notify = false;

	// Cleared first, so a setter called while this pass runs sets the flag again and earns another
	// pass.
	setPending(false);
	// With the core link down, every cached program and every queued change is dropped, and
	// listeners are told once; true is returned without any SNMP access.
	if (!getCoreComm().isAlive()) {
	    synchronized(this) {
		programs.clear();
		setMinLimits.clear();
		setMaxLimits.clear();
		setCapHoldoffPeriod.clear();
		setCapTestPeriod.clear();
		pendingEnable.clear();
		pendingDisable.clear();
		pendingReset.clear();

	    }
	    notifyListeners(MpegEvent.PROGS_CHANGED); // program value changed
	    return true;
	}

	// Must run before updatePresentPrograms, because it resets notPresentCount on each program
	// seen in this poll. It must also run before the check methods, so that queued values are
	// still in their tables when they are laid over the polled data.
	boolean prData = updateProgValues();

	boolean obs = updatePresentPrograms() || prData ;

	// Each check is called on the left of || so that it always runs; with the old result on the
	// left, short-circuiting would skip every later check once something had changed.
	boolean csml = checkSetMinLimits() || obs;
	boolean csxl = checkSetMaxLimits() || csml;
	boolean stst = checkSetTests() || csxl;
	boolean sshp = checkSetCapHoldoffPeriod() || stst;
	boolean sstp = checkSetCapTestPeriod() || sshp;
	boolean srst = checkResetTests() || sstp;
	boolean pcl = checkPendingClearLimits() || srst;

	notify = checkPendingResetRates() || pcl;

	// If anything has changed, then notify listeners.
	if (notify) {
	    notifyListeners(MpegEvent.PROGS_CHANGED); // program value changed
	}
	return notify;
    }

    public ProgramMonitor(CoreComm coreComm) {
	super(coreComm);
	streamNo = getCoreComm().getConnectionSettings().getStreamNo();
	this.setMonitorName("ProgramMonitor "
		+ getCoreComm().getStreamIdString());

	setMinLimits = new Hashtable();
	setMaxLimits = new Hashtable();
	setCapHoldoffPeriod = new Hashtable();
	setCapTestPeriod = new Hashtable();
	pendingEnable = new TreeMap<Integer, TreeSet<Integer>>();
	pendingDisable = new TreeMap<Integer, TreeSet<Integer>>();
	pendingReset = new TreeMap<Integer, TreeSet<Integer>>();
    }

    /**
     * Lays queued values over freshly parsed data so a poll does not briefly show the old setting
     * before the SNMP set is sent. It covers min and max limits and the test states: enable and
     * reset write 0, and disable writes 16384. Returns true if any queued item matched this
     * program.
     */
    protected boolean overwriteItemsAboutToBeSet(ProgramElement pe,
	int key) {

	boolean notify = false;

	// Overwrite the min limit (if applicable)
	if (setMinLimits.containsKey(key)) {
	    pe.minLimit = ((Integer)setMinLimits.get(key)).intValue();
	    notify = true;
	}

	// Overwrite the max limit (if applicable)
	if (setMaxLimits.containsKey(key)) {
	    pe.maxLimit = ((Integer)setMaxLimits.get(key)).intValue();
	    notify = true;
	}

	// Overwrite the test state (if applicable)
	TreeSet<Integer> ids;
	if ((ids = pendingEnable.get(key)) != null) {
	    Iterator<Integer> i = ids.iterator();
	    while (i.hasNext()) {
		pe.setTestState(i.next(),
			0); // enabled
		notify = true;
	    }
	}
	if ((ids = pendingDisable.get(key)) != null) {
	    Iterator<Integer> i2 = ids.iterator();
	    while (i2.hasNext()) {
		pe.setTestState(i2.next(),
			16384); // disabled by user
		notify = true;
	    }
	}
	if ((ids = pendingReset.get(key)) != null) {
	    Iterator<Integer> i3 = ids.iterator();
	    while (i3.hasNext()) {
		pe.setTestState(i3.next(),
			0); // enabled
		notify = true;
	    }
	}

	return notify;
    }

    /**
     * Bulk-walks the raw-data column for this stream; each varbind that holds octets becomes one
     * program. Example: with base OID "B.3", the OID "B.3.5" leaves the suffix "5", which gives
     * key 4. A suffix that does not parse as one int, such as "5.1", is logged and skipped, and a
     * value that is not octets is ignored.
     */
    protected boolean updateProgValues() {
	boolean notify = false;

	String baseOid = SnmpCommand.ProgramRawData.getOid()
	    + "." + streamNo;
	List<varbind> bl = SnmpUtils.getBulk(target, baseOid);

	// Parse the SNMP response, updating the programs table.
	synchronized(this) {
	    for (int i = 0; i < bl.size(); ++i) {
		varbind vb = bl.get(i);
		AsnObjectId oid = vb.getOid();
		AsnObject   value = vb.getValue();

		if (value instanceof AsnOctets) {
		    // Extract the program number from the OID, then add
		    Integer key = null;
		    int ix;
		    String oidStr = oid.toString();
		    try {
			ix = Integer.parseInt(oidStr.substring(
					      baseOid.length() + 1)) - 1;

		    } catch (NumberFormatException e) {
			Logger.getLogger("global").log(Level.WARNING,
						       e.toString());

			continue;
		    }

		    key = new Integer(ix);
	    
		    // Create the entry if this is the first time this
		    // program is seen.  Otherwise, update the program.
		    ProgramElement pe;
		    if (programs.containsKey(key)) {
			pe = programs.get(key);
		    } else {
			// A program not yet in the map counts as a change, even if its parsed data is default.
			notify = true;
			pe = new ProgramElement();
		    }

		    // Transfer the data into the ProgramElement
		    pe.notPresentCount = 0;
		    byte[] b = ((AsnOctets)value).getBytes();
		    boolean notify2 = pe.parseRawData(b);
		    notify = notify || notify2;

		    // Overwrite list items about to be set
		    notify2 = overwriteItemsAboutToBeSet(pe, key);
		    notify = notify || notify2;

		    // Store in the table
		    programs.put(key, pe);
		}
	    }
	}

	return notify;
    }

    /**
     * Copies and empties the pending table under the lock, then sends the SNMP sets outside it, so
     * setters are not blocked by network I/O. A value set after the copy waits for the next pass.
     * The program key is written back as key+1: key 4 targets column.streamNo.5.
     */
    private boolean checkSetMinLimits() {
	boolean notify = false;
	Hashtable ht;
	synchronized(this) {
	    ht = (Hashtable)setMinLimits.clone();
	    setMinLimits.clear();
	}
	// Set all pending program min limit variables
	Enumeration e = ht.keys();
	while (e.hasMoreElements()) {
	    Integer key = (Integer)e.nextElement();
	    Integer val = (Integer)ht.get(key);

	    // Construct the OID
	    String oid = SnmpCommand.ProgramMinLimit.getOid()
		+ "." + streamNo
		+ "." + (key.intValue() + 1);
	    target.setObjectID(oid);
	    AsnInteger ai = new AsnInteger(val.intValue());
	    target.snmpSetVariable(ai);
	    notify = true;
	}
	return notify;
    }

    /**
     * Same drain as checkSetMinLimits, for the max-limit column.
     */
    private boolean checkSetMaxLimits() {
	boolean notify = false;
	Hashtable ht;
	synchronized(this) {
	    ht = (Hashtable)setMaxLimits.clone();
	    setMaxLimits.clear();
	}
	// Set all pending program max limit variables
	Enumeration e = ht.keys();
	while (e.hasMoreElements()) {
	    Integer key = (Integer)e.nextElement();
	    Integer val = (Integer)ht.get(key);

	    // Construct the OID
	    String oid = SnmpCommand.ProgramMaxLimit.getOid()
		+ "." + streamNo
		+ "." + (key.intValue() + 1);
	    target.setObjectID(oid);
	    AsnInteger ai = new AsnInteger(val.intValue());
	    target.snmpSetVariable(ai);
	    notify = true;
	}
	return notify;
    }

    /**
     * Generic form of the limit drain, used for the two closed-caption period tables; the table
     * passed in is emptied under the lock.
     */
    private boolean checkSetTests(Hashtable ht, String parameterOid) {
	boolean notify = false;
	Hashtable copy;
	synchronized(this) {
	    copy = (Hashtable)ht.clone();
	    ht.clear();
	}
	// Set all pending program variables
	Enumeration e = copy.keys();
	while (e.hasMoreElements()) {
	    Integer key = (Integer)e.nextElement();
	    Integer val = (Integer)copy.get(key);

	    // Construct the OID
	    String oid = parameterOid
		+ "." + streamNo
		+ "." + (key.intValue() + 1);
	    target.setObjectID(oid);
	    AsnInteger ai = new AsnInteger(val.intValue());
	    target.snmpSetVariable(ai);
	    notify = true;
	}
	return notify;
    }

    /**
     * Maps the three test event ids that have an enable column on their OID; any other id gives
     * null, and the callers then skip it without sending anything.
     */
    private String getEnableOid(Integer testId) {

	if (testId.intValue() == StreamEvents.EVID_INDIVIDUAL_PMT_ERR_TIMER) { // PAT/PMT test
	    return SnmpCommand.ProgramPMTTestEnabled.getOid();
	} else if (testId.intValue() == StreamEvents.EVID_ATSC_CC_IND_PMT_VID_ERROR) { // CC PMT test
	    return SnmpCommand.ProgramCapPMTTestEnabled.getOid();
	} else if (testId.intValue() == StreamEvents.EVID_ATSC_CC_IND_EIT_VID_ERROR) { // CC EIT test
	    return SnmpCommand.ProgramCapEITTestEnabled.getOid();
	}
	return null;
    }

    /**
     * Works on a map already detached from its field by checkSetTests. It writes 1 for enable and
     * 0 for disable to the test's column at streamNo and programNumber+1. It empties each id set
     * as it goes, and returns true if at least one set was sent.
     */
    protected boolean checkSetTestsEnabled(TreeMap<Integer, TreeSet<Integer>> ht,
	    boolean enable) {
	boolean notify = false;
	Iterator<Integer> i = ht.keySet().iterator();
	while (i.hasNext()) {
	    Integer programNumber = i.next();
	    TreeSet<Integer> ids = ht.get(programNumber);
	    if (ids == null) {
		continue;
	    }
	    Iterator<Integer> i2 = ids.iterator();
	    while (i2.hasNext()) {
		Integer tid = i2.next();
		String oidStr = null;
		if ((oidStr = getEnableOid(tid)) != null) {
		    // Construct the OID
		    String oid = oidStr + "." + streamNo + "."
			+ (programNumber.intValue() + 1);
		    target.setObjectID(oid);
		    AsnInteger aInt = new AsnInteger(enable ? 1 : 0);
		    target.snmpSetVariable(aInt);
		    notify = true;
		}
	    }
	    ids.clear();
	}
	return notify;
    }

    private String getResetOid(Integer testId) {

	if (testId.intValue() == StreamEvents.EVID_INDIVIDUAL_PMT_ERR_TIMER) { // PAT/PMT test
	    return SnmpCommand.ProgramPMTTestState.getOid();
	} else if (testId.intValue() == StreamEvents.EVID_ATSC_CC_IND_PMT_VID_ERROR) { // CC PMT test
	    return SnmpCommand.ProgramCapPMTTestState.getOid();
	} else if (testId.intValue() == StreamEvents.EVID_ATSC_CC_IND_EIT_VID_ERROR) { // CC EIT test
	    return SnmpCommand.ProgramCapEITTestState.getOid();
	}
	return null;
    }

    /**
     * Same walk as checkSetTestsEnabled, but it always writes 0 to the test's state column, which
     * is what resets the test.
     */
    protected boolean checkSetTestsReset(
	    TreeMap<Integer, TreeSet<Integer>> ht) {
	boolean notify = false;
	Iterator<Integer> i = ht.keySet().iterator();
	while (i.hasNext()) {
	    Integer programNumber = i.next();
	    TreeSet<Integer> ids = ht.get(programNumber);

	    if (ids == null) {
		continue;
	    }

	    Iterator<Integer> i2 = ids.iterator();
	    while (i2.hasNext()) {
		Integer tid = i2.next();
		String oidStr = null;
		if ((oidStr = getResetOid(tid)) != null) {
		    // Construct the OID
		    String oid = oidStr + "." + streamNo + "."
			+ (programNumber.intValue() + 1);
		    target.setObjectID(oid);
		    AsnInteger aInt = new AsnInteger(0);
		    target.snmpSetVariable(aInt);
		    notify = true;
		}
	    }
	    ids.clear();
	}
	return notify;
    }

    /**
     * Swaps each non-empty queue for a new map under the lock. Disables are sent before enables,
     * so if both are queued for one test in a pass, the enable is written last. Both are evaluated
     * separately, so neither is skipped.
     */
    protected boolean checkSetTests() {
	TreeMap<Integer, TreeSet<Integer>> htd = null;
	TreeMap<Integer, TreeSet<Integer>> hte = null;
	synchronized(this) {
	    if (!pendingDisable.isEmpty()) {
		htd = pendingDisable;
		pendingDisable = new
			TreeMap<Integer, TreeSet<Integer>>();
	    }
	    if (!pendingEnable.isEmpty()) {
		hte = pendingEnable;
		pendingEnable = new
			TreeMap<Integer, TreeSet<Integer>>();
	    }
	}
	boolean disableNotify = htd != null &&
	    checkSetTestsEnabled(htd, false);
	boolean enableNotify = hte != null &&
	    checkSetTestsEnabled(hte, true);
	return enableNotify || disableNotify;
    }

    private boolean checkSetCapHoldoffPeriod() {
	return checkSetTests(setCapHoldoffPeriod,
		SnmpCommand.ProgramCapHoldoffPeriod.getOid());
    }

    private boolean checkSetCapTestPeriod() {
	return checkSetTests(setCapTestPeriod,
		SnmpCommand.ProgramCapTestPeriod.getOid());
    }

    /**
     * Detaches the reset queue under the lock, the same way, and sends the resets outside it.
     */
    protected boolean checkResetTests() {
	TreeMap<Integer, TreeSet<Integer>> htr = null;
	synchronized(this) {
	    if (!pendingReset.isEmpty()) {
		htr = pendingReset;
		pendingReset = new
		    TreeMap<Integer, TreeSet<Integer>>();
	    }
	}
	return htr != null && checkSetTestsReset(htr);
    }

    /**
     * Test-and-clear of the flag under the lock, so two calls before a pass produce one SNMP set.
     * The OID ends at streamNo with no program index, because the action covers the whole stream.
     */
    private boolean checkPendingClearLimits() {
	boolean notify = false;
	synchronized(this) {
	    if (!pendingClearLimits) {
		return notify;
	    }
	    pendingClearLimits = false;
	}

	// Construct the OID
	String oid = SnmpCommand.ProgramStateClearLimits.getOid()
	    + "." + streamNo;
	target.setObjectID(oid);
	AsnInteger ai = new AsnInteger(1);
	target.snmpSetVariable(ai);
	notify = true;
	return notify;
    }

    /**
     * Same pattern as checkPendingClearLimits, writing 1 to the stream's reset-rates column.
     */
    private boolean checkPendingResetRates() {
	boolean notify = false;
	synchronized(this) {
	    if (!pendingResetRates) {
		return notify;
	    }
	    pendingResetRates = false;
	}

	// Construct the OID
	String oid = SnmpCommand.ProgramStateResetRates.getOid()
	    + "." + streamNo;
	target.setObjectID(oid);
	AsnInteger ai = new AsnInteger(1);
	target.snmpSetVariable(ai);
	pendingResetRates = false;
	notify = true;
	return notify;
    }

    /**
     * Runs after updateProgValues, which zeroed the count of each program it saw. A program seen
     * this pass has count 0, so the count goes to 1 and the program is not obsolete. If it is
     * missing from the next poll, the count stays 1, so the program turns obsolete. It is flagged
     * after one absent poll and restored as soon as it reappears. Only changes in the flag cause a
     * notify.
     */
    public synchronized boolean updatePresentPrograms() {
	boolean notify = false;
	Iterator i = programs.keySet().iterator();
	while (i.hasNext()) {
	    Integer key = (Integer)i.next();
	    ProgramElement pe = programs.get(key);
	    boolean obs = pe.obsolete;
	    if (pe.notPresentCount > 0) {
		if (!pe.obsolete) {
		    obs = true;
		}
	    } else {
		pe.notPresentCount++;
		if (pe.obsolete) {
		    obs = false;
		}
	    }
	    if (obs != pe.obsolete) {
		pe.setObsolete(obs);
		notify = true;
	    }
	}
	return notify;
    }

    public synchronized Map<Integer,ProgramElement>
	getPrograms() {
	// The map is a snapshot copy, so later polls do not change it; the ProgramElement objects
	// inside are the live ones.
	return Collections.unmodifiableMap(
		new HashMap<Integer,ProgramElement>(programs));
    }

    public synchronized ProgramElement getProgramElement(Integer pn){
	return programs.get(pn);
    }

    /**
     * Queues the value and patches the cached element, if any, so getMinLimit reflects the change
     * before the device is written.
     */
    public synchronized void setMinLimit(int pNumber, int minLimitVal) {
	Integer key = new Integer(pNumber);
	setMinLimits.put(key, new Integer(minLimitVal));
	if (programs.containsKey(key)) {
	    ProgramElement pe = programs.get(key);
	    pe.minLimit = minLimitVal;
	}
	setPending(true);
    }

    /**
     * Returns 0 for a program not in the cache, the same as the other getters.
     */
    public synchronized int getMinLimit(int pNumber) {
	Integer key = new Integer(pNumber);
	if (programs.containsKey(key)) {
	    ProgramElement pe = programs.get(key);
	    return pe.minLimit;
	} else {
	    return 0;
	}
    }

    public synchronized void setMaxLimit(int pNumber, int maxLimitVal) {
	Integer key = new Integer(pNumber);
	setMaxLimits.put(key, new Integer(maxLimitVal));
	if (programs.containsKey(key)) {
	    ProgramElement pe = programs.get(key);
	    pe.maxLimit = maxLimitVal;
	}
	setPending(true);
    }

    public synchronized int getMaxLimit(int pNumber) {
	Integer key = new Integer(pNumber);
	if (programs.containsKey(key)) {
	    ProgramElement pe = programs.get(key);
	    return pe.maxLimit;
	} else {
	    return 0;
	}
    }

    /**
     * Clear the min and max limits for all programs.
     */
    public synchronized void clearLimits() {
	// Only raises the flag; the SNMP set is sent by checkPendingClearLimits on the next pass.
	pendingClearLimits = true;
	setPending(true);
    }

    /**
     * Reset the rates for all programs.
     */
    public synchronized void resetRates() {
	pendingResetRates = true;
	setPending(true);
    }

    /**
     * The TreeSet drops a duplicate test id, so queueing one test twice sends one SNMP set.
     */
    private synchronized void pendingMapAdd(
	    TreeMap<Integer, TreeSet<Integer>> pm,
	    int programNumber, int testId) {

	TreeSet<Integer> ts = pm.get(programNumber);
	if (ts == null) {
	    ts = new TreeSet<Integer>();
	    pm.put(programNumber, ts);
	}
	ts.add(testId);
    }

    /**
     * Enable or disable a test for a given program.
     * <p>
     * @param programNumber - program number
     * @param testId - test id
     * @param enable - true for enable, false for disable
     */
    public synchronized void setTestActivation(int programNumber,
	    int testId, boolean enable) {
	// Enable and disable go to separate queues, so queueing both before a pass sends both, disable
	// first.
	if (enable) {
	    pendingMapAdd(pendingEnable, programNumber, testId);
	} else {
	    pendingMapAdd(pendingDisable, programNumber, testId);
	}
	setPending(true);
    }

    /**
     * Reset a test for a given program number.
     * <p>
     * @param programNumber - program number
     * @param testId - test id
     */
    public synchronized void setTestReset(int programNumber,
	    int testId) {
	// Drained by checkResetTests on the next pass; while it is queued, overwriteItemsAboutToBeSet
	// shows the test state as 0.
	pendingMapAdd(pendingReset, programNumber, testId);
	setPending(true);
    }

    /**
     * Set closed caption holdoff period.
     * @param pNumber - program number
     * @param capSiHoldoffPeriod holdoff period
     */
    public synchronized void setCCHoldoffPeriod(int pNumber,
	    int capSiHoldoffPeriod){
	// Queued in the table that checkSetCapHoldoffPeriod drains, and patched into the cache at
	// once.
	Integer key = new Integer(pNumber);
	setCapHoldoffPeriod.put(key,
	    new Integer(capSiHoldoffPeriod));
	if (programs.containsKey(key)) {
	    ProgramElement pe = programs.get(key);
	    pe.capSiHoldoffPeriod = capSiHoldoffPeriod;
	}
	setPending(true);
    }

    /**
     * Set closed caption test period.
     * @param pNumber - program number
     * @param capSiTestPeriod test period
     */
    public synchronized void setCCTestPeriod(int pNumber,
	    int capSiTestPeriod) {
	// Queued for checkSetCapTestPeriod, and patched into the cache at once.
	Integer key = new Integer(pNumber);
	setCapTestPeriod.put(key, new Integer(capSiTestPeriod));
	if (programs.containsKey(key)) {
	    ProgramElement pe = programs.get(key);
	    pe.capSiTestPeriod = capSiTestPeriod;
	}
	setPending(true);
    }

    /**
     * The holdoff period used in CC testing.
     * <p>
     * @param pNumber - program number
     * @return holdoff period, or 0 if the program is unknown
     */
    public synchronized int getCCHoldoffPeriod(int pNumber) {
	// Reads the cached element, so it reflects both polled values and values queued but not yet
	// sent.
	Integer key = new Integer(pNumber);
	if (programs.containsKey(key)) {
	    ProgramElement pe = programs.get(key);
	    return pe.capSiHoldoffPeriod;
	} else {
	    return 0;
	}
    }

    /**
     * The test period used in CC testing.
     */
    public synchronized int getCCTestPeriod(int pNumber) {
	// Returns 0 for an unknown program.
	Integer key = new Integer(pNumber);
	if (programs.containsKey(key)) {
	    ProgramElement pe = programs.get(key);
	    return pe.capSiTestPeriod;
	} else {
	    return 0;
	}
    }
}
