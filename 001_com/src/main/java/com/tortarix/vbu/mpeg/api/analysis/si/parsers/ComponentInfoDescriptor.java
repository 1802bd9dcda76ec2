/*
 * A descriptor that can render itself as a readable name and, given a ScriptParser, as readable
 * content.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;

public interface ComponentInfoDescriptor extends Descriptor {
	public String getUserFriendlyName();
	public String getUserFriendlyContent(ScriptParser scriptParser);
	
}
