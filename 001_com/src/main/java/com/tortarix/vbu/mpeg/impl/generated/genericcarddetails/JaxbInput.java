package com.tortarix.vbu.mpeg.impl.generated.genericcarddetails;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "enumerationDescriptions",
    "parameterDescriptions",
    "indicatorDescriptions",
    "graphs",
    "seperators"
})
@XmlRootElement(name = "Input")
public class JaxbInput {

    // When marshalled, the five wrapper elements come out in propOrder. Each wrapper holds a list
    // of the matching description type.
    @XmlElement(name = "EnumerationDescriptions", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected JaxbInput.EnumerationDescriptions enumerationDescriptions;
    @XmlElement(name = "ParameterDescriptions", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected JaxbInput.ParameterDescriptions parameterDescriptions;
    @XmlElement(name = "IndicatorDescriptions", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected JaxbInput.IndicatorDescriptions indicatorDescriptions;
    @XmlElement(name = "Graphs", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected JaxbInput.Graphs graphs;
    @XmlElement(name = "Seperators", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected JaxbInput.Seperators seperators;
    // Available and PassThrough are primitive booleans, so a document lacking either attribute
    // reads as false. Their isSet methods cannot report that the attribute was absent.
    @XmlAttribute(name = "Available", required = true)
    protected boolean available;
    // Description is the only attribute held as an object. It is therefore the only one whose
    // absence can be seen, as null.
    @XmlAttribute(name = "Description", required = true)
    protected String description;
    // The field is a primitive, so a document lacking the ID attribute unmarshals with id 0.
    @XmlAttribute(name = "ID", required = true)
    protected int id;
    @XmlAttribute(name = "PassThrough", required = true)
    protected boolean passThrough;

    /**
     * Gets the value of the enumerationDescriptions property.
     * 
     * @return
     *     possible object is
     *     {@link JaxbInput.EnumerationDescriptions }
     *     
     */
    public JaxbInput.EnumerationDescriptions getEnumerationDescriptions() {
        // Unlike the list getters in the nested classes, this getter creates nothing and returns
        // null when the element was absent. Check before descending into the wrapper.
        return enumerationDescriptions;
    }

    /**
     * Sets the value of the enumerationDescriptions property.
     * 
     * @param value
     *     allowed object is
     *     {@link JaxbInput.EnumerationDescriptions }
     *     
     */
    public void setEnumerationDescriptions(JaxbInput.EnumerationDescriptions value) {
        this.enumerationDescriptions = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #enumerationDescriptions} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #enumerationDescriptions} is set.
     * 
     */
    public boolean isSetEnumerationDescriptions() {
        // A non-null wrapper may still hold an empty list. Check isSetEnumerationDescription on
        // the wrapper to learn whether there are entries.
        return (this.enumerationDescriptions!= null);
    }

    /**
     * Gets the value of the parameterDescriptions property.
     * 
     * @return
     *     possible object is
     *     {@link JaxbInput.ParameterDescriptions }
     *     
     */
    public JaxbInput.ParameterDescriptions getParameterDescriptions() {
        return parameterDescriptions;
    }

    /**
     * Sets the value of the parameterDescriptions property.
     * 
     * @param value
     *     allowed object is
     *     {@link JaxbInput.ParameterDescriptions }
     *     
     */
    public void setParameterDescriptions(JaxbInput.ParameterDescriptions value) {
        this.parameterDescriptions = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #parameterDescriptions} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #parameterDescriptions} is set.
     * 
     */
    public boolean isSetParameterDescriptions() {
        return (this.parameterDescriptions!= null);
    }

    /**
     * Gets the value of the indicatorDescriptions property.
     * 
     * @return
     *     possible object is
     *     {@link JaxbInput.IndicatorDescriptions }
     *     
     */
    public JaxbInput.IndicatorDescriptions getIndicatorDescriptions() {
        return indicatorDescriptions;
    }

    /**
     * Sets the value of the indicatorDescriptions property.
     * 
     * @param value
     *     allowed object is
     *     {@link JaxbInput.IndicatorDescriptions }
     *     
     */
    public void setIndicatorDescriptions(JaxbInput.IndicatorDescriptions value) {
        this.indicatorDescriptions = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #indicatorDescriptions} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #indicatorDescriptions} is set.
     * 
     */
    public boolean isSetIndicatorDescriptions() {
        return (this.indicatorDescriptions!= null);
    }

    /**
     * Gets the value of the graphs property.
     * 
     * @return
     *     possible object is
     *     {@link JaxbInput.Graphs }
     *     
     */
    public JaxbInput.Graphs getGraphs() {
        return graphs;
    }

    /**
     * Sets the value of the graphs property.
     * 
     * @param value
     *     allowed object is
     *     {@link JaxbInput.Graphs }
     *     
     */
    public void setGraphs(JaxbInput.Graphs value) {
        this.graphs = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #graphs} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #graphs} is set.
     * 
     */
    public boolean isSetGraphs() {
        return (this.graphs!= null);
    }

    /**
     * Gets the value of the seperators property.
     * 
     * @return
     *     possible object is
     *     {@link JaxbInput.Seperators }
     *     
     */
    public JaxbInput.Seperators getSeperators() {
        return seperators;
    }

    /**
     * Sets the value of the seperators property.
     * 
     * @param value
     *     allowed object is
     *     {@link JaxbInput.Seperators }
     *     
     */
    public void setSeperators(JaxbInput.Seperators value) {
        this.seperators = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #seperators} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #seperators} is set.
     * 
     */
    public boolean isSetSeperators() {
        return (this.seperators!= null);
    }

    /**
     * Gets the value of the available property.
     * 
     */
    public boolean isAvailable() {
        return available;
    }

    /**
     * Sets the value of the available property.
     * 
     */
    public void setAvailable(boolean value) {
        this.available = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #available} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #available} is set.
     * 
     */
    public boolean isSetAvailable() {
        // This always returns true because a boolean cannot be null. A false value may mean the
        // attribute was missing.
        return true;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #description} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #description} is set.
     * 
     */
    public boolean isSetDescription() {
        return (this.description!= null);
    }

    /**
     * Gets the value of the id property.
     * 
     */
    public int getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setID(int value) {
        this.id = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #id} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #id} is set.
     * 
     */
    public boolean isSetID() {
        // This always returns true. An id of 0 may mean the attribute was missing.
        return true;
    }

    /**
     * Gets the value of the passThrough property.
     * 
     */
    public boolean isPassThrough() {
        return passThrough;
    }

    /**
     * Sets the value of the passThrough property.
     * 
     */
    public void setPassThrough(boolean value) {
        this.passThrough = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #passThrough} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #passThrough} is set.
     * 
     */
    public boolean isSetPassThrough() {
        // This always returns true. A false value may mean the PassThrough attribute was missing.
        return true;
    }


    /**
     * <p>
     * Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "enumerationDescription"
    })
    public static class EnumerationDescriptions {

        // Each EnumerationDescription element becomes one entry in document order, and that order
        // is kept on marshal.
        @XmlElement(name = "EnumerationDescription", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
        protected List<JaxbEnumerationDescription> enumerationDescription;

        /**
         * Gets the value of the enumerationDescription property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the enumerationDescription property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getEnumerationDescription().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link JaxbEnumerationDescription }
         * 
         * 
         */
        public List<JaxbEnumerationDescription> getEnumerationDescription() {
            // The list is created lazily so callers never get null. Calling this getter alone
            // leaves isSetEnumerationDescription false, because the new list is empty.
            if (enumerationDescription == null) {
                enumerationDescription = new ArrayList<JaxbEnumerationDescription>();
            }
            return this.enumerationDescription;
        }

        /**
         * Returns <tt>true</tt> if {@link #enumerationDescription} is set.
         * 
         * @return
         *     <tt>true</tt> if {@link #enumerationDescription} is set.
         * 
         */
        public boolean isSetEnumerationDescription() {
            // Null and empty are treated alike, so this is false until at least one entry exists.
            return ((this.enumerationDescription!= null)&&(!this.enumerationDescription.isEmpty()));
        }

        /**
         * Unsets the {@link #enumerationDescription} field.
         * 
         */
        public void unsetEnumerationDescription() {
            // A list returned earlier is no longer linked to this object after this call, and
            // edits to it will not be marshalled. The next getter call starts a new empty list.
            this.enumerationDescription = null;
        }

    }


    /**
     * <p>
     * Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "graph"
    })
    public static class Graphs {

        @XmlElement(name = "Graph", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
        protected List<JaxbGraph> graph;

        /**
         * Gets the value of the graph property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the graph property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getGraph().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link JaxbGraph }
         * 
         * 
         */
        public List<JaxbGraph> getGraph() {
            // The list is created on first access, so a Graphs wrapper read from a document
            // without any Graph elements still yields an empty list rather than null.
            if (graph == null) {
                graph = new ArrayList<JaxbGraph>();
            }
            return this.graph;
        }

        /**
         * Returns <tt>true</tt> if {@link #graph} is set.
         * 
         * @return
         *     <tt>true</tt> if {@link #graph} is set.
         * 
         */
        public boolean isSetGraph() {
            return ((this.graph!= null)&&(!this.graph.isEmpty()));
        }

        /**
         * Unsets the {@link #graph} field.
         * 
         */
        public void unsetGraph() {
            // After this call, previously returned lists are detached from the wrapper.
            this.graph = null;
        }

    }


    /**
     * <p>
     * Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "indicatorDescription"
    })
    public static class IndicatorDescriptions {

        // This wrapper has the same shape as JaxbIndicatorDescription.Children but is a separate
        // class. Instances of one cannot be passed where the other is expected.
        @XmlElement(name = "IndicatorDescription", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
        protected List<JaxbIndicatorDescription> indicatorDescription;

        /**
         * Gets the value of the indicatorDescription property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the indicatorDescription property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getIndicatorDescription().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link JaxbIndicatorDescription }
         * 
         * 
         */
        public List<JaxbIndicatorDescription> getIndicatorDescription() {
            // The list is created lazily so callers never get null. Calling this getter does not
            // make isSetIndicatorDescription true.
            if (indicatorDescription == null) {
                indicatorDescription = new ArrayList<JaxbIndicatorDescription>();
            }
            return this.indicatorDescription;
        }

        /**
         * Returns <tt>true</tt> if {@link #indicatorDescription} is set.
         * 
         * @return
         *     <tt>true</tt> if {@link #indicatorDescription} is set.
         * 
         */
        public boolean isSetIndicatorDescription() {
            return ((this.indicatorDescription!= null)&&(!this.indicatorDescription.isEmpty()));
        }

        /**
         * Unsets the {@link #indicatorDescription} field.
         * 
         */
        public void unsetIndicatorDescription() {
            this.indicatorDescription = null;
        }

    }


    /**
     * <p>
     * Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "parameterDescription"
    })
    public static class ParameterDescriptions {

        @XmlElement(name = "ParameterDescription", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
        protected List<JaxbParameterDescription> parameterDescription;

        /**
         * Gets the value of the parameterDescription property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the parameterDescription property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getParameterDescription().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link JaxbParameterDescription }
         * 
         * 
         */
        public List<JaxbParameterDescription> getParameterDescription() {
            // The list is created lazily. An empty list still counts as unset for
            // isSetParameterDescription.
            if (parameterDescription == null) {
                parameterDescription = new ArrayList<JaxbParameterDescription>();
            }
            return this.parameterDescription;
        }

        /**
         * Returns <tt>true</tt> if {@link #parameterDescription} is set.
         * 
         * @return
         *     <tt>true</tt> if {@link #parameterDescription} is set.
         * 
         */
        public boolean isSetParameterDescription() {
            return ((this.parameterDescription!= null)&&(!this.parameterDescription.isEmpty()));
        }

        /**
         * Unsets the {@link #parameterDescription} field.
         * 
         */
        public void unsetParameterDescription() {
            this.parameterDescription = null;
        }

    }


    /**
     * <p>
     * Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "seperator"
    })
    public static class Seperators {

        @XmlElement(name = "Seperator", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
        protected List<JaxbSeperator> seperator;

        /**
         * Gets the value of the seperator property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the seperator property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getSeperator().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link JaxbSeperator }
         * 
         * 
         */
        public List<JaxbSeperator> getSeperator() {
            // The list is created lazily. Adding to the returned list is the only way to add
            // separators, since there is no setter.
            if (seperator == null) {
                seperator = new ArrayList<JaxbSeperator>();
            }
            return this.seperator;
        }

        /**
         * Returns <tt>true</tt> if {@link #seperator} is set.
         * 
         * @return
         *     <tt>true</tt> if {@link #seperator} is set.
         * 
         */
        public boolean isSetSeperator() {
            // Null and empty are treated alike.
            return ((this.seperator!= null)&&(!this.seperator.isEmpty()));
        }

        /**
         * Unsets the {@link #seperator} field.
         * 
         */
        public void unsetSeperator() {
            this.seperator = null;
        }

    }

}
