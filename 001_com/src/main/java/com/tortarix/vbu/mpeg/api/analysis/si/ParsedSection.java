package com.tortarix.vbu.mpeg.api.analysis.si;

import com.tortarix.vbu.script.AccessKey;

/**
 * The ParsedSection interface enumerates a common method --
 * or any other UI-type data retrieval method for the building of a
 * View that can display raw data or specific interpreted data for a
 * section, or a list of sections.
 */
public interface ParsedSection extends ParsedPart {
    /**
     * Identifying string for the section, alongside the access key below.
     */
    public String   getSectionIdString();
    public AccessKey getAccessKey();
}
