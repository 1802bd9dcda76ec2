/*
 * Carries everything needed to analyse a recorded stream: host, file and file type, bitrate
 * handling, timestamp use, standard and region, the analyse-to-packet settings and an optional IP
 * filter. It is built either directly or from a Properties set whose keys are a caller prefix plus
 * fixed suffixes. writeToProperties writes the same keys back, passing the analyse-to-packet part
 * to AnalyseToPacketParams with the same prefix. Analysis is always deferred and never real-time,
 * and only standard and region change after construction.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.AnalyseToPacketParams;
import com.tortarix.vbu.mpeg.api.analysis.IPFilterParams;

import java.io.File;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 Carries the parameters used for a file analysis, and can read them from and write them to properties.
*/
public class FileAnalysisParameters implements AnalysisParameters
{
    private final Host host;

    // analysis info for a file based source
    private final String        fileName;
    private final int           filetype;
    private final boolean       detectBitrate;
    private final boolean       useTimestamps;
    private final boolean       useTTSTimestamps;
    private final int           prescanAmount;
    private final int           bitrate;

    // interpretation
    private int                 standard;
    private int                 region;

    private final AnalyseToPacketParams analyseToPacket;

    
    // analysis info for a browsed 'live' stream source
    private final boolean           browseIPStreams;
    /**
     * Null when none is passed in, or when reading from properties with a file type other than 1
     * or with unreadable filter values.
     */
    private final IPFilterParams    ipFilterParams;

    /**
     * Each key is appended to a caller prefix, e.g. prefix "File1" and FILENAME_KEY give
     * "File1.Name".
     */
    private static final String HOST_KEY = ".Host";
    private static final String PORT_KEY = ".Port";
    private static final String FILENAME_KEY = ".Name";
    private static final String FILETYPE_KEY = ".Type";
    private static final String BITRATE_KEY = ".Bitrate";
    private static final String DETECT_BITRATE_KEY = ".DetectBitrate";
    private static final String PRESCAN_KEY = ".Prescan";
    private static final String REGION_KEY = ".Region";
    private static final String STANDARD_KEY = ".Standard";
    private static final String USE_TIMESTAMPS_KEY = ".UseTimestamps";
    private static final String USE_TTS_TIMESTAMPS_KEY = ".UseTTSTimestamps";
    
    private static final String IPPARAMS_IPSRCADDRESS_KEY = ".IPParam.IPSource";
    private static final String IPPARAMS_IPDESTADDRESS_KEY = ".IPParam.IPDest";
    private static final String IPPARAMS_UDP_SRC_KEY = ".IPParam.UDPSrc";
    private static final String IPPARAMS_UDP_DEST_KEY = ".IPParam.UDPDest";
    private static final String IPPARAMS_USERTP_KEY = ".IPParam.UseRTP";
    
    public FileAnalysisParameters( Host host, String fileName, int filetype, boolean detectBitrate, int prescanAmount,
                                   boolean useTimestamps, boolean useTTSTimestamps, int bitrate, int standard, int region,
                                   AnalyseToPacketParams                   analyseToPacket,
                                   boolean                                 browseIPStreams,
                                   IPFilterParams                          ipFilterParams )
    {
    	// Checked only when assertions are enabled; the other arguments are stored as given.
    	assert host != null;
    	this.host = host; 
        this.fileName      = fileName;
        this.filetype      = filetype;
        this.detectBitrate = detectBitrate;
        this.prescanAmount = prescanAmount;
        this.useTimestamps = useTimestamps;
        this.useTTSTimestamps = useTTSTimestamps;
        this.bitrate       = bitrate;

        this.standard = standard;
        this.region   = region;

        this.analyseToPacket = analyseToPacket;

        this.browseIPStreams = browseIPStreams;
        this.ipFilterParams  = ipFilterParams;
    }
    
