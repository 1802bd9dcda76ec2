/*
 * Reads and writes values on one SNMP agent through the westhawk stack, using two context pools on
 * the same host and port that differ only in community: one for GET and GETNEXT, one for SET. Each
 * accessor builds its OID from the command's base OID, adding the configured stream number and a
 * 1-based index where the command type and method call for them, then sends blocking requests and
 * turns the ASN.1 reply into a TimedValidated value. Branch reads walk a subtree with repeated
 * GETNEXT requests. Most requests record their outcome in lastRequestResult, which
 * hasRecentValidResult and hasRecentError read and which also decides whether some get failures
 * are logged. Requests belong between construction and dispose, which destroys both pools.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.impl.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import uk.co.westhawk.snmp.pdu.BlockPdu;
import uk.co.westhawk.snmp.pdu.OneSetPdu;
import uk.co.westhawk.snmp.stack.AgentException;
import uk.co.westhawk.snmp.stack.AsnInteger;
import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.AsnObjectId;
import uk.co.westhawk.snmp.stack.AsnOctets;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SetPdu;
import uk.co.westhawk.snmp.stack.SnmpConstants;
import uk.co.westhawk.snmp.stack.SnmpContextPool;
import uk.co.westhawk.snmp.stack.varbind;

/**
 * Provides access to the RemoteUnit via SNMP only. If a request fails, an exception is thrown.
 * This class will log such failures.
 */
final class SnmpAccessor {
    /**
     * Cache the results of the last comms attempt. This is only needed to stop the log files from filling up.
     */
    private TimedValidated<Boolean> lastRequestResult = TimedValidated.INVALID;
    // TODO: Look at these intervals!
    private static int[] standardRetryIntervals = {500, 1000, 2000, 5000, 5000, 5000, 5000};
    /**
     * Retry tables that setTimeout hands to the westhawk PDU. Each entry is a wait in
     * milliseconds, and the request gives up after the last one. The waits add up to 23.5 s for
     * standard, 3.3 s for short, 8.75 s for medium and 20 s for very long.
     */
    private static int[] shortRetryIntervals = {200, 300, 400, 800, 1600};
    private static int[] medRetryIntervals = {250, 500, 1000, 2000, 5000};
    private static int[] vlongRetryIntervals = {20000};
    /**
     * Built with the get community and used for every GET and GETNEXT in this class.
     */
    private final SnmpContextPool snmpGetContextPool;
    /**
     * Built with the set community and used by setSnmpValue and setSnmpList.
     */
    private final SnmpContextPool snmpSetContextPool;
    /**
     * Supplies the host, port and communities to the constructor, and the stream number that many
     * methods append to command OIDs.
     */
    private final ConnectionSettings connectionSettings;

    /**
     * True only when the last recorded request succeeded and is younger than expiry_ms. For
     * example, a success 300 ms ago gives true for an expiry of 1000 and false for 200. A recorded
     * failure, or no recorded result, gives false whatever its age.
     */
    boolean hasRecentValidResult(int expiry_ms) {
        if (lastRequestResult.isValid() && lastRequestResult.getValue()) {
            return lastRequestResult.currentAge_ms() < expiry_ms;
        } else {
            return false;
        }
    }

    /**
     * True when the last recorded request failed, with no age limit; a later success clears it.
     */
    boolean hasRecentError() {
        return lastRequestResult.isValid() && !lastRequestResult.getValue();
    }

    /**
     * Opens both pools before the accessor is usable; the get pool is created first, so a failure
     * there stops before the set pool exists.
     */
    SnmpAccessor(ConnectionSettings connectionSettings) throws IOException {
        this.connectionSettings = connectionSettings;

        SnmpContextPool getPool = null;
        SnmpContextPool setPool = null;

        try {
            getPool = new SnmpContextPool(
                    connectionSettings.getHostName(),
                    connectionSettings.getSnmpPort(),
                    "Standard");
            getPool.setCommunity(connectionSettings.getGetCommunity());

            setPool = new SnmpContextPool(
                    connectionSettings.getHostName(),
                    connectionSettings.getSnmpPort(),
                    "Standard");
            setPool.setCommunity(connectionSettings.getSetCommunity());
        } catch (IOException e) {
            // The IOException is logged and rethrown, so no half-built accessor is returned to the
            // caller.
            Logger.getLogger("global").severe("Failed to create SnmpContextPool");
            throw e;
        }

        // The fields are assigned only after both pools exist, which lets them stay final.
        this.snmpGetContextPool = getPool;
        this.snmpSetContextPool = setPool;
    }

    /**
     * Destroys both pools; no request should be made through this accessor afterwards.
     */
    public void dispose() {
        this.snmpGetContextPool.destroy();
        this.snmpSetContextPool.destroy();
    }

