/*
 * Navigation action that targets the packet tree for one PID through a navigate URI carrying the
 * PID id, enabled only when the base allows it and the PID reports it has been encountered.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.net.URI;
import java.net.URISyntaxException;

public class ViewPidPacketsAction extends UriNavigationAction {
   public ViewPidPacketsAction(PID pid, NavigationManager navMgr) {
      super(
         UiString.getString("ViewPidPackets"),
         Images.ImagesEnum.GoToPackets.getIcon(),
         makeURI(pid),
         navMgr);

      this.pid = pid;
   }

   public boolean isEnabled() {
      return super.isEnabled() && pid != null && pid.getEncountered();
   }

   private PID pid;

   static URI makeURI(PID pid) {
      try {
         return new URI("navigate://PacketTree/pid?" + pid.getId());
      } catch (URISyntaxException e) {
         throw new RuntimeException("Unexpected URI syntax error");
      }
   }
}
