/*
 * Contract pairing a field name with a way to derive a SubtableIdentifier from a subtable.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;

public interface CustomIdentifier {
	String getFieldName();
	SubtableIdentifier getIdentifierForSubtable( MPEGSubtable subtable );
}
