/*
 * Tracks a card upgrade on a given Host and reports each step to a Listener as an UpdateState plus
 * a percentage; isActive tells whether tracking is running.
 */
package com.tortarix.vbu.mpeg.api;

import com.tortarix.vbu.mpeg.client.app.Host;

public interface CardUpgradeTrackerApi
{
	public static enum UpdateState
	{
		CheckingVersion, UpToDate, UpgradeAvailable, Uploading, Programming,
		Verifying, Rebooting, Success, Failure, Unknown, NoInterfaceCard
	}
	
	public static interface Listener
	{
		public void updateProgress(UpdateState state, int percentUpdatedParam);
	}
	
	void startTrackCipCardUpgrade(Host host);
	boolean isActive();
}
