package com.tortarix.vbu.script;

/*
    This interface identifies the callbacks which must be implemented by every
    class which wants to parse SCP scripts
*/

public interface Callback {
	
	public void tableCallback(int pid,String tableTitle); // one table started on this pid
	public void descCallback(byte[] descriptor,int pid); // start of table descriptors
	public void errorCallback(int type,String message,String info); // Any error
	public void confCallback(String info,String reason); // Parser conformance reports
	/**
	 * Each converter receives the raw bytes of a text field and decodes them with the named
	 * character set.
	 */
	public String convertIsoLatinString(byte[] data); // ISO 8859-1 
	public String convertAribString(byte[] data); // ARIB STD B-24 
	public String convertXsiString(byte[] data); // ISO 8859-1 with possible VBU extensions
}
