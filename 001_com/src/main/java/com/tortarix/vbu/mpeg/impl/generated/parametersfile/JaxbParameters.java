package com.tortarix.vbu.mpeg.impl.generated.parametersfile;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of a parameters file. The five groups are written in propOrder sequence, and JAXB sets the
 * fields directly rather than through the setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "streamParameters",
    "pidParameters",
    "programParameters",
    "pidGroupParameters",
    "operationalParameters"
})
@XmlRootElement(name = "Parameters")
public class JaxbParameters {

    // Each group is optional. When its element is absent the field stays null, so check the
    // matching isSet method before reading through a getter.
    @XmlElement(name = "StreamParameters", namespace = "http://tortarix.com/vbu/mpeg/core/parametersfile")
    protected StreamParameters streamParameters;
    @XmlElement(name = "PIDParameters", namespace = "http://tortarix.com/vbu/mpeg/core/parametersfile")
    protected PIDParameters pidParameters;
    @XmlElement(name = "ProgramParameters", namespace = "http://tortarix.com/vbu/mpeg/core/parametersfile")
    protected ProgramParameters programParameters;
    @XmlElement(name = "PIDGroupParameters", namespace = "http://tortarix.com/vbu/mpeg/core/parametersfile")
    protected PIDGroupParameters pidGroupParameters;
    @XmlElement(name = "OperationalParameters", namespace = "http://tortarix.com/vbu/mpeg/core/parametersfile")
    protected OperationalParameters operationalParameters;

    /**
     * Gets the value of the streamParameters property.
     * 
     * @return
     *     possible object is
     *     {@link StreamParameters }
     *     
     */
    public StreamParameters getStreamParameters() {
        return streamParameters;
    }

    /**
     * Sets the value of the streamParameters property.
     * 
     * @param value
     *     allowed object is
     *     {@link StreamParameters }
     *     
     */
    public void setStreamParameters(StreamParameters value) {
        // Setting null removes the whole group element from the output.
        this.streamParameters = value;
    }

    /**
     * Returns whether the streamParameters property is set.
     * 
     */
    public boolean isSetStreamParameters() {
        // This checks only for the group element. A group that is present but has no Parameter
        // children still reports true here.
        return (this.streamParameters!= null);
    }

    /**
     * Gets the value of the pidParameters property.
     * 
     * @return
     *     possible object is
     *     {@link PIDParameters }
     *     
     */
    public PIDParameters getPIDParameters() {
        return pidParameters;
    }

    /**
     * Sets the value of the pidParameters property.
     * 
     * @param value
     *     allowed object is
     *     {@link PIDParameters }
     *     
     */
    public void setPIDParameters(PIDParameters value) {
        this.pidParameters = value;
    }

    /**
     * Returns whether the pidParameters property is set.
     * 
     */
    public boolean isSetPIDParameters() {
        return (this.pidParameters!= null);
    }

    /**
     * Gets the value of the programParameters property.
     * 
     * @return
     *     possible object is
     *     {@link ProgramParameters }
     *     
     */
    public ProgramParameters getProgramParameters() {
        return programParameters;
    }

    /**
     * Sets the value of the programParameters property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProgramParameters }
     *     
     */
    public void setProgramParameters(ProgramParameters value) {
        this.programParameters = value;
    }

    /**
     * Returns whether the programParameters property is set.
     * 
     */
    public boolean isSetProgramParameters() {
        return (this.programParameters!= null);
    }

    /**
     * Gets the value of the pidGroupParameters property.
     * 
     * @return
     *     possible object is
     *     {@link PIDGroupParameters }
     *     
     */
    public PIDGroupParameters getPIDGroupParameters() {
        return pidGroupParameters;
    }

    /**
     * Sets the value of the pidGroupParameters property.
     * 
     * @param value
     *     allowed object is
     *     {@link PIDGroupParameters }
     *     
     */
    public void setPIDGroupParameters(PIDGroupParameters value) {
        this.pidGroupParameters = value;
    }

    /**
     * Returns whether the pidGroupParameters property is set.
     * 
     */
    public boolean isSetPIDGroupParameters() {
        return (this.pidGroupParameters!= null);
    }

    /**
     * Gets the value of the operationalParameters property.
     * 
     * @return
     *     possible object is
     *     {@link OperationalParameters }
     *     
     */
    public OperationalParameters getOperationalParameters() {
        return operationalParameters;
    }

    /**
     * Sets the value of the operationalParameters property.
     * 
     * @param value
     *     allowed object is
     *     {@link OperationalParameters }
     *     
     */
    public void setOperationalParameters(OperationalParameters value) {
        this.operationalParameters = value;
    }

    /**
     * Returns whether the operationalParameters property is set.
     * 
     */
    public boolean isSetOperationalParameters() {
        return (this.operationalParameters!= null);
    }


