package com.tortarix.vbu.mpeg.impl.generated.listcores;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB class root element for list cores from the mpeg engine.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "core"
})
@XmlRootElement(name = "Cores")
public class JaxbCores {

    // Core elements carry the listcores namespace by name. The package namespace covers only the
    // Cores root element, so without it Core would be read and written unqualified.
    @XmlElement(name = "Core", namespace = "http://tortarix.com/vbu/mpeg/core/listcores", required = true)
    protected List<Core> core;

    /**
     * Gets the value of the core property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the core property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCore().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JaxbCores.Core }
     * 
     * 
     */
    public List<Core> getCore() {
        // The list is created on first access, so callers never get null. This also holds when a
        // document had no Core elements or after unsetCore.
        if (core == null) {
            core = new ArrayList<Core>();
        }
        // This is the live list, so adding to or removing from it changes what gets marshalled.
        return core;
    }

    // Returns false both when no list exists and when the list is empty. An emptied list therefore
    // reads as unset.
    public boolean isSetCore() {
        return ((this.core!= null)&&(!this.core.isEmpty()));
    }

    // Lists obtained earlier from getCore stay detached from this object, and the next getCore
    // starts a new empty list.
    public void unsetCore() {
        this.core = null;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;attribute name="httpPort" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
     *       &lt;attribute name="process" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
     *       &lt;attribute name="snmpPort" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Core {

        /**
         * All three attributes are ints, so a missing attribute leaves 0 instead of failing.
         */
        @XmlAttribute(required = true)
        protected int httpPort;
        @XmlAttribute(required = true)
        protected int process;
        @XmlAttribute(required = true)
        protected int snmpPort;

        /**
         * Gets the value of the httpPort property.
         * 
         */
        public int getHttpPort() {
            return httpPort;
        }

        /**
         * Sets the value of the httpPort property.
         * 
         */
        public void setHttpPort(int value) {
            this.httpPort = value;
        }

        /**
         * Always true, because an int field cannot record that the attribute was absent. The same
         * holds for process and snmpPort.
         */
        public boolean isSetHttpPort() {
            return true;
        }

        /**
         * Gets the value of the process property.
         * 
         */
        public int getProcess() {
            return process;
        }

        /**
         * Sets the value of the process property.
         * 
         */
        public void setProcess(int value) {
            this.process = value;
        }

        public boolean isSetProcess() {
            return true;
        }

        /**
         * Gets the value of the snmpPort property.
         * 
         */
        public int getSnmpPort() {
            return snmpPort;
        }

        /**
         * Sets the value of the snmpPort property.
         * 
         */
        public void setSnmpPort(int value) {
            this.snmpPort = value;
        }

        public boolean isSetSnmpPort() {
            return true;
        }

    }

}
