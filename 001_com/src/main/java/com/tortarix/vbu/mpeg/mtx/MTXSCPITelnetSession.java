/*
 * Runs an SCPI session over a Telnet-style TCP socket on a daemon worker thread. Public calls only
 * change shared state under the object's lock and wake the worker: connect starts a worker when
 * disconnected, beginCommand queues a command, and disconnect asks the worker to close once no
 * listeners remain. The worker opens the socket and sends queued commands one at a time, reading
 * each reply before the next. It closes or reopens the connection depending on whether listeners
 * are still registered.
 */
package com.tortarix.vbu.mpeg.mtx;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;

public class MTXSCPITelnetSession extends Thread implements MTXSCPISession {

    public MTXSCPITelnetSession(String host) {
	super("MTXSCPITelnetSession");
	this.host = host;
        state = DISCONNECTED;
        queuedCommands = new Vector();
	connectListeners = new Vector();

	setDaemon(true);
    }


    public String getHostName() {
	return host;
    }


    /**
     * Commands are queued in any state, and the worker takes them in order once connected;
     * commands still queued when the session closes wait for the next connection.
     */
    public void beginCommand(String command, CommandListener listener) {
	synchronized (this) {
	    queuedCommands.add(new Command(command, listener));
	    notify();
	}
    }

    public void connect(ConnectListener listener) {
	synchronized (this) {
	    connectListeners.add(listener);
	    // In CONNECTING or DISCONNECTING the listener is only recorded: the worker reports
	    // connected to every listener once the socket opens, and a disconnecting worker that finds
	    // listeners reconnects.
	    switch (state) {
		case DISCONNECTED:
		    // Start the thread.
		    state = CONNECTING;
		    // Waits for any earlier worker to end before a new one is started on the same socket
		    // field.
		    while (worker != null && worker.isAlive()) {
			try {
			    worker.join();
			}
			catch (InterruptedException e) {
			}
		    }
		    worker = new Thread(this, getName());
		    worker.setDaemon(true);
		    worker.start();
		    break;
		case CONNECTED:
		    listener.connected();
		    break;
	    }
	}
    }

    public void disconnect(ConnectListener listener) {
	synchronized (this) {
	    // Only a registered listener is told disconnected(false), and the connection closes only
	    // when the last listener leaves a CONNECTED session.
	    if (connectListeners.remove(listener)) {
		listener.disconnected(false);
		switch (state) {
		    case CONNECTED:
			if (connectListeners.isEmpty()) {
			    state = DISCONNECTING;
			    notify();
			}
		}
	    }
	}
    }


    public void run() {
	if (!connect()) {
	    return;
	}

	// Process commands forever.
	processCommands();
    }


    /**
     * Opens the socket and sends *CLS without logging. On IOException every listener is told
     * disconnected(true) and removed; if all listeners left during the attempt, the socket is
     * closed again through disconnect, which may reconnect.
     */
    private boolean connect() {
	try {
	    socket = new Socket(host, MTX_PORT);
	    Command command = null;
	    sendCommand(command, socket.getOutputStream(), "*CLS");
	}
	catch (IOException e) {
	    synchronized (this) {
		state = DISCONNECTED;
		for (int i = 0; i < connectListeners.size(); i++) {
		    ((ConnectListener)connectListeners.get(i)).disconnected(true);
		}
		connectListeners.clear();
	    }
	    return false;

	}
	synchronized (this) {
	    if (connectListeners.size() > 0) {
		state = CONNECTED;
		for (int i = 0; i < connectListeners.size(); i++) {
		    ((ConnectListener)connectListeners.get(i)).connected();
		}
		return true;
	    }
	    state = DISCONNECTING;
	}

	return disconnect();
    }


    /**
     * Ignores close errors, then decides from the listeners: with none left it returns false and
     * the worker ends, otherwise connect runs again, so the two methods call each other until one
     * settles.
     */
    private boolean disconnect() {
	try {
	    socket.close();
	}
	catch (IOException e) {
	}
	finally {
	    socket = null;
	}
	synchronized (this) {
	    if (connectListeners.size() == 0) {
		state = DISCONNECTED;
		return false;
	    }
	    else {
		state = CONNECTING;
	    }
	}
	return connect();
    }
    
    /**
     * Writes the text in the platform default charset followed by a bare newline, logging first
     * when the listener is also a LogListener.
     */
    private void sendCommand(Command command, OutputStream stream, String comString)
        throws IOException
    {
	if (command != null
            && command.listener instanceof LogListener) {
	    ((LogListener)command.listener).log("MTX100 STEP: sending scpi command '" + comString + "'");
	}
	stream.write(comString.getBytes());
	stream.write('\n');
	stream.flush();
    }


    private String readResponse(Command command, InputStream stream) throws IOException {
	String response = new String(readLine(stream));
	if (command != null && command.listener instanceof LogListener) {
	    ((LogListener)command.listener).log("MTX100 read scpi response   '" + response + "'");
	}
	return response;
    }


