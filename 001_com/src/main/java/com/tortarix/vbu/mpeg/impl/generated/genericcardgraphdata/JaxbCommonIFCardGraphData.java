package com.tortarix.vbu.mpeg.impl.generated.genericcardgraphdata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *         &lt;element ref="{http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcardgraphdata}IQSamples" minOccurs="0"/>
 *         &lt;element ref="{http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcardgraphdata}Data" minOccurs="0"/>
 *         &lt;element ref="{http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcardgraphdata}Records" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Card" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="Input" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="Records" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="Rescale" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="Sequence" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="Type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "iqSamples",
    "data",
    "records"
})
@XmlRootElement(name = "CommonIFCardGraphData")
public class JaxbCommonIFCardGraphData {

    // Children are written in propOrder: IQSamples, then Data, then Records. The package default
    // leaves local elements unqualified, so each child must name its namespace explicitly; without
    // that, children would be written and expected with no namespace. A null here means the
    // optional element is absent.
    @XmlElement(name = "IQSamples", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcardgraphdata")
    protected JaxbIQSamples iqSamples;
    @XmlElement(name = "Data", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcardgraphdata")
    protected JaxbData data;
    // The name Records is used both for this repeated child element and for an int attribute. The
    // attribute is kept in recordsAttribute so the two Java names stay distinct.
    @XmlElement(name = "Records", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcardgraphdata", required = true)
    protected List<JaxbRecords> records;
    // Attributes stored as int cannot hold null. Without schema validation, a missing attribute
    // unmarshals as 0, so 0 cannot be told apart from absent.
    @XmlAttribute(name = "Card", required = true)
    protected int card;
    @XmlAttribute(name = "Input", required = true)
    protected int input;
    // This field maps the Records attribute. Nothing in this class keeps it in agreement with the
    // size of the records list.
    @XmlAttribute(name = "Records", required = true)
    protected int recordsAttribute;
    @XmlAttribute(name = "Rescale", required = true)
    protected int rescale;
    @XmlAttribute(name = "Sequence", required = true)
    protected int sequence;
    // A null value means the Type attribute is absent.
    @XmlAttribute(name = "Type", required = true)
    protected String type;

    /**
     * Gets the value of the iqSamples property.
     * 
     * @return
     *     possible object is
     *     {@link JaxbIQSamples }
     *     
     */
    public JaxbIQSamples getIQSamples() {
        return iqSamples;
    }

    /**
     * Sets the value of the iqSamples property.
     * 
     * @param value
     *     allowed object is
     *     {@link JaxbIQSamples }
     *     
     */
    public void setIQSamples(JaxbIQSamples value) {
        this.iqSamples = value;
    }

    /**
     * Returns true if iqSamples has been set.
     */
    public boolean isSetIQSamples() {
        return (this.iqSamples!= null);
    }

    /**
     * Gets the value of the data property.
     * 
     * @return
     *     possible object is
     *     {@link JaxbData }
     *     
     */
    public JaxbData getData() {
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value
     *     allowed object is
     *     {@link JaxbData }
     *     
     */
    public void setData(JaxbData value) {
        this.data = value;
    }

    /**
     * Returns true if data has been set.
     */
    public boolean isSetData() {
        return (this.data!= null);
    }

    /**
     * Gets the value of the records property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the records property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRecords().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JaxbRecords }
     * 
     * 
     */
    public List<JaxbRecords> getRecords() {
        // The list is created lazily, so a new object, or one unmarshalled with no Records
        // elements, holds null until this is called. The returned list is live, and changes to it
        // write straight through to this object.
        if (records == null) {
            records = new ArrayList<JaxbRecords>();
        }
        return records;
    }

    /**
     * Returns true if records has been set.
     */
    public boolean isSetRecords() {
        // An empty list reports unset, the same as null, so a false result does not show whether
        // getRecords was ever called.
        return ((this.records!= null)&&(!this.records.isEmpty()));
    }

    public void unsetRecords() {
        // The next getRecords call makes a new empty list. Lists returned before this call are
        // detached from the object.
        this.records = null;
    }

    /**
     * Gets the value of the card property.
     * 
     */
    public int getCard() {
        return card;
    }

    /**
     * Sets the value of the card property.
     * 
     */
    public void setCard(int value) {
        this.card = value;
    }

    /**
     * Returns true if card has been set.
     */
    public boolean isSetCard() {
        // This is always true because a primitive int has no unset state.
        return true;
    }

    /**
     * Gets the value of the input property.
     * 
     */
    public int getInput() {
        return input;
    }

    /**
     * Sets the value of the input property.
     * 
     */
    public void setInput(int value) {
        this.input = value;
    }

    /**
     * Returns true if input has been set.
     */
    public boolean isSetInput() {
        // This is always true for the same reason as isSetCard.
        return true;
    }

    /**
     * Gets the value of the recordsAttribute property.
     * 
     */
    public int getRecordsAttribute() {
        return recordsAttribute;
    }

    /**
     * Sets the value of the recordsAttribute property.
     * 
     */
    public void setRecordsAttribute(int value) {
        this.recordsAttribute = value;
    }

    /**
     * Returns true if recordsAttribute has been set.
     */
    public boolean isSetRecordsAttribute() {
        // This is always true for the same reason as isSetCard.
        return true;
    }

    /**
     * Gets the value of the rescale property.
     * 
     */
    public int getRescale() {
        return rescale;
    }

    /**
     * Sets the value of the rescale property.
     * 
     */
    public void setRescale(int value) {
        this.rescale = value;
    }

    /**
     * Returns true if rescale has been set.
     */
    public boolean isSetRescale() {
        // This is always true for the same reason as isSetCard.
        return true;
    }

    /**
     * Gets the value of the sequence property.
     * 
     */
    public int getSequence() {
        return sequence;
    }

    /**
     * Sets the value of the sequence property.
     * 
     */
    public void setSequence(int value) {
        this.sequence = value;
    }

    /**
     * Returns true if sequence has been set.
     */
    public boolean isSetSequence() {
        // This is always true for the same reason as isSetCard.
        return true;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Returns true if type has been set.
     */
    public boolean isSetType() {
        // Of all the attributes, only Type can report unset, because it is a String.
        return (this.type!= null);
    }

}
