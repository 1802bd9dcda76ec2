package com.tortarix.vbu.mpeg.impl.generated.nonamespace;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No namespace is declared for this package, so AvailableThumbnails and its PID children are
 * unqualified.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pid"
})
@XmlRootElement(name = "AvailableThumbnails")
public class JaxbAvailableThumbnails {

    @XmlElement(name = "PID", required = true)
    protected List<PID_Type> pid;

    /**
     * Gets the value of the pid property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the pid property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPID().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PID_Type }
     * 
     * 
     */
    public List<PID_Type> getPID() {
        // Never returns null, even after unsetPID. The returned list is live.
        if (pid == null) {
            pid = new ArrayList<PID_Type>();
        }
        return this.pid;
    }

    // An empty list counts as unset, the same as a null one.
    public boolean isSetPID() {
        return ((this.pid!= null)&&(!this.pid.isEmpty()));
    }

    public void unsetPID() {
        this.pid = null;
    }

}
