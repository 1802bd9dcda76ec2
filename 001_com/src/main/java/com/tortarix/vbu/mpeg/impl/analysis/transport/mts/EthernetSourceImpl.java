/*
 * Lazily loads the Ethernet packet that carries one transport-stream packet. On first use,
 * loadData sends an EthernetPacketSearch HTTP query with the TS index and parses the XML reply
 * through EthernetPacketXMLHandler. It then stores the data offset, packet size and single flag,
 * and keeps both packet byte arrays behind soft references. A tsOffset below 0 marks data as not
 * yet loaded, so each metadata getter retries loading until it succeeds. A static
 * SAXParserFactory, configured once, creates a new parser for every load.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.EthernetSource;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class EthernetSourceImpl implements EthernetSource
{
    /**
     * Fixed at construction; it is the only input the core query needs.
     */
    private long tsIndex;
    private int tsOffset;       // -1 until we've called loadData
    private int packetSize;     // 0 until we've called loadData
    private boolean isSingle;   // valid after we've called loadData

    private CoreComm coreComm;

    private SoftReference dataRef1;
    private SoftReference dataRef2;

    private static SAXParserFactory spf = SAXParserFactory.newInstance();

    static
    {
        // never resolve external entities or DTDs in the data from the core
        try
        {
            // setFeature throws at the first feature the parser rejects, so any later features in
            // this block are not attempted and keep their defaults.
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch (ParserConfigurationException | SAXException e)
        {
            // feature not supported by this parser
        }
    }

    public EthernetSourceImpl( long tsIdx, CoreComm c )
    {
        tsIndex = tsIdx;
        tsOffset = -1;
        packetSize = 0;
        coreComm = c;
        dataRef1 = null;
        dataRef2 = null;
    }

    public void finalize()
    {
        dataRef1.clear();
        dataRef1 = null;
        dataRef2.clear();
        dataRef2 = null;
    }

    public boolean isSingle()
    {
        // We won't know until we've retrieved the data
        if (tsOffset < 0)
            loadData();
        return isSingle;
    }

    public long getTSIndex()
    {
        return tsIndex;
    }

    public int getTSOffset()
    {
        if (tsOffset < 0)
            loadData();
        return tsOffset;
    }


    public int getPacketSize()
    {
        if (tsOffset < 0)
            loadData();
        return packetSize;
    }

    // load data and talk to the core
    boolean loadData()
    {
        EthernetPacketXMLHandler handler = null;
        try {
           handler = getDataHandler();
        } catch (InterruptedException e)
        {
           // The interrupt flag is restored and handler stays null, so loadData returns false.
           Thread.currentThread().interrupt();
        }

        if (handler != null)
        {
            byte[] data1 = handler.getPacket1Data();
            byte[] data2 = handler.getPacket2Data();
            // If the reply had no EthernetSource element, the handler reports -1, so this source
            // still counts as unloaded and loads again on the next getter call.
            tsOffset = handler.getDataOffset();
            assert (tsOffset >= 0);
            packetSize = handler.getPacketSize();
            assert (packetSize > 0);
            isSingle = handler.isSingle();
            // Both arrays are held softly; a getter loads its array again once it is collected.
            dataRef1 = new SoftReference(data1);
            dataRef2 = new SoftReference(data2);
            return true;
        }
        return false;
    }

    public byte[] getPacket1Data()
    {
        byte[] data = (dataRef1 != null) ? (byte[])dataRef1.get() : null;
        // A reload re-queries everything and replaces both soft references and all metadata, not
        // just packet 1.
        if (data == null && loadData())
            data = (byte[])dataRef1.get();

        // The result is null when loading failed, or for packet 2 when the source is single.
        return data;
    }

    public byte[] getPacket2Data()
    {
        byte[] data = (dataRef2 != null) ? (byte[])dataRef2.get() : null;
        // Packet 2 reloads only if nothing was loaded yet or the source has two packets. A loaded
        // single source returns null here without a query.
        if (data == null && (dataRef2 == null || !isSingle) && loadData())
            data = (byte[])dataRef2.get();
        return data;
    }

    // parse data and SAX objects
    private EthernetPacketXMLHandler getDataHandler() throws InterruptedException
    {
        try
        {
           // The TS index is sent in decimal as the tsPacketIndex parameter.
           InputStream httpStream = coreComm.callHttpQuery(HttpCommand.EthernetPacketSearch,
                 new HttpAccessor.QueryParameter[] {
                    new HttpAccessor.QueryParameter("tsPacketIndex", Long.toString(getTSIndex()))
                 });

           if (httpStream != null )
           {
              EthernetPacketXMLHandler handler = new EthernetPacketXMLHandler();

              SAXParser parser = spf.newSAXParser();
              parser.parse(httpStream, handler);
              httpStream.close();
              return handler;
           }
           else
           {
              // A missing stream is raised as an IOException so it is logged by the IOException
              // handler below and yields null.
              throw new IOException("no stream returned from callHttpQuery");
           }
        }
        catch (MalformedURLException e)
        {
           throw new RuntimeException(e);
        }
        catch (ParserConfigurationException e) {
            throw new RuntimeException(e);
        }
        catch (SAXException e)
        {
           Logger logger = Logger.getLogger("global");
           logger.log(Level.WARNING, "XML error while parsing " + HttpCommand.EthernetPacketSearch, e);
           // SAXException carries its nested cause in getException rather than getCause.
           if(e.getException() != null)
           {
              logger.log(Level.WARNING,"caused by: ",e.getException());
           }
        }
        catch(IOException e)
        {
           Logger logger = Logger.getLogger("global");
           logger.log(Level.WARNING, "Error while processing " + HttpCommand.EthernetPacketSearch, e);
           if(e.getCause() != null)
           {
              logger.log(Level.WARNING,"Caused by: ",e.getCause());
           }
        }
       // Null after a SAX or IO error; loadData then leaves the stored state unchanged and returns
       // false.
       return null;
    }


}
