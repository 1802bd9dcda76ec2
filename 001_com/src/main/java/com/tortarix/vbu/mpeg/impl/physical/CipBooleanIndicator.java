/*
 * Reads a boolean status indicator from the card's polled values, as a CipIndicator whose packet
 * value is a string.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.physical.BooleanIndicator;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbIndicatorDescription;
import com.tortarix.vbu.mpeg.impl.generated.pollstatus.JaxbCommonIFPollValues;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

class CipBooleanIndicator extends CipIndicator<Boolean> implements BooleanIndicator {
    public CipBooleanIndicator(RemoteVar<JaxbCommonIFPollValues> pollValues, JaxbIndicatorDescription desc, PhysicalInterface parentIf) {
        super(pollValues, desc, parentIf);
    }

    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.impl.physical.CipIndicator#getValue()
     */

    public Boolean getValue() {
        // Only the exact string "0" reads as false; any other text, including an empty string,
        // reads as true.
        return !packet.getValue().equals("0");
    }

    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.api.physical.Indicator#getValueType()
     */

    public Class getValueType() {
        return Boolean.class;
    }

    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.api.physical.Indicator#getUnits()
     */

    public String getUnits() {
        // A boolean state has no unit, so null is returned.
        return null;
    }
}
