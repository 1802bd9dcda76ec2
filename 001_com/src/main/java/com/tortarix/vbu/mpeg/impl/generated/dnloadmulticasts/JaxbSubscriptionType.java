package com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for subscriptionType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="subscriptionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="dest" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 *       &lt;attribute name="enabled" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *       &lt;attribute name="source" type="{http://www.w3.org/2001/XMLSchema}token" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 *           Multicast destination address used for subscription,
 *           with an optional source address and enabled flag.
 *         
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subscriptionType")
public class JaxbSubscriptionType {

    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String dest;
    /**
     * A Boolean is used rather than a boolean, so "absent" differs from false. Absent means the
     * schema default of true, and the attribute is not written.
     */
    @XmlAttribute
    protected Boolean enabled;
    /**
     * Optional and whitespace-collapsed like dest. Null means no source attribute.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String source;

    /**
     * Gets the value of the dest property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDest() {
        return dest;
    }

    /**
     * Sets the value of the dest property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDest(String value) {
        this.dest = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #getDest() dest} is set.
     * 
     * @return <tt>true</tt> if the value is set; otherwise <tt>false</tt>.
     */
    public boolean isSetDest() {
        return (this.dest!= null);
    }

    /**
     * Gets the value of the enabled property; <tt>true</tt> when it is not set.
     * 
     * @return
     *     the enabled flag
     *     
     */
    public boolean isEnabled() {
        // A null field means the attribute was absent, and the schema default true applies. Only
        // an explicit false disables the subscription.
        if (enabled == null) {
            return true;
        } else {
            return enabled;
        }
    }

    /**
     * Sets the value of the enabled property.
     * 
     * @param value
     *     the enabled flag
     *     
     */
    public void setEnabled(boolean value) {
        // Always stores a value, so isSetEnabled() becomes true even for true. From then on the
        // attribute is written explicitly.
        this.enabled = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #isEnabled() enabled} is set.
     * 
     * @return <tt>true</tt> if the value is set; otherwise <tt>false</tt>.
     */
    public boolean isSetEnabled() {
        return (this.enabled!= null);
    }

    /**
     * Returns the flag to its default: isEnabled() reads true again and the attribute is omitted
     * on marshal.
     */
    public void unsetEnabled() {
        this.enabled = null;
    }

    /**
     * Gets the value of the source property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSource() {
        return source;
    }

    /**
     * Sets the value of the source property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSource(String value) {
        this.source = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #getSource() source} is set.
     * 
     * @return <tt>true</tt> if the value is set; otherwise <tt>false</tt>.
     */
    public boolean isSetSource() {
        // Only null is unset; an empty or whitespace-only token read from XML collapses to "" and
        // still counts as set.
        return (this.source!= null);
    }

}
