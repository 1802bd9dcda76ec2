package com.tortarix.vbu.mpeg.impl.corecomm;

import java.util.List;
import java.util.Vector;

import uk.co.westhawk.snmp.stack.AsnObjectId;
import uk.co.westhawk.snmp.stack.varbind;

/**
 * Encapsulation of utility methods that perform SNMP operations.
 */
public class SnmpUtils
{
	/**
	 * Perform an SNMP get bulk.
	 */
	public static List<varbind> getBulk(SnmpTarget s, String oid)
	{
		// Walks with repeated GETNEXT requests, not a GETBULK PDU. It stops at the first error or
		// the first OID outside the tree. Returns an empty list, never null, when nothing is
		// found.
		Vector<varbind> vbList = new Vector<varbind>();
		int	done;
		AsnObjectId	treeId;				// the top of the tree being bulked

		// Leaves s's current OID at the first OID past the tree, or at the last one that
		// succeeded.
		s.setObjectID(oid);
		treeId = new AsnObjectId(oid);
		done = 0;
		while (done == 0)
		{
			varbind vb = s.snmpGetNextVariableBinding();
			if (vb == null)					// if we got an error
			{
				done = 1;
			}
			else							// else we got a varbind
			{
				AsnObjectId	rspOid = vb.getOid();	// get the OID from the VarBind

				if (SnmpTarget.isInSubTree(treeId, rspOid))
				{
					vbList.addElement(vb);		// save array of variable bindings
				}
				else
				{
					done = 1;
				}
			}
		}
			
		return vbList;
	}
	
	public static List<String> testBulk(SnmpTarget s, String oid, String stopOid)
	{
		// Walks like getBulk but collects error text instead of values. It also stops once the
		// returned OID's string equals stopOid exactly.
		Vector<String> errors = new Vector<String>();
		int	done;
		AsnObjectId	treeId;				// the top of the tree being bulked
		AsnObjectId	rspOid = null;

		s.setObjectID(oid);
		treeId = new AsnObjectId(oid);
		done = 0;
		while (done == 0)
		{			
			varbind vb = s.snmpGetNextVariableBinding();
			if (vb == null)					// if we got an error
			{
				done = 1;
			}
			else							// else we got a varbind
			{
				rspOid = vb.getOid();	// get the OID from the VarBind

				if(  SnmpTarget.isInSubTree(treeId, rspOid) )
				{
					// check to see if stopOID is found during test
					if ( rspOid.getValue().equals(stopOid) )
						done = 1;
				}
				else
					done = 1;
			}
			
			//
			// logic for bulk test
			// if an error code, add error to errors vector
			//
			if ( s.getLastError() != 0 )
			{
				// Checked every iteration, including the one that ends the walk.
				System.out.println("error " + SnmpConstantsInstance.getErrorField(s.getLastError()));
				errors.add("SNMP Error code: SnmpConstants." + SnmpConstantsInstance.getErrorField(s.getLastError()) + 
					" while getting " + s.getLastOID());  
			}
			
		}
		
		return errors;
	}

	/**
	 * Fetches oid.first through oid.last inclusive, in either direction, and stops at the first
	 * missing index. Equal bounds fetch only oid.first.
	 */
	public static List<varbind> getTableElements(SnmpTarget s, String oid, int firstIndex, int lastIndex )
	{
		Vector<varbind> vbList = new Vector<varbind>();
		int	index;

		boolean lessThan = (firstIndex < lastIndex);

		index = firstIndex;
		s.setObjectID( oid + "." + index );
		varbind vb = s.snmpGetVariableBinding();

		if (vb == null)
		{
			return vbList;
		}
		vbList.addElement(vb);

		// step past the first index and move the end bound one further so the last index is included
		if ( lessThan )
		{
			index++;
			// For 3..5, index becomes 4 and the bound 6, so 4 and 5 are fetched. For 5..3, index
			// becomes 4 and the bound 2, so 4 and 3 are fetched.
			lastIndex += 1;
		}
		else
		{
			index--;
			lastIndex -= 1;
		}

		while( index != lastIndex )
		{
			s.setObjectID( oid + "." + index );
			vb = s.snmpGetVariableBinding();

			if (vb == null)
			{
				break;
			}
			
			vbList.addElement(vb);
			if ( lessThan )
				index++;
			else
				index--;
		}

		return vbList;
	}
}
