package com.tortarix.vbu.mpeg.impl.corecomm;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import uk.co.westhawk.snmp.pdu.BlockPdu;
import uk.co.westhawk.snmp.stack.AgentException;
import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.AsnObjectId;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContextPool;
import uk.co.westhawk.snmp.stack.varbind;

/**
 * Wraps one SNMP session pool and sends one blocking request per call. Request settings (OID or
 * OID list, community, retry intervals) persist between calls. The last reply's error status is
 * kept for getLastError().
 */
public class SnmpTarget
{
	public enum Timeout
	{
		SHORT,
		MED,
		LONG
	}

	// common timeout/retry values we use.  The standard one is the default.
	private static int[] standardRetryIntervals  = {500,1000,2000,5000,5000};
	/**
	 * Interval sums: short 16+32+64+128+256 = 496, medium 32+64+128+256+512 = 992, standard and
	 * debug 500+1000+2000+5000+5000 = 13500.
	 */
	private static int[] shortRetryIntervals = {16,32,64,128,256};
	private static int[] medRetryIntervals = {32,64,128,256,512};
	private static int[] debugRetryIntervals = {500,1000,2000,5000,5000};
	
	// The PDU used to generate the messages
	private BlockPdu pdu = null;
	// Last oid specified
	private String oid;
	private String oids[] = null;
	// The retry values to wait for a snmp response.
	private int[] retryIntervals = standardRetryIntervals;

	// get and set communities.  
	private String getCommunity = "public";
	private String setCommunity = "public";
	private String currentCommunity = getCommunity;
	
	// the pool of SNMP sessions
	private SnmpContextPool context = null;
	
	private boolean debugMode;

	private int lastPduError = 0;

	// public constructor
	public SnmpTarget()
	{
	}

	// public constructor
	public SnmpTarget(ConnectionSettings settings)
	{
		this();
		setParameters(settings);
	}

	/**
	 * This replaces the retry intervals, so whichever of setDebugMode and setTimeout is called
	 * last wins.
	 */
	public void setDebugMode(boolean debugMode)
	{
		if ( debugMode )
			retryIntervals = debugRetryIntervals;
		else
			retryIntervals = standardRetryIntervals;
		
		this.debugMode = debugMode;
	}
	
	public void setTimeout( Timeout timeout )
	{
		// A null timeout throws NullPointerException here; every enum value is handled, so the
		// default only makes LONG explicit.
		switch ( timeout )
		{
		case SHORT:
			retryIntervals = shortRetryIntervals;
			break;
		case MED:
			retryIntervals = medRetryIntervals;
			break;
		case LONG:
		default:
			retryIntervals = standardRetryIntervals;
		}
	}

	/**
	 * return true if OID is in the subtree specified
	 */
	public static boolean isInSubTree( AsnObjectId treeId, AsnObjectId objectId )
	{
		return objectId.startsWith(treeId);
	}

	/**
	 * 0 until a request completes; afterwards the status of the most recent PDU, or 5 when that
	 * status could not be read.
	 */
	public int getLastError()
	{
		return lastPduError;
	}

	public void setObjectID(String oid)
	{
		this.oid = oid;
	}

	public void setObjectIDList(String[] oids)
	{
		this.oids = oids;
	}

	/**
	 * Any existing pool is destroyed before a new one is built. The netscape flag only selects the
	 * type name passed to SnmpContextPool.
	 */
	public void setParameters(String host, int port, String getCommunity, String setCommunity, boolean netscape)
	{
		this.getCommunity = getCommunity;
		this.setCommunity = setCommunity;
		currentCommunity = getCommunity;

		if (context != null)
		{
			context.destroy();
			context = null;
		}

		try
		{
			context = new SnmpContextPool(host, port, netscape ? "Netscape" : "Standard");
			context.setCommunity(getCommunity);
		}
		catch (IOException e)
		{
			Logger.getLogger("global").log(Level.SEVERE, "Could not create SNMP session pool for " + host + ":" + port, e);
		}
	}

	public void setParameters(ConnectionSettings settings)
	{
		setParameters(settings.getHostName(), 
				      settings.getSnmpPort(),
					  settings.getGetCommunity(), 
					  settings.getSetCommunity(), 
					  false);
	}

	/**
	 * context is nulled, so a second call does nothing.
	 */
	public void dispose()
	{
		if (context != null)
		{
			context.destroy();
			context = null;
		}

		pdu = null;
	}
	
