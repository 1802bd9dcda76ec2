/*
 * Maps a PidValues XML document to Java objects through JAXB field binding. The root holds a list
 * of Pid entries, and each Pid carries a numeric id, an optional default flag, a repeating list of
 * PidTest entries and one wrapper object per measured property. Each wrapper keeps its reading in
 * a single value attribute, so reading a number takes two steps, for example getRate() then
 * getValue(), and either step can come back absent. Unmarshalling fills the fields directly;
 * callers then read through the getters and test presence with the isSet methods. The two list
 * properties have no setter and are created on first access, so entries are added to the list that
 * the getter returns.
 */
package com.tortarix.vbu.mpeg.impl.generated.pidvalues;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB read and write the protected fields directly, so the lazy list creation
 * in getPid and the false fallback in isDefault play no part in marshalling or unmarshalling. The
 * empty type name makes the root's schema type anonymous.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pid"
})
@XmlRootElement(name = "PidValues")
public class JaxbPidValues {

    // Naming the namespace on each element matters: the package annotation sets no element form,
    // so an element declared without it would be bound in no namespace, and the Pid elements of a
    // document written in this namespace would not be read into the list.
    @XmlElement(name = "Pid", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
    protected List<JaxbPidValues.Pid> pid;

    // Returns the live list, not a copy, and there is no setter, so callers add entries with
    // getPid().add(...). A null field is replaced by a new empty list, so this getter never
    // returns null.
    public List<JaxbPidValues.Pid> getPid() {
        if (pid == null) {
            pid = new ArrayList<JaxbPidValues.Pid>();
        }
        return this.pid;
    }

    // Unlike the single-valued isSet checks, an empty list counts as unset, so merely calling
    // getPid(), which creates an empty list, leaves this false.
    public boolean isSetPid() {
        return ((this.pid!= null)&&(!this.pid.isEmpty()));
    }

    // Drops the list reference only: a list obtained earlier from getPid() stays usable but is no
    // longer attached to this object, and the next getPid() call builds a fresh empty one.
    public void unsetPid() {
        this.pid = null;
    }

    // The propOrder fixes the order of child elements when a Pid is marshalled. It lists field
    // names, so renaming a field without updating this list makes the JAXB context fail to build.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "rate",
        "minRate",
        "maxRate",
        "minLimit",
        "maxLimit",
        "recordMinMaxRatesEnabled",
        "scrambled",
        "unrefPIDTestEnabled",
        "pidUnreferenced",
        "pidTest",
        "variability",
        "variabilityLimit",
        "forceListPresence",
        "isdbtLayer",
        "meanPIDBitrate",
        "carriesPTS",
        "carriesPCR",
        "continuityCountErrors",
        "closedCaptioning"
    })
    public static class Pid {

        // A null wrapper field means the element is absent: it stays null when the element is
        // missing from the input, and a null field writes no element on output.
        @XmlElement(name = "Rate", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
        protected JaxbPidValues.Pid.Rate rate;
        // MinRate, MaxRate, MinLimit and MaxLimit follow the same wrapper pattern as Rate, each
        // holding a BigInteger value attribute.
        @XmlElement(name = "MinRate", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
        protected JaxbPidValues.Pid.MinRate minRate;
        @XmlElement(name = "MaxRate", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
        protected JaxbPidValues.Pid.MaxRate maxRate;
        @XmlElement(name = "MinLimit", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
        protected JaxbPidValues.Pid.MinLimit minLimit;
        @XmlElement(name = "MaxLimit", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
        protected JaxbPidValues.Pid.MaxLimit maxLimit;
        // RecordMinMaxRatesEnabled, Scrambled, UnrefPIDTestEnabled and PIDUnreferenced wrap
        // primitive booleans, so presence can only be judged from whether these fields are null.
        @XmlElement(name = "RecordMinMaxRatesEnabled", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
        protected JaxbPidValues.Pid.RecordMinMaxRatesEnabled recordMinMaxRatesEnabled;
        @XmlElement(name = "Scrambled", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
        protected JaxbPidValues.Pid.Scrambled scrambled;
        @XmlElement(name = "UnrefPIDTestEnabled", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
        protected JaxbPidValues.Pid.UnrefPIDTestEnabled unrefPIDTestEnabled;
        @XmlElement(name = "PIDUnreferenced", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
        protected JaxbPidValues.Pid.PIDUnreferenced pidUnreferenced;
        // The only repeating child of Pid: zero or more PidTest elements, kept in document order,
        // each with its own id and state.
        @XmlElement(name = "PidTest", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
        protected List<JaxbPidValues.Pid.PidTest> pidTest;
        // Variability and VariabilityLimit wrap primitive doubles rather than integers.
        @XmlElement(name = "Variability", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
        protected JaxbPidValues.Pid.Variability variability;
        @XmlElement(name = "VariabilityLimit", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
        protected JaxbPidValues.Pid.VariabilityLimit variabilityLimit;
        @XmlElement(name = "ForceListPresence", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
        protected JaxbPidValues.Pid.ForceListPresence forceListPresence;
        @XmlElement(name = "ISDBTLayer", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
        protected JaxbPidValues.Pid.ISDBTLayer isdbtLayer;
        @XmlElement(name = "MeanPIDBitrate", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
        protected JaxbPidValues.Pid.MeanPIDBitrate meanPIDBitrate;
        @XmlElement(name = "CarriesPTS", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
        protected JaxbPidValues.Pid.CarriesPTS carriesPTS;
        @XmlElement(name = "CarriesPCR", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
        protected JaxbPidValues.Pid.CarriesPCR carriesPCR;
        @XmlElement(name = "ContinuityCountErrors", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
        protected JaxbPidValues.Pid.ContinuityCountErrors continuityCountErrors;
        @XmlElement(name = "ClosedCaptioning", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues", required = true)
        protected JaxbPidValues.Pid.ClosedCaptioning closedCaptioning;
        // Named explicitly because the field is _default. Held as a boxed Boolean so that an
        // absent attribute (null) can be told apart from an explicit default="false".
        @XmlAttribute(name = "default")
        protected Boolean _default;
        // With no name given, the attribute name comes from the field name, so renaming this field
        // changes the XML attribute it binds to.
        @XmlAttribute(required = true)
        protected BigInteger id;

        // Returns the wrapper, not the number. For <Rate value="1500"/>, getRate().getValue()
        // yields BigInteger 1500; both the wrapper and its value can be null, so check each level.
        public JaxbPidValues.Pid.Rate getRate() {
            return rate;
        }

        /**
         * Sets the value of the rate property.
         * 
         * @param value
         *     allowed object is
         *     {@link JaxbPidValues.Pid.Rate }
         *     
         */
        public void setRate(JaxbPidValues.Pid.Rate value) {
            // Passing null removes the element: isSetRate then reports false and the marshaller
            // writes no Rate element.
            this.rate = value;
        }

        // Tests only the wrapper; a Rate that exists but holds a null value still returns true
        // here, so check getRate().isSetValue() as well.
        public boolean isSetRate() {
            return (this.rate!= null);
        }

        // Same two-level read as getRate: the wrapper may be null, and so may the BigInteger
        // inside it.
        public JaxbPidValues.Pid.MinRate getMinRate() {
            return minRate;
        }

        /**
         * Sets the value of the minRate property.
         * 
         * @param value
         *     allowed object is
         *     {@link JaxbPidValues.Pid.MinRate }
         *     
         */
        public void setMinRate(JaxbPidValues.Pid.MinRate value) {
            this.minRate = value;
        }

        public boolean isSetMinRate() {
            return (this.minRate!= null);
        }

        // Pairs with getMinRate; neither getter nor setter checks that the minimum stays at or
        // below the maximum.
        public JaxbPidValues.Pid.MaxRate getMaxRate() {
            return maxRate;
        }

        /**
         * Sets the value of the maxRate property.
         * 
         * @param value
         *     allowed object is
         *     {@link JaxbPidValues.Pid.MaxRate }
         *     
         */
        public void setMaxRate(JaxbPidValues.Pid.MaxRate value) {
            this.maxRate = value;
        }

        public boolean isSetMaxRate() {
            return (this.maxRate!= null);
        }

        // Same wrapper pattern; the limit value is a BigInteger with no range enforced here.
        public JaxbPidValues.Pid.MinLimit getMinLimit() {
            return minLimit;
        }

        /**
         * Sets the value of the minLimit property.
         * 
         * @param value
         *     allowed object is
         *     {@link JaxbPidValues.Pid.MinLimit }
         *     
         */
        public void setMinLimit(JaxbPidValues.Pid.MinLimit value) {
            this.minLimit = value;
        }

        public boolean isSetMinLimit() {
            return (this.minLimit!= null);
        }

        // Pairs with getMinLimit; no ordering between the two limits is checked in this class.
        public JaxbPidValues.Pid.MaxLimit getMaxLimit() {
            return maxLimit;
        }

        /**
         * Sets the value of the maxLimit property.
         * 
         * @param value
         *     allowed object is
         *     {@link JaxbPidValues.Pid.MaxLimit }
         *     
         */
        public void setMaxLimit(JaxbPidValues.Pid.MaxLimit value) {
            this.maxLimit = value;
        }

        public boolean isSetMaxLimit() {
            return (this.maxLimit!= null);
        }

        // RecordMinMaxRatesEnabled wraps a primitive boolean, so once this wrapper is present its
        // value is defined, reading false when the attribute was missing.
        public JaxbPidValues.Pid.RecordMinMaxRatesEnabled getRecordMinMaxRatesEnabled() {
            return recordMinMaxRatesEnabled;
        }

        /**
         * Sets the value of the recordMinMaxRatesEnabled property.
         * 
         * @param value
         *     allowed object is
         *     {@link JaxbPidValues.Pid.RecordMinMaxRatesEnabled }
         *     
         */
        public void setRecordMinMaxRatesEnabled(JaxbPidValues.Pid.RecordMinMaxRatesEnabled value) {
            this.recordMinMaxRatesEnabled = value;
        }

        // For boolean wrappers this null check is the only presence test that tells anything,
        // because the wrapper's own isSetValue always returns true.
        public boolean isSetRecordMinMaxRatesEnabled() {
            return (this.recordMinMaxRatesEnabled!= null);
        }

        // Boolean wrapper like RecordMinMaxRatesEnabled: a null here means the Scrambled element
        // was absent.
        public JaxbPidValues.Pid.Scrambled getScrambled() {
            return scrambled;
        }

        /**
         * Sets the value of the scrambled property.
         * 
         * @param value
         *     allowed object is
         *     {@link JaxbPidValues.Pid.Scrambled }
         *     
         */
        public void setScrambled(JaxbPidValues.Pid.Scrambled value) {
            this.scrambled = value;
        }

        public boolean isSetScrambled() {
            return (this.scrambled!= null);
        }

        // Boolean wrapper; read with getUnrefPIDTestEnabled().isValue() after a null check.
        public JaxbPidValues.Pid.UnrefPIDTestEnabled getUnrefPIDTestEnabled() {
            return unrefPIDTestEnabled;
        }

        /**
         * Sets the value of the unrefPIDTestEnabled property.
         * 
         * @param value
         *     allowed object is
         *     {@link JaxbPidValues.Pid.UnrefPIDTestEnabled }
         *     
         */
        public void setUnrefPIDTestEnabled(JaxbPidValues.Pid.UnrefPIDTestEnabled value) {
            this.unrefPIDTestEnabled = value;
        }

        public boolean isSetUnrefPIDTestEnabled() {
            return (this.unrefPIDTestEnabled!= null);
        }

        // The accessors use PIDUnreferenced while the field is pidUnreferenced; with FIELD access
        // the XML name comes from the field's annotation, so this difference does not affect
        // binding.
        public JaxbPidValues.Pid.PIDUnreferenced getPIDUnreferenced() {
            return pidUnreferenced;
        }

        /**
         * Sets the value of the pidUnreferenced property.
         * 
         * @param value
         *     allowed object is
         *     {@link JaxbPidValues.Pid.PIDUnreferenced }
         *     
         */
        public void setPIDUnreferenced(JaxbPidValues.Pid.PIDUnreferenced value) {
            this.pidUnreferenced = value;
        }

        public boolean isSetPIDUnreferenced() {
            return (this.pidUnreferenced!= null);
        }

        // Lazily creates the list like getPid and returns the live list for direct edits, since no
        // setPidTest exists.
        public List<JaxbPidValues.Pid.PidTest> getPidTest() {
            if (pidTest == null) {
                pidTest = new ArrayList<JaxbPidValues.Pid.PidTest>();
            }
            return this.pidTest;
        }

        // An empty list reports false, so a Pid on which only getPidTest() was called reads as
        // unset and marshals no PidTest element.
        public boolean isSetPidTest() {
            return ((this.pidTest!= null)&&(!this.pidTest.isEmpty()));
        }

        // Nulls the field; the next getPidTest() starts a new empty list.
        public void unsetPidTest() {
            this.pidTest = null;
        }

        // Variability wraps a primitive double, so a present wrapper always yields a number, 0.0
        // when the attribute was missing.
        public JaxbPidValues.Pid.Variability getVariability() {
            return variability;
        }

        /**
         * Sets the value of the variability property.
         * 
         * @param value
         *     allowed object is
         *     {@link JaxbPidValues.Pid.Variability }
         *     
         */
        public void setVariability(JaxbPidValues.Pid.Variability value) {
            this.variability = value;
        }

        public boolean isSetVariability() {
            return (this.variability!= null);
        }

        // Also a double wrapper; no comparison between Variability and this limit is made in this
        // class.
        public JaxbPidValues.Pid.VariabilityLimit getVariabilityLimit() {
            return variabilityLimit;
        }

        /**
         * Sets the value of the variabilityLimit property.
         * 
         * @param value
         *     allowed object is
         *     {@link JaxbPidValues.Pid.VariabilityLimit }
         *     
         */
        public void setVariabilityLimit(JaxbPidValues.Pid.VariabilityLimit value) {
            this.variabilityLimit = value;
        }

        public boolean isSetVariabilityLimit() {
            return (this.variabilityLimit!= null);
        }

        // Boolean wrapper; a null field means the ForceListPresence element was absent.
        public JaxbPidValues.Pid.ForceListPresence getForceListPresence() {
            return forceListPresence;
        }

        /**
         * Sets the value of the forceListPresence property.
         * 
         * @param value
         *     allowed object is
         *     {@link JaxbPidValues.Pid.ForceListPresence }
         *     
         */
        public void setForceListPresence(JaxbPidValues.Pid.ForceListPresence value) {
            this.forceListPresence = value;
        }

        public boolean isSetForceListPresence() {
            return (this.forceListPresence!= null);
        }

        // Holds a BigInteger value, so both this wrapper and its value need a null check before
        // use.
        public JaxbPidValues.Pid.ISDBTLayer getISDBTLayer() {
            return isdbtLayer;
        }

        /**
         * Sets the value of the isdbtLayer property.
         * 
         * @param value
         *     allowed object is
         *     {@link JaxbPidValues.Pid.ISDBTLayer }
         *     
         */
        public void setISDBTLayer(JaxbPidValues.Pid.ISDBTLayer value) {
            this.isdbtLayer = value;
        }

        public boolean isSetISDBTLayer() {
            return (this.isdbtLayer!= null);
        }

        // BigInteger wrapper read as getMeanPIDBitrate().getValue().
        public JaxbPidValues.Pid.MeanPIDBitrate getMeanPIDBitrate() {
            return meanPIDBitrate;
        }

        /**
         * Sets the value of the meanPIDBitrate property.
         * 
         * @param value
         *     allowed object is
         *     {@link JaxbPidValues.Pid.MeanPIDBitrate }
         *     
         */
        public void setMeanPIDBitrate(JaxbPidValues.Pid.MeanPIDBitrate value) {
            this.meanPIDBitrate = value;
        }

        public boolean isSetMeanPIDBitrate() {
            return (this.meanPIDBitrate!= null);
        }

        // Boolean wrapper; a null field means the CarriesPTS element was absent.
        public JaxbPidValues.Pid.CarriesPTS getCarriesPTS() {
            return carriesPTS;
        }

        /**
         * Sets the value of the carriesPTS property.
         * 
         * @param value
         *     allowed object is
         *     {@link JaxbPidValues.Pid.CarriesPTS }
         *     
         */
        public void setCarriesPTS(JaxbPidValues.Pid.CarriesPTS value) {
            this.carriesPTS = value;
        }

        public boolean isSetCarriesPTS() {
            return (this.carriesPTS!= null);
        }

        // Boolean wrapper with the same two-step read as CarriesPTS.
        public JaxbPidValues.Pid.CarriesPCR getCarriesPCR() {
            return carriesPCR;
        }

        /**
         * Sets the value of the carriesPCR property.
         * 
         * @param value
         *     allowed object is
         *     {@link JaxbPidValues.Pid.CarriesPCR }
         *     
         */
        public void setCarriesPCR(JaxbPidValues.Pid.CarriesPCR value) {
            this.carriesPCR = value;
        }

        public boolean isSetCarriesPCR() {
            return (this.carriesPCR!= null);
        }

        // BigInteger wrapper, so counts of any size fit without overflow.
        public JaxbPidValues.Pid.ContinuityCountErrors getContinuityCountErrors() {
            return continuityCountErrors;
        }

        /**
         * Sets the value of the continuityCountErrors property.
         * 
         * @param value
         *     allowed object is
         *     {@link JaxbPidValues.Pid.ContinuityCountErrors }
         *     
         */
        public void setContinuityCountErrors(JaxbPidValues.Pid.ContinuityCountErrors value) {
            this.continuityCountErrors = value;
        }

        public boolean isSetContinuityCountErrors() {
            return (this.continuityCountErrors!= null);
        }

        // Holds a BigInteger value, not a boolean, despite sitting among the flag-like properties.
        public JaxbPidValues.Pid.ClosedCaptioning getClosedCaptioning() {
            return closedCaptioning;
        }

        /**
         * Sets the value of the closedCaptioning property.
         * 
         * @param value
         *     allowed object is
         *     {@link JaxbPidValues.Pid.ClosedCaptioning }
         *     
         */
        public void setClosedCaptioning(JaxbPidValues.Pid.ClosedCaptioning value) {
            this.closedCaptioning = value;
        }

        public boolean isSetClosedCaptioning() {
            return (this.closedCaptioning!= null);
        }

        // Folds three states of the attribute into two: absent gives false, default="true" gives
        // true and default="false" gives false. Use isSetDefault to tell absent from false.
        public boolean isDefault() {
            if (_default == null) {
                return false;
            } else {
                // Unboxing here is reached only when the field is non-null.
                return _default;
            }
        }

        // Takes a primitive, so it can only store true or false; going back to an absent attribute
        // needs unsetDefault.
        public void setDefault(boolean value) {
            this._default = value;
        }

        // Example: after unmarshalling a Pid with no default attribute this returns false; after
        // setDefault(false) it returns true while isDefault stays false.
        public boolean isSetDefault() {
            return (this._default!= null);
        }

        // Restores the absent state, so the marshaller writes no default attribute for this Pid.
        public void unsetDefault() {
            this._default = null;
        }

        // No fallback here: the field is null until set or unmarshalled, and setId accepts null,
        // so callers should check isSetId first.
        public BigInteger getId() {
            return id;
        }

        public void setId(BigInteger value) {
            this.id = value;
        }

        public boolean isSetId() {
            return (this.id!= null);
        }

        // Wrapper for an element whose only content is a required value attribute; the primitive
        // boolean field makes a missing attribute read as false.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class CarriesPCR {

            @XmlAttribute(required = true)
            protected boolean value;

            public boolean isValue() {
                return value;
            }

            public void setValue(boolean value) {
                this.value = value;
            }

            /**
             * Always true because a primitive boolean cannot be null, so it cannot tell a missing
             * attribute from value="false".
             */
            public boolean isSetValue() {
                return true;
            }

        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class CarriesPTS {

            @XmlAttribute(required = true)
            protected boolean value;

            public boolean isValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             */
            public void setValue(boolean value) {
                this.value = value;
            }

            /**
             * Same constant result as CarriesPCR.isSetValue, for the same reason.
             */
            public boolean isSetValue() {
                return true;
            }

        }

        // Holds a BigInteger value attribute; unlike the boolean wrappers, its isSetValue really
        // tests presence.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class ClosedCaptioning {

            @XmlAttribute(required = true)
            protected BigInteger value;

            public BigInteger getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *     
             */
            public void setValue(BigInteger value) {
                this.value = value;
            }

            /**
             * False when the element existed but carried no value attribute, a case the enclosing
             * isSetClosedCaptioning cannot detect.
             */
            public boolean isSetValue() {
                return (this.value!= null);
            }

        }

        // BigInteger wrapper; a null value means the attribute was missing even though the element
        // was present.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class ContinuityCountErrors {

            @XmlAttribute(required = true)
            protected BigInteger value;

            public BigInteger getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *     
             */
            public void setValue(BigInteger value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return (this.value!= null);
            }

        }

        // Boolean wrapper; its isSetValue is constant like the other boolean wrappers.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class ForceListPresence {

            @XmlAttribute(required = true)
            protected boolean value;

            public boolean isValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             */
            public void setValue(boolean value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return true;
            }

        }

        // BigInteger wrapper with a real presence check on its value.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class ISDBTLayer {

            @XmlAttribute(required = true)
            protected BigInteger value;

            public BigInteger getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *     
             */
            public void setValue(BigInteger value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return (this.value!= null);
            }

        }

        // BigInteger wrapper; BigInteger means limits beyond the long range parse without
        // overflow.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class MaxLimit {

            @XmlAttribute(required = true)
            protected BigInteger value;

            public BigInteger getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *     
             */
            public void setValue(BigInteger value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return (this.value!= null);
            }

        }

        // BigInteger wrapper, same shape as MinRate.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class MaxRate {

            @XmlAttribute(required = true)
            protected BigInteger value;

            public BigInteger getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *     
             */
            public void setValue(BigInteger value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return (this.value!= null);
            }

        }

        // BigInteger wrapper; its value is an integer, not a fractional rate.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class MeanPIDBitrate {

            @XmlAttribute(required = true)
            protected BigInteger value;

            public BigInteger getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *     
             */
            public void setValue(BigInteger value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return (this.value!= null);
            }

        }

        // BigInteger wrapper, same shape as MaxLimit.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class MinLimit {

            @XmlAttribute(required = true)
            protected BigInteger value;

            public BigInteger getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *     
             */
            public void setValue(BigInteger value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return (this.value!= null);
            }

        }

        // BigInteger wrapper, same shape as Rate.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class MinRate {

            @XmlAttribute(required = true)
            protected BigInteger value;

            public BigInteger getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *     
             */
            public void setValue(BigInteger value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return (this.value!= null);
            }

        }

        // Boolean wrapper; a missing attribute reads as false.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class PIDUnreferenced {

            @XmlAttribute(required = true)
            protected boolean value;

            public boolean isValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             */
            public void setValue(boolean value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return true;
            }

        }

        // One entry of the repeating PidTest list. Unlike the other nested types it carries two
        // attributes, id and state, and no value attribute, so it is read with getId() and
        // getState().
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class PidTest {

            /**
             * Its own id attribute, separate from the enclosing Pid's id; both are BigInteger and
             * may be null until set.
             */
            @XmlAttribute(required = true)
            protected BigInteger id;
            /**
             * A missing attribute leaves this null, which isSetState reports.
             */
            @XmlAttribute(required = true)
            protected BigInteger state;

            public BigInteger getId() {
                return id;
            }

            /**
             * Sets the value of the id property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *     
             */
            public void setId(BigInteger value) {
                this.id = value;
            }

            public boolean isSetId() {
                return (this.id!= null);
            }

            public BigInteger getState() {
                return state;
            }

            /**
             * Sets the value of the state property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *     
             */
            public void setState(BigInteger value) {
                this.state = value;
            }

            /**
             * Checks only state; an entry may have a state but no id, and isSetId must be checked
             * separately.
             */
            public boolean isSetState() {
                return (this.state!= null);
            }

        }

        // Example: <Rate value="1500"/> unmarshals to a Rate whose getValue() is BigInteger 1500
        // and isSetValue() is true; <Rate/> gives a null value and false.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Rate {

            @XmlAttribute(required = true)
            protected BigInteger value;

            public BigInteger getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *     
             */
            public void setValue(BigInteger value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return (this.value!= null);
            }

        }

        // Boolean wrapper; a missing attribute reads as false.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class RecordMinMaxRatesEnabled {

            @XmlAttribute(required = true)
            protected boolean value;

            public boolean isValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             */
            public void setValue(boolean value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return true;
            }

        }

        // Boolean wrapper with the same read rules as RecordMinMaxRatesEnabled.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Scrambled {

            @XmlAttribute(required = true)
            protected boolean value;

            public boolean isValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             */
            public void setValue(boolean value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return true;
            }

        }

        // Boolean wrapper; presence is judged only by the enclosing field being non-null.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class UnrefPIDTestEnabled {

            @XmlAttribute(required = true)
            protected boolean value;

            public boolean isValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             */
            public void setValue(boolean value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return true;
            }

        }

        // Holds a primitive double. Example: <Variability value="0.25"/> gives getValue() 0.25,
        // and a missing attribute gives 0.0.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Variability {

            @XmlAttribute(required = true)
            protected double value;

            public double getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             */
            public void setValue(double value) {
                this.value = value;
            }

            /**
             * Always true because a primitive double cannot be null, so 0.0 from a missing
             * attribute looks the same as an explicit value="0".
             */
            public boolean isSetValue() {
                return true;
            }

        }

        // Double wrapper with the same missing-attribute behaviour as Variability.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class VariabilityLimit {

            @XmlAttribute(required = true)
            protected double value;

            public double getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             */
            public void setValue(double value) {
                this.value = value;
            }

            /**
             * Constant true, like every primitive-valued wrapper in this class.
             */
            public boolean isSetValue() {
                return true;
            }

        }

    }

}
