/*
 * Binds a Streams element that wraps a single Stream child rather than a list; the child starts
 * null, and isSetStream reports whether it has been set or read.
 */
package com.tortarix.vbu.mpeg.impl.generated.servicelog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"stream"})
@XmlRootElement(name = "Streams")
public class JaxbStreams {
    // A single reference, so callers replace the Stream with setStream instead of adding to a
    // list.
    @XmlElement(name = "Stream", namespace = "http://tortarix.com/vbu/mpeg/core/service/current.xml", required = true)
    protected JaxbStream stream;

    public JaxbStreams() {
    }

    public JaxbStream getStream() {
        return this.stream;
    }

    public void setStream(JaxbStream value) {
        this.stream = value;
    }

    public boolean isSetStream() {
        return this.stream != null;
    }
}
