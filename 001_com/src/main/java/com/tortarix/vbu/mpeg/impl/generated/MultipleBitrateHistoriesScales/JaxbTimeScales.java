package com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesScales;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The "TimeScales" XML element.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "scale" })
@XmlRootElement(name = "TimeScales")
public class JaxbTimeScales {
    // Scale children bind only in the getprogrambitratesscales namespace, not the histories one.
    // If none are present, this field stays null until getScale is called.
    @XmlElement(name = "Scale", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/getprogrambitratesscales", required = true)
    protected List<JaxbScale> scale;

    /**
     * Gets the value of the scale property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the scale property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getScale().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JaxbScale }
     * 
     * 
     */
    public List<JaxbScale> getScale() {
        // Created on first use, so callers can add to it directly. The same list is returned until
        // unsetScale.
        if (scale == null) {
            scale = new ArrayList<JaxbScale>();
        }
        return this.scale;
    }

    /**
     * Returns true if scale is set (has at least one element)
     * 
     */
    public boolean isSetScale() {
        // An empty list counts as unset, just like null.
        return ((this.scale != null) && (!this.scale.isEmpty()));
    }

    /**
     * Unsets the scale property.
     */
    public void unsetScale() {
        // A later getScale returns a new empty list, detached from any list returned earlier.
        this.scale = null;
    }
}
