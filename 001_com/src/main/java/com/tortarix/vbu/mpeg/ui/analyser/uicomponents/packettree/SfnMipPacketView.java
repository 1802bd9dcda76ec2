/*
 * Shows a transport packet as an SFN MIP. All transport-packet handling is inherited; the
 * container gets the "MIP" label, the packet body object is named "MIP", and no extra-bytes object
 * is named. The colour map and getColorIndex only delegate to the inherited ones, so colouring is
 * the same as a plain transport packet.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexView;

public class SfnMipPacketView extends TransportPacketView {
  public SfnMipPacketView(MpegSession session) {
    super(session);
    container.setName(UiString.getString("MIP"));
  }
  
  protected AbstractPacketView<TransportPacket>.AbstractPacketModel constructModel () {
    return new SfnMipModel ();
  }
  
  protected void buildColourMap(final HexView hexView) {
    super.buildColourMap(hexView);
  }
  
  private class SfnMipModel extends TransportPacketView.TransportPacketModel {
    private SfnMipModel () {}
    
    protected String getPacketBodyObjectName () {
      return "MIP";
    }
    
    /**
     * Null means no extra-bytes object is named for this packet type.
     */
    protected String getExtraBytesObjectName () {
      return null;
    }
    
    public int getColorIndex (final int hexViewOffset) {
      return super.getColorIndex (hexViewOffset);
    }
  }
}
