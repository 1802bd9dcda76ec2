package com.tortarix.vbu.mpeg.impl.generated.xsi;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Fields are bound directly, so JAXB bypasses the accessors. propOrder writes every Rating element
 * before the Default element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "rating",
    "_default"
})
@XmlRootElement(name = "Ratings")
public class JaxbRatings {

    @XmlElement(name = "Rating", namespace = "http://tortarix.com/vbu/mpeg/client/xsi", required = true)
    protected List<JaxbRatings.Rating> rating;
    @XmlElement(name = "Default", namespace = "http://tortarix.com/vbu/mpeg/client/xsi", required = true)
    protected JaxbRatings.Default _default;
    // CollapsedStringAdapter trims leading and trailing whitespace and turns inner runs of
    // whitespace into single spaces when reading.
    @XmlAttribute
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String script;

    /**
     * Gets the value of the rating property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the rating property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRating().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JaxbRatings.Rating }
     * 
     * 
     */
    public List<JaxbRatings.Rating> getRating() {
        // The list is created lazily, so this never returns null, even when no Rating element was
        // read.
        if (rating == null) {
            rating = new ArrayList<JaxbRatings.Rating>();
        }
        return this.rating;
    }

    /**
     * Gets a value indicating whether the rating property is set.
     * 
     */
    public boolean isSetRating() {
        // An empty list counts as unset, the same as null.
        return ((this.rating!= null)&&(!this.rating.isEmpty()));
    }

    // The list is dropped; the next getRating call creates a fresh empty one.
    public void unsetRating() {
        this.rating = null;
    }

    /**
     * Gets the value of the default property.
     * 
     * @return
     *     possible object is
     *     {@link JaxbRatings.Default }
     *     
     */
    public JaxbRatings.Default getDefault() {
        return _default;
    }

    /**
     * Sets the value of the default property.
     * 
     * @param value
     *     allowed object is
     *     {@link JaxbRatings.Default }
     *     
     */
    public void setDefault(JaxbRatings.Default value) {
        this._default = value;
    }

    /**
     * Gets a value indicating whether the default property is set.
     * 
     */
    public boolean isSetDefault() {
        return _default!= null;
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


    // Adds nothing to RatingBase. Default and Rating are separate types so the two element names
    // bind to separate Java classes.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Default
        extends RatingBase
    {


    }


    // Same content as Default. Only the element name it is bound to differs.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Rating
        extends RatingBase
    {


    }

}
