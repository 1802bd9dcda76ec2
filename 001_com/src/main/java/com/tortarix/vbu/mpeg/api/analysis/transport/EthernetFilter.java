/*
 * Holds one Ethernet data-flow filter: a name, a source IP address string, a destination IP
 * address string and a UDP destination port, any of which may be null. equals and hashCode compare
 * these four fields, ignoring case for the names and addresses. compareTo orders filters by name
 * for display, puts the default-named filter first, and breaks ties with a per-instance ID taken
 * from a static counter. The ID never takes part in equals or hashCode, so two filters with the
 * same fields are equal but still sort in creation order.
 */
package com.tortarix.vbu.mpeg.api.analysis.transport;

import com.tortarix.vbu.mpeg.UiString;

public class EthernetFilter implements Comparable
{
	//----------------------------- local fields ------------------------- 
	private static int filterCount = 0;
	private int filterID = 0;
	private String filterName = null;
	private String sourceIPAddress = null;
	private String destIPAddress = null;
	private Integer udpDestinationPort = null;
	//----------------------------- constructor -------------------------- 
	public EthernetFilter()
	{
		filterID = filterCount++;
	}
	public EthernetFilter(String name, String src, String dest, Integer port)
	{
		filterID = filterCount++;
		filterName = name;
		sourceIPAddress = src;
		destIPAddress = dest;
		udpDestinationPort = port;
	}
	
	/**
	 * Copies the ID as well as the fields, so the copy and the original tie at every step of
	 * compareTo and it returns 0 for them.
	 */
	public EthernetFilter(EthernetFilter filter)
	{
		filterID = filter.filterID;
		filterName = filter.getFilterName();
		sourceIPAddress = filter.getSourceIPAddress();
		destIPAddress = filter.getDestIPAddress();
		udpDestinationPort = filter.getUDPDestinationPort();
	}
	
	//----------------------------- public interface --------------------- 
	public void set(String name, String src, String dest, Integer port)
	{
		filterName = name;
		sourceIPAddress = src;
		destIPAddress = dest;
		udpDestinationPort = port;
	}

	public String getFilterName()
	{
		return filterName;
	}
	public String getSourceIPAddress()
	{
		return sourceIPAddress;
	}
	public String getDestIPAddress()
	{
		return destIPAddress;
	}
	public Integer getUDPDestinationPort()
	{
		return udpDestinationPort;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) 
	{
		if ( o == this )
		{
			return true;
		}
		if ( o instanceof EthernetFilter )
		{
			EthernetFilter filter = (EthernetFilter)o;
			if ( this.filterName == null ? filter.filterName != null : !this.filterName.equalsIgnoreCase(filter.filterName) )
			{
				return false;
			}
			else if ( this.sourceIPAddress == null ? filter.sourceIPAddress != null : !this.sourceIPAddress.equalsIgnoreCase(filter.sourceIPAddress) )
			{
				return false;
			}
			else if ( this.destIPAddress == null ? filter.destIPAddress != null: !this.destIPAddress.equalsIgnoreCase(filter.destIPAddress) )
			{
				return false;
			}
			else if ( this.udpDestinationPort == null ? filter.udpDestinationPort != null: !this.udpDestinationPort.equals(filter.udpDestinationPort) )
			{
				return false;
			}
			return true;
		}
		return false;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() 
	{
		// A filter whose four fields are all null hashes to 31860737: 17 multiplied by 37 four
		// times gives 629, 23273, 861101, 31860737.
		int hashCode = 17;
		hashCode = 37*hashCode + (this.filterName == null ? 0 : caseInsensitiveHash(this.filterName));
		hashCode = 37*hashCode + (this.sourceIPAddress == null ? 0 : caseInsensitiveHash(this.sourceIPAddress));
		hashCode = 37*hashCode + (this.destIPAddress == null ? 0 : caseInsensitiveHash(this.destIPAddress));
		hashCode = 37*hashCode + (this.udpDestinationPort == null ? 0 : this.udpDestinationPort.hashCode());
		return hashCode;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Object o) 
	{
		// An argument that is not an EthernetFilter leaves compare at 0. Null names sort after any
		// named filter, and two null names fall through to the ID tie-break.
		int compare = 0;
		if ( o instanceof EthernetFilter )
		{
			EthernetFilter filter = (EthernetFilter)o;
			// put the default filter at the top of the list
			if ( this.getFilterName() != null && this.getFilterName().equalsIgnoreCase(UiString.getString("AnalysedDataFlow")) 
					&& filter.getFilterName() != null && !filter.getFilterName().equalsIgnoreCase(UiString.getString("AnalysedDataFlow")) )
			{
				compare = -1;
			}
			else if ( this.getFilterName() == null || filter.getFilterName() == null )
			{
				if ( this.getFilterName() != null && filter.getFilterName() == null )
				{
					compare = -1;
				}
				else if ( this.getFilterName() == null && filter.getFilterName() != null )
				{
					compare = 1;
				}
			}
			else if ( filter.getFilterName().equalsIgnoreCase(UiString.getString("AnalysedDataFlow")) && !this.getFilterName().equalsIgnoreCase(UiString.getString("AnalysedDataFlow")) )
			{
				compare = 1;
			}
			else
			{
				// Case-sensitive, unlike equals: "Video" sorts before "video" because 'V' is code
				// point 86 and 'v' is 118, so the two names do not tie.
				compare = this.getFilterName().compareTo(filter.getFilterName());
			}
			if ( compare == 0 ) 
			{
				// Ties go by creation order, so filter 3 sorts before filter 7 when both have the
				// same name.
				compare = Integer.valueOf(this.filterID).compareTo(filter.filterID);
			}
		}
		return compare;
	}
	
	/**
	 * Returns the same string that compareTo tests for when it moves a filter to the top.
	 */
	public static final String getDefaultFilterName() { return UiString.getString("AnalysedDataFlow"); }
	/**
	 * Hash that agrees with equalsIgnoreCase: each code point is folded to upper and then lower case.
	 */
	private static int caseInsensitiveHash(String s)
	{
		int h = 0;
		for (int i = 0; i < s.length(); )
		{
			int cp = s.codePointAt(i);
			h = 31*h + Character.toLowerCase(Character.toUpperCase(cp));
			i += Character.charCount(cp);
		}
		return h;
	}
	@Override
	public String toString()
	{
		// Only non-null fields are written, so a filter named A with port 5000 and no addresses
		// prints {FilterName:A, DestUDPPort:5000}.
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		addToString("FilterName", filterName, sb);
		addToString("SrcIPAddr", sourceIPAddress, sb);
		addToString("DestIPAddr", destIPAddress, sb);
		addToString("DestUDPPort", udpDestinationPort == null ? null : udpDestinationPort.toString(), sb);
		sb.append("}");
		return sb.toString();
	}
	private void addToString(String labelPrefix, String label, StringBuilder sb)
	{
		if(label != null)
		{
			// A length above 1 means an entry already follows the opening brace, so the separator
			// goes only between entries.
			if(sb.length() > 1){ sb.append(", "); }
			sb.append(labelPrefix); sb.append(":"); sb.append(label);
		}
	}
}
