/*
 * Binds a LossDistribution XML element to a three-level object tree. The root holds required
 * maxDistance, maxDuration and peakCount attributes plus an ordered list of Row elements. Each Row
 * carries a lossDuration attribute and its own list of Value elements, and each Value holds a
 * count as element text, keyed by a lossDistance attribute. JAXB reads and writes the fields
 * directly, so the getters and setters serve callers who build or read the tree. Lists are created
 * lazily on first get, and the list returned is the live one that marshalling uses.
 */
package com.tortarix.vbu.mpeg.impl.generated.rtploss;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"row"})
@XmlRootElement(name = "LossDistribution")
public class JaxbLossDistribution {
    // Rows are written in list order, and the element namespace is given explicitly here although
    // it matches the package default.
    @XmlElement(name = "Row", namespace = "http://tortarix.com/vbu/mpeg/core/RtpLossAnalysis", required = true)
    protected List<Row> row;
    @XmlAttribute(required = true)
    protected int maxDistance;
    @XmlAttribute(required = true)
    protected int maxDuration;
    @XmlAttribute(required = true)
    protected long peakCount;

    public JaxbLossDistribution() {
    }

    // Returns the live list, not a copy, so callers add rows through it; a null field becomes an
    // empty list here.
    public List<Row> getRow() {
        if (this.row == null) {
            this.row = new ArrayList<>();
        }
        return this.row;
    }

    // False both when no list exists and when the list is empty, so calling getRow() without
    // adding anything does not count as set.
    public boolean isSetRow() {
        return (this.row != null) && !this.row.isEmpty();
    }

    // Drops the list; the next getRow() starts a fresh empty one.
    public void unsetRow() {
        this.row = null;
    }

    public int getMaxDistance() {
        return this.maxDistance;
    }

    public void setMaxDistance(int newMaxDistance) {
        this.maxDistance = newMaxDistance;
    }

    // Always true because a primitive field cannot be null; an unread maxDistance simply stays 0,
    // and the same holds for the other int and long attributes.
    public boolean isSetMaxDistance() {
        return true;
    }

    public int getMaxDuration() {
        return this.maxDuration;
    }

    public void setMaxDuration(int newMaxDuration) {
        this.maxDuration = newMaxDuration;
    }

    public boolean isSetMaxDuration() {
        return true;
    }

    public long getPeakCount() {
        return this.peakCount;
    }

    public void setPeakCount(long newPeakCount) {
        this.peakCount = newPeakCount;
    }

    public boolean isSetPeakCount() {
        return true;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"value"})
    public static class Row {
        @XmlElement(name = "Value", namespace = "http://tortarix.com/vbu/mpeg/core/RtpLossAnalysis", required = true)
        protected List<Value> value;
        // Whitespace is collapsed on read: leading and trailing spaces are trimmed and inner runs
        // shrink to one space, so "  5   ms " becomes "5 ms".
        @XmlAttribute(required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String lossDuration;

        public Row() {
        }

        public List<Value> getValue() {
            if (this.value == null) {
                this.value = new ArrayList<>();
            }
            return this.value;
        }

        public boolean isSetValue() {
            return (this.value != null) && !this.value.isEmpty();
        }

        public void unsetValue() {
            this.value = null;
        }

        public String getLossDuration() {
            return this.lossDuration;
        }

        public void setLossDuration(String newLossDuration) {
            this.lossDuration = newLossDuration;
        }

        public boolean isSetLossDuration() {
            return this.lossDuration != null;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"value"})
        public static class Value {
            // The element's text content maps here, so a Value element whose text is 42 gives 42.
            @XmlValue
            protected long value;
            @XmlAttribute(required = true)
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String lossDistance;

            public Value() {
            }

            public long getValue() {
                return this.value;
            }

            public void setValue(long newValue) {
                this.value = newValue;
            }

            public boolean isSetValue() {
                return true;
            }

            public String getLossDistance() {
                return this.lossDistance;
            }

            public void setLossDistance(String newLossDistance) {
                this.lossDistance = newLossDistance;
            }

            public boolean isSetLossDistance() {
                return this.lossDistance != null;
            }
        }
    }
}
