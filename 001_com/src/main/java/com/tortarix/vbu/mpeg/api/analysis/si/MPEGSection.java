package com.tortarix.vbu.mpeg.api.analysis.si;

public interface MPEGSection {

    /* Offset of the private_section_length field within a private section structure */
    static final int    PRIVATE_SECTION_LENGTH_OFFSET   = 3;

    public MPEGVersionInfo      getVersionInfo();

    public boolean              isCurrent();

    /**
     * This will get the raw bytes for the subtable section.
     * @return the bytes for the section (not including any
     * headers around the PID and including the appended
     * redundancy such as CRC and checksum). This array will
     * not be modified.
     */
    public byte[]               getData();

    /**
     * Return whether this section is a subtable with generic syntax, or contains private data.
     */
    public boolean              isGenericSectionSyntax();

    /**
     * Length of the trailing CRC or checksum, which getData() includes.
     */
    public int                  crcLength();

    public int                  headerLength();   // includes private_section_length and table_id_extension

    public int                  last_section_number();

    public int                  private_section_length();

    public int                  section_number();

    /**
     * A Java byte is signed, so mask it with 0xFF to compare table ids above 0x7F.
     */
    public byte                 table_id();

    public int                  table_id_extension();

    /**
     * Also a signed byte; mask it with 0xFF before using it as a number.
     */
    public byte                 version_number();
}
