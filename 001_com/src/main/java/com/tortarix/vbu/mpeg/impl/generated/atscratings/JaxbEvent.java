package com.tortarix.vbu.mpeg.impl.generated.atscratings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The "Event" XML element.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "value" })
@XmlRootElement(name = "Event")
public class JaxbEvent {

    // The element text is whitespace-collapsed on read: leading and trailing spaces are trimmed
    // and inner runs become one space. For example, "  TV-PG   V " becomes "TV-PG V".
    @XmlValue
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String value;
    // No names are given, so the XML attribute names are the field names exactly: cc608, cc708,
    // errored, id, signalled, sourceid. Renaming a field changes the attribute it binds to.
    @XmlAttribute(required = true)
    protected boolean cc608;
    @XmlAttribute(required = true)
    protected boolean cc708;
    @XmlAttribute(required = true)
    protected boolean errored;
    // All of these are primitives, so a missing attribute reads as false or 0, the same as an
    // explicit value.
    @XmlAttribute(required = true)
    protected int id;
    @XmlAttribute(required = true)
    protected boolean signalled;
    @XmlAttribute(required = true)
    protected int sourceid;

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns true if value is set (has a value)
     * 
     */
    public boolean isSetValue() {
        // Reports only whether text was set. An empty element may still give a non-null value.
        return (this.value != null);
    }

    /**
     * Gets the value of the cc608 property.
     * 
     */
    public boolean isCc608() {
        return cc608;
    }

    /**
     * Sets the value of the cc608 property.
     * 
     */
    public void setCc608(boolean value) {
        this.cc608 = value;
    }

    /**
     * Returns true if cc608 is set (attribute has a value)
     * 
     */
    public boolean isSetCc608() {
        // Always true, because a primitive boolean cannot be absent. The other isSet methods on
        // primitive fields here behave the same way.
        return true;
    }

    /**
     * Gets the value of the cc708 property.
     * 
     */
    public boolean isCc708() {
        return cc708;
    }

    /**
     * Sets the value of the cc708 property.
     * 
     */
    public void setCc708(boolean value) {
        this.cc708 = value;
    }

    /**
     * Returns true if cc708 is set (attribute has a value)
     * 
     */
    public boolean isSetCc708() {
        return true;
    }

    /**
     * Gets the value of the errored property.
     * 
     */
    public boolean isErrored() {
        return errored;
    }

    /**
     * Sets the value of the errored property.
     * 
     */
    public void setErrored(boolean value) {
        this.errored = value;
    }

    /**
     * Returns true if errored is set (attribute has a value)
     * 
     */
    public boolean isSetErrored() {
        return true;
    }

    /**
     * Gets the value of the id property.
     * 
     */
    public int getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(int value) {
        this.id = value;
    }

    /**
     * Returns true if id is set (attribute has a value)
     * 
     */
    public boolean isSetId() {
        return true;
    }

    /**
     * Gets the value of the signalled property.
     * 
     */
    public boolean isSignalled() {
        return signalled;
    }

    /**
     * Sets the value of the signalled property.
     * 
     */
    public void setSignalled(boolean value) {
        this.signalled = value;
    }

    /**
     * Returns true if signalled is set (attribute has a value)
     * 
     */
    public boolean isSetSignalled() {
        return true;
    }

    /**
     * Gets the value of the sourceid property.
     * 
     */
    public int getSourceid() {
        return sourceid;
    }

    /**
     * Sets the value of the sourceid property.
     * 
     */
    public void setSourceid(int value) {
        this.sourceid = value;
    }

    /**
     * Returns true if sourceid is set (attribute has a value)
     * 
     */
    public boolean isSetSourceid() {
        return true;
    }
}
