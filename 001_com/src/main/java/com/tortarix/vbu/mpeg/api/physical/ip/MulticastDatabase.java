package com.tortarix.vbu.mpeg.api.physical.ip;

import com.tortarix.vbu.mpeg.IpAddress;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;

public interface MulticastDatabase {
	
	/**
	 * Rather if a multicast Subscription is joined, or remains on standby.
	 * 
	 * @param multicast
	 * @param joined
	 */
	public void setJoin(MulticastSubscription<? extends IpAddress> multicast, boolean joined) ;
	
	/**
	 * IGMP subscriptions are typed to IPv4 addresses and MLD subscriptions to IPv6 addresses.
	 */
	public MulticastSubscriptions<IpAddress.V4> getIgmpSubscriptions();
	
	public MulticastSubscriptions<IpAddress.V6> getMldSubscriptions();
	
	public void setAllJoined(boolean joined);
	
	public void xmlExport(OutputStream outputStream) throws IOException;
	
	/**
	 * @param inputStream  to import
	 * @param clear records before merge import
	 * @return result of the import
	 * @throws IOException
	 * @throws ParseException
	 */
	public MulticastSubscriptions.ChangeResult xmlImport(InputStream inputStream, boolean clear) throws IOException, ParseException;
	
	public void mimicCurrentSessions();

	/**
	 * The limit is an Integer rather than an int, so callers should be ready for null.
	 */
	public boolean isDatabaseFull();

	public int getDatabaseSize();
	
	public Integer getDatabaseSizeLimit();

}