    private void processCommands() {
	for (;;) {
	    try {
		Command command = null;
		synchronized (this) {
		    // Sleeps until a command arrives, the last listener leaves or a disconnect is
		    // requested; beginCommand and disconnect wake it with notify.
		    while (queuedCommands.isEmpty() && !connectListeners.isEmpty()
			   && state != DISCONNECTING) {
			wait();
		    }
		    // The wait loop has exited with listeners present and no disconnect requested, so the
		    // queue is non-empty here.
		    if (!connectListeners.isEmpty() && state != DISCONNECTING) {
			command = (Command)queuedCommands.firstElement();
			queuedCommands.remove(0);
		    }
		    else {
			state = DISCONNECTING;
		    }
		}

		if (command == null) {
		    // Time to disconnect.
		    if (!disconnect()) {
			return;
		    }
		}
		else {
                    boolean doEsr = false;
		    try {
			// Send command.
    			OutputStream stream = socket.getOutputStream();
                        InputStream istream = socket.getInputStream();
			String comString = command.command;
			sendCommand(command, stream, comString);

			//If not a query, need to send *ESR?
                        if (!comString.endsWith("?")) {
                            // For a non-query, *ESR? follows at once, so the single line read back
                            // is expected to end with the numeric event status.
                            doEsr = true;
                            sendCommand(command, stream, "*ESR?");
                        }

                        //Read the response
                        String response = readResponse(command,istream);

                        if (!doEsr) {
                            //Completed a scpi query command ok.
                            if (command.listener instanceof LogListener) {
                                ((LogListener)command.listener).log("MTX100 scpi query command succeeded");
                            }
                            command.listener.complete(command.command,response);
                        }
                        else {
                            //Last command was not a query, so the response ends with the numeric *ESR? status.
                            int bracket = response.lastIndexOf(';');
                            String errorstr = response.substring(bracket + 1);
                            int errorvalue;
                            try {
                                errorvalue = Integer.parseInt(errorstr);
                            } catch (NumberFormatException e) {
                                if (command.listener instanceof LogListener) {
                                    ((LogListener)command.listener).log("Expecting a numeric scpi response. got :" + errorstr);
                                }
                                command.listener.fail(command.command,"Didn't understand reply from player :" + errorstr);
                                // An unparsable status reports fail and goes on to the next queued
                                // command, keeping the connection open.
                                continue;
                            }

                            // 60 is binary 111100: a status of 32 masks to 32 and fails, while 0
                            // or 1 masks to 0 and succeeds.
                            if ((errorvalue & 60) != 0) // bits 5,4,3 and 2
                            {
                                if (command.listener instanceof LogListener) {
                                    ((LogListener)command.listener).log("MTX100 received scpi error  '" + errorvalue + "'");
                                }

                                //An error has occured. Must read the scpi error queue. Send :SYST:ERR? to show the error 
                                //message from the previous command.
                                sendCommand(command,stream,":SYST:ERR?");

                                //Read the error message from MTX100
                                String errormessage = readResponse(command,istream);

                                //Finished reading the error log queue. Now delete it
                                sendCommand(command,stream,"*CLS");

                                //Report failure
                                command.listener.fail(command.command,errormessage);
                            }
                            else {
                                //Command has succeeded.
                                if (command.listener instanceof LogListener) {
                                    ((LogListener)command.listener).log("MTX100 scpi command succeeded");
                                }
                                //Returns all but the status code.
                                command.listener.complete(command.command,
				      (bracket == -1 ? "" : response.substring(0,bracket)));
                            }
                        }
                    }
		    catch (IOException e) {
			// Listeners are told disconnected(true) but stay registered, so disconnect reconnects
			// while any remain; the command in progress receives neither complete nor fail.
			synchronized (this) {
			    for (int i = 0; i < connectListeners.size(); i++) {
				((ConnectListener)connectListeners.get(i)).disconnected(true);
			    }
			    state = DISCONNECTING;
			}

			if (!disconnect()) {
			    return;
			}
		    }
		}
	    }
	    catch (InterruptedException e) {
	    }
	}
    }

    /**
     * Reads up to CR LF and drops Telnet command sequences that start with byte 255; a doubled 255
     * stands for one literal 255 data byte.
     */
    private byte[] readLine(InputStream stream) throws IOException {
	byte[] result = new byte[32];
	int index = 0;
	int last = 0;
	int ch;
	// Stops only on an LF directly after a stored CR, so a lone CR or LF is kept in the data.
	while ((ch = stream.read()) != '\n' || last != '\r') {
	    if (ch == -1) {
		throw new IOException();
	    }
	    if (ch == 255) {
		ch = stream.read();
		if (ch != 255) {
		    if (ch == -1) {
			// Premature end of stream.
			throw new IOException();
		    }
		    // Codes 251 to 254 carry one option byte, which is skipped as well.
		    if (ch >= 251 && ch <= 254) {
			// Read and ignore the next character.
			if (stream.read() == -1) {
			    // Premature end of stream.
			    throw new IOException();
			}
		    }

		    // Ignore TELNET commands.
		    continue;
		}
	    }
	    last = ch;
	    // The buffer doubles when full: 32, then 64, then 128 bytes.
	    if (result.length == index) {
		byte[] newResult = new byte[result.length * 2];
		for (int i = 0; i < result.length; i++) {
		    newResult[i] = result[i];
		}
		result = newResult;
	    }
	    result[index++] = (byte)ch;
	}
	// Strip off terminating cr-lf.
	byte[] newResult = new byte[index - 1];
	// Copying index-1 bytes drops the stored CR; the LF was never stored.
	for (int i = 0; i < index - 1; i++) {
	    newResult[i] = result[i];
	}
	return newResult;
    }

    /**
     * After construction, state changes only while holding the object's lock.
     */
    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int DISCONNECTING = 3;

    private int state;

    private String host;

    /**
     * Only the worker's connect, disconnect and command loop use it.
     */
    private Socket socket;

    private Thread worker;

    /**
     * Whether this is empty decides whether the worker stays connected, closes or reconnects.
     */
    private Vector connectListeners;

    private Vector queuedCommands;

    private static class Command {


	Command(String command, CommandListener listener) {
	    this.command = command;
	    this.listener = listener;
	}


	public String command;

	public CommandListener listener;
    }


    /** The port used for remote SCPI MTX sessions. */
    private static final int MTX_PORT = 49152;

}
