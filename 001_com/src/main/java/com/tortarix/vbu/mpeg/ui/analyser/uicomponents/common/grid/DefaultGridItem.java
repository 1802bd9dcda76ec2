/*
 * Pairs an arbitrary object with its rectangle on the grid, with equality and hashing based on
 * both values.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import java.awt.geom.Rectangle2D;

 public class DefaultGridItem implements GridItem
 {
    private Rectangle2D location;
    private Object objectRef;

    public DefaultGridItem(Object objectRef, Rectangle2D location)
    {
        this.location = location;
        this.objectRef = objectRef;
    }

    public Rectangle2D getGridLocation()
    {
        return location;
    }

    public Object getObject()
    {
        return objectRef;
    }

    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        if (!(obj instanceof DefaultGridItem))
            return false;

        DefaultGridItem item = (DefaultGridItem)obj;
        // A null object equals only another null object.
        if (objectRef == null ? item.objectRef != null: !objectRef.equals(item.objectRef))
            return false;

        if (!location.equals(item.location))
            return false;

        return true;
    }


    public int hashCode()
    {
        final int seed = 17;
        final int factor = 37;

        // Combines both hashes with 17 and 37 multipliers over the same two fields that equals
        // compares, so equal items hash alike.
        int result = seed;
        result = factor * result + (objectRef == null ? 0 : objectRef.hashCode());
        result = factor * result + location.hashCode();
        return result;
    }
}
