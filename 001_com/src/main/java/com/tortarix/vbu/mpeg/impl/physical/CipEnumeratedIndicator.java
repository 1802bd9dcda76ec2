/*
 * Shows a polled indicator whose raw value is an integer index as a text label. The constructor
 * picks the label list from the enumeration description whose ID equals the indicator's
 * enumeration ID. getValue parses the current packet value and looks it up in that list, answering
 * "--" when it cannot.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.StringIndicatorWithUnits;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbEnumerationDescription;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbIndicatorDescription;
import com.tortarix.vbu.mpeg.impl.generated.pollstatus.JaxbCommonIFPollValues;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class CipEnumeratedIndicator extends CipIndicator<String> implements StringIndicatorWithUnits {

    /**
     * Labels indexed by raw value; the constructor always leaves this non-null.
     */
    private List<String> enumerationDescriptions = null;

    public CipEnumeratedIndicator(RemoteVar<JaxbCommonIFPollValues> rv, JaxbIndicatorDescription data, PhysicalInterface cipIf, List<JaxbEnumerationDescription> descriptions) {
        super(rv, data, cipIf);
        // The first description with a matching ID wins, and later ones with the same ID are
        // ignored.
        for (JaxbEnumerationDescription desc : descriptions) {
            if (desc.getID() == data.getEnumerationID()) {
                enumerationDescriptions = StringUtils.getValues(desc.getValue());
                break;
            }
        }

        // With no matching description the list is empty, so getValue answers "--" for every value
        // instead of failing on null.
        if (enumerationDescriptions == null) {
            enumerationDescriptions = new ArrayList<String>();
        }
    }


    public String getValue() {
        try {
            // With labels [Off, On, Auto], "2" gives "Auto", "3" or "-1" gives "--", and a
            // non-integer such as "1.5" throws and also gives "--".
            int index = Integer.valueOf(packet.getValue());
            if (index < 0 || index >= enumerationDescriptions.size()) {
                return "--";
            }

            return enumerationDescriptions.get(index);
        }
        catch (NumberFormatException e) {
            return "--";
        }
    }

    public String getUnits() {
        return data.getUnits();
    }

    public Class getValueType() {
        return String.class;
    }

}
