package com.tortarix.vbu.mpeg.impl.generated.availableinterfaces;

import java.util.ArrayList;
import java.util.List;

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
 *         &lt;element name="Interface" type="Interface" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 *         List of all available interfaces.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_interface"
})
@XmlRootElement(name = "Interfaces")
public class JaxbInterfaces {

    // This namespace must match the package-level @XmlSchema namespace; otherwise the child
    // elements bind under a different namespace than the Interfaces root. The "_interface" entry
    // in propOrder must keep naming this field.
    @XmlElement(name = "Interface", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/getavailableinterfaces", required = true)
    protected List<JaxbInterface> _interface;

    /**
     * Gets the value of the _interface property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the _interface property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInterface().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JaxbInterface }
     * 
     * 
     * @return
     *     The value of the _interface property.
     */
    public List<JaxbInterface> getInterface() {
        // The list is created on first access, so after unmarshalling a document with no Interface
        // elements, or after unsetInterface(), this returns a new empty list rather than null.
        // Callers may add to the returned list directly; there is no setter.
        if (_interface == null) {
            _interface = new ArrayList<JaxbInterface>();
        }
        return this._interface;
    }

    /**
     * Returns <tt>true</tt> if {@link #getInterface() _interface} is set.
     * 
     * @return <tt>true</tt> if at least one item is found in the list; otherwise <tt>false</tt>.
     */
    public boolean isSetInterface() {
        // An empty list counts as unset, the same as null. A caller cannot tell "never touched"
        // from "emptied" through this method.
        return ((this._interface!= null)&&(!this._interface.isEmpty()));
    }

    // Dropping the reference detaches any list handed out earlier. Later additions to that old
    // list no longer reach this object, and the next getInterface() starts a fresh list.
    public void unsetInterface() {
        this._interface= null;
    }

}
