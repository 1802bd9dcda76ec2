package com.tortarix.vbu.mpeg.impl.generated.xsi;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Attributes only, with no child elements. Default and Rating inherit all four.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ratingBase")
public class RatingBase {

    /**
     * icon has no adapter, so its whitespace is kept as read, unlike script and string.
     */
    @XmlAttribute
    protected String icon;
    @XmlAttribute
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String script;
    /**
     * required is checked only by schema validation. Without it, a missing attribute leaves string
     * null.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String string;
    /**
     * Boxed, so an absent attribute stays null and isSetValue can tell absence from zero.
     */
    @XmlAttribute
    protected Short value;

    /**
     * Gets the value of the icon property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Sets the value of the icon property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIcon(String value) {
        this.icon = value;
    }

    /**
     * Gets a value indicating whether the icon property is set.
     * 
     */
    public boolean isSetIcon() {
        return icon!= null;
    }

    /**
     * Gets the value of the script property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getScript() {
        return script;
    }

    /**
     * Sets the value of the script property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setScript(String value) {
        this.script = value;
    }

    /**
     * Gets a value indicating whether the script property is set.
     * 
     */
    public boolean isSetScript() {
        return script!= null;
    }

    /**
     * Gets the value of the string property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getString() {
        return string;
    }

    /**
     * Sets the value of the string property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setString(String value) {
        this.string = value;
    }

    /**
     * Gets a value indicating whether the string property is set.
     * 
     */
    public boolean isSetString() {
        return string!= null;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link Short }
     *     
     */
    public short getValue() {
        // Unboxing throws NullPointerException while value is unset, so check isSetValue first.
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link Short }
     *     
     */
    public void setValue(short value) {
        // Always boxes, so after any call, including with 0, isSetValue returns true.
        this.value = value;
    }

    /**
     * Gets a value indicating whether the value property is set.
     * 
     */
    public boolean isSetValue() {
        return value!= null;
    }

    /**
     * setValue takes a primitive, so this is the only way back to the unset state.
     */
    public void unsetValue() {
        this.value = null;
    }

}
