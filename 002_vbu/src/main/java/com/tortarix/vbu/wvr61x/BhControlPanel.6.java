package com.tortarix.vbu.wvr61x;

import java.awt.event.ActionEvent;
import java.util.Observer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Button and checkbox handlers send the setting for whichever display mode the App database
 * reports at that moment; codes not listed for a control send nothing.
 */
public class BhControlPanel extends JPanel implements Observer
{
  private App aApp = null;

  private JPanel jPanelGain = new JPanel();

  private JPanel jPanelSweep = new JPanel();

  private JRadioButton jRadioButtonDatalist = new JRadioButton();

  private JRadioButton jRadioButtonBowtie = new JRadioButton();

  private JRadioButton jRadioButtonEye = new JRadioButton();

  private JRadioButton jRadioButtonJitter = new JRadioButton();

  private JRadioButton jRadioButtonGamut = new JRadioButton();

  private JRadioButton jRadioButtonLine1 = new JRadioButton();

  private JRadioButton jRadioButtonV5X = new JRadioButton();

  private JRadioButton jRadioButtonV2X = new JRadioButton();

  private JRadioButton jRadioButtonV10X = new JRadioButton();

  private JRadioButton jRadioButtonField1 = new JRadioButton();

  private JCheckBox jCheckBoxVVar = new JCheckBox();

  private JRadioButton jRadioButtonLine2 = new JRadioButton();

  private JRadioButton jRadioButtonField2 = new JRadioButton();

  private JButton jButtonVGain = new JButton();

  private JButton jButtonVertPost = new JButton();

  private JButton jButtonHorizPost = new JButton();

  private JButton jButtonMenu = new JButton();

  private JCheckBox jCheckBoxCursorEnable = new JCheckBox();

  private JCheckBox jCheckBoxLineSelect = new JCheckBox();

  private JButton jButtonLineSelect = new JButton();

  private JPanel jPanelHorizGain = new JPanel();

   /**
    * Read by setMeasureApplicable, which also hands it to the gain dialog; it decides whether V10X
    * and mode 9 get the extra gain restrictions.
    */
   public boolean isWFM = false;


