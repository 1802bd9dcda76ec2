/*
 * Polls a packet-capture file for IP streams through a stream reader built with the pcap-file
 * browse commands. startSniffing starts the reader, then starts a background thread running run().
 * That thread calls retrieveStreams once a second until the stop flag is set or the core
 * connection is no longer alive. stopSniffing stops the reader, sets the flag and joins the
 * thread. setFile and dispose call these in that order, so the thread is never polling while the
 * file changes or the reader is disposed.
 */
package com.tortarix.vbu.mpeg.impl.ipbrowse.mts;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStreamListener;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStreamsList;
import com.tortarix.vbu.mpeg.api.ipbrowse.PCAPFileBrowse;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsIpStreamReader;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.File;

public class MtsPcapBrowse 
implements Runnable, PCAPFileBrowse, Disposable {

   private CoreComm m_coreComm;
   private MtsIpStreamReader m_streamManager;
   private boolean m_isBrowsing;
   /**
    * Volatile because the browse thread reads it in run() while startSniffing and stopSniffing
    * write it under the object lock.
    */
   private volatile boolean m_isStopped;
   private Thread m_browseThread;

   private File file;
   
   private static final HttpCommand START_SNIFFING = HttpCommand.StartPcapFileBrowse;
   private static final HttpCommand STOP_SNIFFING = HttpCommand.StopPcapFileBrowse;
   private static final HttpCommand RETRIEVE_STREAMS = HttpCommand.GetPcapFileEthernetStreams;
    
    public MtsPcapBrowse(CoreComm coreComm){
      m_coreComm = coreComm;
      m_streamManager = new MtsIpStreamReader(m_coreComm, START_SNIFFING, STOP_SNIFFING, RETRIEVE_STREAMS);
      m_isStopped = false;
      m_browseThread = null;
    }
    
    @Override
    public synchronized void setFile(File f) {
       // The previous sniffing state is captured first, so a browse in progress is stopped around
       // the file swap and restarted on the new file.
       boolean wasSniffing = isSniffing();
       
       if (wasSniffing) stopSniffing();
       
       file = f;
       m_streamManager.setFile(f);
       
       if (wasSniffing) startSniffing();
    }

    @Override
    public File getFile() {
       return file;
    }

    @Override
    public synchronized void startSniffing() {
        if (isSniffing()) {
           return;
        }
        
        if (file == null) {
           throw new IllegalStateException("Cannot start sniffing before file is set");
        }
        
        if (m_browseThread != null) {
           stopSniffing();
        }
        
        m_isBrowsing = true;
        m_streamManager.startSniffing();
        
        // Cleared before the new thread starts; otherwise, after an earlier stop, the new thread's
        // loop would exit at once.
        m_isStopped = false;
        m_browseThread = new Thread(this);
        m_browseThread.start();
    }

    @Override
    public synchronized void stopSniffing() {
        if (!isSniffing()) {
           return;
        }
        
        if (file == null) {
           throw new IllegalStateException("Cannot start sniffing before file is set");
        }
        
        
        m_isBrowsing = false;
        m_streamManager.stopSniffing();

        // The loop only sees the flag after its current sleep, so join can wait up to about one
        // second; an interrupted join is ignored and the thread reference is still cleared.
        m_isStopped = true;
        
        if (m_browseThread != null) {
           try {
              m_browseThread.join();
           }
           catch (InterruptedException e){}
           
           m_browseThread = null;
        }
    }

    @Override
    public boolean isSniffing() {
        return m_isBrowsing;
    }

    @Override
    public void run() {
       // An InterruptedException only cuts the current sleep short; the loop goes on unless the
       // stop flag is set or the core connection is gone.
       while(!m_isStopped && m_coreComm.isAlive()){
          try{
          if(file != null){
             m_streamManager.retrieveStreams();
          }
          Thread.sleep(1000);
          }
          catch(InterruptedException e){
             /* nothing to do */
          }
       }
        
    }

    @Override
    public void addListener(IPStreamListener streamListener) {
       m_streamManager.addListener(streamListener);
    }

    @Override
    public IPStreamsList getIpStreams() {
       return m_streamManager.getIpStreams();
    }

    @Override
    public void removeListener(IPStreamListener streamListener) {
       m_streamManager.removeListener(streamListener);
    }

    @Override
    public void dispose() {
       // Stopping first joins the browse thread before the reader is disposed and the connection
       // and file references are dropped.
       stopSniffing();
       m_streamManager.dispose();
       m_coreComm = null;
       file = null;
    }
    
}
