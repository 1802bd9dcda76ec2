package com.tortarix.vbu.mpeg.impl.generated.trendgraphs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the TrendGraph root with children in the propOrder sequence. propOrder holds field names,
 * so renaming a field means updating it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "abbrevName",
    "descName",
    "yTitle",
    "metricID",
    "graphScales"
})
@XmlRootElement(name = "TrendGraph")
public class JaxbTrendGraph {

    @XmlElement(name = "AbbrevName", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphs", required = true)
    protected String abbrevName;
    // DescName is optional and stays null when absent.
    @XmlElement(name = "DescName", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphs")
    protected String descName;
    @XmlElement(name = "YTitle", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphs", required = true)
    protected String yTitle;
    // Primitive, so a missing MetricID reads as 0, and isSetMetricID always reports true.
    @XmlElement(name = "MetricID", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphs")
    protected int metricID;
    // Holds the GraphScales wrapper element, which in turn holds the repeated GraphScale entries.
    // This field is not created on demand, so getGraphScales can return null.
    @XmlElement(name = "GraphScales", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphs", required = true)
    protected GraphScales graphScales;
    @XmlAttribute(name = "ID", required = true)
    protected int id;

    /**
     * Gets the value of the abbrevName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAbbrevName() {
        return abbrevName;
    }

    /**
     * Sets the value of the abbrevName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAbbrevName(String value) {
        this.abbrevName = value;
    }

    public boolean isSetAbbrevName() {
        return (this.abbrevName!= null);
    }

    /**
     * Gets the value of the descName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescName() {
        return descName;
    }

    /**
     * Sets the value of the descName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescName(String value) {
        this.descName = value;
    }

    public boolean isSetDescName() {
        return (this.descName!= null);
    }

    /**
     * Gets the value of the yTitle property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getYTitle() {
        return yTitle;
    }

    /**
     * Sets the value of the yTitle property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setYTitle(String value) {
        this.yTitle = value;
    }

    public boolean isSetYTitle() {
        return (this.yTitle!= null);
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

    public boolean isSetMetricID() {
        return true;
    }

    /**
     * Gets the value of the graphScales property.
     * 
     * @return
     *     possible object is
     *     {@link GraphScales }
     *     
     */
    public GraphScales getGraphScales() {
        return graphScales;
    }

    /**
     * Sets the value of the graphScales property.
     * 
     * @param value
     *     allowed object is
     *     {@link GraphScales }
     *     
     */
    public void setGraphScales(GraphScales value) {
        this.graphScales = value;
    }

    public boolean isSetGraphScales() {
        return (this.graphScales!= null);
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


    // Has no root element annotation, so it only marshals as the GraphScales child of a
    // TrendGraph. It wraps a list of trendgraphs.JaxbGraphScale.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "graphScale"
    })
    public static class GraphScales {

        @XmlElement(name = "GraphScale", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphs", required = true)
        protected List<JaxbGraphScale> graphScale;

        /**
         * Gets the value of the graphScale property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the graphScale property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getGraphScale().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link JaxbGraphScale }
         * 
         * 
         */
        public List<JaxbGraphScale> getGraphScale() {
            // Creates the list on first access so callers can add to it directly. The same
            // instance is returned until unsetGraphScale is called.
            if (graphScale == null) {
                graphScale = new ArrayList<JaxbGraphScale>();
            }
            return this.graphScale;
        }

        // An empty list counts as unset, the same as null, so calling the getter alone never makes
        // this true.
        public boolean isSetGraphScale() {
            return ((this.graphScale!= null)&&(!this.graphScale.isEmpty()));
        }

        // After this, a list obtained earlier is no longer part of the object, and the next get
        // starts a fresh empty list.
        public void unsetGraphScale() {
            this.graphScale = null;
        }

    }

}
