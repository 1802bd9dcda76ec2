package com.tortarix.vbu.mpeg.impl.generated.trendgraphdata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the TrendGraphData root with children in the propOrder sequence. propOrder names fields,
 * so a field rename must be mirrored there.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "upperLimit",
    "lowerLimit",
    "upperWarningLimit",
    "lowerWarningLimit",
    "graphScale"
})
@XmlRootElement(name = "TrendGraphData")
public class JaxbTrendGraphData {

    // The four limits are Double wrappers, so an absent element leaves the field null. Callers
    // must check isSet or null before unboxing, because unboxing null throws NullPointerException.
    // Nothing here orders the limits against each other.
    @XmlElement(name = "UpperLimit", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphdata")
    protected Double upperLimit;
    @XmlElement(name = "LowerLimit", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphdata")
    protected Double lowerLimit;
    @XmlElement(name = "UpperWarningLimit", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphdata")
    protected Double upperWarningLimit;
    @XmlElement(name = "LowerWarningLimit", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphdata")
    protected Double lowerWarningLimit;
    // GraphScale resolves to the JaxbGraphScale of this package, not the trendgraphs class of the
    // same name.
    @XmlElement(name = "GraphScale", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphdata", required = true)
    protected JaxbGraphScale graphScale;

    /**
     * Gets the value of the upperLimit property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getUpperLimit() {
        return upperLimit;
    }

    /**
     * Sets the value of the upperLimit property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setUpperLimit(Double value) {
        this.upperLimit = value;
    }

    public boolean isSetUpperLimit() {
        return (this.upperLimit!= null);
    }

    /**
     * Gets the value of the lowerLimit property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getLowerLimit() {
        return lowerLimit;
    }

    /**
     * Sets the value of the lowerLimit property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setLowerLimit(Double value) {
        this.lowerLimit = value;
    }

    public boolean isSetLowerLimit() {
        return (this.lowerLimit!= null);
    }

    /**
     * Gets the value of the upperWarningLimit property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getUpperWarningLimit() {
        return upperWarningLimit;
    }

    /**
     * Sets the value of the upperWarningLimit property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setUpperWarningLimit(Double value) {
        this.upperWarningLimit = value;
    }

    public boolean isSetUpperWarningLimit() {
        return (this.upperWarningLimit!= null);
    }

    /**
     * Gets the value of the lowerWarningLimit property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getLowerWarningLimit() {
        return lowerWarningLimit;
    }

    /**
     * Sets the value of the lowerWarningLimit property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setLowerWarningLimit(Double value) {
        this.lowerWarningLimit = value;
    }

    public boolean isSetLowerWarningLimit() {
        return (this.lowerWarningLimit!= null);
    }

    /**
     * Gets the value of the graphScale property.
     * 
     * @return
     *     possible object is
     *     {@link JaxbGraphScale }
     *     
     */
    public JaxbGraphScale getGraphScale() {
        // Returns null when unset; unlike list getters, no instance is created on demand.
        return graphScale;
    }

    /**
     * Sets the value of the graphScale property.
     * 
     * @param value
     *     allowed object is
     *     {@link JaxbGraphScale }
     *     
     */
    public void setGraphScale(JaxbGraphScale value) {
        this.graphScale = value;
    }

    public boolean isSetGraphScale() {
        return (this.graphScale!= null);
    }

}
