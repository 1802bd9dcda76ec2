package com.tortarix.vbu.mpeg.impl.generated.recordingstatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Auto-Generated
 * @see JaxbRecStatus
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Nulls")
public class JaxbNulls {

    // Whether null packets are inserted into the recording.
    @XmlAttribute(required = true)
    protected boolean inserted;

    public boolean isInserted() {
        return inserted;
    }

    public void setInserted(boolean value) {
        this.inserted = value;
    }

    // Always true: an absent flag simply reads false.
    public boolean isSetInserted() {
        return true;
    }

}
