/*
 * JAXB registry that returns empty instances of the loss history and distribution types and of
 * their nested Row, Value and Loss classes, so a JAXB context built on this package can create
 * each of them.
 */
package com.tortarix.vbu.mpeg.impl.generated.rtploss;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
    public ObjectFactory() {
    }

    public JaxbLossHistory createJaxbLossHistory() {
        return new JaxbLossHistory();
    }

    public JaxbLossDistribution.Row createJaxbLossDistributionRow() {
        return new JaxbLossDistribution.Row();
    }

    public JaxbLossHistory.Loss createJaxbLossHistoryLoss() {
        return new JaxbLossHistory.Loss();
    }

    public JaxbLossDistribution createJaxbLossDistribution() {
        return new JaxbLossDistribution();
    }

    public JaxbLossDistribution.Row.Value createJaxbLossDistributionRowValue() {
        return new JaxbLossDistribution.Row.Value();
    }
}
