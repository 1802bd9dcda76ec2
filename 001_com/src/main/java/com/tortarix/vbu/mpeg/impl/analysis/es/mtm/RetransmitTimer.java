package com.tortarix.vbu.mpeg.impl.analysis.es.mtm;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.api.play.Retransmit;

import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The Timer constructor installs a timer which will restart the backhaul every 20 seconds
 */
class RetransmitTimer extends Timer {
	// The backhaul runs for 65 seconds after a start/restart and is restarted every 20 seconds.
	private static final int TransmitPeriod_s = 65;
	/**
	 * A restart every 20 s against a 65 s expiry lets two consecutive restarts be missed (3 × 20 =
	 * 60 < 65) before the backhaul lapses.
	 */
	private static final int RestartPeriod_s = 20;
	
	/**
	 * If sendContinuously is false then schedule a TimerTask to keep the backhaul alive every 20 seconds,
	 * i.e. well within the expiry time of 65 seconds.
	 * 
	 * If sendContinuously is true then the backhaul is started once with an expiry time of 0.
	 * 
	 */
	RetransmitTimer(final Retransmit retransmitter, final IpAddress dest, final int udpPort, 
					final Collection<Integer> pidsToSend, final int svcId, 
					final int pmtPid, final int pcrPid, final boolean onlyAudioNeeded, boolean sendContinuously) {
		// Timer(String) starts a named non-daemon thread. It runs until cancel, even in continuous
		// mode where no task is scheduled.
		super("RetransmitTimer");
		
		class BackhaulFreewheeler extends TimerTask {
			private boolean first = true;
			
			@Override
			public void run() {
				// Only the first run sends the full parameters. Later runs just extend the expiry.
				if (first) {
					first = false;
					retransmitter.startBackHaul(dest, udpPort, pidsToSend, TransmitPeriod_s, svcId, pmtPid, pcrPid, onlyAudioNeeded);
				} else {
					retransmitter.restartBackHaul(TransmitPeriod_s);
				}
			}
		};
		
		// if we are not using continuous send
		if (!sendContinuously) {	
			// Every 20 seconds, run the task which kicks of the freewheel.
			schedule(new BackhaulFreewheeler(), 0, RestartPeriod_s * 1000);
			
		// else start the backhaul once
		} else {
			// This runs synchronously on the calling thread, with an expiry of 0 and no restarts.
			retransmitter.startBackHaul(dest, udpPort, pidsToSend, 0, svcId, pmtPid, pcrPid, onlyAudioNeeded);
		}	
	}
}
