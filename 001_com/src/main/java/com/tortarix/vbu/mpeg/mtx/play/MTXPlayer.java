/*
 * Adapts an SCPI session to the Player interface. Setting a non-null connection listener connects
 * the session with this object as its connect listener, and setting null disconnects it. Once
 * connected, the player queries the instrument's settings with *LRN?, parses the reply into a
 * sorted map and then reports connected. A failed query, or a session disconnect, reports
 * disconnected to the same listener.
 */
package com.tortarix.vbu.mpeg.mtx.play;

import com.tortarix.vbu.mpeg.api.play.Player;
import com.tortarix.vbu.mpeg.mtx.MTXSCPISession;

import java.util.TreeMap;

public class MTXPlayer implements Player, MTXSCPISession.ConnectListener {

	MTXSCPISession session;
	ConnectionListener connectListener;
	
	/**
	 * Keyed by the full colon-separated setting path, valued by the text after the first space,
	 * and kept sorted by path.
	 */
	TreeMap state = new TreeMap();
	
	public MTXPlayer(MTXSCPISession session) {
		this.session = session;
	}
	
	public void setConnectionListener(ConnectionListener listener) {
		connectListener = listener;
		if (connectListener != null) {
			session.connect(this);
		}
		else {
			session.disconnect(this);
		}
	}

	//AUTO PLAY NOT YET IMPLEMENTED
	public boolean getAutoPlay() throws PlayerException {
		throw new UnsupportedOperationException("Method getAutoPlay() not yet implemented.");
	}
	public void setAutoPlay(boolean autoPlay) {
		throw new UnsupportedOperationException("Method setAutoPlay() not yet implemented.");
	}

	public void connected() {
		session.beginCommand("*LRN?", new MTXSCPISession.CommandListener() {
			public void complete(String command, String value) {
				initializeState(value);
				connectListener.connected();
			}
			public void fail(String command, String reason) {
				connectListener.disconnected();
			}
		});
	}

	//Copies the current state of the player, given as ';'-separated settings, into the state map
	private void initializeState(String state) {
		int startPath = 0;
		String path = null;
		for (int i = 0; i < state.length(); i++) {
			if (state.charAt(i) == ';') {
				// The prefix returned for each segment becomes the context for the next one, so
				// relative settings inherit the last absolute path.
				path = addStateString(state.substring(startPath, i), path);
				startPath = i + 1;
			}
		}
		// The last segment has no trailing ';' and is added here.
		addStateString(state.substring(startPath, state.length()), path);
	}
	
	private  String addStateString(String path, String previousPath) {
		String setting = path.substring(0, path.indexOf(' '));
		String value = path.substring(path.indexOf(' ') + 1, path.length());
		if (path.charAt(0) == ':') {
			state.put(setting, value);
			// Example: ':A:B 1' stores ':A:B' to '1' and returns ':A:', so a following 'C 2' is
			// stored under ':A:C'.
			return path.substring(0, setting.lastIndexOf(':') + 1);
		}
		state.put(previousPath + setting, value);
		return previousPath;
	}
	
	public void disconnected(boolean manualDisconnect) {
		connectListener.disconnected();
	}
	
	
}
