package com.tortarix.vbu.mpeg.impl.generated.teststructure;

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
 *         &lt;element ref="{http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure}StreamTest" maxOccurs="unbounded"/>
 *         &lt;element ref="{http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure}RFTest" maxOccurs="unbounded"/>
 *         &lt;element ref="{http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure}RFWarning" maxOccurs="unbounded"/>
 *         &lt;element ref="{http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure}BoxTest" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "streamTest", "rfTest", "rfWarning", "boxTest" })
@XmlRootElement(name = "TestGroups")
public class JaxbTestGroups {

  // propOrder fixes the marshalled order as StreamTest, RFTest, RFWarning, then BoxTest,
  // regardless of field order. Each list stays null until its getter or unmarshalling fills it.
  @XmlElement(name = "StreamTest", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure", required = true)
  protected List<JaxbStreamTest> streamTest;
  @XmlElement(name = "RFTest", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure", required = true)
  protected List<JaxbRFTest> rfTest;
  @XmlElement(name = "RFWarning", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure", required = true)
  protected List<JaxbRFWarning> rfWarning;
  @XmlElement(name = "BoxTest", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure", required = true)
  protected List<JaxbBoxTest> boxTest;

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
    // Reading the list creates it, so callers can add items directly. isSetStreamTest checks for
    // items without allocating.
    if (streamTest == null) {
      streamTest = new ArrayList<>();
    }
    return this.streamTest;
  }

  /**
   * Returns true if the streamTest collection contains at least one item.
   */
  public boolean isSetStreamTest() {
    // An empty list counts as unset, just like null.
    return (((this.streamTest != null) && (!this.streamTest.isEmpty())));
  }

  /**
   * Unsets the streamTest property.
   */
  public void unsetStreamTest() {
    // The next getStreamTest creates a fresh list. Earlier references are detached from this
    // object.
    this.streamTest = null;
  }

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
    // First access creates the list, so the returned reference can be changed in place.
    if (rfTest == null) {
      rfTest = new ArrayList<>();
    }
    return this.rfTest;
  }

  /**
   * Returns true if the rfTest collection contains at least one item.
   */
  public boolean isSetRFTest() {
    // Returns true only when at least one RFTest is present. Null and empty both answer false.
    return (((this.rfTest != null) && (!this.rfTest.isEmpty())));
  }

  /**
   * Unsets the rfTest property.
   */
  public void unsetRFTest() {
    // Old references from getRFTest no longer reach this object after this call.
    this.rfTest = null;
  }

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
    // Lazy creation means any caller of this getter allocates the list, even if it only reads.
    if (rfWarning == null) {
      rfWarning = new ArrayList<>();
    }
    return this.rfWarning;
  }

  /**
   * Returns true if the rfWarning collection contains at least one item.
   */
  public boolean isSetRFWarning() {
    // Empty counts as unset, so a list created by getRFWarning alone answers false.
    return (((this.rfWarning != null) && (!this.rfWarning.isEmpty())));
  }

  /**
   * Unsets the rfWarning property.
   */
  public void unsetRFWarning() {
    // A new empty list replaces this one on the next getRFWarning.
    this.rfWarning = null;
  }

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
    // Creates the list on first read, so callers can add items without a null check.
    if (boxTest == null) {
      boxTest = new ArrayList<>();
    }
    return this.boxTest;
  }

  /**
   * Returns true if the boxTest collection contains at least one item.
   */
  public boolean isSetBoxTest() {
    // False for both null and an empty list.
    return (((this.boxTest != null) && (!this.boxTest.isEmpty())));
  }

  /**
   * Unsets the boxTest property.
   */
  public void unsetBoxTest() {
    // The list previously returned by getBoxTest is detached. The next read starts an empty one.
    this.boxTest = null;
  }
}
