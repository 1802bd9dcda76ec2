/*
 * Binds one PID element of the encountered-PIDs reply, which carries a single id attribute.
 */
package com.tortarix.vbu.mpeg.impl.generated.encounteredpids;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One encountered PID: a required id attribute and no child elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "PID")
public class JaxbPID {

    @XmlAttribute(name = "id", required = true)
    protected int id;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }

    /**
     * The field is a primitive int, so an absent id reads as 0 and this method cannot detect it.
     */
    public boolean isSetId() {
        return true;
    }

}
