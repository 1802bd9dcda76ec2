package com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals;

import java.util.Iterator;
import java.util.Vector;

/**
 * Stores an ordered collection of repetition intervals and the related
 * repetition interval limit information.
 */
public class RepetitionIntervals implements Cloneable
{
   /**
    * RepetitionInterval objects, kept in ascending UTC time by addIntervals.
    */
   public Vector intervals;
   /**
    * 0 for a new or cleared collection.
    */
   public long limitValue;
   /** repetition interval limit tag */
   public String limitTagValue;


   public RepetitionIntervals()
   {
      intervals = new Vector();
      limitValue = 0;
      limitTagValue = "";
   }


   /**
    * Deep copy: each interval is cloned, so changes to the copy, including to startValue, leave
    * this collection unchanged.
    */
   public Object clone()
   {
      RepetitionIntervals other = new RepetitionIntervals();
      other.intervals = new Vector(intervals.size());

      for(Iterator i = intervals.iterator(); i.hasNext();)
         other.intervals.add(((RepetitionInterval)i.next()).clone());

      other.limitValue = limitValue;
      other.limitTagValue = limitTagValue;

      return other;
   }


   /**
    * Empties the history and resets both limit fields to their constructor values.
    */
   public void clear()
   {
      intervals.removeAllElements();
      limitValue = 0;
      limitTagValue = "";
   }


   /**
    * Merges this method's passed interval vector into this object's
    * interval collection. Intervals not newer than the last stored one
    * will not be added. Note that this method assumes that the
    * passed intervals vector is sorted by unique UTC time in ascending 
    * order.
    * 
    * @param addendum vector of intervals to merge
    */
   public void addIntervals(Vector addendum)
   {
      int addendumSize = addendum.size();
      if(addendumSize < 1)    // Nothing to add, do nothing
         return;

      // Stays 0 when this collection is empty, so the whole addendum is appended.
      int addendumStartIndex = 0;

      // Only if our interval collection has at least one item
      int intervalSize = intervals.size();
      if(intervalSize > 0)
      {
         // Get the last item in our collection
         RepetitionInterval lastInterval = 
            (RepetitionInterval)intervals.elementAt(intervalSize-1);

         // Get the last item in the interval to add
         RepetitionInterval lastAddendum = 
            (RepetitionInterval)addendum.elementAt(addendumSize-1);

         // If no new items, return now
         if(lastAddendum.utcTime <= lastInterval.utcTime)
            return;

         // Figure out if some of the intervals are already in our
         // intervals collection. We need to know how much of the
         // addendum we should be adding
         for(int i = 0; i < addendumSize; ++i)
         {
            // Example: the stored last time is 100 and the addendum times are 90, 100, 110, 120.
            // The start index is 2, and 110 and 120 are appended. The check above guarantees a
            // match is found.
            if(((RepetitionInterval)addendum.elementAt(i)).utcTime 
               > lastInterval.utcTime)
            {
               addendumStartIndex = i;
               break;
            }
         }
      }

      // The addendum's own objects are appended, not copies, and startValue may be changed on
      // them.
      for(int i = addendumStartIndex; i < addendumSize; ++i)
      {
         RepetitionInterval addendumItem = 
            (RepetitionInterval)addendum.elementAt(i);

         // Special case - first item in addendum is the first since the
         // last update, so mark it
         if(i == 0)
         {
            // Only reached when the addendum is appended from index 0.
            addendumItem.startValue = true;
         }

         // Add it to our current collection
         intervals.addElement(addendumItem);
      }
   }


   /**
    * Removes enough repetition intervals from the start of this object's
    * interval collection so that it contains no more than the number 
    * specified by <code>maxSize</code>.
    * 
    * @param maxSize max number of intervals to be left in this objects
    *    interval collection.
    */
   public void trimIntervals(int maxSize)
   {
      // Example: 300 intervals with maxSize 256 removes the 44 oldest from the front.
      int itemsToRemove = intervals.size()-maxSize;
      if(itemsToRemove > 0)
      {
         for(int i = 0; i < itemsToRemove; ++i)
            intervals.removeElementAt(0);
      }

      // First item will always be the start value
      if(intervals.size() > 0)
      {
         RepetitionInterval firstItem = 
            (RepetitionInterval)intervals.elementAt(0);
         // Set even when nothing was removed, so the oldest interval kept always starts a run.
         firstItem.startValue = true;
      }
   }
}
