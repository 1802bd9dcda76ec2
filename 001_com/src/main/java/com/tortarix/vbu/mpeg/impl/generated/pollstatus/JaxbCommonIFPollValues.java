/*
 * Maps a CommonIFPollValues root element to a bean. The element holds repeated IndicatorValue
 * children followed by repeated ParameterValue children, plus integer Card and unscaled
 * attributes. JAXB writes the fields directly, and the list getters hand out the live backing
 * list, so callers read and add entries through it. The isSet and unset methods work as a pair on
 * the lists, while the int attributes can only report themselves as set.
 */
package com.tortarix.vbu.mpeg.impl.generated.pollstatus;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "indicatorValue",
    "parameterValue"
})
@XmlRootElement(name = "CommonIFPollValues")
public class JaxbCommonIFPollValues {

    @XmlElement(name = "IndicatorValue", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pollstatus", required = true)
    protected List<JaxbIndicatorValue> indicatorValue;
    @XmlElement(name = "ParameterValue", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pollstatus", required = true)
    protected List<JaxbParameterValue> parameterValue;
    @XmlAttribute(name = "Card", required = true)
    protected int card;
    @XmlAttribute(required = true)
    protected int unscaled;

    // Returns the live list, creating an empty one on first call, so adding to it changes this
    // object.
    public List<JaxbIndicatorValue> getIndicatorValue() {
        if (indicatorValue == null) {
            indicatorValue = new ArrayList<JaxbIndicatorValue>();
        }
        return this.indicatorValue;
    }

    // An empty list counts as unset, so a list that exists but is empty reads the same as null.
    public boolean isSetIndicatorValue() {
        return ((this.indicatorValue!= null)&&(!this.indicatorValue.isEmpty()));
    }

    // Dropping the list detaches any reference a caller still holds, and the next get starts a new
    // empty list.
    public void unsetIndicatorValue() {
        this.indicatorValue = null;
    }

    public List<JaxbParameterValue> getParameterValue() {
        if (parameterValue == null) {
            parameterValue = new ArrayList<JaxbParameterValue>();
        }
        return this.parameterValue;
    }

    public boolean isSetParameterValue() {
        return ((this.parameterValue!= null)&&(!this.parameterValue.isEmpty()));
    }

    public void unsetParameterValue() {
        this.parameterValue = null;
    }

    public int getCard() {
        return card;
    }

    public void setCard(int value) {
        this.card = value;
    }

    // Always true because an int cannot be null; a missing Card attribute leaves 0, which cannot
    // be told apart from a real 0.
    public boolean isSetCard() {
        return true;
    }

    public int getUnscaled() {
        return unscaled;
    }

    public void setUnscaled(int value) {
        this.unscaled = value;
    }

    public boolean isSetUnscaled() {
        return true;
    }

}
