/*
 * Binds the RecStatus root element, whose children map one-to-one to the fields below, each typed
 * by a sibling class in this package. On unmarshalling, JAXB fills each field from the matching
 * child element in the status namespace; on marshalling it writes them in the propOrder sequence.
 * Each getter, setter and isSet method touches only its own field, so there is no shared state or
 * required call order. The isSet methods report presence by checking for null, so a child missing
 * from the input reads as not set.
 */
package com.tortarix.vbu.mpeg.impl.generated.recordingstatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Auto-Generated
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"state", "trigger", "maxSize", "preTrigger", "recSize", "setSize", "progress",
        "trigTime", "timeStamps", "nulls"})
@XmlRootElement(name = "RecStatus")
public class JaxbRecStatus {

    // Each child is matched by local name and namespace together; under default unmarshaller
    // settings an element that differs in either is skipped and the field stays null.
    @XmlElement(name = "State", namespace = "http://tortarix.com/vbu/mpeg/core/recording/status", required = true)
    protected JaxbState state;

    @XmlElement(name = "Trigger", namespace = "http://tortarix.com/vbu/mpeg/core/recording/status", required = true)
    protected JaxbTrigger trigger;

    @XmlElement(name = "MaxSize", namespace = "http://tortarix.com/vbu/mpeg/core/recording/status", required = true)
    protected JaxbMaxSize maxSize;

    @XmlElement(name = "PreTrigger", namespace = "http://tortarix.com/vbu/mpeg/core/recording/status", required = true)
    protected JaxbPreTrigger preTrigger;

    @XmlElement(name = "RecSize", namespace = "http://tortarix.com/vbu/mpeg/core/recording/status", required = true)
    protected JaxbRecSize recSize;

    @XmlElement(name = "SetSize", namespace = "http://tortarix.com/vbu/mpeg/core/recording/status", required = true)
    protected JaxbSetSize setSize;

    @XmlElement(name = "Progress", namespace = "http://tortarix.com/vbu/mpeg/core/recording/status", required = true)
    protected JaxbProgress progress;

    @XmlElement(name = "TrigTime", namespace = "http://tortarix.com/vbu/mpeg/core/recording/status", required = true)
    protected JaxbTrigTime trigTime;

    @XmlElement(name = "TimeStamps", namespace = "http://tortarix.com/vbu/mpeg/core/recording/status", required = true)
    protected JaxbTimeStamps timeStamps;

    // Last in propOrder, so Nulls is written after TimeStamps when marshalling.
    @XmlElement(name = "Nulls", namespace = "http://tortarix.com/vbu/mpeg/core/recording/status", required = true)
    protected JaxbNulls nulls;

    // Returns the held object itself, so changes made to it show up in this status.
    public JaxbState getState() {
        return state;
    }

    public void setState(JaxbState value) {
        this.state = value;
    }

    // False until setState stores a non-null value or a State child has been unmarshalled; passing
    // null to setState makes it false again.
    public boolean isSetState() {
        return (this.state != null);
    }

    public JaxbTrigger getTrigger() {
        return trigger;
    }

    public void setTrigger(JaxbTrigger value) {
        this.trigger = value;
    }

    public boolean isSetTrigger() {
        return (this.trigger != null);
    }

    public JaxbMaxSize getMaxSize() {
        return maxSize;
    }

    // required=true is not checked here; the setter stores null as readily as any value.
    public void setMaxSize(JaxbMaxSize value) {
        this.maxSize = value;
    }

    public boolean isSetMaxSize() {
        return (this.maxSize != null);
    }

    public JaxbPreTrigger getPreTrigger() {
        return preTrigger;
    }

    public void setPreTrigger(JaxbPreTrigger value) {
        this.preTrigger = value;
    }

    public boolean isSetPreTrigger() {
        return (this.preTrigger != null);
    }

    public JaxbRecSize getRecSize() {
        return recSize;
    }

    public void setRecSize(JaxbRecSize value) {
        this.recSize = value;
    }

    public boolean isSetRecSize() {
        return (this.recSize != null);
    }

    public JaxbSetSize getSetSize() {
        return setSize;
    }

    public void setSetSize(JaxbSetSize value) {
        this.setSize = value;
    }

    public boolean isSetSetSize() {
        return (this.setSize != null);
    }

    public JaxbProgress getProgress() {
        return progress;
    }

    public void setProgress(JaxbProgress value) {
        this.progress = value;
    }

    public boolean isSetProgress() {
        return (this.progress != null);
    }

    // May return null when TrigTime was absent, so check isSetTrigTime first.
    public JaxbTrigTime getTrigTime() {
        return trigTime;
    }

    public void setTrigTime(JaxbTrigTime value) {
        this.trigTime = value;
    }

    public boolean isSetTrigTime() {
        return (this.trigTime != null);
    }

    public JaxbTimeStamps getTimeStamps() {
        return timeStamps;
    }

    public void setTimeStamps(JaxbTimeStamps value) {
        this.timeStamps = value;
    }

    public boolean isSetTimeStamps() {
        return (this.timeStamps != null);
    }

    public JaxbNulls getNulls() {
        return nulls;
    }

    public void setNulls(JaxbNulls value) {
        this.nulls = value;
    }

    public boolean isSetNulls() {
        return (this.nulls != null);
    }

}
