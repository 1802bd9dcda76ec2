/*
 * Binds a LossHistory XML element holding an ordered list of Loss entries, each recording
 * distance, duration and timestamp as required attributes. getLoss creates the list lazily and
 * returns it live, so entries are added through it. isSetLoss is false for a missing or empty
 * list, and unsetLoss drops the list.
 */
package com.tortarix.vbu.mpeg.impl.generated.rtploss;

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
@XmlType(name = "", propOrder = {"loss"})
@XmlRootElement(name = "LossHistory")
public class JaxbLossHistory {
    @XmlElement(name = "Loss", namespace = "http://tortarix.com/vbu/mpeg/core/RtpLossAnalysis", required = true)
    protected List<Loss> loss;

    public JaxbLossHistory() {
    }

    // There is no setter for the list, so callers append to the returned list directly.
    public List<Loss> getLoss() {
        if (this.loss == null) {
            this.loss = new ArrayList<>();
        }
        return this.loss;
    }

    public boolean isSetLoss() {
        return (this.loss != null) && !this.loss.isEmpty();
    }

    public void unsetLoss() {
        this.loss = null;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Loss {
        /**
         * BigInteger keeps distance and timestamp unbounded, and null marks an attribute that was
         * neither read nor set.
         */
        @XmlAttribute(required = true)
        protected BigInteger distance;
        /**
         * Primitive, so it reads 0 until set, and isSetDuration cannot tell it apart from an
         * absent value.
         */
        @XmlAttribute(required = true)
        protected int duration;
        @XmlAttribute(required = true)
        protected BigInteger timestamp;

        public Loss() {
        }

        public BigInteger getDistance() {
            return this.distance;
        }

        public void setDistance(BigInteger value) {
            this.distance = value;
        }

        public boolean isSetDistance() {
            return this.distance != null;
        }

        public int getDuration() {
            return this.duration;
        }

        public void setDuration(int value) {
            this.duration = value;
        }

        public boolean isSetDuration() {
            return true;
        }

        public BigInteger getTimestamp() {
            return this.timestamp;
        }

        public void setTimestamp(BigInteger value) {
            this.timestamp = value;
        }

        public boolean isSetTimestamp() {
            return this.timestamp != null;
        }
    }
}