	/**
	 * Sends one GET per OID. The result is parallel to oids, with null where the agent rejected
	 * that OID. The method ends with debugMode false, whatever it was before.
	 */
	public varbind[] snmpGetIndividualVariableBindings()
	{		
		int loopCounter = 0;		
		
		if (oids == null)
		{
			return null;
		}
		debugMode = true;

		varbind[] varbinds = new varbind[oids.length];

		// use the appropriate community
		if (currentCommunity != getCommunity)
		{
			context.setCommunity(getCommunity);
			currentCommunity = getCommunity;
		}

		try
		{
			for (int i = 0; i < oids.length; i++)
			{
				// Kept so the I/O log below can name the OID being fetched when the failure
				// happened.
				loopCounter  = i;				
				pdu = new BlockPdu(context);

				pdu.setPduType(0); // GET_REQ_MSG
				pdu.addOid(oids[i]);
				pdu.setRetryIntervals(retryIntervals);
				
				try
				{
					varbinds[i] = pdu.getResponseVariableBinding();
					if (  varbinds[i] == null )
					{
						Logger.getLogger("global").log(Level.WARNING, "Got null for oid " + oids[i]);
					}
				}
				catch (AgentException e)
				{
					//if exception is thrown, skip to next OID
					if ( e.getMessage().equals("Timed out") )
					{
						// A timeout is rethrown, ending the loop, so no further OIDs are tried
						// after an unreachable agent.
						throw e;
					}
					
					Logger.getLogger("global").log(Level.WARNING, "Get failed for oid " + oids[i], e);
					varbinds[i] = null;
				}
			}
		}
		catch (PduException e1)
		{
			Logger.getLogger("global").log(Level.WARNING, "PduException", e1);
			varbinds = null;
		}
		catch (IOException e1)
		{
			if ( debugMode )
				Logger.getLogger("global").log(Level.WARNING, "I/O Exception while attempting SNMP Get for oids starting with " + oids[loopCounter] , e1);

			varbinds = null;
		}

		// record the PDU error status, falling back to a general error
		try {
			// Only the status of the last OID's PDU is recorded.
			lastPduError = pdu.getErrorStatus();
		} 
		catch( Exception e )
		{
			if ( debugMode )
				Logger.getLogger("global").log(Level.WARNING, "Get failed for oids list starting with " + oids[0]); 

			lastPduError = 5;
		}

		debugMode = false;
		return varbinds;
	}

	/**
	 * Like snmpGetIndividualVariableBindings, but returns values. An IOException leaves the partly
	 * filled array as the result instead of null.
	 */
	public AsnObject[] snmpGetIndividualVariables()
	{
		if (oids == null)
		{
			return null;
		}

		AsnObject[] varbinds = new AsnObject[oids.length];

		// use the appropriate community
		if (currentCommunity != getCommunity)
		{
			context.setCommunity(getCommunity);
			currentCommunity = getCommunity;
		}

		try
		{
			for (int i = 0; i < oids.length; i++)
			{
				pdu = new BlockPdu(context);

				pdu.setPduType(0); // GET_REQ_MSG
				pdu.addOid(oids[i]);
				pdu.setRetryIntervals(retryIntervals);
				
				try
				{
					varbinds[i] = pdu.getResponseVariable();
					if (  varbinds[i] == null )
					{
						Logger.getLogger("global").log(Level.WARNING, "Got null for oid " + oids[i]);
					}
				}
				catch (AgentException e)
				{
					//if exception is thrown, skip to next OID
					if ( e.getMessage().equals("Timed out") )
					{
						throw e;
					}
					
					Logger.getLogger("global").log(Level.WARNING, "Get failed for oid " + oids[i], e);
					varbinds[i] = null;
				}
			}
		}
		catch (PduException e1)
		{
			Logger.getLogger("global").log(Level.WARNING, "PduException", e1);
			varbinds = null;
		}
		catch (IOException e1)
		{
			Logger.getLogger("global").log(Level.SEVERE, "I/O Exception while attempting SNMP get for oids starting at " + oids[0],e1);
			
		}

		// record the PDU error status, falling back to a general error
		try {
			lastPduError = pdu.getErrorStatus();
		} 
		catch( Exception e )
		{
			if ( debugMode )
				Logger.getLogger("global").log(Level.WARNING, "Get failed for oids list starting with " + oids[0]); 

			lastPduError = 5;
		}

		return varbinds;
	}
	