    /**
     * Maps SHORT, MEDIUM and VLONG to their tables; every other value falls to the standard table.
     * A null timeout makes the enum switch throw NullPointerException.
     */
    private void setTimeout(BlockPdu pdu, ConnectionTimeout timeout) {
        switch (timeout) {
            case SHORT:
                pdu.setRetryIntervals(shortRetryIntervals);
                break;
            case MEDIUM:
                pdu.setRetryIntervals(medRetryIntervals);
                break;
            case VLONG:
                pdu.setRetryIntervals(vlongRetryIntervals);
                break;
            default:
                pdu.setRetryIntervals(standardRetryIntervals);
        }
    }

    /**
     * Sends one GET through the get pool and blocks until the reply or the last retry. Only
     * success is recorded here; a failure leaves lastRequestResult untouched so the calling
     * wrapper can still see the earlier state when deciding whether to log.
     */
    private AsnObject getSnmpValue(String oid, ConnectionTimeout timeout) throws PduException, IOException {
        BlockPdu getPdu = new BlockPdu(snmpGetContextPool);
        // 0 = GET
        getPdu.setPduType(0);
        getPdu.addOid(oid);
        setTimeout(getPdu, timeout);
        AsnObject returnValue = getPdu.getResponseVariable();
        // Recorded only once the reply has arrived, so a thrown request never marks success.
        lastRequestResult = new TimedValidated<>(true);
        return returnValue;
    }

    private AsnObject getSnmpValue(SnmpCommand command, ConnectionTimeout timeout) throws PduException, IOException {
        String oidToUse = command.getOid();
        if (command.getType() == SnmpCommand.Base.MPEG) {
            oidToUse = oidToUse + "." + connectionSettings.getStreamNo();
        }
        try {
            return getSnmpValue(oidToUse, timeout);
        } catch (PduException e) {
            // Logs only when some earlier request has already recorded a result. lastRequestResult
            // still holds that earlier state here, because the inner call does not touch it on
            // failure.
            if (lastRequestResult.isValid()) {
                Logger.getLogger("global").log(
                        Level.WARNING,
                        "Get failed for " + command,
                        e);
            }
            // The failure is recorded after the logging check, so the check above sees the
            // previous outcome rather than this one.
            lastRequestResult = new TimedValidated<>(false);
            throw e;
        } catch (IOException e) {
            if (lastRequestResult.isValid()) {
                Logger.getLogger("global").log(
                        Level.WARNING,
                        "Get failed for " + command,
                        e);
            }
            lastRequestResult = new TimedValidated<>(false);
            throw e;
        }
    }

    /**
     * Like the command-based getSnmpValue, but also appends a 1-based row index built from the
     * zero-based index argument.
     */
    private AsnObject getSnmpIndexedValue(SnmpCommand command, int index, ConnectionTimeout timeout) throws PduException, IOException {
        StringBuilder oidToUse = new StringBuilder(command.getOid());
        if (command.getType() == SnmpCommand.Base.MPEG) {
            oidToUse.append(".").append(connectionSettings.getStreamNo());
        }
        // The caller's index is zero-based. For example, index 0 on MPEG base "1.2.3" with stream
        // 2 becomes "1.2.3.2.1".
        oidToUse.append(".").append(index + 1);
        try {
            return getSnmpValue(oidToUse.toString(), timeout);
        } catch (PduException e) {
            if (lastRequestResult.isValid()) {
                Logger.getLogger("global").log(
                        Level.WARNING,
                        "Get failed for " + command,
                        e);
            }
            lastRequestResult = new TimedValidated<>(false);
            throw e;
        } catch (IOException e) {
            if (lastRequestResult.isValid()) {
                Logger.getLogger("global").log(
                        Level.WARNING,
                        "Get failed for " + command,
                        e);
            }
            lastRequestResult = new TimedValidated<>(false);
            throw e;
        }
    }

    /**
     * Sends one SET through the set pool with the given value and returns the agent's echoed
     * variable. Callers treat a non-null return as success.
     */
    private AsnObject setSnmpValue(String oid, AsnObject value, ConnectionTimeout timeout) throws PduException, IOException {
        BlockPdu setPdu = new BlockPdu(snmpSetContextPool);
        // 1 = SET
        setPdu.setPduType(1);
        setPdu.addOid(oid, value);
        setTimeout(setPdu, timeout);
        AsnObject returnValue = null;
        try {
            returnValue = setPdu.getResponseVariable();
            lastRequestResult = new TimedValidated<>(true);
        } catch (PduException e) {
            // Unlike the get wrappers, every set failure is logged, whatever the earlier outcome
            // was.
            lastRequestResult = new TimedValidated<>(false);
            Logger.getLogger("global").log(
                    Level.WARNING,
                    "set failed for " + oid,
                    e);
            throw e;
        } catch (IOException e) {
            lastRequestResult = new TimedValidated<>(false);
            Logger.getLogger("global").log(
                    Level.WARNING,
                    "set failed for " + oid,
                    e);
            throw e;
        }
        return returnValue;
    }

