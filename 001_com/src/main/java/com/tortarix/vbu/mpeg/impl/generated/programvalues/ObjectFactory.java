/*
 * Registry JAXB reads to find and create each class of the program-values binding: the
 * ProgramValues root, its nested Program, and the nine element classes nested in Program. Each
 * method returns a fresh empty object with every field null, so callers must fill in required
 * attributes such as id themselves before marshalling.
 */
package com.tortarix.vbu.mpeg.impl.generated.programvalues;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    /**
     * Nested class names are flattened into the method name, so Program inside JaxbProgramValues
     * becomes JaxbProgramValuesProgram.
     */
    public JaxbProgramValues.Program createJaxbProgramValuesProgram() {
        return new JaxbProgramValues.Program();
    }

    public JaxbProgramValues.Program.MinRate createJaxbProgramValuesProgramMinRate() {
        return new JaxbProgramValues.Program.MinRate();
    }

    /**
     * Parameter and ProgramTest objects are created singly and must then be appended to a
     * Program's live list.
     */
    public JaxbProgramValues.Program.Parameter createJaxbProgramValuesProgramParameter() {
        return new JaxbProgramValues.Program.Parameter();
    }

    public JaxbProgramValues.Program.ProgramTest createJaxbProgramValuesProgramProgramTest() {
        return new JaxbProgramValues.Program.ProgramTest();
    }

    public JaxbProgramValues.Program.MinLimit createJaxbProgramValuesProgramMinLimit() {
        return new JaxbProgramValues.Program.MinLimit();
    }

    public JaxbProgramValues.Program.MaxLimit createJaxbProgramValuesProgramMaxLimit() {
        return new JaxbProgramValues.Program.MaxLimit();
    }

    public JaxbProgramValues.Program.Rate createJaxbProgramValuesProgramRate() {
        return new JaxbProgramValues.Program.Rate();
    }

    public JaxbProgramValues.Program.MaxRate createJaxbProgramValuesProgramMaxRate() {
        return new JaxbProgramValues.Program.MaxRate();
    }

    public JaxbProgramValues.Program.State createJaxbProgramValuesProgramState() {
        return new JaxbProgramValues.Program.State();
    }

    /**
     * The only class here carrying a root-element annotation; all the others are bound as
     * children.
     */
    public JaxbProgramValues createJaxbProgramValues() {
        return new JaxbProgramValues();
    }

    public JaxbProgramValues.Program.MeanBitrate createJaxbProgramValuesProgramMeanBitrate() {
        return new JaxbProgramValues.Program.MeanBitrate();
    }

}
