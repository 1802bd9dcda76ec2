/*
 * Navigation action that opens the packet tree's section view for one PID. It is enabled only when
 * the base allows it, the PID has been encountered, and the session's SI data gives the PID a
 * basic type of 1 or 11.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.net.URI;
import java.net.URISyntaxException;

public class ViewPidSectionPacketsAction extends UriNavigationAction {
   public ViewPidSectionPacketsAction(MpegSession session, PID pid,
      NavigationManager navMgr) {
      super(
         UiString.getString("ViewPidSiPackets"),
         Images.ImagesEnum.GoToPackets.getIcon(),
         makeURI(pid),
         navMgr
         );
      this.session = session;
      this.pid = pid;
   }

   public boolean isEnabled() {
      // Every failed condition, including missing SI data, falls through to the final false.
      if (super.isEnabled() && pid != null && pid.getEncountered()) {
         MPEGSI mpegSi = session.getMpegSi();
         if (mpegSi != null) {
            PidTypeInfo pidType = mpegSi.getPidType(pid.getId());
            // only PIDs of the section-carrying basic types 1 and 11
            return pidType.getBasicPidType() == 1 ||
                   pidType.getBasicPidType() == 11;
         }
      }

      return false;
   }

   private final MpegSession session;
   private PID pid;

   static URI makeURI(PID pid) {
      try {
         return new URI("navigate://PacketTree/si?pid=" + pid.getId());
      } catch (URISyntaxException e) {
         throw new RuntimeException("Unexpected URI syntax error");
      }
   }
}
