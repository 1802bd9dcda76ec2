/*
 * Formats numeric identifier values as dates after SkyEvtParserImpl.mjdToDate converts them, using
 * a pattern given in params.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.NameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.impl.analysis.si.parsers.xsi.SkyEvtParserImpl;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class MjdDisplayMethod implements DisplayMethod {
    /**
     * SimpleDateFormat is not safe for concurrent use, so each thread keeps its own formats, one
     * per pattern string.
     */
    private ThreadLocal<Map<String, DateFormat>> threadLocalCache = 
            new ThreadLocal<Map<String, DateFormat>>() {
        protected Map<String, DateFormat> initialValue() {
            return new HashMap<String, DateFormat>();
        }        
    };
    
    public String display(SubtableIdentifier[] identifiers, String params) {
        DateFormat df = getDateFormat(params);
                
        StringBuilder sb = new StringBuilder();
        
        boolean first = true;
        // Values are joined with single spaces, and a non-numeric value is written with toString.
        for (SubtableIdentifier id : identifiers) {
            if (first) {
                first = false;
            }
            else {
                sb.append(" ");
            }
            
            Object value = id.getValue();
            if (value instanceof Number) {
                sb.append(df.format(SkyEvtParserImpl.mjdToDate(((Number) value).intValue())));
            }
            else {
                sb.append(value.toString());
            }
        }
        return sb.toString();
    }
    
    /**
     * A null or empty params selects dd-MMM-yyyy; params "yyyy-MM-dd", for example, builds a
     * second format and caches it under that key for this thread.
     */
    protected DateFormat getDateFormat(String params) {
        if (params == null) {
            params = "";
        }
        Map<String, DateFormat> cache = threadLocalCache.get();
        DateFormat df = cache.get(params);
        if (df == null) {
            // A pattern SimpleDateFormat rejects throws IllegalArgumentException before anything
            // is cached.
            df = (params.length() > 0) ? new SimpleDateFormat(params): 
                                                   new SimpleDateFormat("dd-MMM-yyyy");
            // Formatting in GMT keeps the output independent of the JVM's default time zone.
            df.setTimeZone(TimeZone.getTimeZone("GMT"));                                      
            cache.put(params, df);
        }
        
        return df;
    }

// DisplayMethod implementation------------------------------------------------

    public void addNameChangedListener(NameChangedListener l) {
    }


    /**
     * No listeners are kept, since the output depends only on the identifiers and params passed
     * in.
     */
    public void removeNameChangedListener(NameChangedListener l) {
    }   
}
