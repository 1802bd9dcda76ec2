package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.impl.analysis.si.IdentifierList;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.HTMLSummaryView;

/**
 * Search node backed by an IdentifierList, giving packet searches filtered to the list's "pid".
 */
public class SIFilteredNode extends PacketSearchNode
{
    private final MpegSession session;

    public SIFilteredNode( MpegSession mpegSession, IdentifierList list, NavigationTreeUpdater updater )
    {
        super( updater );
        this.session = mpegSession;
        setUserObject( list );
    }

    /**
     * Returns null when there is no transport stream, when pid is negative, or when the list has
     * no "pid" entry, which shows up as ArrayIndexOutOfBoundsException.
     */
    public PacketSearch getPacketSearch()
    {
        // Try to obtain the pid parameter from the user object
        IdentifierList idList = (IdentifierList)getUserObject();
        
        // Retrieve a filtered PacketSearch object from the transport stream 
        // which will provide a search context based on the pid.
        TransportStream ts = session.getTransportStream();
        
        PacketSearch result = null;
        try
        {
            // Narrows the value to int before the sign check.
            int pid = (int)idList.getIdentifierIntValue( "pid" );
            result = (ts != null && pid >= 0) ? ts.getSiFilteredPacketSearch( pid ) : null;
        }
        catch ( ArrayIndexOutOfBoundsException e )
        {
            // The info has not been provided. We must return null in this case, as we do not have an appropriate PacketSearch instance.
        }
        
        return result;
    }
    
    /**
     * Unfiltered search over the whole stream, or null without a transport stream.
     */
    public PacketSearch getAllPacketsSearch()
    {
        TransportStream ts = session.getTransportStream();
        return ts != null ? ts.getPacketSearch() : null;
    }
    
    public boolean isSinglePidFiltered()
    {
        // This node always uses a single-PID filtered search context.
        return true;
    }
    
    /**
     * Returns null when a required identifier is missing.
     */
    public String getText()
    {
        // Try to obtain the filter and pid parameters from the user object
        IdentifierList idList = (IdentifierList)getUserObject();
        
        String result = null;
        try
        {
            // A negative table_id gives the pid-only text. Any other value lists every identifier.
            int table_id = (int)idList.getIdentifierIntValue( "table_id" );
            
            // If a table_id is not provided, the node only differs by PID.
            if ( table_id < 0 )
            {
                // Default display string is just the pid with a generic 'si' prefix
                int pid = (int)idList.getIdentifierIntValue( "pid" );
                result = "SI/PSI carried on pid " + HTMLSummaryView.getDecHexString( pid );
            }
            else
            {
                // Create a string of all the identifier/value pairs
                StringBuilder resultBuf = new StringBuilder();
                
                // Optionally, a table name may be provided for a filtered node.
                // If it is present, prepend it to the output string, before the table_id
                SubtableIdentifier tableName = idList.findIdentifier( "table_name" );
                if ( tableName != null )
                    resultBuf.append( tableName.getValue().toString() ).append( " " );
                
                resultBuf.append( "table_id = " ).append( HTMLSummaryView.getDecHexString( table_id ) );
                
                SubtableIdentifier[] ids = idList.toArray();

                // Example: identifiers table_name "X", table_id and pid give "X table_id =
                // <decHex>, pid = <decHex>". table_id, table_name and despina_id are skipped in
                // this loop.
                for ( int index = 0; index < ids.length; index++ )
                {
                    if ( !ids[index].getFieldName().equals( "table_id" )
                            && !ids[index].getFieldName().equals( "table_name" )
                            && !ids[index].getFieldName().equals( "despina_id" ) )
                    {
                        resultBuf.append( ", " ).append( ids[index].getFieldName() ).append( " = " );
                        Object value = ids[index].getValue();
                        // Numbers are widened to long for decimal and hex display. Other values
                        // use toString.
                        if ( value instanceof Number )
                            resultBuf.append( HTMLSummaryView.getDecHexString( ((Number)value).longValue() ) );
                        else
                            resultBuf.append( value.toString() );
                    }
                }

                result = resultBuf.toString();
            }
        }
        catch ( ArrayIndexOutOfBoundsException e )
        {
            // The info has not been provided, so no text can be built.
        }
        
        return result;
    }
    
    @Override
    public Class[] getPacketViewClasses()
    {
        // Two views are shown for this node, in this order.
        return new Class[]{SITransportPacketView.class, SIPacketSectionsView.class};
    }
    
    @Override
    public void setUserObject( Object userObject )
    {
        // Values other than an IdentifierList, null included, are ignored silently, and the
        // previous user object stays.
        if ( userObject instanceof IdentifierList )
            super.setUserObject( userObject );
    }
}
