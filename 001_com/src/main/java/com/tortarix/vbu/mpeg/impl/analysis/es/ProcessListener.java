package com.tortarix.vbu.mpeg.impl.analysis.es;

import com.tortarix.vbu.mpeg.local.ProcessLauncher;
import com.tortarix.vbu.mpeg.local.StreamRedirector;

import java.io.IOException;
import java.util.Collection;
import java.util.logging.Logger;

/**
 * Class used to monitor when the proxy child process closes. Needed mainly to appropriately set the
 * state of the VLC proxy monitor.
 *
 */
public class ProcessListener extends Thread {
	
	/**
	 * Fields are assigned before the redirectors and this thread start, so run() sees them set.
	 */
	public ProcessListener(Process childProcess, ProcessCloseHandler handler) throws IOException {
		
		if (childProcess==null) {
			throw new NullPointerException("Process to be monitored must not be null");
		}
		
		this.childProcess = childProcess;
		this.closeHandler = handler;
		
		String            logIdent = "[" + this.childProcess.toString() + "] ";
		
		// Pipe the child's stdout/err to our own, prefixed with an identifier string
		StreamRedirector  outRedir = new StreamRedirector(this.childProcess.getInputStream(),
		                                                  System.out, logIdent);
		// Both output streams are drained so the child cannot block on a full pipe.
		StreamRedirector  errRedir = new StreamRedirector(this.childProcess.getErrorStream(),
		                                                  System.err, logIdent);
		// Start both threads to flush/pipe VLC's output to the console
		outRedir.start();
		errRedir.start();
		
		// Spin off our self and start monitoring the wrapped process running
		this.start();
	}

	/** Convenience constructor that creates the Process with the given launcher and arguments */
	public ProcessListener(ProcessLauncher     launcher,
	                       Collection<String>  args,
	                       ProcessCloseHandler closeHandler) throws IOException {
		this(launcher.createProcess(args.toArray(new String[args.size()])), closeHandler);
	}

	/**
	 * Flag indicating whether the wrapped Process is running or not.
	 */
	public boolean isProcessRunning() {
		// False after the child exits or after an interrupt. The field is volatile, so other
		// threads see the change made in run().
		return (this.childProcess != null);
	}

	/**
	 * Worker method that monitors the child process that we're wrapping and notifies a process
	 * close listener when the child terminates.
	 */
	public void run() {
		try {
			// Suspend thread until VLC exits, then setup to be GC'd, and notify listener
			if (this.childProcess != null) {
				this.childProcess.waitFor();
				this.childProcess = null; // Let's be kind to the garbage man :)
			}
			// Reached only after waitFor returns. An interrupt destroys the child instead and
			// skips the handler.
			this.closeHandler.processClosing();
		}
		catch (InterruptedException ie) {
			if (this.childProcess != null) {
				this.childProcess.destroy();
				this.childProcess  = null;
			}
		}
		Logger.getLogger("global").info("VLC closed");
	}

	private final ProcessCloseHandler closeHandler;
	private volatile Process          childProcess;
}
