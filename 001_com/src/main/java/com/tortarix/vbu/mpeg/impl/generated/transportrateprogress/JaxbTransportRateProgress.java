package com.tortarix.vbu.mpeg.impl.generated.transportrateprogress;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Child elements carry the namespace explicitly, while ProgressPercent is an unqualified
 * attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "transportRateStatus", "sync", "pcr", "timestamp" })
@XmlRootElement(name="TransportRateProgress")
public class JaxbTransportRateProgress {

    // required is not enforced on unmarshal without a schema, so any of these four children can be
    // null; check the matching isSet method first.
    @XmlElement(name = "TransportRateStatus", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/transportrateprogress", required = true)
    protected JaxbTransportRateStatus transportRateStatus;
    @XmlElement(name = "Sync", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/transportrateprogress", required = true)
    protected JaxbSync sync;
    // PCR and Timestamp have no @XmlRootElement, so they can only appear nested in this element,
    // not as documents of their own.
    @XmlElement(name = "PCR", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/transportrateprogress", required = true)
    protected JaxbTransportRateProgress.PCR pcr;
    @XmlElement(name = "Timestamp", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/transportrateprogress", required = true)
    protected JaxbTransportRateProgress.Timestamp timestamp;
    // No range is enforced; any int, including values outside 0 to 100, is stored and marshalled
    // as given.
    @XmlAttribute(name = "ProgressPercent", required=true)
    protected int progressPercent;

    /**
     * Gets the value of the transportRateStatus property.
     * 
     * @return possible object is {@link JaxbTransportRateStatus }
     * 
     */
    public JaxbTransportRateStatus getTransportRateStatus() {
        return transportRateStatus;
    }

    /**
     * Sets the value of the transportRateStatus property.
     * 
     * @param value
     *     allowed object is {@link JaxbTransportRateStatus }
     * 
     */
    public void setTransportRateStatus(JaxbTransportRateStatus value) {
        this.transportRateStatus = value;
    }

    /**
     * Checks whether the transportRateStatus property is set.
     * 
     */
    public boolean isSetTransportRateStatus() {
        return transportRateStatus != null;
    }

    /**
     * Gets the value of the sync property.
     * 
     * @return possible object is {@link JaxbSync }
     * 
     */
    public JaxbSync getSync() {
        return sync;
    }

    /**
     * Sets the value of the sync property.
     * 
     * @param value
     *     allowed object is {@link JaxbSync }
     * 
     */
    public void setSync(JaxbSync value) {
        this.sync = value;
    }

    /**
     * Checks whether the sync property is set.
     * 
     */
    public boolean isSetSync() {
        return sync != null;
    }

    /**
     * Gets the value of the pcr property.
     * 
     * @return possible object is {@link JaxbTransportRateProgress.PCR }
     * 
     */
    public JaxbTransportRateProgress.PCR getPCR() {
        return pcr;
    }

    /**
     * Sets the value of the pcr property.
     * 
     * @param value
     *     allowed object is {@link JaxbTransportRateProgress.PCR }
     * 
     */
    public void setPCR(JaxbTransportRateProgress.PCR value) {
        this.pcr = value;
    }

    /**
     * Checks whether the pcr property is set.
     * 
     */
    public boolean isSetPCR() {
        return pcr != null;
    }

    /**
     * Gets the value of the timestamp property.
     * 
     * @return possible object is {@link JaxbTransportRateProgress.Timestamp }
     * 
     */
    public JaxbTransportRateProgress.Timestamp getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the value of the timestamp property.
     * 
     * @param value
     *     allowed object is {@link JaxbTransportRateProgress.Timestamp }
     * 
     */
    public void setTimestamp(JaxbTransportRateProgress.Timestamp value) {
        this.timestamp = value;
    }

    /**
     * Checks whether the timestamp property is set.
     * 
     */
    public boolean isSetTimestamp() {
        return timestamp != null;
    }

    /**
     * Gets the value of the progressPercent property.
     * 
     */
    public int getProgressPercent() {
        return progressPercent;
    }

    /**
     * Sets the value of the progressPercent property.
     * 
     */
    public void setProgressPercent(int value) {
        this.progressPercent = value;
    }

    /**
     * Checks whether the progressPercent property is set.
     * 
     */
    public boolean isSetProgressPercent() {
        // Always true; a missing ProgressPercent leaves 0, which cannot be told apart from an
        // explicit 0.
        return true;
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
     *       &lt;attribute name="BPS" use="required" type="{http://www.w3.org/2001/XMLSchema}float" />
     *       &lt;attribute name="PcrCount" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class PCR {

        /**
         * PCR must stay a static nested class, because JAXB creates it with a no-argument
         * constructor, which an inner class lacks. BPS is a float and keeps only about seven
         * significant digits: a rate of 38,000,001 is stored as 38,000,000.
         */
        @XmlAttribute(name = "BPS", required=true)
        protected float bps;
        @XmlAttribute(name = "PcrCount", required=true)
        protected int pcrCount;

        /**
         * Gets the value of the bps property.
         * 
         */
        public float getBPS() {
            return bps;
        }

        /**
         * Sets the value of the bps property.
         * 
         */
        public void setBPS(float value) {
            this.bps = value;
        }

        /**
         * Checks whether the bps property is set.
         * 
         */
        public boolean isSetBPS() {
            // Always true; a missing BPS or PcrCount unmarshals as 0.
            return true;
        }

        /**
         * Gets the value of the pcrCount property.
         * 
         */
        public int getPcrCount() {
            return pcrCount;
        }

        /**
         * Sets the value of the pcrCount property.
         * 
         */
        public void setPcrCount(int value) {
            this.pcrCount = value;
        }

        /**
         * Checks whether the pcrCount property is set.
         * 
         */
        public boolean isSetPcrCount() {
            return true;
        }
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
     *       &lt;attribute name="BPS" use="required" type="{http://www.w3.org/2001/XMLSchema}float" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Timestamp {

        /**
         * Same unqualified, required-but-unchecked BPS attribute as in PCR, with the same float
         * precision.
         */
        @XmlAttribute(name = "BPS", required=true)
        protected float bps;

        /**
         * Gets the value of the bps property.
         * 
         */
        public float getBPS() {
            return bps;
        }

        /**
         * Sets the value of the bps property.
         * 
         */
        public void setBPS(float value) {
            this.bps = value;
        }

        /**
         * Checks whether the bps property is set.
         * 
         */
        public boolean isSetBPS() {
            return true;
        }
    }
}
