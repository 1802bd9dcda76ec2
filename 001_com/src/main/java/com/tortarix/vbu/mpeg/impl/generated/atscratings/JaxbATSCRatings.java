package com.tortarix.vbu.mpeg.impl.generated.atscratings;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The "ATSCRatings" XML element.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "event" })
@XmlRootElement(name = "ATSCRatings")
public class JaxbATSCRatings {
    // Event children bind only in the atscratings namespace. If none are present, this field stays
    // null until getEvent is called.
    @XmlElement(name = "Event", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/atscratings", required = true)
    protected List<JaxbEvent> event;

    /**
     * Gets the value of the event property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the event property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getEvent().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link JaxbEvent }
     * 
     * 
     */
    public List<JaxbEvent> getEvent() {
        // Created on first use. The same live list is returned until unsetEvent.
        if (event == null) {
            event = new ArrayList<JaxbEvent>();
        }
        return this.event;
    }

    /**
     * Returns true if event is set (has at least one element)
     * 
     */
    public boolean isSetEvent() {
        // An empty list counts as unset, just like null.
        return ((this.event != null) && (!this.event.isEmpty()));
    }

    /**
     * Unsets the event property.
     */
    public void unsetEvent() {
        this.event = null;
    }
}
