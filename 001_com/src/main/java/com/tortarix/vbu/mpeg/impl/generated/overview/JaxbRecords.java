package com.tortarix.vbu.mpeg.impl.generated.overview;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Records is both a root element and the child of OverviewStatus. Only value is in propOrder
 * because the rest are attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "Records")
public class JaxbRecords {

    // The element's text. As @XmlValue, it forbids child elements, so all other properties must
    // remain attributes.
    @XmlValue
    protected String value;
    // The required int attributes read 0 when missing. Their isSet methods always return true.
    @XmlAttribute(name = "Datasize", required = true)
    protected int datasize;
    @XmlAttribute(name = "Hash", required = true)
    protected int hash;
    @XmlAttribute(name = "Index", required = true)
    protected int index;
    @XmlAttribute(name = "Key", required = true)
    protected int key;
    @XmlAttribute(name = "Selected", required = true)
    protected int selected;
    // Without an explicit name, the attribute is read and written as vtype. It may be null despite
    // required.
    @XmlAttribute(required = true)
    protected String vtype;

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is
     *         {@link String }
     * 
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value allowed object is
     *            {@link String }
     * 
     */
    public void setValue(String value) {
        this.value = value;
    }

    // Null text counts as unset.
    public boolean isSetValue() {
        return (this.value!= null);
    }

    /**
     * Gets the value of the datasize property.
     * 
     */
    public int getDatasize() {
        return datasize;
    }

    /**
     * Sets the value of the datasize property.
     * 
     */
    public void setDatasize(int value) {
        this.datasize = value;
    }

    public boolean isSetDatasize() {
        return true;
    }

    /**
     * Gets the value of the hash property.
     * 
     */
    public int getHash() {
        return hash;
    }

    /**
     * Sets the value of the hash property.
     * 
     */
    public void setHash(int value) {
        this.hash = value;
    }

    public boolean isSetHash() {
        return true;
    }

    /**
     * Gets the value of the index property.
     * 
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets the value of the index property.
     * 
     */
    public void setIndex(int value) {
        this.index = value;
    }

    public boolean isSetIndex() {
        return true;
    }

    /**
     * Gets the value of the key property.
     * 
     */
    public int getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     * 
     */
    public void setKey(int value) {
        this.key = value;
    }

    public boolean isSetKey() {
        return true;
    }

    /**
     * Gets the value of the selected property.
     * 
     */
    public int getSelected() {
        return selected;
    }

    /**
     * Sets the value of the selected property.
     * 
     */
    public void setSelected(int value) {
        this.selected = value;
    }

    public boolean isSetSelected() {
        return true;
    }

    /**
     * Gets the value of the vtype property.
     * 
     * @return possible object is
     *         {@link String }
     * 
     */
    public String getVtype() {
        return vtype;
    }

    /**
     * Sets the value of the vtype property.
     * 
     * @param value allowed object is
     *            {@link String }
     * 
     */
    public void setVtype(String value) {
        this.vtype = value;
    }

    public boolean isSetVtype() {
        return (this.vtype!= null);
    }

}
