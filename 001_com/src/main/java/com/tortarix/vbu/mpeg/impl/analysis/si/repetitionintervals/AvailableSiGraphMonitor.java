package com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals;

import com.tortarix.vbu.mpeg.api.analysis.si.AvailableSITimings;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorManager.ShuttingDownException;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Monitors which system timing graphs (inter-section gap, section, subtable and cycle group
 * repetition intervals) core-comm(SI) can provide for each registered subtable version.
 * Listeners get event 3033 when the availability of any registered version changes.
 */
public class AvailableSiGraphMonitor extends Monitor
{
   /**
    * Last availability read for each registered version. Versions start at NO_TIMINGS.
    */
   private final Map<MPEGSubtableVersion, AvailableSITimings> availableGraphs
      = new LinkedHashMap<MPEGSubtableVersion, AvailableSITimings>();

   private final SAXParser parser;


   public AvailableSiGraphMonitor(CoreComm coreComm)
   {
      super(coreComm);
      setMonitorName(AvailableSiGraphMonitor.class.getSimpleName()+
         " "+getCoreComm().getStreamIdString());

      SAXParserFactory parserFactory = SAXParserFactory.newInstance();
      parserFactory.setNamespaceAware(true);
      parserFactory.setValidating(false);
      try
      {
         // do not resolve external entities
         parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         parser = parserFactory.newSAXParser();
      }
      catch(ParserConfigurationException ex)
      {
         throw new RuntimeException(ex);
      }
      catch(SAXException ex)
      {
         throw new RuntimeException(ex);
      }
   }


   /**
    * Returns the graphs last reported as available for the version, or NO_TIMINGS when the
    * version is not monitored or nothing has been read yet.
    */
   public synchronized AvailableSITimings getAvailableSITimings(MPEGSubtableVersion stv)
   {
      AvailableSITimings timings = availableGraphs.get(stv);
      return timings != null ? timings : AvailableSITimings.NO_TIMINGS;
   }


   /**
    * Starts monitoring the available graphs of the version. Adding it again keeps what was read.
    */
   public synchronized void addMonitorAvailableGraphs(MPEGSubtableVersion stv)
   {
      if(!availableGraphs.containsKey(stv))
      {
         availableGraphs.put(stv, AvailableSITimings.NO_TIMINGS);
         setPending(true);
      }
   }


   public synchronized void removeMonitorAvailableGraphs(MPEGSubtableVersion stv)
   {
      availableGraphs.remove(stv);
   }


   /**
    * One monitor pass. Returns false without making any query when core-comm is not alive.
    */
   protected boolean threadProc()
      throws ShuttingDownException, InterruptedException
   {
      if(!getCoreComm().isAlive())
         return false;
      setPending(false);

      // The versions are copied under the lock, and the HTTP reads run outside it.
      List<MPEGSubtableVersion> versions;
      synchronized(this)
      {
         versions = new ArrayList<MPEGSubtableVersion>(availableGraphs.keySet());
      }

      boolean changed = false;
      for(MPEGSubtableVersion stv : versions)
      {
         checkShutdownFlag();
         // A failed read counts as no graphs available.
         AvailableSITimings latest = readAvailableTimings(stv);
         if(latest == null)
            latest = AvailableSITimings.NO_TIMINGS;

         synchronized(this)
         {
            // A version removed during the pass is not put back.
            AvailableSITimings current = availableGraphs.get(stv);
            if(current != null && !current.equals(latest))
            {
               availableGraphs.put(stv, latest);
               changed = true;
            }
         }
      }

      if(changed)
         notifyListeners(MpegEvent.AVAILABLE_SI_GRAPHS_CHANGED);
      return changed;
   }


   /**
    * Queries core-comm for the graphs available for one subtable. Returns null if the query
    * fails or gives no data.
    */
   private AvailableSITimings readAvailableTimings(MPEGSubtableVersion stv)
      throws InterruptedException
   {
      if(stv.getSubtable() == null)
         return null;
      InputStream xmlStream = null;
      try
      {
         xmlStream = getCoreComm().callHttpQuery(HttpCommand.AvailableSiTimingMeasurements,
            new HttpAccessor.QueryParameter[] {
               new HttpAccessor.QueryParameter("stream", getCoreComm().getConnectionSettings().getStreamNo()),
               new HttpAccessor.QueryParameter("pid", stv.getSubtable().getPid()),
               new HttpAccessor.QueryParameter("tableext", stv.getSubtable().getId()) });
         if(xmlStream != null)
         {
            AvailableTimingsParser handler = new AvailableTimingsParser();
            parser.parse(xmlStream, handler);
            return handler.getTimings();
         }
      }
      catch(SAXException ex)
      {
         Logger logger = Logger.getLogger("global");
         logger.log(Level.WARNING, "XML error while parsing "+
            HttpCommand.AvailableSiTimingMeasurements, ex);
         if(ex.getException() != null)
            logger.log(Level.WARNING, "caused by: ", ex.getException());
      }
      catch(IOException ex)
      {
         Logger logger = Logger.getLogger("global");
         logger.log(Level.WARNING, "Error while processing "+
            HttpCommand.AvailableSiTimingMeasurements, ex);
         if(ex.getCause() != null)
            logger.log(Level.WARNING, "Caused by: ", ex.getCause());
      }
      finally
      {
         if(xmlStream != null)
         {
            try { xmlStream.close(); } catch(IOException ex) {}
         }
      }
      return null;
   }


   /**
    * Reads
    * &lt;AvailableSiTimingMeasurements InterSectionGap="true" SectionRepetitionInterval="true"
    * SubtableRepetitionInterval="false" CycleGroupRepetitionIntervals="true"&gt;
    * &lt;CycleGroup Id="1"/&gt;...&lt;/AvailableSiTimingMeasurements&gt;.
    * Missing flags read as false.
    */
   static class AvailableTimingsParser extends DefaultHandler
   {
      private boolean found = false;
      private boolean interSectionGap;
      private boolean sectionRepetitionInterval;
      private boolean subtableRepetitionInterval;
      private boolean cycleGroupRepetitionIntervals;
      private final List<Integer> cycleGroups = new ArrayList<Integer>();

      @Override
      public void startElement(String uri, String localName, String qName, Attributes attributes)
         throws SAXException
      {
         if(qName.equals("AvailableSiTimingMeasurements"))
         {
            found = true;
            interSectionGap = Boolean.parseBoolean(attributes.getValue("InterSectionGap"));
            sectionRepetitionInterval = Boolean.parseBoolean(attributes.getValue("SectionRepetitionInterval"));
            subtableRepetitionInterval = Boolean.parseBoolean(attributes.getValue("SubtableRepetitionInterval"));
            cycleGroupRepetitionIntervals = Boolean.parseBoolean(attributes.getValue("CycleGroupRepetitionIntervals"));
         }
         else if(qName.equals("CycleGroup"))
         {
            try
            {
               cycleGroups.add(Integer.valueOf(attributes.getValue("Id")));
            }
            catch(NumberFormatException ex)
            {
               throw new SAXException("Invalid cycle group id '"+attributes.getValue("Id")+"'", ex);
            }
         }
      }

      /**
       * Null when the document had no AvailableSiTimingMeasurements element.
       */
      AvailableSITimings getTimings()
      {
         if(!found)
            return null;
         return new AvailableSITimings(interSectionGap, sectionRepetitionInterval,
            subtableRepetitionInterval, cycleGroupRepetitionIntervals, cycleGroups);
      }
   }
}
