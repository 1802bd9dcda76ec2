/*
 * Keeps the most recent analysis parameters and a list of file analyses, newest first, capped at a
 * maximum size. addItem records any parameters as current and moves file-based ones to the front
 * of the list. Doing so drops an earlier entry with the same file name, ignoring case, and trims
 * the tail. Changes to the list or its limit notify HistoryChangedListener instances through the
 * ListenerSupport. As Preferences, it reads and writes the limit, the list size and each item
 * under indexed FileHistory keys in a Properties object.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AnalysisHistory implements Preferences
{
    public static final String NAME = "AnalysisHistory";
    private static final String HISTORY_PREFIX = "FileHistory";
    private static final String MAX_FILE_HISTORY_KEY = HISTORY_PREFIX + ".MaxSize";
    private static final String FILE_HISTORY_SIZE_KEY = HISTORY_PREFIX + ".Size";
    /**
     * Keys become FileHistory.MaxSize and FileHistory.Size, and per item FileHistory.File0,
     * FileHistory.File1 and so on, which are passed as prefixes to FileAnalysisParameters.
     */
    private static final String FILE_ITEM_PREFIX = HISTORY_PREFIX+ ".File";

    ListenerSupport listeners = new ListenerSupport();

    private AnalysisParameters currentParameters = null;
    /**
     * Index 0 holds the most recent file, and after an add or a limit change the list holds at
     * most maxFileHistorySize entries.
     */
    private List< FileAnalysisParameters > fileHistory;
    private int maxFileHistorySize = 10;
    
    public interface HistoryChangedListener
    {
        public void historyListChanged();
    }
    
    public AnalysisHistory()
    {
        // The capacity only sizes the backing array; the cap itself is applied by trimToMaxSize.
        this.fileHistory = new ArrayList< FileAnalysisParameters >( this.maxFileHistorySize );
        notifyHistoryChangedListeners();
    }
    
    /**
     * Used by clone: the list is new, so adding or removing on one history leaves the other alone.
     * The parameter objects themselves are shared, and listeners are not carried over because the
     * copy gets its own ListenerSupport.
     */
    private AnalysisHistory( AnalysisHistory original )
    {
        this.currentParameters = original.currentParameters;
        this.maxFileHistorySize = original.maxFileHistorySize;
        this.fileHistory = new ArrayList< FileAnalysisParameters >( original.fileHistory );
        notifyHistoryChangedListeners();
    }

    public void addHistoryChangedListener( HistoryChangedListener listener )
    {
      listeners.addListener(  listener, HistoryChangedListener.class );
    }
    
    public void removeHistoryChangedListener( HistoryChangedListener listener )
    {
      listeners.removeListener(  listener, HistoryChangedListener.class );
    }
    
    /**
     * Calls historyListChanged on each listener registered under HistoryChangedListener, in the
     * order getListeners returns them.
     */
    public void notifyHistoryChangedListeners()
    {
      final Object[] ll = listeners.getListeners( HistoryChangedListener.class );
      for ( int i = 0; i < ll.length; i++ )
      {
        final HistoryChangedListener l = (HistoryChangedListener) ll[ i ];
        l.historyListChanged();
      }
    }

    /** Returns the maximum size that the file history will grow to */
    public int getMaxHistorySize()
    {
        return maxFileHistorySize;
    }

    /** Sets the maximum size that the file history will grow to */    
    public void setMaxHistorySize( int size )
    {
        // Zero is accepted and empties the list; lowering the limit from 10 to 4 on a full list
        // drops the six oldest entries before listeners are told.
        if( size < 0 )
            throw new IllegalArgumentException( "History size must be >= 0" );
        maxFileHistorySize = size;
        this.trimToMaxSize();
        notifyHistoryChangedListeners();
    }

    /** Adds a new current parameter, to the current parameter and history as necessary */
    public void addItem( AnalysisParameters parameters )
    {
        // Parameters that are not file-based only replace the current parameters, without touching
        // the list or notifying listeners.
        this.currentParameters = parameters;
        if( parameters instanceof FileAnalysisParameters )
            addFileHistoryItem( (FileAnalysisParameters)parameters );
    }

    public AnalysisParameters getCurrentParameters()
    {
        return currentParameters;
    }
    
    private void addFileHistoryItem( FileAnalysisParameters newParms )
    {
        if( newParms != null )
        {
            // 1- remove it from list, if it already exists
            final int matchIndex = indexOf( newParms );
            if( matchIndex > -1 )
                fileHistory.remove( matchIndex );
            // 2- add it to start of list
            fileHistory.add( 0, newParms );
            // 3- trim list down to max size
            this.trimToMaxSize();
        }
        notifyHistoryChangedListeners();
    }
    
    protected void trimToMaxSize()
    {
        // Removes from the tail, so the oldest entries are dropped first.
        while( fileHistory.size() > maxFileHistorySize )
            fileHistory.remove( fileHistory.size() - 1 );
    }
    
    /** Removes a FileAnalysisParameters from the history list */
    public void removeFileHistoryItem( FileAnalysisParameters parms )
    {
        final int index = indexOf( parms );
        if( index > -1 )
        {
        	fileHistory.remove( index );
        	notifyHistoryChangedListeners();
        }
    }

    /** Finds the index for a FileAnalysisParameters with the same file name as the supplied FileAnalysisParameters. */
    protected int indexOf( FileAnalysisParameters parms )
    {
        // Returns the first match or -1; parms and each stored file name must be non-null because
        // equalsIgnoreCase is called on the given name.
        for( int i=0; i < fileHistory.size(); i++ )
            if( parms.getFileName().equalsIgnoreCase( getFileHistoryItem( i ).getFileName() ) )
                return i;
        return -1;
    }
    
    /** Gets a history item by index */
    public FileAnalysisParameters getFileHistoryItem( int index )
    {
        // An index outside the list returns null instead of throwing.
        if( index < 0 || index >= fileHistory.size() )
            return null;
        else
            return fileHistory.get( index );
    }
    
    @Override
    public Object clone() 
    {
    	return new AnalysisHistory( this );
    }

    public void setDefaults( Properties dest )
    {
        // Only the maximum gets a default, 4; the in-memory starting value of 10 holds until
        // updateSettingsFromProperties reads this key.
        dest.setProperty( MAX_FILE_HISTORY_KEY, Integer.toString(4) );
    }
    
    public void updateSettingsFromProperties( Properties props )
    {
        // The maximum key has no fallback and must be present, for example from setDefaults, while
        // a missing size key gives an empty list.
        maxFileHistorySize = Integer.parseInt( props.getProperty( MAX_FILE_HISTORY_KEY ) );
        final int size = Integer.parseInt( props.getProperty( FILE_HISTORY_SIZE_KEY, "0" ) );
        fileHistory = new ArrayList< FileAnalysisParameters >( size );
        // A MissingResourceException while building an item ends loading and keeps the items read
        // so far.
        try
        {
	        for( int i = 0; i < size; i++ )
	        {
	            final String prefix = FILE_ITEM_PREFIX + Integer.toString( i );
	            final FileAnalysisParameters fap = new FileAnalysisParameters( prefix, props );
	            fileHistory.add( fap );
	        }
        }
        catch( MissingResourceException mre )
        {
            Logger.getLogger( "global" ).log( Level.WARNING, "Error loading file history", mre );
        }

        notifyHistoryChangedListeners();
    }

    public void updatePropertiesFromSettings( Properties props )
    {
        // Writes the keys that updateSettingsFromProperties reads, so three items save
        // FileHistory.Size=3 and entries under FileHistory.File0 to FileHistory.File2.
        props.setProperty( MAX_FILE_HISTORY_KEY, Integer.toString( maxFileHistorySize ) );
        props.setProperty( FILE_HISTORY_SIZE_KEY, Integer.toString( fileHistory.size() ) );
        for( int i = 0; i < fileHistory.size(); i++ )
        {
            final String prefix = FILE_ITEM_PREFIX + Integer.toString( i );
            getFileHistoryItem( i ).writeToProperties( prefix, props );
        }
    }

    public PropertyStore getPropertyStore()
    {
        return null;
    }

    /**
     * Returns the internal list itself, so changes made through it skip trimToMaxSize and listener
     * notification.
     */
    public List<FileAnalysisParameters> getHistoryList() { return fileHistory; }
}
