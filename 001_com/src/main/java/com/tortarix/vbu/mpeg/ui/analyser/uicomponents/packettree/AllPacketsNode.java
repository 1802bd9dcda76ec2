/*
 * Tree node backed by the session's transport stream: it hands its PacketSearchNode base that
 * stream's packet search, and shows a packets icon with a localised label.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.ui.images.Images;

import javax.swing.Icon;

public class AllPacketsNode extends PacketSearchNode
{
  private final MpegSession session;

  public AllPacketsNode(MpegSession session, NavigationTreeUpdater treeUpdater)
  {
    super(treeUpdater);
    this.session = session;
  }

  public PacketSearch getPacketSearch()
  {
    // The stream is fetched anew on each call, so the node follows whatever stream the session
    // currently holds; with no stream loaded the search is null.
    TransportStream stream = session.getTransportStream();
    return (stream != null) ? stream.getPacketSearch() : null;
  }

  public Icon getIcon()
  {
    return Images.ImagesEnum.Packets.getIcon();
  }

  public String getText()
  {
    return UiString.getString("AllPackets");
  }
}
