/*
 * Controls and tracks recordings over one device connection. TS recordings are driven through a
 * mediator and observed through a record monitor, while PCAP captures are run by direct HTTP
 * queries whose XML replies are mapped to integer result codes. The record monitor calls
 * valueChanged, which refreshes the shared recordingStatus field and passes it to the info or
 * state listeners. A successful PCAP start launches a background thread that polls the capture
 * state and overwrites the same field with built statuses until a poll maps to state 3 or the
 * thread is interrupted. startPcapRecording and stopPcapRecording both interrupt any earlier
 * polling thread before sending their own query.
 */
package com.tortarix.vbu.mpeg.impl.record.mts;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.api.record.Recorder;
import com.tortarix.vbu.mpeg.api.record.RecordingInfoChangedListener;
import com.tortarix.vbu.mpeg.api.record.RecordingStateListener;
import com.tortarix.vbu.mpeg.api.record.RecordingStatus;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.io.IOException;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MtsRecorder implements Recorder, MonitorListener, Disposable {
	
	/**
	 * Turns the caller's megabyte count into the byte count sent as the size parameter; for
	 * example 100 becomes 104,857,600.
	 */
	private final static int MEGABYTE = 1024*1024;

    /**
     * Reply texts from the capture endpoint that handleReason compares exactly, case included,
     * when picking result codes.
     */
    private final static String OutOfSpaceError = "Not enough space";
    private final static String FailError = "Fail";
    private final static String FileAlreadyExistsError = "File already exists";
    private final static String NotRtIpAnalysisError = "Wrong type of analysis";
    private final static String CannotKeepUpError = "Cannot keep up";    
    private final static String Finished = "Finished";
    private final static String Ok = "Ok";
    
    private CoreComm coreComm = null;
    /**
     * Last known status, replaced by setRecordMode, valueChanged and the PCAP polling thread; null
     * until one of them runs.
     */
    private RecordingStatus recordingStatus = null;
	private MtsRecordMonitor recordMonitor = null;
	private MtsRecordMonitorMediator mediator = null;
    /**
     * Running PCAP polling thread, or null; set on a successful start and cleared by the next
     * start or by stop.
     */
    private Thread pcapProgressMonitor = null;

	private ListenerSupport listeners;
	
	/**
	 * Registers this recorder with its own record monitor, so monitor events reach valueChanged
	 * from construction until dispose.
	 */
	public MtsRecorder(CoreComm coreComm, Availability availability) {
		this.coreComm = coreComm;
		recordingStatus = null;
		recordMonitor = new MtsRecordMonitor(coreComm, availability);
		mediator = new MtsRecordMonitorMediator(coreComm, availability);
		recordMonitor.addListener(this);
		listeners = new ListenerSupport();
	}
	
    /**
     * Replaces the status with a fresh one holding only the mode and file name, every counter
     * zero; getRecordMode reads its mode afterwards.
     */
    public void setRecordMode(RecordType mode, String fileName) {
        recordingStatus = new RecordingStatus(mode, 0, 0 , 0, 0, 0, 0, fileName, 0, false, 0, 0, Collections.EMPTY_SET);
    }

	public RecordType getRecordMode() {
		// Falls back to TS while no status exists, so setRecordingStatus goes to the mediator by
		// default.
		return recordingStatus != null ? recordingStatus.getRecordType() : RecordType.TS;
	}

    public void addStateListener(RecordingStateListener listener) {
        listeners.addListener(listener, RecordingStateListener.class);
    }
    
    public void removeStateListener(RecordingStateListener listener) {
        listeners.removeListener(listener, RecordingStateListener.class);
    }


    public boolean hasStateListeners() {
        return listeners.hasListeners(RecordingStateListener.class);
    }

    protected void notifyStateListeners(RecordingStatus status) {
        Object[] list = listeners.getListeners(RecordingStateListener.class);
        for (int i=0; i<list.length; i++)
            ((RecordingStateListener)list[i]).updateRecordingProgress(status);
    }
    
    public void addInfoChangedListener(RecordingInfoChangedListener listener) {
        listeners.addListener(listener, RecordingInfoChangedListener.class);
    }

    public void removeInfoChangedListener(RecordingInfoChangedListener listener) {
        listeners.removeListener(listener, RecordingInfoChangedListener.class);
    }
    
    public boolean hasInfoChangedListeners() {
        return listeners.hasListeners(RecordingInfoChangedListener.class);
    }

    protected void notifyInfoChangedListeners(RecordingStatus status) {
        Object[] list = listeners.getListeners(RecordingInfoChangedListener.class);
        for (int i=0; i<list.length; i++)
            ((RecordingInfoChangedListener)list[i]).updateRecordingStatus(status);
    }
     
    /**
     * Empties both listener lists and detaches from the record monitor, so later monitor events no
     * longer reach valueChanged.
     */
    public void dispose() {
        listeners.dispose();
        recordMonitor.removeListener(this);
    }      

	/**
	 * Synchronized so two monitor events cannot interleave the read of the monitor status with its
	 * notification; a null status from the monitor still replaces the field but notifies nobody.
	 */
	public synchronized void valueChanged(MpegEvent event) {
        
        switch (event.getEventId()) {
        case MpegEvent.RECORD_INFO_CHANGED:
            recordingStatus = recordMonitor.getRecordingStatus();
            if (recordingStatus != null)
                notifyInfoChangedListeners(recordingStatus);
            break;
        
        case MpegEvent.RECORDING_STATE_CHANGED:
            recordingStatus = recordMonitor.getRecordingStatus();
            if (recordingStatus != null)
                notifyStateListeners(recordingStatus);
            break;

        default:
            break;
        }
	}

    public RecordingStatus getRecordingStatus() {
        return recordingStatus;
    }

	/**
	 * Only TS mode goes to the mediator; any other mode returns 0 without contacting it, and 9 is
	 * returned when the mediator throws IOException. State listeners then receive the stored
	 * recordingStatus field, not the status argument.
	 */
	public int setRecordingStatus(RecordingStatus status) throws InterruptedException {
        int result = 9;
        if (getRecordMode() == RecordType.TS) {
            try {
                result = mediator.setRecordingStatus(status);
            } catch (IOException e) {
                Logger logger = Logger.getLogger("global");
                logger.log(Level.WARNING, "exception in setRecordingStatus", e);
            } 
        }
        else result = 0;
        
        notifyStateListeners(recordingStatus);
		return result;
	}

    /**
     * Maps a trimmed reply text to a result code: Ok 0, Finished 12, text starting with a digit
     * 13, Not enough space 5, Fail 9, Wrong type of analysis 11, File already exists 8, Cannot
     * keep up 10. Null, empty or unrecognised text also gives 9. The digit test comes first, so
     * '42%' gives 13.
     */
    private int handleReason(String reason) {
        if (reason != null && reason.length() > 0) {
            if (reason.equals(Ok)) {
                return 0;
            } else if (reason.equals(Finished)) {
                return 12;
            } else if (Character.isDigit(reason.charAt(0))) {
                return 13;
            } else if (reason.equals(OutOfSpaceError)) {
                return 5;
            } else if (reason.equals(FailError)) {
                return 9;
            } else if (reason.equals(NotRtIpAnalysisError)) {
                return 11;
            } else if (reason.equals(FileAlreadyExistsError)) {
                return 8;
            } else if (reason.equals(CannotKeepUpError)) {
                return 10;
            }
        }

        return 9;
    }
    
    /**
     * Builds a status carrying only the mode, state and progress, with no file name and every
     * other value zero, for the polling thread to publish.
     */
    private RecordingStatus getDummyStatus(int state, int progress, RecordType mode) {
        return new RecordingStatus(mode, 0, 0 , state, 0, progress, 0, null, 0, false, 0, 0, Collections.EMPTY_SET);
    }
    
    /**
     * Waits 3 s, then polls the capture state about every 2 s, turning each reply into a state and
     * progress that it stores in the outer recordingStatus and sends to the state listeners.
     */
    private class PcapFileProgressMonitor extends Thread {

        private CoreComm coreComm;
        
        PcapFileProgressMonitor(CoreComm coreComm) {
            this.coreComm = coreComm;
        }
        
        public void run() {
            try {
                sleep(3000);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again after sleep cleared it, so the loop below never
                // runs when the thread is interrupted during the first wait.
                interrupt();
            }
            // States 9, 8 and 7 are published but do not end the loop; polling goes on until state
            // 3 or an interrupt.
            while (!isInterrupted()) {
                try {
                    Element root = coreComm
                        .callHttpQueryXML(HttpCommand.CaptureAnalysisPcapFile, new HttpAccessor.QueryParameter("action", "getstate"))
                        .getDocumentElement();
                    
                    if (root.getNodeName().equalsIgnoreCase("REPLY")) {
                        Node node = root.getFirstChild();
                        if (node != null) {
                            int state = 3;
                            int progress = 0;
                            String reason = node.getNodeValue().trim();                    
                            // Ok (0) and Finished (12, through default) become state 3; codes 5, 8
                            // and 9, which include any unrecognised text, become 9; 10 becomes 8;
                            // 11 becomes 7.
                            switch (handleReason(reason)) {
                            case 0:
                                state = 3;
                                break;
                                
                            case 1:
                                state = 9;
                                break;
                                
                            case 2:
                                state = 9;
                                break;
                                
                            case 3:
                                state = 9;
                                break;

                            case 4:
                                state = 9;
                                break;
                                
                            case 5:
                                state = 9;
                                break;
                                
                            case 6:
                                state = 9;
                                break;
                                
                            case 7:
                                state = 9;
                                break;
                                
                            case 8:
                                state = 9;
                                break;
                                                            
                            case 9:
                                state = 9;
                                break;
                                
                            case 10:
                                state = 8;
                                break;
                                
                            case 11:
                                state = 7;
                                break;
                            
                            case 13:
                                // a reply starting with a digit carries the progress in percent
                                state = 2;
                                // For example '42%' gives progress 42; a digit reply without '%'
                                // keeps progress 0, and a non-integer such as '4.5%' throws
                                // NumberFormatException, which is logged below, after which the
                                // loop polls again without the 2 s sleep.
                                if (reason.endsWith("%")) progress = Integer.parseInt(reason.substring(0, reason.indexOf("%")));
                                assert (progress >= 0 && progress <= 100);
                                break;

                            default:
                                state = 3;
                                break;
                            }
                            
                            assert (progress >= 0 && progress <= 100);                            
                            // getRecordMode reads the status being replaced, so the mode from
                            // setRecordMode or from the previous poll carries over.
                            recordingStatus = getDummyStatus(state, progress, getRecordMode());
                            notifyStateListeners(recordingStatus);                                
                            // state 3 ends the monitoring
                            if (state == 3) {
                                return;
                            }
                        }
                    }
                    // Also reached when the root is not REPLY or has no child, so such replies are
                    // just polled again.
                    sleep(2000);
                } catch (InterruptedException e) {
                    // An interrupt from sleep or from the query, as sent by a new start or a stop,
                    // ends the thread without publishing a final status.
                    break;
                } catch (NumberFormatException e) {
                    Logger logger = Logger.getLogger("global");
                    logger.log(Level.WARNING, "exception in PcapFileProgressMonitor", e);
                } catch (IOException e) {
                    Logger logger = Logger.getLogger("global");
                    logger.log(Level.WARNING, "exception from url in PcapFileProgressMonitor", e);
                }
            }
        }
    }
    
    public int startPcapRecording(String fileName, long maxMemorySize, boolean overwrite, RecordType type) {
        // Interrupts the earlier poller first so it stops rather than publishing alongside the new
        // one.
        if (pcapProgressMonitor != null) {
            pcapProgressMonitor.interrupt();
            pcapProgressMonitor = null;
        }
            
        try {
            // The size is sent in bytes, multiplied as long because maxMemorySize is long, and
            // nanosecond is 'true' only for PCAP_NS.
            Element root = coreComm 
                .callHttpQueryXML(
                    HttpCommand.CaptureAnalysisPcapFile, 
                    new HttpAccessor.QueryParameter("action", "start"),
                    new HttpAccessor.QueryParameter("path", fileName),
                    new HttpAccessor.QueryParameter("size", maxMemorySize*MEGABYTE),
                    new HttpAccessor.QueryParameter("overwrite", overwrite),
                    new HttpAccessor.QueryParameter("nanosecond", Boolean.toString(type == RecordType.PCAP_NS)))
                .getDocumentElement();
            
            if (root.getNodeName().equalsIgnoreCase("REPLY")) {
                Node node = root.getFirstChild();
                if (node != null) {
                    int reason = handleReason(node.getNodeValue().trim());
                    switch (reason) {
                    // Case 0 has no break: it starts the poller and falls into default, returning
                    // 0; any other code is returned with no poller running.
                    case 0:
                        pcapProgressMonitor = new PcapFileProgressMonitor(coreComm);
                        pcapProgressMonitor.start();
                    default:
                        return reason;
                    }
                }
            }
            
            // Reached when the root is not REPLY or has no child; the method then returns 9.
            Logger.getLogger("global").warning("failed to find valid reply from CaptureAnalysisPcapFile in startPcapRecording");
        } catch (InterruptedException e) {
            Logger logger = Logger.getLogger("global");
            logger.log(Level.WARNING, "interrupt in startPcapRecording", e);
        } catch (IOException e) {
            Logger logger = Logger.getLogger("global");
            logger.log(Level.WARNING, "exception in startPcapRecording", e);
        }
        
        // 9, the Fail code, also covers interrupts and I/O errors.
        return 9;
    }

    public int stopPcapRecording() {
        // Stops the poller before sending the stop query, so no further polls are started once it
        // sees the interrupt.
        if (pcapProgressMonitor != null) {
            pcapProgressMonitor.interrupt();
            pcapProgressMonitor = null;
        }
                    
        try {
            Element root = coreComm
                .callHttpQueryXML(HttpCommand.CaptureAnalysisPcapFile, new HttpAccessor.QueryParameter("action", "stop"))
                .getDocumentElement();
            if (root.getNodeName().equalsIgnoreCase("REPLY")) {
                Node node = root.getFirstChild();
                // The reply text is mapped by handleReason; for example 'Ok' gives 0 and 'Fail'
                // gives 9.
                if (node != null)
                    return handleReason(node.getNodeValue().trim());
            }

            Logger.getLogger("global").warning("failed to find valid reply from CaptureAnalysisPcapFile in stopPcapRecording");
        } catch (InterruptedException e) {
            Logger logger = Logger.getLogger("global");
            logger.log(Level.WARNING, "interrupt in stopPcapRecording", e);
        } catch (IOException e) {
            Logger logger = Logger.getLogger("global");
            logger.log(Level.WARNING, "exception in stopPcapRecording", e);
        }
        
        // Invalid replies, interrupts and I/O errors all end here with the Fail code.
        return 9;
    }
}
