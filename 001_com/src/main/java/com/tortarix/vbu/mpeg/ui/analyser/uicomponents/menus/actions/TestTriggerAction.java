/*
 * Selectable action tied to one trigger bit of a Test: it shows whether that bit is set and
 * toggles it when triggered, while field 0 instead clears every trigger. The constructor registers
 * the action as the test's change listener and syncs its selected state at once, and testChanged
 * keeps it in step afterwards. The test is held only weakly, so each use first checks that it is
 * still reachable. Label, tooltip and icon come from static lookups on the field value, and
 * enabling goes through the ModeDependentAction base.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestChangedListener;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.lang.ref.WeakReference;

import javax.swing.Action;
import javax.swing.Icon;

public class TestTriggerAction extends ModeDependentAction
implements TestChangedListener {
   /** Constructs the action. */
   public TestTriggerAction(Test test, AnalysisMode mode,
                              int field) {
      // The lookups are static because they run before any field is set, so they depend only on
      // the argument; an unlisted field gets the Unknown label, an empty tooltip and no icon.
      super(getStringForField(field), getIconForField(field), mode);

      putValue(Action.SHORT_DESCRIPTION,
               getTooltipForField(field));

      // Only a weak reference is kept, so this action alone does not keep the test reachable.
      testRef = new WeakReference(test);
      this.field = field;

      test.addTestChangedListener(this);
      // Must come after the field assignment and listener registration, because testChanged reads
      // field to set the initial selected state.
      testChanged(test);

      updateEnabledState(mode);
   }

   /** Enables this in offline mode unless it is the record trigger. */
   protected boolean enableInOffline(AnalysisMode mode) {
      // Field 32 (the Record entry) is disabled offline; every other field, including 0, stays
      // enabled, and the mode argument is not consulted.
      return field != 32;
   }
   
   /** Gets the string for a field. */
   private static String getStringForField(int field) {
      switch (field) {
      case 0:
         return UiString.getString("ClearAllTriggerActions");
      case 1:
         return UiString.getString("Buzzer");
      case 32:
         return UiString.getString("Record");
      // relays 1 to 8
      case 256:
         return UiString.getString("Relay") + " 1";
      case 512:
         return UiString.getString("Relay") + " 2";
      case 1024:
         return UiString.getString("Relay") + " 3";
      case 2048:
         return UiString.getString("Relay") + " 4";
      case 4096:
         return UiString.getString("Relay") + " 5";
      case 8192:
         return UiString.getString("Relay") + " 6";
      case 16384:
         return UiString.getString("Relay") + " 7";
      case 32768:
         return UiString.getString("Relay") + " 8";
      // TTL outputs 1 to 3
      case 65536:
         return UiString.getString("TTL") + " 1";
      case 131072:
         return UiString.getString("TTL") + " 2";
      case 262144:
         return UiString.getString("TTL") + " 3";
      case 1048576:
         return UiString.getString("TrapRaise");
      case 2097152:
         return UiString.getString("TrapClear");
      case 4194304:
         return UiString.getString("Breakpoint");
      case 16777216:
         return UiString.getString("DisableLog");
      default:
         return UiString.getString("Unknown");
      }
   }
   
   /** Gets the tooltip for a field. */
   private static String getTooltipForField(int field) {
      switch (field) {
      case 0:
         return UiString.getString("tt_ClearAllTriggerActions");
      case 1:
      case 32:
      case 256:
      case 512:
      case 1024:
      case 2048:
      case 4096:
      case 8192:
      case 16384:
      case 32768:
      case 65536:
      case 131072:
      case 262144:
      case 1048576:
      case 2097152:
      case 4194304:
      case 16777216:
         return UiString.getString("tt_ToggleTrigger");
      default:
         return "";
      }
   }
   
   /** Gets the icon for a field. */
   private static Icon getIconForField(int field) {
      switch (field) {
      case 1:
         return Images.ImagesEnum.TriggeredAlarm.getIcon();
      case 32:
         return Images.ImagesEnum.TriggeredRecord.getIcon();
      case 256:
      case 512:
      case 1024:
      case 2048:
      case 4096:
      case 8192:
      case 16384:
      case 32768:
         return Images.ImagesEnum.Relay.getIcon();
      case 65536:
      case 131072:
      case 262144:
         return Images.ImagesEnum.Ttl.getIcon();
      case 1048576:
         return Images.ImagesEnum.TrapRaise.getIcon();
      case 2097152:
         return Images.ImagesEnum.TrapClear.getIcon();
      case 4194304:
         return Images.ImagesEnum.SmallTriggeredPause.getIcon();
      case 16777216:
         return Images.ImagesEnum.DisableLog.getIcon();
      default:
         return null;
      }
   }
   
   /** Called when the action is deleted. */
   public void finalize() {
      // If the test has already been collected there is nothing to unregister; otherwise the
      // listener is removed and the reference cleared.
      Test test = (Test) testRef.get();
      if (test != null) {
         test.removeTestChangedListener(this);
         testRef.clear();
      }
   }

   /** Toggles the trigger, or clears all triggers. */
   public void actionPerformed(ActionEvent event) {
      Test test = (Test) testRef.get();
      if (test != null) {
         // Field 0 writes a zero state, clearing all bits at once instead of toggling one.
         if (field == 0) {
            test.setTriggerState(0);
         } else {
            int current = test.getTriggerCapability();
            // Toggle the bit: with current 257 and field 256 the bit is set, so XOR gives 1; with
            // current 1 the OR branch gives 257.
            if ((current&field) != 0) {
               current ^= field;
            } else {
               current |= field;
            }
            test.setTriggerState(current);
         }
      }
   }
   
   /// TestChangedListener /////////////////////////////////////////////////////
   
   /** Called when a trigger changes. */
   public void testChanged(Test test) {
      // For field 0 the AND is always 0, so the clear-all action never shows as selected.
      setSelected((test.getTriggerCapability()&field) != 0);
   }
   
   /**
    * The trigger bit toggled by this action, or 0 to clear all triggers.
    */
   private int field;

   /** A reference to the test. */
   private WeakReference testRef;
}
