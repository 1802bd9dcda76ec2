package com.tortarix.vbu.mpeg.impl.generated.nonamespace;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Only content is in propOrder because the other properties are attributes, which carry no order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PID_Type", propOrder = {
    "content"
})
public class PID_Type {

    // The text inside the PID element. Because this is @XmlValue, every other property here must
    // stay an attribute.
    @XmlValue
    protected String content;
    // The optional attributes use wrapper types so absence stays null. Their getters unbox and
    // throw NullPointerException when unset, so check isSetX first.
    @XmlAttribute(name = "Audio1")
    protected Short audio1;
    @XmlAttribute(name = "Audio2")
    protected Short audio2;
    @XmlAttribute(name = "ES_608")
    protected Integer es608;
    @XmlAttribute(name = "ES_708")
    protected Integer es708;
    @XmlAttribute(name = "PCR")
    protected Short pcr;
    @XmlAttribute(name = "PMT")
    protected Short pmt;
    @XmlAttribute(name = "SBB")
    protected Integer sbb;
    // Required String attributes read null if missing from the input. Required primitives read 0
    // or false instead.
    @XmlAttribute(name = "Service", required = true)
    protected String service;
    @XmlAttribute(name = "ServiceID", required = true)
    protected int serviceID;
    @XmlAttribute(name = "SubTitle")
    protected Short subTitle;
    @XmlAttribute(name = "TimeMS")
    protected Integer timeMS;
    // Held as a Java byte, so only -128 to 127 fit. The same applies to streamtype.
    @XmlAttribute(required = true)
    protected byte aspect;
    @XmlAttribute(required = true)
    protected boolean enabled;
    @XmlAttribute(required = true)
    protected int height;
    // Held as a Java short, so values above 32767 do not fit.
    @XmlAttribute(required = true)
    protected short pid;
    @XmlAttribute(required = true)
    protected int serial;
    @XmlAttribute(required = true)
    protected String status;
    @XmlAttribute(required = true)
    protected byte streamtype;
    @XmlAttribute(required = true)
    protected int width;

    /**
     * Gets the value of the content property.
     * 
     * @return possible object is
     *         {@link String }
     * 
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     * 
     * @param value allowed object is
     *            {@link String }
     * 
     */
    public void setContent(String value) {
        this.content = value;
    }

    // Null content counts as unset.
    public boolean isSetContent() {
        return (this.content!= null);
    }

    /**
     * Gets the value of the audio1 property.
     * 
     */
    public short getAudio1() {
        // Unboxing throws NullPointerException when audio1 is unset.
        return audio1;
    }

    /**
     * Sets the value of the audio1 property.
     * 
     */
    public void setAudio1(short value) {
        // The value is autoboxed, so isSetAudio1 is true after any call.
        this.audio1 = value;
    }

    public boolean isSetAudio1() {
        return (this.audio1 != null);
    }

    // Sets the field back to absent, so the attribute is left out on marshalling and getAudio1
    // throws.
    public void unsetAudio1() {
        this.audio1 = null;
    }

    /**
     * Gets the value of the audio2 property.
     * 
     */
    public short getAudio2() {
        // Throws NullPointerException when audio2 is unset.
        return audio2;
    }

    /**
     * Sets the value of the audio2 property.
     * 
     */
    public void setAudio2(short value) {
        this.audio2 = value;
    }

    public boolean isSetAudio2() {
        return (this.audio2 != null);
    }

    public void unsetAudio2() {
        this.audio2 = null;
    }

    /**
     * Gets the value of the es608 property.
     * 
     */
    public int getES_608() {
        // Throws NullPointerException when es608 is unset.
        return es608;
    }

    /**
     * Sets the value of the es608 property.
     * 
     */
    public void setES_608(int value) {
        this.es608 = value;
    }

    public boolean isSetES_608() {
        return (this.es608 != null);
    }

    public void unsetES_608() {
        this.es608 = null;
    }

    /**
     * Gets the value of the es708 property.
     * 
     */
    public int getES_708() {
        // Throws NullPointerException when es708 is unset.
        return es708;
    }

    /**
     * Sets the value of the es708 property.
     * 
     */
    public void setES_708(int value) {
        this.es708 = value;
    }

    public boolean isSetES_708() {
        return (this.es708 != null);
    }

    public void unsetES_708() {
        this.es708 = null;
    }

    /**
     * Gets the value of the pcr property.
     * 
     */
    public short getPCR() {
        // Throws NullPointerException when pcr is unset.
        return pcr;
    }

    /**
     * Sets the value of the pcr property.
     * 
     */
    public void setPCR(short value) {
        this.pcr = value;
    }

    public boolean isSetPCR() {
        return (this.pcr != null);
    }

    public void unsetPCR() {
        this.pcr = null;
    }

