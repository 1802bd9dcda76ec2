package com.tortarix.vbu.mpeg.impl.generated.tmcciipinfo;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.tortarix.vbu.mpeg.impl.generated.tmcciipinfo
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link JaxbIIPSummary.Configuration }
     */
    public JaxbIIPSummary.Configuration createJaxbIIPSummaryConfiguration() {
        return new JaxbIIPSummary.Configuration();
    }

    /**
     * Create an instance of {@link JaxbIIPSummary.Configuration.Layer }
     */
    public JaxbIIPSummary.Configuration.Layer createJaxbIIPSummaryConfigurationLayer() {
        return new JaxbIIPSummary.Configuration.Layer();
    }

    /**
     * Create an instance of {@link JaxbIIPSummary }
     */
    public JaxbIIPSummary createJaxbIIPSummary() {
        return new JaxbIIPSummary();
    }

    /**
     * Create an instance of {@link JaxbTMCC }
     */
    public JaxbTMCC createJaxbTMCC() {
        return new JaxbTMCC();
    }

    /**
     * Create an instance of {@link JaxbTMCCIIPInfo }
     */
    public JaxbTMCCIIPInfo createJaxbTMCCIIPInfo() {
        // Returns an empty document with null children and InfoValid 0.
        return new JaxbTMCCIIPInfo();
    }

}
