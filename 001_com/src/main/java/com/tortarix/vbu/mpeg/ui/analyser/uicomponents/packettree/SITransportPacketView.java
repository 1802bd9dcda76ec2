package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.util.Numeric;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexView;

import java.awt.Color;

/**
 * View of a SI (SDT, PAT, PMT, NIT, BAT etc.) transport packet.
 */
public class SITransportPacketView extends TransportPacketView {
  /**
   * The color index of the bytes comprising the pointer field.
   */
  public static final int    POINTER_FIELD_CINDEX = 4;

  public SITransportPacketView(MpegSession session) {
    super (session);
  }

  protected void buildColourMap(final HexView hexView) {
    super.buildColourMap(hexView);
    hexView.addColor(POINTER_FIELD_CINDEX, Color.GREEN.darker ());
  }
  
  protected AbstractPacketView<TransportPacket>.AbstractPacketModel constructModel () {
    return new SITransportPacketModel ();
  }

  public class SITransportPacketModel extends TransportPacketModel {
    /**
     * In the first packet of a section, the byte at the payload start is the pointer field. The
     * next pointer-field-value bytes are coloured 3. With no adaptation field and a pointer of 10,
     * offset 4 is the pointer and offsets 5 to 14 are coloured 3.
     */
    public int getColorIndex (final int hexViewOffset) {
      // Identify which part of the packet we're dealing with:
      try {
        if (currentPacket.isPayloadStart ()) {
          // The pointer field follows the 4-byte header and the adaptation field:
          final int   payloadStartOffset = 4 + currentPacket.getAdaptationFieldTotalLength ();

          if (hexViewOffset == payloadStartOffset)
            return POINTER_FIELD_CINDEX;
          else {
            final byte [] packetData = currentPacket.getData ();

            // Checked so that a payload start at or past the end of the data is never read.
            if (payloadStartOffset < packetData.length) {
              final int   pointerField = Numeric.intUnsigned (packetData [payloadStartOffset]);
              
              if (hexViewOffset > payloadStartOffset && hexViewOffset <= payloadStartOffset+pointerField)
                return 3;
            }
          }
        }
      }
      catch (InterruptedException exc) {
      }

      // An interrupt, or any byte not handled above, gets the plain transport packet colouring.
      return super.getColorIndex (hexViewOffset);
    }
   
    protected String getPacketBodyObjectName () {
      return "SI_Transport_Packet";
    }
  }
}
