/*
 * Builds the MPEG API on a new CoreComm opened for the given host; an IOException from creating
 * that CoreComm passes to the caller.
 */
package com.tortarix.vbu.mpeg.impl.mtm;

import com.tortarix.vbu.mpeg.api.MpegPreferences;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.client.app.Host;
import com.tortarix.vbu.mpeg.impl.MpegApiImpl;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;

import java.io.IOException;

public class MtmApi extends MpegApiImpl {

    public MtmApi(Host host, UserType userType, MpegPreferences preferences)
        throws IOException
    {
        super(new CoreComm(host, false), userType, preferences);
    }
}
