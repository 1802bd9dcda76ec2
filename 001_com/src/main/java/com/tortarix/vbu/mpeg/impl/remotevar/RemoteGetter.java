package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.impl.meas.TimingMeasurements;

/**
 * Read side of a remote variable; unlike RemoteSetter, each call chooses its own connection
 * timeout.
 */
public interface RemoteGetter<T> {

	/**
	 * @param timeout An enum value indicating what connection timeout to use.
	 * @return a {@link TimedValidated} object containing the requested value.
	 */
	public TimedValidated<T> get(RemoteVar.GetTimeout timeout);

	/**
	 * Cleans up any resources allocated for this getter.
	 */
	public void dispose();

	/**
	 * Get the measurements on performance.  May return {@code null} if unsupported.
	 */
	public TimingMeasurements getMeasurements();
}
