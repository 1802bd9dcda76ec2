/*
 * Maps the CIPFirmwareInfo element to three text fields, written in this order: State, Upload and
 * the optional UpdateVersion. JAXB binds the fields directly, and each isSet check only tests for
 * null. An instance is held by JaxbCommonIFCards.
 */
package com.tortarix.vbu.mpeg.impl.generated.genericcarddetails;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "state",
    "upload",
    "updateVersion"
})
@XmlRootElement(name = "CIPFirmwareInfo")
public class JaxbCIPFirmwareInfo {

    @XmlElement(name = "State", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String state;
    @XmlElement(name = "Upload", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String upload;
    // Not required, so the field is null when the element is missing, and it is left out of the
    // output while null.
    @XmlElement(name = "UpdateVersion", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails")
    protected String updateVersion;

    public String getState() {
        return state;
    }

    public void setState(String value) {
        this.state = value;
    }

    public boolean isSetState() {
        return (this.state!= null);
    }

    public String getUpload() {
        return upload;
    }

    public void setUpload(String value) {
        this.upload = value;
    }

    public boolean isSetUpload() {
        return (this.upload!= null);
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String value) {
        this.updateVersion = value;
    }

    public boolean isSetUpdateVersion() {
        return (this.updateVersion!= null);
    }

}