	/**
	 * Each successful call moves oid to the returned OID, so repeated calls walk the MIB. On
	 * failure oid is left unchanged.
	 */
	public varbind snmpGetNextVariableBinding()
	{
		varbind varbind = null;

		if (oid == null)
		{
			return varbind;
		}

		// use the appropriate community
		if (currentCommunity != getCommunity)
		{
			context.setCommunity(getCommunity);
			currentCommunity = getCommunity;
		}

		try
		{
			pdu = new BlockPdu(context);

			pdu.setPduType(2); // GETNEXT_REQ_MSG
			pdu.addOid(oid);
			pdu.setRetryIntervals(retryIntervals);

			varbind = pdu.getResponseVariableBinding();

			// remember the returned OID as the start of the next walk step
			if (varbind != null)
			{
				oid = varbind.getOid().toString();                        
			}
		}
		//catch snmp exceptions and print a message
		catch (Exception e)
		{
			if ( debugMode )
				Logger.getLogger("global").log(Level.WARNING, "GetNext failed for " + oid + ":" + e);

			varbind = null;
		}
		
		// record the PDU error status, falling back to a general error
		try {
			lastPduError = pdu.getErrorStatus();
		} 
		catch( Exception e )
		{
			if ( debugMode )
				Logger.getLogger("global").log(Level.WARNING, "Get failed for oids list starting with " + oids[0]); 

			lastPduError = 5;
		}
		
		return varbind;
	}

	public AsnObject snmpGetVariable()
	{
		AsnObject obj = null;

		if (oid == null)
		{
			return obj;
		}

		// use the appropriate community
		if (currentCommunity != getCommunity)
		{
			context.setCommunity(getCommunity);
			currentCommunity = getCommunity;
		}

		try
		{
			pdu = new BlockPdu(context);
			pdu.setPduType(0); // GET_REQ_MSG
			pdu.addOid(oid);
			pdu.setRetryIntervals(retryIntervals);

			obj = pdu.getResponseVariable();
		}
		// catch snmp exceptions and print a message
		catch (Exception ie)
		{
			if ( debugMode )
				Logger.getLogger("global").log(Level.WARNING, "Get failed for " + oid + ":" + ie);

			obj = null;
		}
		// record the PDU error status, falling back to a general error
		try {
			lastPduError = pdu.getErrorStatus();
		}
		catch( Exception e )
		{
			if ( debugMode )
				Logger.getLogger("global").log(Level.WARNING, "Get failed for oids list starting with " + oids[0]); 

			lastPduError = 5;
		}

		return obj;
	}

	public varbind snmpGetVariableBinding()
	{
		varbind varbind = null;

		if (oid == null)
		{
			return varbind;
		}

		// use the appropriate community
		if (currentCommunity != getCommunity)
		{
			context.setCommunity(getCommunity);
			currentCommunity = getCommunity;
		}

		try
		{
			pdu = new BlockPdu(context);

			pdu.setPduType(0); // GET_REQ_MSG
			pdu.addOid(oid);
			pdu.setRetryIntervals(retryIntervals);

			varbind = pdu.getResponseVariableBinding();
		}
		//catch snmp exceptions and print a message
		catch (Exception e)
		{
			if ( debugMode )
				Logger.getLogger("global").log(Level.WARNING, "Get failed for " + oid + ":" + e);

			varbind = null;
		}
		// record the PDU error status, falling back to a general error
		try {
			lastPduError = pdu.getErrorStatus();
		} 
		catch( Exception e )
		{
			if ( debugMode )
				Logger.getLogger("global").log(Level.WARNING, "Get failed for oids list starting with " + oids[0]); 

			lastPduError = 5;
		}

		return varbind;
	}

