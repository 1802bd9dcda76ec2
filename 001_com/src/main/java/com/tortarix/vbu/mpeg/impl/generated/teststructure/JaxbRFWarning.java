package com.tortarix.vbu.mpeg.impl.generated.teststructure;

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
 *         &lt;element ref="{http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure}RFWarning" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Description" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="EventID" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Hidden" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="MetricID" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "rfWarning" })
@XmlRootElement(name = "RFWarning")
public class JaxbRFWarning {

  // RFWarning elements nest inside RFWarning, so one class covers every level of the tree.
  @XmlElement(name = "RFWarning", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure", required = true)
  protected List<JaxbRFWarning> rfWarning;
  @XmlAttribute(name = "Description", required = true)
  protected String description;
  @XmlAttribute(name = "EventID", required = true)
  protected String eventID;
  // Primitive, so it defaults to false on a new instance and can never be null.
  @XmlAttribute(name = "Hidden", required = true)
  protected boolean hidden;
  // Primitive int that defaults to 0. No separate "absent" state exists for this attribute.
  @XmlAttribute(name = "MetricID", required = true)
  protected int metricID;

  /**
   * Gets the value of the rfWarning property.
   *
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list
   * will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the rfWarning property.
   *
   * <p>
   * For example, to add a new item, do as follows:
   *
   * <pre>
   * getRFWarning().add(newItem);
   * </pre>
   *
   * <p>
   * Objects of the following type(s) are allowed in the list {@link JaxbRFWarning }
   */
  public List<JaxbRFWarning> getRFWarning() {
    // The list is built on first access so the returned reference can be modified in place.
    // Readers that only check contents should call isSetRFWarning.
    if (rfWarning == null) {
      rfWarning = new ArrayList<>();
    }
    return this.rfWarning;
  }

  /**
   * Returns true if the rfWarning collection contains at least one item.
   */
  public boolean isSetRFWarning() {
    // Both null and empty answer false. An empty list created by getRFWarning is not treated as
    // set.
    return (((this.rfWarning != null) && (!this.rfWarning.isEmpty())));
  }

  /**
   * Unsets the rfWarning property.
   */
  public void unsetRFWarning() {
    // Detaches the current list. Anything still holding it no longer affects this object, and
    // getRFWarning will return a new empty list.
    this.rfWarning = null;
  }

  /**
   * Gets the value of the description property.
   *
   * possible object is { @link String }
   *
   */
  public String getDescription() {
    return description;
  }

  /**
   * Sets the value of the description property.
   *
   * allowed object is { @link String }
   *
   */
  public void setDescription(String value) {
    this.description = value;
  }

  /**
   * Returns true if the description property is verified.
   */
  public boolean isSetDescription() {
    return (this.description != null);
  }

  /**
   * Gets the value of the eventID property.
   *
   * possible object is { @link String }
   *
   */
  public String getEventID() {
    return eventID;
  }

  /**
   * Sets the value of the eventID property.
   *
   * allowed object is { @link String }
   *
   */
  public void setEventID(String value) {
    this.eventID = value;
  }

  /**
   * Returns true if the eventID property is verified.
   */
  public boolean isSetEventID() {
    return (this.eventID != null);
  }

  /**
   * Gets the value of the hidden property.
   *
   */
  public boolean isHidden() {
    return hidden;
  }

  /**
   * Sets the value of the hidden property.
   *
   */
  public void setHidden(boolean value) {
    this.hidden = value;
  }

  /**
   * Returns true if the hidden property is verified.
   */
  public boolean isSetHidden() {
    // Always true. A primitive boolean has no unset state, so false and never set cannot be
    // distinguished.
    return true;
  }

  /**
   * Gets the value of the metricID property.
   *
   */
  public int getMetricID() {
    return metricID;
  }

  /**
   * Sets the value of the metricID property.
   *
   */
  public void setMetricID(int value) {
    this.metricID = value;
  }

  /**
   * Returns true if the metricID property is verified.
   */
  public boolean isSetMetricID() {
    // Always true. An int field always holds a value, 0 by default.
    return true;
  }
}
