/*
 * Keeps a copy of one PMT elementary-stream entry: its stream and content types, PID, flags for
 * AIT, subtitling, teletext, closed caption and DVB AC-3, CA PIDs, component tag, video encode
 * format and descriptors. The constructor copies everything from a PmtParser.ElementEntry once,
 * and the class has no setters. getTypeInfo sorts the element into a PidTypeInfo category,
 * choosing a video-specific type when an encode format is known. Descriptors are kept in a TreeMap
 * keyed by tag, for lookup by tag and for listing in tag order.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElement;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.PmtParser;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class ProgramElementImpl implements ProgramElement {
    private final int streamType;
    private final int contentType;
    private final int elementaryPid;
    private final boolean isAit;
    private final boolean isSubtitling;
    private final boolean isTeletext;
    private final boolean isClosedcaption;
    private final boolean isDVBAC3;
    private final int[] CaPids;
    private final int componentTag;
    private final int videoEncodeFormat;
    /**
     * Raw TreeMap from descriptor tag to Descriptor; because it is sorted, getComponentInfo lists
     * descriptors in ascending tag order.
     */
    private final Map descriptors;

    public ProgramElementImpl(PmtParser.ElementEntry e) {
        this.streamType = e.getStreamType();
        this.contentType = e.getContentType();
        this.elementaryPid = e.getPid();
        this.isAit = e.isAIT();
        this.isSubtitling = e.isSubtitling();
        this.isTeletext = e.isTeletext();
        this.isClosedcaption = e.isClosedcaption();
        this.isDVBAC3 = e.isDVBAC3();

        // Copies the CA PID array into a fresh one so later changes to the entry's array don't
        // reach this element; getCAPids is called twice, once for the length and once for the
        // contents.
        this.CaPids = new int[e.getCAPids().length];
        System.arraycopy(e.getCAPids(), 0, this.CaPids, 0, this.CaPids.length);

        this.componentTag = e.getComponentTag();
        this.videoEncodeFormat = e.getVideoEncodeFormat();

        this.descriptors = new TreeMap();

        // A later descriptor with the same tag replaces the earlier one, so only the last
        // descriptor per tag is kept.
        Descriptor d[] = e.getComponentInfo();
        for (int i = 0; i < d.length; i++) {
            this.descriptors.put(d[i].getTag(), d[i]);
        }
    }

    public int getStreamType() {
        return this.streamType;
    }

    public int getContentType() {
        return this.contentType;
    }

    public PidTypeInfo getTypeInfo() {
        // Starts as TYPE_ES so an element that matches no rule is classed as a plain elementary
        // stream.
        int internalType = TYPE_ES;

        switch (getContentType()) {
            case 1: // data
                internalType = TYPE_DSMCC;
                break;
            case 2: // audio
                internalType = TYPE_AUDIO;
                break;
            case 3: // video
                internalType = TYPE_VIDEO;
                break;
            // For other content types the flags are tried in a fixed order (AIT, teletext, closed
            // caption, subtitling, AC-3) and the first true one wins; an element flagged both
            // teletext and subtitling becomes TYPE_TELETEXT.
            default: {
                if (getAitPid()) {
                    internalType = TYPE_AIT;
                } else if (getTeletextPid()) {
                    internalType = TYPE_TELETEXT;
                } else if (getClosedcaptionPid()) {
                    internalType = TYPE_CLOSEDCAPTION;
                } else if (getSubtitlingPid()) {
                    internalType = TYPE_SUBTITLE;
                } else if (getDVBAC3()) {
                    internalType = TYPE_AC3AUDIO;
                }
            }
        }

        // Video elements with an encode format of 0 or more get a VideoDecodeTypeInfo; a format of
        // -1 or below means none is known, so a PidTypeInfoImpl is built with the stream type as
        // its type code.
        if ((internalType == TYPE_VIDEO) && (this.videoEncodeFormat > -1)) {
            return new VideoDecodeTypeInfo(this.videoEncodeFormat, internalType, getStreamType(), getElementaryPid());
        } else {
            return new PidTypeInfoImpl(internalType, getStreamType(), getElementaryPid());
        }
    }

    public int getElementaryPid() {
        return this.elementaryPid;
    }

    public boolean getAitPid() {
        return this.isAit;
    }

    public boolean getSubtitlingPid() {
        return this.isSubtitling;
    }

    public boolean getTeletextPid() {
        return this.isTeletext;
    }

    public boolean getClosedcaptionPid() {
        return this.isClosedcaption;
    }

    public int[] getCaPids() {
        return this.CaPids;
    }

    public int getComponentTag() {
        return this.componentTag;
    }

    public boolean getDVBAC3() {
        return this.isDVBAC3;
    }

    public Descriptor[] getComponentInfo() {
        // The TreeMap values come out in ascending tag order; an element with no descriptors gives
        // an empty array.
        Descriptor[] d = new Descriptor[this.descriptors.size()];
        this.descriptors.values().toArray(d);
        return d;
    }

    /**
     * Returns null when no descriptor with that tag was stored.
     */
    public Descriptor getComponentInfo(int tag) {
        return (Descriptor) this.descriptors.get(tag);
    }

    /**
     * Category codes with the same values as in PidTypeInfoImpl, which reads the first argument
     * passed in getTypeInfo as its category.
     */
    private static final int TYPE_ES = 4;
    private static final int TYPE_DSMCC = 8;
    private static final int TYPE_AUDIO = 7;
    private static final int TYPE_VIDEO = 6;
    private static final int TYPE_AIT = 5;
    private static final int TYPE_TELETEXT = 9;
    private static final int TYPE_CLOSEDCAPTION = 13;
    private static final int TYPE_SUBTITLE = 10;
    private static final int TYPE_AC3AUDIO = 12;

    /**
     * CA PIDs are compared element by element with Arrays.equals, and the descriptor maps are
     * compared by tag and Descriptor equality.
     */
    public boolean equals(Object x) {
        if (x == this) {
            return true;
        }

        if (x == null) {
            return false;
        }

        if (!(x instanceof ProgramElementImpl)) {
            return false;
        }

        ProgramElementImpl y = (ProgramElementImpl) x;

        if (!Arrays.equals(this.CaPids, y.CaPids)) {
            return false;
        }

        if (this.componentTag != y.componentTag) {
            return false;
        }

        if (this.contentType != y.contentType) {
            return false;
        }

        if (this.descriptors == null) {
            if (y.descriptors != null) {
                return false;
            }
        } else if (!this.descriptors.equals(y.descriptors)) {
            return false;
        }

        if (this.elementaryPid != y.elementaryPid) {
            return false;
        }

        if (this.isAit != y.isAit) {
            return false;
        }

        if (this.isSubtitling != y.isSubtitling) {
            return false;
        }

        if (this.isTeletext != y.isTeletext) {
            return false;
        }

        if (this.isClosedcaption != y.isClosedcaption) {
            return false;
        }

        if (this.streamType != y.streamType) {
            return false;
        }

        if (this.videoEncodeFormat != y.videoEncodeFormat) {
            return false;
        }

        return true;
    }

    /**
     * Mixes the fields with 17 and 37 as PidTypeInfoImpl does, using Arrays.hashCode so CA PID
     * arrays with equal contents hash alike.
     */
    public int hashCode() {
        int myHash = 17;
        myHash = (37 * myHash) + Arrays.hashCode(this.CaPids);
        myHash = (37 * myHash) + this.componentTag;
        myHash = (37 * myHash) + this.contentType;
        myHash = (37 * myHash) + ((this.descriptors == null) ? 0 : this.descriptors.hashCode());
        myHash = (37 * myHash) + this.elementaryPid;
        myHash = (37 * myHash) + (this.isAit ? 0 : 1);
        myHash = (37 * myHash) + (this.isSubtitling ? 0 : 1);
        myHash = (37 * myHash) + (this.isTeletext ? 0 : 1);
        myHash = (37 * myHash) + (this.isClosedcaption ? 0 : 1);
        myHash = (37 * myHash) + this.streamType;
        myHash = (37 * myHash) + this.videoEncodeFormat;
        return myHash;
    }
}