    /**
     * Gets the value of the pmt property.
     * 
     */
    public short getPMT() {
        // Throws NullPointerException when pmt is unset.
        return pmt;
    }

    /**
     * Sets the value of the pmt property.
     * 
     */
    public void setPMT(short value) {
        this.pmt = value;
    }

    public boolean isSetPMT() {
        return (this.pmt != null);
    }

    public void unsetPMT() {
        this.pmt = null;
    }

    /**
     * Gets the value of the sbb property.
     * 
     */
    public int getSBB() {
        // Throws NullPointerException when sbb is unset.
        return sbb;
    }

    /**
     * Sets the value of the sbb property.
     * 
     */
    public void setSBB(int value) {
        this.sbb = value;
    }

    public boolean isSetSBB() {
        return (this.sbb != null);
    }

    public void unsetSBB() {
        this.sbb = null;
    }

    /**
     * Gets the value of the service property.
     * 
     * @return possible object is
     *         {@link String }
     * 
     */
    public String getService() {
        return service;
    }

    /**
     * Sets the value of the service property.
     * 
     * @param value allowed object is
     *            {@link String }
     * 
     */
    public void setService(String value) {
        this.service = value;
    }

    // Can be false even though Service is required, if the attribute was missing.
    public boolean isSetService() {
        return (this.service!= null);
    }

    /**
     * Gets the value of the serviceID property.
     * 
     */
    public int getServiceID() {
        return serviceID;
    }

    /**
     * Sets the value of the serviceID property.
     * 
     */
    public void setServiceID(int value) {
        this.serviceID = value;
    }

    // Always true because serviceID is a primitive. A missing attribute reads as 0.
    public boolean isSetServiceID() {
        return true;
    }

    /**
     * Gets the value of the subTitle property.
     * 
     */
    public short getSubTitle() {
        // Throws NullPointerException when subTitle is unset.
        return subTitle;
    }

    /**
     * Sets the value of the subTitle property.
     * 
     */
    public void setSubTitle(short value) {
        this.subTitle = value;
    }

    public boolean isSetSubTitle() {
        return (this.subTitle != null);
    }

    public void unsetSubTitle() {
        this.subTitle = null;
    }

    /**
     * Gets the value of the timeMS property.
     * 
     */
    public int getTimeMS() {
        // Throws NullPointerException when timeMS is unset.
        return timeMS;
    }

    /**
     * Sets the value of the timeMS property.
     * 
     */
    public void setTimeMS(int value) {
        this.timeMS = value;
    }

    public boolean isSetTimeMS() {
        return (this.timeMS != null);
    }

    public void unsetTimeMS() {
        this.timeMS = null;
    }

    /**
     * Gets the value of the aspect property.
     * 
     */
    public byte getAspect() {
        return aspect;
    }

    /**
     * Sets the value of the aspect property.
     * 
     */
    public void setAspect(byte value) {
        this.aspect = value;
    }

    // Always true. A missing aspect reads as 0.
    public boolean isSetAspect() {
        return true;
    }

    /**
     * Gets the value of the enabled property.
     * 
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the value of the enabled property.
     * 
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    // Always true. A missing enabled attribute reads as false.
    public boolean isSetEnabled() {
        return true;
    }

    /**
     * Gets the value of the height property.
     * 
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets the value of the height property.
     * 
     */
    public void setHeight(int value) {
        this.height = value;
    }

    public boolean isSetHeight() {
        return true;
    }

    /**
     * Gets the value of the pid property.
     * 
     */
    public short getPid() {
        return pid;
    }

    /**
     * Sets the value of the pid property.
     * 
     */
    public void setPid(short value) {
        this.pid = value;
    }

    public boolean isSetPid() {
        return true;
    }

    /**
     * Gets the value of the serial property.
     * 
     */
    public int getSerial() {
        return serial;
    }

    /**
     * Sets the value of the serial property.
     * 
     */
    public void setSerial(int value) {
        this.serial = value;
    }

    public boolean isSetSerial() {
        return true;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return possible object is
     *         {@link String }
     * 
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value allowed object is
     *            {@link String }
     * 
     */
    public void setStatus(String value) {
        this.status = value;
    }

    // Can be false despite required, if status was missing.
    public boolean isSetStatus() {
        return (this.status!= null);
    }

    /**
     * Gets the value of the streamtype property.
     * 
     */
    public byte getStreamtype() {
        return streamtype;
    }

    /**
     * Sets the value of the streamtype property.
     * 
     */
    public void setStreamtype(byte value) {
        this.streamtype = value;
    }

    public boolean isSetStreamtype() {
        return true;
    }

    /**
     * Gets the value of the width property.
     * 
     */
    public int getWidth() {
        return width;
    }

    /**
     * Sets the value of the width property.
     * 
     */
    public void setWidth(int value) {
        this.width = value;
    }

    public boolean isSetWidth() {
        return true;
    }

}
