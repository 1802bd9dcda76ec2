package com.tortarix.vbu.mpeg.impl.generated.theme;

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
 *       &lt;attribute name="alttable" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="base" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="buttonbar" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="graph" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="maintable" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Theme")
public class JaxbTheme {

    /**
     * No propOrder is needed because this type has only attributes, and XML attribute order
     * carries no meaning. Each attribute takes its XML name from its field name, so renaming a
     * field changes the format. The required flags are checked only when a schema validates the
     * input; otherwise a missing attribute simply leaves null. All four references are plain
     * strings, and nothing in this class resolves them to other elements.
     */
    @XmlAttribute(required = true)
    protected String alttable;
    /**
     * base is the only optional attribute here. It is null when absent, and isSetBase then returns
     * false.
     */
    @XmlAttribute
    protected String base;
    @XmlAttribute(required = true)
    protected String buttonbar;
    @XmlAttribute(required = true)
    protected String graph;
    @XmlAttribute(required = true)
    protected String maintable;
    @XmlAttribute(required = true)
    protected String name;

    /**
     * Gets the value of the alttable property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAlttable() {
        return alttable;
    }

    /**
     * Sets the value of the alttable property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAlttable(String value) {
        this.alttable = value;
    }

    /**
     * Only null counts as unset; an empty string is still reported as set. The other isSet methods
     * in this class follow the same rule.
     */
    public boolean isSetAlttable() {
        return (this.alttable!= null);
    }

    /**
     * Gets the value of the base property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBase() {
        return base;
    }

    /**
     * Sets the value of the base property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBase(String value) {
        this.base = value;
    }

    public boolean isSetBase() {
        return (this.base!= null);
    }

    /**
     * Gets the value of the buttonbar property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getButtonbar() {
        return buttonbar;
    }

    /**
     * Sets the value of the buttonbar property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setButtonbar(String value) {
        this.buttonbar = value;
    }

    public boolean isSetButtonbar() {
        return (this.buttonbar!= null);
    }

    /**
     * Gets the value of the graph property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGraph() {
        return graph;
    }

    /**
     * Sets the value of the graph property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGraph(String value) {
        this.graph = value;
    }

    public boolean isSetGraph() {
        return (this.graph!= null);
    }

    /**
     * Gets the value of the maintable property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaintable() {
        return maintable;
    }

    /**
     * Sets the value of the maintable property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaintable(String value) {
        this.maintable = value;
    }

    public boolean isSetMaintable() {
        return (this.maintable!= null);
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    public boolean isSetName() {
        return (this.name!= null);
    }

}
