package com.tortarix.vbu.mpeg.impl.generated.genericcarddetails;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "cmdString",
    "high",
    "low",
    "nominal",
    "resolution",
    "scale",
    "units",
    "image",
    "enumerationID",
    "pollIndex",
    "metricID",
    "relatedGraph",
    "retunes",
    "children"
})
@XmlRootElement(name = "IndicatorDescription")
public class JaxbIndicatorDescription {

    // Field access means JAXB reads and writes these fields directly during marshalling and
    // unmarshalling, so setters are bypassed and logic added to them will not run for parsed
    // documents. The XML name comes from the annotation, so renaming a field leaves the document
    // format unchanged.
    @XmlElement(name = "Name", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String name;
    @XmlElement(name = "CMDString", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String cmdString;
    @XmlElement(name = "High", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String high;
    @XmlElement(name = "Low", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String low;
    @XmlElement(name = "Nominal", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String nominal;
    @XmlElement(name = "Resolution", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String resolution;
    // Scale is an int here but a String in JaxbParameterDescription under the same element name.
    // Values copied between the two types need an explicit conversion. A document without Scale
    // reads as 0.
    @XmlElement(name = "Scale", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails")
    protected int scale;
    @XmlElement(name = "Units", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails")
    protected String units;
    @XmlElement(name = "Image", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String image;
    // The int elements from here to Retunes are primitives. Each one reads as 0 when its element
    // is absent, and that 0 cannot be told apart from a written 0.
    @XmlElement(name = "EnumerationID", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails")
    protected int enumerationID;
    @XmlElement(name = "PollIndex", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails")
    protected int pollIndex;
    @XmlElement(name = "MetricID", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails")
    protected int metricID;
    @XmlElement(name = "RelatedGraph", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails")
    protected int relatedGraph;
    @XmlElement(name = "Retunes", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails")
    protected int retunes;
    // Children holds nested IndicatorDescription elements of this same class, so the structure is
    // recursive and each level may carry its own Children. The field is null when the element is
    // absent.
    @XmlElement(name = "Children", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails")
    protected JaxbIndicatorDescription.Children children;
    // Because the field is a primitive, a document lacking the ID attribute unmarshals with id 0.
    @XmlAttribute(name = "ID", required = true)
    protected int id;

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

    /**
     * Returns <tt>true</tt> if {@link #name} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #name} is set.
     * 
     */
    public boolean isSetName() {
        // This is a null test only, so an empty Name element counts as set. The other String isSet
        // methods here work the same way.
        return (this.name!= null);
    }

    /**
     * Gets the value of the cmdString property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCMDString() {
        return cmdString;
    }

    /**
     * Sets the value of the cmdString property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCMDString(String value) {
        this.cmdString = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #cmdString} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #cmdString} is set.
     * 
     */
    public boolean isSetCMDString() {
        return (this.cmdString!= null);
    }

    /**
     * Gets the value of the high property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHigh() {
        return high;
    }

    /**
     * Sets the value of the high property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHigh(String value) {
        this.high = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #high} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #high} is set.
     * 
     */
    public boolean isSetHigh() {
        return (this.high!= null);
    }

    /**
     * Gets the value of the low property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLow() {
        return low;
    }

    /**
     * Sets the value of the low property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLow(String value) {
        this.low = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #low} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #low} is set.
     * 
     */
    public boolean isSetLow() {
        return (this.low!= null);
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
     * Returns <tt>true</tt> if {@link #nominal} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #nominal} is set.
     * 
     */
    public boolean isSetNominal() {
        return (this.nominal!= null);
    }

    /**
     * Gets the value of the resolution property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getResolution() {
        return resolution;
    }

    /**
     * Sets the value of the resolution property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setResolution(String value) {
        this.resolution = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #resolution} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #resolution} is set.
     * 
     */
    public boolean isSetResolution() {
        return (this.resolution!= null);
    }

    /**
     * Gets the value of the scale property.
     * 
     */
    public int getScale() {
        return scale;
    }

    /**
     * Sets the value of the scale property.
     * 
     */
    public void setScale(int value) {
        this.scale = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #scale} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #scale} is set.
     * 
     */
    public boolean isSetScale() {
        // This always returns true because an int cannot be null. It gives no signal whether Scale
        // was present in the XML, so a missing element and an explicit 0 look the same.
        return true;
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
     * Returns <tt>true</tt> if {@link #units} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #units} is set.
     * 
     */
    public boolean isSetUnits() {
        return (this.units!= null);
    }

    /**
     * Gets the value of the image property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getImage() {
        return image;
    }

    /**
     * Sets the value of the image property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setImage(String value) {
        this.image = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #image} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #image} is set.
     * 
     */
    public boolean isSetImage() {
        return (this.image!= null);
    }

    /**
     * Gets the value of the enumerationID property.
     * 
     */
    public int getEnumerationID() {
        return enumerationID;
    }

    /**
     * Sets the value of the enumerationID property.
     * 
     */
    public void setEnumerationID(int value) {
        this.enumerationID = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #enumerationID} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #enumerationID} is set.
     * 
     */
    public boolean isSetEnumerationID() {
        return true;
    }

    /**
     * Gets the value of the pollIndex property.
     * 
     */
    public int getPollIndex() {
        return pollIndex;
    }

    /**
     * Sets the value of the pollIndex property.
     * 
     */
    public void setPollIndex(int value) {
        this.pollIndex = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #pollIndex} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #pollIndex} is set.
     * 
     */
    public boolean isSetPollIndex() {
        return true;
    }

    /**
     * Gets the value of the metricID property.
     * 
     */
    public int getMetricID() {
        return metricID;
    }

    /**
     * Sets the value of the metricID property.
     * 
     */
    public void setMetricID(int value) {
        this.metricID = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #metricID} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #metricID} is set.
     * 
     */
    public boolean isSetMetricID() {
        return true;
    }

    /**
     * Gets the value of the relatedGraph property.
     * 
     */
    public int getRelatedGraph() {
        return relatedGraph;
    }

    /**
     * Sets the value of the relatedGraph property.
     * 
     */
    public void setRelatedGraph(int value) {
        this.relatedGraph = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #relatedGraph} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #relatedGraph} is set.
     * 
     */
    public boolean isSetRelatedGraph() {
        return true;
    }

    /**
     * Gets the value of the retunes property.
     * 
     */
    public int getRetunes() {
        return retunes;
    }

    /**
     * Sets the value of the retunes property.
     * 
     */
    public void setRetunes(int value) {
        this.retunes = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #retunes} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #retunes} is set.
     * 
     */
    public boolean isSetRetunes() {
        return true;
    }

    /**
     * Gets the value of the children property.
     * 
     * @return
     *     possible object is
     *     {@link JaxbIndicatorDescription.Children }
     *     
     */
    public JaxbIndicatorDescription.Children getChildren() {
        return children;
    }

    /**
     * Sets the value of the children property.
     * 
     * @param value
     *     allowed object is
     *     {@link JaxbIndicatorDescription.Children }
     *     
     */
    public void setChildren(JaxbIndicatorDescription.Children value) {
        this.children = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #children} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #children} is set.
     * 
     */
    public boolean isSetChildren() {
        // This is also true for a Children wrapper that holds no items. Use the wrapper's
        // isSetIndicatorDescription to learn whether it has any entries.
        return (this.children!= null);
    }

    /**
     * Gets the value of the id property.
     * 
     */
    public int getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setID(int value) {
        this.id = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #id} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #id} is set.
     * 
     */
    public boolean isSetID() {
        // This always reports set, even though a missing attribute still leaves 0.
        return true;
    }


    /**
     * <p>
     * Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "indicatorDescription"
    })
    public static class Children {

        // Each nested IndicatorDescription element becomes one list entry in document order, and
        // that order is kept when marshalling.
        @XmlElement(name = "IndicatorDescription", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
        protected List<JaxbIndicatorDescription> indicatorDescription;

        /**
         * Gets the value of the indicatorDescription property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the indicatorDescription property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getIndicatorDescription().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link JaxbIndicatorDescription }
         * 
         * 
         */
        public List<JaxbIndicatorDescription> getIndicatorDescription() {
            // The list is created lazily, so callers never get null from this getter. Calling it
            // does not make isSetIndicatorDescription true, because an empty list still counts as
            // unset.
            if (indicatorDescription == null) {
                indicatorDescription = new ArrayList<JaxbIndicatorDescription>();
            }
            // This is the stored list itself, so adding to or removing from it changes what gets
            // marshalled.
            return this.indicatorDescription;
        }

        /**
         * Returns <tt>true</tt> if {@link #indicatorDescription} is set.
         * 
         * @return
         *     <tt>true</tt> if {@link #indicatorDescription} is set.
         * 
         */
        public boolean isSetIndicatorDescription() {
            // Null and empty are treated alike. On a fresh object this stays false even after
            // getIndicatorDescription() has been called.
            return ((this.indicatorDescription!= null)&&(!this.indicatorDescription.isEmpty()));
        }

        /**
         * Unsets the {@link #indicatorDescription} field.
         * 
         */
        public void unsetIndicatorDescription() {
            // A list handed out before this call stays detached from the object afterwards;
            // changes to it are no longer marshalled. The next getter call creates a new empty
            // list.
            this.indicatorDescription = null;
        }

    }

}