    /**
     * Sets each value with its own SET request, sent and awaited one after another with the
     * standard retry table regardless of any timeout. The first failure stops the loop, and items
     * already set stay set on the agent. The returned array has one slot per input value, filled
     * in order.
     */
    private varbind[] setSnmpList(String baseOid, List<IndexedValue> values) throws PduException, IOException {
        varbind[] returnBindings = new varbind[values.size()];
        try {
            int index = 0;
            for (IndexedValue value : values) {
                SetPdu setPdu = new OneSetPdu(snmpSetContextPool);
                setPdu.setRetryIntervals(standardRetryIntervals);
                // value.index is appended as given; the callers have already made it 1-based.
                setPdu.addOid(baseOid + "." + value.index, value.value);
                setPdu.send();
                setPdu.waitForSelf();
                varbind[] ret = setPdu.getResponseVarbinds();
                // Exceptions other than PduException and IOException are logged below and
                // rethrown as IOException.
                returnBindings[index] = ret[0];
                // Success is recorded after each item, so a later failure overwrites it with
                // false.
                lastRequestResult = new TimedValidated<>(true);
                ++index;
            }
        } catch (PduException e) {
            lastRequestResult = new TimedValidated<>(false);
            Logger.getLogger("global").log(
                    Level.WARNING,
                    "setlist failed for base oid: " + baseOid,
                    e);
            throw e;
        } catch (IOException e) {
            lastRequestResult = new TimedValidated<>(false);
            Logger.getLogger("global").log(
                    Level.WARNING,
                    "setlist failed for base oid: " + baseOid,
                    e);
            throw e;
        } catch (Exception e) {
            lastRequestResult = new TimedValidated<>(false);
            Logger.getLogger("global").log(
                    Level.WARNING,
                    "setlist failed for base oid: " + baseOid,
                    e);
            throw new IOException("setlist failed for base oid: " + baseOid, e);
        }

        return returnBindings;
    }

    /**
     * Single GET that returns the whole variable binding, OID included, instead of just the value.
     */
    private varbind getSnmpBinding(String oid, ConnectionTimeout timeout) throws PduException, IOException {
        BlockPdu getPdu = new BlockPdu(snmpGetContextPool);
        // 0 = GET
        getPdu.setPduType(0);
        getPdu.addOid(oid);
        setTimeout(getPdu, timeout);
        varbind returnValue = null;
        try {
            returnValue = getPdu.getResponseVariableBinding();
            lastRequestResult = new TimedValidated<>(true);
            // A null binding is logged but still counts as a successful request and is returned as
            // null.
            if (returnValue == null) {
                Logger.getLogger("global").warning("Got null for oid " + oid);
            }
        } catch (AgentException e) {
            lastRequestResult = new TimedValidated<>(false);
            Logger.getLogger("global").log(
                    Level.WARNING,
                    "Get failed for oid " + oid,
                    e);
            throw e;
        } catch (PduException e) {
            lastRequestResult = new TimedValidated<>(false);
            Logger.getLogger("global").log(
                    Level.WARNING,
                    "Get failed for oid " + oid,
                    e);
            throw e;
        } catch (IOException e) {
            lastRequestResult = new TimedValidated<>(false);
            Logger.getLogger("global").log(
                    Level.WARNING,
                    "Get failed for oid " + oid,
                    e);
            throw e;
        }
        return returnValue;
    }

    /**
     * Fetches several OIDs in one GET. Each entry of oids is appended straight to baseOid with no
     * separator, so entries must carry their own leading dot, such as ".4". This method does not
     * update lastRequestResult, and it logs every failure.
     */
    private varbind[] getBindingsQuick(String baseOid, String[] oids, ConnectionTimeout timeout) throws PduException, IOException {
        BlockPdu getPdu = new BlockPdu(snmpGetContextPool);
        // 0 = GET
        getPdu.setPduType(0);
        for (int index = 0; index < oids.length; ++index) {
            getPdu.addOid(baseOid + oids[index]);
        }
        setTimeout(getPdu, timeout);
        varbind[] returnVarbinds = null;
        try {
            // One reply binding is returned per requested OID when the request succeeds.
            returnVarbinds = getPdu.getResponseVariableBindings();
        } catch (PduException e) {
            Logger.getLogger("global").log(
                    Level.WARNING,
                    "sequential get failed for " + baseOid,
                    e);
            throw e;
        } catch (IOException e) {
            Logger.getLogger("global").log(
                    Level.WARNING,
                    "sequential get failed for " + baseOid,
                    e);
            throw e;
        }
        return returnVarbinds;
    }

    /**
     * Falls back to one GET per OID only when the combined request returns null. An exception from
     * the combined request propagates, and no fallback is tried.
     */
    private varbind[] getBindings(String baseOid, String[] oids, ConnectionTimeout timeout) throws PduException, IOException {
        varbind[] returnBindings = getBindingsQuick(baseOid, oids, timeout);
        if (returnBindings == null) {
            returnBindings = new varbind[oids.length];
            for (int index = 0; index < oids.length; ++index) {
                // Each fallback GET goes through getSnmpBinding, so each one records its own
                // outcome and may leave a null slot.
                returnBindings[index] = getSnmpBinding(baseOid + oids[index], timeout);
            }
        }
        return returnBindings;
    }

