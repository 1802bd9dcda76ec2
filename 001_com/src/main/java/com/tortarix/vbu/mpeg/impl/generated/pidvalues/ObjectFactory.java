package com.tortarix.vbu.mpeg.impl.generated.pidvalues;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * A JAXBContext created from this package's name finds the bound classes through this registry.
 * Each method only constructs an object, so the order of the methods has no effect.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.tortarix.vbu.mpeg.impl.generated.pidvalues
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid }
     * 
     */
    public JaxbPidValues.Pid createJaxbPidValuesPid() {
        // Returns a new Pid with every field unset. Its lists are created on first access, and
        // isDefault reads false until the attribute is set.
        return new JaxbPidValues.Pid();
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid.ISDBTLayer }
     * 
     */
    public JaxbPidValues.Pid.ISDBTLayer createJaxbPidValuesPidISDBTLayer() {
        return new JaxbPidValues.Pid.ISDBTLayer();
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid.MinRate }
     * 
     */
    public JaxbPidValues.Pid.MinRate createJaxbPidValuesPidMinRate() {
        return new JaxbPidValues.Pid.MinRate();
    }

    /**
     * Create an instance of {@link JaxbPidValues }
     * 
     */
    public JaxbPidValues createJaxbPidValues() {
        // This is the only root type; marshalling it produces the PidValues element in the package
        // namespace.
        return new JaxbPidValues();
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid.ForceListPresence }
     * 
     */
    public JaxbPidValues.Pid.ForceListPresence createJaxbPidValuesPidForceListPresence() {
        return new JaxbPidValues.Pid.ForceListPresence();
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid.UnrefPIDTestEnabled }
     * 
     */
    public JaxbPidValues.Pid.UnrefPIDTestEnabled createJaxbPidValuesPidUnrefPIDTestEnabled() {
        return new JaxbPidValues.Pid.UnrefPIDTestEnabled();
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid.MaxLimit }
     * 
     */
    public JaxbPidValues.Pid.MaxLimit createJaxbPidValuesPidMaxLimit() {
        return new JaxbPidValues.Pid.MaxLimit();
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid.PIDUnreferenced }
     * 
     */
    public JaxbPidValues.Pid.PIDUnreferenced createJaxbPidValuesPidPIDUnreferenced() {
        return new JaxbPidValues.Pid.PIDUnreferenced();
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid.CarriesPCR }
     * 
     */
    public JaxbPidValues.Pid.CarriesPCR createJaxbPidValuesPidCarriesPCR() {
        return new JaxbPidValues.Pid.CarriesPCR();
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid.Scrambled }
     * 
     */
    public JaxbPidValues.Pid.Scrambled createJaxbPidValuesPidScrambled() {
        return new JaxbPidValues.Pid.Scrambled();
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid.MaxRate }
     * 
     */
    public JaxbPidValues.Pid.MaxRate createJaxbPidValuesPidMaxRate() {
        return new JaxbPidValues.Pid.MaxRate();
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid.VariabilityLimit }
     * 
     */
    public JaxbPidValues.Pid.VariabilityLimit createJaxbPidValuesPidVariabilityLimit() {
        return new JaxbPidValues.Pid.VariabilityLimit();
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid.Variability }
     * 
     */
    public JaxbPidValues.Pid.Variability createJaxbPidValuesPidVariability() {
        return new JaxbPidValues.Pid.Variability();
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid.Rate }
     * 
     */
    public JaxbPidValues.Pid.Rate createJaxbPidValuesPidRate() {
        return new JaxbPidValues.Pid.Rate();
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid.ClosedCaptioning }
     * 
     */
    public JaxbPidValues.Pid.ClosedCaptioning createJaxbPidValuesPidClosedCaptioning() {
        return new JaxbPidValues.Pid.ClosedCaptioning();
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid.ContinuityCountErrors }
     * 
     */
    public JaxbPidValues.Pid.ContinuityCountErrors createJaxbPidValuesPidContinuityCountErrors() {
        return new JaxbPidValues.Pid.ContinuityCountErrors();
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid.PidTest }
     * 
     */
    public JaxbPidValues.Pid.PidTest createJaxbPidValuesPidPidTest() {
        return new JaxbPidValues.Pid.PidTest();
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid.RecordMinMaxRatesEnabled }
     * 
     */
    public JaxbPidValues.Pid.RecordMinMaxRatesEnabled createJaxbPidValuesPidRecordMinMaxRatesEnabled() {
        return new JaxbPidValues.Pid.RecordMinMaxRatesEnabled();
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid.MeanPIDBitrate }
     * 
     */
    public JaxbPidValues.Pid.MeanPIDBitrate createJaxbPidValuesPidMeanPIDBitrate() {
        return new JaxbPidValues.Pid.MeanPIDBitrate();
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid.MinLimit }
     * 
     */
    public JaxbPidValues.Pid.MinLimit createJaxbPidValuesPidMinLimit() {
        return new JaxbPidValues.Pid.MinLimit();
    }

    /**
     * Create an instance of {@link JaxbPidValues.Pid.CarriesPTS }
     * 
     */
    public JaxbPidValues.Pid.CarriesPTS createJaxbPidValuesPidCarriesPTS() {
        return new JaxbPidValues.Pid.CarriesPTS();
    }

}
