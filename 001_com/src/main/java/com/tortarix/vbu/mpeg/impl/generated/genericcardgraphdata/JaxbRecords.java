package com.tortarix.vbu.mpeg.impl.generated.genericcardgraphdata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * One row of a table graph: the element's text holds the comma-separated cells, the attributes
 * describe the row. Record 0, keyed "0", holds the column header.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "Records")
public class JaxbRecords {

    @XmlValue
    protected String value;
    // Hash is kept as text because it is decoded with Long.decode, so it may be written in hex.
    @XmlAttribute(name = "Hash", required = true)
    protected String hash;
    @XmlAttribute(name = "Index", required = true)
    protected int index;
    @XmlAttribute(name = "Key", required = true)
    protected String key;
    @XmlAttribute(name = "Selected", required = true)
    protected int selected;
    @XmlAttribute(name = "Sequence", required = true)
    protected int sequence;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSetValue() {
        return (this.value!= null);
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String value) {
        this.hash = value;
    }

    public boolean isSetHash() {
        return (this.hash!= null);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public boolean isSetKey() {
        return (this.key!= null);
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int value) {
        this.selected = value;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int value) {
        this.sequence = value;
    }

}
