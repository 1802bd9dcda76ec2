package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.io.IOException;

/**
 * Class to perform the sets on the card (it uses the UpdatePrm http call to do this).
 */
class CipSettingSetter implements RemoteSetter<CipSettingSetter.CipSettingPair>
{
    public CoreComm coreComm;

    public CipSettingSetter(CoreComm coreComm)
    {
        this.coreComm = coreComm;
    }

    public boolean set(CipSettingPair data)
    {
        try
        {
            // Card and input are always sent as 0. The result is whatever callHttpCommand reports
            // for the expected reply "Success".
            return coreComm.callHttpCommand(HttpCommand.UpdatePrm, "Success", new HttpAccessor.QueryParameter("card", 0),
                    new HttpAccessor.QueryParameter("input", 0), new HttpAccessor.QueryParameter("prm", data.key), 
                    new HttpAccessor.QueryParameter("value", data.value));
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag so callers can still see it; the set then reports
            // failure.
            Thread.currentThread().interrupt();
        }
        catch (IOException e)
        {
            // failure is reported by returning false
        }
        return false;
    }

    public void dispose()
    {
    }

    /**
     * @param coreComm - The coreComm object required to do the sets.
     * @return - A RemoteVar that can be used to transform the gets and the sets into a single object.
     */
    public static RemoteVar<CipSettingPair> makeRemoteVar(CoreComm coreComm)
    {
        CipSettingSetter setter = new CipSettingSetter(coreComm);
        // Passes 2110, the same id that CipSetting.valueChanged answers by rereading poll data.
        return new RemoteVar<CipSettingPair>(coreComm, "CipSettingSetter", CoreComm.RelativeTime.DEFAULT, null, setter, MpegEvent.CIP_POLL_VALUES_CHANGED);
    }

    /**
     * Simple key/value class to allow the CipSettingSetter to be a RemoteSetter.
     */
    public static class CipSettingPair
    {
        public String key;
        public String value;

        public CipSettingPair(String key, String value)
        {
            this.key = key;
            this.value = value;
        }

        /**
         * Convenience constructor for ints instead of Strings.
         */
        public CipSettingPair(String key, int value)
        {
            // Sent as a decimal string, e.g. 42 becomes "42".
            this(key, String.valueOf(value));
        }
    }
}
