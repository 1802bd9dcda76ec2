package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;

import java.io.IOException;

/**
 * Implemented by panels that choose the standard, region and scripts for a stream interpretation.
 */
public interface StreamInterpretationController
{
   /**
    * Indicates if the user has changed any of the settings on this panel e.g. different standards,
    * different scripts, etc.
    */
   boolean haveScriptsChanged ();

   /**
    * Checks for valid selections
    */
   boolean validateContents ();

   /**
    * Applies the selected script settings to the given stream interpretation.
    */
   void applyScriptSettings (StreamInterpretation streamInterpretation) throws IOException;

   /**
    * Id of the currently selected standard.
    */
   int getSelectedStandardId ();

   int getSelectedRegionId ();

}
