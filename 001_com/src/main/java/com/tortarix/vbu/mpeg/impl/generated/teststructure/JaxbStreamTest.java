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
 *         &lt;element ref="{http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure}StreamTest" maxOccurs="unbounded"/>
 *         &lt;element ref="{http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure}PIDTest" minOccurs="0"/>
 *         &lt;element ref="{http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure}ProgramTest" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Description" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Enableable" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="EventID" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Hidden" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="Info" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "streamTest", "pidTest", "programTest" })
@XmlRootElement(name = "StreamTest")
public class JaxbStreamTest {

  // StreamTest elements nest recursively inside this class. The field is null until getStreamTest
  // is called or unmarshalling fills it.
  @XmlElement(name = "StreamTest", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure", required = true)
  protected List<JaxbStreamTest> streamTest;
  // Optional single child, null when the element is absent. isSetPIDTest reports exactly that.
  @XmlElement(name = "PIDTest", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure")
  protected JaxbPIDTest pidTest;
  @XmlElement(name = "ProgramTest", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure")
  protected JaxbProgramTest programTest;
  @XmlAttribute(name = "Description", required = true)
  protected String description;
  // Boxed Boolean, so an absent optional attribute stays null instead of turning into false.
  @XmlAttribute(name = "Enableable")
  protected Boolean enableable;
  @XmlAttribute(name = "EventID", required = true)
  protected String eventID;
  // Optional here, unlike the required Hidden of the other test classes, so it is boxed and may be
  // null.
  @XmlAttribute(name = "Hidden")
  protected Boolean hidden;
  // Boxed for the same reason as enableable: the attribute is optional and null means absent.
  @XmlAttribute(name = "Info")
  protected Boolean info;

  /**
   * Gets the value of the streamTest property.
   *
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list
   * will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the streamTest property.
   *
   * <p>
   * For example, to add a new item, do as follows:
   *
   * <pre>
   * getStreamTest().add(newItem);
   * </pre>
   *
   * <p>
   * Objects of the following type(s) are allowed in the list {@link JaxbStreamTest }
   */
  public List<JaxbStreamTest> getStreamTest() {
    // Lazy creation lets callers add children directly. Use isSetStreamTest to check for children
    // without allocating.
    if (streamTest == null) {
      streamTest = new ArrayList<>();
    }
    return this.streamTest;
  }

  /**
   * Returns true if the streamTest collection contains at least one item.
   */
  public boolean isSetStreamTest() {
    // False for both null and empty. A list created only by getStreamTest does not count as set.
    return (((this.streamTest != null) && (!this.streamTest.isEmpty())));
  }

  /**
   * Unsets the streamTest property.
   */
  public void unsetStreamTest() {
    // The next getStreamTest returns a new empty list. Earlier references keep the old one,
    // detached from this object.
    this.streamTest = null;
  }

  /**
   * Gets the value of the pidTest property.
   *
   * possible object is { @link JaxbPIDTest }
   *
   */
  public JaxbPIDTest getPIDTest() {
    return pidTest;
  }

  /**
   * Sets the value of the pidTest property.
   *
   * allowed object is { @link JaxbPIDTest }
   *
   */
  public void setPIDTest(JaxbPIDTest value) {
    this.pidTest = value;
  }

  /**
   * Returns true if the pidTest property is verified.
   */
  public boolean isSetPIDTest() {
    return (this.pidTest != null);
  }

  /**
   * Gets the value of the programTest property.
   *
   * possible object is { @link JaxbProgramTest }
   *
   */
  public JaxbProgramTest getProgramTest() {
    return programTest;
  }

  /**
   * Sets the value of the programTest property.
   *
   * allowed object is { @link JaxbProgramTest }
   *
   */
  public void setProgramTest(JaxbProgramTest value) {
    this.programTest = value;
  }

  /**
   * Returns true if the programTest property is verified.
   */
  public boolean isSetProgramTest() {
    return (this.programTest != null);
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
   * Gets the value of the enableable property.
   *
   */
  public boolean isEnableable() {
    // Auto-unboxing throws NullPointerException when the attribute is absent, so check
    // isSetEnableable first.
    return enableable;
  }

  /**
   * Sets the value of the enableable property.
   *
   */
  public void setEnableable(boolean value) {
    // The value is autoboxed, so after this call the property counts as set until unsetEnableable
    // runs.
    this.enableable = value;
  }

  /**
   * Returns true if the enableable property is verified.
   */
  public boolean isSetEnableable() {
    return (this.enableable != null);
  }

  /**
   * Unsets the enableable property.
   */
  public void unsetEnableable() {
    this.enableable = null;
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
    // Throws NullPointerException if Hidden was absent or unset. Check isSetHidden before calling.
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
    // Unlike the primitive form in other classes, this can be false, because absence is kept as
    // null.
    return (this.hidden != null);
  }

  /**
   * Unsets the hidden property.
   */
  public void unsetHidden() {
    this.hidden = null;
  }

  /**
   * Gets the value of the info property.
   *
   */
  public boolean isInfo() {
    // Unboxing a null info throws NullPointerException. Guard with isSetInfo.
    return info;
  }

  /**
   * Sets the value of the info property.
   *
   */
  public void setInfo(boolean value) {
    this.info = value;
  }

  /**
   * Returns true if the info property is verified.
   */
  public boolean isSetInfo() {
    return (this.info != null);
  }

  /**
   * Unsets the info property.
   */
  public void unsetInfo() {
    this.info = null;
  }
}
