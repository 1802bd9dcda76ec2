/*
 * Shows the provider name instead of the service name, reusing the table search and listener
 * wiring of DvbServiceDisplayMethod.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabase;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SdtParser;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;

/*
 * Class for retrieving a service provider from a SDT for a service_id, using
 * methods in DvbServiceDisplayMethod.
 */

public class DvbServiceProviderMethod extends DvbServiceDisplayMethod {
    
	public DvbServiceProviderMethod(MPEGSI si, SubtableDatabase database,
			Standard standard) {
		super(si, database, standard);
	}

    /**
     * A service that cannot be found gives an empty string rather than the joined identifier
     * values.
     */
    protected String getServiceNotFoundString(SubtableIdentifier[] identifiers) {
        return "";        
    }
    
    /**
     * Called only when the SDT lookup found the service entry.
     */
    protected String getStringFromService(SdtParser.ServiceEntry service) {
    	return service.getServiceProvider();
    }
}
