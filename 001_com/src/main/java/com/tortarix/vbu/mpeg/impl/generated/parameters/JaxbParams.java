/*
 * Binds the Params root of the getparameters reply. The stream-level Parm and per-PID Pidparm
 * entries are kept as two separate lists, each in document order. Both lists are created lazily by
 * their getters. Values stay as strings, so callers convert them, and a Pidparm adds the PID
 * number to the name.
 */
package com.tortarix.vbu.mpeg.impl.generated.parameters;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply of getparameters: stream-level values as Parm elements, per-PID values as Pidparm
 * elements. Names are the parameter type prefix followed by the parameter id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "parm",
    "pidparm"
})
@XmlRootElement(name = "Params")
public class JaxbParams {

    // Stays null when the reply held no Parm element and getParm has not been called.
    @XmlElement(name = "Parm", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/getparameters")
    protected List<Parm> parm;
    @XmlElement(name = "Pidparm", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/getparameters")
    protected List<Pidparm> pidparm;

    // Live list, created empty on first call.
    public List<Parm> getParm() {
        // Creates and stores the list, so entries added to the returned list become part of this
        // object.
        if (parm == null) {
            parm = new ArrayList<>();
        }
        return this.parm;
    }

    // An empty list counts as unset, the same as null.
    public boolean isSetParm() {
        return ((this.parm!= null)&&(!this.parm.isEmpty()));
    }

    public List<Pidparm> getPidparm() {
        if (pidparm == null) {
            pidparm = new ArrayList<>();
        }
        return this.pidparm;
    }

    // False both before getPidparm is first called and after it returns an empty list.
    public boolean isSetPidparm() {
        return ((this.pidparm!= null)&&(!this.pidparm.isEmpty()));
    }

    /**
     * One stream-level parameter value.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Parm {

        /**
         * The parameter type prefix and id, without any PID.
         */
        @XmlAttribute(name = "name", required = true)
        protected String name;
        @XmlAttribute(name = "value", required = true)
        protected String value;

        public String getName() {
            return name;
        }

        public void setName(String value) {
            this.name = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    /**
     * One parameter value of one PID.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Pidparm {

        @XmlAttribute(name = "name", required = true)
        protected String name;
        /**
         * An int, so a missing pid reads as 0.
         */
        @XmlAttribute(name = "pid", required = true)
        protected int pid;
        @XmlAttribute(name = "value", required = true)
        protected String value;

        public String getName() {
            return name;
        }

        public void setName(String value) {
            this.name = value;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int value) {
            this.pid = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

}
