/*
 * Registry JAXB uses to instantiate the poll-status classes: the CommonIFPollValues root bean and
 * its IndicatorValue and ParameterValue entry types, with one factory method for each.
 */
package com.tortarix.vbu.mpeg.impl.generated.pollstatus;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public JaxbCommonIFPollValues createJaxbCommonIFPollValues() {
        return new JaxbCommonIFPollValues();
    }

    public JaxbParameterValue createJaxbParameterValue() {
        return new JaxbParameterValue();
    }

    public JaxbIndicatorValue createJaxbIndicatorValue() {
        return new JaxbIndicatorValue();
    }

}
