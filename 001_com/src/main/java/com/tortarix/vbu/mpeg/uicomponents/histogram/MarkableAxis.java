/*
 * Keeps an ordered list of markers on an axis, registers itself as each marker's callback, and
 * turns marker notifications into its own layout or content change events. getSpaceRequired widens
 * the base axis insets so visible marker bounds fit in the margin. paint works in two passes: it
 * first scales every marker and records each visible marker's screen rectangle in reservedAreas,
 * then lets the base axis draw, with shouldPlotTick rejecting ticks that overlap those rectangles,
 * and finally paints the markers on top. Property change events reach listening markers before the
 * base axis dispatches them.
 */
package com.tortarix.vbu.mpeg.uicomponents.histogram;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends the simple axis to support markers.
 */
public class MarkableAxis extends ChartAxis implements Marker.Listener {
    /**
     * List order matters: the index-based methods address it, and markers are painted in this
     * order, so later markers draw over earlier ones.
     */
    private final List<Marker> markers = new ArrayList<>();
    /**
     * One entry per marker, in list order, holding that marker's screen-space rectangle for the
     * current paint pass, or null for a hidden marker; rebuilt at the start of every paint.
     */
    private List<Rectangle2D> reservedAreas;

    public MarkableAxis(ChartArea.AxisKey key) {
        super(key);
    }

    public MarkableAxis(ChartArea.AxisKey key, ChartElement.Location location, String name) {
        super(key, location, name);
    }

    /**
     * Get the total number of markers the axis maintains.
     */
    public int getMarkerCount() {
        return markers.size();
    }

    /**
     * Get a marker at the desired index.
     * @param index the marker's index. This index should be within the range [0 .. getMarkerCount() -1].
     */
    public Marker getMarker(int index) {
        return markers.get(index);
    }

    /**
     * Adds a marker to the end of the marker list.
     * @param marker the marker to add.
     */
    public void addMarker(Marker marker) {
        // ArrayList.add returns true, so the marker is attached; adding the same marker twice
        // stores it twice. The layout event fires in every case.
        if (markers.add(marker)) {
            attach(marker);
        }
        fireLayoutChanged();
    }

    /**
     * Adds the given marker to the marker list at the desired index (similar to List).
     * @param index the desired insertion index for the marker, between 0 (inclusive) and
     * getMarkerCount() (inclusive).
     * @param marker the marker to add.
     */
    public void addMarker(int index, Marker marker) {
        // An out-of-range index throws from the list before attach runs, so the axis is left
        // unchanged.
        markers.add(index, marker);
        attach(marker);
        fireLayoutChanged();
    }

    /**
     * Sets a new marker at the given index, replacing any marker which was previously present
     * at that location (similar to List).
     * @param index the index of the marker to replace.
     * @param marker the marker to set.
     */
    public void setMarker(int index, Marker marker) {
        // The replaced marker is detached so its later changes no longer notify this axis.
        detach(markers.set(index, marker));
        attach(marker);
        fireLayoutChanged();
    }

    /**
     * Removes the marker at the supplied index.
     * @param index the index of the marker to remove.
     */
    public void removeMarker(int index) {
        // List.remove(int) returns the removed marker, which is then detached.
        detach(markers.remove(index));
        fireLayoutChanged();
    }

    /**
     * Removes the marker from the axis.
     * @param marker the marker to remove.
     */
    public void removeMarker(Marker marker) {
        // Only the first occurrence is removed, and events fire only if the marker was actually
        // present.
        if (markers.remove(marker)) {
            detach(marker);
            fireLayoutChanged();
        }
    }

    /**
     * Setting the callback routes the marker's change notifications to the Marker.Listener methods
     * of this axis.
     */
    protected void attach(Marker marker) {
        if (marker != null) {
            marker.setCallback(this);
        }
    }

    protected void detach(Marker marker) {
        if (marker != null) {
            marker.setCallback(null);
        }
    }

    /**
     * Each inset ends up as the largest of the base axis value and every visible marker's need.
     * Bounds are relative to the marker anchor, so a negative minX means the label extends left of
     * the marker. Example on SOUTH: bounds with minX -12, maxX 20 and height 15 raise bottom to at
     * least 15, left to 12 and right to 20.
     */
    @Override
    public Insets getSpaceRequired(ChartArea area, Graphics2D g) {
        Insets spaceRequired = super.getSpaceRequired(area, g);

        for (Marker marker : markers) {
            if (marker.isVisible()) {
                Rectangle2D anchorRelativeBounds = marker.getAnchorRelativeBounds(area, this, g);

                switch (getLocation()) {
                    case NORTH:
                        spaceRequired.top = Math.max(spaceRequired.top, (int) Math.ceil(anchorRelativeBounds.getHeight()));
                        spaceRequired.left = Math.max(spaceRequired.left, (int) Math.ceil(-anchorRelativeBounds.getMinX()));
                        spaceRequired.right = Math.max(spaceRequired.right, (int) Math.ceil(anchorRelativeBounds.getMaxX()));
                        break;
                    case SOUTH:
                        spaceRequired.bottom = Math.max(spaceRequired.bottom, (int) Math.ceil(anchorRelativeBounds.getHeight()));
                        spaceRequired.left = Math.max(spaceRequired.left, (int) Math.ceil(-anchorRelativeBounds.getMinX()));
                        spaceRequired.right = Math.max(spaceRequired.right, (int) Math.ceil(anchorRelativeBounds.getMaxX()));
                        break;
                    case EAST:
                        spaceRequired.right = Math.max(spaceRequired.right, (int) Math.ceil(anchorRelativeBounds.getWidth()));
                        spaceRequired.top = Math.max(spaceRequired.top, (int) Math.ceil(-anchorRelativeBounds.getMinY()));
                        spaceRequired.bottom = Math.max(spaceRequired.bottom, (int) Math.ceil(anchorRelativeBounds.getMaxY()));
                        break;
                    case WEST:
                        spaceRequired.left = Math.max(spaceRequired.left, (int) Math.ceil(anchorRelativeBounds.getWidth()));
                        spaceRequired.top = Math.max(spaceRequired.top, (int) Math.ceil(-anchorRelativeBounds.getMinY()));
                        spaceRequired.bottom = Math.max(spaceRequired.bottom, (int) Math.ceil(anchorRelativeBounds.getMaxY()));
                        break;
                    case PLOT:
                        // Markers cannot generate margin.
                        break;
                }
            }
        }

        return spaceRequired;
    }

