/*
 * Reads an XML list of the subtables of one table through SAX callbacks and reports each subtable
 * to the registered handlers. The field state records which element is being read. startElement
 * moves it inward, from TableInfo to SubtableIdKeys/SubtableId or to
 * Subtables/Subtable/Versions/Version, and endElement moves it back out on the matching closing
 * tag. The key names gathered under SubtableIdKeys are later paired with each Subtable's dotted
 * ID, so that element must come before Subtables. parse fires parseStarted, runs the SAX parse,
 * then fires parseEnded, and endElement fires subtableFound for each Subtable that yielded a
 * nonzero serial number.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGVersionInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class parses a list of the available subtables of a table.
 */
class SubtableListParser extends DefaultHandler
{
    // parser state
    private static final int WAITING      = 0;
    /**
     * Each constant names the innermost element being read; KEY is the only state whose text
     * content is kept.
     */
    private static final int TABLE        = 1;
    private static final int KEYS         = 2;
    private static final int KEY          = 3;
    private static final int SUBTABLES    = 4;
    private static final int SUBTABLE     = 5;
    private static final int VERSIONS     = 6;
    private static final int VERSION      = 7;
    
    // parser configuration
    private SAXParser parser;
    /**
     * Registered SubtableListParserHandler objects; it is a synchronized set, so the fire methods
     * can take consistent snapshots while other threads add or remove handlers.
     */
    private Set handlers;
    
    // parser state variables
    private SortedMap keys;
    /**
     * Key attribute of the SubtableId being read, used when its closing tag stores the buffered
     * text.
     */
    private int currentKey=0;
    private int state = WAITING;
    /**
     * Collects SubtableId text, which SAX may deliver over several characters calls.
     */
    private StringBuffer buffer;
    /**
     * This field and those down to ids hold the attributes of the Subtable being read;
     * startElement fills them and endElement hands them to the handlers.
     */
    private boolean obsolete;
    private String despina_id;
    private int pid;
    /**
     * Zero means no serial number was read, and endElement then reports nothing for the subtable.
     */
    private long lastAvailableSerialNumber;
    /**
     * Versions of the current subtable keyed by serial number; as a TreeMap it iterates in
     * ascending serial order, and the same map object goes to every handler for that subtable.
     */
    private Map<Long,MPEGVersionInfo> versionInfoMap;
    private IdentifierList ids;
    /**
     * From the TableInfo TableName attribute; appended as a table_name identifier to every
     * subtable's identifier list.
     */
    private String table_name;
    /**
     * From the TableInfo TableId attribute; if that is missing or invalid, the field keeps its
     * earlier value (0 before the first parse).
     */
    private int table_id;
    
    /**
     * Set when an Error element is seen; parse does not clear it.
     */
    private boolean isError = false;

    /**
    * Construct a parser on which one or more SubtableListParserHandler may be invoked.
    */
    public SubtableListParser()
    {
        // The fire methods lock this set while copying it into an array.
        handlers = Collections.synchronizedSet( new HashSet() );
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // With namespace awareness, SAX passes the local element name as sName, which every
        // element check compares against.
        factory.setNamespaceAware( true );
        factory.setValidating( false );
        versionInfoMap = new TreeMap();
        
        try
        {
            // External general and parameter entities are not fetched while parsing.
            factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            parser = factory.newSAXParser();
        }
        catch ( ParserConfigurationException pce )
        {
            // Configuration failures surface as unchecked exceptions, so construction either
            // yields a parser or throws.
            RuntimeException re = new RuntimeException( pce );
            throw re;
        }
        catch ( SAXException se )
        {
            RuntimeException re = new RuntimeException( se );
            throw re;
        }
    }

    
    /**
     * Callers check this after parse, since an Error element does not make parse throw.
     */
    public boolean returnedError()
    {
      return isError;
    }
    
    /**
    * Add a SubtableListParserHandler to the list of handlers to be notified of subtables.
    *
    * @param   handler  The handler to be invoked.
    */
    public void addHandler( SubtableListParserHandler handler )
    {
        // Set semantics: adding the same handler twice registers it once.
        handlers.add( handler );
    }

    public boolean hasHandlers()
    {
        return !handlers.isEmpty();
    }
    
    /**
    * Remove a SubtableListParserHandler from the list of handlers to be notified of subtables.
    *
    * @param   handler  The handler to be removed.
    */
    public void removeHandler( SubtableListParserHandler handler )
    {
        handlers.remove( handler );
    }
    
