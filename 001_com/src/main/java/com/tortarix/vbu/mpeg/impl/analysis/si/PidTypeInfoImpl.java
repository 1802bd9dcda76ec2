/*
 * Describes what a transport-stream PID carries with two codes: a basic category such as SI, CA,
 * ES, PCR, video or audio, and a finer type code that is either a nonnegative stream type or a
 * negative logical code. The three-argument constructor takes both codes as given, while the
 * two-argument one derives the category from the type code alone. getPidTypeDescription turns the
 * codes into display text, using the MGT and PMT parser helpers or a ScriptParser where needed,
 * and toString builds a debug label. equals and hashCode both use category, type code and PID, so
 * instances can serve as map keys.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.impl.analysis.si.parsers.MgtParserImpl;
import com.tortarix.vbu.mpeg.impl.analysis.si.parsers.PmtParserImpl;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PidTypeInfoImpl implements PidTypeInfo {
    private final int basicTypeCode;
    private final int typeCode;
    private final int pid;

    /**
     * Stores the category and type code unchanged; ProgramElementImpl passes a category it has
     * already chosen, so no mapping happens here.
     */
    public PidTypeInfoImpl(int basicType, int extendedType, int pid) {
        this.basicTypeCode = basicType;
        this.typeCode = extendedType;
        this.pid = pid;
    }

    public PidTypeInfoImpl(int streamType, int pid) {
        // uses mappings of streamType to
        // calculate reasonable values for the internal types

        this.typeCode = streamType;
        this.pid = pid;

        // Negative logical codes pick a category, and any other value, including every nonnegative
        // stream type and any unlisted negative value, falls to TYPE_ES; for example streamType -2
        // gives TYPE_CA and streamType 27 gives TYPE_ES.
        switch (streamType) {
            case LOGICAL_TYPE_PCR:
                // pcr pid
                basicTypeCode = TYPE_PCR;
                break;
            case LOGICAL_TYPE_ECM:
                basicTypeCode = TYPE_CA;
                break;
            case LOGICAL_TYPE_EMM:
                basicTypeCode = TYPE_CA;
                break;
            case LOGICAL_TYPE_PMT:
                // PMT pid
                basicTypeCode = TYPE_SI;
                break;
            case LOGICAL_TYPE_DEFAULT:
                // SI with unknown PID
                basicTypeCode = TYPE_SI;
                break;
            case LOGICAL_TYPE_NETWORK:
                basicTypeCode = TYPE_SI;
                break;
            case LOGICAL_TYPE_AMBIGUOUS:
                // ambiguous value.
                basicTypeCode = TYPE_UNKNOWN;
                break;
            case LOGICAL_TYPE_UNKNOWN:
                // unknown
                basicTypeCode = TYPE_UNKNOWN;
                break;
            // -9 maps to INTERNAL_PID_NULL, which shares the value -1 with LOGICAL_TYPE_PCR but
            // belongs to the category codes, not the type codes.
            case -9:
                basicTypeCode = INTERNAL_PID_NULL;
                break;
            default:
                // assume ES streamtype
                basicTypeCode = TYPE_ES;
                break;
        }
    }

    public int getPidTypeCode() {
        return this.typeCode;
    }

    public String getPidTypeDescription(ScriptParser p) {
        // PSIP categories use typeCode as a table type, so they are named by the MGT helper before
        // the switch, which would otherwise read the code as a logical or stream type code.
        if (this.basicTypeCode == TYPE_PSIP) {
            return MgtParserImpl.getStringForTableType(this.typeCode);
        }

        switch (this.typeCode) {
            case LOGICAL_TYPE_PCR:
                // PCR pid
                return "PCR only";
            case LOGICAL_TYPE_DEFAULT:
            case -9:
                // SI with unknown PID
                if (p != null) {
                    // The ScriptParser names the PID through its ePID enum; when the parser is
                    // null or throws ParseException the text falls back to SI.
                    try {
                        int si_id = this.pid;
                        String streamIdName = p.getStringForEnum("ePID", si_id);
                        return "PID " + streamIdName;
                    } catch (ParseException e) {
                        Logger.getLogger("global").log(Level.WARNING, "Error getting PID name from script parser", e);
                    }
                }
                return "SI";
            case LOGICAL_TYPE_PMT:
                // is this a PMT pid?
                return "PMT";
            case LOGICAL_TYPE_AMBIGUOUS:
                // ambiguous value.
                return "ambiguous";
            case LOGICAL_TYPE_UNKNOWN:
                // unknown
                return "unknown";
            case LOGICAL_TYPE_ECM:
                return "ECM";
            case LOGICAL_TYPE_EMM:
                return "EMM";
            case LOGICAL_TYPE_NETWORK:
                return "Network";
            default:
                // assume ES streamtype
                return PmtParserImpl.getStreamTypeName(pid, typeCode, p);
        }
    }

    public String toString() {
        String typeString;
        // The category picks the prefix; an unlisted category gets the ES prefix, the same label
        // as TYPE_ES.
        switch (this.basicTypeCode) {
            case TYPE_SI:
                typeString = "si - ";
                break;
            case TYPE_CA:
                typeString = "ca - ";
                break;
            case TYPE_ES:
                typeString = "ES - ";
                break;
            case TYPE_PCR:
                typeString = "pcr - ";
                break;
            case TYPE_AIT:
                typeString = "ait - ";
                break;
            case TYPE_VIDEO:
                typeString = "video - ";
                break;
            case TYPE_DSMCC:
                typeString = "data - ";
                break;
            case TYPE_AUDIO:
                typeString = "audio - ";
                break;
            case TYPE_TELETEXT:
                typeString = "teletext - ";
                break;
            case TYPE_AC3AUDIO:
                typeString = "ac3 audio - ";
                break;
            case TYPE_SUBTITLE:
                typeString = "subtitling - ";
                break;
            case TYPE_CLOSEDCAPTION:
                typeString = "closedcaption - ";
                break;
            case TYPE_PSIP:
                typeString = "psip - ";
                break;
            case INTERNAL_PID_NULL:
                typeString = "null - ";
                break;
            case TYPE_UNKNOWN:
                typeString = "unknown - ";
                break;
            default:
                typeString = "ES - ";
                break;
        }

        // The suffix says how to read typeCode; for example the two-argument constructor with (-2,
        // 100) yields "ca - extended code -2", while category TYPE_VIDEO with type 2 yields "video
        // - stream type 2".
        if (this.isESStreamType()) {
            typeString += "stream type ";
        } else {
            typeString += "extended code ";
        }
        typeString += typeCode;
        return typeString;
    }

    /**
     * Category codes held in basicTypeCode; ProgramElementImpl declares matching values and passes
     * them to the three-argument constructor, so both sets must change together.
     */
    private static final int INTERNAL_PID_NULL = -1;
    private static final int TYPE_UNKNOWN = 0;
    private static final int TYPE_SI = 1;
    private static final int TYPE_CA = 2;
    private static final int TYPE_PCR = 3;
    private static final int TYPE_ES = 4;
    private static final int TYPE_AIT = 5;
    private static final int TYPE_VIDEO = 6;
    private static final int TYPE_AUDIO = 7;
    private static final int TYPE_DSMCC = 8;
    private static final int TYPE_TELETEXT = 9;
    private static final int TYPE_SUBTITLE = 10;
    private static final int TYPE_PSIP = 11;
    private static final int TYPE_AC3AUDIO = 12;
    private static final int TYPE_CLOSEDCAPTION = 13;

    /**
     * Negative codes held in typeCode for PIDs that are not elementary streams; being negative
     * keeps them apart from stream types, which isESStreamType relies on.
     */
    private static final int LOGICAL_TYPE_UNKNOWN = -8;
    private static final int LOGICAL_TYPE_AMBIGUOUS = -7;
    private static final int LOGICAL_TYPE_NETWORK = -6;
    private static final int LOGICAL_TYPE_DEFAULT = -5;
    private static final int LOGICAL_TYPE_EMM = -3;
    private static final int LOGICAL_TYPE_ECM = -2;
    private static final int LOGICAL_TYPE_PCR = -1;
    private static final int LOGICAL_TYPE_PMT = -4;


    /**
     * True for any nonnegative type code unless the category is PSIP, whose type code is a table
     * type.
     */
    public boolean isESStreamType() {
        return ((this.basicTypeCode != TYPE_PSIP) && (this.typeCode >= 0));
    }

    public int getBasicPidType() {
        return this.basicTypeCode;
    }

    /**
     * All three fields must match; null fails the instanceof test and returns false.
     */
    public boolean equals(Object x) {
        if (x == this) {
            return true;
        }

        if (!(x instanceof PidTypeInfoImpl)) {
            return false;
        }

        PidTypeInfoImpl y = (PidTypeInfoImpl) x;

        if (this.basicTypeCode != y.basicTypeCode) {
            return false;
        }

        if (this.pid != y.pid) {
            return false;
        }

        if (this.typeCode != y.typeCode) {
            return false;
        }

        return true;
    }

    /**
     * Combines the same three fields as equals; for example category 4, PID 256 and type 2 give
     * ((17*37+4)*37+256)*37+2 = 876051.
     */
    public int hashCode() {
        int myHash = 17;
        myHash = (37 * myHash) + this.basicTypeCode;
        myHash = (37 * myHash) + this.pid;
        myHash = (37 * myHash) + this.typeCode;

        return myHash;
    }
}