    /**
     * Host, port and file type fall back to localhost, 15700 and 0. Name, bitrate, detect-bitrate,
     * prescan, region and standard are required and throw MissingResourceException when absent,
     * and a non-numeric value throws NumberFormatException. The two timestamp flags fall back to
     * true and false with a logged warning.
     */
    public FileAnalysisParameters( String prefix, Properties properties )
        throws MissingResourceException
    {
        String hostName = getProperty( properties, prefix+HOST_KEY, "localhost" );
        int port = Integer.parseInt( getProperty( properties, prefix+PORT_KEY, Integer.toString( 15700 ) ) );
        // The host type is looked up from the stored name and port in the same way as
        // ConnectionParams.createHost.
        host = new Host( hostName, port, MpegHostType.getTypeForHost( hostName, port, 1 ).getValue() );
        fileName           = getProperty(  properties, prefix+FILENAME_KEY                            );
        filetype           = Integer.parseInt( getProperty( properties, prefix+FILETYPE_KEY, Integer.toString(0) ) );        
        bitrate            = Integer.parseInt( getProperty( properties, prefix+BITRATE_KEY                ) ); 
        // Boolean.valueOf gives true only for "true" in any case, so any other stored text reads
        // as false.
        detectBitrate      = Boolean.valueOf(  getProperty( properties, prefix+DETECT_BITRATE_KEY         ) );        
        prescanAmount      = Integer.parseInt( getProperty( properties, prefix+PRESCAN_KEY               ) );
        region             = Integer.parseInt( getProperty( properties, prefix+REGION_KEY                ) );
        standard           = Integer.parseInt( getProperty( properties, prefix+STANDARD_KEY              ) );
        useTimestamps      = getBooleanWithDefault( properties, prefix+USE_TIMESTAMPS_KEY, true );
        useTTSTimestamps   = getBooleanWithDefault( properties, prefix+USE_TTS_TIMESTAMPS_KEY, false );

        // Reads its own keys under the same prefix; writeToProperties mirrors this by passing the
        // same prefix on.
        analyseToPacket = new AnalyseToPacketParams( prefix, properties );
        
        browseIPStreams = false;
        IPFilterParams ipParams = null;

        // IP filter parameters are only stored for file type 1
        if ( filetype == 1 )
        {
            // Any missing key, bad address literal or bad port number is logged and leaves the
            // filter null instead of failing the whole load.
            try
            {
                IpAddress ipSource = IpAddress.fromLiteralString( getProperty( properties, prefix+IPPARAMS_IPSRCADDRESS_KEY  ) );
                IpAddress ipDest   = IpAddress.fromLiteralString( getProperty( properties, prefix+IPPARAMS_IPDESTADDRESS_KEY ) );
                
                int udpSource      = Integer.parseInt( getProperty( properties, prefix+IPPARAMS_UDP_SRC_KEY  ) );
                int udpDest        = Integer.parseInt( getProperty( properties, prefix+IPPARAMS_UDP_DEST_KEY ) );

                boolean useRTP     = Boolean.valueOf(  getProperty( properties, prefix+IPPARAMS_USERTP_KEY  ) );
    
                ipParams = new IPFilterParams( ipSource, ipDest, udpSource, udpDest, useRTP );
            }
            catch (Exception e)
            {
                Logger.getLogger( "global" )
                      .log( Level.WARNING, "Invalid IP filter parameters specified", e );
            }
        }

        // Assigned once after the try so the final field is set on every path.
        ipFilterParams = ipParams;
    }
    
    /**
     * Falls back to defaultValue only when the key is missing, since Boolean.valueOf does not
     * throw; a present but unusual value such as "yes" gives false.
     */
    protected boolean getBooleanWithDefault( Properties properties,
                                             String key,
                                             boolean defaultValue )
    {
        boolean result = defaultValue;
        try
        {
            result = Boolean.valueOf(  getProperty( properties, key )  );
        }
        catch (Exception e)
        {
            Logger.getLogger( "global" )
                  .log( Level.WARNING, "Value for '"+key+"' not found/invalid. Using default.", e );
        }

        return result;
    }

    @Override
	public Host getHost() {
		return host;
	}

	/**
     Returns the full file name.
    */
    public String getFileName()
    {
        return fileName;
    }

    @Override
	public String getShortName()
    {
        // Keeps only the last path element, e.g. /streams/a.ts gives a.ts; fileName must not be
        // null, since the File constructor rejects null.
        return new File(fileName).getName();
    }

    public int getFileType()
    {
        return filetype;
    }

    public boolean detectBitrate()
    {
        return detectBitrate;
    }

