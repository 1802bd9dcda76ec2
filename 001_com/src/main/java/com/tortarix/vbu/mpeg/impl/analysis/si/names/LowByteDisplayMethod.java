/*
 * Shows the low byte of each numeric identifier by rewriting the values and passing them on to
 * DecHexMethod.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.impl.analysis.si.SubtableIdentifierImpl;

public class LowByteDisplayMethod extends DecHexMethod {
    public String display(SubtableIdentifier[] identifiers, String params) {
        // A new array is built so the caller's identifiers are left untouched.
        SubtableIdentifier[] newIds = new SubtableIdentifier[identifiers.length];
        
        for (int i = 0; i < identifiers.length; i++) {
            Object value = identifiers[i].getValue();
            if (value instanceof Number) {
                long longVal = ((Number) value).longValue();
                // Keeps the lowest eight bits, e.g. 0x1234 becomes 0x34 (52).
                longVal = longVal & 0xff;
                
                newIds[i] = new SubtableIdentifierImpl(identifiers[i].getFieldName(), longVal);
            }
            else {
                // Non-numeric values pass through unchanged.
                newIds[i] = identifiers[i];
            }
        }
        
        return super.display(newIds, params);
    }
}
