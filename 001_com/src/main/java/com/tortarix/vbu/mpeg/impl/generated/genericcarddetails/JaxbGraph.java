/*
 * Maps a Graph element with a type, a name, a command string, axis titles, axis limits and grid
 * steps, plus an ID attribute. The limits are held as text and the grid steps as doubles, so the
 * two behave differently when absent. A missing text child leaves null and isSet false, while a
 * missing grid child leaves 0.0 and isSet still true. JAXB reads and writes the fields directly,
 * in the order set by propOrder.
 */
package com.tortarix.vbu.mpeg.impl.generated.genericcarddetails;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "type",
    "name",
    "cmdString",
    "xTitle",
    "yTitle",
    "xMin",
    "yMin",
    "xMax",
    "yMax",
    "xGrid",
    "yGrid"
})
@XmlRootElement(name = "Graph")
public class JaxbGraph {

    // Type is kept as free text, and no fixed set of values is enforced.
    @XmlElement(name = "Type", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String type;
    @XmlElement(name = "Name", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String name;
    @XmlElement(name = "CMDString", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String cmdString;
    @XmlElement(name = "XTitle", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails")
    protected String xTitle;
    @XmlElement(name = "YTitle", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails")
    protected String yTitle;
    // XMin is optional, while YMin, XMax and YMax are required. All four stay strings, so a value
    // such as 10.5 arrives as the text 10.5 with no numeric check.
    @XmlElement(name = "XMin", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails")
    protected String xMin;
    @XmlElement(name = "YMin", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String yMin;
    @XmlElement(name = "XMax", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String xMax;
    @XmlElement(name = "YMax", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String yMax;
    // This is a primitive double. When XGrid is absent the field stays 0.0, and marshalling always
    // writes it, 0.0 included, because a primitive cannot be null.
    @XmlElement(name = "XGrid", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails")
    protected double xGrid;
    @XmlElement(name = "YGrid", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails")
    protected double yGrid;
    // ID is the only attribute. It carries no namespace and defaults to 0 when absent.
    @XmlAttribute(name = "ID", required = true)
    protected int id;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public boolean isSetType() {
        return (this.type!= null);
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isSetName() {
        return (this.name!= null);
    }

    public String getCMDString() {
        return cmdString;
    }

    public void setCMDString(String value) {
        this.cmdString = value;
    }

    // The command text is stored as given and is not split or checked here.
    public boolean isSetCMDString() {
        return (this.cmdString!= null);
    }

    public String getXTitle() {
        return xTitle;
    }

    public void setXTitle(String value) {
        this.xTitle = value;
    }

    public boolean isSetXTitle() {
        return (this.xTitle!= null);
    }

    public String getYTitle() {
        return yTitle;
    }

    public void setYTitle(String value) {
        this.yTitle = value;
    }

    public boolean isSetYTitle() {
        return (this.yTitle!= null);
    }

    public String getXMin() {
        return xMin;
    }

    public void setXMin(String value) {
        this.xMin = value;
    }

    // Tests only for null, so an empty XMin element gives an empty string, which still counts as
    // set.
    public boolean isSetXMin() {
        return (this.xMin!= null);
    }

    public String getYMin() {
        return yMin;
    }

    public void setYMin(String value) {
        this.yMin = value;
    }

    public boolean isSetYMin() {
        return (this.yMin!= null);
    }

    public String getXMax() {
        return xMax;
    }

    public void setXMax(String value) {
        this.xMax = value;
    }

    public boolean isSetXMax() {
        return (this.xMax!= null);
    }

    public String getYMax() {
        return yMax;
    }

    public void setYMax(String value) {
        this.yMax = value;
    }

    public boolean isSetYMax() {
        return (this.yMax!= null);
    }

    public double getXGrid() {
        return xGrid;
    }

    public void setXGrid(double value) {
        this.xGrid = value;
    }

    // Always true because the field always holds a value, so it cannot tell a parsed 0.0 from a
    // missing element.
    public boolean isSetXGrid() {
        return true;
    }

    public double getYGrid() {
        return yGrid;
    }

    public void setYGrid(double value) {
        this.yGrid = value;
    }

    public boolean isSetYGrid() {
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

}
