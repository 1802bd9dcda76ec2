/*
 * Binds a ProgramValues XML document to a tree of beans. The root keeps a list of Program entries.
 * Each Program carries an id attribute, seven single child elements that each wrap one numeric
 * value attribute, and repeated ProgramTest and Parameter entries that pair an id with a number.
 * JAXB fills the fields directly through FIELD access, so the getters and setters serve other
 * callers only. Single children are plain fields whose isSet is a null check, while repeated
 * children use lazily created live lists whose isSet also treats an empty list as unset, and all
 * numbers are BigInteger.
 */
package com.tortarix.vbu.mpeg.impl.generated.programvalues;

import java.math.BigInteger;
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
    "program"
})
@XmlRootElement(name = "ProgramValues")
public class JaxbProgramValues {

    // One entry per Program child in document order; it stays null until the first get or until
    // unmarshalling adds an entry.
    @XmlElement(name = "Program", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/programvalues", required = true)
    protected List<JaxbProgramValues.Program> program;

    // Hands back the live list, creating it empty on first use, so callers add programs by
    // appending to the result.
    public List<JaxbProgramValues.Program> getProgram() {
        if (program == null) {
            program = new ArrayList<JaxbProgramValues.Program>();
        }
        return this.program;
    }

    // False both for null and for an empty list, so clearing the list makes the root report no
    // programs.
    public boolean isSetProgram() {
        return ((this.program!= null)&&(!this.program.isEmpty()));
    }

    // After this, any list a caller obtained earlier is detached, and the next get returns a fresh
    // empty list.
    public void unsetProgram() {
        this.program = null;
    }


    // One Program element. When marshalled, its children appear in this propOrder: the seven
    // single elements first, then all ProgramTest entries, then all Parameter entries. It has no
    // root-element annotation, so it appears only nested inside ProgramValues.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "rate",
        "minRate",
        "maxRate",
        "minLimit",
        "maxLimit",
        "meanBitrate",
        "state",
        "programTest",
        "parameter"
    })
    public static class Program {

        // Each single child is its own object, so reading a number takes two steps: for a Rate
        // child with value 25, getRate().getValue() returns 25, and getRate() is null when the
        // element was absent.
        @XmlElement(name = "Rate", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/programvalues", required = true)
        protected Rate rate;
        @XmlElement(name = "MinRate", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/programvalues", required = true)
        protected MinRate minRate;
        @XmlElement(name = "MaxRate", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/programvalues", required = true)
        protected MaxRate maxRate;
        @XmlElement(name = "MinLimit", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/programvalues", required = true)
        protected MinLimit minLimit;
        @XmlElement(name = "MaxLimit", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/programvalues", required = true)
        protected MaxLimit maxLimit;
        @XmlElement(name = "MeanBitrate", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/programvalues", required = true)
        protected MeanBitrate meanBitrate;
        // This State child element is separate from the state attribute that each ProgramTest
        // entry carries.
        @XmlElement(name = "State", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/programvalues", required = true)
        protected State state;
        // Repeated entries; duplicates are kept, and so is their order.
        @XmlElement(name = "ProgramTest", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/programvalues", required = true)
        protected List<ProgramTest> programTest;
        @XmlElement(name = "Parameter", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/programvalues", required = true)
        protected List<JaxbProgramValues.Program.Parameter> parameter;
        // BigInteger holds any integer the XML carries without overflow; null means the attribute
        // was absent or never set.
        @XmlAttribute(required = true)
        protected BigInteger id;

        // May return null, so callers should check the result before calling getValue on it.
        public Rate getRate() {
            return rate;
        }

        // Stores the given object itself, so later changes to that object show through this
        // Program.
        public void setRate(Rate value) {
            this.rate = value;
        }

        // The same null-check pattern applies to every single-child isSet method below.
        public boolean isSetRate() {
            return (this.rate!= null);
        }

        public MinRate getMinRate() {
            return minRate;
        }

        public void setMinRate(MinRate value) {
            this.minRate = value;
        }

        public boolean isSetMinRate() {
            return (this.minRate!= null);
        }

        public MaxRate getMaxRate() {
            return maxRate;
        }

        public void setMaxRate(MaxRate value) {
            this.maxRate = value;
        }

        public boolean isSetMaxRate() {
            return (this.maxRate!= null);
        }

        public MinLimit getMinLimit() {
            return minLimit;
        }

        public void setMinLimit(MinLimit value) {
            this.minLimit = value;
        }

        public boolean isSetMinLimit() {
            return (this.minLimit!= null);
        }

        public MaxLimit getMaxLimit() {
            return maxLimit;
        }

        public void setMaxLimit(MaxLimit value) {
            this.maxLimit = value;
        }

        public boolean isSetMaxLimit() {
            return (this.maxLimit!= null);
        }

        public MeanBitrate getMeanBitrate() {
            return meanBitrate;
        }

        public void setMeanBitrate(MeanBitrate value) {
            this.meanBitrate = value;
        }

        public boolean isSetMeanBitrate() {
            return (this.meanBitrate!= null);
        }

        public State getState() {
            return state;
        }

        public void setState(State value) {
            this.state = value;
        }

        public boolean isSetState() {
            return (this.state!= null);
        }

        // Lazily creates the list on first access and returns the live list, so appended tests
        // become part of this Program.
        public List<ProgramTest> getProgramTest() {
            if (programTest == null) {
                programTest = new ArrayList<ProgramTest>();
            }
            return this.programTest;
        }

        // An empty list reports unset here, just like a missing one.
        public boolean isSetProgramTest() {
            return ((this.programTest!= null)&&(!this.programTest.isEmpty()));
        }

        // Nulls the list, so references handed out earlier no longer affect this Program.
        public void unsetProgramTest() {
            this.programTest = null;
        }

        // Works like getProgramTest: the list is created empty on demand and changes to it are
        // live.
        public List<JaxbProgramValues.Program.Parameter> getParameter() {
            if (parameter == null) {
                parameter = new ArrayList<JaxbProgramValues.Program.Parameter>();
            }
            return this.parameter;
        }

        // Returns true only when at least one Parameter is present.
        public boolean isSetParameter() {
            return ((this.parameter!= null)&&(!this.parameter.isEmpty()));
        }

        public void unsetParameter() {
            this.parameter = null;
        }

        // The Program's own identifier, kept apart from the ids of its ProgramTest and Parameter
        // entries.
        public BigInteger getId() {
            return id;
        }

        public void setId(BigInteger value) {
            this.id = value;
        }

        // False until an id is set or unmarshalled; callers building a Program must set it
        // themselves.
        public boolean isSetId() {
            return (this.id!= null);
        }


        // First of seven wrappers of identical shape (MaxLimit, MaxRate, MeanBitrate, MinLimit,
        // MinRate, Rate, State), each binding an element whose only content is a value attribute.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class MaxLimit {

            /**
             * Null when the attribute is absent; nothing here compares it with MinLimit or the
             * rate values.
             */
            @XmlAttribute(required = true)
            protected BigInteger value;

            public BigInteger getValue() {
                return value;
            }

            public void setValue(BigInteger value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return (this.value!= null);
            }

        }


        // Same shape as MaxLimit, bound to the MaxRate element.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class MaxRate {

            @XmlAttribute(required = true)
            protected BigInteger value;

            public BigInteger getValue() {
                return value;
            }

            public void setValue(BigInteger value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return (this.value!= null);
            }

        }


        // Same shape as MaxLimit, bound to the MeanBitrate element.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class MeanBitrate {

            @XmlAttribute(required = true)
            protected BigInteger value;

            public BigInteger getValue() {
                return value;
            }

            public void setValue(BigInteger value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return (this.value!= null);
            }

        }


        // Same shape as MaxLimit, bound to the MinLimit element.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class MinLimit {

            @XmlAttribute(required = true)
            protected BigInteger value;

            public BigInteger getValue() {
                return value;
            }

            public void setValue(BigInteger value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return (this.value!= null);
            }

        }


        // Same shape as MaxLimit, bound to the MinRate element.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class MinRate {

            @XmlAttribute(required = true)
            protected BigInteger value;

            public BigInteger getValue() {
                return value;
            }

            public void setValue(BigInteger value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return (this.value!= null);
            }

        }


        // One Parameter entry pairing an id attribute with a value attribute. Nothing enforces
        // unique ids, so two entries with the same id both stay in the list in document order.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Parameter {

            /**
             * Identifies the parameter within its Program, separately from the Program's own id.
             */
            @XmlAttribute(required = true)
            protected BigInteger id;
            @XmlAttribute(required = true)
            protected BigInteger value;

            public BigInteger getId() {
                return id;
            }

            public void setId(BigInteger value) {
                this.id = value;
            }

            public boolean isSetId() {
                return (this.id!= null);
            }

            /**
             * Null when the value attribute is absent, even if id is present.
             */
            public BigInteger getValue() {
                return value;
            }

            public void setValue(BigInteger value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return (this.value!= null);
            }

        }


        // One ProgramTest entry pairing an id attribute with a numeric state attribute, both
        // BigInteger.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class ProgramTest {

            @XmlAttribute(required = true)
            protected BigInteger id;
            @XmlAttribute(required = true)
            protected BigInteger state;

            public BigInteger getId() {
                return id;
            }

            public void setId(BigInteger value) {
                this.id = value;
            }

            public boolean isSetId() {
                return (this.id!= null);
            }

            /**
             * Returns the test's state attribute, which is distinct from the Program's State child
             * element.
             */
            public BigInteger getState() {
                return state;
            }

            public void setState(BigInteger value) {
                this.state = value;
            }

            public boolean isSetState() {
                return (this.state!= null);
            }

        }


        // Same shape as MaxLimit, bound to the Rate element.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Rate {

            @XmlAttribute(required = true)
            protected BigInteger value;

            public BigInteger getValue() {
                return value;
            }

            public void setValue(BigInteger value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return (this.value!= null);
            }

        }


        // Same shape as MaxLimit, bound to the State element.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class State {

            @XmlAttribute(required = true)
            protected BigInteger value;

            public BigInteger getValue() {
                return value;
            }

            public void setValue(BigInteger value) {
                this.value = value;
            }

            public boolean isSetValue() {
                return (this.value!= null);
            }

        }

    }

}
