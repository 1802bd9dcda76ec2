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
 *         &lt;element ref="{http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure}RFTest" maxOccurs="unbounded"/>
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
@XmlType(name = "", propOrder = { "rfTest" })
@XmlRootElement(name = "RFTest")
public class JaxbRFTest {

  // Child RFTest elements nest recursively in this same class. The field stays null until
  // getRFTest is called or unmarshalling fills it.
  @XmlElement(name = "RFTest", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure", required = true)
  protected List<JaxbRFTest> rfTest;
  @XmlAttribute(name = "Description", required = true)
  protected String description;
  @XmlAttribute(name = "EventID", required = true)
  protected String eventID;
  // Primitive boolean, so a new instance reads false and the attribute is never reported as
  // missing.
  @XmlAttribute(name = "Hidden", required = true)
  protected boolean hidden;
  // Primitive int, so a new instance reads 0 until it is set. 0 cannot be told apart from an
  // absent MetricID.
  @XmlAttribute(name = "MetricID", required = true)
  protected int metricID;

  /**
   * Gets the value of the rfTest property.
   *
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list
   * will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the rfTest property.
   *
   * <p>
   * For example, to add a new item, do as follows:
   *
   * <pre>
   * getRFTest().add(newItem);
   * </pre>
   *
   * <p>
   * Objects of the following type(s) are allowed in the list {@link JaxbRFTest }
   */
  public List<JaxbRFTest> getRFTest() {
    // Creating the list on first read lets callers add items directly, but it also allocates the
    // list for callers that only read.
    if (rfTest == null) {
      rfTest = new ArrayList<>();
    }
    return this.rfTest;
  }

  /**
   * Returns true if the rfTest collection contains at least one item.
   */
  public boolean isSetRFTest() {
    // An empty list reports false, so getRFTest alone does not mark the property as set.
    return (((this.rfTest != null) && (!this.rfTest.isEmpty())));
  }

  /**
   * Unsets the rfTest property.
   */
  public void unsetRFTest() {
    // References taken earlier from getRFTest keep the old list, but it is no longer reachable
    // from this object. The next read creates a fresh empty list.
    this.rfTest = null;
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
    // Always true, because the boolean field cannot hold null.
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
    // Always true for the same reason as isSetHidden: the int field always holds a value.
    return true;
  }
}
