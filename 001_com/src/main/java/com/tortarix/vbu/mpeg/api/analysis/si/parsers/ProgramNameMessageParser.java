/*
 * Gives one program name message: protocol version, language, program number, sequence and epoch,
 * four display flags, the main and alternate names, and indexed package names.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

public interface ProgramNameMessageParser {

	public byte getProtocolVersion();

	public String getLanguageCode();
	
	public int getProgramNumber();
	
	public int getSequence();

	public int getProgramEpochNumber();

	public boolean displayNameWhenNotAuth();

	public boolean useAltNameInPurchaseHistory();

	public boolean useAltNameIfNotAuth();

	public boolean displayRatings();

	public String getProgramName();

	public String getAlternateProgramName();

	public int getPackageNameCount();

	public String getPackageName(int packageIndex);
}
