/*
 * Callback that receives the PidThumbnail whose thumbnail changed, passed as the event source.
 */
package com.tortarix.vbu.mpeg.api.analysis.es;

public interface ThumbnailChangeListener {
    public void thumbnailChanged(PidThumbnail source);
}