    /**
     * Asks the agent for the first OID after baseOid, which is how getBulk and getIndexedBulk step
     * through a branch.
     */
    private varbind getNextBinding(String baseOid, ConnectionTimeout timeout) throws PduException, IOException {
        BlockPdu getPdu = new BlockPdu(snmpGetContextPool);
        // 2 = GETNEXT
        getPdu.setPduType(2);
        getPdu.addOid(baseOid);
        setTimeout(getPdu, timeout);
        varbind returnVarbind = null;
        // noSuchName (SNMPv1's end of the agent's view) is logged and reported as null, which
        // ends a walk. Other failures, a timeout among them, are logged and rethrown.
        try {
            returnVarbind = getPdu.getResponseVariableBinding();
            lastRequestResult = new TimedValidated<>(true);
        } catch (AgentException e) {
            lastRequestResult = new TimedValidated<>(false);
            Logger.getLogger("global").log(
                    Level.WARNING,
                    "GetNext failed for " + baseOid,
                    e);
            // The error status is read from the PDU itself; any agent error other than noSuchName
            // is rethrown.
            if (getPdu.getErrorStatus() != SnmpConstants.SNMP_ERR_NOSUCHNAME)
                throw e;
        } catch (PduException e) {
            lastRequestResult = new TimedValidated<>(false);
            Logger.getLogger("global").log(
                    Level.WARNING,
                    "GetNext failed for " + baseOid,
                    e);
            throw e;
        } catch (IOException e) {
            lastRequestResult = new TimedValidated<>(false);
            Logger.getLogger("global").log(
                    Level.WARNING,
                    "GetNext failed for " + baseOid,
                    e);
            throw e;
        }
        return returnVarbind;
    }

    /*
    ===============
      PUBLIC GET
    ===============
    */
    TimedValidated<Integer> getInteger(SnmpCommand command, ConnectionTimeout timeout) throws PduException, IOException {
        // A reply that is null or not an integer gives INVALID. Transport and PDU failures throw
        // instead.
        AsnObject value = getSnmpValue(command, timeout);
        if (value != null && value instanceof AsnInteger) {
            return new TimedValidated<>(((AsnInteger) value).getValue());
        } else {
            return TimedValidated.INVALID;
        }
    }

    /**
     * Reads row index+1 of the command's column. Only integer replies are accepted; anything else
     * gives INVALID.
     */
    public TimedValidated<Integer> getIndexedInteger(SnmpCommand command, int index, ConnectionTimeout timeout)
            throws PduException, IOException {
        AsnObject value = getSnmpIndexedValue(command, index, timeout);
        if (value != null && value instanceof AsnInteger) {
            return new TimedValidated<>(((AsnInteger) value).getValue());
        } else {
            return TimedValidated.INVALID;
        }
    }

    /**
     * Uses AsnOctets.getValue for the text, the library's own conversion, while getString decodes
     * through StringUtils.decodeBytes.
     */
    public TimedValidated<String> getIndexedString(SnmpCommand command, int index, ConnectionTimeout timeout)
            throws PduException, IOException {
        AsnObject value = getSnmpIndexedValue(command, index, timeout);
        if (value != null && value instanceof AsnOctets) {
            String rawValue = ((AsnOctets) value).getValue();
            return new TimedValidated<>(rawValue);
        } else {
            return TimedValidated.INVALID;
        }
    }

    /**
     * Walks the subtree under the command OID, the stream for MPEG, and then index+1. Every leaf
     * found there becomes one string, in OID order.
     */
    public TimedValidated<List<String>> getStringListForIndex(SnmpCommand command, int index, ConnectionTimeout timeout)
            throws PduException, IOException {
        List<String> bytes = new ArrayList<>();
        Validated<List<varbind>> indexedBulkResponse = getIndexedBulk(
                command, index, timeout);
        if (indexedBulkResponse.isValid()) {
            for (varbind response : indexedBulkResponse.getValue()) {
                // Every leaf in the subtree must be an octet string; any other type makes this
                // cast throw ClassCastException out of the method.
                String rawValue = ((AsnOctets) response.getValue()).getValue();
                bytes.add(rawValue);
            }
            return new TimedValidated<>(bytes);
        } else {
            return TimedValidated.INVALID;
        }
    }

    /**
     * The reply must be an octet string. The assert checks this only when assertions are enabled;
     * otherwise a different type fails at the cast with ClassCastException.
     */
    TimedValidated<byte[]> getBytes(SnmpCommand command, ConnectionTimeout timeout) throws PduException, IOException {
        AsnObject value = getSnmpValue(command, timeout);
        if (value != null) {
            assert (value instanceof AsnOctets);
            byte[] rawValue = ((AsnOctets) value).getBytes();
            return new TimedValidated<>(rawValue);
        } else {
            return TimedValidated.INVALID;
        }
    }

