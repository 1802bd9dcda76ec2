package com.tortarix.vbu.mpeg.api.analysis.si;

/** Describes the fieldName-value pair used to group or identify subtables.
 */
public interface SubtableIdentifier<T>
{
  /** Returns the name of the field this identifier describes. */
  String getFieldName();

  /** Returns values such as pidvalue, etc. Returns null if not available.
   */
  T getValue();

  /** Returns the value as a number, such as pidvalue, programNumber, etc.,
   * in a format useful for matching other subtables.
   * Returns null if not available.
   */
  Number getNumericValue();

  /** Returns true if the other SubtableIdentifier describes the same table
   * by comparing field names and values.
   */
  boolean valueMatches(SubtableIdentifier<?> other);
}
