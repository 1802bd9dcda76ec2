package com.tortarix.vbu.mpeg.impl.generated.trendgraphs;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Shares its class name and GraphScale root name with trendgraphdata.JaxbGraphScale, and only the
 * namespace tells them apart, so imports must pick the right package. propOrder names fields and
 * follows any rename.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "graphName",
    "xTitle",
    "xMin"
})
@XmlRootElement(name = "GraphScale")
public class JaxbGraphScale {

    @XmlElement(name = "GraphName", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphs", required = true)
    protected String graphName;
    @XmlElement(name = "XTitle", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphs", required = true)
    protected String xTitle;
    // Optional and primitive, so a missing XMin unmarshals as 0.0 and cannot be told apart from an
    // explicit 0.0.
    @XmlElement(name = "XMin", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphs")
    protected double xMin;
    // Unqualified attribute; if it is absent, the field stays 0.
    @XmlAttribute(name = "ID", required = true)
    protected int id;

    /**
     * Gets the value of the graphName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGraphName() {
        return graphName;
    }

    /**
     * Sets the value of the graphName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGraphName(String value) {
        this.graphName = value;
    }

    public boolean isSetGraphName() {
        return (this.graphName!= null);
    }

    /**
     * Gets the value of the xTitle property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getXTitle() {
        return xTitle;
    }

    /**
     * Sets the value of the xTitle property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setXTitle(String value) {
        this.xTitle = value;
    }

    public boolean isSetXTitle() {
        return (this.xTitle!= null);
    }

    /**
     * Gets the value of the xMin property.
     * 
     */
    public double getXMin() {
        return xMin;
    }

    /**
     * Sets the value of the xMin property.
     * 
     */
    public void setXMin(double value) {
        this.xMin = value;
    }

    // Always true because a double cannot be null; see xMin.
    public boolean isSetXMin() {
        return true;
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

    public boolean isSetID() {
        return true;
    }

}