    public TimedValidated<IpAddress.V4> getIpAddress(SnmpCommand command, ConnectionTimeout timeout) throws PduException, IOException {
        AsnObject value = getSnmpValue(command, timeout);
        // Both an octet string and an IpAddress-typed value (an AsnOctets of type IPADDRESS) are
        // accepted as the address bytes.
        // Anything else, or null, gives INVALID.
        if (value != null && value instanceof AsnOctets) {
            // The raw reply bytes are passed to IpAddress.V4 exactly as received.
            IpAddress.V4 ipAddress = new IpAddress.V4(((AsnOctets) value).getBytes());
            return new TimedValidated<>(ipAddress);
        } else {
            return TimedValidated.INVALID;
        }
    }

    /**
     * Same rules as getBytes, but the bytes are turned into text with StringUtils.decodeBytes, the
     * counterpart of the encodeBytes used when setting strings.
     */
    TimedValidated<String> getString(SnmpCommand command, ConnectionTimeout timeout) throws PduException, IOException {
        AsnObject value = getSnmpValue(command, timeout);
        if (value != null) {
            assert (value instanceof AsnOctets);
            byte[] rawValue = ((AsnOctets) value).getBytes();
            String stringValue = StringUtils.decodeBytes(rawValue);
            return new TimedValidated<>(stringValue);
        } else {
            return TimedValidated.INVALID;
        }
    }

    /*
    ===============
      PUBLIC SET
    ===============
    */
    private boolean setBaseSnmpString(String oid, String value, ConnectionTimeout timeout) throws PduException, IOException {
        // Encodes with StringUtils.encodeBytes and sends the result as an octet string. True means
        // the agent echoed a non-null variable.
        byte[] rawValue = StringUtils.encodeBytes(value);
        return setSnmpValue(oid, new AsnOctets(rawValue), timeout) != null;
    }

    /**
     * Any non-zero integer counts as true; for example 2 gives true and 0 gives false. INVALID
     * from getInteger stays INVALID.
     */
    TimedValidated<Boolean> getBoolean(SnmpCommand command, ConnectionTimeout timeout) throws PduException, IOException {
        Validated<Integer> integerVal = getInteger(command, timeout);
        if (integerVal.isValid()) {
            return new TimedValidated<>(integerVal.getValue() != 0);
        } else {
            return TimedValidated.INVALID;
        }
    }

    /**
     * SYSTEM commands use the bare OID, and every other type gets the stream number. This differs
     * from the getters, which add the stream only for MPEG.
     */
    boolean setInteger(SnmpCommand command, int value, ConnectionTimeout timeout) throws PduException, IOException {
        AsnObject result;
        if (command.getType() == SnmpCommand.Base.SYSTEM) {
            result = setSnmpValue(command.getOid(), new AsnInteger(value), timeout);
        } else {
            result = setSnmpValue(command.getOid() +
                            "." + connectionSettings.getStreamNo(),
                    new AsnInteger(value),
                    timeout);
        }
        return result != null;
    }

    /**
     * Appends index+1 after the optional stream, matching getIndexedInteger's OID layout for the
     * same index.
     */
    public boolean setIndexedInteger(SnmpCommand command, int index, int value, ConnectionTimeout timeout)
            throws PduException, IOException {
        AsnObject result;
        if (command.getType() == SnmpCommand.Base.SYSTEM) {
            result = setSnmpValue(command.getOid() + "." + (index + 1), new AsnInteger(value), timeout);
        } else {
            result = setSnmpValue(command.getOid() +
                            "." + connectionSettings.getStreamNo() +
                            "." + (index + 1),
                    new AsnInteger(value),
                    timeout);
        }
        return result != null;
    }

    /**
     * Converts every zero-based index to its 1-based OID arc and sets the items one request at a
     * time through setSnmpList.
     */
    public boolean setIndexedIntegerList(SnmpCommand command, List<Indexed<Integer>> values) throws PduException, IOException {
        List<IndexedValue> indexedValues = new ArrayList<>();
        for (Indexed<Integer> indexedValue : values) {
            AsnInteger value = new AsnInteger(indexedValue.val);
            indexedValues.add(new IndexedValue(indexedValue.index + 1, value));
        }
        varbind[] results;
        if (command.getType() == SnmpCommand.Base.SYSTEM) {
            results = setSnmpList(command.getOid(), indexedValues);
        } else {
            results = setSnmpList(command.getOid() +
                    "." + connectionSettings.getStreamNo(), indexedValues);
        }
        // setSnmpList returns an array sized to its input, so this is true whenever no exception
        // was thrown.
        return results.length == values.size();
    }

    /**
     * Writes true as 1 and false as 0. getBoolean reads any non-zero value back as true.
     */
    boolean setBoolean(SnmpCommand command, boolean value, ConnectionTimeout timeout) throws PduException, IOException {
        return setInteger(command, value ? 1 : 0, timeout);
    }

