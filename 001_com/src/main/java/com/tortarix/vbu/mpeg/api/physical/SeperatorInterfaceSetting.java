package com.tortarix.vbu.mpeg.api.physical;

/**
 * This is used to group and organize settings for a set of one or more other settings that are actually user (in the UI).
 * Setting grouping does not affect programmatic access of items.
 *
 */
public interface SeperatorInterfaceSetting extends InterfaceSetting<Object>{

}
