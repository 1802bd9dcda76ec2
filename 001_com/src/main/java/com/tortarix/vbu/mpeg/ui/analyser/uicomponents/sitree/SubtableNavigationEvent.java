package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;

import java.awt.AWTEvent;

/**
 * Event class that signals a change in the current selected subtable/table/section
 * Used by the SubtableNavigationComponent to notify other elements that need to
 * know this
 *
 */
public class SubtableNavigationEvent extends AWTEvent
{

   /**
    * Above AWTEvent.RESERVED_ID_MAX (1999), the range left for application-defined event ids.
    */
   public static final int ID = 2000;
   
   private int sectionNumber;
   
   private MPEGSubtable subtable;
   
   private MPEGSubtableVersion version;

   /**
    * Creates a new SubtableNavigationEvent
    * 
    * @param source
    * @param newSubtable newly selected subtable
    * @param newVersion newly selected subtable version
    * @param newSectionNumber newly selected section number
    */
   public SubtableNavigationEvent(Object source, MPEGSubtable newSubtable,
         MPEGSubtableVersion newVersion, int newSectionNumber)
   {
      super(source, ID);
      
      subtable = newSubtable;
      version = newVersion;
      // A value of -1 means no section is selected, or the section has no generic section syntax.
      sectionNumber = newSectionNumber;
   }
   
   /**
    * Gets the subtable that's selected after the change
    * that caused this event
    *  
    * @return the selected subtable
    */
   public MPEGSubtable getSubtable()
   {
      // May be null when the node has no subtables.
      return subtable;
   }

   /**
    * Gets the version that's selected after the change
    * that caused this event
    * 
    * @return the selected version
    */
   public MPEGSubtableVersion getVersion()
   {
      // May be null when the selected subtable has no versions.
      return version;
   }
   
   /**
    * Gets the section number that's selected after the change
    * that caused this event
    * 
    * @return the selected section number
    */
   public int getSectionNumber()
   {
      return sectionNumber;
   }
}
