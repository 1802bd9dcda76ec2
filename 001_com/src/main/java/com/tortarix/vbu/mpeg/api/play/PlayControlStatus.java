package com.tortarix.vbu.mpeg.api.play;

/**
 *
 * Play control. This indicates the status of video playback.
 * 
 * Note: File based sources must reset the packet index to 0 when
 *       the end of file is reached, so the player may stop and/or
 *       loop the elementary streams (as needed).
 */
public class PlayControlStatus {
	/**
	 * This indicates the state the recording is in.
	 */
	public enum State {
		/*
		 * Not started. In this state,
		 * players can trigger an autostart.
		 */
		NOT_STARTED,
		/**
		 * Stop. Same as "NOT_STARTED", but without the autostart.
		 */
		STOP,
		/**
		 * Pause. This should stop the stream at the
		 * current event ID/packet index.
		 */
		PAUSE,
		/**
		 * Arrived at a particular packet.
		 * Same as PAUSE in most respects,
		 * but considered the result of
		 * some action rather than a choice
		 * by the user.
		 */
		ARRIVED_AT_PACKET,
		/**
		 * Actively playing. In this state
		 * you can change the progress of
		 * playback by setting the event ID
		 * and/or packet index.
		 */
		PLAY;
	}

	/**
	 *
	 * This indicates the playback modes.
	 */
	public enum Mode {
		/**
		 * Play the recording realtime.
		 */
		REALTIME,
		/**
		 * Play the recording at an
		 * indefinite rate.
		 */
		DEFERRED,
		/**
		 * The mode is unknown. This is mostly
		 * used by implementors /before/ the player
		 * has set/loaded a mode.
		 */
		UNKNOWN;
	}

	/**
	 * A fresh status is NOT_STARTED, UNKNOWN mode, event 0, packet 0, so two untouched instances
	 * are equal and hash alike.
	 */
	private State state = State.NOT_STARTED;
	private Mode mode = Mode.UNKNOWN;
	private int eventID;
	private long packetIndex;

	/**
	 * Compares exactly the four fields that hashCode mixes; a field added to one must be added to
	 * the other. A null argument fails the instanceof test and returns false.
	 */
	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (other instanceof PlayControlStatus == false) {
			return false;
		}
		PlayControlStatus status = (PlayControlStatus) other;

		if (this.state != status.state) {
			return false;
		}
		if (this.mode != status.mode) {
			return false;
		}
		if (this.eventID != status.eventID) {
			return false;
		}
		if (this.packetIndex != status.packetIndex) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		int hash = 17;
		// Enum hashCode is identity-based, so this hash holds only within one JVM run and must not
		// be stored or sent.
		hash = hash * 37 + state.hashCode();
		hash = hash * 37 + mode.hashCode();
		hash = hash * 37 + eventID;
		// Folds the 64-bit index into 32 bits as Long.hashCode does: index 0x1_0000_0001 gives
		// 0x1_0000_0000, which casts to 0.
		hash = hash * 37 + (int) (packetIndex ^ (packetIndex >>> 32));

		return hash;
	}

	public void setState(State value) {
		this.state = value;
	}

	/**
	 * @return the state
	 */
	public State getState() {
		return state;
	}

	public void setEventID(int value) {
		this.eventID = value;
	}

	/**
	 * @return the eventID
	 */
	public int getEventId() {
		return eventID;
	}

	/**
	 * Note: File based sources must reset the packet
	 *       index to 0 when the end of file is reached,
	 *       so the player may stop and/or loop the
	 *       sources (as needed).
	 */
	public void setPacketIndex(long value) {
		this.packetIndex = value;
	}

	/**
	 * @return the packetIndex
	 * 
	 *         Note: File based sources must reset the packet
	 *               index to 0 when the end of file is reached,
	 *               so the player may stop and/or loop the
	 *               generator.
	 */
	public long getPacketIndex() {
		return packetIndex;
	}

	public void setMode(Mode value) {
		this.mode = value;
	}

	/**
	 * @return the mode
	 */
	public Mode getMode() {
		return mode;
	}
}
