package com.tortarix.vbu.mpeg.api.analysis.si;

/** Notifies the recipient when a user changes values to a program's
 * ECM, EMM, or maps PIDs.
 */
public interface ProgramValuesChangedListener
{
  /** Notifies the recipient when a user changes values to a program's
   * ECM, EMM, or maps PIDs.
   */
  void programValuesChanged(MPEGProgram program);
}
