package com.tortarix.vbu.mpeg.impl.generated.teststructure;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.tortarix.vbu.mpeg.impl.generated.teststructure package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML
 * content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups.
 * Factory methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

  /**
   * Must match the namespace and name in the XmlElementDecl on createError, since that method
   * wraps values under this name.
   */
  private final static QName _Error_QNAME = new QName("http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure", "Error");

  /**
   * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.tortarix.vbu.mpeg.impl.generated.teststructure
   *
   */
  public ObjectFactory() {
  }

  /**
   * Create an instance of {@link JaxbRFTest }
   */
  public JaxbRFTest createJaxbRFTest() {
    // A plain constructor call. List properties on the result start null and are created on first
    // get.
    return new JaxbRFTest();
  }

  /**
   * Create an instance of {@link JaxbProgramTest }
   */
  public JaxbProgramTest createJaxbProgramTest() {
    return new JaxbProgramTest();
  }

  /**
   * Create an instance of {@link JaxbRFWarning }
   */
  public JaxbRFWarning createJaxbRFWarning() {
    return new JaxbRFWarning();
  }

  /**
   * Create an instance of {@link JaxbBoxTest }
   */
  public JaxbBoxTest createJaxbBoxTest() {
    return new JaxbBoxTest();
  }

  /**
   * Create an instance of {@link JaxbTestGroups }
   */
  public JaxbTestGroups createJaxbTestGroups() {
    return new JaxbTestGroups();
  }

  /**
   * Create an instance of {@link JaxbPIDTest }
   */
  public JaxbPIDTest createJaxbPIDTest() {
    return new JaxbPIDTest();
  }

  /**
   * Create an instance of {@link JaxbStreamTest }
   */
  public JaxbStreamTest createJaxbStreamTest() {
    return new JaxbStreamTest();
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link Object }{@code >}}
   */
  @XmlElementDecl(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure", name = "Error")
  public JAXBElement<Object> createError(Object value) {
    // A null scope makes Error a global element. The declared type is Object, so any value is
    // wrapped under this name with no type check.
    return new JAXBElement<Object>(_Error_QNAME, Object.class, null, value);
  }
}
