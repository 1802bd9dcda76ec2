/*
 * Names the EIT level of a table from the identifier carrying its pid.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.NameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;

public class IsdbEitLevel implements DisplayMethod {
    public String display(SubtableIdentifier[] identifiers, String params) {
        int pid = -1;
        for (int i = 0; i < identifiers.length; i++) {
            // The first identifier whose field name is exactly "pid" is used, and its value is
            // cast straight to Number.
            if (identifiers[i].getFieldName().equals("pid")) {
                pid = ((Number) identifiers[i].getValue()).intValue();
                break;
            }
        }
        // Only pids 0x12, 0x26 and 0x27 have names. A missing pid gives "NO PID" and any other
        // value gives "unknown".
        switch (pid) {
            case -1: return "NO PID";
            case 0x12: return "H-EIT";
            case 0x26: return "M-EIT";
            case 0x27: return "L-EIT";
            default: return "unknown";
        }
    }

    
// DisplayMethod implementation------------------------------------------------

    public void addNameChangedListener(NameChangedListener l) {        
    }


    /**
     * No listeners are kept, because the result depends only on the identifiers passed in.
     */
    public void removeNameChangedListener(NameChangedListener l) {        
    }   
}
