/*
 * Action that toggles whether one test status is shown in the tests tree. Triggering it flips the
 * setting in the general preferences, refreshes its own tooltip and icon, then calls
 * testListChanged on the tree. updateProperties derives tooltip and icon from the current
 * preference, so it must run after each change to keep them in step.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree.TestsTree;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ToggleFilterTestStatusAction extends AbstractAction {
   public ToggleFilterTestStatusAction(MpegSession session, TestsTree tree,
            int testStatus) {
      this.session = session;
      this.tree = tree;
      this.testStatus = testStatus;
      updateProperties();
   }

   public void updateProperties() {
      GeneralPreferences generalPrefs = session.getGeneralPreferences();
      // A null preferences object counts as not showing, giving the not-showing tooltip and icon
      // instead of an exception.
      boolean on =
         generalPrefs != null ?
            generalPrefs.getShowTestStatusInTestTree(testStatus) :
            false;

      String tt =
         UiString.getString(on ? "tt_ShowingStatus" : "tt_NotShowingStatus");

      // Only statuses 0, 4096 and 16384 get a tooltip and icon; any other status leaves both
      // unset. The template receives the status name as argument 0 and its colour name as argument
      // 1.
      switch (testStatus) {
      case 0:
         putValue(
            Action.SHORT_DESCRIPTION,
            MessageFormat.format(
               tt,
               new Object[] {
                  UiString.getString("UnknownOrNA"),
                  UiString.getString("UnknownColour"),
               }));
         putValue(
            Action.SMALL_ICON,
            on ? Images.ImagesEnum.ShowUnknown.getIcon()
               : Images.ImagesEnum.DontShowUnknown.getIcon());
         break;
      case 4096:
         putValue(
            Action.SHORT_DESCRIPTION,
            MessageFormat.format(
               tt,
               new Object[] {
                  UiString.getString("OK"),
                  UiString.getString("OKColour"),
               }));
         putValue(
            Action.SMALL_ICON,
            on ? Images.ImagesEnum.ShowGreen.getIcon()
               : Images.ImagesEnum.DontShowGreen.getIcon());
         break;
      case 16384:
         putValue(
            Action.SHORT_DESCRIPTION,
            MessageFormat.format(
               tt,
               new Object[] {
                  UiString.getString("Disabled"),
                  UiString.getString("DisabledColour"),
               }));
         putValue(
            Action.SMALL_ICON,
            on ? Images.ImagesEnum.ShowDisabled.getIcon()
               : Images.ImagesEnum.DontShowDisabled.getIcon());
         break;
      default:
         break;
      }
   }

   /** Implements <code>AbstractAction</code>. */
   public void actionPerformed(ActionEvent event) {
      GeneralPreferences generalPrefs = session.getGeneralPreferences();
      // Status 24576 is flipped separately from status 0: if 0 is shown and 24576 hidden, one
      // click hides 0 and shows 24576.
      if (testStatus == 0) {
          // the unknown toggle also covers the N/A status
          generalPrefs.setShowTestStatusInTestTree(24576,
            !generalPrefs.getShowTestStatusInTestTree(24576));
      }
      generalPrefs.setShowTestStatusInTestTree(testStatus,
         !generalPrefs.getShowTestStatusInTestTree(testStatus));
      // Unlike updateProperties, this method requires non-null preferences; the icon is refreshed
      // before the tree is notified.
      updateProperties();
      tree.testListChanged();
   }

   /** Our owning tree. */
   private final TestsTree tree;

   /** Which status we show/hide. */
   private final int testStatus;

   private final MpegSession session;
}
