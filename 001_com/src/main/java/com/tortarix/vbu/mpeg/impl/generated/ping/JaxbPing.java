package com.tortarix.vbu.mpeg.impl.generated.ping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The core's answer to a ping request: the sequence number under which its result is fetched.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Ping")
public class JaxbPing {

    // Held as an object, so an absent attribute shows as unset.
    @XmlAttribute
    protected Integer seq;

    public int getSeq() {
        return seq;
    }

    public void setSeq(int value) {
        this.seq = value;
    }

    public boolean isSetSeq() {
        return (this.seq!= null);
    }

    public void unsetSeq() {
        this.seq = null;
    }

}
