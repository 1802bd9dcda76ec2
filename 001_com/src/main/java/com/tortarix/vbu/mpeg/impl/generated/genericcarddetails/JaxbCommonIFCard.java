/*
 * Maps one CommonIFCard element with four required attributes, Description, ID, MajorVersion and
 * MinorVersion, and one Inputs child. That child holds a list of JaxbInput entries, created only
 * when first needed, and its own Selected attribute. getInputs returns null when no Inputs element
 * was read or set, so callers must create and set an Inputs holder before they add inputs. Cards
 * are collected by JaxbCommonIFCards.
 */
package com.tortarix.vbu.mpeg.impl.generated.genericcarddetails;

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
    "inputs"
})
@XmlRootElement(name = "CommonIFCard")
public class JaxbCommonIFCard {

    // This is the only element child. The attributes below are not in propOrder because propOrder
    // covers elements only.
    @XmlElement(name = "Inputs", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected Inputs inputs;
    @XmlAttribute(name = "Description", required = true)
    protected String description;
    // Primitive attributes default to 0 when absent, and their isSet methods always return true.
    @XmlAttribute(name = "ID", required = true)
    protected int id;
    @XmlAttribute(name = "MajorVersion", required = true)
    protected int majorVersion;
    @XmlAttribute(name = "MinorVersion", required = true)
    protected int minorVersion;

    public Inputs getInputs() {
        return inputs;
    }

    public void setInputs(Inputs value) {
        this.inputs = value;
    }

    public boolean isSetInputs() {
        return (this.inputs!= null);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public boolean isSetDescription() {
        return (this.description!= null);
    }

    public int getID() {
        return id;
    }

    public void setID(int value) {
        this.id = value;
    }

    public boolean isSetID() {
        return true;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(int value) {
        this.majorVersion = value;
    }

    public boolean isSetMajorVersion() {
        return true;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(int value) {
        this.minorVersion = value;
    }

    public boolean isSetMinorVersion() {
        return true;
    }


    // Holder for the Inputs element. As a static nested class it needs no enclosing card, and JAXB
    // binds its fields directly.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "input"
    })
    public static class Inputs {

        @XmlElement(name = "Input", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
        protected List<JaxbInput> input;
        // Selected is a plain int with no link to the list. Nothing here checks it against the
        // list, so a value of 3 with two inputs is kept as given.
        @XmlAttribute(name = "Selected", required = true)
        protected int selected;

        // Creates the list on the first call and returns the live list. unsetInput drops the list,
        // and the next call starts a new empty one.
        public List<JaxbInput> getInput() {
            if (input == null) {
                input = new ArrayList<>();
            }
            return this.input;
        }

        public boolean isSetInput() {
            return ((this.input!= null)&&(!this.input.isEmpty()));
        }

        public void unsetInput() {
            this.input = null;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int value) {
            this.selected = value;
        }

        public boolean isSetSelected() {
            return true;
        }

    }

}
