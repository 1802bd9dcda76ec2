package com.tortarix.vbu.mpeg.impl.generated.transportrateprogress;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name="Sync")
public class JaxbSync {

    /**
     * With no name given, the attribute name is the field name, so renaming packetsize or state
     * changes the XML attribute and stops existing documents from matching.
     */
    @XmlAttribute(required=true)
    protected int packetsize;
    @XmlAttribute(required=true)
    protected String state;

    /**
     * Gets the value of the packetsize property.
     */
    public int getPacketsize() {
        return packetsize;
    }

    /**
     * Sets the value of the packetsize property.
     */
    public void setPacketsize(int value) {
        this.packetsize = value;
    }

    /**
     * Checks whether the packetsize property is set.
     */
    public boolean isSetPacketsize() {
        // Always true; a missing packetsize unmarshals as 0.
        return true;
    }

    /**
     * Gets the value of the state property.
     */
    public String getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     */
    public void setState(String value) {
        this.state = value;
    }

    /**
     * Checks whether the state property is set.
     */
    public boolean isSetState() {
        return state != null;
    }
}