    /**
     * Sends the bytes unchanged as an octet string; the OID rules are the same as in setInteger.
     */
    boolean setBytes(SnmpCommand command, byte[] value, ConnectionTimeout timeout) throws PduException, IOException {
        boolean returnValue;
        if (command.getType() == SnmpCommand.Base.SYSTEM) {
            returnValue = setSnmpValue(command.getOid(), new AsnOctets(value), timeout) != null;
        } else {
            returnValue = setSnmpValue(command.getOid() +
                            "." + connectionSettings.getStreamNo(),
                    new AsnOctets(value),
                    timeout) != null;
        }
        return returnValue;
    }

    /**
     * Both SYSTEM and TRAP commands use the bare OID here; every other type gets the stream number
     * appended.
     */
    boolean setIpAddress(SnmpCommand command, IpAddress.V4 value, ConnectionTimeout timeout) throws PduException, IOException {
        String oid;
        if (command.getType() == SnmpCommand.Base.SYSTEM || command.getType() == SnmpCommand.Base.TRAP) {
            oid = command.getOid();
        } else {
            oid = command.getOid() + "." + connectionSettings.getStreamNo();
        }
        // The octets are tagged with the IPADDRESS type, so the agent receives an IpAddress value
        // rather than a plain octet string.
        return setSnmpValue(oid, new AsnOctets(value.getAddress(), SnmpConstants.IPADDRESS), timeout) != null;
    }

    /**
     * The OID rules are the same as in setInteger; encoding and the success test happen in
     * setBaseSnmpString.
     */
    boolean setString(SnmpCommand command, String value, ConnectionTimeout timeout) throws PduException, IOException {
        if (command.getType() == SnmpCommand.Base.SYSTEM) {
            return setBaseSnmpString(command.getOid(), value, timeout);
        } else {
            return setBaseSnmpString(
                    command.getOid() + "." + connectionSettings.getStreamNo(),
                    value,
                    timeout);
        }
    }

    /**
     * The index is zero-based and goes on the wire as index+1, after the stream number for
     * non-SYSTEM commands.
     */
    public boolean setIndexedString(SnmpCommand command, int index, String value, ConnectionTimeout timeout)
            throws PduException, IOException {
        if (command.getType() == SnmpCommand.Base.SYSTEM) {
            return setBaseSnmpString(command.getOid() + "." + (index + 1), value, timeout);
        } else {
            return setBaseSnmpString(
                    command.getOid() + "." + connectionSettings.getStreamNo() + "." + (index + 1),
                    value,
                    timeout);
        }
    }

    /**
     * Each index becomes its own 1-based arc, in list order. For example, [0, 2] adds ".1.3". An
     * empty list adds nothing and writes to the base OID itself.
     */
    public boolean setMultiIndexedString(SnmpCommand command, List<Integer> indexes, String value, ConnectionTimeout timeout)
            throws PduException, IOException {
        String oidIndexes = "";
        for (Integer index : indexes) {
            oidIndexes = oidIndexes + "." + (index + 1);
        }
        if (command.getType() == SnmpCommand.Base.SYSTEM) {
            return setBaseSnmpString(command.getOid() + oidIndexes, value, timeout);
        } else {
            return setBaseSnmpString(
                    command.getOid() + "." + connectionSettings.getStreamNo() + oidIndexes,
                    value,
                    timeout);
        }
    }

    /*
    ===============
      HELPER ROUTINES
    ===============
    */
    private static boolean isSubOid(AsnObjectId parentOid, AsnObjectId oid) {
        // Prefix test on the parsed OIDs; getBulk and getIndexedBulk use it to notice the walk
        // leaving the branch.
        return oid.startsWith(parentOid);
    }

    /*
    ===============
      HELPER METHODS
    ===============
    */
    private TimedValidated<List<varbind>> getBulk(SnmpCommand command, ConnectionTimeout timeout) throws PduException, IOException {
        // The stream number is added only for MPEG commands, the same rule as getSnmpValue.
        String oidToUse = command.getOid();
        if (command.getType() == SnmpCommand.Base.MPEG) {
            oidToUse = oidToUse + "." + connectionSettings.getStreamNo();
        }
        AsnObjectId baseOid = new AsnObjectId(oidToUse);
        List<varbind> bulkVarbinds = new ArrayList<>();
        varbind lastVarbind = null;
        // Walks the branch with GETNEXT, first from the branch OID and then from each returned
        // OID. It stops at the first OID outside the branch or at the end of the agent's view,
        // keeping the items read so far. Failures propagate. An empty branch gives an empty list.
        while (true) {
            String varbindOidToUse;
            if (lastVarbind == null) {
                varbindOidToUse = oidToUse;
            } else {
                varbindOidToUse = lastVarbind.getOid().toString();
            }
            // Each pass sends one GETNEXT, so a branch of N leaves costs N+1 requests, the last
            // one landing outside the branch or past the end.
            lastVarbind = getNextBinding(varbindOidToUse, timeout);
            if (lastVarbind == null) {
                break;
            }
            if (isSubOid(baseOid, lastVarbind.getOid())) {
                bulkVarbinds.add(lastVarbind);
            } else {
                break;
            }
        }
        return new TimedValidated<>(bulkVarbinds);
    }

