/*
 * Converts between Java values and SNMP ASN.1 objects, with every read or write first pointing an
 * SnmpTarget at an object ID and then calling its get or set. ConverterBase holds that sequence
 * and leaves the value mapping to subclasses. The nested String, Integer, Boolean, IPAddress and
 * EnumConverter types each supply one mapping, while StringCollection does a bulk read instead.
 * Most converters expose a shared singleton instance, and each reports a placeholder invalid value
 * and its Java value type.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.impl.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import uk.co.westhawk.snmp.stack.AsnInteger;
import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.AsnOctets;
import uk.co.westhawk.snmp.stack.SnmpConstants;
import uk.co.westhawk.snmp.stack.varbind;

public interface SnmpConverter<ValueType> {
    ValueType readFromSnmp(SnmpTarget target, java.lang.String objectId);
    boolean writeToSnmp(SnmpTarget target, java.lang.String objectId, ValueType value);
    Class getValueType();
    ValueType getInvalidValue();

    /**
     * The get and set calls use the object ID set just before them, so setObjectID must come
     * first; a null get result yields null, and a value of an unexpected ASN.1 class is logged and
     * also yields null instead of throwing.
     */
    abstract class ConverterBase<T> implements SnmpConverter<T> {
        @Override
        public T readFromSnmp(SnmpTarget target, java.lang.String objectId) {
            target.setObjectID(objectId);
            AsnObject snmpData = target.snmpGetVariable();
            if (snmpData == null) {
                return null;
            }

            try {
                return fromSnmp(snmpData);
            }
            catch (ClassCastException ex) {
                Logger.getLogger("global").log(Level.SEVERE, "SNMP data type did not match expected type (wrong converter type '" + this.getClass() + "' for SNMP result type '" + snmpData.getClass() + "'", ex);
            }

            return null;
        }

        @Override
        public boolean writeToSnmp(SnmpTarget target, java.lang.String objectId, T value) {
            target.setObjectID(objectId);
            // Success means only that the set call returned a non-null object.
            return (target.snmpSetVariable( toSnmp(value)) != null);
        }

        protected abstract T fromSnmp(AsnObject snmpValue);
        protected abstract AsnObject toSnmp(T value);
    }

    // String
    public static class String extends ConverterBase<java.lang.String> {
        /**
         * The nested String, Integer and Boolean classes hide the java.lang types of the same name
         * inside this interface, which is why java.lang names are written out in full here.
         */
        public static final String instance = new String();
        public java.lang.String getInvalidValue() { return "<None Selected>"; }

        protected java.lang.String fromSnmp(AsnObject snmpValue) {
            // The cast fails for a non-octet value, and readFromSnmp catches and logs that
            // failure.
            return StringUtils.decodeBytes(((AsnOctets)snmpValue).getBytes());
        }
        protected AsnObject toSnmp(java.lang.String value) {
            return new AsnOctets(value);
        }
        public Class<java.lang.String> getValueType() { return java.lang.String.class; }
    }

    public static class StringCollection implements SnmpConverter<List<java.lang.String>> {
        public static final StringCollection instance = new StringCollection();
        public List<java.lang.String> getInvalidValue() { return null; }

        /**
         * Each value from the bulk walk is cast to AsnOctets and decoded in walk order, so an
         * empty walk gives an empty list; a non-octet value throws ClassCastException here,
         * because this class does not go through ConverterBase's catch.
         */
        public List<java.lang.String> readFromSnmp(SnmpTarget target, java.lang.String objectId) {
            List<varbind> variables = SnmpUtils.getBulk(target, objectId);
            List<java.lang.String> strings = new ArrayList<java.lang.String>(variables.size());

            for (varbind vb : variables) {
                AsnOctets result = (AsnOctets)vb.getValue();
                strings.add(StringUtils.decodeBytes(result.getBytes()));
            }
            return strings;
        }
        public boolean writeToSnmp(SnmpTarget target, java.lang.String objectId, List<java.lang.String> value) { throw new UnsupportedOperationException("not supported"); }
        public Class<List> getValueType() { return List.class; }
    }

    // Integer
    public static class Integer extends ConverterBase<java.lang.Integer> {
        public static final Integer instance = new Integer();
        public java.lang.Integer getInvalidValue() { return -1; }

        protected java.lang.Integer fromSnmp(AsnObject snmpValue) {
            return ((AsnInteger)snmpValue).getValue();
        }
        protected AsnObject toSnmp(java.lang.Integer value) {
            return new AsnInteger(value);
        }
        public Class<java.lang.Integer> getValueType() { return java.lang.Integer.class; }
    }

    // Boolean
    public static class Boolean extends ConverterBase<java.lang.Boolean> {
        public static final Boolean instance = new Boolean();
        public java.lang.Boolean getInvalidValue() { return null; }

        protected java.lang.Boolean fromSnmp(AsnObject snmpValue) {
            // Any nonzero integer reads as true, so 2 gives true, while writing sends 1 for true
            // and 0 for false.
            return (((AsnInteger)snmpValue).getValue() != 0);
        }
        protected AsnObject toSnmp(java.lang.Boolean value) {
            return new AsnInteger(value.equals(java.lang.Boolean.TRUE) ? 1 : 0);
        }
        public Class<java.lang.Boolean> getValueType() { return java.lang.Boolean.class; }
    }

    public static class IPAddress extends ConverterBase<IpAddress.V4> {
        public static final IPAddress instance = new IPAddress();
        private static final IpAddress.V4 INVALID_IP_ADDRESS = IpAddress.V4.ANY_LOCAL_ADDRESS;
        public IpAddress.V4 getInvalidValue() { return INVALID_IP_ADDRESS; }

        protected IpAddress.V4 fromSnmp(AsnObject snmpValue) {
            return new IpAddress.V4(((AsnOctets)snmpValue).getBytes());
        }
        protected AsnObject toSnmp(IpAddress.V4 value) {
            // Tagged as IPADDRESS so the agent receives an IpAddress value rather than a plain
            // octet string; reading takes the octets directly as the address bytes.
            return new AsnOctets(value.getAddress(), SnmpConstants.IPADDRESS);
        }
        public Class<IpAddress.V4> getValueType() { return IpAddress.V4.class; }
    }

    public static class EnumConverter<E extends Enum<E>> extends ConverterBase<E>{
        Class<E> enumClass;
        public EnumConverter(Class<E> type) {
            this.enumClass = type;
        }

        public E getInvalidValue() { return null; }

        protected E fromSnmp(AsnObject snmpValue){
            try {
                // The integer is used as an index into the constants in declaration order, so 0
                // gives the first constant and 2 the third; an out-of-range index or a non-integer
                // value is logged and gives null.
                return enumClass.getEnumConstants()[((AsnInteger)snmpValue).getValue()];
            } catch (Exception e) {
                Logger.getLogger("global").log(Level.SEVERE, "From SNMP retruns an error, the cause is "+e.getCause());
            }
            return null;
        }

        protected AsnObject toSnmp(final E value){
            // Writes the ordinal, the same index fromSnmp reads, so a written constant reads back
            // as itself while the declaration order stays the same.
            return new AsnInteger(value.ordinal());
        }

        public Class<E> getValueType() {
            return this.enumClass;
        }
    }
}