	/**
	 * Sends all OIDs in one GET. A result whose length differs from oids is returned as null.
	 */
	public varbind[] snmpGetVariableBindings()
	{
		varbind[] varbinds = null;

		if (oids == null)
		{
			return varbinds;
		}

		// use the appropriate community
		if (currentCommunity != getCommunity)
		{
			context.setCommunity(getCommunity);
			currentCommunity = getCommunity;
		}

		try
		{
			pdu = new BlockPdu(context);

			pdu.setPduType(0); // GET_REQ_MSG
			for (int i = 0; i < oids.length; i++)
			{
				pdu.addOid(oids[i]);
			}
			pdu.setRetryIntervals(retryIntervals);


			varbinds = pdu.getResponseVariableBindings();
		}
		//catch snmp exceptions and print a message
		catch (Exception e)
		{
			int lastError;

			try {
				lastError = pdu.getErrorStatus();
			} catch( Exception e2 ) {
				lastError = 5;
			}

			// a too-big response is retried one OID at a time
			if (lastError == 1)
			{
				if ( debugMode )
					Logger.getLogger("global").log(Level.WARNING, "snmpGetVariableBindings : returned too big for oids list starting with " + oids[0]);

				// The per-OID method sets lastPduError itself, so the checks below are skipped on
				// this path.
				return snmpGetIndividualVariableBindings();
			}
			else
			{
				if ( debugMode )
					Logger.getLogger("global").log(Level.WARNING, "Get failed for oids starting with " + oids[0] + ":" + e);
			}
		}
		// record the PDU error status, falling back to a general error
		try {
			lastPduError = pdu.getErrorStatus();
		} 
		catch( Exception e )
		{
			if ( debugMode )
				Logger.getLogger("global").log(Level.WARNING, "Get failed for oids list starting with " + oids[0]); 
			lastPduError = 5;
		}
		
		if ((varbinds != null) && (oids.length != varbinds.length))
		{
			varbinds = null;      
		}

		return varbinds;
	}


	// Same as snmpGetVariableBindings, but returns the objects directly
	// instead of the varbinds.
	public AsnObject[] snmpGetVariables()
	{
		AsnObject[] objects = null;

		if (oids == null)
		{
			return objects;
		}

		// use the appropriate community
		if (currentCommunity != getCommunity)
		{
			context.setCommunity(getCommunity);
			currentCommunity = getCommunity;
		}

		try
		{
			pdu = new BlockPdu(context);

			pdu.setPduType(0); // GET_REQ_MSG
			for (int i = 0; i < oids.length; i++)
			{
				pdu.addOid(oids[i]);
			}
			pdu.setRetryIntervals(retryIntervals);


			objects = pdu.getResponseVariables();
		}
		catch (RuntimeException e)
		{
			// Rethrown so only checked SNMP and I/O failures lead to the per-OID retry below.
			throw e;
		}
		// on snmp exceptions, retry one OID at a time
		catch (Exception e)
		{
			// Any checked failure, not only a too-big reply, is retried per OID. That retry
			// replaces pdu, so the status read next is from its last PDU.
			objects = snmpGetIndividualVariables();
		}

		// record the PDU error status, falling back to a general error
		try {
			lastPduError = pdu.getErrorStatus();
		} 
		catch (Exception e) {
			if ( debugMode )
				Logger.getLogger("global").log(Level.WARNING, "Get failed for oids list starting with " + oids[0]); 

			lastPduError = 5;
		}

		if ((objects != null) && (oids.length != objects.length))
		{
			objects = null;      
		}

		return objects;
	}

	/**
	 * Switches the session to the set community; the next get switches it back. Returns the value
	 * the agent sent in its reply.
	 */
	public AsnObject snmpSetVariable(AsnObject obj)
	{
		AsnObject newobj = null;

		if (oid == null)
		{
			return newobj;
		}

		// use the appropriate community
		if (currentCommunity != setCommunity)
		{
			context.setCommunity(setCommunity);
			currentCommunity = setCommunity;
		}

		try
		{
			pdu = new BlockPdu(context);
			pdu.setPduType(1); // SET_REQ_MSG
			pdu.addOid(oid, obj);
			pdu.setRetryIntervals(retryIntervals);
			newobj = pdu.getResponseVariable();
		}
		//catch snmp exceptions and print a message
		catch (Exception e)
		{
			if ( debugMode )
				Logger.getLogger("global").log(Level.WARNING, "Set failed for " + oid + ":" + e + " " + obj);
			newobj = null;
		}
		// record the PDU error status, falling back to a general error
		try {
			lastPduError = pdu.getErrorStatus();
		} 
		catch (Exception e) {
			if ( debugMode )
				Logger.getLogger("global").log(Level.WARNING, "Get failed for oids list starting with " + oids[0] + ":" + e + " " + obj); 

			lastPduError = 5;
		}

		return newobj;
	}

	/**
	 * After a GETNEXT walk, this is the last OID returned by the agent.
	 */
	public String getLastOID()
	{
		return oid;
	}

}
