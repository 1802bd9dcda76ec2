/*
 * Turns the program arguments into settings, parsing them once in the constructor into fields that
 * the getters then return unchanged. An argument starting with a slash or a dash is an option,
 * chosen by its second character without regard to case. Any other argument names the target and
 * file. Some options print a notice to standard output or an error to standard error, and the R
 * option also changes the JVM-wide default locale.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.client.avail.AppAvailability;

import java.util.Locale;
import java.util.logging.Level;

public class CommandLineParameters {
	
    /**
     * Set by the first C option or, if none came first, by the first argument that is not an
     * option; null when neither appears.
     */
    private String target = null;
    private String file = null;
    /**
     * Stays SEVERE unless an L option is given; an L option with no level digit gives ALL, not
     * this default.
     */
    private Level logLevel = Level.SEVERE;
    private boolean fileLoggingEnabled = false;
    private boolean debugFlag = false;
    private boolean noSplash = false;
    private boolean pcapRecord = false;
    
    private boolean targetMachineSpecified = false;
    
    private boolean tscaMode = false;
    private boolean monitorMode = false;
    private boolean userSpecified = false;
    private boolean userMode = false;
    /**
     * Null unless a P option carries a parseable integer.
     */
    private Integer commsChannel = null;
    private String coreSettings = null;
    
    /** Record pcap files from live streams.*/   
    private static final String PcapRecordOptionArg = "--enablepcaprecord";
    
	/**
	 * All parsing happens here, so every getter reflects the arguments given at construction.
	 */
	public CommandLineParameters(String[] args) {
		decode( args );
	}
	
    public String getTarget()
    {
        return target;
    }

    public String getFile()
    {
        return file;
    }
    
    public Level getLogLevel() 
    {
    	return logLevel;
    }
    
    public boolean isFileLoggingEnabled()
    {
    	return fileLoggingEnabled;
    }
    
    public boolean isDebug()
    {
        return debugFlag;
    }
    
    public boolean isNoSplash()
    {
        return noSplash;
    }
    
    /**
     * Allow recording of pcap files from live streams.
     * @return <code>true</code> if pcap files can be recorded from live streams.
     */
    public boolean allowPcapRecord() {
    	return pcapRecord;
    }
    
    public boolean isTargetMachineSpecified()
    {
        return targetMachineSpecified;
    }

    public boolean isTsca()
    {
        return tscaMode;
    }

    public boolean isMonitor()
    {
        return monitorMode;
    }
    
    public boolean isUserMode() {
        return userMode;
    }
    
    public boolean isUserSpecified() {
        return userSpecified;
    }

    public Integer getCommsChannel()
    {
        return commsChannel;
    }
    
    public String getCoreSettings()
    {
        return coreSettings;
    }
    
    /**
     * Walks the arguments left to right, so order settles conflicts: the first C option or bare
     * argument fixes target and the first of M and T wins, while later A/U, L, P and R options
     * overwrite earlier ones. Returns false only for an empty array, after the reset below.
     */
    private boolean decode( String[] args) 
    {
    	// Most of these are not needed
    	target = null;
    	file = null;
    	targetMachineSpecified = false;
        logLevel = Level.SEVERE;
        fileLoggingEnabled = false;
        userMode = false;
        userSpecified = false;
        debugFlag = false;
        noSplash = false;

        if (args.length == 0) {
			return false;
		}
        
        for (int i=0; i<args.length; i++)
        {
        	// Both prefixes are accepted and the option letter is the second character compared
        	// after upper-casing, so -d and /D both set debug mode.
        	if ( args[i].startsWith("/") || args[i].startsWith("-") )
        	{
                // Upper-casing the whole argument also upper-cases any value it carries, such as
                // the S settings text; only C, the long option and the error messages use the raw
                // argument.
                String opt = args[i].toUpperCase();
                switch ( opt.charAt(1) )
                {
                    case 'A':
                        userMode = false;
                        userSpecified = true;
                        break;
                        
                    case 'U':
                        userMode = true;
                        userSpecified = true;
                        break;
                        
                    case 'C':	// Connect to another machine
                        if ( target == null )
                        {
                            targetMachineSpecified = true;

                            // The host keeps its original case because it is cut from the raw
                            // argument; a bare -C means the local machine.
                            target = args[i].substring( 2 );
                            if ( target.length() == 0 )
                            {
                                target = "localhost";
                            }
                        }
                        break;
                    
                    case 'D':	// Debug 
                        debugFlag = true;
                        break;
                    
                    case 'L':	// command Line logging
                        // F may appear anywhere in the option, e.g. -L2F gives WARNING with file
                        // logging, while -LF gives ALL with file logging because F is then the
                        // level character.
                        if ( opt.indexOf('F') > -1 )	{
                        	// Enable file logging
                        	fileLoggingEnabled = true;
                        	System.out.println( "File logging enabled." );
                        }
                        
                        // log level. 2nd char; a missing level falls through to the default
                        switch ( opt.length() > 2 ? opt.charAt(2) : ' ' ) {
                        	case '0':
	                        	logLevel = Level.OFF;
	                        	System.out.println( "Logging disabled" );
	                        	break;
                        	case '1':
	                        	logLevel = Level.SEVERE;
	                        	System.out.println( "Log level: SEVERE" );
	                        	break;
                        	case '2':
	                        	logLevel = Level.WARNING;
	                        	System.out.println( "Log level: WARNING" );
	                        	break;
                        	case '3':
	                        	logLevel = Level.INFO;
	                        	System.out.println( "Log level: INFO" );
	                        	break;
                        	default:
                        	    logLevel = Level.ALL;
	                        	System.out.println( "Log level: ALL" );
	                        	break;
                        }
                        break;
                        
                        case 'M':	// Monitor
                            // M and T exclude each other: whichever comes first is kept and the
                            // other is ignored without a message.
                            if ( !tscaMode ) monitorMode = true;
                        	break;
                        
                        case 'N':	// No splash screen
                            noSplash = true;
                            break;

                        case 'P':       // Comms channel (port)
                            try
                            {
                                // The digits follow the letter directly, e.g. -P5000 gives 5000;
                                // on a parse error the previous value, null if none, is left in
                                // place.
                                commsChannel = Integer.valueOf(opt.substring(2));
                            }
                            catch (NumberFormatException e)
                            {
                                System.err.println("Invalid port specifier (" + opt + "). Using port 0.");
                            }
                            break;
                            
                        case 'R':	// Set default Locale
                            // Only a two-letter code changes the default locale, e.g. -Rfr or -RFR
                            // both give new Locale("fr"); anything else is ignored without a
                            // message.
                            String localeCode = opt.substring( 2 ).toLowerCase().trim();
                            
                            if ( localeCode.length() == 2 )
                            {
                            	Locale.setDefault( new Locale( localeCode ) );
                            }
                            break;

                        case 'S':   // core Settings
                            // The value must follow a colon, e.g. -S:abc gives ABC after
                            // upper-casing; -S, -S: or only spaces after the colon leave the value
                            // null and print the error below, unless an earlier S option already
                            // set it.
                            if ( (opt.length() > 3) && (opt.charAt(2) == ':') ) 
                            {
                                coreSettings = opt.substring(3).trim();
                                if ( "".equals(coreSettings) )
                                {
                                    coreSettings = null;
                                }
                            }
                            
                            if ( coreSettings == null )
                            {
                                System.err.println("Invalid format for settings (" + opt + "). Ignoring the settings.");
                            }
                            break;
                            
                            
                        case 'T':	// TSCA mode
                            if ( !monitorMode ) tscaMode = true;
                        	break;
                        	
                        case '-':
                        	// The long option is matched case-insensitively against the raw
                        	// argument and is reported as unrecognised when AppAvailability
                        	// reports demo mode, so pcapRecord can only become true outside demo
                        	// mode.
                        	if ( args[i].equalsIgnoreCase(PcapRecordOptionArg) ) {
                        		if ( AppAvailability.isDemo() ) {
                        			System.err.println("Unrecognised command line option '"+ args[i] + "'");
                        		} else {
                        			pcapRecord = true;
                        		}
                        	} else {
                        		System.err.println("Unrecognised command line option '"+ args[i] + "'");
                        	}
                        	break;

                        default:
                        	System.err.println("Unrecognised command line option '"+ args[i] + "'");
                			break;
			        
                } // End switch 
        	} else {
        		// File name or host name
        		if ( target == null ) {
        			// A bare argument fills target and file while each is still null, so one name
        			// serves as both host and file name; if a C option already set target only
        			// file is filled, and later bare arguments are ignored.
        			target = args[i];
        		}
        		if ( file == null ) {
        			file = args[i];
        		}
        	}
        }
        
        return true;
    }

	
	
}