    // The five group classes differ only in element name. Each is an unnamed type whose only
    // content is a repeated Parameter element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "parameter"
    })
    public static class OperationalParameters {

        // Required only in the schema mapping. The list stays null until JAXB adds a Parameter or
        // getParameter() is called, and it may be empty.
        @XmlElement(name = "Parameter", namespace = "http://tortarix.com/vbu/mpeg/core/parametersfile", required = true)
        protected List<JaxbParameter> parameter;

        /**
         * Gets the value of the parameter property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the parameter property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getParameter().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link JaxbParameter }
         * 
         * 
         */
        public List<JaxbParameter> getParameter() {
            // Calling the getter creates an empty list but does not make isSetParameter() true.
            // Only an added item does.
            if (this.parameter == null) {
                this.parameter = new ArrayList<>();
            }
            return this.parameter;
        }

        /**
          * true if the Parameter element is present in this class
          *
         */
        public boolean isSetParameter() {
            // An empty list counts as unset, so a group with no Parameter children reads the same
            // as one with no list.
            return (this.parameter!= null)&&(!this.parameter.isEmpty());
        }

        /**
          * Unsets the Parameter property
         */
        public void unsetParameter() {
            // Drops the list. A reference returned earlier by getParameter() keeps its items but
            // is no longer attached, and the next call starts a fresh empty list.
            this.parameter = null;
        }

    }


    // Holds the PIDGroupParameters element, with the same lazy-list rules as
    // OperationalParameters.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "parameter"
    })
    public static class PIDGroupParameters {

        @XmlElement(name = "Parameter", namespace = "http://tortarix.com/vbu/mpeg/core/parametersfile", required = true)
        protected List<JaxbParameter> parameter;

        /**
         * Gets the value of the parameter property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the parameter property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getParameter().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link JaxbParameter }
         * 
         * 
         */
        public List<JaxbParameter> getParameter() {
            if (this.parameter == null) {
                this.parameter = new ArrayList<>();
            }
            return this.parameter;
        }

        /**
          * true if the Parameter element is present in this class
          *
         */
        public boolean isSetParameter() {
            return (this.parameter!= null)&&(!this.parameter.isEmpty());
        }

        /**
          * Unsets the Parameter property
         */
        public void unsetParameter() {
            this.parameter = null;
        }

    }


    // Holds the PIDParameters element, with the same lazy-list rules as OperationalParameters.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "parameter"
    })
    public static class PIDParameters {

        @XmlElement(name = "Parameter", namespace = "http://tortarix.com/vbu/mpeg/core/parametersfile", required = true)
        protected List<JaxbParameter> parameter;

        /**
         * Gets the value of the parameter property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the parameter property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getParameter().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link JaxbParameter }
         * 
         * 
         */
        public List<JaxbParameter> getParameter() {
            if (this.parameter == null) {
                this.parameter = new ArrayList<>();
            }
            return this.parameter;
        }

        /**
          * true if the Parameter element is present in this class
          *
         */
        public boolean isSetParameter() {
            return (this.parameter!= null)&&(!this.parameter.isEmpty());
        }

        /**
          * Unsets the Parameter property
         */
        public void unsetParameter() {
            this.parameter = null;
        }

    }


    // Holds the ProgramParameters element, with the same lazy-list rules as OperationalParameters.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "parameter"
    })
    public static class ProgramParameters {

        @XmlElement(name = "Parameter", namespace = "http://tortarix.com/vbu/mpeg/core/parametersfile", required = true)
        protected List<JaxbParameter> parameter;

        /**
         * Gets the value of the parameter property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the parameter property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getParameter().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link JaxbParameter }
         * 
         * 
         */
        public List<JaxbParameter> getParameter() {
            if (this.parameter == null) {
                this.parameter = new ArrayList<>();
            }
            return this.parameter;
        }

        /**
          * true if the Parameter element is present in this class
          *
         */
        public boolean isSetParameter() {
            return (this.parameter!= null)&&(!this.parameter.isEmpty());
        }

        /**
          * Unsets the Parameter property
         */
        public void unsetParameter() {
            this.parameter = null;
        }

    }


    // Holds the StreamParameters element, with the same lazy-list rules as OperationalParameters.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "parameter"
    })
    public static class StreamParameters {

        @XmlElement(name = "Parameter", namespace = "http://tortarix.com/vbu/mpeg/core/parametersfile", required = true)
        protected List<JaxbParameter> parameter;

        /**
         * Gets the value of the parameter property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the parameter property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getParameter().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link JaxbParameter }
         * 
         * 
         */
        public List<JaxbParameter> getParameter() {
            if (this.parameter == null) {
                this.parameter = new ArrayList<>();
            }
            return this.parameter;
        }

        /**
          * true if the Parameter element is present in this class
          *
         */
        public boolean isSetParameter() {
            return (this.parameter!= null)&&(!this.parameter.isEmpty());
        }

        /**
          * Unsets the Parameter property
         */
        public void unsetParameter() {
            this.parameter = null;
        }

    }

}
