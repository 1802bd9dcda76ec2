/*
 * Polls over HTTP for the SFN MIP packet as XML, parses it with PacketHandler and keeps the latest
 * bytes as a TransportPacketImpl. As a Monitor, its threadProc does one poll. When the bytes
 * differ or the fetch fails, it updates or clears the packet and calls notifyListeners. That
 * reaches valueChanged because the object registers itself with its Monitor base once it gains its
 * first UpdatingPacketListener. valueChanged then forwards packetChanged to every listener.
 * Removing the last listener unregisters it again.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.UpdatingPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.UpdatingPacketListener;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorManager;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class SfnUpdatingPacket extends Monitor implements UpdatingPacket, MonitorListener
{
   /**
    * One factory, configured once, is shared by all instances; each poll asks it for a new parser.
    */
   private static SAXParserFactory spf = createParserFactory();

   private SimpleListenerSupport<UpdatingPacketListener> listeners =
         new SimpleListenerSupport<UpdatingPacketListener>();
   
   private Packet packet;
   
   public SfnUpdatingPacket(CoreComm coreComm)
   {
      super(coreComm);
   }
   
   private static SAXParserFactory createParserFactory()
   {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      try
      {
         // do not resolve external entities in the received XML
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      }
      catch (ParserConfigurationException e)
      {
         // features not supported by this parser; keep its defaults
      }
      catch (SAXException e)
      {
         // features not supported by this parser; keep its defaults
      }
      return factory;
   }
   
   @Override
   public void dispose()
   {
      // Listeners and packet are cleared before the base class is disposed.
      listeners.dispose();
      packet = null;
      super.dispose();
   }

   @Override
   protected boolean threadProc() throws MonitorManager.ShuttingDownException, InterruptedException
   {
      boolean isChanged = false;
      try
      {
         InputStream ins = getCoreComm().callHttpQuery(HttpCommand.GetSfnMip);
         // A new handler is used on each poll because the handler keeps its buffer and write
         // position between elements.
         PacketHandler ph = new PacketHandler();
         SAXParser saxParser = spf.newSAXParser();
         saxParser.parse( ins, ph );

         byte[] d = ph.getPacketData();
         // When the parsed bytes equal the current packet's bytes, nothing is rebuilt and no
         // notification is sent.
         if ( (packet == null) || !Arrays.equals(d, packet.getData()) )
         {
            packet = new TransportPacketImpl(ph.getPacketIndex(),
                  new SimplePacketDataImpl(d));
            isChanged = true;
         }
      }
      catch (MalformedURLException e)
      {
         // A malformed URL or a parser configuration failure is rethrown unchecked rather than
         // retried on the next poll.
         throw new RuntimeException(e);
      }
      catch (ParserConfigurationException e)
      {
         throw new RuntimeException(e);
      }
      catch (SAXException e)
      {
         // An XML error is only logged; the previous packet is kept and listeners are not
         // notified.
         Logger log = Logger.getLogger("global");
         log.log(Level.WARNING, "XML error while parsing " + HttpCommand.GetSfnMip, e);
         if (e.getException() != null)
            log.log(Level.WARNING, "caused by: ", e.getException());
      }
      catch (IOException e)
      {
         // A communication failure clears the packet so that listeners learn it is no longer
         // available.
         if (packet != null)
         {
            packet = null;
            isChanged = true;
         }
         Logger log = Logger.getLogger("global");
         log.log(Level.WARNING, "Error while processing " + HttpCommand.GetSfnMip,
               e);
         if (e.getCause() != null)
            log.log(Level.WARNING, "Caused by: ", e.getCause());
      }
      
      if (isChanged)
         notifyListeners(0);
      
      // Reports whether the packet changed during this poll.
      return isChanged;
   }
   
   public Packet getPacket()
   {
      return packet;
   }
   
   public void addListener(UpdatingPacketListener listener)
   {
      boolean hadListeners = listeners.hasListeners();
      listeners.addListener(listener);
      // Only the first listener registers this object for its own monitor events.
      if (!hadListeners && listeners.hasListeners())
         addListener(this);
   }

   public void removeListener(UpdatingPacketListener listener)
   {
      boolean hadListeners = listeners.hasListeners();
      listeners.removeListener(listener);
      // When the last listener is removed, the object unregisters itself.
      if (hadListeners && !listeners.hasListeners())
         removeListener(this);
   }

   public void valueChanged(MpegEvent event)
   {
      // Forwards every event without checking its id.
      for (UpdatingPacketListener listener : listeners.getListenerCollection())
         listener.packetChanged(this);
   }
   
}
