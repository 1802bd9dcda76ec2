/*
 * Labels an EIT table id by the range it falls in and appends the DecHexMethod rendering of the
 * identifiers.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.api.analysis.si.NameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;

public class EitTableIdDisplayMethod extends DecHexMethod {
    public String display(SubtableIdentifier[] identifiers, String params) {
        // Only the first identifier's numeric value picks the label. An empty array or a
        // non-numeric first value gives an empty string.
        if (identifiers.length > 0) {
            StringBuilder sb = new StringBuilder();
            Number num = identifiers[0].getNumericValue();
            if (num != null) {
                int tblId = num.intValue();
                if (tblId == 0x4E) {
                    sb.append("EIT actual p/f");
                }
                else if (tblId == 0x4F) {
                    sb.append("EIT other p/f");
                }
                else if ((tblId >= 0x50) && (tblId < 0x60)) {
                    sb.append("EIT actual schedule");
                }
                else if ((tblId >= 0x60) && (tblId < 0x70)) {
                    sb.append("EIT other schedule");
                }
                
                // Ids outside every range get no label and no separator, only "table id " and the
                // base rendering.
                if (sb.length() > 0) {
                    sb.append(" - ");
                }
                sb.append("table id ");
                // All identifiers, not just the first, are passed on to the base class.
                sb.append(super.display(identifiers, params));
                
                return sb.toString();
                
            }
        }
        
        return "";
    }
    
// DisplayMethod implementation------------------------------------------------

    public void addNameChangedListener(NameChangedListener l) {
    }

    /**
     * Like addNameChangedListener, this does nothing, since the class keeps no listeners.
     */
    public void removeNameChangedListener(NameChangedListener l) {
    }
}