    /**
    * Handle the text contents of an element.
    */
    public void characters( char[] ch, int start, int length ) throws SAXException
    {
        // Only SubtableId text matters; text elsewhere, including whitespace between elements, is
        // ignored.
        switch ( state )
        {
            case KEY :
                buffer.append( ch, start, length );
                break;
                
            default :
                break;
        }
    }
    
    
    /**
    * Handle the end of an element.
    */
    public void endElement( String namespaceURI,
                            String sName, // simple name
                            String qName // qualified name
                                        ) throws SAXException
    {
        switch ( state )
        {
            case KEY :
                if ( sName.equalsIgnoreCase( "SubtableId" ) )
                {
                    // The text is lowercased; a repeated Key value replaces the name stored
                    // earlier under that key.
                    keys.put( new Integer( currentKey ), buffer.toString().toLowerCase() );
                    state = KEYS;
                }
                break;
                
            case KEYS :
                if ( sName.equalsIgnoreCase( "SubtableIdKeys" ) )
                    state = TABLE;
                break;
                
            case VERSION :
                if ( sName.equalsIgnoreCase( "Version" ) )
                {
                    state = VERSIONS;
                }
                break;
             
            case VERSIONS :
              if ( sName.equalsIgnoreCase( "Versions" ) )
              {
                  state = SUBTABLE;
              }
              break;
              
            case SUBTABLE :
                if ( sName.equalsIgnoreCase( "Subtable" ) )
                {
                    // A subtable whose serial number attributes could not be read leaves this at
                    // zero and is not reported.
                    if ( lastAvailableSerialNumber != 0 )
                        fireSubtableFound( pid, table_id, ids, despina_id, lastAvailableSerialNumber, obsolete, versionInfoMap );
                    state = SUBTABLES;
                }
                break;
                
            case SUBTABLES :
                if ( sName.equalsIgnoreCase( "Subtables" ) )
                    state = TABLE;
                break;
                
            case TABLE :
                if ( sName.equalsIgnoreCase( "TableInfo" ) )
                    state = WAITING;
                break;
                
            default :
                break;
        }
    }
    
    /**
    * Parse a subtable list and report subtables to interested handlers.
    *
    * @param   table_id  The ID of the table, passed on to the handlers when parsing starts.
    * @param   uri  Location of Result.
    */
    public void parse (int table_id, URI uri ) throws IOException, SAXException
    {
        // Resetting state lets an instance be reused after a parse that stopped partway through a
        // document.
        state = WAITING;
        fireParseStarted ( table_id );    
        // If the SAX parse throws, the exception propagates and parseEnded is not fired.
        parser.parse ( uri.toString(), this);
        fireParseEnded();
    }

    /**
    * Parse a subtable list and report subtables to interested handlers.
    *
    * @param   table_id  The ID of the table, passed on to the handlers when parsing starts.
    * @param   inputStream  Stream with result.
    */
    public void parse (int table_id, InputStream inputStream ) throws IOException, SAXException
    {
        state = WAITING;
        fireParseStarted ( table_id );    
        // Same sequence as the URI form, reading the document from the given stream.
        parser.parse ( inputStream, this);
        fireParseEnded();
    }
    
