package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.impl.analysis.si.tables.TableSerialNumberMonitor;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorManager;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.BitSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * Push-model object that notifies listeners when subtables appear, disappear, or change versions.
 * <p>
 * In order to determine if a subtable of interest has changed, the <em>current serial number</em> for that subtable is compared to the value for the last version of the table that was read.
 * The serial numbers, which can be obtained from the Core, represent a complex summary of MPEG data received by Core for a particular Table ID, Table Extension, and Private Data Specifier.
 */
public class SubtableMonitor extends Monitor 
    implements SubtableListParserHandler, MonitorListener, SubtableDataSource
{
    /**
     * Indexed by table id. oldSerialNumbers holds the numbers last taken by threadProc.
     * newSerialNumbers holds the latest numbers that had a change in tableIdMask. changedNumbers
     * holds the table ids that differ. All three are guarded by serialNumberLock.
     */
    private int[] oldSerialNumbers, newSerialNumbers;
    private BitSet changedNumbers;
    private BitSet tableIdMask;
    private TableSerialNumberMonitor serialNumberMonitor;
    private int waitAtStart_ms;
    
    private Object serialNumberLock = new Object();
    
    /**
     * Construct a SubtableMonitor.
     * 
     * @param comm  The mediator used to access the Core's <em>SubtableList</em>.
     * @param serialNumbers  The TableSerialNumberMonitor that reports serial number changes.
     * @param tableIdMask  A mask of Table IDs to listen for changes to.
     * @param monitorInterval_ms  The interval at which checks for changes to subtables should be made.
     * @param waitAtStart_ms  The delay before the first check.
     * @param name  The name of the SI table that this subtable monitor is interested in watching.
     */
    public SubtableMonitor( CoreComm comm, TableSerialNumberMonitor serialNumbers, BitSet tableIdMask, int monitorInterval_ms, int waitAtStart_ms, String name )
    {
        super( comm, 1 );
        serialNumberMonitor = serialNumbers;
        this.tableIdMask = tableIdMask;
        setMonitorInterval( monitorInterval_ms );
        this.waitAtStart_ms = waitAtStart_ms;
        
        StringBuilder b = new StringBuilder(name);
        b.append( " - SubtableMonitor [");
        
        // Lists whichever set is shorter. Mask {66} gives "table ids 66, ". A mask of all of 0-255
        // except 3 gives "NOT table ids 3, ". An empty mask lists every id from 0 to 255 after
        // NOT.
        if( tableIdMask.cardinality() < (tableIdMask.length()/2) )
        {
            b.append( "table ids " );
            for( int i = tableIdMask.nextSetBit( 0 ); i >= 0; i = tableIdMask.nextSetBit( i+1 ) )
            {
                b.append( Integer.toString( i ) + ", " );
            }
        }
        else
        {
            b.append( "NOT table ids " );
            // nextClearBit never returns -1, so the 256 bound ends the loop; table ids are 8-bit.
            for( int i = tableIdMask.nextClearBit( 0 ); i >= 0 && i < 256; i = tableIdMask.nextClearBit( i+1 ) )
            {
                b.append( Integer.toString( i ) + ", " );
            }
        }
        b.append( "]" );
        setMonitorName( b.toString() );
        
        
        // Fills the serial number arrays before a listener can trigger valueChanged.
        reset();
    }
    
    /**
     * Forget all known serial numbers, so that every subtable is read again
     * on the next serial number update.
     */
    public void reset()
    {
        synchronized( serialNumberLock )
        {
            oldSerialNumbers = TableSerialNumberMonitor.constructSerialNumberArray();
            newSerialNumbers = TableSerialNumberMonitor.constructSerialNumberArray();
            changedNumbers = new BitSet();
        }
    }
    
    // implementation of SubtableListParserHandler
    
    /**
     * Called when parsing the subtable list has started.
     */
    public void parseStarted( int table_id )
    {}
    
    /**
     * Called when parsing the subtable list has completed.
     */
    public void parseEnded()
    {}
    
    /**
     * Notify listeners that a new subtable description has been parsed.
     * @param subtableInfo Information about the subtable.
     */
    public void subtableFound( SubtableInfo subtableInfo )
    {
        try
        {
            // After shutdown begins, each remaining subtable is dropped. The exception is not
            // passed into the SAX parser, so parsing runs to the end of the document without
            // notifying.
            checkShutdownFlag();
            notifyListeners( MpegEvent.SUBTABLE_MONITOR_SUBTABLE_FOUND, subtableInfo.tableid, subtableInfo ); // subtable available
        }
        catch( MonitorManager.ShuttingDownException sde )
        {} // Stop parsing available subtables
    }

    protected void init()
   {
       // After init the start delay is 1 ms, whatever waitAtStart_ms the constructor was given.
       waitAtStart_ms = 1;
   }

   protected int getStartDelay()
    {
        return waitAtStart_ms;
    }

    /**
     * Query the Core for the subtables of every table id whose serial number has changed.
     * 
     * @return always <code>false</code>.
     * @throws InterruptedException  The thread was interrupted while waiting for synchronization with the host object.
     */
    protected boolean threadProc() throws MonitorManager.ShuttingDownException, InterruptedException
    {
        int index;
        SubtableListParser parser = null;
        
        // Pending stays set while the Core is down, so the work is retried on a later interval.
        if ( getCoreComm().isAlive() && hasPending() )
        {
            BitSet changedNumbers = null;
        
            // Taken and cleared together under the lock. A valueChanged during the queries
            // compares against the numbers adopted here and sets pending again. It replaces
            // this.changedNumbers rather than changing it, so the local reference stays stable.
            synchronized( serialNumberLock )
            {
                changedNumbers = this.changedNumbers;
                oldSerialNumbers = newSerialNumbers;
                setPending( false );
            }
            
            // Every table id starts out skipped. It leaves the set only when a stream parses
            // without exception or the Core answers not found. A null stream keeps it.
            Set skippedTables = new TreeSet();
            
            index = changedNumbers.nextSetBit( 0 );

            while ( index >= 0 )
            {
                Integer tableIndex = new Integer( index );
                skippedTables.add( tableIndex );
                checkShutdownFlag();
                notifyListeners( MpegEvent.SUBTABLE_MONITOR_PARSE_STARTED, index, this ); // parsing started
                
                try
                {
                    InputStream stream = getCoreComm().callHttpQuery( HttpCommand.AvailableSubtables, new HttpAccessor.QueryParameter[]{ new HttpAccessor.QueryParameter("tableid", index) } );
    
                    if( stream != null )
                    {
                      parser = new SubtableListParser();
                        parser.addHandler( this );
                        parser.parse( index, stream );
                        parser.removeHandler( this );
                        
                      // An error response counts as done: no subtables, and the table is not
                      // retried.
                      if ( parser.returnedError() )
                      {
                        Logger.getLogger( "global" ).log( Level.WARNING, "Core returned error response for " + HttpCommand.AvailableSubtables + " (table_id " + tableIndex + "). Assuming no subtables present for table id." );
                      }
                        skippedTables.remove( tableIndex );
                    }
                }
                catch( SAXException e )
                {
                    Logger globalLogger = Logger.getLogger( "global" );
                    globalLogger.log( Level.WARNING, "XML error while parsing " + HttpCommand.AvailableSubtables, e );
                    if ( e.getException() != null )
                    {
                      globalLogger.log( Level.WARNING, "caused by: ", e.getException() );
                    }
                }
                catch( FileNotFoundException e )
                {
                    // Remove this table id from the list of tables that we may need to try again.
                    skippedTables.remove( tableIndex );
                }
                catch( IOException e )
                {
                  Logger globalLogger = Logger.getLogger( "global" );
                  globalLogger.log( Level.WARNING, "Error while processing " + HttpCommand.AvailableSubtables, e );
                  if ( e.getCause() != null )
                  {
                    globalLogger.log( Level.WARNING, "Caused by: ", e.getCause() );
                  }
                }
                
                // The parsing-ended event is not sent after shutdown.
                if( !hasShutdown() )
                    notifyListeners( MpegEvent.SUBTABLE_MONITOR_PARSE_ENDED, index, this ); // parsing ended

                index = changedNumbers.nextSetBit( index+1 );
            }
            
            synchronized ( serialNumberLock )
            {
                Iterator it = skippedTables.iterator();
                
                while( it.hasNext() )
                {
                    int tableIndex = ((Integer)it.next()).intValue();
                    Logger.getLogger( "global" ).log( Level.WARNING, "Failed to parse table id " + tableIndex + ": invalidating serial number to trigger new read" );
                    // Zeroing the last-read number lets a later serial number report flag this
                    // table again.
                    oldSerialNumbers[ tableIndex ] = 0;
                }
            }
            
            if( !skippedTables.isEmpty() )
            {
                serialNumberMonitor.reset();
            }
        }
        
        return false;
    }
    
    // implementation of MonitorListener
    
    public void valueChanged( MpegEvent evt )
    {
        switch( evt.getEventId() )
        {
            // Compared against the numbers threadProc last took, not the last reported ones. So
            // replacing a still-pending changedNumbers loses no change. Changes outside
            // tableIdMask never set pending.
            case MpegEvent.TABLE_SERIAL_NUMBERS_CHANGED: // serial numbers
                synchronized( serialNumberLock )
                {
                    int[] newNumbers = (int[])evt.getInfo();
                    BitSet changedNumbers = TableSerialNumberMonitor.compareSerialNumbers( oldSerialNumbers, newNumbers );
                    
                    changedNumbers.and( tableIdMask );
                    
                    if ( !changedNumbers.isEmpty() )
                    {
                        this.newSerialNumbers = newNumbers;
                        this.changedNumbers = changedNumbers;
                        setPending( true );
                    }
                }
                break;
                
            default:
                break;
        }
    }
    
    public synchronized void addListener(MonitorListener listener)
    {
        if(  !hasListeners() )
        {
            // The first listener seeds a comparison with the current numbers before subscribing,
            // so existing subtables are read without waiting for a change.
            MpegEvent evt = new MpegEvent(MpegEvent.TABLE_SERIAL_NUMBERS_CHANGED, 0, serialNumberMonitor.getCurrentSerialNumbers());
            valueChanged(evt);
            serialNumberMonitor.addListener(this);
        }
            
        super.addListener(listener);
    }
    
    public synchronized void removeListener(MonitorListener item)
    {
        boolean hadListeners = hasListeners();
        super.removeListener(item);
        
            // Unsubscribes only when the last listener goes.
            if(  hadListeners && !hasListeners() )
            serialNumberMonitor.removeListener( this );
    }

    /**
     * Get Binary data of a particular subtable from the Core.
     * 
     * @param tableExt The table extension of the subtable.
     * @param serialNumber The serial number of the table to be retrieved.
     * @return The binary data for the subtable from the Core.
     * @throws InterruptedException The thread was interrupted while waiting for synchronization with the host object.
     * @throws IOException An I/O error occured communicating with the Core.
     * @see CoreComm#callHttpBinaryQuery(HttpCommand, HttpAccessor.QueryParameter[])
     */
    
    public byte[] getSubtableData(String tableExt, long serialNumber) throws InterruptedException, IOException
     {
      CoreComm core = null;

      try
      {
          // A shutdown becomes an InterruptedException. null is returned only when the Core is
          // missing or shutdown was seen. A null reply becomes an IOException naming the query.
          // The stream is fixed at 1.
          checkShutdownFlag();
        core = getCoreComm();
        if ( hasShutdown() || core == null )
        {
          return null;
        }
        
        byte[] data = core.callHttpBinaryQuery(HttpCommand.SubtableData, new HttpAccessor.QueryParameter("stream", 1), new HttpAccessor.QueryParameter("tableext", tableExt), new HttpAccessor.QueryParameter("serialnumber", serialNumber));
        if (data == null) {
          StringBuilder sb = new StringBuilder();
          sb.append(HttpCommand.SubtableData.toString());
          sb.append(" failed. Stream:");
          sb.append(1);
          sb.append(" tableext:");
          sb.append(tableExt);
          sb.append(" serialnumber");
          sb.append(serialNumber);
          throw new IOException(sb.toString());
        }
        return data;
      } catch(InterruptedException e) {
        Logger.getLogger("global").info("** SubtableMonitor was interrupted **");
        throw e;
      } catch(MonitorManager.ShuttingDownException e) {
        throw new InterruptedException();
      }
      
    }
}
