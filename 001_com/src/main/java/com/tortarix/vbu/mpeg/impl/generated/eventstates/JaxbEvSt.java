/*
 * Maps one EvSt element whose five required integer attributes, AL, EN, FC, ID and ST, are bound
 * straight to fields. JAXB reads and writes the fields directly, so unmarshalling bypasses the
 * setters. Instances are collected in the JaxbEventStates list.
 */
package com.tortarix.vbu.mpeg.impl.generated.eventstates;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "EvSt")
public class JaxbEvSt {

    /**
     * The attributes carry no namespace, unlike the package's elements. An attribute that is
     * absent leaves its field at 0.
     */
    @XmlAttribute(name = "AL", required = true)
    protected int al;
    @XmlAttribute(name = "EN", required = true)
    protected int en;
    @XmlAttribute(name = "FC", required = true)
    protected int fc;
    @XmlAttribute(name = "ID", required = true)
    protected int id;
    @XmlAttribute(name = "ST", required = true)
    protected int st;

    public int getAL() {
        return al;
    }

    public void setAL(int value) {
        this.al = value;
    }

    /**
     * Always true, because an int field always holds a value, so an attribute that was never read
     * looks the same as 0. Every isSet method below works the same way.
     */
    public boolean isSetAL() {
        return true;
    }

    public int getEN() {
        return en;
    }

    public void setEN(int value) {
        this.en = value;
    }

    public boolean isSetEN() {
        return true;
    }

    public int getFC() {
        return fc;
    }

    public void setFC(int value) {
        this.fc = value;
    }

    public boolean isSetFC() {
        return true;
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

    public int getST() {
        return st;
    }

    public void setST(int value) {
        this.st = value;
    }

    public boolean isSetST() {
        return true;
    }

}