    /**
    * Handle the start of an element.
    */
    public void startElement(  String namespaceURI,
                            String sName,
                            String qName, // qualified name
                            Attributes attrs)
                            throws SAXException
    {
        // Checked before the state switch, so an Error element at any depth sets the flag without
        // changing state; its children are then handled by whatever state is current.
        if ( sName.equalsIgnoreCase( "Error" ) ) {
          // Return on any error message
          isError = true;
          return;
        }
        
        switch ( state )
        {
            case WAITING :
                if ( sName.equalsIgnoreCase( "TableInfo" ) )
                {
                    try
                    {
                        // Integer.decode accepts decimal, 0x hex and leading-0 octal, e.g. "0x42"
                        // gives 66; a missing attribute makes decode throw NullPointerException,
                        // which is logged at INFO.
                        table_id = Integer.decode( attrs.getValue( "TableId" ) ).intValue();
                    }
                    catch( NumberFormatException nfe )
                    {
                        Logger.getLogger( "global" ).log( Level.WARNING, "Invalid TableId attribute in TableInfo element", nfe );
                    }
                    catch( NullPointerException npe )
                    {
                        Logger.getLogger( "global" ).log( Level.INFO, "TableId attribute not found in TableInfo element", npe );
                    }
                    
                    table_name = attrs.getValue( "TableName" );
                    
                    // TABLE is entered even when TableId could not be read.
                    state = TABLE;
                }
                break;
                
            case TABLE :
                if ( sName.equalsIgnoreCase( "SubtableIdKeys" ) )
                {
                    // A fresh map per SubtableIdKeys element, so keys from an earlier table are
                    // not mixed in.
                    keys = new TreeMap();
                    state = KEYS;
                }
                else if ( sName.equalsIgnoreCase( "Subtables" ) )
                {
                    state = SUBTABLES;
                }
                break;
                
            case KEYS :
                if ( sName.equalsIgnoreCase( "SubtableId" ) )
                {
                    try
                    {
                        // If Key is missing or invalid the state stays KEYS, so this SubtableId's
                        // text is not buffered and its closing tag matches nothing.
                        currentKey = Integer.decode( attrs.getValue( "Key" ) ).intValue();
                        buffer = new StringBuffer();
                        state = KEY;
                    }
                    catch( NumberFormatException nfe )
                    {
                        Logger.getLogger( "global" ).log( Level.WARNING, "Invalid Key attribute in SubtableId element", nfe );
                    } catch(NullPointerException npe )
                    {
                        Logger.getLogger("global").log(Level.INFO, "Key attribute not found in SubtableId element", npe);
                    }
                }
                break;
                
            case VERSIONS :
                if ( sName.equalsIgnoreCase( "Version" ) )
                {
                    try
                    {
                        // A failure in any of these decodes skips the whole version entry; the
                        // state still moves to VERSION so that the closing Version tag is matched.
                        long serialNo = Long.decode( attrs.getValue( "SerialNumber" ) ).longValue();
                        long timestamp = Long.decode( attrs.getValue( "ArrivalTime" ) ).longValue();
                        int utcOffset = Integer.decode( attrs.getValue( "UTCOffset" ) ).intValue();
                        String versionNumberString = attrs.getValue( "VersionNumber" );
                        // -1 marks a version that has no VersionNumber attribute.
                        int versionNumber = -1;
                        
                        if( versionNumberString != null )
                        {
                            versionNumber = Integer.decode( versionNumberString ).intValue();
                        }
                        
                        int sectionCount = Integer.decode( attrs.getValue( "SectionCount" ) ).intValue();
                        // Any Complete value other than the exact string "0" counts as complete.
                        boolean complete = !attrs.getValue( "Complete" ).equals("0");
                        
                        VersionInfoImpl info = new VersionInfoImpl(versionNumber, sectionCount, timestamp, utcOffset, serialNo, complete );                        
                        // A repeated serial number replaces the earlier entry.
                        versionInfoMap.put(serialNo, info);                        
                    }
                    catch( NumberFormatException nfe )
                    {
                        Logger.getLogger( "global" ).log( Level.WARNING, "Invalid attribute in Version element", nfe );
                    }
                    
                    state = VERSION;
                }
                break;
                
            case SUBTABLE :
                if ( sName.equalsIgnoreCase( "Versions" ) )
                {
                    state = VERSIONS;
                    // A new map per Versions element, so this subtable's versions start empty.
                    versionInfoMap = new TreeMap();
                }
                break;
                
            case SUBTABLES :
                if ( sName.equalsIgnoreCase( "Subtable" ) )
                {
                    try
                    {
                        // Cleared first so that, if a later decode throws, values from the
                        // previous subtable are not reused; a zero serial number suppresses the
                        // report in endElement.
                        pid = 0;
                        lastAvailableSerialNumber = 0;
                        pid = Integer.decode( attrs.getValue( "PID" ) ).intValue();
                        
                        // keys must already hold the SubtableIdKeys names; if no such element came
                        // first, keys is null and the NullPointerException handler below drops
                        // this subtable, since no serial number has been read yet.
                        ids = this.buildIdentifierList( keys.values(), attrs.getValue( "ID" ), table_name );

                        despina_id = attrs.getValue( "DespinaSubtableID" );
                        
                        String currentSerialNumber = attrs.getValue( "CurrentSerialNumber" );
                        if( currentSerialNumber != null )
                        {
                            // CurrentSerialNumber takes precedence; LastCompleteSerialNumber is
                            // read only when it is absent, and a missing second attribute ends in
                            // the NullPointerException handler.
                            lastAvailableSerialNumber = Long.decode( currentSerialNumber ).longValue();
                        }
                        else
                        {
                            lastAvailableSerialNumber = Long.decode( attrs.getValue( "LastCompleteSerialNumber" ) ).longValue();
                        }

                        
                        String obsoleteString = attrs.getValue( "Obsolete" );                        
                        if( obsoleteString != null )
                        {
                            // Any nonzero number, such as "1" or "0x2", marks the subtable
                            // obsolete.
                            obsolete = Integer.decode( obsoleteString ).intValue() != 0;
                        }
                        else
                        {
                            obsolete = false;
                        }
                        
                          
                        String versionString = attrs.getValue("VersionNumber");
                        String sectionString = attrs.getValue("CurrentSectionCount");
                        // When both attributes are present, a single complete version entry is
                        // built from them, keyed by the serial number just read, with arrival time
                        // and UTC offset 0; a later Versions element replaces this map.
                        if( versionString != null && sectionString != null )
                        {
                            try
                            {
                                // Decoded as a long, then narrowed to int for VersionInfoImpl.
                                long version = Long.decode(versionString).longValue();
                                int sectionCount = Integer.decode(sectionString).intValue();
                                versionInfoMap = new TreeMap();
                                VersionInfoImpl info = new VersionInfoImpl( (int)version, sectionCount, 0, 0, lastAvailableSerialNumber, true);
                                versionInfoMap.put(lastAvailableSerialNumber, info);
                            }
                            catch( NumberFormatException nfe )
                            {
                                // A bad value here is only logged; the subtable is still reported
                                // with the attributes read so far.
                                Logger.getLogger( "global" ).log( Level.WARNING, "Invalid Version/Section element", nfe );
                            }
                        }

                    }
                    catch( NumberFormatException nfe )
                    {
                        Logger.getLogger( "global" ).log( Level.WARNING, "Invalid attribute in Subtable element", nfe );
                    }
                    catch( NullPointerException npe )
                    {
                       // A required attribute was not found; the subtable is not reported
                       // unless a serial number was read.
                    }
                    // SUBTABLE is entered even after a failure, so the closing Subtable tag is
                    // still matched.
                    state = SUBTABLE;
                }
                break;
                
            default:
                break;
        }
    }
    