    /**
     * Each leaf must be an octet string; the bytes are decoded with StringUtils.decodeBytes and
     * kept in walk order.
     */
    TimedValidated<List<String>> getStringList(SnmpCommand command, ConnectionTimeout timeout) throws PduException, IOException {
        List<String> values = new ArrayList<>();
        Validated<List<varbind>> bulkResponse = getBulk(command, timeout);
        if (bulkResponse.isValid()) {
            for (varbind response : bulkResponse.getValue()) {
                byte[] rawValue = ((AsnOctets) response.getValue()).getBytes();
                String stringValue = StringUtils.decodeBytes(rawValue);
                values.add(stringValue);
            }
            return new TimedValidated<>(values);
        } else {
            return TimedValidated.INVALID;
        }
    }

    /**
     * Recover a list of integers in OID order.
     *
     * @param command branch containing leaves (which contain single integers)
     * @return list of Integer
     * @throws PduException if packet is malformed
     * @throws IOException  if socket IO fails
     */
    TimedValidated<List<Integer>> getIntegerList(SnmpCommand command, ConnectionTimeout timeout) throws PduException, IOException {
        List<Integer> values = new ArrayList<>();
        Validated<List<varbind>> bulkResponse = getBulk(command, timeout);
        if (bulkResponse.isValid()) {
            for (varbind response : bulkResponse.getValue()) {
                // Each leaf must hold an integer; any other type makes the cast throw
                // ClassCastException.
                int intValue = ((AsnInteger) response.getValue()).getValue();
                values.add(intValue);
            }
            return new TimedValidated<>(values);
        } else {
            return TimedValidated.INVALID;
        }
    }

    private int integerFromOid(String baseOid, String foundOid) throws NumberFormatException {
        int startOfIntegralString = baseOid.length() + 1;
        String integralString = foundOid.substring(startOfIntegralString);
        int integralValue = Integer.parseInt(integralString);
        return integralValue - 1;
    }

    /**
     * Recover a list of strings with their ordinal positions in a branch.
     *
     * @param command branch containing leaves (which contain single strings)
     * @return list of Indexed of String
     * @throws PduException if packet is malformed
     * @throws IOException  if socket IO fails
     */
    TimedValidated<List<Indexed<String>>> getIndexedStringList(SnmpCommand command, ConnectionTimeout timeout) throws PduException, IOException {
        // oidToUse is rebuilt the same way getBulk builds its root, so integerFromOid can strip
        // that root from each returned OID.
        String oidToUse = command.getOid();
        if (command.getType() == SnmpCommand.Base.MPEG) {
            oidToUse = oidToUse + "." + connectionSettings.getStreamNo();
        }
        List<Indexed<String>> values = new ArrayList<>();
        Validated<List<varbind>> bulkResponse = getBulk(command, timeout);
        if (bulkResponse.isValid()) {
            for (varbind response : bulkResponse.getValue()) {
                String fullOid = response.getOid().toString();
                int index;
                try {
                    index = integerFromOid(oidToUse, fullOid);
                } catch (NumberFormatException e) {
                    Logger.getLogger("global").warning("failed to parse OID string " + fullOid + " within " + oidToUse);
                    continue;
                }
                byte[] rawValue = ((AsnOctets) response.getValue()).getBytes();
                String stringValue = StringUtils.decodeBytes(rawValue);
                values.add(new Indexed<>(index, stringValue));
            }
            return new TimedValidated<>(values);
        } else {
            return TimedValidated.INVALID;
        }
    }

    /**
     * Fetches only the listed rows. Each entry of indexes is an OID suffix appended directly to
     * the column root, so it needs its own leading dot; ".4" comes back as index 3.
     */
    TimedValidated<List<Indexed<String>>> getSelectedIndexedStringList(
            SnmpCommand command,
            String[] indexes,
            ConnectionTimeout timeout) throws PduException, IOException {
        String oidToUse = command.getOid();
        if (command.getType() == SnmpCommand.Base.MPEG) {
            oidToUse = oidToUse + "." + connectionSettings.getStreamNo();
        }
        // Tries one combined GET first and then falls back to per-OID GETs, as getBindings does.
        varbind[] response = getBindings(oidToUse, indexes, timeout);
        List<Indexed<String>> values = new ArrayList<>();
        if (response != null) {
            for (varbind responseItem : response) {
                String fullOid = responseItem.getOid().toString();
                int index;
                try {
                    index = integerFromOid(oidToUse, fullOid);
                } catch (NumberFormatException e) {
                    Logger.getLogger("global").warning("failed to parse OID string: " + fullOid + " within " + oidToUse);
                    continue;
                }
                byte[] rawValue = ((AsnOctets) responseItem.getValue()).getBytes();
                String stringValue = StringUtils.decodeBytes(rawValue);
                values.add(new Indexed<>(index, stringValue));
            }
            return new TimedValidated<>(values);
        } else {
            return TimedValidated.INVALID;
        }
    }

