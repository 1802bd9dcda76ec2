/*
 * Sets out the type codes used to describe a PID and what each PidTypeInfo must report: a type
 * code, a description built with a ScriptParser, whether the PID is an elementary stream, and a
 * basic type.
 */
package com.tortarix.vbu.mpeg.api.analysis.si;

/**
 * This interface identifies pid types for display by &amp; to views in
 * D5.
 *
 */
public interface PidTypeInfo {
    // standard mpeg
    public static final int MPEG_STREAMTYPE_BASE= 0x0;

    // non-sub-typed PIDs
    public static final int PCR_ONLY_PID    = -1;
    /**
     * These category codes are negative, from -1 down to -9, below MPEG_STREAMTYPE_BASE of 0.
     */
    public static final int ECM_PID         = -2;
    public static final int EMM_PID         = -3;
    public static final int PMT_PID         = -4;
    public static final int SI_PID          = -5;
    public static final int NETWORK_PID     = -6;

    // problem pids
    public static final int AMBIGUOUS_TYPE    = -7;
    /**
     * Together with AMBIGUOUS_TYPE, marks a PID that could not be given one clear type.
     */
    public static final int UNRECOGNISED_PID    = -8;

    // null-type pids.
    public static final int NULL_PID        = -9;

    // genericised standard types
    public static final int BASIC_NULL      = -1;
    /**
     * The BASIC_ values form a separate scale from -1 to 13; -1 is both BASIC_NULL and
     * PCR_ONLY_PID, so a value only has meaning on the scale it was taken from.
     */
    public static final int BASIC_UNKNOWN   = 0;
    public static final int BASIC_SI        = 1;
    public static final int BASIC_CA        = 2;
    public static final int BASIC_PCR_ONLY  = 3;
    public static final int BASIC_UNKNOWN_ES= 4;
    public static final int BASIC_AIT       = 5;
    public static final int BASIC_VIDEO     = 6;
    public static final int BASIC_AUDIO     = 7;
    public static final int BASIC_DATA      = 8;
    public static final int BASIC_TELETEXT  = 9;
    public static final int BASIC_SUBTITLING      = 10;
    public static final int BASIC_MGT_SIGNALLED    = 11;
    public static final int BASIC_DVB_AC3            = 12;
    public static final int BASIC_CLOSEDCAPTION     = 13;


    public int  getPidTypeCode();
    /**
     * The text depends on the ScriptParser passed in.
     */
    public String getPidTypeDescription(ScriptParser scriptParser);

    public boolean isESStreamType();

    public int getBasicPidType();
}
