package com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;

/* Extended event description for Sky.
 * All "Extended Event Descriptor" and "VideoPlus Extended Event Descriptor"
 * descriptors cited in the insta probe specification seem to be considered to
 * be of this type.
 *
 * The same descriptor may be used for a SpecialMessageTag (0xBB).
 */
public interface SkyExtendedEventDescriptor extends Descriptor
{
    public static final int EXTENDED_EVENT_TAG = 0xB9;
    public static final int VIDEOPLUS_EXTENDED_TAG = 0xBA;
    /**
     * Special messages share this interface, so only the tag tells them apart from event
     * descriptions.
     */
    public static final int SPECIAL_MESSAGE_TAG = 0xBB;

    /**
     * The same getters serve all three tags.
     */
    public String getVideoplusCode();
    public String getDescription();
}
