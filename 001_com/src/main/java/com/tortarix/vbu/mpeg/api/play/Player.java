package com.tortarix.vbu.mpeg.api.play;

/**
 * 
 * The player allows you to playback encoded signals in the stream manager.
 * 
 * <br>Interactivity between the player and the generator should follow the following semantics:
 * <br>First, autostart should be enabled. The player should provide a mode for autostart, which governs
 * whether the user has enabled autostart.
 * 
 * <br>Second, the generator must always inform the player of the state it's in. On whether or not it's
 * in a default "configuration" state (load/unload for regular generators, or slate mode for
 * fixed slate generators), as well as the playing state of the generator itself. The player should
 * go no further until the generator has first made this information known.
 * 
 * <br>Next, the player should inform the generator whether or not autostart is enabled, and provide this
 * as soon as it's able.
 * 
 * <br>At this point, none of the steps should be repeated. Autostart information will be updated on enable/disable.
 * Generator state change can happen at any time, and players are expected to catch these.
 * 
 * <br>Note that the generator is assumed to (and is responsible for) keeping track of the asset's playing state.
 * That is, when told to "load", "unload", "stop", et cetera; the generator must keep track of these, and when asked
 * by the player what its playing state is, the generator obliges.
 * 
 * <br>When autostart is enabled, the player should keep track of selected assets, and when these are changed,
 * automatically load the asset into the generator. When the generator informs the player that the state was
 * changed (or about to change) to "stop" after the load was complete, and when the player registered an unloaded
 * state (technically, one which would immediately follow when our load is complete), a playstate of "play" should
 * be enforced.
 * 
 * <br>When autostart is disabled, no such functionality should be present. The player should be able to change selection,
 * and the generator should be able to assume whatever state it wants.
 * 
 * <br>As always, disconnection should continue to resolve erroneous/outdated players.
 */
public interface Player {
	/**
	 * 
	 * A callback for handling connections/disconnections.
	 * 
	 */
	public interface ConnectionListener {
		/**
		 * This indicates that the player has connected.
		 */
		public abstract void connected();

		/**
		 * This indicates that the player is no longer able to communicate with the stream manager.
		 */
		public abstract void disconnected();
	}

	/**
	 * Receives connected() and disconnected(). Per the contract above, disconnection is what
	 * clears stale or faulty players, so an implementation should drop its playing and autostart
	 * assumptions when disconnected() fires and wait for the generator's state again after
	 * connected().
	 */
	public abstract void setConnectionListener(ConnectionListener listener);

	/**
	 * 
	 * An exception specific to all the player's operations.
	 * Implementors should wrap whatever subclassings of Exception/Error
	 * which can be thrown within their operations, which are non-specific
	 * to this library (such as I/O failures).
	 * 
	 * In addition to the standard exception features, subclasses of
	 * PlayerException contain information which is specific to the
	 * player's implementation, available through
	 * <code>getCommand()</code> and <code>getErrorCode()</code>.
	 * 
	 */
	public static abstract class PlayerException extends Exception {
		/**
		 * Allows implementors/subclasses to encapsulate their custom exceptions
		 * within this base exception class.
		 * @param message A general message for the actual exception.
		 * @param cause The actual exception which is causing the player to fail.
		 */
		protected PlayerException(String message, Throwable cause) {
			// Keeps the implementation's own failure as the cause, so getCause() returns it, for
			// example an I/O error. The message should give the general failure, while the
			// subclass reports the command and code through getCommand() and getErrorCode().
			// Callers can then handle every player failure through this one checked type.
			super(message, cause);
		}

		/**
		 * Must be implemented by subclasses. This should provide the error
		 * code relating to the exception.
		 * @return The error code.
		 */
		public abstract long getErrorCode();

		/**
		 * Must be implemented by subclasses.
		 * This should provide the name of the command on which the exception occurred.
		 * @return The command where the exception occurred.
		 */
		public abstract String getCommand();
	}

	/**
	 * Should be implemented by subclasses.
	 * This should throw an exception if there is failure in connecting
	 * to the device.
	 * @return A value indicating whether the player should be set
	 * in autostart mode or not.
	 * @throws PlayerException A custom exception
	 */
	public boolean getAutoPlay() throws PlayerException;

	/**
	 * @param enable When true, the player is set to
	 * an autostart mode, in which the player will automatically
	 * play when an asset is selected. When false, the
	 * opposite should be the case.
	 */
	public void setAutoPlay(boolean enable);
}