    @Override
    public void paint(ChartArea area, Graphics2D g, Rectangle2D plotArea, Rectangle2D dataArea) {
        reservedAreas = new ArrayList<>(markers.size());
        List<Double> scaledPositions = new ArrayList<>(markers.size());

        for (Marker marker : markers) {
            Rectangle2D.Double reserved = null;
            // Every marker is scaled, hidden ones included, so scaledPositions stays index-aligned
            // with markers for the second loop.
            double scaled = scale(area, this.getAssociatedAxis(), this.getLocation().isVertical, marker.getValue(), dataArea);
            scaledPositions.add(scaled);

            if (marker.isVisible()) {
                // The anchor takes the marker's scaled position along the axis and a fixed
                // plotArea edge across it; PLOT markers sit on the plot's vertical centre.
                Point2D anchor = new Point2D.Double(plotArea.getX(), plotArea.getY());
                switch (getLocation()) {
                    case NORTH:
                        anchor.setLocation(scaled, plotArea.getMaxY());
                        break;
                    case SOUTH:
                        anchor.setLocation(scaled, plotArea.getMinY());
                        break;
                    case EAST:
                        anchor.setLocation(plotArea.getMinX(), scaled);
                        break;
                    case WEST:
                        anchor.setLocation(plotArea.getMaxX(), scaled);
                        break;
                    case PLOT:
                        anchor.setLocation(scaled, plotArea.getCenterY());
                        break;
                }

                // Shifting the anchor-relative bounds by the anchor gives screen coordinates:
                // bounds at (-12, 3) with the anchor at (100, 50) reserve a rectangle whose corner
                // is at (88, 53).
                Rectangle2D anchorRelativeBounds = marker.getAnchorRelativeBounds(area, this, g);
                reserved = new Rectangle2D.Double(
                        anchorRelativeBounds.getX() + anchor.getX(),
                        anchorRelativeBounds.getY() + anchor.getY(),
                        anchorRelativeBounds.getWidth(),
                        anchorRelativeBounds.getHeight());
            }
            // A null entry for a hidden marker keeps reservedAreas index-aligned with markers.
            reservedAreas.add(reserved);
        }

        // Draw axis: ticks overlapping the areas reserved for markers are skipped.
        super.paint(area, g, plotArea, dataArea);

        // Markers are drawn after super.paint so they appear over the axis ticks and labels.
        for (int i = 0; i < markers.size(); ++i) {
            Marker marker = markers.get(i);
            if (marker.isVisible()) {
                Double pos = scaledPositions.get(i);
                if (pos == null) {
                    pos = scale(area, this.getAssociatedAxis(), this.getLocation().isVertical, marker.getValue(), dataArea);
                }
                // The anchor is rebuilt with the same rules as in the first loop, so each marker
                // paints exactly where its area was reserved.
                Point2D anchor = new Point2D.Double(plotArea.getX(), plotArea.getY());
                switch (getLocation()) {
                    case NORTH:
                        anchor.setLocation(pos, plotArea.getMaxY());
                        break;
                    case SOUTH:
                        anchor.setLocation(pos, plotArea.getMinY());
                        break;
                    case EAST:
                        anchor.setLocation(plotArea.getMinX(), pos);
                        break;
                    case WEST:
                        anchor.setLocation(plotArea.getMaxX(), pos);
                        break;
                    case PLOT:
                        anchor.setLocation(pos, plotArea.getCenterY());
                        break;
                }
                marker.paintMarker(area, this, g, anchor, plotArea, dataArea);
            }
        }
    }

    /**
     * Rejects any tick whose bounds intersect a visible marker's rectangle recorded by the current
     * paint pass; the null entries of hidden markers are skipped.
     */
    @Override
    protected boolean shouldPlotTick(double tickValue, Rectangle2D tickBounds) {
        for (Rectangle2D reserved : reservedAreas) {
            if (reserved != null && reserved.intersects(tickBounds)) {
                return false;
            }
        }

        return true;
    }

    // Marker.Listener
    @Override
    public void layoutChanged(Marker marker) {
        // Changes to a marker's label, font, alignment or tick length alter its bounds, so they
        // are passed on as layout changes.
        fireLayoutChanged();
    }

    @Override
    public void valueChanged(Marker marker, double value) {
        // A value change is reported as a content change, not a layout change.
        fireContentChanged();
    }

    @Override
    public void visibilityChanged(Marker marker, boolean visible) {
        // Visibility decides whether a marker counts in getSpaceRequired, so toggling it changes
        // layout.
        fireLayoutChanged();
    }

    @Override
    public void contentChanged(Marker marker) {
        fireContentChanged();
    }

    @Override
    protected void firePropertyChange(PropertyChangeEvent event) {
        // Markers see the event before the base class dispatches it, letting a LineMarker drop its
        // cached label bounds on an axis font or label-provider change.
        for (Marker marker : markers) {
            if (marker instanceof PropertyChangeListener) {
                ((PropertyChangeListener)marker).propertyChange(event);
            }
        }

        super.firePropertyChange(event);
    }
}