    /**
     * Same walk and index parsing as getIndexedStringList, but the octet bytes are kept raw
     * instead of being decoded.
     */
    TimedValidated<List<IndexedBytes>> getIndexedBytesList(SnmpCommand command, ConnectionTimeout timeout) throws PduException, IOException {
        String oidToUse = command.getOid();
        if (command.getType() == SnmpCommand.Base.MPEG) {
            oidToUse = oidToUse + "." + connectionSettings.getStreamNo();
        }
        List<IndexedBytes> values = new ArrayList<>();
        Validated<List<varbind>> bulkResponse = getBulk(command, timeout);
        if (bulkResponse.isValid()) {
            for (varbind response : bulkResponse.getValue()) {
                String fullOid = response.getOid().toString();
                int index;
                try {
                    index = integerFromOid(oidToUse, fullOid);
                } catch (NumberFormatException e) {
                    Logger.getLogger("global").warning("failed to parse OID string " + fullOid + " within " + oidToUse);
                    continue;
                }
                byte[] rawValue = ((AsnOctets) response.getValue()).getBytes();
                values.add(new IndexedBytes(index, rawValue));
            }
            return new TimedValidated<>(values);
        } else {
            return TimedValidated.INVALID;
        }
    }

    /**
     * Same GETNEXT walk as getBulk, but rooted one arc deeper at the row index+1. The result is
     * always valid, and it is empty when that row has no leaves.
     */
    private TimedValidated<List<varbind>> getIndexedBulk(
            SnmpCommand command,
            int index,
            ConnectionTimeout timeout) throws PduException, IOException {
        String oidToUse = command.getOid();
        if (command.getType() == SnmpCommand.Base.MPEG) {
            oidToUse = oidToUse + "." + connectionSettings.getStreamNo();
        }
        oidToUse = oidToUse + "." + (index + 1);
        AsnObjectId baseOid = new AsnObjectId(oidToUse);
        List<varbind> bulkVarbinds = new ArrayList<>();
        varbind lastVarbind = null;
        while (true) {
            String varbindOidToUse;
            if (lastVarbind == null) {
                varbindOidToUse = oidToUse;
            } else {
                varbindOidToUse = lastVarbind.getOid().toString();
            }
            lastVarbind = getNextBinding(varbindOidToUse, timeout);
            if (lastVarbind == null) {
                break;
            }
            if (isSubOid(baseOid, lastVarbind.getOid())) {
                bulkVarbinds.add(lastVarbind);
            } else {
                break;
            }
        }
        return new TimedValidated<>(bulkVarbinds);
    }

    /**
     * Returns the zero-based positions of the leaves under row index+1 whose integer value is
     * exactly 1. For example, leaves .1=1, .2=0, .3=1 give [0, 2]. Leaves holding other types are
     * skipped.
     */
    TimedValidated<List<Integer>> getIntegerListForIndex(SnmpCommand command, int index, ConnectionTimeout timeout)
            throws PduException, IOException {
        String oidToUse = command.getOid();
        if (command.getType() == SnmpCommand.Base.MPEG) {
            oidToUse = oidToUse + "." + connectionSettings.getStreamNo();
        }
        // This must match the root that getIndexedBulk builds, so the position can be cut off
        // after it.
        oidToUse = oidToUse + "." + (index + 1);
        List<Integer> values = new ArrayList<>();
        Validated<List<varbind>> indexedBulkResponse = getIndexedBulk(
                command, index, timeout);
        if (indexedBulkResponse.isValid()) {
            for (varbind response : indexedBulkResponse.getValue()) {
                AsnObject value = response.getValue();
                if (value instanceof AsnInteger) {
                    AsnInteger intObj = (AsnInteger) value;
                    String fullOid = response.getOid().toString();
                    // The text after the row root plus its dot must be a single arc. A deeper
                    // suffix makes parseInt throw NumberFormatException out of this method.
                    int extraIndex = Integer.parseInt(fullOid.substring(oidToUse.length() + 1)) - 1;
                    if (intObj.getValue() == 1) {
                        values.add(extraIndex);
                    }
                }
            }
            return new TimedValidated<>(values);
        } else {
            return TimedValidated.INVALID;
        }
    }

    /**
     * One item for setSnmpList. index is the OID arc appended as given, already 1-based, and value
     * is the ASN.1 object to write.
     */
    static class IndexedValue {
        final int index;
        final AsnObject value;

        IndexedValue(int index, AsnObject value) {
            this.index = index;
            this.value = value;
        }
    }

}
