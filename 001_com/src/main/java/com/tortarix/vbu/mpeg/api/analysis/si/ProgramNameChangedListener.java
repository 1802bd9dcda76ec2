package com.tortarix.vbu.mpeg.api.analysis.si;

/** Notifies the recipient when the name of a program comes in or
 * is cleared-out.
 */
public interface ProgramNameChangedListener
{
  /**
   * Called with the program whose name has just arrived or been cleared.
   */
  void programNameChanged(MPEGProgram program);
}
