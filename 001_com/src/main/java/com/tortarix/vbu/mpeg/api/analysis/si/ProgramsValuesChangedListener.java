package com.tortarix.vbu.mpeg.api.analysis.si;

/** Notifies the recipient when the user changes values that affect ALL of
 * the programs across all tables.
 */
public interface ProgramsValuesChangedListener
{
  /** Notifies the recipient when the user changes values that affect ALL of
   * the programs across all tables.
   */
  void programsValuesChanged();
}
