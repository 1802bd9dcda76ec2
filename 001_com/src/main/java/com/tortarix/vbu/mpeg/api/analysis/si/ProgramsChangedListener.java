package com.tortarix.vbu.mpeg.api.analysis.si;

/** Notifies the recipient when a switch to broadcast SI causes programs to be
 * added or removed from the internal database.
 */
public interface ProgramsChangedListener
{
  /** Notifies the recipient when a switch to broadcast SI causes programs to be
   * added or removed from the internal database.
   */
  void programsChanged();
}
