package com.tortarix.vbu.mpeg.api.analysis.si;

/**
 * Notifies the recipient when the user sets the program names in a bulk
 * operation.  This listener is <em>not</em> invoked on every name
 * change.
 */
public interface ProgramNamesChangedListener
{
  /**
   * Takes no program argument, since one bulk operation can set many names.
   */
  public void programNamesChanged();
}
