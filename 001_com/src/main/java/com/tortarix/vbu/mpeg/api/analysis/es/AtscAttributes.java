/*
 * Exposes EIT rating, EIT event id, and 608/708 caption signalled/present flags.
 */
package com.tortarix.vbu.mpeg.api.analysis.es;

public interface AtscAttributes {
    String getEitRating();
    Integer getEitEventId();

    boolean is608Signalled();
    boolean is608Present();
    boolean is708Signalled();
    boolean is708Present();
}
