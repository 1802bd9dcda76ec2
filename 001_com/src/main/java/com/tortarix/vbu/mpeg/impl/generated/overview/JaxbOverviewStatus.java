package com.tortarix.vbu.mpeg.impl.generated.overview;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The OverviewStatus root takes the overview namespace from the package. The Records children name
 * it explicitly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "records"
})
@XmlRootElement(name = "OverviewStatus")
public class JaxbOverviewStatus {

    // This child element shares the name Records with an attribute. The attribute is kept apart in
    // recordsAttribute.
    @XmlElement(name = "Records", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/overview.xml", required = true)
    protected List<JaxbRecords> records;
    @XmlAttribute(name = "Columns", required = true)
    protected int columns;
    // Named apart from records so the attribute and the element list can coexist. Nothing here
    // keeps this count equal to the list size.
    @XmlAttribute(name = "Records", required = true)
    protected int recordsAttribute;
    @XmlAttribute(name = "Sequence", required = true)
    protected int sequence;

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
        // Never returns null, even after unsetRecords. The returned list is live.
        if (records == null) {
            records = new ArrayList<JaxbRecords>();
        }
        return this.records;
    }

    // An empty list counts as unset.
    public boolean isSetRecords() {
        return ((this.records!= null)&&(!this.records.isEmpty()));
    }

    // Earlier list references become detached, and the next getRecords starts empty.
    public void unsetRecords() {
        this.records = null;
    }

    /**
     * Gets the value of the columns property.
     * 
     */
    public int getColumns() {
        return columns;
    }

    /**
     * Sets the value of the columns property.
     * 
     */
    public void setColumns(int value) {
        this.columns = value;
    }

    // Always true because columns is an int. A missing attribute reads 0. The same holds for the
    // Records and Sequence attributes.
    public boolean isSetColumns() {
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

    public boolean isSetRecordsAttribute() {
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

    public boolean isSetSequence() {
        return true;
    }

}
