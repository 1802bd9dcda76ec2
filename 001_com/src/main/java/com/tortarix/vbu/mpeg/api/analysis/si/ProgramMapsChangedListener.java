package com.tortarix.vbu.mpeg.api.analysis.si;

/** Notifies the recipient when a program's map comes in or is cleared-out. */
public interface ProgramMapsChangedListener
{
  /** Notifies the recipient when a program's ECM, EMM, or maps PIDs change
   * as a result of receiving different PSI.
   */
  void programMapsChanged();
}
