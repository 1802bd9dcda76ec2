/*
 * Binds the PIDs root element to a list of JaxbPID entries that is created only when first needed.
 * JAXB fills and reads the field directly.
 */
package com.tortarix.vbu.mpeg.impl.generated.encounteredpids;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pid"
})
@XmlRootElement(name = "PIDs")
public class JaxbPIDs {

    @XmlElement(name = "PID", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/encounteredpids", required = true)
    protected List<JaxbPID> pid;

    // Creates the list on the first call and returns the live list, so callers add entries through
    // it; there is no setter. isSetPID reports false for a null list and for an empty one.
    public List<JaxbPID> getPID() {
        if (pid == null) {
            pid = new ArrayList<>();
        }
        return this.pid;
    }

    public boolean isSetPID() {
        return ((this.pid!= null)&&(!this.pid.isEmpty()));
    }

    public void unsetPID() {
        this.pid = null;
    }

}
