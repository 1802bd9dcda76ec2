package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings;

import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.api.analysis.transport.EthernetFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class FilterPreferences implements Preferences {

    public static final String NAME = "FilterPreferences";
    
    //delimits the ethernet filter fields
    private static final String FILTER_PROPERTY_LIST_SEPARATOR = "\u001F";
    
    //placeholder written for a null field
    private static final String NULL_FILTER_PROPERTY = "null";
    
    //marks the end of one filter record
    private static final String DATA_FLOW_FILTER_END = "\u001E";
    
    private static final String ETHERNET_DATA_FLOW_FILTER_KEY =
        "ethernetDataFlowFilters";
    
    private List<EthernetFilter> ethernetDataFlowFilterList;
    
    public FilterPreferences() {
        //nothing to do
    }
    
    /**
     * A null list stays null. Otherwise the list is copied but the EthernetFilter objects are
     * shared with the source.
     */
    public FilterPreferences(FilterPreferences other) {
        if (other.getDataFlowFilterList() != null)
            this.ethernetDataFlowFilterList = new ArrayList<EthernetFilter>(
                other.getDataFlowFilterList());
    }
    
    public void setDataFlowFilterList(List<EthernetFilter> filterList) {
        // The given list is kept as is, not copied, so later changes by the caller are seen here.
        this.ethernetDataFlowFilterList = filterList;
    }
    
    public List<EthernetFilter> getDataFlowFilterList() {
        return ethernetDataFlowFilterList;
    }

    /*
     * Preferences Interface Methods
     */

    public void setDefaults(Properties properties) {
        // Null means no filters; it is written as an empty string.
        ethernetDataFlowFilterList = null;
    }

    /**
     * Call the individual methods that deal with writing to the properties structure
     */
    public void updatePropertiesFromSettings(final Properties properties) {
        if (properties != null)
            writeDataFlowFiltersToProperties(properties);
    }

    /**
     * Encode the ethernet filter list into a single key,value pair.
     * Each filter is written as its name, source IP, destination IP and UDP
     * destination port, each followed by the unit separator (0x1F), and
     * terminated by the record separator (0x1E).  Records are joined with the
     * unit separator.  Null fields are written as "null".  These separator
     * characters therefore cannot be part of a filter field.
     *     
     * @param props the properties to write into
     */
    private void writeDataFlowFiltersToProperties(final Properties props) {
        if (ethernetDataFlowFilterList != null) {
            // Starts with room for about 30 characters per filter.
            StringBuilder filterList = new StringBuilder(
                ethernetDataFlowFilterList.size()*30); //initial capacity estimate
            
            //now add them
            for (EthernetFilter filter : ethernetDataFlowFilterList) {
                //add the delimiter before if we already have filters in stream
                if (filterList.length() > 0) {
                    filterList.append(FILTER_PROPERTY_LIST_SEPARATOR);
                }
                // A null name is appended as the text "null" and read back as that text, since
                // names are not decoded.
                filterList.append(filter.getFilterName());
                filterList.append(FILTER_PROPERTY_LIST_SEPARATOR);
                filterList.append(filter.getSourceIPAddress() == null ? 
                    NULL_FILTER_PROPERTY : filter.getSourceIPAddress());
                filterList.append(FILTER_PROPERTY_LIST_SEPARATOR);
                filterList.append(filter.getDestIPAddress() == null ?
                    NULL_FILTER_PROPERTY : filter.getDestIPAddress());
                filterList.append(FILTER_PROPERTY_LIST_SEPARATOR);
                filterList.append(filter.getUDPDestinationPort() == null ?
                    NULL_FILTER_PROPERTY : filter.getUDPDestinationPort());
                filterList.append(FILTER_PROPERTY_LIST_SEPARATOR);
                //now add the record separator
                filterList.append(DATA_FLOW_FILTER_END);
            }
            props.setProperty(ETHERNET_DATA_FLOW_FILTER_KEY, 
                filterList.toString());
        } 
        else {
            //if there are no filters, then just put a blank string into the
            //key value pair.
            props.setProperty(ETHERNET_DATA_FLOW_FILTER_KEY, "");
        }
    }
    
    public void updateSettingsFromProperties(final Properties props) {
        readDataFlowFiltersFromProperties(props);
    }

    /**
     * Decode the ethernet filter list written by
     * writeDataFlowFiltersToProperties and append the filters to the
     * current list.
     * 
     * @param props the properties to read from
     */
    private void readDataFlowFiltersFromProperties(final Properties props) {
        // Read filters are appended, so reading twice without clearing duplicates them. After a
        // read the list is never null.
        if (ethernetDataFlowFilterList == null) {
            ethernetDataFlowFilterList = new ArrayList<EthernetFilter>();
        }
        //filters read here are added to any filters already in the list.
        String filterListStr = 
            props.getProperty(ETHERNET_DATA_FLOW_FILTER_KEY);
        if ((filterListStr != null) && (filterListStr.length() > 0)) {
            //parse into filters
            String[] filters =
                filterListStr.split(FILTER_PROPERTY_LIST_SEPARATOR);
            String filterName = null;
            String sourceIP   = null;
            String destIP     = null;
            String port       = null;
            
            for (String value : filters) {
                if (value.equalsIgnoreCase(DATA_FLOW_FILTER_END)) { 
                    //encountered a record separator
                    //fill in the blanks.
                    sourceIP =   decodeFilterProperty(sourceIP);
                    destIP =     decodeFilterProperty(destIP);
                    port =       decodeFilterProperty(port);
                    
                    // Only checked when assertions are enabled.
                    assert filterName != null;
                    EthernetFilter newFilter = new EthernetFilter();
                    newFilter.set(
                        filterName, sourceIP, destIP, port != null ? Integer.parseInt(port) : null);
                    ethernetDataFlowFilterList.add(newFilter);
                    //null the local entries
                    filterName = sourceIP = destIP = port = null;
                } 
                else { //not yet a delimiter found, so continues fields 
                    // Tokens fill name, source, destination and port in that order; further tokens
                    // before the RS are ignored.
                    if (filterName == null) {
                        filterName = value;
                    } 
                    else if (sourceIP == null) {
                        sourceIP = value;
                    } 
                    else if (destIP == null) {
                        destIP = value;
                    } 
                    else if (port == null) {
                        port = value;
                    }
                }
            } //for value : filters
        }
    }

    /**
     * Check if the string from the property is "null" and convert it to null
     * @param filter the stored field value
     * @return the field value, or null if it was stored as "null"
     */
    private String decodeFilterProperty(String filter) {
        // The match ignores case, so a real field value of "null" or "NULL" cannot be stored.
        return filter.equalsIgnoreCase(NULL_FILTER_PROPERTY) ?
            null : filter;
    }
    
    public Object clone() {
        return new FilterPreferences(this);
    }

    @Override
    public PropertyStore getPropertyStore() {
        return null;
    }
}
