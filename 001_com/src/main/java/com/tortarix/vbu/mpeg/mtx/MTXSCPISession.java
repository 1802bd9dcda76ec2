/*
 * Defines an asynchronous SCPI control session with a remote host. Callers open it through a
 * ConnectListener and queue command strings whose outcome arrives at a CommandListener.
 * LogListener declares a separate callback for trace text.
 */
package com.tortarix.vbu.mpeg.mtx;

import com.tortarix.vbu.mpeg.api.play.Player;

public interface MTXSCPISession {

		String getHostName();

		void connect(ConnectListener listener);

		void disconnect(ConnectListener listener);

    void beginCommand(String command, CommandListener listener);

    public static interface ConnectListener {
	void connected();

	void disconnected(boolean fail);
    }

    public static interface CommandListener {
	void complete(String command, String response);

	void fail(String command, String response);
    }

    public static interface LogListener {
	void log(String message);
    }

    public static class MTXSCPIException extends Player.PlayerException {
	/**
	 * The response text becomes the exception message, with no cause attached.
	 */
	MTXSCPIException(long code, String response, String command) {
	    super(response, null);
	    this.errorCode = code;
	    this.command = command;
	}

	public long getErrorCode() {
	    return errorCode;
	}

	public String getCommand() {
	    return command;
	}

	private long errorCode;

	private String command;
    }
}
