/*
 * Binds the MTM400Configuration root element: a required Name attribute and one Streams child.
 * That child nests a Stream, which in turn holds a ServiceLog with its PIDS text. Both fields
 * start null, and each isSet method reports whether its field is non-null.
 */
package com.tortarix.vbu.mpeg.impl.generated.servicelog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"streams"})
@XmlRootElement(name = "MTM400Configuration")
public class JaxbMTM400Configuration {
    @XmlElement(name = "Streams", namespace = "http://tortarix.com/vbu/mpeg/core/service/current.xml", required = true)
    protected JaxbStreams streams;
    // The attribute name is given with a capital N, so the XML uses "Name" rather than the Java
    // field name.
    @XmlAttribute(name = "Name", required = true)
    protected String name;

    public JaxbMTM400Configuration() {
    }

    public JaxbStreams getStreams() {
        return this.streams;
    }

    public void setStreams(JaxbStreams value) {
        this.streams = value;
    }

    public boolean isSetStreams() {
        return this.streams != null;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isSetName() {
        return this.name != null;
    }
}
