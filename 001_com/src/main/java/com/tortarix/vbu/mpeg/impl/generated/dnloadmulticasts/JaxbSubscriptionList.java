package com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for subscriptionList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="subscriptionList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Sub" type="subscriptionType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="version" type="protocol-version-enum" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 *           List of multicast destination addresses used for subscription.
 *           Optionally can specify the source address and enable and disable.
 *         
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subscriptionList", propOrder = {
    "sub"
})
public class JaxbSubscriptionList {

    // Shared by JaxbMLD and JaxbIGMP, which add no fields. Any change here alters both the IPv6
    // and IPv4 lists.
    @XmlElement(name = "Sub", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/dnloadmulticasts", required = true)
    protected List<JaxbSubscriptionType> sub;
    // Optional attribute: a null version is omitted on marshal. The XML values are the lowercase
    // strings in ProtocolVersionEnum.
    @XmlAttribute
    protected ProtocolVersionEnum version;

    /**
     * Gets the value of the sub property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sub property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSub().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JaxbSubscriptionType }
     * 
     * 
     * @return
     *     The value of the sub property.
     */
    public List<JaxbSubscriptionType> getSub() {
        // Lazily created; after unmarshalling a list with no Sub elements this returns an empty
        // live list.
        if (sub == null) {
            sub = new ArrayList<JaxbSubscriptionType>();
        }
        return this.sub;
    }

    /**
     * Returns <tt>true</tt> if {@link #getSub() sub} is set.
     * 
     * @return <tt>true</tt> if at least one item is found in the list; otherwise <tt>false</tt>.
     */
    public boolean isSetSub() {
        // Null and empty are both reported as unset.
        return ((this.sub!= null)&&(!this.sub.isEmpty()));
    }

    // Detaches lists returned earlier; the next getSub() starts empty.
    public void unsetSub() {
        this.sub= null;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link ProtocolVersionEnum }
     *     
     */
    public ProtocolVersionEnum getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProtocolVersionEnum }
     *     
     */
    public void setVersion(ProtocolVersionEnum value) {
        this.version = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #getVersion() version} is set.
     * 
     * @return <tt>true</tt> if the value is set; otherwise <tt>false</tt>.
     */
    public boolean isSetVersion() {
        // False both when the attribute was absent and after setVersion(null).
        return (this.version!= null);
    }

}
