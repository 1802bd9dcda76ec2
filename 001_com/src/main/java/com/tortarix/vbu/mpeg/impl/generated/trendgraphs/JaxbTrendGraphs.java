package com.tortarix.vbu.mpeg.impl.generated.trendgraphs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the TrendGraphs root, whose TrendGraph entries repeat directly under it with no wrapper
 * element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "trendGraph"
})
@XmlRootElement(name = "TrendGraphs")
public class JaxbTrendGraphs {

    @XmlElement(name = "TrendGraph", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphs", required = true)
    protected List<JaxbTrendGraph> trendGraph;

    /**
     * Gets the value of the trendGraph property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the trendGraph property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTrendGraph().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JaxbTrendGraph }
     * 
     * 
     */
    public List<JaxbTrendGraph> getTrendGraph() {
        // Creates the list on first access. The returned list is the live field, so edits to it
        // show up in marshalled output.
        if (trendGraph == null) {
            trendGraph = new ArrayList<JaxbTrendGraph>();
        }
        return this.trendGraph;
    }

    // Treats an empty list the same as null.
    public boolean isSetTrendGraph() {
        return ((this.trendGraph!= null)&&(!this.trendGraph.isEmpty()));
    }

    // Detaches any list handed out earlier; the next get creates a new empty one.
    public void unsetTrendGraph() {
        this.trendGraph = null;
    }

}