    /**
     * Pairs each key name, in ascending key order, with the next dot-separated part of dottedID
     * parsed as a decimal long, then appends a table_name identifier. For keys {0:"k0", 1:"k1"}
     * and ID "1.1032" the list is k0=1, k1=1032, table_name. A missing or non-numeric part, as in
     * ID "1" or "1.x", gives -1 for that key, and parts beyond the last key are ignored.
     */
    private IdentifierList buildIdentifierList( Collection fields, String dottedID, String tableName )
    {
        ArrayList ids = new ArrayList( fields.size() );
        Iterator it = fields.iterator();
        StringTokenizer tokenizer = new StringTokenizer( dottedID, "." );
        
        while( it.hasNext() )
        {
            String key = (String)it.next();
            
            try
            {
                ids.add( new SubtableIdentifierImpl( key, Long.parseLong( tokenizer.nextToken() ) ) );
            }
            catch( Exception e )
            {
                ids.add( new SubtableIdentifierImpl( key, -1L ) );
                Logger.getLogger( "global" ).log( Level.WARNING, "Exception while parsing field '" + key + "' in dotted ID '" + dottedID + "'.", e );
            }
        }
        
        ids.add( IdentifierList.makeIdentifier( "table_name", tableName ) );
        
        return IdentifierList.wrap( ids );
    }
    
    private void fireParseEnded()
    {
        SubtableListParserHandler[] handlerArray = null;
        // Size and toArray run under one lock so the array is exactly filled; handlers are then
        // called outside the lock, so a handler may add or remove handlers without disturbing this
        // loop.
        synchronized( handlers )
        {
            handlerArray = new SubtableListParserHandler[ handlers.size() ];
            handlers.toArray( handlerArray );
        }
        for ( int i=0; i < handlerArray.length; i++ )
            handlerArray[ i ].parseEnded();
    }
    
    /**
     * Passes the table_id given to parse, not the TableId read from the document.
     */
    private void fireParseStarted( int table_id )
    {
        SubtableListParserHandler[] handlerArray = null;
        synchronized( handlers )
        {
            handlerArray = new SubtableListParserHandler[ handlers.size() ];
            handlers.toArray( handlerArray );
        }
        for ( int i=0; i < handlerArray.length; i++ )
            handlerArray[ i ].parseStarted ( table_id );
    }
        
    /**
     * Each handler receives its own SubtableInfo, but all of them share the same ids list and
     * versionInfoMap objects.
     */
    private void fireSubtableFound ( int pid, int table_id, IdentifierList ids, String despinaSubtableID, long lastAvailableSerialNumber, boolean obsolete, Map<Long,MPEGVersionInfo> versionInfoMap )
    {
        SubtableListParserHandler[] handlerArray = null;
        synchronized( handlers )
        {
            handlerArray = new SubtableListParserHandler[ handlers.size() ];
            handlers.toArray( handlerArray );
        }
        for ( int i=0; i < handlerArray.length; i++ )
            handlerArray[ i ].subtableFound ( new SubtableInfo( pid, table_id, ids, despinaSubtableID, lastAvailableSerialNumber, obsolete, versionInfoMap ) );
    }
}
