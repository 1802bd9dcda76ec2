package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings;

import com.tortarix.vbu.mpeg.PropertyStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Contains the history for target connections.  These connections are stored in
 * a history list which is like a stack, with a maximum depth of {@code
 * maxConnectionHistorySize}.  The most recent connection is found at index 0 in
 * the list.
 *
 */
public class ConnectionHistory implements Preferences {
    
    public static final String NAME = "ConnectionHistory";
    
    private static final String HISTORY_PREFIX =
        "ConnectionHistory";
    private static final String CONNECTION_HISTORY_SIZE_KEY =
        HISTORY_PREFIX + ".Size";
    private static final String CONNECTION_ITEM_PREFIX =
        HISTORY_PREFIX + ".Connection";
    
    private List<HostNameAndPortItem> connectionHistory;
    private int maxConnectionHistorySize;
    
    //
    // Constructor
    //
    public ConnectionHistory() {
        // History holds at most 20 connections until setMaxHistorySize changes it.
        this.maxConnectionHistorySize = 20;
        this.connectionHistory = new ArrayList<HostNameAndPortItem>(this.maxConnectionHistorySize);
    }
    
    //
    // Copy Constructor
    //
    private ConnectionHistory(ConnectionHistory history) {
        this.maxConnectionHistorySize = history.maxConnectionHistorySize;
        // The list is copied, so adding to or trimming the copy leaves this history unchanged; the
        // items themselves are shared.
        this.connectionHistory = new ArrayList<HostNameAndPortItem>(history.connectionHistory);
    }
    
    /**
     * Get the maximum history size.
     */
    public int getMaxHistorySize() {
        return this.maxConnectionHistorySize;
    }
    
    /**
     * Set the maximum history size.  If the new size is not smaller than the
     * current number of items, no items will be removed.  Otherwise, the
     * last (oldest) items in the list will be removed until the number of items
     * is maxHistorySize.  IllegalArgumentException will be thrown if
     * maxHistorySize is < 0.
     */
    public void setMaxHistorySize(int maxHistorySize) {
        if (maxHistorySize < 0)
            throw new IllegalArgumentException("History size must be >= 0");
        
        this.maxConnectionHistorySize = maxHistorySize;
        
        this.trimToMaxSize();
    }
    
    /**
     * Add the given item to the front of the history.  Empty host names are
     * ignored.  If the connection is already in the history, it is moved to
     * the front.
     */
    public void addItem(String hostName, int port) {
        // A null host name throws NullPointerException here instead of being ignored.
        if (hostName.equals(""))
            return;
        
        HostNameAndPortItem newItem = new HostNameAndPortItem(
            hostName, HostNameAndPortItem.translatePort(port));
        
        // Duplicates are found with HostNameAndPortItem.equals and removed before the insert, so
        // each connection appears at most once.
        int index = indexOf(newItem);
        if (index > -1) {
            this.connectionHistory.remove(index);
        }
        this.connectionHistory.add(0, newItem);
        
        this.trimToMaxSize();
    }
    
    protected void trimToMaxSize() {
        // Runs after every insert and size change so the list never exceeds the maximum; a maximum
        // of 0 empties it.
        while (this.connectionHistory.size() > this.maxConnectionHistorySize) {
            // Remove the oldest item
            this.connectionHistory.remove(this.connectionHistory.size() - 1);
        }
    }
    
    protected void removeConnectionHistoryItem(HostNameAndPortItem item) {
        int itemIndex = indexOf(item);
        if (itemIndex > -1) {
            this.connectionHistory.remove(itemIndex);
        }
    }
    
    public List<HostNameAndPortItem> getHistory() {
        // Callers get a read-only view that follows later changes to this history.
        return Collections.unmodifiableList(this.connectionHistory);
    }
    
    protected int indexOf(HostNameAndPortItem search) {
        for (int index = 0; index < this.connectionHistory.size(); index++) {
            if (search.equals(this.getConnectionHistoryItem(index))) {
                return index;
            }
        }
        return -1;
    }
    
    /**
     * Returns the index of the first item whose toString form equals the given text, or -1 if
     * there is none.
     */
    public int contains(String item) {
        for (int index = 0; index < this.connectionHistory.size(); index++) {
            if (item.equals(this.getConnectionHistoryItem(index).toString()))
                return index;
        }
        return -1;
    }
    
    /**
     * Out-of-range indexes give null instead of an exception.
     */
    public HostNameAndPortItem getConnectionHistoryItem(int index) {
        if (index >= 0 && index < this.connectionHistory.size()) {
            return this.connectionHistory.get(index);
        }
        return null;
    }
    
    @Override
    public void setDefaults(Properties props) {
        // No defaults to set.
    }
    
    @Override
    public void updateSettingsFromProperties(Properties props) {
        
        int size = Integer.parseInt(
            props.getProperty(CONNECTION_HISTORY_SIZE_KEY, "0"));
        // Loading replaces the whole history; earlier entries are dropped.
        this.connectionHistory = new ArrayList<HostNameAndPortItem>(size);
        
        try {
            for (int i = size - 1; i >= 0; i--) {
                
                String key = CONNECTION_ITEM_PREFIX + Integer.toString(i);
                String entry = props.getProperty(key);
                // A gap in the numbered keys stops loading; items read before it are kept, since
                // they were already added.
                if (entry == null) {
                    throw new MissingResourceException("Property not found",
                        getClass().getName(), key);
                }
                
                HostNameAndPortItem item = new HostNameAndPortItem(entry);
                // Going through addItem drops empty host names and duplicates and trims to the
                // maximum size.
                this.addItem(item.getHostName(), item.getPort());
            }
        }
        catch (MissingResourceException missing) {
            Logger.getLogger("global").log(Level.WARNING,
                "Error loading connection history", missing);
        }
    }
    
    @Override
    public void updatePropertiesFromSettings(Properties props) {
        props.setProperty(CONNECTION_HISTORY_SIZE_KEY,
            Integer.toString(this.connectionHistory.size()));
        
        for (int i = 0; i < this.connectionHistory.size(); i++) {
            props.setProperty(CONNECTION_ITEM_PREFIX + Integer.toString(i),
                this.getConnectionHistoryItem(i).toString());
        }
        
        // Clears keys left from an earlier, longer history. Example: 3 items with a maximum of 20
        // removes Connection3 to Connection19. Keys at or beyond the maximum are not touched.
        for (int i = this.connectionHistory.size();
            i < this.maxConnectionHistorySize;
            i++)
        {
            props.remove(CONNECTION_ITEM_PREFIX + Integer.toString(i));
        }
    }
    
    @Override
    public Object clone() {
        return new ConnectionHistory(this);
    }
    
    @Override
    public PropertyStore getPropertyStore() {
        return null;
    }
}
