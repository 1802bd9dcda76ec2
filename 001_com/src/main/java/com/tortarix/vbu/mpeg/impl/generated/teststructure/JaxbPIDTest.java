package com.tortarix.vbu.mpeg.impl.generated.teststructure;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *       &lt;attribute name="Description" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="EventID" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "PIDTest")
public class JaxbPIDTest {

  @XmlAttribute(name = "Description", required = true)
  protected String description;
  // Hex text, as in the other test elements.
  @XmlAttribute(name = "EventID", required = true)
  protected String eventID;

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
}
