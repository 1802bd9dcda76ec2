package com.tortarix.vbu.mpeg.impl.generated.transportrateprogress;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name="TransportRateStatus")
public class JaxbTransportRateStatus {

    @XmlAttribute(name = "Status", required=true)
    protected String status;
    /**
     * Optional attribute held as an Integer so that absence is null and the attribute is left out
     * when marshalling.
     */
    @XmlAttribute(name = "TextId")
    protected Integer textId;

    /**
     * Gets the value of the status property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is {@link String }
     * 
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Checks whether the status property is set.
     * 
     */
    public boolean isSetStatus() {
        return status != null;
    }

    /**
     * Gets the value of the textId property.
     * 
     */
    public int getTextId() {
        // Unboxes textId, so this throws NullPointerException when TextId is absent; call
        // isSetTextId first.
        return textId;
    }

    /**
     * Sets the value of the textId property.
     * 
     */
    public void setTextId(int value) {
        this.textId = value;
    }

    /**
     * Checks whether the textId property is set.
     * 
     */
    public boolean isSetTextId() {
        return textId != null;
    }

    /**
     * Unsets the value of the textId property.
     * 
     */
    public void unsetTextId() {
        // After this, marshalling omits TextId and getTextId throws until setTextId is called
        // again.
        this.textId = null;
    }
}
