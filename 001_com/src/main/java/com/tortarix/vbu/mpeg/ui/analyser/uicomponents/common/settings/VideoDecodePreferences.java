package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings;

import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoDecode;

import java.util.Properties;
import java.util.logging.Logger;

/**
 * Preferences for the Video Decode command
 *
 */
public class VideoDecodePreferences implements Preferences {

    public static final String NAME = "VideoDecodePreferences";
    /** Preference key for the ID of the player to use */
    private static final String PLAYER_ID_PROPERTY = "videodecode.player";
    /** Preference key for the address to send the stream to */
    private static final String DESTINATION_ADDRESS_PROPERTY = "videodecode.udp.address";
    /** Preference key for the port to use when sending the stream */
    private static final String DESTINATION_PORT_PROPERTY = "videodecode.udp.port";
    /** Preference key for filtering unused PIDs */
    private static final String FILTER_UNUSED_PROPERTY = "videodecode.filter";
    /** Special value of address if we're going down the local network path */
    private static final String LOCAL_ADDRESS = "local";

    private String playerId = null;
    private String destinationAddress = null;
    private Integer destinationPort = null;
    private boolean filterUnusedPids = true;
    
    /** Default value of playerId */
    public static final String defaultPlayerType = "VLC";
    
    /**
     * Construct preferences with initial nulling of player id, destination address and port.
     */
    public VideoDecodePreferences() {
    }

    /**
     * Construct preferences with the same values as another preferences object.
     * @param original preferences to copy
     */
    public VideoDecodePreferences(VideoDecodePreferences original) {
        playerId = original.playerId;
        destinationAddress = original.destinationAddress;
        destinationPort = original.destinationPort;
        this.filterUnusedPids = original.filterUnusedPids;
    }

    @Override
    public void setDefaults(Properties p) {
        // Only the player id gets a default. The other keys stay absent and read back as null, or
        // as true for filtering.
        p.setProperty(PLAYER_ID_PROPERTY, defaultPlayerType);
    }

    @Override
    public void updatePropertiesFromSettings(Properties p) {
        // Null fields remove their keys, so a later read gives null again rather than a stale
        // value.
        if (playerId == null) {
            p.remove(PLAYER_ID_PROPERTY);
        } else {
            p.setProperty(PLAYER_ID_PROPERTY, playerId);
        }
        
        if (destinationAddress == null) {
            p.remove(DESTINATION_ADDRESS_PROPERTY);
        } else {
            p.setProperty(DESTINATION_ADDRESS_PROPERTY, destinationAddress);
        }

        if (destinationPort == null) {
            p.remove(DESTINATION_PORT_PROPERTY);
        } else {
            p.setProperty(DESTINATION_PORT_PROPERTY, Integer.toString(destinationPort));
        }
        
        // Filtering is always written, because it is never null.
        p.setProperty(FILTER_UNUSED_PROPERTY, Boolean.toString(filterUnusedPids));
    }

    /**
     * Get the string identifier of the selected player.
     * @return player id
     */
    public String getPlayerId() {
        return playerId;
    }
    
    /**
     * Check whether the destination is set to local.
     * @return true if going down the local network path, false if using a IP address
     */
    public boolean isLocalDest() {
        if (destinationAddress == null) {
            return false;
        }
        // Compared exactly and case-sensitively against "local".
        return destinationAddress.equals(LOCAL_ADDRESS);
    }
    
    /**
     * Get the destination address as IP address or the special value LOCAL_ADDRESS if going down
     * the local network path.
     * @return address or LOCAL_ADDRESS
     */
    public String getDestAddress() {
        return destinationAddress;
    }
    
    /**
     * Get the destination port. Null means no value.
     * @return port or null
     */
    public Integer getDestPort() {
        return destinationPort;
    }
    
    /**
     * Should we filter the output that contains unused PIDs?
     * @return true iff we wish to filter
     */
    public boolean isFilterUnusedPids() {
        return filterUnusedPids;
    }

    @Override
    public void updateSettingsFromProperties(Properties p) {
        // Absent keys replace the current values with null. Filtering works differently and keeps
        // its current value.
        playerId = p.getProperty(PLAYER_ID_PROPERTY);
        destinationAddress = p.getProperty(DESTINATION_ADDRESS_PROPERTY);
        String destAsStr = p.getProperty(DESTINATION_PORT_PROPERTY);
        destinationPort = null;
        if (destAsStr != null) {
            try {
                // Integer.decode also accepts hex and octal, e.g. "0x1F" gives 31 and "010" gives
                // 8. Unparseable text leaves the port null and logs a warning.
                destinationPort = Integer.decode(destAsStr);
            } catch (NumberFormatException ex) {
                Logger.getLogger("global").warning("failed to read VideoDecode dest port <" + destAsStr + ">");
            }
        }

        
        // if the property is absent the current value (true by default) is kept
        String filterAsStr = p.getProperty(FILTER_UNUSED_PROPERTY);
        if (filterAsStr != null) {
            filterUnusedPids = Boolean.parseBoolean(filterAsStr);
        }

    }

    @Override
    public Object clone() {
        // Strings and Integer are immutable, so the copy constructor can share the references.
        return new VideoDecodePreferences(this); 
    }

    /**
     * Stores the VideoDecode settings in this object.
     * @param decoder VideoDecode to store in preferences
     */
    public void store(VideoDecode decoder) {
        VideoDecode.Decoder id = decoder.getSelectedDecoder();
        // No selected decoder stores null, which removes the key on the next write.
        playerId = id != null ? id.getId() : null;
        // A local destination is stored as the marker "local" instead of an address.
        destinationAddress = decoder.isLocalDestination() ? LOCAL_ADDRESS : decoder.getDestinationAddress();
        destinationPort = decoder.getDestinationPort();
        filterUnusedPids = decoder.isFilteringUnusedPids();
    }

    @Override
    public PropertyStore getPropertyStore() {
        return null;
    }
}
