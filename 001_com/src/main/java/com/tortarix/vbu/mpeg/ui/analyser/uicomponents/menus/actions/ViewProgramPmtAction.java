/*
 * Navigation action that targets the SI tree subtable with table_id 2 for a given program number.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.net.URI;
import java.net.URISyntaxException;

public class ViewProgramPmtAction extends UriNavigationAction {
   public ViewProgramPmtAction(int programNumber, NavigationManager navMgr) {
      super(
         UiString.getString("ViewProgramPmt"),
         Images.ImagesEnum.GoToTable.getIcon(),
         null,
         navMgr
         );
         
      try {
         // The super call receives a null URI and the target is built here; the five-argument URI
         // constructor quotes illegal characters, and program 5 gives the query
         // table_id=2,program_number=5.
         target = new URI(
            "navigate",
            "SITree",
            "/subtable",
            "table_id=2,program_number=" + programNumber,
            null);
      } catch (URISyntaxException e) {
         throw new RuntimeException(e);
      }
   }
}
