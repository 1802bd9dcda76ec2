package com.tortarix.vbu.mpeg.impl.generated.colourscheme;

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
 *         &lt;element name="ColorScheme" type="ColorScheme" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "colorScheme"
})
@XmlRootElement(name = "ColorSchemes")
public class JaxbColorSchemes {

    // Same namespace string as the colourscheme package-info; the two must change together. Each
    // entry is a full JaxbColorScheme element.
    @XmlElement(name = "ColorScheme", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/colourscheme", required = true)
    protected List<JaxbColorScheme> colorScheme;

    /**
     * Gets the value of the colorScheme property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the colorScheme property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getColorScheme().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JaxbColorScheme }
     * 
     * 
     * @return
     *     The value of the colorScheme property.
     */
    public List<JaxbColorScheme> getColorScheme() {
        // Created on first call, so code may iterate without a null check even when the document
        // had no ColorScheme children.
        if (colorScheme == null) {
            colorScheme = new ArrayList<JaxbColorScheme>();
        }
        return this.colorScheme;
    }

    /**
     * Returns <tt>true</tt> if {@link #getColorScheme() colorScheme} is set.
     * 
     * @return <tt>true</tt> if at least one item is found in the list; otherwise <tt>false</tt>.
     */
    public boolean isSetColorScheme() {
        // Empty counts as unset, matching the other list properties.
        return ((this.colorScheme!= null)&&(!this.colorScheme.isEmpty()));
    }

    // Lists returned before this call stop being part of the object.
    public void unsetColorScheme() {
        this.colorScheme= null;
    }
}
