package com.tortarix.vbu.mpeg.impl.generated.transportrateprogress;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Found by JAXBContext.newInstance on this package name. It provides the factory methods for both
 * nested types, which have no root element.
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.tortarix.vbu.mpeg.impl.generated.transportrateprogress
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link JaxbTransportRateStatus }
     */
    public JaxbTransportRateStatus createJaxbTransportRateStatus() {
        return new JaxbTransportRateStatus();
    }

    /**
     * Create an instance of {@link JaxbTransportRateProgress.PCR }
     */
    public JaxbTransportRateProgress.PCR createJaxbTransportRateProgressPCR() {
        // PCR is static, so it needs no enclosing JaxbTransportRateProgress instance.
        return new JaxbTransportRateProgress.PCR();
    }

    /**
     * Create an instance of {@link JaxbSync }
     */
    public JaxbSync createJaxbSync() {
        return new JaxbSync();
    }

    /**
     * Create an instance of {@link JaxbTransportRateProgress.Timestamp }
     */
    public JaxbTransportRateProgress.Timestamp createJaxbTransportRateProgressTimestamp() {
        return new JaxbTransportRateProgress.Timestamp();
    }

    /**
     * Create an instance of {@link JaxbTransportRateProgress }
     */
    public JaxbTransportRateProgress createJaxbTransportRateProgress() {
        return new JaxbTransportRateProgress();
    }

}
