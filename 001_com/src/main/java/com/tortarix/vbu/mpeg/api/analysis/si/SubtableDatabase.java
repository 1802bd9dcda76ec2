package com.tortarix.vbu.mpeg.api.analysis.si;

/** A collection of subtables, usually representing the data in a single
 * transport stream.
 */
public interface SubtableDatabase
{
  
  /**
   * Finds the subtables matching the given name.
   * @return Subtables that match the name.
   */
  MPEGSubtable[] findSubtables(String displayName);
  
  /**
   * Matches subtables against the given identifiers; as varargs, it accepts one or several
   * field/value pairs.
   */
  MPEGSubtable[] findSubtables(SubtableIdentifier... data);
  
  void addListener(SubtableDatabaseListener listener);
  
  void removeListener(SubtableDatabaseListener listener);
}