   /**
    * Selecting V2X sends gain value 3. V5X sends 1 and V10X sends 2 to the same keys. The deselect
    * event of the old button is ignored by the isSelected guard.
    */
   void jRadioButtonV2X_actionPerformed(ActionEvent e)
   {
     if(jRadioButtonV2X.isSelected())
     {
       int displayMode = aApp.queryDb(webUI_tags.OID_displayMode);

       if(displayMode == 1)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_wfmGainMode, 3);
       }
       else if(displayMode == 2)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_vecGain, 3);
       }
       else if(displayMode == 3)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_lgtVertGain, 3);
       }
       else if (displayMode == 19)
       {
         aApp.sendSetMsg(webUI_tags.OID_eyeGainMode,3);
       }
       else if (displayMode == 20)
       {
         aApp.sendSetMsg(webUI_tags.OID_jitGainMode,3);
       }
       else if (displayMode == 22)
       {
         aApp.sendSetMsg(webUI_tags.OID_bowtieVGain,3);
       }
     }
   }

   /**
    * Has no case for modes 2 and 19. This matches setMeasureApplicable, which disables V10X for
    * those modes when isWFM is set.
    */
   void jRadioButtonV10X_actionPerformed(ActionEvent e)
   {
     if(jRadioButtonV10X.isSelected())
     {
       int displayMode = aApp.queryDb(webUI_tags.OID_displayMode);

       if(displayMode == 1)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_wfmGainMode, 2);
       }
       else if(displayMode == 3)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_lgtVertGain, 2);
       }
       else if (displayMode == 20)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_jitGainMode,2);
       }
       else if (displayMode == 22)
       {
         aApp.sendSetMsg(webUI_tags.OID_bowtieVGain,2);
       }
     }
   }

   /**
    * Mode 9 is handled only here, so in that mode only V5X sends a gain.
    */
   void jRadioButtonV5X_actionPerformed(ActionEvent e)
   {
     int displayMode = aApp.queryDb(webUI_tags.OID_displayMode);
     if(jRadioButtonV5X.isSelected())
     {
       if(displayMode == 1)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_wfmGainMode, 1);
       }
       else if(displayMode == 2)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_vecGain, 1);

       }
       else if(displayMode == 3)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_lgtVertGain, 1);
       }
       else if(displayMode == 9)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_ltcGain, 1);
       }
       else if (displayMode == 20)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_jitGainMode,1);
       }
       else if (displayMode == 22)
       {
         aApp.sendSetMsg(webUI_tags.OID_bowtieVGain,1);
       }
       else if (displayMode == 19)
       {
         aApp.sendSetMsg(webUI_tags.OID_eyeGainMode,1);
       }
     }
   }

   /**
    * The Auto gain button is usable only while variable gain is checked. Each mode gets 1 on check
    * and 0 on uncheck, and the button state changes even for a mode with no key.
    */
   void jCheckBoxVVar_actionPerformed(ActionEvent e)
   {
     int displayMode = aApp.queryDb(webUI_tags.OID_displayMode);
     if(jCheckBoxVVar.isSelected())
     {
       //Enable the Auto button
       jButtonVGain.setEnabled(true);

       if(displayMode == 1)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_wfmVarGainEnable, 1);

       }
       else if(displayMode == 2)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_vecVarGainEnable, 1);
       }
       else if(displayMode == 3)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_lgtVarVGainEnable, 1);
       }
       else if(displayMode == 9)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_ltcVarGainEnable, 1);
       }
       else if (displayMode == 19)
       {
         aApp.sendSetMsg(webUI_tags.OID_eyeVarGainEnable,1);
       }
       else if (displayMode == 20)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_jitVarGainEnable, 1);
       }
       else if (displayMode == 22)
       {
         aApp.sendSetMsg(webUI_tags.OID_bowtieVarGainEnable,1);
       }
     }
     else
     {
       //Disable the Auto button
       jButtonVGain.setEnabled(false);


       if(displayMode == 1)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_wfmVarGainEnable, 0);

       }
       else if(displayMode == 2)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_vecVarGainEnable, 0);
       }
       else if(displayMode == 3)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_lgtVarVGainEnable, 0);

       }
       else if(displayMode == 9)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_ltcVarGainEnable, 0);

       }
       else if (displayMode == 19)
       {
         aApp.sendSetMsg(webUI_tags.OID_eyeVarGainEnable,0);
       }
       else if (displayMode == 20)
       {
         //Set the gain
         aApp.sendSetMsg(webUI_tags.OID_jitVarGainEnable, 0);
       }
       else if (displayMode == 22)
       {
         aApp.sendSetMsg(webUI_tags.OID_bowtieVarGainEnable,0);
       }
     }
   }

   /**
    * videoIn 1 or 2 enables every measurement choice and the menu. 3 or 4 disables them and leaves
    * the menu to enableDisableMenuButton. Any other value leaves all states unchanged.
    */
   private void updateMeasurements() {
      int ch = WVRUtils.getChannelTileMap(aApp);
      int videoIn = aApp.queryDb(webUI_tags.OID_videoIn, ch);

      if ( (videoIn == 1) ||
              (videoIn == 2)) {
          jRadioButtonGamut.setEnabled(true);
          jRadioButtonEye.setEnabled(true);
          jRadioButtonDatalist.setEnabled(true);
          jRadioButtonBowtie.setEnabled(true);
          jRadioButtonJitter.setEnabled(true);
          jButtonMenu.setEnabled(true);
      } else if ( (videoIn == 3) ||
                  (videoIn == 4)) {
          jRadioButtonGamut.setEnabled(false);
          jRadioButtonEye.setEnabled(false);
          jRadioButtonJitter.setEnabled(false);
          jRadioButtonDatalist.setEnabled(false);
          jRadioButtonBowtie.setEnabled(false);
          enableDisableMenuButton();
      }

  }

    private void enableGainPanelComponents(boolean isEnable) {
        WVRUtils.setEnableAllComponents(jPanelGain, isEnable);
    }

  
  /**
   * Recomputes every control's enabled state for measure nMode and the input on the current
   * channel tile, then refreshes gain values and the thumbnail.
   */
  public void setMeasureApplicable(int nMode) {
      int ch = WVRUtils.getChannelTileMap(aApp);

      if (! WVRUtils.gainApplicable(nMode,aApp.queryDb(webUI_tags.OID_videoIn, ch))) {
          enableGainPanelComponents(false);
        } else {
          enableGainPanelComponents(true);
          // These narrowing steps must follow enableGainPanelComponents(true), because that call
          // would re-enable V10X and the rest of the panel.
          if (isWFM) {
            if(nMode == 2 || nMode == 19 ) {
               jRadioButtonV10X.setEnabled(false); 
            }
            else if(nMode == 9) {
                // On the WFM, mode 9 keeps the whole gain panel disabled even when the gain check
                // passes.
                enableGainPanelComponents(false);
            }
          }
        }
        // Runs whether or not gain applies, so the gain dialogs follow the same isWFM state every
        // time.
        aApp.getController().getGainDialog().setButtonsEnable(isWFM);
        aApp.getController().getGainHorizontalDialog().setHGainDialogVisible();

      // The measure 4 disparity override below must stay after this branch. Otherwise this branch
      // would disable the positioning buttons again.
      if (WVRUtils.vertHorzPositioningApplicable(nMode,aApp.queryDb(webUI_tags.OID_videoIn, ch))) {
        jButtonVertPost.setEnabled(true);
        jButtonHorizPost.setEnabled(true);

      } else {
        jButtonVertPost.setEnabled(false);
        jButtonHorizPost.setEnabled(false);
        // Open positioning dialogs are told the adjustment no longer applies. Closed ones are left
        // alone.
        if (aApp.getController().getVerticalSliderDialog().isVisible())
          aApp.getController().getVerticalSliderDialog().
              setVisibleVertPosnApplicable(false);

        if (aApp.getController().getHorzSliderDialog().isVisible())
          aApp.getController().getHorzSliderDialog().
              setVisibleHorzPosnApplicable(false);
      }

      //Positioning stays available for measure 4 while the disparity measurement is on
      if(nMode == 4 &&
         aApp.queryDb(webUI_tags.OID_pictDisparityMeas) == 1) {
        jButtonVertPost.setEnabled(true);
        jButtonHorizPost.setEnabled(true);
      }

      if (WVRUtils.lineSelectApplicable(nMode,aApp.queryDb(webUI_tags.OID_videoIn, ch))) {
          jCheckBoxLineSelect.setEnabled(true);

          jButtonLineSelect.setEnabled(true);

          // Line select state is read back only when line select applies; otherwise the checkbox
          // keeps its last value.
          updateLineSelectState();
      } else {
          jCheckBoxLineSelect.setEnabled(false);

          jButtonLineSelect.setEnabled(false);

          if (aApp.getController().getLineSelectDialog().isVisible())
            aApp.getController().getLineSelectDialog().
                setVisibleLineSelectApplicable(false);
      }

      if (WVRUtils.cursorApplicable(nMode,aApp.queryDb(webUI_tags.OID_videoIn, ch)))
        jCheckBoxCursorEnable.setEnabled(true);
      else
        jCheckBoxCursorEnable.setEnabled(false);

      if (WVRUtils.sweepApplicable(nMode,aApp.queryDb(webUI_tags.OID_videoIn, ch)))
        WVRUtils.setEnableAllComponents(jPanelSweep, true);
      else
          WVRUtils.setEnableAllComponents(jPanelSweep, false);

      if (WVRUtils.horizGainApplicable(nMode,aApp.queryDb(webUI_tags.OID_videoIn, ch)))
        WVRUtils.setEnableAllComponents(jPanelHorizGain, true);
      else
          WVRUtils.setEnableAllComponents(jPanelHorizGain, false);

      // Run last so the values shown match the enabled state just set.
      queryAndUpdateVertGain();
      queryAndUpdateHorzGain();
      updateThumbnailButton();
    }


   /**
    * With displayStyle 0 in mode 1 or 22, only Line1 and Field1 are allowed. Any other combination
    * re-enables Line2 and Field2.
    */
   public void setParadeOverlayDependency(int displayStyle) {
     int displayMode = aApp.queryDb(webUI_tags.OID_displayMode);

       if ((displayStyle == 0) &&
           (displayMode == 1 ||
            displayMode == 22)) {

         jRadioButtonField2.setEnabled(false);
         jRadioButtonLine2.setEnabled(false);

         // setSelected does not fire an ActionEvent, so this switch sends no sweep mode message to
         // the device.
         if (jRadioButtonField2.isSelected()) {
           jRadioButtonField1.setSelected(true);
         }

         if (jRadioButtonLine2.isSelected()) {
           jRadioButtonLine1.setSelected(true);
         }
       }
       else {
         jRadioButtonField2.setEnabled(true);
         jRadioButtonLine2.setEnabled(true);
       }
   }

   /**
    * Sweep mode codes are Line1 = 1, Line2 = 2, Field1 = 3, Field2 = 4, sent for modes 1, 19, 20
    * and 22. The checks are separate ifs, but one display mode matches at most one of them.
    */
   void jRadioButtonLine1_actionPerformed(ActionEvent e)
   {
     if(!jRadioButtonLine1.isSelected())
       return;
     int displayMode = aApp.queryDb(webUI_tags.OID_displayMode);
     if(displayMode == 1)
       aApp.sendSetMsg(webUI_tags.OID_wfmSweepMode, 1);
     if(displayMode == 19)
       aApp.sendSetMsg(webUI_tags.OID_eyeSweepMode, 1);
     if(displayMode == 20)
       aApp.sendSetMsg(webUI_tags.OID_jitSweepMode, 1);
     if(displayMode == 22)
       aApp.sendSetMsg(webUI_tags.OID_bowtieSweepMode, 1);
   }

   void jRadioButtonLine2_actionPerformed(ActionEvent e)
   {
     if(!jRadioButtonLine2.isSelected())
       return;
     int displayMode = aApp.queryDb(webUI_tags.OID_displayMode);
     if(displayMode == 1)
       aApp.sendSetMsg(webUI_tags.OID_wfmSweepMode, 2);
     if(displayMode == 19)
       aApp.sendSetMsg(webUI_tags.OID_eyeSweepMode, 2);
     if(displayMode == 20)
       aApp.sendSetMsg(webUI_tags.OID_jitSweepMode, 2);
     if(displayMode == 22)
       aApp.sendSetMsg(webUI_tags.OID_bowtieSweepMode, 2);
   }
   
   void jRadioButtonField1_actionPerformed(ActionEvent e)
   {
     if(!jRadioButtonField1.isSelected())
       return;
     int displayMode = aApp.queryDb(webUI_tags.OID_displayMode);
     if(displayMode == 1)
       aApp.sendSetMsg(webUI_tags.OID_wfmSweepMode, 3);
     if(displayMode == 19)
       aApp.sendSetMsg(webUI_tags.OID_eyeSweepMode, 3);
     if(displayMode == 20)
       aApp.sendSetMsg(webUI_tags.OID_jitSweepMode, 3);
     if(displayMode == 22)
       aApp.sendSetMsg(webUI_tags.OID_bowtieSweepMode, 3);
   }

   void jRadioButtonField2_actionPerformed(ActionEvent e)
   {
     if(!jRadioButtonField2.isSelected())
       return;
     int displayMode = aApp.queryDb(webUI_tags.OID_displayMode);
     if(displayMode == 1)
      aApp.sendSetMsg(webUI_tags.OID_wfmSweepMode, 4);
     if(displayMode == 19)
       aApp.sendSetMsg(webUI_tags.OID_eyeSweepMode, 4);
     if(displayMode == 20)
       aApp.sendSetMsg(webUI_tags.OID_jitSweepMode, 4);
     if(displayMode == 22)
       aApp.sendSetMsg(webUI_tags.OID_bowtieSweepMode, 4);
   }
}
