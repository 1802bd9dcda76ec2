package com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="MLD" minOccurs="0"/>
 *         &lt;element ref="IGMP" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "mld",
    "igmp"
})
@XmlRootElement(name = "MulticastDB")
public class JaxbMulticastDB {

    // Optional element: a null field is simply omitted on marshal. propOrder writes MLD before
    // IGMP, matching the schema sequence.
    @XmlElement(name = "MLD", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/dnloadmulticasts")
    protected JaxbMLD mld;
    // Declared type is the IGMP subclass, so JAXB writes the IGMP element name with the inherited
    // Sub list and version.
    @XmlElement(name = "IGMP", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/dnloadmulticasts")
    protected JaxbIGMP igmp;

    /**
     * Gets the value of the mld property.
     * 
     * @return
     *     possible object is
     *     {@link JaxbMLD }
     *     
     */
    public JaxbMLD getMLD() {
        // Null when the document had no MLD element; unlike the list getters, nothing is created
        // on demand.
        return mld;
    }

    /**
     * Sets the value of the mld property.
     * 
     * @param value
     *     allowed object is
     *     {@link JaxbMLD }
     *     
     */
    public void setMLD(JaxbMLD value) {
        // Passing null removes the MLD element from the output.
        this.mld = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #getMLD() mld} is set.
     * 
     * @return <tt>true</tt> if the value is set; otherwise <tt>false</tt>.
     */
    public boolean isSetMLD() {
        // Only null is unset; an MLD with an empty Sub list still counts as set.
        return (this.mld!= null);
    }

    /**
     * Gets the value of the igmp property.
     * 
     * @return
     *     possible object is
     *     {@link JaxbIGMP }
     *     
     */
    public JaxbIGMP getIGMP() {
        return igmp;
    }

    /**
     * Sets the value of the igmp property.
     * 
     * @param value
     *     allowed object is
     *     {@link JaxbIGMP }
     *     
     */
    public void setIGMP(JaxbIGMP value) {
        this.igmp = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #getIGMP() igmp} is set.
     * 
     * @return <tt>true</tt> if the value is set; otherwise <tt>false</tt>.
     */
    public boolean isSetIGMP() {
        // Only checks presence; it does not check whether any subscriptions exist.
        return (this.igmp!= null);
    }

}
