/*
 * Binds a ServiceLog element whose single required PIDS child is kept as plain text, with no
 * parsing of its content; isSetPIDS is false until a value is set or read.
 */
package com.tortarix.vbu.mpeg.impl.generated.servicelog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"pids"})
@XmlRootElement(name = "ServiceLog")
public class JaxbServiceLog {
    // Stored as one string, so any structure inside the PIDS text is left to the caller.
    @XmlElement(name = "PIDS", namespace = "http://tortarix.com/vbu/mpeg/core/service/current.xml", required = true)
    protected String pids;

    public JaxbServiceLog() {
    }

    public String getPIDS() {
        return this.pids;
    }

    public void setPIDS(String value) {
        this.pids = value;
    }

    public boolean isSetPIDS() {
        return this.pids != null;
    }
}
