package com.tortarix.vbu.mpeg.impl.generated.tmcciipinfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="IIPRawBytes" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="IIPPID" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="IIPPacketPointer" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="TMCCSynchronizationWord" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="ACDataEffectivePosition" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="InitializationTimingIndicator" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="SystemIdentifier" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="CountDownIndex" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="SwitchOnControlFlag" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="PhaseCorrection" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="IIPBranchNumber" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="LastIIPBranchNumber" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="Configuration" maxOccurs="unbounded">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="GuardMode" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *                   &lt;element name="GuardInterval" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *                   &lt;element name="PartialReceptionFlag" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *                   &lt;element name="Layer" maxOccurs="unbounded">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element name="Modulation" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *                             &lt;element name="CodeRatingInnerCode" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *                             &lt;element name="TimeInterleaving" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *                             &lt;element name="Segments" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *                             &lt;element name="BitRate" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *                           &lt;/sequence>
 *                           &lt;attribute name="Number" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                 &lt;/sequence>
 *                 &lt;attribute name="Name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "iipRawBytes",
    "iippid",
    "iipPacketPointer",
    "tmccSynchronizationWord",
    "acDataEffectivePosition",
    "initializationTimingIndicator",
    "systemIdentifier",
    "countDownIndex",
    "switchOnControlFlag",
    "phaseCorrection",
    "iipBranchNumber",
    "lastIIPBranchNumber",
    "configuration"
})
@XmlRootElement(name = "IIPSummary")
public class JaxbIIPSummary {

