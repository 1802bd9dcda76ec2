package com.tortarix.vbu.mpeg.api.graphs;

/**
 * Names and identifies a segment. The nested subinterfaces say where the description comes from: a
 * test status code, an LED status code, or a user object's toString().
 */
public interface SegmentDescriptor {
    /**
     * @return the name of the segment
     */
    String getName();
    
    /**
     * @return the id of the segment
     */
    Object getId();
    
    /**
     * A descriptor whose description is represented as a standard status code
     */
    public static interface TestStatusSegmentDescriptor extends SegmentDescriptor {
        /**
         * @return the test status code, which is one of the values from IGuiStandards that start with "STATUS_"
         */
        int getTestStatus();
    }
    
    /**
     * A descriptor whose description is represented as an IGUIStandards LED status constant
     */
    public static interface LedStatusSegmentDescriptor extends SegmentDescriptor {
        /**
         * @return the led status code, which is one of the values from IGuiStandards that start with "LED_"
         */
        int getLedStatus();
    }
    
    /**
     * Descriptor that is represented by an object, where the object determines the description.
     */
    public static interface UserObjectSegmentDescriptor extends SegmentDescriptor {
        /**
         * @return the object whose {@link Object#toString()} method defines the segment description
         */
        Object getUserObject();
    }
}
