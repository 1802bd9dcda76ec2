package com.tortarix.vbu.mpeg.api.system;

/**
 * Represents the user's permissions.
 *
 */
public enum UserPermission {
    /**
     * This permission allows the user to change slots.
     */
    CanChangeSlots,

    /**
     * Not currently implemented.
     */
    CanPlayVideoAndAudio,

    /**
     * Not currently implemented.
     */
    CanPlayAudioOnly;
}
