/*
 * Binds the EventStates root element to a list of JaxbEvSt children that is created only when
 * first needed. JAXB reads the field directly and writes the children in list order.
 */
package com.tortarix.vbu.mpeg.impl.generated.eventstates;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "evSt"
})
@XmlRootElement(name = "EventStates")
public class JaxbEventStates {

    @XmlElement(name = "EvSt", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/eventstates", required = true)
    protected List<JaxbEvSt> evSt;

    // Returns the live list and creates it empty on the first call, so callers add entries through
    // it rather than through a setter.
    public List<JaxbEvSt> getEvSt() {
        if (evSt == null) {
            evSt = new ArrayList<>();
        }
        return this.evSt;
    }

    public boolean isSetEvSt() {
        return ((this.evSt!= null)&&(!this.evSt.isEmpty()));
    }

    public void unsetEvSt() {
        this.evSt = null;
    }

}
