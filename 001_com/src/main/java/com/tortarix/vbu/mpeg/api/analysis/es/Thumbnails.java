/*
 * Looks up the PidThumbnail held for a given PID number.
 */
package com.tortarix.vbu.mpeg.api.analysis.es;

public interface Thumbnails {
    PidThumbnail getThumbnail(int pid);
}
