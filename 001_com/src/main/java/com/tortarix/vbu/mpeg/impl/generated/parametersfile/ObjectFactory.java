package com.tortarix.vbu.mpeg.impl.generated.parametersfile;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB uses this registry to find every type in the package when a context is built from the
 * package name. Keep one create method per schema-derived class, including the nested group
 * classes.
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.tortarix.vbu.mpeg.impl.generated.parametersfile
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link JaxbParameters.PIDGroupParameters }
     * 
     */
    public JaxbParameters.PIDGroupParameters createJaxbParametersPIDGroupParameters() {
        return new JaxbParameters.PIDGroupParameters();
    }

    /**
     * Create an instance of {@link JaxbParameters.PIDParameters }
     * 
     */
    public JaxbParameters.PIDParameters createJaxbParametersPIDParameters() {
        return new JaxbParameters.PIDParameters();
    }

    /**
     * Create an instance of {@link JaxbParameters.OperationalParameters }
     * 
     */
    public JaxbParameters.OperationalParameters createJaxbParametersOperationalParameters() {
        return new JaxbParameters.OperationalParameters();
    }

    /**
     * Create an instance of {@link JaxbParameters.StreamParameters }
     * 
     */
    public JaxbParameters.StreamParameters createJaxbParametersStreamParameters() {
        return new JaxbParameters.StreamParameters();
    }

    /**
     * Create an instance of {@link JaxbParameters.ProgramParameters }
     * 
     */
    public JaxbParameters.ProgramParameters createJaxbParametersProgramParameters() {
        return new JaxbParameters.ProgramParameters();
    }

    /**
     * Create an instance of {@link JaxbParameter }
     * 
     */
    public JaxbParameter createJaxbParameter() {
        // Returns an instance with every field null. hidden is therefore unset, and isHidden()
        // throws until setHidden() is called.
        return new JaxbParameter();
    }

    /**
     * Create an instance of {@link JaxbParameters }
     * 
     */
    public JaxbParameters createJaxbParameters() {
        return new JaxbParameters();
    }

}
