/*
 * Resolves genre and sub-genre codes to names and marks special genres.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.xsi;

public interface GenreTable
{
    public String getGenreName(int genreCode);
    public String getSubGenreName(int genreCode, int subGenreCode);
    public boolean isSpecialGenre(int genreCode);
}
