package com.tortarix.vbu.mpeg.api.analysis.si;

/** Listens for changes in the section data of a subtable version. */
public interface SectionChangeListener
{
  /**
   * The argument is a subtable version, not a subtable, despite its name.
   */
  void sectionsChanged(MPEGSubtableVersion subtable);
}
