package com.tortarix.vbu.mpeg.impl.generated.recordingstatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Auto-Generated
 * @see JaxbRecStatus
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TimeStamps")
public class JaxbTimeStamps {

    /**
     * No propOrder is given because the type has only attributes. The names RTP, RX and TTS are
     * case-sensitive and must match the XML exactly.
     */
    @XmlAttribute(name = "RTP", required = true)
    protected boolean rtp;

    @XmlAttribute(name = "RX", required = true)
    protected boolean rx;

    @XmlAttribute(name = "TTS", required = true)
    protected boolean tts;

    /**
     * Gets the value of the rtp property.
     */
    public boolean isRTP() {
        return rtp;
    }

    /**
     * Sets the value of the rtp property.
     */
    public void setRTP(boolean value) {
        this.rtp = value;
    }

    /**
     * Always true here and for RX and TTS: a primitive boolean cannot be absent, so an unset flag
     * reads false.
     */
    public boolean isSetRTP() {
        return true;
    }

    /**
     * Gets the value of the rx property.
     */
    public boolean isRX() {
        return rx;
    }

    /**
     * Sets the value of the rx property.
     */
    public void setRX(boolean value) {
        this.rx = value;
    }

    public boolean isSetRX() {
        return true;
    }

    /**
     * Gets the value of the tts property.
     */
    public boolean isTTS() {
        return tts;
    }

    /**
     * Sets the value of the tts property.
     */
    public void setTTS(boolean value) {
        this.tts = value;
    }

    public boolean isSetTTS() {
        return true;
    }

}
