package com.tortarix.vbu.mpeg.impl.generated.reserveport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The core manager's answer to a port reservation: the port now reserved.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Reserved")
public class JaxbReserved {

    // Primitive int, so an absent attribute reads as 0.
    @XmlAttribute(required = true)
    protected int port;

    public int getPort() {
        return port;
    }

    public void setPort(int value) {
        this.port = value;
    }

    public boolean isSetPort() {
        return true;
    }

}
