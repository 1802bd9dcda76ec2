/*
 * Runs a series of pings on a background thread and returns a result object that fills in as
 * replies arrive. Each call to startMultiPing stops the earlier run, interrupting it and waiting
 * up to 300 ms, before starting a new one. For each ping the thread sends with ping4 or ping6
 * according to the IP version, retrying the send until it succeeds or 10 s pass. It then polls
 * getReply every 500 ms until a reply, an error or a timeout is recorded.
 */
package com.tortarix.vbu.mpeg.impl.physical.ip;

import com.tortarix.vbu.mpeg.api.physical.ip.Ping;
import com.tortarix.vbu.mpeg.api.physical.ip.Ping.Reply;
import com.tortarix.vbu.mpeg.api.physical.ip.PingArgs;

public class MultiPing {
	
	private static final long PING_TIMEOUT_ms = 10000;
	
	private final Ping ping;
	private PingThread pingThread;
	
	MultiPing(Ping ping) {
		this.ping = ping;
	}
	
	public Ping.MultiResult startMultiPing(int numPings, PingArgs pingArgs) {
		if (pingThread != null) {
			pingThread.dispose();
			pingThread = null;
		}
		
		pingThread = new PingThread( numPings, pingArgs);
		pingThread.start();
		
		// Returned at once, while the thread fills it in and marks it complete.
		return pingThread.mresult;
	}
	
	private class PingThread extends Thread {
		private final int numPings;
		private final PingArgs pingArgs;
		private final PingMultiResultImpl mresult;
		
		PingThread(int numPings, PingArgs pingArgs) {
			this.numPings = numPings;
			this.pingArgs = pingArgs;
			this.mresult = new PingMultiResultImpl(pingArgs.targetAddress);
		}
		
		public synchronized void dispose() {
			if (isAlive() ) {
				interrupt();
			}
			
			// Waits at most 300 ms, then marks the result complete even if the thread is still
			// running; the thread checks this after its next sleep and stops.
			final long deadline = System.currentTimeMillis() + 300;
			while (isAlive() && System.currentTimeMillis() < deadline) {
				try {
					sleep(1);
				} catch (InterruptedException ie) {
					// just keep going
				}
			}
			
			mresult.setComplete();
		}

		public void run() {
			try {
				int ix = 0;
				while (ix < numPings) {
					final long deadline = System.currentTimeMillis() + PING_TIMEOUT_ms;
					
					boolean success = false;
					// If the send is never accepted, polling below still runs against the same
					// deadline, so a timeout entry is recorded for this ping.
					while (!success && System.currentTimeMillis() < deadline) {
						if (pingArgs.ipVersion==  4) {
							success = ping.ping4(pingArgs);
							
						} else if (pingArgs.ipVersion == 6) {
							success = ping.ping6(pingArgs);
							
						} else {
							// An IP version other than 4 or 6 ends the run with no results, though
							// the result is still marked complete.
							assert(false);
							return;
						}
					}
					
					while (true) {
						Thread.sleep(500);
						if (mresult.isComplete()) {
							// Thrown only to leave both loops through the catch, so no result is
							// added after completion.
							throw new InterruptedException();
						}
						
						final Reply reply = ping.getReply();
						if (reply == null) {
							if (System.currentTimeMillis() > deadline) {
								// No reply before the deadline is recorded as a timeout with
								// sequence 0.
								mresult.addResult(new PingReplyImpl(0, Reply.Type.TIMEOUT, 0));
								++ix;
								break;
							} 
						} else {
							if (reply.getType() == Reply.Type.REPLIED) {
								++ix;
								mresult.addResult(reply);
								break;
								
							} else if (reply.getType() != Reply.Type.WAITING) {
								++ix;
								mresult.addResult(reply);
								break;
								
							} else {
								if (System.currentTimeMillis() > deadline) {
									// A reply still WAITING past the deadline becomes a timeout
									// that keeps its sequence number.
									mresult.addResult(new PingReplyImpl(reply.getSeq(), Reply.Type.TIMEOUT, 0));
									++ix;
									break;
								}
							}
						}
					}
				}
			} catch (InterruptedException ie) {
				// Nothing to do
			}
			
			mresult.setComplete();			
		}
	}
}
