/*
 * Per-PID thumbnail giving an Icon image plus that PID's video attributes, 608/708 caption flags
 * and rating, with listeners notified when the thumbnail changes.
 */
package com.tortarix.vbu.mpeg.api.analysis.es;

import javax.swing.Icon;

public interface PidThumbnail {
    Icon getThumbnail();
    VideoAttributes getVideoAttributes();
    int getPid();
    void addThumbnailChangeListener(ThumbnailChangeListener l);
    void removeThumbnailChangeListener(ThumbnailChangeListener l);
    boolean getCaption608();
    boolean getCaption708();

    /**
     * @return the PG movie or TV content rating
     */
    String getRating();
}
