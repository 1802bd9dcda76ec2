package com.tortarix.vbu.mpeg.impl.generated.availableinterfaces;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One interface the core offers; all of it is held in attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Interface")
public class JaxbInterface {

    // The kind of interface: cip, ip, serializerqama, serializerqamb, serializerqamc,
    // serializerlband or timestamped; any other reads as a basic interface.
    @XmlAttribute(name = "Type", required = true)
    protected String type;
    @XmlAttribute(name = "Description", required = true)
    protected String description;
    @XmlAttribute(name = "ID", required = true)
    protected int id;
    @XmlAttribute(name = "CardId", required = true)
    protected int cardId;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public boolean isSetType() {
        return (this.type!= null);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public boolean isSetDescription() {
        return (this.description!= null);
    }

    public int getID() {
        return id;
    }

    public void setID(int value) {
        this.id = value;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int value) {
        this.cardId = value;
    }

}
