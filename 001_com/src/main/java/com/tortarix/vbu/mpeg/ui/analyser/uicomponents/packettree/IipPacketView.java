/*
 * Shows a transport packet's body parsed as an IIP object, next to the raw bytes, as one tab of
 * the packet view. setPacket builds the tree of parsed nodes and hands it with the raw bytes to
 * setData. With a parser and a packet, the 4-byte transport header is cut off and the rest goes to
 * the script parser. The resulting node is then shifted so its bit positions count from the start
 * of the raw packet. Without a parser or a packet, the root is a ParseErrorNode instead.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPartContainer;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex.ParseErrorNode;

public class IipPacketView extends TransportPacketView
{
	// inner classes
	private class IipModel extends TransportPacketModel
	{
		private IipModel()
		{
		}

		public void setPacket(
			TransportPacket packet,
			ScriptParser parser)
			throws InterruptedException
		{
			// The packet is stored before any parsing, so it is kept even when parsing fails.
			currentPacket = packet;

			// A null packet yields an empty byte array, so setData never receives null bytes.
			byte[] rawData =
				packet != null ? packet.getData() : new byte[0];

			ParsedPart parsedRoot = null;
			// no parser produces a parse error immediately
			if (parser == null)
			{
				parsedRoot = new ParseErrorNode(0);
			}
			else if (packet == null)
			{
				parsedRoot = new ParseErrorNode(1);
			}
			else
			{
				parsedRoot =
					new ParsedPartContainer(
						UiString.getString(getPacketBodyObjectName()));

				// The body is the bytes after the 4-byte header, capped at 184: a 188-byte packet
				// gives 184, a 100-byte packet gives 96, and a 200-byte packet still gives 184.
				byte[] bodyData =
					new byte[(rawData.length < 188)
						? rawData.length - 4
						: 184];
				System.arraycopy(rawData, 4, bodyData, 0, bodyData.length);

				ParsedPart dataObject = null;
				try
				{
					dataObject =
						parser.parseObject(
							getPacketBodyObjectName(),
							bodyData,
							packet.getPid(),
							IipPacketView.this.isValidating(),
							null);
				}
				catch (ParseException e)
				{
					// A parse failure becomes an error node in the tree instead of escaping, so
					// the view still shows the raw bytes.
					dataObject = new ParseErrorNode(e);
				}
				// The body was parsed from offset 0, so moving it by 32 bits (the header) makes
				// its bit indices match positions in rawData, which still holds the header.
				dataObject.adjustStartBitIndex(4 * 8);

				// add data node
				((ParsedPartContainer) parsedRoot).addChild(dataObject);
			}

			setData(rawData, parsedRoot);
		}

		protected String getPacketBodyObjectName()
		{
			return "IIP";
		}

		protected String getExtraBytesObjectName()
		{
			return null;
		}

        public int getColorIndex(int parsedIndex)
        {
            return super.getColorIndex(parsedIndex);
        }
	}

	// IipPacketView
	public IipPacketView(MpegSession mpegSession)
	{
		super(mpegSession);
		container.setName(UiString.getString("IIP"));
	}

	protected AbstractPacketModel constructModel()
	{
		return new IipModel();
	}

    protected void buildColourMap(HexView hexView)
    {
        super.buildColourMap(hexView);
    }
}