    public int getPrescanAmount()
    {
        return prescanAmount;
    }

    public boolean useTimestamps()
    {
        return useTimestamps;
    }

    @Override
    public boolean useTTSTimestamps() {
        return useTTSTimestamps;
    }

    public int getBitrate()
    {
        return bitrate;
    }
    
    @Override
    public int getStandardId()
    {
        return standard;
    }

    @Override
    public int getRegionId()
    {
        return region;
    }

    public AnalyseToPacketParams analyseToPacket()
    {
        return analyseToPacket;
    }
    
    public boolean getBrowseIPStreams()
    {
        return browseIPStreams;
    }

    public IPFilterParams getIPFilterParams()
    {
        return ipFilterParams;
    }


    /**
     * Writes every key the properties constructor reads, so reading back restores the same values,
     * except that filter values are read back only for file type 1 and browseIPStreams is not
     * stored. Properties rejects null values, so fileName must be set.
     */
    public void writeToProperties( String prefix, Properties properties )
    {
        properties.setProperty( prefix+HOST_KEY,                                  host.name         );
        properties.setProperty( prefix+PORT_KEY,                        Integer.toString( host.port ) );
        properties.setProperty( prefix+FILENAME_KEY,                              fileName          );
        properties.setProperty( prefix+FILETYPE_KEY,                    Integer.toString( filetype   ));

        properties.setProperty( prefix+BITRATE_KEY,                     Integer.toString( bitrate    ));
        properties.setProperty( prefix+DETECT_BITRATE_KEY,              Boolean.toString( detectBitrate ));
        properties.setProperty( prefix+PRESCAN_KEY,                     Integer.toString( prescanAmount ));

        properties.setProperty( prefix+REGION_KEY,                      Integer.toString( region        ));
        properties.setProperty( prefix+STANDARD_KEY,                    Integer.toString( standard      ));
        properties.setProperty( prefix+USE_TIMESTAMPS_KEY,              Boolean.toString( useTimestamps ));
        properties.setProperty( prefix+USE_TTS_TIMESTAMPS_KEY,          Boolean.toString( useTTSTimestamps ));
        // Filter keys are written whenever a filter exists, whatever the file type.
        if ( ipFilterParams != null )
        {
            properties.setProperty( prefix+IPPARAMS_IPSRCADDRESS_KEY,   ipFilterParams.getIPSource().toString()     );
            properties.setProperty( prefix+IPPARAMS_IPDESTADDRESS_KEY,  ipFilterParams.getIPDest().toString()       );
            properties.setProperty( prefix+IPPARAMS_UDP_SRC_KEY,        Integer.toString(ipFilterParams.getUDPSource()) );
            properties.setProperty( prefix+IPPARAMS_UDP_DEST_KEY,       Integer.toString(ipFilterParams.getUDPDest())   );
            properties.setProperty( prefix+IPPARAMS_USERTP_KEY,         Boolean.toString(ipFilterParams.getUseRTP())    );   
        }
        analyseToPacket.writeToProperties( prefix, properties );
    }

    /**
     * Used for required keys: a missing key throws MissingResourceException naming this class and
     * the key.
     */
    private String getProperty( Properties properties, String key )
            throws MissingResourceException
    {
        String result = properties.getProperty( key );
        if ( result == null )
            throw new MissingResourceException( "Property not found: "+key, getClass().getName(), key );

        return result;
    }

    /**
     * Used for optional keys; a key that is present with an empty value is returned as it is, and
     * Integer.parseInt then rejects it for the port and file type.
     */
    private String getProperty( Properties properties, String key, String defaultValue )
    {
        String result = properties.getProperty( key );
        if ( result == null )
        	result = defaultValue;
        
        return result;
    }

    @Override
    public void updateInterpretation( int standard, int region )
    {
        this.standard = standard;
        this.region   = region;
    }

    /**
     * Final, so subclasses keep file analysis deferred and not real-time.
     */
    @Override
    public final boolean isDeferred()
    {
        return true;
    }

    @Override
    public final boolean isRealtime()
    {
        return false;
    }

    /**
     * Returns -1, the same interface id that ConnectionAnalysisParameters gets by default.
     */
    @Override
    public int getInterfaceId() {
    	return -1;
    }

}
