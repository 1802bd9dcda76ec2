package com.tortarix.vbu.mpeg.impl.generated.theme;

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
 *         &lt;element ref="Table" maxOccurs="unbounded"/>
 *         &lt;element ref="Graph" maxOccurs="unbounded"/>
 *         &lt;element ref="ButtonBar" maxOccurs="unbounded"/>
 *         &lt;element ref="Theme" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="default" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "table",
    "graph",
    "buttonBar",
    "theme"
})
@XmlRootElement(name = "Themes")
public class JaxbThemes {

    // Elements are written in propOrder order: every Table, then every Graph, ButtonBar and Theme,
    // matching the schema sequence. A field renamed without updating propOrder makes JAXBContext
    // creation fail. Each element names its namespace explicitly, so it does not depend on the
    // package default.
    @XmlElement(name = "Table", namespace = "http://tortarix.com/vbu/mpeg/client/theme", required = true)
    protected List<JaxbTable> table;
    @XmlElement(name = "Graph", namespace = "http://tortarix.com/vbu/mpeg/client/theme", required = true)
    protected List<JaxbGraph> graph;
    @XmlElement(name = "ButtonBar", namespace = "http://tortarix.com/vbu/mpeg/client/theme", required = true)
    protected List<JaxbButtonBar> buttonBar;
    @XmlElement(name = "Theme", namespace = "http://tortarix.com/vbu/mpeg/client/theme", required = true)
    protected List<JaxbTheme> theme;
    // default is a Java keyword, so the field is _default and the XML name is given explicitly.
    // Without the explicit name the attribute would be read and written as _default.
    @XmlAttribute(name = "default")
    protected String _default;

    /**
     * Gets the value of the table property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the table property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTable().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JaxbTable }
     * 
     * 
     */
    public List<JaxbTable> getTable() {
        // Lazily created so callers never get null. This list is shared with every later caller
        // until unsetTable.
        if (table == null) {
            table = new ArrayList<JaxbTable>();
        }
        return this.table;
    }

    public boolean isSetTable() {
        // An empty list counts as unset, exactly like null.
        return ((this.table!= null)&&(!this.table.isEmpty()));
    }

    public void unsetTable() {
        // Lists handed out earlier are detached; getTable then starts a fresh list.
        this.table = null;
    }

    /**
     * Gets the value of the graph property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the graph property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGraph().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JaxbGraph }
     * 
     * 
     */
    public List<JaxbGraph> getGraph() {
        // Never returns null; the same list is returned until unsetGraph.
        if (graph == null) {
            graph = new ArrayList<JaxbGraph>();
        }
        return this.graph;
    }

    public boolean isSetGraph() {
        // Empty counts as unset, so getGraph alone does not make this true.
        return ((this.graph!= null)&&(!this.graph.isEmpty()));
    }

    public void unsetGraph() {
        this.graph = null;
    }

    /**
     * Gets the value of the buttonBar property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the buttonBar property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getButtonBar().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JaxbButtonBar }
     * 
     * 
     */
    public List<JaxbButtonBar> getButtonBar() {
        if (buttonBar == null) {
            buttonBar = new ArrayList<JaxbButtonBar>();
        }
        return this.buttonBar;
    }

    public boolean isSetButtonBar() {
        return ((this.buttonBar!= null)&&(!this.buttonBar.isEmpty()));
    }

    public void unsetButtonBar() {
        this.buttonBar = null;
    }

    /**
     * Gets the value of the theme property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the theme property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTheme().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JaxbTheme }
     * 
     * 
     */
    public List<JaxbTheme> getTheme() {
        // Never returns null; entries added to the returned list are written back on marshalling.
        if (theme == null) {
            theme = new ArrayList<JaxbTheme>();
        }
        return this.theme;
    }

    public boolean isSetTheme() {
        return ((this.theme!= null)&&(!this.theme.isEmpty()));
    }

    public void unsetTheme() {
        this.theme = null;
    }

    /**
     * Gets the value of the default property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefault() {
        return _default;
    }

    /**
     * Sets the value of the default property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefault(String value) {
        this._default = value;
    }

    public boolean isSetDefault() {
        return (this._default!= null);
    }

}
