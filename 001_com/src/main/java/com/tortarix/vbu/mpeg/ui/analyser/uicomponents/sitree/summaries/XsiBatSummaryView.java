/*
 * Renders an HTML summary of a Sky-style bouquet association table for one SI tree node. setNode
 * takes the node's first subtable, keeps its current version, passes both to monitor, and looks up
 * the service-name display method from the session's SI analysis. writeContent regroups the
 * parser's transport streams into a map keyed first by sub-bouquet id and then by a packed
 * network/transport-stream key, and sorts each service list by service id. It then writes the
 * bouquet attributes and one table per sub-bouquet. When the current version's parser is not a
 * SkyBatParser, only the heading and the not-available text are written.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.BatParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SkyBatParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.impl.analysis.si.SubtableIdentifierImpl;

import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XsiBatSummaryView extends HTMLSummaryView
{
  /**
   * Current version of the node's first subtable; null until setNode finds one, and writeContent
   * reads its parser from here.
   */
  private MPEGSubtableVersion currentBat = null;
  /**
   * Refreshed on every setNode call; null when the analysis has no MPEGSI.
   */
  private DisplayMethod dvbServiceName;

  public XsiBatSummaryView(MpegSession apiIn)
  {
    super(apiIn);
  }

  protected void setNode(SINode nodeIn)
  {
    super.setNode(nodeIn);
    MPEGSI s = api.getAnalysis().getMPEGSI();
    dvbServiceName = s != null ? s.getDisplayMethod("dvbServiceName") : null;

    // Only the first subtable is summarised, and it is monitored only when it has a current
    // version.
    if (nodeIn.getSubtables().size() > 0)
    {
      MPEGSubtable bat = nodeIn.getSubtables().get(0);
      currentBat = bat.getCurrentVersion();
      if (currentBat != null)
      {
        monitor(bat);
        monitor(currentBat);
      }
    }
  }

  protected void writeContent(StringWriter writer) throws InterruptedException
  {
    MPEGSubtableParser parser = currentBat != null ? currentBat.getParser() : null;
    // Any other parser type, and a null parser, take the not-available branch below.
    SkyBatParser sky = (parser instanceof SkyBatParser) ? (SkyBatParser)parser : null;

    writeHeadingText(node.getName().getText(), sky, writer);

    if (sky == null)
    {
      writeDataNotAvailableString(writer);
    }
    else
    {
      // TreeMaps make sub-bouquets come out in ascending id order, and inside each one the packed
      // keys ascend by network id first, because the network id sits in the upper bits.
      Map<Integer, Map<Long, List<SkyBatParser.SkyServiceInfo>>> subBouquets =
        new TreeMap<Integer, Map<Long, List<SkyBatParser.SkyServiceInfo>>>();

      for (int i = 0; i < sky.getTransportStreamCount(); ++i)
      {
        BatParser.TransportStream ts = sky.getTransportStream(i);
        // For example, network 0x0002 and transport stream 0x07D0 give the key 0x000207D0.
        long j = makeNetTsKey(ts.getOriginalNetworkId(), ts.getTransportStreamId());

        // Transport streams that are not the Sky subtype carry no sub-bouquets, so they add
        // nothing to the map.
        if (ts instanceof SkyBatParser.SkyBatTransportStream)
        {
          Iterator<? extends SkyBatParser.SkySubBouquet> subs =
            ((SkyBatParser.SkyBatTransportStream)ts).getSubBouquets().values().iterator();

          while (subs.hasNext())
          {
            SkyBatParser.SkySubBouquet sub = subs.next();

            Map<Long, List<SkyBatParser.SkyServiceInfo>> netTs =
              subBouquets.get(sub.getSubBouquetId());

            if (netTs == null)
            {
              netTs = new TreeMap<Long, List<SkyBatParser.SkyServiceInfo>>();
              subBouquets.put(sub.getSubBouquetId(), netTs);
            }

            List<SkyBatParser.SkyServiceInfo> netTsSubBouquet = netTs.get(j);
            if (netTsSubBouquet == null)
            {
              netTsSubBouquet = new ArrayList<SkyBatParser.SkyServiceInfo>();
              netTs.put(j, netTsSubBouquet);
            }

            // When the same sub-bouquet appears again on the same transport stream, its services
            // are appended to the existing list.
            netTsSubBouquet.addAll(sub.getServices());
          }
        }
      }

      // Orders services by ascending service id, so 0x0FA1 is listed before 0x1002.
      Comparator<SkyBatParser.SkyServiceInfo> c = new Comparator<SkyBatParser.SkyServiceInfo>()
      {
        public int compare(SkyBatParser.SkyServiceInfo left, SkyBatParser.SkyServiceInfo right)
        {
          return left.getServiceId() - right.getServiceId();
        }
      };

      Iterator<Map<Long, List<SkyBatParser.SkyServiceInfo>>> i = subBouquets.values().iterator();
      while (i.hasNext())
      {
        Map<Long, List<SkyBatParser.SkyServiceInfo>> netTs = i.next();

        Iterator<List<SkyBatParser.SkyServiceInfo>> l = netTs.values().iterator();
        while (l.hasNext())
        {
          List<SkyBatParser.SkyServiceInfo> sbs = l.next();
          Collections.sort(sbs, c);
        }
      }

      writer.write("<h2>");
      writer.write(res.getString("Attributes"));
      writer.write("</h2><p>");
      writer.write(res.getString("BouquetId"));
      writer.write(" = <b>");
      writer.write(getDecHexString(sky.getBouquetId()));
      writer.write("</b></p><p>");
      writer.write(res.getString("BouquetName"));
      writer.write(" = <b class=\"content\">");
      HtmlUtils.writeCdataSection(sky.getBouquetName(), writer);
      writer.write("</b></p>");

      // Sub-bouquet 0xffff is always listed first, the others follow in id order
      writeSubBouquet(writer, 0xffff, subBouquets.get(0xffff));
      Iterator<Map.Entry<Integer, Map<Long, List<SkyBatParser.SkyServiceInfo>>>> j = subBouquets.entrySet().iterator();

      while (j.hasNext())
      {
        Map.Entry<Integer, Map<Long, List<SkyBatParser.SkyServiceInfo>>> e = j.next();
        // 0xffff was written above, so it is skipped here; if it was absent, the get above
        // returned null and writeSubBouquet wrote nothing for it.
        if (!e.getKey().equals(0xffff))
          writeSubBouquet(writer, e.getKey(), e.getValue());
      }
    }
  }

  /**
   * Writes a heading carrying the sub-bouquet id in decimal and hex, a five-column header row, and
   * then one row group per network/transport-stream key in ascending key order. A null map writes
   * nothing at all.
   */
  private void writeSubBouquet(
    StringWriter writer,
    int subBouquetId,
    Map<Long, List<SkyBatParser.SkyServiceInfo>> netTsServices)
  {
    if (netTsServices == null)
      return;

    writer.write("<h2>");
    writer.write(MessageFormat.format(res.getString("SubBouquetIdFormat"), getDecHexString(subBouquetId)));
    writer.write("</h2>");

    writer.write("<table><tr class=\"head\"><td>");
    writer.write(res.getString("NetworkId"));
    writer.write(".");
    writer.write(res.getString("TransportStreamId"));
    writer.write("</td><td>");
    writer.write(res.getString("ServiceId"));
    writer.write("</td><td>");
    writer.write(res.getString("ServiceName"));
    writer.write("</td><td>");
    writer.write(res.getString("LCN"));
    writer.write("</td><td>");
    writer.write(res.getString("ServiceKey"));
    writer.write("</td></tr>");

    Iterator<Map.Entry<Long, List<SkyBatParser.SkyServiceInfo>>> i = netTsServices.entrySet().iterator();
    while (i.hasNext())
    {
      Map.Entry<Long, List<SkyBatParser.SkyServiceInfo>> e = i.next();
      // The packed key is split back into the network id and the transport stream id used for the
      // group cell and the name lookup.
      writeServiceList(writer, getNetIdFromKey(e.getKey()), getTsIdFromKey(e.getKey()), e.getValue());
    }

    writer.write("</table>");
  }

  /**
   * Only the first row of a group shows the network.transport-stream cell, and later rows get a
   * blank first cell. An empty list writes no rows.
   */
  private void writeServiceList(
    StringWriter writer,
    int originalNetworkId,
    int ts,
    List<SkyBatParser.SkyServiceInfo> services)
  {
    Iterator<SkyBatParser.SkyServiceInfo> i = services.iterator();
    boolean headerWritten = false;

    while (i.hasNext())
    {
      SkyBatParser.SkyServiceInfo si = i.next();

      if (!headerWritten)
      {
        writer.write("<tr class=\"group\"><td>");
        writer.write(getDecHexString(originalNetworkId));
        writer.write(".");
        writer.write(getDecHexString(ts));
        writer.write("</td>");
        headerWritten = true;
      }
      else
      {
        writer.write("<tr><td> </td>");
      }

      writer.write("<td>");
      writer.write(getDecHexString(si.getServiceId()));
      writer.write("</td><td>");
      // The service name comes from the display method, keyed by the three ids, with an empty
      // string passed as the second argument.
      HtmlUtils.writeCdataSection(
        dvbServiceName.display(
          new SubtableIdentifier[]
          {
            new SubtableIdentifierImpl("original_network_id", originalNetworkId),
            new SubtableIdentifierImpl("transport_stream_id", ts),
            new SubtableIdentifierImpl("service_id", si.getServiceId())
          },
          ""),
        writer);

      writer.write("</td><td>");
      writer.write(getDecHexString(si.getLogicalChannelNumber()));
      writer.write("</td><td>");
      writer.write(getDecHexString(si.getServiceKey()));
      writer.write("</td></tr>");
    }
  }

  // Packs network id into the upper and transport stream id into the lower 16 bits
  private long makeNetTsKey(int netId, int ts)
  {
    return ((netId & 0xffff) << 16) | (ts & 0xffff);
  }

  /**
   * Reverses makeNetTsKey: key 0x000207D0 gives network id 0x0002.
   */
  private int getNetIdFromKey(long key)
  {
    return (int)((key >> 16) & 0xffff);
  }

  /**
   * The low 16 bits of key 0x000207D0 give transport stream 0x07D0.
   */
  private int getTsIdFromKey(long key)
  {
    return (int)(key & 0xffff);
  }
}
