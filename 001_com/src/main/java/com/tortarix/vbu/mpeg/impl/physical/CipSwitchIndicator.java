/*
 * Turns a polled indicator's integer text into a SwitchInteger. Text that is not a plain integer,
 * such as "1.5" or "", gives the default SwitchInteger instead. The indicator has no units.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.SwitchIndicator;
import com.tortarix.vbu.mpeg.api.physical.SwitchInteger;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbIndicatorDescription;
import com.tortarix.vbu.mpeg.impl.generated.pollstatus.JaxbCommonIFPollValues;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

class CipSwitchIndicator extends CipIndicator<SwitchInteger> implements SwitchIndicator
{
    public CipSwitchIndicator(RemoteVar<JaxbCommonIFPollValues> pollValues, JaxbIndicatorDescription description,
            PhysicalInterface parentIf)
    {
        super(pollValues, description, parentIf);
    }

    @Override
    public SwitchInteger getValue()
    {
        SwitchInteger newValue = null; 
        try
        {
            // Integer.valueOf accepts an optional sign, so "3" gives SwitchInteger(3) and "-1"
            // gives SwitchInteger(-1).
            newValue = new SwitchInteger(Integer.valueOf(packet.getValue()));
        }
        catch (NumberFormatException e)
        {
            newValue = new SwitchInteger(); // Default value of 0.
        }
        return newValue;
    }

    @SuppressWarnings("unchecked")
    public Class getValueType()
    {
        return SwitchInteger.class;
    }

    public String getUnits()
    {
        // Switch states carry no units.
        return null;
    }
}
