/*
 * Maps fixed name strings to a standard id plus an optional list of region ids, and answers
 * whether a Standard matches one name or any of several names. The table is filled once in the
 * static initializer and never changed. An unknown name raises a checked exception carrying that
 * name; it is not treated as a non-match.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;

import java.util.HashMap;
import java.util.Map;

class StandardMapping {
	
	static class UnknownStandardStringException extends Exception {
		final String name;
		
		UnknownStandardStringException(String name) {
			this.name = name;
		}
	}

	/**
	 * Names are exact, case-sensitive keys. An empty region array means every region of that
	 * standard matches.
	 */
	private static Map<String, StandardMapping> sStandardMappings = new HashMap<String, StandardMapping>();
	static {
		// Standards
		sStandardMappings.put("MPEG",        new StandardMapping(0,new int[]{}));
		sStandardMappings.put("DVB",         new StandardMapping(1,new int[]{}));
		sStandardMappings.put("DVB_STD",     new StandardMapping(1,new int[]{0}));
		sStandardMappings.put("DVB_DTG",     new StandardMapping(1,new int[]{1}));
		sStandardMappings.put("DVB_NORDIG",  new StandardMapping(1,new int[]{2}));
		sStandardMappings.put("DVB_AUS",     new StandardMapping(1,new int[]{4}));
		sStandardMappings.put("DVB_ECHOSTAR",new StandardMapping(1,new int[]{5}));
		sStandardMappings.put("DVB_XSI",     new StandardMapping(1,new int[]{7}));
    	sStandardMappings.put("ATSC",         new StandardMapping(2,new int[]{}));
    	sStandardMappings.put("ATSC_STD",     new StandardMapping(2,new int[]{0}));
    	sStandardMappings.put("ATSC_A78",     new StandardMapping(2,new int[]{1}));
    	sStandardMappings.put("ATSC_SCTE142", new StandardMapping(2,new int[]{2}));
    	sStandardMappings.put("ISDB",         new StandardMapping(3,new int[]{}));
    	sStandardMappings.put("ISDB_S",       new StandardMapping(3,new int[]{0}));
    	// This is the only entry with several regions: it matches standard 3 with region 1, 3, 4
    	// or 5.
    	sStandardMappings.put("ISDB_T",       new StandardMapping(3,new int[]{1,3,4,5}));
    	sStandardMappings.put("ISDB_P",       new StandardMapping(3,new int[]{3}));
    	sStandardMappings.put("ISDB_TB",      new StandardMapping(3,new int[]{4}));
    	sStandardMappings.put("ISDB_TBP",     new StandardMapping(3,new int[]{5}));
    	sStandardMappings.put("CHINA",        new StandardMapping(4,new int[]{}));
    	sStandardMappings.put("CHINA_DVB",    new StandardMapping(4,new int[]{0}));
    	sStandardMappings.put("CHINA_GB2312", new StandardMapping(4,new int[]{1}));
    	sStandardMappings.put("DCII",         new StandardMapping(5,new int[]{}));
	}

	private static StandardMapping MappingForString(String name) {
		return sStandardMappings.get(name);
	}
	
	static boolean nameIsMatchForStandard(String name, Standard standard) 
			throws UnknownStandardStringException {
		final StandardMapping map = MappingForString(name);
		if (map != null)
			return map.isMatch(standard);
		throw new UnknownStandardStringException(name);
	}
	
	static boolean hasMatchForStandard(String[] names, Standard standard) 
			throws UnknownStandardStringException {
		// Holds the exception of the most recent unknown name. It is thrown only if no name
		// matched, so a match anywhere in the array wins. For example, ["X", "DVB"] with a
		// standard of id 1 returns true.
		UnknownStandardStringException first = null;
		for (String name : names) {
			try {
				boolean match = nameIsMatchForStandard(name, standard);
				if (match) {
					return true;
				}
			} catch(UnknownStandardStringException e) {
				first = e;
			}
		}
		if (first != null) {
			throw first;
		}
		return false;
	}

	private final int   standard;
	private final int[] regions;
	
	private StandardMapping(int standard, int[] regions) {
		this.standard = standard;
		this.regions  = regions;
	}

	/**
	 * Example: "DVB_AUS" matches a standard with id 1 and region id 4. Region 2 gives false, and a
	 * standard with id 2 gives false whatever its region.
	 */
	private boolean isMatch(Standard std) {
		if (std.getId() == standard ) {
			if (regions.length > 0) {
				for (int region : regions) {
					if (std.getRegion().getId() == region) {
						return true;
					}
				}					
			} else {
				return true;
			}
		}
		return false;
	}
	
}
