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
 *         &lt;element ref="{http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure}BoxTest" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Description" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="EventID" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Hidden" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "boxTest" })
@XmlRootElement(name = "BoxTest")
public class JaxbBoxTest {

  // A BoxTest element holds further BoxTest elements in the same namespace, so a tree of any depth
  // maps onto this one class.
  @XmlElement(name = "BoxTest", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure", required = true)
  protected List<JaxbBoxTest> boxTest;
  @XmlAttribute(name = "Description", required = true)
  protected String description;
  @XmlAttribute(name = "EventID", required = true)
  protected String eventID;
  // Primitive, so it is never absent. A new instance reads false until it is set, which is why
  // isSetHidden always answers true.
  @XmlAttribute(name = "Hidden", required = true)
  protected boolean hidden;

  /**
   * Gets the value of the boxTest property.
   *
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list
   * will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the boxTest property.
   *
   * <p>
   * For example, to add a new item, do as follows:
   *
   * <pre>
   * getBoxTest().add(newItem);
   * </pre>
   *
   * <p>
   * Objects of the following type(s) are allowed in the list {@link JaxbBoxTest }
   */
  public List<JaxbBoxTest> getBoxTest() {
    // Reading the list creates it, so callers can add items without a null check. To test for
    // items without allocating, use isSetBoxTest.
    if (boxTest == null) {
      boxTest = new ArrayList<>();
    }
    return this.boxTest;
  }

  /**
   * Returns true if the boxTest collection contains at least one item.
   */
  public boolean isSetBoxTest() {
    // An empty list counts as unset, so calling getBoxTest by itself does not make this return
    // true.
    return (((this.boxTest != null) && (!this.boxTest.isEmpty())));
  }

  /**
   * Unsets the boxTest property.
   */
  public void unsetBoxTest() {
    // A list taken earlier from getBoxTest stays with its holder but no longer belongs to this
    // object. The next getBoxTest starts a new empty one.
    this.boxTest = null;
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
    // Always true, because the boolean field cannot be null. False looks the same as never set.
    return true;
  }
}
