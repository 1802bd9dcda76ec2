package com.tortarix.vbu.mpeg.impl.generated.parametersfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access, JAXB reads and writes the fields directly and bypasses the setters, so logic
 * added to a setter will not run for parsed files. Child elements are written in propOrder
 * sequence. Every field mapped as an element must be listed there, or building the JAXBContext
 * fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "description",
    "min",
    "max",
    "nominal",
    "units"
})
@XmlRootElement(name = "Parameter")
public class JaxbParameter {

    // Each child element names its namespace, so the children are qualified like the root. The
    // attributes below have no namespace and stay unqualified.
    @XmlElement(name = "Description", namespace = "http://tortarix.com/vbu/mpeg/core/parametersfile")
    protected String description;
    // Min, Max and Nominal are kept as text. Nothing here parses or compares them as numbers, so a
    // Min above Max is accepted as is.
    @XmlElement(name = "Min", namespace = "http://tortarix.com/vbu/mpeg/core/parametersfile")
    protected String min;
    @XmlElement(name = "Max", namespace = "http://tortarix.com/vbu/mpeg/core/parametersfile")
    protected String max;
    @XmlElement(name = "Nominal", namespace = "http://tortarix.com/vbu/mpeg/core/parametersfile")
    protected String nominal;
    @XmlElement(name = "Units", namespace = "http://tortarix.com/vbu/mpeg/core/parametersfile")
    protected String units;
    @XmlAttribute(name = "Exclude")
    protected String exclude;
    // Boxed so that an absent Hidden attribute stays null and can be told apart from false.
    @XmlAttribute(name = "Hidden")
    protected Boolean hidden;
    // Required only in the schema mapping. Nothing in this class keeps id from being null, and
    // isSetID() reports that case.
    @XmlAttribute(name = "ID", required = true)
    protected String id;
    @XmlAttribute(name = "Include")
    protected String include;
    @XmlAttribute(name = "PlatformExc")
    protected String platformExc;
    @XmlAttribute(name = "PlatformInc")
    protected String platformInc;
    @XmlAttribute(name = "RF")
    protected String rf;
    @XmlAttribute(name = "Region")
    protected String region;
    @XmlAttribute(name = "Standard")
    protected String standard;

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        // Passing null unsets the property, and a null field is left out when marshalling.
        this.description = value;
    }

    /**
     * Returns whether the description property is set.
     * 
     */
    public boolean isSetDescription() {
        // Only null counts as unset. An empty string, as read from an empty element, reports true.
        return (this.description!= null);
    }

    /**
     * Gets the value of the min property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMin() {
        return min;
    }

    /**
     * Sets the value of the min property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMin(String value) {
        this.min = value;
    }

    /**
     * Returns whether the min property is set.
     * 
     */
    public boolean isSetMin() {
        return (this.min!= null);
    }

    /**
     * Gets the value of the max property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMax() {
        return max;
    }

    /**
     * Sets the value of the max property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMax(String value) {
        this.max = value;
    }

    /**
     * Returns whether the max property is set.
     * 
     */
    public boolean isSetMax() {
        return (this.max!= null);
    }

    /**
     * Gets the value of the nominal property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNominal() {
        return nominal;
    }

    /**
     * Sets the value of the nominal property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNominal(String value) {
        this.nominal = value;
    }

    /**
     * Returns whether the nominal property is set.
     * 
     */
    public boolean isSetNominal() {
        return (this.nominal!= null);
    }

    /**
     * Gets the value of the units property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUnits() {
        return units;
    }

    /**
     * Sets the value of the units property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUnits(String value) {
        this.units = value;
    }

    /**
     * Returns whether the units property is set.
     * 
     */
    public boolean isSetUnits() {
        return (this.units!= null);
    }

    /**
     * Gets the value of the exclude property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExclude() {
        return exclude;
    }

    /**
     * Sets the value of the exclude property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExclude(String value) {
        this.exclude = value;
    }

    /**
     * Returns whether the exclude property is set.
     * 
     */
    public boolean isSetExclude() {
        return (this.exclude!= null);
    }

    // Call only when isSetHidden() is true. An absent attribute leaves hidden null, and unboxing
    // null throws NullPointerException.
    public boolean isHidden() {
        return hidden;
    }

    /**
     * Sets the value of the hidden property.
     * 
     */
    public void setHidden(boolean value) {
        // The primitive is autoboxed, so after any call isSetHidden() is true. Use unsetHidden()
        // to drop the attribute.
        this.hidden = value;
    }

    // This is the only accessor that tells an absent Hidden attribute apart from false.
    public boolean isSetHidden() {
        return (this.hidden!= null);
    }

    // Restores the absent state, so the Hidden attribute is omitted on output.
    public void unsetHidden() {
        this.hidden = null;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setID(String value) {
        this.id = value;
    }

    /**
     * Returns whether the id property is set.
     * 
     */
    public boolean isSetID() {
        return (this.id!= null);
    }

    /**
     * Gets the value of the include property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInclude() {
        return include;
    }

    /**
     * Sets the value of the include property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInclude(String value) {
        this.include = value;
    }

    /**
     * Returns whether the include property is set.
     * 
     */
    public boolean isSetInclude() {
        return (this.include!= null);
    }

    /**
     * Gets the value of the platformExc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPlatformExc() {
        return platformExc;
    }

    /**
     * Sets the value of the platformExc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPlatformExc(String value) {
        this.platformExc = value;
    }

    /**
     * Returns whether the platformExc property is set.
     * 
     */
    public boolean isSetPlatformExc() {
        return (this.platformExc!= null);
    }

    /**
     * Gets the value of the platformInc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPlatformInc() {
        return platformInc;
    }

    /**
     * Sets the value of the platformInc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPlatformInc(String value) {
        this.platformInc = value;
    }

    /**
     * Returns whether the platformInc property is set.
     * 
     */
    public boolean isSetPlatformInc() {
        return (this.platformInc!= null);
    }

    /**
     * Gets the value of the rf property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRF() {
        return rf;
    }

    /**
     * Sets the value of the rf property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRF(String value) {
        this.rf = value;
    }

    /**
     * Returns whether the rf property is set.
     * 
     */
    public boolean isSetRF() {
        return (this.rf!= null);
    }

    /**
     * Gets the value of the region property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRegion() {
        return region;
    }

    /**
     * Sets the value of the region property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRegion(String value) {
        this.region = value;
    }

    /**
     * Returns whether the region property is set.
     * 
     */
    public boolean isSetRegion() {
        return (this.region!= null);
    }

    /**
     * Gets the value of the standard property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStandard() {
        return standard;
    }

    /**
     * Sets the value of the standard property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStandard(String value) {
        this.standard = value;
    }

    /**
     * Returns whether the standard property is set.
     * 
     */
    public boolean isSetStandard() {
        return (this.standard!= null);
    }

}