    // Only this element and Configuration are marked required. It is a String, so it stays null
    // when absent, while the int elements below fall back to 0. Elements are written in propOrder
    // order; renaming a field without updating propOrder makes JAXBContext creation fail.
    @XmlElement(name = "IIPRawBytes", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo", required = true)
    protected String iipRawBytes;
    // This and the other int fields are primitives. A missing element leaves 0, which cannot be
    // told apart from an explicit 0 in the input. xs:int has the same 32-bit signed range as Java
    // int.
    @XmlElement(name = "IIPPID", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
    protected int iippid;
    @XmlElement(name = "IIPPacketPointer", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
    protected int iipPacketPointer;
    @XmlElement(name = "TMCCSynchronizationWord", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
    protected int tmccSynchronizationWord;
    @XmlElement(name = "ACDataEffectivePosition", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
    protected int acDataEffectivePosition;
    @XmlElement(name = "InitializationTimingIndicator", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
    protected int initializationTimingIndicator;
    @XmlElement(name = "SystemIdentifier", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
    protected int systemIdentifier;
    @XmlElement(name = "CountDownIndex", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
    protected int countDownIndex;
    @XmlElement(name = "SwitchOnControlFlag", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
    protected int switchOnControlFlag;
    @XmlElement(name = "PhaseCorrection", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
    protected int phaseCorrection;
    @XmlElement(name = "IIPBranchNumber", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
    protected int iipBranchNumber;
    @XmlElement(name = "LastIIPBranchNumber", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
    protected int lastIIPBranchNumber;
    // maxOccurs is unbounded, so each Configuration child becomes one list entry in document
    // order. The required flag is checked only when a schema is set, so input without
    // Configuration can leave this field null.
    @XmlElement(name = "Configuration", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo", required = true)
    protected List<JaxbIIPSummary.Configuration> configuration;

    /**
     * Gets the value of the iipRawBytes property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIIPRawBytes() {
        return iipRawBytes;
    }

    /**
     * Sets the value of the iipRawBytes property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIIPRawBytes(String value) {
        this.iipRawBytes = value;
    }

    public boolean isSetIIPRawBytes() {
        return (this.iipRawBytes!= null);
    }

    /**
     * Gets the value of the iippid property.
     * 
     */
    public int getIIPPID() {
        return iippid;
    }

    /**
     * Sets the value of the iippid property.
     * 
     */
    public void setIIPPID(int value) {
        this.iippid = value;
    }

    public boolean isSetIIPPID() {
        // Always true, because an int field has no unset state. It does not show whether the
        // IIPPID element was present in the input.
        return true;
    }

    /**
     * Gets the value of the iipPacketPointer property.
     * 
     */
    public int getIIPPacketPointer() {
        return iipPacketPointer;
    }

    /**
     * Sets the value of the iipPacketPointer property.
     * 
     */
    public void setIIPPacketPointer(int value) {
        this.iipPacketPointer = value;
    }

    public boolean isSetIIPPacketPointer() {
        // Always true for the same reason as isSetIIPPID; a missing element reads as 0.
        return true;
    }

    /**
     * Gets the value of the tmccSynchronizationWord property.
     * 
     */
    public int getTMCCSynchronizationWord() {
        return tmccSynchronizationWord;
    }

    /**
     * Sets the value of the tmccSynchronizationWord property.
     * 
     */
    public void setTMCCSynchronizationWord(int value) {
        this.tmccSynchronizationWord = value;
    }

    public boolean isSetTMCCSynchronizationWord() {
        // Always true; the primitive field cannot record absence.
        return true;
    }

    /**
     * Gets the value of the acDataEffectivePosition property.
     * 
     */
    public int getACDataEffectivePosition() {
        return acDataEffectivePosition;
    }

    /**
     * Sets the value of the acDataEffectivePosition property.
     * 
     */
    public void setACDataEffectivePosition(int value) {
        this.acDataEffectivePosition = value;
    }

    public boolean isSetACDataEffectivePosition() {
        return true;
    }

    /**
     * Gets the value of the initializationTimingIndicator property.
     * 
     */
    public int getInitializationTimingIndicator() {
        return initializationTimingIndicator;
    }

    /**
     * Sets the value of the initializationTimingIndicator property.
     * 
     */
    public void setInitializationTimingIndicator(int value) {
        this.initializationTimingIndicator = value;
    }

    public boolean isSetInitializationTimingIndicator() {
        // Always true; a missing element and a value of 0 look the same.
        return true;
    }

    /**
     * Gets the value of the systemIdentifier property.
     * 
     */
    public int getSystemIdentifier() {
        return systemIdentifier;
    }

    /**
     * Sets the value of the systemIdentifier property.
     * 
     */
    public void setSystemIdentifier(int value) {
        this.systemIdentifier = value;
    }

    public boolean isSetSystemIdentifier() {
        return true;
    }

    /**
     * Gets the value of the countDownIndex property.
     * 
     */
    public int getCountDownIndex() {
        return countDownIndex;
    }

    /**
     * Sets the value of the countDownIndex property.
     * 
     */
    public void setCountDownIndex(int value) {
        this.countDownIndex = value;
    }

    public boolean isSetCountDownIndex() {
        return true;
    }

    /**
     * Gets the value of the switchOnControlFlag property.
     * 
     */
    public int getSwitchOnControlFlag() {
        return switchOnControlFlag;
    }

    /**
     * Sets the value of the switchOnControlFlag property.
     * 
     */
    public void setSwitchOnControlFlag(int value) {
        this.switchOnControlFlag = value;
    }

    public boolean isSetSwitchOnControlFlag() {
        return true;
    }

    /**
     * Gets the value of the phaseCorrection property.
     * 
     */
    public int getPhaseCorrection() {
        return phaseCorrection;
    }

    /**
     * Sets the value of the phaseCorrection property.
     * 
     */
    public void setPhaseCorrection(int value) {
        this.phaseCorrection = value;
    }

    public boolean isSetPhaseCorrection() {
        return true;
    }

    /**
     * Gets the value of the iipBranchNumber property.
     * 
     */
    public int getIIPBranchNumber() {
        return iipBranchNumber;
    }

    /**
     * Sets the value of the iipBranchNumber property.
     * 
     */
    public void setIIPBranchNumber(int value) {
        this.iipBranchNumber = value;
    }

    public boolean isSetIIPBranchNumber() {
        // Always true; the primitive field cannot tell absence from 0.
        return true;
    }

    /**
     * Gets the value of the lastIIPBranchNumber property.
     * 
     */
    public int getLastIIPBranchNumber() {
        return lastIIPBranchNumber;
    }

    /**
     * Sets the value of the lastIIPBranchNumber property.
     * 
     */
    public void setLastIIPBranchNumber(int value) {
        this.lastIIPBranchNumber = value;
    }

    public boolean isSetLastIIPBranchNumber() {
        // Always true; 0 may mean the element was missing.
        return true;
    }

    /**
     * Gets the value of the configuration property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the configuration property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConfiguration().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JaxbIIPSummary.Configuration }
     * 
     * 
     */
    public List<JaxbIIPSummary.Configuration> getConfiguration() {
        // Created lazily so callers never get null. The list is shared until unsetConfiguration.
        if (configuration == null) {
            configuration = new ArrayList<JaxbIIPSummary.Configuration>();
        }
        return this.configuration;
    }

    public boolean isSetConfiguration() {
        // An empty list counts as unset, so a bare getConfiguration call keeps this false.
        return ((this.configuration!= null)&&(!this.configuration.isEmpty()));
    }

    public void unsetConfiguration() {
        // Lists obtained earlier are detached. The next getConfiguration starts a new empty list.
        this.configuration = null;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="GuardMode" type="{http://www.w3.org/2001/XMLSchema}int"/>
     *         &lt;element name="GuardInterval" type="{http://www.w3.org/2001/XMLSchema}int"/>
     *         &lt;element name="PartialReceptionFlag" type="{http://www.w3.org/2001/XMLSchema}int"/>
     *         &lt;element name="Layer" maxOccurs="unbounded">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element name="Modulation" type="{http://www.w3.org/2001/XMLSchema}int"/>
     *                   &lt;element name="CodeRatingInnerCode" type="{http://www.w3.org/2001/XMLSchema}int"/>
     *                   &lt;element name="TimeInterleaving" type="{http://www.w3.org/2001/XMLSchema}int"/>
     *                   &lt;element name="Segments" type="{http://www.w3.org/2001/XMLSchema}int"/>
     *                   &lt;element name="BitRate" type="{http://www.w3.org/2001/XMLSchema}int"/>
     *                 &lt;/sequence>
     *                 &lt;attribute name="Number" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
     *               &lt;/restriction>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *       &lt;/sequence>
     *       &lt;attribute name="Name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "guardMode",
        "guardInterval",
        "partialReceptionFlag",
        "layer"
    })
    public static class Configuration {

        // Configuration has no @XmlRootElement, so it appears only as a child element of
        // IIPSummary. Its three int elements are written first, then every Layer, following
        // propOrder. A missing int element leaves 0.
        @XmlElement(name = "GuardMode", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
        protected int guardMode;
        @XmlElement(name = "GuardInterval", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
        protected int guardInterval;
        @XmlElement(name = "PartialReceptionFlag", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
        protected int partialReceptionFlag;
        // Each Layer child becomes one entry in document order. The required flag is enforced only
        // when a schema validates the input, so the field can stay null.
        @XmlElement(name = "Layer", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo", required = true)
        protected List<JaxbIIPSummary.Configuration.Layer> layer;
        // The XML name is capitalised explicitly and differs from the field name. Attributes carry
        // no namespace here. The value is null when the attribute is missing and no schema is
        // checking the input.
        @XmlAttribute(name = "Name", required = true)
        protected String name;

        /**
         * Gets the value of the guardMode property.
         * 
         */
        public int getGuardMode() {
            return guardMode;
        }

        /**
         * Sets the value of the guardMode property.
         * 
         */
        public void setGuardMode(int value) {
            this.guardMode = value;
        }

        public boolean isSetGuardMode() {
            // Always true because the field is an int; it cannot show whether GuardMode was
            // present.
            return true;
        }

        /**
         * Gets the value of the guardInterval property.
         * 
         */
        public int getGuardInterval() {
            return guardInterval;
        }

        /**
         * Sets the value of the guardInterval property.
         * 
         */
        public void setGuardInterval(int value) {
            this.guardInterval = value;
        }

        public boolean isSetGuardInterval() {
            // Always true; a missing GuardInterval reads as 0.
            return true;
        }

        /**
         * Gets the value of the partialReceptionFlag property.
         * 
         */
        public int getPartialReceptionFlag() {
            return partialReceptionFlag;
        }

        /**
         * Sets the value of the partialReceptionFlag property.
         * 
         */
        public void setPartialReceptionFlag(int value) {
            this.partialReceptionFlag = value;
        }

        public boolean isSetPartialReceptionFlag() {
            // Always true; 0 may mean the element was absent.
            return true;
        }

        /**
         * Gets the value of the layer property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the layer property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getLayer().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link JaxbIIPSummary.Configuration.Layer }
         * 
         * 
         */
        public List<JaxbIIPSummary.Configuration.Layer> getLayer() {
            // Lazily created so callers never get null. The same list is returned until
            // unsetLayer.
            if (layer == null) {
                layer = new ArrayList<JaxbIIPSummary.Configuration.Layer>();
            }
            return this.layer;
        }

        public boolean isSetLayer() {
            // Empty and null both count as unset.
            return ((this.layer!= null)&&(!this.layer.isEmpty()));
        }

        public void unsetLayer() {
            // Any list handed out earlier is detached; getLayer then creates a new one.
            this.layer = null;
        }

        /**
         * Gets the value of the name property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getName() {
            return name;
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setName(String value) {
            this.name = value;
        }

        public boolean isSetName() {
            return (this.name!= null);
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="Modulation" type="{http://www.w3.org/2001/XMLSchema}int"/>
         *         &lt;element name="CodeRatingInnerCode" type="{http://www.w3.org/2001/XMLSchema}int"/>
         *         &lt;element name="TimeInterleaving" type="{http://www.w3.org/2001/XMLSchema}int"/>
         *         &lt;element name="Segments" type="{http://www.w3.org/2001/XMLSchema}int"/>
         *         &lt;element name="BitRate" type="{http://www.w3.org/2001/XMLSchema}int"/>
         *       &lt;/sequence>
         *       &lt;attribute name="Number" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "modulation",
            "codeRatingInnerCode",
            "timeInterleaving",
            "segments",
            "bitRate"
        })
        public static class Layer {

            // Layer has no @XmlRootElement and is reached only through Configuration. Its elements
            // are written in propOrder order, and a missing element leaves 0.
            @XmlElement(name = "Modulation", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
            protected int modulation;
            @XmlElement(name = "CodeRatingInnerCode", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
            protected int codeRatingInnerCode;
            @XmlElement(name = "TimeInterleaving", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
            protected int timeInterleaving;
            @XmlElement(name = "Segments", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
            protected int segments;
            @XmlElement(name = "BitRate", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
            protected int bitRate;
            // Number is a required int attribute with an explicit capitalised name. If it is
            // missing and no schema is checking the input, the field stays 0, and isSetNumber
            // still reports true.
            @XmlAttribute(name = "Number", required = true)
            protected int number;

            /**
             * Gets the value of the modulation property.
             * 
             */
            public int getModulation() {
                return modulation;
            }

            /**
             * Sets the value of the modulation property.
             * 
             */
            public void setModulation(int value) {
                this.modulation = value;
            }

            public boolean isSetModulation() {
                // Always true for an int field; absence and 0 look the same.
                return true;
            }

            /**
             * Gets the value of the codeRatingInnerCode property.
             * 
             */
            public int getCodeRatingInnerCode() {
                return codeRatingInnerCode;
            }

            /**
             * Sets the value of the codeRatingInnerCode property.
             * 
             */
            public void setCodeRatingInnerCode(int value) {
                this.codeRatingInnerCode = value;
            }

            public boolean isSetCodeRatingInnerCode() {
                return true;
            }

            /**
             * Gets the value of the timeInterleaving property.
             * 
             */
            public int getTimeInterleaving() {
                return timeInterleaving;
            }

            /**
             * Sets the value of the timeInterleaving property.
             * 
             */
            public void setTimeInterleaving(int value) {
                this.timeInterleaving = value;
            }

            public boolean isSetTimeInterleaving() {
                return true;
            }

            /**
             * Gets the value of the segments property.
             * 
             */
            public int getSegments() {
                return segments;
            }

            /**
             * Sets the value of the segments property.
             * 
             */
            public void setSegments(int value) {
                this.segments = value;
            }

            public boolean isSetSegments() {
                return true;
            }

            /**
             * Gets the value of the bitRate property.
             * 
             */
            public int getBitRate() {
                return bitRate;
            }

            /**
             * Sets the value of the bitRate property.
             * 
             */
            public void setBitRate(int value) {
                this.bitRate = value;
            }

            public boolean isSetBitRate() {
                // Always true; a missing BitRate element reads as 0.
                return true;
            }

            /**
             * Gets the value of the number property.
             * 
             */
            public int getNumber() {
                return number;
            }

            /**
             * Sets the value of the number property.
             * 
             */
            public void setNumber(int value) {
                this.number = value;
            }

            public boolean isSetNumber() {
                // Always true, even when the Number attribute was missing from the input.
                return true;
            }

        }

    }

}
